/*
 * Lets the user pick a firmware package for the connected Bluetooth device, download it, and flash
 * it over the air with the DFU library, reporting progress and the result in dialogs. onCreate
 * sets up the views and Bluetooth, then the storage check posts MSG_ON_REQUEST_FW_INFO_SUCCESS to
 * myHandler. That handler reads the firmware list held by MyApplication, chooses a default entry
 * and starts the zip download into the app's external files directory. The update button asks the
 * device to enter DFU mode, and 300 ms later myHandler starts DfuService on updateZipPath.
 * dfuProgressListener, registered only between onResume and onPause, drives the progress and
 * result dialogs. Most steps run as messages on myHandler, so their order depends on the delays
 * posted with them.
 */
package com.qx.qgbox.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.qx.qgbox.adapters.FwListItemsAdapter;
import com.qx.qgbox.entitys.FWInfo;
import com.qx.qgbox.service.DfuService;
import com.qx.qgbox.service.bluetoothdevmanager;
import com.qx.qgbox.utils.BlueCmdManager;
import com.qx.qgbox.utils.CommonUtils;
import com.qx.qgbox.utils.DownLoadAndDecZip;
import com.qx.qgbox.utils.DownLoadAndDecZipTest;
import com.qx.qgbox.utils.HttpUrlConfig;
import com.qx.qgbox.utils.MyLog;
import com.qx.qgbox.utils.OkHttpUtil;
import com.qx.qgbox.utils.ProjectFilterConfig;
import com.qx.qgbox.views.CheckingDialog;
import com.qx.qgbox.views.CustomDialog1;
import com.qx.qgbox.views.CustomDialog2;
import com.qx.qgbox.views.ToastDialog;
import com.tencent.mmkv.MMKV;
import com.talralix.bykomsa.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import no.nordicsemi.android.dfu.DfuProgressListener;
import no.nordicsemi.android.dfu.DfuServiceInitiator;
import no.nordicsemi.android.dfu.DfuServiceListenerHelper;

public class UpdateTestFirmwareActivity extends Activity {

    private Context mContext;

    // Bluetooth request code
    public static final int REQUEST_ENABLE_BT = 1;
    /**
     * Taken from the system BluetoothManager in onCreate, which finishes early when it is null;
     * onResume reads it to ask the user to switch Bluetooth on.
     */
    private BluetoothAdapter mBluetoothAdapter;

    private ListView fw_list;
    /**
     * Built around the same list and flag objects held here; the success handler later passes
     * replacements through refresh.
     */
    private FwListItemsAdapter mFwListItemsAdapter;

    /**
     * Static, so it is shared by every instance of this activity; onCreate replaces it with a new
     * non-cancelable dialog each time, and the download and error messages dismiss it.
     */
    private static CheckingDialog mCheckingDialog;
    /**
     * Replaced wholesale by the list from MyApplication on each MSG_ON_REQUEST_FW_INFO_SUCCESS;
     * index i here lines up with index i in stateChecked and with the rows of fw_list.
     */
    private ArrayList<FWInfo> mFWInfoList = new ArrayList<>();

    private TextView tv_version_tip;
    private TextView tv_content;
    private Button tv_update_fw;
    private TextView tv_new;
    private ImageView iv_back;
    private LinearLayout ll_update_info, ll_update_info_sp, ll_gp;

    private Activity mActivity;

    /**
     * What-codes handled by myHandler; several are posted with a delay so that a retry or the next
     * step runs after the current callback returns.
     */
    public static final int MSG_ON_REQUEST_EXTERNAL_STORAGE_PERMISSION = 911;
    public static final int MSG_ON_REQUEST_GPS_PERMISSION = 912;
    public static final int MSG_ON_REQUEST_ACCESS_FINE_LOCATION = 913;
    public static final int MSG_ON_CHECKING_FW_ON_SERVER = 914;
    public static final int MSG_ON_SCANNING_DEVICE = 915;
    public static final int MSG_ON_START_DFU = 916;

    /**
     * Requested only on API levels below KITKAT; see verifyStoragePermissions.
     */
    private static String[] PERMISSIONS_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    //GPS Permissions
    private static String[] LOCATION_GPS = {Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE};
    /**
     * PRIVATE_CODE tags the location settings screen so onActivityResult can recheck GPS;
     * BAIDU_READ_PHONE_STATE and REQUEST_EXTERNAL_STORAGE tag the two runtime permission requests
     * routed in onRequestPermissionsResult.
     */
    private static final int PRIVATE_CODE = 100;
    private static final int BAIDU_READ_PHONE_STATE = 101;
    private static final int REQUEST_EXTERNAL_STORAGE = 102;

