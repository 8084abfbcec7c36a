/*
 * Checks CommonUtils' key code tables and its string helpers: resolution ranges, firmware version
 * order, and exact-match lookups.
 */
package com.qx.qgbox.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.qx.qgbox.entitys.ComKey;
import com.qx.qgbox.entitys.ToppGamePreset;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

public class CommonUtilsTest {

    @Test
    public void comKeyCodesAndNames() {
        // both report codes of a key give the key's keyinfo index and name (slot 294 + _id)
        ComKey l1 = CommonUtils.checkComKey(0x9E);
        assertEquals(4, l1._id);
        assertEquals("L1", l1.name);
        assertEquals(4, CommonUtils.checkComKey(0x64)._id);
        // A code that matches no key gives a ComKey with _id -1 rather than null.
        assertEquals(-1, CommonUtils.checkComKey(0)._id);

        // the reverse gives a code that checkComKey maps back to the same key
        assertEquals("R2", CommonUtils.checkComKey(CommonUtils.getGPKeyCodeByName("R2")).name);
        // Names outside the key table, such as a joystick, give -1.
        assertEquals(-1, CommonUtils.getGPKeyCodeByName("JOYSTICK1"));
    }

    @Test
    public void isInterval() {
        assertTrue(CommonUtils.isInterval("2340", 2300, 2380));
        // Only the number before "x" is compared, and both bounds are inclusive: 2380 passes, 2381
        // does not.
        assertTrue(CommonUtils.isInterval("2380x1080", 2300, 2380));
        assertFalse(CommonUtils.isInterval("2381", 2300, 2380));
        // Text that is not a number gives false rather than an exception.
        assertFalse(CommonUtils.isInterval("abc", 0, 5000));
    }

    @Test
    public void checkFWVersion() {
        // Version parts are compared as numbers, so 10 beats 9. An extra part makes "2.0.3" newer
        // than "2.0".
        assertTrue(CommonUtils.checkFWVersion("1.10", "1.9"));
        assertFalse(CommonUtils.checkFWVersion("1.9", "1.10"));
        assertTrue(CommonUtils.checkFWVersion("2.0.3", "2.0"));
        // Equal versions give false: the result is true only when the first version is strictly
        // newer.
        assertFalse(CommonUtils.checkFWVersion("1.01", "1.01"));
    }

    @Test
    public void nameAndStringLookups() {
        ArrayList<ToppGamePreset> presets = new ArrayList<>();
        presets.add(new ToppGamePreset("/p/a.txt", "My Racer", "pkg", 1, null, null));
        assertTrue(CommonUtils.isBundingGameName(presets, "My Racer"));
        // Game names must match exactly; a prefix is not enough.
        assertFalse(CommonUtils.isBundingGameName(presets, "My Race"));

        ArrayList<String> list = new ArrayList<>(Arrays.asList("2340x1080", "2400x1080"));
        assertTrue(CommonUtils.isStringInList("2400x1080", list));
        assertFalse(CommonUtils.isStringInList("2400", list));
    }
}
