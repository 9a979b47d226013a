/*
 * Stand-in for the Gensee live SDK's recording site (not served by any registry). A recording is
 * found from its domain and number once the site is initialised; without them it is refused.
 */
package com.gensee.vod;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.gensee.entity.InitParam;

public class VodSite {
    public static final int ERR_UN_INIT = -1;
    public static final int ERR_PARAM = -2;
    private static Context appContext;

    public interface VodListener {
        void onVodObject(String vodId);

        void onVodErr(int errCode);
    }

    private VodListener listener;

    public VodSite(Context context) {
    }

    public static void init(Context context, Object onTaskRet) {
        appContext = context.getApplicationContext();
    }

    public static void release() {
        appContext = null;
    }

    public void setVodListener(VodListener listener) {
        this.listener = listener;
    }

    public void getVodObject(InitParam param) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (appContext == null) {
                listener.onVodErr(ERR_UN_INIT);
            } else if (!param.isComplete()) {
                listener.onVodErr(ERR_PARAM);
            } else {
                listener.onVodObject(param.getDomain() + "/" + param.getNumber());
            }
        });
    }
}
