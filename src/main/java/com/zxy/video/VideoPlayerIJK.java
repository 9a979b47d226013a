/*
 * Video overlay added at the top of an activity, 16:9 of the screen width, that plays a
 * VideoInitBean's first source with the platform MediaPlayer on a SurfaceView. setVideoPath
 * releases any old player and prepares the new one asynchronously. When preparation completes, the
 * player seeks to lastPos, starts, and posts a once-per-second progress task on the main handler.
 * stateMachine, seekTo and videoDisplay check prepared before touching the player. The surface
 * callbacks keep the display attached whichever of surface and player comes first. A listener must
 * be set before playback or any click, since every event dereferences it.
 */
package com.zxy.video;

import android.app.Activity;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zxy.studentapp.R;

import java.io.IOException;

/**
 * 覆盖在页面上方的视频播放器，由系统MediaPlayer播放，播放事件通过ProgressListener通知
 */
public class VideoPlayerIJK extends FrameLayout implements SurfaceHolder.Callback {
    /**
     * stateMachine acts on these three values only; any other value is ignored.
     */
    public static final int STATE_PAUSE = 1;
    public static final int STATE_PLAY = 2;
    public static final int STATE_RELEASE = 7;

    public interface ProgressListener {
        /** 当前进度与总时长（秒） */
        void onProgressCallback(long curtime, long duration);

        void onPrepare();

        void onComplete();

        void onPause();

        void onPlay();

        void onPlaying();

        void onStart();

        void fullScreen();

        void videoBack();

        void videoChangeAudio();
    }

    private final SurfaceView surfaceView;
    private final TextView hintView;
    private final TextView audioView;
    private final TextView fullScreenView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Reposts itself every 1000 ms until removeCallbacks stops it.
     */
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            reportProgress();
            handler.postDelayed(this, 1000);
        }
    };
    private ProgressListener listener;
    private SurfaceHolder surfaceHolder;
    private MediaPlayer mediaPlayer;
    /**
     * True only between the prepared callback and the next release.
     */
    private boolean prepared;
    private VideoInitBean videoInitBean;
    /**
     * Playback position in milliseconds, applied when the next preparation completes.
     */
    private long lastPos;

    public VideoPlayerIJK(Activity activity) {
        super(activity);
        setId(R.id.video_ijk);
        setBackgroundColor(Color.BLACK);
        surfaceView = new SurfaceView(activity);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        // Shown only when the bean marks first use.
        hintView = control("左右滑动可调节播放进度", null);
        addView(hintView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        LinearLayout bar = new LinearLayout(activity);
        bar.setBackgroundColor(0x80000000);
        bar.addView(control("返回", v -> listener.videoBack()));
        // An empty weighted spacer pushes the audio and full-screen buttons to the right edge.
        bar.addView(new View(activity), new LinearLayout.LayoutParams(0, 1, 1));
        audioView = control("音频", v -> listener.videoChangeAudio());
        bar.addView(audioView);
        fullScreenView = control("全屏", v -> listener.fullScreen());
        bar.addView(fullScreenView);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        int width = getResources().getDisplayMetrics().widthPixels;
        // Example: a screen 1080 px wide gives a height of 1080*9/16 = 607 after integer division.
        // addContentView stacks this view over the existing content.
        activity.addContentView(this, new LayoutParams(LayoutParams.MATCH_PARENT, width * 9 / 16, Gravity.TOP));
    }

    private TextView control(String text, OnClickListener onClick) {
        TextView view = new TextView(getContext());
        // 10dp of padding on every side enlarges the touch area of each text button.
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setTextColor(Color.WHITE);
        view.setText(text);
        view.setOnClickListener(onClick);
        return view;
    }

    public void setProgressListener(ProgressListener listener) {
        this.listener = listener;
    }

    /**
     * Hides the full-screen button when full screen is not allowed, for example for route videos.
     */
    public void setLayout(boolean canFullScreen) {
        fullScreenView.setVisibility(canFullScreen ? VISIBLE : GONE);
    }

    public void setLastPos(long lastPos) {
        this.lastPos = lastPos;
    }

    /**
     * 从lastPos开始播放第一个播放源
     */
    public void setVideoPath(VideoInitBean bean) {
        // Releasing first stops the previous player and its progress loop before the new one
        // replaces them.
        release();
        videoInitBean = bean;
        hintView.setVisibility(bean.isFirstUse() ? VISIBLE : GONE);
        audioView.setVisibility(bean.isContainAudio() ? VISIBLE : GONE);
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(mp -> {
            prepared = true;
            listener.onPrepare();
            // Seeks to lastPos before starting, so playback resumes at the saved position; 0
            // starts from the beginning.
            mp.seekTo((int) lastPos);
            mp.start();
            listener.onStart();
            listener.onPlaying();
            handler.post(progressTask);
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            handler.removeCallbacks(progressTask);
            listener.onComplete();
        });
        try {
            // Only the first source is used. An IOException is logged and leaves the player
            // unprepared, so later commands are ignored.
            mediaPlayer.setDataSource(bean.getOptions().getSources().get(0).getUrl());
            // surfaceHolder is null until the surface exists; surfaceCreated attaches the display
            // later in that case.
            mediaPlayer.setDisplay(surfaceHolder);
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            Log.e("VideoPlayerIJK", "setVideoPath", e);
        }
    }

    public void stateMachine(int state) {
        if (state == STATE_RELEASE) {
            release();
        } else if (prepared && state == STATE_PAUSE) {
            mediaPlayer.pause();
            handler.removeCallbacks(progressTask);
            listener.onPause();
        } else if (prepared && state == STATE_PLAY) {
            mediaPlayer.start();
            handler.post(progressTask);
            listener.onPlay();
        }
    }

    public void seekTo(long pos) {
        if (prepared) {
            mediaPlayer.seekTo((int) pos);
            // Reports the target position and duration in whole seconds; for example, pos 65000
            // reports 65.
            listener.onProgressCallback(pos / 1000, mediaPlayer.getDuration() / 1000);
        } else {
            // Before preparation, the position is stored and applied by the prepared callback.
            lastPos = pos;
        }
    }

    private void reportProgress() {
        if (prepared) {
            // Integer division truncates, so 1999 ms reports as 1 second.
            listener.onProgressCallback(mediaPlayer.getCurrentPosition() / 1000, mediaPlayer.getDuration() / 1000);
        }
    }

    public void release() {
        handler.removeCallbacks(progressTask);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Clearing prepared makes later pause, play and seek calls skip the released player.
        prepared = false;
    }

    /**
     * 全屏切换时隐藏则释放播放器，显示则在原位置重新创建
     */
    public void videoDisplay(boolean isShow) {
        if (!isShow) {
            if (prepared) {
                // Saves the current position, so showing the player again resumes from there.
                lastPos = mediaPlayer.getCurrentPosition();
            }
            release();
        } else if (mediaPlayer == null && videoInitBean != null) {
            setVideoPath(videoInitBean);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Detaches the display so the player stops drawing to a surface that no longer exists.
        surfaceHolder = null;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(null);
        }
    }
}
