package com.camera.three.xiangji.ad;

import android.widget.FrameLayout;

import com.camera.three.xiangji.base.BaseActivity;

/**
 * A screen that shows ads: a small banner and reward videos, after which adCloseCallBack runs.
 */
public abstract class AdActivity extends BaseActivity {

    public void showSecondPage_SmallBanner(FrameLayout container) {
        if (container != null) {
            AdManager.getInstance().setActivity(this).showBanner(container);
        }
    }

    public void showVideoAd() {
        AdManager.getInstance().setActivity(this).showVideoAd(this::adCloseCallBack);
    }

    /**
     * Runs once the video ad is closed, or at once when no ad is shown.
     */
    protected void adCloseCallBack() {
    }
}
