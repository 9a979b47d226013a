/*
 * Device helpers covering free and used space on external storage, the size of the app-specific
 * external Downloads folder, status bar styling and height, and storage permission checks. The
 * Downloads folder is created on demand by getDownloadPath, which the size helper relies on. The
 * status bar methods change window flags and the decor view's system UI visibility.
 */
package com.zhixueyun.commonlib.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Environment;
import android.os.StatFs;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.io.File;

public class PhoneUtils {
    private static final String[] STORAGE_PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    public static long getSDUsefulSize(Context context) {
        // Measures the external storage root; the context argument plays no part.
        return new StatFs(Environment.getExternalStorageDirectory().getPath()).getAvailableBytes();
    }

    public static long getSDUsedSize(Context context) {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // Used space is total minus available, e.g. 64 GB total with 20 GB free gives 44 GB.
        return statFs.getTotalBytes() - statFs.getAvailableBytes();
    }

    public static long getDownloadFileSize(Context context) {
        long size = 0;
        File[] files = new File(getDownloadPath(context)).listFiles();
        if (files != null) {
            // Only direct children are summed; a subdirectory contributes its own length, not its
            // contents.
            for (File file : files) {
                size += file.length();
            }
        }
        return size;
    }

    public static String getDownloadPath(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // mkdirs returns false when the directory already exists, so its result carries no error
        // meaning here.
        dir.mkdirs();
        return dir.getPath();
    }

    /**
     * 沉浸式：状态栏透明，内容延伸到状态栏下方
     */
    public static void immersive(Activity activity) {
        Window window = activity.getWindow();
        // setStatusBarColor takes effect only with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        // LAYOUT_FULLSCREEN lets content draw under the status bar, and LAYOUT_STABLE keeps the
        // reported insets constant.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    public static void setMiuiStatusBarDarkMode(Activity activity, boolean darkmode, String color) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // parseColor accepts forms like "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException for unparsable text.
        window.setStatusBarColor(Color.parseColor(color));
        View decorView = window.getDecorView();
        int flags = decorView.getSystemUiVisibility();
        // darkmode sets LIGHT_STATUS_BAR, which draws dark status icons; the other visibility bits
        // are kept.
        decorView.setSystemUiVisibility(darkmode ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * 已拥有存储权限返回true，否则以requestCode申请权限
     */
    public static boolean checkPermission(Activity activity, int requestCode) {
        for (String permission : STORAGE_PERMISSIONS) {
            // The first missing permission triggers a request for both; the outcome arrives later
            // in the activity's permission result callback with requestCode.
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, STORAGE_PERMISSIONS, requestCode);
                return false;
            }
        }
        return true;
    }

    public static int getStatusBarHeight(Context context) {
        // A lookup result of 0 means the platform dimension was not found, and the height is then
        // reported as 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
