package com.qx.qgbox.gamepad;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qx.qgbox.activity.MyApplication;
import com.qx.qgbox.db.DBManagerTopp;
import com.qx.qgbox.entitys.CurrentKeys;
import com.qx.qgbox.entitys.InstalledApp;
import com.qx.qgbox.entitys.ToppGamePreset;
import com.qx.qgbox.service.bluetoothdevmanager;
import com.qx.qgbox.utils.CommonUtils;
import com.qx.qgbox.utils.HttpUtil;
import com.qx.qgbox.utils.MyLog;
import com.qx.qgbox.utils.OkHttpUtil;
import com.qx.qgbox.views.ToastDialog;
import com.talralix.bykomsa.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Setup dialog that hosts the save, share and key setup popups. The inner popups read the outer
 * fields main, mcontext and myhandler, so these must be set before any popup's confirm button can
 * work.
 */
public class gpsetupdialog extends AlertDialog implements View.OnTouchListener, AbstractSpinerAdapter.IOnItemSelectListener {
    /**
     * 16*60+6 evaluates to 966.
     */
    public static int length = 16*60+6;
    /**
     * Static, so one loading popup is shared by every dialog instance. It is created on the first
     * confirm and then reused.
     */
    private static loadingDialog mLoadingDialog;
    /**
     * Static handler that gets the delayed message 201802 after a save is applied and the upload
     * result messages after a share. It must be assigned before either confirm button is pressed.
     */
    public static Handler myhandler;
    RelativeLayout main = null;
    Context mcontext = null;
    /**
     * Progress popup shown over main while a saved setup is being applied.
     */
    public class loadingDialog extends PopupWindow {
        private Context mContext;
        public loadingDialog(Context context) {
            super(context);
            this.mContext = context;
            init();
        }

        void init(){
            View view = LayoutInflater.from(mContext).inflate(R.layout.my_progress_dialog1, null);
            setContentView(view);
            setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
            setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
            // Focusable, and touches outside do not close it, so it stays up until code dismisses
            // it.
            setFocusable(true);
            setCanceledOnTouchOutside(false);

        }
    }
    /**
     * Written only by the share branch of savedialogwindow. They are static so the values outlive
     * that popup, which is dismissed as soon as the upload starts.
     */
    public static String shareIniFileName;
    public static String shareTxtFileName;
    public static String shareCode;
    public static String uploadTxtFilePath;
    public static String uploadFilePath;

    private DBManagerTopp mDBManagerTopp;
    private ArrayList<ToppGamePreset> mToppGamePresetList = new ArrayList<>();

