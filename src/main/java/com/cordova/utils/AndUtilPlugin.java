/*
 * Exposes an AndroidUtilsController to the page through the action dispatch inherited from
 * BasePlugin. It forwards activity results, permission results, configuration changes and
 * destruction to that controller. It also gives the controller two ways to answer the page:
 * repeated messages over the callback of the latest action, or a single success on a callback the
 * controller holds itself.
 */
package com.cordova.utils;

import android.content.Intent;
import android.content.res.Configuration;

import com.zxy.studentapp.business.utils.AndroidUtilsController;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;
import org.json.JSONException;

public class AndUtilPlugin extends BasePlugin {
    private AndroidUtilsController controller;

    @Override
    protected void pluginInitialize() {
        // The controller is built here, and every lifecycle forward below dereferences it.
        controller = new AndroidUtilsController(cordova, this);
    }

    @Override
    protected Object getController() {
        return controller;
    }

    /**
     * 通过当前回调发送消息，并保留该回调以便之后继续发送
     */
    public void sendMessageToJS(String msg) {
        // Does nothing until some action has passed through execute. keepCallback lets the same
        // JavaScript callback receive further messages after this one.
        if (currentCallbackContext != null) {
            PluginResult result = new PluginResult(PluginResult.Status.OK, msg);
            result.setKeepCallback(true);
            currentCallbackContext.sendPluginResult(result);
        }
    }

    /**
     * Unlike sendMessageToJS, this completes the given callback, so Cordova delivers no further
     * results to it.
     */
    public void sendMessageToJSBySelfCallback(String msg, CallbackContext callbackContext) {
        callbackContext.success(msg);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        controller.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) throws JSONException {
        controller.onRequestPermissionResult(requestCode, permissions, grantResults);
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
