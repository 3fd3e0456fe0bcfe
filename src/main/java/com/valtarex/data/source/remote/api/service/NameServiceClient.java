/*
 * Builds the Retrofit NameApi on the first getInstance call and returns that same instance
 * afterwards; the synchronized method keeps two threads from building two clients.
 */
package com.valtarex.data.source.remote.api.service;

import com.valtarex.Constant;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One NameApi for the app, on Constant.END_POINT_URL with Gson and RxJava.
 */
public final class NameServiceClient {

  private static NameApi sNameApi;

  private NameServiceClient() {}

  public static synchronized NameApi getInstance() {
    if (sNameApi == null) {
      // Built once, so the base URL, converter and call adapter stay fixed for the life of the
      // process.
      sNameApi = new Retrofit.Builder().baseUrl(Constant.END_POINT_URL)
          .addConverterFactory(GsonConverterFactory.create())
          .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
          .build()
          .create(NameApi.class);
    }
    return sNameApi;
  }
}