    /**
     * Assigned in verifyLocationPermissions, which is the first place that launches the settings
     * screen with PRIVATE_CODE; onActivityResult relies on it being set by then.
     */
    private LocationManager lm;
    /**
     * Spinner shown from the moment the user confirms the update until the first progress callback
     * or a final result dismisses it.
     */
    private ProgressDialog pdLoading;
    /**
     * Rebuilt on every MSG_ON_START_DFU, so it only ever holds the initiator of the last run
     * started.
     */
    private DfuServiceInitiator starter;
    /**
     * customDialog1 is recreated for each confirm, success or failure message, and a showing one
     * is dismissed first so only one is on screen; customDialog2 is the single progress dialog
     * built in initDialog.
     */
    private CustomDialog1 customDialog1;
    private CustomDialog2 customDialog2;

    /**
     * The firmware entry currently selected: the success handler sets it to the entry that wins
     * the checkFWVersion comparison, and a list tap replaces it. Its URL is what gets downloaded.
     */
    private FWInfo mFWInfo;
    /**
     * Opened in multi-process mode under a fixed ID; holds ignore_version and the project and MAC
     * address entries written by the ignore button.
     */
    private MMKV kv;
    private Button btn_ignore_version;
    /**
     * isIgnoreVersion mirrors which of two states the ignore button shows; ignoreVersion starts at
     * "1.01", falls back to it when nothing is stored, and the button writes either that value or
     * a chosen list version back under ignore_version.
     */
    private boolean isIgnoreVersion = false;
    private String ignoreVersion = "1.01";

    /**
     * URL of the zip for mFWInfo, downloaded into saveZipPath.
     */
    private String downLoadZipPath = "";
    // 应用自己的外部文件目录(onCreate 中取)：Android 10 起应用不能写 /sdcard/ 根目录
    private String saveZipPath;
    /**
     * Full path handed to the DFU service, saveZipPath plus dfu.zip; the update button refuses to
     * start while this file does not exist.
     */
    private String updateZipPath;

    /**
     * One flag per firmware entry, true where the entry's version code equals mFWInfo's; passed to
     * the adapter to mark the selected row.
     */
    private ArrayList<Boolean> stateChecked = new ArrayList<>();
    /**
     * DOWN_LOAD_ZIP_FILES_* and MSG_ON_REQUEST_FW_INFO_* are the what-codes for download and
     * firmware-list results; no code in this class posts the download codes, so they reach
     * myHandler through getMyHandler or instance.
     */
    public static final int DOWN_LOAD_ZIP_FILES_SUCCESS = 4;
    public static final int DOWN_LOAD_ZIP_FILES_ERROR = 8;
    public static final int MSG_ON_REQUEST_FW_INFO_SUCCESS = 5;
    public static final int MSG_ON_REQUEST_FW_INFO_ERROR = 6;

    /**
     * These time the MSG_ON_REQUEST_FW_INFO_SUCCESS handler, not clicks: a success arriving within
     * 3000 ms of the last handled one is dropped. Example: handled at t=10000, the next at t=12500
     * gives 2500 < 3000 and returns; one at t=13000 goes through.
     */
    long lastClickTime = 0;
    long currentClickTime = 0;
    /**
     * Default locale string read in onCreate, such as zh_CN or en_US, used to choose between the
     * Chinese and English release notes.
     */
    String locale = null;

    /**
     * Set in onCreate to the most recently created instance; getInstance hands it to other
     * classes.
     */
    public static UpdateTestFirmwareActivity instance;

    public static UpdateTestFirmwareActivity getInstance() {
        return instance;
    }

    /**
     * Gives other classes the handler so they can post the what-codes defined here.
     */
    public Handler getMyHandler() {
        return myHandler;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From Lollipop on, lays the content out behind a transparent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        setContentView(R.layout.activity_update_firmware);
        mContext = this;
        // The trailing slash lets file names be appended directly, so updateZipPath becomes this
        // directory plus dfu.zip.
        saveZipPath = getExternalFilesDir(null) + "/";
        updateZipPath = saveZipPath + "dfu.zip";
        instance = UpdateTestFirmwareActivity.this;
        mActivity = this;

        locale = Locale.getDefault().toString();
        // Loads the ignored version saved by the ignore button; null means nothing is stored yet,
        // so the default is used.
        kv = MMKV.mmkvWithID("MyID", MMKV.MULTI_PROCESS_MODE);
        ignoreVersion = kv.decodeString("ignore_version");
        if (ignoreVersion == null) {
            ignoreVersion = "1.01";
        }

        // Non-cancelable, so the checking dialog only goes away when a result message dismisses
        // it.
        mCheckingDialog = new CheckingDialog(mContext);
        mCheckingDialog.setCancelable(false);
        mCheckingDialog.setCanceledOnTouchOutside(false);

        // Runs before the Bluetooth checks, so the dialogs and the list exist even if the activity
        // finishes below.
        initView();
        // Use this check to determine whether BLE is supported on the device.  Then you can
        // selectively disable BLE-related features.
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            Toast.makeText(this, R.string.ble_not_supported, Toast.LENGTH_SHORT).show();
            finish();
        }

