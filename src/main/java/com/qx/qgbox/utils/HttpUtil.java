/*
 * Runs each server request on a new thread and reports to the caller's Handler. Success sends the
 * success code with a parsed JSONObject, or an empty success message for downloadFile; anything
 * else sends the failure code as an empty message. GET, form POST and multipart upload all end in
 * requestJson, which opens the connection through open, sends any body, checks for HTTP 200 and
 * parses the reply. Every failure, from network errors to a reply that is not JSON, is logged and
 * becomes the failure code, so callers never see an exception. Messages arrive on the Handler's
 * thread, so the caller can handle them there directly.
 */
package com.qx.qgbox.utils;

import android.os.Handler;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;

/**
 * 服务器请求(HttpURLConnection)。每个请求在自己的线程里执行，结果发到调用者的 Handler：
 * 成功时 what = 成功码(JSON 回复放在 msg.obj)，失败时发送失败码的空消息。
 */
public class HttpUtil {
    /**
     * 15 seconds, applied separately to connecting and to each blocking read, so a slow but steady
     * transfer can take longer in total.
     */
    private static final int TIMEOUT = 15000;

    /** GET，回复的 JSONObject 放在 msg.obj */
    public static void HttpURLConnectionGet(final Handler handler, final String url, final int okWhat, final int failWhat) {
        new Thread(new Runnable() {
            public void run() {
                // A null content type and body make requestJson send a plain GET.
                requestJson(handler, okWhat, failWhat, url, null, null);
            }
        }).start();
    }

    /** 分享预设：分享码和 .ini / .txt 文件的地址 */
    public static void HttpURLConnectionPost(Handler handler, int okWhat, int failWhat, String url,
                                             String shareCode, String iniUrl, String txtUrl) {
        // The form names are fixed here and postForm encodes the three values, so a null value
        // ends in the failure code.
        postForm(handler, okWhat, failWhat, url, "shareCode", shareCode, "url", iniUrl, "eurl", txtUrl);
    }

    /** 上传官方预设(某机型某位置) */
    public static void addOfficialPresetPost(Handler handler, int okWhat, int failWhat, String url, int platform,
                                             int deviceType, String model, String location, String resolution,
                                             int gameId, String iniUrl, String txtUrl) {
        postForm(handler, okWhat, failWhat, url, "platform", String.valueOf(platform), "deviceType", String.valueOf(deviceType),
                "model", model, "location", location, "resolution", resolution, "gameId", String.valueOf(gameId),
                "url", iniUrl, "eurl", txtUrl);
    }

    /** 上传官方游戏预设 */
    public static void addOfficialGamePresetPost(Handler handler, int okWhat, int failWhat, String url, int platform,
                                                 int deviceType, int gameId, String resolution, String iniUrl, String txtUrl) {
        postForm(handler, okWhat, failWhat, url, "platform", String.valueOf(platform), "deviceType", String.valueOf(deviceType),
                "gameId", String.valueOf(gameId), "resolution", resolution, "url", iniUrl, "eurl", txtUrl);
    }

