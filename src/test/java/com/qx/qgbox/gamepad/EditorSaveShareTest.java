/*
 * Drives the key-map editor through its own views the way a user would, then checks the pad's map
 * slots, the preset database, the private files and the server's property store against the keys
 * the test placed. Every test calls open before placeKeys, because both act on the editor that
 * open shows and on gpsetupdialog.mdatasaver, which that editor reads and writes. Static flags on
 * bluetoothdevmanager, the pad's acknowledgeWrites, mapMaxNum and defaultGames, and the toasts
 * recorded by ShadowToast are all shared state, and the steps that read them depend on it.
 * Asynchronous work is settled with idle for fixed times or with waitFor polling until a condition
 * holds.
 */
package com.qx.qgbox.gamepad;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.qx.qgbox.activity.MyApplication;
import com.qx.qgbox.db.DBManagerTopp;
import com.qx.qgbox.entitys.ToppGamePreset;
import com.qx.qgbox.service.bluetoothdevmanager;
import com.qx.qgbox.utils.ChangeDataUtil;
import com.talralix.bykomsa.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Properties;

/** Saving, sharing and posting presets from the editor, and getting them back, through the stand-in pad and server. */
@RunWith(RobolectricTestRunner.class)
public class EditorSaveShareTest extends EditorTestBase {

    /**
     * The timings follow the editor's cycle of one send and one re-send 4 s later: idle runs the
     * clock past each stage.
     */
    @Test
    public void saveToThePadFailsRetriesAndReadsBack() {
        open(R.id.btn_edit_pad_map);
        placeKeys(100);

        // no acknowledgement at all: sent, re-sent once after 4 s, then "save failed"; the editor stays
        pad.acknowledgeWrites = false;
        saveDialogSure();
        // Seven seconds carries the clock past the re-send at 4 s and past the wait that follows
        // it, so the failure toast has been shown.
        idle(7000);
        assertTrue(ShadowToast.showedToast(app.getString(R.string.gp_setup_dialog_tip7)));
        assertTrue(editor().isShowing());

        // the first write goes unacknowledged, the re-send is acknowledged: saved, the editor closes
        saveDialogSure();
        idle(1000);
        // Acknowledgement starts only after 1 s, when the first write is already lost, so only the
        // re-send at the 4 s mark can succeed within the next 4000 ms.
        pad.acknowledgeWrites = true;
        idle(4000);
        assertTrue(ShadowToast.showedToast(app.getString(R.string.gp_setup_dialog_tip6)));
        // A null editor means it closed after the acknowledged save.
        assertNull(editor());

        // the pad gives the same keys back
        open(R.id.btn_edit_pad_map);
        // Opening again reads the map from the pad, so matching keys show that the saved bytes
        // went there and came back intact.
        assertKeys(100);
    }

