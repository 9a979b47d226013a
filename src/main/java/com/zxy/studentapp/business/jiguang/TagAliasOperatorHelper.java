/*
 * Logs the result of each JPush tag, tag-check, alias and mobile-number operation, and shows a
 * toast with the error code when the operation failed. Each static method reads the field for its
 * own operation from the JPushMessage, and the class keeps no state.
 */
package com.zxy.studentapp.business.jiguang;

import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.JPushMessage;

import com.zhixueyun.commonlib.utils.ToastUtils;

public class TagAliasOperatorHelper {
    public static void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        Log.d("TagAliasOperatorHelper", "onTagOperatorResult--" + jPushMessage.getTags().toString() + "--" + jPushMessage.getErrorCode());
        // An error code of zero means success, so only failed operations reach the user, and the
        // toast carries just the numeric code.
        if (jPushMessage.getErrorCode() != 0)
            ToastUtils.showInLoop("onTagOperatorResult--" + jPushMessage.getErrorCode(), context);
    }

    public static void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        Log.d("TagAliasOperatorHelper", "onCheckTagOperatorResult--" + jPushMessage.getCheckTag() + "--" + jPushMessage.getErrorCode());
        if (jPushMessage.getErrorCode() != 0)
            ToastUtils.showInLoop("onCheckTagOperatorResult--" + jPushMessage.getErrorCode(), context);
    }

    public static void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        Log.d("TagAliasOperatorHelper", "onAliasOperatorResult--" + jPushMessage.getAlias()  + "--" + jPushMessage.getErrorCode());
        if (jPushMessage.getErrorCode() != 0)
            ToastUtils.showInLoop("onAliasOperatorResult--" + jPushMessage.getErrorCode(), context);
    }

    public static void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        Log.d("TagAliasOperatorHelper", "onMobileNumberOperatorResult--" + jPushMessage.getMobileNumber() + "--" + jPushMessage.getErrorCode());
        if (jPushMessage.getErrorCode() != 0)
            ToastUtils.showInLoop("onMobileNumberOperatorResult--" + jPushMessage.getErrorCode(), context);
    }
}
