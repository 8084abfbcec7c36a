package com.qx.qgbox.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import com.qx.qgbox.utils.MyLog;

/**
 * 悬浮窗服务。运行时 myHandle 不为 null；编辑界面读完一个映射后发消息 0 让它刷新
 */
public class FloatWindowService extends Service {
    public static Handler myHandle;

    @Override
    public void onCreate() {
        super.onCreate();
        myHandle = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0) {
                    MyLog.i("FloatWindowService", "map loaded, refresh");
                }
            }
        };
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        myHandle = null;
        super.onDestroy();
    }
}
