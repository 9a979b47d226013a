/*
 * Each test builds MainActivity, reads Cordova's private appView field by reflection, and sends
 * plugin calls through the plugin manager as a page would, recording the answers in a Page. call
 * idles the main looper after execute, so work posted to the main thread has run before the test
 * asserts. Work done on other threads needs waitFor, which keeps idling the looper until a
 * condition holds.
 */
package com.zxy.studentapp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Starts MainActivity and runs calls through its registered plugins, as a page's cordova.exec does. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /** Plays the page's part: records each PluginResult that a call's callback receives. */
    public static class Page extends CallbackContext {
        public final List<PluginResult> results = new ArrayList<>();
        public boolean handled;

        public Page(CordovaWebView webView) {
            super("page", webView);
        }

        @Override
        public void sendPluginResult(PluginResult result) {
            // A result without keepCallback finishes the context, so nothing sent after that final
            // answer is recorded.
            if (!isFinished()) {
                results.add(result);
            }
            // The result is still passed on to the web view, as in a real call.
            super.sendPluginResult(result);
        }

        /** The messages received, in order; strings as they are, other values as JSON. */
        public List<String> messages() {
            List<String> messages = new ArrayList<>();
            for (PluginResult result : results) {
                // Strings are taken unquoted; other types use getMessage, so a boolean true
                // becomes "true".
                messages.add(result.getMessageType() == PluginResult.MESSAGE_TYPE_STRING ? result.getStrMessage() : result.getMessage());
            }
            return messages;
        }
    }

    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;
    protected CordovaWebView webView;

    @Before
    public void start() throws Exception {
        // setup takes the activity through create, start and resume.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // appView is a private field of CordovaActivity, so reflection is needed to reach the web
        // view.
        Field appView = CordovaActivity.class.getDeclaredField("appView");
        appView.setAccessible(true);
        webView = (CordovaWebView) appView.get(activity);
    }

    protected Page call(String service, String action, JSONArray args) throws Exception {
        Page page = new Page(webView);
        // handled keeps execute's return value, false for an action the plugin does not know.
        page.handled = webView.getPluginManager().getPlugin(service).execute(action, new CordovaArgs(args), page);
        idle();
        return page;
    }

    protected Page call(String service, String action, Object... args) throws Exception {
        // Varargs become the JSON argument array; for example, ("en") gives ["en"].
        return call(service, action, new JSONArray(args));
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for work done on other threads. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls every 20 ms, idling the looper each time, and fails with "timed out" after 10
        // seconds.
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
        }
    }
}
