/*
 * Shows a full-screen, immersive page for editing a preset over a game screenshot. The user can
 * pick an image from the gallery or open the installed-app list. The launch mode comes from the
 * NAME intent extra and is kept in the shared static
 * bluetoothdevmanager.startEditPresetActivityFlag. The page works with that class through its
 * other static fields (isFromLoadPic, isPreviewAndEdit, mGpsetupdialog) and by sending message
 * 20040 to its servicehandle. Other components drive the screen by posting messages to the static
 * mUiHandler: to change the tip, load a screenshot, request storage permission, open the picker,
 * reset or close the page, and slide a marker between two saved positions.
 */
package com.qx.qgbox.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.qx.qgbox.gamepad.gpsetupdialog;
import com.qx.qgbox.service.bluetoothdevmanager;
import com.qx.qgbox.utils.CommonUtils;
import com.qx.qgbox.utils.MarkUtils;
import com.qx.qgbox.utils.MyLog;
import com.qx.qgbox.utils.NotchSizeUtil;
import com.qx.qgbox.views.SelectPicPopupWindow;
import com.tencent.mmkv.MMKV;
import com.talralix.bykomsa.R;

import java.util.Locale;

public class EditPresetActivity extends Activity {

    /**
     * RC_CHOOSE_PHOTO is used for both the gallery pick result and the storage permission request,
     * so both callbacks see the same code.
     */
    public static final int RC_TAKE_PHOTO = 9001;
    public static final int RC_CHOOSE_PHOTO = 9002;
    /**
     * When the NAME extra equals this value, the add-settings panel starts hidden, and
     * MSG_ON_STOP_EDIT_PRESET_ACTIVITY finishes the activity instead of resetting it.
     */
    public static final String START_AND_SELECT_TAG = "StartAndSelect";
    public static final String ADD_MY_SETTINGS_TAG = "addMySettings";
    /**
     * Message codes for mUiHandler. Senders post them with these what values; MSG_ON_SHOW_HUAPING
     * also needs arg1 and arg2 as indices into gpsetupdialog.mdatasaver.
     */
    public static final int MSG_ON_CHANGE_TIP1 = 9003;
    public static final int MSG_ON_CHANGE_TIP2 = 9004;
    public static final int MSG_ON_CHANGE_TIP3 = 9005;
    public static final int MSG_ON_SHOW_GAME_SCREENSHOT = 9006;
    public static final int MSG_ON_SHOW_HUAPING = 9007;
    public static final int MSG_ON_HID_HUAPING = 9008;
    public static final int MSG_ON_CHANGE_TIP4 = 9009;
    public static final int MSG_ON_STOP_EDIT_PRESET_ACTIVITY = 201901;
    public static final int MSG_ON_CHECK_PERMISSION = 201902;
    public static final int MSG_ON_CHOOSE_PHOTO = 201903;
    public static final int MSG_ON_SHOW_SCREENSHOT_BINDING_CLOUD_PRESET = 202001;
    private LinearLayout ll_add_my_settings;
    private ImageView iv_check_pic;
    /**
     * Path of the screenshot currently in use. It is set by the gallery result,
     * MSG_ON_SHOW_GAME_SCREENSHOT and MSG_ON_SHOW_SCREENSHOT_BINDING_CLOUD_PRESET, and
     * MSG_ON_CHANGE_TIP4 checks its extension.
     */
    private String lastPicPath = null;
    /**
     * Replaced on every onCreate and bound to the main looper. Messages posted from any thread
     * therefore run on the UI thread, against the views of the most recently created instance.
     */
    public static Handler mUiHandler;
    private SelectPicPopupWindow mSelectPicPopupWindow;
    private Context mContext;
    private Activity mActivity;
    private TextView tv_edit_press_tip;
    private ImageView main_iv;
    private TextView tv_back;
    public static EditPresetActivity getInstance() {
        return instance;
    }