    @Test
    public void saveUnderANameThenOpenItFromTheList() {
        // Later counts are taken relative to this baseline, so rows left by earlier tests in the
        // same JVM do not break them.
        int rowsBefore = new DBManagerTopp(app).queryAll(1).size();// (the helper is one per JVM)
        installGame("com.example.racer", "Racer");
        open(R.id.btn_edit_pad_map);
        placeKeys(120);
        tap(editor().findViewById(R.id.tp_iv_menu), menuZone(1), 10);// save under a name
        View window = popup().getContentView();
        window.findViewById(R.id.setting_icon).performClick();// the icon: an installed app's
        // popup() is read again because the icon click opens a newer popup holding the app grid,
        // while window still refers to the name dialog used below.
        GridView apps = popup().getContentView().findViewById(R.id.gv_install_app_icon);
        apps.performItemClick(null, 0, 0);
        idle(100);
        ((EditText) window.findViewById(R.id.et_settings_name)).setText("My Racer");
        window.findViewById(R.id.dialog_btn_sure).performClick();
        idle(1000);
        assertNull(editor());// the pad acknowledged
        // The preset goes to the app's private gpFiles directory as the name plus ".txt", and its
        // bytes must equal what the pad holds in slot 0.
        File file = new File(app.getDir("gpFiles", 0), "My Racer.txt");
        assertArrayEquals(ChangeDataUtil.getBytes(file.getPath()), pad.getMap(0));
        ArrayList<ToppGamePreset> rows = new DBManagerTopp(app).queryAll(1);
        assertEquals(rowsBefore + 1, rows.size());
        ToppGamePreset row = rows.stream().filter(r -> r.getAppName().equals("My Racer")).findFirst().get();
        assertEquals(file.getPath(), row.getPresetPath());
        // A non-empty icon file shows that the chosen app's icon was written to disk.
        assertTrue(new File(row.getIconPath()).length() > 0);

        // the first page lists it; picking it opens the editor on it, from its file
        pad.getMap(0)[30] ^= 1;// the pad's copy differs now: the keys must come from the file
        // Calling onResume by hand makes the first page reload its preset list from the database.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(firstPage);
        ListView list = firstPage.findViewById(R.id.lv_presets);
        assertEquals(rowsBefore + 1, list.getAdapter().getCount());
        // This relies on the list showing rows in the same order as queryAll(1).
        list.performItemClick(null, rows.indexOf(row), 0);
        openStarted();
        assertTrue(bluetoothdevmanager.isFormPresetList);
        // Keys at 120 despite the flipped byte show that the editor loaded the file and not the
        // pad's map.
        assertKeys(120);

        // saved again under the same name: the row is updated
        tap(editor().findViewById(R.id.tp_iv_menu), menuZone(2), 10);// edit
        // This moves key A straight in the editor's data, so the second save writes different
        // bytes under the same name.
        gpsetupdialog.mdatasaver[0].x = 140;
        saveAs("My Racer");
        // The count is unchanged because a save under an existing name updates that row instead of
        // adding one.
        assertEquals(rowsBefore + 1, new DBManagerTopp(app).queryAll(1).size());
        assertArrayEquals(ChangeDataUtil.getBytes(file.getPath()), pad.getMap(0));

        // one saved with no icon picked: opened from the list, it saves again
        open(R.id.btn_edit_pad_map);
        saveAs("No Icon");
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(firstPage);
        // The newest row, "No Icon", is expected to be last in the list.
        list.performItemClick(null, list.getAdapter().getCount() - 1, 0);
        openStarted();
        assertEquals("No Icon", MyApplication.getmToppGamePreset().getAppName());
        tap(editor().findViewById(R.id.tp_iv_menu), menuZone(2), 10);// edit
        saveAs("No Icon");
        assertNull(editor());
        // There are two new rows in all, "My Racer" and "No Icon"; the second save of "No Icon"
        // updated its row.
        assertEquals(rowsBefore + 2, new DBManagerTopp(app).queryAll(1).size());
    }

    /**
     * Saves under a name with no icon picked; the 1000 ms idle gives the pad time to acknowledge
     * so the editor can close.
     */
    private void saveAs(String name) {
        tap(editor().findViewById(R.id.tp_iv_menu), menuZone(1), 10);
        View window = popup().getContentView();
        ((EditText) window.findViewById(R.id.et_settings_name)).setText(name);
        window.findViewById(R.id.dialog_btn_sure).performClick();
        idle(1000);
    }

    @Test
    public void shareUnderACodeAndGetItBack() throws Exception {
        open(R.id.btn_edit_pad_map);
        placeKeys(160);
        openSaveDialog();
        // tv_share puts the dialog in share mode, and et_pwd_code then holds the code the preset
        // is kept under.
        saveDialog().findViewById(R.id.tv_share).performClick();
        ((EditText) saveDialog().findViewById(R.id.et_pwd_code)).setText("race42");
        saveDialog().findViewById(R.id.dialog_btn_sure).performClick();
        waitFor(() -> ShadowToast.showedToast(app.getString(R.string.new_setup_dialog_tip16)));
        // The server keys a share by its code: .url holds the address of the .ini file and .eurl
        // that of the .txt file.
        assertTrue(stored("share/race42.url").endsWith("/race42.ini"));
        assertTrue(stored("share/race42.eurl").endsWith("/race42.txt"));

        // a wrong code, then the right one: its keys are shown and offered for saving
        gpsetupdialog.mdatasaver[0].x = 10;
        getShared("nosuch");
        waitFor(() -> ShadowToast.showedToast(app.getString(R.string.new_setup_dialog_tip24)));
        getShared("race42");
        waitFor(() -> ShadowToast.showedToast(app.getString(R.string.new_setup_dialog_tip23)));
        assertKeys(160);
        // Accepting the offer writes the shared keys to the pad and closes the editor; reopening
        // then reads them back from the pad.
        popup().getContentView().findViewById(R.id.tv_sure).performClick();// save now
        idle(1000);
        assertNull(editor());
        open(R.id.btn_edit_pad_map);
        assertKeys(160);
    }

