/*
 * Drives the preset editor through Robolectric and checks the static gpsetupdialog.mdatasaver
 * slots that confirmed choices write. A test opens the pad map from the first page, presses keys
 * on the StandInPad so markers appear, and taps markers to open popups. runVersion walks every
 * option of a key group in turn, using property, band and slots to predict which slots an option
 * fills and which it must empty, and pick to set each option panel's controls and return the
 * values expected. Each step runs press, then tap, then choose, then yes, with idle calls letting
 * the looper settle between them.
 */
package com.qx.qgbox.gamepad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.qx.qgbox.service.bluetoothdevmanager;
import com.qx.qgbox.utils.AnalyseDataUtil;
import com.qx.qgbox.utils.ChangeDataUtil;
import com.talralix.bykomsa.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Tapping a key's marker in the editor (the pad's map opened from the first page, edit mode): the key-function popup
 * of the pad's map version, each option writing its property into its slot band (see band); the stick and
 * touch dialogs; macros; combination keys and their delete dialog. Keys are placed as a user does, by pressing them
 * on the pad (sticks as the editor places them when a stick moves).
 */
@RunWith(RobolectricTestRunner.class)
public class KeyFunctionPopupTest extends EditorTestBase {
    // key codes the pad sends in its input reports
    static final int A = 0xA6, L1 = 0x9E, UP = 0xAE, M1 = 0x92, L3 = 0x96;
    /**
     * Label resource ids of the popup's options. Popups are compared by the text of these labels,
     * so the order in each expected list is the order the popup must show.
     */
    static final int OP1 = R.string.op1, OP5 = R.string.op5, OP2 = R.string.op2, OP6 = R.string.op6,
            OP3 = R.string.op3, OP4 = R.string.op4, N37 = R.string.new_37, OP53 = R.string.op53,
            SWIPE = R.string.gp_setup_dialog_tip11, TURBO = R.string.turo_text1, MACRO = R.string.gp_setup_dialog_tip18,
            GUN = R.string.gp_gun_down_key;

    /** The editor's static state outlives the test (one JVM): no combination key, no macro panel. */
    @After
    public void resetEditorStatics() {
        gpsetupdialog.comKeyFirst = "-1";
        gpsetupdialog.isSetupMacroKey = false;
        gpsetupdialog.editPos = -1;
    }

    @Test
    @Config(qualifiers = "land")
    public void mapVersion7UsesV6() {
        open(R.id.btn_edit_pad_map);
        // Each row is {key code, base slot, expected labels in order}: L1 sits at slot 4, A at 0
        // and UP at 6. Only the shoulder key offers OP3, and UP offers fewer options than either.
        runVersion(new int[][]{{L1, 4, OP1, OP5, OP2, OP6, OP3, OP4, N37, OP53, SWIPE, TURBO, MACRO, GUN},
                {A, 0, OP1, OP5, OP2, OP6, OP4, N37, OP53, SWIPE, TURBO, MACRO, GUN},
                {UP, 6, OP1, OP4, N37, SWIPE, TURBO, MACRO, GUN}});
        // M1..M4 open it too from map version 6, as face keys
        press(M1);
        // M1's marker is at base slot 18.
        tap(18);
        assertEquals(labels(OP1, OP5, OP2, OP6, OP4, N37, OP53, SWIPE, TURBO, MACRO, GUN), labels(popup()));
    }

    @Test
    public void mapVersion4UsesV4AndSoDoesPortrait7() {
        mapVersion(4);
        open(R.id.btn_edit_pad_map);
        runVersion(new int[][]{{L1, 4, OP1, OP5, OP2, OP6, OP3, OP4, N37, OP53, SWIPE, TURBO, MACRO},
                {A, 0, OP1, OP5, OP2, OP6, OP4, N37, OP53, SWIPE, TURBO, MACRO},
                {UP, 6, OP1, OP4, N37, SWIPE, TURBO, MACRO}});
        // M1..M4 have no popup below map version 6; from 7 held upright they open V4
        press(M1);
        // Kept so the tap below can be shown to open no new popup: the latest popup is still the
        // same object.
        PopupWindow last = popup();
        tap(18);
        assertTrue(last == popup());
        // Changing only the service's static is enough for the editor to switch. Without the
        // landscape qualifier, the popup then shows V4's list.
        bluetoothdevmanager.mapVersion = 7;
        tap(18);
        assertEquals(labels(OP1, OP5, OP2, OP6, OP4, N37, OP53, SWIPE, TURBO, MACRO), labels(popup()));
    }

