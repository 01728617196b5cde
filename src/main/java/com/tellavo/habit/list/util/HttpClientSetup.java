/*
 * Configures RxHttp once at startup with an OkHttpClient. The client keeps cookies in a file under
 * the external cache directory and uses 10-second connect, read and write timeouts. Responses are
 * cached on disk up to 100000 bytes, and debug logging is turned on.
 */
package com.tellavo.habit.list.util;

import android.app.Application;

import java.io.File;
import java.util.concurrent.TimeUnit;

import rxhttp.RxHttpPlugins;
import rxhttp.wrapper.cahce.CacheMode;
import rxhttp.wrapper.cookie.CookieStore;
import rxhttp.wrapper.param.RxHttp;

import okhttp3.OkHttpClient;

/**
 * Http请求配置
 */
public class HttpClientSetup {

  private final static OkHttpClient okHttpClient = new OkHttpClient.Builder().build();

  // 初始化方法：必须在Application初始化
  public static void initHttp(Application context) {


    File cookieFile = new File(context.getExternalCacheDir(), "RxHttpCookie");
    RxHttp.init(new OkHttpClient
      .Builder()
      .cookieJar(new CookieStore(cookieFile))
      .connectTimeout(10, TimeUnit.SECONDS)
      .readTimeout(10, TimeUnit.SECONDS)
      .writeTimeout(10, TimeUnit.SECONDS)
      .build());

    RxHttp.setDebug(true, true);
    File httpCacheDirectory = new File(context.getExternalCacheDir(), "RxHttpCache");
    // In this mode the network is tried first, and the cache is read only when the request fails.
    RxHttpPlugins.setCache(httpCacheDirectory, 100000L, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
    // Leaving "time" out of the cache key lets requests that differ only by that parameter share
    // one cached entry.
    RxHttpPlugins.setExcludeCacheKeys("time");
  }

}
