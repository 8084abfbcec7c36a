/*
 * Helpers for mapping data: reading and writing whole files through plain streams, reading one
 * byte as signed or unsigned, and converting turbo fire between shots per second and the
 * millisecond interval stored in the data. The file helpers log failures and report them as null
 * or ignore them; they never throw.
 */
package com.qx.qgbox.utils;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 映射数据的转换：文件读写、按位取整数、连发(涡轮)速度的存储形式
 */
public class ChangeDataUtil {

    /** 读出整个文件；出错(如文件不存在)时返回 null */
    public static byte[] getBytes(String path) {
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int len;
            // read returns -1 only at end of file, so the loop copies a file of any length in
            // 4096-byte chunks.
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            return out.toByteArray();
        } catch (Exception e) {
            MyLog.i("ChangeDataUtil", "getBytes " + path + " failed: " + e);
            return null;
        } finally {
            // in is still null when opening the file threw, so only an opened stream is closed. A
            // failing close is ignored because the result has already been decided.
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /** 把 data 写成文件 path(覆盖)；data 为 null(编码失败)时不写 */
    public static void createFileWithByte(String path, byte[] data) {
        // A null array leaves any existing file untouched, because no stream is opened.
        if (data == null) {
            return;
        }
        OutputStream out = null;
        try {
            // FileOutputStream creates the file or truncates an existing one before writing.
            out = new FileOutputStream(path);
            out.write(data);
        } catch (Exception e) {
            MyLog.i("ChangeDataUtil", "createFileWithByte " + path + " failed: " + e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * 按位把一个字节读成整数(如数据格式版本 data[3])。signBit 为 0 时 8 位都是数值(0..255)；
     * 不为 0 时最高位是符号位(-128..127)。小于 128 的值两种读法相同，所以 (data[3], data[4])
     * 与 (data[3], 0) 读出的版本一样。
     */
    public static int getIntegerByBit(byte value, byte signBit) {
        if (signBit == 0) {
            // Masking with 0xFF drops the sign extension, so byte 0xC8 reads as 200.
            return value & 0xFF;
        }
        // Widening to int keeps the sign, so the same byte 0xC8 reads as -56.
        return value;
    }

    /** 每秒连发次数 4..10 -> 存储形式：两次连发的间隔(毫秒) */
    public static int getFireTurboByteSpeed(int speed) {
        // 4 per second gives 1000/4 = 250 ms, 6 gives 166.67, which rounds to 167, and 10 gives
        // 100. A speed of 0 gives Infinity, and Math.round turns that into Integer.MAX_VALUE.
        return Math.round(1000f / speed);
    }

    /** 存储形式(间隔毫秒) -> 每秒连发次数 4..10，getFireTurboByteSpeed 的逆运算 */
    public static int getFireSpeedByteTurbo(int turbo) {
        // The same formula in reverse: 167 gives 5.99, which rounds back to 6, and 250 gives 4.
        // For every speed from 4 to 10 the round trip returns the original value.
        return Math.round(1000f / turbo);
    }
}
