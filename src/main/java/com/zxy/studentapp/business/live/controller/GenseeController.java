/*
 * Runs a live-broadcast player session for the page. It joins a room, adds a video and document
 * panel over the activity content, and handles public chat, questions, replay lookup, and pausing
 * media with the activity. Each request stores its CallbackContext in a field, and the listener
 * methods answer through those fields, so a newer request of the same kind takes over the reply.
 * leave releases the player and removes the panel; it runs before each join and after a failed
 * join. The video height follows orientation through onConfigurationChanged.
 */
package com.zxy.studentapp.business.live.controller;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gensee.entity.InitParam;
import com.gensee.player.Player;
import com.gensee.vod.VodSite;
import com.zhixueyun.commonlib.utils.ToastUtils;
import com.zxy.gensee.GenseeLive;

import org.apache.cordova.CallbackContext;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 展示互动直播：加入直播间，在页面上方显示直播视频和文档，聊天、问答、点播
 */
public class GenseeController implements Player.OnPlayListener, VodSite.VodListener {
    private final Activity activity;
    private Player player;
    private LinearLayout liveLayout;
    private FrameLayout videoLayout;
    private View videoView;
    private View docView;
    private TextView titleView;
    private TextView collectView;
    /**
     * One pending callback per request kind; the listener replies go to whichever was stored last.
     */
    private CallbackContext joinCb, chatCb, qaCb, vodCb;

    public GenseeController(Activity activity) {
        this.activity = activity;
    }

    public void startRequest(String roomId, String port, String domain, String userid, String token, String nickname,
                             String pwd, String name, String chatid, boolean showDevice, CallbackContext callbackContext) {
        activity.runOnUiThread(() -> {
            // The previous player and panel go first, so a new join never runs alongside an old
            // session.
            leave();
            joinCb = callbackContext;
            InitParam param = new InitParam();
            param.setDomain(domain);
            param.setNumber(roomId);
            param.setUserId(userid);
            param.setK(token);
            param.setNickName(nickname);
            param.setJoinPwd(pwd);
            // The panel is built before the player, so setVideoView receives the new session's
            // video view.
            showViews(name);
            player = new Player();
            player.setVideoView(videoView);
            player.join(GenseeLive.getAppContext(), param, this);
        });
    }

    private void showViews(String title) {
        // The panel is built once and reused while it exists, e.g. a replay lookup after a join.
        // leave clears liveLayout so the next call builds a fresh one.
        if (liveLayout == null) {
            liveLayout = new LinearLayout(activity);
            liveLayout.setOrientation(LinearLayout.VERTICAL);
            videoLayout = new FrameLayout(activity);
            videoView = new View(activity);
            videoView.setBackgroundColor(Color.BLACK);
            videoLayout.addView(videoView);
            titleView = label(Gravity.START);
            collectView = label(Gravity.END);
            liveLayout.addView(videoLayout);
            docView = new View(activity);
            docView.setBackgroundColor(Color.WHITE);
            // The document area's height is three quarters of the screen width at creation, e.g.
            // 1080 px wide gives 810 px.
            liveLayout.addView(docView, new LinearLayout.LayoutParams(-1, activity.getResources().getDisplayMetrics().widthPixels * 3 / 4));
            // Laid over the existing content at full width, with a height that wraps its children.
            activity.addContentView(liveLayout, new ViewGroup.LayoutParams(-1, -2));
        }
        titleView.setText(title);
        // Applies the current orientation's video height right after building or retitling.
        onConfigurationChanged(activity.getResources().getConfiguration());
    }

