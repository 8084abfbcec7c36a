/*
 * Exercises the firmware update screen end to end from the first page, using EditorTestBase's app,
 * firstPage, pad, idle and waitFor. Each test clicks the first page's firmware button, builds the
 * UpdateTestFirmwareActivity that was started, and waits for a toast or for the up-to-date view.
 * bluetoothdevmanager.devicemode and FirstPageActivityT.projectName and macAddress are static
 * state the screen reads, so tests set them before opening and put back the ones they change.
 * Results are checked against the zips under stubs/server/data/firmware, the downloaded dfu.zip,
 * the toasts, MMKV entries, and the dialogs and services started for DFU.
 */
package com.qx.qgbox.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.qx.qgbox.gamepad.EditorTestBase;
import com.qx.qgbox.service.DfuService;
import com.qx.qgbox.service.bluetoothdevmanager;
import com.talralix.bykomsa.R;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.zip.ZipInputStream;

import no.nordicsemi.android.dfu.DfuBaseService;

/** The firmware screen, opened from the first page with the stand-in pad (device mode 2 unless set) and server. */
@RunWith(RobolectricTestRunner.class)
public class UpdateFirmwareJobsTest extends EditorTestBase {
    /**
     * The folder the server's zips come from; expected dfu.zip bytes are read from here.
     */
    private static final File FIRMWARE = new File("stubs/server/data/firmware");