    @Test
    public void postOfficialPresetsThenSyncThemFromTheCloud() throws Exception {
        open(R.id.btn_edit_pad_map);
        placeKeys(180);
        postOfficial(0);// up, for every model the server lists
        placeKeys(220);
        postOfficial(2);// down
        // The key is official/platform/deviceType/model/location/resolution, the same shape as the
        // form fields posted in presetsKeptAsAnIniFileAlone.
        String down = "official/1/1/7007/down/470x320";
        assertTrue(stored(down + ".url").endsWith("/down.ini"));
        assertTrue(stored(down + ".eurl").endsWith("/downTxt.txt"));
        assertEquals("101", stored(down + ".gameId"));
        // With all devices checked, another listed model ("Phone B2") also gets the earlier up
        // preset.
        assertTrue(stored("official/1/1/Phone B2/up/470x320.eurl").endsWith("/upTxt.txt"));

        // cloud sync: the pad's slot 0 (up) gets the up preset and slot 2 (down) the down one; the first write
        // of each goes unacknowledged and is sent again
        pad.acknowledgeWrites = false;
        menuItem(2);
        popup().getContentView().findViewById(R.id.tv_sure).performClick();
        // Acknowledgement is switched on only once slot 0 has received bytes, so the first write
        // of each slot goes unanswered and is sent again.
        waitFor(() -> pad.getMap(0) != null);
        pad.acknowledgeWrites = true;
        // The success toast appends the synced slots, joined by "、", to the message text.
        waitFor(() -> pad.getMap(2) != null && ShadowToast.showedToast(app.getString(R.string.new_setup_dialog_tip40)
                + "home+up、home+down"));
        assertArrayEquals(serverFile(stored("official/1/1/7007/up/470x320.eurl")), pad.getMap(0));
        assertArrayEquals(serverFile(stored(down + ".eurl")), pad.getMap(2));
        // Slot 1 (right) has no official preset, so the sync never writes it.
        assertNull(pad.getMap(1));
        // After the sync the editor reloads slot 0; the 1500 ms idle lets that read finish before
        // the assertions.
        idle(1500);
        assertEquals(0, pad.getCurrentMap());
        assertKeys(180);// the editor shows slot 0 again
    }

