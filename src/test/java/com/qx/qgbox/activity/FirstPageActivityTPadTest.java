/*
 * Drives the first page under Robolectric through a whole pad connection. With Bluetooth connect
 * permission granted and two devices bonded, setting up the page must take the StandInPad address
 * and start bluetoothdevmanager. Once that service is created and started, the page must show the
 * connected text for project 7007. A second page built while the service still runs must show the
 * same state. After MMKV is given a project name and its address, a fresh page must take those
 * instead.
 */
package com.qx.qgbox.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.widget.TextView;

import com.qx.qgbox.pad.StandInPad;
import com.qx.qgbox.service.bluetoothdevmanager;
import com.talralix.bykomsa.R;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

/** The first page picks the pad (remembered, else bonded), starts the pad service and shows the connection state. */
@RunWith(RobolectricTestRunner.class)
public class FirstPageActivityTPadTest {
    @Test
    public void connectsTheRememberedPadElseTheBondedOne() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Two candidates are bonded, 01 here and 02 through the pad; the page is expected to
        // choose 02.
        shadowOf(adapter).setBondedDevices(Collections.singleton(adapter.getRemoteDevice("00:00:00:00:00:01")));
        new StandInPad("00:00:00:00:00:02").bond();

        FirstPageActivityT page = Robolectric.buildActivity(FirstPageActivityT.class).setup().get();
        assertEquals("00:00:00:00:00:02", FirstPageActivityT.macAddress);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(bluetoothdevmanager.class.getName(), started.getComponent().getClassName());
        ServiceController<bluetoothdevmanager> service =
                Robolectric.buildService(bluetoothdevmanager.class, started).create().startCommand(0, 1);
        // Runs what the service posted to the main looper, so the state text is updated before it
        // is read.
        ShadowLooper.idleMainLooper();
        String connected = app.getString(R.string.first_page_connected, "7007");
        assertEquals(connected, ((TextView) page.findViewById(R.id.tv_state)).getText().toString());
        // a page created later over the running service (the app left with back, then opened again)
        page = Robolectric.buildActivity(FirstPageActivityT.class).setup().get();
        assertEquals(connected, ((TextView) page.findViewById(R.id.tv_state)).getText().toString());
        service.destroy();

        // The store and keys the firmware screen also writes: ProjectName holds a key whose value
        // is the address to reconnect.
        MMKV kv = MMKV.mmkvWithID("MyID", MMKV.MULTI_PROCESS_MODE);
        kv.encode("ProjectName", "7010");
        kv.encode("7010", "00:00:00:00:00:03");
        Robolectric.buildActivity(FirstPageActivityT.class).setup();
        assertEquals("00:00:00:00:00:03", FirstPageActivityT.macAddress);
        assertEquals("7010", FirstPageActivityT.projectName);
    }
}
