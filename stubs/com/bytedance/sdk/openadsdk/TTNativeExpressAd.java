/*
 * Stand-in for the ad SDK (an ad service, not rebuilt): init succeeds and every load reports
 * that no ad came.
 */
package com.bytedance.sdk.openadsdk;

import android.view.View;

public interface TTNativeExpressAd {
    View getExpressAdView();

    void render();
}