    @Test
    public void postAGamePresetThenPreviewItAndSyncTheDefaultGame() throws Exception {
        open(R.id.btn_edit_pad_map);
        placeKeys(260);
        openSaveDialog();
        android.app.Dialog d = saveDialog();
        d.findViewById(R.id.tv_post_game_preset).performClick();
        d.findViewById(R.id.tv_game_name).performClick();
        ListView games = popup().getContentView().findViewById(R.id.tip_lv);
        // The game list is filled from the server asynchronously, so items are picked only after
        // it has some.
        waitFor(() -> games.getAdapter().getCount() > 0);
        games.performItemClick(null, 0, 0);// 101 Battle Royale
        waitFor(() -> {// the server's resolutions near this phone's (470), once they have come
            // The resolution popup is opened again on every poll, because its first item is
            // 480x320 only after the server's list has arrived.
            d.findViewById(R.id.tv_phone_info_pg).performClick();
            return "480x320".equals(((ListView) popup().getContentView().findViewById(R.id.tip_lv)).getAdapter().getItem(0));
        });
        ((ListView) popup().getContentView().findViewById(R.id.tip_lv)).performItemClick(null, 0, 0);
        d.findViewById(R.id.dialog_btn_sure).performClick();
        waitFor(() -> ShadowToast.showedToast(app.getString(R.string.new_setup_dialog_tip47)));
        // Game presets are keyed as game/platform/deviceType/gameId/resolution.
        String game = "game/1/1/101/480x320";
        assertTrue(stored(game + ".url").endsWith("/temp.ini"));
        assertTrue(stored(game + ".eurl").endsWith("/txtTemp.txt"));
        tap(editor().findViewById(R.id.tp_iv_menu), menuZone(3), 10);// close
        assertNull(editor());

        // the first page lists the official game presets; picking one previews it in the editor
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(firstPage);
        ListView list = firstPage.findViewById(R.id.lv_official_presets);
        // The adapter is set asynchronously; one posted game preset means exactly one row.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals("Battle Royale", list.getAdapter().getItem(0));
        list.performItemClick(null, 0, 0);
        openStarted();
        assertTrue(bluetoothdevmanager.isPreviewAndEdit);
        // The previewed keys come from the server asynchronously, so the test waits until key A
        // reaches 260.
        waitFor(() -> gpsetupdialog.mdatasaver[0].x == 260);
        assertKeys(260);
        // The editor's title shows the game's name while it previews.
        assertEquals("Battle Royale", ((TextView) editor().findViewById(R.id.textview1)).getText().toString());

        // a pad with one map slot: cloud sync finds no official preset for it
        pad.mapMaxNum = 1;
        // Sending CMD_GET_PROPERTIES makes the app read the changed pad properties again before
        // the next sync.
        bluetoothdevmanager.sendCmd(new byte[]{bluetoothdevmanager.CMD_GET_PROPERTIES});
        menuItem(2);
        popup().getContentView().findViewById(R.id.tv_sure).performClick();
        waitFor(() -> ShadowToast.showedToast(app.getString(R.string.new_setup_dialog_tip38)));
        assertFalse(popup().isShowing());// the syncing popup

        // the same pad with a default game: its official preset goes to the pad (first write unacknowledged)
        pad.defaultGames = new int[]{101};
        bluetoothdevmanager.sendCmd(new byte[]{bluetoothdevmanager.CMD_GET_PROPERTIES});
        pad.acknowledgeWrites = false;
        menuItem(2);
        popup().getContentView().findViewById(R.id.tv_sure).performClick();
        waitFor(() -> pad.getMap(0) != null);
        pad.acknowledgeWrites = true;
        // The toast for a default-game sync appends the slot name ("Home + up") to the message.
        waitFor(() -> ShadowToast.showedToast(app.getString(R.string.first_page_tip27) + "Home + up"));
        assertArrayEquals(serverFile(stored(game + ".eurl")), pad.getMap(0));

        // three default games: up, right and down get theirs in turn, then the syncing popup closes
        pad.defaultGames = new int[]{101, 101, 101};
        bluetoothdevmanager.sendCmd(new byte[]{bluetoothdevmanager.CMD_GET_PROPERTIES});
        menuItem(2);
        popup().getContentView().findViewById(R.id.tv_sure).performClick();
        // The syncing popup is captured now, since popups opened later would replace it as the
        // latest one.
        PopupWindow syncing = popup();
        waitFor(() -> ShadowToast.showedToast(app.getString(R.string.first_page_tip27) + "Home + down"));
        idle(1500);
        assertArrayEquals(serverFile(stored(game + ".eurl")), pad.getMap(1));
        assertArrayEquals(serverFile(stored(game + ".eurl")), pad.getMap(2));
        // Only three default games exist, so slot 3 (left) is never written.
        assertNull(pad.getMap(3));
        assertFalse(syncing.isShowing());
    }

    /**
     * Presets the server keeps as an .ini file alone, with no .txt address in its reply: shared, official (cloud
     * sync) and game (preview) presets come from that file; one whose key 56 has no second field is refused.
     */
    @Test
    public void presetsKeptAsAnIniFileAlone() throws Exception {
        open(R.id.btn_edit_pad_map);
        placeKeys(100);
        // Key 56 given as seven fields is accepted; the later posts that give "5", a single field,
        // are refused.
        postIni("SharePreset", "shareCode=plain", 300, "-1 -1 -1 -1 0 0 0");
        getShared("plain");
        waitFor(() -> ShadowToast.showedToast(app.getString(R.string.new_setup_dialog_tip23)));
        assertEquals(300, gpsetupdialog.mdatasaver[0].x);
        // tv_on declines to save, so the pad is untouched before the next fetch.
        popup().getContentView().findViewById(R.id.tv_on).performClick();// not saved now
        // Resetting the toasts keeps the wait below from matching a toast shown earlier.
        ShadowToast.reset();
        postIni("SharePreset", "shareCode=short", 310, "5");
        getShared("short");
        waitFor(() -> ShadowToast.showedToast(app.getString(R.string.new_setup_dialog_tip24)));
        // A refused preset leaves the editor's keys as they were, with A still at 300.
        assertEquals(300, gpsetupdialog.mdatasaver[0].x);

        postIni("OfficialPreset", "platform=1&deviceType=1&model=7007&location=up&resolution=470x320", 320,
                "-1 -1 -1 -1 0 0 0");
        menuItem(2);// cloud sync
        popup().getContentView().findViewById(R.id.tv_sure).performClick();
        waitFor(() -> ShadowToast.showedToast(app.getString(R.string.new_setup_dialog_tip40) + "home+up"));
        idle(1500);
        // Key A at 320 is the value from the ini file, read back from the pad's slot 0 after the
        // sync.
        assertEquals(320, gpsetupdialog.mdatasaver[0].x);// the pad's slot 0, read back
        tap(editor().findViewById(R.id.tp_iv_menu), menuZone(3), 10);// close

        postIni("GamePreset", "platform=1&deviceType=1&gameId=101&resolution=480x320", 330, "5");
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(firstPage);
        ListView list = firstPage.findViewById(R.id.lv_official_presets);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        ShadowToast.reset();
        list.performItemClick(null, 0, 0);
        openStarted();
        waitFor(() -> ShadowToast.showedToast(app.getString(R.string.new_setup_dialog_tip24)));
        // The refused preview leaves key 0 at -1 and never loads the 330 from the file.
        assertEquals(-1, gpsetupdialog.mdatasaver[0].x);
    }

