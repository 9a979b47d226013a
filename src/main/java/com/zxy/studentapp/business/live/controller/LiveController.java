/*
 * Turns Cordova plugin calls for live broadcasts and on-demand playback into calls on a
 * GenseeController, reading positional values out of CordovaArgs and passing them on. The
 * controller is built from the plugin's activity in the constructor. initialize sets up the
 * VodSite and GenseeLive SDKs, and onDestroy releases VodSite. Configuration, pause and resume
 * events go to the same GenseeController, so it must exist before the plugin forwards any
 * lifecycle event.
 */
package com.zxy.studentapp.business.live.controller;

import android.content.res.Configuration;

import com.cordova.utils.BasePlugin;
import com.gensee.vod.VodSite;
import com.zxy.gensee.GenseeLive;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaWebView;

public class LiveController {
    private BasePlugin mBasePlugin;
    private GenseeController genseeController;

    public LiveController(BasePlugin cordovaPlugin) {
        this.mBasePlugin = cordovaPlugin;
        // The controller is tied to the activity the plugin holds at construction, and every later
        // method reuses this one instance.
        genseeController = new GenseeController(cordovaPlugin.cordova.getActivity());
    }


    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        // Both SDK setups use the same activity, GenseeLive with its application context, and must
        // run before any vod or live call relies on them.
        VodSite.init(cordova.getActivity(), null);
        GenseeLive.initConfiguration(cordova.getActivity().getApplicationContext());
    }

    public void vod(CordovaArgs args, final CallbackContext callbackContext) {
        // Position 0 is not read; the two values come from positions 1 and 2.
        genseeController.vod(args.optString(1), args.optString(2), callbackContext);
    }

    public void toast(CordovaArgs args, CallbackContext callbackContext) {
        genseeController.toast(args.optString(0), callbackContext);
    }

    public void hideDoc(CordovaArgs args, CallbackContext callbackContext) {
        genseeController.optionDoc(args.optBoolean(0), callbackContext);
    }

    public void leaveLive(CordovaArgs args, CallbackContext callbackContext) {
        genseeController.leaveCast(callbackContext);
    }

    /**
     * The reads do not follow argument order: domain comes from position 11 and pwd from position
     * 2, positions 6 and 9 are never read, and showDevice is the boolean at position 10.
     */
    public void startLive(CordovaArgs args, CallbackContext callbackContext) {
        String roomId = args.optString(0);
        String port = args.optString(1);
        String domain = args.optString(11);
        String userid = args.optString(3);
        String token = args.optString(4);
        String nickname = args.optString(5);
        String pwd = args.optString(2);
        String name = args.optString(7);
        String chatid = args.optString(8);
        boolean showDevice = args.optBoolean(10);
        genseeController.startRequest(roomId, port, domain, userid, token, nickname, pwd, name, chatid, showDevice, callbackContext);
    }

    public void chatLive(CordovaArgs args, CallbackContext callbackContext) {
        genseeController.chatLive(args.optString(0), args.optString(1), callbackContext);
    }

    public void qaLive(CordovaArgs args, CallbackContext callbackContext) {
        genseeController.qaAddLive(args.optString(0), callbackContext);
    }

    /**
     * Only the boolean at position 0 is forwarded; callbackContext is not passed on, so this
     * method sends no reply through it.
     */
    public void getCollect(CordovaArgs args, CallbackContext callbackContext) {
        genseeController.getCollect(args.optBoolean(0));
    }


    public void onConfigurationChanged(Configuration newConfig) {
        genseeController.onConfigurationChanged(newConfig);
    }

    /**
     * Only VodSite is released here; GenseeLive and the controller get no teardown call from this
     * method.
     */
    public void onDestroy() {
        VodSite.release();
    }


    public void onPause(boolean multitasking) {
        genseeController.onPause(multitasking);
    }


    public void onResume(boolean multitasking) {
        genseeController.onResume(multitasking);
    }

}
