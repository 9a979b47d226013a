/*
 * Loads launchUrl after super.onCreate, which is where CordovaActivity reads its configuration.
 */
package com.zxy.studentapp;

import android.os.Bundle;

import org.apache.cordova.CordovaActivity;

/**
 * 承载前端页面的主界面，加载config.xml中配置的启动地址
 */
public class MainActivity extends CordovaActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadUrl(launchUrl);
    }
}
