/*
 * Bridges Cordova plugin calls to a single native video player view and reports player events back
 * to JavaScript. Each UI action is posted to the activity's UI thread. initUi and startup create
 * the player lazily and register this object as its progress listener; the other actions do
 * nothing until the player exists. startup parses a JSON init bean, records per user whether this
 * is the first use, sets the layout and the start position, and loads the sources. Player
 * callbacks become numbered messages sent through the plugin's current callback context, which is
 * kept open so one JavaScript callback receives a stream of events.
 */
package com.zxy.studentapp.business.video;

import android.content.res.Configuration;
import android.view.View;

import com.cordova.utils.BasePlugin;
import com.zhixueyun.commonlib.utils.GsonInstance;
import com.zxy.studentapp.business.db.dao.UserLoginDao;
import com.zxy.video.VideoInitBean;
import com.zxy.video.VideoJsonData;
import com.zxy.video.VideoPlayerIJK;

import java.util.List;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.PluginResult;

public class VideoControllerImpl implements VideoPlayerIJK.ProgressListener{
    /**
     * Created by the first initUi or startup call and reused afterwards; release only hides it and
     * sets its release state, so the field stays non-null.
     */
    private  VideoPlayerIJK videoPlayerIJK = null;
    private CallbackContext callbackContext = null;
    private BasePlugin mbasePlugin;
    public VideoControllerImpl(BasePlugin basePlugin){
        this.mbasePlugin = basePlugin;
    }

    /**
     * 初始化UI
     */
    public void initUi(final CordovaArgs args, final CallbackContext callbackContext) {
        // The player is a view, so it is created and laid out on the activity's UI thread rather
        // than the thread that delivers the plugin call.
        mbasePlugin.cordova.getActivity().runOnUiThread(() -> {
                    if (videoPlayerIJK == null) {
                        videoPlayerIJK = new VideoPlayerIJK(mbasePlugin.cordova.getActivity());
                        videoPlayerIJK.setProgressListener(VideoControllerImpl.this);
                    }
                    // The flag is inverted: argument 0 true gives setLayout(false), and a missing
                    // argument reads as false and gives setLayout(true). Success is sent only
                    // after the layout is applied.
                    videoPlayerIJK.setLayout(!args.optBoolean(0));
                    callbackContext.success();
                }
        );
    }

    public void startPlay(final CordovaArgs args, final CallbackContext callbackContext) {
        if (videoPlayerIJK == null) {
            return;
        }
    }

    /**
     *  初始化播放器
     */
    public void startup(final CordovaArgs args, final CallbackContext callbackContext) {
        mbasePlugin.cordova.getActivity().runOnUiThread(() -> {
                    try {
                        // Bad JSON, a null bean or missing options end the setup with an error.
                        VideoInitBean videoInitBean = GsonInstance.getIntance().fromJson(args.optString(0), VideoInitBean.class);
                        String userId = videoInitBean.getOptions().getUserid();
                        //判断用户是否第一次使用
                        boolean isFirst = new UserLoginDao().isFirst(userId);
                        if (isFirst) {
                            new UserLoginDao().set(userId);
                            videoInitBean.setFirstUse(true);
                        } else {
                            videoInitBean.setFirstUse(false);
                        }
                        if (videoInitBean != null) {
                            //判断音视频是否存在
                            videoInitBean.judgeContainAudio();
                        }
                        if (videoPlayerIJK == null) {
                            videoPlayerIJK = new VideoPlayerIJK(mbasePlugin.cordova.getActivity());
                            videoPlayerIJK.setProgressListener(this);
                        }
                        //如果是线路过来的  就不能全屏
                        videoPlayerIJK.setLayout(!videoInitBean.isRouteFlag());
                        VideoJsonData videoJsonData = null;
                        try {
                            videoJsonData = videoInitBean.getOptions();
                            // start is in seconds and is converted to milliseconds, so "90"
                            // becomes 90000. A non-numeric or null start falls back to 0, so
                            // playback begins at the start.
                            videoPlayerIJK.setLastPos((Long.parseLong(videoJsonData.getStart()) * 1000L));
                        } catch (Exception e) {
                            videoPlayerIJK.setLastPos(0L);
                            e.printStackTrace();
                        }
                        List<VideoJsonData.SourcesBean> sources = videoJsonData.getSources();
                        // The player is shown and given the bean only when there is at least one
                        // source; an empty or null list leaves visibility and the current path
                        // unchanged.
                        if (sources != null && sources.size() > 0) {
                            videoPlayerIJK.setVisibility(View.VISIBLE);
                            videoPlayerIJK.setVideoPath(videoInitBean);
                        }
                    } catch (Exception e) {
                        // Any failure while parsing or setting up is reported to JavaScript as an
                        // error string.
                        callbackContext.error(e.toString());
                    }
                }
        );
    }