    // ---- the user's steps

    /** Keys as a user places them: A and a round stick JOYSTICK1 (left at x). */
    private void placeKeys(int x) {
        // Only keys 0 and 22 are set; key 22 gets property 12, and the other fields are passed as
        // the test defines them.
        DataSaver[] d = gpsetupdialog.mdatasaver;
        set(d[0], 0, "A", x, 200, 0, 0, 0);
        set(d[22], 12, "JOYSTICK1", x + 50, 250, 80, 0, 70);
    }

    private void assertKeys(int x) {
        DataSaver[] d = gpsetupdialog.mdatasaver;
        assertEquals("A", d[0].name);
        assertEquals(x, d[0].x);
        assertEquals(200, d[0].y);
        assertEquals("JOYSTICK1", d[22].name);
        assertEquals(12, d[22].property);
        assertEquals(x + 50, d[22].x);
        assertEquals(80, d[22].radius);
        // Key 1 is never set by placeKeys, so its name must still be "-1": no extra key came back.
        assertEquals("-1", d[1].name);
    }

    /**
     * Copies the seven given fields onto the key; it writes nothing else.
     */
    private static void set(DataSaver s, int property, String name, int x, int y, int radius, int block, int reverse) {
        s.property = property;
        s.name = name;
        s.x = x;
        s.y = y;
        s.radius = radius;
        s.block = block;
        s.reverse = reverse;
    }

    /**
     * The save/share/post dialog, from the old menu bar (imageView1, zone 3) in the maker's own mode (isEpstMode).
     * Nothing in the app shows that bar or sets that mode yet: the test does both.
     */
    private void openSaveDialog() {
        // The mode is set before the tap, so the tap on zone 3 opens the dialog in that mode.
        bluetoothdevmanager.isEpstMode = true;
        tapButtonMenu(3);
    }

    /** Chooses an item of the editor's menu (the spinner under the old menu bar's zone 1, shown here as above). */
    private void menuItem(int position) {
        // Zone 1 opens the spinner popup; the list position then picks the menu item.
        tapButtonMenu(1);
        ListView items = popup().getContentView().findViewById(R.id.spiner_listview);
        items.performItemClick(null, position, 0);
        idle(100);
    }

    /** Posts the editor's keys as the official preset for a location (0 up, 1 right, 2 down, 3 left), game 101, all models. */
    private void postOfficial(int location) {
        openSaveDialog();
        android.app.Dialog d = saveDialog();
        d.findViewById(R.id.tv_post_official).performClick();
        // The device grid is filled with the models the server lists; the wait is for all four.
        waitFor(() -> ((GridView) d.findViewById(R.id.gv_device)).getAdapter().getCount() == 4);
        ((CheckBox) d.findViewById(R.id.cb_all_device)).setChecked(true);
        d.findViewById(R.id.tv_preset_location).performClick();
        ((ListView) popup().getContentView().findViewById(R.id.tip_lv)).performItemClick(null, location, 0);
        d.findViewById(R.id.tv_preset_game_id).performClick();
        ListView games = popup().getContentView().findViewById(R.id.tip_lv);
        waitFor(() -> games.getAdapter().getCount() > 0);
        games.performItemClick(null, 0, 0);
        // Resetting the toasts means the wait below cannot be met by the tip33 toast from an
        // earlier post.
        ShadowToast.reset();
        d.findViewById(R.id.dialog_btn_sure).performClick();
        waitFor(() -> ShadowToast.showedToast(app.getString(R.string.new_setup_dialog_tip33)));
    }

