/*
 * Checks both firmware downloaders against a local HTTP server. The server offers a wrapper zip,
 * with the package inside among other entries, and the bare package. The downloaders report to the
 * handler of an UpdateTestFirmwareActivity instance that setUp installs. They run off the test
 * thread through execute(), so result() polls that handler's queue for the outcome rather than
 * running its looper. DownLoadAndDecZip takes the package out of the wrapper, while
 * DownLoadAndDecZipTest keeps the download as it is. After a failure, neither leaves a dfu.zip
 * behind.
 */
package com.qx.qgbox.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Handler;

import com.qx.qgbox.activity.UpdateTestFirmwareActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * DownLoadAndDecZip / DownLoadAndDecZipTest: the package DFU flashes ends up as saveDir/dfu.zip, and the
 * firmware screen's handler gets 4 (success) or 8 (error).
 */
@RunWith(RobolectricTestRunner.class)
public class DownLoadAndDecZipRunTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * These bytes are not a zip archive. The test only compares them, and DownLoadAndDecZip fails
     * on them when they are served bare.
     */
    private static final byte[] DFU_PACKAGE = "PK-dfu-package-bytes".getBytes();
    private HttpServer server;
    private String base;
    private Handler handler;

    @Before
    public void setUp() throws Exception {
        // the server's zip wraps the DFU package
        ByteArrayOutputStream wrapped = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(wrapped)) {
            // The package sits in a folder behind a text entry, so the unpacking must pick it out
            // from the other entries.
            zip.putNextEntry(new ZipEntry("readme.txt"));
            zip.write("notes".getBytes());
            zip.putNextEntry(new ZipEntry("fw/app_v1.05.zip"));
            zip.write(DFU_PACKAGE);
        }
        // Port 0 lets the system choose a free port; base is built from the port actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        serve("/wrapped.zip", wrapped.toByteArray());
        serve("/package.zip", DFU_PACKAGE);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();

        // The static instance is set directly without starting the activity; only its handler is
        // used.
        UpdateTestFirmwareActivity.instance = new UpdateTestFirmwareActivity();
        handler = UpdateTestFirmwareActivity.getInstance().getMyHandler();
    }

    private void serve(String path, byte[] body) {
        server.createContext(path, exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

    @After
    public void tearDown() {
        server.stop(0);
        // Drops any result left in the queue so it cannot reach the next test.
        handler.removeCallbacksAndMessages(null);
        UpdateTestFirmwareActivity.instance = null;
    }

    /** Waits for the download's message and returns its code. */
    private int result() throws InterruptedException {
        // Waits at most 200 × 50 ms, about 10 s. The matching message is removed so the next call
        // waits for a new result.
        for (int i = 0; i < 200; i++) {
            for (int what : new int[]{UpdateTestFirmwareActivity.DOWN_LOAD_ZIP_FILES_SUCCESS,
                    UpdateTestFirmwareActivity.DOWN_LOAD_ZIP_FILES_ERROR}) {
                if (handler.hasMessages(what)) {
                    handler.removeMessages(what);
                    return what;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no download result");
    }

    @Test
    public void theDfuPackageLandsAtDfuZipAndTheScreenIsTold() throws Exception {
        String saveDir = tmp.getRoot().getPath() + "/";
        File dfuZip = new File(saveDir, "dfu.zip");

        new DownLoadAndDecZip(base + "/wrapped.zip", saveDir).execute();
        assertEquals(UpdateTestFirmwareActivity.DOWN_LOAD_ZIP_FILES_SUCCESS, result());
        assertArrayEquals(DFU_PACKAGE, Files.readAllBytes(dfuZip.toPath()));

        // The file is deleted first so the next check proves that DownLoadAndDecZipTest wrote it.
        dfuZip.delete();
        new DownLoadAndDecZipTest(base + "/package.zip", saveDir).execute();
        assertEquals(UpdateTestFirmwareActivity.DOWN_LOAD_ZIP_FILES_SUCCESS, result());
        assertArrayEquals(DFU_PACKAGE, Files.readAllBytes(dfuZip.toPath()));

        // a failed download (404, or an archive without a package) leaves no package behind
        new DownLoadAndDecZipTest(base + "/missing.zip", saveDir).execute();
        assertEquals(UpdateTestFirmwareActivity.DOWN_LOAD_ZIP_FILES_ERROR, result());
        assertFalse(dfuZip.exists());
        // An old file is written first, so the check after the failure shows that an existing
        // package is removed too.
        Files.write(dfuZip.toPath(), "old".getBytes());
        new DownLoadAndDecZip(base + "/package.zip", saveDir).execute();
        assertEquals(UpdateTestFirmwareActivity.DOWN_LOAD_ZIP_FILES_ERROR, result());
        assertFalse(dfuZip.exists());
    }
}
