package com.zxy.studentapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sun.net.httpserver.HttpServer;
import com.zhixueyun.commonlib.utils.PhoneUtils;
import com.zxy.studentapp.business.db.dao.UploadDownloadInfoDao;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

public class DownloadTest extends AppTestBase {
    private final byte[] apk = "apk-bytes".repeat(2000).getBytes(StandardCharsets.UTF_8);
    private final List<String> received = new CopyOnWriteArrayList<>();
    private volatile int status = 200;
    private HttpServer server;
    private String url;

    @Before
    public void serve() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            received.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + exchange.getRequestHeaders().getFirst("token") + " " + body);
            byte[] answer = exchange.getRequestURI().getPath().endsWith(".apk") ? apk : new byte[0];
            exchange.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private void network(int type) {
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(type < 0 ? null
                : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void apkDownloaderOnWifiDownloadsAndInstalls() throws Exception {
        network(ConnectivityManager.TYPE_WIFI);
        call("AndUtil", "apkDownloader", url + "/app.apk");
        Intent[] install = new Intent[1];
        waitFor(() -> (install[0] = shadowOf(activity.getApplication()).getNextStartedActivity()) != null);
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertArrayEquals(apk, Files.readAllBytes(new File(activity.getCacheDir(), "app.apk").toPath()));
        assertEquals(1, shadowOf(activity.getSystemService(NotificationManager.class)).getAllNotifications().size());
    }

    @Test
    public void apkDownloaderWithoutNetworkOnlyToasts() throws Exception {
        network(-1);
        call("AndUtil", "apkDownloader", url + "/app.apk");
        assertEquals("网络不可用，请检查网络设置", ShadowToast.getTextOfLatestToast());
        Thread.sleep(300);
        assertTrue(received.isEmpty());
    }

    @Test
    public void setBackendUrlReportsEachFileOnceAccepted() throws Exception {
        UploadDownloadInfoDao dao = new UploadDownloadInfoDao(activity);
        File dir = new File(PhoneUtils.getDownloadPath(activity));
        Files.write(new File(dir, "a.pdf").toPath(), new byte[3]);
        Files.write(new File(dir, "b.epub").toPath(), new byte[5]);
        call("AndUtil", "setToken", "token=t1");
        status = 500;
        call("AndUtil", "setBackendUrl", url);
        waitFor(() -> received.size() == 1);
        Thread.sleep(300);
        assertFalse(dao.isUploaded("a.pdf"));
        status = 200;
        call("AndUtil", "setBackendUrl", url);
        waitFor(() -> dao.isUploaded("a.pdf") && dao.isUploaded("b.epub"));
        assertTrue(received.get(1).startsWith("POST /download-info t1 "));
        assertTrue(received.get(1).contains("a.pdf") && received.get(1).contains("b.epub"));
        Files.write(new File(dir, "c.pdf").toPath(), new byte[7]);
        call("AndUtil", "setBackendUrl", url);
        waitFor(() -> dao.isUploaded("c.pdf"));
        assertTrue(received.get(2).contains("c.pdf") && !received.get(2).contains("a.pdf"));
    }
}
