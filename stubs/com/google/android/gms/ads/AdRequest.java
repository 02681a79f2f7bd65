// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), which is not served:
// only the members this app calls. No ad ever fills: every load fails with "No fill." through its listener.
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