    /** 以 multipart/form-data 上传文件，回复中的 "url" 是文件的下载地址 */
    public static void uploadFile(final Handler handler, final int okWhat, final int failWhat, final String url,
                                     final String filePath, final String fileName) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    // The boundary marks where the single file part starts and ends, and the same
                    // string is sent in the Content-Type header.
                    String boundary = "----qgbox" + System.currentTimeMillis();
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + fileName
                            + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
                    // The whole file is read into memory; a missing file throws and ends in the
                    // failure code.
                    body.write(Files.readAllBytes(new File(filePath).toPath()));
                    body.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
                    // Body layout: opening boundary line, part headers, blank line, file bytes,
                    // CRLF, then the closing boundary with a trailing "--".
                    requestJson(handler, okWhat, failWhat, url, "multipart/form-data; boundary=" + boundary, body.toByteArray());
                } catch (Exception e) {
                    MyLog.i("HttpUtil", "upload " + url + " failed: " + e);
                    handler.sendEmptyMessage(failWhat);
                }
            }
        }).start();
    }

    /** 下载文件保存到 destPath，完成后发送成功码 */
    public static void downloadFile(final Handler handler, final int okWhat, final int failWhat, final String url,
                                    final String destPath) {
        new Thread(new Runnable() {
            public void run() {
                HttpURLConnection conn = null;
                try {
                    conn = open(url);
                    // A non-200 status fails before destPath is opened, so no file is created in
                    // that case.
                    if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        handler.sendEmptyMessage(failWhat);
                        return;
                    }
                    // try-with-resources closes both streams before the success message, so the
                    // file is complete when the handler sees okWhat. This message carries no JSON.
                    try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(destPath)) {
                        copy(in, out);
                    }
                    handler.sendEmptyMessage(okWhat);
                } catch (Exception e) {
                    MyLog.i("HttpUtil", "download " + url + " failed: " + e);
                    handler.sendEmptyMessage(failWhat);
                } finally {
                    // Also runs after the early return on a bad status.
                    if (conn != null) conn.disconnect();
                }
            }
        }).start();
    }

    /** POST application/x-www-form-urlencoded，参数按 名, 值, 名, 值 ... 给出 */
    private static void postForm(final Handler handler, final int okWhat, final int failWhat, final String url,
                                 final String... nameValues) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    StringBuilder form = new StringBuilder();
                    // nameValues alternate name and value. Names are appended unencoded and values
                    // encoded, so ("code", "a b") gives "code=a+b". An odd count throws at i + 1
                    // and ends in the failure code.
                    for (int i = 0; i < nameValues.length; i += 2) {
                        form.append(i > 0 ? "&" : "").append(nameValues[i]).append('=')
                                .append(URLEncoder.encode(nameValues[i + 1], "UTF-8"));
                    }
                    // The body is encoded as UTF-8, which matches the charset declared in the
                    // header.
                    requestJson(handler, okWhat, failWhat, url, "application/x-www-form-urlencoded; charset=UTF-8",
                            form.toString().getBytes("UTF-8"));
                } catch (Exception e) {
                    MyLog.i("HttpUtil", "post " + url + " failed: " + e);
                    handler.sendEmptyMessage(failWhat);
                }
            }
        }).start();
    }

    /** GET (body 为 null) 或 POST，HTTP 200 且回复是 JSON 时发送成功码，否则发送失败码 */
    private static void requestJson(Handler handler, int okWhat, int failWhat, String url, String contentType, byte[] body) {
        HttpURLConnection conn = null;
        try {
            conn = open(url);
            // With a body, doOutput and the write make the request a POST. With body null, nothing
            // is written and the connection stays a GET.
            if (body != null) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", contentType);
                // The body is fully written and its stream closed before the status is read.
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body);
                }
            }
            // Only 200 counts as success, so other 2xx codes such as 201 also produce the failure
            // code.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                handler.sendEmptyMessage(failWhat);
                return;
            }
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                copy(in, reply);
            }
            // The reply is read as UTF-8 and must be a single JSON object. An array or plain text
            // makes the JSONObject constructor throw, and the catch turns that into the failure
            // code.
            handler.obtainMessage(okWhat, new JSONObject(reply.toString("UTF-8"))).sendToTarget();
        } catch (Exception e) {
            MyLog.i("HttpUtil", url + " failed: " + e);
            handler.sendEmptyMessage(failWhat);
        } finally {
            // Runs after both the success and the failure messages have been sent.
            if (conn != null) conn.disconnect();
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
    }

    private static HttpURLConnection open(String url) throws Exception {
        // Only the timeouts are set here; callers set the method, headers and body before the
        // request is sent.
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(TIMEOUT);
        conn.setReadTimeout(TIMEOUT);
        return conn;
    }
}
