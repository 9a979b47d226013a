/*
 * Drives the Video plugin against Robolectric's MediaPlayer shadow and inspects the VideoPlayerIJK
 * view it places in the activity. media() registers the first source URL before each test so the
 * player can prepare it, and code() builds the JSON event strings the plugin answers with, such as
 * {"code":22,"data":"90&300"}. Position events pair the current and total seconds, so the 300000
 * ms registered length shows up as 300.
 */
package com.zxy.studentapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.zxy.video.VideoPlayerIJK;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.apache.cordova.PluginResult;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

public class VideoTest extends AppTestBase {
    /**
     * Asks for the first source from second 90; the second source is never checked.
     */
    private static final String STARTUP = "{\"options\":{\"userid\":\"u1\",\"start\":\"90\",\"sources\":[{\"url\":\"http://127.0.0.1/v.mp4\"},{\"url\":\"a.mp3\"}]}}";

    @Before
    public void media() {
        // MediaInfo takes the duration, 300000 ms, and a preparation delay of 0, so preparing
        // completes without waiting.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1/v.mp4"), new ShadowMediaPlayer.MediaInfo(300000, 0));
    }

    private static String code(int code, String data) {
        return "{\"code\":" + code + ",\"data\":\"" + data + "\"}";
    }

    private VideoPlayerIJK player() {
        return activity.findViewById(R.id.video_ijk);
    }

    private boolean hintShown() {
        ArrayList<View> hints = new ArrayList<>();
        // Looks for the swipe-to-seek hint anywhere under the player view.
        player().findViewsWithText(hints, "左右滑动可调节播放进度", View.FIND_VIEWS_WITH_TEXT);
        return !hints.isEmpty();
    }

    @Test
    public void startupPlaysFirstSourceFromStartAndMarksFirstUse() throws Exception {
        call("Video", "initUi", false);
        Page page = call("Video", "startup", STARTUP);
        // A startup answers four events in this order, the last being the position 90 of 300
        // seconds.
        assertEquals(List.of(code(16, ""), code(20, ""), code(21, ""), code(22, "90&300")), page.messages());
        assertEquals(true, hintShown());
        call("Video", "startup", STARTUP);
        // Repeating startup for the same user no longer shows the hint.
        assertEquals(false, hintShown());
    }

    @Test
    public void controlsReachThePlayer() throws Exception {
        call("Video", "startup", STARTUP);
        assertEquals(List.of(code(17, "")), call("Video", "pause").messages());
        assertEquals(code(18, ""), call("Video", "play").messages().get(0));
        assertEquals(List.of(code(22, "30&300")), call("Video", "seekTo", "30").messages());
        // Here the position is passed as a number, not a string, and the expected answer is
        // position 0.
        assertEquals(List.of(code(22, "0&300")), call("Video", "seekTo", 12).messages());
        call("Video", "hideUi");
        assertEquals(View.GONE, player().getVisibility());
        call("Video", "showUi");
        assertEquals(View.VISIBLE, player().getVisibility());
        Page page = call("Video", "seekTo", "298");
        // From 298 of 300 seconds, advancing the main looper 3 seconds plays past the end, so the
        // last event is 19.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(code(19, ""), page.messages().get(page.messages().size() - 1));
        call("Video", "release");
        // After release, play answers nothing.
        assertEquals(List.of(), call("Video", "play").messages());
    }

    @Test
    public void videoDisplayRecreatesPlayerAtSamePosition() throws Exception {
        call("Video", "startup", STARTUP);
        call("Video", "seekTo", "40");
        call("AndUtil", "videoDisplay", false);
        Page page = call("Video", "play");
        // While the display is off, play answers nothing at once.
        assertEquals(List.of(), page.messages());
        call("AndUtil", "videoDisplay", true);
        // The play call's page keeps receiving events; once the display returns, the recreated
        // player reports the saved position 40 of 300 as its fourth event.
        assertEquals(code(22, "40&300"), page.messages().get(3));
    }

    @Test
    public void startupWithBadJsonAnswersErrorAndPlaysNothing() throws Exception {
        // Malformed startup JSON answers an ERROR result, and no player view is added.
        assertEquals(PluginResult.Status.ERROR.ordinal(), call("Video", "startup", "{bad").results.get(0).getStatus());
        assertNull(player());
    }
}
