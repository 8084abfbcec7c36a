/*
 * Variant whose makeDfuZip writes the download straight to dfu.zip, without firmware.zip or
 * unpacking. The thread, error cleanup and result messages are inherited.
 */
package com.qx.qgbox.utils;

import java.io.File;
import java.io.IOException;

/**
 * 下载 DFU 升级包，直接存为保存目录下的 dfu.zip(不解压)；
 * 完成后向固件升级界面发送 DOWN_LOAD_ZIP_FILES_SUCCESS 或 DOWN_LOAD_ZIP_FILES_ERROR。
 */
public class DownLoadAndDecZipTest extends DownLoadAndDecZip {

    public DownLoadAndDecZipTest(String url, String saveDir) {
        super(url, saveDir);
    }

    @Override
    protected void makeDfuZip(File dfuZip) throws IOException {
        downLoad(url, dfuZip);
    }
}
