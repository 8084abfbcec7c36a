/*
 * An unbound service whose only content is a static Handler. Other code sets the Handler and posts
 * to it.
 */
package com.qx.qgbox.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

/**
 * 悬浮窗服务。编辑界面读完一个映射后，myHandle 不为 null 时发消息 0 让它刷新
 */
public class FloatWindowService extends Service {
    public static Handler myHandle;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
