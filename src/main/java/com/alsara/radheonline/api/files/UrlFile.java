package com.alsara.radheonline.api.files;

import android.os.Handler;
import android.os.Looper;

import com.alsara.radheonline.CONSTANTS;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit client for the whole app. The server's address is read from the system property
 * "radhe.base_url", which defaults to CONSTANTS.BASE_URL. Callbacks run on the main looper.
 */
public class UrlFile {
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static UrlFile instance = null;
    private final Api myApi;

    private UrlFile() {
        // The base address is read once, when the client is built. Setting radhe.base_url after
        // that has no effect. Retrofit rejects a base address that does not end in "/".
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("radhe.base_url", CONSTANTS.BASE_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
        myApi = retrofit.create(Api.class);
    }

    /**
     * Synchronized, so two threads calling this first cannot build two clients.
     */
    public static synchronized UrlFile getInstance() {
        if (instance == null) {
            instance = new UrlFile();
        }
        return instance;
    }

    public Api getMyApi() {
        return myApi;
    }
}