    @Test
    public void mapVersion3UsesV3() {
        mapVersion(3);
        open(R.id.btn_edit_pad_map);
        runVersion(new int[][]{{L1, 4, OP1, OP5, OP2, OP6, OP3, OP4, N37, OP53, SWIPE, MACRO},
                {A, 0, OP1, OP5, OP2, OP6, OP4, N37, OP53, SWIPE, MACRO},
                {UP, 6, OP1, OP4, N37, SWIPE, MACRO}});
        // here L3 (and R3) are shoulder keys
        press(L3);
        // L3's base slot is 12, and its list includes OP3 as L1's does.
        tap(12);
        assertEquals(labels(OP1, OP5, OP2, OP6, OP3, OP4, N37, OP53, SWIPE, MACRO), labels(popup()));
    }

    @Test
    public void mapVersion2UsesTheFirstPopup() {
        mapVersion(2);
        open(R.id.btn_edit_pad_map);
        runVersion(new int[][]{{L1, 4, OP1, OP5, OP2, OP6, OP3, OP4, N37, OP53, MACRO},
                {A, 0, OP1, OP5, OP2, OP6, OP4, N37, OP53, MACRO},
                {UP, 6, OP1, OP4, N37, MACRO}});
        // its sticks jl/jr (16/17) open the old stick dialog
        editor().gonedone("jr", 17);// as the pad's right stick moved in edit mode places it
        tap(17);
        // The latest popup is the old stick dialog, and its title names the right stick.
        View root = popup().getContentView();
        assertEquals(app.getString(R.string.dlg_right_stick), ((TextView) root.findViewById(R.id.tv_title)).getText());
        root.findViewById(R.id.rb_round).performClick();
        ((SeekBar) root.findViewById(R.id.radius_progress)).setProgress(200);
        ((SeekBar) root.findViewById(R.id.reverse_progress)).setProgress(50);
        root.findViewById(R.id.btn_yes).performClick();
        // The same DataSaver object is read again after the second confirm, so the editor must
        // update slot 17 in place.
        DataSaver jr = gpsetupdialog.mdatasaver[17];
        // Round stick in the old dialog: property 0, radius 200 and reverse 50 come straight from
        // the bars, and block is 0.
        assertEquals("0 jr 200 0 50", jr.property + " " + jr.name + " " + jr.radius + " " + jr.block + " " + jr.reverse);
        tap(17);// a four-key stick: radius 0, the level in block
        root = popup().getContentView();
        root.findViewById(R.id.rb_four).performClick();
        ((SeekBar) root.findViewById(R.id.block_progress)).setProgress(3);
        root.findViewById(R.id.btn_yes).performClick();
        // Four-key: block progress 3 is stored as block 4, one more than the bar, and radius and
        // reverse are reset to 0.
        assertEquals("0 jr 0 4 0", jr.property + " " + jr.name + " " + jr.radius + " " + jr.block + " " + jr.reverse);
    }

