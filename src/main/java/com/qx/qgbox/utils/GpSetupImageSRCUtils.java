package com.qx.qgbox.utils;

/**
 * 编辑界面按键标记的图片(五套标记，大图和小图，放大和普通两种状态)
 */
public class GpSetupImageSRCUtils {
}
