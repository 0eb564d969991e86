/*
 * Runs the launch screen: it fetches ad settings from the server, stores them in AdConfig, then
 * either shows a full-screen splash ad or goes straight to MainActivity. init picks one of two
 * config queries; each retries on error and then calls showMain, which after a one second delay
 * starts the ad SDK or skips to the main screen. loadSplashAd puts the ad view into
 * mSplashContainer, and every load failure, timeout, skip or end of the ad leads to
 * goToMainActivity. AdConfig is static, so the flags and daily limits written here stay set after
 * this screen closes.
 */
package com.camera.three.xiangji.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.camera.three.xiangji.BuildConfig;
import com.camera.three.xiangji.MainActivity;
import com.camera.three.xiangji.R;
import com.camera.three.xiangji.ad.AdConfig;
import com.camera.three.xiangji.ad.TTAdManagerHolder;
import com.camera.three.xiangji.ad.UIUtils;
import com.camera.three.xiangji.base.BaseActivity;
import com.camera.three.xiangji.entity.AdConfigModel;
import com.rxjava.rxlife.RxLife;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import io.reactivex.rxjava3.observers.ResourceObserver;

import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

public class LauncherActivity extends BaseActivity {

    //开屏广告请求超时时间
    private static final int AD_TIME_OUT = 3000;

    @BindView(R.id.splash_container)
    FrameLayout mSplashContainer;
    private TTAdNative mTTAdNative;


    //是否要把开屏广告的图片的高度设置为正常高度的 4/5
    private boolean mIsHalfSize = false;


    /**
     * Counts config requests, starting at 1 for the first. onError retries while it is at most 2:
     * errors at 1 and 2 raise it to 2 and 3 and resend, and the error at 3 gives up and calls
     * showMain, so at most three requests go out. Both query methods share this counter.
     */
    private int loadCount = 1;

