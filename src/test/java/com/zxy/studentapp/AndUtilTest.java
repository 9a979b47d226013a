/*
 * Exercises the AndUtil plugin through AppTestBase.call: network answers, language and theme
 * colours, window flags, device information, permission results, configuration change messages and
 * the version download chooser. Each test checks the activity's state, GlobalConstants, or the
 * messages that the plugin sent back on the call's Page.
 */
package com.zxy.studentapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;

import com.zxy.studentapp.common.constants.GlobalConstants;

import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

public class AndUtilTest extends AppTestBase {
    @Test
    public void networkJobsAndUnknownAction() throws Exception {
        // The default test network makes netinfo answer "true".
        assertEquals(List.of("true"), call("AndUtil", "netinfo").messages());
        // An unknown action makes execute return false.
        assertFalse(call("AndUtil", "noSuchAction").handled);
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // With no active network, getNetWorkState answers "1".
        assertEquals(List.of("1"), call("AndUtil", "getNetWorkState").messages());
    }

    @Test
    public void languageAndColours() throws Exception {
        call("AndUtil", "setLanguage", "en");
        assertEquals(Locale.ENGLISH, activity.getResources().getConfiguration().getLocales().get(0));
        call("AndUtil", "setLanguage", "zh");
        assertEquals(Locale.SIMPLIFIED_CHINESE, activity.getResources().getConfiguration().getLocales().get(0));
        call("AndUtil", "transColor", "{\"navBg\":\"#112233\",\"themeColor\":\"#445566\",\"navIcon\":\"#778899\"}");
        // "#112233" is parsed with full alpha, giving 0xff112233.
        assertEquals(0xff112233, GlobalConstants.DEFAULT_BG_COLOR);
        call("AndUtil", "transColor", "{\"navBg\":\"#112233\"}");
        // A payload with only navBg is expected to leave the background white again.
        assertEquals(Color.WHITE, GlobalConstants.DEFAULT_BG_COLOR);
    }

    @Test
    public void windowJobs() throws Exception {
        // The arguments true and 2 are expected to request reverse landscape.
        call("AndUtil", "orientation", true, 2);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE, activity.getRequestedOrientation());
        LayoutParams window = activity.getWindow().getAttributes();
        call("AndUtil", "fullScreen", true);
        call("AndUtil", "enablePrevent", true);
        // Masks both flags together, so full screen and secure must both be set.
        assertEquals(LayoutParams.FLAG_FULLSCREEN | LayoutParams.FLAG_SECURE, window.flags & (LayoutParams.FLAG_FULLSCREEN | LayoutParams.FLAG_SECURE));
        call("AndUtil", "inputState", "webview");
        assertEquals(LayoutParams.SOFT_INPUT_ADJUST_RESIZE, window.softInputMode);
        call("AndUtil", "immersive");
        call("AndUtil", "statusbartext", true);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        assertEquals(flags, activity.getWindow().getDecorView().getSystemUiVisibility() & flags);
        call("AndUtil", "resize");
        // resize must leave the content's first child with a positive explicit height.
        assertTrue(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0).getLayoutParams().height > 0);
        assertEquals(List.of("24"), call("AndUtil", "getStatusHeight").messages());
    }

    @Test
    public void deviceJobs() throws Exception {
        // With no downloaded files, the reported download size is 0.
        assertTrue(call("AndUtil", "sdSize").messages().get(0).contains("\"downloadSize\":0"));
        call("AndUtil", "setToken", "token=abc");
        assertEquals("abc", GlobalConstants.token);
        call("AndUtil", "setWaterMask", "张三", "13800000000");
        call("AndUtil", "setWaterMask", "李四", "13900000000");
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Two calls leave two content children, the page and one watermark, so the second call
        // replaces the first watermark instead of adding another.
        assertEquals(2, content.getChildCount());
        // The remaining watermark describes the latest name and phone, separated by a space.
        assertEquals("李四 13900000000", content.getChildAt(1).getContentDescription());
        RunningAppProcessInfo process = new RunningAppProcessInfo(activity.getPackageName(), 1, null);
        process.importance = RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf(activity.getSystemService(android.app.ActivityManager.class)).setProcesses(List.of(process));
        Page page = call("AndUtil", "getCurrentRunningForeground");
        // The foreground answer arrives from other work, so the test polls for "0".
        waitFor(() -> page.messages().equals(List.of("0")));
        call("AndUtil", "startYeying");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void permissionsAnswerGrantedOrRefused() throws Exception {
        Page refused = call("AndUtil", "requestLocationPermission");
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // -1 denies all four requested permissions, and the failure reply carries code 12.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{-1, -1, -1, -1});
        assertTrue(refused.messages().get(0).contains("\"code\":12"));
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Once all four permissions are granted, both calls answer "OK" without a request.
        assertEquals(List.of("OK"), call("AndUtil", "requestLocationPermission").messages());
        assertEquals(List.of("OK"), call("AndUtil", "permission").messages());
    }

    @Test
    public void portraitChangeSendsPor() throws Exception {
        // The netinfo callback is kept open, so a later orientation change is delivered to the
        // same page.
        Page page = call("AndUtil", "netinfo");
        Configuration portrait = new Configuration();
        portrait.orientation = Configuration.ORIENTATION_PORTRAIT;
        activity.onConfigurationChanged(portrait);
        // A portrait configuration adds "por" after the first answer.
        assertEquals(List.of("true", "por"), page.messages());
    }

    @Test
    public void versionDownloadOffersBrowsers() throws Exception {
        // Registers one browser for http URLs, so versionDownload has an app to offer and starts a
        // chooser.
        Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse("http://")).addCategory(Intent.CATEGORY_DEFAULT).addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(browse, browser);
        call("AndUtil", "versionDownload", "http://127.0.0.1/app.apk");
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
