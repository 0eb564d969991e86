package com.camera.three.xiangji.ad;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import java.util.List;

/**
 * Loads and shows the reward video, full screen video and banner ads for the activity last set,
 * within the session limits of AdConfig.
 */
public class AdManager {
    private static final AdManager instance = new AdManager();
    private Activity activity;

    public static AdManager getInstance() {
        return instance;
    }

    public AdManager setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    private TTAdNative adNative() {
        return TTAdManagerHolder.get().createAdNative(activity);
    }

    /**
     * Shows a reward video and runs onClose once when it is closed; at once when ads are off, the
     * session limit is reached or no ad comes.
     */
    public void showVideoAd(Runnable onClose) {
        if (AdConfig.adDisable || AdConfig.showVideoCount >= AdConfig.rewardAmount
                || TextUtils.isEmpty(AdConfig.getVideoCodeId())) {
            onClose.run();
            return;
        }
        AdSlot adSlot = new AdSlot.Builder().setCodeId(AdConfig.getVideoCodeId()).build();
        Activity target = activity;
        adNative().loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                onClose.run();
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                AdConfig.showVideoCount++;
                ad.setRewardAdInteractionListener(onClose::run);
                ad.showRewardVideoAd(target);
            }
        });
    }

    /**
     * Loads a full screen video and shows it once loaded; unless force is set, only while the
     * session's dialog ad limit is not reached. Nothing shows when no ad comes.
     */
    public void loadFullVideoAd(boolean force) {
        if (AdConfig.adDisable || TextUtils.isEmpty(AdConfig.getDialogCodeId())
                || (!force && AdConfig.showDialogAdCount >= AdConfig.dialogAdAmount)) {
            return;
        }
        AdSlot adSlot = new AdSlot.Builder().setCodeId(AdConfig.getDialogCodeId()).build();
        Activity target = activity;
        adNative().loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                AdConfig.showDialogAdCount++;
                ad.showFullScreenVideoAd(target);
            }
        });
    }

    /**
     * Fills container with a banner; it stays empty and hidden when ads are off or no ad comes.
     */
    public void showBanner(FrameLayout container) {
        container.removeAllViews();
        container.setVisibility(View.GONE);
        if (AdConfig.adDisable || TextUtils.isEmpty(AdConfig.getBannerCodeId())) {
            return;
        }
        float width = UIUtils.getScreenWidthDp(activity);
        AdSlot adSlot = new AdSlot.Builder().setCodeId(AdConfig.getBannerCodeId())
                .setExpressViewAcceptedSize(width, width / 6.4f).build();
        adNative().loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                container.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.isEmpty()) {
                    return;
                }
                container.addView(ads.get(0).getExpressAdView());
                container.setVisibility(View.VISIBLE);
                ads.get(0).render();
            }
        });
    }
}