        final BluetoothManager bluetoothManager =
                (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();

        // Checks if Bluetooth is supported on the device.
        if (mBluetoothAdapter == null) {
            Toast.makeText(this, R.string.error_bluetooth_not_supported, Toast.LENGTH_SHORT).show();
            // Returning here skips initListener and the storage check, so no firmware request
            // starts on a device without Bluetooth.
            finish();
            return;
        }
        initListener();
        // Starts the chain: on KITKAT and later this posts MSG_ON_REQUEST_FW_INFO_SUCCESS
        // directly, while older releases go through the permission prompt first.
        verifyStoragePermissions(UpdateTestFirmwareActivity.this.mActivity);
    }

    /**
     * Builds the progress dialog and the loading spinner once; both are reused for every update
     * run and must exist before dfuProgressListener fires.
     */
    private void initDialog() {
        customDialog2 = new CustomDialog2.Builder(mContext)
                .create();
        customDialog2.setCanceledOnTouchOutside(false);

        pdLoading = new ProgressDialog(mContext);
        pdLoading.setMessage(getResources().getString(R.string.loading));
        pdLoading.setCanceledOnTouchOutside(false);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Prompts to enable Bluetooth every time the activity resumes with the adapter off, using
        // REQUEST_ENABLE_BT as the request code.
        if (!mBluetoothAdapter.isEnabled()) {
            if (!mBluetoothAdapter.isEnabled()) {
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
            }
        }
        // DFU events reach this listener only while the activity is in the foreground; onPause
        // unregisters the same listener, so callbacks arriving while paused do not reach it.
        DfuServiceListenerHelper.registerProgressListener(this, dfuProgressListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        DfuServiceListenerHelper.unregisterProgressListener(this, dfuProgressListener);
    }

    /**
     * Turns DFU service events into UI: progress swaps the loading spinner for the progress
     * dialog, completion shows a success dialog that asks the first page to reconnect, and abort
     * or error shows a failure dialog. Connection and validation callbacks only log.
     */
    private final DfuProgressListener dfuProgressListener = new DfuProgressListener() {

        @Override
        public void onDeviceConnecting(String deviceAddress) {
            MyLog.i("my_tag", "onDeviceConnecting");

        }

        @Override
        public void onDeviceConnected(String deviceAddress) {
        }

        @Override
        public void onDfuProcessStarting(String deviceAddress) {
            MyLog.i("my_tag", "onDfuProcessStarted");

        }

        @Override
        public void onDfuProcessStarted(String deviceAddress) {
        }

        @Override
        public void onEnablingDfuMode(String deviceAddress) {
            MyLog.i("my_tag", "onEnablingDfuMode");
        }

        @Override
        public void onProgressChanged(String deviceAddress, int percent, float speed, float avgSpeed, int currentPart, int partsTotal) {
            // The first progress callback replaces the spinner shown at confirm time with the
            // percentage dialog; later callbacks only update the value.
            if (pdLoading != null && pdLoading.isShowing()) {
                pdLoading.dismiss();
            }
            customDialog2.setProgress(percent);
            if (customDialog2 != null && !customDialog2.isShowing()) {
                customDialog2.show();
            }
        }

        @Override
        public void onFirmwareValidating(String deviceAddress) {
            MyLog.i("my_tag", "onFirmwareValidating");
        }

        @Override
        public void onDeviceDisconnecting(String deviceAddress) {
            MyLog.i("my_tag", "onDeviceDisconnecting" + Build.BRAND);
            // On this one device brand the success dialog is already shown when the device starts
            // disconnecting; if onDfuCompleted follows, it dismisses this dialog and shows its
            // own.
            if ("Xiaomi".equalsIgnoreCase(Build.BRAND)) {
                if (pdLoading != null && pdLoading.isShowing()) {
                    pdLoading.dismiss();
                }

                if (customDialog2 != null && customDialog2.isShowing()) {
                    customDialog2.dismiss();
                }
                if (customDialog1 != null && customDialog1.isShowing()) {
                    customDialog1.dismiss();
                }
                customDialog1 = new CustomDialog1.Builder(mContext)
                        .setMessage(mContext.getResources().getString(R.string.upgrade_success))
                        .setPositiveButton(mContext.getResources().getString(R.string.confirm), (dialog, which) -> {
                            customDialog1.dismiss();

                            // MSG_ON_RECONNECT goes to the first page's handler only if that
                            // handler exists; the activity closes either way.
                            if (FirstPageActivityT.mUiHandler != null) {
                                FirstPageActivityT.mUiHandler.sendEmptyMessage(FirstPageActivityT.MSG_ON_RECONNECT);
                            }
                            finish();
                        }).create();
                customDialog1.setCanceledOnTouchOutside(false);
                customDialog1.show();
            }
        }

        @Override
        public void onDeviceDisconnected(String deviceAddress) {
            MyLog.i("my_tag", "onDeviceDisconnected");

        }

        // Clears every dialog before showing the result, so a leftover confirm or progress dialog
        // never stays behind the success dialog.
        @Override
        public void onDfuCompleted(String deviceAddress) {

            if (pdLoading != null && pdLoading.isShowing()) {
                pdLoading.dismiss();
            }

            if (customDialog2 != null && customDialog2.isShowing()) {
                customDialog2.dismiss();
            }
            if (customDialog1 != null && customDialog1.isShowing()) {
                customDialog1.dismiss();
            }

            customDialog1 = new CustomDialog1.Builder(mContext)
                    .setMessage(mContext.getResources().getString(R.string.upgrade_success))
                    .setPositiveButton(mContext.getResources().getString(R.string.confirm), (dialog, which) -> {
                        customDialog1.dismiss();

                        if (FirstPageActivityT.mUiHandler != null) {
                            FirstPageActivityT.mUiHandler.sendEmptyMessage(FirstPageActivityT.MSG_ON_RECONNECT);
                        }
                        finish();
                    }).create();
            customDialog1.setCanceledOnTouchOutside(false);
            customDialog1.show();

        }

        @Override
        public void onDfuAborted(String deviceAddress) {
            MyLog.i("my_tag", "onDfuAborted");

            if (pdLoading != null && pdLoading.isShowing()) {
                pdLoading.dismiss();
            }
            if (customDialog1 != null && customDialog1.isShowing()) {
                customDialog1.dismiss();
            }
            // Failure dialogs only dismiss themselves; the activity stays open and the zip stays
            // on disk, so the user can press update again.
            customDialog1 = new CustomDialog1.Builder(mContext)
                    .setTitle(mContext.getResources().getString(R.string.upgrade_fail))
                    .setMessage("onDfuAborted")
                    .setPositiveButton(mContext.getResources().getString(R.string.confirm), (dialog, which) -> {
                        customDialog1.dismiss();
                    }).create();

            customDialog1.setCanceledOnTouchOutside(false);
            customDialog1.show();

        }

        @Override
        public void onError(String deviceAddress, int error, int errorType, String message) {
            if (pdLoading != null && pdLoading.isShowing()) {
                pdLoading.dismiss();
            }
            if (customDialog1 != null && customDialog1.isShowing()) {
                customDialog1.dismiss();
            }

            // Shows the message text passed in by the DFU library.
            customDialog1 = new CustomDialog1.Builder(mContext)
                    .setTitle(mContext.getResources().getString(R.string.upgrade_fail))
                    .setMessage(message)
                    .setPositiveButton(mContext.getResources().getString(R.string.confirm), (dialog, which) -> {
                        customDialog1.dismiss();
                    }).create();
            customDialog1.setCanceledOnTouchOutside(false);
            customDialog1.show();
        }
    };

    private void initView() {
        initDialog();
        tv_version_tip = findViewById(R.id.tv_version_tip);
        tv_content = findViewById(R.id.tv_content);
        tv_update_fw = findViewById(R.id.tv_update_fw);
        tv_new = findViewById(R.id.tv_new);
        iv_back = findViewById(R.id.iv_back);

        ll_update_info_sp = findViewById(R.id.ll_update_info_sp);
        btn_ignore_version = findViewById(R.id.btn_ignore_version);

        ll_update_info = findViewById(R.id.ll_update_info);
        ll_gp = findViewById(R.id.ll_gp);

        fw_list = findViewById(R.id.fw_list);
        // The adapter starts with the same list and flag objects held in the fields.
        mFwListItemsAdapter = new FwListItemsAdapter(mContext, mFWInfoList, stateChecked);
        fw_list.setAdapter(mFwListItemsAdapter);
        fw_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks the tapped row, then downloads only when its version differs from the
                // selected one, so tapping the already selected version starts no new download.
                // mFWInfo is set by the success handler before any row exists to tap.
                mFwListItemsAdapter.setItemsChecked(position);
                if (!mFWInfo.getVersionCode().equalsIgnoreCase(mFWInfoList.get(position).getVersionCode())) {
                    mFWInfo = mFWInfoList.get(position);
                    downLoadZipPath = mFWInfo.getUrl();
                    MyLog.i("my_tag", "---downLoadZipPath = " + downLoadZipPath);
                    new DownLoadAndDecZip(downLoadZipPath, saveZipPath).execute();
                }
            }
        });
    }

    private void initListener() {

        // Toggles between ignoring nothing (the default version) and ignoring the version that
        // wins the checkFWVersion comparison over the whole list; both branches persist the result
        // together with the project name, the MAC address and a flag keyed by the MAC address.
        btn_ignore_version.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isIgnoreVersion) {
                    isIgnoreVersion = false;
                    ignoreVersion = "1.01";
                    MyLog.i("my_tag", "---ignoreVersion = " + ignoreVersion);
                    kv.encode("ProjectName", FirstPageActivityT.projectName);
                    kv.encode(FirstPageActivityT.projectName, FirstPageActivityT.macAddress);
                    kv.encode(FirstPageActivityT.macAddress, true);
                    kv.encode("ignore_version", ignoreVersion);
                } else {
                    isIgnoreVersion = true;
                    // Same selection as the success handler: start from entry 0 and replace the
                    // pick whenever checkFWVersion(entry, pick) is true. With an empty list the
                    // loop does not run and ignoreVersion keeps its previous value.
                    for (int i = 0; i < mFWInfoList.size(); i++) {
                        if (i == 0) {
                            ignoreVersion = mFWInfoList.get(i).getVersionCode();
                        } else {
                            if (CommonUtils.checkFWVersion(mFWInfoList.get(i).getVersionCode(), ignoreVersion)) {
                                ignoreVersion = mFWInfoList.get(i).getVersionCode();
                            }
                        }
                    }
                    MyLog.i("my_tag", "---ignoreVersion = " + ignoreVersion);
                    kv.encode("ProjectName", FirstPageActivityT.projectName);
                    kv.encode(FirstPageActivityT.projectName, FirstPageActivityT.macAddress);
                    kv.encode(FirstPageActivityT.macAddress, true);
                    kv.encode("ignore_version", ignoreVersion);
                }
                // The label follows the new state, matching the labels set by the success handler.
                if (isIgnoreVersion) {
                    btn_ignore_version.setText(getString(R.string.fw_list_ignore_version));
                } else {
                    btn_ignore_version.setText(getResources().getString(R.string.fw_list_ignore_version_open));
                }
            }
        });

        // The update runs only with a valid MAC address, a device that is not disconnected and the
        // zip present on disk; each missing condition shows its own toast and stops.
        tv_update_fw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyLog.i("my_tag", "----mDeviceAddress = " + FirstPageActivityT.macAddress);

                if (!CommonUtils.isStringValid(FirstPageActivityT.macAddress)) {
                    new ToastDialog(mContext, mContext.getResources().getString(R.string.update_fw_tip7)).show();
                    return;
                }
                if (bluetoothdevmanager.mConnectionState == BluetoothProfile.STATE_DISCONNECTED) {
                    new ToastDialog(mContext, mContext.getResources().getString(R.string.update_fw_tip8)).show();
                    return;
                }

                if (CommonUtils.isStringValid(updateZipPath)) {
                    if (CommonUtils.isFilesExists(updateZipPath)) {
                        customDialog1 = new CustomDialog1.Builder(mContext)
                                .setMessage(mContext.getResources().getString(R.string.update_firmware_now))
                                .setPositiveButton(mContext.getResources().getString(R.string.confirm), (dialog, which) -> {
                                    // The spinner stays up until the first DFU progress callback
                                    // or a result dismisses it.
                                    if (pdLoading != null && !pdLoading.isShowing()) {
                                        pdLoading.show();
                                    }
                                    // The device is switched to DFU mode first; the 300 ms delay
                                    // before MSG_ON_START_DFU lets that command go out before the
                                    // DFU service connects.
                                    BlueCmdManager.changeDeviceToDfuMode();
                                    myHandler.sendEmptyMessageDelayed(MSG_ON_START_DFU, 300);
                                    customDialog1.dismiss();
                                }).setNegativeButton(mContext.getResources().getString(R.string.cancel), (dialog, which) -> {
                                    customDialog1.dismiss();
                                }).create();
                        customDialog1.setCanceledOnTouchOutside(false);
                        customDialog1.show();

                    } else {
                        new ToastDialog(mContext, mContext.getResources().getString(R.string.update_fw_tip5)).show();
                    }

                } else {
                    new ToastDialog(mContext, mContext.getResources().getString(R.string.update_fw_tip6)).show();
                }


            }
        });

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * All UI updates and every step of the firmware flow run here on the main thread. Permission
     * retries, the firmware list result, download results and the DFU start arrive as what-codes,
     * many of them posted with a delay.
     */
    @SuppressLint("HandlerLeak")
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                // A download result only changes toasts and the checking dialog; the selection and
                // layouts were already set when the download started.
                case DOWN_LOAD_ZIP_FILES_SUCCESS:
                    new ToastDialog(mContext, mContext.getResources().getString(R.string.update_fw_tip2)).show();
                    if (mCheckingDialog != null && mCheckingDialog.isShowing()) {
                        mCheckingDialog.dismiss();
                    }
                    break;
                case DOWN_LOAD_ZIP_FILES_ERROR:
                    new ToastDialog(mContext, mContext.getResources().getString(R.string.location_list12)).show();
                    if (mCheckingDialog != null && mCheckingDialog.isShowing()) {
                        mCheckingDialog.dismiss();
                    }
                    break;
                // Hides the update panel and shows tv_new in its place.
                case MSG_ON_REQUEST_FW_INFO_ERROR:
                    if (mCheckingDialog != null && mCheckingDialog.isShowing()) {
                        mCheckingDialog.dismiss();
                    }
                    ll_update_info.setVisibility(View.GONE);
                    tv_new.setVisibility(View.VISIBLE);
                    break;
                case MSG_ON_REQUEST_FW_INFO_SUCCESS:
                    // Reads the firmware list kept in MyApplication rather than a response body;
                    // devicemode 0 takes the selectable-list path, any other value the
                    // single-version path.
                    mFWInfoList = MyApplication.getmFWInfoList();
                    if (bluetoothdevmanager.devicemode == 0) {
                        // Picks the default entry: entry 0 first, then any later entry for which
                        // checkFWVersion(entry, pick) is true replaces it. Example with entries A,
                        // B, C: if checkFWVersion(B, A) is true and checkFWVersion(C, B) is false,
                        // B is selected.
                        for (int i = 0; i < mFWInfoList.size(); i++) {
                            if (i == 0) {
                                mFWInfo = mFWInfoList.get(i);
                            } else {
                                if (CommonUtils.checkFWVersion(mFWInfoList.get(i).getVersionCode(), mFWInfo.getVersionCode())) {
                                    mFWInfo = mFWInfoList.get(i);
                                }
                            }
                        }
                        // Builds one flag per entry; every entry whose version code equals the
                        // pick's, ignoring case, is marked.
                        for (int i = 0; i < mFWInfoList.size(); i++) {
                            if (mFWInfo.getVersionCode().equalsIgnoreCase(mFWInfoList.get(i).getVersionCode())) {
                                stateChecked.add(true);
                            } else {
                                stateChecked.add(false);
                            }
                        }

                        // When checkFWVersion(pick, ignoreVersion) is false, the pick does not
                        // beat the stored ignored version, so ignoring is shown as active; a
                        // missing pick or stored value takes the other branch.
                        if (mFWInfo != null && ignoreVersion != null && !CommonUtils.checkFWVersion(mFWInfo.getVersionCode(), ignoreVersion)) {
                            isIgnoreVersion = true;
                            btn_ignore_version.setText(getString(R.string.fw_list_ignore_version));
                        } else {
                            isIgnoreVersion = false;
                            btn_ignore_version.setText(getResources().getString(R.string.fw_list_ignore_version_open));
                        }

                        mFwListItemsAdapter.refresh(mFWInfoList, stateChecked);
                        // With entries present, the 3000 ms guard drops repeated successes before
                        // the layouts switch and a download starts; an empty list dismisses the
                        // checking dialog and shows tv_new instead.
                        if (mFWInfoList.size() > 0) {
                            currentClickTime = new Date(System.currentTimeMillis()).getTime();
                            if (currentClickTime - lastClickTime < 3000) {
                                return;
                            }
                            lastClickTime = currentClickTime;
                            tv_new.setVisibility(View.GONE);
                            ll_update_info.setVisibility(View.VISIBLE);
                            ll_update_info_sp.setVisibility(View.VISIBLE);
                            ll_gp.setVisibility(View.GONE);
                            downLoadZipPath = mFWInfo.getUrl();
                            new DownLoadAndDecZip(downLoadZipPath, saveZipPath).execute();
                        } else {
                            if (mCheckingDialog != null && mCheckingDialog.isShowing()) {
                                mCheckingDialog.dismiss();
                            }
                            ll_update_info.setVisibility(View.GONE);
                            tv_new.setVisibility(View.VISIBLE);
                        }

                    } else {
                        // In this path the guard runs before anything else, so a repeated success
                        // within 3000 ms changes nothing at all.
                        currentClickTime = new Date(System.currentTimeMillis()).getTime();
                        if (currentClickTime - lastClickTime < 3000) {
                            return;
                        }
                        lastClickTime = currentClickTime;

                        for (int i = 0; i < mFWInfoList.size(); i++) {
                            if (i == 0) {
                                mFWInfo = mFWInfoList.get(i);
                            } else {
                                if (CommonUtils.checkFWVersion(mFWInfoList.get(i).getVersionCode(), mFWInfo.getVersionCode())) {
                                    mFWInfo = mFWInfoList.get(i);
                                }
                            }
                        }
                        // mFWInfo stays null only when the list is empty and no earlier pass set
                        // it; the error message then hides the update panel.
                        if (mFWInfo == null) {// 服务器上没有这个手柄的固件
                            sendEmptyMessage(MSG_ON_REQUEST_FW_INFO_ERROR);
                            break;
                        }
                        tv_new.setVisibility(View.GONE);
                        ll_update_info_sp.setVisibility(View.GONE);
                        ll_gp.setVisibility(View.VISIBLE);

                        tv_version_tip.setText(mContext.getResources().getString(R.string.update_fw_tip3) + ":" + mFWInfo.getVersionCode());

                        // contains is used because the locale string may carry more parts, such as
                        // a script tag after zh_CN.
                        if (locale.contains("zh_CN") || locale.contains("zh_HK") || locale.contains("zh_TW")) {
                            tv_content.setText(mContext.getResources().getString(R.string.update_fw_tip4) + ":\n" + mFWInfo.getContent());
                        } else {
                            tv_content.setText(mContext.getResources().getString(R.string.update_fw_tip4) + ":\n" + mFWInfo.getEnglish_content());
                        }

                        downLoadZipPath = mFWInfo.getUrl();
                        // This path downloads with DownLoadAndDecZipTest rather than
                        // DownLoadAndDecZip.
                        new DownLoadAndDecZipTest(downLoadZipPath, saveZipPath).execute();
                    }

                    break;

                // Retry loop: a denied storage request posts this again after 1500 ms, which asks
                // once more.
                case MSG_ON_REQUEST_EXTERNAL_STORAGE_PERMISSION:
                    verifyStoragePermissions(UpdateTestFirmwareActivity.this.mActivity);
                    break;
                // Reopens the location settings; onActivityResult posts this while GPS is still
                // off, so the user is sent back until it is on.
                case MSG_ON_REQUEST_GPS_PERMISSION:
                    Intent intent = new Intent();
                    //跳转到GPS设置界面
                    intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    //设置完成后跳转回原界面
                    startActivityForResult(intent, PRIVATE_CODE);
                    break;
                case MSG_ON_REQUEST_ACCESS_FINE_LOCATION:
                    verifyLocationPermissions(mActivity);
                    break;
                // Adds another 500 ms before the firmware list is read, giving 1000 ms in total
                // after storage permission is granted.
                case MSG_ON_CHECKING_FW_ON_SERVER:
                    myHandler.sendEmptyMessageDelayed(MSG_ON_REQUEST_FW_INFO_SUCCESS, 500);
                    break;
                case MSG_ON_START_DFU:
                    // Builds a fresh initiator on each run from the first page's MAC address,
                    // sending a packet receipt notification every 10 packets and not keeping the
                    // bond.
                    starter = new DfuServiceInitiator(FirstPageActivityT.macAddress)
                            .setDeviceName("Smart Lock")
                            .setKeepBond(false)
                            .setPacketsReceiptNotificationsEnabled(true)
                            .setPacketsReceiptNotificationsValue(10);
                    // Enables the experimental buttonless service in Secure DFU
                    starter.setUnsafeExperimentalButtonlessServiceInSecureDfuEnabled(true);
                    starter.setZip(updateZipPath);
                    // Notification channels exist only from Android O onward, so the channel is
                    // created just on those releases.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                        DfuServiceInitiator.createDfuNotificationChannel(mContext);
                    }
                    // From here on, progress and results come back through dfuProgressListener.
                    starter.start(mContext, DfuService.class);

                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Shows the checking dialog, then, for a connected device with a project name, requests the
     * firmware list with myHandler and both result codes: mode "0" with the extra argument 1 when
     * devicemode is 0, mode "1" otherwise. A disconnected device gets the error message after 1500
     * ms. The project name, PID and VID are overwritten with fixed values first, so the project
     * name check always passes.
     */
    private void checkFWVersionOnServer() {
        mCheckingDialog.show();
        FirstPageActivityT.projectName = "7007";
        bluetoothdevmanager.devicePID = "1";
        bluetoothdevmanager.deviceVID = "7";
        if (bluetoothdevmanager.mConnectionState != BluetoothProfile.STATE_DISCONNECTED && bluetoothdevmanager.devicemode == 0 &&
                CommonUtils.isStringValid(FirstPageActivityT.projectName)) {
            OkHttpUtil.get(myHandler, HttpUrlConfig.getUrlByPname("0", FirstPageActivityT.projectName,
                    bluetoothdevmanager.devicePID, bluetoothdevmanager.deviceVID, 1, ProjectFilterConfig.device759Param), MSG_ON_REQUEST_FW_INFO_SUCCESS,
                    MSG_ON_REQUEST_FW_INFO_ERROR);
        } else if (bluetoothdevmanager.mConnectionState != BluetoothProfile.STATE_DISCONNECTED
                && CommonUtils.isStringValid(FirstPageActivityT.projectName)) {
            OkHttpUtil.get(myHandler, HttpUrlConfig.getUrlByPname("1", FirstPageActivityT.projectName,
                    bluetoothdevmanager.devicePID, bluetoothdevmanager.deviceVID, ProjectFilterConfig.device759Param), MSG_ON_REQUEST_FW_INFO_SUCCESS,
                    MSG_ON_REQUEST_FW_INFO_ERROR);
        } else {
            myHandler.sendEmptyMessageDelayed(MSG_ON_REQUEST_FW_INFO_ERROR, 1500);
        }
    }

    /**
     * On the older path a grant reaches the firmware list through MSG_ON_CHECKING_FW_ON_SERVER, so
     * the list is read after 1000 ms instead of 500.
     */
    public void verifyStoragePermissions(Activity activity) {
        int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // saveZipPath 是应用自己的外部文件目录，API 19 起写它不要存储权限(Android 13 起也要不到)
        if (permission != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
        } else {
            myHandler.sendEmptyMessageDelayed(MSG_ON_REQUEST_FW_INFO_SUCCESS, 500);
        }
    }

    /**
     * With GPS on, asks for the location permissions if fine location is missing, or posts
     * MSG_ON_SCANNING_DEVICE after 500 ms; with GPS off, shows a tip and opens the location
     * settings, whose return is handled in onActivityResult.
     */
    public void verifyLocationPermissions(Activity activity) {
        lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            //Check permissions
            int permission = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                //Apply permissions
                ActivityCompat.requestPermissions(activity, LOCATION_GPS, BAIDU_READ_PHONE_STATE);
            } else {
                myHandler.sendEmptyMessageDelayed(MSG_ON_SCANNING_DEVICE, 500);
            }
        } else {
            //Prompt users to turn on the GPS
            new ToastDialog(mContext, mContext.getResources().getString(R.string.maneactivity_tip2)).show();
            Intent intent = new Intent();
            //Jump to GPS Setup Interface
            intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            //Return to the original interface after setting up
            startActivityForResult(intent, PRIVATE_CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //Check permissions
        if (requestCode == PRIVATE_CODE) {
            // Repeats the check from verifyLocationPermissions once the settings screen closes; if
            // GPS is still off, the settings open again after 1500 ms through
            // MSG_ON_REQUEST_GPS_PERMISSION.
            if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                int permission = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION);
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    //Apply permissions
                    ActivityCompat.requestPermissions(mActivity, LOCATION_GPS, BAIDU_READ_PHONE_STATE);
                } else {
                    myHandler.sendEmptyMessageDelayed(MSG_ON_SCANNING_DEVICE, 500);
                }
            } else {
                //Prompt users to turn on the GPS
                new ToastDialog(mContext, mContext.getResources().getString(R.string.maneactivity_tip2)).show();
                myHandler.sendEmptyMessageDelayed(MSG_ON_REQUEST_GPS_PERMISSION, 1500);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A single denial fails the whole request; the loop reads grantResults at the same index
        // as permissions. An empty result counts as granted because the loop never runs.
        if (requestCode == REQUEST_EXTERNAL_STORAGE) {
            boolean allGranted = true;
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {//权限没通过
                    allGranted = false;
                }
            }
            if (allGranted) {
                //Permission granted
                myHandler.sendEmptyMessageDelayed(MSG_ON_CHECKING_FW_ON_SERVER, 500);
            } else {
                new ToastDialog(mContext, mContext.getResources().getString(R.string.maneactivity_tip1)).show();
                // A denial leads to a tip and another request 1500 ms later, repeating until the
                // user grants.
                myHandler.sendEmptyMessageDelayed(MSG_ON_REQUEST_EXTERNAL_STORAGE_PERMISSION, 1500);
            }
        }


        // Same all-or-nothing rule for the location group; a denial re-runs
        // verifyLocationPermissions after 1500 ms.
        if (requestCode == BAIDU_READ_PHONE_STATE) {
            boolean allGranted = true;
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {//权限没通过
                    allGranted = false;
                }
            }
            if (allGranted) {
                //Permission pass
                myHandler.sendEmptyMessageDelayed(MSG_ON_SCANNING_DEVICE, 500);
            } else {
                //No permissions
                new ToastDialog(mContext, mContext.getResources().getString(R.string.maneactivity_tip3)).show();
                myHandler.sendEmptyMessageDelayed(MSG_ON_REQUEST_ACCESS_FINE_LOCATION, 1500);
            }
        }
    }
}
