/*
 * Stand-in for the Google Mobile Ads SDK (play-services-ads), which the registry does not serve and
 * whose ad servers can't be reached here. A request carries nothing.
 */
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        /**
         * This builder sets nothing, unlike the SDK's.
         */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
