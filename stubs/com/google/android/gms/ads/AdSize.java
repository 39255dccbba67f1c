// Stand-in for the mobile ads AdSize: only the banner size constant the app reads (f).
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize f = new AdSize();

    private AdSize() {
    }
}
