package com.gartavo.lib.utils;

import ab.w;

import android.os.Build;

import java.security.SecureRandom;
import java.util.Objects;

import javax.net.ssl.SSLContext;

import n8.h_2;

import pb.f0_2;

import qb.a_2;

/**
 * Holds one shared f0_2 instance, built on the first call to getSkylightClient and reused after
 * that.
 */
public class ApiClient {

    public static final String BASE_URL_SKYLIGHT = "https://app-backend.example/";
    private static f0_2 retrofitSky;

    private static w createOkHttpClient() {
        try {
            // default system trust managers and hostname verification
            SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, null, new SecureRandom());

            w.a_2 builder = new w.a_2();
            builder.a(sslContext.getSocketFactory());
            return new w(builder);
        } catch (Exception e) {
            // Any setup failure is rethrown as unchecked, so the first client request fails
            // instead of returning null.
            throw new RuntimeException(e);
        }
    }


    public static f0_2 getSkylightClient() {
        if (retrofitSky == null) {

            // On API 21 and below, the builder is also given the client from createOkHttpClient,
            // which carries the socket factory set up above. Newer versions skip this step.
            if (Build.VERSION.SDK_INT <= 21) {
                f0_2.a_2 builder = new f0_2.a_2();
                builder.a();
                builder.d.add(new a_2(new h_2()));
                w client = createOkHttpClient();
                Objects.requireNonNull(client, "client == null");
                builder.b = client;
                retrofitSky = builder.b();
            } else {
                f0_2.a_2 builder = new f0_2.a_2();
                builder.a();
                builder.d.add(new a_2(new h_2()));
                retrofitSky = builder.b();
            }
        }
        return retrofitSky;
    }
}