    /**
     * Tapping a stick or a touch key opens its own dialog: JOYSTICK1..5 (22..26) the joystick dialog (round:
     * property 12, the radius at least 1; four-key: property 11, the level in radius), A+..TOUCH (32..36) the touch
     * dialog; a four-key JOYSTICK2 is then offered as the recoil key's view joystick.
     */
    @Test
    @Config(qualifiers = "land")
    public void stickAndTouchDialogs() {
        open(R.id.btn_edit_pad_map);
        editor().gonedone("JOYSTICK2", 23);// as the pad's right stick moved in edit mode places it
        tap(23);
        View root = popup().getContentView();
        root.findViewById(R.id.rb_round).performClick();
        ((SeekBar) root.findViewById(R.id.radius_progress)).setProgress(0);
        root.findViewById(R.id.btn_yes).performClick();
        DataSaver js = gpsetupdialog.mdatasaver[23];
        // Radius bar 0 is stored as 1, the minimum. Block 0 and reverse 70 are left as the dialog
        // had them.
        assertEquals("12 JOYSTICK2 1 0 70", js.property + " " + js.name + " " + js.radius + " " + js.block + " " + js.reverse);
        tap(23);
        root = popup().getContentView();
        root.findViewById(R.id.rb_four).performClick();
        ((SeekBar) root.findViewById(R.id.block_progress)).setProgress(3);
        root.findViewById(R.id.btn_yes).performClick();
        assertFalse(popup().isShowing());
        // Four-key switches the property from 12 to 11, stores block progress 3 as radius 4, and
        // zeroes block and reverse.
        assertEquals("11 JOYSTICK2 4 0 0", js.property + " " + js.name + " " + js.radius + " " + js.block + " " + js.reverse);

        editor().gonedone("TOUCH", 36);
        tap(36);
        root = popup().getContentView();
        ((SeekBar) root.findViewById(R.id.level_progress)).setProgress(6);
        root.findViewById(R.id.btn_yes).performClick();
        assertFalse(popup().isShowing());
        // Level progress 6 is stored as radius 7, again one more than the bar.
        assertEquals(7, gpsetupdialog.mdatasaver[36].radius);

        press(A);
        tap(0);
        PopupWindow setup = popup();
        // GUN is property 14, whose slot is 934 plus the base slot, here 934 for A.
        choose(GUN);
        setup.getContentView().findViewById(R.id.tv_gun_view_joystick).performClick();
        ListView keys = (ListView) popup().getContentView().findViewById(R.id.tip_lv);
        // Only JOYSTICK2, the one four-key joystick placed so far, is offered.
        assertEquals(1, keys.getAdapter().getCount());
        // Picking the item only fills the field; btn_yes on the setup popup is what writes it into
        // slot 934.
        keys.performItemClick(null, 0, 0);
        setup.getContentView().findViewById(R.id.btn_yes).performClick();
        assertEquals("JOYSTICK2", gpsetupdialog.mdatasaver[934].view_joystick);
        // and the popup shows it again
        tap(934);
        assertEquals("JOYSTICK2", ((TextView) popup().getContentView().findViewById(R.id.tv_gun_view_joystick)).getText().toString());
    }

