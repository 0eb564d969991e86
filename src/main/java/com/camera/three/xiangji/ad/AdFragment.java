package com.camera.three.xiangji.ad;

import com.camera.three.xiangji.base.BaseFragment;

/**
 * A tab page that shows reward videos, after which fragmentAdClose runs.
 */
public abstract class AdFragment extends BaseFragment {

    public void showVideoAd() {
        AdManager.getInstance().setActivity(requireActivity()).showVideoAd(this::fragmentAdClose);
    }

    /**
     * Runs once the video ad is closed, or at once when no ad is shown.
     */
    protected void fragmentAdClose() {
    }
}
