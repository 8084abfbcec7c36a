/*
 * Fetches a firmware package on a background thread and leaves the DFU package as dfu.zip in
 * saveDir for the firmware update screen. execute starts the thread, which calls makeDfuZip. The
 * base version downloads firmware.zip with an HTTP GET and copies out its first .zip entry;
 * subclasses can override makeDfuZip to produce dfu.zip another way. An IOException deletes
 * dfu.zip, and the outcome is then posted as an empty message to the handler of
 * UpdateTestFirmwareActivity's instance.
 */
package com.qx.qgbox.utils;

import com.qx.qgbox.activity.UpdateTestFirmwareActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 下载固件压缩包到保存目录，解压出其中的 DFU 升级包(压缩包里的 .zip)，存为保存目录下的 dfu.zip；
 * 完成后向固件升级界面发送 DOWN_LOAD_ZIP_FILES_SUCCESS 或 DOWN_LOAD_ZIP_FILES_ERROR。
 */
public class DownLoadAndDecZip {
    /** DFU 升级包的文件名 (UpdateTestFirmwareActivity 的 updateZipPath) */
    private static final String DFU_ZIP_NAME = "dfu.zip";
    /** 下载下来的固件压缩包的文件名 */
    private static final String DOWNLOAD_ZIP_NAME = "firmware.zip";

    /**
     * Protected so that an overriding makeDfuZip can use them. If saveDir does not exist, creating
     * files in it fails with an IOException, and the error message is sent.
     */
    protected final String url;
    protected final String saveDir;

    public DownLoadAndDecZip(String url, String saveDir) {
        this.url = url;
        this.saveDir = saveDir;
    }

    public void execute() {
        // Network and file work run off the calling thread, and execute returns at once.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Success is assumed and replaced only when makeDfuZip throws an IOException, so
                // exactly one message follows either outcome.
                int what = UpdateTestFirmwareActivity.DOWN_LOAD_ZIP_FILES_SUCCESS;
                try {
                    makeDfuZip(new File(saveDir, DFU_ZIP_NAME));
                } catch (IOException e) {
                    MyLog.i("my_tag", "---download " + url + " failed: " + e);
                    new File(saveDir, DFU_ZIP_NAME).delete();// 不留下旧的或不完整的升级包
                    what = UpdateTestFirmwareActivity.DOWN_LOAD_ZIP_FILES_ERROR;
                }
                // The instance is looked up only after the work finishes. The message goes through
                // its handler, so the screen handles the result on the handler's thread rather
                // than on this worker.
                UpdateTestFirmwareActivity.getInstance().getMyHandler().sendEmptyMessage(what);
            }
        }).start();
    }

    /**
     * 下载压缩包，把其中的 .zip 升级包解压为 dfuZip
     */
    protected void makeDfuZip(File dfuZip) throws IOException {
        // firmware.zip is overwritten on each download and is not deleted here afterwards.
        File zip = new File(saveDir, DOWNLOAD_ZIP_NAME);
        downLoad(url, zip);
        ZipInputStream in = new ZipInputStream(new FileInputStream(zip));
        try {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                // Directory entries are skipped and the extension test ignores case, so
                // "FW/App.ZIP" qualifies. Only the first matching entry is copied.
                if (!entry.isDirectory() && entry.getName().toLowerCase().endsWith(".zip")) {
                    // getNextEntry has positioned the stream at this entry's data, so copy reads
                    // exactly this entry until read returns -1 at its end.
                    copy(in, dfuZip);
                    // Returning from inside try still runs finally, so the archive stream is
                    // closed on success too.
                    return;
                }
            }
        } finally {
            in.close();
        }
        // Reached only when the archive holds no non-directory .zip entry. The exception makes
        // execute delete dfu.zip and report the error.
        throw new IOException("no .zip package in " + url);
    }

    /**
     * HTTP GET url，保存为 file
     */
    protected static void downLoad(String url, File file) throws IOException {
        // There is no status check here, because for an error response getInputStream throws an
        // IOException, which propagates to the caller.
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            InputStream in = conn.getInputStream();
            try {
                copy(in, file);
            } finally {
                in.close();
            }
        } finally {
            // disconnect runs after the input stream is closed, whether the copy succeeded or not.
            conn.disconnect();
        }
    }

    private static void copy(InputStream in, File file) throws IOException {
        // FileOutputStream truncates an existing file, so a copy that fails midway leaves a
        // partial file. For dfu.zip, execute deletes it on that failure.
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        } finally {
            out.close();
        }
    }
}
