// Stands in for a Play-services internal (play-services-ads-identifier, obfuscated name): the type zzi holds.
package com.google.android.gms.internal.ads_identifier;

interface zzh {
}
