package com.qx.qgbox.gamepad;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import com.qx.qgbox.activity.EditPresetActivity;
import com.qx.qgbox.activity.MyApplication;
import com.qx.qgbox.entitys.ComKey;
import com.qx.qgbox.service.bluetoothdevmanager;
import com.qx.qgbox.utils.AnalyseDataUtil;
import com.qx.qgbox.utils.AnalyseDataUtilS1;
import com.qx.qgbox.utils.ChangeDataUtil;
import com.qx.qgbox.utils.CommonUtils;
import com.qx.qgbox.utils.MyLog;
import com.qx.qgbox.views.ToastDialog;
import com.talralix.bykomsa.R;

import java.io.File;

/**
 * This dialog edits the button layout of a gamepad. Its slot array is static and shared with
 * MyApplication's scene arrays.
 */
public class gpsetupdialog extends AlertDialog implements View.OnTouchListener,
        AbstractSpinerAdapter.IOnItemSelectListener {

    public static String comKeyFirst = "-1";
    public static byte dataproSave[];
    /**
     * length sets the size of mdatasaver and the range of every reset loop and ini key scan.
     */
    public static int length = 966;
    public static Handler myhandler;
    public static DataSaver mdatasaver[] = new DataSaver[gpsetupdialog.length];
    RelativeLayout main = null;

    Context mcontext = null;

    private void changeData() {
        // mainwp starts as the smaller side and mainhp as the larger. The portrait branch below
        // reverses this. For 1080 and 2340, landscape encoding receives (1080, 2340) and portrait
        // encoding receives (2340, 1080).
        int mainhp = 0, mainwp = 0;
        if ((int) bluetoothdevmanager.screenhp >= (int) bluetoothdevmanager.screenwp) {
            mainwp = (int) bluetoothdevmanager.screenwp;
            mainhp = (int) bluetoothdevmanager.screenhp;
        } else {
            mainwp = (int) bluetoothdevmanager.screenhp;
            mainhp = (int) bluetoothdevmanager.screenwp;
        }

        MyLog.i("my_tag", "---bluetoothdevmanager.deviceScenesMode---" + bluetoothdevmanager.deviceScenesMode);

        // The current slots are stored back into their scene before encoding. A mode other than 0
        // or 1 is not stored anywhere.
        if (bluetoothdevmanager.deviceScenesMode == 0) {
            MyApplication.setMdatasaverScenes0(mdatasaver);
        } else if (bluetoothdevmanager.deviceScenesMode == 1) {
            MyApplication.setMdatasaverScenes1(mdatasaver);
        }

        // The portrait encoding is used only when mapVersion is 7 or higher. With older versions,
        // a portrait screen still goes through the landscape encoder.
        if (bluetoothdevmanager.isScreenOriatationPortrait(mcontext) && bluetoothdevmanager.mapVersion >= 7) {// 竖屏
            MyLog.i("my_tag", "---竖屏---");
            if (bluetoothdevmanager.isScreenOriatationPortrait(mcontext)) {
                if ((int) bluetoothdevmanager.screenhp >= (int) bluetoothdevmanager.screenwp) {
                    mainwp = (int) bluetoothdevmanager.screenhp;
                    mainhp = (int) bluetoothdevmanager.screenwp;
                } else {
                    mainwp = (int) bluetoothdevmanager.screenwp;
                    mainhp = (int) bluetoothdevmanager.screenhp;
                }
            }
            dataproSave = AnalyseDataUtil.changeDataToByteArrayPortraitScreen(mainwp, mainhp,
                    bluetoothdevmanager.mapVersion, bluetoothdevmanager.maxKey,
                    bluetoothdevmanager.maxMacro, bluetoothdevmanager.maxMacroPoint);
        } else {
            MyLog.i("my_tag", "---横屏---");
            dataproSave = AnalyseDataUtil.changeDataToByteArray(mainwp, mainhp,
                    bluetoothdevmanager.mapVersion, bluetoothdevmanager.maxKey,
                    bluetoothdevmanager.maxMacro, bluetoothdevmanager.maxMacroPoint);
        }

        if (dataproSave != null) {
            MyLog.i("my_tag", "---dataproSave = " + dataproSave.length);
            // The bytes are saved in MyApplication only when the service handler exists. This
            // keeps the saved copy equal to what was sent.
            if (bluetoothdevmanager.servicehandle != null) {
                Message msg = new Message();
                msg.what = 20013;
                msg.obj = dataproSave;
                bluetoothdevmanager.servicehandle.sendMessage(msg);
                MyApplication.setSaveData(dataproSave);
            }

        } else
            MyLog.i("my_tag", "---dataproSave = null");
    }

    /**
     * Every slot is first reset to the empty pattern: property -1, name "-1", x and y -1, and the
     * rest 0. With no stored data the method returns here, and all slots stay empty.
     */
    void initMdatasaver() { // 加载空数据

        for (int i = 0; i < length; i++) {
            mdatasaver[i] = new DataSaver();
            mdatasaver[i].property = -1;
            mdatasaver[i].name = "-1";
            mdatasaver[i].x = -1;
            mdatasaver[i].y = -1;
            mdatasaver[i].radius = 0;
            mdatasaver[i].block = 0;
            mdatasaver[i].reverse = 0;
        }

        byte[] data = MyApplication.getGpDatapro();
        if (data == null)
            return;
        MyLog.i("my_tag", "-----datapro[4] = " + data[4]);

        // The screen size lives in shared static fields of bluetoothdevmanager, and this swap
        // changes them for every other reader. After it, screenwp is never smaller than screenhp.
        // For example, 1080 x 2340 becomes wp 2340, hp 1080.
        if ((int) bluetoothdevmanager.screenhp >= (int) bluetoothdevmanager.screenwp) {
            float tempf = bluetoothdevmanager.screenwp;
            bluetoothdevmanager.screenwp = bluetoothdevmanager.screenhp;
            bluetoothdevmanager.screenhp = tempf;
        }

        // A byte value of 1 or 3 at index 4 selects the portrait layout. Because of the earlier
        // swap, wp >= hp here, so this swap always runs and leaves hp as the larger side. The 2340
        // x 1080 example returns to wp 1080, hp 2340.
        if (data[4] == 1 || data[4] == 3) {
            // 竖屏
            if ((int) bluetoothdevmanager.screenwp >= (int) bluetoothdevmanager.screenhp) {
                float tempf = bluetoothdevmanager.screenhp;
                bluetoothdevmanager.screenhp = bluetoothdevmanager.screenwp;
                bluetoothdevmanager.screenwp = tempf;
            }
            AnalyseDataUtil.initMdatasaverByByteArrayPortraitScreen(data, bluetoothdevmanager.screenwp,
                    bluetoothdevmanager.screenhp, bluetoothdevmanager.maxMacro,
                    bluetoothdevmanager.maxMacroPoint, bluetoothdevmanager.mapVersion,
                    bluetoothdevmanager.maxKey, 0);
            AnalyseDataUtilS1.initMdatasaverByByteArrayPortraitScreen(data, bluetoothdevmanager.screenwp,
                    bluetoothdevmanager.screenhp, bluetoothdevmanager.maxMacro,
                    bluetoothdevmanager.maxMacroPoint, bluetoothdevmanager.mapVersion,
                    bluetoothdevmanager.maxKey, 1);
        } else {
            // 横屏
            AnalyseDataUtil
                    .initMdatasaverByByteArray(data, bluetoothdevmanager.screenwp,
                            bluetoothdevmanager.screenhp, bluetoothdevmanager.maxMacro,
                            bluetoothdevmanager.maxMacroPoint, bluetoothdevmanager.mapVersion,
                            bluetoothdevmanager.maxKey, 0);
            AnalyseDataUtilS1.initMdatasaverByByteArray(data, bluetoothdevmanager.screenwp,
                    bluetoothdevmanager.screenhp, bluetoothdevmanager.maxMacro,
                    bluetoothdevmanager.maxMacroPoint, bluetoothdevmanager.mapVersion,
                    bluetoothdevmanager.maxKey, 1);
        }

        MyLog.i("my_tag", "----deviceScenesMode = " + bluetoothdevmanager.deviceScenesMode);
        // The two parse calls pass scene 0 and scene 1 as their last argument. Afterwards, the
        // field points at the MyApplication array for the active mode. Any mode other than 0 or 1
        // falls back to scene 0.
        if (bluetoothdevmanager.deviceScenesMode == 0) {//  场景0
            mdatasaver = MyApplication.getMdatasaverScenes0();
        } else if (bluetoothdevmanager.deviceScenesMode == 1) {//  场景1
            mdatasaver = MyApplication.getMdatasaverScenes1();
        } else {
            mdatasaver = MyApplication.getMdatasaverScenes0();
        }

        ComKey comKey = new ComKey();
        // The macro key byte sits at index 9 from mapVersion 5 on, and at index 23 before that.
        // Masking with 0xff reads it as 0..255. Together with the reads of indexes 4 and 21, the
        // data must hold at least 22 bytes, or 24 for older versions.
        if (bluetoothdevmanager.mapVersion >= 5) {
            comKey = CommonUtils.checkComKey(data[9] & 0xff);// 宏按键
        } else {
            comKey = CommonUtils.checkComKey(data[23] & 0xff);// 宏按键
        }
        if (comKey._id != -1) {
            // The macro slot index is comKey._id + 294, which must stay below length (966). That
            // means _id must be at most 671.
            mdatasaver[comKey._id + 294].property = 7;// TYPE //宏按钮
            mdatasaver[comKey._id + 294].name = comKey.name;
            // This is a static field, so the last macro name loaded by any instance is the one
            // kept here.
            comKeyFirst = comKey.name;
            // The macro button is placed at two thirds of each side. With wp 2340 and hp 1080,
            // that gives x 1560 and y 720.
            mdatasaver[comKey._id + 294].x = (int) (bluetoothdevmanager.screenwp * 2 / 3);
            mdatasaver[comKey._id + 294].y = (int) (bluetoothdevmanager.screenhp * 2 / 3);
            mdatasaver[comKey._id + 294].radius = 0;
            // block takes the signed byte at index 21, so it ranges from -128 to 127.
            mdatasaver[comKey._id + 294].block = data[21];

        }
    }

    /**
     * 功能:预览并编辑文件
     *
     * @param filepath
     */
    private void showProfileByPreviewAndEdit(String filepath) {
        for (int i = 0; i < length; i++) {
            mdatasaver[i] = new DataSaver();
            mdatasaver[i].property = -1;
            mdatasaver[i].name = "-1";
            mdatasaver[i].x = -1;
            mdatasaver[i].y = -1;
            mdatasaver[i].radius = 0;
            mdatasaver[i].block = 0;
            mdatasaver[i].reverse = 0;
        }
        // A ".txt" file is read as raw bytes and parsed like device data. A ".ini" file is read as
        // text lines. Any other suffix leaves all slots empty and redraws nothing.
        if (filepath.endsWith(".txt")) {
            byte[] data = ChangeDataUtil.getBytes(filepath);
            // An unreadable file reports 201821 to myhandler and stops before the screen size is
            // touched.
            if (data == null) {
                myhandler.sendEmptyMessage(201821);
                return;
            }

            // 屏幕的高度或者宽度从小到大

            if ((int) bluetoothdevmanager.screenhp >= (int) bluetoothdevmanager.screenwp) {
                float tempf = bluetoothdevmanager.screenwp;
                bluetoothdevmanager.screenwp = bluetoothdevmanager.screenhp;
                bluetoothdevmanager.screenhp = tempf;
            }

            if (data[4] == 1 || data[4] == 3) {
                // 竖屏
                if ((int) bluetoothdevmanager.screenwp >= (int) bluetoothdevmanager.screenhp) {
                    float tempf = bluetoothdevmanager.screenhp;
                    bluetoothdevmanager.screenhp = bluetoothdevmanager.screenwp;
                    bluetoothdevmanager.screenwp = tempf;
                }
                AnalyseDataUtil.initMdatasaverByByteArrayPortraitScreen(data,
                        bluetoothdevmanager.screenwp, bluetoothdevmanager.screenhp,
                        bluetoothdevmanager.maxMacro, bluetoothdevmanager.maxMacroPoint,
                        bluetoothdevmanager.mapVersion, bluetoothdevmanager.maxKey, 0);
                AnalyseDataUtilS1.initMdatasaverByByteArrayPortraitScreen(data,
                        bluetoothdevmanager.screenwp, bluetoothdevmanager.screenhp,
                        bluetoothdevmanager.maxMacro, bluetoothdevmanager.maxMacroPoint,
                        bluetoothdevmanager.mapVersion, bluetoothdevmanager.maxKey, 1);
            } else {
                // 横屏
                AnalyseDataUtil.initMdatasaverByByteArray(data, bluetoothdevmanager.screenwp,
                        bluetoothdevmanager.screenhp, bluetoothdevmanager.maxMacro,
                        bluetoothdevmanager.maxMacroPoint, bluetoothdevmanager.mapVersion,
                        bluetoothdevmanager.maxKey, 0);
                AnalyseDataUtilS1.initMdatasaverByByteArray(data, bluetoothdevmanager.screenwp,
                        bluetoothdevmanager.screenhp, bluetoothdevmanager.maxMacro,
                        bluetoothdevmanager.maxMacroPoint, bluetoothdevmanager.mapVersion,
                        bluetoothdevmanager.maxKey, 1);
            }

            if (bluetoothdevmanager.deviceScenesMode == 0) {//  场景0
                mdatasaver = MyApplication.getMdatasaverScenes0();
            } else if (bluetoothdevmanager.deviceScenesMode == 1) {//  场景1
                mdatasaver = MyApplication.getMdatasaverScenes1();
            } else {
                mdatasaver = MyApplication.getMdatasaverScenes0();
            }

            ComKey comKey = new ComKey();
            if (bluetoothdevmanager.mapVersion >= 5) {
                comKey = CommonUtils.checkComKey(data[9] & 0xff);// 宏按键
            } else {
                comKey = CommonUtils.checkComKey(data[23] & 0xff);// 宏按键
            }
            if (comKey._id != -1) {
                mdatasaver[comKey._id + 294].property = 7;// TYPE //宏按钮
                mdatasaver[comKey._id + 294].name = comKey.name;
                comKeyFirst = comKey.name;
                mdatasaver[comKey._id + 294].x = (int) (bluetoothdevmanager.screenwp * 2 / 3);
                mdatasaver[comKey._id + 294].y = (int) (bluetoothdevmanager.screenhp * 2 / 3);
                mdatasaver[comKey._id + 294].radius = 0;
                mdatasaver[comKey._id + 294].block = data[21];
            }

            // Views are cleared before drawing, so circles from the previous layout are not left
            // behind.
            cleanallview();
            displaycircle();
        }
        if (filepath.endsWith(".ini")) {

            String property = "";
            String name = "";
            String x = "";
            String y = "";
            String radius = "";
            String block = "";
            String reverse = "";

            IniFile mini = new IniFile(new File(filepath));

            // Key "56" under "setup" must be present. If its second field is "mouse", the file is
            // rejected through message 201821.
            String setup = (String) mini.get("setup", Integer.toString(56));
            if (!CommonUtils.isStringValid(setup)) {
                myhandler.sendEmptyMessage(201821);
                return;
            }
            String tempval[] = setup.split(" ");
            if(tempval.length<0){
                myhandler.sendEmptyMessage(201821);
                return;
            }

            if (tempval[1].equalsIgnoreCase("mouse")) {
                myhandler.sendEmptyMessage(201821);
                return;
            }

            for (int i = 0; i < length; i++) {
                // Each key is a number from 0 to 965. Its value holds seven space-separated
                // fields: property, name, x, y, radius, block and reverse. A missing key leaves
                // that slot empty. A non-numeric field makes Integer.parseInt throw
                // NumberFormatException.
                String tempvalue = (String) mini.get("setup", Integer.toString(i));
                if (tempvalue == null)
                    continue;
                String[] abc = tempvalue.split(" ");
                property = abc[0];
                name = abc[1];
                x = abc[2];
                y = abc[3];
                radius = abc[4];
                block = abc[5];
                reverse = abc[6];
                mdatasaver[i].property = Integer.parseInt(property);
                mdatasaver[i].name = name;
                mdatasaver[i].x = Integer.parseInt(x);
                mdatasaver[i].y = Integer.parseInt(y);
                mdatasaver[i].radius = Integer.parseInt(radius);
                mdatasaver[i].block = Integer.parseInt(block);
                mdatasaver[i].reverse = Integer.parseInt(reverse);

            }

            // From mapVersion 5 on, joysticks live in slots 22 to 26 under the names JOYSTICK1 to
            // JOYSTICK5. If any of them is missing, the older "jl" and "jr" entries in slots 16
            // and 17 are moved into slots 22 and 23.
            if (bluetoothdevmanager.mapVersion >= 5) {
                if (mdatasaver[22].x == -1 || !mdatasaver[22].name.equals("JOYSTICK1") || mdatasaver[23].x == -1
                        || !mdatasaver[23].name.equals("JOYSTICK2") || mdatasaver[24].x == -1
                        || !mdatasaver[24].name.equals("JOYSTICK3") || mdatasaver[25].x == -1
                        || !mdatasaver[25].name.equals("JOYSTICK4") || mdatasaver[26].x == -1
                        || !mdatasaver[26].name.equals("JOYSTICK5")) {
                    if ((mdatasaver[16].x != -1) && (mdatasaver[16].name.equals("jl"))) {
                        // A non-zero radius becomes a circular joystick (type 12, reverse 70). A
                        // zero radius becomes a four-key joystick (type 11), whose radius is taken
                        // from the old block value.
                        if (mdatasaver[16].radius != 0) {
                            // 选圆形
                            mdatasaver[22].property = 12;// TYPE
                            mdatasaver[22].name = "JOYSTICK1";
                            mdatasaver[22].x = mdatasaver[16].x;
                            mdatasaver[22].y = mdatasaver[16].y;
                            mdatasaver[22].radius = mdatasaver[16].radius;
                            mdatasaver[22].block = 0;
                            mdatasaver[22].reverse = 70;
                        } else {
                            // 选四键
                            mdatasaver[22].property = 11;// TYPE
                            mdatasaver[22].name = "JOYSTICK1";
                            mdatasaver[22].x = mdatasaver[16].x;
                            mdatasaver[22].y = mdatasaver[16].y;
                            mdatasaver[22].radius = mdatasaver[16].block;
                            mdatasaver[22].block = 0;
                            mdatasaver[22].reverse = 0;
                        }

                        // The old slot is reset to the empty pattern, so the same stick is not
                        // drawn twice.
                        mdatasaver[16].property = -1;
                        mdatasaver[16].name = "-1";
                        mdatasaver[16].x = -1;
                        mdatasaver[16].y = -1;
                        mdatasaver[16].radius = 0;
                        mdatasaver[16].block = 0;
                        mdatasaver[16].reverse = 0;
                    }
                    // This is the same move for the right stick, from slot 17 to slot 23.
                    if ((mdatasaver[17].x != -1) && (mdatasaver[17].name.equals("jr"))) {
                        MyLog.i("my_tag", "-------radius = " + mdatasaver[17].radius + ";   block = " + mdatasaver[23].block);
                        if (mdatasaver[17].radius != 0) {
                            // 选圆形
                            mdatasaver[23].property = 12;// TYPE
                            mdatasaver[23].name = "JOYSTICK2";
                            mdatasaver[23].x = mdatasaver[17].x;
                            mdatasaver[23].y = mdatasaver[17].y;
                            mdatasaver[23].radius = mdatasaver[17].radius;
                            mdatasaver[23].block = 0;
                            mdatasaver[23].reverse = 70;
                        } else {
                            // 选四键
                            mdatasaver[23].property = 11;// TYPE
                            mdatasaver[23].name = "JOYSTICK2";
                            mdatasaver[23].x = mdatasaver[17].x;
                            mdatasaver[23].y = mdatasaver[17].y;
                            mdatasaver[23].radius = mdatasaver[17].block;
                            mdatasaver[23].block = 0;
                            mdatasaver[23].reverse = 0;
                        }

                        mdatasaver[17].property = -1;
                        mdatasaver[17].name = "-1";
                        mdatasaver[17].x = -1;
                        mdatasaver[17].y = -1;
                        mdatasaver[17].radius = 0;
                        mdatasaver[17].block = 0;
                        mdatasaver[17].reverse = 0;
                    }
                }
            }

            cleanallview();
            displaycircle();
        }
    }

    /**
     * data must not be null, because index 4 is read without a check. The flow matches the ".txt"
     * path, but it ends by showing a tip and the save prompt.
     */
    private void listprofileByBleData(byte[] data) {
        for (int i = 0; i < length; i++) {
            mdatasaver[i] = new DataSaver();
            mdatasaver[i].property = -1;
            mdatasaver[i].name = "-1";
            mdatasaver[i].x = -1;
            mdatasaver[i].y = -1;
            mdatasaver[i].radius = 0;
            mdatasaver[i].block = 0;
            mdatasaver[i].reverse = 0;
        }
        // 屏幕的高度或者宽度从小到大

        if ((int) bluetoothdevmanager.screenhp >= (int) bluetoothdevmanager.screenwp) {
            float tempf = bluetoothdevmanager.screenwp;
            bluetoothdevmanager.screenwp = bluetoothdevmanager.screenhp;
            bluetoothdevmanager.screenhp = tempf;
        }

        if (data[4] == 1 || data[4] == 3) {
            // 竖屏
            if ((int) bluetoothdevmanager.screenwp >= (int) bluetoothdevmanager.screenhp) {
                float tempf = bluetoothdevmanager.screenhp;
                bluetoothdevmanager.screenhp = bluetoothdevmanager.screenwp;
                bluetoothdevmanager.screenwp = tempf;
            }
            AnalyseDataUtil.initMdatasaverByByteArrayPortraitScreen(data, bluetoothdevmanager.screenwp,
                    bluetoothdevmanager.screenhp, bluetoothdevmanager.maxMacro,
                    bluetoothdevmanager.maxMacroPoint, bluetoothdevmanager.mapVersion,
                    bluetoothdevmanager.maxKey, 0);
            AnalyseDataUtilS1.initMdatasaverByByteArrayPortraitScreen(data, bluetoothdevmanager.screenwp,
                    bluetoothdevmanager.screenhp, bluetoothdevmanager.maxMacro,
                    bluetoothdevmanager.maxMacroPoint, bluetoothdevmanager.mapVersion,
                    bluetoothdevmanager.maxKey, 1);
        } else {
            // 横屏
            AnalyseDataUtil
                    .initMdatasaverByByteArray(data, bluetoothdevmanager.screenwp,
                            bluetoothdevmanager.screenhp, bluetoothdevmanager.maxMacro,
                            bluetoothdevmanager.maxMacroPoint, bluetoothdevmanager.mapVersion,
                            bluetoothdevmanager.maxKey, 0);
            AnalyseDataUtilS1.initMdatasaverByByteArray(data, bluetoothdevmanager.screenwp,
                    bluetoothdevmanager.screenhp, bluetoothdevmanager.maxMacro,
                    bluetoothdevmanager.maxMacroPoint, bluetoothdevmanager.mapVersion,
                    bluetoothdevmanager.maxKey, 1);
        }

        if (bluetoothdevmanager.deviceScenesMode == 0) {//  场景0
            mdatasaver = MyApplication.getMdatasaverScenes0();
        } else if (bluetoothdevmanager.deviceScenesMode == 1) {//  场景1
            mdatasaver = MyApplication.getMdatasaverScenes1();
        } else {
            mdatasaver = MyApplication.getMdatasaverScenes0();
        }

        ComKey comKey = new ComKey();
        if (bluetoothdevmanager.mapVersion >= 5) {
            comKey = CommonUtils.checkComKey(data[9] & 0xff);// 宏按键
        } else {
            comKey = CommonUtils.checkComKey(data[23] & 0xff);// 宏按键
        }
        if (comKey._id != -1) {
            mdatasaver[comKey._id + 294].property = 7;// TYPE //宏按钮
            mdatasaver[comKey._id + 294].name = comKey.name;
            comKeyFirst = comKey.name;
            mdatasaver[comKey._id + 294].x = (int) (bluetoothdevmanager.screenwp * 2 / 3);
            mdatasaver[comKey._id + 294].y = (int) (bluetoothdevmanager.screenhp * 2 / 3);
            mdatasaver[comKey._id + 294].radius = 0;
            mdatasaver[comKey._id + 294].block = data[21];

        }

        cleanallview();
        displaycircle();
        new ToastDialog(mcontext,
                mcontext.getResources().getString(R.string.new_setup_dialog_tip23)).show();

        new saveNowDialoggwindow(mcontext).showAtLocation(main, Gravity.CENTER, 0, 0);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent msg) {
        MyLog.i("mt_tag", "-----onKeyDown gpsetupdialog   " + keyCode);
        // 4 is KeyEvent.KEYCODE_BACK. The dialog is cancelled through the static
        // bluetoothdevmanager reference, which is then cleared, along with the current game name.
        if (keyCode == 4) {
            bluetoothdevmanager.mGpsetupdialog.cancel();
            bluetoothdevmanager.currentGameName = "";
            bluetoothdevmanager.mGpsetupdialog = null;
            if (EditPresetActivity.mUiHandler != null) {
                // The editor is told 300 ms later, after the dialog has closed.
                EditPresetActivity.mUiHandler.sendEmptyMessageDelayed(201901, 300L);
            }
            // Returning true consumes Back, so the default dialog handling does not run as well.
            return true;
        }

        return super.onKeyDown(keyCode, msg);
    }
}