    /**
     * A macro: the macro option makes a two-link chain and opens the macro panel; links are added up to 15 and
     * removed down to 2, each link's timing is set on its marker, and the popup's delete removes the whole chain. At most maxMacro macros (the pad's 4) can be made.
     */
    @Test
    public void macros() {
        open(R.id.btn_edit_pad_map);
        press(A);
        tap(0);
        choose(MACRO);
        // Confirming the macro option writes a two-link chain at 454 and 486 (band 13 for A) and
        // switches the editor into macro setup.
        popup().getContentView().findViewById(R.id.btn_yes).performClick();
        assertTrue(gpsetupdialog.isSetupMacroKey);
        assertTrue(editor().findViewById(R.id.ll_macro_setup).isShown());
        assertEquals("2", macroNum());
        // macroLink reads property, radius and block. The first link is 13, 16, 5, and the last
        // link's block of 255 marks the end of the chain.
        assertEquals("13 16 5", macroLink(0));
        assertEquals("13 16 255", macroLink(1));

        // At two links, minus only shows a toast, and the chain keeps its end mark.
        editor().findViewById(R.id.macro_setup_minus).performClick();
        assertEquals(app.getString(R.string.gp_setup_dialog_tip22), ShadowToast.getTextOfLatestToast());
        assertEquals("13 16 255", macroLink(1));
        // Fourteen adds from 2 would reach 16. The last add is refused with a toast at 15, and
        // each accepted add moves the end mark to the new last link.
        for (int i = 0; i < 14; i++) {
            editor().findViewById(R.id.macro_setup_add).performClick();
        }
        assertEquals(app.getString(R.string.gp_setup_dialog_tip21), ShadowToast.getTextOfLatestToast());
        assertEquals("15", macroNum());
        assertEquals("13 16 5", macroLink(13));
        assertEquals("13 16 255", macroLink(14));
        // 454 + 32 * 15 = 934, so a sixteenth link would land in A's GUN slot, which must stay
        // empty.
        assertEquals(-1, gpsetupdialog.mdatasaver[934].x);
        editor().findViewById(R.id.macro_setup_minus).performClick();
        assertEquals("14", macroNum());
        // Removing a link clears it to property -1 with zero radius and block, and the end mark
        // moves back to link 13.
        assertEquals("-1 0 0", macroLink(14));
        assertEquals("13 16 255", macroLink(13));

        // a link's hold and stop times; the last link keeps its stop mark
        tap(486);
        // Slot 486 is link 1. Hold-time add raises its radius from 16 to 17, and the stop bar sets
        // block 10.
        View root = popup().getContentView();
        root.findViewById(R.id.hole_time_add).performClick();
        ((SeekBar) root.findViewById(R.id.sb_stop_time)).setProgress(10);
        root.findViewById(R.id.btn_yes).performClick();
        assertEquals("13 17 10", macroLink(1));
        // Link 13 is now the last link: its stop bar is disabled so the end mark stays, and cancel
        // leaves it unchanged.
        tap(454 + 13 * 32);
        assertFalse(popup().getContentView().findViewById(R.id.sb_stop_time).isEnabled());
        popup().getContentView().findViewById(R.id.btn_no).performClick();

        // OK leaves macro setup. Tapping the first link then opens the popup whose delete clears
        // every link of the chain.
        editor().findViewById(R.id.macro_setup_ok).performClick();
        assertFalse(gpsetupdialog.isSetupMacroKey);
        tap(454);
        popup().getContentView().findViewById(R.id.btn_delete_key).performClick();
        // All 15 possible link slots are checked, including the ones already cleared.
        for (int i = 0; i < 15; i++) {
            assertEquals("link " + i, -1, gpsetupdialog.mdatasaver[454 + 32 * i].x);
        }

        // the pad's limit: B, X, Y, DOWN take the four macros, LEFT gets none
        int[][] keys = {{0xA4, 1}, {0xA2, 2}, {0xA0, 3}, {0xAC, 7}, {0xAA, 8}};
        // Each key is placed on its base slot (B 1, X 2, Y 3, DOWN 7, LEFT 8), then given the
        // macro option and confirmed.
        for (int[] k : keys) {
            press(k[0]);
            tap(k[1]);
            choose(MACRO);
            yes();
        }
        // The fifth macro is refused with a toast and its popup stays open, since isSetupMacroKey
        // was never set.
        assertEquals(app.getString(R.string.gp_setup_dialog_tip25), ShadowToast.getTextOfLatestToast());
        assertTrue(popup().isShowing());
        assertEquals(-1, gpsetupdialog.mdatasaver[454 + 8].x);
        // 454 + 7 is DOWN's first link, written as the fourth macro, while LEFT's 454 + 8 stays
        // empty.
        assertEquals(13, gpsetupdialog.mdatasaver[454 + 7].property);
    }

