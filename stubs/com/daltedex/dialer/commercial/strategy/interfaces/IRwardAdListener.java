// Stand-in for the ad SDK's reward video listener (not the real SDK).
package com.daltedex.dialer.commercial.strategy.interfaces;

public interface IRwardAdListener {
    void onAdShow();

    void onAdClose();

    void onVideoComplete();

    void onVideoError();

    void onSkippedVideo();

    void onAdVideoBarClick();
}
