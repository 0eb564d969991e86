/*
 * Application subclass that keeps a static reference to itself, sets up the permission,
 * swipe-back, HTTP, database, filter and analytics libraries at startup, and hands out storage
 * folder paths. The cache-based paths all build on getCachePath. The media and download paths sit
 * under the public external folders, in a subfolder named after the app. Each path method creates
 * its folder before returning the path.
 */
package com.camera.three.xiangji;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import androidx.multidex.MultiDex;

import com.camera.three.xiangji.ad.AdConfig;
import com.camera.three.xiangji.util.FileUtils;
import com.camera.three.xiangji.util.RxHttpManager;
import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.arch.QMUISwipeBackActivityManager;
import com.umeng.commonsdk.UMConfigure;
import com.zero.magicshow.common.utils.MagicParams;

import java.io.File;

import org.litepal.LitePal;

public class App extends Application {
    /**
     * Set in onCreate, so getContext returns null until the application has been created.
     */
    private static App context;

    public static App getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any library setup below, so getContext already returns this instance
        // while that setup runs.
        context = this;
        XXPermissions.setScopedStorage(true);
        QMUISwipeBackActivityManager.init(this);
        RxHttpManager.init(this);
        LitePal.initialize(this);
        MagicParams.context = this;
        UMConfigure.preInit(this, AdConfig.UmengId, getString(R.string.channel));
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate, so the extra dex files are installed before
        // startup code loads classes from them.
        MultiDex.install(this);
    }

    // 缓存文件夹
    public String getCachePath() {
        File file = getExternalCacheDir();
        // Prefers the external cache directory, falling back to the internal cache when it is null
        // or missing on disk.
        return file != null && file.exists() ? file.getAbsolutePath() : getCacheDir().getAbsolutePath();
    }

    // 临时文件夹
    public String getCacheTempPath() {
        // Example: with an external cache at /x/cache this returns /x/cache/temp, creating the
        // folder on each call.
        String path = getCachePath() + "/temp";
        FileUtils.createFolder(path);
        return path;
    }

    public String getDatabasePath() {
        // Database folder lives inside the cache directory chosen above.
        String savePath = getCachePath() + "/databases";
        System.out.println(FileUtils.createFolder(savePath));
        return savePath;
    }

    public String getImgPath() {
        // Builds <public Pictures>/<app name>; the createFolder result is only printed, and the
        // path is returned either way.
        String savePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/" + getText(R.string.app_name);
        System.out.println(FileUtils.createFolder(savePath));
        return savePath;
    }

    public String getVideoPath() {
        // Same pattern as getImgPath, under the public Movies folder.
        String savePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).getAbsolutePath() + "/" + getText(R.string.app_name);
        System.out.println(FileUtils.createFolder(savePath));
        return savePath;
    }

    public String getAudioPath() {
        String savePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).getAbsolutePath() + "/" + getText(R.string.app_name);
        System.out.println(FileUtils.createFolder(savePath));
        return savePath;
    }

    public String getDownloadPath() {
        String savePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/" + getText(R.string.app_name);
        System.out.println(FileUtils.createFolder(savePath));
        return savePath;
    }
}
