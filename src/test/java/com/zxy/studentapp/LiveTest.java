/*
 * Exercises the Live plugin through call() and checks both its answers and the views it lays over
 * the activity's content. join() starts a room with fixed arguments and a chosen domain, and
 * live() walks a child path from the topmost content child. roomJobs relies on its order:
 * questions and chat are refused before a successful join and again after leaveLive, and the view
 * lookups hold only while the room's views are on top.
 */
package com.zxy.studentapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zxy.gensee.GenseeLive;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LiveTest extends AppTestBase {
    private Page join(String domain) throws Exception {
        // 小明 comes back as the chat sender and 数学课 as the title at live(0, 1); the final argument
        // is the domain, and an empty one makes the join fail.
        return call("Live", "startLive", "room1", "80", "pwd", "u1", "tk", "小明", "", "数学课", "chat1", "", true, domain);
    }

    /** The live views over the page: video (with its title and collect mark), then the document. */
    private View live(int... path) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The live views are the last child because they sit above the page; live() with no path
        // returns that overlay itself.
        View view = content.getChildAt(content.getChildCount() - 1);
        for (int child : path) {
            view = ((ViewGroup) view).getChildAt(child);
        }
        return view;
    }

    @Test
    public void initializeAndVod() throws Exception {
        // The answer joins domain and id with a slash: "vod.example.com" and "88" give
        // "vod.example.com/88".
        assertEquals(List.of("vod.example.com/88"), call("Live", "vod", "", "88", "vod.example.com").messages());
        assertSame(activity.getApplicationContext(), GenseeLive.getAppContext());
        // An empty domain answers -2 instead of a domain/id string.
        assertEquals(List.of("-2"), call("Live", "vod", "", "88", "").messages());
    }

    @Test
    public void roomJobs() throws Exception {
        assertEquals(List.of("-1"), join("").messages());
        assertEquals(List.of("未加入直播"), call("Live", "qaLive", "为什么？").messages());
        assertEquals(List.of("6"), join("live.example.com").messages());
        assertEquals("数学课", ((TextView) live(0, 1)).getText().toString());
        assertEquals(List.of("{\"sender\":\"小明\",\"text\":\"你好\",\"rich\":\"[em_1]\"}"), call("Live", "chatLive", "你好", "[em_1]").messages());
        assertEquals(List.of("为什么？"), call("Live", "qaLive", "为什么？").messages());
        call("Live", "getCollect", true);
        assertEquals("已收藏", ((TextView) live(0, 2)).getText().toString());
        controller.pause();
        assertEquals(View.INVISIBLE, live(0, 0).getVisibility());
        controller.resume();
        assertEquals(View.VISIBLE, live(0, 0).getVisibility());
        call("Live", "toast", "下课了");
        assertEquals("下课了", ShadowToast.getTextOfLatestToast());
        call("Live", "hideDoc", true);
        assertEquals(View.GONE, live(1).getVisibility());
        call("Live", "leaveLive");
        assertEquals(1, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
        assertEquals(List.of("未加入直播"), call("Live", "chatLive", "还在吗", "").messages());
    }
}
