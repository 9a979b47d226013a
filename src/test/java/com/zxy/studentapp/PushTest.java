/*
 * Sends the broadcast that the JPushMessageReceiver stub turns into an operator callback, carrying
 * an operation name, a result code and one tag, then checks the toasts. Code 0 shows no toast;
 * each nonzero code shows the callback name and the code.
 */
package com.zxy.studentapp;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PushTest extends AppTestBase {
    private void result(String operation, int code) {
        activity.sendBroadcast(new Intent("cn.jpush.android.intent.RECEIVE_MESSAGE").addCategory(activity.getPackageName())
                .putExtra("operation", operation).putExtra("code", code).putExtra("tags", new String[]{"vip"}));
        // Lets the queued broadcast reach the receiver before the toast checks.
        idle();
    }

    @Test
    public void operatorResultsToastOnlyErrors() {
        result("tag", 0);
        assertEquals(0, ShadowToast.shownToastCount());
        result("alias", 6002);
        assertEquals("onAliasOperatorResult--6002", ShadowToast.getTextOfLatestToast());
        result("check_tag", 6005);
        assertEquals("onCheckTagOperatorResult--6005", ShadowToast.getTextOfLatestToast());
        result("mobile_number", 6006);
        assertEquals("onMobileNumberOperatorResult--6006", ShadowToast.getTextOfLatestToast());
    }
}
