/*
 * Stand-in for the Gensee live SDK's player (not served by any registry). The live service can't be
 * had: a join is refused without a domain and a room number, and public chat and questions come
 * back through the listener as the service would echo them to the room. Only the members that the
 * app calls.
 */
package com.gensee.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.gensee.entity.InitParam;

public class Player {
    public static final int JOIN_OK = 6;
    public static final int JOIN_PARAM_ERR = -1;

    public interface OnPlayListener {
        void onJoin(int result);

        void onChatWithPublic(String sender, String text, String rich);

        void onQuestion(String sender, String question);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnPlayListener listener;
    private InitParam param;
    private View videoView;
    private boolean joined;

    /** The view that shows the live picture; the stand-in draws nothing in it. */
    public void setVideoView(View videoView) {
        this.videoView = videoView;
    }

    public void join(Context context, InitParam param, OnPlayListener listener) {
        this.param = param;
        this.listener = listener;
        handler.post(() -> {
            joined = param.isComplete();
            listener.onJoin(joined ? JOIN_OK : JOIN_PARAM_ERR);
        });
    }

    public boolean chatWithPublic(String text, String rich) {
        if (joined) {
            handler.post(() -> listener.onChatWithPublic(param.getNickName(), text, rich));
        }
        return joined;
    }

    public boolean question(String question) {
        if (joined) {
            handler.post(() -> listener.onQuestion(param.getNickName(), question));
        }
        return joined;
    }

    public void audioSet(boolean mute) {
    }

    public void videoSet(boolean mute) {
        if (videoView != null) {
            videoView.setVisibility(mute ? View.INVISIBLE : View.VISIBLE);
        }
    }

    public void leave() {
        joined = false;
    }
}
