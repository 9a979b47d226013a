/*
 * Exposes a LiveController to the page through BasePlugin dispatch. It forwards pause, resume,
 * configuration changes and destruction to that controller, which is built and initialized with
 * the same cordova and webView this plugin receives.
 */
package com.cordova.utils;

import android.content.res.Configuration;

import com.zxy.studentapp.business.live.controller.LiveController;

import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaWebView;

public class LivePlugin extends BasePlugin {
    private LiveController controller;

    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        // The parent initialization runs first, then the controller is constructed and
        // initialized.
        super.initialize(cordova, webView);
        controller = new LiveController(this);
        controller.initialize(cordova, webView);
    }

    @Override
    protected Object getController() {
        return controller;
    }

    @Override
    public void onPause(boolean multitasking) {
        controller.onPause(multitasking);
    }

    @Override
    public void onResume(boolean multitasking) {
        controller.onResume(multitasking);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        controller.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroy() {
        controller.onDestroy();
    }
}
