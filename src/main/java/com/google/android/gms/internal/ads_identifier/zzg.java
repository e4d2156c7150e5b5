// Stands in for a Play-services internal (play-services-ads-identifier, obfuscated name): the zzh zzi creates.
package com.google.android.gms.internal.ads_identifier;

final class zzg implements zzh {
}