    /** Puts an .ini preset (A at x, and key 56) on the server stand-in and posts it with this form and no .txt address. */
    private void postIni(String kind, String form, int x, String key56) throws Exception {
        // Each x gets its own directory under store/files, so several posted files never overwrite
        // one another.
        File dir = new File(tmp.getRoot(), "store/files/ini" + x);
        dir.mkdirs();
        IniFile ini = new IniFile(new File(dir, "p.ini"));
        // Key 0 in the setup section is "0 A x 200 0 0 0", which places A at x.
        ini.set("setup", "0", "0 A " + x + " 200 0 0 0");
        ini.set("setup", "56", key56);
        ini.save();
        // The request goes to the add endpoint named by kind; the form's url field carries the
        // percent-encoded address of the p.ini just written.
        HttpURLConnection post = (HttpURLConnection) new URL("http://gamepad-server.example/service/open/games/add" + kind)
                .openConnection();
        post.setDoOutput(true);
        post.getOutputStream().write((form + "&url=http%3A%2F%2Fgamepad-server.example%2Fservice%2Fopen%2Fupload%2Ffiles%2Fini"
                + x + "%2Fp.ini").getBytes(StandardCharsets.UTF_8));
        // A 200 reply shows that the server accepted and stored the post.
        assertEquals(200, post.getResponseCode());
    }

    /** A file uploaded to the server stand-in, by its address. */
    private byte[] serverFile(String url) {
        // Everything after "/upload/files/" (14 characters) is a path under store/files; for
        // example ".../upload/files/x/down.txt" maps to store/files/x/down.txt.
        return ChangeDataUtil.getBytes(new File(tmp.getRoot(), "store/files/"
                + url.substring(url.indexOf("/upload/files/") + 14)).getPath());
    }

    private void getShared(String code) {
        menuItem(3);// mapVersion 6 and up: scenes 0, 1, cloud sync, get a shared preset, ...
        View window = popup().getContentView();
        ((EditText) window.findViewById(R.id.et_pwd_code)).setText(code);
        window.findViewById(R.id.tv_sure).performClick();
    }

    /** What the server stand-in keeps under the key (presets.properties in its store). */
    private String stored(String key) throws Exception {
        // The file is read afresh on every call, so writes made since the last read are seen; a
        // missing key gives "", which makes the endsWith checks fail rather than throw.
        Properties p = new Properties();
        try (FileInputStream in = new FileInputStream(new File(tmp.getRoot(), "store/presets.properties"))) {
            p.load(in);
        }
        return p.getProperty(key, "");
    }

    /** Taps the middle of a zone (1..5) of the old menu bar, after its left field (a key picture's half + 15). */
    private void tapButtonMenu(int zone) {
        View menu = editor().findViewById(R.id.imageView1);
        menu.setVisibility(View.VISIBLE);
        idle(100);
        // The left field's width is half the width of the drawable chosen by isEditMode, plus 15.
        int left = BitmapFactory.decodeResource(app.getResources(),
                bluetoothdevmanager.isEditMode ? R.drawable.b : R.drawable.bsmall).getWidth() / 2 + 15;
        // The rest of the bar is split into five equal zones, and the tap hits the centre of one;
        // with a width of 1000 and a left field of 100, zone 3 gives 100 + 900 * 5 / 10 = 550.
        tap(menu, left + (menu.getWidth() - left) * (2 * zone - 1) / 10, menu.getHeight() / 2);
    }

    private android.app.Dialog saveDialog() {
        return org.robolectric.shadows.ShadowDialog.getLatestDialog();
    }

    private void saveDialogSure() {
        openSaveDialog();
        // tv_save switches the dialog to saving on the pad before it is confirmed.
        saveDialog().findViewById(R.id.tv_save).performClick();
        saveDialog().findViewById(R.id.dialog_btn_sure).performClick();
    }

    /** A touch on a menu at (x, y) in the view: DOWN on the view, UP through the editor (which follows the drag). */
    private void tap(View v, int x, int y) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        long t = SystemClock.uptimeMillis();
        // The DOWN is sent to the view and the UP to the editor 50 ms later, at the same screen
        // point.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + x, at[1] + y, 0));
        editor().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, at[0] + x, at[1] + y, 0));
        idle(100);
    }

    /** x in the touchpad menu (tp_iv_menu) of zone 0 add, 1 save, 2 edit, 3 close. */
    private int menuZone(int zone) {
        // The zone is picked by a fixed fraction of the width; with a width of 550, zone 2 gives
        // 550 * 31 / 55 = 310.
        return editor().findViewById(R.id.tp_iv_menu).getWidth() * new int[]{3, 15, 31, 47}[zone] / 55;
    }

    private PopupWindow popup() {
        return shadowOf(app).getLatestPopupWindow();
    }
}