    public static EditPresetActivity instance;
    private RelativeLayout rl_running_game;
    private ImageView iv_running_game;
    private RelativeLayout main;
    private ImageView showbp;
    /**
     * Non-null only while a slide started by MSG_ON_SHOW_HUAPING is in effect, so
     * MSG_ON_HID_HUAPING knows whether there is anything to clear.
     */
    private Animation animation = null;
    private int startP = 0;
    private int endP = 0;
    /**
     * Locale.getDefault().toString() gives a form such as "de_DE"; the contains("de") test below
     * picks the German icon for it.
     */
    private String locale = null;
    private MMKV kv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate to suppress the window opening animation.
        overridePendingTransition(0,0);
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_edit_preset);
        instance = this;
        mContext = this;
        mActivity = this;
        locale = Locale.getDefault().toString();
        iv_running_game = findViewById(R.id.iv_running_game);
        if(locale.contains("de")){
            iv_running_game.setImageResource(R.mipmap.running_game_icon_de);
        }else{
            iv_running_game.setImageResource(R.mipmap.running_game_icon);
        }
        // FLAG_NOT_FOCUSABLE keeps this window from taking key input focus.
        getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.FILL_PARENT);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        //协助适配刘海屏、水滴屏全屏显示
        if (NotchSizeUtil.hasNotchInScreen(mContext)) {
            NotchSizeUtil.setFullScreenWindowLayoutInDisplayCutout(getWindow());
        }
        // 设置异形屏应用扩展到刘海区
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(layoutParams);
        }
        // Must be stored before initView, which reads it to decide whether the add-settings panel
        // starts visible.
        bluetoothdevmanager.startEditPresetActivityFlag = getIntent().getStringExtra("NAME");
        // 影藏底部导航栏
        hideBottomUIMenu();
        // Order matters: initListener needs tv_back and the handler cases need the views, so
        // initView runs first. mUiHandler stays at its previous value until initHandler runs.
        initView();
        initListener();
        initHandler();
        // Asks for storage read access at launch if it is missing, so the gallery image path can
        // be loaded. The grant result arrives under RC_CHOOSE_PHOTO.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, }, RC_CHOOSE_PHOTO);
        }

    }
    //影藏底部导航栏
    private void hideBottomUIMenu() {
        final View decorView = getWindow().getDecorView();
        // IMMERSIVE_STICKY lets a swipe show the bars only for a while before they hide again.
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        decorView.setSystemUiVisibility(uiOptions);
        //监听全屏状态变化，退出全屏时重新隐藏
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int uiFlags) {
                //检查当前不同的UI flags
                if((uiFlags&View.SYSTEM_UI_FLAG_FULLSCREEN)==0){
                    decorView.setSystemUiVisibility(uiOptions);
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == RC_TAKE_PHOTO && grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == RC_CHOOSE_PHOTO){
            if(data!= null){
                // Resolves the content URI returned by the picker to a file path. An empty result
                // is treated the same as no selection.
                lastPicPath = MarkUtils.getFilePathByUri(this, data.getData());
                if(!TextUtils.isEmpty(lastPicPath)){
                    MyApplication.setLastPicPath(lastPicPath);
                    bluetoothdevmanager.servicehandle.sendEmptyMessage(20040);
                    ll_add_my_settings.setVisibility(View.GONE);
                    // Chooses tip1 when the pick started from iv_check_pic (flag set true), and
                    // tip2 when it started from MSG_ON_CHOOSE_PHOTO (flag cleared).
                    if(bluetoothdevmanager.isFromLoadPic){
                        tv_edit_press_tip.setText(mContext.getResources().getString(R.string.edit_press_tip1));
                    }else{
                        tv_edit_press_tip.setText(mContext.getResources().getString(R.string.edit_press_tip2));
                    }
                    tv_edit_press_tip.setVisibility(View.VISIBLE);
                    // Memory and disk caches are both skipped, so Glide decodes the file again
                    // even when the same path is loaded after its contents changed.
                    RequestOptions options = new RequestOptions()
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE);
                    Glide.with(mActivity).load(lastPicPath).apply(options).into(main_iv);
                    if(bluetoothdevmanager.isPreviewAndEdit){
                        //更新预览界面的截图
                        String imagePath = mContext.getApplicationContext().getDir("screenshot", Context.MODE_PRIVATE).getPath() + "/" + MyApplication.getEditOfficialGamePreset().getGameId() + ".jpg";
                        CommonUtils.copyFile(lastPicPath,imagePath);
                    }
                } else {
                    ll_add_my_settings.setVisibility(View.VISIBLE);
                }
            } else {
                ll_add_my_settings.setVisibility(View.VISIBLE);
            }
        }
    }

    private void choosePhoto() {
        // ACTION_PICK on external images; the choice comes back to onActivityResult with
        // RC_CHOOSE_PHOTO.
        Intent choosePhotoIntent = new Intent(Intent.ACTION_PICK,null);
        choosePhotoIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,"image/*");
        startActivityForResult(choosePhotoIntent,RC_CHOOSE_PHOTO);
    }

    /**
     * Decodes the showbp drawable on every call and returns its height when which is 1, or its
     * width otherwise. The sizes are in device pixels, because decodeResource scales for the
     * screen density.
     */
    private int getpicturewh(int which)
    {
        Bitmap bitmapOrg = BitmapFactory.decodeResource(mContext.getResources(),
                R.drawable.showbp);
        if(1==which)
        {
            return bitmapOrg.getHeight();
        }
        return bitmapOrg.getWidth();
    }
    private void initHandler(){
        mUiHandler = new Handler(this.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_ON_CHANGE_TIP1:
                        tv_edit_press_tip.setText(mContext.getResources().getString(R.string.edit_press_tip1));
                        tv_edit_press_tip.setVisibility(View.VISIBLE);
                        break;
                    case MSG_ON_CHANGE_TIP2:
                        tv_edit_press_tip.setText(mContext.getResources().getString(R.string.edit_press_tip2));
                        tv_edit_press_tip.setVisibility(View.VISIBLE);
                        break;
                    case MSG_ON_CHANGE_TIP3:
                        tv_edit_press_tip.setVisibility(View.GONE);
                        break;
                    case MSG_ON_CHANGE_TIP4:
                        MyLog.i("my_tag","------MSG_ON_CHANGE_TIP4 lastPicPath = "+ lastPicPath);
                        // Only a valid path ending in .jpg or .png hides the tip. For example,
                        // "/x/a.png" hides it, while "/x/a.jpeg" or "/x/a.JPG" shows tip3, since
                        // the check is case-sensitive.
                        if(CommonUtils.isStringValid(lastPicPath)
                                &&(lastPicPath.endsWith(".jpg")||lastPicPath.endsWith(".png"))){
                            tv_edit_press_tip.setVisibility(View.GONE);
                        }else{
                            tv_edit_press_tip.setText(mContext.getResources().getString(R.string.edit_press_tip3));
                            tv_edit_press_tip.setVisibility(View.VISIBLE);
                        }
                        break;
                    case MSG_ON_SHOW_GAME_SCREENSHOT:
                        // msg.obj must be a String or null. A null or empty path keeps the current
                        // image.
                        lastPicPath = (String) msg.obj;
                        if(!TextUtils.isEmpty(lastPicPath)){
                            MyLog.i("my_tag","----MSG_ON_SHOW_GAME_SCREENSHOT lastPicPath = "+ lastPicPath);
                            MyApplication.setLastPicPath(lastPicPath);
                            RequestOptions options = new RequestOptions()
                                    .skipMemoryCache(true)
                                    .diskCacheStrategy(DiskCacheStrategy.NONE);
                            Glide.with(mActivity).load(lastPicPath).apply(options).into(main_iv);
                        }
                        // As TIP4: tip3 (choose a screenshot) only while no .jpg/.png screenshot is shown.
                        if(CommonUtils.isStringValid(lastPicPath)
                                &&(lastPicPath.endsWith(".jpg")||lastPicPath.endsWith(".png"))){
                            tv_edit_press_tip.setVisibility(View.GONE);
                        }else{
                            tv_edit_press_tip.setText(mContext.getResources().getString(R.string.edit_press_tip3));
                            tv_edit_press_tip.setVisibility(View.VISIBLE);
                        }
                        break;
                    case MSG_ON_STOP_EDIT_PRESET_ACTIVITY:
                        // A valid flag other than StartAndSelect (in any letter case) resets the
                        // page. StartAndSelect, or a null flag after the back button, finishes the
                        // activity.
                        if (CommonUtils.isStringValid(bluetoothdevmanager.startEditPresetActivityFlag) && !bluetoothdevmanager.startEditPresetActivityFlag.equalsIgnoreCase(START_AND_SELECT_TAG)) {
                            // While the setup dialog is open, only the panel is hidden and the
                            // current image stays. Otherwise the panel and the default background
                            // return.
                            if (bluetoothdevmanager.mGpsetupdialog != null && bluetoothdevmanager.mGpsetupdialog.isShowing()) {
                                ll_add_my_settings.setVisibility(View.GONE);
                            } else {
                                ll_add_my_settings.setVisibility(View.VISIBLE);
                                main_iv.setImageResource(R.mipmap.page_bg);
                            }
                        } else {
                            // Cleared before finishing, so a later pick does not show tip1 by
                            // mistake.
                            bluetoothdevmanager.isFromLoadPic = false;
                            finish();
                        }
                        break;
                    case MSG_ON_CHECK_PERMISSION:
                        ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, }, RC_CHOOSE_PHOTO);
                        break;
                    case MSG_ON_CHOOSE_PHOTO:
                        bluetoothdevmanager.servicehandle.sendEmptyMessage(20040);
                        // Cleared so that onActivityResult shows tip2 for this pick.
                        bluetoothdevmanager.isFromLoadPic = false;
                        choosePhoto();
                        break;
                    case MSG_ON_SHOW_SCREENSHOT_BINDING_CLOUD_PRESET:
                        // Only stores the path; it does not load the image or change the tip. A
                        // later MSG_ON_CHANGE_TIP4 evaluates it.
                        lastPicPath = (String) msg.obj;
                        break;
                    case MSG_ON_SHOW_HUAPING:
                        startP = msg.arg1;
                        endP = msg.arg2;
                        // Half the bitmap size is subtracted so that the marker's center, not its
                        // corner, lands on each saved point. For example, a point at (500,300)
                        // with an 80x60 bitmap gives w=40, h=30, and the marker starts at
                        // (460,270).
                        int w = getpicturewh(0) / 2;
                        int h = getpicturewh(1) / 2;
                        showbp.setVisibility(View.VISIBLE);
                        // The arguments are fromX, toX, fromY, toY, given as pixel offsets from
                        // showbp's layout position. startP and endP must be valid indices into
                        // mdatasaver.
                        animation = new TranslateAnimation(
                                gpsetupdialog.mdatasaver[startP].x - w,
                                gpsetupdialog.mdatasaver[endP].x - w,
                                gpsetupdialog.mdatasaver[startP].y - h,
                                gpsetupdialog.mdatasaver[endP].y - h);
                        // setFillAfter keeps the marker at the end point after the 310 ms slide,
                        // until MSG_ON_HID_HUAPING clears it.
                        animation.setDuration(310);
                        animation.setFillAfter(true);
                        main.bringToFront();
                        showbp.startAnimation(animation);
                        break;
                    case MSG_ON_HID_HUAPING:
                        // Does nothing when no slide has started, so repeated hide messages are
                        // harmless.
                        if (animation != null) {
                            showbp.clearAnimation();
                            showbp.setVisibility(View.GONE);
                            animation = null;
                        }
                        break;
                }
            }
        };
    }
    private void initView() {
        main = findViewById(R.id.main);
        showbp = findViewById(R.id.showbp);
        tv_edit_press_tip = findViewById(R.id.tv_edit_press_tip);
        tv_edit_press_tip.setVisibility(View.GONE);
        tv_back = findViewById(R.id.tv_back);
        main_iv = findViewById(R.id.main_iv);
        ll_add_my_settings = findViewById(R.id.ll_add_my_settings);
        rl_running_game = findViewById(R.id.rl_running_game);
        iv_check_pic = findViewById(R.id.iv_check_pic);
        // Only the StartAndSelect launch starts with the add-settings panel hidden; any other NAME
        // value shows it.
        if (bluetoothdevmanager.startEditPresetActivityFlag.equals(START_AND_SELECT_TAG)) {
            ll_add_my_settings.setVisibility(View.GONE);
        } else {
            ll_add_my_settings.setVisibility(View.VISIBLE);
        }
        rl_running_game.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(EditPresetActivity.this,InstalledAppListActivity.class));
            }
        });
        iv_check_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before picking so that onActivityResult shows tip1 for this selection.
                bluetoothdevmanager.isFromLoadPic = true;
                choosePhoto();
            }
        });
    }

    private void initListener() {
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the shared flag means a later MSG_ON_STOP_EDIT_PRESET_ACTIVITY takes
                // the finish branch.
                bluetoothdevmanager.startEditPresetActivityFlag = null;
                bluetoothdevmanager.isFromLoadPic = false;
                finish();
            }
        });
    }


    @Override
    protected void onDestroy() {
        // Closes the shared setup dialog and clears the static reference, so other code that
        // checks mGpsetupdialog sees no dialog after this page is gone.
        if (bluetoothdevmanager.mGpsetupdialog != null) {
            if (bluetoothdevmanager.mGpsetupdialog.isShowing()) {
                bluetoothdevmanager.mGpsetupdialog.dismiss();
            }
            bluetoothdevmanager.mGpsetupdialog.cancel();
            bluetoothdevmanager.mGpsetupdialog = null;
        }
        super.onDestroy();
    }
}
