package com.tornetor.frmobile.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tornetor.frmobile.Environment;
import com.tornetor.frmobile.sharedpreferences.SharedPreferencesFactory;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

/**
 * Builds the API clients on the host of the environment that EnvironmentSharedPreferences holds,
 * so a switch of environment takes effect on the next call. Callbacks run on the main thread.
 */
public class RestApiClient {

    private static Context context;
    // Shared by every client, so calls reuse connections and the main-thread handler.
    private static final OkHttpClient httpClient = new OkHttpClient();
    private static final Handler mainThread = new Handler(Looper.getMainLooper());

    public static void init(Context applicationContext) {
        context = applicationContext;
    }

    public static FrApiConnections frApiConnection() {
        return retrofit(GsonConverterFactory.create()).create(FrApiConnections.class);
    }

    public static XMLApiConnections getXMLConnections() {
        return retrofit(SimpleXmlConverterFactory.create()).create(XMLApiConnections.class);
    }

    private static Retrofit retrofit(retrofit2.Converter.Factory converter) {
        Environment environment = SharedPreferencesFactory.get().getEnvironmentSharedPreferences().getCurrentEnvironment(context);
        return new Retrofit.Builder()
                .baseUrl(environment.buildBaseUrl("/"))
                .client(httpClient)
                .addConverterFactory(converter)
                .callbackExecutor(mainThread::post)
                .build();
    }
}
