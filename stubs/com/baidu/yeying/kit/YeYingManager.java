/*
 * Stand-in for Baidu's customer-service SDK, a service that can't be had here: show() opens a plain
 * service window for the channel, with the configured back icon, and refuses without a token.
 */
package com.baidu.yeying.kit;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class YeYingManager {
    private static final YeYingManager INSTANCE = new YeYingManager();
    private String token;
    private String title;
    private int backIcon;

    public static YeYingManager sharedYYSDK() {
        return INSTANCE;
    }

    public void initWithToken(String token, String domain) {
        this.token = token;
    }

    public void configTitleBar(String title, Integer titleColor, int backIcon) {
        this.title = title;
        this.backIcon = backIcon;
    }

    public void show(Activity activity, String channel) {
        if (token == null || token.isEmpty()) {
            throw new IllegalStateException("no token given");
        }
        activity.runOnUiThread(() -> {
            Dialog dialog = new Dialog(activity, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
            LinearLayout bar = new LinearLayout(activity);
            ImageView back = new ImageView(activity);
            back.setImageResource(backIcon);
            back.setOnClickListener(v -> dialog.dismiss());
            TextView titleView = new TextView(activity);
            titleView.setText(title != null ? title : "在线客服（" + channel + "）");
            bar.addView(back);
            bar.addView(titleView);
            dialog.setContentView(bar);
            dialog.show();
        });
    }
}
