/*
 * Drives the gamepad map editor as a user would, on top of EditorTestBase's pad, app, firstPage
 * and idle helpers. Each test builds scenes of gpsetupdialog.length DataSaver slots, encodes them
 * with AnalyseDataUtil, and loads them into the pad's map slots through bluetoothdevmanager's
 * handler. It then opens the editor and acts through touches on screen coordinates, pad key and
 * stick reports, and menu clicks. Results are read from the static gpsetupdialog.mdatasaver array
 * and from the markers in main_Layout, whose view ids are slot numbers. Static flags such as
 * deviceScenesMode, comKeyFirst and addsub outlive a test, so resetShared puts them back after
 * each one.
 */
package com.qx.qgbox.gamepad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.test.platform.app.InstrumentationRegistry;

import com.qx.qgbox.activity.MyApplication;
import com.qx.qgbox.db.DBManagerTopp;
import com.qx.qgbox.entitys.ToppGamePreset;
import com.qx.qgbox.service.bluetoothdevmanager;
import com.qx.qgbox.utils.AnalyseDataUtil;
import com.qx.qgbox.utils.BlueCmdManager;
import com.talralix.bykomsa.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Editing in the editor, run as a user does: the menus, the key picker, the pad's keys, dragging, the live preview. */
@RunWith(RobolectricTestRunner.class)
public class EditorEditingTest extends EditorTestBase {
    static final int A = 0xA6, X = 0xA2, L1 = 0x9E;// input-report codes

    @After
    public void resetShared() {
        bluetoothdevmanager.deviceScenesMode = 0;
        gpsetupdialog.comKeyFirst = "-1";
        gpsetupdialog.addsub = 0;
    }

    @Test
    public void addKeysFromThePicker() {
        DataSaver[] scene0 = emptyScene();
        put(scene0, 298, 7, "L1", 300, 200);// L1 is the combination main key
        // Loads the scenes into the pad's slot 0, which the editor reads when it opens.
        padHolds(0, encode(scene0, emptyScene()));
        open(R.id.btn_edit_pad_map);
        // New keys, whether from the picker or from the pad, land at the screen centre.
        int cx = app.getResources().getDisplayMetrics().widthPixels / 2;
        int cy = app.getResources().getDisplayMetrics().heightPixels / 2;

        tapMenu(0);// +
        PopupWindow picker = gpsetupdialog.mkadd;
        assertTrue(picker.isShowing());
        // The first picker image is A; as a plain key it goes to slot 0 with property -1.
        pickerKeys().get(0).performClick();// A
        idle(100);
        assertFalse(picker.isShowing());
        assertSlot(0, -1, "A", cx, cy);
        assertNotNull(marker(0));

        tapMenu(0);
        picker = gpsetupdialog.mkadd;
        // An image's id is set to -1 once its key is placed.
        assertEquals(-1, pickerKeys().get(0).getId());// A is placed: not offered again
        View combination = picker.getContentView().findViewById(R.id.btn_no);
        assertEquals(View.VISIBLE, combination.getVisibility());
        // btn_no is visible because a main key exists; it turns the next pick into a combination
        // with L1.
        combination.performClick();
        pickerKeys().get(1).performClick();// B with L1
        idle(100);
        // Combination B goes to slot 327 with property 8, and B's own slot 1 stays empty.
        assertSlot(327, 8, "B", cx, cy);
        assertNotNull(marker(327));
        assertEquals(-1, gpsetupdialog.mdatasaver[1].x);
    }

    @Test
    public void placeKeysByPressingThemOnThePad() {
        DataSaver[] scene0 = emptyScene();
        put(scene0, 298, 7, "L1", 300, 200);
        padHolds(0, encode(scene0, emptyScene()));
        open(R.id.btn_edit_pad_map);
        int cx = app.getResources().getDisplayMetrics().widthPixels / 2;
        int cy = app.getResources().getDisplayMetrics().heightPixels / 2;

        // A press followed by an empty report makes a single tap.
        pad.holdKeys(A);
        pad.holdKeys();
        idle(100);
        assertSlot(0, -1, "A", cx, cy);
        assertNotNull(marker(0));

        pad.holdKeys(L1, X);// X with the main key held: a combination key
        pad.holdKeys();
        idle(100);
        // As a combination, X goes to slot 328 with property 8, and X's own slot 2 stays empty.
        assertSlot(328, 8, "X", cx, cy);
        assertEquals(-1, gpsetupdialog.mdatasaver[2].x);
    }

