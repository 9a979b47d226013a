package com.zxy.studentapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.zxy.studentapp.common.constants.GlobalConstants;

import java.util.List;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class AndUtilTest extends AppTestBase {
    @Test
    public void callReachesControllerAndUnknownActionIsRefused() throws Exception {
        assertEquals(List.of("true"), call("AndUtil", "netinfo").messages());
        assertEquals(List.of("0"), call("AndUtil", "getNetWorkState").messages());
        assertFalse(call("AndUtil", "noSuchAction").handled);
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertEquals(List.of("false"), call("AndUtil", "netinfo").messages());
        assertEquals(List.of("1"), call("AndUtil", "getNetWorkState").messages());
    }

    @Test
    public void setLanguageSwitchesLocale() throws Exception {
        call("AndUtil", "setLanguage", "en");
        assertEquals(Locale.ENGLISH, activity.getResources().getConfiguration().getLocales().get(0));
        call("AndUtil", "setLanguage", "zh");
        assertEquals(Locale.SIMPLIFIED_CHINESE, activity.getResources().getConfiguration().getLocales().get(0));
    }

    @Test
    public void transColorSetsThemeOrDefaults() throws Exception {
        call("AndUtil", "transColor", "{\"navBg\":\"#112233\",\"themeColor\":\"#445566\",\"navIcon\":\"#778899\"}");
        assertEquals(0xff112233, GlobalConstants.DEFAULT_BG_COLOR);
        assertEquals(0xff445566, GlobalConstants.DEFAULT_SCANNER_COLOR);
        assertEquals(0xff778899, GlobalConstants.DEFAULT_TEXT_COLOR);
        call("AndUtil", "transColor", "{\"navBg\":\"#112233\"}");
        assertEquals(Color.WHITE, GlobalConstants.DEFAULT_BG_COLOR);
        assertEquals(Color.BLACK, GlobalConstants.DEFAULT_IMG_COLOR);
    }

    @Test
    public void windowJobs() throws Exception {
        call("AndUtil", "orientation", true, 2);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE, activity.getRequestedOrientation());
        call("AndUtil", "orientation", false, 1);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        WindowManager.LayoutParams window = activity.getWindow().getAttributes();
        call("AndUtil", "fullScreen", true);
        assertTrue((window.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        call("AndUtil", "fullScreen", false);
        assertEquals(0, window.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        call("AndUtil", "enablePrevent", true);
        assertTrue((window.flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        call("AndUtil", "inputState", "webview");
        assertEquals(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE, window.softInputMode & WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST);
        View decor = activity.getWindow().getDecorView();
        call("AndUtil", "immersive");
        assertTrue((decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) != 0);
        call("AndUtil", "statusbartext", true);
        assertTrue((decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);
        assertEquals(Color.WHITE, activity.getWindow().getStatusBarColor());
        call("AndUtil", "resize");
        View page = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(page.getLayoutParams().height > 0);
        assertEquals(List.of("24"), call("AndUtil", "getStatusHeight").messages());
    }

    @Test
    public void deviceJobs() throws Exception {
        JSONObject sizes = new JSONObject(call("AndUtil", "sdSize").messages().get(0));
        assertTrue(sizes.has("sdUsefulSize") && sizes.has("sdUsedSize") && sizes.has("downloadSize"));
        call("AndUtil", "setToken", "token=abc");
        assertEquals("abc", GlobalConstants.token);
        call("AndUtil", "setWaterMask", "张三", "13800000000");
        call("AndUtil", "setWaterMask", "李四", "13900000000");
        ViewGroup content = activity.findViewById(android.R.id.content);
        View mark = content.getChildAt(content.getChildCount() - 1);
        assertEquals("李四 13900000000", mark.getContentDescription());
        assertEquals(1, countMarks(content));
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(activity.getPackageName(), 1, null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf(activity.getSystemService(ActivityManager.class)).setProcesses(List.of(process));
        Page page = call("AndUtil", "getCurrentRunningForeground");
        Thread.sleep(2500);
        assertEquals(List.of("0"), page.messages());
    }

    private static int countMarks(ViewGroup content) {
        int marks = 0;
        for (int i = 0; i < content.getChildCount(); i++) {
            marks += content.getChildAt(i).getContentDescription() != null ? 1 : 0;
        }
        return marks;
    }

    @Test
    public void permissionsAnswerGrantedOrRefused() throws Exception {
        Page refused = call("AndUtil", "requestLocationPermission");
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{-1, -1, -1, -1});
        assertEquals(12, new JSONObject(refused.messages().get(0)).getInt("code"));
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        assertEquals(List.of("OK"), call("AndUtil", "requestLocationPermission").messages());
        assertEquals(List.of("OK"), call("AndUtil", "permission").messages());
    }

    @Test
    public void portraitChangeSendsPor() throws Exception {
        Page page = call("AndUtil", "netinfo");
        Configuration portrait = new Configuration(activity.getResources().getConfiguration());
        portrait.orientation = Configuration.ORIENTATION_PORTRAIT;
        activity.onConfigurationChanged(portrait);
        assertEquals(List.of("true", "por"), page.messages());
    }

    @Test
    public void versionDownloadOffersBrowsers() throws Exception {
        Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse("http://"));
        browse.addCategory(Intent.CATEGORY_DEFAULT);
        browse.addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(browse, browser);
        call("AndUtil", "versionDownload", "http://127.0.0.1/app.apk");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("http://127.0.0.1/app.apk", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());
    }
}