    /**
     * 视频隐藏
     */
    public void hideUi(final CordovaArgs args, final CallbackContext callbackContext) {
       // hideUi and showUi only toggle visibility; playback state is left untouched.
       mbasePlugin.cordova.getActivity().runOnUiThread(() -> {
                    if (videoPlayerIJK == null) {
                        return;
                    }
                    videoPlayerIJK.setVisibility(View.GONE);
                }
        );
    }

    //视频显示
    public void showUi(final CordovaArgs args, final CallbackContext callbackContext) {
        mbasePlugin.cordova.getActivity().runOnUiThread(() -> {
                    if (videoPlayerIJK == null) {
                        return;
                    }
                    videoPlayerIJK.setVisibility(View.VISIBLE);
                }
        );
    }
    //释放视频
    public void release(final CordovaArgs args, final CallbackContext callbackContext) {
        mbasePlugin.cordova.getActivity().runOnUiThread(() -> {
                    if (videoPlayerIJK == null) {
                        return;
                    }
                    // The player is hidden before it is moved to the release state; the object is
                    // kept, so later play or seek calls still reach it.
                    videoPlayerIJK.setVisibility(View.GONE);
                    videoPlayerIJK.stateMachine(VideoPlayerIJK.STATE_RELEASE);
                }
        );
    }

    /**
     * 播放
     */
    public void play(final CordovaArgs args, final CallbackContext callbackContext) {
        mbasePlugin.cordova.getActivity().runOnUiThread(() -> {
                    if (videoPlayerIJK == null) {
                        return;
                    }
                    videoPlayerIJK.stateMachine(VideoPlayerIJK.STATE_PLAY);
                }
        );
    }

    /**
     * 暂停
     */
    public void pause(final CordovaArgs args, final CallbackContext callbackContext) {
        mbasePlugin.cordova.getActivity().runOnUiThread(() -> {
                    if (videoPlayerIJK == null) {
                        return;
                    }
                    videoPlayerIJK.stateMachine(VideoPlayerIJK.STATE_PAUSE);
                }
        );
    }


    /**
     * 快进
     */
    public void seekTo(final CordovaArgs args, final CallbackContext callbackContext) {
        mbasePlugin.cordova.getActivity().runOnUiThread(
                () -> {
                    if (videoPlayerIJK == null) {
                        return;
                    }
                    try {
                        // Argument 0 must be a string of seconds, so "30" seeks to 30000 ms. A
                        // non-string argument or a non-numeric value seeks to 0 instead.
                        videoPlayerIJK.seekTo(Long.parseLong((String) args.get(0)) * 1000L);
                    } catch (Exception e) {
                        videoPlayerIJK.seekTo(0L);
                        e.printStackTrace();
                    }

                });
    }



    public void curTime(final CordovaArgs args, final CallbackContext callbackContext) {
    }
    public void duration(final CordovaArgs args, final CallbackContext callbackContext) {

    }
    public void wifiTip(final CordovaArgs args, final CallbackContext callbackContext) {

    }

    /**
     * This lifecycle hook calls release on the player directly, without posting to the UI thread
     * or going through the state machine as release() does.
     */
    public void onDestroy() {
        if (videoPlayerIJK != null) {
            videoPlayerIJK.release();
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        // A configuration change is reported with code 16, the same code that onPrepare sends.
        sendToJsMsg(16, "");
    }

    /**
     * Messages go out only while the plugin holds a current callback context; otherwise they are
     * dropped. data is placed between quotes as it is, so code 22 with "5&100" gives
     * {"code":22,"data":"5&100"}.
     */
    public void sendToJsMsg(int code, String data) {
        if (mbasePlugin.currentCallbackContext != null) {
            String rs = "{\"code\":" + code + ",\"data\":\"" + data + "\"}";
            PluginResult result = new PluginResult(PluginResult.Status.OK, rs);
            // Keeping the callback lets the same JavaScript callback receive every later event;
            // without it Cordova drops the callback after the first result.
            result.setKeepCallback(true);//非常重要
            mbasePlugin.currentCallbackContext.sendPluginResult(result);
        }
    }

    @Override
    public void onProgressCallback(long curtime, long duration) {
        // The current time and duration are joined with '&', in whatever units the player reports.
        sendToJsMsg(22, curtime + "&" + duration);
    }

    @Override
    public void onPrepare() {
        sendToJsMsg(16, "");
    }

    @Override
    public void onComplete() {
        sendToJsMsg(19, "");
    }

    @Override
    public void onPause() {
        sendToJsMsg(17, "");
    }

    @Override
    public void onPlay() {
        sendToJsMsg(18, "");
    }

    @Override
    public void onPlaying() {
        sendToJsMsg(21, "");
    }

    @Override
    public void onStart() {
        sendToJsMsg(20, "");
    }

    @Override
    public void fullScreen() {
        sendToJsMsg(23, "");
    }

    @Override
    public void videoBack() {
        sendToJsMsg(25, "");
    }

    @Override
    public void videoChangeAudio() {
        sendToJsMsg(32, "");
    }
}