    @Test
    public void livePreviewOfASavedPreset() throws IOException {
        DataSaver[] scene0 = emptyScene();
        put(scene0, 0, -1, "A", 100, 100);
        put(scene0, 22, 12, "JOYSTICK1", 300, 200);
        // The joystick fields are set directly, since put only takes property, name and position.
        scene0[22].radius = 280;
        scene0[22].reverse = 70;
        ViewGroup main = previewSaved(scene0);
        // This is the baseline child count; each lit key or stick adds one overlay view on top.
        int shown = main.getChildCount();

        pad.holdKeys(A);// A lights up over its marker
        idle(100);
        View red = lastChild(main);
        assertEquals(shown + 1, main.getChildCount());
        // The overlay is centred on the slot's saved x.
        assertEquals(gpsetupdialog.mdatasaver[0].x, centreX(red));
        pad.holdKeys();
        idle(100);
        assertEquals(shown, main.getChildCount());

        pad.holdSticks(new int[]{0x80 + 40, 0x80 - 20});// stick 1: its overlay follows the stick
        idle(100);
        red = lastChild(main);
        // An offset of +40 and -20 from 0x80 moves the overlay by the same pixels from the saved
        // stick position.
        assertEquals(gpsetupdialog.mdatasaver[22].x + 40, centreX(red));
        assertEquals(gpsetupdialog.mdatasaver[22].y - 20, centreY(red));
        pad.holdKeys();
        idle(100);
        assertEquals(shown, main.getChildCount());

        // A and B both flick a stick up and down (property 4): holding A lights A's up once; B, not pressed, stays dark
        put(gpsetupdialog.mdatasaver, 134, 4, "A", 100, 100);
        put(gpsetupdialog.mdatasaver, 135, 4, "B", 150, 100);
        pad.holdKeys(A);
        idle(0);
        assertEquals(shown + 1, main.getChildCount());
        idle(100);
        // A second report with A still held makes the overlay go, so the flick lights once per
        // press.
        pad.holdKeys(A);
        idle(0);
        assertEquals(shown, main.getChildCount());
        pad.holdKeys();
        idle(100);
    }

    /** A pad of map version 4 keeps its sticks in slots 16 and 17: the right stick's overlay goes when it is centred. */
    @Test
    public void livePreviewOfTheRightStickOnAnOldPad() throws IOException {
        // Set before asking the pad for its properties, so the app takes version 4 from the
        // answer.
        pad.mapVersion = 4;
        bluetoothdevmanager.sendCmd(new byte[]{bluetoothdevmanager.CMD_GET_PROPERTIES});
        idle(100);
        DataSaver[] scene0 = emptyScene();
        put(scene0, 17, 11, "jr", 300, 200);
        ViewGroup main = previewSaved(scene0);
        int shown = main.getChildCount();

        // The third value is the right stick's x: +40 must move slot 17's overlay by 40.
        pad.holdSticks(new int[]{0x80, 0x80, 0x80 + 40, 0x80});
        idle(100);
        assertEquals(gpsetupdialog.mdatasaver[17].x + 40, centreX(lastChild(main)));
        pad.holdKeys();
        idle(100);
        assertEquals(shown, main.getChildCount());
    }