    /**
     * Created while the activity is built on the main thread, so showMain's delayed step runs
     * there; onDestroy clears it.
     */
    private final Handler delayHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //设置全屏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The window is made full screen before super.onCreate, since a window feature can no
        // longer be requested once content has been added.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        //判断此activity是不是首次启动流程
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {//不是第一次启动, 不要处理这个activity, 直接结束!
            finish();
            return;
        }
        // A fresh launch resets the shown-ad counters to zero.
        AdConfig.showVideoCount = 0;
        AdConfig.showDialogAdCount = 0;
        // When the stored ad app id equals "1" or the splash code id is empty, the config is
        // queried with this package's id as key; otherwise initAdConfig queries with the stored ad
        // app id.
        if ("1".equals(AdConfig.getAdAppId()) || TextUtils.isEmpty(AdConfig.getSplashCodeId())) {
            queryAdMethod();
        } else {
            this.initAdConfig();
        }

    }

    private void initUmeng() {
        // The channel resource is passed to Umeng as the channel and, in the config queries,
        // compared with huawei and vivo and used as a key into obj.
        String channel = getString(R.string.channel);
        UMConfigure.init(this, AdConfig.UmengId, channel, UMConfigure.DEVICE_TYPE_PHONE, "");
        // Page views are collected automatically rather than through manual page calls.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }


    @Override
    public void finish() {
        // Passing 0 for both animations right after finish suppresses the exit transition; init's
        // early finish goes through here too.
        super.finish();
        //禁用默认的启动及退出动画
        overridePendingTransition(0, 0);
    }


    private void showMain() {
        // An empty splash code id forces ads off whatever the server said, so the delayed step
        // below goes straight to the main screen.
        if (TextUtils.isEmpty(AdConfig.getSplashCodeId())) {
            AdConfig.adDisable = true;
        }
        // The one second delay runs on the main thread; the choice between ad and main screen is
        // made after it, unless the screen was destroyed meanwhile.
        delayHandler.postDelayed(() -> {
            if (!AdConfig.adDisable) {
                // Umeng is started only on the ad path; with ads off this step skips it.
                initUmeng();
                Log.i("广告TAG", "开始初始化");
                // If the ad SDK is already initialised the ad loads now; otherwise
                // SplashInitCallback loads it on success, or turns ads off and opens the main
                // screen on failure.
                if (TTAdSdk.isInitSuccess()) {
                    Log.i("广告TAG", "初始化成功1");
                    loadSplashAd();
                } else {
                    TTAdManagerHolder.init(new SplashInitCallback(this));
                }
            } else {
                goToMainActivity();
            }
        }, 1000);
    }

    /**
     * 查询广告配置
     */
    private void queryAdMethod() {
        // Posts a form with the package id as key. RxLife delivers the result on the main thread
        // and ties the subscription to this activity's lifecycle, so callbacks stop once it is
        // destroyed.
        RxHttp.postForm("api/queryConfigByKey")
                .add("key", BuildConfig.APPLICATION_ID).asClass(AdConfigModel.class)
                .to(RxLife.toMain(this))
                .subscribe(new ResourceObserver<AdConfigModel>() {
                    @Override
                    public void onNext(AdConfigModel config) {

                        // Only code 200 with a non-null obj updates the ad ids and limits; any
                        // other reply just sets adDisable from closeAd == 1 and keeps the earlier
                        // ids and limits.
                        if (config.getCode() == 200) {
                            Map<String, String> obj = config.getObj();
                            if (obj != null) {
                                // Each ad id is read from its own fixed key of obj; a missing key
                                // passes null to the setter.
                                AdConfig.setAdAppId(obj.get("appName"));
                                AdConfig.setSplashCodeId(obj.get("huawei"));
                                AdConfig.setVideoCodeId(obj.get("vivo"));
                                AdConfig.setDialogCodeId(obj.get("xiaomi"));
                                AdConfig.setBannerCodeId(obj.get("oppo"));
                                AdConfig.setBannerCodeId_600x150(obj.get("three"));
                                String channel = getString(R.string.channel);
                                // closeAd of -1 defers to the per-channel value in obj: this
                                // version's name there, in any case, turns ads off. Only the
                                // huawei and vivo channels take closeAd directly.
                                if (config.getCloseAd() == -1) {
                                    AdConfig.adDisable = BuildConfig.VERSION_NAME.equalsIgnoreCase(obj.get(getString(R.string.channel)));
                                } else if ("huawei".equals(channel) || "vivo".equals(channel)) {
                                    AdConfig.adDisable = config.getCloseAd() == 1;
                                } else {
                                    AdConfig.adDisable = BuildConfig.VERSION_NAME.equalsIgnoreCase(obj.get(getString(R.string.channel)));
                                }
                                //配置是否新人
                                AdConfig.vacation = config.getVacation();
                                //配置一天看广告上限
                                if ("0".equals(obj.get("status"))) {
                                    //服务端status为0时, 更改新人字段为老用户。
                                    AdConfig.vacation = 0;
                                    AdConfig.rewardAmount = 10;
                                    AdConfig.dialogAdAmount = 8;
                                } else {
                                    // Each vacation value has fixed daily limits for reward and
                                    // dialog ads: 0 gives 10 and 8, 1 gives 4 and 3, 2 gives 1 and
                                    // 1; any other value keeps the limits from before.
                                    if (AdConfig.vacation == 0) {  //老用户
                                        AdConfig.rewardAmount = 10;
                                        AdConfig.dialogAdAmount = 8;
                                    } else if (AdConfig.vacation == 1) {
                                        AdConfig.rewardAmount = 4;
                                        AdConfig.dialogAdAmount = 3;
                                    } else if (AdConfig.vacation == 2) {
                                        AdConfig.rewardAmount = 1;
                                        AdConfig.dialogAdAmount = 1;
                                    }
                                }
                                //自定义上限优先
                                String customRewardAmount = obj.get("meizu");
                                // The meizu and baidu values override the limits above when they
                                // parse as integers; a non-numeric value only prints a stack trace
                                // and keeps the earlier limit.
                                if (!TextUtils.isEmpty(customRewardAmount)) {
                                    try {
                                        AdConfig.rewardAmount = Integer.parseInt(customRewardAmount);
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }
                                String customDialogAdAmount = obj.get("baidu");
                                if (!TextUtils.isEmpty(customDialogAdAmount)) {
                                    try {
                                        AdConfig.dialogAdAmount = Integer.parseInt(customDialogAdAmount);
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }
                                String wandoujia = obj.get("wandoujia");
                                // A wandoujia value of 1 or 2 is applied last and wins over both
                                // status and custom limits. Example: vacation 1 with meizu 6 and
                                // wandoujia 2 sets rewardAmount to 4, then 6, then 1.
                                if ("1".equals(wandoujia)) {
                                    AdConfig.vacation = 1;
                                    AdConfig.rewardAmount = 3;
                                    AdConfig.dialogAdAmount = 3;
                                } else if ("2".equals(wandoujia)) {
                                    AdConfig.vacation = 2;
                                    AdConfig.rewardAmount = 1;
                                    AdConfig.dialogAdAmount = 1;
                                }
                            } else {
                                AdConfig.adDisable = config.getCloseAd() == 1;
                            }
                        } else {
                            AdConfig.adDisable = config.getCloseAd() == 1;
                        }
                        // Every handled reply, successful or not, ends in showMain.
                        showMain();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Retries with the same method until loadCount passes 2, then continues
                        // without fresh config, keeping whatever AdConfig already holds.
                        if (loadCount > 2) {
                            showMain();
                        } else {
                            loadCount++;
                            queryAdMethod();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 初始化广告配置
     */
    private void initAdConfig() {
        // Same request as queryAdMethod but keyed by the stored ad app id, and it leaves the ad
        // ids in AdConfig as they are.
        RxHttp.postForm("api/queryConfigByKey")
                .add("key", AdConfig.getAdAppId()).asClass(AdConfigModel.class)
                .to(RxLife.toMain(this))
                .subscribe(new ResourceObserver<AdConfigModel>() {
                    @Override
                    public void onNext(AdConfigModel config) {

                        if (config.getCode() == 200) {
                            Map<String, String> obj = config.getObj();
                            if (obj != null) {
                                String adStatus = obj.get("status");
                                // Here status "0" together with this version's name as the channel
                                // value turns ads off before closeAd is looked at.
                                if ("0".equals(adStatus) && BuildConfig.VERSION_NAME.equalsIgnoreCase(obj.get(getString(R.string.channel)))) {
                                    AdConfig.adDisable = true;
                                } else {
                                    String channel = getString(R.string.channel);
                                    // Outside that case adDisable is decided exactly as in
                                    // queryAdMethod.
                                    if (config.getCloseAd() == -1) {
                                        AdConfig.adDisable = BuildConfig.VERSION_NAME.equalsIgnoreCase(obj.get(getString(R.string.channel)));
                                    } else if ("huawei".equals(channel) || "vivo".equals(channel)) {
                                        AdConfig.adDisable = config.getCloseAd() == 1;
                                    } else {
                                        AdConfig.adDisable = BuildConfig.VERSION_NAME.equalsIgnoreCase(obj.get(getString(R.string.channel)));
                                    }
                                }
                                //配置是否新人
                                AdConfig.vacation = config.getVacation();
                                //配置一天看广告上限
                                if ("0".equals(adStatus)) {
                                    //服务端status为0时, 更改新人字段为老用户。
                                    AdConfig.vacation = 0;
                                    AdConfig.rewardAmount = 10;
                                    AdConfig.dialogAdAmount = 8;
                                } else {
                                    // Limits match queryAdMethod except vacation 1, which here
                                    // gives 3 reward and 3 dialog ads instead of 4 and 3.
                                    if (AdConfig.vacation == 0) {  //老用户
                                        AdConfig.rewardAmount = 10;
                                        AdConfig.dialogAdAmount = 8;
                                    } else if (AdConfig.vacation == 1) {
                                        AdConfig.rewardAmount = 3;
                                        AdConfig.dialogAdAmount = 3;
                                    } else if (AdConfig.vacation == 2) {
                                        AdConfig.rewardAmount = 1;
                                        AdConfig.dialogAdAmount = 1;
                                    }
                                }
                                //自定义上限优先
                                String customRewardAmount = obj.get("meizu");
                                if (!TextUtils.isEmpty(customRewardAmount)) {
                                    try {
                                        AdConfig.rewardAmount = Integer.parseInt(customRewardAmount);
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }
                                String customDialogAdAmount = obj.get("baidu");
                                if (!TextUtils.isEmpty(customDialogAdAmount)) {
                                    try {
                                        AdConfig.dialogAdAmount = Integer.parseInt(customDialogAdAmount);
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }
                                String wandoujia = obj.get("wandoujia");
                                // As in queryAdMethod, a wandoujia value of 1 or 2 overrides every
                                // limit set above.
                                if ("1".equals(wandoujia)) {
                                    AdConfig.vacation = 1;
                                    AdConfig.rewardAmount = 3;
                                    AdConfig.dialogAdAmount = 3;
                                } else if ("2".equals(wandoujia)) {
                                    AdConfig.vacation = 2;
                                    AdConfig.rewardAmount = 1;
                                    AdConfig.dialogAdAmount = 1;
                                }
                            } else {
                                AdConfig.adDisable = config.getCloseAd() == 1;
                            }
                        } else {
                            AdConfig.adDisable = config.getCloseAd() == 1;
                        }
                        showMain();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Shares loadCount with the first attempt, so at most three requests go
                        // out before showMain.
                        if (loadCount > 2) {
                            showMain();
                        } else {
                            loadCount++;
                            initAdConfig();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 加载开屏广告
     */
    final void loadSplashAd() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        // The express size is given in dp (screen width and full screen height), the image size in
        // pixels; expressViewHeight holds the screen width in pixels.
        float expressViewWidth = UIUtils.getScreenWidthDp(this);
        int expressViewHeight = UIUtils.getScreenWidthInPx(this);
        int screenHeight = UIUtils.getScreenHeight(this);
        float dp = UIUtils.px2dip(this, screenHeight);
        // mIsHalfSize shrinks both heights to 4/5, e.g. a 2400 px screen becomes 1920 px, with the
        // dp height scaled the same way.
        if (mIsHalfSize) {
            dp = dp * 4 / 5;
            screenHeight = (int) (screenHeight * 4 / 5f);
        }
        // A new loader is made from the shared SDK holder for this activity on each load; the slot
        // built next asks for download type 1 only when vacation is 0, and 0 otherwise.
        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
        //创建开屏广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getSplashCodeId())
                .setExpressViewAcceptedSize(expressViewWidth, dp)
                .setImageAcceptedSize(expressViewHeight, screenHeight)
                .setDownloadType(AdConfig.vacation == 0 ? 1 : 0)
                .build();
        //请求广告，调用开屏广告异步请求接口，对请求回调的广告作渲染处理
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                // Any load error or timeout skips the ad and opens the main screen.
                Log.d("广告TAG", String.valueOf(message));
                goToMainActivity();
            }

            @Override
            public void onTimeout() {
                goToMainActivity();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                //获取SplashView
                Log.d("广告TAG", "开屏广告请求成功");
                if (ad == null) {
                    // A null ad is skipped like a failed load.
                    goToMainActivity();
                    return;
                }
                View view = ad.getSplashView();
                // The view is shown only if the SDK gave one, the container is bound and the
                // activity is not finishing; otherwise the main screen opens at once, though the
                // listeners below are still attached.
                if (view != null && mSplashContainer != null && !LauncherActivity.this.isFinishing()) {
                    mSplashContainer.removeAllViews();
                    //把SplashView 添加到ViewGroup中
                    mSplashContainer.addView(view);
                    mSplashContainer.setVisibility(View.VISIBLE);
                    //点击区域屏蔽
                    if (AdConfig.adDisable) {
                        // With ads turned off the splash stays visible, but both the container and
                        // the ad view ignore taps.
                        mSplashContainer.setClickable(false);
                        mSplashContainer.setEnabled(false);
                        view.setClickable(false);
                        view.setEnabled(false);
                    }

                } else {
                    goToMainActivity();
                }

                //设置SplashView的交互监听器
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.d("广告TAG", "onAdClicked");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d("广告TAG", "onAdShow");
                    }

                    @Override
                    public void onAdSkip() {
                        Log.d("广告TAG", "onAdSkip");
                        // A skip or the ad running out of time both end the launch screen; clicks
                        // and shows only log.
                        goToMainActivity();
                    }

                    @Override
                    public void onAdTimeOver() {
                        Log.d("广告TAG", "onAdTimeOver");
                        goToMainActivity();
                    }
                });
                //下载类广告
                if (ad.getInteractionType() == 4) {
                    // Interaction type 4 is handled as a download ad and gets a download listener;
                    // its only state is hasShow, set on the first progress callback and never
                    // reset.
                    ad.setDownloadListener(new TTAppDownloadListener() {
                        boolean hasShow = false;

                        @Override
                        public void onIdle() {
                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!hasShow) {
                                hasShow = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        }
                    });
                }
            }
        }, AD_TIME_OUT);

    }

    /**
     * 跳转到主页面*
     */
    final void goToMainActivity() {
        // Reached from the SDK callbacks, the delayed step in showMain and SplashInitCallback;
        // each call starts MainActivity and finishes this screen with no exit animation.
        startActivity(new Intent(mContext, MainActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Dropping the pending delayed step keeps showMain from loading an ad or opening the main
        // screen after this screen is gone; the splash view is also detached from the container.
        delayHandler.removeCallbacksAndMessages(null);
        if (mSplashContainer != null) {
            mSplashContainer.removeAllViews();
        }
        super.onDestroy();
    }


    @Override
    protected int getContentViewId() {
        return R.layout.activity_launcher;
    }
}