    private TextView label(int gravity) {
        TextView label = new TextView(activity);
        label.setTextColor(Color.WHITE);
        // The labels overlay the top corners of the video; videoLayout must exist before this is
        // called.
        videoLayout.addView(label, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | gravity));
        return label;
    }

    private void leave() {
        if (player != null) {
            player.leave();
            player = null;
        }
        // The panel was attached by addContentView, so it has a parent to be removed from.
        if (liveLayout != null) {
            ((ViewGroup) liveLayout.getParent()).removeView(liveLayout);
            liveLayout = null;
        }
    }

    @Override
    public void onJoin(int result) {
        // On failure the session is cleaned up first, then the result code goes to the join
        // callback.
        if (result == Player.JOIN_OK) {
            joinCb.success(result);
        } else {
            leave();
            joinCb.error(result);
        }
    }

    public void chatLive(String text, String rich, CallbackContext callbackContext) {
        chatCb = callbackContext;
        // An error is sent at once when there is no player or the send is refused; otherwise the
        // reply comes through onChatWithPublic.
        if (player == null || !player.chatWithPublic(text, rich)) {
            callbackContext.error("未加入直播");
        }
    }

    @Override
    public void onChatWithPublic(String sender, String text, String rich) {
        try {
            // Sender, text and rich content reach the page as one JSON object.
            chatCb.success(new JSONObject().put("sender", sender).put("text", text).put("rich", rich));
        } catch (JSONException e) {
            chatCb.error(e.getMessage());
        }
    }

    public void qaAddLive(String question, CallbackContext callbackContext) {
        qaCb = callbackContext;
        if (player == null || !player.question(question)) {
            callbackContext.error("未加入直播");
        }
    }

    @Override
    public void onQuestion(String sender, String question) {
        qaCb.success(question);
    }

    public void optionDoc(boolean hide, CallbackContext callbackContext) {
        // Runs on the UI thread and reports success even when no panel has been built.
        activity.runOnUiThread(() -> {
            if (docView != null) {
                docView.setVisibility(hide ? View.GONE : View.VISIBLE);
            }
            callbackContext.success();
        });
    }

    public void leaveCast(CallbackContext callbackContext) {
        activity.runOnUiThread(() -> {
            leave();
            callbackContext.success();
        });
    }

    /**
     * The lookup starts on the calling thread, and its outcome reaches the page through
     * onVodObject or onVodErr.
     */
    public void vod(String number, String domain, CallbackContext callbackContext) {
        vodCb = callbackContext;
        InitParam param = new InitParam();
        param.setDomain(domain);
        param.setNumber(number);
        VodSite vodSite = new VodSite(activity);
        vodSite.setVodListener(this);
        vodSite.getVodObject(param);
    }

    @Override
    public void onVodObject(String vodId) {
        // Shows the panel titled with the replay id, then returns that id.
        showViews(vodId);
        vodCb.success(vodId);
    }

    @Override
    public void onVodErr(int errCode) {
        vodCb.error(errCode);
    }

    public void toast(String text, CallbackContext callbackContext) {
        activity.runOnUiThread(() -> ToastUtils.show(activity, text));
        // Success is sent right away, possibly before the toast appears.
        callbackContext.success();
    }

    /**
     * No reply is sent, and the call is ignored while no panel exists.
     */
    public void getCollect(boolean isCollect) {
        activity.runOnUiThread(() -> {
            if (collectView != null) {
                collectView.setText(isCollect ? "已收藏" : "收藏");
            }
        });
    }

    /**
     * 横屏时视频铺满屏幕，竖屏时视频为16:9
     */
    public void onConfigurationChanged(Configuration newConfig) {
        if (liveLayout != null) {
            boolean landscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
            int width = activity.getResources().getDisplayMetrics().widthPixels;
            // In portrait the height is width * 9 / 16, e.g. 1080 px gives 607 px; in landscape
            // the video fills the full height.
            videoLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, landscape ? -1 : width * 9 / 16));
        }
    }

    public void onPause(boolean multitasking) {
        if (player != null) {
            // The same two calls with false in onResume undo this when the activity returns.
            player.audioSet(true);
            player.videoSet(true);
        }
    }

    public void onResume(boolean multitasking) {
        if (player != null) {
            player.audioSet(false);
            player.videoSet(false);
        }
    }
}
