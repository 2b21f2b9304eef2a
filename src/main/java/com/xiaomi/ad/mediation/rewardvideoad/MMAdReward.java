/*
 * The reward a reward video grants: whether it is valid.
 */
package com.xiaomi.ad.mediation.rewardvideoad;

public class MMAdReward {
    public boolean isValid;

    public MMAdReward(boolean isValid) {
        this.isValid = isValid;
    }
}
