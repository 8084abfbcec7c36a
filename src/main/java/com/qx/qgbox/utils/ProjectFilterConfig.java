package com.qx.qgbox.utils;

/**
 * 按项目过滤的参数
 */
public class ProjectFilterConfig {
    /** 固件列表请求带上的 759 设备过滤参数 */
    public static final String device759Param = "759";
}
