package com.qx.qgbox.gamepad;
import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.qx.qgbox.activity.EditPresetActivity;
import com.qx.qgbox.db.DBManagerTopp;
import com.qx.qgbox.entitys.Device;
import com.qx.qgbox.entitys.OfficialGame;
import com.qx.qgbox.entitys.ToppGamePreset;
import com.qx.qgbox.service.bluetoothdevmanager;
import com.qx.qgbox.utils.MarkUtils;
import com.qx.qgbox.views.CustomGridViewDialog;
import com.qx.qgbox.views.NumImageView;
import com.qx.qgbox.views.SelectPicPopupWindow;
import com.talralix.bykomsa.R;
import java.util.ArrayList;
import java.util.List;

public class gpsetupdialog extends AlertDialog implements View.OnTouchListener, AbstractSpinerAdapter.IOnItemSelectListener {

    /**
     * Non-focus-stealing wait popup sized to its layout. Building it also blocks outside-touch
     * cancel on the owning setup dialog.
     */
    public class loadingDialog extends PopupWindow {
        private Context mContext;

        public loadingDialog(Context mContext) {
            super(mContext);
            this.mContext = mContext;
            init();
        }

        void init() {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            View view = inflater.inflate(R.layout.my_progress_dialog1, null);
            setContentView(view);
            setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
            setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
            setFocusable(true);
            // This call changes the enclosing dialog, not this popup. While a loading popup
            // exists, a touch outside no longer dismisses the setup dialog.
            gpsetupdialog.this.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * Popup sized to its content that takes focus, so key events such as back go to it while it
     * shows. It leaves the outer dialog's cancel behaviour unchanged.
     */
    public class errorloggwindow extends PopupWindow {
        private Context mContext;

        public errorloggwindow(Context mContext) {
            super(mContext);
            this.mContext = mContext;
            init();
        }

        void init() {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            View view = inflater.inflate(R.layout.savedialog2, null);
            setContentView(view);
            setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
            setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
            setFocusable(true);
        }
    }

    public class syncdingDialog extends PopupWindow {
        private Context mContext;

        public syncdingDialog(Context mContext) {
            super(mContext);
            this.mContext = mContext;
            init();
        }

        void init() {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            View view = inflater.inflate(R.layout.my_progress_dialog2, null);
            setContentView(view);
            setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
            setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
            setFocusable(true);
            // As in loadingDialog, the outer dialog stops closing on outside touches.
            // errorloggwindow does not do this.
            gpsetupdialog.this.setCanceledOnTouchOutside(false);
        }
    }

    public static final String TAG = "gpsetupdialog";
    private static boolean isNewSetupMacroKey = false;
    public static boolean isMapInfosSuccess = false;
    public static boolean isTest = true;
    public static boolean isRight = false, isDown = false, isLeft = false, isUp = false;
    static addsubwindow mkadd;
    static int addsub;
    /**
     * The order fixes each key's index. There are 38 names, matching the 38 entries of keystate
     * and keystateold. Adding or reordering a name shifts every index after it, and the state
     * arrays must grow with it.
     */
    public String[] keyinfo = new String[]{"A", "B", "X", "Y", "L1", "R1", "UP", "DOWN", "LEFT", "RIGHT", "START", "SELECT", "L3", "R3", "L2", "R2", "jl", "jr", "M1", "M2", "M3", "M4", "F1", "F2", "F3", "F4", "F5", "F6", "F7", "F8", "F9", "F10", "A+", "B+", "X+", "Y+", "TOUCH", "SENSOR"};
    long lastClickTime = 0;
    long currentClickTime = 0;
    RelativeLayout main = null;
    int injack = 0;
    String locale = null;
    Context mcontext = null;
    int cpress = 0;
    boolean isBondJlPress = false;
    boolean isBondJrPress = false;
    boolean isBondJlrPress = false;
    boolean isBondViewPress = false;
    boolean isUpAndDownKeyPress = false;
    boolean isAnimationA = false;
    boolean isAnimationB = false;
    boolean isAnimationX = false;
    boolean isAnimationY = false;
    boolean isAnimationL1 = false;
    boolean isAnimationL2 = false;
    boolean isAnimationL3 = false;
    boolean isAnimationR1 = false;
    boolean isAnimationR2 = false;
    boolean isAnimationR3 = false;
    boolean isAnimationUP = false;
    boolean isAnimationDOWN = false;
    boolean isAnimationLEFT = false;
    boolean isAnimationRIGHT = false;
    boolean isAnimationM1 = false;
    boolean isAnimationM2 = false;
    boolean isAnimationM3 = false;
    boolean isAnimationM4 = false;
    int isTurboKeyPress = 0;
    int isPullGunDownKeyPress = 0;
    int pullGunDownKeyMoveNum = 0;
    int presetHongNum = 0;
    int pressHoneNum = 0;
    /**
     * One entry per name in keyinfo, at the same index. keystateold holds the previous values, so
     * changes can be found by comparing the two arrays.
     */
    int[] keystate = new int[38];
    int[] keystateold = new int[38];
    int moveed = 0;
    boolean isLongClickModule = false;
    boolean isLongClicking = false;
    int currentnormal = -1;
    int currentmous = -1;
    int currentcomm = -1, addsubcom = 0;
    TextView mtextv = null;
    float xDown;
    float xUp;
    float yDown;
    private int downloadNum = 0;
    private SelectPicPopupWindow mSelectPicPopupWindow = null;
    private int touchNum = 0;
    private ArrayList<OfficialGame> mOfficialGameList = new ArrayList<OfficialGame>();
    private NumImageView[] imageView = new NumImageView[length];
    private NumImageView[] imageViewRB = new NumImageView[length];
    private NumImageView[] imageViewRT = new NumImageView[length];
    private NumImageView[] imageViewLB = new NumImageView[length];
    private NumImageView[] imageViewLT = new NumImageView[length];
    private NumImageView[] redImageView = new NumImageView[length];
    private NumImageView[] imageViewSmall = new NumImageView[length];
    private NumImageView[] imageViewRBSmall = new NumImageView[length];
    private NumImageView[] imageViewRTSmall = new NumImageView[length];
    private NumImageView[] imageViewLBSmall = new NumImageView[length];
    private NumImageView[] imageViewLTSmall = new NumImageView[length];
    private ImageView immenu;
    private ImageView tp_iv_menu;
    private postToOffDialog mPostToOffDialog = null;
    private newSaveDialog1 mnewSaveDialog1 = null;
    private TextView mname = null;
    private TextView tv_scenes = null;
    private EditText mtext = null;
    private int lastX = 0;
    private int lastY = 0;
    private int dragstart = 0;
    private int currentposition = -1;
    private List<String> nameList = new ArrayList<String>();
    private ImageView[] setimage = new ImageView[18];
    Button btn_yes;
    Button btn_no;
    private int[] flagnormal = new int[18];
    private int[] flagcomm = new int[18];
    private MyTouchSettingsDialog mMyTouchSettingsDialog = null;
    private setupdialogwindow mSetupdialogwindow = null;
    private setupdialogwindowV3 mSetupdialogwindowV3 = null;
    private setupdialogwindowV4 mSetupdialogwindowV4 = null;
    private setupdialogwindowV6 mSetupdialogwindowV6 = null;
    private comKeyDeleteDialog mComKeyDeleteDialog = null;
    private setupMacroKey mSetupMacroKey = null;
    private MySeekBarDialog mMySeekBarDialog = null;
    private JoystickSetupDialog mJoystickSetupDialog = null;
    private LinearLayout ll_macro_setup = null;
    private Button macro_setup_ok = null;
    private Button macro_setup_cancel = null;
    private ImageView macro_setup_minus = null;
    private TextView macro_setup_num = null;
    private ImageView macro_setup_add = null;
    private SpinerPopWindow mSpinerPopWindow;
    private DBManagerTopp mDBManagerTopp;
    /**
     * Being static, the popup stored here is shared by every gpsetupdialog. As a non-static inner
     * class instance, it also keeps the dialog that created it reachable until the field is
     * replaced.
     */
    private static loadingDialog mLoadingDialog = null;
    private static syncdingDialog mSyncdingDialog = null;
    private errorloggwindow mErrorloggwindow = null;
    private ArrayList<String> mUnsupportedResolutionList = new ArrayList<String>();
    private int getUnsupportedResolutionListNum = 0;
    private int num = 0;
    private ArrayList<ToppGamePreset> mToppGamePresetList = new ArrayList<ToppGamePreset>();
    private talraLixSavedialogWindow mTalraLixSavedialogWindow = null;
    private CustomGridViewDialog mCustomGridViewDialog = null;
    /**
     * These codes are used as Message.what values. Each must stay distinct, because two constants
     * with the same number cannot be told apart by a handler.
     */
    public static final int MSG_ON_SAVE_MAP_TO_DEVICE = 201801;
    public static final int MSG_ON_SAVE_MAP_TO_DEVICE_FAIL = 201802;
    public static final int MSG_ON_REFRESH_MAP_FAIL = 201803;
    public static final int MSG_ON_REFRESH_MAP_SUCCESS = 201804;
    public static final int MSG_ON_START_LOAD_MAP = 201805;
    public static final int MSG_ON_UPLOAD_FILE_SUCCESS = 201816;
    public static final int MSG_ON_UPLOAD_FILE_FAIL = 201817;
    public static final int MSG_ON_POS_SHARE_FILE_URL_SUCCESS = 201818;
    public static final int MSG_ON_POS_SHARE_FILE_URL_FAIL = 201819;
    public static final int MSG_ON_DOWNLOAD_SHARE_FILE_SUCCESS = 201820;
    public static final int MSG_ON_DOWNLOAD_SHARE_FILE_FAIL = 201821;
    public static final int MSG_ON_GET_SHARE_FILE_DOWNLOAD_URL_SUCCESS = 201822;
    public static final int MSG_ON_GET_SHARE_FILE_DOWNLOAD_URL_FAIL = 201823;
    public static final int MSG_ON_UPLOAD_OFFICIAL_FILE_SUCCESS = 201824;
    public static final int MSG_ON_UPLOAD_OFFICIAL_FILE_FAIL = 201825;
    public static final int MSG_ON_ADD_OFFICIAL_FILE_URL_SUCCESS = 201826;
    public static final int MSG_ON_ADD_OFFICIAL_FILE_URL_FAIL = 201827;
    public static final int MSG_ON_GET_F1_FILE_DOWNLOAD_URL_SUCCESS = 201828;
    public static final int MSG_ON_GET_F1_FILE_DOWNLOAD_URL_FAIL = 201829;
    public static final int MSG_ON_DOWNLOAD_F1_FILE_SUCCESS = 201830;
    public static final int MSG_ON_DOWNLOAD_F1_FILE_FAIL = 201831;
    public static final int MSG_ON_GET_F2_FILE_DOWNLOAD_URL_SUCCESS = 201832;
    public static final int MSG_ON_GET_F2_FILE_DOWNLOAD_URL_FAIL = 201833;
    public static final int MSG_ON_DOWNLOAD_F2_FILE_SUCCESS = 201834;
    public static final int MSG_ON_DOWNLOAD_F2_FILE_FAIL = 201835;
    public static final int MSG_ON_GET_F3_FILE_DOWNLOAD_URL_SUCCESS = 201836;
    public static final int MSG_ON_GET_F3_FILE_DOWNLOAD_URL_FAIL = 201837;
    public static final int MSG_ON_DOWNLOAD_F3_FILE_SUCCESS = 201838;
    public static final int MSG_ON_DOWNLOAD_F3_FILE_FAIL = 201839;
    public static final int MSG_ON_GET_F4_FILE_DOWNLOAD_URL_SUCCESS = 201840;
    public static final int MSG_ON_GET_F4_FILE_DOWNLOAD_URL_FAIL = 201841;
    public static final int MSG_ON_DOWNLOAD_F4_FILE_SUCCESS = 201842;
    public static final int MSG_ON_DOWNLOAD_F4_FILE_FAIL = 201843;
    public static final int MSG_ON_SYNC_NEXT_LOCATION_DATA = 201844;
    public static final int MSG_ON_SEND_SYNC_DATA_TO_DEVICE = 201845;

    public static final int MSG_ON_GET_DEVICE_MODEL_SUCCESS = 201850;
    public static final int MSG_ON_GET_DEVICE_MODEL_FAIL = 201851;
    public static final int MSG_ON_GET_OFFICIAL_GAME_SUCCESS = 201852;
    public static final int MSG_ON_GET_OFFICIAL_GAME_FAIL = 201853;
    public static final int MSG_ON_UOLOAD_OFFICIAL_GAME_PRESET_SUCCESS = 201854;
    public static final int MSG_ON_UOLOAD_OFFICIAL_GAME_PRESET_FAIL = 201855;
    public static final int MSG_ON_POST_OFFICIAL_GAME_PRESET_URL_SUCCESS = 201856;
    public static final int MSG_ON_POST_OFFICIAL_GAME_PRESET_URL__FAIL = 201857;
    public static final int MSG_ON_LOAD_MAP_ERROR = 201858;
    public static final int MSG_ON_LOAD_MAP = 201859;
    public static final int MSG_ON_DISPLAY_SETUP_AGAIN = 201860;
    /**
     * These four values fill the gap between 201805 and 201816 in the series above, so new codes
     * must not reuse 201811 to 201814.
     */
    public static final int MSG_ON_CHANGE_MAP0 = 201811;
    public static final int MSG_ON_CHANGE_MAP1 = 201812;
    public static final int MSG_ON_CHANGE_MAP2 = 201813;
    public static final int MSG_ON_CHANGE_MAP3 = 201814;
    /**
     * These two sit outside the 2018xx and 2019xx ranges, yet must still differ from every other
     * code sent to the same handler.
     */
    public static final int MSG_ON_TOUCH_MODE_CHANGE_TO_EYES = 20009;
    public static final int MSG_ON_TOUCH_MODE_CHANGE_TO_ABXY = 20010;

    public static final int MSG_ON_DOWNLOAD_OFFICIAL_GAME_PRESET_SUCCESS = 201901;
    public static final int MSG_ON_DOWNLOAD_OFFICIAL_GAME_PRESET_FAIL = 201902;
    public static final int MSG_ON_SAVE_OFFICIAL_GAME_PRESET_TO_DEVICE = 201903;
    public static final int MSG_ON_SAVE_OFFICIAL_GAME_PRESET_TO_DEVICE_SUCCESS = 201904;
    public static final int MSG_ON_SAVE_OFFICIAL_GAME_PRESET_TO_DEVICE_FAIL = 201905;
    public static final int MSG_ON_GET_UNSUPPORTED_RESOLUTION_LIST_SUCCESS = 201906;
    public static final int MSG_ON_GET_UNSUPPORTED_RESOLUTION_LIST_FAIL = 201907;
    public static final int MSG_ON_UPLOAD_TXT_FILE_SUCCESS = 201908;
    public static final int MSG_ON_UPLOAD_TXT_FILE_FAIL = 201909;
    public static final int MSG_ON_DOWNLOAD_SHARE_TXT_FILE_SUCCESS = 201910;
    public static final int MSG_ON_DOWNLOAD_SHARE_TXT_FILE_FAIL = 201911;
    public static final int MSG_ON_UOLOAD_OFFICIAL_GAME_TXT_PRESET_SUCCESS = 201912;
    public static final int MSG_ON_UOLOAD_OFFICIAL_GAME_TXT_PRESET_FAIL = 201913;
    public static final int MSG_ON_UPLOAD_OFFICIAL_TXT_FILE_SUCCESS = 201914;
    public static final int MSG_ON_UPLOAD_OFFICIAL_TXT_FILE_FAIL = 201915;
    public static final int MSG_ON_DEVICE_NOT_SUPPORT_PORTRAIT_SCREEN = 201916;
    public static final int MSG_ON_DOWNLOAD_PREVIEW_AND_EDIT_PRESET_SUCCESS = 201917;
    public static final int MSG_ON_DOWNLOAD_PREVIEW_AND_EDIT_PRESET_FAIL = 201918;
    public static final int MSG_ON_DELETE_KEY = 201919;
    public static final int MSG_ON_UPDATE_ICON_MODE = 201920;


    public static final int MSG_ON_RESET_UP_AND_DOWN = 202001;
    static int pronum = 100;
    /**
     * Instance arrays such as imageView read this value each time a dialog is built. mdatasaver
     * read it only once, so changing it at runtime lets the two sizes drift apart.
     */
    public static int length = 966;
    public static int landscape = 0, portrait = 1, platform = 1;
    private static int saveNum;
    private static int reSendNum;
    public static String uploadFilePath, uploadTxtFilePath;
    public static String shareCode;
    public static ArrayList<String> modelList = new ArrayList<String>();
    public static byte[] dataproSave = null;
    /**
     * This array is sized from length once, when the class is initialised. Changing length later
     * does not resize it, so indices past 965 stay out of bounds.
     */
    public static DataSaver[] mdatasaver = new DataSaver[length];
    public static int deviceType = 1;
    public static Handler myhandler = null;
    public static int deviceX = 0, deviceY = 0, gameId, modelNum, macroNum;
    public static int editPos = -1;
    public static String comKeyFirst = "-1";
    private static ArrayList<Device> deviceList = new ArrayList<Device>();
    public static String resolution = "", model = "";
    public static String location = "", locationPath = "";
    public static String downloadShareFilePath, shareIniFileUrl, shareIniFileName, shareTxtFileUrl, shareTxtFileName, downloadShareTxtFilePath, uploadOfficialFileName = "", downloadOfficialFileUrl = "";
    public static String syncToastStr = "", syncCurrentLocation = "";
    public static String uploadOfficialFilePath = "", uploadOfficialGameFilePath = "", uploadOfficialGameFileName = "temp.ini", officialGamePresetDownlocaPath = "", previewAndEditPresetDownlocaPath = "", uploadOfficialGameFileUrl;
    public static String uploadOfficialTxtFilePath = "", uploadOfficialGameTxtFilePath = "", uploadOfficialTxtFileName = "", uploadOfficialGameTxtFileName = "txtTemp.txt", downloadOfficialTxtFileUrl = "", uploadOfficialGameTxtFileUrl;

    public static boolean isSetupMacroKey = false;
    public static boolean isSyncPresetNow;
    public static boolean isSaveOfficialGamePresetNow;

    /**
     * The dialog is themed with R.style.MyDialog. The context is kept for later use, such as the
     * permission check in loadPic.
     */
    public gpsetupdialog(Context context) {
        super(context, R.style.MyDialog);
        mcontext = context;

    }

    /**
     * Resets the 32 consecutive slots of mdatasaver from index 326 to 357 (326 + 31) to the
     * cleared state. The slots must already hold DataSaver objects, because the array starts out
     * full of nulls and a null entry here throws a NullPointerException.
     */
    public static void cleanAllComView() {
        for (int i = 0; i < 32; i++) {
            mdatasaver[326 + i].property = -1;
            mdatasaver[326 + i].x = -1;
            mdatasaver[326 + i].y = -1;
            // A cleared slot gets the name "-1", the same text comKeyFirst starts with. Code that
            // compares names against "-1" treats both as unset.
            mdatasaver[326 + i].name = "-1";
            mdatasaver[326 + i].radius = 0;
            mdatasaver[326 + i].block = 0;
            mdatasaver[326 + i].reverse = 0;
        }
    }

    /**
     * Shows the picture choice popup over EditPresetActivity. Nothing happens if that activity is
     * not in the foreground or a popup from an earlier call is still showing.
     */
    private void loadPic() {
        // Returning here stops a second popup from being stacked on one that is already visible.
        if (mSelectPicPopupWindow != null && mSelectPicPopupWindow.isShowing()) {
            return;
        }
        // The popup is built on EditPresetActivity's instance rather than on this dialog's
        // context, so it only opens while that activity is in front.
        if (MarkUtils.isForeground(EditPresetActivity.getInstance())) {
            //实例化SelectPicPopupWindow
            mSelectPicPopupWindow = new SelectPicPopupWindow(EditPresetActivity.getInstance(), new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.btn_pick_photo:
                            // The popup is dismissed before the permission check, so it is gone
                            // whichever message follows.
                            touchNum = 0;
                            mSelectPicPopupWindow.dismiss();
                            // The result is reported only through EditPresetActivity.mUiHandler.
                            // Without READ_EXTERNAL_STORAGE,
                            // MSG_ON_DOWNLOAD_OFFICIAL_GAME_PRESET_FAIL is sent. Otherwise
                            // MSG_ON_SAVE_OFFICIAL_GAME_PRESET_TO_DEVICE is sent and the picture
                            // check flag is cleared.
                            if (ContextCompat.checkSelfPermission(mcontext,
                                    Manifest.permission.READ_EXTERNAL_STORAGE) !=
                                    PackageManager.PERMISSION_GRANTED) {
                                EditPresetActivity.mUiHandler.sendEmptyMessage(MSG_ON_DOWNLOAD_OFFICIAL_GAME_PRESET_FAIL);
                            } else {
                                EditPresetActivity.mUiHandler.sendEmptyMessage(MSG_ON_SAVE_OFFICIAL_GAME_PRESET_TO_DEVICE);
                                bluetoothdevmanager.isNotCheckPic = false;
                            }
                            break;
                        case R.id.btn_cancel:
                            mSelectPicPopupWindow.dismiss();
                            break;
                    }
                }
            });
            // The touch counter restarts each time the popup is shown, and again when a photo is
            // picked.
            touchNum = 0;
            // Combining CENTER and BOTTOM centres the popup horizontally and pins it to the bottom
            // of main.
            mSelectPicPopupWindow.showAtLocation(main, Gravity.CENTER | Gravity.BOTTOM, 0, 0);
        }
    }

}
