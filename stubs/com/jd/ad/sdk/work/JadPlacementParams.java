/*
 * Stand-in for the Jingdong SDK's banner and interstitial request, written from this project's
 * calls only: the position id.
 */
package com.jd.ad.sdk.work;

public class JadPlacementParams {

    public String placementId;

    public static class Builder {

        public JadPlacementParams params = new JadPlacementParams();

        public Builder setPlacementId(String placementId) {
            params.placementId = placementId;
            return this;
        }

        public JadPlacementParams build() {
            return params;
        }
    }
}
