// Stand-in for Google Mobile Ads' ad request: the ad service is not rebuilt, so it carries nothing.
package com.google.android.gms.ads;

public final class AdRequest {

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
