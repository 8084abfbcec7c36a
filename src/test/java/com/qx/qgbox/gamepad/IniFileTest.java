/*
 * Checks that IniFile round-trips values through a file. A missing file reads as empty, and
 * setting the same section and key twice keeps only the later value. A new IniFile over the saved
 * file returns the saved values, and unknown keys or sections give null.
 */
package com.qx.qgbox.gamepad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;

public class IniFileTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void savedValuesReadBackAndMissingFileIsEmpty() {
        File file = new File(tmp.getRoot(), "qx.ini");
        IniFile missing = new IniFile(file);
        assertNull(missing.get("setup", "56"));

        IniFile ini = new IniFile(file);
        ini.set("setup", "22", "12 JOYSTICK1 300 700 280 0 70");
        ini.set("setup", "0", "-1 -1 -1 -1 0 0 0");
        // Overwrites key 22, so only this later value may survive the save.
        ini.set("setup", "22", "11 JOYSTICK1 300 700 2 0 0");
        ini.save();

        IniFile back = new IniFile(file);
        assertEquals("11 JOYSTICK1 300 700 2 0 0", back.get("setup", "22"));
        assertEquals("-1 -1 -1 -1 0 0 0", back.get("setup", "0"));
        assertNull(back.get("setup", "1"));
        assertNull(back.get("other", "22"));
    }
}
