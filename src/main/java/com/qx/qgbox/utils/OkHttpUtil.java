/*
 * Sends asynchronous HTTP GETs through one shared OkHttp client. get parses the reply as a
 * JSONObject and posts it to the caller's Handler, while downLoadImage writes the body to a file
 * and reports nothing back. The callbacks run on OkHttp's threads, so the Handler is what carries
 * results back to the caller's looper.
 */
package com.qx.qgbox.utils;

import android.os.Handler;

import org.json.JSONObject;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 服务器请求(OkHttp)，在 OkHttp 的线程里执行。get 的结果发到调用者的 Handler：
 * 成功时 what = okWhat、msg.obj 为回复的 JSONObject，失败时发送 failWhat 的空消息。
 */
public class OkHttpUtil {
    /**
     * A single client serves every call, so connections and threads are pooled across requests.
     */
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * Every path through both callbacks sends exactly one message, so the caller always hears
     * back; a network error, a non-2xx status or a body that is not a JSON object all send
     * failWhat.
     */
    public static void get(final Handler handler, final String url, final int okWhat, final int failWhat) {
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MyLog.i("OkHttpUtil", url + " failed: " + e);
                handler.sendEmptyMessage(failWhat);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the response on every path, which releases its
                // connection.
                try (Response r = response) {
                    if (!r.isSuccessful()) {
                        handler.sendEmptyMessage(failWhat);
                        return;
                    }
                    handler.obtainMessage(okWhat, new JSONObject(r.body().string())).sendToTarget();
                } catch (Exception e) {
                    MyLog.i("OkHttpUtil", url + " failed: " + e);
                    handler.sendEmptyMessage(failWhat);
                }
            }
        });
    }

    /** 下载图片保存到 path，不回调 */
    public static void downLoadImage(final String url, final String path) {
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MyLog.i("OkHttpUtil", "download " + url + " failed: " + e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    if (r.isSuccessful()) {
                        // The file is created only when the status succeeds, so a failed download
                        // leaves no file at path.
                        try (OutputStream out = new FileOutputStream(path)) {
                            out.write(r.body().bytes());
                        }
                    }
                } catch (IOException e) {
                    MyLog.i("OkHttpUtil", "download " + url + " failed: " + e);
                }
            }
        });
    }
}
