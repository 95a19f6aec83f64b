// Stand-in for the ad SDK's ad result receiver (not the real SDK).
package com.daltedex.dialer.commercial.strategy.interfaces;

import com.daltedex.ads.platform.AD;

import java.util.List;

public interface IAdView {
    void renderAd(List<AD> ads);
}