    /**
     * Popup that saves the current layout as a named preset in the database. The default icon and
     * name come from the first bluetoothdevmanager flag that is true, checked in the order
     * isPreviewAndEdit, isFormPresetList, isEditByRunningGame.
     */
    public class talraLixSavedialogWindow extends PopupWindow{
        private SimpleDraweeView setting_icon;
        private EditText et_settings_name;
        private TextView dialog_btn_cancel;
        private TextView dialog_btn_sure;
        private CheckBox cb_only_save_in_device;
        private Context mContext;
        private String iconPath = null;
        private InstalledApp mInstalledApps = null;
        @SuppressLint("NewApi")
        @TargetApi(Build.VERSION_CODES.O)
        public talraLixSavedialogWindow(Context context){
            super(context);
            mContext = context;
            init();
        }
        @SuppressLint("NewApi")
        @RequiresApi(api = Build.VERSION_CODES.O)
        void init(){
            // When ishaveview() returns 0, only a message is shown and the popup gets no content
            // view or listeners.
            if(ishaveview()==0) {
                ShowDialog(mcontext.getString(R.string.op21));
                return;
            }
            View view = LayoutInflater.from(mContext).inflate(R.layout.talralix_savedialog, null);
            setContentView(view);
            setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
            setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
            setFocusable(true);
            setBackgroundDrawable(null);
            setCanceledOnTouchOutside(false);

            setting_icon = (SimpleDraweeView) view.findViewById(R.id.setting_icon);
            et_settings_name = (EditText) view.findViewById(R.id.et_settings_name);
            dialog_btn_cancel = (TextView) view.findViewById(R.id.dialog_btn_cancel);
            dialog_btn_sure = (TextView) view.findViewById(R.id.dialog_btn_sure);
            cb_only_save_in_device = (CheckBox) view.findViewById(R.id.cb_only_save_in_device);
            // The checkbox is hidden, so the user cannot change its state. The preset is written
            // to the database only while it is unchecked.
            cb_only_save_in_device.setVisibility(View.GONE);


            MyLog.i("my_tag", "bluetoothdevmanager.isPreviewAndEdit = " + bluetoothdevmanager.isPreviewAndEdit);

            if(bluetoothdevmanager.isPreviewAndEdit){
                // The official preset's picture is a remote address, so it is parsed as a URI and
                // downloaded on save. The other branches hold local file paths and use
                // Uri.fromFile.
                iconPath = MyApplication.getEditOfficialGamePreset().getGermany_pic();
                setting_icon.setImageURI(Uri.parse(iconPath));
                if(CommonUtils.isStringValid(bluetoothdevmanager.currentGameName)) {
                    // The default name is "My " plus the game name, e.g. "My Racer".
                    et_settings_name.setText("My "+bluetoothdevmanager.currentGameName);
                }
            }else if(bluetoothdevmanager.isFormPresetList){
                iconPath = MyApplication.getmToppGamePreset().getIconPath();
                if(CommonUtils.isStringValid(iconPath)) {
                    setting_icon.setImageURI(Uri.fromFile(new File(iconPath)));
                }
                if(CommonUtils.isStringValid(bluetoothdevmanager.currentGameName)) {
                    et_settings_name.setText("My "+bluetoothdevmanager.currentGameName);
                }
            }else if(bluetoothdevmanager.isEditByRunningGame){
                if(MyApplication.getmInstalledApp() != null){
                    // The running game's icon is written to the file "temp", and that file's path
                    // becomes iconPath.
                    iconPath = CommonUtils.saveDrawable(mContext, MyApplication.getmInstalledApp().getIcon(), "temp");
                    setting_icon.setImageURI(Uri.fromFile(new File(iconPath)));
                    et_settings_name.setText("My " + MyApplication.getmInstalledApp().getAppName());
                }

            }

            MyLog.i("my_tag", "image uri = "+iconPath);

            setting_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTipPopupWindow3(setting_icon, mContext, MyApplication.getmInstalledAppList(), new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            mInstalledApps = null;
                            // Setting mInstalledApps here lets the fallback save branch take the
                            // package name of the picked app.
                            mInstalledApps = MyApplication.getmInstalledAppList().get(position);
                            // The old "temp" icon is deleted before the new one is written, so
                            // iconPath always points at the icon of the app picked last.
                            CommonUtils.delDrawable(mContext, "temp");
                            iconPath = CommonUtils.saveDrawable(mContext, mInstalledApps.getIcon(), "temp");
                            setting_icon.setImageDrawable(mInstalledApps.getIcon());
                            et_settings_name.setText("My "+mInstalledApps.getAppName());

                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });

                }
            });

            dialog_btn_sure.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("NewApi")
                @Override
                public void onClick(View v) {
                    // The trimmed name must not be empty. It names both saved files, e.g. "My
                    // Racer" gives gpFiles/My Racer.txt and My Racer.png.
                    if(!CommonUtils.isStringValid(et_settings_name.getText().toString().trim())){
                        ToastDialog toastDialog = new ToastDialog(mContext, mContext.getResources().getString(R.string.name_not_null));
                        toastDialog.show();
                        return;
                    }
                    if(!cb_only_save_in_device.isChecked()){
                        String path = null;
                        path = mcontext.getApplicationContext().getDir("gpFiles", Context.MODE_PRIVATE).getPath()+"/"+et_settings_name.getText().toString().trim()+".txt";
                        createLocationTxtFile(path);
                        ToppGamePreset mToppGamePreset = new ToppGamePreset();
                        mToppGamePreset.setPresetPath(path);
                        mToppGamePreset.setAppName(et_settings_name.getText().toString().trim());
                        if(bluetoothdevmanager.isPreviewAndEdit){
                            String ipath = mcontext.getFilesDir()+File.separator+et_settings_name.getText().toString().trim()+".png";

                            // If the icon is still the official remote picture, it is downloaded.
                            // Otherwise the user picked an app, and its local temp file is copied.
                            if(iconPath.equalsIgnoreCase(MyApplication.getEditOfficialGamePreset().getGermany_pic())){
                                OkHttpUtil.downLoadImage(iconPath, ipath);
                                mToppGamePreset.setIconPath(ipath);

                            }else{
                                CommonUtils.copyFile(iconPath, ipath);
                                mToppGamePreset.setIconPath(ipath);
                            }
                            mToppGamePreset.setAppPackageName(MyApplication.getEditOfficialGamePreset().getAppPackageName());

                        }else if(bluetoothdevmanager.isFormPresetList){
                            mToppGamePreset.setAppPackageName(MyApplication.getmToppGamePreset().getAppPackageName());
                            // A new icon file is copied only when the icon or the name has
                            // changed. When neither has changed, the preset keeps its existing
                            // icon path.
                            if(!iconPath.equalsIgnoreCase(MyApplication.getmToppGamePreset().getIconPath()) || !et_settings_name.getText().toString().trim().equalsIgnoreCase(MyApplication.getmToppGamePreset().getAppName())) {
                                String ipath = mcontext.getFilesDir() + File.separator + et_settings_name.getText().toString().trim() + ".png";
                                CommonUtils.copyFile(iconPath, ipath);
                                mToppGamePreset.setIconPath(ipath);
                            }else{
                                mToppGamePreset.setIconPath(iconPath);
                            }
                        }else if(bluetoothdevmanager.isEditByRunningGame && MyApplication.getmInstalledApp() != null){
                            mToppGamePreset.setAppPackageName(MyApplication.getmInstalledApp().getPackageName());
                            String ipath = mcontext.getFilesDir() + File.separator + et_settings_name.getText().toString().trim() + ".png";
                            CommonUtils.copyFile(iconPath, ipath);
                            mToppGamePreset.setIconPath(ipath);
                        }else {

                            // With no flag set, a package name is stored only when the user picked
                            // an app from the list. Otherwise the preset is saved with a null
                            // package name.
                            if(CommonUtils.isStringValid(iconPath) && mInstalledApps != null){
                                mToppGamePreset.setAppPackageName(mInstalledApps.getPackageName());
                                String ipath = mcontext.getFilesDir() + File.separator + et_settings_name.getText().toString().trim() + ".png";
                                CommonUtils.copyFile(iconPath, ipath);
                                mToppGamePreset.setIconPath(ipath);
                            }else{
                                mToppGamePreset.setAppPackageName(null);
                                mToppGamePreset.setIconPath(iconPath);
                            }
                        }
                        mToppGamePreset.setDeviceType(1);
                        mToppGamePreset.setAddTime(CommonUtils.getCurrentDateTime());
                        MyLog.i("my_tag", "----lastPicPath = "+MyApplication.getLastPicPath());
                        // The last screenshot path is stored and then cleared, and the shared
                        // selections are reset, so the next save dialog does not reuse them.
                        mToppGamePreset.setGameScreenshotPath(MyApplication.getLastPicPath());
                        MyApplication.setLastPicPath("");
                        MyApplication.setEditOfficialGamePreset(null);
                        MyApplication.setmToppGamePreset(null);

                        // The list is reloaded with the same device type (1) that was set above.
                        // If the name already exists, that row is updated instead of a duplicate
                        // being added.
                        mToppGamePresetList = mDBManagerTopp.queryAll(1);
                        MyLog.i("my_tag", "----------isBundingGameName = "+CommonUtils.isBundingGameName(mToppGamePresetList, et_settings_name.getText().toString().trim()));
                        if(CommonUtils.isBundingGameName(mToppGamePresetList, et_settings_name.getText().toString().trim())){
                            mDBManagerTopp.updateByGameName(mToppGamePreset);
                        }else{
                            mDBManagerTopp.addToppGamePreset(mToppGamePreset);
                        }

                    }                    changeData();
                    dismiss();
                    // Order matters here. The changes are applied and this popup is closed, then
                    // the loading popup covers main until the handler gets 201802, posted 4000 ms
                    // later.
                    if(mLoadingDialog==null){
                        mLoadingDialog = new loadingDialog(mcontext);
                    }
                    mLoadingDialog.showAtLocation(main, Gravity.CENTER,0,0);
                    myhandler.sendEmptyMessageDelayed(201802, 4000);

                }
            });

            dialog_btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

        }


    }

    /**
     * Popup with two tabs, save and share. isSave is true while the save tab is active and decides
     * what confirm does.
     */
    public class savedialogwindow extends PopupWindow {
        private TextView dialog_btn_cancel;
        private TextView dialog_btn_sure;
        private EditText et_pwd_code;
        private TextView tv_save;
        private TextView tv_share;
        private LinearLayout ll_share;
        private TextView dialog_message;
        private boolean isSave = true;
        private Context mContext;
        public savedialogwindow(Context context) {
            super(context);
            this.mContext = context;
            init();
        }

        void init() {
            if(ishaveview()==0) {
                ShowDialog(mcontext.getString(R.string.op21));
                return;
            }
            View view = LayoutInflater.from(mContext).inflate(R.layout.savedialog4, null);
            setContentView(view);
            setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
            setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
            setFocusable(true);
            setCanceledOnTouchOutside(false);

            dialog_btn_cancel = (TextView) view.findViewById(R.id.dialog_btn_cancel);
            dialog_btn_sure = (TextView) view.findViewById(R.id.dialog_btn_sure);
            tv_save = (TextView) view.findViewById(R.id.tv_save);
            tv_share = (TextView) view.findViewById(R.id.tv_share);
            et_pwd_code = (EditText) view.findViewById(R.id.et_pwd_code);
            ll_share = (LinearLayout) view.findViewById(R.id.ll_share);
            dialog_message = (TextView) view.findViewById(R.id.dialog_message);
            dialog_message.setVisibility(View.VISIBLE);
            ll_share.setVisibility(View.GONE);
            // The popup always opens on the save tab, with the message shown and the share code
            // field hidden.
            isSave = true;
            tv_save.setBackgroundColor(mcontext.getResources().getColor(R.color.shape_color));
            tv_share.setBackgroundColor(mcontext.getResources().getColor(R.color.black));
            et_pwd_code.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // A toast appears when the trimmed code reaches exactly 8 characters. No
                    // length limit is enforced here.
                    if(et_pwd_code.getText().toString().trim().length()==8){
                        ToastDialog toastDialog = new ToastDialog(mcontext, mcontext.getResources().getString(R.string.new_setup_dialog_tip27));
                        toastDialog.show();
                    }
                }
            });

            tv_save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicking the tab that is already active does nothing.
                    if(isSave){
                        return;
                    }else{
                        dialog_message.setVisibility(View.VISIBLE);
                        ll_share.setVisibility(View.GONE);
                        isSave = true;
                        tv_save.setBackgroundColor(mcontext.getResources().getColor(R.color.shape_color));
                        tv_share.setBackgroundColor(mcontext.getResources().getColor(R.color.black));
                    }
                }
            });
            tv_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Switching to share hides the message, shows the code field and swaps the two
                    // tab colours.
                    if(isSave){
                        dialog_message.setVisibility(View.GONE);
                        ll_share.setVisibility(View.VISIBLE);
                        isSave = false;
                        tv_save.setBackgroundColor(mcontext.getResources().getColor(R.color.black));
                        tv_share.setBackgroundColor(mcontext.getResources().getColor(R.color.shape_color));
                    }else{
                        return;
                    }
                }
            });


            dialog_btn_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The save tab applies the changes the same way as the preset popup, with the
                    // same loading popup and delayed 201802 message.
                    if(isSave){
                        changeData();
                        dismiss();
                        if(mLoadingDialog==null){
                            mLoadingDialog = new loadingDialog(mcontext);
                        }
                        mLoadingDialog.showAtLocation(main, Gravity.CENTER,0,0);
                        myhandler.sendEmptyMessageDelayed(201802, 4000);

                    }else{
                        // Sharing needs a non-empty code. It names the shared files, e.g.
                        // "abcd1234" gives abcd1234.ini and abcd1234.txt.
                        if(!CommonUtils.isStringValid(et_pwd_code.getText().toString().trim())){
                            ToastDialog toastDialog = new ToastDialog(mcontext, mcontext.getResources().getString(R.string.new_setup_dialog_tip15));
                            toastDialog.show();
                            return;
                        }
                        shareCode = null;
                        shareCode = et_pwd_code.getText().toString().trim();
                        uploadFilePath = null;
                        uploadFilePath = mcontext.getApplicationContext().getFilesDir().getPath()+"/"+et_pwd_code.getText().toString().trim()+".ini";
                        shareIniFileName = et_pwd_code.getText().toString().trim() + ".ini";
                        shareTxtFileName = et_pwd_code.getText().toString().trim()+".txt";
                        // The .ini profile is written under the code's name. The file that is
                        // uploaded is the fixed sharebledata.txt, sent under the name
                        // shareTxtFileName.
                        profilesave(uploadFilePath);
                        uploadTxtFilePath = null;
                        uploadTxtFilePath = mcontext.getFilesDir()+File.separator+"sharebledata.txt";
                        createLocationTxtFile(uploadTxtFilePath);
                        // the upload result is reported to myhandler with message 201908 or 201909
                        HttpUtil.uploadLogFile(myhandler, 201908, 201909, "http://upload-server.example/app/open/upload/upload", uploadTxtFilePath, shareTxtFileName);
                        // The popup closes right away. The upload result arrives later through
                        // myhandler.
                        dismiss();
                    }
                }
            });

            dialog_btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

        }


    }


    /**
     * Key setup popup. The view and the three property values are stored before init() runs, so
     * init() can read them.
     */
    public class setupdialogwindowV6 extends PopupWindow{
        private TextView mtextview;
        private LinearLayout ll_view_joystick;
        private TextView tv_gun_view_joystick;
        private TextView title;
        private ListAdapter listAdapter;
        private ListView listView;
        private TextView reverse;
        private TextView radius;
        private TextView radius1;
        private LinearLayout ll_radius;
        private CheckBox cb_hp_type1;
        private CheckBox cb_hp_type2;
        private CheckBox cb_hp_type3;

        private LinearLayout ll_speed;

        private LinearLayout ll_hpspeed;
        private TextView tv_hpspeed;
        private SeekBar hpspeed_progress;
        private SeekBar spin1;
        private TextView tv_speed;
        private SeekBar speed_progress;
        private TextView exclusivetext;
        private CheckBox mbox;
        private SeekBar turo_time_progress;
        private CheckBox exclusive;
        final View mv;
        private Context mContext;
        private int propertyLR;
        private int propertyABXY;
        private int propertyURDL;

        private LinearLayout ll_turo_time;
        private TextView tv_turo_time;
        private LinearLayout ll_gun_down_key_setup;
        private SeekBar gun_turb_speed_progress;
        private TextView btn_gun_turb_speed_add;
        private TextView btn_gun_turb_speed_down;
        private TextView tv_gun_turb_speed;
        private SeekBar gun_down_amp_progress;
        private TextView btn_gun_down_amp_add;
        private TextView btn_gun_down_amp_down;
        private TextView tv_gun_down_amp;
        private SeekBar gun_down_time_progress;
        private TextView btn_gun_down_time_add;
        private TextView btn_gun_down_time_down;
        private TextView tv_gun_down_time;

        private int timeBlck = -1;

        private ArrayList<CurrentKeys> mCurrentKeysList = new ArrayList<>();
        private CurrentKeys mCurrentKeys = null;
        public setupdialogwindowV6(Context context, View v, int propertyLeftRight, int propertyABXY, int propertyURDL)   {
            super(context);
            mv = v;
            this.mContext = context;
            this.propertyLR = propertyLeftRight;
            this.propertyABXY = propertyABXY;
            this.propertyURDL = propertyURDL;
            init();
        }
    }

}