    /**
     * Combination keys: L1 made the combination key (294+4), keys pressed with it held become its combination keys
     * (326..357), which the delete dialog removes; another combination key replaces it and its keys, and a
     * combination key made a plain key again drops them.
     */
    @Test
    @Config(qualifiers = "land")
    public void combinationKeys() {
        open(R.id.btn_edit_pad_map);
        press(L1);
        tap(4);
        // OP3 is property 7: L1 moves from slot 4 to 294 + 4 = 298, placed at two thirds of the
        // screen width, and becomes comKeyFirst.
        choose(OP3);
        yes();
        DataSaver l1 = gpsetupdialog.mdatasaver[298];
        assertEquals("7 L1", l1.property + " " + l1.name);
        assertEquals("L1", gpsetupdialog.comKeyFirst);
        assertEquals(-1, gpsetupdialog.mdatasaver[4].x);

        // Pressing A while L1 is held adds A as the first combination key, at slot 326 with
        // property 8.
        press(L1, A);
        assertEquals("8 A", gpsetupdialog.mdatasaver[326].property + " " + gpsetupdialog.mdatasaver[326].name);
        tap(326);
        View root = popup().getContentView();
        // The delete dialog's title is the delete_com_key text, two tabs, then the key's name.
        assertEquals(app.getString(R.string.delete_com_key) + "\t\tA", ((TextView) root.findViewById(R.id.titlet)).getText());
        root.findViewById(R.id.btn_no).performClick();
        assertFalse(popup().isShowing());
        // Cancel keeps the combination key.
        assertEquals(8, gpsetupdialog.mdatasaver[326].property);
        tap(326);
        popup().getContentView().findViewById(R.id.btn_yes).performClick();
        assertFalse(popup().isShowing());
        assertEquals(-1, gpsetupdialog.mdatasaver[326].x);
        // Deleting clears the slot and also removes its marker view from the editor.
        assertNull(editor().findViewById(326));

        // R1 becomes the combination key: L1's and its keys go
        press(L1, 0xA4);
        // B pressed with L1 held takes the next combination slot, 327.
        assertEquals(8, gpsetupdialog.mdatasaver[327].property);
        // 0x9A is R1 at base slot 5. OP3 on R1 moves it to 299 and clears L1's 298 along with L1's
        // combination key at 327.
        press(0x9A);
        tap(5);
        choose(OP3);
        yes();
        assertEquals(7, gpsetupdialog.mdatasaver[299].property);
        assertEquals("R1", gpsetupdialog.comKeyFirst);
        assertEquals(-1, gpsetupdialog.mdatasaver[298].x);
        assertEquals(-1, gpsetupdialog.mdatasaver[327].x);

        // R1 a plain key again: its combination keys go
        press(0x9A, 0xA2);
        // X pressed with R1 held gets slot 328.
        assertEquals(8, gpsetupdialog.mdatasaver[328].property);
        // OP1 on R1's combination marker makes it a plain key again at slot 5 with property 0,
        // which clears 299 and 328.
        tap(299);
        choose(OP1);
        yes();
        assertEquals(0, gpsetupdialog.mdatasaver[5].property);
        assertEquals(-1, gpsetupdialog.mdatasaver[299].x);
        assertEquals(-1, gpsetupdialog.mdatasaver[328].x);
    }

    /**
     * The editor's macro link counter, for example "2" right after the macro option is confirmed.
     */
    String macroNum() {
        return ((TextView) editor().findViewById(R.id.macro_setup_num)).getText().toString();
    }

    /** Link n of the macro on A: property, radius, block. */
    static String macroLink(int n) {
        // Links sit 32 slots apart starting at A's 454, so link 14 is slot 902.
        DataSaver d = gpsetupdialog.mdatasaver[454 + 32 * n];
        return d.property + " " + d.radius + " " + d.block;
    }

    /** A pad of an older map version (before the editor opens). */
    void mapVersion(int v) {
        // Both the pad and the service static are set, so they agree when the editor opens.
        pad.mapVersion = v;
        bluetoothdevmanager.mapVersion = v;
    }

