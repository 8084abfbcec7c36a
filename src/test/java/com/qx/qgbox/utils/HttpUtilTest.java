package com.qx.qgbox.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.qx.qgbox.entitys.FWInfo;
import com.qx.qgbox.entitys.OfficialGame;

import org.json.JSONArray;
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
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipInputStream;

import gamepadserver.GamepadServer;

/** HttpUtil, OkHttpUtil and HttpUrlConfig against the server stand-in, reached as the JVM's HTTP proxy. */
@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest {
    private static final String HOST = "http://gamepad-server.example/service/open/";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private GamepadServer server;
    private final List<Message> received = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            received.add(Message.obtain(msg));
        }
    };

    @Before
    public void startServer() throws Exception {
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
        byte[] bytes = {0, 1, 2, (byte) 0xff, '\r', '\n', '-', '-'};
        Files.write(file.toPath(), bytes);
        // Every upload host the code names reaches the stand-in.
        for (String url : new String[]{HOST + "upload/upload", "http://files.example/app/open/upload/upload",
                "http://profiles.example/open/upload/upload"}) {
            HttpUtil.uploadLogFile(handler, 1, 2, url, file.getPath(), "AB12.txt");
            String fileUrl = ((JSONObject) await(1, 2).obj).getString("url");
            assertTrue(fileUrl, fileUrl.startsWith(HOST));

            File dest = new File(tmp.getRoot(), "down.txt");
            HttpUtil.downloadFile(handler, 3, 4, fileUrl, dest.getPath());
            await(3, 4);
            assertArrayEquals(bytes, Files.readAllBytes(dest.toPath()));

            File image = new File(tmp.getRoot(), "icon.png");
            image.delete();
            OkHttpUtil.downLoadImage(fileUrl, image.getPath());
            for (int i = 0; i < 250 && image.length() < bytes.length; i++) Thread.sleep(20);
            assertArrayEquals(bytes, Files.readAllBytes(image.toPath()));
        }
    }

    @Test
    public void shareIsFoundByItsCodeOnly() throws Exception {
        HttpUtil.HttpURLConnectionPost(handler, 1, 2, HOST + "games/addSharePreset", "Ab 12", "http://x/a.ini", "http://x/a.txt");
        await(1, 2);

        HttpUtil.HttpURLConnectionGet(handler, HttpUrlConfig.getShareFileDownloadUrl("Ab 12"), 3, 4);
        JSONObject found = (JSONObject) await(3, 4).obj;
        assertEquals(1000, found.getInt("code"));
        assertEquals("success", found.getString("message"));
        assertEquals("http://x/a.ini", found.getString("url"));
        assertEquals("http://x/a.txt", found.getString("eurl"));

        HttpUtil.HttpURLConnectionGet(handler, HttpUrlConfig.getShareFileDownloadUrl("Ab 13"), 5, 6);
        assertNotEquals(1000, ((JSONObject) await(5, 6).obj).getInt("code"));
    }

    @Test
    public void officialPresetIsFoundForEachModelAndLocation() throws Exception {
        String[] models = {"Phone A1", "7007"};
        String[] locations = {"up", "right"};
        for (String model : models) {
            for (String location : locations) {
                HttpUtil.addOfficialPresetPost(handler, 1, 2, HOST + "games/addOfficialPreset", 1, 1, model, location,
                        "2400x1080", 101, "http://x/" + model + location + ".ini", "http://x/" + model + location + ".txt");
                await(1, 2);
            }
        }
        for (String model : models) {
            for (String location : locations) {
                HttpUtil.HttpURLConnectionGet(handler, HttpUrlConfig.getOfficialFileDownloadRul(1, 1, model, location, "2400x1080"), 3, 4);
                JSONObject found = (JSONObject) await(3, 4).obj;
                assertEquals(1000, found.getInt("code"));
                assertEquals("success", found.getString("message"));
                assertEquals("http://x/" + model + location + ".ini", found.getString("url"));
                assertEquals("http://x/" + model + location + ".txt", found.getString("eurl"));
            }
        }
        HttpUtil.HttpURLConnectionGet(handler, HttpUrlConfig.getOfficialFileDownloadRul(1, 1, "7007", "down", "2400x1080"), 3, 4);
        assertNotEquals(1000, ((JSONObject) await(3, 4).obj).getInt("code"));

        HttpUtil.addOfficialGamePresetPost(handler, 5, 6, HOST + "games/addGamePreset", 1, 1, 101, "2400x1080", "http://x/g.ini", "http://x/g.txt");
        await(5, 6);
    }

    @Test
    public void listsComeFromTheSeedData() throws Exception {
        OkHttpUtil.get(handler, HttpUrlConfig.getGetDeviceModelUrl(1), 1, 2);
        JSONArray models = ((JSONObject) await(1, 2).obj).getJSONArray("data");
        assertEquals("7007", models.getJSONObject(0).getString("model"));
        assertEquals(4, models.length());

        HttpUtil.HttpURLConnectionGet(handler, HttpUrlConfig.GET_OFFICIAL_GAME_LIST, 3, 4);
        OfficialGame game = new OfficialGame(((JSONObject) await(3, 4).obj).getJSONArray("data").getJSONObject(0));
        assertEquals(101, game.getGameId());
        assertEquals("Battle Royale", game.getName());

        OkHttpUtil.get(handler, "http://api.gamepad.example/service/open/games/getNoResolutionList?platform=1", 5, 6);
        assertEquals("2340", ((JSONObject) await(5, 6).obj).getJSONArray("data").getJSONObject(0).getString("resolution"));

        // Firmware: both device modes; each version's url serves its zip.
        OkHttpUtil.get(handler, HttpUrlConfig.getUrlByPname("0", "7007", "1", "7", 1, ProjectFilterConfig.device759Param), 7, 8);
        JSONArray mode0 = ((JSONObject) await(7, 8).obj).getJSONArray("data");
        assertEquals(2, mode0.length());
        OkHttpUtil.get(handler, HttpUrlConfig.getUrlByPname("1", "7007", "1", "7", ProjectFilterConfig.device759Param), 7, 8);
        JSONArray mode1 = ((JSONObject) await(7, 8).obj).getJSONArray("data");
        assertEquals(1, mode1.length());
        FWInfo fw = new FWInfo(mode1.getJSONObject(0));
        assertEquals("2.01", fw.getVersionCode());
        assertEquals("First release", fw.getEnglish_content());
        File zip = new File(tmp.getRoot(), "dfu.zip");
        HttpUtil.downloadFile(handler, 9, 10, fw.getUrl(), zip.getPath());
        await(9, 10);
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            assertEquals("manifest.json", in.getNextEntry().getName());
        }
    }

    @Test
    public void failedRequestsReachTheFailCode() throws Exception {
        HttpUtil.HttpURLConnectionGet(handler, HOST + "games/noSuchThing", 1, 2);
        assertNull(await(2, 1).obj);
        HttpUtil.downloadFile(handler, 1, 2, HOST + "upload/files/none/none.txt", new File(tmp.getRoot(), "x").getPath());
        await(2, 1);
        HttpUtil.uploadLogFile(handler, 1, 2, HOST + "upload/upload", "/no/such/file", "x.ini");
        await(2, 1);
        server.stop();
        OkHttpUtil.get(handler, HttpUrlConfig.getGetDeviceModelUrl(1), 1, 2);
        assertNull(await(2, 1).obj);
    }

    /** Idles the main looper until a message with `what` (or `other`, which fails) arrives. */
    private Message await(int what, int other) throws InterruptedException {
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
