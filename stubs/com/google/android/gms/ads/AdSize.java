// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), which is not served:
// only the members this app calls. No ad ever fills: every load fails with "No fill." through its listener.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
