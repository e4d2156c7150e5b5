/*
 * Holds a shared volatile zzh, first set to a zzg, which both static methods read.
 */
package com.google.android.gms.internal.ads_identifier;

public final class zzi {
    private static volatile zzh zza = new zzg();


    public static void zza() {
        zzh current = zza;
    }

    public static void zzb(int i) {
        zzh current = zza;
    }
}
