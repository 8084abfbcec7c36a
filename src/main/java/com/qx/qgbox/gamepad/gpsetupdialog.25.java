package com.qx.qgbox.gamepad;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.qx.qgbox.activity.FirstPageActivity;
import com.qx.qgbox.service.bluetoothdevmanager;
import com.qx.qgbox.utils.CommonUtils;
import com.qx.qgbox.utils.HttpUrlConfig;
import com.qx.qgbox.utils.HttpUtil;
import com.qx.qgbox.views.ToastDialog;
import com.talralix.bykomsa.R;

/**
 * Dialog that hosts several PopupWindow inner classes. They are non-static, so each needs an
 * enclosing instance, and they show centred on main, which must be set first.
 */
public class gpsetupdialog extends AlertDialog implements View.OnTouchListener, AbstractSpinerAdapter.IOnItemSelectListener {
    Context mcontext = null;
    RelativeLayout main = null;

    /**
     * Static, so one sync popup and one loading popup are shared by all instances. Each is built
     * lazily with the first context that asks for it.
     */
    private static syncdingDialog mSyncdingDialog;//同步中的弹窗
    private static loadingDialog mLoadingDialog;

    /**
     * Every request and delayed message below goes through this handler, so it must be assigned
     * before any popup button is pressed.
     */
    public static Handler myhandler = null;

    public static int deviceType = 1;
    public static int length = 966;
    public static String location = "";
    public static String model = "";
    public static int platform = 1;
    public static String resolution = "";
    public static String syncCurrentLocation = "";

    public class syncdingDialog extends PopupWindow{
        private Context mContext;

        public syncdingDialog(Context context) {
            super(context);
            this.mContext = context;
            init();
        }

        void init() {
            View view = LayoutInflater.from(mContext).inflate(R.layout.my_progress_dialog2, null);
            setContentView(view);
            setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            setFocusable(true);
            // setCanceledOnTouchOutside is a Dialog method, so this call applies to the enclosing
            // gpsetupdialog, not to this popup.
            setCanceledOnTouchOutside(false);
        }
    }

    public class loadingDialog extends PopupWindow{
        private Context mContext;

        public loadingDialog(Context context) {
            super(context);
            this.mContext = context;
            init();
        }

        void init() {
            View view = LayoutInflater.from(mContext).inflate(R.layout.my_progress_dialog1, null);
            setContentView(view);
            setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            setFocusable(true);
            setCanceledOnTouchOutside(false);
        }
    }

    public class errorloggwindow extends PopupWindow{
        private Context mContext;

        public errorloggwindow(Context context) {
            super(context);
            this.mContext = context;
            init();
        }

        void init() {
            View view = LayoutInflater.from(mContext).inflate(R.layout.savedialog2, null);
            setContentView(view);
            setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            setFocusable(true);

        }
    }

    public class getSharePresetDialog extends PopupWindow{
        private Context mContext;
        private TextView tv_sure;
        private TextView tv_cancel;
        private EditText et_pwd_code;
        public getSharePresetDialog(Context context) {
            super(context);
            this.mContext = context;
            init();
        }

