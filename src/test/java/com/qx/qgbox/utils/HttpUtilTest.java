/*
 * Exercises the app's HTTP helpers against a GamepadServer on a free local port. The JVM proxy
 * properties send every request for HOST there, so no name is ever resolved. Each helper gets a
 * Handler plus a success code and a failure code. Results come back as main-looper messages, which
 * the handler copies into received and await() consumes. Teardown stops the server and clears the
 * proxy properties so later tests connect directly.
 */
package com.qx.qgbox.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;


import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import gamepadserver.GamepadServer;

/** HttpUtil, OkHttpUtil and HttpUrlConfig against the server stand-in, reached as the JVM's HTTP proxy. */
@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest {
    /**
     * The host is only ever reached through the proxy set in startServer.
     */
    private static final String HOST = "http://gamepad-server.example/service/open/";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private GamepadServer server;
    private final List<Message> received = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The message is copied because the looper recycles msg once handleMessage returns;
            // keeping msg itself would lose its what and obj.
            received.add(Message.obtain(msg));
        }
    };

    @Before
    public void startServer() throws Exception {
        // Port 0 picks a free port. The data folder is found relative to the working directory,
        // and uploads go to a temporary folder.
        server = new GamepadServer(0, new File("stubs/server/data"), tmp.newFolder("store"));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    @Test
    public void uploadedFileDownloadsWithTheSameBytes() throws Exception {
        File file = tmp.newFile("sharebledata.txt");
        // The bytes include 0xff, CR LF and dashes, so the check proves that upload and download
        // are byte-exact, including bytes that look like line breaks.
        byte[] bytes = {0, 1, 2, (byte) 0xff, '\r', '\n', '-', '-'};
        Files.write(file.toPath(), bytes);
        // Success comes back as code 1 with a JSONObject whose "url" is the stored file's address.
        HttpUtil.uploadFile(handler, 1, 2, HOST + "upload/upload", file.getPath(), "AB12.txt");
        String fileUrl = ((JSONObject) await(1, 2).obj).getString("url");
        assertTrue(fileUrl, fileUrl.startsWith(HOST));

        File dest = new File(tmp.getRoot(), "down.txt");
        HttpUtil.downloadFile(handler, 3, 4, fileUrl, dest.getPath());
        await(3, 4);
        assertArrayEquals(bytes, Files.readAllBytes(dest.toPath()));

        File image = new File(tmp.getRoot(), "icon.png");
        // This call takes no handler, so the loop polls the file length for up to 250 × 20 ms,
        // about 5 s.
        OkHttpUtil.downLoadImage(fileUrl, image.getPath());
        for (int i = 0; i < 250 && image.length() < bytes.length; i++) Thread.sleep(20);
        assertArrayEquals(bytes, Files.readAllBytes(image.toPath()));
    }

    @Test
    public void failedRequestsReachTheFailCode() throws Exception {
        // The codes are reversed in await: the failure code 2 is the one expected, and a success
        // would fail the test. A failed GET carries a null obj.
        HttpUtil.HttpURLConnectionGet(handler, HOST + "games/noSuchThing", 1, 2);
        assertNull(await(2, 1).obj);
        HttpUtil.downloadFile(handler, 1, 2, HOST + "upload/files/none/none.txt", new File(tmp.getRoot(), "x").getPath());
        await(2, 1);
        // A local file that does not exist also ends in the failure code.
        HttpUtil.uploadFile(handler, 1, 2, HOST + "upload/upload", "/no/such/file", "x.ini");
        await(2, 1);
        // With the server stopped, the OkHttpUtil request cannot connect and must still report
        // code 2 with a null obj.
        server.stop();
        OkHttpUtil.get(handler, HttpUrlConfig.getGetDeviceModelUrl(1), 1, 2);
        assertNull(await(2, 1).obj);
    }

    /** Idles the main looper until a message with `what` (or `other`, which fails) arrives. */
    private Message await(int what, int other) throws InterruptedException {
        // Tries for at most 500 × 20 ms, about 10 s. Each round delivers messages that worker
        // threads have posted. received is cleared on a match so leftovers cannot satisfy the next
        // await.
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper();
            for (Message m : received) {
                if (m.what == what || m.what == other) {
                    received.clear();
                    assertEquals("message", what, m.what);
                    return m;
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no message " + what);
    }
}