    /** A phone with Bluetooth LE, switched on. */
    @Before
    public void bluetoothOn() {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    /** Clicks the first page's firmware button and opens the screen it asks for. */
    private UpdateTestFirmwareActivity openFirmware() {
        firstPage.findViewById(R.id.btn_update_firmware).performClick();
        // The click may start the activity later, so poll until a started activity is recorded
        // before taking it.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(UpdateTestFirmwareActivity.class.getName(), next.getComponent().getClassName());
        return show(next);
    }

    /** Starts the screen and waits for its download's tip, or for "up to date". */
    private UpdateTestFirmwareActivity show(Intent intent) {
        // Cleared so that a toast left by an earlier screen cannot end the wait below.
        ShadowToast.reset();
        UpdateTestFirmwareActivity screen = Robolectric.buildActivity(UpdateTestFirmwareActivity.class, intent).setup().get();
        idle(600);
        // Either outcome ends the wait: a toast from the download, or tv_new shown when the server
        // has nothing for this project.
        waitFor(() -> tip() != null || screen.findViewById(R.id.tv_new).isShown());
        return screen;
    }

    private File dfuZip() {
        // Where the screen saves the downloaded firmware; the update click needs it, and the DFU
        // intent carries its path.
        return new File(app.getExternalFilesDir(null), "dfu.zip");
    }

    /** The DFU package inside a device-mode-0 zip of the seed. */
    private static byte[] inner(String zip) throws Exception {
        // Mode 0 is compared with the first entry of the seed zip, while mode 2 is compared with
        // the whole zip.
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(new File(FIRMWARE, zip).toPath()))) {
            // Only the first entry is read, and its name is not checked.
            in.getNextEntry();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        }
    }

    /** Whether the list shows the row at this position checked. */
    private static boolean checked(ListView list, int position) {
        // getChildAt counts laid-out rows, so the position must be on screen; with two rows, both
        // are.
        return ((RadioButton) list.getChildAt(position).findViewById(R.id.rb_fw_checked)).isChecked();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private String tip() {
        return ShadowToast.getTextOfLatestToast();
    }

    private void download(Runnable action) {
        // Reset so that only a toast raised by the action can end the wait.
        ShadowToast.reset();
        action.run();
        waitFor(() -> tip() != null);
        // Every download must end with the update_fw_tip2 toast.
        assertEquals(app.getString(R.string.update_fw_tip2), tip());
    }

    @Test
    public void theListShowsWithTheNewestCheckedAndItsZipDownloaded() throws Exception {
        // Default mode 2 shows one gamepad block for version 2.01 and saves the whole
        // 7007-m1-2.01.zip as dfu.zip.
        UpdateTestFirmwareActivity screen = openFirmware();
        assertEquals(app.getString(R.string.update_fw_tip2), tip());
        assertTrue(screen.findViewById(R.id.ll_gp).isShown());
        assertEquals(app.getString(R.string.update_fw_tip3) + ":2.01", text(screen.findViewById(R.id.tv_version_tip)));
        assertEquals(app.getString(R.string.update_fw_tip4) + ":\nFirst release", text(screen.findViewById(R.id.tv_content)));
        assertArrayEquals(Files.readAllBytes(new File(FIRMWARE, "7007-m1-2.01.zip").toPath()),
                Files.readAllBytes(dfuZip().toPath()));
        screen.finish();

        // Mode 0 shows a list of two versions instead; the second row, 1.02, is the newest, is
        // checked, and is downloaded.
        bluetoothdevmanager.devicemode = 0;
        screen = openFirmware();
        assertEquals(app.getString(R.string.update_fw_tip2), tip());
        ListView list = screen.findViewById(R.id.fw_list);
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(!checked(list, 0) && checked(list, 1));
        assertTrue(list.isShown());
        assertFalse(screen.findViewById(R.id.ll_gp).isShown());
        assertArrayEquals(inner("7007-1.02.zip"), Files.readAllBytes(dfuZip().toPath()));
        screen.finish();

        // a pad the server has no firmware for: "up to date", in both modes
        String projectName = FirstPageActivityT.projectName;
        FirstPageActivityT.projectName = "9999";
        // Both mode branches must end in the up-to-date view with the update button hidden.
        for (int mode : new int[]{0, 2}) {
            bluetoothdevmanager.devicemode = mode;
            screen = openFirmware();
            assertTrue(screen.findViewById(R.id.tv_new).isShown());
            assertFalse(screen.findViewById(R.id.tv_update_fw).isShown());
            screen.finish();
        }
        FirstPageActivityT.projectName = projectName;
    }

    @Test
    public void pickingAnotherVersionDownloadsIt() throws Exception {
        bluetoothdevmanager.devicemode = 0;
        UpdateTestFirmwareActivity screen = openFirmware();
        ListView list = screen.findViewById(R.id.fw_list);
        // Clicking row 0 picks 1.01; the helper requires the download toast, and the file then
        // holds 1.01's inner package.
        download(() -> list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0));
        assertTrue(checked(list, 0) && !checked(list, 1));
        assertEquals("1.01", text(list.getChildAt(0).findViewById(R.id.tv_fw_version)));
        assertArrayEquals(inner("7007-1.01.zip"), Files.readAllBytes(dfuZip().toPath()));
    }

    @Test
    public void ignoreVersionTogglesIsRememberedAndRelabels() {
        bluetoothdevmanager.devicemode = 0;
        // Kept so it can be compared with what MMKV stores and with what the first page reconnects
        // to at the end.
        String mac = FirstPageActivityT.macAddress;
        UpdateTestFirmwareActivity screen = openFirmware();
        View ignore = screen.findViewById(R.id.btn_ignore_version);
        assertEquals(app.getString(R.string.fw_list_ignore_version_open), text(ignore));
        // The first click stores the checked version, 1.02, as ignore_version, together with the
        // project name and its address.
        ignore.performClick();
        assertEquals(app.getString(R.string.fw_list_ignore_version), text(ignore));
        MMKV kv = MMKV.mmkvWithID("MyID", MMKV.MULTI_PROCESS_MODE);
        assertEquals("1.02", kv.decodeString("ignore_version"));
        assertEquals("7007", kv.decodeString("ProjectName"));
        assertEquals(mac, kv.decodeString("7007"));
        screen.finish();

        screen = openFirmware();
        ignore = screen.findViewById(R.id.btn_ignore_version);
        assertEquals(app.getString(R.string.fw_list_ignore_version), text(ignore));
        // On the reopened screen a second click writes 1.01 instead of clearing the key, and the
        // label returns to the open text.
        ignore.performClick();
        assertEquals(app.getString(R.string.fw_list_ignore_version_open), text(ignore));
        assertEquals("1.01", kv.decodeString("ignore_version"));

        // the first page reconnects to the pad remembered there, bonded or not
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.emptySet());
        // Cleared so that the assertion sees a value set by the new page.
        FirstPageActivityT.macAddress = "";
        Robolectric.buildActivity(FirstPageActivityT.class).setup();
        assertEquals(mac, FirstPageActivityT.macAddress);
    }

    @Test
    public void updateChecksThenSendsThePadIntoDfuAndStartsTheDfuService() throws Exception {
        UpdateTestFirmwareActivity screen = openFirmware();
        View update = screen.findViewById(R.id.tv_update_fw);
        String mac = FirstPageActivityT.macAddress;
        // An empty address must stop the update with tip7 before any other check runs.
        FirstPageActivityT.macAddress = "";
        update.performClick();
        assertEquals(app.getString(R.string.update_fw_tip7), tip());
        FirstPageActivityT.macAddress = mac;

        // Static connection state the screen reads; it is set back to connected so the later
        // checks get further.
        bluetoothdevmanager.mConnectionState = BluetoothProfile.STATE_DISCONNECTED;
        update.performClick();
        assertEquals(app.getString(R.string.update_fw_tip8), tip());
        bluetoothdevmanager.mConnectionState = BluetoothProfile.STATE_CONNECTED;

        byte[] zip = Files.readAllBytes(dfuZip().toPath());
        // Removed to reach the missing-file check; the same bytes are written back afterwards.
        dfuZip().delete();
        update.performClick();
        assertEquals(app.getString(R.string.update_fw_tip5), tip());
        Files.write(dfuZip().toPath(), zip);

        // With every check passing, a confirmation dialog opens; its negative button must close it
        // without putting the pad into DFU.
        update.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_dialog1_negative).performClick();
        assertFalse(confirm.isShowing());
        update.performClick();
        confirm = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.update_firmware_now), text(confirm.findViewById(R.id.tv_dialog1_message)));
        assertFalse(pad.isInDfuMode());
        // Confirming puts the pad into DFU mode and then starts DfuService with dfu.zip's path and
        // the pad's address.
        confirm.findViewById(R.id.btn_dialog1_positive).performClick();
        idle(400);
        assertTrue(pad.isInDfuMode());
        Intent dfu = shadowOf(app).getNextStartedService();
        assertEquals(DfuService.class.getName(), dfu.getComponent().getClassName());
        assertEquals(dfuZip().getPath(), dfu.getStringExtra(DfuBaseService.EXTRA_FILE_PATH));
        assertEquals(mac, dfu.getStringExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS));
    }

    /** What the DFU service broadcasts (DfuServiceListenerHelper turns it into listener calls). */
    private void broadcast(String action, int data) {
        // Carries the current pad's address and an error type, as the DFU service's own broadcasts
        // do.
        Intent intent = new Intent(action).putExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS, FirstPageActivityT.macAddress)
                .putExtra(DfuBaseService.EXTRA_DATA, data)
                .putExtra(DfuBaseService.EXTRA_ERROR_TYPE, DfuBaseService.ERROR_TYPE_OTHER);
        LocalBroadcastManager.getInstance(app).sendBroadcast(intent);
        idle(100);
    }

    /** Checks the latest dialog's title and message (null: any) and presses its confirm button. */
    private void confirm(int title, String message) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // A title of 0 means an empty title text.
        assertEquals(title == 0 ? "" : app.getString(title), text(dialog.findViewById(R.id.tv_dialog1_title)));
        // Result dialogs offer only the confirm button; the negative one is gone.
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_dialog1_negative).getVisibility());
        String shown = text(dialog.findViewById(R.id.tv_dialog1_message));
        // A null message only requires some text, for errors whose wording comes from the library.
        assertTrue(message == null ? !shown.isEmpty() : message.equals(shown));
        dialog.findViewById(R.id.btn_dialog1_positive).performClick();
        idle(100);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void dfuProgressCompletionAndErrorsShowTheirDialogs() {
        UpdateTestFirmwareActivity screen = openFirmware();
        // The first progress broadcast opens the progress dialog, which shows the percentage.
        broadcast(DfuBaseService.BROADCAST_PROGRESS, 42);
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        assertEquals("42%", text(progress.findViewById(R.id.tv_dialog2_progress)));

        broadcast(DfuBaseService.BROADCAST_ERROR, DfuBaseService.ERROR_FILE_NOT_FOUND);
        confirm(R.string.upgrade_fail, null);// the library's text for the error
        // PROGRESS_ABORTED arrives as a progress value but must show the failure dialog with
        // onDfuAborted.
        broadcast(DfuBaseService.BROADCAST_PROGRESS, DfuBaseService.PROGRESS_ABORTED);
        confirm(R.string.upgrade_fail, "onDfuAborted");

        broadcast(DfuBaseService.BROADCAST_PROGRESS, 80);
        // Completion closes the progress dialog and shows the success message with no title.
        broadcast(DfuBaseService.BROADCAST_PROGRESS, DfuBaseService.PROGRESS_COMPLETED);
        assertFalse(progress.isShowing());
        confirm(0, app.getString(R.string.upgrade_success));
        // message 22: the first page connects the pad again
        assertEquals(bluetoothdevmanager.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // Confirming success also finishes the firmware screen.
        assertTrue(screen.isFinishing());
    }
}
