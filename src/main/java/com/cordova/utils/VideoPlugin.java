/*
 * Exposes a VideoControllerImpl, created with this plugin, to the page through BasePlugin
 * dispatch, and forwards configuration changes and destruction to it.
 */
package com.cordova.utils;

import android.content.res.Configuration;

import com.zxy.studentapp.business.video.VideoControllerImpl;

public class VideoPlugin extends BasePlugin {
    private final VideoControllerImpl controller = new VideoControllerImpl(this);

    @Override
    protected Object getController() {
        return controller;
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
