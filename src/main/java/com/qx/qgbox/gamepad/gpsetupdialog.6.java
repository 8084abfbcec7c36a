package com.qx.qgbox.gamepad;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import com.qx.qgbox.activity.MyApplication;
import com.qx.qgbox.service.FloatWindowService;
import com.qx.qgbox.service.bluetoothdevmanager;
import com.qx.qgbox.utils.MyLog;

public class gpsetupdialog extends AlertDialog implements android.view.View.OnTouchListener, AbstractSpinerAdapter.IOnItemSelectListener {
    RelativeLayout main = null;
    Context mcontext = null;
    private ImageView tp_iv_menu;
    public static boolean isMapInfosSuccess;
    int[] keystate = new int[38];//当前键值
    int[] keystateold = new int[38];//变化之前的键值
    public static int length=966;
    /**
     * The array is sized once at class load, so changing length later does not resize it.
     */
    public static DataSaver[] mdatasaver = new DataSaver[length];

    public static Handler myhandler;

    //前37项中是否有已命名的数据
    private boolean isHasData() {
        for (int i = 0; i < 37; i++) {
            // "-1" marks an unnamed entry. A null name in any of the first 37 slots throws here.
            if (!mdatasaver[i].name.equalsIgnoreCase("-1")) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onItemClick(int pos) {
        // From map version 6, two scene entries come first, so every later menu position is
        // shifted by 2 compared with the older list.
        if(bluetoothdevmanager.mapVersion >= 6) {//新键位
            if (pos == 0) {
                bluetoothdevmanager.deviceScenesMode=0;
                initMdatasaver();
                tp_iv_menu.setVisibility(View.VISIBLE);
                displaysetup();

                // The float window handler may be absent, so it is checked, while myhandler is
                // used without a check and must already be set.
                if (FloatWindowService.myHandle !=null){
                    FloatWindowService.myHandle.sendEmptyMessage(0);
                }

                isMapInfosSuccess=true;
            }
            if (pos == 1) {
                bluetoothdevmanager.deviceScenesMode=1;
                initMdatasaver();
                tp_iv_menu.setVisibility(View.VISIBLE);
                displaysetup();

                if (FloatWindowService.myHandle !=null){
                    FloatWindowService.myHandle.sendEmptyMessage(0);
                }
                isMapInfosSuccess=true;
            }
            if(pos == 2){//键位同步
                new presetCloudSyncDialog(mcontext).showAtLocation(main,Gravity.CENTER,0,0);
            }
            if(pos == 3){//获取分享
                new getSharePresetDialog(mcontext).showAtLocation(main,Gravity.CENTER,0,0);
            }
            if (pos == 4) {
                // Each of these four actions is followed by 201805 after 200 ms, so the first
                // message is handled before it.
                myhandler.sendEmptyMessage(201811);
                myhandler.sendEmptyMessageDelayed(201805, 200);

            }

            if (pos == 5) {
                myhandler.sendEmptyMessage(201812);
                myhandler.sendEmptyMessageDelayed(201805, 200);
            }
            if (pos == 6) {
                myhandler.sendEmptyMessage(201813);
                myhandler.sendEmptyMessageDelayed(201805, 200);
            }
            if (pos == 7) {
                myhandler.sendEmptyMessage(201814);
                myhandler.sendEmptyMessageDelayed(201805, 200);

            }
        }
        else{
            if (pos == 0) {
                new presetCloudSyncDialog(mcontext).showAtLocation(main,Gravity.CENTER,0,0);
            }
            if(pos == 1){
                new getSharePresetDialog(mcontext).showAtLocation(main,Gravity.CENTER,0,0);
            }
            if (pos == 2) {
                myhandler.sendEmptyMessage(201811);
                myhandler.sendEmptyMessageDelayed(201805, 200);

            }

            if (pos == 3) {
                myhandler.sendEmptyMessage(201812);
                myhandler.sendEmptyMessageDelayed(201805, 200);
            }
            if (pos == 4) {
                myhandler.sendEmptyMessage(201813);
                myhandler.sendEmptyMessageDelayed(201805, 200);
            }
            if (pos == 5) {
                myhandler.sendEmptyMessage(201814);
                myhandler.sendEmptyMessageDelayed(201805, 200);

            }
        }
    }


    private void hideBottomUIMenu() {
        //隐藏虚拟按键，并且全屏
        final View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        decorView.setSystemUiVisibility(uiOptions);
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {

            @Override
            public void onSystemUiVisibilityChange(int i) {
                // Re-applies the flags whenever the system clears fullscreen, such as when bars
                // are swiped in.
                if ((i & (View.SYSTEM_UI_FLAG_FULLSCREEN)) == 0) {
                    decorView.setSystemUiVisibility(uiOptions);

                }

            }
        });
    }


    /**
     * 对比是否有键值按下
     *
     * @return
     */
    boolean comkeyupanddown(){
        // Any difference counts, so both presses and releases return true.
        for (int i = 0; i < keystate.length; i++) {
            if (keystate[i] != keystateold[i]) {
                return true;
            }
        }
        return false;
    }

//蓝牙数据为空
    private boolean isNullBlueData(byte[] data) {
        // Only bytes 3 to 9 are checked, so data needs at least 10 bytes or indexing throws.
        for (int i = 3; i < 10; i++) {
            if (data[i] != 0x00) {
                return false;
            }
        }
        MyLog.i("my_tag", "----return true = ");
        return true;
    }
    private boolean isFirstKey() {
        //没任何按键
        DataSaver[] mdatasaverS0 = null;
        DataSaver[] mdatasaverS1 = null;
            if (bluetoothdevmanager.deviceScenesMode == 0) {
                mdatasaverS0 = mdatasaver;
                mdatasaverS1 = MyApplication.getMdatasaverScenes1();
            } else {
                mdatasaverS0 = MyApplication.getMdatasaverScenes0();
                mdatasaverS1 = mdatasaver;
            }
        // Only the first 35 entries of each scene are checked. An entry counts as set only when
        // both x and property differ from -1.
        int count =35;
        if (mdatasaverS0 != null) {
            for (int i = 0; i < count; i++) {
                if (mdatasaverS0[i].x != -1 && mdatasaverS0[i].property != -1) { //有一项设置过其他按键
                    return false;
                }
            }
        }

        if (mdatasaverS1 != null) {
            for (int i = 0; i < count; i++) {
                if (mdatasaverS1[i].x != -1 && mdatasaverS1[i].property != -1) { //有一项设置过其他按键
                    return false;
                }
            }
        }
        return true;
    }
    private boolean isMostKey() {
        MyLog.i("my_tag", "----deviceScenesMode = " + bluetoothdevmanager.deviceScenesMode);
        //按键数是否已达上限（组合键按一半计）
        DataSaver[] mdatasaverS0 = null;
        DataSaver[] mdatasaverS1 = null;
        // The current scene is read from mdatasaver and the other one from MyApplication. A null
        // array for either scene is skipped.
        if (bluetoothdevmanager.deviceScenesMode == 0) {
            mdatasaverS0 = mdatasaver;
            mdatasaverS1 = MyApplication.getMdatasaverScenes1();
        } else {
            mdatasaverS0 = MyApplication.getMdatasaverScenes0();
            mdatasaverS1 = mdatasaver;
        }
        int all = 0;
        int mul = 0;
        if (mdatasaverS0 != null) {
            // Both scenes count toward one shared limit. An entry counts when x is set and
            // property is not 13; combo entries are tallied separately.
            for (int i = 0; i < mdatasaverS0.length; i++) {
                if (mdatasaverS0[i].x != -1 && mdatasaverS0[i].property != 13) {
                    all++;
                }
                if (mdatasaverS0[i].property == 4 || mdatasaverS0[i].property == 5 || mdatasaverS0[i].property == 9) {
                    mul++;
                }
            }
        }

        MyLog.i("my_tag", "----mdatasaverS0 = " + mul + "              all = " + all);

        if (mdatasaverS1 != null) {
            for (int i = 0; i < mdatasaverS1.length; i++) {
                if (mdatasaverS1[i].x != -1 && mdatasaverS1[i].property != 13) {
                    all++;
                }
                if (mdatasaverS1[i].property == 4 || mdatasaverS1[i].property == 5  || mdatasaverS1[i].property == 9) {
                    mul++;
                }
            }
        }

        MyLog.i("my_tag", "----mdatasaverS1 = " + mul + "              all = " + all);

        if (bluetoothdevmanager.mapVersion >= 5) {
            // Combo entries (property 4, 5 or 9) count half and integer division drops the odd
            // one; three entries are always subtracted. With all = 30 and mul = 5 that gives 27 -
            // 2 = 25, which reaches the limit of 24 on map versions below 5.
            if ((all - 3) - (mul / 2) >= bluetoothdevmanager.maxKey) {
                return true;
            }
        } else {
            if ((all-3) - (mul / 2) >= 24) {
                return true;
            }
        }
        MyLog.i("my_tag", "----return false = ");
        return false;
    }

    /**
     * 查询有无相同键值
     *
     * @param data
     * @param keynum
     * @return
     */
    private boolean checkKey(byte[] data, int keynum) {
        // Key bytes follow the joystick bytes. With maxJoystick = 2 the scan starts at 3 + 4 = 7,
        // the same as the fixed start for older map versions.
        int start =7;
        if (bluetoothdevmanager.mapVersion >= 5) {
            int j = bluetoothdevmanager.maxJoystick * 2;
            start = 3 + j;
        }

        for (int i = start; i < data.length; i++) {
            // The mask compares the byte unsigned, so a keynum of 200 matches the stored byte -56.
            if ((data[i] & 0xff) == keynum) {
                return true;
            }
        }
        return false;
    }

}
