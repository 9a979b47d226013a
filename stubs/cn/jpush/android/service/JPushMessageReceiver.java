/* Stand-in for the JPush Android SDK, which no registry serves: only what the app calls. */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Arrays;
import java.util.LinkedHashSet;

import cn.jpush.android.api.JPushMessage;

/** Turns the RECEIVE_MESSAGE broadcast into a JPushMessage for the callback its "operation" extra names. */
public abstract class JPushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";

    @Override
    public void onReceive(Context context, Intent intent) {
        String[] tags = intent.getStringArrayExtra("tags");
        JPushMessage message = new JPushMessage(tags == null ? null : new LinkedHashSet<>(Arrays.asList(tags)), intent.getStringExtra("check_tag"),
                intent.getStringExtra("alias"), intent.getStringExtra("mobile_number"), intent.getIntExtra("code", 0));
        String operation = String.valueOf(intent.getStringExtra("operation"));
        switch (operation) {
            case "tag":
                onTagOperatorResult(context, message);
                break;
            case "check_tag":
                onCheckTagOperatorResult(context, message);
                break;
            case "alias":
                onAliasOperatorResult(context, message);
                break;
            case "mobile_number":
                onMobileNumberOperatorResult(context, message);
                break;
            default:
                break;
        }
    }

    public void onTagOperatorResult(Context context, JPushMessage message) {
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage message) {
    }

    public void onAliasOperatorResult(Context context, JPushMessage message) {
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage message) {
    }
}