        void init() {
            // When ishaveview() returns 0, only a message is shown and the popup keeps no content,
            // but the constructor still returns the object.
            if(ishaveview()==0){//没有视窗
                ShowDialog(mcontext.getString(R.string.op21));
                return;
            }


            View view = LayoutInflater.from(mContext).inflate(R.layout.savedialog6, null);
            setContentView(view);
            setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            setFocusable(true);
            setCanceledOnTouchOutside(false);

            tv_cancel = (TextView)view.findViewById(R.id.tv_cancel);
            tv_sure = (TextView)view.findViewById(R.id.tv_sure);
            et_pwd_code = (EditText)view.findViewById(R.id.et_pwd_code);
            et_pwd_code.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Runs on every edit that leaves exactly 8 characters after trimming, so the
                    // tip can appear more than once.
                    if(et_pwd_code.getText().toString().trim().length()==8){
                        new ToastDialog(mcontext,mcontext.getResources().getString(R.string.new_setup_dialog_tip27)).show();
                    }
                }
            });

            tv_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Empty or whitespace-only codes stop here. The trimmed text is what gets
                    // sent.
                    if (!CommonUtils.isStringValid(et_pwd_code.getText().toString().trim())) {
                        new ToastDialog(mcontext, mcontext.getResources().getString(R.string.new_setup_dialog_tip15)).show();
                        return;
                    }
                    // The reply reaches myhandler as 201822 or 201823. The popup closes at once
                    // without waiting for it.
                    HttpUtil.HttpURLConnectionGet(myhandler, HttpUrlConfig.getShareFileDownloadUrl(et_pwd_code.getText().toString().trim()), 201822, 201823);
                    dismiss();
                }
            });

            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

    }

    public class presetCloudSyncDialog extends PopupWindow{
        private Context mContext;
        private TextView tv_sure;
        private TextView tv_cancel;
        public presetCloudSyncDialog(Context context) {
            super(context);
            this.mContext = context;
            init();
        }

        void init() {
            if(ishaveview()==0){//没有视窗
                ShowDialog(mcontext.getString(R.string.op21));
                return;
            }

            View view = LayoutInflater.from(mContext).inflate(R.layout.savedialog5, null);
            setContentView(view);
            setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            setFocusable(true);
            setCanceledOnTouchOutside(false);

            tv_cancel = (TextView)view.findViewById(R.id.tv_cancel);
            tv_sure = (TextView)view.findViewById(R.id.tv_sure);

            tv_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //有游戏同步游戏
                    if (bluetoothdevmanager.defaultGameId.size() > 0 && bluetoothdevmanager.mapMaxNum == 1) {
                        // Set before the download starts, so the sync state is in place when
                        // results come back.
                        syncCurrentLocation = "up";
                        downloadPresetTo(CommonUtils.getGameDownloadOfficialGamePreset(bluetoothdevmanager.mOfficialGamePresetList, bluetoothdevmanager.defaultGameId.get(0)),
                                CommonUtils.getGameDownloadUrl(bluetoothdevmanager.mOfficialGamePresetList, bluetoothdevmanager.defaultGameId.get(0)));
                        // The isShowing check keeps the shared popup from being shown twice.
                        if(mSyncdingDialog == null)  mSyncdingDialog = new syncdingDialog(mContext);
                        if(!mSyncdingDialog.isShowing())  mSyncdingDialog.showAtLocation(main, Gravity. CENTER,0, 0);

                    } else {//找不到默认
                        if(mSyncdingDialog == null)  mSyncdingDialog = new syncdingDialog(mContext);
                        if(!mSyncdingDialog.isShowing())  mSyncdingDialog.showAtLocation(main, Gravity. CENTER,0, 0);

                        // These statics are overwritten on each sync and stay set afterwards for
                        // any other reader.
                        platform = 1;
                        deviceType = 1;
                        model = FirstPageActivity.projectName;

                        // request the resolution as landscape: width is the larger side
                        if((int)bluetoothdevmanager.screenhp >= (int)bluetoothdevmanager.screenwp){
                            float tmp = bluetoothdevmanager.screenwp;
                            bluetoothdevmanager.screenwp = bluetoothdevmanager.screenhp;
                            bluetoothdevmanager.screenhp = tmp;
                        }
                        // The swap above changes bluetoothdevmanager's fields themselves, not a
                        // copy. For example, 1080 by 2340 becomes "2340x1080", and later readers
                        // also see the swapped values.
                        resolution = (int)bluetoothdevmanager.screenwp+ "x"+(int)bluetoothdevmanager.screenhp;
                        location = "up";
                        // The reply arrives on myhandler as 201828 or 201829.
                        HttpUtil.HttpURLConnectionGet(myhandler, HttpUrlConfig.getOfficialFileDownloadRul(platform, deviceType, model, location, resolution), 201828, 201829);
                    }
                    dismiss();
                }
            });

            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

    }

    public class saveNowDialoggwindow extends PopupWindow{
        private Context mContext;
        private TextView tv_sure;
        private TextView tv_on;
        public saveNowDialoggwindow(Context context) {
            super(context);
            this.mContext = context;
            init();
        }

        void init() {
            if(ishaveview()==0){//没有视窗
                ShowDialog(mcontext.getString(R.string.op21));
                return;
            }


            View view = LayoutInflater.from(mContext).inflate(R.layout.savedialog7, null);
            setContentView(view);
            setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            setFocusable(true);
            setCanceledOnTouchOutside(false);

            tv_on = (TextView)view.findViewById(R.id.tv_on);
            tv_sure = (TextView)view.findViewById(R.id.tv_sure);

            tv_sure.setOnClickListener(new View.OnClickListener() {
                @RequiresApi(api = 26)
                @Override
                public void onClick(View v) {
                    // changeData runs before the popup closes and the loading popup appears.
                    changeData();
                    dismiss();
                    if(mLoadingDialog == null) mLoadingDialog = new loadingDialog(mcontext);
                    // Unlike the sync popup, there is no isShowing check here.
                    mLoadingDialog.showAtLocation(main, Gravity. CENTER,0, 0);
                    // After 4000 ms, 201802 goes to myhandler whether or not changeData has
                    // finished its effect.
                    myhandler.sendEmptyMessageDelayed(201802, 4000);
                }
            });

            tv_on.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

    }

}