    /**
     * Runs every option of each key group: {key code, base slot, the option list}. The key is pressed on the pad,
     * then each option in turn is picked on its marker and confirmed; the band gets the key, the slot it came from
     * is emptied, and confirming again unchanged keeps the values. Cancel leaves the slots as they were.
     */
    void runVersion(int[][] groups) {
        for (int[] g : groups) {
            // p is the key's base slot. at tracks where the key sits now, since each option moves
            // it to a new band.
            int p = g[1];
            press(g[0]);
            tap(p);
            assertEquals(labels(Arrays.copyOfRange(g, 2, g.length)), labels(popup()));
            // cancel writes nothing
            String was0 = str(gpsetupdialog.mdatasaver[p]);
            choose(g[3]);
            popup().getContentView().findViewById(R.id.btn_no).performClick();
            assertFalse(popup().isShowing());
            assertEquals(was0, str(gpsetupdialog.mdatasaver[p]));
            // The cancelled option's first band slot must still be empty.
            assertEquals(-1, gpsetupdialog.mdatasaver[band(property(g[3]), p)[0]].x);
            int at = p;
            for (int i = 2; i < g.length; i++) {
                // Snapshots taken before the pick: was copies the key's current slot, and was2
                // lists every slot it holds now.
                DataSaver was = AnalyseDataUtil.copy(gpsetupdialog.mdatasaver[at]);
                int[] was2 = slots(at);
                // The marker is tapped at the key's current slot, not its base slot, because the
                // previous option moved it.
                int[] expect = pick(at, g[i], p);
                int prop = property(g[i]);
                int[] band = band(prop, p);
                String what = name(g[i]) + " on " + was.name;
                for (int k = 0; k < band.length; k++) {
                    DataSaver d = gpsetupdialog.mdatasaver[band[k]];
                    assertEquals(what + " property @" + band[k], prop, d.property);
                    assertEquals(what + " name", was.name, d.name);
                    if (prop == 7) {// the combination key sits at 2/3 of the screen
                        assertEquals(what + " x", (int) (bluetoothdevmanager.screenwp * 2 / 3), d.x);
                    } else {// a second slot: the swipe's end 24 px, the macro's second link 100 px off
                        int off = k == 0 ? 0 : prop == 9 ? 24 : prop == 13 ? 100 : 0;
                        assertEquals(what + " x", was.x + off, d.x);
                        assertEquals(what + " y", was.y + off, d.y);
                    }
                    // The first slot and both swipe slots get what pick returned. A macro's second
                    // link gets radius 16 and end mark 255, and other second slots get zeros. v is
                    // null only for property 3, whose values are not checked.
                    int[] v = k == 0 || prop == 9 ? expect : prop == 13 ? new int[]{16, 255, 0} : new int[]{0, 0, 0};
                    if (v != null) {
                        assertEquals(what + " radius @" + band[k], v[0], d.radius);
                        assertEquals(what + " block @" + band[k], v[1], d.block);
                        assertEquals(what + " reverse @" + band[k], v[2], d.reverse);
                    }
                }
                // Every slot the key held before that is not in the new band must be emptied.
                // binarySearch needs the sorted copy.
                for (int old : was2) {
                    if (Arrays.binarySearch(sorted(band), old) < 0) {
                        assertEquals(what + ": slot left " + old, -1, gpsetupdialog.mdatasaver[old].x);
                    }
                }
                if (prop == 13 && bluetoothdevmanager.mapVersion < 3) {
                    break;// the editor shows no slot above 357 for these pads: the macro's marker is gone
                }
                // confirming again without touching anything keeps every value
                DataSaver[] before = new DataSaver[band.length];
                for (int k = 0; k < band.length; k++) {
                    before[k] = AnalyseDataUtil.copy(gpsetupdialog.mdatasaver[band[k]]);
                }
                // Re-opens on the band's first slot and confirms untouched. For property 3 only
                // property, name and position are compared.
                tap(band[0]);
                yes();
                for (int k = 0; k < band.length; k++) {
                    String now = str(gpsetupdialog.mdatasaver[band[k]]);
                    assertEquals(what + " again @" + band[k], prop == 3 ? place(str(before[k])) : str(before[k]),
                            prop == 3 ? place(now) : now);
                }
                // The next option starts from the key's new slot.
                at = band[0];
            }
        }
    }

