/*
 * Stand-in for the Jingdong SDK's native ad request, written from this project's calls only: the
 * position id and how many ads are asked for.
 */
package com.jd.ad.sdk.core.an;

public class JadNativeSlot {

    public String placementId;
    public int adCount;

    public static class Builder {

        public JadNativeSlot slot = new JadNativeSlot();

        public Builder setPlacementId(String placementId) {
            slot.placementId = placementId;
            return this;
        }

        public Builder setAdCount(int adCount) {
            slot.adCount = adCount;
            return this;
        }

        public JadNativeSlot build() {
            return slot;
        }
    }
}
