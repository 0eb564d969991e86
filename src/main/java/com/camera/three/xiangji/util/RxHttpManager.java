package com.camera.three.xiangji.util;

import android.app.Application;

import com.camera.three.xiangji.entity.ApiConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import rxhttp.wrapper.param.RxHttp;

/**
 * Sets up the HTTP client and the server address of every RxHttp request. The system property
 * xiangji.baseUrl, when set, replaces ApiConfig.baseUrl (runs and tests point it at this machine).
 */
public class RxHttpManager {
    public static final String BASE_URL_PROPERTY = "xiangji.baseUrl";

    public static void init(Application app) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        // The property is read only here, so it has to be set before init runs; AppStart sets it
        // in @BeforeClass.
        RxHttp.init(client, System.getProperty(BASE_URL_PROPERTY, ApiConfig.baseUrl));
    }
}