    /**
     * Picks the option on the marker at slot, sets what its panel shows and confirms; returns the radius, block and
     * reverse the option's first slot should get (null: not set by the panel).
     */
    int[] pick(int slot, int label, int p) {
        tap(slot);
        View root = choose(label);
        int prop = property(label);
        int[] v = new int[3];
        // Each control is set only if the panel shows it, and v collects the radius, block and
        // reverse it should produce.
        if (shown(root, R.id.progress1)) {
            ((SeekBar) root.findViewById(R.id.progress1)).setProgress(7);
            v[0] = 7;
        }
        if (shown(root, R.id.revers1)) {
            root.findViewById(R.id.revers1).performClick();
            // Reverse acts as bits: the reverse box adds 1 and exclusive adds 2, so both together
            // give 3.
            v[2] += 1;
        }
        if (shown(root, R.id.exclusive)) {
            root.findViewById(R.id.exclusive).performClick();
            v[2] += 2;
        }
        if (prop == 6 && root.findViewById(R.id.exclusive) != null) {
            assertTrue("V6 view key offers exclusive", shown(root, R.id.exclusive));
        }
        if (shown(root, R.id.speed_progress)) {
            ((SeekBar) root.findViewById(R.id.speed_progress)).setProgress(3);
            // Speed progress 3 is stored as block 4, one more than the bar.
            v[1] = 4;
        }
        if (shown(root, R.id.hpspeed_progress)) {
            ((SeekBar) root.findViewById(R.id.hpspeed_progress)).setProgress(4);
            root.findViewById(R.id.cb_hp_type2).performClick();
            // hp speed progress 4 with type 2 checked gives radius 5 and block 1.
            v[0] = 5;
            v[1] = 1;
        }
        if (shown(root, R.id.turo_time_progress)) {
            ((SeekBar) root.findViewById(R.id.turo_time_progress)).setProgress(1);
            // Turbo time progress 1 is stored as radius 2.
            v[0] = 2;
        }
        if (shown(root, R.id.gun_down_time_progress)) {
            ((SeekBar) root.findViewById(R.id.gun_down_time_progress)).setProgress(5);
            ((SeekBar) root.findViewById(R.id.gun_down_amp_progress)).setProgress(9);
            ((SeekBar) root.findViewById(R.id.gun_turb_speed_progress)).setProgress(2);
            // Gun-down time 5 and amplitude 9 go to radius and block unchanged. The speed bar's
            // result is checked as turb_speed below.
            v[0] = 5;
            v[1] = 9;
        }
        yes();
        // The GUN slot is read at 934 plus the base slot p, whichever slot the key was tapped at.
        if (prop == 14) {
            assertEquals(ChangeDataUtil.getFireTurboByteSpeed(6), gpsetupdialog.mdatasaver[934 + p].turb_speed);
        }
        if (prop == 3) {
            return null;// its values come from the panel's hidden bar and boxes
        }
        // A macro's first link expects radius 16, block 5 and reverse 0, whatever the panel
        // showed.
        return prop == 13 ? new int[]{16, 5, 0} : v;
    }

    /** Confirms the open popup; a macro confirmed opens the macro panel, which is closed with OK. */
    void yes() {
        // idle lets the confirm's posted work finish before the macro flag is read.
        popup().getContentView().findViewById(R.id.btn_yes).performClick();
        idle(100);
        // Closing macro setup returns the editor to normal taps for the next step.
        if (gpsetupdialog.isSetupMacroKey) {
            editor().findViewById(R.id.macro_setup_ok).performClick();
            idle(100);
        }
    }

    View choose(int label) {
        ListView lv = (ListView) popup().getContentView().findViewById(R.id.lv_setup);
        List<String> l = labels(popup());
        // Matches by displayed text, so the option's position does not matter. A missing option
        // fails with its resource name and the list shown.
        int pos = l.indexOf(app.getString(label));
        assertTrue(name(label) + " in " + l, pos >= 0);
        // A null view is passed because performItemClick only needs the position to reach the
        // list's item listener.
        lv.performItemClick(null, pos, pos);
        return popup().getContentView();
    }

    static boolean shown(View root, int id) {
        View v = root.findViewById(id);
        return v != null && v.isShown();
    }

    /** The property each option writes. */
    static int property(int label) {
        // Parallel arrays: OP3 maps to 7, SWIPE 9, TURBO 10, MACRO 13 and GUN 14, and no option
        // maps to 8, 11 or 12. An unknown label throws.
        int[] labels = {OP1, OP5, OP2, OP6, N37, OP4, OP53, OP3, SWIPE, TURBO, MACRO, GUN};
        int[] props = {0, 1, 2, 3, 4, 5, 6, 7, 9, 10, 13, 14};
        for (int i = 0; i < labels.length; i++) {
            if (labels[i] == label) {
                return props[i];
            }
        }
        throw new IllegalArgumentException();
    }