    /** Saves this scene 0 as a preset in the app's list and opens it from the first page: the editor previews it. */
    private ViewGroup previewSaved(DataSaver[] scene0) throws IOException {
        // The encoded map goes into a file whose path the preset row stores.
        File file = tmp.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(encode(scene0, emptyScene()));
        }
        new DBManagerTopp(app).addToppGamePreset(new ToppGamePreset(file.getPath(), "Game", "pkg.game",
                DBManagerTopp.DEVICE_TYPE_GP, "", ""));
        // Resumed again so that the list includes the row just added, which is then clicked as the
        // last item.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(firstPage);
        ListView list = firstPage.findViewById(R.id.lv_presets);
        list.performItemClick(null, list.getCount() - 1, 0);
        openStarted();
        // Opening a saved preset gives a preview, not edit mode.
        assertFalse(bluetoothdevmanager.isEditMode);
        return editor().findViewById(R.id.main_Layout);
    }

    @Test
    public void dragAMarkerAndDropItOnTheTrash() {
        DataSaver[] scene0 = emptyScene();
        put(scene0, 0, -1, "A", 100, 150);
        put(scene0, 1, -1, "B", 200, 300);
        put(scene0, 456, 13, "X", 300, 250);// a macro of three links
        put(scene0, 488, 13, "X", 350, 250);
        put(scene0, 520, 13, "X", 400, 250);
        padHolds(0, encode(scene0, emptyScene()));
        open(R.id.btn_edit_pad_map);
        View a = marker(0);
        int x = centreX(a), y = centreY(a);

        // The marker keeps its view and moves by the drag, and its slot coordinates must equal its
        // new centre.
        drag(a, 60, 40);
        assertSame(a, marker(0));
        assertEquals(x + 60, centreX(a));
        assertEquals(y + 40, centreY(a));
        assertSlot(0, -1, "A", x + 60, y + 40);

        // the trash is the last field of the button menu
        View menu = showButtonMenu();
        View b = marker(1);
        int[] at = new int[2];
        menu.getLocationOnScreen(at);
        // The drop point is 10 px left of the menu's right edge, halfway down.
        drag(b, at[0] + menu.getWidth() - 10 - centreX(b), at[1] + menu.getHeight() / 2 - centreY(b));
        // A slot dropped on the trash returns to the empty pattern and loses its marker, while
        // other markers stay.
        assertSlot(1, -1, "-1", -1, -1);
        assertNull(marker(1));
        assertNotNull(marker(0));

        View macro = marker(456);// the macro's first link: the whole chain goes
        drag(macro, at[0] + menu.getWidth() - 10 - centreX(macro), at[1] + menu.getHeight() / 2 - centreY(macro));
        // The links are 32 slots apart, and all three must be emptied.
        for (int link : new int[]{456, 488, 520}) {
            assertSlot(link, -1, "-1", -1, -1);
        }
        assertNull(marker(456));
    }

    @Test
    public void clearAndTheMenu() {
        DataSaver[] scene0 = emptyScene();
        DataSaver[] scene1 = emptyScene();
        put(scene0, 0, -1, "A", 100, 150);
        put(scene1, 2, -1, "X", 200, 150);
        padHolds(0, encode(scene0, scene1));
        DataSaver[] other = emptyScene();
        put(other, 3, -1, "Y", 250, 100);
        // Pad slot 1 holds another map, which is reached later through the menu.
        padHolds(1, encode(other, emptyScene()));
        open(R.id.btn_edit_pad_map);
        assertEquals("A", gpsetupdialog.mdatasaver[0].name);

        chooseFromMenu(1);// scene 1
        assertEquals(1, bluetoothdevmanager.deviceScenesMode);
        // Scene 1 uses the application's own scene-1 array, the very object and not a copy.
        assertSame(MyApplication.getMdatasaverScenes1(), gpsetupdialog.mdatasaver);
        assertEquals("X", gpsetupdialog.mdatasaver[2].name);
        assertNotNull(marker(2));
        assertNull(marker(0));
        chooseFromMenu(0);// scene 0
        assertEquals(0, bluetoothdevmanager.deviceScenesMode);
        assertNotNull(marker(0));

        chooseFromMenu(5);// the pad's map Home + right
        // Item 5 switches the pad to its map 1 and loads that map; slot 0 from the first map is
        // emptied.
        assertEquals(1, pad.getCurrentMap());
        assertEquals("Y", gpsetupdialog.mdatasaver[3].name);
        assertEquals(-1, gpsetupdialog.mdatasaver[0].x);
        assertNotNull(marker(3));

        tapMenu(2);// clear: every slot the empty pattern
        for (DataSaver slot : gpsetupdialog.mdatasaver) {
            assertEquals("-1 -1 -1 -1 0 0 0", slot.property + " " + slot.name + " " + slot.x + " " + slot.y + " "
                    + slot.radius + " " + slot.block + " " + slot.reverse);
        }
        assertNull(marker(3));
    }

    @Test
    public void moveTheMenuThenCloseTheEditor() throws InterruptedException {
        open(R.id.btn_edit_pad_map);
        View menu = editor().findViewById(R.id.tp_iv_menu);
        int x = centreX(menu) + menu.getWidth() / 3, y = centreY(menu);
        touch(MotionEvent.ACTION_DOWN, x, y);// held a while: a long click, which closes nothing
        Thread.sleep(350);
        touch(MotionEvent.ACTION_MOVE, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        assertNotNull(editor());

        // dragged down and dropped: it stays there through the next layout pass
        int top = centreY(menu);
        touch(MotionEvent.ACTION_DOWN, x, y);
        // Moves down in 30 px steps to 120 px, then lifts there.
        for (int dy = 30; dy <= 120; dy += 30) {
            touch(MotionEvent.ACTION_MOVE, x, y + dy);
        }
        touch(MotionEvent.ACTION_UP, x, y + 120);
        menu.requestLayout();
        idle(100);
        assertEquals(top + 120, centreY(menu));
        assertNotNull(editor());

        tapMenu(3);// close
        idle(500);
        // Closing removes the editor, turns keep-work mode off and finishes the edit activity.
        assertNull(editor());
        assertFalse(gpsetupdialog.isKeepWorkMode);
        assertTrue(editActivity.get().isFinishing());
    }

    // --- the pad's maps

    private static DataSaver[] emptyScene() {
        // Every slot starts with the empty pattern: property -1, name "-1", and position -1, -1.
        DataSaver[] scene = new DataSaver[gpsetupdialog.length];
        for (int i = 0; i < scene.length; i++) {
            scene[i] = new DataSaver();
            put(scene, i, -1, "-1", -1, -1);
        }
        return scene;
    }

    private static void put(DataSaver[] scene, int slot, int property, String name, int x, int y) {
        scene[slot].property = property;
        scene[slot].name = name;
        scene[slot].x = x;
        scene[slot].y = y;
    }

    /** The map bytes of these two scenes, as the editor's save makes them for this screen. */
    private byte[] encode(DataSaver[] scene0, DataSaver[] scene1) {
        // The encoder takes no scenes as arguments; it reads the ones stored on MyApplication, so
        // those are replaced first.
        MyApplication.setMdatasaverScenes0(scene0);
        MyApplication.setMdatasaverScenes1(scene1);
        // The pad's own map version and key and macro limits are passed, so the bytes match what
        // this pad accepts.
        return AnalyseDataUtil.changeDataToByteArray(470, 320, pad.mapVersion, pad.maxKey, pad.maxMacro, pad.maxMacroPoint);
    }

    /** The pad keeps this map in its slot 0..3, as saved there before; slot 0 stays current. */
    private void padHolds(int slot, byte[] map) {
        // Acknowledgements stay off only for this load and are turned back on at the end.
        pad.acknowledgeWrites = false;
        // Switches the pad to the target slot, stores the map through message 20013 on the service
        // handler, then returns to slot 0, idling after each step so it runs before the next.
        BlueCmdManager.setDeviceCurrentMap((byte) slot);
        idle(0);
        bluetoothdevmanager.servicehandle.obtainMessage(20013, map).sendToTarget();
        idle(0);
        BlueCmdManager.setDeviceCurrentMap((byte) 0);
        idle(0);
        pad.acknowledgeWrites = true;
    }

    // --- the user's hands

    private void touch(int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        // A single-pointer event at screen coordinates, sent to the editor's root and recycled
        // afterwards.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        editor().dispatchTouchEvent(event);
        event.recycle();
        idle(0);
    }

    /**
     * Drags a marker by (dx, dy) as a finger does: the first 30 px start the long click and the next few
     * moves only steady it, so the marker follows from there.
     */
    private void drag(View marker, int dx, int dy) {
        // Starts 30 px left of centre, so the first 30 px move ends on the marker's centre.
        int x = centreX(marker) - 30, y = centreY(marker);
        touch(MotionEvent.ACTION_DOWN, x, y);
        x += 30;
        // Four moves without travel let the long click settle before the real movement.
        for (int i = 0; i < 4; i++) {
            touch(MotionEvent.ACTION_MOVE, x, y);
        }
        for (int i = 1; i <= 10; i++) {
            // Ten equal steps; at i = 10 the integer division lands exactly on dx and dy.
            touch(MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10);
        }
        touch(MotionEvent.ACTION_UP, x + dx, y + dy);
        idle(100);
    }

    /** Taps a field of the touchpad menu: 0 +, 1 save, 2 clear / edit, 3 close. */
    private void tapMenu(int field) {
        View menu = editor().findViewById(R.id.tp_iv_menu);
        int[] at = new int[2];
        menu.getLocationOnScreen(at);
        int[] middle = {4, 15, 31, 47};// of 55ths
        // For example, with a width of 550, field 2 is tapped 310 px from the menu's left edge.
        int x = at[0] + menu.getWidth() * middle[field] / 55;
        int y = at[1] + menu.getHeight() / 3;
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        idle(100);
    }

    /**
     * The button menu (+, menu, clear, save, exit, trash) in place of the touchpad menu: the editor keeps it
     * hidden, and both take the same place.
     */
    private View showButtonMenu() {
        View menu = editor().findViewById(R.id.imageView1);
        menu.setVisibility(View.VISIBLE);
        editor().findViewById(R.id.tp_iv_menu).setVisibility(View.GONE);
        idle(100);
        return menu;
    }

    /** Opens the button menu's list and picks an item (scenes 0/1 first from map version 6). */
    private void chooseFromMenu(int item) {
        View menu = showButtonMenu();
        int[] at = new int[2];
        menu.getLocationOnScreen(at);
        // Skips a left part equal to half the width of drawable b plus 15 px, then goes a tenth
        // into the rest; for example, with a width of 300 and a left part of 65, x is 88 px in.
        int left = BitmapFactory.decodeResource(app.getResources(), R.drawable.b).getWidth() / 2 + 15;
        int x = at[0] + left + (menu.getWidth() - left) / 10;
        int y = at[1] + menu.getHeight() / 2;
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        PopupWindow list = shadowOf(app).getLatestPopupWindow();
        assertTrue(list.isShowing());
        ListView items = list.getContentView().findViewById(R.id.spiner_listview);
        items.performItemClick(null, item, 0);
        assertFalse(list.isShowing());
        menu.setVisibility(View.GONE);
        // A longer wait so the scene or map switch has finished before the caller checks it.
        idle(1000);
    }

    private List<View> pickerKeys() {
        List<View> keys = new ArrayList<View>();
        collectImages(gpsetupdialog.mkadd.getContentView(), keys);
        return keys;
    }

    /**
     * Depth-first, so the images come in layout order, and pickerKeys indexes into that order.
     */
    private static void collectImages(View view, List<View> into) {
        if (view instanceof ImageView) {
            into.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectImages(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    // --- what the user sees

    /** The marker shown for a slot (the editor gives it the slot as its id), or null. */
    private View marker(int slot) {
        ViewGroup main = editor().findViewById(R.id.main_Layout);
        for (int i = 0; i < main.getChildCount(); i++) {
            // Markers are matched by id, so other children in the layout are skipped.
            if (main.getChildAt(i).getId() == slot) {
                return main.getChildAt(i);
            }
        }
        return null;
    }

    private static View lastChild(ViewGroup group) {
        return group.getChildAt(group.getChildCount() - 1);
    }

    private static int centreX(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return at[0] + view.getWidth() / 2;
    }

    private static int centreY(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return at[1] + view.getHeight() / 2;
    }

    private static void assertSlot(int slot, int property, String name, int x, int y) {
        // Reads the live array, which is the scene the editor currently has.
        DataSaver saver = gpsetupdialog.mdatasaver[slot];
        assertEquals(property, saver.property);
        assertEquals(name, saver.name);
        assertEquals(x, saver.x);
        assertEquals(y, saver.y);
    }
}
