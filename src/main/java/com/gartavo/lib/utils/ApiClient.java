/*
 * Builds a Retrofit client that parses responses with Gson against a base URL. The URL comes from
 * the system property backend.url, or from the constant when that property is unset. On API level
 * 21 and lower it supplies its own OkHttpClient, whose socket factory comes from a freshly
 * initialised SSLContext; newer levels use Retrofit's default client.
 */
package com.gartavo.lib.utils;

import okhttp3.OkHttpClient;

import android.os.Build;

import java.security.SecureRandom;
import java.util.Objects;

import javax.net.ssl.SSLContext;

import com.google.gson.Gson;

import retrofit2.Retrofit;

import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds one shared Retrofit instance, built on the first call to getSkylightClient and reused after
 * that.
 */
public class ApiClient {

    public static final String BASE_URL_SKYLIGHT = "https://app-backend.example/";
    private static Retrofit retrofitSky;

    /**
     * Any failure while building the context is rethrown unchecked, so it surfaces from the first
     * getSkylightClient call on those API levels.
     */
    private static OkHttpClient createOkHttpClient() {
        try {
            // default system trust managers and hostname verification
            SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, null, new SecureRandom());

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.sslSocketFactory(sslContext.getSocketFactory());
            return builder.build();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }


    public static Retrofit getSkylightClient() {
        if (retrofitSky == null) {

            if (Build.VERSION.SDK_INT <= 21) {
                Retrofit.Builder builder = new Retrofit.Builder();
                // Retrofit rejects a base URL that does not end in a slash. The property is read
                // only when the client is first built, so later changes to it have no effect.
                builder.baseUrl(System.getProperty("backend.url", BASE_URL_SKYLIGHT));
                builder.addConverterFactory(GsonConverterFactory.create(new Gson()));
                OkHttpClient client = createOkHttpClient();
                Objects.requireNonNull(client, "client == null");
                builder.client(client);
                retrofitSky = builder.build();
            } else {
                Retrofit.Builder builder = new Retrofit.Builder();
                builder.baseUrl(System.getProperty("backend.url", BASE_URL_SKYLIGHT));
                builder.addConverterFactory(GsonConverterFactory.create(new Gson()));
                retrofitSky = builder.build();
            }
        }
        return retrofitSky;
    }
}