    /** The slots a property takes for the key at base slot p. */
    static int[] band(int prop, int p) {
        // Bands are 32 slots wide, one slot per base slot. For example, a swipe for L1 (p 4) fills
        // 362 and 394.
        switch (prop) {
            case 0: return new int[]{p};
            case 4: return new int[]{134 + p, 166 + p};
            case 5: return new int[]{198 + p, 230 + p};
            case 6: return new int[]{262 + p};
            case 7: return new int[]{294 + p};
            case 9: return new int[]{358 + p, 390 + p};
            case 10: return new int[]{422 + p};
            case 13: return new int[]{454 + p, 486 + p};
            case 14: return new int[]{934 + p};
            default: return new int[]{6 + 32 * prop + p};// 1: 38, 2: 70, 3: 102
        }
    }

    /** The slots the key at this slot holds with its property. */
    static int[] slots(int at) {
        DataSaver d = gpsetupdialog.mdatasaver[at];
        int prop = d.property;
        int p = at;
        // Bases run from highest down, so the first one not above at gives the offset. For
        // example, at 362 matches 358 and gives p 4, and a base slot below 38 keeps p equal to at.
        for (int base : new int[]{934, 454, 422, 358, 294, 262, 198, 134, 102, 70, 38}) {
            if (at >= base) {
                p = at - base;
                break;
            }
        }
        // A plain key, with property 0 or less, holds only its own slot.
        return prop <= 0 ? new int[]{at} : band(prop, p);
    }

    static int[] sorted(int[] a) {
        // Sorts a copy so the band's own order, which band[0] relies on, is untouched.
        int[] s = a.clone();
        Arrays.sort(s);
        return s;
    }

    String name(int label) {
        return app.getResources().getResourceEntryName(label);
    }

    List<String> labels(int... ids) {
        List<String> l = new ArrayList<String>();
        for (int id : ids) {
            l.add(app.getString(id));
        }
        return l;
    }

    static List<String> labels(PopupWindow w) {
        // Reads the labels from the adapter's Setupitem entries rather than from views, so items
        // off screen count too.
        ListAdapter a = (ListAdapter) ((ListView) w.getContentView().findViewById(R.id.lv_setup)).getAdapter();
        List<String> l = new ArrayList<String>();
        for (int i = 0; i < a.getCount(); i++) {
            l.add(((Setupitem) a.getItem(i)).getLabel());
        }
        return l;
    }

    /**
     * Joins every field the editor writes with spaces; a null view_joystick prints as "null".
     */
    static String str(DataSaver d) {
        return d.property + " " + d.name + " " + d.x + " " + d.y + " " + d.radius + " " + d.block + " " + d.reverse
                + " " + d.view_joystick + " " + d.turb_speed;
    }

    /** Property, name and position only. */
    static String place(String s) {
        // Takes fields 0 to 3 of str: property, name, x and y. This assumes the name holds no
        // space.
        String[] f = s.split(" ");
        return f[0] + " " + f[1] + " " + f[2] + " " + f[3];
    }

    /** Presses and releases a key on the pad: in edit mode its marker is placed. */
    void press(int... codes) {
        // Holding the keys, then releasing with an empty list, each followed by looper time, makes
        // up one press. press(L1, A) holds both keys together.
        pad.holdKeys(codes);
        idle(100);
        pad.holdKeys();
        idle(100);
    }

    /** A short tap on the marker of a slot: down on the marker, up through the editor's touch routing. */
    void tap(int slot) {
        View marker = editor().findViewById(slot);
        assertNotNull("marker " + slot, marker);
        long t = SystemClock.uptimeMillis();
        // 5,5 is inside the marker. The same down event goes to the marker and to the editor, and
        // the up only to the editor 80 ms later, which keeps it a short tap.
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0);
        marker.dispatchTouchEvent(down);
        editor().dispatchTouchEvent(down);
        editor().dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    PopupWindow popup() {
        // Robolectric keeps the latest popup shown. After a confirm it may already be closed,
        // which tests check with isShowing.
        return shadowOf(app).getLatestPopupWindow();
    }
}
