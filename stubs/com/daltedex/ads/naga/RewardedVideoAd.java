// Stand-in for the backup ad network's rewarded video ad (not the real SDK): holds its tu.
package com.daltedex.ads.naga;

public class RewardedVideoAd {
    private final int tu;

    public RewardedVideoAd(int tu) {
        this.tu = tu;
    }

    public int getTu() {
        return tu;
    }
}
