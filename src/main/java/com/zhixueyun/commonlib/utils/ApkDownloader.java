/*
 * Downloads a file into the app cache directory, shows its progress in a notification, and on
 * success opens the system installer for it as an APK. judgeNetType is the entry point: on the UI
 * thread it toasts when offline, downloads directly on Wi-Fi, and asks first on any other network
 * type. The transfer runs on a new thread. Every notification update reuses one id, so each update
 * replaces the previous one. The install intent is posted back to the main thread.
 */
package com.zhixueyun.commonlib.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 安装包下载：按网络类型决定是否下载，通知栏显示进度，完成后调起安装
 */
public class ApkDownloader {
    /**
     * Shared instance; its main-thread handler serves every download.
     */
    private static final ApkDownloader INSTANCE = new ApkDownloader();
    private static final int NOTIFICATION_ID = 0x2001;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static ApkDownloader getInstance() {
        return INSTANCE;
    }

    /**
     * Wrapped in runOnUiThread, so any thread may call it. The application context goes to
     * download so the work is not bound to the activity.
     */
    public void judgeNetType(Activity activity, String url, Bitmap icon) {
        activity.runOnUiThread(() -> {
            NetworkInfo info = NetUtils.getConnectedNetwork(activity);
            if (info == null) {
                ToastUtils.show(activity, "网络不可用，请检查网络设置");
            } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                download(activity.getApplicationContext(), url, icon);
            } else {
                new AlertDialog.Builder(activity).setMessage("当前为移动网络，是否继续下载？")
                        .setPositiveButton("下载", (dialog, which) -> download(activity.getApplicationContext(), url, icon))
                        .setNegativeButton("取消", null).show();
            }
        });
    }

    private void download(Context context, String url, Bitmap icon) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel must exist before notifying on it; creating it again with the same id does
        // not add a second channel.
        manager.createNotificationChannel(new NotificationChannel("download", "下载", NotificationManager.IMPORTANCE_LOW));
        String name = StringUtils.getUrlName(url);
        Notification.Builder builder = new Notification.Builder(context, "download").setSmallIcon(android.R.drawable.stat_sys_download)
                .setLargeIcon(icon).setContentTitle(name).setProgress(100, 0, false);
        manager.notify(NOTIFICATION_ID, builder.build());
        new Thread(() -> {
            File file = new File(context.getCacheDir(), name);
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                // This is -1 when the server sends no length; then the total > 0 check fails and
                // the bar stays at 0 until the end.
                long total = connection.getContentLengthLong();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int progress = 0;
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        // The notification is refreshed only when the whole percentage rises. For
                        // a 2,000,000-byte file, 20,000 bytes give 20,000 * 100 / 2,000,000 = 1,
                        // so there are at most 100 updates.
                        if (total > 0 && done * 100 / total > progress) {
                            progress = (int) (done * 100 / total);
                            manager.notify(NOTIFICATION_ID, builder.setProgress(100, progress, false).build());
                        }
                    }
                }
                mainHandler.post(() -> {
                    // setProgress(0, 0, false) removes the bar before the completion text is
                    // shown.
                    manager.notify(NOTIFICATION_ID, builder.setProgress(0, 0, false).setContentText("下载完成").build());
                    Intent intent = new Intent(Intent.ACTION_VIEW)
                            .setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file), "application/vnd.android.package-archive")
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    context.startActivity(intent);
                });
            } catch (Exception e) {
                // Any failure, including connection, read or write errors, ends with the failure
                // text on the same notification.
                manager.notify(NOTIFICATION_ID, builder.setProgress(0, 0, false).setContentText("下载失败").build());
            }
        }).start();
    }
}
