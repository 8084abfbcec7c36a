/*
 * Runs the bluetoothdevmanager service against a StandInPad at one MAC address. Setup puts a
 * recording handler in gpsetupdialog.myhandler, clears the two preset flags, points
 * FirstPageActivityT.macAddress at the pad and starts the service. Tests then call BlueCmdManager
 * or post to the service's handler. They idle the main looper so replies are delivered, and use
 * taken() to drain the message codes the editor handler received. The service fields, the handler
 * and the callback are all static, so teardown destroys the service and clears both hooks;
 * otherwise the next test would inherit them.
 */
package com.qx.qgbox.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.qx.qgbox.activity.FirstPageActivityT;
import com.qx.qgbox.activity.MyApplication;
import com.qx.qgbox.gamepad.gpsetupdialog;
import com.qx.qgbox.pad.StandInPad;
import com.qx.qgbox.utils.BlueCmdManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The service against the stand-in pad: properties, map read/write with acknowledgements, input reports. */
@RunWith(RobolectricTestRunner.class)
public class bluetoothdevmanagerTest {
    private static final String MAC = "00:11:22:33:44:55";
    /**
     * Holds the `what` of every message that reaches the editor handler, in arrival order. The
     * handler runs on the main looper, so codes show up here only after idle().
     */
    private final List<Integer> editor = new ArrayList<Integer>();
    private StandInPad pad;
    private ServiceController<bluetoothdevmanager> service;

    @Before
    public void connect() {
        gpsetupdialog.myhandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                editor.add(msg.what);
            }
        };
        gpsetupdialog.isSyncPresetNow = false;
        gpsetupdialog.isSaveOfficialGamePresetNow = false;
        // The pad and macAddress are set before the service is built, so the service's startup
        // already sees both.
        pad = new StandInPad(MAC);
        FirstPageActivityT.macAddress = MAC;
        service = Robolectric.buildService(bluetoothdevmanager.class).create().startCommand(0, 1);
        // Runs whatever the service queued on the main looper while starting, so each test begins
        // after that work is done.
        idle();
    }

    @After
    public void close() {
        service.destroy();
        gpsetupdialog.myhandler = null;
        bluetoothdevmanager.setCallbackgp(null);
    }

    @Test
    public void padPropertiesLandInStaticFields() {
        assertEquals(BluetoothProfile.STATE_CONNECTED, bluetoothdevmanager.mConnectionState);
        assertEquals(2, bluetoothdevmanager.devicemode);
        assertEquals(7, bluetoothdevmanager.mapVersion);
        assertEquals(38, bluetoothdevmanager.maxKey);
        assertEquals(4, bluetoothdevmanager.maxMacro);
        assertEquals(32, bluetoothdevmanager.maxMacroPoint);
        assertEquals(5, bluetoothdevmanager.maxJoystick);
        assertEquals(4, bluetoothdevmanager.mapMaxNum);
        assertEquals("7", bluetoothdevmanager.deviceVID);
        assertEquals("1", bluetoothdevmanager.devicePID);
        assertEquals("7007", FirstPageActivityT.projectName);
    }

    @Test
    public void mapWritesAreAcknowledgedByFlagAndMapRequestsAnswered() {
        // Reading a slot that was never written gives a 24-byte map whose byte [3] is 7, the same
        // value as mapVersion. The editor is told with 201804.
        BlueCmdManager.sendGetMapCmd((byte) 0, (byte) 0);
        idle();
        byte[] empty = MyApplication.getGpDatapro();
        assertEquals(24, empty.length);
        assertEquals(7, empty[3]);
        assertEquals(Arrays.asList(201804), taken());

        // Each byte is i cast to byte, so the values wrap (256 becomes 0). A packet reassembled
        // out of order would then fail the array comparison.
        byte[] map = new byte[600];// more than one packet
        for (int i = 0; i < map.length; i++) {
            map[i] = (byte) i;
        }
        // With both flags off, the write is acknowledged to the editor as 201801. Each flag alone
        // changes the code: isSyncPresetNow gives 201844 and isSaveOfficialGamePresetNow gives
        // 201904. Only one flag is on at a time, so their precedence is not tested.
        writeMap(map);
        assertEquals(Arrays.asList(201801), taken());
        gpsetupdialog.isSyncPresetNow = true;
        writeMap(map);
        assertEquals(Arrays.asList(201844), taken());
        gpsetupdialog.isSyncPresetNow = false;
        gpsetupdialog.isSaveOfficialGamePresetNow = true;
        writeMap(map);
        assertEquals(Arrays.asList(201904), taken());
        // With acknowledgeWrites off, the editor gets no code at all. The read below still returns
        // the map stored by the earlier writes.
        pad.acknowledgeWrites = false;
        writeMap(map);
        assertEquals(Arrays.asList(), taken());

        BlueCmdManager.sendGetMapCmd((byte) 0, (byte) 0);
        idle();
        assertArrayEquals(map, MyApplication.getGpDatapro());
        assertEquals(Arrays.asList(201804), taken());

        // After the current map is switched to 2, the pad reports slot 2 and the read gives the
        // empty 24-byte map again, so maps are kept per slot.
        BlueCmdManager.setDeviceCurrentMap((byte) 2);// another slot: still empty
        BlueCmdManager.sendGetMapCmd((byte) 0, (byte) 0);
        idle();
        assertEquals(2, pad.getCurrentMap());
        assertArrayEquals(empty, MyApplication.getGpDatapro());
    }

    @Test
    public void inputReportsAndTouchModeReachTheEditor() {
        final List<byte[]> reports = new ArrayList<byte[]>();
        bluetoothdevmanager.setCallbackgp(new bluetoothdevmanager.Callback4() {
            @Override
            public void onDataChange(byte[] data) {
                reports.add(data);
            }
        });
        // In work mode 1, holdKeys reaches the Callback4 set above without any looper idling,
        // which is why the size is checked straight away.
        BlueCmdManager.setDeviceWorkMode((byte) 1);
        pad.holdKeys(0xA6, 0x64);// A, L1
        assertEquals(1, reports.size());
        byte[] report = reports.get(0);
        // The key bytes come after byte [3] plus two bytes per joystick. With maxJoystick 5, start
        // is 3 + 2 * 5 = 13, so A is at [13] and L1 at [14].
        int start = 3 + 2 * bluetoothdevmanager.maxJoystick;
        assertEquals(0x80, report[3] & 0xff);
        assertEquals(0xA6, report[start] & 0xff);
        assertEquals(0x64, report[start + 1] & 0xff);

        // Touch mode changes reach the editor only through the looper: mode 1 arrives as 20009 and
        // mode 2 as 20010.
        pad.changeTouchMode(1);
        pad.changeTouchMode(2);
        idle();
        assertEquals(Arrays.asList(20009, 20010), taken());

        BlueCmdManager.changeDeviceToDfuMode();
        assertTrue(pad.isInDfuMode());
    }

    private void writeMap(byte[] map) {
        // Message 20013 carries the map as obj to the service's handler. The idle then runs the
        // write and any acknowledgement it triggers.
        bluetoothdevmanager.servicehandle.obtainMessage(20013, map).sendToTarget();
        idle();
    }

    /**
     * Returns a copy and clears the list, so each assertion sees only the codes received since the
     * previous call.
     */
    private List<Integer> taken() {
        List<Integer> list = new ArrayList<Integer>(editor);
        editor.clear();
        return list;
    }

    /**
     * Runs every main-looper task that is due now, including messages posted by the service and
     * the pad.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
