package com.zxy.studentapp;

import java.util.ArrayList;
import java.util.List;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;

/** Plays the page's part: records each PluginResult that a call's callback receives. */
public class Page extends CallbackContext {
    public final List<PluginResult> results = new ArrayList<>();
    public boolean handled;

    public Page(CordovaWebView webView) {
        super("page", webView);
    }

    @Override
    public void sendPluginResult(PluginResult result) {
        if (!isFinished()) {
            results.add(result);
        }
        super.sendPluginResult(result);
    }

    /** The messages received, in order; strings as they are, other values as JSON. */
    public List<String> messages() {
        List<String> messages = new ArrayList<>();
        for (PluginResult result : results) {
            messages.add(result.getMessageType() == PluginResult.MESSAGE_TYPE_STRING ? result.getStrMessage() : result.getMessage());
        }
        return messages;
    }
}
