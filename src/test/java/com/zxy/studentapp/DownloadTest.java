/*
 * Starts a local HttpServer on a free port for each test. The server records each request's URI,
 * token header and body, then answers with the current status and a fixed body. The tests run
 * apkDownloader and setBackendUrl against it. status is volatile because the server thread reads
 * it while the test changes it.
 */
package com.zxy.studentapp;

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
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

public class DownloadTest extends AppTestBase {
    /**
     * "apk" repeated 5000 times gives a 15000-byte body.
     */
    private final byte[] apk = "apk".repeat(5000).getBytes();
    private final List<String> received = new CopyOnWriteArrayList<>();
    private volatile int status = 200;
    private HttpServer server;
    private String url;

    @Before
    public void serve() throws Exception {
        // Port 0 lets the system pick any free port, which is then read back into url.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Each entry is "URI token body", separated by spaces.
            received.add(exchange.getRequestURI() + " " + exchange.getRequestHeaders().getFirst("token") + " " + new String(exchange.getRequestBody().readAllBytes()));
            exchange.sendResponseHeaders(status, apk.length);
            exchange.getResponseBody().write(apk);
            exchange.close();
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void apkDownloaderToastsOfflineAndOnWifiDownloadsAndInstalls() throws Exception {
        // With no active network, the download shows a toast and sends no request.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        call("AndUtil", "apkDownloader", url + "/app.apk");
        assertEquals("网络不可用，请检查网络设置", ShadowToast.getTextOfLatestToast());
        assertTrue(received.isEmpty());
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        call("AndUtil", "apkDownloader", url + "/app.apk");
        Intent[] install = new Intent[1];
        // The install intent is started from background work, so the loop polls until it appears
        // and captures it.
        waitFor(() -> (install[0] = shadowOf(activity.getApplication()).getNextStartedActivity()) != null);
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The download is saved in the cache directory under the URL's file name, with the full
        // length.
        assertEquals(apk.length, new File(activity.getCacheDir(), "app.apk").length());
        assertEquals(1, shadowOf(activity.getSystemService(NotificationManager.class)).getAllNotifications().size());
        assertEquals(1, received.size());
    }

    @Test
    public void setBackendUrlReportsEachFileOnceAccepted() throws Exception {
        UploadDownloadInfoDao dao = new UploadDownloadInfoDao(activity);
        File dir = new File(PhoneUtils.getDownloadPath(activity));
        Files.write(new File(dir, "a.pdf").toPath(), new byte[3]);
        Files.write(new File(dir, "b.epub").toPath(), new byte[5]);
        call("AndUtil", "setToken", "token=t1");
        // The first report is rejected with 500, so neither file may be marked as uploaded.
        status = 500;
        call("AndUtil", "setBackendUrl", url);
        waitFor(() -> received.size() == 1);
        // Gives time for any wrong marking to happen before the check.
        Thread.sleep(300);
        assertFalse(dao.isUploaded("a.pdf"));
        status = 200;
        call("AndUtil", "setBackendUrl", url);
        waitFor(() -> dao.isUploaded("a.pdf") && dao.isUploaded("b.epub"));
        // The accepted report goes to /download-info with token t1 and lists both files.
        assertTrue(received.get(1).startsWith("/download-info t1 ") && received.get(1).contains("a.pdf") && received.get(1).contains("b.epub"));
        Files.write(new File(dir, "c.pdf").toPath(), new byte[7]);
        call("AndUtil", "setBackendUrl", url);
        waitFor(() -> dao.isUploaded("c.pdf"));
        // A later report lists only the new file, so files already accepted are not sent again.
        assertTrue(received.get(2).contains("c.pdf") && !received.get(2).contains("a.pdf"));
    }
}
