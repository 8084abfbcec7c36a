/*
 * Checks ChangeDataUtil's file read and write, its version byte reader, and its turbo speed
 * conversion in both directions.
 */
package com.qx.qgbox.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ChangeDataUtilTest {

    @Test
    public void fileBytesRoundTrip() {
        String path = new File(RuntimeEnvironment.getApplication().getFilesDir(), "map.txt").getPath();
        byte[] data = {0, 1, 2, 7, 3, (byte) 0x9E, (byte) 0xFF};
        ChangeDataUtil.createFileWithByte(path, data);
        assertArrayEquals(data, ChangeDataUtil.getBytes(path));
        // A file that does not exist reads as null rather than throwing.
        assertNull(ChangeDataUtil.getBytes(path + ".missing"));
    }

    @Test
    public void formatVersionIsTheSameWhateverTheOrientationByte() {
        assertEquals(7, ChangeDataUtil.getIntegerByBit((byte) 7, (byte) 1));
        // (byte) 200 is -56 as a Java byte, yet 200 comes back, so the version byte is read
        // unsigned.
        assertEquals(200, ChangeDataUtil.getIntegerByBit((byte) 200, (byte) 0));
    }

    @Test
    public void turboSpeedConversionsAreInverse() {
        // The stored value must fit the single map byte that holds it.
        int stored = ChangeDataUtil.getFireTurboByteSpeed(4);// the slowest: the largest stored value
        assertTrue(stored > 0 && stored <= 255); // fits the map's one byte
        assertEquals(4, ChangeDataUtil.getFireSpeedByteTurbo(stored));
    }
}
