/*
 * Receives the ad SDK's init result for a LauncherActivity: on success it loads the splash ad, on
 * failure it turns ads off and opens the main screen.
 */
package com.camera.three.xiangji.activity;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.camera.three.xiangji.ad.AdConfig;

class SplashInitCallback implements TTAdSdk.InitCallback {
  final LauncherActivity activity;
  
  SplashInitCallback(LauncherActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void success() {
    Log.i("广告TAG", "初始化成功");
    this.activity.loadSplashAd();
  }
  
  @Override
  public void fail(int code, String message) {
    Log.i("广告TAG", "初始化失败");
    //初始化失败, 不显示开屏广告
    AdConfig.adDisable = true;
    this.activity.goToMainActivity();
  }
}
