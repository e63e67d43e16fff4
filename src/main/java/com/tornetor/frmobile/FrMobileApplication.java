package com.tornetor.frmobile;

import android.app.Application;

import com.tornetor.frmobile.network.RestApiClient;

/**
 * Hands the API client the context it reads the chosen environment with.
 */
public class FrMobileApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        RestApiClient.init(this);
    }
}
