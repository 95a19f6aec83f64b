// Stand-in for the ad SDK's native ad listener (not the real SDK).
package com.daltedex.ads.platform.impl.gdt;

public interface GdtUnifiedListener {
    void onAdExposed();

    void onAdClicked();
}
