/*
 * Robolectric tests of the edit page's jobs: a picked screenshot opens the gpsetupdialog editor
 * over it, a running game can be chosen instead, and the page reacts to numbered handler messages.
 * Each test gets the page from open(), drives it with clicks, key events and picker answers, and
 * drains the main looper with idle() before it checks anything. The checks cover the views, the
 * static state on bluetoothdevmanager and gpsetupdialog, and the editor's keep-alive threads.
 * Pictures are decoded off the main thread, so checks on them poll through width().
 */
package com.qx.qgbox.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.qx.qgbox.gamepad.DataSaver;
import com.qx.qgbox.gamepad.EditorTestBase;
import com.qx.qgbox.gamepad.gpsetupdialog;
import com.qx.qgbox.service.bluetoothdevmanager;
import com.talralix.bykomsa.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Method;
import java.util.Collections;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class EditPresetActivityJobsTest extends EditorTestBase {

    /** A real PNG, as a picture picked from the gallery. */
    private File picture(String name, int width) throws Exception {
        // The picture is 30 pixels high and all black, and only its width matters, because the
        // tests tell pictures apart by width.
        File file = new File(tmp.getRoot(), name);
        ImageIO.write(new BufferedImage(width, 30, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    /** The width of the picture that Glide puts into the view in place of the one it showed before. */
    private int width(ImageView view, Drawable before) throws InterruptedException {
        // Polls up to 250 times at 20 ms, about five seconds, and drains the main looper each
        // round so the loaded result can be delivered. It waits for a new BitmapDrawable, not
        // merely any change of drawable.
        for (int i = 0; i < 250 && (view.getDrawable() == before || !(view.getDrawable() instanceof BitmapDrawable)); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth();
    }

    @Test
    public void editOnAScreenshot() throws Exception {
        EditPresetActivity a = open(R.id.btn_edit_screenshot);
        View panel = a.findViewById(R.id.ll_add_my_settings);
        ImageView shot = a.findViewById(R.id.main_iv);
        // The add-settings panel is visible until a picture is picked, and the pick hides it.
        assertEquals(View.VISIBLE, panel.getVisibility());
        a.findViewById(R.id.iv_check_pic).performClick();
        File pic = picture("game.png", 40);
        Drawable before = shot.getDrawable();
        // The page is expected to record the picked file's path as the last picture and to load it
        // into main_iv.
        answerPicker(a, pic);
        assertEquals(pic.getPath(), MyApplication.getLastPicPath());
        assertEquals(View.GONE, panel.getVisibility());
        // 40 is the width given to game.png, which shows that the picked file, and not the picture
        // shown before, is now in the view.
        assertEquals(40, width(shot, before));
        // the editor over it in load-picture mode: an empty map, "press a key"; a key pressed on the pad is placed
        assertTrue(editor().isShowing());
        assertTrue(bluetoothdevmanager.isFromLoadPic);
        for (int i = 0; i < gpsetupdialog.length; i++) {
            assertEquals(-1, gpsetupdialog.mdatasaver[i].x);
        }
        assertEquals(a.getString(R.string.edit_press_tip1), shownTip(a));
        // A key held on the pad while the editor waits should be placed into the first slot once
        // the looper has run.
        pad.holdKeys(0xA6);
        idle(300);
        assertEquals("A", gpsetupdialog.mdatasaver[0].name);
        // a long press on the editor: "pick photo" opens the picker again
        View main = editor().findViewById(R.id.main_Layout);
        // The long press is a down, 850 ms of real waiting, and then a move of only (2, 1) pixels
        // from the down point; the popup is expected right after that move.
        main.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 200, 0));
        Thread.sleep(850);
        main.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 302, 201, 0));
        PopupWindow choose = shadowOf(app).getLatestPopupWindow();
        assertTrue(choose.isShowing());
        // Its pick-photo button leads to a second pick intent, which is answered below.
        choose.getContentView().findViewById(R.id.btn_pick_photo).performClick();
        idle(100);
        File second = picture("game2.png", 64);
        // before is taken again so that width() waits for the 64-pixel picture instead of
        // returning on the 40-pixel one.
        before = shot.getDrawable();
        answerPicker(a, second);
        assertEquals(second.getPath(), MyApplication.getLastPicPath());
        assertEquals(64, width(shot, before));
        assertEquals(a.getString(R.string.edit_press_tip2), shownTip(a));
        // back on the editor: it closes, its keep-alive stops, the page offers a new pick; the page's back closes it
        assertTrue(keepAlives() > 0);
        editor().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle(400);
        assertNull(editor());
        // The keep-alive loop runs on its own thread rather than the main looper, so it is given
        // real time to end before the threads are counted.
        Thread.sleep(600);
        assertEquals(0, keepAlives());
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertFalse(a.isFinishing());
        // a new pick opens a new editor that keeps the pad in work mode again
        a.findViewById(R.id.iv_check_pic).performClick();
        // Reusing the same file is allowed. Exactly one keep-alive afterwards shows that the first
        // editor's loop did not survive.
        answerPicker(a, pic);
        gpsetupdialog again = editor();
        assertTrue(again.isShowing());
        assertEquals(1, keepAlives());
        // the page's back closes it, and the editor goes with it
        a.findViewById(R.id.tv_back).performClick();
        assertTrue(a.isFinishing());
        assertFalse(bluetoothdevmanager.isFromLoadPic);
        editActivity.pause().stop().destroy();
        assertFalse(again.isShowing());
        assertNull(editor());
    }

    @Test
    public void withNoPadAPicturePickedOpensTheEditor() throws Exception {
        // With the pad service destroyed, no bonded devices and the first page started again, the
        // page runs with no pad at all, and a pick must still open the editor in load-picture
        // mode.
        service.destroy();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.emptySet());
        startFirstPage();
        EditPresetActivity a = open(R.id.btn_edit_screenshot);
        a.findViewById(R.id.iv_check_pic).performClick();
        answerPicker(a, picture("game.png", 40));
        assertTrue(editor().isShowing());
        assertTrue(bluetoothdevmanager.isFromLoadPic);
    }

    @Test
    public void editOverARunningGame() throws Exception {
        // Exactly one game is installed, so the count of one below also shows that the app under
        // test is not listed.
        installGame("com.example.racer", "Racer");

        EditPresetActivity a = open(R.id.btn_edit_screenshot);
        a.findViewById(R.id.rl_running_game).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(InstalledAppListActivity.class.getName(), next.getComponent().getClassName());
        // The list is built from the intent the page started, the way the system would launch it.
        InstalledAppListActivity list = Robolectric.buildActivity(InstalledAppListActivity.class, next).setup().get();
        // the launchable apps, this one left out; picking the game starts it with the editor over it
        ListView lv = list.findViewById(R.id.lv_installed_app);
        assertEquals(1, lv.getAdapter().getCount());
        View row = lv.getAdapter().getView(0, null, lv);
        assertEquals("Racer", ((TextView) row.findViewById(R.id.item_app_name)).getText().toString());
        lv.performItemClick(row, 0, 0);
        idle(500);
        // The row click stores the app, sets the running-game flag and name, launches the game's
        // package and finishes the list, all before the editor shows.
        assertEquals("com.example.racer", MyApplication.getmInstalledApp().getPackageName());
        assertTrue(bluetoothdevmanager.isEditByRunningGame);
        assertEquals("Racer", bluetoothdevmanager.currentGameName);
        assertEquals("com.example.racer", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
        assertTrue(list.isFinishing());
        assertTrue(editor().isShowing());
        assertEquals("Racer", ((TextView) editor().findViewById(R.id.textview1)).getText().toString());
    }

    @Test
    public void theEditorDrivesThePage() throws Exception {
        EditPresetActivity a = open(R.id.btn_edit_screenshot);
        // Messages go straight to the page's static handler as the editor would send them, and
        // idle(0) delivers each one before the check that follows.
        Handler h = EditPresetActivity.mUiHandler;
        // tips
        h.sendEmptyMessage(9003);
        idle(0);
        assertEquals(a.getString(R.string.edit_press_tip1), shownTip(a));
        h.sendEmptyMessage(9004);
        idle(0);
        assertEquals(a.getString(R.string.edit_press_tip2), shownTip(a));
        h.sendEmptyMessage(9005);
        idle(0);
        assertNull(shownTip(a));
        h.sendEmptyMessage(9009);
        idle(0);
        assertEquals(a.getString(R.string.edit_press_tip3), shownTip(a));
        // a game screenshot: it shows, and the "choose a screenshot" tip goes, whichever of 9006/9009 comes last
        File pic = picture("shot.png", 48);
        ImageView shot = a.findViewById(R.id.main_iv);
        Drawable before = shot.getDrawable();
        // The path travels in msg.obj; the page both loads it into main_iv and records it as the
        // last picture.
        h.sendMessage(h.obtainMessage(9006, pic.getPath()));
        assertEquals(48, width(shot, before));
        assertEquals(pic.getPath(), MyApplication.getLastPicPath());
        assertNull(shownTip(a));
        h.sendEmptyMessage(9009);
        idle(0);
        assertNull(shownTip(a));
        // the slide sprite from one slot's point to another's, then hidden
        gpsetupdialog.mdatasaver[358] = new DataSaver();
        gpsetupdialog.mdatasaver[358].x = 500;
        gpsetupdialog.mdatasaver[358].y = 300;
        gpsetupdialog.mdatasaver[390] = new DataSaver();
        gpsetupdialog.mdatasaver[390].x = 700;
        gpsetupdialog.mdatasaver[390].y = 340;
        h.sendMessage(h.obtainMessage(9007, 358, 390));
        idle(0);
        ImageView sprite = a.findViewById(R.id.showbp);
        assertEquals(View.VISIBLE, sprite.getVisibility());
        // Both offsets are moved back by half the drawable's width. With a 40-pixel drawable, half
        // is 20, so the slide starts at (480, 280) and reaches (680, 320).
        int half = sprite.getDrawable().getIntrinsicWidth() / 2;
        Animation slide = sprite.getAnimation();
        // initialize is called by hand so the transformation can be sampled without running the
        // animation.
        slide.initialize(2 * half, 2 * half, 1000, 1000);
        assertArrayEquals(new float[]{500 - half, 300 - half}, offset(slide, 0), 0.01f);
        // At 310 ms the sprite is expected to sit at the end point, so the slide must finish
        // within that time.
        assertArrayEquals(new float[]{700 - half, 340 - half}, offset(slide, 310), 0.01f);
        h.sendEmptyMessage(9008);
        idle(0);
        assertEquals(View.GONE, sprite.getVisibility());
        assertNull(sprite.getAnimation());
        // stop without an editor, from "addMySettings": back to the panel and the page's own picture
        h.sendEmptyMessage(201901);
        idle(0);
        assertFalse(a.isFinishing());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_add_my_settings).getVisibility());
        // getCreatedFromResId reports which resource made the drawable, which shows that the
        // page's own picture, not the last pick, is back.
        assertEquals(R.mipmap.page_bg,
                shadowOf(shot.getDrawable()).getCreatedFromResId());
        // the editor's "pick photo": the permission asked for, or the editor shown and the picker opened
        h.sendEmptyMessage(201902);
        idle(0);
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        assertEquals(9002, asked.requestCode);
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        // The flag is set first so the test can see 201903 clear it while it shows the editor and
        // starts the picker.
        bluetoothdevmanager.isFromLoadPic = true;
        h.sendEmptyMessage(201903);
        idle(500);
        assertTrue(editor().isShowing());
        assertFalse(bluetoothdevmanager.isFromLoadPic);
        assertEquals(9002, shadowOf(a).getNextStartedActivityForResult().requestCode);
    }

    /** The sprite's offset at time t of the slide. */
    private float[] offset(Animation slide, long t) {
        Transformation tr = new Transformation();
        // getStartTime is -1 until the first frame is stepped, so it is clamped to 0 before t is
        // added.
        slide.getTransformation(Math.max(slide.getStartTime(), 0) + t, tr);
        float[] m = new float[9];
        tr.getMatrix().getValues(m);
        // MTRANS_X and MTRANS_Y are the translation entries of the 3x3 matrix, that is, the
        // sprite's offset.
        return new float[]{m[Matrix.MTRANS_X], m[Matrix.MTRANS_Y]};
    }

    @Test
    public void backOnThePadMapEditor() throws Exception {
        // Here the editor is the whole job, so back on it also finishes the page, unlike the
        // screenshot case where the page stays open.
        EditPresetActivity a = open(R.id.btn_edit_pad_map);
        gpsetupdialog shown = editor();
        assertTrue(shown.isShowing());
        shown.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle(400);
        assertFalse(shown.isShowing());
        assertNull(editor());
        assertTrue(a.isFinishing());
        // Real time is given so the keep-alive thread can end before it is counted.
        Thread.sleep(600);
        assertEquals(0, keepAlives());
    }

    /** Live threads of the editor's keep-alive loop (the Thread it starts in onCreate). */
    private int keepAlives() {
        // A thread counts only when its class was declared inside gpsetupdialog's onCreate.
        // getEnclosingMethod is null for any other class, Thread itself included.
        int n = 0;
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            Method m = t.getClass().getEnclosingMethod();
            if (t.isAlive() && t.getClass().getEnclosingClass() == gpsetupdialog.class && m != null
                    && m.getName().equals("onCreate")) {
                n++;
            }
        }
        return n;
    }

    private void answerPicker(EditPresetActivity a, File pic) {
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        assertEquals(9002, pick.requestCode);
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pic)));
        // Gives the page looper time to handle the result and open the editor before the caller
        // checks.
        idle(500);
    }

    private String shownTip(Activity a) {
        TextView tip = a.findViewById(R.id.tv_edit_press_tip);
        // A hidden tip comes back as null, so one helper serves both text checks and absence
        // checks.
        return tip.getVisibility() == View.VISIBLE ? tip.getText().toString() : null;
    }
}
