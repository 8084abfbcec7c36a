package com.qx.qgbox.gamepad;
import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.qx.qgbox.activity.EditPresetActivity;
import com.qx.qgbox.activity.FirstPageActivityT;
import com.qx.qgbox.activity.MyApplication;
import com.qx.qgbox.adapters.DeviceItemsAdapter;
import com.qx.qgbox.adapters.PopuwInstallAppListViewAdapter;
import com.qx.qgbox.adapters.PopuwListViewAdapter2;
import com.qx.qgbox.adapters.PopuwListViewAdapter4;
import com.qx.qgbox.adapters.PopuwListViewAdapter;
import com.qx.qgbox.db.DBManagerTopp;
import com.qx.qgbox.entitys.ComKey;
import com.qx.qgbox.entitys.CurrentKeys;
import com.qx.qgbox.entitys.Device;
import com.qx.qgbox.entitys.InstalledApp;
import com.qx.qgbox.entitys.OfficialGame;
import com.qx.qgbox.entitys.OfficialGamePreset;
import com.qx.qgbox.entitys.ToppGamePreset;
import com.qx.qgbox.service.FloatWindowService;
import com.qx.qgbox.service.bluetoothdevmanager;
import com.qx.qgbox.utils.AnalyseDataUtil;
import com.qx.qgbox.utils.AnalyseDataUtilS1;
import com.qx.qgbox.utils.BlueCmdManager;
import com.qx.qgbox.utils.ChangeDataUtil;
import com.qx.qgbox.utils.CommonUtils;
import com.qx.qgbox.utils.HttpUrlConfig;
import com.qx.qgbox.utils.HttpUtil;
import com.qx.qgbox.utils.MarkUtils;
import com.qx.qgbox.utils.MyLog;
import com.qx.qgbox.utils.NotchSizeUtil;
import com.qx.qgbox.utils.OkHttpUtil;
import com.qx.qgbox.views.CustomGridViewDialog;
import com.qx.qgbox.views.NumImageView;
import com.qx.qgbox.views.SelectPicPopupWindow;
import com.qx.qgbox.views.ToastDialog;
import com.talralix.bykomsa.R;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Setup dialog
 * GamePad(游戏)配置按键映射
 * 方案设置，悬浮窗setup
 * <p>
 * Full-screen overlay dialog for the key-mapping setup screen. It loads mapping entries into the
 * shared mdatasaver array and reacts to device data and HTTP replies through the static myhandler.
 * It redraws the controller preview from each input report. When edit mode is off
 * it highlights and moves the key views. When edit mode is on it routes pressed keys to gonedone.
 * It also acts as the touch listener and the spinner item listener.
 * <p>
 * This dialog edits the button layout of a gamepad. Its slot array is static and shared with
 * MyApplication's scene arrays. The key table, the handler, editPos and comKeyFirst are static,
 * so every instance shares them: every instance reads and writes the same combo key and the same
 * entry table, and any dialog instance edits the same data.
 * mdatasaver and imageView are parallel arrays indexed by key position: one mdatasaver entry per
 * slot, and imageView holds the on-screen views for the same slot indices. The dialog places and
 * deletes gamepad key markers; fillnormalpic sets its 18 button images and the yes/no buttons
 * from the shared mdatasaver table.
 * <p>
 * It hosts the save, share and key setup popups as non-static inner classes, so each needs an
 * enclosing instance. The inner popups read the outer fields main, mcontext and myhandler, and
 * they show centred on main, so these must be set before any popup's confirm button can work.
 * The key setup popups (setupdialogwindow, setupdialogwindowV3, V4 and V6) read and write
 * mdatasaver directly; myhandler, when set, receives message 4 after a confirm while addsub is 1.
 */
public class gpsetupdialog extends AlertDialog implements View.OnTouchListener, AbstractSpinerAdapter.IOnItemSelectListener {

    /**
     * Progress popup shown over main while a saved setup is being applied.
     * It is a focusable wait popup sized to its layout. Building it also blocks outside-touch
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
     * Popup shown in edit mode when a pressed key cannot be assigned. It inflates savedialog2 at
     * its content size. addsubwindow shows it too when a tapped button cannot take another key.
     * It takes focus, so key events such as back go to it while it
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
            // setCanceledOnTouchOutside is a Dialog method, so this call applies to the enclosing
            // gpsetupdialog, not to this popup.
            gpsetupdialog.this.setCanceledOnTouchOutside(false);
        }
    }

    public static final String TAG = "gpsetupdialog";
    private static boolean isNewSetupMacroKey = false; //是否新设置宏按键
    /**
     * dataprocess ignores every report until this is true.
     */
    public static boolean isMapInfosSuccess = false;
    public static boolean isKeepWorkMode = true;
    public static boolean isRight = false, isDown = false, isLeft = false, isUp = false;
    static addsubwindow mkadd;
    /**
     * Static, so its state is shared by every instance. Close and exit reset it to 0.
     * onTouch increments it on each tap of the add/sub menu in edit mode: 1 opens mkadd, and 2
     * closes it and returns to 0. In edit mode, when comkeyupanddown() is true and this is 1,
     * dataprocess resets it to 0 and dismisses mkadd.
     * When 1 at the end of a confirm in a key setup popup, message 4 is sent to myhandler after
     * the popup closes, if myhandler is set.
     */
    static int addsub;
    /**
     * The order fixes each key's index. There are 38 names, matching the 38 entries of keystate
     * and keystateold. Adding or reordering a name shifts every index after it, and the state
     * arrays must grow with it.
     */
    public String[] keyinfo = new String[]{"A", "B", "X", "Y", "L1", "R1", "UP", "DOWN", "LEFT", "RIGHT", "START", "SELECT", "L3", "R3", "L2", "R2", "jl", "jr", "M1", "M2", "M3", "M4", "F1", "F2", "F3", "F4", "F5", "F6", "F7", "F8", "F9", "F10", "A+", "B+", "X+", "Y+", "TOUCH", "SENSOR"};
    // 点击事件
    long lastClickTime = 0;
    long currentClickTime = 0;
    RelativeLayout main = null;
    int injack = 0;
    String locale = null;
    Context mcontext = null;
    /**
     * Selects which slots dataprocess works on. At 0 it uses the base and property slots (1 to
     * 14). At any other value it uses only the property-8 slots (326 and up), in both edit and
     * display mode.
     */
    int cpress = 0;
    /**
     * Set while a key whose property-1 slot has reverse 2 or 3 is held. While set, joystick 1 is
     * drawn in its normal state instead of following the stick.
     */
    boolean isBondJlPress = false;
    /**
     * Same as isBondJlPress, for property-2 slots and joystick 2.
     */
    boolean isBondJrPress = false;
    /**
     * Cleared when a key with a property-3 slot is released. Nothing in dataprocess sets it. While
     * true it keeps both joystick views in their normal state.
     */
    boolean isBondJlrPress = false;
    /**
     * Set by property-6 slots with reverse 2. Like isBondJrPress, it holds joystick 2 in its
     * normal state.
     */
    boolean isBondViewPress = false;
    /**
     * One flag per key, at the key's base slot (its first property-4 slot less 134). It limits the
     * 202001 message to one send on the key's press edge and one on its release edge.
     */
    boolean[] isUpAndDownKeyPress = new boolean[32];
    /**
     * One flag per key. Each ensures message 9007 is sent once per press and message 9008 once per
     * release.
     */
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
    /**
     * Counts reports while a property-10 key is held and is reset to 0 on release. It is shared by
     * all keys.
     */
    int turboKeyPressCount = 0;
    /**
     * Counts held reports for a property-14 key and drives its red/normal blinking the same way as
     * turboKeyPressCount.
     */
    int pullGunDownKeyPressCount = 0;
    /**
     * Grows by one per held report of a property-14 key. The joystick-2 view is pushed down by
     * three times this value, so 5 reports give an offset of 15.
     */
    int pullGunDownKeyMoveNum = 0;
    int presetHongNum = 0;
    int pressHoneNum = 0;
    /**
     * One entry per name in keyinfo, at the same index. keystateold holds the previous values, so
     * changes can be found by comparing the two arrays.
     * Index layout in dataprocess: 0 to 9 are A, B, X, Y, L1, R1, UP, DOWN, LEFT, RIGHT. 12 to 15
     * are L3, R3, L2, R2. 16 and 17 are the two joysticks for mapVersion below 5. 18 to 21 are M1
     * to M4. 22 to 26 are joysticks 1 to 5 for mapVersion 5 and up. Indices 10 and 11 are read as
     * START and SELECT but never written in dataprocess.
     */
    int[] keystate = new int[38]; //当前键值
    /**
     * Only entries 0 to 17 are copied in here after each report. The M keys and the version-5
     * joystick entries are never carried over.
     */
    int[] keystateold = new int[38]; //变化之前的键值
    int moveed = 0;
    /**
     * Set once a press passes the long-click threshold. Both flags are cleared on UP.
     */
    boolean isLongClickModule = false; // 判断是长点击还是拖动
    boolean isLongClicking = false;  // 是否处于长点击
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
    // MyImageView
    private NumImageView[] imageView = new NumImageView[length];  //n号key
    private NumImageView[] imageViewRB = new NumImageView[length];
    private NumImageView[] imageViewRT = new NumImageView[length];
    private NumImageView[] imageViewLB = new NumImageView[length];
    private NumImageView[] imageViewLT = new NumImageView[length];
    // ImageView red
    private NumImageView[] redImageView = new NumImageView[length];
    // MyImageView small
    private NumImageView[] imageViewSmall = new NumImageView[length];  //small n号key
    private NumImageView[] imageViewRBSmall = new NumImageView[length];
    private NumImageView[] imageViewRTSmall = new NumImageView[length];
    private NumImageView[] imageViewLBSmall = new NumImageView[length];
    private NumImageView[] imageViewLTSmall = new NumImageView[length];
    private ImageView immenu; //按钮选中菜单
    private ImageView tp_iv_menu; //触摸板选中菜单
    private postToOffDialog mPostToOffDialog = null;
    private newSaveDialog1 mnewSaveDialog1 = null;
    private TextView mname = null;
    private TextView tv_scenes = null;
    private EditText mtext = null;
    private int lastX = 0;
    private int lastY = 0;
    /**
     * Only 1, 2, 3 and 5 enable drag handling. Every UP in that branch sets it back to 0, so the
     * next gesture goes to the picture branch unless something sets it again.
     */
    private int dragstart = 0;
    /**
     * Starts at -1 and indexes mdatasaver and imageView on drop. It must hold a valid slot before
     * a key is released.
     */
    private int currentposition = -1;
    private List<String> nameList = new ArrayList<String>();
    /**
     * One image per button slot, 0 to 17. All 18 must be assigned before fillnormalpic or
     * fillcommpic runs, because both dereference each one.
     */
    private ImageView[] setimage = new ImageView[18];
    Button btn_yes;
    Button btn_no;
    private int[] flagnormal = new int[18];
    private int[] flagcomm = new int[18];
    private MyTouchSettingsDialog mMyTouchSettingsDialog = null;
    /**
     * One field per window class, replaced on each open and dismissed first.
     */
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
     * replaced. It is created on the first save confirm that needs it and then reused.
     */
    private static loadingDialog mLoadingDialog = null;
    /**
     * Static, so one sync popup is shared by all instances. It is built lazily, with the context
     * of the cloud sync dialog that first asks for it. When a sync ends, the handler dismisses it
     * and sets it back to null, so the next sync builds a new one.
     */
    private static syncdingDialog mSyncdingDialog = null; //同步中的弹窗
    /**
     * Created on first need and then reused, so repeated failures never stack a second popup.
     */
    private errorloggwindow mErrorloggwindow = null;
    private ArrayList<String> mUnsupportedResolutionList = new ArrayList<String>();
    private int getUnsupportedResolutionListNum = 0;
    /**
     * Counts MOVE events since the last DOWN or UP. It is reset on both, so every drag starts with
     * the same delay before the key follows.
     */
    private int num = 0; 	//为了实现拖动的平滑处理，view的移动频率由ACTION_MOVE的回调频率控制的话，会出现拖动卡顿的情况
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
     * Sizes mdatasaver and every per-entry image array. All loops over entries run from 0 to length
     * - 1: length sets the range of every reset loop and ini key scan.
     * The per-key view arrays (imageView and the others) are sized by this value and share its
     * indexes, so slot k of mdatasaver and of each view array refer to the same key.
     * Slot i of mdatasaver mirrors key i of the ini "setup" section, so this length is also how
     * many keys every load loop reads.
     * Sized so the last band ends exactly at the end of the table: 934 + 32 = 966, so the highest
     * slot written is 965. Adding a band past 934 or widening one means raising this.
     * The highest slot that setupdialogwindowV4's init writes is 517, and its macro keep range
     * reaches 933. The slot layout is described at mdatasaver.
     */
    public static int length = 966;
    public static int landscape = 0, portrait = 1, platform = 1;
    private static int saveNum;
    private static int reSendNum;
    /**
     * uploadFilePath, uploadTxtFilePath and shareCode, like shareIniFileName and shareTxtFileName,
     * are written by the share branches of savedialogwindow and newSaveDialog1. They are static so
     * the values outlive that popup, which is dismissed as soon as the upload starts.
     */
    public static String uploadFilePath, uploadTxtFilePath;
    public static String shareCode;
    public static ArrayList<String> modelList = new ArrayList<String>();
    public static byte[] dataproSave = null;
    /**
     * This array is sized from length once, when the class is initialised. Changing length later
     * does not resize it, so indices past 965 stay out of bounds.
     * <p>
     * Static, so every dialog instance and other classes share one array, and key data outlives
     * any one dialog. onCreate may replace the whole array with a per-scene array from
     * MyApplication. It is passed directly to the stick dialogs.
     * <p>
     * Every key placement lives in this table (用于缓存按键属性数据), indexed by view id, so it must
     * be longer than the largest id used. It shares its index with imageView. Slots 0 to 37 hold
     * the plain key positions. Each feature has a band of 32 slots, one per key position p (below
     * 32) returned by getposkey, so paired or macro entries span slots 32 apart. The bands start at
     * 38 for property 1, 70 for 2, 102 for 3, 134 and 166 for 4, 198 and 230 for 5, 262 for 6,
     * 294 for 7, 326 for 8, 358 and 390 for 9, 422 for 10, 454 and 486 for 13, and 934 for 14.
     * Slots 16 and 17 hold jl and jr, and slots 22 to 26 hold JOYSTICK1 to JOYSTICK5. A combination
     * key is placed at 294 plus its id.
     * <p>
     * An empty slot has property -1, name "-1", x and y -1, and radius, block and reverse 0.
     * A new Java array holds nulls: its elements must be filled before any method reads them.
     * dataprocess reads slots up to 955 (a per-key base slot 0 to 26 plus a property offset),
     * fillnormalpic reads indexes up to 949, and fillcommpic() reads entries 326 to 341 directly.
     */
    public static DataSaver[] mdatasaver = new DataSaver[length]; //数据集
    public static int deviceType = 1;   //0是shootingplus   1是gamepadplus
    /**
     * The handler built by timerinit(). Every request and delayed message goes through it: the
     * delayed 202001 messages and message 6 from dataprocess, message 4 from the key setup
     * popups, 201802 after a save is applied, and the upload result messages after a share or an
     * official post.
     * dataprocess and the save and share popups use it without a null check, so it must be
     * assigned before any report reaches those branches and before any popup button is pressed.
     * onTouch and the confirm handlers of the key setup popups check it for null before sending.
     */
    public static Handler myhandler = null;
    // macroNum: 宏按键个数 (宏程序按键数)
    public static int deviceX = 0, deviceY = 0, gameId, modelNum, macroNum;
    /**
     * First of the two slots written for a macro key (454 + p); -1 until a macro key is first
     * written. It then holds the first slot of the macro pair created most recently. It is read
     * after confirm to show the macro setup when the clicked view is not itself a first macro slot
     * (454..485).
     */
    public static int editPos = -1;
    /**
     * Starts as "-1". Set when a key is given property 7, to that key's name (第一次选择的组合按键名称,
     * 组合键第一个按下的键), and to the combination key's name when a preset is loaded. fillcommpic() knows only "-1", "R1", "R2", "L1" and "L2", compared without
     * regard to case, so "r1" picks the same pictures as "R1". It must not be null, because
     * equalsIgnoreCase is called on it.
     */
    public static String comKeyFirst = "-1";
    private static ArrayList<Device> deviceList = new ArrayList<Device>();
    /**
     * model (手机 型号), location (手柄位置) and resolution (手机分辨率). postToOffDialog sets them to the
     * trimmed label texts on a Sure with valid fields. newSaveDialog1, presetCloudSyncDialog and
     * the handler's sync and upload steps write them too.
     */
    public static String resolution = "", model = "";
    public static String location = "", locationPath = "";
    public static String downloadShareFilePath, shareIniFileUrl, shareIniFileName, shareTxtFileUrl, shareTxtFileName, downloadShareTxtFilePath, uploadOfficialFileName = "", downloadOfficialFileUrl = "";
    public static String syncToastStr = "", syncCurrentLocation = "";
    // uploadOfficialFilePath is filled on Sure (postToOffDialog, newSaveDialog1) with the path of
    // the written profile file, and again by the handler for each further phone model.
    public static String uploadOfficialFilePath = "", uploadOfficialGameFilePath = "", uploadOfficialGameFileName = "temp.ini", officialGamePresetDownlocaPath = "", previewAndEditPresetDownlocaPath = "", uploadOfficialGameFileUrl;
    public static String uploadOfficialTxtFilePath = "", uploadOfficialGameTxtFilePath = "", uploadOfficialTxtFileName = "", uploadOfficialGameTxtFileName = "txtTemp.txt", downloadOfficialTxtFileUrl = "", uploadOfficialGameTxtFileUrl;

    //为数据交互而设置的静态变量
    /**
     * While true, dataprocess ignores every report.
     */
    public static boolean isSetupMacroKey = false; //是否设置宏按键
    public static boolean isSyncPresetNow; //是否同步当前预设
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
                            // EditPresetActivity.MSG_ON_CHECK_PERMISSION is sent. Otherwise
                            // EditPresetActivity.MSG_ON_CHOOSE_PHOTO is sent and the picture
                            // check flag is cleared.
                            if (ContextCompat.checkSelfPermission(mcontext,
                                    Manifest.permission.READ_EXTERNAL_STORAGE) !=
                                    PackageManager.PERMISSION_GRANTED) {
                                EditPresetActivity.mUiHandler.sendEmptyMessage(EditPresetActivity.MSG_ON_CHECK_PERMISSION);
                            } else {
                                EditPresetActivity.mUiHandler.sendEmptyMessage(EditPresetActivity.MSG_ON_CHOOSE_PHOTO);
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

  

  @Override
  @SuppressLint("ClickableViewAccessibility")
  protected void onCreate(Bundle bundle)
  {
    super.onCreate(bundle);
    setContentView(R.layout.setup_main);
    // -1 is MATCH_PARENT, so the window covers the whole screen.
    getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    // 8 is FLAG_NOT_FOCUSABLE: the window never takes input focus.
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    if (NotchSizeUtil.hasNotchInScreen(this.mcontext)) {
      NotchSizeUtil.setFullScreenWindowLayoutInDisplayCutout(getWindow());
    }
    // Floating window type depends on the API level
    if (Build.VERSION.SDK_INT < 23) {
        // 2005 is TYPE_TOAST. API 23 to 25 reach the TYPE_SYSTEM_ALERT branch, and API 26 and
        // above use TYPE_APPLICATION_OVERLAY.
        getWindow().setType(WindowManager.LayoutParams.TYPE_TOAST);
      }
      else if (Build.VERSION.SDK_INT == 28 || Build.VERSION.SDK_INT == 26 || Build.VERSION.SDK_INT == 27) {
        getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
      }
      else if(Build.VERSION.SDK_INT > 28){
        getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
      }
      else {
        getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
      }


    // From API 28 the content may extend into the short-edge cutout area.
    if (Build.VERSION.SDK_INT >= 28)
	{
    WindowManager.LayoutParams  lp = getWindow().getAttributes();

    lp.layoutInDisplayCutoutMode = 
    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;      
    getWindow().setAttributes(lp);
	}

    try {
      this.mDBManagerTopp = new DBManagerTopp(this.mcontext);
    } catch (Exception e) {
    }
    // The back key does not dismiss the dialog.
    setCancelable(false);
    hideBottomUIMenu();
    this.main = findViewById(R.id.main_Layout);
    this.main.setOnTouchListener(this);
    this.locale = Locale.getDefault().toString();
    this.main.setOnLongClickListener(new View.OnLongClickListener()
    {
      // Returning true marks every long press on the main layout as handled.
      public boolean onLongClick(View view)
      {
        return true;
      }
    });
    this.immenu = findViewById(R.id.imageView1);
    this.tp_iv_menu = findViewById(R.id.tp_iv_menu);
    this.ll_macro_setup = findViewById(R.id.ll_macro_setup);
    this.macro_setup_minus = findViewById(R.id.macro_setup_minus);
    this.macro_setup_num = findViewById(R.id.macro_setup_num);
    this.macro_setup_add = findViewById(R.id.macro_setup_add);
    this.macro_setup_ok = findViewById(R.id.macro_setup_ok);
    this.macro_setup_cancel = findViewById(R.id.macro_setup_cancel);
    this.ll_macro_setup.setVisibility(View.GONE);
    this.isSetupMacroKey = false;
    initSetupMacroKeyListener();
    MyLog.i("my_tag", "----locale = " + this.locale);
    // First match wins, and contains() means "en_US" matches "en". Any other locale gets the
    // English image.
    if (this.locale.contains("zh_CN")) {
      this.immenu.setImageResource(R.drawable.menuadd_cn);
    }
    else if (this.locale.contains("en")) {
      this.immenu.setImageResource(R.drawable.menuadd_en);
    }
    else if (this.locale.contains("de")) {
      this.immenu.setImageResource(R.drawable.menuadd_de);
    }
    else {
      this.immenu.setImageResource(R.drawable.menuadd_en);
    }
    // 8 is GONE. The mode checks below make tp_iv_menu visible where needed.
    this.tp_iv_menu.setVisibility(View.GONE);
    this.immenu.setVisibility(View.GONE);
    this.mname = findViewById(R.id.textview1);
    this.tv_scenes = findViewById(R.id.tv_scenes);
    // Keep screenwp as the longer side
    if ((int) bluetoothdevmanager.screenhp >= (int) bluetoothdevmanager.screenwp)
    {
      float screenwp = bluetoothdevmanager.screenwp;
      bluetoothdevmanager.screenwp = bluetoothdevmanager.screenhp;
      bluetoothdevmanager.screenhp = screenwp;
    }
    this.mname.setText(bluetoothdevmanager.currentGameName + "");
    this.addsub = 0;
    // 38 matches the size of keystate and keystateold.
    for (int i = 0; i < 38; i++)
    {
      this.keystate[i] = 0;
      this.keystateold[i] = 0;
    }
    // property -1, name "-1" and position -1 mark an unused entry.
    for (int i = 0; i < length; i++)
    {
      mdatasaver[i] = new DataSaver();
      mdatasaver[i].property = -1;
      mdatasaver[i].name = "-1";
      mdatasaver[i].x = -1;
      mdatasaver[i].y = -1;
      mdatasaver[i].radius = 0;
      mdatasaver[i].block = 0;
      mdatasaver[i].reverse = 0;
    }
    initImageRescore();
    this.tp_iv_menu.setOnTouchListener(new View.OnTouchListener()
    {
      public boolean onTouch(View view, MotionEvent event)
      {
        // 0 is ACTION_DOWN. Returning false lets the view keep handling the event after the drag
        // starts.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
          gpsetupdialog.this.startDrag(view);
        }
        return false;
      }
    });
    this.immenu.setOnTouchListener(new View.OnTouchListener()
    {
      public boolean onTouch(View view, MotionEvent event)
      {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
          gpsetupdialog.this.startDrag(view);
        }
        return false;
      }
    });
    setupViews();
    timerinit();
    bluetoothdevmanager.setCallbackgp(new bluetoothdevmanager.Callback4()
    {
      public void onDataChange(byte[] obj)
      {
        // Device data arrives off the UI thread. It is posted to myhandler as what 2, unchanged,
        // and handled there. myhandler must be non-null before the first callback.
        Message message = new Message();
        message.what = 2;
        message.obj = obj;
        gpsetupdialog.myhandler.sendMessage(message);
      }
    });
    // Keeps the device in work mode while the setup screen is open
    new Thread()
    {
      public void run()
      {
        // Runs until isKeepWorkMode becomes false, resending work mode 1 every 500 ms. An interrupt is
        // only printed and the loop goes on.
        while (gpsetupdialog.isKeepWorkMode)
        {
          try
          {
            BlueCmdManager.setDeviceWorkMode((byte) 1);
            sleep(500L);
          }
          catch (InterruptedException e)
          {
            e.printStackTrace();
          }
        }
      }
    }.start();
    // Only the start-and-select path, when not in preview-edit and not from the preset list, turns
    // on edit mode. Load-picture mode leaves isEditMode as it was.
    if (bluetoothdevmanager.isFromLoadPic)
    {
      this.tp_iv_menu.setImageResource(R.drawable.tp_menu_back);
    }
    else if ((!bluetoothdevmanager.isPreviewAndEdit) && (bluetoothdevmanager.isStartAndSelect) && (!bluetoothdevmanager.isFormPresetList))
    {
      this.tp_iv_menu.setImageResource(R.drawable.tp_menuadd_cn);
      bluetoothdevmanager.isEditMode = true;
    }
    else
    {
      this.tp_iv_menu.setImageResource(R.drawable.tp_menu_pae);
      bluetoothdevmanager.isEditMode = false;
    }
    if (bluetoothdevmanager.isFromLoadPic)
    {
      // Load-picture mode starts from an empty map, with every entry reset to the -1 sentinels.
      for (int i = 0; i < length; i++)
      {
        mdatasaver[i] = new DataSaver();
        mdatasaver[i].property = -1;
        mdatasaver[i].name = "-1";
        mdatasaver[i].x = -1;
        mdatasaver[i].y = -1;
        mdatasaver[i].radius = 0;
        mdatasaver[i].block = 0;
        mdatasaver[i].reverse = 0;
      }
      if (EditPresetActivity.mUiHandler != null) {
        EditPresetActivity.mUiHandler.sendEmptyMessage(EditPresetActivity.MSG_ON_CHANGE_TIP1);
      }
      this.tp_iv_menu.setVisibility(View.VISIBLE);
      this.isMapInfosSuccess = true;
    }
    else if (bluetoothdevmanager.isPreviewAndEdit)
    {
      this.downloadNum = 0;
      this.tp_iv_menu.setVisibility(View.VISIBLE);
      downloadEditPreset(MyApplication.getEditOfficialGamePreset());
      // The screenshot is looked up as <app dir>/screenshot/<gameId>.jpg. It is sent after 300 ms,
      // and only if the file exists.
      String path = this.mcontext.getApplicationContext().getDir("screenshot", Context.MODE_PRIVATE).getPath() + "/" + MyApplication.getEditOfficialGamePreset().getGameId() + ".jpg";
      MyLog.i("my_tag", "--------path = " + path + ";   isExists = " + new File(path).exists());
      if (new File(path).exists())
      {
        Message message = new Message();
        message.what = EditPresetActivity.MSG_ON_SHOW_GAME_SCREENSHOT;
        message.obj = path;
        EditPresetActivity.mUiHandler.sendMessageDelayed(message, 300L);
      }
      this.isMapInfosSuccess = true;
    }
    else if (bluetoothdevmanager.isFormPresetList)
    {
      this.tp_iv_menu.setVisibility(View.VISIBLE);
      MyLog.i("my_tag", "--------getmToppGamePreset = " + MyApplication.getmToppGamePreset());
      if (MyApplication.getmToppGamePreset() != null) {
        MyLog.i("my_tag", "--------getGameScreenshotPath = " + MyApplication.getmToppGamePreset().getGameScreenshotPath());
        MyLog.i("my_tag", "--------getPresetPath = " + MyApplication.getmToppGamePreset().getPresetPath());
      }
      if (MyApplication.getmToppGamePreset() != null)
      {
        if ((EditPresetActivity.mUiHandler != null) && (bluetoothdevmanager.isNotCheckPic))
        {
          Message message = new Message();
          message.what = EditPresetActivity.MSG_ON_SHOW_GAME_SCREENSHOT;
          message.obj = MyApplication.getmToppGamePreset().getGameScreenshotPath();
          EditPresetActivity.mUiHandler.sendMessage(message);
        }
        // Clears all entries before the preset is parsed, so no value from an earlier map
        // survives.
        for (int i = 0; i < length; i++)
        {
          mdatasaver[i] = new DataSaver();
          mdatasaver[i].property = -1;
          mdatasaver[i].name = "-1";
          mdatasaver[i].x = -1;
          mdatasaver[i].y = -1;
          mdatasaver[i].radius = 0;
          mdatasaver[i].block = 0;
          mdatasaver[i].reverse = 0;
        }
        byte[] bytes = ChangeDataUtil.getBytes(MyApplication.getmToppGamePreset().getPresetPath());
        // An unreadable preset ends onCreate here. isMapInfosSuccess stays unchanged, and the 9009
        // message and the HTTP requests below are skipped.
        if (bytes == null) {
          return;
        }
        // After this swap screenwp is at least screenhp. Example: 1080 x 2340 becomes screenwp
        // 2340, screenhp 1080. Equal values also swap, which changes nothing.
        if ((int) bluetoothdevmanager.screenhp >= (int) bluetoothdevmanager.screenwp)
        {
          float screenwp = bluetoothdevmanager.screenwp;
          bluetoothdevmanager.screenwp = bluetoothdevmanager.screenhp;
          bluetoothdevmanager.screenhp = screenwp;
        }
        int dataMapVersion = ChangeDataUtil.getIntegerByBit(bytes[3], bytes[4]);
        // Values 1 and 3 in byte 4 mark a portrait preset
        if ((bytes[4] == 1) || (bytes[4] == 3))
        {
          // The portrait branch swaps the sides back, so screenwp is the shorter side when the
          // portrait parsers run.
          if ((int) bluetoothdevmanager.screenwp >= (int) bluetoothdevmanager.screenhp)
          {
            float screenhp = bluetoothdevmanager.screenhp;
            bluetoothdevmanager.screenhp = bluetoothdevmanager.screenwp;
            bluetoothdevmanager.screenwp = screenhp;
          }
          // rearrangeData is called again for each parser, so the two parsers never share one
          // result array.
          AnalyseDataUtil.initMdatasaverByByteArrayPortraitScreen(rearrangeData(bytes), bluetoothdevmanager.screenwp, bluetoothdevmanager.screenhp, bluetoothdevmanager.maxMacro, bluetoothdevmanager.maxMacroPoint, bluetoothdevmanager.mapVersion, bluetoothdevmanager.maxKey, 0);
          AnalyseDataUtilS1.initMdatasaverByByteArrayPortraitScreen(rearrangeData(bytes), bluetoothdevmanager.screenwp, bluetoothdevmanager.screenhp, bluetoothdevmanager.maxMacro, bluetoothdevmanager.maxMacroPoint, bluetoothdevmanager.mapVersion, bluetoothdevmanager.maxKey, 1);
        }
        else
        {
          AnalyseDataUtil.initMdatasaverByByteArray(rearrangeData(bytes), bluetoothdevmanager.screenwp, bluetoothdevmanager.screenhp, bluetoothdevmanager.maxMacro, bluetoothdevmanager.maxMacroPoint, bluetoothdevmanager.mapVersion, bluetoothdevmanager.maxKey, 0);
          AnalyseDataUtilS1.initMdatasaverByByteArray(rearrangeData(bytes), bluetoothdevmanager.screenwp, bluetoothdevmanager.screenhp, bluetoothdevmanager.maxMacro, bluetoothdevmanager.maxMacroPoint, bluetoothdevmanager.mapVersion, bluetoothdevmanager.maxKey, 1);
        }
        // Only scene modes 0 and 1 have their own array; any other mode falls back to scene 0.
        if (bluetoothdevmanager.deviceScenesMode == 0) {
          mdatasaver = MyApplication.getMdatasaverScenes0();
        } else if (bluetoothdevmanager.deviceScenesMode == 1) {
          mdatasaver = MyApplication.getMdatasaverScenes1();
        } else {
          mdatasaver = MyApplication.getMdatasaverScenes0();
        }
        ComKey key = new ComKey();
        if (dataMapVersion >= 5)
        {
          // Masking with 0xFF turns the signed byte into 0..255 before the lookup. The byte read
          // depends on dataMapVersion: index 9 when it is 5 or more, otherwise index 23.
          key = CommonUtils.checkComKey(0xFF & bytes[9]);
        }
        else
        {
          key = CommonUtils.checkComKey(0xFF & bytes[23]);
        }
        if (key._id != -1)
        {
          // key._id + 294 must stay within 0..length-1. The combo key is placed at two thirds of
          // each axis: on 2340 x 1080 that is x = 1560, y = 720.
          mdatasaver[(key._id + 294)].property = 7;
          mdatasaver[(key._id + 294)].name = key.name;
          this.comKeyFirst = key.name;
          mdatasaver[(key._id + 294)].x = (int) (bluetoothdevmanager.screenwp * 2.0F / 3.0F);
          mdatasaver[(key._id + 294)].y = (int) (bluetoothdevmanager.screenhp * 2.0F / 3.0F);
          mdatasaver[(key._id + 294)].radius = 0;
          mdatasaver[(key._id + 294)].block = bytes[21];
        }
        displaysetup();
        if (FloatWindowService.myHandle != null) {
          FloatWindowService.myHandle.sendEmptyMessage(0);
        }
        isMapInfosSuccess = true;
        this.mname.setText(bluetoothdevmanager.currentGameName + "");
      }
      else
      {
        // No stored preset: the 201859 message is posted after 300 ms instead.
        myhandler.sendEmptyMessageDelayed(MSG_ON_LOAD_MAP, 300L);
      }
    }
    else
    {
      myhandler.sendEmptyMessageDelayed(MSG_ON_LOAD_MAP, 300L);
    }
    // Message 9009 is sent only outside edit mode.
    if ((!bluetoothdevmanager.isEditMode) && (EditPresetActivity.mUiHandler != null)) {
      EditPresetActivity.mUiHandler.sendEmptyMessage(EditPresetActivity.MSG_ON_CHANGE_TIP4);
    }
    // The network calls run on their own thread so the UI thread never blocks. Replies reach
    // myhandler under the message codes given in each call.
    new Thread(new Runnable()
    {
      public void run()
      {
        OkHttpUtil.get(gpsetupdialog.myhandler, HttpUrlConfig.getGetDeviceModelUrl(1), MSG_ON_GET_DEVICE_MODEL_SUCCESS, MSG_ON_GET_DEVICE_MODEL_FAIL);
        // Reset between the two requests, before the unsupported-resolution reply can arrive.
        gpsetupdialog.this.getUnsupportedResolutionListNum = 0;
        OkHttpUtil.get(gpsetupdialog.myhandler, "http://api.gamepad.example/service/open/games/getNoResolutionList?platform=1", MSG_ON_GET_UNSUPPORTED_RESOLUTION_LIST_SUCCESS, MSG_ON_GET_UNSUPPORTED_RESOLUTION_LIST_FAIL);
      }
    }).start();
  }


  /**
   * Builds the five indicator image arrays, their small variants and the red images. Each returned
   * array must hold at least length entries. Every full-size indicator starts a drag when pressed.
   */
  @SuppressLint("ClickableViewAccessibility")
  private void initImageRescore()
{
  this.imageView = MyApplication.getmGpSetupImageSRCUtils1().initGPIndicatorImageView(this.mcontext, 0);
  this.imageViewRB = MyApplication.getmGpSetupImageSRCUtils1().initGPIndicatorImageView(this.mcontext, 1);
  this.imageViewRT = MyApplication.getmGpSetupImageSRCUtils1().initGPIndicatorImageView(this.mcontext, 2);
  this.imageViewLB = MyApplication.getmGpSetupImageSRCUtils1().initGPIndicatorImageView(this.mcontext, 3);
  this.imageViewLT = MyApplication.getmGpSetupImageSRCUtils1().initGPIndicatorImageView(this.mcontext, 4);
  this.imageViewSmall = MyApplication.getmGpSetupImageSRCUtils1().initGPIndicatorImageViewSmall(this.mcontext, 0);
  this.imageViewRBSmall = MyApplication.getmGpSetupImageSRCUtils1().initGPIndicatorImageViewSmall(this.mcontext, 1);
  this.imageViewRTSmall = MyApplication.getmGpSetupImageSRCUtils1().initGPIndicatorImageViewSmall(this.mcontext, 2);
  this.imageViewLBSmall = MyApplication.getmGpSetupImageSRCUtils1().initGPIndicatorImageViewSmall(this.mcontext, 3);
  this.imageViewLTSmall = MyApplication.getmGpSetupImageSRCUtils1().initGPIndicatorImageViewSmall(this.mcontext, 4);
  for (int i = 0; i < length; i++)
  {
    this.redImageView[i] = new NumImageView(this.mcontext);
    this.redImageView[i].setImageResource(R.drawable.showbp);
    this.imageView[i].setOnTouchListener(new View.OnTouchListener()
    {
      public boolean onTouch(View view, MotionEvent event)
      {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
          gpsetupdialog.this.startDrag(view);
        }
        return false;
      }
    });
    this.imageViewRB[i].setOnTouchListener(new View.OnTouchListener()
    {
      public boolean onTouch(View view, MotionEvent event)
      {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
          gpsetupdialog.this.startDrag(view);
        }
        return false;
      }
    });
    this.imageViewRT[i].setOnTouchListener(new View.OnTouchListener()
    {
      public boolean onTouch(View view, MotionEvent event)
      {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
          gpsetupdialog.this.startDrag(view);
        }
        return false;
      }
    });
    this.imageViewLB[i].setOnTouchListener(new View.OnTouchListener()
    {
      public boolean onTouch(View view, MotionEvent event)
      {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
          gpsetupdialog.this.startDrag(view);
        }
        return false;
      }
    });
    this.imageViewLT[i].setOnTouchListener(new View.OnTouchListener()
    {
      public boolean onTouch(View view, MotionEvent event)
      {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
          gpsetupdialog.this.startDrag(view);
        }
        return false;
      }
    });
  }
}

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
                myhandler.sendEmptyMessage(MSG_ON_DOWNLOAD_SHARE_FILE_FAIL);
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

            // Key "56" under "setup" must be present with a second field. If that field is "mouse",
            // the file is rejected through message 201821.
            String setup = (String) mini.get("setup", Integer.toString(56));
            if (!CommonUtils.isStringValid(setup)) {
                myhandler.sendEmptyMessage(MSG_ON_DOWNLOAD_SHARE_FILE_FAIL);
                return;
            }
            String tempval[] = setup.split(" ");
            if(tempval.length<2){
                myhandler.sendEmptyMessage(MSG_ON_DOWNLOAD_SHARE_FILE_FAIL);
                return;
            }

            if (tempval[1].equalsIgnoreCase("mouse")) {
                myhandler.sendEmptyMessage(MSG_ON_DOWNLOAD_SHARE_FILE_FAIL);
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
                String[] fields = tempvalue.split(" ");
                property = fields[0];
                name = fields[1];
                x = fields[2];
                y = fields[3];
                radius = fields[4];
                block = fields[5];
                reverse = fields[6];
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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        MyLog.i("mt_tag", "-----onKeyDown gpsetupdialog   " + keyCode);
        // 4 is KeyEvent.KEYCODE_BACK. The dialog is cancelled through the static
        // bluetoothdevmanager reference, which is then cleared, along with the current game name.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            isKeepWorkMode = false;
            bluetoothdevmanager.mGpsetupdialog.cancel();
            bluetoothdevmanager.currentGameName = "";
            bluetoothdevmanager.mGpsetupdialog = null;
            if (EditPresetActivity.mUiHandler != null) {
                // The editor is told 300 ms later, after the dialog has closed.
                EditPresetActivity.mUiHandler.sendEmptyMessageDelayed(EditPresetActivity.MSG_ON_STOP_EDIT_PRESET_ACTIVITY, 300L);
            }
            // Returning true consumes Back, so the default dialog handling does not run as well.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

	private void setupViews(){
		mSpinerPopWindow = new SpinerPopWindow(mcontext);
		nameList.clear();
		// With mapVersion >= 6 two scene items come first, which shifts every later menu index by
		// two; the selection handler has to match this order.
		if(bluetoothdevmanager.mapVersion >= 6) {//一键切换到场景0或1
			nameList.add(mcontext.getResources().getString(R.string.change_to_scenes0));
			nameList.add(mcontext.getResources().getString(R.string.change_to_scenes1));
		}
		nameList.add(mcontext.getResources().getString(R.string.new_setup_dialog_tip18));//选择设备
		nameList.add(mcontext.getResources().getString(R.string.new_setup_dialog_tip25));//导入map--本地导入
		// The four cloud items appear only when mapMaxNum >= 4; a value of 2 or 3 passes the outer
		// check but adds nothing.
		if (bluetoothdevmanager.mapMaxNum != 1) {
			if(bluetoothdevmanager.mapMaxNum >= 4) {
				nameList.add(mcontext.getResources().getString(R.string.gp_setup_dialog_tip2));//导入map--云端下载
				nameList.add(mcontext.getResources().getString(R.string.gp_setup_dialog_tip3));//导出map--本地导出
				nameList.add(mcontext.getResources().getString(R.string.gp_setup_dialog_tip9));//导出map--导出配置文件到云
				nameList.add(mcontext.getResources().getString(R.string.gp_setup_dialog_tip10));//同步到云
			}
		}
		mSpinerPopWindow.refreshData(nameList, 0);
		mSpinerPopWindow.setItemListener(this);
	}

	/**
	 * Any view other than the four named ones gives dragstart 1 and stores its id in
	 * currentposition; the named views give codes 2 to 5.
	 */
	private void startDrag(View view) {
		if (!view.equals(immenu) && !view.equals(ll_macro_setup)
				&& !view.equals(main) && !view.equals(tp_iv_menu)) {
			currentposition = view.getId();
			dragstart = 1;
		}
		if (view.equals(immenu)) {
			dragstart = 2;
		}
		if (view.equals(ll_macro_setup)) {
			dragstart = 3;
		}
		if (view.equals(main)) {
			dragstart = 4;
		}
		if (view.equals(tp_iv_menu)) {
			dragstart = 5;
		}
	}

	/**
	 * 列出预设列表
	 */
	private void listprofile() {
		String str;
		String path = mcontext.getApplicationContext().getFilesDir().getPath()
				+ "/qx.ini";
		File file = new File(path);
		IniFile qxini = new IniFile(file);
		// Key 56 is checked before anything else; when it is missing, has no second token, or its
		// second token is "mouse", no preset is loaded and 201821 is posted.
		str = (String) qxini.get("setup", Integer.toString(56));
		if (!CommonUtils.isStringValid(str)) {
			myhandler.sendEmptyMessage(MSG_ON_DOWNLOAD_SHARE_FILE_FAIL);//没有预设
		}else{
			String key56Fields[] = str.split(" ");
			if (key56Fields.length >= 0) {
				if (key56Fields.length < 2 || key56Fields[1].equalsIgnoreCase("mouse")) {
					myhandler.sendEmptyMessage(MSG_ON_DOWNLOAD_SHARE_FILE_FAIL);//鼠标没有预设
					return;
				}
			}

			// Unlike the sync path, keys missing here leave the earlier values in place.
			for (int i = 0; i < length; i++) {
				String entry;
				entry = (String) qxini.get("setup", Integer.toString(i));
				if (entry != null) {
					// Each entry holds seven space-separated fields: property, name, x, y, radius,
					// block, reverse. A name can therefore hold no space, and a non-numeric field
					// makes parseInt throw NumberFormatException.
					String fields[] = entry.split(" ");
					String property = fields[0];
					String name = fields[1];
					String x = fields[2];
					String y = fields[3];
					String radius = fields[4];
					String block = fields[5];
					String reverse = fields[6];
					mdatasaver[i].property = Integer.parseInt(property);
					mdatasaver[i].name = name;
					mdatasaver[i].x = Integer.parseInt(x);
					mdatasaver[i].y = Integer.parseInt(y);
					mdatasaver[i].radius = Integer.parseInt(radius);
					mdatasaver[i].block = Integer.parseInt(block);
					mdatasaver[i].reverse = Integer.parseInt(reverse);
				}
			}
			cleanallview();
			displaycircle();
			new ToastDialog(mcontext, mcontext.getResources().getString(R.string.new_setup_dialog_tip23)).show();//预设已加载
			saveNowDialoggwindow mSaveNowDialoggwindow = new saveNowDialoggwindow(mcontext);
			mSaveNowDialoggwindow.showAtLocation(main, Gravity.CENTER, 0,
					0);
		}
	}

	/**
	 * Only the first existing preset is sent, in the order up, right, down, left. The location is
	 * set before the delayed 201845 so that the handler reads it 200 ms later.
	 */
	private void syncCloudFinish(Context context, boolean mapUp, boolean mapRight, boolean mapDown, boolean mapLeft){
		reSendNum = 0;
		if(!mapUp && !mapRight && !mapDown && !mapLeft){//如果预设都没有，就无法进行同步到云的操作
			new ToastDialog(mcontext, mcontext.getResources().getString(R.string.new_setup_dialog_tip38)).show();
			if(mSyncdingDialog != null && mSyncdingDialog.isShowing()){
				mSyncdingDialog.dismiss();
			}
		}else {
			if (mapUp && mapRight && mapDown && mapLeft){
				syncToastStr = context.getResources().getString(R.string.new_setup_dialog_tip39);
				myhandler.sendEmptyMessage(MSG_ON_CHANGE_MAP0);
				syncCurrentLocation = "up";
				myhandler.sendEmptyMessageDelayed(MSG_ON_SEND_SYNC_DATA_TO_DEVICE, 200);
			}else if(mapUp){
				myhandler.sendEmptyMessage(MSG_ON_CHANGE_MAP0);
				syncCurrentLocation = "up";
				myhandler.sendEmptyMessageDelayed(MSG_ON_SEND_SYNC_DATA_TO_DEVICE, 200);
			}else if(mapRight){
				myhandler.sendEmptyMessage(MSG_ON_CHANGE_MAP1);
				syncCurrentLocation = "right";
				myhandler.sendEmptyMessageDelayed(MSG_ON_SEND_SYNC_DATA_TO_DEVICE, 200);
			}else if(mapDown){
				myhandler.sendEmptyMessage(MSG_ON_CHANGE_MAP2);
				syncCurrentLocation = "down";
				myhandler.sendEmptyMessageDelayed(MSG_ON_SEND_SYNC_DATA_TO_DEVICE, 200);
			}else if(mapLeft){
				myhandler.sendEmptyMessage(MSG_ON_CHANGE_MAP3);
				syncCurrentLocation = "left";
				myhandler.sendEmptyMessageDelayed(MSG_ON_SEND_SYNC_DATA_TO_DEVICE, 200);
			}
		}
	}

	/**
	 * 发送同步数据到设备
	 */
	private void sendSyncDataToDevice(String currentLocation){
		byte[] file_data = null;
		isSyncPresetNow = true;//现在正在同步当前预设到设备
		if(locationPath != null){
			locationPath = null;
		}
		locationPath = mcontext.getApplicationContext().getFilesDir().getPath()
				+ "/" + FirstPageActivityT.projectName + currentLocation + ".txt";
		// A .txt file wins over an .ini file. Both stay until the next download for this location
		// removes them, so a re-send (201845) sends the same preset.
		if(new File(locationPath).exists()){//本地有中间文件，直接从中间文件中获取通讯数据
			file_data = ChangeDataUtil.getBytes(locationPath);
			// When getBytes returns null, the file is kept and 201845 is posted again to retry.
			if(file_data != null) {
				// A value of 1 or 3 in byte 4 needs mapVersion >= 7. Older devices get 201916, and
				// the pending 201845 is cancelled so no retry follows.
				if ((file_data[4] == 1 || file_data[4] == 3)
						&& bluetoothdevmanager.mapVersion < 7) {
					myhandler.removeMessages(MSG_ON_SEND_SYNC_DATA_TO_DEVICE);
					myhandler.sendEmptyMessage(MSG_ON_DEVICE_NOT_SUPPORT_PORTRAIT_SCREEN);
				} else {
					// 发送到服务
					if (bluetoothdevmanager.servicehandle != null) {
						Message msg = new Message();
						msg.what = 20013;
						msg.obj = rearrangeData(file_data);
						bluetoothdevmanager.servicehandle.sendMessage(msg);
						MyApplication.setSaveData(rearrangeData(file_data));
					}
				}
			}else{
				myhandler.sendEmptyMessage(MSG_ON_SEND_SYNC_DATA_TO_DEVICE);
			}
		}else {
			locationPath = mcontext.getApplicationContext().getFilesDir().getPath()
					+ "/" + FirstPageActivityT.projectName + currentLocation + ".ini";
			File file = new File(locationPath);
			IniFile qxini = new IniFile(file);
			String entry;
			for (int i = 0; i < length; i++) {
				entry = (String) qxini.get("setup", Integer.toString(i));
				if (entry != null) {
					String fields[] = entry.split(" ");
					String property = fields[0];
					String name = fields[1];
					String x = fields[2];
					String y = fields[3];
					String radius = fields[4];
					String block = fields[5];
					String reverse = fields[6];
					mdatasaver[i].property = Integer.parseInt(property);
					mdatasaver[i].name = name;
					mdatasaver[i].x = Integer.parseInt(x);
					mdatasaver[i].y = Integer.parseInt(y);
					mdatasaver[i].radius = Integer.parseInt(radius);
					mdatasaver[i].block = Integer.parseInt(block);
					mdatasaver[i].reverse = Integer.parseInt(reverse);
				} else {
					// Missing keys get placeholders. x == -1 is what the migration check below
					// treats as an empty slot.
					mdatasaver[i].property = 1;
					mdatasaver[i].name = "-1";
					mdatasaver[i].x = -1;
					mdatasaver[i].y = -1;
					mdatasaver[i].radius = -1;
					mdatasaver[i].block = -1;
					mdatasaver[i].reverse = -1;
				}
			}
			// 旧的jl/jr摇杆数据迁移到JOYSTICK1/JOYSTICK2
			if((bluetoothdevmanager.mapVersion >= 5)
					&& ((mdatasaver[22].x == -1 || !mdatasaver[22].name.equals("JOYSTICK1")
						 || mdatasaver[23].x == -1 || !mdatasaver[23].name.equals("JOYSTICK2")
						 || mdatasaver[24].x == -1 || !mdatasaver[24].name.equals("JOYSTICK3")
						 || mdatasaver[25].x == -1 || !mdatasaver[25].name.equals("JOYSTICK4")
						 || mdatasaver[26].x == -1 || !mdatasaver[26].name.equals("JOYSTICK5")))) {

				if (mdatasaver[16].x != -1&&mdatasaver[16].name.equals("jl")) {
					// With a nonzero radius, slot 22 gets property 12 and reverse 70. Otherwise it
					// gets property 11 and takes its radius from block. Slot 23 below uses the
					// opposite property values.
					if(mdatasaver[16].radius != 0) {
						mdatasaver[22].property = 12;
						mdatasaver[22].name = "JOYSTICK1";
						mdatasaver[22].x = mdatasaver[16].x;
						mdatasaver[22].y = mdatasaver[16].y;
						mdatasaver[22].radius = mdatasaver[16].radius;
						mdatasaver[22].block = 0;
						mdatasaver[22].reverse = 70;
					}else{
						mdatasaver[22].property = 11;
						mdatasaver[22].name = "JOYSTICK1";
						mdatasaver[22].x = mdatasaver[16].x;
						mdatasaver[22].y = mdatasaver[16].y;
						mdatasaver[22].radius = mdatasaver[16].block;
						mdatasaver[22].block = 0;
						mdatasaver[22].reverse = 0;
					}

					// The source slot is cleared with property -1 and zeros, which is not the -1
					// placeholder set for missing keys.
					mdatasaver[16].property = -1;
					mdatasaver[16].name = "-1";
					mdatasaver[16].x = -1;
					mdatasaver[16].y = -1;
					mdatasaver[16].radius = 0;
					mdatasaver[16].block = 0;
					mdatasaver[16].reverse = 0;

				}
				if (mdatasaver[17].x != -1&&mdatasaver[17].name.equals("jr")) {
					if(mdatasaver[17].radius != 0) {
						mdatasaver[23].property = 11;
						mdatasaver[23].name = "JOYSTICK2";
						mdatasaver[23].x = mdatasaver[17].x;
						mdatasaver[23].y = mdatasaver[17].y;
						mdatasaver[23].radius = mdatasaver[17].radius;
						mdatasaver[23].block = 0;
						mdatasaver[23].reverse = 70;
					}else{
						mdatasaver[23].property = 12;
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

			// changeData runs after the migration, so the moved joystick slots are included in
			// what it sends.
			changeData();
		}
	}

	/**
	 * 下载官方预设文件
	 */
	private void downloadOfficialFile(JSONObject jsonObject, int failWhat, int successWhat, int errorWhat, String currentLocation){
		try {
			if(jsonObject.getInt("code") == 1000
					&& jsonObject.getString("message").equalsIgnoreCase("success")
					&& CommonUtils.isStringValid(jsonObject.getString("url"))){
				if(locationPath != null){
					locationPath = null;
				}
				String downUrl = "";
				new File(mcontext.getFilesDir(), FirstPageActivityT.projectName + currentLocation + ".txt").delete();
				new File(mcontext.getFilesDir(), FirstPageActivityT.projectName + currentLocation + ".ini").delete();
				// A response with no usable "eurl" (absent or empty) takes the .ini branch.
				if(CommonUtils.isStringValid(jsonObject.optString("eurl"))){//存在eurl时下载为.txt文件
					downUrl = jsonObject.getString("eurl");
					locationPath = mcontext.getApplicationContext().getFilesDir().getPath()
							+ "/" + FirstPageActivityT.projectName + currentLocation + ".txt";
				}else{//否则下载为.ini文件
					downUrl = jsonObject.getString("url");
					locationPath = mcontext.getApplicationContext().getFilesDir().getPath()
							+ "/" + FirstPageActivityT.projectName + currentLocation + ".ini";
				}
				MyLog.i("my_tag", "---下载文件的保存路径 = " + locationPath);
				File file = new File(locationPath);
				// An older file is removed first so that sendSyncDataToDevice never reads stale
				// content under this name.
				if(file.exists()){
					file.delete();
				}
				HttpUtil.downloadFile(myhandler, successWhat, errorWhat, downUrl, locationPath);
			}else{
				myhandler.sendEmptyMessage(failWhat);
			}
		} catch (Exception e) {
			e.printStackTrace();
			myhandler.sendEmptyMessage(failWhat);
		}
	}
	
	@SuppressLint("HandlerLeak") 
	void timerinit()
	{
		myhandler=new Handler() 
		{
			public void handleMessage(Message msg) 
			{
				if(msg.what  ==  MSG_ON_RESET_UP_AND_DOWN)
				{
					String keyName = (String) msg.obj;
					changeNomalBg(keyName, msg.arg1);
				}
				
				if(msg.what  ==  MSG_ON_SAVE_OFFICIAL_GAME_PRESET_TO_DEVICE_SUCCESS)
				{
					saveNum = 0;
				
					myhandler.removeMessages(MSG_ON_SAVE_OFFICIAL_GAME_PRESET_TO_DEVICE_FAIL);
				
					if(isSaveOfficialGamePresetNow)
					{
						String str = mcontext.getResources().getString(R.string.first_page_tip27) + "Home + " + syncCurrentLocation;
						ToastDialog toast = new ToastDialog(mcontext,str);
						toast.show();
					
						
						// The next location is sent while there is a default game for it: up, right, down, left.
						if((bluetoothdevmanager.defaultGameId.size() > 1 && syncCurrentLocation.equalsIgnoreCase("up"))
								|| (bluetoothdevmanager.defaultGameId.size() > 2 && syncCurrentLocation.equalsIgnoreCase("right"))
								|| (bluetoothdevmanager.defaultGameId.size() > 3 && syncCurrentLocation.equalsIgnoreCase("down")))
						{
							if(syncCurrentLocation.equalsIgnoreCase("up"))
							{
								syncCurrentLocation = "right";
								downloadPresetTo(CommonUtils.getGameDownloadOfficialGamePreset(bluetoothdevmanager.mOfficialGamePresetList, bluetoothdevmanager.defaultGameId.get(1)), CommonUtils.getGameDownloadUrl(bluetoothdevmanager.mOfficialGamePresetList, bluetoothdevmanager.defaultGameId.get(1)));
							}
							
							else if(syncCurrentLocation.equalsIgnoreCase("right"))
								{
									syncCurrentLocation = "down";
									downloadPresetTo(CommonUtils.getGameDownloadOfficialGamePreset(bluetoothdevmanager.mOfficialGamePresetList, bluetoothdevmanager.defaultGameId.get(2)), CommonUtils.getGameDownloadUrl(bluetoothdevmanager.mOfficialGamePresetList, bluetoothdevmanager.defaultGameId.get(2)));
								}
							
							else if(syncCurrentLocation.equalsIgnoreCase("down"))
							{
								syncCurrentLocation = "left";
								downloadPresetTo(CommonUtils.getGameDownloadOfficialGamePreset(bluetoothdevmanager.mOfficialGamePresetList, bluetoothdevmanager.defaultGameId.get(3)), CommonUtils.getGameDownloadUrl(bluetoothdevmanager.mOfficialGamePresetList, bluetoothdevmanager.defaultGameId.get(3)));
							}
						} else
						{
							myhandler.sendEmptyMessageDelayed(MSG_ON_START_LOAD_MAP, 1000);
							if(mSyncdingDialog != null)
							{
								if(mSyncdingDialog.isShowing())
									mSyncdingDialog.dismiss();
								mSyncdingDialog = null;
							}
						}
					}
					isSaveOfficialGamePresetNow = false;
				}

				if(msg.what  ==  MSG_ON_SAVE_OFFICIAL_GAME_PRESET_TO_DEVICE)
					{
						sendOfficialPresetToDevice( syncCurrentLocation );
						myhandler.sendEmptyMessageDelayed(MSG_ON_SAVE_OFFICIAL_GAME_PRESET_TO_DEVICE_FAIL, 3000);
					}
					
					if(msg.what  ==  MSG_ON_SAVE_OFFICIAL_GAME_PRESET_TO_DEVICE_FAIL)
					{
						saveNum++;
						
						if(saveNum  <=  2)
							myhandler.sendEmptyMessage(MSG_ON_SAVE_OFFICIAL_GAME_PRESET_TO_DEVICE);
						else
						{
							if(mSyncdingDialog != null && isSaveOfficialGamePresetNow)
							{
								if(mSyncdingDialog.isShowing())
									mSyncdingDialog.dismiss();
								mSyncdingDialog = null;
								ToastDialog toast = new ToastDialog(mcontext, mcontext.getResources().getString(R.string.first_page_tip28));
								toast.show();
							}
						}
					}
					
					if(msg.what  ==  MSG_ON_DOWNLOAD_OFFICIAL_GAME_PRESET_SUCCESS)
					{
						saveNum = 0; 
						
						if(CommonUtils.isStringValid(syncCurrentLocation) && syncCurrentLocation.equalsIgnoreCase("up"))
						{
							myhandler.sendEmptyMessage( MSG_ON_CHANGE_MAP0 );
							myhandler.sendEmptyMessageDelayed(MSG_ON_SAVE_OFFICIAL_GAME_PRESET_TO_DEVICE, 1000);
						} else if(CommonUtils.isStringValid(syncCurrentLocation) && syncCurrentLocation.equalsIgnoreCase("right"))
						{
							myhandler.sendEmptyMessage( MSG_ON_CHANGE_MAP1 );
							myhandler.sendEmptyMessageDelayed(MSG_ON_SAVE_OFFICIAL_GAME_PRESET_TO_DEVICE, 1000);
						}
						else if(CommonUtils.isStringValid(syncCurrentLocation) && syncCurrentLocation.equalsIgnoreCase("down"))
						{
							myhandler.sendEmptyMessage( MSG_ON_CHANGE_MAP2 );
							myhandler.sendEmptyMessageDelayed(MSG_ON_SAVE_OFFICIAL_GAME_PRESET_TO_DEVICE, 1000);
						}
						else if(CommonUtils.isStringValid(syncCurrentLocation) && syncCurrentLocation.equalsIgnoreCase("left"))
						{
							myhandler.sendEmptyMessage( MSG_ON_CHANGE_MAP3 );
							myhandler.sendEmptyMessageDelayed(MSG_ON_SAVE_OFFICIAL_GAME_PRESET_TO_DEVICE, 1000);
						}
					}
				
					if(msg.what  ==  MSG_ON_DOWNLOAD_OFFICIAL_GAME_PRESET_FAIL)
					{
						if(mSyncdingDialog != null)
							{
								if(mSyncdingDialog.isShowing())
									mSyncdingDialog.dismiss();
								mSyncdingDialog = null;
							}
						ToastDialog toast = new ToastDialog(mcontext, mcontext.getResources().getString(R.string.first_page_tip28));
						toast.show();
					}
					
					if(msg.what  ==  MSG_ON_POST_OFFICIAL_GAME_PRESET_URL_SUCCESS)
					{
						ToastDialog toast = new ToastDialog(mcontext, mcontext.getResources().getString(R.string.new_setup_dialog_tip47));
						toast.show();
					}
					
					if(msg.what  ==  MSG_ON_POST_OFFICIAL_GAME_PRESET_URL__FAIL)
					{
						ToastDialog toast = new ToastDialog(mcontext, mcontext.getResources().getString(R.string.new_setup_dialog_tip48));
						toast.show();
					}
					
					if(msg.what  ==  MSG_ON_UOLOAD_OFFICIAL_GAME_TXT_PRESET_SUCCESS)//上传游戏预设txt
					{
						if(CommonUtils.isStringValid(uploadOfficialGameTxtFilePath))
                        {
							File uploadfile = new File(uploadOfficialGameTxtFilePath);
                             if(uploadfile != null)
                            	 	uploadfile.delete();
                        }
						
						try
						{
							uploadOfficialGameTxtFileUrl = null;
							JSONObject jsonpresetUrl = (JSONObject) msg.obj;
							uploadOfficialGameTxtFileUrl = jsonpresetUrl.getString("url");
							MyLog.i("my_tag", "uploadOfficialGameTxtFileUrl--->" + uploadOfficialGameTxtFileUrl);
						
							if(CommonUtils.isStringValid(uploadOfficialGameTxtFileUrl))
								HttpUtil.uploadFile(myhandler, MSG_ON_UOLOAD_OFFICIAL_GAME_PRESET_SUCCESS, MSG_ON_UOLOAD_OFFICIAL_GAME_PRESET_FAIL, "http://gamepad-server.example/service/open/upload/upload", uploadOfficialGameFilePath, uploadOfficialGameFileName);
							else
								myhandler.sendEmptyMessage(MSG_ON_UOLOAD_OFFICIAL_GAME_PRESET_FAIL);
						}catch(JSONException e)
						{
							myhandler.sendEmptyMessage(MSG_ON_UOLOAD_OFFICIAL_GAME_PRESET_FAIL);
						}
					}
					
					if(msg.what  ==  MSG_ON_UOLOAD_OFFICIAL_GAME_TXT_PRESET_FAIL)//上传游戏预设txt失败
					{
						myhandler.sendEmptyMessage(MSG_ON_UOLOAD_OFFICIAL_GAME_PRESET_FAIL);
					}
					
					if(msg.what  ==  MSG_ON_UOLOAD_OFFICIAL_GAME_PRESET_SUCCESS)//上传游戏预设ini
					{
						if(CommonUtils.isStringValid(uploadOfficialGameFilePath))
                         {
							File uploadfile = new File(uploadOfficialGameFilePath);
                              if(uploadfile != null)
                            	  uploadfile.delete();
                         }
						
						try
						{
							uploadOfficialGameFileUrl = null;
							JSONObject jsonpresetUrl = (JSONObject) msg.obj;
							uploadOfficialGameFileUrl = jsonpresetUrl.getString("url");
							MyLog.i("my_tag", "uploadOfficialGameFileUrl--->" + uploadOfficialGameFileUrl);
							if(CommonUtils.isStringValid(uploadOfficialGameFileUrl))
								HttpUtil.addOfficialGamePresetPost(myhandler, MSG_ON_POST_OFFICIAL_GAME_PRESET_URL_SUCCESS, MSG_ON_POST_OFFICIAL_GAME_PRESET_URL__FAIL, "http://gamepad-server.example/service/open/games/addGamePreset", platform, deviceType, gameId, resolution, uploadOfficialGameFileUrl, uploadOfficialGameTxtFileUrl);
							else
								myhandler.sendEmptyMessage(MSG_ON_UOLOAD_OFFICIAL_GAME_PRESET_FAIL);
						}catch(JSONException e)
						{
							myhandler.sendEmptyMessage(MSG_ON_UOLOAD_OFFICIAL_GAME_PRESET_FAIL);
						}
					}
					
					if(msg.what  ==  MSG_ON_UOLOAD_OFFICIAL_GAME_PRESET_FAIL)//上传游戏预设失败
					{
						if(CommonUtils.isStringValid(uploadOfficialGameFilePath))
					         {
								File uploadfile = new File(uploadOfficialGameFilePath);
					              if(uploadfile != null)
					            	  uploadfile.delete();
					         }
						
						ToastDialog toast = new ToastDialog(mcontext, mcontext.getResources().getString(R.string.new_setup_dialog_tip48));
						toast.show();
					}
					
					if(msg.what  ==  MSG_ON_GET_OFFICIAL_GAME_SUCCESS)//获取官方游戏成功
					{
						try
						{
							JSONObject json = (JSONObject) msg.obj;
							if(json.getInt("code") == 1000)
							{
								JSONArray jsonArray = json.getJSONArray("data");
								if(jsonArray.length() > 0)
								{
									mOfficialGameList.clear();
									for (int i = 0; i < jsonArray.length(); i++)
									{
										mOfficialGameList.add(new OfficialGame(jsonArray.getJSONObject(i)));
									}
								} else
									myhandler.sendEmptyMessage(MSG_ON_GET_OFFICIAL_GAME_FAIL);
							}else
								myhandler.sendEmptyMessage(MSG_ON_GET_OFFICIAL_GAME_FAIL);
						} catch (Exception e) 
						{
							 myhandler.sendEmptyMessage(MSG_ON_GET_OFFICIAL_GAME_FAIL);
						}
					}
					
					if(msg.what  ==  MSG_ON_GET_UNSUPPORTED_RESOLUTION_LIST_FAIL)
					{
						mUnsupportedResolutionList.clear();
					
						if(getUnsupportedResolutionListNum < 6)
							OkHttpUtil.get(myhandler, "http://gamepad-server.example/service/open/games/getNoResolutionList?platform=1", MSG_ON_GET_UNSUPPORTED_RESOLUTION_LIST_SUCCESS, MSG_ON_GET_UNSUPPORTED_RESOLUTION_LIST_FAIL);
					
						getUnsupportedResolutionListNum++;
					}
					
					if(msg.what  ==  MSG_ON_GET_UNSUPPORTED_RESOLUTION_LIST_SUCCESS)//获取不支持的分辨率列表成功
					{
						int currentresolution;
						if(bluetoothdevmanager.screenhp > bluetoothdevmanager.screenwp)
							currentresolution = (int)bluetoothdevmanager.screenhp;
						else
							currentresolution = (int)bluetoothdevmanager.screenwp;
						
						try
						{
							JSONObject json = (JSONObject) msg.obj;
							if(json.getInt("code") == 1000)
							{
								JSONArray jsonArray = json.getJSONArray("data");
								if(jsonArray.length() > 0)
								{
									mUnsupportedResolutionList.clear();
									for (int i = 0; i < jsonArray.length(); i++)
									{
										if(CommonUtils.isInterval(jsonArray.getJSONObject(i).getString("resolution"), (currentresolution - 40), (currentresolution + 40)))
										{
											if(!CommonUtils.isStringInList(jsonArray.getJSONObject(i).getString("resolution"), mUnsupportedResolutionList))
												mUnsupportedResolutionList.add(jsonArray.getJSONObject(i).getString("resolution"));
										}
									}
								} else
									myhandler.sendEmptyMessage(MSG_ON_GET_UNSUPPORTED_RESOLUTION_LIST_FAIL);
							}else
								myhandler.sendEmptyMessage(MSG_ON_GET_UNSUPPORTED_RESOLUTION_LIST_FAIL);
						} catch (Exception e) 
						{
							 myhandler.sendEmptyMessage(MSG_ON_GET_UNSUPPORTED_RESOLUTION_LIST_FAIL);
						}
					}
					
					if(msg.what  ==  MSG_ON_GET_OFFICIAL_GAME_FAIL)//获取官方游戏失败
					{
						mOfficialGameList.clear();
					}
					
					if(msg.what  ==  MSG_ON_GET_DEVICE_MODEL_SUCCESS)//获取机型数据成功
					{
						try
						{
							JSONObject json = (JSONObject) msg.obj;
							if(json.getInt("code") == 1000)
							{
								JSONArray jsonArray = json.getJSONArray("data");
								if(jsonArray.length() > 0)
								{
									deviceList.clear();
									for (int i = 0; i < jsonArray.length(); i++)
									{
										deviceList.add(new Device(jsonArray.getJSONObject(i).getString("model"), false));
									}
									
									HttpUtil.HttpURLConnectionGet(myhandler, HttpUrlConfig.GET_OFFICIAL_GAME_LIST, MSG_ON_GET_OFFICIAL_GAME_SUCCESS, MSG_ON_GET_OFFICIAL_GAME_FAIL);
								} else
									myhandler.sendEmptyMessage(MSG_ON_GET_DEVICE_MODEL_FAIL);
							}else
								myhandler.sendEmptyMessage(MSG_ON_GET_DEVICE_MODEL_FAIL);
						} catch (Exception e) 
						{
							 myhandler.sendEmptyMessage(MSG_ON_GET_DEVICE_MODEL_FAIL);
						}
					}
					
					if(msg.what  ==  MSG_ON_GET_DEVICE_MODEL_FAIL)//获取机型数据失败
					{
						deviceList.clear();
						deviceList.add(new Device(FirstPageActivityT.projectName, false));
					}
					
					if(msg.what  ==  MSG_ON_DEVICE_NOT_SUPPORT_PORTRAIT_SCREEN)
					{
						if(mSyncdingDialog != null)
				             {
				                    if(mSyncdingDialog.isShowing())
				                           mSyncdingDialog.dismiss();
				                    mSyncdingDialog = null;
				             }
				             
				             ToastDialog toast = new ToastDialog(mcontext, mcontext.getResources().getString(R.string.support_ps));
				             toast.show();
					}
					
					if(msg.what  ==  MSG_ON_SEND_SYNC_DATA_TO_DEVICE)//重发同步预设，超过次数则记为失败
					{
						if(reSendNum  <=  2)
						{
							MyLog.i("sync_sync", "----" + "开始计数 reSendNum = " + reSendNum);
							myhandler.sendEmptyMessageDelayed(MSG_ON_SEND_SYNC_DATA_TO_DEVICE, 2500);	
							reSendNum++;
							sendSyncDataToDevice(syncCurrentLocation);
						}else
						{
							MyLog.i("sync_sync", "----" + "发送" + syncCurrentLocation +  "预设到设备超时失败！");
							
							if(CommonUtils.isStringValid(syncCurrentLocation) && syncCurrentLocation.equalsIgnoreCase("up"))
							{
								isUp = false;
							} 
							if(CommonUtils.isStringValid(syncCurrentLocation) && syncCurrentLocation.equalsIgnoreCase("right"))
							{
								isRight = false;
							}
							if(CommonUtils.isStringValid(syncCurrentLocation) && syncCurrentLocation.equalsIgnoreCase("down"))
							{
								isDown = false;
							}
							if(CommonUtils.isStringValid(syncCurrentLocation) && syncCurrentLocation.equalsIgnoreCase("left"))
							{
								isLeft = false;
							}
							
							myhandler.sendEmptyMessage( MSG_ON_SYNC_NEXT_LOCATION_DATA );
						}
					}
					
					if(msg.what  ==  MSG_ON_SYNC_NEXT_LOCATION_DATA)//当前位置同步结束，切换到下一位置
					{
						if(reSendNum  <=  2 && reSendNum != 0)
						{
							MyLog.i("sync_sync", "----" + "停止计数 reSendNum = " + reSendNum);
							myhandler.removeMessages(MSG_ON_SEND_SYNC_DATA_TO_DEVICE);
						}
						
						reSendNum = 0;
						
						if(CommonUtils.isStringValid(syncCurrentLocation) && syncCurrentLocation.equalsIgnoreCase("up") && isRight)
						{
							myhandler.sendEmptyMessage( MSG_ON_CHANGE_MAP1 );
							syncCurrentLocation = "right";
							myhandler.sendEmptyMessageDelayed(MSG_ON_SEND_SYNC_DATA_TO_DEVICE, 200);
						} 
						else if(CommonUtils.isStringValid(syncCurrentLocation) && (syncCurrentLocation.equalsIgnoreCase("up") || syncCurrentLocation.equalsIgnoreCase("right")) && isDown)
						{
							myhandler.sendEmptyMessage( MSG_ON_CHANGE_MAP2 );
							syncCurrentLocation = "down";
							myhandler.sendEmptyMessageDelayed(MSG_ON_SEND_SYNC_DATA_TO_DEVICE, 200);
						}
						else if(CommonUtils.isStringValid(syncCurrentLocation) && !syncCurrentLocation.equalsIgnoreCase("left") && isLeft)
						{
							myhandler.sendEmptyMessage( MSG_ON_CHANGE_MAP3 );
							syncCurrentLocation = "left";
							myhandler.sendEmptyMessageDelayed(MSG_ON_SEND_SYNC_DATA_TO_DEVICE, 200);
						}else
						{
							isSyncPresetNow = false;
							if(isUp && isRight && isDown && isLeft)
								syncToastStr = mcontext.getResources().getString( R.string.new_setup_dialog_tip39 );
							else if(!isUp && !isRight && !isDown && !isLeft)
								syncToastStr = mcontext.getResources().getString( R.string.new_setup_dialog_tip38 );
							else
							{
								syncToastStr = mcontext.getResources().getString( R.string.new_setup_dialog_tip40 );
								
								if(isUp)
									syncToastStr += "home+up";
								if(isRight)
								{
									if(isUp)
										syncToastStr += "、" +"home+right";
									else
										syncToastStr += "home+right";
								}
								if(isDown)
								{
									if(isUp || isRight)
										syncToastStr += "、" +"home+down";
									else
										syncToastStr += "home+down";
								}
								if(isLeft)
								{
									if(isUp || isRight || isDown)
										syncToastStr += "、" +"home+left";
									else
										syncToastStr += "home+left";
								}
							}
							
							ToastDialog mToastDialog = new ToastDialog(mcontext, syncToastStr);
							mToastDialog.show();
							
							myhandler.sendEmptyMessage( MSG_ON_CHANGE_MAP0 );
							myhandler.sendEmptyMessageDelayed(MSG_ON_START_LOAD_MAP, 1000);
						}
					}
					
					if(msg.what  ==  MSG_ON_GET_F4_FILE_DOWNLOAD_URL_SUCCESS)
					{
						downloadOfficialFile((JSONObject) msg.obj, MSG_ON_GET_F4_FILE_DOWNLOAD_URL_FAIL, MSG_ON_DOWNLOAD_F4_FILE_SUCCESS, MSG_ON_DOWNLOAD_F4_FILE_FAIL, "left");
					}
					
					if(msg.what  ==  MSG_ON_DOWNLOAD_F4_FILE_SUCCESS)
					{
						
						isLeft = true;
						syncCloudFinish(mcontext, isUp, isRight, isDown, isLeft);
					}
					
					if(msg.what  ==  MSG_ON_DOWNLOAD_F4_FILE_FAIL)
					{
						isLeft = false;
						syncCloudFinish(mcontext, isUp, isRight, isDown, isLeft);
					}
					
					if(msg.what  ==  MSG_ON_GET_F4_FILE_DOWNLOAD_URL_FAIL)
					{
						isLeft = false;
						syncCloudFinish(mcontext, isUp, isRight, isDown, isLeft);
					}
					
					if(msg.what  ==  MSG_ON_GET_F3_FILE_DOWNLOAD_URL_SUCCESS)
					{
						downloadOfficialFile((JSONObject) msg.obj, MSG_ON_GET_F3_FILE_DOWNLOAD_URL_FAIL, MSG_ON_DOWNLOAD_F3_FILE_SUCCESS, MSG_ON_DOWNLOAD_F3_FILE_FAIL, "down");
					}
					
					if(msg.what  ==  MSG_ON_DOWNLOAD_F3_FILE_SUCCESS)
					{
						isDown = true;
						location = "left";
						
						HttpUtil.HttpURLConnectionGet(myhandler, HttpUrlConfig.getOfficialFileDownloadRul(platform, deviceType, model, location, resolution), MSG_ON_GET_F4_FILE_DOWNLOAD_URL_SUCCESS, MSG_ON_GET_F4_FILE_DOWNLOAD_URL_FAIL);
					}
					
					if(msg.what  ==  MSG_ON_DOWNLOAD_F3_FILE_FAIL)
					{
						isDown = false;
						location = "left";
						
						HttpUtil.HttpURLConnectionGet(myhandler, HttpUrlConfig.getOfficialFileDownloadRul(platform, deviceType, model, location, resolution), MSG_ON_GET_F4_FILE_DOWNLOAD_URL_SUCCESS, MSG_ON_GET_F4_FILE_DOWNLOAD_URL_FAIL);
					}
					
					if(msg.what  ==  MSG_ON_GET_F3_FILE_DOWNLOAD_URL_FAIL)
					{
						isDown = false;
						location = "left";
						
						HttpUtil.HttpURLConnectionGet(myhandler, HttpUrlConfig.getOfficialFileDownloadRul(platform, deviceType, model, location, resolution), MSG_ON_GET_F4_FILE_DOWNLOAD_URL_SUCCESS, MSG_ON_GET_F4_FILE_DOWNLOAD_URL_FAIL);
					}
					
					if(msg.what  ==  MSG_ON_GET_F2_FILE_DOWNLOAD_URL_SUCCESS)
					{
						downloadOfficialFile((JSONObject) msg.obj, MSG_ON_GET_F2_FILE_DOWNLOAD_URL_FAIL, MSG_ON_DOWNLOAD_F2_FILE_SUCCESS, MSG_ON_DOWNLOAD_F2_FILE_FAIL, "right");
					}
					
					if(msg.what  ==  MSG_ON_DOWNLOAD_F2_FILE_SUCCESS)
					{
						isRight = true;
						location = "down";
						
						HttpUtil.HttpURLConnectionGet(myhandler, HttpUrlConfig.getOfficialFileDownloadRul(platform, deviceType, model, location, resolution), MSG_ON_GET_F3_FILE_DOWNLOAD_URL_SUCCESS, MSG_ON_GET_F3_FILE_DOWNLOAD_URL_FAIL);
					}
					
					if(msg.what  ==  MSG_ON_DOWNLOAD_F2_FILE_FAIL)
					{
						isRight = false;
						location = "down";
						
						HttpUtil.HttpURLConnectionGet(myhandler, HttpUrlConfig.getOfficialFileDownloadRul(platform, deviceType, model, location, resolution), MSG_ON_GET_F3_FILE_DOWNLOAD_URL_SUCCESS, MSG_ON_GET_F3_FILE_DOWNLOAD_URL_FAIL);
					}
					
					if(msg.what  ==  MSG_ON_GET_F2_FILE_DOWNLOAD_URL_FAIL)
					{
						isRight = false;
						location = "down";
						
						HttpUtil.HttpURLConnectionGet(myhandler, HttpUrlConfig.getOfficialFileDownloadRul(platform, deviceType, model, location, resolution), MSG_ON_GET_F3_FILE_DOWNLOAD_URL_SUCCESS, MSG_ON_GET_F3_FILE_DOWNLOAD_URL_FAIL);
					}
					
					if(msg.what  ==  MSG_ON_GET_F1_FILE_DOWNLOAD_URL_SUCCESS)
					{
						downloadOfficialFile((JSONObject) msg.obj, MSG_ON_GET_F1_FILE_DOWNLOAD_URL_FAIL, MSG_ON_DOWNLOAD_F1_FILE_SUCCESS, MSG_ON_DOWNLOAD_F1_FILE_FAIL, "up");
					}
					
					if(msg.what  ==  MSG_ON_DOWNLOAD_F1_FILE_SUCCESS)
					{
						isUp = true;
						
						if(bluetoothdevmanager.mapMaxNum == 1)
						{
							isRight = false;
							isDown = false;
							isLeft = false;
							
							syncCloudFinish(mcontext, isUp, isRight, isDown, isLeft);
						}else
						{
							location = "right";
							HttpUtil.HttpURLConnectionGet(myhandler, HttpUrlConfig.getOfficialFileDownloadRul(platform, deviceType, model, location, resolution), MSG_ON_GET_F2_FILE_DOWNLOAD_URL_SUCCESS, MSG_ON_GET_F2_FILE_DOWNLOAD_URL_FAIL);
						}
					}
					
					if(msg.what  ==  MSG_ON_DOWNLOAD_F1_FILE_FAIL)
					{
						isUp = false;
						
						if(bluetoothdevmanager.mapMaxNum == 1)
						{
							isRight = false;
							isDown = false;
							isLeft = false;
							syncCloudFinish(mcontext, isUp, isRight, isDown, isLeft);
						}else
						{
							location = "right";
							HttpUtil.HttpURLConnectionGet(myhandler, HttpUrlConfig.getOfficialFileDownloadRul(platform, deviceType, model, location, resolution), MSG_ON_GET_F2_FILE_DOWNLOAD_URL_SUCCESS, MSG_ON_GET_F2_FILE_DOWNLOAD_URL_FAIL);
						}
					}
					
					if(msg.what  ==  MSG_ON_GET_F1_FILE_DOWNLOAD_URL_FAIL)
					{
						isUp = false;
						
						if(bluetoothdevmanager.mapMaxNum == 1)
						{
							isRight = false;
							isDown = false;
							isLeft = false;
							syncCloudFinish(mcontext, isUp, isRight, isDown, isLeft);
						}else
						{
							location = "right";
							HttpUtil.HttpURLConnectionGet(myhandler, HttpUrlConfig.getOfficialFileDownloadRul(platform, deviceType, model, location, resolution), MSG_ON_GET_F2_FILE_DOWNLOAD_URL_SUCCESS, MSG_ON_GET_F2_FILE_DOWNLOAD_URL_FAIL);
						}
					}
					
					if(msg.what  ==  MSG_ON_ADD_OFFICIAL_FILE_URL_SUCCESS)
					{
						if(modelNum == (modelList.size() - 1))//保存到官方的所有机型
						{
							ToastDialog toastDialog = new ToastDialog(mcontext,  mcontext.getResources().getString(R.string.new_setup_dialog_tip33));
							toastDialog.show();
						} else 
						{
							uploadOfficialFilePath = null;
							uploadOfficialFilePath = mcontext.getApplicationContext().getFilesDir().getPath() + "/" + location + ".ini";
							uploadOfficialFileName = location + ".ini";
							
							modelNum +=1;
							model = modelList.get(modelNum);
							profilesave(uploadOfficialFilePath);
							
							uploadOfficialTxtFilePath = null;
							uploadOfficialTxtFilePath = mcontext.getFilesDir() + File.separator + location + "Txt.txt";
							uploadOfficialTxtFileName = location + "Txt.txt";
							
							createLocationTxtFile(uploadOfficialTxtFilePath);
							
							HttpUtil.uploadFile(myhandler, MSG_ON_UPLOAD_OFFICIAL_TXT_FILE_SUCCESS, MSG_ON_UPLOAD_OFFICIAL_TXT_FILE_FAIL, "http://gamepad-server.example/service/open/upload/upload", uploadOfficialTxtFilePath, uploadOfficialTxtFileName);
						}
					}
					
					if(msg.what  ==  MSG_ON_ADD_OFFICIAL_FILE_URL_FAIL)
					{
						ToastDialog toastDialog = new ToastDialog(mcontext, mcontext.getResources().getString(R.string.new_setup_dialog_tip34));
						toastDialog.show();
					}
					
					if(msg.what  ==  MSG_ON_UPLOAD_OFFICIAL_TXT_FILE_SUCCESS)//上传官方预设txt
					{
						if(CommonUtils.isStringValid(uploadOfficialTxtFilePath))
                        {
							File uploadfile = new File(uploadOfficialTxtFilePath);
                             if(uploadfile != null)
                            	  uploadfile.delete();
                        }
						
						try
						{
							JSONObject jsonpresetUrl = (JSONObject) msg.obj;
							downloadOfficialTxtFileUrl = jsonpresetUrl.getString("url");
							MyLog.i("my_tag", "downloadOfficialTxtFileUrl--->" + downloadOfficialTxtFileUrl);
						
							if(CommonUtils.isStringValid(downloadOfficialTxtFileUrl))
								HttpUtil.uploadFile(myhandler, MSG_ON_UPLOAD_OFFICIAL_FILE_SUCCESS, MSG_ON_UPLOAD_OFFICIAL_FILE_FAIL, "http://gamepad-server.example/service/open/upload/upload", uploadOfficialFilePath, uploadOfficialFileName);
							else
								myhandler.sendEmptyMessage(MSG_ON_UPLOAD_OFFICIAL_FILE_FAIL);
						}catch(JSONException e)
						{
							myhandler.sendEmptyMessage(MSG_ON_UPLOAD_OFFICIAL_FILE_FAIL);
						}
					}
					
					if(msg.what  ==  MSG_ON_UPLOAD_OFFICIAL_TXT_FILE_FAIL)//上传官方预设txt失败
					{
						myhandler.sendEmptyMessage(MSG_ON_UPLOAD_OFFICIAL_FILE_FAIL);
					}
					
					if(msg.what  ==  MSG_ON_UPLOAD_OFFICIAL_FILE_SUCCESS)//上传官方预设ini
					{
						if(CommonUtils.isStringValid(uploadOfficialFilePath))
                         {
							File uploadfile = new File(uploadOfficialFilePath);
                              if(uploadfile != null)
                            	  uploadfile.delete();
                         }
						
						try
						{
							JSONObject jsonpresetUrl = (JSONObject) msg.obj;
							downloadOfficialFileUrl = jsonpresetUrl.getString("url");
							MyLog.i("my_tag", "downloadOfficialFileUrl--->" + downloadOfficialFileUrl);
							
							if(CommonUtils.isStringValid(downloadOfficialFileUrl))
								HttpUtil.addOfficialPresetPost(myhandler, MSG_ON_ADD_OFFICIAL_FILE_URL_SUCCESS, MSG_ON_ADD_OFFICIAL_FILE_URL_FAIL, "http://gamepad-server.example/service/open/games/addOfficialPreset", platform, deviceType, model, location, resolution, gameId, downloadOfficialFileUrl, downloadOfficialTxtFileUrl);
							else
								myhandler.sendEmptyMessage(MSG_ON_UPLOAD_OFFICIAL_FILE_FAIL);
						}catch(JSONException e)
						{
							myhandler.sendEmptyMessage(MSG_ON_UPLOAD_OFFICIAL_FILE_FAIL);
						}
					}
					
					if(msg.what  ==  MSG_ON_UPLOAD_OFFICIAL_FILE_FAIL)//上传官方预设失败
					{
						ToastDialog toastDialog = new ToastDialog(mcontext, mcontext.getResources().getString(R.string.new_setup_dialog_tip34));
						toastDialog.show();
					}
					
					if(msg.what  ==  MSG_ON_GET_SHARE_FILE_DOWNLOAD_URL_SUCCESS)//获取分享码成功
					{
						try
						{
							JSONObject jsonpresetUrl = (JSONObject) msg.obj;
							if(jsonpresetUrl.getInt("code") == 1000 && jsonpresetUrl.getString("message").equalsIgnoreCase("success") && CommonUtils.isStringValid(jsonpresetUrl.getString("url")))
							{
								MyLog.i("my_tag", "downloadShareFilePath--->" + jsonpresetUrl.getString("url"));
								MyLog.i("my_tag", "downloadShareTxtFilePath--->" + jsonpresetUrl.optString("eurl"));
								
								if(CommonUtils.isStringValid(jsonpresetUrl.optString("eurl")))//txt文件下载
								{
									downloadShareTxtFilePath = null;
									downloadShareTxtFilePath = mcontext.getFilesDir() + File.separator + "sharebledata.txt";
									
									File file=new File(downloadShareTxtFilePath);
									
									if(file.exists())
										file.delete();
								
									HttpUtil.downloadFile(myhandler, MSG_ON_DOWNLOAD_SHARE_TXT_FILE_SUCCESS, MSG_ON_DOWNLOAD_SHARE_TXT_FILE_FAIL, jsonpresetUrl.getString("eurl"), downloadShareTxtFilePath);
								} else//ini文件下载
								{
									downloadShareFilePath = null;
									downloadShareFilePath = mcontext.getApplicationContext().getFilesDir().getPath() + "/qx.ini";
									
									File file=new File(downloadShareFilePath);
							        
									if(file.exists())
										file.delete();
							    
									HttpUtil.downloadFile(myhandler, MSG_ON_DOWNLOAD_SHARE_FILE_SUCCESS, MSG_ON_DOWNLOAD_SHARE_FILE_FAIL, jsonpresetUrl.getString("url"), downloadShareFilePath);
								}
							} else
								myhandler.sendEmptyMessage(MSG_ON_GET_SHARE_FILE_DOWNLOAD_URL_FAIL);
						}catch(Exception e)
						{
							e.printStackTrace();
							myhandler.sendEmptyMessage(MSG_ON_GET_SHARE_FILE_DOWNLOAD_URL_FAIL);
						}
					}
					
					if(msg.what  ==  MSG_ON_GET_SHARE_FILE_DOWNLOAD_URL_FAIL)//获取分享码失败
					{
						ToastDialog toastDialog = new ToastDialog(mcontext, mcontext.getResources().getString(R.string.new_setup_dialog_tip24));
						toastDialog.show();
					}
					
					if(msg.what  ==  MSG_ON_DOWNLOAD_SHARE_TXT_FILE_SUCCESS)//下载分享设置
					{
						File uploadfile = new File(downloadShareTxtFilePath);
						if(uploadfile.exists())
						{
							byte[] datas = ChangeDataUtil.getBytes(downloadShareTxtFilePath);
							
							if(datas ==  null)
							{
								myhandler.sendEmptyMessage(MSG_ON_DOWNLOAD_SHARE_FILE_FAIL);
							}else
							{
								listprofileByBleData(datas);
							}
						} else
							myhandler.sendEmptyMessage(MSG_ON_DOWNLOAD_SHARE_FILE_FAIL);
					}
					
					if(msg.what  ==  MSG_ON_DOWNLOAD_SHARE_TXT_FILE_FAIL)//下载分享设置失败
					{
						myhandler.sendEmptyMessage(MSG_ON_DOWNLOAD_SHARE_FILE_FAIL);
					}
					
					if(msg.what  ==  MSG_ON_DOWNLOAD_SHARE_FILE_SUCCESS)//下载分享设置
					{
						File uploadfile = new File(downloadShareFilePath);
						if(uploadfile.exists())
						{
							listprofile();
						} else
							myhandler.sendEmptyMessage(MSG_ON_DOWNLOAD_SHARE_FILE_FAIL);
					}
					
					if(msg.what  ==  MSG_ON_DOWNLOAD_SHARE_FILE_FAIL)//下载分享设置失败
					{
						ToastDialog toastDialog = new ToastDialog(mcontext, mcontext.getResources().getString(R.string.new_setup_dialog_tip24));
						toastDialog.show();
					}
					
					if(msg.what  ==  MSG_ON_POS_SHARE_FILE_URL_SUCCESS)//分享成功
					{
						ToastDialog toastDialog = new ToastDialog(mcontext, mcontext.getResources().getString(R.string.new_setup_dialog_tip16));
						toastDialog.show();
					}
					
					if(msg.what  ==  MSG_ON_POS_SHARE_FILE_URL_FAIL)//分享失败
					{
						ToastDialog toastDialog = new ToastDialog(mcontext, mcontext.getResources().getString(R.string.new_setup_dialog_tip17));
						toastDialog.show();
					}
					
					if(msg.what  ==  MSG_ON_UPLOAD_TXT_FILE_SUCCESS)//上传txt
					{
						if(CommonUtils.isStringValid(uploadTxtFilePath))
                        {
							File uploadfile = new File(uploadTxtFilePath);
                             if(uploadfile != null)
                            	 uploadfile.delete();
                        }
						
						try
						{	
							JSONObject jsonpresetUrl = (JSONObject) msg.obj;
							shareTxtFileUrl = jsonpresetUrl.getString("url");
							MyLog.i("my_tag", "shareTxtFileUrl--->" + shareTxtFileUrl);
							
							if(CommonUtils.isStringValid(shareTxtFileUrl))
								HttpUtil.uploadFile(myhandler, MSG_ON_UPLOAD_FILE_SUCCESS, MSG_ON_UPLOAD_FILE_FAIL, "http://gamepad-server.example/service/open/upload/upload", uploadFilePath, shareIniFileName);
							else
								myhandler.sendEmptyMessage(MSG_ON_UPLOAD_FILE_FAIL);
						}catch(JSONException e)
						{
							myhandler.sendEmptyMessage(MSG_ON_UPLOAD_FILE_FAIL);
						}
					}
					
					if(msg.what  ==  MSG_ON_UPLOAD_TXT_FILE_FAIL)//上传txt失败
					{
						myhandler.sendEmptyMessage(MSG_ON_UPLOAD_FILE_FAIL);
					}
					
					if(msg.what  ==  MSG_ON_UPLOAD_FILE_SUCCESS)//上传ini
					{
						if(CommonUtils.isStringValid(uploadFilePath))
                          {
							File uploadfile = new File(uploadFilePath);
                               if(uploadfile != null)
                            	   uploadfile.delete();
                          }
						
						try
						{
							JSONObject jsonpresetUrl = (JSONObject) msg.obj;
							shareIniFileUrl = jsonpresetUrl.getString("url");
							MyLog.i("my_tag", "shareIniFileUrl--->" + shareIniFileUrl);
							
							if(CommonUtils.isStringValid(shareIniFileUrl) && CommonUtils.isStringValid(shareTxtFileUrl) && CommonUtils.isStringValid(shareCode))
								HttpUtil.HttpURLConnectionPost(myhandler, MSG_ON_POS_SHARE_FILE_URL_SUCCESS, MSG_ON_POS_SHARE_FILE_URL_FAIL, "http://gamepad-server.example/service/open/games/addSharePreset", shareCode, shareIniFileUrl, shareTxtFileUrl);
							else
								myhandler.sendEmptyMessage(MSG_ON_UPLOAD_FILE_FAIL);
						}catch(JSONException e)
						{
							myhandler.sendEmptyMessage(MSG_ON_UPLOAD_FILE_FAIL);
						}
					}
					
					if(msg.what  ==  MSG_ON_UPLOAD_FILE_FAIL)//上传失败
					{
						if(CommonUtils.isStringValid(uploadFilePath))
                        {
							File uploadfile = new File(uploadFilePath);
                             if(uploadfile != null)
                            	 uploadfile.delete();
                        }
						
						ToastDialog toastDialog = new ToastDialog(mcontext, mcontext.getResources().getString(R.string.new_setup_dialog_tip17));
						toastDialog.show();
					}
					
					if(msg.what  ==  MSG_ON_START_LOAD_MAP)
					{
						if(mSyncdingDialog != null && mSyncdingDialog.isShowing())
						mSyncdingDialog.dismiss();
						BlueCmdManager.sendGetMapCmd((byte)0,(byte)0);
					}
					
					if(msg.what  ==  MSG_ON_CHANGE_MAP0)
					{
						BlueCmdManager.setDeviceCurrentMap((byte)0);
					}
					
					if(msg.what  ==  MSG_ON_CHANGE_MAP1)
					{
						BlueCmdManager.setDeviceCurrentMap((byte)1);
					}
					
					if(msg.what  ==  MSG_ON_CHANGE_MAP2)
					{
						BlueCmdManager.setDeviceCurrentMap((byte)2);
					}
					
					if(msg.what  ==  MSG_ON_CHANGE_MAP3)
					{
						BlueCmdManager.setDeviceCurrentMap((byte)3);
					}
					
					
					if (msg.what == MSG_ON_DISPLAY_SETUP_AGAIN) {
						displaysetup();
					}
					
					if(msg.what == MSG_ON_REFRESH_MAP_SUCCESS)
					{
						MyLog.i("my_tag", "MSG_ON_REFRESH_MAP_SUCCESS");
						initMdatasaver();
						
						tp_iv_menu.setVisibility(View.VISIBLE);
						
						displaysetup();
						
						if (locale.contains("ar")) {
							myhandler.sendEmptyMessageDelayed(MSG_ON_DISPLAY_SETUP_AGAIN, 50);
						}

						if (FloatWindowService.myHandle != null) {
							FloatWindowService.myHandle.sendEmptyMessage(0);
						}

						isMapInfosSuccess = true;
					}
					
					if(msg.what == MSG_ON_LOAD_MAP)
					{
						isMapInfosSuccess = false;
						BlueCmdManager.sendGetMapCmd((byte)0,(byte)0);
						
						Thread t=new Thread()
						{
							@Override
							public void run()
							{
								int i = 0;
								while (i < 6 && !isMapInfosSuccess) 
								{
									if(i > 0)
									{
										if( (bluetoothdevmanager.mGpsetupdialog  !=  null && bluetoothdevmanager.mGpsetupdialog.isShowing()) )
											BlueCmdManager.sendGetMapCmd((byte)0, (byte)0);
										else
											i = 8;	//对话框已关闭：结束重试且不提示
										
										MyLog.i("my_tag", "sendGetMapCmd" + i);
									}
									
									i++;
									
									try 
									{
										sleep(3000);
									} catch (InterruptedException e1)
									{
										e1.printStackTrace();
									}
								}

								if (i >= 6 && i != 9) {
									myhandler.sendEmptyMessage(MSG_ON_LOAD_MAP_ERROR);
								}
							}
						};
						t.start();
					}

					if (msg.what == MSG_ON_LOAD_MAP_ERROR) 
					{
						if (bluetoothdevmanager.mGpsetupdialog != null
								&& bluetoothdevmanager.mGpsetupdialog.isShowing() && !isHasData()) 
						{
							ToastDialog toast = new ToastDialog(mcontext, mcontext.getResources().getString(
									R.string.first_page_tip6));
							toast.show();
							tp_iv_menu.setVisibility(View.VISIBLE);
						}
					}
					
					if(msg.what ==MSG_ON_SAVE_MAP_TO_DEVICE)
					{
						if(mLoadingDialog != null && mLoadingDialog.isShowing() )
						{
							mLoadingDialog.dismiss();
						}
						saveNum = 0;
						isKeepWorkMode = false;
						MyApplication.setGpDatapro(dataproSave);
						initMdatasaver();
						ToastDialog mToastDialog = new ToastDialog(mcontext,mcontext.getResources().getString(R.string.gp_setup_dialog_tip6));
						mToastDialog.show();
						
						myhandler.removeMessages(MSG_ON_SAVE_MAP_TO_DEVICE_FAIL);
						
						//退出当前页面
						if( bluetoothdevmanager.mGpsetupdialog != null && bluetoothdevmanager.mGpsetupdialog.isShowing() )
						{				
							bluetoothdevmanager.mGpsetupdialog.dismiss();
							bluetoothdevmanager.mGpsetupdialog.cancel();
							bluetoothdevmanager.currentGameName = "";
							bluetoothdevmanager.mGpsetupdialog = null;
							
							if(EditPresetActivity.mUiHandler != null)
								EditPresetActivity.mUiHandler.sendEmptyMessageDelayed(EditPresetActivity.MSG_ON_STOP_EDIT_PRESET_ACTIVITY, 300);
							if(EditPresetActivity.mUiHandler != null)
						    	EditPresetActivity.mUiHandler.sendEmptyMessage(EditPresetActivity.MSG_ON_CHANGE_TIP3);
						}							 
					}
					
					if(msg.what ==MSG_ON_SAVE_MAP_TO_DEVICE_FAIL)//首次发送保存数据，再次触发则视为保存失败
					{
						saveNum++;
						if(saveNum == 1)
						{
							changeData();
							myhandler.sendEmptyMessageDelayed(MSG_ON_SAVE_MAP_TO_DEVICE_FAIL, 2500);
						} else
						{
							saveNum = 0;
							if(mLoadingDialog != null && mLoadingDialog.isShowing() ) 
							{
								mLoadingDialog.dismiss();
								ToastDialog mToastDialog = new ToastDialog(mcontext,mcontext.getResources().getString(R.string.gp_setup_dialog_tip7));
								mToastDialog.show();
							}
						}
					}
					
					if(msg.what ==MSG_ON_TOUCH_MODE_CHANGE_TO_EYES)
					{
						changeTouchMode(1);
					}
					if(msg.what ==MSG_ON_TOUCH_MODE_CHANGE_TO_ABXY)
					{
						changeTouchMode(2);
					}
					if(msg.what==2 && bluetoothdevmanager.devicemode==2)
					{
						dataprocess((byte[]) msg.obj);		//处理数据
					}
					
					int what = msg.what;
					if(msg.what == 4 && addsub==1)
					{
						if(addsubcom==1)
						{
							fillcommpic();
						}
						else
						{
							fillnormalpic();
						}
					}
				
					if(msg.what == 5)
					{
						hideBottomUIMenu();
					}
					
					if(msg.what == 6)
					{
						if(mErrorloggwindow != null && mErrorloggwindow.isShowing())
						mErrorloggwindow.dismiss();
					}
					
					if(msg.what == MSG_ON_DOWNLOAD_PREVIEW_AND_EDIT_PRESET_SUCCESS)
					{
						downloadNum = 0;
						mname.setText(MyApplication.getEditOfficialGamePreset().getGameName());
						showProfileByPreviewAndEdit(previewAndEditPresetDownlocaPath);
					}
					
					if(msg.what == MSG_ON_DOWNLOAD_PREVIEW_AND_EDIT_PRESET_FAIL)
					{
						if(downloadNum < 4)
						{
							downloadEditPreset(MyApplication.getEditOfficialGamePreset());
						} else
						{
							ToastDialog toast = new ToastDialog(mcontext,mcontext.getResources().getString(R.string.pulltorefreshgridview3));
							toast.show();
						}
						downloadNum++;
					}
					
					if(msg.what == MSG_ON_DELETE_KEY)	
					{
						deleteKey((View) msg.obj, msg.arg1);
					}
					
					if(msg.what == MSG_ON_UPDATE_ICON_MODE)
					{
						if( bluetoothdevmanager.isStartAndSelect ) 
						{
							tp_iv_menu.setImageResource( R.drawable.tp_menuadd_cn );		
							bluetoothdevmanager.isEditMode = true;
							MyLog.i("my_tag", "---进入编辑模式---");
							displaysetup();
							if( isFirstKey() )
							{
								if(EditPresetActivity.mUiHandler != null)
							    	EditPresetActivity.mUiHandler.sendEmptyMessage(EditPresetActivity.MSG_ON_CHANGE_TIP1);
							}
							else
							{
								if(EditPresetActivity.mUiHandler != null)
							    	EditPresetActivity.mUiHandler.sendEmptyMessage(EditPresetActivity.MSG_ON_CHANGE_TIP2);
							}
						} else
						{
							tp_iv_menu.setImageResource(R.drawable.tp_menu_pae);
							bluetoothdevmanager.isEditMode = false;
							MyLog.i("my_tag", "---进入select模式---");
							displaysetup();
							
							if(EditPresetActivity.mUiHandler != null)
					    		EditPresetActivity.mUiHandler.sendEmptyMessage(EditPresetActivity.MSG_ON_CHANGE_TIP4);
						}
					}
					
					super.handleMessage(msg);
				}
			};
		}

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
                myhandler.sendEmptyMessage(MSG_ON_CHANGE_MAP0);
                myhandler.sendEmptyMessageDelayed(MSG_ON_START_LOAD_MAP, 200);

            }

            if (pos == 5) {
                myhandler.sendEmptyMessage(MSG_ON_CHANGE_MAP1);
                myhandler.sendEmptyMessageDelayed(MSG_ON_START_LOAD_MAP, 200);
            }
            if (pos == 6) {
                myhandler.sendEmptyMessage(MSG_ON_CHANGE_MAP2);
                myhandler.sendEmptyMessageDelayed(MSG_ON_START_LOAD_MAP, 200);
            }
            if (pos == 7) {
                myhandler.sendEmptyMessage(MSG_ON_CHANGE_MAP3);
                myhandler.sendEmptyMessageDelayed(MSG_ON_START_LOAD_MAP, 200);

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
                myhandler.sendEmptyMessage(MSG_ON_CHANGE_MAP0);
                myhandler.sendEmptyMessageDelayed(MSG_ON_START_LOAD_MAP, 200);

            }

            if (pos == 3) {
                myhandler.sendEmptyMessage(MSG_ON_CHANGE_MAP1);
                myhandler.sendEmptyMessageDelayed(MSG_ON_START_LOAD_MAP, 200);
            }
            if (pos == 4) {
                myhandler.sendEmptyMessage(MSG_ON_CHANGE_MAP2);
                myhandler.sendEmptyMessageDelayed(MSG_ON_START_LOAD_MAP, 200);
            }
            if (pos == 5) {
                myhandler.sendEmptyMessage(MSG_ON_CHANGE_MAP3);
                myhandler.sendEmptyMessageDelayed(MSG_ON_START_LOAD_MAP, 200);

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


	/**
	 * Handles one input report. Button states are taken from checkKey on the raw bytes, and stick
	 * positions from bytes 3 to 12. The data array must be long enough for the bytes read: through
	 * index 6 below mapVersion 5, and through index 12 when maxJoystick exceeds 4.
	 */
	private void dataprocess(byte[] data){

		int joy1X,joy1Y,joy2X,joy2Y,joy3X,joy3Y,joy4X,joy4Y,joy5X,joy5Y;

		int viewReverse;

		// Reports whose first byte is 0x10 are dropped before anything else, as are all reports
		// until the map info has loaded and all reports during macro setup.
		if (data[0] == 0x10) {
			return;
		}else if(isMapInfosSuccess == false) {
			return;	
		} else if(isSetupMacroKey == true) {
			return;
		}
		
		// Display path: redraws key and joystick views to match the report. The edit path after
		// the matching else assigns keys instead.
		if(bluetoothdevmanager.isEditMode == false) {
			// From mapVersion 5 each stick uses two bytes starting at 3: stick 1 at 3 and 4, up to
			// stick 5 at 11 and 12. Sticks at or beyond maxJoystick are forced to 0x80 and never
			// read, so a shorter report is not indexed past the sticks it carries.
			if(bluetoothdevmanager.mapVersion >= 5) {
				 // unused joysticks are reported as centred (0x80)
				 if(bluetoothdevmanager.maxJoystick > 0) {
					 // Masking turns the signed byte into 0 to 255. For example, (byte)0x80 is
					 // -128 as a Java byte and 128 after the mask, which matches the centre test
					 // below.
					 joy1X = ((int)data[3]) & 0XFF;
		             joy1Y = ((int)data[4]) & 0XFF;					
				 }else {
					joy1X = 0x80;
					joy1Y = 0x80;
				}
				if(bluetoothdevmanager.maxJoystick > 1) {
					joy2X = ((int)data[5]) & 0XFF;
					joy2Y = ((int)data[6]) & 0XFF;
				}else {
					joy2X = 0x80;
					joy2Y = 0x80;
				}
				if(bluetoothdevmanager.maxJoystick > 2) {
					joy3X = ((int)data[7]) & 0XFF;
		            joy3Y = ((int)data[8]) & 0XFF;
				}else {
					joy3X = 0x80;
					joy3Y = 0x80;
				}
				if(bluetoothdevmanager.maxJoystick  > 3) {
					joy4X = ((int)data[9]) & 0XFF;
		            joy4Y = ((int)data[10]) & 0XFF;	
				}else {
					joy4X = 0x80;
					joy4Y = 0x80;
				}
				if(bluetoothdevmanager.maxJoystick > 4) {
		            joy5X = ((int)data[11]) & 0XFF;
			        joy5Y = ((int)data[12]) & 0XFF;
				}else {
					joy5X = 0x80;
					joy5Y = 0x80;
				}
						
			}else {
				// Below mapVersion 5 only two sticks exist, at bytes 3 to 6. Sticks 3 to 5 are
				// held at centre so the tests below treat them as idle.
				joy1X = ((int)data[3]) & 0XFF;
		        joy1Y = ((int)data[4]) & 0XFF;
		        joy2X = ((int)data[5]) & 0XFF;
		        joy2Y = ((int)data[6]) & 0XFF;
				joy3X = 0x80;
				joy3Y = 0x80;
				joy4X = 0x80;
				joy4Y = 0x80;
				joy5X = 0x80;
				joy5Y = 0x80;
			}
			// Each button is matched by two codes, and either one counts as pressed. Every branch
			// writes 0 or 1, so a released key always clears its previous state.
			if(checkKey(data,0xA6)||checkKey(data,0x6c)){// A
				keystate[0] = 1;
			}else{
				keystate[0] = 0;
			}

			if(checkKey(data,0xA4)||checkKey(data,0x6a)){// B
				keystate[1] = 1;
			}else{
				keystate[1] = 0;
			}

			if(checkKey(data,0xA2)||checkKey(data,0x68)){// X
				keystate[2] = 1;		
			}else{
				keystate[2] = 0;
			}
			if(checkKey(data,0xA0)||checkKey(data,0x66)){// Y
				keystate[3] = 1;
			}else{
				keystate[3] = 0;
			}

			if(checkKey(data,0x9e)||checkKey(data,0x64)){// L1
				keystate[4] = 1;
			}else{
				keystate[4] = 0;
			}

			if(checkKey(data,0x9a)||checkKey(data,0x60)){// R1
				keystate[5] = 1;
			}else{
				keystate[5] = 0;
			}

			if(checkKey(data,0xAE)||checkKey(data,0x74)){// UP
			keystate[6] = 1;
			}else{
				keystate[6] = 0;
			}

			if(checkKey(data,0xAC)||checkKey(data,0x72)){// DOWN
				keystate[7] = 1;
			}else{
				keystate[7] = 0;
			}

			if(checkKey(data,0xAA)||checkKey(data,0x70)){//LEFT
				keystate[8] = 1;
			}else{
				keystate[8] = 0;
			}

			if(checkKey(data,0xA8)||checkKey(data,0x6e)){// RIGHT
				keystate[9] = 1;
			}else{
				keystate[9] = 0;
			}

			if(checkKey(data,0x96)||checkKey(data,0x5c)){// L3
				keystate[12] = 1;
			}else{
				keystate[12] = 0;
			}

			if(checkKey(data,0x94)||checkKey(data,0x5a)){// R3
				keystate[13] = 1;
			}else{
				keystate[13] = 0;
			}

			if(checkKey(data,0x9c)||checkKey(data,0x62)){// L2
				keystate[14] = 1;
			}else{
				keystate[14] = 0;
			}

			if(checkKey(data,0x98)||checkKey(data,0x5e)){// R2
				keystate[15] = 1;
			}else{
				keystate[15] = 0;
			}

			if(checkKey(data,0x92)||checkKey(data,0x58)){// M1
				keystate[18] = 1;
			}else{
				keystate[18] = 0;
			}

			if(checkKey(data,0x90)||checkKey(data,0x56)){// M2
				keystate[19] = 1;
			}else{
				keystate[19] = 0;
			}

			if(checkKey(data,0x8e)||checkKey(data,0x54)){// M3
				keystate[20] = 1;
			}else{
				keystate[20] = 0;
			}

			if(checkKey(data,0x8c)||checkKey(data,0x52)){// M4
				keystate[21] = 1;
			}else{
				keystate[21] = 0;
			}
						
			// A stick counts as moved unless both axes are exactly 0x80, so 0x80/0x81 already
			// counts as movement. The bond flags tested here were set by the key loop later in
			// this method, so they reflect the previous report.
			if(bluetoothdevmanager.mapVersion >= 5) {
				if(joy1X == 0x80 && joy1Y == 0x80){
					keystate[22] = 0;//joystick1
					changeNomalBg("JOYSTICK1",22);
				}else{
					keystate[22] = 1;
					if(isBondJlPress == true || isBondJlrPress == true){
						changeNomalBg("JOYSTICK1",22);
					}else{
						showJOYSTICK("JOYSTICK1",22,joy1X,joy1Y,0);
					}					
				}

				if(joy2X == 0x80 && joy2Y == 0x80){
					keystate[23] = 0;//joystick2
					changeNomalBg("JOYSTICK2",23);
				}else{
					keystate[23] = 1;
					// Joystick 2 is also held in its normal state by isBondViewPress, which comes
					// from property-6 slots.
					if(isBondJrPress == true || isBondJlrPress == true || isBondViewPress == true){
						changeNomalBg("JOYSTICK2",23);
					}else {
						showJOYSTICK("JOYSTICK2",23,joy2X,joy2Y,0);
					}


				}
			
				// Sticks 3 to 5 have no bond flags and always follow their values.
				if(joy3X == 0x80 && joy3Y == 0x80){
					keystate[24] = 0;//joystick3
					changeNomalBg("JOYSTICK3",24);
				}else{
					keystate[24] = 1;
					showJOYSTICK("JOYSTICK3",24,joy3X,joy3Y,0);					
				}
			
				if(joy4X == 0x80 && joy4Y == 0x80){//joystick4
					keystate[25] = 0;
					changeNomalBg("JOYSTICK4",25);
				}else {
					keystate[25] = 1;
					showJOYSTICK("JOYSTICK4",25,joy4X,joy4Y,0);					
				}
			
				if(joy5X == 0x80 && joy5Y == 0x80){
					keystate[26] = 0;//joystick5
					changeNomalBg("JOYSTICK5",26);
				}else {
					keystate[26] = 1;
					showJOYSTICK("JOYSTICK5",26,joy5X,joy5Y,0);
				}
			
			}else {
				// Old layout: joystick state lives in indices 16 and 17 instead of 22 and 23. The
				// key loop checks both pairs so it works for either version.
				if(joy1X == 0x80 && joy1Y == 0x80){
					keystate[16] = 0;
					changeNomalBg("jl",16);
				}else{
					keystate[16] = 1;
					if(isBondJlPress == true || isBondJlrPress == true){
						changeNomalBg("jl",16);
					}else{
						showJOYSTICK("jl",16,joy1X,joy1Y,0);
					}					
				}

				if(joy2X == 0x80 && joy2Y == 0x80){
					keystate[17] = 0;
					changeNomalBg("jr",17);
				}else{
					keystate[17] = 1;
					if(isBondJrPress == true || isBondJlrPress == true || isBondViewPress == true){
						changeNomalBg("jr",17);
					}else {
						showJOYSTICK("jr",17,joy2X,joy2Y,0);
					}


				}
			}
			
			// Computed once per report. It is used only by the property-8 branch that runs when
			// cpress is not 0.
			String flag = checkflag();

			// All red backgrounds are cleared before the per-key passes, so only keys pressed in
			// this report end up red.
			if(cpress == 0){
				cleanAllConKeyRedBg();
			}

			// For each key, the else-if chain tests property slots in a fixed order and the first
			// match wins. A key with both a property-1 and a property-4 slot therefore only ever
			// acts as property 1. The plain assignment in the base slot (here 0 for A) is tried
			// last.
			if(cpress == 0){
				if(keystate[0] == 1){
					// Reverse mapping for property 1: 0 means not mirrored. 1 means mirrored. 2
					// means not mirrored and binds joystick 1. Any other value means mirrored and
					// binds joystick 1.
					if(mdatasaver[38].property == 1){
						if(mdatasaver[38].reverse == 0){
							viewReverse = 0;
						}else if(mdatasaver[38].reverse == 1){
							viewReverse = 1;
						}else if(mdatasaver[38].reverse == 2){
							viewReverse = 0;
							isBondJlPress = true;
						}else {
							viewReverse = 1;
							isBondJlPress = true;
						}

						// The key view is drawn over the stick only while the stick is off centre.
						// Either index can be tested because only the pair for the current
						// mapVersion is written.
						if(keystate[16] == 1 || keystate[22] == 1) {
							showJOYSTICK("A",38,joy1X,joy1Y,viewReverse);
						}

					}else if(mdatasaver[70].property == 2){
						if(mdatasaver[70].reverse == 0){
							viewReverse = 0;
						}else if(mdatasaver[70].reverse == 1){
							viewReverse = 1;
						}else if(mdatasaver[70].reverse == 2){
							viewReverse = 0;
							isBondJrPress = true;
						}else {
							viewReverse = 1;
							isBondJrPress = true;
						}
						if(keystate[17] == 1 || keystate[23] == 1) {
							showJOYSTICK("A",70,joy2X,joy2Y,viewReverse);
						}
					}else if(mdatasaver[102].property == 3){
						if(keystate[16] == 1 || keystate[22] == 1) {
							showJOYSTICK("A",102,joy1X,joy1Y,0);
						}else if(keystate[17] == 1 || keystate[23] == 1) {
							showJOYSTICK("A",102,joy2X,joy2Y,0);
						}
					}else if(mdatasaver[134].property == 4 || mdatasaver[166].property == 4){
								if(isUpAndDownKeyPress[0] == false){
									changeRedBg("A",134);
									Message msg = new Message();
									msg.what = MSG_ON_RESET_UP_AND_DOWN;
									msg.arg1 = 134;
									msg.obj = "A";
									gpsetupdialog.myhandler.sendMessageDelayed(msg,60);
								}
								isUpAndDownKeyPress[0] = true;
					}else if(mdatasaver[198].property == 5 || mdatasaver[230].property == 5){
						changeRedBg("A",198);
						changeRedBg("A",230);
					}else if(mdatasaver[262].property == 6){
						if(mdatasaver[262].reverse == 2){
							viewReverse = 1;
							isBondViewPress = true;
						}else {
							viewReverse = 0;
						}

						if(keystate[17] == 1 || keystate[23] == 1) {
							showJOYSTICK("A",262,joy2X,joy2Y,viewReverse);
						}	
					}else if(mdatasaver[358].property == 9||mdatasaver[390].property == 9 ) {
						if(isAnimationA == false) {
							if(EditPresetActivity.mUiHandler != null) {
								Message msg = new Message();
								msg.what = EditPresetActivity.MSG_ON_SHOW_HUAPING;
								msg.arg1 = 358;
								msg.arg2 = 390;
								EditPresetActivity.mUiHandler.sendMessage(msg);
							}
							
						}
						isAnimationA = true;
					}else if(mdatasaver[422].property == 10){
						turboKeyPressCount += 1;
						if(turboKeyPressCount%3 == 0){
							changeRedBg("A",422);
						}else if(turboKeyPressCount%2 == 0){
							changeNomalBg("A",422);
						}
					}else if(mdatasaver[454].property == 13){
						changeRedBg("A",454);
					}else if(mdatasaver[934].property == 14){
						pullGunDownKeyPressCount += 1;
						if(pullGunDownKeyPressCount%3 == 0){
							changeRedBg("A",934);
						}else if(pullGunDownKeyPressCount%2 == 0){
							changeNomalBg("A",934);
						}
						pullGunDownKeyMoveNum +=1;
						if(bluetoothdevmanager.mapVersion >= 5) {
							pullGunKeyViewDown("JOYSTICK2",23,0,pullGunDownKeyMoveNum*3);
						}else {
							pullGunKeyViewDown("jr",17,0,pullGunDownKeyMoveNum*3);
						}
						
					}else if(mdatasaver[0].name.equalsIgnoreCase("A")){
						changeRedBg("A",0);
					}

				}else{
					if(mdatasaver[38].property == 1){
						isBondJlPress = false;
						changeNomalBg("A",38);
					}else if(mdatasaver[70].property == 2){
						isBondJrPress = false;
						changeNomalBg("A",70);
					}else if(mdatasaver[102].property == 3){
						isBondJlrPress = false;
						changeNomalBg("A",102);
					}else if(mdatasaver[134].property == 4 || mdatasaver[166].property == 4){
						if(isUpAndDownKeyPress[0] == true){
							changeRedBg("A",166);
							Message msg = new Message();
							msg.what = MSG_ON_RESET_UP_AND_DOWN;
							msg.arg1 = 166;
							msg.obj = "A";
							gpsetupdialog.myhandler.sendMessageDelayed(msg,60);
						}
						isUpAndDownKeyPress[0] = false;
					}else if(mdatasaver[198].property == 5 || mdatasaver[230].property == 5){
						changeNomalBg("A",198);
						changeNomalBg("A",230);
					}else if(mdatasaver[262].property == 6){
						isBondViewPress = false;
						changeNomalBg("A",262);
					}else if(mdatasaver[358].property == 9||mdatasaver[390].property == 9 ) {
						if(isAnimationA == true) {
							isAnimationA = false;
							if(EditPresetActivity.mUiHandler != null) {
								EditPresetActivity.mUiHandler.sendEmptyMessage(EditPresetActivity.MSG_ON_HID_HUAPING);
							}
						}						
						changeNomalBg("A",358);
						changeNomalBg("A",390);
					}else if(mdatasaver[422].property == 10){
						// Releasing restarts the blink sequence from 0 for the next press.
						turboKeyPressCount = 0;
						changeNomalBg("A",422);
					}else if(mdatasaver[454].property ==13){
						changeNomalBg("A",454);
					}else if(mdatasaver[934].property == 14){
						if(pullGunDownKeyPressCount != 0){
							pullGunDownKeyPressCount = 0;
							pullGunDownKeyMoveNum = 0;
							if(bluetoothdevmanager.mapVersion >= 5) {
								changeNomalBg("JOYSTICK2",23);
							}else {
								changeNomalBg("jr",17);
							}
							changeNomalBg("A",934);
						}
					}else if(mdatasaver[0].name.equalsIgnoreCase("A")){
						changeNomalBg("A",0);
					}
				}

				// B has base slot 1, so its property slots are 39, 71, 103, 135/167, 199/231, 263,
				// 359/391, 423, 455 and 935.
				if(keystate[1] == 1){
					if(mdatasaver[39].property == 1){
						if(mdatasaver[39].reverse == 0){
							viewReverse = 0;
						}else if(mdatasaver[39].reverse == 1){
							viewReverse = 1;
						}else if(mdatasaver[39].reverse == 2){
							viewReverse = 0;
							isBondJlPress = true;
						}else {
							viewReverse = 1;
							isBondJlPress = true;
						}
						if(keystate[16] == 1 || keystate[22] == 1) {
							showJOYSTICK("B",39,joy1X,joy1Y,viewReverse);
						}
					}else if(mdatasaver[71].property == 2){
						if(mdatasaver[71].reverse == 0){
							viewReverse = 0;
						}else if(mdatasaver[71].reverse == 1){
							viewReverse = 1;
						}else if(mdatasaver[71].reverse == 2){
							viewReverse = 0;
							isBondJrPress = true;
						}else {
							viewReverse = 1;
							isBondJrPress = true;
						}
						if(keystate[17] == 1 || keystate[23] == 1) {
							showJOYSTICK("B",71,joy2X,joy2Y,viewReverse);	
						}
					}else if(mdatasaver[103].property == 3){
						if(keystate[16] == 1 || keystate[22] == 1) {
							showJOYSTICK("B",103,joy1X,joy1Y,0);
						}else if(keystate[17] == 1 || keystate[23] == 1) {
							showJOYSTICK("B",103,joy2X,joy2Y,0);
						}
					}else if(mdatasaver[135].property == 4 || mdatasaver[167].property == 4){
						if(isUpAndDownKeyPress[1] == false){
							changeRedBg("B",135);
							Message msg = new Message();
							msg.what = MSG_ON_RESET_UP_AND_DOWN;
							msg.arg1 = 135;
							msg.obj = "B";
							gpsetupdialog.myhandler.sendMessageDelayed(msg,60);
						}
						isUpAndDownKeyPress[1] = true;
					}else if(mdatasaver[199].property == 5 || mdatasaver[231].property == 5){
						changeRedBg("B",199);
						changeRedBg("B",231);
					}else if(mdatasaver[263].property == 6){
						if(mdatasaver[263].reverse == 2){
							viewReverse = 1;
							isBondViewPress = true;
						}else {
							viewReverse = 0;
						}
						if(keystate[17] == 1 || keystate[23] == 1) {
							showJOYSTICK("B",263,joy2X,joy2Y,viewReverse);
						}
					}else if(mdatasaver[359].property == 9||mdatasaver[391].property == 9) {
						if(isAnimationB == false) {
							if(EditPresetActivity.mUiHandler != null) {
								Message msg = new Message();
								msg.what = EditPresetActivity.MSG_ON_SHOW_HUAPING;
								msg.arg1 = 359;
								msg.arg2 = 391;
								EditPresetActivity.mUiHandler.sendMessage(msg);
							}
							
						}
						isAnimationB = true;
					}else if(mdatasaver[423].property == 10){
						turboKeyPressCount +=1;
						if(turboKeyPressCount%3 == 0){
							changeRedBg("B",423);
						}else if(turboKeyPressCount%2 == 0){
							changeNomalBg("B",423);
						}
					}else if(mdatasaver[455].property == 13){
						changeRedBg("B",455);
					}else if(mdatasaver[935].property == 14){
						pullGunDownKeyPressCount += 1;
						if(pullGunDownKeyPressCount%3 == 0){
							changeRedBg("B",935);
						}else if(pullGunDownKeyPressCount%2 == 0){
							changeNomalBg("B",935);
						}
						pullGunDownKeyMoveNum +=1;
						if(bluetoothdevmanager.mapVersion >= 5) {
							pullGunKeyViewDown("JOYSTICK2",23,0,pullGunDownKeyMoveNum*3);
						}else {
							pullGunKeyViewDown("jr",17,0,pullGunDownKeyMoveNum*3);
						}
						
					}else if(mdatasaver[1].name.equalsIgnoreCase("B")){
						changeRedBg("B",1);
					}
				}else{
					if(mdatasaver[39].property == 1){
						isBondJlPress = false;
						changeNomalBg("B",39);
					}else if(mdatasaver[71].property == 2){
						isBondJrPress = false;
						changeNomalBg("B",71);
					}else if(mdatasaver[103].property == 3){
						isBondJlrPress = false;
						changeNomalBg("B",103);
					}else if(mdatasaver[135].property == 4 || mdatasaver[167].property == 4){
						if(isUpAndDownKeyPress[1] == true){
							changeRedBg("B",167);
							Message msg = new Message();
							msg.what = MSG_ON_RESET_UP_AND_DOWN;
							msg.arg1 = 167;
							msg.obj = "B";
							gpsetupdialog.myhandler.sendMessageDelayed(msg,60);
						}
						isUpAndDownKeyPress[1] = false;
					}else if(mdatasaver[199].property == 5 || mdatasaver[231].property == 5){
						changeNomalBg("B",199);
						changeNomalBg("B",231);
					}else if(mdatasaver[263].property == 6){
						isBondViewPress = false;
						changeNomalBg("B",263);
					}else if(mdatasaver[359].property == 9||mdatasaver[391].property == 9 ) {
						if(isAnimationB == true) {
							isAnimationB = false;
							if(EditPresetActivity.mUiHandler != null) {
								EditPresetActivity.mUiHandler.sendEmptyMessage(EditPresetActivity.MSG_ON_HID_HUAPING);
							}
						}						
						changeNomalBg("B",359);
						changeNomalBg("B",391);
					}else if(mdatasaver[423].property == 10){
						turboKeyPressCount = 0;
						changeNomalBg("B",423);
					}else if(mdatasaver[455].property == 13){
						changeNomalBg("B",455);
					}else if(mdatasaver[935].property == 14){
						if(pullGunDownKeyPressCount != 0){
							pullGunDownKeyPressCount = 0;
							pullGunDownKeyMoveNum = 0;
							if(bluetoothdevmanager.mapVersion >= 5) {
								changeNomalBg("JOYSTICK2",23);
							}else {
								changeNomalBg("jr",17);
							}
							changeNomalBg("B",935);				
						}
					}else if(mdatasaver[1].name.equalsIgnoreCase("B")){
						changeNomalBg("B",1);
					}
				}

				// X has base slot 2: 40, 72, 104, 136/168, 200/232, 264, 360/392, 424, 456, 936.
				if(keystate[2] == 1){
					if(mdatasaver[40].property == 1){
						if(mdatasaver[40].reverse == 0){
							viewReverse = 0;
						}else if(mdatasaver[40].reverse == 1){
							viewReverse = 1;
						}else if(mdatasaver[40].reverse == 2){
							viewReverse = 0;
							isBondJlPress = true;
						}else {
							viewReverse = 1;
							isBondJlPress = true;
						}
						if(keystate[16] == 1 || keystate[22] == 1) {
							showJOYSTICK("X",40,joy1X,joy1Y,viewReverse);
						}
					}else if(mdatasaver[72].property == 2){
						if(mdatasaver[72].reverse == 0){
							viewReverse = 0;
						}else if(mdatasaver[72].reverse == 1){
							viewReverse = 1;
						}else if(mdatasaver[72].reverse == 2){
							viewReverse = 0;
							isBondJrPress = true;
						}else {
							viewReverse = 1;
							isBondJrPress = true;
						}
						if(keystate[17] == 1 || keystate[23] == 1) {
							showJOYSTICK("X",72,joy2X,joy2Y,viewReverse);
						}
					}else if(mdatasaver[104].property == 3){
						if(keystate[16] == 1 || keystate[22] == 1) {
							showJOYSTICK("X",104,joy1X,joy1Y,0);
						}else if(keystate[17] == 1 || keystate[23] == 1) {
							showJOYSTICK("X",104,joy2X,joy2Y,0);
						}
					}else if(mdatasaver[136].property == 4 || mdatasaver[168].property == 4){
						if(isUpAndDownKeyPress[2] == false){
							changeRedBg("X",136);
							Message msg = new Message();
							msg.what = MSG_ON_RESET_UP_AND_DOWN;
							msg.arg1 = 136;
							msg.obj = "X";
							gpsetupdialog.myhandler.sendMessageDelayed(msg,60);
						}
						isUpAndDownKeyPress[2] = true;
					}else if(mdatasaver[200].property == 5 || mdatasaver[232].property == 5){
						changeRedBg("X",200);
						changeRedBg("X",232);
					}else if(mdatasaver[264].property == 6){
						if(mdatasaver[264].reverse == 2){
							viewReverse = 1;
							isBondViewPress = true;
						}else {
							viewReverse = 0;
						}
						if(keystate[17] == 1 || keystate[23] == 1) {
							showJOYSTICK("X",264,joy2X,joy2Y,viewReverse);
						}
					}else if(mdatasaver[360].property == 9||mdatasaver[392].property == 9) {
						if(isAnimationX == false) {
							if(EditPresetActivity.mUiHandler != null) {
								Message msg = new Message();
								msg.what = EditPresetActivity.MSG_ON_SHOW_HUAPING;
								msg.arg1 = 360;
								msg.arg2 = 392;
								EditPresetActivity.mUiHandler.sendMessage(msg);
							}
							
						}
						isAnimationX = true;
					}else if(mdatasaver[424].property == 10){
						turboKeyPressCount +=1;
						if(turboKeyPressCount%3 == 0){
							changeRedBg("X",424);
						}else if(turboKeyPressCount%2 == 0){
							changeNomalBg("X",424);
						}
					}else if(mdatasaver[456].property == 13){
						changeRedBg("X",456);
					}else if(mdatasaver[936].property == 14){
						pullGunDownKeyPressCount += 1;
						if(pullGunDownKeyPressCount%3 == 0){
							changeRedBg("X",936);
						}else if(pullGunDownKeyPressCount%2 == 0){
							changeNomalBg("X",936);
						}
						pullGunDownKeyMoveNum +=1;
						if(bluetoothdevmanager.mapVersion >= 5) {
							pullGunKeyViewDown("JOYSTICK2",23,0,pullGunDownKeyMoveNum*3);
						}else {
							pullGunKeyViewDown("jr",17,0,pullGunDownKeyMoveNum*3);
						}
						
					}else if(mdatasaver[2].name.equalsIgnoreCase("X")){
						changeRedBg("X",2);
					}

				}else{
					if(mdatasaver[40].property == 1){
						isBondJlPress = false;
						changeNomalBg("X",40);
					}else if(mdatasaver[72].property == 2){
						isBondJrPress = false;
						changeNomalBg("X",72);
					}else if(mdatasaver[104].property == 3){
						isBondJlrPress = false;
						changeNomalBg("X",104);
					}else if(mdatasaver[136].property == 4 || mdatasaver[168].property == 4){
						if(isUpAndDownKeyPress[2] == true){
							changeRedBg("X",168);
							Message msg = new Message();
							msg.what = MSG_ON_RESET_UP_AND_DOWN;
							msg.arg1 = 168;
							msg.obj = "X";
							gpsetupdialog.myhandler.sendMessageDelayed(msg,60);
						}
						isUpAndDownKeyPress[2] = false;
					}else if(mdatasaver[200].property == 5 || mdatasaver[232].property == 5){
						changeNomalBg("X",200);
						changeNomalBg("X",232);
					}else if(mdatasaver[264].property == 6){
						isBondViewPress = false;
						changeNomalBg("X",264);
					}else if(mdatasaver[360].property == 9||mdatasaver[392].property == 9 ) {
						if(isAnimationX == true) {
							isAnimationX = false;
							if(EditPresetActivity.mUiHandler != null) {
								EditPresetActivity.mUiHandler.sendEmptyMessage(EditPresetActivity.MSG_ON_HID_HUAPING);
							}
						}						
						changeNomalBg("X",360);
						changeNomalBg("X",392);
					}else if(mdatasaver[424].property == 10){
						turboKeyPressCount = 0;
						changeNomalBg("X",424);
					}else if(mdatasaver[456].property == 13){
						changeNomalBg("X",456);
					}else if(mdatasaver[936].property == 14){
						if(pullGunDownKeyPressCount != 0){
							pullGunDownKeyPressCount = 0;
							pullGunDownKeyMoveNum = 0;
							if(bluetoothdevmanager.mapVersion >= 5) {
								changeNomalBg("JOYSTICK2",23);
							}else {
								changeNomalBg("jr",17);
							}
							changeNomalBg("X",936);
						}
					}else if(mdatasaver[2].name.equalsIgnoreCase("X")){
						changeNomalBg("X",2);
					}
				}

				// Y has base slot 3: 41, 73, 105, 137/169, 201/233, 265, 361/393, 425, 457, 937.
				if(keystate[3] == 1){
					if(mdatasaver[41].property == 1){
						if(mdatasaver[41].reverse == 0){
							viewReverse = 0;
						}else if(mdatasaver[41].reverse == 1){
							viewReverse = 1;
						}else if(mdatasaver[41].reverse == 2){
							viewReverse = 0;
							isBondJlPress = true;
						}else {
							viewReverse = 1;
							isBondJlPress = true;
						}
						if(keystate[16] == 1 || keystate[22] == 1) {
						showJOYSTICK("Y",41,joy1X,joy1Y,viewReverse);
						}
					}else if(mdatasaver[73].property == 2){
						if(mdatasaver[73].reverse == 0){
							viewReverse = 0;
						}else if(mdatasaver[73].reverse == 1){
							viewReverse = 1;
						}else if(mdatasaver[73].reverse == 2){
							viewReverse = 0;
							isBondJrPress = true;
						}else {
							viewReverse = 1;
							isBondJrPress = true;
						}
						if(keystate[17] == 1 || keystate[23] == 1) {
						showJOYSTICK("Y",73,joy2X,joy2Y,viewReverse);
						}
					}else if(mdatasaver[105].property == 3){
						if(keystate[16] == 1 || keystate[22] == 1) {
							showJOYSTICK("Y",105,joy1X,joy1Y,0);
						}else if(keystate[17] == 1 || keystate[23] == 1) {
							showJOYSTICK("Y",105,joy2X,joy2Y,0);
						}
					}else if(mdatasaver[137].property == 4 || mdatasaver[169].property == 4){
						if(isUpAndDownKeyPress[3] == false){
							changeRedBg("Y",137);
							Message msg = new Message();
							msg.what = MSG_ON_RESET_UP_AND_DOWN;
							msg.arg1 = 137;
							msg.obj = "Y";
							gpsetupdialog.myhandler.sendMessageDelayed(msg,60);
						}
						isUpAndDownKeyPress[3] = true;
					}else if(mdatasaver[201].property == 5 || mdatasaver[233].property == 5){
						changeRedBg("Y",201);
						changeRedBg("Y",233);
					}else if(mdatasaver[265].property == 6){
						if(mdatasaver[265].reverse == 2){
							viewReverse = 1;
							isBondViewPress = true;
						}else {
							viewReverse = 0;
						}
						if(keystate[17] == 1 || keystate[23] == 1) {
							showJOYSTICK("Y",265,joy2X,joy2Y,viewReverse);
						}
					}else if(mdatasaver[361].property == 9||mdatasaver[393].property == 9) {
						if(isAnimationY == false) {
							if(EditPresetActivity.mUiHandler != null) {
								Message msg = new Message();
								msg.what = EditPresetActivity.MSG_ON_SHOW_HUAPING;
								msg.arg1 = 361;
								msg.arg2 = 393;
								EditPresetActivity.mUiHandler.sendMessage(msg);
							}
							
						}
						isAnimationY = true;
					}else if(mdatasaver[425].property == 10){
						turboKeyPressCount += 1;
						if(turboKeyPressCount%3 == 0){
							changeRedBg("Y",425);
						}else if(turboKeyPressCount%2 == 0){
							changeNomalBg("Y",425);
						}
					}else if(mdatasaver[457].property == 13){
						changeRedBg("Y",457);
					}else if(mdatasaver[937].property == 14){
						pullGunDownKeyPressCount += 1;
						if(pullGunDownKeyPressCount%3 == 0){
							changeRedBg("Y",937);
						}else if(pullGunDownKeyPressCount%2 == 0){
							changeNomalBg("Y",937);
						}
						pullGunDownKeyMoveNum +=1;
						if(bluetoothdevmanager.mapVersion >= 5) {
							pullGunKeyViewDown("JOYSTICK2",23,0,pullGunDownKeyMoveNum*3);
						}else {
							pullGunKeyViewDown("jr",17,0,pullGunDownKeyMoveNum*3);
						}					
					}else if(mdatasaver[3].name.equalsIgnoreCase("Y")){
						changeRedBg("Y",3);
					}
				}else{
					if(mdatasaver[41].property == 1){
						isBondJlPress = false;
						changeNomalBg("Y",41);
					}else if(mdatasaver[73].property == 2){
						isBondJrPress = false;
						changeNomalBg("Y",73);
					}else if(mdatasaver[105].property == 3){
						isBondJlrPress = false;
						changeNomalBg("Y",105);
					}else if(mdatasaver[137].property == 4 || mdatasaver[169].property == 4){
						if(isUpAndDownKeyPress[3] == true){
							changeRedBg("Y",169);
							Message msg = new Message();
							msg.what = MSG_ON_RESET_UP_AND_DOWN;
							msg.arg1 = 169;
							msg.obj = "Y";
							gpsetupdialog.myhandler.sendMessageDelayed(msg,60);
						}
						isUpAndDownKeyPress[3] = false;
					}else if(mdatasaver[201].property == 5 || mdatasaver[233].property == 5){
						changeNomalBg("Y",201);
						changeNomalBg("Y",233);
					}else if(mdatasaver[265].property == 6){
						isBondViewPress = false;
						changeNomalBg("Y",265);
					}else if(mdatasaver[361].property == 9||mdatasaver[393].property == 9) {
						if(isAnimationY == true) {
							isAnimationY = false;
							if(EditPresetActivity.mUiHandler != null) {
								EditPresetActivity.mUiHandler.sendEmptyMessage(EditPresetActivity.MSG_ON_HID_HUAPING);
							}
						}						
						changeNomalBg("Y",361);
						changeNomalBg("Y",393);
					}else if(mdatasaver[425].property == 10){
						turboKeyPressCount = 0;
						changeNomalBg("Y",425);
					}else if(mdatasaver[457].property == 13){
						changeNomalBg("Y",457);
					}else if(mdatasaver[937].property == 14){
						if(pullGunDownKeyPressCount != 0){
							pullGunDownKeyPressCount = 0;
							pullGunDownKeyMoveNum = 0;
							if(bluetoothdevmanager.mapVersion >= 5) {
								changeNomalBg("JOYSTICK2",23);
							}else {
								changeNomalBg("jr",17);
							}
							changeNomalBg("Y",937);						
						}
					}else if(mdatasaver[3].name.equalsIgnoreCase("Y")){
						changeNomalBg("Y",3);
					}
				}

				// L1 has base slot 4: 42, 74, 106, 138/170, 202/234, 266, 362/394, 426, 458, 938.
				if(keystate[4] == 1){
					if(mdatasaver[42].property == 1){
						if(mdatasaver[42].reverse == 0){
							viewReverse = 0;
						}else if(mdatasaver[42].reverse == 1){
							viewReverse = 1;
						}else if(mdatasaver[42].reverse == 2){
							viewReverse = 0;
							isBondJlPress = true;
						}else {
							viewReverse = 1;
							isBondJlPress = true;
						}
						if(keystate[16] == 1 || keystate[22] == 1) {
							showJOYSTICK("L1",42,joy1X,joy1Y,viewReverse);
						}
					}else if(mdatasaver[74].property == 2){
						if(mdatasaver[74].reverse == 0){
							viewReverse = 0;
						}else if(mdatasaver[74].reverse == 1){
							viewReverse = 1;
						}else if(mdatasaver[74].reverse == 2){
							viewReverse = 0;
							isBondJrPress = true;
						}else {
							viewReverse = 1;
							isBondJrPress = true;
						}
						if(keystate[17] == 1 || keystate[23] == 1) {
							showJOYSTICK("L1",74,joy2X,joy2Y,viewReverse);
						}
					}else if(mdatasaver[106].property == 3 ){
						if(keystate[16] == 1 || keystate[22] == 1) {
							showJOYSTICK("L1",106,joy1X,joy1Y,0);
						}else if(keystate[17] == 1 || keystate[23] == 1) {
							showJOYSTICK("L1",106,joy2X,joy2Y,0);
						}
					}else if(mdatasaver[138].property == 4 || mdatasaver[170].property == 4){
						if(isUpAndDownKeyPress[4] == false){
							changeRedBg("L1",138);
							Message msg = new Message();
							msg.what = MSG_ON_RESET_UP_AND_DOWN;
							msg.arg1 = 138;
							msg.obj = "L1";
							gpsetupdialog.myhandler.sendMessageDelayed(msg,60);
						}
						isUpAndDownKeyPress[4] = true;
					}else if(mdatasaver[202].property == 5 || mdatasaver[234].property == 5){
						changeRedBg("L1",202);
						changeRedBg("L1",234);
					}else if(mdatasaver[266].property == 6){
						if(mdatasaver[266].reverse == 2){
							viewReverse = 1;
							isBondViewPress = true;
						}else {
							viewReverse = 0;
						}
						if(keystate[17] == 1 || keystate[23] == 1) {
							showJOYSTICK("L1",266,joy2X,joy2Y,viewReverse);
						}
					}else if(mdatasaver[362].property == 9||mdatasaver[394].property == 9) {
						if(isAnimationL1 == false) {
							if(EditPresetActivity.mUiHandler != null) {
								Message msg = new Message();
								msg.what = EditPresetActivity.MSG_ON_SHOW_HUAPING;
								msg.arg1 = 362;
								msg.arg2 = 394;
								EditPresetActivity.mUiHandler.sendMessage(msg);
							}
							
						}
						isAnimationL1 = true;
					}else if(mdatasaver[426].property == 10){
						turboKeyPressCount +=1;
						if(turboKeyPressCount%3 == 0){
							changeRedBg("L1",426);
						}else if(turboKeyPressCount%2 == 0){
							changeNomalBg("L1",426);
						}
					}else if(mdatasaver[458].property == 13){
						changeRedBg("L1",458);
					}else if(mdatasaver[938].property == 14){
						pullGunDownKeyPressCount += 1;
						if(pullGunDownKeyPressCount%3 == 0){
							changeRedBg("L1",938);
						}else if(pullGunDownKeyPressCount%2 == 0){
							changeNomalBg("L1",938);
						}
						pullGunDownKeyMoveNum +=1;
						if(bluetoothdevmanager.mapVersion >= 5) {
							pullGunKeyViewDown("JOYSTICK2",23,0,pullGunDownKeyMoveNum*3);
						}else {
							pullGunKeyViewDown("jr",17,0,pullGunDownKeyMoveNum*3);
						}
						
					}else if(mdatasaver[4].name.equalsIgnoreCase("L1")){
						changeRedBg("L1",4);
					}
				}else{
					if(mdatasaver[42].property == 1){
						isBondJlPress = false;
						changeNomalBg("L1",42);
					}else if(mdatasaver[74].property == 2){
						isBondJrPress = false;
						changeNomalBg("L1",74);
					}else if(mdatasaver[106].property == 3){
						isBondJlrPress = false;
						changeNomalBg("L1",106);
					}else if(mdatasaver[138].property == 4 || mdatasaver[170].property == 4){
						if(isUpAndDownKeyPress[4] == true){
							changeRedBg("L1",170);
							Message msg = new Message();
							msg.what = MSG_ON_RESET_UP_AND_DOWN;
							msg.arg1 = 170;
							msg.obj = "L1";
							gpsetupdialog.myhandler.sendMessageDelayed(msg,60);
						}
						isUpAndDownKeyPress[4] = false;
					}else if(mdatasaver[202].property == 5 || mdatasaver[234].property == 5){
						changeNomalBg("L1",202);
						changeNomalBg("L1",234);
					}else if(mdatasaver[266].property == 6){
						isBondViewPress = false;
						changeNomalBg("L1",266);
					}else if(mdatasaver[362].property == 9||mdatasaver[394].property == 9 ) {
						if(isAnimationL1 == true) {
							isAnimationL1 = false;
							if(EditPresetActivity.mUiHandler != null) {
								EditPresetActivity.mUiHandler.sendEmptyMessage(EditPresetActivity.MSG_ON_HID_HUAPING);
							}
						}						
						changeNomalBg("L1",362);
						changeNomalBg("L1",394);
					}else if(mdatasaver[426].property == 10){
						turboKeyPressCount = 0;
						changeNomalBg("L1",426);
					}else if(mdatasaver[458].property == 13){
						changeNomalBg("L1",458);
					}else if(mdatasaver[938].property == 14){
						if(pullGunDownKeyPressCount != 0){
							pullGunDownKeyPressCount = 0;
							pullGunDownKeyMoveNum = 0;
							if(bluetoothdevmanager.mapVersion >= 5) {
								changeNomalBg("JOYSTICK2",23);
							}else {
								changeNomalBg("jr",17);
							}
							changeNomalBg("L1",938);
						}
					}else if(mdatasaver[4].name.equalsIgnoreCase("L1")){
						changeNomalBg("L1",4);
					}
				}

				// R1 has base slot 5: 43, 75, 107, 139/171, 203/235, 267, 363/395, 427, 459, 939.
				if(keystate[5] == 1){
					if(mdatasaver[43].property == 1){
						if(mdatasaver[43].reverse == 0){
							viewReverse = 0;
						}else if(mdatasaver[43].reverse == 1){
							viewReverse = 1;
						}else if(mdatasaver[43].reverse == 2){
							viewReverse = 0;
							isBondJlPress = true;
						}else {
							viewReverse = 1;
							isBondJlPress = true;
						}
						if(keystate[16] == 1 || keystate[22] == 1) {
							showJOYSTICK("R1",43,joy1X,joy1Y,viewReverse);
						}
					}else if(mdatasaver[75].property == 2){
						if(mdatasaver[75].reverse == 0){
							viewReverse = 0;
						}else if(mdatasaver[75].reverse == 1){
							viewReverse = 1;
						}else if(mdatasaver[75].reverse == 2){
							viewReverse = 0;
							isBondJrPress = true;
						}else {
							viewReverse = 1;
							isBondJrPress = true;
						}
						if(keystate[17] == 1 || keystate[23] == 1) {
							showJOYSTICK("R1",75,joy2X,joy2Y,viewReverse);
						}
					}else if(mdatasaver[107].property == 3){
						if(keystate[16] == 1 || keystate[22] == 1) {
							showJOYSTICK("R1",107,joy1X,joy1Y,0);
						}else if(keystate[17] == 1 || keystate[23] == 1) {
							showJOYSTICK("R1",107,joy2X,joy2Y,0);
						}
					}else if(mdatasaver[139].property == 4 || mdatasaver[171].property == 4){
						if(isUpAndDownKeyPress[5] == false){
							changeRedBg("R1",139);
							Message msg = new Message();
							msg.what = MSG_ON_RESET_UP_AND_DOWN;
							msg.arg1 = 139;
							msg.obj = "R1";
							gpsetupdialog.myhandler.sendMessageDelayed(msg,60);
						}
						isUpAndDownKeyPress[5] = true;
					}else if(mdatasaver[203].property == 5 || mdatasaver[235].property == 5){
						changeRedBg("R1",203);
						changeRedBg("R1",235);
					}else if(mdatasaver[267].property == 6){
						if(mdatasaver[267].reverse == 2){
							viewReverse = 1;
							isBondViewPress = true;
						}else {
							viewReverse = 0;
						}
						if(keystate[17] == 1 || keystate[23] == 1) {
							showJOYSTICK("R1",267,joy2X,joy2Y,viewReverse);
						}
					}else if(mdatasaver[363].property == 9||mdatasaver[395].property == 9) {
						if(isAnimationR1 == false) {
							if(EditPresetActivity.mUiHandler != null) {
								Message msg = new Message();
								msg.what = EditPresetActivity.MSG_ON_SHOW_HUAPING;
								msg.arg1 = 363;
								msg.arg2 = 395;
								EditPresetActivity.mUiHandler.sendMessage(msg);						
							}						
						}
						isAnimationR1 = true;
					}else if(mdatasaver[427].property == 10){
						turboKeyPressCount +=1;
						if(turboKeyPressCount%3 == 0){
							changeRedBg("R1",427);
						}else if(turboKeyPressCount%2 == 0){
							changeNomalBg("R1",427);
						}
					}else if(mdatasaver[459].property == 13){
						changeRedBg("R1",459);
					}else if(mdatasaver[939].property == 14){
						pullGunDownKeyPressCount +=1;
						if(pullGunDownKeyPressCount%3 == 0){
							changeRedBg("R1",939);
						}else if(pullGunDownKeyPressCount%2 == 0){
							changeNomalBg("R1",939);
						}
						pullGunDownKeyMoveNum +=1;
						if(bluetoothdevmanager.mapVersion >= 5) {
							pullGunKeyViewDown("JOYSTICK2",23,0,pullGunDownKeyMoveNum*3);
						}else {
							pullGunKeyViewDown("jr",17,0,pullGunDownKeyMoveNum*3);
						}
						
					}else if(mdatasaver[5].name.equalsIgnoreCase("R1")){
						changeRedBg("R1",5);
					}
				}else{
					if(mdatasaver[43].property == 1){
						isBondJlPress = false;
						changeNomalBg("R1",43);
					}else if(mdatasaver[75].property == 2){
						isBondJrPress = false;
						changeNomalBg("R1",75);
					}else if(mdatasaver[107].property == 3){
						isBondJlrPress = false;
						changeNomalBg("R1",107);
					}else if(mdatasaver[139].property == 4 || mdatasaver[171].property == 4){
						if(isUpAndDownKeyPress[5] == true){
							changeRedBg("R1",171);
							Message msg = new Message();
							msg.what = MSG_ON_RESET_UP_AND_DOWN;
							msg.arg1 = 171;
							msg.obj = "R1";
							gpsetupdialog.myhandler.sendMessageDelayed(msg,60);
						}
						isUpAndDownKeyPress[5] = false;
					}else if(mdatasaver[203].property == 5 || mdatasaver[235].property == 5){
						changeNomalBg("R1",203);
						changeNomalBg("R1",235);
					}else if(mdatasaver[267].property == 6){
						isBondViewPress = false;
						changeNomalBg("R1",267);
					}else if(mdatasaver[363].property == 9||mdatasaver[395].property == 9) {
						if(isAnimationR1 == true) {
							isAnimationR1 = false;
							if(EditPresetActivity.mUiHandler != null) {
								EditPresetActivity.mUiHandler.sendEmptyMessage(EditPresetActivity.MSG_ON_HID_HUAPING);
							}
						}						
						changeNomalBg("R1",363);
						changeNomalBg("R1",395);
					}else if(mdatasaver[427].property == 10){
						turboKeyPressCount = 0;
						changeNomalBg("R1",427);
					}else if(mdatasaver[459].property == 13){
						changeNomalBg("R1",459);
					}else if(mdatasaver[939].property == 14){
						if(pullGunDownKeyPressCount != 0){
							pullGunDownKeyPressCount = 0;
							pullGunDownKeyMoveNum = 0;
							if(bluetoothdevmanager.mapVersion >= 5) {
								changeNomalBg("JOYSTICK2",23);
							}else {
								changeNomalBg("jr",17);
							}
							changeNomalBg("R1",939);						
						}
					}else if(mdatasaver[5].name.equalsIgnoreCase("R1")){
						changeNomalBg("R1",5);
					}
				}

				// The direction keys have no property-1, 2 or 3 branch. Their chain starts at
				// property 4. UP has base slot 6, so 140/172, 204/236, 268, and so on.
				if(keystate[6] == 1){
					if(mdatasaver[140].property == 4 || mdatasaver[172].property == 4){
						if(isUpAndDownKeyPress[6] == false){
							changeRedBg("UP",140);
							Message msg = new Message();
							msg.what = MSG_ON_RESET_UP_AND_DOWN;
							msg.arg1 = 140;
							msg.obj = "UP";
							gpsetupdialog.myhandler.sendMessageDelayed(msg,60);
						}
						isUpAndDownKeyPress[6] = true;
					}else if(mdatasaver[204].property == 5 || mdatasaver[236].property == 5){
						changeRedBg("UP",204);
						changeRedBg("UP",236);
					}else if(mdatasaver[268].property == 6){
						if(mdatasaver[268].reverse == 2){
							viewReverse = 1;
							isBondViewPress = true;
						}else {
							viewReverse = 0;
						}
						if(keystate[17] == 1 || keystate[23] == 1) {
							showJOYSTICK("UP",268,joy2X,joy2Y,viewReverse);
						}
					}else if(mdatasaver[364].property == 9||mdatasaver[396].property == 9) {
						if(isAnimationUP == false) {
							if(EditPresetActivity.mUiHandler != null) {
								Message msg = new Message();
								msg.what = EditPresetActivity.MSG_ON_SHOW_HUAPING;
								msg.arg1 = 364;
								msg.arg2 = 396;
								EditPresetActivity.mUiHandler.sendMessage(msg);						
							}						
						}
						isAnimationUP = true;
					}else if(mdatasaver[428].property == 10){
						turboKeyPressCount +=1;
						if(turboKeyPressCount%3 == 0){
							changeRedBg("UP",428);
						}else if(turboKeyPressCount%2 == 0){
							changeNomalBg("UP",428);
						}
					}else if(mdatasaver[460].property == 13){
						changeRedBg("UP",460);
					}else if(mdatasaver[940].property == 14){
						pullGunDownKeyPressCount += 1;
						if(pullGunDownKeyPressCount%3 == 0){
							changeRedBg("UP",940);
						}else if(pullGunDownKeyPressCount%2 == 0){
							changeNomalBg("UP",940);
						}
						pullGunDownKeyMoveNum +=1;
						if(bluetoothdevmanager.mapVersion >= 5) {
							pullGunKeyViewDown("JOYSTICK2",23,0,pullGunDownKeyMoveNum*3);
						}else {
							pullGunKeyViewDown("jr",17,0,pullGunDownKeyMoveNum*3);
						}
						
					}else if(mdatasaver[6].name.equalsIgnoreCase("UP")){
						changeRedBg("UP",6);
					}

				}else{
					if(mdatasaver[140].property == 4 || mdatasaver[172].property == 4){
						if(isUpAndDownKeyPress[6] == true){
							changeRedBg("UP",172);
							Message msg = new Message();
							msg.what = MSG_ON_RESET_UP_AND_DOWN;
							msg.arg1 = 172;
							msg.obj = "UP";
							gpsetupdialog.myhandler.sendMessageDelayed(msg,60);
						}
						isUpAndDownKeyPress[6] = false;
					}else if(mdatasaver[204].property == 5 || mdatasaver[236].property == 5){
						changeNomalBg("UP",204);
						changeNomalBg("UP",236);
					}else if(mdatasaver[268].property == 6){
						isBondViewPress = false;
						changeNomalBg("UP",268);
					}else if(mdatasaver[364].property == 9||mdatasaver[396].property == 9) {
						if(isAnimationUP == true) {
							isAnimationUP = false;
							if(EditPresetActivity.mUiHandler != null) {
								EditPresetActivity.mUiHandler.sendEmptyMessage(EditPresetActivity.MSG_ON_HID_HUAPING);
							}
						}						
						changeNomalBg("UP",364);
						changeNomalBg("UP",396);
					}else if(mdatasaver[428].property == 10){
						turboKeyPressCount = 0;
						changeNomalBg("UP",428);
					}else if(mdatasaver[460].property == 13){
						changeNomalBg("UP",460);
					}else if(mdatasaver[940].property == 14){
						if(pullGunDownKeyPressCount != 0){
							pullGunDownKeyPressCount = 0;
							pullGunDownKeyMoveNum = 0;
							if(bluetoothdevmanager.mapVersion >= 5) {
								changeNomalBg("JOYSTICK2",23);
							}else {
								changeNomalBg("jr",17);
							}
							changeNomalBg("UP",940);						
						}
					}else if(mdatasaver[6].name.equalsIgnoreCase("UP")){
						changeNomalBg("UP",6);
					}
				}

				// DOWN has base slot 7: 141/173, 205/237, 269, 365/397, 429, 461, 941.
				if(keystate[7] == 1){
					if(mdatasaver[141].property == 4 || mdatasaver[173].property == 4){
						if(isUpAndDownKeyPress[7] == false){
							changeRedBg("DOWN",141);
							Message msg = new Message();
							msg.what = MSG_ON_RESET_UP_AND_DOWN;
							msg.arg1 = 141;
							msg.obj = "DOWN";
							gpsetupdialog.myhandler.sendMessageDelayed(msg,60);
						}
						isUpAndDownKeyPress[7] = true;
					}else if(mdatasaver[205].property == 5 || mdatasaver[237].property == 5){
						changeRedBg("DOWN",205);
						changeRedBg("DOWN",237);
					}else if(mdatasaver[269].property == 6){
						if(mdatasaver[269].reverse == 2){
							viewReverse = 1;
							isBondViewPress = true;
						}else {
							viewReverse = 0;
						}
						if(keystate[17] == 1 || keystate[23] == 1) {
							showJOYSTICK("DOWN",269,joy2X,joy2Y,viewReverse);
						}
					}else if(mdatasaver[365].property == 9||mdatasaver[397].property == 9) {
						if(isAnimationDOWN == false) {
							if(EditPresetActivity.mUiHandler != null) {
								Message msg = new Message();
								msg.what = EditPresetActivity.MSG_ON_SHOW_HUAPING;
								msg.arg1 = 365;
								msg.arg2 = 397;
								EditPresetActivity.mUiHandler.sendMessage(msg);						
							}						
						}
						isAnimationDOWN = true;
					}else if(mdatasaver[429].property == 10){
						turboKeyPressCount +=1;
						if(turboKeyPressCount%3 == 0){
							changeRedBg("DOWN",429);
						}else if(turboKeyPressCount%2 == 0){
							changeNomalBg("DOWN",429);
						}
					}else if(mdatasaver[461].property == 13){
						changeRedBg("DOWN",461);
					}else if(mdatasaver[941].property == 14){
						pullGunDownKeyPressCount += 1;
						if(pullGunDownKeyPressCount%3 == 0){
							changeRedBg("DOWN",941);
						}else if(pullGunDownKeyPressCount%2 == 0){
							changeNomalBg("DOWN",941);
						}
						pullGunDownKeyMoveNum +=1;
						if(bluetoothdevmanager.mapVersion >= 5) {
							pullGunKeyViewDown("JOYSTICK2",23,0,pullGunDownKeyMoveNum*3);
						}else {
							pullGunKeyViewDown("jr",17,0,pullGunDownKeyMoveNum*3);
						}
						
					}else if(mdatasaver[7].name.equalsIgnoreCase("DOWN")){
						changeRedBg("DOWN",7);
					}

				}else{
					if(mdatasaver[141].property == 4 || mdatasaver[173].property == 4){
						if(isUpAndDownKeyPress[7] == true){
							changeRedBg("DOWN",173);
							Message msg = new Message();
							msg.what = MSG_ON_RESET_UP_AND_DOWN;
							msg.arg1 = 173;
							msg.obj = "DOWN";
							gpsetupdialog.myhandler.sendMessageDelayed(msg,60);
						}
						isUpAndDownKeyPress[7] = false;
					}else if(mdatasaver[205].property == 5 || mdatasaver[237].property == 5){
						changeNomalBg("DOWN",205);
						changeNomalBg("DOWN",237);
					}else if(mdatasaver[269].property == 6){
						isBondViewPress = false;
						changeNomalBg("DOWN",269);
					}else if(mdatasaver[365].property == 9||mdatasaver[397].property == 9) {
						if(isAnimationDOWN == true) {
							isAnimationDOWN = false;
							if(EditPresetActivity.mUiHandler != null) {
								EditPresetActivity.mUiHandler.sendEmptyMessage(EditPresetActivity.MSG_ON_HID_HUAPING);
							}
						}						
						changeNomalBg("DOWN",365);
						changeNomalBg("DOWN",397);
					}else if(mdatasaver[429].property == 10){
						turboKeyPressCount = 0;
						changeNomalBg("DOWN",429);
					}else if(mdatasaver[461].property == 13){
						changeNomalBg("DOWN",461);
					}else if(mdatasaver[941].property == 14){
						if(pullGunDownKeyPressCount != 0){
							pullGunDownKeyPressCount = 0;
							pullGunDownKeyMoveNum = 0;
							if(bluetoothdevmanager.mapVersion >= 5) {
								changeNomalBg("JOYSTICK2",23);
							}else {
								changeNomalBg("jr",17);
							}
							changeNomalBg("DOWN",941);					
						}
					}else if(mdatasaver[7].name.equalsIgnoreCase("DOWN")){
						changeNomalBg("DOWN",7);
					}
				}

				// LEFT has base slot 8: 142/174, 206/238, 270, 366/398, 430, 462, 942.
				if(keystate[8] == 1){
					if(mdatasaver[142].property == 4 || mdatasaver[174].property == 4){
						if(isUpAndDownKeyPress[8] == false){
							changeRedBg("LEFT",142);
							Message msg = new Message();
							msg.what = MSG_ON_RESET_UP_AND_DOWN;
							msg.arg1 = 142;
							msg.obj = "LEFT";
							gpsetupdialog.myhandler.sendMessageDelayed(msg,60);
						}
						isUpAndDownKeyPress[8] = true;
					}else if(mdatasaver[206].property == 5 || mdatasaver[238].property == 5){
						changeRedBg("LEFT",206);
						changeRedBg("LEFT",238);
					}else if(mdatasaver[270].property == 6){
						if(mdatasaver[270].reverse == 2){
							viewReverse = 1;
							isBondViewPress = true;
						}else {
							viewReverse = 0;
						}
						if(keystate[17] == 1 || keystate[23] == 1) {
							showJOYSTICK("LEFT",270,joy2X,joy2Y,viewReverse);
						}
					}else if(mdatasaver[366].property == 9||mdatasaver[398].property == 9) {
						if(isAnimationLEFT == false) {
							if(EditPresetActivity.mUiHandler != null) {
								Message msg = new Message();
								msg.what = EditPresetActivity.MSG_ON_SHOW_HUAPING;
								msg.arg1 = 366;
								msg.arg2 = 398;
								EditPresetActivity.mUiHandler.sendMessage(msg);						
							}						
						}
						isAnimationLEFT = true;
					}else if(mdatasaver[430].property == 10){
						turboKeyPressCount +=1;
						if(turboKeyPressCount%3 == 0){
							changeRedBg("LEFT",430);
						}else if(turboKeyPressCount%2 == 0){
							changeNomalBg("LEFT",430);
						}
					}else if(mdatasaver[462].property == 13){
						changeRedBg("LEFT",462);
					}else if(mdatasaver[942].property == 14){
						pullGunDownKeyPressCount += 1;
						if(pullGunDownKeyPressCount%3 == 0){
							changeRedBg("LEFT",942);
						}else if(pullGunDownKeyPressCount%2 == 0){
							changeNomalBg("LEFT",942);
						}
						pullGunDownKeyMoveNum +=1;
						if(bluetoothdevmanager.mapVersion >= 5) {
							pullGunKeyViewDown("JOYSTICK2",23,0,pullGunDownKeyMoveNum*3);
						}else {
							pullGunKeyViewDown("jr",17,0,pullGunDownKeyMoveNum*3);
						}
						
					}else if(mdatasaver[8].name.equalsIgnoreCase("LEFT")){
						changeRedBg("LEFT",8);
					}

				}else{
					if(mdatasaver[142].property == 4 || mdatasaver[174].property == 4){
						if(isUpAndDownKeyPress[8] == true){
							changeRedBg("LEFT",174);
							Message msg = new Message();
							msg.what = MSG_ON_RESET_UP_AND_DOWN;
							msg.arg1 = 174;
							msg.obj = "LEFT";
							gpsetupdialog.myhandler.sendMessageDelayed(msg,60);
						}
						isUpAndDownKeyPress[8] = false;
					}else if(mdatasaver[206].property == 5 || mdatasaver[238].property == 5){
						changeNomalBg("LEFT",206);
						changeNomalBg("LEFT",238);
					}else if(mdatasaver[270].property == 6){
						isBondViewPress = false;
						changeNomalBg("LEFT",270);
					}else if(mdatasaver[366].property == 9||mdatasaver[398].property == 9) {
						if(isAnimationLEFT == true) {
							isAnimationLEFT = false;
							if(EditPresetActivity.mUiHandler != null) {
								EditPresetActivity.mUiHandler.sendEmptyMessage(EditPresetActivity.MSG_ON_HID_HUAPING);
							}
						}						
						changeNomalBg("LEFT",366);
						changeNomalBg("LEFT",398);
					}else if(mdatasaver[430].property == 10){
						turboKeyPressCount = 0;
						changeNomalBg("LEFT",430);
					}else if(mdatasaver[462].property == 13){
						changeNomalBg("LEFT",462);
					}else if(mdatasaver[942].property == 14){
						if(pullGunDownKeyPressCount != 0){
							pullGunDownKeyPressCount = 0;
							pullGunDownKeyMoveNum = 0;
							if(bluetoothdevmanager.mapVersion >= 5) {
								changeNomalBg("JOYSTICK2",23);
							}else {
								changeNomalBg("jr",17);
							}
							changeNomalBg("LEFT",942);					
						}
					}else if(mdatasaver[8].name.equalsIgnoreCase("LEFT")){
						changeNomalBg("LEFT",8);
					}
				}

				// RIGHT has base slot 9: 143/175, 207/239, 271, 367/399, 431, 463, 943.
				if(keystate[9] == 1){
					if(mdatasaver[143].property == 4 || mdatasaver[175].property == 4){
						if(isUpAndDownKeyPress[9] == false){
							changeRedBg("RIGHT",143);
							Message msg = new Message();
							msg.what = MSG_ON_RESET_UP_AND_DOWN;
							msg.arg1 = 143;
							msg.obj = "RIGHT";
							gpsetupdialog.myhandler.sendMessageDelayed(msg,60);
						}
						isUpAndDownKeyPress[9] = true;
					}else if(mdatasaver[207].property == 5 || mdatasaver[239].property == 5){
						changeRedBg("RIGHT",207);
						changeRedBg("RIGHT",239);
					}else if(mdatasaver[271].property == 6){
						if(mdatasaver[271].reverse == 2){
							viewReverse = 1;
							isBondViewPress = true;
						}else {
							viewReverse = 0;
						}
						if(keystate[17] == 1 || keystate[23] == 1) {
							showJOYSTICK("RIGHT",271,joy2X,joy2Y,viewReverse);
						}
					}else if(mdatasaver[367].property == 9||mdatasaver[399].property == 9) {
						if(isAnimationRIGHT == false) {
							if(EditPresetActivity.mUiHandler != null) {
								Message msg = new Message();
								msg.what = EditPresetActivity.MSG_ON_SHOW_HUAPING;
								msg.arg1 = 367;
								msg.arg2 = 399;
								EditPresetActivity.mUiHandler.sendMessage(msg);						
							}						
						}
						isAnimationRIGHT = true;
					}else if(mdatasaver[431].property == 10){
						turboKeyPressCount +=1;
						if(turboKeyPressCount%3 == 0){
							changeRedBg("RIGHT",431);
						}else if(turboKeyPressCount%2 == 0){
							changeNomalBg("RIGHT",431);
						}
					}else if(mdatasaver[463].property == 13){
						changeRedBg("RIGHT",463);
					}else if(mdatasaver[943].property == 14){
						pullGunDownKeyPressCount += 1;
						if(pullGunDownKeyPressCount%3 == 0){
							changeRedBg("RIGHT",943);
						}else if(pullGunDownKeyPressCount%2 == 0){
							changeNomalBg("RIGHT",943);
						}
						pullGunDownKeyMoveNum +=1;
						if(bluetoothdevmanager.mapVersion >= 5) {
							pullGunKeyViewDown("JOYSTICK2",23,0,pullGunDownKeyMoveNum*3);
						}else {
							pullGunKeyViewDown("jr",17,0,pullGunDownKeyMoveNum*3);
						}
						
					}else if(mdatasaver[9].name.equalsIgnoreCase("RIGHT")){
						changeRedBg("RIGHT",9);
					}
				}else{
					if(mdatasaver[143].property == 4 || mdatasaver[175].property == 4){
						if(isUpAndDownKeyPress[9] == true){
							changeRedBg("RIGHT",175);
							Message msg = new Message();
							msg.what = MSG_ON_RESET_UP_AND_DOWN;
							msg.arg1 = 175;
							msg.obj = "RIGHT";
							gpsetupdialog.myhandler.sendMessageDelayed(msg,60);
						}
						isUpAndDownKeyPress[9] = false;
					}else if(mdatasaver[207].property == 5 || mdatasaver[239].property == 5){
						changeNomalBg("RIGHT",207);
						changeNomalBg("RIGHT",239);
					}else if(mdatasaver[271].property == 6){
						isBondViewPress = false;
						changeNomalBg("RIGHT",271);
					}else if(mdatasaver[367].property == 9||mdatasaver[399].property == 9) {
						if(isAnimationRIGHT == true) {
							isAnimationRIGHT = false;
							if(EditPresetActivity.mUiHandler != null) {
								EditPresetActivity.mUiHandler.sendEmptyMessage(EditPresetActivity.MSG_ON_HID_HUAPING);
							}
						}						
						changeNomalBg("RIGHT",367);
						changeNomalBg("RIGHT",399);
					}else if(mdatasaver[431].property == 10){
						turboKeyPressCount = 0;
						changeNomalBg("RIGHT",431);
					}else if(mdatasaver[463].property == 13){
						changeNomalBg("RIGHT",463);
					}else if(mdatasaver[943].property == 14){
						if(pullGunDownKeyPressCount != 0){
							pullGunDownKeyPressCount = 0;
							pullGunDownKeyMoveNum = 0;
							if(bluetoothdevmanager.mapVersion >= 5) {
								changeNomalBg("JOYSTICK2",23);
							}else {
								changeNomalBg("jr",17);
							}
							changeNomalBg("RIGHT",943);					
						}
					}else if(mdatasaver[9].name.equalsIgnoreCase("RIGHT")){
						changeNomalBg("RIGHT",9);
					}
				}

				// L3 has base slot 12, but its state is keystate[12]: 50, 82, 114, 146/178,
				// 210/242, 274, 370/402, 434, 466, 946.
				if(keystate[12] == 1){
					if(mdatasaver[50].property == 1){
						if(mdatasaver[50].reverse == 0){
							viewReverse = 0;
						}else if(mdatasaver[50].reverse == 1){
							viewReverse = 1;
						}else if(mdatasaver[50].reverse == 2){
							viewReverse = 0;
							isBondJlPress = true;
						}else {
							viewReverse = 1;
							isBondJlPress = true;
						}
						if(keystate[16] == 1 || keystate[22] == 1) {
							showJOYSTICK("L3",50,joy1X,joy1Y,viewReverse);
						}
					}else if(mdatasaver[82].property == 2){
						if(mdatasaver[82].reverse == 0){
							viewReverse = 0;
						}else if(mdatasaver[82].reverse == 1){
							viewReverse = 1;
						}else if(mdatasaver[82].reverse == 2){
							viewReverse = 0;
							isBondJrPress = true;
						}else {
							viewReverse = 1;
							isBondJrPress = true;
						}
						if(keystate[17] == 1 || keystate[23] == 1) {
							showJOYSTICK("L3",82,joy2X,joy2Y,viewReverse);
						}
					}else if(mdatasaver[114].property == 3){
						if(keystate[16] == 1 || keystate[22] == 1) {
							showJOYSTICK("L3",114,joy1X,joy1Y,0);
						}else if(keystate[17] == 1 || keystate[23] == 1) {
							showJOYSTICK("L3",114,joy2X,joy2Y,0);
						}
					}else if(mdatasaver[146].property == 4 || mdatasaver[178].property == 4){
						if(isUpAndDownKeyPress[12] == false){
							changeRedBg("L3",146);
							Message msg = new Message();
							msg.what = MSG_ON_RESET_UP_AND_DOWN;
							msg.arg1 = 146;
							msg.obj = "L3";
							gpsetupdialog.myhandler.sendMessageDelayed(msg,60);
						}
						isUpAndDownKeyPress[12] = true;
					}else if(mdatasaver[210].property == 5 || mdatasaver[242].property == 5){
						changeRedBg("L3",210);
						changeRedBg("L3",242);
					}else if(mdatasaver[274].property == 6){
						if(mdatasaver[274].reverse == 2){
							viewReverse = 1;
							isBondViewPress = true;
						}else {
							viewReverse = 0;
						}
						if(keystate[17] == 1 || keystate[23] == 1) {
							showJOYSTICK("L3",274,joy2X,joy2Y,viewReverse);
						}
					}else if(mdatasaver[370].property == 9||mdatasaver[402].property == 9) {
						if(isAnimationL3 == false) {
							if(EditPresetActivity.mUiHandler != null) {
								Message msg = new Message();
								msg.what = EditPresetActivity.MSG_ON_SHOW_HUAPING;
								msg.arg1 = 370;
								msg.arg2 = 402;
								EditPresetActivity.mUiHandler.sendMessage(msg);						
							}						
						}
						isAnimationL3 = true;
					}else if(mdatasaver[434].property == 10){
						turboKeyPressCount +=1;
						if(turboKeyPressCount%3 == 0){
							changeRedBg("L3",434);
						}else if(turboKeyPressCount%2 == 0){
							changeNomalBg("L3",434);
						}
					}else if(mdatasaver[466].property == 13){
						changeRedBg("L3",466);
					}else if(mdatasaver[946].property == 14){
						pullGunDownKeyPressCount += 1;
						if(pullGunDownKeyPressCount%3 == 0){
							changeRedBg("L3",946);
						}else if(pullGunDownKeyPressCount%2 == 0){
							changeNomalBg("L3",946);
						}
						pullGunDownKeyMoveNum +=1;
						if(bluetoothdevmanager.mapVersion >= 5) {
							pullGunKeyViewDown("JOYSTICK2",23,0,pullGunDownKeyMoveNum*3);
						}else {
							pullGunKeyViewDown("jr",17,0,pullGunDownKeyMoveNum*3);
						}
						
					}else if(mdatasaver[12].name.equalsIgnoreCase("L3")){
						changeRedBg("L3",12);
					}
				}else{
					if(mdatasaver[50].property == 1){
						isBondJlPress = false;
						changeNomalBg("L3",50);
					}else if(mdatasaver[82].property == 2){
						isBondJrPress = false;
						changeNomalBg("L3",82);
					}else if(mdatasaver[114].property == 3){
						isBondJlrPress = false;
						changeNomalBg("L3",114);
					}else if(mdatasaver[146].property == 4 || mdatasaver[178].property == 4){
						if(isUpAndDownKeyPress[12] == true){
							changeRedBg("L3",178);
							Message msg = new Message();
							msg.what = MSG_ON_RESET_UP_AND_DOWN;
							msg.arg1 = 178;
							msg.obj = "L3";
							gpsetupdialog.myhandler.sendMessageDelayed(msg,60);
						}
						isUpAndDownKeyPress[12] = false;
					}else if(mdatasaver[210].property == 5 || mdatasaver[242].property == 5){
						changeNomalBg("L3",210);
						changeNomalBg("L3",242);
					}else if(mdatasaver[274].property == 6){
						isBondViewPress = false;
						changeNomalBg("L3",274);
					}else if(mdatasaver[370].property == 9||mdatasaver[402].property == 9 ) {
						if(isAnimationL3 == true) {
							isAnimationL3 = false;
							if(EditPresetActivity.mUiHandler != null) {
								EditPresetActivity.mUiHandler.sendEmptyMessage(EditPresetActivity.MSG_ON_HID_HUAPING);
							}
						}						
						changeNomalBg("L3",370);
						changeNomalBg("L3",402);
					}else if(mdatasaver[434].property == 10){
						turboKeyPressCount = 0;
						changeNomalBg("L3",434);
					}else if(mdatasaver[466].property == 13){
						changeNomalBg("L3",466);
					}else if(mdatasaver[946].property == 14){
						if(pullGunDownKeyPressCount != 0){
							pullGunDownKeyPressCount = 0;
							pullGunDownKeyMoveNum = 0;
							if(bluetoothdevmanager.mapVersion >= 5) {
								changeNomalBg("JOYSTICK2",23);
							}else {
								changeNomalBg("jr",17);
							}
							changeNomalBg("L3",946);							
						}
					}else if(mdatasaver[12].name.equalsIgnoreCase("L3")){
						changeNomalBg("L3",12);
					}
				}

				// R3 has base slot 13: 51, 83, 115, 147/179, 211/243, 275, 371/403, 435, 467, 947.
				if(keystate[13] == 1){
					if(mdatasaver[51].property == 1){
						if(mdatasaver[51].reverse == 0){
							viewReverse = 0;
						}else if(mdatasaver[51].reverse == 1){
							viewReverse = 1;
						}else if(mdatasaver[51].reverse == 2){
							viewReverse = 0;
							isBondJlPress = true;
						}else {
							viewReverse = 1;
							isBondJlPress = true;
						}
						if(keystate[16] == 1 || keystate[22] == 1) {
							showJOYSTICK("R3",51,joy1X,joy1Y,viewReverse);
						}
					}else if(mdatasaver[83].property == 2){
						if(mdatasaver[83].reverse == 0){
							viewReverse = 0;
						}else if(mdatasaver[83].reverse == 1){
							viewReverse = 1;
						}else if(mdatasaver[83].reverse == 2){
							viewReverse = 0;
							isBondJrPress = true;
						}else {
							viewReverse = 1;
							isBondJrPress = true;
						}
						if(keystate[17] == 1 || keystate[23] == 1) {
							showJOYSTICK("R3",83,joy2X,joy2Y,viewReverse);
						}
					}else if(mdatasaver[115].property == 3){
						if(keystate[16] == 1 || keystate[22] == 1) {
							showJOYSTICK("R3",115,joy1X,joy1Y,0);
						}else if(keystate[17] == 1 || keystate[23] == 1) {
							showJOYSTICK("R3",115,joy2X,joy2Y,0);
						}
					}else if(mdatasaver[147].property == 4 || mdatasaver[179].property == 4){
						if(isUpAndDownKeyPress[13] == false){
							changeRedBg("R3",147);
							Message msg = new Message();
							msg.what = MSG_ON_RESET_UP_AND_DOWN;
							msg.arg1 = 147;
							msg.obj = "R3";
							gpsetupdialog.myhandler.sendMessageDelayed(msg,60);
						}
						isUpAndDownKeyPress[13] = true;
					}else if(mdatasaver[211].property == 5 || mdatasaver[243].property == 5){
						changeRedBg("R3",211);
						changeRedBg("R3",243);
					}else if(mdatasaver[275].property == 6){
						if(mdatasaver[275].reverse == 2){
							viewReverse = 1;
							isBondViewPress = true;
						}else {
							viewReverse = 0;
						}
						if(keystate[17] == 1 || keystate[23] == 1) {
							showJOYSTICK("R3",275,joy2X,joy2Y,viewReverse);
						}
					}else if(mdatasaver[371].property == 9||mdatasaver[403].property == 9) {
						if(isAnimationR3 == false) {
							if(EditPresetActivity.mUiHandler != null) {
								Message msg = new Message();
								msg.what = EditPresetActivity.MSG_ON_SHOW_HUAPING;
								msg.arg1 = 371;
								msg.arg2 = 403;
								EditPresetActivity.mUiHandler.sendMessage(msg);						
							}						
						}
						isAnimationR3 = true;
					}else if(mdatasaver[435].property == 10){
						turboKeyPressCount +=1;
						if(turboKeyPressCount%3 == 0){
							changeRedBg("R3",435);
						}else if(turboKeyPressCount%2 == 0){
							changeNomalBg("R3",435);
						}
					}else if(mdatasaver[467].property == 13){
						changeRedBg("R3",467);
					}else if(mdatasaver[947].property == 14){
						pullGunDownKeyPressCount += 1;
						if(pullGunDownKeyPressCount%3 == 0){
							changeRedBg("R3",947);
						}else if(pullGunDownKeyPressCount%2 == 0){
							changeNomalBg("R3",947);
						}
						pullGunDownKeyMoveNum +=1;
						if(bluetoothdevmanager.mapVersion >= 5) {
							pullGunKeyViewDown("JOYSTICK2",23,0,pullGunDownKeyMoveNum*3);
						}else {
							pullGunKeyViewDown("jr",17,0,pullGunDownKeyMoveNum*3);
						}
						
					}else if(mdatasaver[13].name.equalsIgnoreCase("R3")){
						changeRedBg("R3",13);
					}
				}else{
					if(mdatasaver[51].property == 1){
						isBondJlPress = false;
						changeNomalBg("R3",51);
					}else if(mdatasaver[83].property == 2){
						isBondJrPress = false;
						changeNomalBg("R3",83);
					}else if(mdatasaver[115].property == 3){
						isBondJlrPress = false;
						changeNomalBg("R3",115);
					}else if(mdatasaver[147].property == 4 || mdatasaver[179].property == 4){
						if(isUpAndDownKeyPress[13] == true){
							changeRedBg("R3",179);
							Message msg = new Message();
							msg.what = MSG_ON_RESET_UP_AND_DOWN;
							msg.arg1 = 179;
							msg.obj = "R3";
							gpsetupdialog.myhandler.sendMessageDelayed(msg,60);
						}
						isUpAndDownKeyPress[13] = false;
					}else if(mdatasaver[211].property == 5 || mdatasaver[243].property == 5){
						changeNomalBg("R3",211);
						changeNomalBg("R3",243);
					}else if(mdatasaver[275].property == 6){
						isBondViewPress = false;
						changeNomalBg("R3",275);
					}else if(mdatasaver[371].property == 9||mdatasaver[403].property == 9) {
						if(isAnimationR3 == true) {
							isAnimationR3 = false;
							if(EditPresetActivity.mUiHandler != null) {
								EditPresetActivity.mUiHandler.sendEmptyMessage(EditPresetActivity.MSG_ON_HID_HUAPING);
							}
						}						
						changeNomalBg("R3",371);
						changeNomalBg("R3",403);
					}else if(mdatasaver[435].property == 10){
						turboKeyPressCount = 0;
						changeNomalBg("R3",435);
					}else if(mdatasaver[467].property == 13){
						changeNomalBg("R3",467);
					}else if(mdatasaver[947].property == 14){
						if(pullGunDownKeyPressCount != 0){
							pullGunDownKeyPressCount = 0;
							pullGunDownKeyMoveNum = 0;
							if(bluetoothdevmanager.mapVersion >= 5) {
								changeNomalBg("JOYSTICK2",23);
							}else {
								changeNomalBg("jr",17);
							}
							changeNomalBg("R3",947);					
						}
					}else if(mdatasaver[13].name.equalsIgnoreCase("R3")){
						changeNomalBg("R3",13);
					}
				}

				// L2 has base slot 14: 52, 84, 116, 148/180, 212/244, 276, 372/404, 436, 468, 948.
				if(keystate[14] == 1){
					if(mdatasaver[52].property == 1){
						if(mdatasaver[52].reverse == 0){
							viewReverse = 0;
						}else if(mdatasaver[52].reverse == 1){
							viewReverse = 1;
						}else if(mdatasaver[52].reverse == 2){
							viewReverse = 0;
							isBondJlPress = true;
						}else {
							viewReverse = 1;
							isBondJlPress = true;
						}
						if(keystate[16] == 1 || keystate[22] == 1) {
							showJOYSTICK("L2",52,joy1X,joy1Y,viewReverse);
						}
					}else if(mdatasaver[84].property == 2){
						if(mdatasaver[84].reverse == 0){
							viewReverse = 0;
						}else if(mdatasaver[84].reverse == 1){
							viewReverse = 1;
						}else if(mdatasaver[84].reverse == 2){
							viewReverse = 0;
							isBondJrPress = true;
						}else {
							viewReverse = 1;
							isBondJrPress = true;
						}
						if(keystate[17] == 1 || keystate[23] == 1) {
							showJOYSTICK("L2",84,joy2X,joy2Y,viewReverse);
						}
					}else if(mdatasaver[116].property == 3){
						if(keystate[16] == 1 || keystate[22] == 1) {
							showJOYSTICK("L2",116,joy1X,joy1Y,0);
						}else if(keystate[17] == 1 || keystate[23] == 1) {
							showJOYSTICK("L2",116,joy2X,joy2Y,0);
						}
					}else if(mdatasaver[148].property == 4 || mdatasaver[180].property == 4){
						if(isUpAndDownKeyPress[14] == false){
							changeRedBg("L2",148);
							Message msg = new Message();
							msg.what = MSG_ON_RESET_UP_AND_DOWN;
							msg.arg1 = 148;
							msg.obj = "L2";
							gpsetupdialog.myhandler.sendMessageDelayed(msg,60);
						}
						isUpAndDownKeyPress[14] = true;
					}else if(mdatasaver[212].property == 5 || mdatasaver[244].property == 5){
						changeRedBg("L2",212);
						changeRedBg("L2",244);
					}else if(mdatasaver[276].property == 6){
						if(mdatasaver[276].reverse == 2){
							viewReverse = 1;
							isBondViewPress = true;
						}else {
							viewReverse = 0;
						}
						if(keystate[17] == 1 || keystate[23] == 1) {
							showJOYSTICK("L2",276,joy2X,joy2Y,viewReverse);
						}
					}else if(mdatasaver[372].property == 9||mdatasaver[404].property == 9) {
						if(isAnimationL2 == false) {
							if(EditPresetActivity.mUiHandler != null) {
								Message msg = new Message();
								msg.what = EditPresetActivity.MSG_ON_SHOW_HUAPING;
								msg.arg1 = 372;
								msg.arg2 = 404;
								EditPresetActivity.mUiHandler.sendMessage(msg);						
							}						
						}
						isAnimationL2 = true;
					}else if(mdatasaver[436].property == 10){
						turboKeyPressCount +=1;
						if(turboKeyPressCount%3 == 0){
							changeRedBg("L2",436);
						}else if(turboKeyPressCount%2 == 0){
							changeNomalBg("L2",436);
						}
					}else if(mdatasaver[468].property == 13){
						changeRedBg("L2",468);
					}else if(mdatasaver[948].property == 14){
						pullGunDownKeyPressCount += 1;
						if(pullGunDownKeyPressCount%3 == 0){
							changeRedBg("L2",948);
						}else if(pullGunDownKeyPressCount%2 == 0){
							changeNomalBg("L2",948);
						}
						pullGunDownKeyMoveNum +=1;
						if(bluetoothdevmanager.mapVersion >= 5) {
							pullGunKeyViewDown("JOYSTICK2",23,0,pullGunDownKeyMoveNum*3);
						}else {
							pullGunKeyViewDown("jr",17,0,pullGunDownKeyMoveNum*3);
						}
						
					}else if(mdatasaver[14].name.equalsIgnoreCase("L2")){
						changeRedBg("L2",14);
					}
				}else{
					if(mdatasaver[52].property == 1){
						isBondJlPress = false;
						changeNomalBg("L2",52);
					}else if(mdatasaver[84].property == 2){
						isBondJrPress = false;
						changeNomalBg("L2",84);
					}else if(mdatasaver[116].property == 3){
						isBondJlrPress = false;
						changeNomalBg("L2",116);
					}else if(mdatasaver[148].property == 4 || mdatasaver[180].property == 4){
						if(isUpAndDownKeyPress[14] == true){
							changeRedBg("L2",180);
							Message msg = new Message();
							msg.what = MSG_ON_RESET_UP_AND_DOWN;
							msg.arg1 = 180;
							msg.obj = "L2";
							gpsetupdialog.myhandler.sendMessageDelayed(msg,60);
						}
						isUpAndDownKeyPress[14] = false;
					}else if(mdatasaver[212].property == 5 || mdatasaver[244].property == 5){
						changeNomalBg("L2",212);
						changeNomalBg("L2",244);
					}else if(mdatasaver[276].property == 6){
						isBondViewPress = false;
						changeNomalBg("L2",276);
					}else if(mdatasaver[372].property == 9||mdatasaver[404].property == 9) {
						if(isAnimationL2 == true) {
							isAnimationL2 = false;
							if(EditPresetActivity.mUiHandler != null) {
								EditPresetActivity.mUiHandler.sendEmptyMessage(EditPresetActivity.MSG_ON_HID_HUAPING);
							}
						}						
						changeNomalBg("L2",372);
						changeNomalBg("L2",404);
					}else if(mdatasaver[436].property == 10){
						turboKeyPressCount = 0;
						changeNomalBg("L2",436);
					}else if(mdatasaver[468].property == 13){
						changeNomalBg("L2",468);
					}else if(mdatasaver[948].property == 14){
						if(pullGunDownKeyPressCount != 0){
							pullGunDownKeyPressCount = 0;
							pullGunDownKeyMoveNum = 0;
							if(bluetoothdevmanager.mapVersion >= 5) {
								changeNomalBg("JOYSTICK2",23);
							}else {
								changeNomalBg("jr",17);
							}
							changeNomalBg("L2",948);							
						}
					}else if(mdatasaver[14].name.equalsIgnoreCase("L2")){
						changeNomalBg("L2",14);
					}
				}

				// R2 has base slot 15: 53, 85, 117, 149/181, 213/245, 277, 373/405, 437, 469, 949.
				if(keystate[15] == 1){
					if(mdatasaver[53].property == 1){
						if(mdatasaver[53].reverse == 0){
							viewReverse = 0;
						}else if(mdatasaver[53].reverse == 1){
							viewReverse = 1;
						}else if(mdatasaver[53].reverse == 2){
							viewReverse = 0;
							isBondJlPress = true;
						}else {
							viewReverse = 1;
							isBondJlPress = true;
						}
						if(keystate[16] == 1 || keystate[22] == 1) {
							showJOYSTICK("R2",53,joy1X,joy1Y,viewReverse);
						}
					}else if(mdatasaver[85].property == 2){
						if(mdatasaver[85].reverse == 0){
							viewReverse = 0;
						}else if(mdatasaver[85].reverse == 1){
							viewReverse = 1;
						}else if(mdatasaver[85].reverse == 2){
							viewReverse = 0;
							isBondJrPress = true;
						}else{
							viewReverse = 1;
							isBondJrPress = true;
						}
						if(keystate[17] == 1 || keystate[23] == 1) {
							showJOYSTICK("R2",85,joy2X,joy2Y,viewReverse);
						}
					}else if(mdatasaver[117].property == 3){
						if(keystate[16] == 1 || keystate[22] == 1) {
							showJOYSTICK("R2",117,joy1X,joy1Y,0);
						}else if(keystate[17] == 1 || keystate[23] == 1) {
							showJOYSTICK("R2",117,joy2X,joy2Y,0);
						}
					}else if(mdatasaver[149].property == 4 || mdatasaver[181].property == 4){
						if(isUpAndDownKeyPress[15] == false){
							changeRedBg("R2",149);
							Message msg = new Message();
							msg.what = MSG_ON_RESET_UP_AND_DOWN;
							msg.arg1 = 149;
							msg.obj = "R2";
							gpsetupdialog.myhandler.sendMessageDelayed(msg,60);
						}
						isUpAndDownKeyPress[15] = true;
					}else if(mdatasaver[213].property == 5 || mdatasaver[245].property == 5){
						changeRedBg("R2",213);
						changeRedBg("R2",245);
					}else if(mdatasaver[277].property == 6){
						if(mdatasaver[277].reverse == 2){
							viewReverse = 1;
							isBondViewPress = true;
						}else {
							viewReverse = 0;
						}
						if(keystate[17] == 1 || keystate[23] == 1) {
							showJOYSTICK("R2",277,joy2X,joy2Y,viewReverse);
						}
					}else if(mdatasaver[373].property == 9||mdatasaver[405].property == 9) {
						if(isAnimationR2 == false) {
							if(EditPresetActivity.mUiHandler != null) {
								Message msg = new Message();
								msg.what = EditPresetActivity.MSG_ON_SHOW_HUAPING;
								msg.arg1 = 373;
								msg.arg2 = 405;
								EditPresetActivity.mUiHandler.sendMessage(msg);						
							}						
						}
						isAnimationR2 = true;
					}else if(mdatasaver[437].property == 10){
						turboKeyPressCount +=1;
						if(turboKeyPressCount%3 == 0){
							changeRedBg("R2",437);
						}else if(turboKeyPressCount%2 == 0){
							changeNomalBg("R2",437);
						}
					}else if(mdatasaver[469].property == 13){
						changeRedBg("R2",469);
					}else if(mdatasaver[949].property == 14){
						pullGunDownKeyPressCount += 1;
						if(pullGunDownKeyPressCount%3 == 0){
							changeRedBg("R2",949);
						}else if(pullGunDownKeyPressCount%2 == 0){
							changeNomalBg("R2",949);
						}
						pullGunDownKeyMoveNum +=1;
						if(bluetoothdevmanager.mapVersion >= 5) {
							pullGunKeyViewDown("JOYSTICK2",23,0,pullGunDownKeyMoveNum*3);
						}else {
							pullGunKeyViewDown("jr",17,0,pullGunDownKeyMoveNum*3);
						}
						
					}else if(mdatasaver[15].name.equalsIgnoreCase("R2")){
						changeRedBg("R2",15);
					}
				}else{
					if(mdatasaver[53].property == 1){
						isBondJlPress = false;
						changeNomalBg("R2",53);
					}else if(mdatasaver[85].property == 2){
						isBondJrPress = false;
						changeNomalBg("R2",85);
					}else if(mdatasaver[117].property == 3){
						isBondJlrPress = false;
						changeNomalBg("R2",117);
					}else if(mdatasaver[149].property == 4 || mdatasaver[181].property == 4){
						if(isUpAndDownKeyPress[15] == true){
							changeRedBg("R2",181);
							Message msg = new Message();
							msg.what = MSG_ON_RESET_UP_AND_DOWN;
							msg.arg1 = 181;
							msg.obj = "R2";
							gpsetupdialog.myhandler.sendMessageDelayed(msg,60);
						}
						isUpAndDownKeyPress[15] = false;
					}else if(mdatasaver[213].property == 5 || mdatasaver[245].property == 5){
						changeNomalBg("R2",213);
						changeNomalBg("R2",245);
					}else if(mdatasaver[277].property == 6){
						isBondViewPress = false;
						changeNomalBg("R2",277);
					}else if(mdatasaver[373].property == 9||mdatasaver[405].property == 9) {
						if(isAnimationR2 == true) {
							isAnimationR2 = false;
							if(EditPresetActivity.mUiHandler != null) {
								EditPresetActivity.mUiHandler.sendEmptyMessage(EditPresetActivity.MSG_ON_HID_HUAPING);
							}
						}						
						changeNomalBg("R2",373);
						changeNomalBg("R2",405);
					}else if(mdatasaver[437].property == 10){
						turboKeyPressCount = 0;
						changeNomalBg("R2",437);
					}else if(mdatasaver[469].property == 13){
						changeNomalBg("R2",469);
					}else if(mdatasaver[949].property == 14){
						if(pullGunDownKeyPressCount != 0){
							pullGunDownKeyPressCount = 0;
							pullGunDownKeyMoveNum = 0;
							if(bluetoothdevmanager.mapVersion >= 5) {
								changeNomalBg("JOYSTICK2",23);
							}else {
								changeNomalBg("jr",17);
							}
							changeNomalBg("R2",949);							
						}
					}else if(mdatasaver[15].name.equalsIgnoreCase("R2")){
						changeNomalBg("R2",15);
					}
				}

				// The M keys test their plain assignment first, so a base-slot name of M1
				// overrides every property slot. For paired properties only the first slot (152,
				// 216, 376) is tested, but both slots of each pair are updated. M1 has base slot
				// 18.
				if(keystate[18] == 1){
					if(mdatasaver[18].name.equalsIgnoreCase("M1")){ 
						changeRedBg("M1",18);
					}else if(mdatasaver[56].property == 1){
						if(mdatasaver[56].reverse == 0){
							viewReverse = 0;
						}else if(mdatasaver[56].reverse == 1){
							viewReverse = 1;
						}else if(mdatasaver[56].reverse == 2){
							viewReverse = 0;
							isBondJlPress = true;
						}else {
							viewReverse = 1;
							isBondJlPress = true;
						}
						if(keystate[16] == 1 || keystate[22] == 1) {
							showJOYSTICK("M1",56,joy1X,joy1Y,viewReverse);
						}
					}else if(mdatasaver[88].property == 2){
						if(mdatasaver[88].reverse == 0){
							viewReverse = 0;
						}else if(mdatasaver[88].reverse == 1){
							viewReverse = 1;
						}else if(mdatasaver[88].reverse == 2){
							viewReverse = 0;
							isBondJrPress = true;
						}else {
							viewReverse = 1;
							isBondJrPress = true;
						}
						if(keystate[17] == 1 || keystate[23] == 1) {
							showJOYSTICK("M1",88,joy2X,joy2Y,viewReverse);
						}

					}else if(mdatasaver[120].property == 3){
						if(keystate[16] == 1 || keystate[22] == 1) {
							showJOYSTICK("M1",120,joy1X,joy1Y,0);
						}else if(keystate[17] == 1 || keystate[23] == 1) {
							showJOYSTICK("M1",120,joy2X,joy2Y,0);
						}
					}else if(mdatasaver[152].property == 4){
						if(isUpAndDownKeyPress[18] == false){
							changeRedBg("M1",152);
							Message msg = new Message();
							msg.what = MSG_ON_RESET_UP_AND_DOWN;
							msg.arg1 = 152;
							msg.obj = "M1";
							gpsetupdialog.myhandler.sendMessageDelayed(msg,60);
						}
						isUpAndDownKeyPress[18] = true;
					}else if(mdatasaver[216].property == 5){
						changeRedBg("M1",216);
						changeRedBg("M1",248);
					}else if(mdatasaver[280].property == 6){
						if(mdatasaver[280].reverse == 2){
							viewReverse = 1;
							isBondViewPress = true;
						}else {
							viewReverse = 0;
						}
						if(keystate[17] == 1 || keystate[23] == 1) {
							showJOYSTICK("M1",280,joy2X,joy2Y,viewReverse);
						}

					}else if(mdatasaver[376].property == 9) {
						if(isAnimationM1 == false) {
							if(EditPresetActivity.mUiHandler != null) {
								Message msg = new Message();
								msg.what = EditPresetActivity.MSG_ON_SHOW_HUAPING;
								msg.arg1 = 376;
								msg.arg2 = 408;
								EditPresetActivity.mUiHandler.sendMessage(msg);						
							}						
						}
						isAnimationM1 = true;
					}else if(mdatasaver[440].property == 10){
						turboKeyPressCount +=1;
						if(turboKeyPressCount%3 == 0){
							changeRedBg("M1",440);
						}else if(turboKeyPressCount%2 == 0){
							changeNomalBg("M1",440);
						}
					}else if(mdatasaver[472].property == 13){
						changeRedBg("M1",472);
					}else if(mdatasaver[952].property == 14){
						pullGunDownKeyPressCount += 1;
						if(pullGunDownKeyPressCount%3 == 0){
							changeRedBg("M1",952);
						}else if(pullGunDownKeyPressCount%2 == 0){
							changeNomalBg("M1",952);
						}
						pullGunDownKeyMoveNum +=1;
						if(bluetoothdevmanager.mapVersion >= 5) {
							pullGunKeyViewDown("JOYSTICK2",23,0,pullGunDownKeyMoveNum*3);
						}else {
							pullGunKeyViewDown("jr",17,0,pullGunDownKeyMoveNum*3);
						}
						
					}else if(mdatasaver[18].name.equalsIgnoreCase("M1")){
						changeRedBg("M1",18);
					}
				}else{
					if(mdatasaver[18].name.equalsIgnoreCase("M1")){ 
						changeNomalBg("M1",18);
					}else if(mdatasaver[56].property == 1){
						isBondJlPress = false;
						changeNomalBg("M1",56);
					}else if(mdatasaver[88].property == 2){
						isBondJrPress = false;
						changeNomalBg("M1",88);
					}else if(mdatasaver[120].property == 3){
						isBondJlrPress = false;
						changeNomalBg("M1",120);
					}else if(mdatasaver[152].property == 4){
						if(isUpAndDownKeyPress[18] == true){
							// The M1 release slot for property 4 is 184, which is 152 + 32.
							changeRedBg("M1",184);
							Message msg = new Message();
							msg.what = MSG_ON_RESET_UP_AND_DOWN;
							msg.arg1 = 184;
							msg.obj = "M1";
							gpsetupdialog.myhandler.sendMessageDelayed(msg,60);
						}
						isUpAndDownKeyPress[18] = false;
					}else if(mdatasaver[216].property == 5){
						changeNomalBg("M1",216);
						changeNomalBg("M1",248);
					}else if(mdatasaver[280].property == 6){
						isBondViewPress = false;
						changeNomalBg("M1",280);
					}else if(mdatasaver[376].property == 9) {
						if(isAnimationM1 == true) {
							isAnimationM1 = false;
							if(EditPresetActivity.mUiHandler != null) {
								EditPresetActivity.mUiHandler.sendEmptyMessage(EditPresetActivity.MSG_ON_HID_HUAPING);
							}
						}						
						changeNomalBg("M1",376);
						changeNomalBg("M1",408);
					}else if(mdatasaver[440].property == 10){
						turboKeyPressCount = 0;
						changeNomalBg("M1",440);
					}else if(mdatasaver[472].property == 13){
						changeNomalBg("M1",472);
					}else if(mdatasaver[952].property == 14){
						if(pullGunDownKeyPressCount != 0){
							pullGunDownKeyPressCount = 0;
							pullGunDownKeyMoveNum = 0;
							if(bluetoothdevmanager.mapVersion >= 5) {
								changeNomalBg("JOYSTICK2",23);
							}else {
								changeNomalBg("jr",17);
							}
							changeNomalBg("M1",952);							
						}
					}else if(mdatasaver[18].name.equalsIgnoreCase("M1")){
						changeNomalBg("M1",18);
					}
				}
				// M2 has base slot 19: 57, 89, 121, 153/185, 217/249, 281, 377/409, 441, 473, 953.
				if(keystate[19] == 1){
					if(mdatasaver[19].name.equalsIgnoreCase("M2")){ 
						changeRedBg("M2",19);
					}else if(mdatasaver[57].property == 1){
						if(mdatasaver[57].reverse == 0){
							viewReverse = 0;
						}else if(mdatasaver[57].reverse == 1){
							viewReverse = 1;
						}else if(mdatasaver[57].reverse == 2){
							viewReverse = 0;
							isBondJlPress = true;
						}else {
							viewReverse = 1;
							isBondJlPress = true;
						}
						if(keystate[16] == 1 || keystate[22] == 1) {
							showJOYSTICK("M2",57,joy1X,joy1Y,viewReverse);
						}
					}else if(mdatasaver[89].property == 2){
						if(mdatasaver[89].reverse == 0){
							viewReverse = 0;
						}else if(mdatasaver[89].reverse == 1){
							viewReverse = 1;
						}else if(mdatasaver[89].reverse == 2){
							viewReverse = 0;
							isBondJrPress = true;
						}else {
							viewReverse = 1;
							isBondJrPress = true;
						}
						if(keystate[17] == 1 || keystate[23] == 1) {
							showJOYSTICK("M2",89,joy2X,joy2Y,viewReverse);
						}

					}else if(mdatasaver[121].property == 3){
						if(keystate[16] == 1 || keystate[22] == 1) {
							showJOYSTICK("M2",121,joy1X,joy1Y,0);
						}else if(keystate[17] == 1 || keystate[23] == 1) {
							showJOYSTICK("M2",121,joy2X,joy2Y,0);
						}
					}else if(mdatasaver[153].property == 4){
						if(isUpAndDownKeyPress[19] == false){
							changeRedBg("M2",153);
							Message msg = new Message();
							msg.what = MSG_ON_RESET_UP_AND_DOWN;
							msg.arg1 = 153;
							msg.obj = "M2";
							gpsetupdialog.myhandler.sendMessageDelayed(msg,60);
						}
						isUpAndDownKeyPress[19] = true;
					}else if(mdatasaver[217].property == 5){
						changeRedBg("M2",217);
						changeRedBg("M2",249);
					}else if(mdatasaver[281].property == 6){
						if(mdatasaver[281].reverse == 2){
							viewReverse = 1;
							isBondViewPress = true;
						}else {
							viewReverse = 0;
						}
						if(keystate[17] == 1 || keystate[23] == 1) {
							showJOYSTICK("M2",281,joy2X,joy2Y,viewReverse);
						}
					}else if(mdatasaver[377].property == 9) {
						if(isAnimationM2 == false) {
							if(EditPresetActivity.mUiHandler != null) {
								Message msg = new Message();
								msg.what = EditPresetActivity.MSG_ON_SHOW_HUAPING;
								msg.arg1 = 377;
								msg.arg2 = 409;
								EditPresetActivity.mUiHandler.sendMessage(msg);						
							}						
						}
						isAnimationM2 = true;
											
					}else if(mdatasaver[441].property == 10){
						turboKeyPressCount +=1;
						if(turboKeyPressCount%3 == 0){
							changeRedBg("M2",441);
						}else if(turboKeyPressCount%2 == 0){
							changeNomalBg("M2",441);
						}
					}else if(mdatasaver[473].property == 13){
						changeRedBg("M2",473);
					}else if(mdatasaver[953].property == 14){
						pullGunDownKeyPressCount += 1;
						if(pullGunDownKeyPressCount%3 == 0){
							changeRedBg("M2",953);
						}else if(pullGunDownKeyPressCount%2 == 0){
							changeNomalBg("M2",953);
						}
						pullGunDownKeyMoveNum +=1;
						if(bluetoothdevmanager.mapVersion >= 5) {
							pullGunKeyViewDown("JOYSTICK2",23,0,pullGunDownKeyMoveNum*3);
						}else {
							pullGunKeyViewDown("jr",17,0,pullGunDownKeyMoveNum*3);
						}
						
					}else if(mdatasaver[19].name.equalsIgnoreCase("M2")){
						changeRedBg("M2",19);
					}
				}else{
					if(mdatasaver[19].name.equalsIgnoreCase("M2")){ 
						changeNomalBg("M2",19);
					}else if(mdatasaver[57].property == 1){
						isBondJlPress = false;
						changeNomalBg("M2",57);
					}else if(mdatasaver[89].property == 2){
						isBondJrPress = false;
						changeNomalBg("M2",89);
					}else if(mdatasaver[121].property == 3){
						isBondJlrPress = false;
						changeNomalBg("M2",121);
					}else if(mdatasaver[153].property == 4){
						if(isUpAndDownKeyPress[19] == true){
							changeRedBg("M2",185);
							Message msg = new Message();
							msg.what = MSG_ON_RESET_UP_AND_DOWN;
							msg.arg1 = 185;
							msg.obj = "M2";
							gpsetupdialog.myhandler.sendMessageDelayed(msg,60);
						}
						isUpAndDownKeyPress[19] = false;
					}else if(mdatasaver[217].property == 5){
						changeNomalBg("M2",217);
						changeNomalBg("M2",249);
					}else if(mdatasaver[281].property == 6){
						isBondViewPress = false;
						changeNomalBg("M2",281);
					}else if(mdatasaver[377].property == 9) {
						if(isAnimationM2 == true) {
							isAnimationM2 = false;
							if(EditPresetActivity.mUiHandler != null) {
								EditPresetActivity.mUiHandler.sendEmptyMessage(EditPresetActivity.MSG_ON_HID_HUAPING);
							}
						}						
						changeNomalBg("M2",377);
						changeNomalBg("M2",409);
					}else if(mdatasaver[441].property == 10){
						turboKeyPressCount = 0;
						changeNomalBg("M2",441);
					}else if(mdatasaver[473].property == 13){
						changeNomalBg("M2",473);
					}else if(mdatasaver[953].property == 14){
						if(pullGunDownKeyPressCount != 0){
							pullGunDownKeyPressCount = 0;
							pullGunDownKeyMoveNum = 0;
							if(bluetoothdevmanager.mapVersion >= 5) {
								changeNomalBg("JOYSTICK2",23);
							}else {
								changeNomalBg("jr",17);
							}
							changeNomalBg("M2",953);							
						}
					}else if(mdatasaver[19].name.equalsIgnoreCase("M2")){
						changeNomalBg("M2",19);
					}
				}

				// M3 has base slot 20: 58, 90, 122, 154/186, 218/250, 282, 378/410, 442, 474, 954.
				if(keystate[20] == 1){
					if(mdatasaver[20].name.equalsIgnoreCase("M3")){ 
						changeRedBg("M3",20);
					}else if(mdatasaver[58].property == 1){
						if(mdatasaver[58].reverse == 0){
							viewReverse = 0;
						}else if(mdatasaver[58].reverse == 1){
							viewReverse = 1;
						}else if(mdatasaver[58].reverse == 2){
							viewReverse = 0;
							isBondJlPress = true;
						}else {
							viewReverse = 1;
							isBondJlPress = true;
						}
						if(keystate[16] == 1 || keystate[22] == 1) {
							showJOYSTICK("M3",58,joy1X,joy1Y,viewReverse);
						}
					}else if(mdatasaver[90].property == 2){
						if(mdatasaver[90].reverse == 0){
							viewReverse = 0;
						}else if(mdatasaver[90].reverse == 1){
							viewReverse = 1;
						}else if(mdatasaver[90].reverse == 2){
							viewReverse = 0;
							isBondJrPress = true;
						}else {
							viewReverse = 1;
							isBondJrPress = true;
						}
						if(keystate[17] == 1 || keystate[23] == 1) {
							showJOYSTICK("M3",90,joy2X,joy2Y,viewReverse);
						}

					}else if(mdatasaver[122].property == 3){
						if(keystate[16] == 1 || keystate[22] == 1) {
							showJOYSTICK("M3",122,joy1X,joy1Y,0);
						}else if(keystate[17] == 1 || keystate[23] == 1) {
							showJOYSTICK("M3",122,joy2X,joy2Y,0);
						}
					}else if(mdatasaver[154].property == 4){
						if(isUpAndDownKeyPress[20] == false){
							changeRedBg("M3",154);
							Message msg = new Message();
							msg.what = MSG_ON_RESET_UP_AND_DOWN;
							msg.arg1 = 154;
							msg.obj = "M3";
							gpsetupdialog.myhandler.sendMessageDelayed(msg,60);
						}
						isUpAndDownKeyPress[20] = true;
					}else if(mdatasaver[218].property == 5){
						changeRedBg("M3",218);
						changeRedBg("M3",250);
					}else if(mdatasaver[282].property == 6){
						if(mdatasaver[282].reverse == 2){
							viewReverse = 1;
							isBondViewPress = true;
						}else {
							viewReverse = 0;
						}
						if(keystate[17] == 1 || keystate[23] == 1) {
							showJOYSTICK("M3",282,joy2X,joy2Y,viewReverse);
						}
					}else if(mdatasaver[378].property == 9) {
						if(isAnimationM3 == false) {
							if(EditPresetActivity.mUiHandler != null) {
								Message msg = new Message();
								msg.what = EditPresetActivity.MSG_ON_SHOW_HUAPING;
								msg.arg1 = 378;
								msg.arg2 = 410;
								EditPresetActivity.mUiHandler.sendMessage(msg);						
							}						
						}
						isAnimationM3 = true;
					}else if(mdatasaver[442].property == 10){
						turboKeyPressCount +=1;
						if(turboKeyPressCount%3 == 0){
							changeRedBg("M3",442);
						}else if(turboKeyPressCount%2 == 0){
							changeNomalBg("M3",442);
						}
					}else if(mdatasaver[474].property == 13){
						changeRedBg("M3",474);
					}else if(mdatasaver[954].property == 14){
						pullGunDownKeyPressCount += 1;
						if(pullGunDownKeyPressCount%3 == 0){
							changeRedBg("M3",954);
						}else if(pullGunDownKeyPressCount%2 == 0){
							changeNomalBg("M3",954);
						}
						pullGunDownKeyMoveNum +=1;
						if(bluetoothdevmanager.mapVersion >= 5) {
							pullGunKeyViewDown("JOYSTICK2",23,0,pullGunDownKeyMoveNum*3);
						}else {
							pullGunKeyViewDown("jr",17,0,pullGunDownKeyMoveNum*3);
						}
						
					}else if(mdatasaver[20].name.equalsIgnoreCase("M3")){
						changeRedBg("M3",20);
					}
				}else{
					if(mdatasaver[20].name.equalsIgnoreCase("M3")){ 
						changeNomalBg("M3",20);
					}else if(mdatasaver[58].property == 1){
						isBondJlPress = false;
						changeNomalBg("M3",58);
					}else if(mdatasaver[90].property == 2){
						isBondJrPress = false;
						changeNomalBg("M3",90);
					}else if(mdatasaver[122].property == 3){
						isBondJlrPress = false;
						changeNomalBg("M3",122);
					}else if(mdatasaver[154].property == 4){
						if(isUpAndDownKeyPress[20] == true){
							changeRedBg("M3",186);
							Message msg = new Message();
							msg.what = MSG_ON_RESET_UP_AND_DOWN;
							msg.arg1 = 186;
							msg.obj = "M3";
							gpsetupdialog.myhandler.sendMessageDelayed(msg,60);
						}
						isUpAndDownKeyPress[20] = false;
					}else if(mdatasaver[218].property == 5){
						changeNomalBg("M3",218);
						changeNomalBg("M3",250);
					}else if(mdatasaver[282].property == 6){
						isBondViewPress = false;
						changeNomalBg("M3",282);
					}else if(mdatasaver[378].property == 9) {
						if(isAnimationM3 == true) {
							isAnimationM3 = false;
							if(EditPresetActivity.mUiHandler != null) {
								EditPresetActivity.mUiHandler.sendEmptyMessage(EditPresetActivity.MSG_ON_HID_HUAPING);
							}
						}						
						changeNomalBg("M3",378);
						changeNomalBg("M3",410);
					}else if(mdatasaver[442].property == 10){
						turboKeyPressCount = 0;
						changeNomalBg("M3",442);
					}else if(mdatasaver[474].property == 13){
						changeNomalBg("M3",474);
					}else if(mdatasaver[954].property == 14){
						if(pullGunDownKeyPressCount != 0){
							pullGunDownKeyPressCount = 0;
							pullGunDownKeyMoveNum = 0;
							if(bluetoothdevmanager.mapVersion >= 5) {
								changeNomalBg("JOYSTICK2",23);
							}else {
								changeNomalBg("jr",17);
							}
							changeNomalBg("M3",954);							
						}
					}else if(mdatasaver[20].name.equalsIgnoreCase("M3")){
						changeNomalBg("M3",20);
					}
				}

				// M4 has base slot 21: 59, 91, 123, 155/187, 219/251, 283, 379/411, 443, 475, 955.
				if(keystate[21] == 1){
					if(mdatasaver[21].name.equalsIgnoreCase("M4")){ 
						changeRedBg("M4",21);
					}else if(mdatasaver[59].property == 1){
						if(mdatasaver[59].reverse == 0){
							viewReverse = 0;
						}else if(mdatasaver[59].reverse == 1){
							viewReverse = 1;
						}else if(mdatasaver[59].reverse == 2){
							viewReverse = 0;
							isBondJlPress = true;
						}else {
							viewReverse = 1;
							isBondJlPress = true;
						}
						if(keystate[16] == 1 || keystate[22] == 1) {
							showJOYSTICK("M4",59,joy1X,joy1Y,viewReverse);
						}
					}else if(mdatasaver[91].property == 2){
						if(mdatasaver[91].reverse == 0){
							viewReverse = 0;
						}else if(mdatasaver[91].reverse == 1){
							viewReverse = 1;
						}else if(mdatasaver[91].reverse == 2){
							viewReverse = 0;
							isBondJrPress = true;
						}else {
							viewReverse = 1;
							isBondJrPress = true;
						}
						if(keystate[17] == 1 || keystate[23] == 1) {
							showJOYSTICK("M4",91,joy2X,joy2Y,viewReverse);
						}

					}else if(mdatasaver[123].property == 3){
						if(keystate[16] == 1 || keystate[22] == 1) {
							showJOYSTICK("M4",123,joy1X,joy1Y,0);
						}else if(keystate[17] == 1 || keystate[23] == 1) {
							showJOYSTICK("M4",123,joy2X,joy2Y,0);
						}
					}else if(mdatasaver[155].property == 4){
						if(isUpAndDownKeyPress[21] == false){
							changeRedBg("M4",155);
							Message msg = new Message();
							msg.what = MSG_ON_RESET_UP_AND_DOWN;
							msg.arg1 = 155;
							msg.obj = "M4";
							gpsetupdialog.myhandler.sendMessageDelayed(msg,60);
						}
						isUpAndDownKeyPress[21] = true;
					}else if(mdatasaver[219].property == 5){
						changeRedBg("M4",219);
						changeRedBg("M4",251);
					}else if(mdatasaver[283].property == 6){
						if(mdatasaver[283].reverse == 2){
							viewReverse = 1;
							isBondViewPress = true;
						}else {
							viewReverse = 0;
						}
						if(keystate[17] == 1 || keystate[23] == 1) {
							showJOYSTICK("M4",283,joy2X,joy2Y,viewReverse);
						}
					}else if(mdatasaver[379].property == 9) {
						if(isAnimationM4 == false) {
							if(EditPresetActivity.mUiHandler != null) {
								Message msg = new Message();
								msg.what = EditPresetActivity.MSG_ON_SHOW_HUAPING;
								msg.arg1 = 379;
								msg.arg2 = 411;
								EditPresetActivity.mUiHandler.sendMessage(msg);						
							}						
						}
						isAnimationM4 = true;
					}else if(mdatasaver[443].property == 10){
						turboKeyPressCount +=1;
						if(turboKeyPressCount%3 == 0){
							changeRedBg("M4",443);
						}else if(turboKeyPressCount%2 == 0){
							changeNomalBg("M4",443);
						}
					}else if(mdatasaver[475].property == 13){
						changeRedBg("M4",475);
					}else if(mdatasaver[955].property == 14){
						pullGunDownKeyPressCount += 1;
						if(pullGunDownKeyPressCount%3 == 0){
							changeRedBg("M4",955);
						}else if(pullGunDownKeyPressCount%2 == 0){
							changeNomalBg("M4",955);
						}
						pullGunDownKeyMoveNum +=1;
						if(bluetoothdevmanager.mapVersion >= 5) {
							pullGunKeyViewDown("JOYSTICK2",23,0,pullGunDownKeyMoveNum*3);
						}else {
							pullGunKeyViewDown("jr",17,0,pullGunDownKeyMoveNum*3);
						}
						
					}else if(mdatasaver[21].name.equalsIgnoreCase("M4")){
						changeRedBg("M4",21);
					}
				}else{
					if(mdatasaver[21].name.equalsIgnoreCase("M4")){ 
						changeNomalBg("M4",21);
					}else if(mdatasaver[59].property == 1){
						isBondJlPress = false;
						changeNomalBg("M4",59);
					}else if(mdatasaver[91].property == 2){
						isBondJrPress = false;
						changeNomalBg("M4",91);
					}else if(mdatasaver[123].property == 3){
						isBondJlrPress = false;
						changeNomalBg("M4",123);
					}else if(mdatasaver[155].property == 4){
						if(isUpAndDownKeyPress[21] == true){
							changeRedBg("M4",187);
							Message msg = new Message();
							msg.what = MSG_ON_RESET_UP_AND_DOWN;
							msg.arg1 = 187;
							msg.obj = "M4";
							gpsetupdialog.myhandler.sendMessageDelayed(msg,60);
						}
						isUpAndDownKeyPress[21] = false;
					}else if(mdatasaver[219].property == 5){
						changeNomalBg("M4",219);
						changeNomalBg("M4",251);
					}else if(mdatasaver[283].property == 6){
						isBondViewPress = false;
						changeNomalBg("M4",283);
					}else if(mdatasaver[379].property == 9) {
						if(isAnimationM4 == true) {
							isAnimationM4 = false;
							if(EditPresetActivity.mUiHandler != null) {
								EditPresetActivity.mUiHandler.sendEmptyMessage(EditPresetActivity.MSG_ON_HID_HUAPING);
							}
						}						
						changeNomalBg("M4",379);
						changeNomalBg("M4",411);
					}else if(mdatasaver[443].property == 10){
						turboKeyPressCount = 0;
						changeNomalBg("M4",443);
					}else if(mdatasaver[475].property == 13){
						changeNomalBg("M4",475);
					}else if(mdatasaver[955].property == 14){
						if(pullGunDownKeyPressCount != 0){
							pullGunDownKeyPressCount = 0;
							pullGunDownKeyMoveNum = 0;
							if(bluetoothdevmanager.mapVersion >= 5) {
								changeNomalBg("JOYSTICK2",23);
							}else {
								changeNomalBg("jr",17);
							}
							changeNomalBg("M4",955);							
						}
					}else if(mdatasaver[21].name.equalsIgnoreCase("M4")){
						changeNomalBg("M4",21);
					}
				}

			}else {
				// When cpress is not 0, only the property-8 slots (base + 326) are drawn. A slot
				// changes only when it already holds property 8 and its name matches the key.
				if(keystate[0] == 1){
					if(mdatasaver[326].property == 8){
						if(mdatasaver[326].name.equalsIgnoreCase("A")){
							changeRedBg("A",326);
						}
					}
				}else{
					if(mdatasaver[326].property == 8){
						if(mdatasaver[326].name.equalsIgnoreCase("A")){
							changeNomalBg("A",326);
						}
					}
				}

				if(keystate[1] == 1){
					if(mdatasaver[327].property == 8){
						if(mdatasaver[327].name.equalsIgnoreCase("B")){
							changeRedBg("B",327);
						}
					}
				}else{
					if(mdatasaver[327].property == 8){
						if(mdatasaver[327].name.equalsIgnoreCase("B")){
							changeNomalBg("B",327);
						}
					}
				}

				if(keystate[2] == 1){
					if(mdatasaver[328].property == 8){
						if(mdatasaver[328].name.equalsIgnoreCase("X")){
							changeRedBg("X",328);
						}
					}
				}else{
					if(mdatasaver[328].property == 8){
						if(mdatasaver[328].name.equalsIgnoreCase("X")){
							changeNomalBg("X",328);
						}
					}
				}

				if(keystate[3] == 1){
					if(mdatasaver[329].property == 8){
						if(mdatasaver[329].name.equalsIgnoreCase("Y")){
							changeRedBg("Y",329);
						}
					}
				}else{
					if(mdatasaver[329].property == 8){
						if(mdatasaver[329].name.equalsIgnoreCase("Y")){
							changeNomalBg("Y",329);
						}
					}
				}


				if(keystate[6] == 1){
					if(mdatasaver[332].property == 8){
						if(mdatasaver[332].name.equalsIgnoreCase("UP")){
							changeRedBg("UP",332);
						}
					}
				}else{
					if(mdatasaver[332].property == 8){
						if(mdatasaver[332].name.equalsIgnoreCase("UP")){
							changeNomalBg("UP",332);
						}
					}
				}

				if(keystate[7] == 1){
					if(mdatasaver[333].property == 8){
						if(mdatasaver[333].name.equalsIgnoreCase("DOWN")){
							changeRedBg("DOWN",333);
						}
					}
				}else{
					if(mdatasaver[333].property == 8){
						if(mdatasaver[333].name.equalsIgnoreCase("DOWN")){
							changeNomalBg("DOWN",333);
						}
					}
				}

				if(keystate[8] == 1){
					if(mdatasaver[334].property == 8){
						if(mdatasaver[334].name.equalsIgnoreCase("LEFT")){
							changeRedBg("LEFT",334);
						}
					}
				}else{
					if(mdatasaver[334].property == 8){
						if(mdatasaver[334].name.equalsIgnoreCase("LEFT")){
							changeNomalBg("LEFT",334);
						}
					}
				}

				if(keystate[9] == 1){

					if(mdatasaver[335].property == 8){
						if(mdatasaver[335].name.equalsIgnoreCase("RIGHT")){
							changeRedBg("RIGHT",335);
						}
					}
				}else{
					if(mdatasaver[335].property == 8){
						if(mdatasaver[335].name.equalsIgnoreCase("RIGHT")){
							changeNomalBg("RIGHT",335);
						}
					}
				}

				// The shoulder keys are mirrored only when checkflag returns non-null, and each is
				// skipped when the flag names that same key. A null flag leaves L1, R1, L2 and R2
				// untouched.
				if(flag != null){
					if(keystate[4] == 1 && !flag.equals("L1")){
						if(mdatasaver[330].property == 8){
							if(mdatasaver[330].name.equalsIgnoreCase("L1")){
								changeRedBg("L1",330);
							}
						}
					}else if(keystate[4] == 0 && !flag.equals("L1")){
						if(mdatasaver[330].property == 8){
							if(mdatasaver[330].name.equalsIgnoreCase("L1")){
								changeNomalBg("L1",330);
							}
						}
					}

					if(keystate[5] == 1 && !flag.equals("R1")){
						if(mdatasaver[331].property == 8){
							if(mdatasaver[331].name.equalsIgnoreCase("R1")){
								changeRedBg("R1",331);
							}
						}
					}else if(keystate[5] == 0 && !flag.equals("R1")){
						if(mdatasaver[331].property == 8){
							if(mdatasaver[331].name.equalsIgnoreCase("R1")){
								changeNomalBg("R1",331);
							}
						}
					}

					if(keystate[14] == 1 && !flag.equals("L2")){
						if(mdatasaver[340].property == 8){
							if(mdatasaver[340].name.equalsIgnoreCase("L2")){
								changeRedBg("L2",340);
							}
						}
					}else if(keystate[14] == 0 && !flag.equals("L2")){
						if(mdatasaver[340].property == 8){
							if(mdatasaver[340].name.equalsIgnoreCase("L2")){
								changeNomalBg("L2",340);
							}
						}
					}

					if(keystate[15] == 1 && !flag.equals("R2")){
						if(mdatasaver[341].property == 8){
							if(mdatasaver[341].name.equalsIgnoreCase("R2")){
								changeRedBg("R2",341);
							}
						}
					}else if(keystate[15] == 0 && !flag.equals("R2")){
						if(mdatasaver[341].property == 8){
							if(mdatasaver[341].name.equalsIgnoreCase("R2")){
								changeNomalBg("R2",341);
							}
						}
					}

				}
			}
			// Stores this report's button states as the previous ones. Only indices 0 to 17 are
			// copied.
			System.arraycopy( keystate, 0, keystateold, 0, 18);
			
		}else {
			// Edit path: assigns the pressed keys instead of drawing them. When isFirstKey() is
			// true, the menu image is reset and 9004 is sent, but only if mUiHandler is set.
			if(isFirstKey()) {
				tp_iv_menu.setImageResource(R.drawable.tp_menuadd_cn);
				if(EditPresetActivity.mUiHandler != null)
					EditPresetActivity.mUiHandler.sendEmptyMessage(EditPresetActivity.MSG_ON_CHANGE_TIP2);
			}
			// Same stick byte layout and centre forcing as the display path. The two must agree
			// for a report to be read the same way in both modes.
			if(bluetoothdevmanager.mapVersion >= 5) {
				 // unused joysticks are reported as centred (0x80)
				 if(bluetoothdevmanager.maxJoystick > 0) {
					 joy1X = ((int)data[3]) & 0XFF;
		             joy1Y = ((int)data[4]) & 0XFF;					
				 }else {
					joy1X = 0x80;
					joy1Y = 0x80;
				}
				if(bluetoothdevmanager.maxJoystick > 1) {
					joy2X = ((int)data[5]) & 0XFF;
					joy2Y = ((int)data[6]) & 0XFF;
				}else {
					joy2X = 0x80;
					joy2Y = 0x80;
				}
				if(bluetoothdevmanager.maxJoystick > 2) {
					joy3X = ((int)data[7]) & 0XFF;
		            joy3Y = ((int)data[8]) & 0XFF;
				}else {
					joy3X = 0x80;
					joy3Y = 0x80;
				}
				if(bluetoothdevmanager.maxJoystick  > 3) {
					joy4X = ((int)data[9]) & 0XFF;
		            joy4Y = ((int)data[10]) & 0XFF;	
				}else {
					joy4X = 0x80;
					joy4Y = 0x80;
				}
				if(bluetoothdevmanager.maxJoystick > 4) {
		            joy5X = ((int)data[11]) & 0XFF;
			        joy5Y = ((int)data[12]) & 0XFF;
				}else {
					joy5X = 0x80;
					joy5Y = 0x80;
				}
						
			}else {
				joy1X = ((int)data[3]) & 0XFF;
		        joy1Y = ((int)data[4]) & 0XFF;
		        joy2X = ((int)data[5]) & 0XFF;
		        joy2Y = ((int)data[6]) & 0XFF;
				joy3X = 0x80;
				joy3Y = 0x80;
				joy4X = 0x80;
				joy4Y = 0x80;
				joy5X = 0x80;
				joy5Y = 0x80;
			}
			if(checkKey(data,0xA6)||checkKey(data,0x6c)){// A
				keystate[0] = 1;
			}else{
				keystate[0] = 0;
			}

			if(checkKey(data,0xA4)||checkKey(data,0x6a)){// B
				keystate[1] = 1;
			}else{
				keystate[1] = 0;
			}

			if(checkKey(data,0xA2)||checkKey(data,0x68)){// X
				keystate[2] = 1;		
			}else{
				keystate[2] = 0;
			}
			if(checkKey(data,0xA0)||checkKey(data,0x66)){// Y
				keystate[3] = 1;
			}else{
				keystate[3] = 0;
			}

			if(checkKey(data,0x9e)||checkKey(data,0x64)){// L1
				keystate[4] = 1;
			}else{
				keystate[4] = 0;
			}

			if(checkKey(data,0x9a)||checkKey(data,0x60)){// R1
				keystate[5] = 1;
			}else{
				keystate[5] = 0;
			}

			if(checkKey(data,0xAE)||checkKey(data,0x74)){// UP
				keystate[6] = 1;
			}else{
				keystate[6] = 0;
			}

			if(checkKey(data,0xAC)||checkKey(data,0x72)){// DOWN
				keystate[7] = 1;
			}else{
				keystate[7] = 0;
			}

			if(checkKey(data,0xAA)||checkKey(data,0x70)){//LEFT
				keystate[8] = 1;
			}else{
				keystate[8] = 0;
			}

			if(checkKey(data,0xA8)||checkKey(data,0x6e)){// RIGHT
				keystate[9] = 1;
			}else{
				keystate[9] = 0;
			}

			if(checkKey(data,0x96)||checkKey(data,0x5c)){// L3
				keystate[12] = 1;
			}else{
				keystate[12] = 0;
			}

			if(checkKey(data,0x94)||checkKey(data,0x5a)){// R3
				keystate[13] = 1;
			}else{
				keystate[13] = 0;
			}

			if(checkKey(data,0x9c)||checkKey(data,0x62)){// L2
				keystate[14] = 1;
			}else{
				keystate[14] = 0;
			}

			if(checkKey(data,0x98)||checkKey(data,0x5e)){// R2
				keystate[15] = 1;
			}else{
				keystate[15] = 0;
			}

			if(checkKey(data,0x92)||checkKey(data,0x58)){// M1
				keystate[18] = 1;
			}else{
				keystate[18] = 0;
			}

			if(checkKey(data,0x90)||checkKey(data,0x56)){// M2
				keystate[19] = 1;
			}else{
				keystate[19] = 0;
			}

			if(checkKey(data,0x8e)||checkKey(data,0x54)){// M3
				keystate[20] = 1;
			}else{
				keystate[20] = 0;
			}

			if(checkKey(data,0x8c)||checkKey(data,0x52)){// M4
				keystate[21] = 1;
			}else{
				keystate[21] = 0;
			}
			
						
			// Edit mode only records stick state here. No joystick view is redrawn.
			if(bluetoothdevmanager.mapVersion >= 5) {
				if(joy1X == 0x80 && joy1Y == 0x80){
					keystate[22] = 0;//joystick1
				}else{
					keystate[22] = 1;
				}

				if(joy2X == 0x80 && joy2Y == 0x80){
					keystate[23] = 0;//joystick2
				}else{
					keystate[23] = 1;
				}
			
				if(joy3X == 0x80 && joy3Y == 0x80){
					keystate[24] = 0;//joystick3
				}else{
					keystate[24] = 1;
				}
			
				if(joy4X == 0x80 && joy4Y == 0x80){//joystick4
					keystate[25] = 0;
				}else {
					keystate[25] = 1;
				}
			
				if(joy5X == 0x80 && joy5Y == 0x80){
					keystate[26] = 0;//joystick5
				}else {
					keystate[26] = 1;
				}
			
			}else {
				if(joy1X == 0x80 && joy1Y == 0x80){
					keystate[16] = 0;
				}else{
					keystate[16] = 1;
				}

				if(joy2X == 0x80 && joy2Y == 0x80){
					keystate[17] = 0;
				}else{
					keystate[17] = 1;
				}
			}
		
			// addsub is cleared before dismiss, so the next report does not try to dismiss mkadd
			// again. locale must be set by then, because contains() is called on it.
			if(comkeyupanddown() && addsub == 1){
				addsub = 0;
				mkadd.dismiss();
				
				// The checks run in order and the first match wins. Any locale that matches none
				// of them gets the English image.
				if(locale.contains("zh_CN")){
					immenu.setImageResource(R.drawable.menuadd_cn);
				}else if(locale.contains("en")){
					immenu.setImageResource(R.drawable.menuadd_en);
				}else if(locale.contains("de")){
					immenu.setImageResource(R.drawable.menuadd_de);
				}else {
					immenu.setImageResource(R.drawable.menuadd_en);
				}

				tp_iv_menu.setImageResource(R.drawable.tp_menuadd_cn);
			}

			String flag = checkflag();

			// Every key that is down is passed to gonedone with the slot its first matching
			// property selects. For paired properties (4, 5, 9) both slots are passed.
			if(cpress == 0){
				if(keystate[0] == 1){
					if(mdatasaver[38].property == 1){
						gonedone("A",38);
					}else if(mdatasaver[70].property == 2){
						gonedone("A",70);
					}else if(mdatasaver[102].property == 3){
						gonedone("A",102);
					}else if(mdatasaver[134].property == 4 || mdatasaver[166].property == 4){
						gonedone("A",134);
						gonedone("A",166);
					}else if(mdatasaver[198].property == 5 || mdatasaver[230].property == 5){
						gonedone("A",198);
						gonedone("A",230);
					}else if(mdatasaver[262].property == 6){
						gonedone("A",262);
					}else if(mdatasaver[358].property == 9||mdatasaver[390].property == 9 ) {
						gonedone("A",358);
						gonedone("A",390);
					}else if(mdatasaver[422].property == 10){
						gonedone("A",422);
					}else if(mdatasaver[454].property == 13){
						gonedone("A",454);
					}else if(mdatasaver[934].property == 14){
						gonedone("A",934);
					}else if(mdatasaver[0].name.equalsIgnoreCase("A")){
						gonedone("A",0);
					}else {
						// Falls back to the base slot unless isMostKey() holds and
						// isNullBlueData(data) does not. In that case the error popup is shown.
						// Every other key writes the same rule as a single else-if.
						if(isMostKey()) {
							if(isNullBlueData(data)) {
								gonedone("A",0);
							}else {
								if(mErrorloggwindow == null){
									mErrorloggwindow = new errorloggwindow(mcontext);
								}
								if(!mErrorloggwindow.isShowing()){
									mErrorloggwindow.showAtLocation(main, Gravity.CENTER, 0, 0);
									// The popup is shown at most once at a time. Message 6 is
									// posted 1000 - 200 = 800 ms after each showing.
									myhandler.sendEmptyMessageDelayed(6,1000-200);
								}
							}
						}else {
							gonedone("A",0);
						}
						
					}
			
				}

				if(keystate[1] == 1){
					if(mdatasaver[39].property == 1){
						gonedone("B",39);
					}else if(mdatasaver[71].property == 2){
						gonedone("B",71);
					}else if(mdatasaver[103].property == 3){
						gonedone("B",103);
					}else if(mdatasaver[135].property == 4 || mdatasaver[167].property == 4){
						gonedone("B",135);
						gonedone("B",167);
					}else if(mdatasaver[199].property == 5 || mdatasaver[231].property == 5){
						gonedone("B",199);
						gonedone("B",231);
					}else if(mdatasaver[263].property == 6){
						gonedone("B",263);
					}else if(mdatasaver[359].property == 9||mdatasaver[391].property == 9) {
						gonedone("B",359);
						gonedone("B",391);
					}else if(mdatasaver[423].property == 10){
						gonedone("B",423);
					}else if(mdatasaver[455].property == 13){
						gonedone("B",455);
					}else if(mdatasaver[935].property == 14){
						gonedone("B",935);
					}else if(mdatasaver[1].name.equalsIgnoreCase("B")){
						gonedone("B",1);
					}else if(isMostKey() && !isNullBlueData(data)){
						if(mErrorloggwindow == null){
							mErrorloggwindow = new errorloggwindow(mcontext);
						}
						if(!mErrorloggwindow.isShowing()){
							mErrorloggwindow.showAtLocation(main, Gravity.CENTER, 0, 0);
							myhandler.sendEmptyMessageDelayed(6,1000-200);
						}
					}else {
						gonedone("B",1);
					}
				}
				if(keystate[2] == 1){
					if(mdatasaver[40].property == 1){
						gonedone("X",40);
					}else if(mdatasaver[72].property == 2){
						gonedone("X",72);
					}else if(mdatasaver[104].property == 3){
						gonedone("X",104);
					}else if(mdatasaver[136].property == 4 || mdatasaver[168].property == 4){
						gonedone("X",136);
						gonedone("X",168);
					}else if(mdatasaver[200].property == 5 || mdatasaver[232].property == 5){
						gonedone("X",200);
						gonedone("X",232);
					}else if(mdatasaver[264].property == 6){
						gonedone("X",264);
					}else if(mdatasaver[360].property == 9||mdatasaver[392].property == 9 ) {
						gonedone("X",360);
						gonedone("X",392);
					}else if(mdatasaver[424].property == 10){
						gonedone("X",424);
					}else if(mdatasaver[456].property == 13){
						gonedone("X",456);
					}else if(mdatasaver[936].property == 14){
						gonedone("X",936);
					}else if(mdatasaver[2].name.equalsIgnoreCase("X")){
						gonedone("X",2);
					}else if(isMostKey() && !isNullBlueData(data)){
						if(mErrorloggwindow == null){
							mErrorloggwindow = new errorloggwindow(mcontext);
						}
						if(!mErrorloggwindow.isShowing()){
							mErrorloggwindow.showAtLocation(main, Gravity.CENTER, 0, 0);
							myhandler.sendEmptyMessageDelayed(6,1000-200);
						}
					}
					else {
						gonedone("X",2);
					}
				}

				if(keystate[3] == 1){
					if(mdatasaver[41].property == 1){
						gonedone("Y",41);
					}else if(mdatasaver[73].property == 2){
						gonedone("Y",73);
					}else if(mdatasaver[105].property == 3){
						gonedone("Y",105);
					}else if(mdatasaver[137].property == 4 || mdatasaver[169].property == 4){
							gonedone("Y",137);
							gonedone("Y",169);
					}else if(mdatasaver[201].property == 5 || mdatasaver[233].property == 5){
						gonedone("Y",201);
						gonedone("Y",233);
					}else if(mdatasaver[265].property == 6){
						gonedone("Y",265);
					}else if(mdatasaver[361].property == 9||mdatasaver[393].property == 9) {
						gonedone("Y",361);
						gonedone("Y",393);
					}else if(mdatasaver[425].property == 10){
						gonedone("Y",425);
					}else if(mdatasaver[457].property == 13){
						gonedone("Y",457);
					}else if(mdatasaver[937].property == 14){
						gonedone("Y",937);
					}else if(mdatasaver[3].name.equalsIgnoreCase("Y")){
						gonedone("Y",3);
					}else if(isMostKey() && !isNullBlueData(data)){
						if(mErrorloggwindow == null){
							mErrorloggwindow = new errorloggwindow(mcontext);
						}
						if(!mErrorloggwindow.isShowing()){
							mErrorloggwindow.showAtLocation(main, Gravity.CENTER, 0, 0);
							myhandler.sendEmptyMessageDelayed(6,1000-200);
						}
					}
					else {
						gonedone("Y",3);
					}
				}

				if(keystate[4] == 1){
					if(mdatasaver[42].property == 1){
						gonedone("L1",42);
					}else if(mdatasaver[74].property == 2){
						gonedone("L1",74);
					}else if(mdatasaver[106].property == 3){
						gonedone("L1",106);
					}else if(mdatasaver[138].property == 4 || mdatasaver[170].property == 4){
						gonedone("L1",138);
						gonedone("L1",170);
					}else if(mdatasaver[202].property == 5 || mdatasaver[234].property == 5){
						gonedone("L1",202);
						gonedone("L1",234);
					}else if(mdatasaver[266].property == 6){
						gonedone("L1",266);
					}else if(mdatasaver[362].property == 9||mdatasaver[394].property == 9) {
						gonedone("L1",362);
						gonedone("L1",394);
					}else if(mdatasaver[426].property == 10){
						gonedone("L1",426);
					}else if(mdatasaver[458].property == 13){
						gonedone("L1",458);
					}else if(mdatasaver[938].property == 14){
						gonedone("L1",938);
					}else if(mdatasaver[4].name.equalsIgnoreCase("L1")){
						gonedone("L1",4);
					}else if(isMostKey() && !isNullBlueData(data)){
						if(mErrorloggwindow == null){
							mErrorloggwindow = new errorloggwindow(mcontext);
						}
						if(!mErrorloggwindow.isShowing()){
							mErrorloggwindow.showAtLocation(main, Gravity.CENTER, 0, 0);
							myhandler.sendEmptyMessageDelayed(6,1000-200);
						}
					}
					else {
						gonedone("L1",4);
					}
				}

				if(keystate[5] == 1){
					if(mdatasaver[43].property == 1){
						gonedone("R1",43);
					}else if(mdatasaver[75].property == 2){
						gonedone("R1",75);
					}else if(mdatasaver[107].property == 3){
						gonedone("R1",107);
					}else if(mdatasaver[139].property == 4 || mdatasaver[171].property == 4){
						gonedone("R1",139);
						gonedone("R1",171);
					}else if(mdatasaver[203].property == 5 || mdatasaver[235].property == 5){
						gonedone("R1",203);
						gonedone("R1",235);
					}else if(mdatasaver[267].property == 6){
						gonedone("R1",267);
					}else if(mdatasaver[363].property == 9||mdatasaver[395].property == 9) {
						gonedone("R1",363);
						gonedone("R1",395);
					}else if(mdatasaver[427].property == 10){
						gonedone("R1",427);
					}else if(mdatasaver[459].property == 13){
						gonedone("R1",459);
					}else if(mdatasaver[939].property == 14){
						gonedone("R1",939);
					}else if(mdatasaver[5].name.equalsIgnoreCase("R1")){
						gonedone("R1",5);
					}else if(isMostKey() && !isNullBlueData(data)){
						if(mErrorloggwindow == null){
							mErrorloggwindow = new errorloggwindow(mcontext);
						}
						if(!mErrorloggwindow.isShowing()){
							mErrorloggwindow.showAtLocation(main, Gravity.CENTER, 0, 0);
							myhandler.sendEmptyMessageDelayed(6,1000-200);
						}
					}
					else {
						gonedone("R1",5);
					}
				}

				if(keystate[6] == 1){
					if(mdatasaver[140].property == 4 || mdatasaver[172].property == 4){
						gonedone("UP",140);
						gonedone("UP",172);
					}else if(mdatasaver[204].property == 5 || mdatasaver[236].property == 5){
						gonedone("UP",204);
						gonedone("UP",236);
					}else if(mdatasaver[268].property == 6){
						gonedone("UP",268);
					}else if(mdatasaver[364].property == 9||mdatasaver[396].property == 9) {
						gonedone("UP",364);
						gonedone("UP",396);
					}else if(mdatasaver[428].property == 10){
						gonedone("UP",428);
					}else if(mdatasaver[460].property == 13){
						gonedone("UP",460);
					}else if(mdatasaver[940].property == 14){
						gonedone("UP",940);
					}else if(mdatasaver[6].name.equalsIgnoreCase("UP")){
						gonedone("UP",6);
					}else if(isMostKey() && !isNullBlueData(data)){
						if(mErrorloggwindow == null){
							mErrorloggwindow = new errorloggwindow(mcontext);
						}
						if(!mErrorloggwindow.isShowing()){
							mErrorloggwindow.showAtLocation(main, Gravity.CENTER, 0, 0);
							myhandler.sendEmptyMessageDelayed(6,1000-200);
						}
					}
					else {
						gonedone("UP",6);
					}
				}

				if(keystate[7] == 1){
					if(mdatasaver[141].property == 4 || mdatasaver[173].property == 4){
						gonedone("DOWN",141);
						gonedone("DOWN",173);
					}else if(mdatasaver[205].property == 5 || mdatasaver[237].property == 5){
						gonedone("DOWN",205);
						gonedone("DOWN",237);
					}else if(mdatasaver[269].property == 6){
						gonedone("DOWN",269);
					}else if(mdatasaver[365].property == 9||mdatasaver[397].property == 9) {
						gonedone("DOWN",365);
						gonedone("DOWN",397);
					}else if(mdatasaver[429].property == 10){
						gonedone("DOWN",429);
					}else if(mdatasaver[461].property == 13){
						gonedone("DOWN",461);
					}else if(mdatasaver[941].property == 14){
						gonedone("DOWN",941);
					}else if(mdatasaver[7].name.equalsIgnoreCase("DOWN")){
						gonedone("DOWN",7);
					}else if(isMostKey() && !isNullBlueData(data)){
						if(mErrorloggwindow == null){
							mErrorloggwindow = new errorloggwindow(mcontext);
						}
						if(!mErrorloggwindow.isShowing()){
							mErrorloggwindow.showAtLocation(main, Gravity.CENTER, 0, 0);
							myhandler.sendEmptyMessageDelayed(6,1000-200);
						}
					}
					else {
						gonedone("DOWN",7);
					}
				}

				if(keystate[8] == 1){
					if(mdatasaver[142].property == 4 || mdatasaver[174].property == 4){
						gonedone("LEFT",142);
						gonedone("LEFT",174);
					}else if(mdatasaver[206].property == 5 || mdatasaver[238].property == 5){
						gonedone("LEFT",206);
						gonedone("LEFT",238);
					}else if(mdatasaver[270].property == 6){
						gonedone("LEFT",270);
					}else if(mdatasaver[366].property == 9||mdatasaver[398].property == 9) {
						gonedone("LEFT",366);
						gonedone("LEFT",398);
					}else if(mdatasaver[430].property == 10){
						gonedone("LEFT",430);
					}else if(mdatasaver[462].property == 13){
						gonedone("LEFT",462);
					}else if(mdatasaver[942].property == 14){
						gonedone("LEFT",942);
					}else if(mdatasaver[8].name.equalsIgnoreCase("LEFT")){
						gonedone("LEFT",8);
					}else if(isMostKey() && !isNullBlueData(data)){
						if(mErrorloggwindow == null){
							mErrorloggwindow = new errorloggwindow(mcontext);
						}
						if(!mErrorloggwindow.isShowing()){
							mErrorloggwindow.showAtLocation(main, Gravity.CENTER, 0, 0);
							myhandler.sendEmptyMessageDelayed(6,1000-200);
						}
					}
					else {
						gonedone("LEFT",8);
					}
				}

				if(keystate[9] == 1){
					if(mdatasaver[143].property == 4 || mdatasaver[175].property == 4){
						gonedone("RIGHT",143);
						gonedone("RIGHT",175);
					}else if(mdatasaver[207].property == 5 || mdatasaver[239].property == 5){
						gonedone("RIGHT",207);
						gonedone("RIGHT",239);
					}else if(mdatasaver[271].property == 6){
						gonedone("RIGHT",271);
					}else if(mdatasaver[367].property == 9||mdatasaver[399].property == 9) {
						gonedone("RIGHT",367);
						gonedone("RIGHT",399);
					}else if(mdatasaver[431].property == 10){
						gonedone("RIGHT",431);
					}else if(mdatasaver[463].property == 13){
						gonedone("RIGHT",463);
					}else if(mdatasaver[943].property == 14){
						gonedone("RIGHT",943);
					}else if(mdatasaver[9].name.equalsIgnoreCase("RIGHT")){
						gonedone("RIGHT",9);
					}else if(isMostKey() && !isNullBlueData(data)){
						if(mErrorloggwindow == null){
							mErrorloggwindow = new errorloggwindow(mcontext);
						}
						if(!mErrorloggwindow.isShowing()){
							mErrorloggwindow.showAtLocation(main, Gravity.CENTER, 0, 0);
							myhandler.sendEmptyMessageDelayed(6,1000-200);
						}
					}
					else {
						gonedone("RIGHT",9);
					}
				}

				// START and SELECT use only their base slots 10 and 11. Their keystate entries are
				// read here but not written anywhere in this method.
				if(keystate[10] == 1){
					if(mdatasaver[10].name.equalsIgnoreCase("START")){
						gonedone("START",10);
					}else if(isMostKey() && !isNullBlueData(data)){
						if(mErrorloggwindow == null){
							mErrorloggwindow = new errorloggwindow(mcontext);
						}
						if(!mErrorloggwindow.isShowing()){
							mErrorloggwindow.showAtLocation(main, Gravity.CENTER, 0, 0);
							myhandler.sendEmptyMessageDelayed(6,1000-200);
						}
					}
					else {
						gonedone("START",10);
					}
				}

				if(keystate[11] == 1){
					if(mdatasaver[11].name.equalsIgnoreCase("SELECT")){
						gonedone("SELECT",11);
					}else if(isMostKey() && !isNullBlueData(data)){
						if(mErrorloggwindow == null){
							mErrorloggwindow = new errorloggwindow(mcontext);
						}
						if(!mErrorloggwindow.isShowing()){
							mErrorloggwindow.showAtLocation(main, Gravity.CENTER, 0, 0);
							myhandler.sendEmptyMessageDelayed(6,1000-200);
						}
					}
					else {
						gonedone("SELECT",11);
					}
				}

				if(keystate[12] == 1){
					if(mdatasaver[50].property == 1){
						gonedone("L3",50);
					}else if(mdatasaver[82].property == 2){
						gonedone("L3",82);
					}else if(mdatasaver[114].property == 3){
						gonedone("L3",114);
					}else if(mdatasaver[146].property == 4 || mdatasaver[178].property == 4){
						gonedone("L3",146);
						gonedone("L3",178);
					}else if(mdatasaver[210].property == 5 || mdatasaver[242].property == 5){
						gonedone("L3",210);
						gonedone("L3",242);
					}else if(mdatasaver[274].property == 6){
						gonedone("L3",274);
					}else if(mdatasaver[370].property == 9||mdatasaver[402].property == 9 ) {
						gonedone("L3",370);
						gonedone("L3",402);	
					}else if(mdatasaver[434].property == 10){
						gonedone("L3",434);
					}else if(mdatasaver[466].property == 13){
						gonedone("L3",466);
					}else if(mdatasaver[946].property == 14){
						gonedone("L3",946);
					}else if(mdatasaver[12].name.equalsIgnoreCase("L3")){
						gonedone("L3",12);
					}else if(isMostKey() && !isNullBlueData(data)){
						if(mErrorloggwindow == null){
							mErrorloggwindow = new errorloggwindow(mcontext);
						}
						if(!mErrorloggwindow.isShowing()){
							mErrorloggwindow.showAtLocation(main, Gravity.CENTER, 0, 0);
							myhandler.sendEmptyMessageDelayed(6,1000-200);
						}
					}
					else {
						gonedone("L3",12);
					}
				}

				if(keystate[13] == 1){
					if(mdatasaver[51].property == 1){
						gonedone("R3",51);
					}else if(mdatasaver[83].property == 2){
						gonedone("R3",83);
					}else if(mdatasaver[115].property == 3){
						gonedone("R3",115);
					}else if(mdatasaver[147].property == 4 || mdatasaver[179].property == 4){
						gonedone("R3",147);
						gonedone("R3",179);
					}else if(mdatasaver[211].property == 5 || mdatasaver[243].property == 5){
						gonedone("R3",211);
						gonedone("R3",243);
					}else if(mdatasaver[275].property == 6){
						gonedone("R3",275);
					}else if(mdatasaver[371].property == 9||mdatasaver[403].property == 9) {
						gonedone("R3",371);
						gonedone("R3",403);
					}else if(mdatasaver[435].property == 10){
						gonedone("R3",435);
					}else if(mdatasaver[467].property == 13){
						gonedone("R3",467);
					}else if(mdatasaver[947].property == 14){
						gonedone("R3",947);
					}else if(mdatasaver[13].name.equalsIgnoreCase("R3")){
						gonedone("R3",13);
					}else if(isMostKey() && !isNullBlueData(data)){
						if(mErrorloggwindow == null){
							mErrorloggwindow = new errorloggwindow(mcontext);
						}
						if(!mErrorloggwindow.isShowing()){
							mErrorloggwindow.showAtLocation(main, Gravity.CENTER, 0, 0);
							myhandler.sendEmptyMessageDelayed(6,1000-200);
						}
					}
					else {
						gonedone("R3",13);
					}
				}

				if(keystate[14] == 1){
					if(mdatasaver[52].property == 1){
						gonedone("L2",52);
					}else if(mdatasaver[84].property == 2){
						gonedone("L2",84);
					}else if(mdatasaver[116].property == 3){
						gonedone("L2",116);
					}else if(mdatasaver[148].property == 4 || mdatasaver[180].property == 4){
						gonedone("L2",148);
						gonedone("L2",180);
					}else if(mdatasaver[212].property == 5 || mdatasaver[244].property == 5){
						gonedone("L2",212);
						gonedone("L2",244);
					}else if(mdatasaver[276].property == 6){
						gonedone("L2",276);
					}else if(mdatasaver[372].property == 9||mdatasaver[404].property == 9) {
						gonedone("L2",372);
						gonedone("L2",404);
					}else if(mdatasaver[436].property == 10){
						gonedone("L2",436);
					}else if(mdatasaver[468].property == 13){
						gonedone("L2",468);
					}else if(mdatasaver[948].property == 14){
						gonedone("L2",948);
					}else if(mdatasaver[14].name.equalsIgnoreCase("L2")){
						gonedone("L2",14);
					}else if(isMostKey() && !isNullBlueData(data)){
						if(mErrorloggwindow == null){
							mErrorloggwindow = new errorloggwindow(mcontext);
						}
						if(!mErrorloggwindow.isShowing()){
							mErrorloggwindow.showAtLocation(main, Gravity.CENTER, 0, 0);
							myhandler.sendEmptyMessageDelayed(6,1000-200);
						}
					}
					else {
						gonedone("L2",14);
					}
				}

				if(keystate[15] == 1){
					if(mdatasaver[53].property == 1){
						gonedone("R2",53);
					}else if(mdatasaver[85].property == 2){
						gonedone("R2",85);
					}else if(mdatasaver[117].property == 3){
						gonedone("R2",117);
					}else if(mdatasaver[149].property == 4 || mdatasaver[181].property == 4){
						gonedone("R2",149);
						gonedone("R2",181);
					}else if(mdatasaver[213].property == 5 || mdatasaver[245].property == 5){
						gonedone("R2",213);
						gonedone("R2",245);
					}else if(mdatasaver[277].property == 6){
						gonedone("R2",277);
					}else if(mdatasaver[373].property == 9||mdatasaver[405].property == 9) {
						gonedone("R2",373);
						gonedone("R2",405);
					}else if(mdatasaver[437].property == 10){
						gonedone("R2",437);
					}else if(mdatasaver[469].property == 13){
						gonedone("R2",469);
					}else if(mdatasaver[949].property == 14){
						gonedone("R2",949);
					}else if(mdatasaver[15].name.equalsIgnoreCase("R2")){
						gonedone("R2",15);
					}else if(isMostKey() && !isNullBlueData(data)){
						if(mErrorloggwindow == null){
							mErrorloggwindow = new errorloggwindow(mcontext);
						}
						if(!mErrorloggwindow.isShowing()){
							mErrorloggwindow.showAtLocation(main, Gravity.CENTER, 0, 0);
							myhandler.sendEmptyMessageDelayed(6,1000-200);
						}
					}
					else {
						gonedone("R2",15);
					}
				}
				

				// As in the display path, the M keys test their base name first. Property 4 passes
				// 152 and 184, property 5 passes 216 and 248, and property 9 passes 376 and 408.
				if(keystate[18] == 1){
					if(mdatasaver[18].name.equalsIgnoreCase("M1")){ 
						gonedone("M1",18);
					}else if(mdatasaver[56].property == 1){
						gonedone("M1",56);
					}else if(mdatasaver[88].property == 2){
						gonedone("M1",88);
					}else if(mdatasaver[120].property == 3){
						gonedone("M1",120);
					}else if(mdatasaver[152].property == 4){
						gonedone("M1",152);
						gonedone("M1",184);
					}else if(mdatasaver[216].property == 5){
						gonedone("M1",216);
						gonedone("M1",248);
					}else if(mdatasaver[280].property == 6){
						gonedone("M1",280);
					}else if(mdatasaver[376].property == 9) {
						gonedone("M1",376);
						gonedone("M1",408);
					}else if(mdatasaver[440].property == 10){
						gonedone("M1",440);
					}else if(mdatasaver[472].property == 13){
						gonedone("M1",472);
					}else if(mdatasaver[952].property == 14){
						gonedone("M1",952);
					}else if(isMostKey() && !isNullBlueData(data)){
						if(mErrorloggwindow == null){
							mErrorloggwindow = new errorloggwindow(mcontext);
						}
						if(!mErrorloggwindow.isShowing()){
							mErrorloggwindow.showAtLocation(main, Gravity.CENTER, 0, 0);
							myhandler.sendEmptyMessageDelayed(6,1000-200);
						}
					}else {
						gonedone("M1",18);
					}
				}

				if(keystate[19] == 1){
					if(mdatasaver[19].name.equalsIgnoreCase("M2")){ 
						gonedone("M2",19);
					}else if(mdatasaver[57].property == 1){
						gonedone("M2",57);
					}else if(mdatasaver[89].property == 2){
						gonedone("M2",89);
					}else if(mdatasaver[121].property == 3){
						gonedone("M2",121);
					}else if(mdatasaver[153].property == 4){
						gonedone("M2",153);
						gonedone("M2",185);
					}else if(mdatasaver[217].property == 5){
						gonedone("M2",217);
						gonedone("M2",249);
					}else if(mdatasaver[281].property == 6){
						gonedone("M2",281);
					}else if(mdatasaver[377].property == 9) {
						gonedone("M2",377);
						gonedone("M2",409);
					}else if(mdatasaver[441].property == 10){
						gonedone("M2",441);
					}else if(mdatasaver[473].property == 13){
						gonedone("M2",473);
					}else if(mdatasaver[953].property == 14){
						gonedone("M2",953);
					}else if(isMostKey() && !isNullBlueData(data)){
						if(mErrorloggwindow == null){
							mErrorloggwindow = new errorloggwindow(mcontext);
						}
						if(!mErrorloggwindow.isShowing()){
							mErrorloggwindow.showAtLocation(main, Gravity.CENTER, 0, 0);
							myhandler.sendEmptyMessageDelayed(6,1000-200);
						}
					}else {
						gonedone("M2",19);
					}
				}

				if(keystate[20] == 1){
					if(mdatasaver[20].name.equalsIgnoreCase("M3")){ 
						gonedone("M3",20);
					}else if(mdatasaver[58].property == 1){
						gonedone("M3",58);
					}else if(mdatasaver[90].property == 2){
						gonedone("M3",90);
					}else if(mdatasaver[122].property == 3){
						gonedone("M3",122);
					}else if(mdatasaver[154].property == 4){
						gonedone("M3",154);
						gonedone("M3",186);
					}else if(mdatasaver[218].property == 5){
						gonedone("M3",218);
						gonedone("M3",250);
					}else if(mdatasaver[282].property == 6){
						gonedone("M3",282);
					}else if(mdatasaver[378].property == 9) {
						gonedone("M3",378);
						gonedone("M3",410);
					}else if(mdatasaver[442].property == 10){
						gonedone("M3",442);
					}else if(mdatasaver[474].property == 13){
						gonedone("M3",474);
					}else if(mdatasaver[954].property == 14){
						gonedone("M3",954);
					}else if(isMostKey() && !isNullBlueData(data)){
						if(mErrorloggwindow == null){
							mErrorloggwindow = new errorloggwindow(mcontext);
						}
						if(!mErrorloggwindow.isShowing()){
							mErrorloggwindow.showAtLocation(main, Gravity.CENTER, 0, 0);
							myhandler.sendEmptyMessageDelayed(6,1000-200);
						}
					}else {
						gonedone("M3",20);
					}
				}

				if(keystate[21] == 1){
					if(mdatasaver[21].name.equalsIgnoreCase("M4")){ 
						gonedone("M4",21);
					}else if(mdatasaver[59].property == 1){
						gonedone("M4",59);
					}else if(mdatasaver[91].property == 2){
						gonedone("M4",91);
					}else if(mdatasaver[123].property == 3){
						gonedone("M4",123);
					}else if(mdatasaver[155].property == 4){
						gonedone("M4",155);
						gonedone("M4",187);
					}else if(mdatasaver[219].property == 5){
						gonedone("M4",219);
						gonedone("M4",251);
					}else if(mdatasaver[283].property == 6){
						gonedone("M4",283);
					}else if(mdatasaver[379].property == 9) {
						gonedone("M4",379);
						gonedone("M4",411);
					}else if(mdatasaver[443].property == 10){
						gonedone("M4",443);
					}else if(mdatasaver[475].property == 13){
						gonedone("M4",475);
					}else if(mdatasaver[955].property == 14){
						gonedone("M4",955);
					}else if(isMostKey() && !isNullBlueData(data)){
						if(mErrorloggwindow == null){
							mErrorloggwindow = new errorloggwindow(mcontext);
						}
						if(!mErrorloggwindow.isShowing()){
							mErrorloggwindow.showAtLocation(main, Gravity.CENTER, 0, 0);
							myhandler.sendEmptyMessageDelayed(6,1000-200);
						}
					}else {
						gonedone("M4",21);
					}
				}
				// Uses the raw stick values rather than keystate. A stick that is not exactly
				// centred is passed to gonedone with base slot 22 to 26, or 16 and 17 below
				// mapVersion 5.
				if(bluetoothdevmanager.mapVersion >= 5){
					
					if(joy1X != 0x80 || joy1Y != 0x80){
						if(mdatasaver[22].name.equalsIgnoreCase("JOYSTICK1")){	
							gonedone("JOYSTICK1",22);
						}else if(isMostKey() && !isNullBlueData(data)){
							if(mErrorloggwindow == null){
								mErrorloggwindow = new errorloggwindow(mcontext);
							}
							if(!mErrorloggwindow.isShowing()){
								mErrorloggwindow.showAtLocation(main, Gravity.CENTER, 0, 0);
								myhandler.sendEmptyMessageDelayed(6,1000-200);
							}
						}else {
							gonedone("JOYSTICK1",22);
						}
					}
				
					if(joy2X != 0x80 || joy2Y != 0x80){
						if(mdatasaver[23].name.equalsIgnoreCase("JOYSTICK2")){		
							gonedone("JOYSTICK2",23);
						}else if(isMostKey() && !isNullBlueData(data)){
							if(mErrorloggwindow == null){
								mErrorloggwindow = new errorloggwindow(mcontext);
							}
							if(!mErrorloggwindow.isShowing()){
								mErrorloggwindow.showAtLocation(main, Gravity.CENTER, 0, 0);
								myhandler.sendEmptyMessageDelayed(6,1000-200);
							}
						}else {
							gonedone("JOYSTICK2",23);
						}
					}
				
					if(joy3X != 0x80 || joy3Y != 0x80){
						if(mdatasaver[24].name.equalsIgnoreCase("JOYSTICK3")){		
							gonedone("JOYSTICK3",24);
						}else if(isMostKey() && !isNullBlueData(data)){
							if(mErrorloggwindow == null){
								mErrorloggwindow = new errorloggwindow(mcontext);
							}
							if(!mErrorloggwindow.isShowing()){
								mErrorloggwindow.showAtLocation(main, Gravity.CENTER, 0, 0);
								myhandler.sendEmptyMessageDelayed(6,1000-200);
							}
						}else {
							gonedone("JOYSTICK3",24);
						}
					}
					if(joy4X != 0x80 || joy4Y != 0x80){
						if(mdatasaver[25].name.equalsIgnoreCase("JOYSTICK4")){		
							gonedone("JOYSTICK4",25);
						}else if(isMostKey() && !isNullBlueData(data)){
							if(mErrorloggwindow == null){
								mErrorloggwindow = new errorloggwindow(mcontext);
							}
							if(!mErrorloggwindow.isShowing()){
								mErrorloggwindow.showAtLocation(main, Gravity.CENTER, 0, 0);
								myhandler.sendEmptyMessageDelayed(6,1000-200);
							}
						}else {
							gonedone("JOYSTICK4",25);
						}
					}
			
					if(joy5X != 0x80 || joy5Y != 0x80){
						if(mdatasaver[26].name.equalsIgnoreCase("JOYSTICK5")){	
							gonedone("JOYSTICK5",26);
						}else if(isMostKey() && !isNullBlueData(data)){
							if(mErrorloggwindow == null){
								mErrorloggwindow = new errorloggwindow(mcontext);
							}
							if(!mErrorloggwindow.isShowing()){
								mErrorloggwindow.showAtLocation(main, Gravity.CENTER, 0, 0);
								myhandler.sendEmptyMessageDelayed(6,1000-200);
							}
						}else {
							gonedone("JOYSTICK5",26);
						}
					}
				}else {
					
					if(joy1X != 0x80 || joy1Y != 0x80){
						if(mdatasaver[16].name.equalsIgnoreCase("jl")){	
							gonedone("jl",16);
						}else if(isMostKey() && !isNullBlueData(data)){
							if(mErrorloggwindow == null){
								mErrorloggwindow = new errorloggwindow(mcontext);
							}
							if(!mErrorloggwindow.isShowing()){
								mErrorloggwindow.showAtLocation(main, Gravity.CENTER, 0, 0);
								myhandler.sendEmptyMessageDelayed(6,1000-200);
							}
						}else {
							gonedone("jl",16);
						}
					}
					if(joy2X != 0x80 || joy2Y != 0x80){
						if(mdatasaver[17].name.equalsIgnoreCase("jr")){	
							gonedone("jr",17);
						}else if(isMostKey() && !isNullBlueData(data)){
							if(mErrorloggwindow == null){
								mErrorloggwindow = new errorloggwindow(mcontext);
							}
							if(!mErrorloggwindow.isShowing()){
								mErrorloggwindow.showAtLocation(main, Gravity.CENTER, 0, 0);
								myhandler.sendEmptyMessageDelayed(6,1000-200);
							}
						}else {
							gonedone("jr",17);
						}
					}
				}								
			}else {
				// With cpress not 0, each down key's property-8 slot (base + 326) is marked
				// property 8 before gonedone runs, even when the popup is shown instead.
				if(keystate[0] == 1){
					mdatasaver[326].property = 8;
					if(mdatasaver[326].name.equalsIgnoreCase("A")){
						gonedone("A",326);
					} else if(isMostKey() && !isNullBlueData(data)){
						if(mErrorloggwindow == null){
							mErrorloggwindow = new errorloggwindow(mcontext);
						}
						if(!mErrorloggwindow.isShowing()){
							mErrorloggwindow.showAtLocation(main, Gravity.CENTER, 0, 0);
							myhandler.sendEmptyMessageDelayed(6,1000-200);
						}
					}else {
						gonedone("A",326);
					}
				}
				if(keystate[1] == 1){
					mdatasaver[327].property = 8;
					if(mdatasaver[327].name.equalsIgnoreCase("B")){
						gonedone("B",327);
					}else if(isMostKey() && !isNullBlueData(data)){
						if(mErrorloggwindow == null){
							mErrorloggwindow = new errorloggwindow(mcontext);
						}
						if(!mErrorloggwindow.isShowing()){
							mErrorloggwindow.showAtLocation(main, Gravity.CENTER, 0, 0);
							myhandler.sendEmptyMessageDelayed(6,1000-200);
						}
					}else {
						gonedone("B",327);
					}
				}

				if(keystate[2] == 1){
					mdatasaver[328].property = 8;
					if(mdatasaver[328].name.equalsIgnoreCase("X")){
						gonedone("X",328);
					}else if(isMostKey() && !isNullBlueData(data)){
						if(mErrorloggwindow == null){
							mErrorloggwindow = new errorloggwindow(mcontext);
						}
						if(!mErrorloggwindow.isShowing()){
							mErrorloggwindow.showAtLocation(main, Gravity.CENTER, 0, 0);
							myhandler.sendEmptyMessageDelayed(6,1000-200);
						}
					}else {
						gonedone("X",328);
					}
				}

				if(keystate[3] == 1){
					mdatasaver[329].property = 8;
					if(mdatasaver[329].name.equalsIgnoreCase("Y")){
						gonedone("Y",329);
					}else if(isMostKey() && !isNullBlueData(data)){
						if(mErrorloggwindow == null){
							mErrorloggwindow = new errorloggwindow(mcontext);
						}
						if(!mErrorloggwindow.isShowing()){
							mErrorloggwindow.showAtLocation(main, Gravity.CENTER, 0, 0);
							myhandler.sendEmptyMessageDelayed(6,1000-200);
						}
					}else {
						gonedone("Y",329);
					}
				}

	
				if(keystate[6] == 1){
					mdatasaver[332].property = 8;
					if(mdatasaver[332].name.equalsIgnoreCase("UP")){
						gonedone("UP",332);
					}else if(isMostKey() && !isNullBlueData(data)){
						if(mErrorloggwindow == null){
							mErrorloggwindow = new errorloggwindow(mcontext);
						}
						if(!mErrorloggwindow.isShowing()){
							mErrorloggwindow.showAtLocation(main, Gravity.CENTER, 0, 0);
							myhandler.sendEmptyMessageDelayed(6,1000-200);
						}
					}else {
						gonedone("UP",332);
					}
				}

				if(keystate[7] == 1){
					mdatasaver[333].property = 8;
					if(mdatasaver[333].name.equalsIgnoreCase("DOWN")){
						gonedone("DOWN",333);
					}else if(isMostKey() && !isNullBlueData(data)){
						if(mErrorloggwindow == null){
							mErrorloggwindow = new errorloggwindow(mcontext);
						}
						if(!mErrorloggwindow.isShowing()){
							mErrorloggwindow.showAtLocation(main, Gravity.CENTER, 0, 0);
							myhandler.sendEmptyMessageDelayed(6,1000-200);
						}
					}else {
						gonedone("DOWN",333);
					}
				}

				if(keystate[8] == 1){
					mdatasaver[334].property = 8;
					if(mdatasaver[334].name.equalsIgnoreCase("LEFT")){
						gonedone("LEFT",334);
					}else if(isMostKey() && !isNullBlueData(data)){
						if(mErrorloggwindow == null){
							mErrorloggwindow = new errorloggwindow(mcontext);
						}
						if(!mErrorloggwindow.isShowing()){
							mErrorloggwindow.showAtLocation(main, Gravity.CENTER, 0, 0);
							myhandler.sendEmptyMessageDelayed(6,1000-200);
						}
					}else {
						gonedone("LEFT",334);
					}
				}

				if(keystate[9] == 1){
					mdatasaver[335].property = 8;
					if(mdatasaver[335].name.equalsIgnoreCase("RIGHT")){
						gonedone("RIGHT",335);
					}else if(isMostKey() && !isNullBlueData(data)){
						if(mErrorloggwindow == null){
							mErrorloggwindow = new errorloggwindow(mcontext);
						}
						if(!mErrorloggwindow.isShowing()){
							mErrorloggwindow.showAtLocation(main, Gravity.CENTER, 0, 0);
							myhandler.sendEmptyMessageDelayed(6,1000-200);
						}
					}else {
						gonedone("RIGHT",335);
					}
				}
				// Shoulder and stick-click keys are assigned only when checkflag returns non-null
				// and names a different key. They use slots 330 (L1), 331 (R1), 340 (L2), 341
				// (R2), 338 (L3) and 339 (R3).
				if(flag != null){
					if(keystate[4] == 1 && !flag.equals("L1")){
						mdatasaver[330].property = 8;
						if(mdatasaver[330].name.equalsIgnoreCase("L1")){
							gonedone("L1",330);
						}else if(isMostKey() && !isNullBlueData(data)){
							if(mErrorloggwindow == null){
								mErrorloggwindow = new errorloggwindow(mcontext);
							}
							if(!mErrorloggwindow.isShowing()){
								mErrorloggwindow.showAtLocation(main, Gravity.CENTER, 0, 0);
								myhandler.sendEmptyMessageDelayed(6,1000-200);
							}
						}else {
							gonedone("L1",330);
						}
					}
					if(keystate[5] == 1 && !flag.equals("R1")){
						mdatasaver[331].property = 8;
						if(mdatasaver[331].name.equalsIgnoreCase("R1")){
							gonedone("R1",331);
						}else if(isMostKey() && !isNullBlueData(data)){
							if(mErrorloggwindow == null){
								mErrorloggwindow = new errorloggwindow(mcontext);
							}
							if(!mErrorloggwindow.isShowing()){
								mErrorloggwindow.showAtLocation(main, Gravity.CENTER, 0, 0);
								myhandler.sendEmptyMessageDelayed(6,1000-200);
							}
						}else {
							gonedone("R1",331);
						}
					}
					if(keystate[14] == 1 && !flag.equals("L2")){
						mdatasaver[340].property = 8;
						if(mdatasaver[340].name.equalsIgnoreCase("L2")){
							gonedone("L2",340);
						}else if(isMostKey() && !isNullBlueData(data)){
							if(mErrorloggwindow == null){
								mErrorloggwindow = new errorloggwindow(mcontext);
							}
							if(!mErrorloggwindow.isShowing()){
								mErrorloggwindow.showAtLocation(main, Gravity.CENTER, 0, 0);
								myhandler.sendEmptyMessageDelayed(6,1000-200);
							}
						}else {
							gonedone("L2",340);
						}
					}
					if(keystate[15] == 1 && !flag.equals("R2")){
						mdatasaver[341].property = 8;
						if(mdatasaver[341].name.equalsIgnoreCase("R2")){
							gonedone("R2",341);
						}else if(isMostKey() && !isNullBlueData(data)){
							if(mErrorloggwindow == null){
								mErrorloggwindow = new errorloggwindow(mcontext);
							}
							if(!mErrorloggwindow.isShowing()){
								mErrorloggwindow.showAtLocation(main, Gravity.CENTER, 0, 0);
								myhandler.sendEmptyMessageDelayed(6,1000-200);
							}
						}else {
							gonedone("R2",341);
						}
					}
					if(keystate[12] == 1 && !flag.equals("L3")){
						mdatasaver[338].property = 8;
						if(mdatasaver[338].name.equalsIgnoreCase("L3")){
							gonedone("L3",338);
						}else if(isMostKey() && !isNullBlueData(data)){
							if(mErrorloggwindow == null){
								mErrorloggwindow = new errorloggwindow(mcontext);
							}
							if(!mErrorloggwindow.isShowing()){
								mErrorloggwindow.showAtLocation(main, Gravity.CENTER, 0, 0);
								myhandler.sendEmptyMessageDelayed(6,1000-200);
							}
						}else {
							gonedone("L3",338);
						}
					}
					if(keystate[13] == 1 && !flag.equals("R3")){
						mdatasaver[339].property = 8;
						if(mdatasaver[339].name.equalsIgnoreCase("R3")){
							gonedone("R3",339);
						}else if(isMostKey() && !isNullBlueData(data)){
							if(mErrorloggwindow == null){
								mErrorloggwindow = new errorloggwindow(mcontext);
							}
							if(!mErrorloggwindow.isShowing()){
								mErrorloggwindow.showAtLocation(main, Gravity.CENTER, 0, 0);
								myhandler.sendEmptyMessageDelayed(6,1000-200);
							}
						}else {
							gonedone("R3",339);
						}
					}
				}
			}
			// Same 18-entry copy as in the display path.
			System.arraycopy( keystate, 0, keystateold, 0, 18);
		}
		
    }

	void pullGunKeyViewDown(String name, int keyindex, int x, int y) {
		ViewGroup parent = (ViewGroup) redImageView[keyindex].getParent();
		if (parent != null) {
			parent.removeView(redImageView[keyindex]);
		}

		int screenwidth = getscreenwh(0);
		int screenhight = getscreenwh(1);
		int swidth = getpicturewh(0);
		int sheight = getpicturewh(1);

		int width = swidth / 2;
		int height = sheight / 2;
		// getWidth/getHeight return 0 until the view has been laid out, so half the bitmap size is
		// used until then.
		int widthButton = redImageView[keyindex].getWidth() / 2; // gives width
																	// of
																	// button
		int heightButton = redImageView[keyindex].getHeight() / 2; // gives
																	// height
																	// of
																	// button

		if (widthButton != 0) {
			width = widthButton;
		}
		if (heightButton != 0) {
			height = heightButton;
		}
		// A saved x of 1 or less counts as no saved position.
		if (mdatasaver[keyindex].x > 1) {
			redImageView[keyindex].setX(
					mdatasaver[keyindex].x - width + x);
			redImageView[keyindex].setY(
					mdatasaver[keyindex].y - height + y);

		}
		else // no saved position: place relative to the screen
		{
			redImageView[keyindex].setX(
					screenwidth * 2 / 3 - width + x +128);
			redImageView[keyindex].setY(
					screenhight / 4 - height + y +128);

		}
		main.addView(redImageView[keyindex]);
		setContentView(main);

	}

	void showJOYSTICK(String name, int keyindex, int x, int y, int reverse) {

		// Recentres the raw axis values on 128, so 128 means no offset. reverse == 1 mirrors both
		// axes.
		x -= 128;
		y -= 128;
		if (reverse == 1) {
			x *= -1;
			y *= -1;
		}

		ViewGroup parent = (ViewGroup) redImageView[keyindex].getParent();
		if (parent != null) {
			parent.removeView(redImageView[keyindex]);
		}

		int swidth = getpicturewh(0);
		int sheight = getpicturewh(1);

		int width = swidth / 2;
		int height = sheight / 2;
		int widthButton = redImageView[keyindex].getWidth() / 2; // gives width
																	// of
																	// button
		int heightButton = redImageView[keyindex].getHeight() / 2; // gives
																	// height
																	// of
																	// button

		if (widthButton != 0) {
			width = widthButton;
		}
		if (heightButton != 0) {
			height = heightButton;
		}
		if (mdatasaver[keyindex].x > 1) {
			redImageView[keyindex].setX(mdatasaver[keyindex].x
					- width + x);
			redImageView[keyindex].setY(mdatasaver[keyindex].y
					- height + y);
		} else // no joystick case
		{
			// With no saved position the overlay stays removed from the layout and is not added
			// back.
			return;

		}

		main.addView(redImageView[keyindex]);
		setContentView(main);
	}

	void changeRedBg(String name, int keyindex) {
		ViewGroup parent = (ViewGroup) redImageView[keyindex].getParent();
		if (parent != null) {
			parent.removeView(redImageView[keyindex]);
		}

		int swidth = getpicturewh(0);
		int sheight = getpicturewh(1);

		int width = swidth / 2;
		int height = sheight / 2;
		int widthButton = redImageView[keyindex].getWidth() / 2; // gives width
																	// of
																	// button
		int heightButton = redImageView[keyindex].getHeight() / 2; // gives
																	// height
																	// of
																	// button
		
		if (widthButton != 0) {
			width = widthButton;
		}
		if (heightButton != 0) {
			height = heightButton;
		}

		// Centres the overlay on the saved point, using half of the measured size when it is
		// known.
		redImageView[keyindex].setX(mdatasaver[keyindex].x - width);
		redImageView[keyindex].setY(mdatasaver[keyindex].y - height);
		main.addView(redImageView[keyindex]);
		setContentView(main);
	}

	void cleanAllConKeyRedBg() {
		// set key a b x y up left right down status to null ---------
		if (mdatasaver[326].property == 8) // a
		{
			if (mdatasaver[326].name.equalsIgnoreCase("A")) {
				changeNomalBg("A", 326);
			}

		}
		if (mdatasaver[327].property == 8) // b
		{
			if (mdatasaver[327].name.equalsIgnoreCase("B")) {
				changeNomalBg("B", 327);
			}

		}
		if (mdatasaver[328].property == 8) // x
		{
			if (mdatasaver[328].name.equalsIgnoreCase("X")) {
				changeNomalBg("X", 328);
			}

		}
		if (mdatasaver[329].property == 8) // y
		{
			if (mdatasaver[329].name.equalsIgnoreCase("Y")) {
				changeNomalBg("Y", 329);
			}

		}
		if (mdatasaver[332].property == 8) // up
		{
			if (mdatasaver[332].name.equalsIgnoreCase("UP")) {
				changeNomalBg("UP", 332);
			}
		}
		if (mdatasaver[333].property == 8) // down
		{
			if (mdatasaver[333].name.equalsIgnoreCase("DOWN")) {
				changeNomalBg("DOWN", 333);
			}

		}
		if (mdatasaver[334].property == 8) // left
		{
			if (mdatasaver[334].name.equalsIgnoreCase("LEFT")) {
				changeNomalBg("LEFT", 334);
			}

		}
		if (mdatasaver[335].property == 8) // right
		{
			if (mdatasaver[335].name.equalsIgnoreCase("RIGHT")) {
				changeNomalBg("RIGHT", 335);
			}

		}
		if (mdatasaver[330].property == 8) // L1
		{
			if (mdatasaver[330].name.equalsIgnoreCase("L1")) {
				changeNomalBg("L1", 330);
			}

		}
		if (mdatasaver[331].property == 8) // R1
		{
			if (mdatasaver[331].name.equalsIgnoreCase("R1")) {
				changeNomalBg("R1", 331);
			}

		}
		if (mdatasaver[340].property == 8) // L2
		{
			if (mdatasaver[340].name.equalsIgnoreCase("L2")) {
				changeNomalBg("L2", 340);
			}

		}
		if (mdatasaver[341].property == 8) // R2
		{
			if (mdatasaver[341].name.equalsIgnoreCase("R2")) {
				changeNomalBg("R2", 341);
			}

		}
	}

	void changeNomalBg(String name, int keyindex) {
		ViewGroup parent = (ViewGroup) redImageView[keyindex].getParent();
		if (parent != null) {
			parent.removeView(redImageView[keyindex]);
		}

		setContentView(main);
	}

	void gonedone(String name, int keyindex) {
		ViewGroup parent = (ViewGroup) imageView[keyindex].getParent();
		if (parent != null) {
			parent.removeView(imageView[keyindex]);
		}
		int swidth = imageView[keyindex].getWidth();
		int sheight = imageView[keyindex].getHeight();

		imageView[keyindex].setX(getscreenwh(0) / 2 - swidth / 2);
		imageView[keyindex].setY(getscreenwh(1) / 2 - sheight / 2);
		imageView[keyindex].setId(keyindex);
		// remove from current
		main.removeView(imageView[keyindex]);

		// Joystick names get full defaults (property 12, radius 280, reverse 70) only in slots
		// 22..26. Any other slot keeps its old property.
		if ((name.equals("JOYSTICK1") || name.equals("JOYSTICK2") ||
		name.equals("JOYSTICK3") || name.equals("JOYSTICK4") || name
		.equals("JOYSTICK5"))
		&&
		(
		keyindex == 22 ||
		keyindex == 23 ||
		keyindex == 24 ||
		keyindex == 25 ||
		keyindex == 26)
		) {
			
			// set X Y center
			mdatasaver[keyindex].property = 12; 
			mdatasaver[keyindex].name = name;
			mdatasaver[keyindex].x = getscreenwh(0) / 2;
			mdatasaver[keyindex].y = getscreenwh(1) / 2;
			mdatasaver[keyindex].radius = 280;
			mdatasaver[keyindex].block = 0;
			mdatasaver[keyindex].reverse = 70;
		}
		else if( (name.equals("jl") && keyindex == 16) ||
		(name.equals("jr") && keyindex == 17 ) ){
			if(name.equals("jl") && keyindex == 16){
				mdatasaver[keyindex].property = 0; 
				mdatasaver[keyindex].name = name;
				mdatasaver[keyindex].x = getscreenwh(0) / 2;
				mdatasaver[keyindex].y = getscreenwh(1) / 2;
				mdatasaver[keyindex].radius = 280;
				mdatasaver[keyindex].block = 0;
				mdatasaver[keyindex].reverse = 0;
			}else{
				// JR:右摇杆
				mdatasaver[keyindex].property = 0; 
				mdatasaver[keyindex].name = name;
				mdatasaver[keyindex].x = getscreenwh(0) / 2;
				mdatasaver[keyindex].y = getscreenwh(1) / 2 ;
				mdatasaver[keyindex].radius = 0;
				mdatasaver[keyindex].block = 2;
				mdatasaver[keyindex].reverse = 0;
			}
		}
		else
		{

			// Other keys only take the centre position and the name, and the rest of the slot is
			// left unchanged.
			mdatasaver[keyindex].x = getscreenwh(0) / 2;
			mdatasaver[keyindex].y = getscreenwh(1) / 2;
			mdatasaver[keyindex].name = name;
		}
		// show new pos
		main.addView(imageView[keyindex]);
		setContentView(main);
		// Notifies the owner with what=4 only in add mode, and only if a handler is registered.
		if (addsub == 1) { // send ok sig
			Message msg = new Message();
			msg.what = 4;
			if (myhandler != null)
				myhandler.sendMessage(msg);
		}
	}

	private int getscreenwh(int index) {
		DisplayMetrics dm = new DisplayMetrics();
		dm = mcontext.getResources().getDisplayMetrics();
		int swidth = 0, sheight = 0;
		swidth = dm.widthPixels;
		sheight = dm.heightPixels;

		if (index == 0) {
			return swidth;
		} else {
			return sheight;
		}
	}

	private int getpicturewh(int index) {
		Bitmap keyBitmap;
		// Decodes the resource bitmap on every call, and the size depends on edit mode.
		if (bluetoothdevmanager.isEditMode) { // edit mode -> big picture
			keyBitmap = BitmapFactory.decodeResource(mcontext.getResources(), R.drawable.b);
		} else {
			keyBitmap = BitmapFactory.decodeResource(mcontext.getResources(), R.drawable.bsmall);
		}
		int swidth = 0, sheight = 0;
		swidth = keyBitmap.getWidth(); // get width
		sheight = keyBitmap.getHeight(); // get hight
		// Index 1 gives height and any other value gives width. This is the reverse of
		// getscreenwh's check on 0, but both map 0 to width.
		if (index == 1) {
			return sheight;
		} else {
			return swidth;
		}

	}

	String checkflag()
	{
		// check cur key active sig
		int num = 0;
		String key = null;
		// The first match wins, in the order L1, L2, R1, R2, L3, R3. Returns null if none has
		// property 7.
		if (mdatasaver[298].property == 7) {
			key = "L1";
			num = 298;
		} else if (mdatasaver[308].property == 7) {
			key = "L2";
			num = 308;
		} else if (mdatasaver[299].property == 7) {
			key = "R1";
			num = 299;
		} else if (mdatasaver[309].property == 7) {
			key = "R2";
			num = 309;
		} else if (mdatasaver[306].property == 7) {
			key = "L3";
			num = 306;
		} else if (mdatasaver[307].property == 7) {
			key = "R3";
			num = 307;
		}

		if (key != null) {
			int pos = getpos(key);
			if (pos != -1) {
				if (keystate[pos] == 1) {
					// An id of -1 marks a view whose slot was cleared by removeMacroKey, so it is
					// not counted as pressed.
					if (-1 != imageView[num].getId())
						cpress = 1;
					else
						cpress = 0;
				} else {
					cpress = 0;
				}
			}
		}
		return key;
	}

	/**
	 * Maps both naming styles to keystate indexes and returns -1 for unknown names. key must not
	 * be null.
	 */
	int getpos(String key) {
		int pos = -1; // L1 num = 4
		if (key.equals("L1") || key.equals("LB")) {
			pos = 4;
		}
		if (key.equals("R1") || key.equals("RB")) { // R1 num = 5
			pos = 5;
		}
		if (key.equals("L2") || key.equals("LT")) { // L2 num = 14
			pos = 14;
		}
		if (key.equals("R2") || key.equals("RT")) { // R2 num = 15
			pos = 15;
		}
		if (key.equals("L3") || key.equals("L3")) { // L3 num = 12
			pos = 12;
		}
		if (key.equals("R3") || key.equals("R3")) { // R3 num = 13
			pos = 13;
		}

		return pos;
	}

	@SuppressLint("ClickableViewAccessibility")
	private void initSetupMacroKeyListener(){
		macro_setup_minus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(macroNum == 2){
					new ToastDialog(mcontext,mcontext.getResources().getString(R.string.gp_setup_dialog_tip22)).show();
					return;
				}
				// The last link sits at editPos + 32*(macroNum-1). For example, with editPos 454
				// and macroNum 3 that is slot 518. At least two links always stay.
				removeMacroKey(editPos+32*(macroNum-1));
				macroNum--;
				macro_setup_num.setText(macroNum+"");
			}
		});

		macro_setup_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Caps a chain at 15 links, i.e. the highest slot used is editPos + 32*14.
				if(macroNum == 15){//最多15个
					new ToastDialog(mcontext,mcontext.getResources().getString(R.string.gp_setup_dialog_tip21)).show();
					return;
				}

				// The new link goes one stride past the current last. macroNum is raised only
				// after the slot is filled, so the stored number and the on-screen number stay in
				// step.
				addMacroKey(mdatasaver[editPos].name,editPos+32*macroNum,macroNum);
				macroNum++;
				macro_setup_num.setText(macroNum+"");
			}
		});

		macro_setup_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Leaves macro edit mode and redraws every key from mdatasaver.
				editPos = -1;
				isSetupMacroKey = false;
				ll_macro_setup.setVisibility(View.GONE);
				tp_iv_menu.setVisibility(View.VISIBLE);
				cleanallview();
				displaycircle();
			}
		});

		macro_setup_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(isNewSetupMacroKey){
				}
			}
		});

		ll_macro_setup.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					startDrag(view);
				}
				// Returning false lets the touch keep going to other listeners after the drag
				// starts.
				return false;
			}
		});
	}

	/**
	 * 检测宏按键的个数，每个间隔32
	 * @param position 第一个宏按键position
	 */
	private int checkMacroKeyNum(int position) {
		int num = 0;
		int p = position;
		// A macro chain counts only while each next occupied slot (x != -1) is exactly 32 after
		// the last one counted. After the first gap nothing more can match, even though the loop
		// runs on to length.
		while(p < length){
			if(mdatasaver[p].x != -1 && (p-position ==32
					|| p == position) ){
				num++;
				position = p;
			}
			p++;
		}
		return num;
	}

	void displayMacroKey(int p) {
		editPos = p;
		isSetupMacroKey = true;
		isNewSetupMacroKey = true;
		ll_macro_setup.setVisibility(View.VISIBLE);
		immenu.setVisibility(View.GONE);

		tp_iv_menu.setVisibility(View.GONE);

		macroNum = 0;
		// last macro key found, each one 32 after the previous
		int last = editPos;
		int position = editPos;
		// Same chain walk as checkMacroKeyNum, and each link is redrawn with its 1-based order.
		// For example, with editPos 454, slots 454, 486 and 518 give macroNum 3 if slot 550 is
		// empty.
		while(position < length){
			if(mdatasaver[position].x != -1 && (position-last ==32
					|| position == last) ){
				macroNum++;
				redisplayMacroKey(position,macroNum);
				last = position;
			}
			position++;

		}
		macro_setup_num.setText(macroNum+"");
	}



	/**
	 * 判断添加宏按键是否继续
	 * @param p 第n组宏宏按键的第一个下标 => position
	 */
	boolean isMaxMacroKeyNum(int p) {
		MyLog.i("my_tag","------------pos = "+p);
		int curNum = 0;



		DataSaver[] mdatasaver0 = null;
		DataSaver[] mdatasaver1 = null;

		if(bluetoothdevmanager.deviceScenesMode == 0){
			mdatasaver0 =  mdatasaver;
			mdatasaver1 = MyApplication.getMdatasaverScenes1();
		}else{
			mdatasaver0 =  MyApplication.getMdatasaverScenes0();
			mdatasaver1 = mdatasaver;
		}

		// Counts macro heads (property 13) in slots 454..484 across both scenes, leaving out p.
		// The active scene is always the static mdatasaver, and the other scene comes from
		// MyApplication.
		if(mdatasaver0 != null){
			for (int i = 454; i < 485; i++) {
				if (mdatasaver0[i].x == -1)
					continue;
				if (mdatasaver0[i].property == 13) {
					if(p != i){
						MyLog.i("my_tag","--name = "+mdatasaver0[i].name+"   x = "+mdatasaver0[i].x+"   y = "+mdatasaver0[i].y+"   p = "+mdatasaver0[i].property);
						curNum++;
					}
				}
			}
		}
		if(mdatasaver1 != null){
			for (int i = 454; i < 485; i++) {
				if (mdatasaver1[i].x == -1)
					continue;
				if (mdatasaver1[i].property == 13) {
					if(p != i){
						MyLog.i("my_tag","--name = "+mdatasaver1[i].name+"   x = "+mdatasaver1[i].x+"   y = "+mdatasaver1[i].y+"   p = "+mdatasaver1[i].property);
						curNum++;
					}
				}
			}
		}

		MyLog.i("my_tag","------------curNum = "+curNum+"---------maxMacro = "+bluetoothdevmanager.maxMacro);
		// A maxMacro of zero or less means no limit.
		if(curNum >= bluetoothdevmanager.maxMacro && bluetoothdevmanager.maxMacro > 0)
			return true;
		return false;
	}

	public void removeMacroKey(int p){
		main.removeView(imageView[p]);
		imageView[p].setId(-1);
		setContentView(main);
		// set to null
		mdatasaver[p].property = -1;
		mdatasaver[p].name = "-1";
		mdatasaver[p].x = -1;
		mdatasaver[p].y = -1;
		mdatasaver[p].radius = 0;
		mdatasaver[p].block = 0;
		mdatasaver[p].reverse = 0;

		// The previous link becomes the tail again, with block 0xFF, which mirrors addMacroKey
		// marking the newest link 0xFF and the one before it 5.
		mdatasaver[p - 32].radius = 16;
		mdatasaver[p - 32].block = 0xFF;
	}

	public void addMacroKey(String name, int n, int num) { //add macro key
		// Slots below 454 are not macro slots, and the n-32 write below depends on this guard.
		if( n < 454){ // macrokey
			return;
		}
		ViewGroup parent = (ViewGroup)imageView[n].getParent();
		if(parent != null){
			parent.removeView(imageView[n]); // from current location
		}
		int swidth = imageView[n].getWidth();//获取宽
		int sheight = imageView[n].getHeight();//获取高

		imageView[n].setX(getscreenwh(0) / 2 - swidth / 2);
		imageView[n].setY(getscreenwh(1) / 2 - sheight / 2);
		imageView[n].setNum(num+1);//宏按键
		imageView[n].setId(n);
		main.removeView(imageView[n]);

		// new position
		mdatasaver[n].x = getscreenwh(0) / 2;
		mdatasaver[n].y = getscreenwh(1) / 2;
		mdatasaver[n].property = 13;
		mdatasaver[n].name = name;
		mdatasaver[n].radius = 16;
		mdatasaver[n].block = 0xFF;

		// The former tail now has a successor, so its block changes from 0xFF to 5. n is at least
		// 454 here, so n-32 stays in range.
		mdatasaver[n-32].radius = 16;
		mdatasaver[n-32].block = 5;

		// add new position
		main.addView(imageView[n]);
		setContentView(main);
	}

	public void redisplayMacroKey(int n,int num) {
		if( n < 454){ // macrokey
			return;
		}

		ViewGroup parent = (ViewGroup)imageView[n].getParent();
		if(parent != null){
			parent.removeView(imageView[n]); // from current location
		}

		int swidth = getpicturewh(0);
		int sheight = getpicturewh(1);

		int width = swidth / 2;
		int height = sheight / 2;
		int widthButton = imageView[n].getWidth() / 2; // gives width of button
		int heightButton = imageView[n].getHeight() / 2; // gives height of
		// button

		// new position
		imageView[n].setX(mdatasaver[n].x - width);
		imageView[n].setY(mdatasaver[n].y
				- height);
		imageView[n].setNum(num);
		imageView[n].setId(n);
		// add new position
		main.addView(imageView[n]);

		currentposition = n;
		setContentView(main);
	}

	void displaycircle() // normal version circle display check red points
	{
		if (!comKeyFirst.equalsIgnoreCase("-1")) // 1st red, now LB already pushed
		{
			if (comKeyFirst.equalsIgnoreCase("r1")) // not just RB
			{
				if (!bluetoothdevmanager.isEditMode)//smallmod
					imageViewSmall = imageViewRBSmall;
				else 
				imageView = imageViewRB;
			} else if (comKeyFirst.equalsIgnoreCase("l1")) {
				if (!bluetoothdevmanager.isEditMode) 
					imageViewSmall = imageViewLBSmall;
				else
				imageView = imageViewLB;
			} else if (comKeyFirst.equalsIgnoreCase("r2")) {
				if (!bluetoothdevmanager.isEditMode)
					imageViewSmall = imageViewRTSmall;
				else
				imageView = imageViewRT;
			} else if (comKeyFirst.equalsIgnoreCase("l2")) {
				if (!bluetoothdevmanager.isEditMode)
				    imageViewSmall = imageViewLTSmall;
				else
				imageView = imageViewLT;
			}
		} else {
			// With no combination key pending, the RB set is the default.
			imageView = imageViewRB; // source red circle
			imageViewSmall = imageViewRBSmall;
		}

		// This reassigns the imageView field itself, so later calls index whichever set was
		// selected here.
		if(!bluetoothdevmanager.isEditMode)
			imageView = imageViewSmall;
		
		for (int k = 0; k < length; k++) {
			// x == -1 marks an empty slot, and those are skipped.
			if (mdatasaver[k].x != -1) {
				redisplaymap(k, 0); // show picture on screen and update place
									// all the circels
			}

		}
	}

    //短按长按判断
    private boolean isLongPressed(float lastX, float lastY, float thisX,
                                  float thisY, long lastDownTime, long thisEventTime,
                                  long longPressTime) {
        // The time arguments are ignored. A move of 25 px or more on either axis counts as a drag.
        float offsetX = Math.abs(thisX - lastX);
        float offsetY = Math.abs(thisY - lastY);
        if(offsetX >= 25 || offsetY >= 25)
            return true;
        else
            return false;
    }
    //短按长按判断
    private boolean isLongPressed2(float lastX, float lastY, float thisX,float thisY) {
        float offsetX = Math.abs(thisX - lastX);
        float offsetY = Math.abs(thisY - lastY);
        // This is true only when the touch stays within 45 px on both axes.
        if(offsetX <= 45 && offsetY <= 45)
            return true;
        else
            return false;
    }
    //get postion by key name, -1 if not found
    int getposkey(String keyName){

        int i;
        // Only entries 0 to 37 are searched. Each of them must be non-null, because equals is
        // called on it.
        for( i=0; i<38; i++){
            if(keyinfo[i].equals(keyName))
                return i;
        }
        return -1;
    }
    //---------------------displaysetup----------------------------
    void	displaysetup(){
        MyLog.i("my_tag", "---------displaysetup---------");
        cleanallview();
        displaycircle();
    }
    //---------------------clearkeyinfor----------------------------
    void clearkeyinfor(){
        cleanallview();
        int i;
        // An x of -1 marks a slot as empty, and ishaveview counts on this. Every mdatasaver slot
        // must already exist.
        for(i=0; i<length; i++){
            mdatasaver[i].property = -1;
            mdatasaver[i].name = "-1";
            mdatasaver[i].x	=-1;
            mdatasaver[i].y	=-1;
            mdatasaver[i].radius = 0;
            mdatasaver[i].block = 0;
            mdatasaver[i].reverse = 0;
        }
    }

    public void redisplaymap( int i, int reverse_status ){
        // Indexes beyond what the device map version holds are skipped. For example, with
        // mapVersion 2, any i above 357 returns here. Indexes 486 to 933 are never shown, whatever
        // the version.
        if(bluetoothdevmanager.mapVersion < 3 && i > 357) return;
        if(bluetoothdevmanager.mapVersion < 4 && i > 422 && bluetoothdevmanager.maxMacro == 0) return;
        if(bluetoothdevmanager.mapVersion < 6 && i > 933) return;
        if(i > 485 && i < 934) return;
	    // A view that already has a parent cannot be added again, so it is taken out of that parent
	    // first.
	    ViewGroup parent = (ViewGroup) imageView[i].getParent();
            if(parent!=null)
                parent.removeView(imageView[i]);
            // Before layout, getWidth and getHeight return 0, so half the picture size is used
            // instead. Either way the view is centred on the stored point: a width of 80 gives w =
            // 40, and x = 200 becomes setX(160).
            int w = getpicturewh(0)/2;
            int h = getpicturewh(1)/2;
            int w1 = imageView[i].getWidth()/2;
            int h1 = imageView[i].getHeight()/2;
            if(w1 != 0) w = w1;
            if(h1 != 0) h = h1;
            imageView[i].setX(mdatasaver[i].x - w);	// Gets or sets the x coordinate of this View.
            imageView[i].setY(mdatasaver[i].y - h);// Gets or sets the y coordinate of this View.
            imageView[i].setId(i);
            main.addView(imageView[i]);//在main中加入子view
            // This makes the touch routing for drag mode 1 target this view.
            currentposition = i;
            setContentView(main);
    }
    //---------------------cleanallview-------------------
    void cleanallview(){
        if(main != null){
            int i;
            for(i=0; i<length; i++){
                if(imageView[i] != null)
                {
                    main.removeView(imageView[i]);
                    // An id of -1 marks the view as not shown, and ishaveview counts on this.
                    imageView[i].setId(-1);
                }
            }
        }
    }
    void setupzoompic(int i) {
        // The order matters: each call gets the entries already updated above it, so the main view
        // is built before its four corners.
        imageView[i] = MyApplication.getmGpSetupImageSRCUtils1().setupzoompic(imageView[i], imageViewRB[i], imageViewRT[i], imageViewLB[i], imageViewLT[i], mcontext, i, 0);
        imageViewRB[i] = MyApplication.getmGpSetupImageSRCUtils1().setupzoompic(imageView[i], imageViewRB[i], imageViewRT[i], imageViewLB[i], imageViewLT[i], mcontext, i, 1);
        imageViewRT[i] = MyApplication.getmGpSetupImageSRCUtils1().setupzoompic(imageView[i], imageViewRB[i], imageViewRT[i], imageViewLB[i], imageViewLT[i], mcontext, i, 2);
        imageViewLB[i] = MyApplication.getmGpSetupImageSRCUtils1().setupzoompic(imageView[i], imageViewRB[i], imageViewRT[i], imageViewLB[i], imageViewLT[i], mcontext, i, 3);
        imageViewLT[i] = MyApplication.getmGpSetupImageSRCUtils1().setupzoompic(imageView[i], imageViewRB[i], imageViewRT[i], imageViewLB[i], imageViewLT[i], mcontext, i, 4);
    }
    //-------------get					screen orientation----------------
    public int ScreenOriatation(Context context){

        if(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
            return portrait;
        else
            return landscape;
    }

    //-------------------inrectbtnTopp----------------
    int inrectbtnTopp(float x, float y){//touchpad menu
        int[] location = new int[2];
        int width = tp_iv_menu.getWidth();
        int height = tp_iv_menu.getHeight();
        tp_iv_menu.getLocationOnScreen(location);//获取在屏幕上的绝对坐标
        // The touchpad menu is split into 55ths, with zones at 0–7, 7–23, 23–39 and 39–55. The
        // first zone only covers the top two thirds of the height. The bounds are strict, so a
        // touch exactly on an edge returns -1.
        if(x>location[0]&& x<location[0]+width*7/55&& y>location[1]&& y<location[1]+height*2/3){
            return 0;
        }
        if(x>location[0]+width*7/55&& x<location[0]+width*23/55&& y>location[1]&& y<location[1]+height){
            return 1;
        }
        if(x>location[0]+width*23/55&& x<location[0]+width*39/55&& y>location[1]&& y<location[1]+height){
            return 2;
        }
        if(x>location[0]+width*39/55&& x<location[0]+width&& y>location[1]&& y<location[1]+height){
            return 3;
        }
        return -1;
    }
    //-------------------inrectbtn----------------
    int inrectbtn(float x, float y){
        int[] location = new int[2];
        int width = immenu.getWidth();
        int height = immenu.getHeight();
        immenu.getLocationOnScreen(location);//获取在屏幕上的绝对坐标
        // Zone 0 is a strip pad wide on the left, below pad. The rest is split into five equal
        // slots. With a picture 60 wide, pad is 45, so a menu 545 wide leaves 500 and each slot is
        // 100.
        int pad = getpicturewh(0)/2+15;
        if(x>location[0]&& x<location[0]+pad&& y>location[1]+pad&& y<location[1]+height){
            return 0;
        }
        width -= pad;
        location[0] += pad;
        if(x>location[0]&& x<location[0]+width/5&& y>location[1]&& y<location[1]+height){
            return 1;
        }
        if(x>location[0]+width/5&& x<location[0]+2*width/5&& y>location[1]&& y<location[1]+height){
            return 2;
        }
        if(x>location[0]+2*width/5&& x<location[0]+3*width/5&& y>location[1]&& y<location[1]+height){
            return 3;
        }
        if(x>location[0]+3*width/5&& x<location[0]+4*width/5&& y>location[1]&& y<location[1]+height){
            return 4;
        }
        if(x>location[0]+4*width/5&& x<location[0]+width&& y>location[1]&& y<location[1]+height){
            return 5;
        }
        return -1;
    }
    //-------------------ishaveview-------------------
    int ishaveview(){
        int shownViewCount = 0;
        int placedSlotCount = 0;
        int i;
        for(i=0; i<length; i++){
            // Every imageView must exist here. The method returns 1 if any view is shown or any
            // slot holds a position.
            if(-1 != imageView[i].getId()){
                shownViewCount++;
            }
            if(mdatasaver[i].x != -1){
                placedSlotCount++;
            }
        }
        if(shownViewCount==0 && placedSlotCount==0)
            return 0;
        else
            return 1;
    }
    private void showSpinWindow(){
        int p = immenu.getWidth();
        if(!nameList.isEmpty()){
            // The popup is shifted right by a tenth of the menu width and narrowed by the same
            // amount, so the right edges line up. A width of 500 gives an offset of 50 and a popup
            // 450 wide.
            mSpinerPopWindow.setWidth(immenu.getWidth()-p/10);//width of immenu minus x offset
            mSpinerPopWindow.showAsDropDown(immenu, p/10, 0);//x,y offset
        }
    }
    //---------------------reversezoompic-----------------
    void reversezoompic(int i) {
        imageView[i] = MyApplication.getmGpSetupImageSRCUtils1().updateImagePic(imageView[i], imageViewRB[i], imageViewRT[i], imageViewLB[i], imageViewLT[i], mcontext, i, 0);
        imageViewRB[i] = MyApplication.getmGpSetupImageSRCUtils1().updateImagePic(imageView[i], imageViewRB[i], imageViewRT[i], imageViewLB[i], imageViewLT[i], mcontext, i, 1);
        imageViewRT[i] = MyApplication.getmGpSetupImageSRCUtils1().updateImagePic(imageView[i], imageViewRB[i], imageViewRT[i], imageViewLB[i], imageViewLT[i], mcontext, i, 2);
        imageViewLB[i] = MyApplication.getmGpSetupImageSRCUtils1().updateImagePic(imageView[i], imageViewRB[i], imageViewRT[i], imageViewLB[i], imageViewLT[i], mcontext, i, 3);
        imageViewLT[i] = MyApplication.getmGpSetupImageSRCUtils1().updateImagePic(imageView[i], imageViewRB[i], imageViewRT[i], imageViewLB[i], imageViewLT[i], mcontext, i, 4);
    }

    private void getaixSetupDialog(final View view) {
        int slot = 0;
        int mode = 0;
        slot = view.getId();
        // Id 17 opens the right stick setup, and any other id opens the left.
        if(17 == slot)//右摇杆
        {
            mode = 1;//1：右摇杆设置
        }
        else
        {
            mode = 0;//0：左摇杆设置
        }
        // The previous dialog is dismissed first, so only one is ever open.
        if(mMySeekBarDialog!=null) {
            if(mMySeekBarDialog.isShowing()) {
                mMySeekBarDialog.dismiss();
            }
            mMySeekBarDialog = null;
        }
        mMySeekBarDialog = new MySeekBarDialog(getContext().getApplicationContext(),mdatasaver,mode, view, slot);
        mMySeekBarDialog.showAtLocation(main, Gravity.CENTER, 0, 0);
    }
    private void getaixSetupDialogV5(final View view) {
        int slot = 0;
        slot = view.getId();
        if(mJoystickSetupDialog!=null) {
            if(mJoystickSetupDialog.isShowing()) {
                mJoystickSetupDialog.dismiss();
            }
            mJoystickSetupDialog = null;
        }

        // The portrait layout is used only when the map version is 7 or higher.
        if(bluetoothdevmanager.isScreenOriatationPortrait(mcontext) && bluetoothdevmanager.mapVersion >= 7){
            mJoystickSetupDialog = new JoystickSetupDialog(getContext().getApplicationContext(),mdatasaver,slot, 1, view, slot);
            mJoystickSetupDialog.showAtLocation(main, Gravity.CENTER, 0, 0);
        }else{
            mJoystickSetupDialog = new JoystickSetupDialog(getContext().getApplicationContext(),mdatasaver,slot, 0, view, slot);
            mJoystickSetupDialog.showAtLocation(main, Gravity.CENTER, 0, 0);
        }
    }
    //--------------route touches to the view being dragged------------------------
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {//触摸事件分发
        // While a drag is active, every touch goes straight to the dragged view so the gesture
        // keeps going when the finger leaves it. 1 is the key view at currentposition, 2 the
        // button menu, 3 the macro panel, 4 main, 5 the touchpad menu, and 0 or any other value
        // uses normal dispatch.
        if(dragstart == 1)
            return onTouch(imageView[currentposition], ev);
        else if(dragstart == 2)
            return onTouch(immenu, ev);
        else if(dragstart == 3)
            return onTouch(ll_macro_setup, ev);
        else if(dragstart == 4)
            return onTouch(main, ev);
        else if(dragstart == 5)
            return onTouch(tp_iv_menu, ev);
        else
            return super.dispatchTouchEvent(ev);
    }

	@Override
	public boolean onTouch(final View view, MotionEvent event) {

		// while a key or menu is being dragged, handle drag, drop and clicks
        if (dragstart == 1 || dragstart == 2 || dragstart == 3 || dragstart == 5)
        {  
            // getAction() keeps pointer-index bits, so multi-touch events fall into default.
            switch (event.getAction()) {  
            case MotionEvent.ACTION_DOWN:
                // 获取手指手按下时的坐标
            	num = 0;
                // Raw screen coordinates are used because the view itself moves during the drag,
                // which would shift view-local coordinates.
                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();
                lastClickTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_UP: 
            	num = 0;
                int mLastX = (int) event.getRawX();// 获取手指手移动到的时时坐标
                int mLastY = (int) event.getRawY();
                dragstart = 0;
                
                if(view.equals(ll_macro_setup))
                {
                	//长按停止
                	if (isLongClickModule) {
                        isLongClickModule = false;
                        isLongClicking = false;
                    }  
                	
                	// view.layout() during the drag only lasts until the next layout pass. Copying
                	// the final left and top into margins keeps the menu where it was dropped.
                	RelativeLayout.LayoutParams lpViewList = new RelativeLayout.LayoutParams(
                			LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                	lpViewList.leftMargin = view.getLeft();
                	lpViewList.topMargin = view.getTop();
                	lpViewList.width = view.getWidth();
                	lpViewList.height = view.getHeight();
                	lpViewList.setMargins(view.getLeft(), view.getTop(), 0, 0);
                	view.setLayoutParams(lpViewList);
                }                 	
                else if(view.equals(tp_iv_menu))
                {
                	// Only a release that was not a long click counts as a button press.
                	if(!isLongClicking)
                	{
	                	float x1 = mLastX;
	                	float y1 = mLastY;
	                	//Add
	                	if(inrectbtnTopp(x1,y1) == 0 && bluetoothdevmanager.isEditMode)
	                	{
	                		// addsub toggles on each tap: 1 opens the add/sub window, and 2 closes
	                		// it and returns to 0.
	                		addsub ++;
	                		if(addsub==1)
	                		{
                                tp_iv_menu.setImageResource(R.drawable.tp_menusub_cn);               		
	
	                			int itemWidth = tp_iv_menu.getWidth();            
	                			// Any window left over is dismissed before a new one replaces it,
	                			// so at most one add/sub window shows.
	                			if(mkadd != null){mkadd.dismiss();} 
	                			mkadd = new addsubwindow(mcontext);       			
	                			mkadd.showAsDropDown(tp_iv_menu , itemWidth/10 , 0); 
	                		}            	
	                		if(addsub==2)
	                		{
	                			addsub = 0;
	                			mkadd.dismiss();
                                tp_iv_menu.setImageResource(R.drawable.tp_menuadd_cn);
	                		}            	
	                	}	                	
	                	//Save
	                	if(inrectbtnTopp(x1,y1) == 1 && bluetoothdevmanager.isEditMode)
	                	{
		                	if(mTalraLixSavedialogWindow != null)
		                	{
		                		if(mTalraLixSavedialogWindow.isShowing())
		    	                {
		                			mTalraLixSavedialogWindow.dismiss();
		    	                }	                		
		                		mTalraLixSavedialogWindow = null;
		                	}
		                	mTalraLixSavedialogWindow = new talraLixSavedialogWindow(mcontext);                		                	
		                	mTalraLixSavedialogWindow.showAtLocation(main, Gravity.CENTER, 0, 0);
	                	}
	                	
                		//(off/Edit)
                		if(inrectbtnTopp(x1,y1) == 2)
                		{
                			//编辑按键时先将数据清除再重新初始化
                			if((!bluetoothdevmanager.isPreviewAndEdit && bluetoothdevmanager.isStartAndSelect
                					&& !bluetoothdevmanager.isFormPresetList) || bluetoothdevmanager.isEditMode)
                			{
                				clearkeyinfor();
                				displaycircle();
                			
			        			if(null != EditPresetActivity.mUiHandler)
			        					EditPresetActivity.mUiHandler.sendEmptyMessage(EditPresetActivity.MSG_ON_CHANGE_TIP1);   
							}
							else
							{
	                			MyLog.i("my_tag", "currentGameName = " + bluetoothdevmanager.currentGameName);
	                			// String concatenation makes this non-null. A null name is shown
	                			// as the text "null".
	                			mname.setText(bluetoothdevmanager.currentGameName + "");
	                			tp_iv_menu.setImageResource(R.drawable.tp_menuadd_cn);

	                			if(null != EditPresetActivity.mUiHandler)
	                				EditPresetActivity.mUiHandler.sendEmptyMessage(EditPresetActivity.MSG_ON_CHANGE_TIP2);   

								bluetoothdevmanager.isStartAndSelect = true;	//true表示 可以编辑，编辑模式标志
								bluetoothdevmanager.isEditMode = true;		//true表示 可以编辑，编辑模式标志
								displaysetup();
							}
                		}
                		//关闭
                		if(inrectbtnTopp(x1,y1) == 3)
                		{
                			// Closing expects bluetoothdevmanager.mGpsetupdialog to be set. It
                			// cancels the dialog, then resets the shared flags and presets so the
                			// next open starts fresh.
                			isKeepWorkMode = false;
                			
                			bluetoothdevmanager.mGpsetupdialog.cancel();
                			bluetoothdevmanager.mGpsetupdialog = null;
                			bluetoothdevmanager.isPreviewAndEdit = false;
                			bluetoothdevmanager.isEditByRunningGame = false;
                			bluetoothdevmanager.isFormPresetList = false;
                			bluetoothdevmanager.isStartAndSelect = true;	//true表示 可以编辑，编辑模式标志
                			bluetoothdevmanager.isEditMode = true;		//true表示 可以编辑，编辑模式标志
                			bluetoothdevmanager.startEditPresetActivityFlag = null;
                			bluetoothdevmanager.currentGameName = "";
                			MyApplication.setLastPicPath("");
                			MyApplication.setEditOfficialGamePreset(null);
                			MyApplication.setmToppGamePreset(null);
	        				addsub = 0;
	        				if(null != EditPresetActivity.mUiHandler)
	        					EditPresetActivity.mUiHandler.sendEmptyMessage(EditPresetActivity.MSG_ON_STOP_EDIT_PRESET_ACTIVITY);   
                		}
                	}
                	else
                	{
                		//长按停止
                		isLongClickModule = false;
                		isLongClicking = false;

                		RelativeLayout.LayoutParams lpViewList = new RelativeLayout.LayoutParams(
                				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                    	lpViewList.leftMargin = view.getLeft();
                    	lpViewList.topMargin = view.getTop();
                    	lpViewList.width = view.getWidth();
                    	lpViewList.height = view.getHeight();
                    	lpViewList.setMargins(view.getLeft(), view.getTop(), 0, 0);
                    	view.setLayoutParams(lpViewList);
                	}
                }                	
	                		
                else if (view.equals(immenu)) {
                	if(!isLongClicking)
                	{
	                	float x1 = mLastX;
	                	float y1 = mLastY;
	
	                	if(inrectbtn(x1,y1) == 0)
	                	{
	                		addsub ++;
	                		if(addsub==1)
	                		{
	                			// locale must be set before the menu is tapped. zh_CN is tested
	                			// first because contains() matches substrings. Any locale not
	                			// matched falls back to the English image.
	                			if(locale.contains("zh_CN")){
	        	                	immenu.setImageResource(R.drawable.menusub_cn);
	        	                }else if(locale.contains("en")){
	        	                	immenu.setImageResource(R.drawable.menusub_en);
	        	                }else if(locale.contains("de")){
	        	                	immenu.setImageResource(R.drawable.menusub_de);
	        	                }else{
	        	                	immenu.setImageResource(R.drawable.menusub_en);
	        	                }
	                			int itemWidth = immenu.getWidth();            
	                			if(mkadd != null){mkadd.dismiss();} 
	                			mkadd = new addsubwindow(mcontext);       			
	                			mkadd.showAsDropDown(immenu , itemWidth/10 , 0); 
	                		}            	
	                		if(addsub==2)
	                		{
	                			addsub = 0;
	                			mkadd.dismiss();
	                			if(locale.contains("zh_CN")){
	        	                	immenu.setImageResource(R.drawable.menuadd_cn);
	        	                }else if(locale.contains("en")){
	        	                	immenu.setImageResource(R.drawable.menuadd_en);
	        	                }else if(locale.contains("de")){
	        	                	immenu.setImageResource(R.drawable.menuadd_de);
	        	                }else{
	        	                	immenu.setImageResource(R.drawable.menuadd_en);
	        	                }
	        	                
	                		}            	
	                	}
	                	//setup
	                	if(1 == inrectbtn(x1,y1))
	                	{
	            			showSpinWindow();
	                	}
	                	//Emp
	                	if(2 == inrectbtn(x1,y1))
	                	{
	                		clearkeyinfor();
    	                	mname.setText(bluetoothdevmanager.currentGameName + "");
	        				// After clearing, slot 0 is seeded with a single key "A" at (300,300)
	        				// with property 8.
	        				mdatasaver[0].property = 8;
	        				mdatasaver[0].name = 	"A";
	        				mdatasaver[0].x = 		300;
	        				mdatasaver[0].y = 		300;
	        				mdatasaver[0].radius = 0;
	        				mdatasaver[0].block = 	0;
	        				mdatasaver[0].reverse = 	0;
	        				displaycircle();
	                	}
	                	//Save
	                	if(3 == inrectbtn(x1,y1) && bluetoothdevmanager.isEpstMode)
	                	{
		                	if(null == mnewSaveDialog1)
		                	{
		                		mnewSaveDialog1 = new newSaveDialog1(mcontext);
		                		mnewSaveDialog1.show();
		                	}
		                	else if(!mnewSaveDialog1.isShowing())
		                		mnewSaveDialog1.show();
	                	}
	                	//Exit	
	                	if(4 == inrectbtn(x1,y1))
	                	{
	                		isKeepWorkMode = false;
	                		
                			bluetoothdevmanager.mGpsetupdialog.cancel();
                			bluetoothdevmanager.mGpsetupdialog = null;
                			bluetoothdevmanager.isPreviewAndEdit = false;
                			bluetoothdevmanager.isEditByRunningGame = false;
                			bluetoothdevmanager.isFormPresetList = false;
                			bluetoothdevmanager.currentGameName = "";
	        				if(null != EditPresetActivity.mUiHandler)
	        					EditPresetActivity.mUiHandler.sendEmptyMessage(EditPresetActivity.MSG_ON_STOP_EDIT_PRESET_ACTIVITY);   
	        				addsub = 0;
	                	}
	
	                	// The result is not used.
	                	inrectbtn(x1,y1);
                	}
                	else
                	{
                		//长按停止
                		if (isLongClickModule) {
		                    isLongClickModule = false;
		                    isLongClicking = false;
		                }  
                	
                		RelativeLayout.LayoutParams lpViewList = new RelativeLayout.LayoutParams(
                				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                    	lpViewList.leftMargin = view.getLeft();
                    	lpViewList.topMargin = view.getTop();
                    	lpViewList.width = view.getWidth();
                    	lpViewList.height = view.getHeight();
                    	lpViewList.setMargins(view.getLeft(), view.getTop(), 0, 0);
                    	view.setLayoutParams(lpViewList);
                	}                	
                }                
                else
                {
                	if(!isLongClicking)
                	{
                		//view按键的ID
	                	int id = view.getId();
	                	MyLog.i("my_tag", "-----------touch view id = " + id);
	                	// The id ranges are tested before isSetupMacroKey. Ids 16..37 and 326..357
	                	// open their own dialog even in macro setup.
	                	if(16 == id || 17 == id)
	                	{
	                		getaixSetupDialog(view);
	                	}
                		else if(22 == id || 23 == id
                				|| 24 == id || 25 == id || 26 == id)
                		{
                			getaixSetupDialogV5(view);
                		}
	                	else if(id > 31 && id < 37)
	                	{	
	                		// Any earlier window is dismissed and dropped before a new one is
	                		// built, so only one of each kind shows.
	                		if(mMyTouchSettingsDialog != null)
		                	{
		                		if(mMyTouchSettingsDialog.isShowing())
		    	                {
		                			mMyTouchSettingsDialog.dismiss();
		    	                }	                		
		                		mMyTouchSettingsDialog = null;
		                	}
		                	mMyTouchSettingsDialog = new MyTouchSettingsDialog(mcontext);                		                	
		                	mMyTouchSettingsDialog.showAtLocation(main, Gravity.CENTER, 0, 0);
	                	}
                		else if(18 == id || 19 == id
                				|| 20 == id || 21 == id)
                		{
		                	// With mapVersion below 6, ids 18..21 open nothing.
		                	if(bluetoothdevmanager.mapVersion >= 6)
		                	{   
		                		// Portrait with mapVersion 7 or above uses the V4 window. Any
		                		// other case with mapVersion 6 or above uses V6.
		                		if(bluetoothdevmanager.isScreenOriatationPortrait(mcontext) && bluetoothdevmanager.mapVersion >= 7)
		                		{
				                	if(mSetupdialogwindowV4 != null)
				                	{
				                		if(mSetupdialogwindowV4.isShowing())
				    	                {
				                			mSetupdialogwindowV4.dismiss();
				    	                }	                		
				                		mSetupdialogwindowV4 = null;
				                	}
				                	// When maxMacro > 0, each of the three numbers passed is one
				                	// higher: 11,10,6 instead of 10,9,5 here, and 12,11,7 instead
				                	// of 11,10,6 for V6.
				                	if(bluetoothdevmanager.maxMacro > 0)
				                	{
				                		mSetupdialogwindowV4 = new setupdialogwindowV4(mcontext, view, 11,10,6);
				                	}
				                	else
				                	{
				                		mSetupdialogwindowV4 = new setupdialogwindowV4(mcontext, view, 10,9,5);
				                	}	                		             		                	
				                	mSetupdialogwindowV4.showAtLocation(main, Gravity.CENTER, 0, 0);
			                	}
		                		else
		                		{   			                        			                		
				                	if(mSetupdialogwindowV6 != null)
				                	{
				                		if(mSetupdialogwindowV6.isShowing())
				    	                {
				                			mSetupdialogwindowV6.dismiss();
				    	                }	                		
					                	mSetupdialogwindowV6 = null;
				                	}
				                	if(bluetoothdevmanager.maxMacro > 0)
				                	{
					                	mSetupdialogwindowV6 = new setupdialogwindowV6(mcontext, view, 12,11,7);
				                	}
				                	else
				                	{
					                	mSetupdialogwindowV6 = new setupdialogwindowV6(mcontext, view, 11,10,6);
				                	}	                		             		                	
				                	mSetupdialogwindowV6.showAtLocation(main, Gravity.CENTER, 0, 0);		                    			                   			                        		
		                		}
		                	}
                		}
	                	//删除通用按键
	                	else if(id > 325 && id < 358)
	                	{	//删除按键对话框
		                	if(mComKeyDeleteDialog != null)
		                	{
		                		if(mComKeyDeleteDialog.isShowing())
		    	                {
		                			mComKeyDeleteDialog.dismiss();
		    	                }	                		
		                		mComKeyDeleteDialog = null;
		                	}
		                	mComKeyDeleteDialog = new comKeyDeleteDialog(mcontext, view);                		                	
		                	mComKeyDeleteDialog.showAtLocation(main, Gravity.CENTER, 0, 0);
		            	}
	                	//宏			
	                	else if(isSetupMacroKey)
	                	{		
	                		if(mSetupMacroKey != null)
		                	{
		                		if(mSetupMacroKey.isShowing())
		    	                {
		                			mSetupMacroKey.dismiss();
		    	                }	                		
		                		mSetupMacroKey = null;
		                	}
		                	mSetupMacroKey = new setupMacroKey(mcontext, view);                		                	
		                	mSetupMacroKey.showAtLocation(main, Gravity.CENTER, 0, 0);
		            	}
                		else
                		{
                			MyLog.i("my_tag", "-----------mapVersion = " + bluetoothdevmanager.mapVersion);
		                	//常用按键具体设置对话框
		                	if(bluetoothdevmanager.mapVersion < 3)
		                	{
			                	if(mSetupdialogwindow != null)
			                	{
			                		if(mSetupdialogwindow.isShowing())
			    	                {
			                			mSetupdialogwindow.dismiss();
			    	                }	                		
			                		mSetupdialogwindow = null;
			                	}
			                	// As above, each number rises by one when maxMacro > 0: 9,8,4
			                	// instead of 8,7,3.
			                	if(bluetoothdevmanager.maxMacro > 0)
			                	{
			                		mSetupdialogwindow = new setupdialogwindow(mcontext, view, 9,8,4);
			                	}
			                	else
			                	{
			                		mSetupdialogwindow = new setupdialogwindow(mcontext, view, 8,7,3);
			                	}	                		             		                	
			                	mSetupdialogwindow.showAtLocation(main, Gravity.CENTER, 0, 0);
		                	}
		                	else if(bluetoothdevmanager.mapVersion == 3)
		                	{
			                	if(mSetupdialogwindowV3 != null)
			                	{
			                		if(mSetupdialogwindowV3.isShowing())
			    	                {
			                			mSetupdialogwindowV3.dismiss();
			    	                }	                		
			                		mSetupdialogwindowV3 = null;
			                	}
			                	if(bluetoothdevmanager.maxMacro > 0)
			                	{
			                		mSetupdialogwindowV3 = new setupdialogwindowV3(mcontext, view, 10,9,5);
			                	}
			                	else
			                	{
			                		mSetupdialogwindowV3 = new setupdialogwindowV3(mcontext, view, 9,8,4);
			                	}	                		             		                	
			                	mSetupdialogwindowV3.showAtLocation(main, Gravity.CENTER, 0, 0);
		                	}
		                	else if(bluetoothdevmanager.mapVersion == 4 || bluetoothdevmanager.mapVersion == 5)
		                	{
			                	if(mSetupdialogwindowV4 != null)
			                	{
			                		if(mSetupdialogwindowV4.isShowing())
			    	                {
			                			mSetupdialogwindowV4.dismiss();
			    	                }	                		
			                		mSetupdialogwindowV4 = null;
			                	}
			                	if(bluetoothdevmanager.maxMacro > 0)
			                	{
			                		mSetupdialogwindowV4 = new setupdialogwindowV4(mcontext, view, 11,10,6);
			                	}
			                	else
			                	{
			                		mSetupdialogwindowV4 = new setupdialogwindowV4(mcontext, view, 10,9,5);
			                	}	                		             		                	
			                	mSetupdialogwindowV4.showAtLocation(main, Gravity.CENTER, 0, 0);
		                	}	
		                	else if(bluetoothdevmanager.mapVersion >= 6)
		                	{   
		                		if(bluetoothdevmanager.isScreenOriatationPortrait(mcontext) && bluetoothdevmanager.mapVersion >= 7)
		                		{
				                	if(mSetupdialogwindowV4 != null)
				                	{
				                		if(mSetupdialogwindowV4.isShowing())
				    	                {
				                			mSetupdialogwindowV4.dismiss();
				    	                }	                		
				                		mSetupdialogwindowV4 = null;
				                	}
				                	if(bluetoothdevmanager.maxMacro > 0)
				                	{
				                		mSetupdialogwindowV4 = new setupdialogwindowV4(mcontext, view, 11,10,6);
				                	}
				                	else
				                	{
				                		mSetupdialogwindowV4 = new setupdialogwindowV4(mcontext, view, 10,9,5);
				                	}	                		             		                	
				                	mSetupdialogwindowV4.showAtLocation(main, Gravity.CENTER, 0, 0);
			                	}
		                		else
		                		{   			                        			                		
				                	if(mSetupdialogwindowV6 != null)
				                	{
				                		if(mSetupdialogwindowV6.isShowing())
				    	                {
				                			mSetupdialogwindowV6.dismiss();
				    	                }	                		
					                	mSetupdialogwindowV6 = null;
				                	}
				                	if(bluetoothdevmanager.maxMacro > 0)
				                	{
					                	mSetupdialogwindowV6 = new setupdialogwindowV6(mcontext, view, 12,11,7);
				                	}
				                	else
				                	{
					                	mSetupdialogwindowV6 = new setupdialogwindowV6(mcontext, view, 11,10,6);
				                	}	                		             		                	
				                	mSetupdialogwindowV6.showAtLocation(main, Gravity.CENTER, 0, 0);		                    			                   			                        		
		                		}
		                	}
                		}
                	}
                	else
                	{
                		if(isLongClickModule)
	                	{
	                		isLongClickModule = false;
	                		isLongClicking = false;
	                	}                	
                    	
                		final int[] viewCoord = new int[2];// 触控中的控件所在位置的初始坐标 
                        view.getLocationOnScreen(viewCoord);

                        //垃圾箱
                        if(5 == inrectbtn( viewCoord[0]+(view.getWidth()/2) , viewCoord[1]+(view.getHeight()/2) ) && !isSetupMacroKey)
                        {
                        	reversezoompic(currentposition);

                        	// The margins are rebuilt from the current position so the next layout
                        	// pass does not move the view back before it is removed.
                        	RelativeLayout.LayoutParams lpView = new RelativeLayout.LayoutParams(
                        			LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	                    	lpView.leftMargin = view.getLeft();
	                    	lpView.topMargin = view.getTop();
	                    	lpView.width = view.getWidth();
	                    	lpView.height = view.getHeight();
	                    	lpView.setMargins(view.getLeft(), view.getTop(), 0, 0);
	                    	view.setLayoutParams(lpView);

                        	// Keys in 134..197 live in pairs 32 slots apart, split at 165: a slot
                        	// above 165 pairs with slot minus 32, the others with slot plus 32.
                        	// Dropping 170 also clears 138, and dropping 140 also clears 172. The
                        	// partner's data, id and view go first, then the dropped one.
                        	if(currentposition > 133 && currentposition < 198)
                        	{   
                        		if(currentposition > 165){
                            		mdatasaver[currentposition-32].property = 	-1;
                            		mdatasaver[currentposition-32].name = 		"-1";
                            		mdatasaver[currentposition-32].x = 			-1;
                            		mdatasaver[currentposition-32].y = 			-1;
                            		mdatasaver[currentposition-32].radius = 	0;
                            		mdatasaver[currentposition-32].block = 		0;
                            		mdatasaver[currentposition-32].reverse = 	0;
                            		imageView[currentposition-32].setId(-1);
                            		main.removeView(imageView[currentposition-32]);
                        		}
                        		else{
                            		mdatasaver[currentposition+32].property = 	-1;
                            		mdatasaver[currentposition+32].name = 		"-1";
                            		mdatasaver[currentposition+32].x = 			-1;
                            		mdatasaver[currentposition+32].y = 			-1;
                            		mdatasaver[currentposition+32].radius = 	0;
                            		mdatasaver[currentposition+32].block = 		0;
                            		mdatasaver[currentposition+32].reverse = 	0;
                            		imageView[currentposition+32].setId(-1);
                            		main.removeView(imageView[currentposition+32]);
                        		}

                        		// The same layout is set again after the views are removed.
                        		main.removeView(view);	                			
                        		setContentView(main);
                        		
                        		mdatasaver[currentposition].property = 	-1;
                        		mdatasaver[currentposition].name = 		"-1";
                        		mdatasaver[currentposition].x = 		-1;
                        		mdatasaver[currentposition].y = 		-1;
                        		mdatasaver[currentposition].radius = 	0;
                        		mdatasaver[currentposition].block = 	0;
                        		mdatasaver[currentposition].reverse = 	0;
                        		imageView[currentposition].setId(-1);
                        	}	
                        	else if(currentposition > 197 && currentposition < 262)
                        	{   
                        		// Same pairing for 198..261, split at 229: dropping 230 also
                        		// clears 198, and dropping 200 also clears 232.
                        		if(currentposition > 229){
                            		mdatasaver[currentposition-32].property = 	-1;
                            		mdatasaver[currentposition-32].name = 		"-1";
                            		mdatasaver[currentposition-32].x = 			-1;
                            		mdatasaver[currentposition-32].y = 			-1;
                            		mdatasaver[currentposition-32].radius = 	0;
                            		mdatasaver[currentposition-32].block = 		0;
                            		mdatasaver[currentposition-32].reverse = 	0;
                            		imageView[currentposition-32].setId(-1);
                            		main.removeView(imageView[currentposition-32]);
                        		}
                        		else{
                            		mdatasaver[currentposition+32].property = 	-1;
                            		mdatasaver[currentposition+32].name = 		"-1";
                            		mdatasaver[currentposition+32].x = 			-1;
                            		mdatasaver[currentposition+32].y = 			-1;
                            		mdatasaver[currentposition+32].radius = 	0;
                            		mdatasaver[currentposition+32].block = 		0;
                            		mdatasaver[currentposition+32].reverse = 	0;
                            		imageView[currentposition+32].setId(-1);
                            		main.removeView(imageView[currentposition+32]);
                        		}

                        		main.removeView(view);	                			
                        		setContentView(main);
                        		
                        		mdatasaver[currentposition].property = 	-1;
                        		mdatasaver[currentposition].name = 		"-1";
                        		mdatasaver[currentposition].x = 		-1;
                        		mdatasaver[currentposition].y = 		-1;
                        		mdatasaver[currentposition].radius = 	0;
                        		mdatasaver[currentposition].block = 	0;
                        		mdatasaver[currentposition].reverse = 	0;
                        		imageView[currentposition].setId(-1);
                        	}	
                        	else if(currentposition > 357 && currentposition < 422)
                        	{   
                        		// Same pairing for 358..421, split at 389: dropping 390 also
                        		// clears 358, and dropping 360 also clears 390.
                        		if(currentposition > 389){
                            		mdatasaver[currentposition-32].property = 	-1;
                            		mdatasaver[currentposition-32].name = 		"-1";
                            		mdatasaver[currentposition-32].x = 			-1;
                            		mdatasaver[currentposition-32].y = 			-1;
                            		mdatasaver[currentposition-32].radius = 	0;
                            		mdatasaver[currentposition-32].block = 		0;
                            		mdatasaver[currentposition-32].reverse = 	0;
                            		imageView[currentposition-32].setId(-1);
                            		main.removeView(imageView[currentposition-32]);
                        		}
                        		else{
                            		mdatasaver[currentposition+32].property = 	-1;
                            		mdatasaver[currentposition+32].name = 		"-1";
                            		mdatasaver[currentposition+32].x = 			-1;
                            		mdatasaver[currentposition+32].y = 			-1;
                            		mdatasaver[currentposition+32].radius = 	0;
                            		mdatasaver[currentposition+32].block = 		0;
                            		mdatasaver[currentposition+32].reverse = 	0;
                            		imageView[currentposition+32].setId(-1);
                            		main.removeView(imageView[currentposition+32]);
                        		}

                        		main.removeView(view);	                			
                        		setContentView(main);
                        		
                        		mdatasaver[currentposition].property = 	-1;
                        		mdatasaver[currentposition].name = 		"-1";
                        		mdatasaver[currentposition].x = 		-1;
                        		mdatasaver[currentposition].y = 		-1;
                        		mdatasaver[currentposition].radius = 	0;
                        		mdatasaver[currentposition].block = 	0;
                        		mdatasaver[currentposition].reverse = 	0;
                        		imageView[currentposition].setId(-1);
                        	}	
                        	else if(currentposition > 453 && currentposition < 486)
                        	{   
            					// The count is taken before anything in this slot is reset.
            					int macroKeyCount = checkMacroKeyNum(currentposition);
            					
                        		main.removeView(view);	                			
                        		setContentView(main);
                        		
                        		mdatasaver[currentposition].property = 	-1;
                        		mdatasaver[currentposition].name = 		"-1";
                        		mdatasaver[currentposition].x = 		-1;
                        		mdatasaver[currentposition].y = 		-1;
                        		mdatasaver[currentposition].radius = 	0;
                        		mdatasaver[currentposition].block = 	0;
                        		mdatasaver[currentposition].reverse = 	0;
                        		imageView[currentposition].setId(-1);
                        		
	                        	// Clears the chain's other links, current+32, current+64 and so on,
	                        	// n-1 of them, where n is macroKeyCount. For n = 3 that is
	                        	// current+32 and current+64. Views at those slots are not shown in
	                        	// main; only their ids are reset.
	                        	for(int i = 1;i < macroKeyCount ;i++)
	                        	{
	                        		
	                        		mdatasaver[currentposition+i*32].property = 	-1;
	                        		mdatasaver[currentposition+i*32].name = 		"-1";
	                        		mdatasaver[currentposition+i*32].x = 			-1;
	                        		mdatasaver[currentposition+i*32].y = 			-1;
	                        		mdatasaver[currentposition+i*32].radius = 	0;
	                        		mdatasaver[currentposition+i*32].block = 		0;
	                        		mdatasaver[currentposition+i*32].reverse = 	0;
	                        		imageView[currentposition+i*32].setId(-1);
	                        	}
                        	}
	                		else
	                		{
                        		main.removeView(view);	                			
                        		setContentView(main);
                        		
                        		mdatasaver[currentposition].property = 	-1;
                        		mdatasaver[currentposition].name = 		"-1";
                        		mdatasaver[currentposition].x = 		-1;
                        		mdatasaver[currentposition].y = 		-1;
                        		mdatasaver[currentposition].radius = 	0;
                        		mdatasaver[currentposition].block = 	0;
                        		mdatasaver[currentposition].reverse = 	0;
                        		imageView[currentposition].setId(-1);
                        		
                        		// Dropping a key from 294..325 in the trash also resets all 32
                        		// data slots 326..357 and the ids of imageView[70..101]. Then
                        		// addsubcom goes back to 0 and every view is rebuilt from
                        		// mdatasaver.
                        		if(currentposition > 293 && currentposition < 326)
                        		{
                            		for(int i = 0; i < 32; i++)
                            		{
                            			mdatasaver[i + 326].property = 	-1;
                            			mdatasaver[i + 326].x = 		-1;
                            			mdatasaver[i + 326].y = 		-1;
                            			mdatasaver[i + 326].name = 		"-1";
                            			mdatasaver[i + 326].radius = 	0;
                            			mdatasaver[i + 326].block = 	0;
                            			mdatasaver[i + 326].reverse = 	0;
                            			imageView[i + 70].setId(-1);
                            		}

                            		addsubcom = 0;

									cleanallview();
			            			displaycircle();
                        		}
	                		}

                        	// While the add/sub window is open after a deletion, what = 4 goes to
                        	// myhandler. Nothing is sent if myhandler is null.
                        	if(addsub==1)
                			{
                				Message msga = new Message();
                        		msga.what = 4;
                        		if(null != myhandler)
                        			myhandler.sendMessage(msga);
                			}
                        }
                        else  //如果不是垃圾箱位置  
                        {
                        	reversezoompic(currentposition);

                        	RelativeLayout.LayoutParams lpView = new RelativeLayout.LayoutParams(
		                			LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);	
	                    	lpView.leftMargin = view.getLeft();
	                    	lpView.topMargin = view.getTop();
	                    	//按键为了与背景契合通常不是正方形，长方形中心与对应背景中心不重合
	                    	//为使布局正常对齐这种情况对宽度高度进行优化
	                    	if(view.getWidth()!= view.getHeight())
	                    	{
	                    		if(view.getHeight() > view.getWidth())
	                    		{
			                    	lpView.width = view.getHeight();
			                    	lpView.height = view.getHeight();
	                    		}
	                    		else
	                    		{
			                    	lpView.width = view.getWidth();
			                    	lpView.height = view.getWidth();
	                    		}
	                    	}
	    					else
	    					{
		                    	lpView.width = view.getWidth();
		                    	lpView.height = view.getHeight();
	    					}
	                    	MyLog.i("my_tag", "getLeft = "+view.getLeft()+
	    							"   getTop = "+view.getTop()+
	    							"   getWidth = "+view.getWidth()+
	    							"   getHeight = "+view.getHeight());
	                    	lpView.setMargins(view.getLeft(), view.getTop(), 0, 0);
	                    	view.setLayoutParams(lpView);

	                    	// The stored x and y are the key's centre in screen coordinates.
	                    	// Location (200,300) with size 80x80 stores (240,340). getWidth and
	                    	// getHeight still hold the size from the last layout pass, not the
	                    	// squared size just set.
	                    	int[] location = new int[2];
	    					int xl = getpicturewh(0)/2;
	    					int yl = getpicturewh(1)/2;
	    					int xll = view.getWidth()/2;
	    					int yll = view.getHeight()/2;		    					
	                		view.getLocationOnScreen(location);
	                    	mdatasaver[currentposition].x = location[0] + xll;// 按键中心坐标x
	                    	mdatasaver[currentposition].y = location[1] + yll;
                        }	                        
                	}
                }
                break;
            case MotionEvent.ACTION_MOVE://拖动时MOVE会被不断的执行
            	//长点击开始计时  
                if (!isLongClickModule) {
                    // A drag becomes a long click once 300 ms have passed since DOWN, or when
                    // isLongPressed reports one with a 150 ms threshold. isLongClicking then
                    // follows one step later.
                    if (System.currentTimeMillis() - lastClickTime >= 300L || 
                    		isLongPressed(lastX, lastY, event.getRawX(), 
                        			event.getRawY(), event.getDownTime(), event.getEventTime(), 150L)) {  
                        isLongClickModule = true;  
                    }  
                }
                if (isLongClickModule && !isLongClicking) {
                    isLongClicking = true;  
                }
                
                if (isLongClicking) {
                	// The three menu views are clamped to the screen. Keys are not clamped.
                	if(view.equals(immenu) || view.equals(ll_macro_setup) || view.equals(tp_iv_menu))
                    {
	                	if(view.equals(ll_macro_setup))
	                	{
                            // 获取手指手移到的时时坐标
	                		int dx = (int) event.getRawX() - lastX;
                            int dy = (int) event.getRawY() - lastY; 
                            // 设置控件需要显示的位置
                            int l = view.getLeft() + dx;
                            int b = view.getBottom() + dy;
                            int r = view.getRight() + dx;
                            int t = view.getTop() + dy;
                            // 下面判断移动是否超出屏幕 
                            if (l < 0) {
                                l = 0;
                                r = 0+view.getWidth();
                            }
                            if (t < 0) {
                                t = 0;
                                b = 0+view.getHeight();
                            }
                            if (r > getscreenwh(0)) {
                                r = getscreenwh(0);
                                l = r-view.getWidth();
                            }
                            if (b > getscreenwh(1)) {
                                b = getscreenwh(1);
                                t = b-view.getHeight();
                            } 
                            // 下面这个就是告知怎么摆放子View
                            view.layout(l, t, r, b);
                            lastX = (int) event.getRawX();
                            lastY = (int) event.getRawY();
	                	}
	                	else
	                	{
                            // 获取手指手移到的时时坐标
	                		int dx = (int) event.getRawX() - lastX;
                            int dy = (int) event.getRawY() - lastY; 
                            // 设置控件需要显示的位置
                            int l = view.getLeft() + dx;
                            int b = view.getBottom() + dy;
                            int r = view.getRight() + dx;
                            int t = view.getTop() + dy;
                            // 下面判断移动是否超出屏幕 
                            if (l < 0) {
                                l = 0;
                                r = 0+view.getWidth();
                            }
                            if (t < 0) {
                                t = 0;
                                b = 0+view.getHeight();
                            }
                            if (r > getscreenwh(0)) {
                                r = getscreenwh(0);
                                l = r-view.getWidth();
                            }
                            if (b > getscreenwh(1)) {
                                b = getscreenwh(1);
                                t = b-view.getHeight();
                            } 
                            // 下面这个就是告知怎么摆放子View
                            view.layout(l, t, r, b);
                            lastX = (int) event.getRawX();
                            lastY = (int) event.getRawY();
	                	}
                    }
                    else
                    {   
                		// Zoom is applied on every MOVE, but only to slots below 454 or above 933.
                		if(currentposition < 454 || currentposition > 933)
                		{
                			setupzoompic(currentposition);                			
                		}
                		
            			int dx = (int) event.getRawX() - lastX;
                        int dy = (int) event.getRawY() - lastY; 
                        // 设置控件需要显示的位置
                        int l = view.getLeft() + dx;
                        int b = view.getBottom() + dy;
                        int r = view.getRight() + dx;
                        int t = view.getTop() + dy;
                        
	                    //限制MOVE刷新频率，防止大幅抖动 
	                    if(num > 3)
	                    {
	                		view.layout(l, t, r, b);
	                    }
	                    num ++ ;
	                    lastX = (int) event.getRawX();
	                    lastY = (int) event.getRawY();
                    }                    
                }            	 //长点击过程
                break;
            default:	//意外处理部分
            	break;
            }
        }
        else
        {
        	// When not dragging, only DOWN and MOVE are watched, to detect a long press.
        	switch (event.getAction()) { //获取事件类型
        		case MotionEvent.ACTION_DOWN: //触摸屏幕时刻
                    lastX = (int) event.getRawX();// 获取触摸事件触摸位置的X坐标
                    lastY = (int) event.getRawY();
                	lastClickTime = System.currentTimeMillis();
        			break;
        		case MotionEvent.ACTION_MOVE:
        			// a long press without moving opens the picture picker
        			if (System.currentTimeMillis() - lastClickTime >= 800L
        					&& isLongPressed2(lastX, lastY, event.getRawX(), event.getRawY())
        					&& (dragstart == 0 || mSelectPicPopupWindow == null))
        			{
        				loadPic();
        			}
        			break;
        		default:
        			break;
        	}
        }
        // The event is never consumed, so other handlers on the view still receive it.
        return false;  
		
	}
	private void deleteKey(View view,int position)//删除当前单键
	{
		// The position is remembered before anything is cleared, so later steps act on the same
		// slot.
		currentposition=position;
		reversezoompic(currentposition);
		// The view's params are rebuilt from its current on-screen left, top, width and height,
		// replacing the -1 (match parent) values passed to the constructor.
		RelativeLayout.LayoutParams currentParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);//设置参数
		currentParams.leftMargin=view.getLeft();
		currentParams.topMargin=view.getTop();
		currentParams.width=view.getWidth();
		currentParams.height=view.getHeight();
		currentParams.setMargins(view.getLeft(),view.getTop(),0,0);
		view.setLayoutParams(currentParams);
		// Slots 134..165 pair with 166..197. For example, deleting 140 also clears 172, and
		// deleting 170 also clears 138.
		if((currentposition>133)&&(currentposition<198))//成对的键位相隔32，一并删除
		{
			if(currentposition>165)
			{
				// A cleared slot has property, x and y set to -1, name "-1", and radius, block and
				// reverse set to 0. Its view id is set to -1.
				mdatasaver[currentposition-32].property=-1;
				mdatasaver[currentposition-32].name="-1";
				mdatasaver[currentposition-32].x=-1;
				mdatasaver[currentposition-32].y=-1;
				mdatasaver[currentposition-32].radius=0;
				mdatasaver[currentposition-32].block=0;
				mdatasaver[currentposition-32].reverse=0;
				imageView[currentposition-32].setId(-1);
				main.removeView(imageView[currentposition-32]);
			}
			else{
				mdatasaver[currentposition+32].property=-1;
				mdatasaver[currentposition+32].name="-1";
				mdatasaver[currentposition+32].x=-1;
				mdatasaver[currentposition+32].y=-1;
				mdatasaver[currentposition+32].radius=0;
				mdatasaver[currentposition+32].block=0;
				mdatasaver[currentposition+32].reverse=0;
				imageView[currentposition+32].setId(-1);
				main.removeView(imageView[currentposition+32]);
				}
			main.removeView(view);
			setContentView(main);
			mdatasaver[currentposition].property=-1;
			mdatasaver[currentposition].name="-1";
			mdatasaver[currentposition].x=-1;
			mdatasaver[currentposition].y=-1;
			mdatasaver[currentposition].radius=0;
			mdatasaver[currentposition].block=0;
			mdatasaver[currentposition].reverse=0;
			imageView[currentposition].setId(-1);
		}
		else if((currentposition>197)&&(currentposition<262))
			{
			if(currentposition>229)
				{
				mdatasaver[currentposition-32].property=-1;
				mdatasaver[currentposition-32].name="-1";
				mdatasaver[currentposition-32].x=-1;
				mdatasaver[currentposition-32].y=-1;
				mdatasaver[currentposition-32].radius=0;
				mdatasaver[currentposition-32].block=0;
				mdatasaver[currentposition-32].reverse=0;
				imageView[currentposition-32].setId(-1);
				main.removeView(imageView[currentposition-32]);
				}
			else{
				mdatasaver[currentposition+32].property=-1;
				mdatasaver[currentposition+32].name="-1";
				mdatasaver[currentposition+32].x=-1;
				mdatasaver[currentposition+32].y=-1;
				mdatasaver[currentposition+32].radius=0;
				mdatasaver[currentposition+32].block=0;
				mdatasaver[currentposition+32].reverse=0;
				imageView[currentposition+32].setId(-1);
				main.removeView(imageView[currentposition+32]);
				}
			main.removeView(view);
			setContentView(main);
			mdatasaver[currentposition].property=-1;
			mdatasaver[currentposition].name="-1";
			mdatasaver[currentposition].x=-1;
			mdatasaver[currentposition].y=-1;
			mdatasaver[currentposition].radius=0;
			mdatasaver[currentposition].block=0;
			mdatasaver[currentposition].reverse=0;
			imageView[currentposition].setId(-1);
			}
		else if((currentposition>357)&&(currentposition<422))
			{
			if(currentposition>389)
			{
			mdatasaver[currentposition-32].property=-1;
			mdatasaver[currentposition-32].name="-1";
			mdatasaver[currentposition-32].x=-1;
			mdatasaver[currentposition-32].y=-1;
			mdatasaver[currentposition-32].radius=0;
			mdatasaver[currentposition-32].block=0;
			mdatasaver[currentposition-32].reverse=0;
			imageView[currentposition-32].setId(-1);
			main.removeView(imageView[currentposition-32]);
			}
			else{
			mdatasaver[currentposition+32].property=-1;
			mdatasaver[currentposition+32].name="-1";
			mdatasaver[currentposition+32].x=-1;
			mdatasaver[currentposition+32].y=-1;
			mdatasaver[currentposition+32].radius=0;
			mdatasaver[currentposition+32].block=0;
			mdatasaver[currentposition+32].reverse=0;
			imageView[currentposition+32].setId(-1);
			main.removeView(imageView[currentposition+32]);
			}
			main.removeView(view);
			setContentView(main);
			mdatasaver[currentposition].property=-1;
			mdatasaver[currentposition].name="-1";
			mdatasaver[currentposition].x=-1;
			mdatasaver[currentposition].y=-1;
			mdatasaver[currentposition].radius=0;
			mdatasaver[currentposition].block=0;
			mdatasaver[currentposition].reverse=0;
			imageView[currentposition].setId(-1);
			}
		else if((currentposition>453)&&(currentposition<486))//宏按键：按步数清除每隔32的键位
		{
			// The step count is read before the current slot is cleared.
			int num=checkMacroKeyNum(currentposition);
			main.removeView(view);
			setContentView(main);
			mdatasaver[currentposition].property=-1;
			mdatasaver[currentposition].name="-1";
			mdatasaver[currentposition].x=-1;
			mdatasaver[currentposition].y=-1;
			mdatasaver[currentposition].radius=0;
			mdatasaver[currentposition].block=0;
			mdatasaver[currentposition].reverse=0;
			imageView[currentposition].setId(-1);
			// Step n clears link n, slot currentposition+n*32; link 0 is cleared above.
			for(int n=1;n<num;n++)
			{
				mdatasaver[currentposition+n*32].property=-1;
				mdatasaver[currentposition+n*32].name="-1";
				mdatasaver[currentposition+n*32].x=-1;
				mdatasaver[currentposition+n*32].y=-1;
				mdatasaver[currentposition+n*32].radius=0;
				mdatasaver[currentposition+n*32].block=0;
				mdatasaver[currentposition+n*32].reverse=0;
				imageView[currentposition+n*32].setId(-1);
			}
		}
		else{
			main.removeView(view);
			setContentView(main);
			mdatasaver[currentposition].property=-1;
			mdatasaver[currentposition].name="-1";
			mdatasaver[currentposition].x=-1;
			mdatasaver[currentposition].y=-1;
			mdatasaver[currentposition].radius=0;
			mdatasaver[currentposition].block=0;
			mdatasaver[currentposition].reverse=0;
			imageView[currentposition].setId(-1);
			// Deleting a key in 294..325 also clears data slots 326..357, resets addsubcom, and
			// redraws every marker.
			if((currentposition>293)&&(currentposition<326))//清空326起的32个键位并重绘
				{
				for(int n=0;n<32;n++)
					{
						mdatasaver[n+326].property=-1;
						mdatasaver[n+326].x=-1;
						mdatasaver[n+326].y=-1;
						mdatasaver[n+326].name="-1";
						mdatasaver[n+326].radius=0;
						mdatasaver[n+326].block=0;
						mdatasaver[n+326].reverse=0;
						imageView[70+n].setId(-1);
					}
				 addsubcom=0;
				 cleanallview();
				 displaycircle();
				}
			}
		if(isFirstKey())//删除后若已无按键，通知编辑界面
		{
			if(EditPresetActivity.mUiHandler != null)
		    	EditPresetActivity.mUiHandler.sendEmptyMessage(EditPresetActivity.MSG_ON_CHANGE_TIP1);
		}
		// Handler messages are guarded against null, so deleting works while no receiver is set.
		if(addsub==1) {
			Message msg = new Message();
			msg.what = 4;
			if (myhandler != null)
				myhandler.sendMessage(msg);
		}
	}
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Bottom UI is hidden again each time focus returns, for example after another window held
		// focus.
		if (hasFocus) {
			hideBottomUIMenu();
		}
		super.onWindowFocusChanged(hasFocus);
	}

	public void ShowDialog(String selected) {
	    showdialogwindow dialog=new showdialogwindow(mcontext,selected);
		dialog.tx.setText(selected);
		// The popup is anchored to main, so main must be set before this is called.
		dialog.showAtLocation(main, Gravity.CENTER, 0, 0);
	}
	/**
	 * A slot shows its button picture and gets id 0 only when x is -1 in every entry checked for
	 * it. Otherwise it shows the gptmp picture and gets id -1, so the id records which picture is
	 * on screen. btn_yes, btn_no and mtextv must also be set first.
	 */
	void fillnormalpic() {
		// Slots 0 to 13 each test fifteen entries. With base b these are b, b+38, then steps of 32
		// up to b+294, then b+358 to b+454 in steps of 32, then b+934. For slot 0 that is 0, 38,
		// 70, ..., 294, 358, ..., 454, 934. The b+326 entry is not among them.
		if ((mdatasaver[0].x == -1) && (mdatasaver[38].x == -1)
				&& (mdatasaver[70].x == -1) && (mdatasaver[102].x == -1)
				&& (mdatasaver[134].x == -1) && (mdatasaver[166].x == -1)
				&& (mdatasaver[198].x == -1) && (mdatasaver[230].x == -1)
				&& (mdatasaver[262].x == -1) && (mdatasaver[294].x == -1)
				&& (mdatasaver[358].x == -1) && (mdatasaver[390].x == -1)
				&& (mdatasaver[422].x == -1) && (mdatasaver[454].x == -1)
				&& (mdatasaver[934].x == -1)) {
			setimage[0].setId(0);
			setimage[0].setImageResource(R.drawable.gpa);
		} else {
			setimage[0].setId(-1);
			setimage[0].setImageResource(R.drawable.gptmp);
		}
		if ((mdatasaver[1].x == -1) && (mdatasaver[39].x == -1)
				&& (mdatasaver[71].x == -1) && (mdatasaver[103].x == -1)
				&& (mdatasaver[135].x == -1) && (mdatasaver[167].x == -1)
				&& (mdatasaver[199].x == -1) && (mdatasaver[231].x == -1)
				&& (mdatasaver[263].x == -1) && (mdatasaver[295].x == -1)
				&& (mdatasaver[359].x == -1) && (mdatasaver[391].x == -1)
				&& (mdatasaver[423].x == -1) && (mdatasaver[455].x == -1)
				&& (mdatasaver[935].x == -1)) {
			setimage[1].setId(0);
			setimage[1].setImageResource(R.drawable.gpb);
		} else {
			setimage[1].setId(-1);
			setimage[1].setImageResource(R.drawable.gptmp);
		}

		if ((mdatasaver[2].x == -1) && (mdatasaver[40].x == -1)
				&& (mdatasaver[72].x == -1) && (mdatasaver[104].x == -1)
				&& (mdatasaver[136].x == -1) && (mdatasaver[168].x == -1)
				&& (mdatasaver[200].x == -1) && (mdatasaver[232].x == -1)
				&& (mdatasaver[264].x == -1) && (mdatasaver[296].x == -1)
				&& (mdatasaver[360].x == -1) && (mdatasaver[392].x == -1)
				&& (mdatasaver[424].x == -1) && (mdatasaver[456].x == -1)
				&& (mdatasaver[936].x == -1)) {
			setimage[2].setId(0);
			setimage[2].setImageResource(R.drawable.gpx);
		} else {
			setimage[2].setId(-1);
			setimage[2].setImageResource(R.drawable.gptmp);
		}
		if ((mdatasaver[3].x == -1) && (mdatasaver[41].x == -1)
				&& (mdatasaver[73].x == -1) && (mdatasaver[105].x == -1)
				&& (mdatasaver[137].x == -1) && (mdatasaver[169].x == -1)
				&& (mdatasaver[201].x == -1) && (mdatasaver[233].x == -1)
				&& (mdatasaver[265].x == -1) && (mdatasaver[297].x == -1)
				&& (mdatasaver[361].x == -1) && (mdatasaver[393].x == -1)
				&& (mdatasaver[425].x == -1) && (mdatasaver[457].x == -1)
				&& (mdatasaver[937].x == -1)) {
			setimage[3].setId(0);
			setimage[3].setImageResource(R.drawable.gpy);
		} else {
			setimage[3].setId(-1);
			setimage[3].setImageResource(R.drawable.gptmp);
		}
		if ((mdatasaver[4].x == -1) && (mdatasaver[42].x == -1)
				&& (mdatasaver[74].x == -1) && (mdatasaver[106].x == -1)
				&& (mdatasaver[138].x == -1) && (mdatasaver[170].x == -1)
				&& (mdatasaver[202].x == -1) && (mdatasaver[234].x == -1)
				&& (mdatasaver[266].x == -1) && (mdatasaver[298].x == -1)
				&& (mdatasaver[362].x == -1) && (mdatasaver[394].x == -1)
				&& (mdatasaver[426].x == -1) && (mdatasaver[458].x == -1)
				&& (mdatasaver[938].x == -1)) {
			setimage[4].setId(0);
			// For slots 4, 5, 7 and 8, a deviceVID of "7" selects a different set of pictures.
			// Only the picture changes, not the test.
			if(bluetoothdevmanager.deviceVID.equalsIgnoreCase("7"))
				setimage[4].setImageResource(R.drawable.gpl1);
			else
				setimage[4].setImageResource(R.drawable.gplb);
		} else {
			setimage[4].setId(-1);
			setimage[4].setImageResource(R.drawable.gptmp);
		}
		// Slot numbers do not match the base index from here on. Slot 5 uses base 14, slot 6 uses
		// 12, slot 7 uses 5, slot 8 uses 15 and slot 9 uses 13. Reordering these blocks would show
		// a picture against the wrong entries.
		if ((mdatasaver[14].x == -1) && (mdatasaver[52].x == -1)
				&& (mdatasaver[84].x == -1) && (mdatasaver[116].x == -1)
				&& (mdatasaver[148].x == -1) && (mdatasaver[180].x == -1)
				&& (mdatasaver[212].x == -1) && (mdatasaver[244].x == -1)
				&& (mdatasaver[276].x == -1) && (mdatasaver[308].x == -1)
				&& (mdatasaver[372].x == -1) && (mdatasaver[404].x == -1)
				&& (mdatasaver[436].x == -1) && (mdatasaver[468].x == -1)
				&& (mdatasaver[948].x == -1)) {
			setimage[5].setId(0);
			if(bluetoothdevmanager.deviceVID.equalsIgnoreCase("7"))
				setimage[5].setImageResource(R.drawable.gpl2);
			else
				setimage[5].setImageResource(R.drawable.gplt);
		} else {
			setimage[5].setId(-1);
			setimage[5].setImageResource(R.drawable.gptmp);
		}
		if ((mdatasaver[12].x == -1) && (mdatasaver[50].x == -1)
				&& (mdatasaver[82].x == -1) && (mdatasaver[114].x == -1)
				&& (mdatasaver[146].x == -1) && (mdatasaver[178].x == -1)
				&& (mdatasaver[210].x == -1) && (mdatasaver[242].x == -1)
				&& (mdatasaver[274].x == -1) && (mdatasaver[306].x == -1)
				&& (mdatasaver[370].x == -1) && (mdatasaver[402].x == -1)
				&& (mdatasaver[434].x == -1) && (mdatasaver[466].x == -1)
				&& (mdatasaver[946].x == -1)) {
			setimage[6].setId(0);
			setimage[6].setImageResource(R.drawable.gpl3);
		} else {
			setimage[6].setId(-1);
			setimage[6].setImageResource(R.drawable.gptmp);
		}
		if ((mdatasaver[5].x == -1) && (mdatasaver[43].x == -1)
				&& (mdatasaver[75].x == -1) && (mdatasaver[107].x == -1)
				&& (mdatasaver[139].x == -1) && (mdatasaver[171].x == -1)
				&& (mdatasaver[203].x == -1) && (mdatasaver[235].x == -1)
				&& (mdatasaver[267].x == -1) && (mdatasaver[299].x == -1)
				&& (mdatasaver[363].x == -1) && (mdatasaver[395].x == -1)
				&& (mdatasaver[427].x == -1) && (mdatasaver[459].x == -1)
				&& (mdatasaver[939].x == -1)) {
			setimage[7].setId(0);
			if(bluetoothdevmanager.deviceVID.equalsIgnoreCase("7"))
				setimage[7].setImageResource(R.drawable.gpr1);
			else
				setimage[7].setImageResource(R.drawable.gprb);
		} else {
			setimage[7].setId(-1);
			setimage[7].setImageResource(R.drawable.gptmp);
		}
		if ((mdatasaver[15].x == -1) && (mdatasaver[53].x == -1)
				&& (mdatasaver[85].x == -1) && (mdatasaver[117].x == -1)
				&& (mdatasaver[149].x == -1) && (mdatasaver[181].x == -1)
				&& (mdatasaver[213].x == -1) && (mdatasaver[245].x == -1)
				&& (mdatasaver[277].x == -1) && (mdatasaver[309].x == -1)
				&& (mdatasaver[373].x == -1) && (mdatasaver[405].x == -1)
				&& (mdatasaver[437].x == -1) && (mdatasaver[469].x == -1)
				&& (mdatasaver[949].x == -1)) {
			setimage[8].setId(0);
			if(bluetoothdevmanager.deviceVID.equalsIgnoreCase("7"))
				setimage[8].setImageResource(R.drawable.gpr2);
			else
				setimage[8].setImageResource(R.drawable.gprt);
		} else {
			setimage[8].setId(-1);
			setimage[8].setImageResource(R.drawable.gptmp);
		}
		if ((mdatasaver[13].x == -1) && (mdatasaver[51].x == -1)
				&& (mdatasaver[83].x == -1) && (mdatasaver[115].x == -1)
				&& (mdatasaver[147].x == -1) && (mdatasaver[179].x == -1)
				&& (mdatasaver[211].x == -1) && (mdatasaver[243].x == -1)
				&& (mdatasaver[275].x == -1) && (mdatasaver[307].x == -1)
				&& (mdatasaver[371].x == -1) && (mdatasaver[403].x == -1)
				&& (mdatasaver[435].x == -1) && (mdatasaver[467].x == -1)
				&& (mdatasaver[947].x == -1)) {
			setimage[9].setId(0);
			setimage[9].setImageResource(R.drawable.gpr3);
		} else {
			setimage[9].setId(-1);
			setimage[9].setImageResource(R.drawable.gptmp);
		}
		if ((mdatasaver[6].x == -1) && (mdatasaver[44].x == -1)
				&& (mdatasaver[76].x == -1) && (mdatasaver[108].x == -1)
				&& (mdatasaver[140].x == -1) && (mdatasaver[172].x == -1)
				&& (mdatasaver[204].x == -1) && (mdatasaver[236].x == -1)
				&& (mdatasaver[268].x == -1) && (mdatasaver[300].x == -1)
				&& (mdatasaver[364].x == -1) && (mdatasaver[396].x == -1)
				&& (mdatasaver[428].x == -1) && (mdatasaver[460].x == -1)
				&& (mdatasaver[940].x == -1)) {
			setimage[10].setId(0);
			setimage[10].setImageResource(R.drawable.gpup);
		} else {
			setimage[10].setId(-1);
			setimage[10].setImageResource(R.drawable.gptmp);
		}
		if ((mdatasaver[7].x == -1) && (mdatasaver[45].x == -1)
				&& (mdatasaver[77].x == -1) && (mdatasaver[109].x == -1)
				&& (mdatasaver[141].x == -1) && (mdatasaver[173].x == -1)
				&& (mdatasaver[205].x == -1) && (mdatasaver[237].x == -1)
				&& (mdatasaver[269].x == -1) && (mdatasaver[301].x == -1)
				&& (mdatasaver[365].x == -1) && (mdatasaver[397].x == -1)
				&& (mdatasaver[429].x == -1) && (mdatasaver[461].x == -1)
				&& (mdatasaver[941].x == -1)) {
			setimage[11].setId(0);
			setimage[11].setImageResource(R.drawable.gpdown);
		} else {
			setimage[11].setId(-1);
			setimage[11].setImageResource(R.drawable.gptmp);
		}
		if ((mdatasaver[8].x == -1) && (mdatasaver[46].x == -1)
				&& (mdatasaver[78].x == -1) && (mdatasaver[110].x == -1)
				&& (mdatasaver[142].x == -1) && (mdatasaver[174].x == -1)
				&& (mdatasaver[206].x == -1) && (mdatasaver[238].x == -1)
				&& (mdatasaver[270].x == -1) && (mdatasaver[302].x == -1)
				&& (mdatasaver[366].x == -1) && (mdatasaver[398].x == -1)
				&& (mdatasaver[430].x == -1) && (mdatasaver[462].x == -1)
				&& (mdatasaver[942].x == -1)) {
			setimage[12].setId(0);
			setimage[12].setImageResource(R.drawable.gpleft);
		} else {
			setimage[12].setId(-1);
			setimage[12].setImageResource(R.drawable.gptmp);
		}
		if ((mdatasaver[9].x == -1) && (mdatasaver[47].x == -1)
				&& (mdatasaver[79].x == -1) && (mdatasaver[111].x == -1)
				&& (mdatasaver[143].x == -1) && (mdatasaver[175].x == -1)
				&& (mdatasaver[207].x == -1) && (mdatasaver[239].x == -1)
				&& (mdatasaver[271].x == -1) && (mdatasaver[303].x == -1)
				&& (mdatasaver[367].x == -1) && (mdatasaver[399].x == -1)
				&& (mdatasaver[431].x == -1) && (mdatasaver[463].x == -1)
				&& (mdatasaver[943].x == -1)) {
			setimage[13].setId(0);
			setimage[13].setImageResource(R.drawable.gpright);
		} else {
			setimage[13].setId(-1);
			setimage[13].setImageResource(R.drawable.gptmp);
		}
		// Slots 14 and 15 test only their own entry, 16 or 17. The test is inverted here, but the
		// outcome is the same rule.
		if ((mdatasaver[16].x != -1)) {
			setimage[14].setId(-1);
			setimage[14].setImageResource(R.drawable.gptmp);
		} else {
			setimage[14].setId(0);
			setimage[14].setImageResource(R.drawable.gpbpl);
		}
		if ((mdatasaver[17].x != -1)) {
			setimage[15].setId(-1);
			setimage[15].setImageResource(R.drawable.gptmp);
		} else {
			setimage[15].setId(0);
			setimage[15].setImageResource(R.drawable.gpbpr);
		}
		// Slots 16 and 17 test only the first ten offsets, b through b+304. Entries from b+358
		// onward do not affect them.
		if ((mdatasaver[10].x == -1) && (mdatasaver[48].x == -1)
				&& (mdatasaver[80].x == -1) && (mdatasaver[112].x == -1)
				&& (mdatasaver[144].x == -1) && (mdatasaver[176].x == -1)
				&& (mdatasaver[208].x == -1) && (mdatasaver[240].x == -1)
				&& (mdatasaver[272].x == -1) && (mdatasaver[304].x == -1)) {
			setimage[16].setId(0);
			setimage[16].setImageResource(R.drawable.gpstart);
		} else {
			setimage[16].setId(-1);
			setimage[16].setImageResource(R.drawable.gptmp);
		}
		if ((mdatasaver[11].x == -1) && (mdatasaver[49].x == -1)
				&& (mdatasaver[81].x == -1) && (mdatasaver[113].x == -1)
				&& (mdatasaver[145].x == -1) && (mdatasaver[177].x == -1)
				&& (mdatasaver[209].x == -1) && (mdatasaver[241].x == -1)
				&& (mdatasaver[273].x == -1) && (mdatasaver[305].x == -1)) {
			setimage[17].setId(0);
			setimage[17].setImageResource(R.drawable.gpselect);
		} else {
			setimage[17].setId(-1);
			setimage[17].setImageResource(R.drawable.gptmp);
		}
		// Slots 14 to 17 are hidden whatever the checks above chose. Their id and picture are
		// still updated, so anything that reads them later sees the current state.
		setimage[14].setVisibility(View.INVISIBLE);
		setimage[15].setVisibility(View.INVISIBLE);
		setimage[16].setVisibility(View.INVISIBLE);
		setimage[17].setVisibility(View.INVISIBLE);

		// These six entries are the b+294 entries for slots 4 to 9, e.g. 4+294=298 and 14+294=308.
		// btn_yes is hidden in both branches. btn_no appears only when at least one of them has an
		// x other than -1.
		if( (mdatasaver[298].x == -1) && (mdatasaver[299].x == -1)
		 && (mdatasaver[308].x == -1) && (mdatasaver[309].x == -1)
		 && (mdatasaver[306].x == -1) && (mdatasaver[307].x == -1)) {
			btn_yes.setVisibility(View.GONE);
			btn_no.setVisibility(View.GONE);
		} else {
			btn_yes.setVisibility(View.GONE);
			btn_no.setVisibility(View.VISIBLE);
		}
		// The text view is always hidden at the end, whatever the slot states are.
		mtextv.setVisibility(View.INVISIBLE);
	}

    // Picks each button's image for the current combo key and device VID.
    void fillcommpic() {
        // A null result skips the whole method, including the button and text visibility at the
        // end. The images and buttons then keep whatever state they had. Past this point
        // checkstate is non-null, so calling equals on it cannot throw.
        String checkstate = checkcomflag();
        if (checkstate == null) {
            return;
        }
        // This pattern repeats for every slot. If the entry's x is anything but -1, the slot gets
        // id -1 and the gptmp picture. Only an x of exactly -1 gives id 0 and a combo picture. In
        // this method, id -1 always goes with gptmp.
        if (mdatasaver[326].x != -1) {
            setimage[0].setId(-1);
            setimage[0].setImageResource(R.drawable.gptmp);
        } else {
            setimage[0].setId(0);
            // With "-1" the picture does not depend on deviceVID, so deviceVID is not read here.
            // It is read only for the four named keys, and must then be non-null.
            if (comKeyFirst.equalsIgnoreCase("-1")) {
                setimage[0].setImageResource(R.drawable.gpacomrb);
            } else if (comKeyFirst.equalsIgnoreCase("R1")) {
                // When deviceVID is "7", the named picture is used. Any other value maps each key
                // to a fallback: R1 gives rb, R2 gives rt, L1 gives lb, and L2 gives lt. For
                // example, on a non-"7" device with comKeyFirst "L2", slot 0 shows gpacomlt.
                if (bluetoothdevmanager.deviceVID.equalsIgnoreCase("7"))
                    setimage[0].setImageResource(R.drawable.gpacomr1);
                else
                    setimage[0].setImageResource(R.drawable.gpacomrb);
            } else if (comKeyFirst.equalsIgnoreCase("R2")) {
                if (bluetoothdevmanager.deviceVID.equalsIgnoreCase("7"))
                    setimage[0].setImageResource(R.drawable.gpacomr2);
                else
                    setimage[0].setImageResource(R.drawable.gpacomrt);
            } else if (comKeyFirst.equalsIgnoreCase("L1")) {
                if (bluetoothdevmanager.deviceVID.equalsIgnoreCase("7"))
                    setimage[0].setImageResource(R.drawable.gpacoml1);
                else
                    setimage[0].setImageResource(R.drawable.gpacomlb);
            } else if (comKeyFirst.equalsIgnoreCase("L2")) {
                if (bluetoothdevmanager.deviceVID.equalsIgnoreCase("7"))
                    setimage[0].setImageResource(R.drawable.gpacoml2);
                else
                    setimage[0].setImageResource(R.drawable.gpacomlt);
            }

        }
        if (mdatasaver[327].x != -1) {
            setimage[1].setId(-1);
            setimage[1].setImageResource(R.drawable.gptmp);
        } else {
            setimage[1].setId(0);
            if (comKeyFirst.equalsIgnoreCase("-1")) {
                setimage[1].setImageResource(R.drawable.gpbcomrb);
            } else if (comKeyFirst.equalsIgnoreCase("R1")) {
                if (bluetoothdevmanager.deviceVID.equalsIgnoreCase("7"))
                    setimage[1].setImageResource(R.drawable.gpbcomr1);
                else
                    setimage[1].setImageResource(R.drawable.gpbcomrb);
            } else if (comKeyFirst.equalsIgnoreCase("R2")) {
                if (bluetoothdevmanager.deviceVID.equalsIgnoreCase("7"))
                    setimage[1].setImageResource(R.drawable.gpbcomr2);
                else
                    setimage[1].setImageResource(R.drawable.gpbcomrt);
            } else if (comKeyFirst.equalsIgnoreCase("L1")) {
                if (bluetoothdevmanager.deviceVID.equalsIgnoreCase("7"))
                    setimage[1].setImageResource(R.drawable.gpbcoml1);
                else
                    setimage[1].setImageResource(R.drawable.gpbcomlb);
            } else if (comKeyFirst.equalsIgnoreCase("L2")) {
                if (bluetoothdevmanager.deviceVID.equalsIgnoreCase("7"))
                    setimage[1].setImageResource(R.drawable.gpbcoml2);
                else
                    setimage[1].setImageResource(R.drawable.gpbcomlt);
            }

        }

        if (mdatasaver[328].x != -1) {
            setimage[2].setId(-1);
            setimage[2].setImageResource(R.drawable.gptmp);
        } else {
            setimage[2].setId(0);
            if (comKeyFirst.equalsIgnoreCase("-1")) {
                setimage[2].setImageResource(R.drawable.gpxcomrb);
            } else if (comKeyFirst.equalsIgnoreCase("R1")) {
                if (bluetoothdevmanager.deviceVID.equalsIgnoreCase("7"))
                    setimage[2].setImageResource(R.drawable.gpxcomr1);
                else
                    setimage[2].setImageResource(R.drawable.gpxcomrb);
            } else if (comKeyFirst.equalsIgnoreCase("R2")) {
                if (bluetoothdevmanager.deviceVID.equalsIgnoreCase("7"))
                    setimage[2].setImageResource(R.drawable.gpxcomr2);
                else
                    setimage[2].setImageResource(R.drawable.gpxcomrt);
            } else if (comKeyFirst.equalsIgnoreCase("L1")) {
                if (bluetoothdevmanager.deviceVID.equalsIgnoreCase("7"))
                    setimage[2].setImageResource(R.drawable.gpxcoml1);
                else
                    setimage[2].setImageResource(R.drawable.gpxcomlb);
            } else if (comKeyFirst.equalsIgnoreCase("L2")) {
                if (bluetoothdevmanager.deviceVID.equalsIgnoreCase("7"))
                    setimage[2].setImageResource(R.drawable.gpxcoml2);
                else
                    setimage[2].setImageResource(R.drawable.gpxcomlt);
            }

        }

        if (mdatasaver[329].x != -1) {
            setimage[3].setId(-1);
            setimage[3].setImageResource(R.drawable.gptmp);
        } else {
            setimage[3].setId(0);
            if (comKeyFirst.equalsIgnoreCase("-1")) {
                setimage[3].setImageResource(R.drawable.gpycomrb);
            } else if (comKeyFirst.equalsIgnoreCase("R1")) {
                if (bluetoothdevmanager.deviceVID.equalsIgnoreCase("7"))
                    setimage[3].setImageResource(R.drawable.gpycomr1);
                else
                    setimage[3].setImageResource(R.drawable.gpycomrb);
            } else if (comKeyFirst.equalsIgnoreCase("R2")) {
                if (bluetoothdevmanager.deviceVID.equalsIgnoreCase("7"))
                    setimage[3].setImageResource(R.drawable.gpycomr2);
                else
                    setimage[3].setImageResource(R.drawable.gpycomrt);
            } else if (comKeyFirst.equalsIgnoreCase("L1")) {
                if (bluetoothdevmanager.deviceVID.equalsIgnoreCase("7"))
                    setimage[3].setImageResource(R.drawable.gpycoml1);
                else
                    setimage[3].setImageResource(R.drawable.gpycomlb);
            } else if (comKeyFirst.equalsIgnoreCase("L2")) {
                if (bluetoothdevmanager.deviceVID.equalsIgnoreCase("7"))
                    setimage[3].setImageResource(R.drawable.gpycoml2);
                else
                    setimage[3].setImageResource(R.drawable.gpycomlt);
            }
        }

        // Slots 4 to 9 have a second way to be blanked: checkcomflag() returning one particular
        // string. Slot 4 uses "4", slot 5 uses "6", slot 6 uses "8", slot 7 uses "5", slot 8 uses
        // "7", and slot 9 uses "9". Any other non-null result leaves these slots to the entry test
        // alone.
        if (mdatasaver[330].x != -1 || checkstate.equals("4")) {
            setimage[4].setId(-1);
            setimage[4].setImageResource(R.drawable.gptmp);
        } else {
            setimage[4].setId(0);
            if (comKeyFirst.equalsIgnoreCase("-1")) {
                setimage[4].setImageResource(R.drawable.gplbcomrb);
            } else if (comKeyFirst.equalsIgnoreCase("R1")) {
                // In slots 4, 5, 7 and 8 the "7" pictures use a different prefix from the fallback
                // pictures. Slot 4, for instance, takes gpl1... for "7" but gplb... otherwise.
                // Both sets must exist for each key.
                if (bluetoothdevmanager.deviceVID.equalsIgnoreCase("7"))
                    setimage[4].setImageResource(R.drawable.gpl1comr1);
                else
                    setimage[4].setImageResource(R.drawable.gplbcomrb);
            } else if (comKeyFirst.equalsIgnoreCase("R2")) {
                if (bluetoothdevmanager.deviceVID.equalsIgnoreCase("7"))
                    setimage[4].setImageResource(R.drawable.gpl1comr2);
                else
                    setimage[4].setImageResource(R.drawable.gplbcomrt);
            } else if (comKeyFirst.equalsIgnoreCase("L1")) {
                if (bluetoothdevmanager.deviceVID.equalsIgnoreCase("7"))
                    setimage[4].setImageResource(R.drawable.gpl1coml1);
                else
                    setimage[4].setImageResource(R.drawable.gplbcomlb);
            } else if (comKeyFirst.equalsIgnoreCase("L2")) {
                if (bluetoothdevmanager.deviceVID.equalsIgnoreCase("7"))
                    setimage[4].setImageResource(R.drawable.gpl1coml2);
                else
                    setimage[4].setImageResource(R.drawable.gplbcomlt);
            }
        }

        // The entry index does not follow slot order. Slot 5 reads 340, slot 6 reads 338, slot 7
        // reads 331, slot 8 reads 341, and slot 9 reads 339. Renumbering the slots means moving
        // these indices with them.
        if (mdatasaver[340].x != -1 || checkstate.equals("6")) {
            setimage[5].setId(-1);
            setimage[5].setImageResource(R.drawable.gptmp);
        } else {
            setimage[5].setId(0);
            if (comKeyFirst.equalsIgnoreCase("-1")) {
                setimage[5].setImageResource(R.drawable.gpltcomrb);
            } else if (comKeyFirst.equalsIgnoreCase("R1")) {
                if (bluetoothdevmanager.deviceVID.equalsIgnoreCase("7"))
                    setimage[5].setImageResource(R.drawable.gpl2comr1);
                else
                    setimage[5].setImageResource(R.drawable.gpltcomrb);
            } else if (comKeyFirst.equalsIgnoreCase("R2")) {
                if (bluetoothdevmanager.deviceVID.equalsIgnoreCase("7"))
                    setimage[5].setImageResource(R.drawable.gpl2comr2);
                else
                    setimage[5].setImageResource(R.drawable.gpltcomrt);
            } else if (comKeyFirst.equalsIgnoreCase("L1")) {
                if (bluetoothdevmanager.deviceVID.equalsIgnoreCase("7"))
                    setimage[5].setImageResource(R.drawable.gpl2coml1);
                else
                    setimage[5].setImageResource(R.drawable.gpltcomlb);
            } else if (comKeyFirst.equalsIgnoreCase("L2")) {
                if (bluetoothdevmanager.deviceVID.equalsIgnoreCase("7"))
                    setimage[5].setImageResource(R.drawable.gpl2coml2);
                else
                    setimage[5].setImageResource(R.drawable.gpltcomlt);
            }
        }

        if (mdatasaver[338].x != -1 || checkstate.equals("8")) {
            setimage[6].setId(-1);
            setimage[6].setImageResource(R.drawable.gptmp);
        } else {
            setimage[6].setId(0);
            if (comKeyFirst.equalsIgnoreCase("-1")) {
                setimage[6].setImageResource(R.drawable.gpl3comrb);
            } else if (comKeyFirst.equalsIgnoreCase("R1")) {
                if (bluetoothdevmanager.deviceVID.equalsIgnoreCase("7"))
                    setimage[6].setImageResource(R.drawable.gpl3comr1);
                else
                    setimage[6].setImageResource(R.drawable.gpl3comrb);
            } else if (comKeyFirst.equalsIgnoreCase("R2")) {
                if (bluetoothdevmanager.deviceVID.equalsIgnoreCase("7"))
                    setimage[6].setImageResource(R.drawable.gpl3comr2);
                else
                    setimage[6].setImageResource(R.drawable.gpl3comrt);
            } else if (comKeyFirst.equalsIgnoreCase("L1")) {
                if (bluetoothdevmanager.deviceVID.equalsIgnoreCase("7"))
                    setimage[6].setImageResource(R.drawable.gpl3coml1);
                else
                    setimage[6].setImageResource(R.drawable.gpl3comlb);
            } else if (comKeyFirst.equalsIgnoreCase("L2")) {
                if (bluetoothdevmanager.deviceVID.equalsIgnoreCase("7"))
                    setimage[6].setImageResource(R.drawable.gpl3coml2);
                else
                    setimage[6].setImageResource(R.drawable.gpl3comlt);
            }
        }

        if (mdatasaver[331].x != -1 || checkstate.equals("5")) {
            setimage[7].setId(-1);
            setimage[7].setImageResource(R.drawable.gptmp);
        } else {
            setimage[7].setId(0);
            if (comKeyFirst.equalsIgnoreCase("-1")) {
                setimage[7].setImageResource(R.drawable.gprbcomrb);
            } else if (comKeyFirst.equalsIgnoreCase("R1")) {
                if (bluetoothdevmanager.deviceVID.equalsIgnoreCase("7"))
                    setimage[7].setImageResource(R.drawable.gpr1comr1);
                else
                    setimage[7].setImageResource(R.drawable.gprbcomrb);
            } else if (comKeyFirst.equalsIgnoreCase("R2")) {
                if (bluetoothdevmanager.deviceVID.equalsIgnoreCase("7"))
                    setimage[7].setImageResource(R.drawable.gpr1comr2);
                else
                    setimage[7].setImageResource(R.drawable.gprbcomrt);
            } else if (comKeyFirst.equalsIgnoreCase("L1")) {
                if (bluetoothdevmanager.deviceVID.equalsIgnoreCase("7"))
                    setimage[7].setImageResource(R.drawable.gpr1coml1);
                else
                    setimage[7].setImageResource(R.drawable.gprbcomlb);
            } else if (comKeyFirst.equalsIgnoreCase("L2")) {
                if (bluetoothdevmanager.deviceVID.equalsIgnoreCase("7"))
                    setimage[7].setImageResource(R.drawable.gpr1coml2);
                else
                    setimage[7].setImageResource(R.drawable.gprbcomlt);
            }
        }

        if (mdatasaver[341].x != -1 || checkstate.equals("7")) {
            setimage[8].setId(-1);
            setimage[8].setImageResource(R.drawable.gptmp);
        } else {
            setimage[8].setId(0);
            if (comKeyFirst.equalsIgnoreCase("-1")) {
                setimage[8].setImageResource(R.drawable.gprtcomrb);
            } else if (comKeyFirst.equalsIgnoreCase("R1")) {
                if (bluetoothdevmanager.deviceVID.equalsIgnoreCase("7"))
                    setimage[8].setImageResource(R.drawable.gpr2comr1);
                else
                    setimage[8].setImageResource(R.drawable.gprtcomrb);
            } else if (comKeyFirst.equalsIgnoreCase("R2")) {
                if (bluetoothdevmanager.deviceVID.equalsIgnoreCase("7"))
                    setimage[8].setImageResource(R.drawable.gpr2comr2);
                else
                    setimage[8].setImageResource(R.drawable.gprtcomrt);
            } else if (comKeyFirst.equalsIgnoreCase("L1")) {
                if (bluetoothdevmanager.deviceVID.equalsIgnoreCase("7"))
                    setimage[8].setImageResource(R.drawable.gpr2coml1);
                else
                    setimage[8].setImageResource(R.drawable.gprtcomlb);
            } else if (comKeyFirst.equalsIgnoreCase("L2")) {
                if (bluetoothdevmanager.deviceVID.equalsIgnoreCase("7"))
                    setimage[8].setImageResource(R.drawable.gpr2coml2);
                else
                    setimage[8].setImageResource(R.drawable.gprtcomlt);
            }
        }

        if (mdatasaver[339].x != -1 || checkstate.equals("9")) {
            setimage[9].setId(-1);
            setimage[9].setImageResource(R.drawable.gptmp);
        } else {
            setimage[9].setId(0);
            if (comKeyFirst.equalsIgnoreCase("-1")) {
                setimage[9].setImageResource(R.drawable.gpr3comrb);
            } else if (comKeyFirst.equalsIgnoreCase("R1")) {
                if (bluetoothdevmanager.deviceVID.equalsIgnoreCase("7"))
                    setimage[9].setImageResource(R.drawable.gpr3comr1);
                else
                    setimage[9].setImageResource(R.drawable.gpr3comrb);
            } else if (comKeyFirst.equalsIgnoreCase("R2")) {
                if (bluetoothdevmanager.deviceVID.equalsIgnoreCase("7"))
                    setimage[9].setImageResource(R.drawable.gpr3comr2);
                else
                    setimage[9].setImageResource(R.drawable.gpr3comrt);
            } else if (comKeyFirst.equalsIgnoreCase("L1")) {
                if (bluetoothdevmanager.deviceVID.equalsIgnoreCase("7"))
                    setimage[9].setImageResource(R.drawable.gpr3coml1);
                else
                    setimage[9].setImageResource(R.drawable.gpr3comlb);
            } else if (comKeyFirst.equalsIgnoreCase("L2")) {
                if (bluetoothdevmanager.deviceVID.equalsIgnoreCase("7"))
                    setimage[9].setImageResource(R.drawable.gpr3coml2);
                else
                    setimage[9].setImageResource(R.drawable.gpr3comlt);
            }
        }

        // Slots 10 to 13 read entries 332 to 335 in order. Like slots 0 to 3, they are never
        // blanked by checkstate.
        if (mdatasaver[332].x != -1) {
            setimage[10].setId(-1);
            setimage[10].setImageResource(R.drawable.gptmp);
        } else {
            setimage[10].setId(0);
            if (comKeyFirst.equalsIgnoreCase("-1")) {
                setimage[10].setImageResource(R.drawable.gpupcomrb);
            } else if (comKeyFirst.equalsIgnoreCase("R1")) {
                if (bluetoothdevmanager.deviceVID.equalsIgnoreCase("7"))
                    setimage[10].setImageResource(R.drawable.gpupcomr1);
                else
                    setimage[10].setImageResource(R.drawable.gpupcomrb);
            } else if (comKeyFirst.equalsIgnoreCase("R2")) {
                if (bluetoothdevmanager.deviceVID.equalsIgnoreCase("7"))
                    setimage[10].setImageResource(R.drawable.gpupcomr2);
                else
                    setimage[10].setImageResource(R.drawable.gpupcomrt);
            } else if (comKeyFirst.equalsIgnoreCase("L1")) {
                if (bluetoothdevmanager.deviceVID.equalsIgnoreCase("7"))
                    setimage[10].setImageResource(R.drawable.gpupcoml1);
                else
                    setimage[10].setImageResource(R.drawable.gpupcomlb);
            } else if (comKeyFirst.equalsIgnoreCase("L2")) {
                if (bluetoothdevmanager.deviceVID.equalsIgnoreCase("7"))
                    setimage[10].setImageResource(R.drawable.gpupcoml2);
                else
                    setimage[10].setImageResource(R.drawable.gpupcomlt);
            }
        }

        if (mdatasaver[333].x != -1) {
            setimage[11].setId(-1);
            setimage[11].setImageResource(R.drawable.gptmp);
        } else {
            setimage[11].setId(0);
            if (comKeyFirst.equalsIgnoreCase("-1")) {
                setimage[11].setImageResource(R.drawable.gpdowncomrb);
            } else if (comKeyFirst.equalsIgnoreCase("R1")) {
                if (bluetoothdevmanager.deviceVID.equalsIgnoreCase("7"))
                    setimage[11].setImageResource(R.drawable.gpdowncomr1);
                else
                    setimage[11].setImageResource(R.drawable.gpdowncomrb);
            } else if (comKeyFirst.equalsIgnoreCase("R2")) {
                if (bluetoothdevmanager.deviceVID.equalsIgnoreCase("7"))
                    setimage[11].setImageResource(R.drawable.gpdowncomr2);
                else
                    setimage[11].setImageResource(R.drawable.gpdowncomrt);
            } else if (comKeyFirst.equalsIgnoreCase("L1")) {
                if (bluetoothdevmanager.deviceVID.equalsIgnoreCase("7"))
                    setimage[11].setImageResource(R.drawable.gpdowncoml1);
                else
                    setimage[11].setImageResource(R.drawable.gpdowncomlb);
            } else if (comKeyFirst.equalsIgnoreCase("L2")) {
                if (bluetoothdevmanager.deviceVID.equalsIgnoreCase("7"))
                    setimage[11].setImageResource(R.drawable.gpdowncoml2);
                else
                    setimage[11].setImageResource(R.drawable.gpdowncomlt);
            }
        }

        if (mdatasaver[334].x != -1) {
            setimage[12].setId(-1);
            setimage[12].setImageResource(R.drawable.gptmp);
        } else {
            setimage[12].setId(0);
            if (comKeyFirst.equalsIgnoreCase("-1")) {
                setimage[12].setImageResource(R.drawable.gpleftcomrb);
            } else if (comKeyFirst.equalsIgnoreCase("R1")) {
                if (bluetoothdevmanager.deviceVID.equalsIgnoreCase("7"))
                    setimage[12].setImageResource(R.drawable.gpleftcomr1);
                else
                    setimage[12].setImageResource(R.drawable.gpleftcomrb);
            } else if (comKeyFirst.equalsIgnoreCase("R2")) {
                if (bluetoothdevmanager.deviceVID.equalsIgnoreCase("7"))
                    setimage[12].setImageResource(R.drawable.gpleftcomr2);
                else
                    setimage[12].setImageResource(R.drawable.gpleftcomrt);
            } else if (comKeyFirst.equalsIgnoreCase("L1")) {
                if (bluetoothdevmanager.deviceVID.equalsIgnoreCase("7"))
                    setimage[12].setImageResource(R.drawable.gpleftcoml1);
                else
                    setimage[12].setImageResource(R.drawable.gpleftcomlb);
            } else if (comKeyFirst.equalsIgnoreCase("L2")) {
                if (bluetoothdevmanager.deviceVID.equalsIgnoreCase("7"))
                    setimage[12].setImageResource(R.drawable.gpleftcoml2);
                else
                    setimage[12].setImageResource(R.drawable.gpleftcomlt);
            }
        }

        if (mdatasaver[335].x != -1) {
            setimage[13].setId(-1);
            setimage[13].setImageResource(R.drawable.gptmp);
        } else {
            setimage[13].setId(0);
            if (comKeyFirst.equalsIgnoreCase("-1")) {
                setimage[13].setImageResource(R.drawable.gprightcomrb);
            } else if (comKeyFirst.equalsIgnoreCase("R1")) {
                if (bluetoothdevmanager.deviceVID.equalsIgnoreCase("7"))
                    setimage[13].setImageResource(R.drawable.gprightcomr1);
                else
                    setimage[13].setImageResource(R.drawable.gprightcomrb);
            } else if (comKeyFirst.equalsIgnoreCase("R2")) {
                if (bluetoothdevmanager.deviceVID.equalsIgnoreCase("7"))
                    setimage[13].setImageResource(R.drawable.gprightcomr2);
                else
                    setimage[13].setImageResource(R.drawable.gprightcomrt);
            } else if (comKeyFirst.equalsIgnoreCase("L1")) {
                if (bluetoothdevmanager.deviceVID.equalsIgnoreCase("7"))
                    setimage[13].setImageResource(R.drawable.gprightcoml1);
                else
                    setimage[13].setImageResource(R.drawable.gprightcomlb);
            } else if (comKeyFirst.equalsIgnoreCase("L2")) {
                if (bluetoothdevmanager.deviceVID.equalsIgnoreCase("7"))
                    setimage[13].setImageResource(R.drawable.gprightcoml2);
                else
                    setimage[13].setImageResource(R.drawable.gprightcomlt);
            }
        }
        // Slots 14 and 15 get no entry test. They are always given id -1 and gptmp, whatever the
        // entries or comKeyFirst hold.
        setimage[14].setId(-1);
        setimage[14].setImageResource(R.drawable.gptmp);

        setimage[15].setId(-1);
        setimage[15].setImageResource(R.drawable.gptmp);

        // Slots 16 and 17 have a single picture each, with no combo or deviceVID variant.
        if (mdatasaver[336].x != -1) {
            setimage[16].setId(-1);
            setimage[16].setImageResource(R.drawable.gptmp);
        } else {
            setimage[16].setId(0);
            setimage[16].setImageResource(R.drawable.gpstart);
        }

        if (mdatasaver[337].x != -1) {
            setimage[17].setId(-1);
            setimage[17].setImageResource(R.drawable.gptmp);
        } else {
            setimage[17].setId(0);
            setimage[17].setImageResource(R.drawable.gpselect);
        }

        // From here slots 14 to 17 end invisible, with id -1 and gptmp. This holds on every call
        // that gets past the null check, whatever was set for them above.
        setimage[14].setVisibility(View.INVISIBLE);
        setimage[14].setId(-1);
        setimage[14].setImageResource(R.drawable.gptmp);

        setimage[15].setVisibility(View.INVISIBLE);
        setimage[15].setId(-1);
        setimage[15].setImageResource(R.drawable.gptmp);

        setimage[16].setVisibility(View.INVISIBLE);
        setimage[16].setId(-1);
        setimage[16].setImageResource(R.drawable.gptmp);

        setimage[17].setVisibility(View.INVISIBLE);
        setimage[17].setId(-1);
        setimage[17].setImageResource(R.drawable.gptmp);
        // Every full pass leaves the same footer: btn_yes shown, btn_no removed from layout, and
        // mtextv shown. All three must be non-null by now. mtextv starts as null, so it has to be
        // assigned before the first call.
        btn_yes.setVisibility(View.VISIBLE);
        btn_no.setVisibility(View.GONE);
        mtextv.setVisibility(View.VISIBLE);
    }
    
    /**
     * Slots 298, 308, 299, 309, 306 and 307 are tested in that order. The code of the first one
     * holding property 7 is returned, so a lower-priority slot is ignored while an earlier one
     * matches. The result is null when none matches.
     */
    String checkcomflag(){
    	if(mdatasaver[298].property == 7){return "4";}
    	else if(mdatasaver[308].property == 7){return "6";}
    	else if(mdatasaver[299].property == 7){return "5";}
    	else if(mdatasaver[309].property == 7){return "7";}
    	else if(mdatasaver[306].property == 7){return "8";}
    	else if(mdatasaver[307].property == 7){return "9";}
    	else{
    		return null;
    	}
	}

	/**
	 * Each button tag has one base slot plus six property blocks 32 slots apart. For base b the
	 * slots are b+38 (property 1), b+70 (2), b+102 (3), the pair b+134/b+166 (4), the pair
	 * b+198/b+230 (5) and b+262 (6). For example L2 has base 14, so its slots are 52, 84, 116,
	 * 148/180, 212/244 and 276. The base slot is passed only when no block matches, and blocks are
	 * tested in property order 1 to 6.
	 */
	void singlesetup(View view)
	{
		// The tag must be a non-null String, or the cast or the equals calls throw. The ifs are
		// not chained, but at most one tag string can match.
		String t = (String) view.getTag();
		MyLog.i("my_tag", "------id = "+t); 
	    if(t.equals("0"))
	    {
	    	if(mdatasaver[38].property == 1)
	    		gonedone("A",38);
	    	else if(mdatasaver[70].property == 2)
	    		gonedone("A",70);
	    	else if(mdatasaver[102].property ==3)
	    		gonedone("A",102);
	    	else if(mdatasaver[134].property ==4 || mdatasaver[166].property == 4)
	    	{
	    		// For a paired block both slots are passed on, even when only one of the two holds
	    		// the property.
	    		gonedone("A",134);
	    		gonedone("A",166);
	    	}
	    	else if(mdatasaver[198].property ==5 || mdatasaver[230].property == 5)
	    	{
	    		gonedone("A",198);
	    		gonedone("A",230);
	    	}
	    	else if(mdatasaver[262].property ==6)
	    		gonedone("A",262);
	    	else
	    		gonedone("A",0);
	    }
		if(t.equals("1"))
	    {
			if(mdatasaver[39].property == 1)
				gonedone("B",39);
			else if(mdatasaver[71].property == 2)
				gonedone("B",71);
			else if(mdatasaver[103].property ==3)
				gonedone("B",103);
			else if(mdatasaver[135].property ==4 || mdatasaver[167].property == 4)
	    	{
				gonedone("B",135);
				gonedone("B",167);
	    	}
	    	else if(mdatasaver[199].property ==5 || mdatasaver[231].property == 5)
	    	{
	    		gonedone("B",199);
	    		gonedone("B",231);
	    	}
	    	else if(mdatasaver[263].property ==6)
	    		gonedone("B",263);
	    	else
	    		gonedone("B",1);
	    }
		if(t.equals("2"))
	    {
			if(mdatasaver[40].property == 1)
				gonedone("X",40);
			else if(mdatasaver[72].property == 2)
				gonedone("X",72);
			else if(mdatasaver[104].property ==3)
				gonedone("X",104);
			else if(mdatasaver[136].property ==4 || mdatasaver[168].property == 4)
	    	{
				gonedone("X",136);
				gonedone("X",168);
	    	}
	    	else if(mdatasaver[200].property ==5 || mdatasaver[232].property == 5)
	    	{
	    		gonedone("X",200);
	    		gonedone("X",232);
	    	}
	    	else if(mdatasaver[264].property ==6)
	    		gonedone("X",264);
	    	else
	    		gonedone("X",2);
	    }
		if(t.equals("3"))
	    {
			if(mdatasaver[41].property == 1)
				gonedone("Y",41);
			else if(mdatasaver[73].property == 2)
				gonedone("Y",73);
			else if(mdatasaver[105].property ==3)
				gonedone("Y",105);
			else if(mdatasaver[137].property ==4 || mdatasaver[169].property == 4)
	    	{
				gonedone("Y",137);
				gonedone("Y",169);
	    	}
	    	else if(mdatasaver[201].property ==5 || mdatasaver[233].property == 5)
	    	{
	    		gonedone("Y",201);
	    		gonedone("Y",233);
	    	}
	    	else if(mdatasaver[265].property ==6)
	    		gonedone("Y",265);
	    	else
	    		gonedone("Y",3);
	    }
		if(t.equals("4"))
	    {
			if(mdatasaver[42].property == 1)
				gonedone("L1",42);
			else if(mdatasaver[74].property == 2)
				gonedone("L1",74);
			else if(mdatasaver[106].property ==3)
				gonedone("L1",106);
			else if(mdatasaver[138].property ==4 || mdatasaver[170].property == 4)
	    	{
				gonedone("L1",138);
				gonedone("L1",170);
	    	}
	    	else if(mdatasaver[202].property ==5 || mdatasaver[234].property == 5)
	    	{
	    		gonedone("L1",202);
	    		gonedone("L1",234);
	    	}
	    	else if(mdatasaver[266].property ==6)
	    		gonedone("L1",266);
	    	else
	    		gonedone("L1",4);
	    }
		if(t.equals("5"))
	    {
			if(mdatasaver[52].property == 1)
				gonedone("L2",52);
			else if(mdatasaver[84].property == 2)
				gonedone("L2",84);
			else if(mdatasaver[116].property ==3)
				gonedone("L2",116);
			else if(mdatasaver[148].property ==4 || mdatasaver[180].property == 4)
	    	{
				gonedone("L2",148);
				gonedone("L2",180);
	    	}
	    	else if(mdatasaver[212].property ==5 || mdatasaver[244].property == 5)
	    	{
	    		gonedone("L2",212);
	    		gonedone("L2",244);
	    	}
	    	else if(mdatasaver[276].property ==6)
	    		gonedone("L2",276);
	    	else
	    		gonedone("L2",14);
	    }
		if(t.equals("6"))
	    {
			if(mdatasaver[50].property == 1)
				gonedone("L3",50);
			else if(mdatasaver[82].property == 2)
				gonedone("L3",82);
			else if(mdatasaver[114].property ==3)
				gonedone("L3",114);
			else if(mdatasaver[146].property ==4 || mdatasaver[178].property == 4)
	    	{
				gonedone("L3",146);
				gonedone("L3",178);
	    	}
	    	else if(mdatasaver[210].property ==5 || mdatasaver[242].property == 5)
	    	{
	    		gonedone("L3",210);
	    		gonedone("L3",242);
	    	}
	    	else if(mdatasaver[274].property ==6)
	    		gonedone("L3",274);
	    	else
	    		gonedone("L3",12);
	    }
		if(t.equals("7"))
	    {
			if(mdatasaver[43].property == 1){gonedone("R1",43);}
			else if(mdatasaver[75].property == 2){gonedone("R1",75);}
			else if(mdatasaver[107].property ==3){gonedone("R1",107);}
			else if(mdatasaver[139].property ==4 || mdatasaver[171].property == 4){gonedone("R1",139);gonedone("R1",171);}
	    	else if(mdatasaver[203].property ==5 || mdatasaver[235].property == 5){gonedone("R1",203);gonedone("R1",235);}
	    	else if(mdatasaver[267].property ==6){gonedone("R1",267);}
	    	else{gonedone("R1",5);}
	    }
		if(t.equals("8"))
	    {
			if(mdatasaver[53].property == 1){gonedone("R2",53);}
			else if(mdatasaver[85].property == 2){gonedone("R2",85);}
			else if(mdatasaver[117].property ==3){gonedone("R2",117);}
			else if(mdatasaver[149].property ==4 || mdatasaver[181].property == 4){gonedone("R2",149);gonedone("R2",181);}
	    	else if(mdatasaver[213].property ==5 || mdatasaver[245].property == 5){gonedone("R2",213);gonedone("R2",245);}
	    	else if(mdatasaver[277].property ==6){gonedone("R2",277);}
	    	else{gonedone("R2",15);}
	    }		
		if(t.equals("9"))
	    {
			if(mdatasaver[51].property == 1){gonedone("R3",51);}
			else if(mdatasaver[83].property == 2){gonedone("R3",83);}
			else if(mdatasaver[115].property ==3){gonedone("R3",115);}
			else if(mdatasaver[147].property ==4 || mdatasaver[179].property == 4){gonedone("R3",147);gonedone("R3",179);}
	    	else if(mdatasaver[211].property ==5 || mdatasaver[243].property == 5){gonedone("R3",211);gonedone("R3",243);}
	    	else if(mdatasaver[275].property ==6){gonedone("R3",275);}
	    	else{gonedone("R3",13);}
	    }	
		// The direction tags have only the paired blocks and block 6, with no checks for
		// properties 1 to 3.
		if(t.equals("10"))
	    {
			if(mdatasaver[140].property ==4 || mdatasaver[172].property == 4){gonedone("UP",140);gonedone("UP",172);}
	    	else if(mdatasaver[204].property ==5 || mdatasaver[236].property == 5){gonedone("UP",204);gonedone("UP",236);}
	    	else if(mdatasaver[268].property ==6){gonedone("UP",268);}
	    	else{gonedone("UP",6);}
	    }
		if(t.equals("11"))
	    {
			if(mdatasaver[141].property ==4 || mdatasaver[173].property == 4){gonedone("DOWN",141);gonedone("DOWN",173);}
	    	else if(mdatasaver[205].property ==5 || mdatasaver[237].property == 5){gonedone("DOWN",205);gonedone("DOWN",237);}
	    	else if(mdatasaver[269].property ==6){gonedone("DOWN",269);}
	    	else{gonedone("DOWN",7);}
	    }
		if(t.equals("12"))
	    {
			if(mdatasaver[142].property ==4 || mdatasaver[174].property == 4){gonedone("LEFT",142);gonedone("LEFT",174);}
	    	else if(mdatasaver[206].property ==5 || mdatasaver[238].property == 5){gonedone("LEFT",206);gonedone("LEFT",238);}
	    	else if(mdatasaver[270].property ==6){gonedone("LEFT",270);}
	    	else{gonedone("LEFT",8);}
	    }
		if(t.equals("13"))
	    {
			if(mdatasaver[143].property ==4 || mdatasaver[175].property == 4){gonedone("RIGHT",143);gonedone("RIGHT",175);}
	    	else if(mdatasaver[207].property ==5 || mdatasaver[239].property == 5){gonedone("RIGHT",207);gonedone("RIGHT",239);}
	    	else if(mdatasaver[271].property ==6){gonedone("RIGHT",271);}
	    	else{gonedone("RIGHT",9);}
	    }
		// Tags 14 to 17 have no property blocks and call gonedone only while their own slot is
		// still 0 or -1; otherwise nothing happens.
		if(t.equals("14"))
	    {
			if(mdatasaver[16].property == 0 || mdatasaver[16].property == -1){gonedone("jl",16);}
	    }
		if(t.equals("15"))
	    {
			if(mdatasaver[17].property == 0 || mdatasaver[17].property == -1){gonedone("jr",17);}
	    }
		if(t.equals("16"))
	    {
			if(mdatasaver[10].property == 0 || mdatasaver[10].property == -1){gonedone("START",10);}
	    }
		if(t.equals("17"))
	    {
			if(mdatasaver[11].property == 0 || mdatasaver[11].property == -1){gonedone("SELECT",11);}
	    }
	}
	
	/**
	 * Combo variant: each tag writes property 8 into its own slot in 326 to 341 before calling
	 * gonedone. Tags 14 and 15 have no combo slot and are ignored.
	 */
	void singlesetupcom(View view)
	{
		String t = (String) view.getTag();
		// This is read before any slot is changed, so the flag reflects the state on entry.
		String compf = checkcomflag();
	    if(t.equals("0")){mdatasaver[326].property = 8;gonedone("A",326);}
		if(t.equals("1")){mdatasaver[327].property = 8;gonedone("B",327);}
		if(t.equals("2")){mdatasaver[328].property = 8;gonedone("X",328);}
		if(t.equals("3")){mdatasaver[329].property = 8;gonedone("Y",329);}
		// L1, L2, R1 and R2 get a combo slot only when some flag slot is set, and only when that
		// flag is not the button's own. L1 pairs with flag "4" (slot 298), L2 with "6" (308), R1
		// with "5" (299) and R2 with "7" (309).
		if(compf != null)
		{
			if(t.equals("4"))if(!compf.equals("4")){mdatasaver[330].property = 8;gonedone("L1",330);}
			if(t.equals("5"))if(!compf.equals("6")){mdatasaver[340].property = 8;gonedone("L2",340);}
			if(t.equals("7"))if(!compf.equals("5")){mdatasaver[331].property = 8;gonedone("R1",331);}
			if(t.equals("8"))if(!compf.equals("7")){mdatasaver[341].property = 8;gonedone("R2",341);}
		}
		if(t.equals("6")){mdatasaver[338].property = 8;gonedone("L3",338);}
		if(t.equals("9")){mdatasaver[339].property = 8;gonedone("R3",339);}
		if(t.equals("10")){mdatasaver[332].property = 8;gonedone("UP",332);}
		if(t.equals("11")){mdatasaver[333].property = 8;gonedone("DOWN",333);}
	    if(t.equals("12")){mdatasaver[334].property = 8;gonedone("LEFT",334);}
		if(t.equals("13")){mdatasaver[335].property = 8;gonedone("RIGHT",335);}
		if(t.equals("16")){mdatasaver[336].property = 8;gonedone("START",336);}
		if(t.equals("17")){mdatasaver[337].property = 8;gonedone("SELECT",337);}
	}
	
	/**
	 * Mode 1 resets slots 18 to 21 and mode 2 resets slot 32 to the empty state (-1 property, name
	 * "-1", position -1, other fields 0) and drops their views. Any other value only resets the
	 * content view. main must already be set, or removeView and setContentView get null.
	 */
	public void changeTouchMode(int which)
	{
		if(which == 1)
    	{
    		for(int index = 0;index<4;index++)
    		{
    			mdatasaver[18+index].property = -1;
    			mdatasaver[18+index].name = "-1";
    			mdatasaver[18+index].x = -1;
    			mdatasaver[18+index].y = -1;
    			mdatasaver[18+index].radius = 0;
    			mdatasaver[18+index].block = 0;
    			mdatasaver[18+index].reverse = 0;
    			// The id is cleared before removal so a later lookup by the old id no longer finds
    			// this view.
    			imageView[18+index].setId(-1);
    			main.removeView(imageView[18+index]);
    		}
    	}
    	else if(which == 2)
    	{
    		mdatasaver[32].property = -1;
			mdatasaver[32].name = "-1";
			mdatasaver[32].x = -1;
			mdatasaver[32].y = -1;
			mdatasaver[32].radius = 0;
			mdatasaver[32].block = 0;
			mdatasaver[32].reverse = 0;
			imageView[32].setId(-1);
			main.removeView(imageView[32]);
    	}
		setContentView(main);
	}
	
	/**
	 * Writes every slot, including empty ones, under section "setup" with the slot index as key.
	 * The value holds seven space-separated fields in a fixed order: property, name, x, y, radius,
	 * block, reverse. Every slot must be non-null.
	 */
	private void profilesave(String filename)
	{
		IniFile Inif = new IniFile(new File(filename));
        if(Inif!=null)
        {
            for(int index = 0;index<length;index++){
                Inif.set("setup", Integer.toString(index), mdatasaver[index].property + " " + mdatasaver[index].name + " " + mdatasaver[index].x + " " + mdatasaver[index].y + " " + mdatasaver[index].radius + " " + mdatasaver[index].block + " " + mdatasaver[index].reverse);
            }
            // The file is written once, after all keys are set.
            Inif.save();
        }
	}

	/**
	 * 显示弹出列表
	 * 
	 * @param pView
	 * @param items
	 * @param listener
	 * @param listener2
	 */
	public PopupWindow showTipPopupWindow(View pView, Context context, ArrayList<String> items, AdapterView.OnItemClickListener listener,
										  View.OnClickListener listener2) {
		// 加载popupWindow的布局文件
		final View contentView = LayoutInflater.from(pView.getContext()).inflate(R.layout.popuw_content_top_arrow_layout,
				null);
		// Measuring with 0 (UNSPECIFIED) in both directions yields the layout's natural size,
		// which fixes the popup's width and height below. It must run before the getMeasured
		// calls.
		contentView.measure(0, 0);
		// 初始化内容，对ListView进行监听
		ListView lv = contentView.findViewById(R.id.tip_lv);

		// 新建适配器

		PopuwListViewAdapter adapter = new PopuwListViewAdapter(context,items);
		lv.setAdapter(adapter);
		final int width = contentView.getMeasuredWidth();
		final int height = contentView.getMeasuredHeight();

		// 新建弹出框
		final PopupWindow popupWindow = new PopupWindow(contentView, width, height, false);

		// 对listview监听
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The popup is dismissed before the caller's listener runs, so the listener may
				// open another popup.
				popupWindow.dismiss();
				listener.onItemClick(parent, view, position, id);
			}
		});

		// 对contentView监听
		contentView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				listener2.onClick(v);

			}
		});

		contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				contentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);

			}
		});

		// A background drawable is set so that, together with setOutsideTouchable, a touch outside
		// dismisses the popup.
		popupWindow.setBackgroundDrawable(new ColorDrawable());

		popupWindow.setOutsideTouchable(true);
		popupWindow.setTouchable(true);
		// Not focusable, so the dialog behind keeps key input.
		popupWindow.setFocusable(false);
		popupWindow.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false lets every touch reach the popup's normal handling.
				return false;
			}
		});

		popupWindow.showAsDropDown(pView);
		// Returned so the caller can dismiss it.
		return popupWindow;
	}
	
	/**
	 * 显示弹出列表
	 * 
	 * @param pView
	 * @param items
	 * @param listener
	 * @param listener2
	 */
	public PopupWindow showOfficialGameTipPopupWindow(View pView, Context context, ArrayList<OfficialGame> items, AdapterView.OnItemClickListener listener,
										  View.OnClickListener listener2) {
		// 加载popupWindow的布局文件
		final View contentView = LayoutInflater.from(pView.getContext()).inflate(R.layout.popuw_content_top_arrow_layout,
				null);
		contentView.measure(0, 0);
		// 初始化内容，对ListView进行监听
		ListView lv = contentView.findViewById(R.id.tip_lv);

		// 新建适配器

		PopuwListViewAdapter2 adapter = new PopuwListViewAdapter2(context,items);
		lv.setAdapter(adapter);
		final int width = contentView.getMeasuredWidth();
		final int height = contentView.getMeasuredHeight();

		// 新建弹出框
		final PopupWindow popupWindow = new PopupWindow(contentView, width, height, false);

		// 对listview监听
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				popupWindow.dismiss();
				listener.onItemClick(parent, view, position, id);
			}
		});

		// 对contentView监听
		contentView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				listener2.onClick(v);

			}
		});

		contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				contentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);

			}
		});

		popupWindow.setBackgroundDrawable(new ColorDrawable());

		popupWindow.setOutsideTouchable(true);
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(false);
		popupWindow.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});

		popupWindow.showAsDropDown(pView);
		return popupWindow;
	}

	/**
	 * 显示弹出列表
	 *
	 * @param pView
	 * @param items
	 * @param listener
	 * @param listener2
	 */
	public PopupWindow showInstalledAppTipPopupWindow(View pView, Context context, ArrayList<InstalledApp> items, AdapterView.OnItemClickListener listener,
										   View.OnClickListener listener2) {
		// 加载popupWindow的布局文件
		final View contentView = LayoutInflater.from(pView.getContext()).inflate(R.layout.popuw_install_app_icon_layout,
				null);
		contentView.measure(0, 0);
		// 初始化内容，对GridView进行监听
		GridView lv = contentView.findViewById(R.id.gv_install_app_icon);

		// 新建适配器

		PopuwInstallAppListViewAdapter adapter = new PopuwInstallAppListViewAdapter(context,items);
		lv.setAdapter(adapter);
		final int width = contentView.getMeasuredWidth();
		final int height = contentView.getMeasuredHeight();

		// 新建弹出框
		final PopupWindow popupWindow = new PopupWindow(contentView, width, height, false);

		// 对gridview监听
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				popupWindow.dismiss();
				listener.onItemClick(parent, view, position, id);
			}
		});

		// 对contentView监听
		contentView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				listener2.onClick(v);

			}
		});

		contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				contentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);

			}
		});

		popupWindow.setBackgroundDrawable(new ColorDrawable());

		popupWindow.setOutsideTouchable(true);
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(false);
		popupWindow.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});

		popupWindow.showAsDropDown(pView);
		return popupWindow;
	}
	
	public PopupWindow showCurrentKeysTipPopupWindow(final View v, Context context, ArrayList<CurrentKeys> mlist,
			final AdapterView.OnItemClickListener onItemClickListener,
			final View.OnClickListener onClickListener) {
		// 加载弹出框的布局
		View contentView = LayoutInflater.from(v.getContext()).inflate(R.layout.popuw_content_top_arrow_layout, null);


		// 测量弹出框内容布局的大小（用于确定窗口的大小）
		contentView.measure(0, 0);


		ListView lv = contentView.findViewById(R.id.tip_lv);  
		PopuwListViewAdapter4 adapter= new PopuwListViewAdapter4(
	    		context,
	    		mlist
	    		);
		
	    lv.setAdapter(adapter); 

		// 创建PopupWindow
		final PopupWindow popupWindow = new PopupWindow(contentView, contentView.getMeasuredWidth(),
				contentView.getMeasuredHeight(),false);

		// 设置listview里面Item的点击监听
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 设置popuWindow消失
				popupWindow.dismiss();
				// The popup is dismissed before the caller's listener runs. Both listeners must be
				// non-null once the user clicks.
				onItemClickListener.onItemClick(parent, view, position, id);
			}
		});

		// 设置contentView里面控件的点击监听
		contentView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onClickListener.onClick(v);
			}
		});

		//窗口布局修改的监听
		contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// 弹出窗口显示的时候调用这里
				// 修改完成以后，记得移除监听，不然会多次触发
				ViewTreeObserver obs = contentView.getViewTreeObserver();
				// This one-shot listener only removes itself on the first layout pass.
				obs.removeGlobalOnLayoutListener(this);
			}
		});

		// Outside-touch dismissal needs a background drawable to be set.
		popupWindow.setBackgroundDrawable(new ColorDrawable());
		
        
		// 设置PopupWindow的属性，有了这两个属性PopupWindow才会自动关闭
		popupWindow.setOutsideTouchable(true);
		popupWindow.setTouchable(true);
		// Without focus, the popup leaves key and focus handling with the dialog beneath it.
		popupWindow.setFocusable(false);

		popupWindow.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false lets every touch continue to the popup's normal handling.
				return false;
			}
		});

		// 显示PopupWindow
		popupWindow.showAsDropDown(v);	    
		
		return popupWindow;
	}
    
	private byte[] rearrangeData(byte[] bytearraydata){
		int dataMapVersion=ChangeDataUtil.getIntegerByBit(bytearraydata[3],(byte)0);

		// This swap makes screenwp the longer side. It writes back to the shared static fields in
		// bluetoothdevmanager, so the change outlasts this call.
		if ((int)bluetoothdevmanager.screenhp>=(int)bluetoothdevmanager.screenwp) {
			float tem=bluetoothdevmanager.screenwp;
			bluetoothdevmanager.screenwp=bluetoothdevmanager.screenhp;
			bluetoothdevmanager.screenhp=tem;
		}

		// Byte 4 equal to 1 or 3 with dataMapVersion >= 7 selects the portrait path, and that path swaps the
		// sides back so screenhp is the longer one. The same test is repeated before encoding, so
		// the two places must stay in step.
		if ((bytearraydata[4]==1||bytearraydata[4]==3)&&dataMapVersion>=7) {
			//竖屏
			if ((int)bluetoothdevmanager.screenwp>=(int)bluetoothdevmanager.screenhp) {
				float tem=bluetoothdevmanager.screenhp;
				bluetoothdevmanager.screenhp=bluetoothdevmanager.screenwp;
				bluetoothdevmanager.screenwp=tem;
			}
			AnalyseDataUtil.initMdatasaverByByteArrayPortraitScreen(bytearraydata,
					bluetoothdevmanager.screenwp,
					bluetoothdevmanager.screenhp,
					bluetoothdevmanager.maxMacro,
					bluetoothdevmanager.maxMacroPoint,
					dataMapVersion,
					bluetoothdevmanager.maxKey, 0);
			// Both parsers receive the same arguments except for the last one, which is 0 for
			// AnalyseDataUtil and 1 for AnalyseDataUtilS1.
			AnalyseDataUtilS1.initMdatasaverByByteArrayPortraitScreen(bytearraydata,
					bluetoothdevmanager.screenwp,
					bluetoothdevmanager.screenhp,
					bluetoothdevmanager.maxMacro,
					bluetoothdevmanager.maxMacroPoint,
					dataMapVersion,
					bluetoothdevmanager.maxKey, 1);
		}else {
			AnalyseDataUtil.initMdatasaverByByteArray(bytearraydata,
					bluetoothdevmanager.screenwp,
					bluetoothdevmanager.screenhp,
					bluetoothdevmanager.maxMacro,
					bluetoothdevmanager.maxMacroPoint,
					dataMapVersion,
					bluetoothdevmanager.maxKey, 0);
			AnalyseDataUtilS1.initMdatasaverByByteArray(bytearraydata,
					bluetoothdevmanager.screenwp,
					bluetoothdevmanager.screenhp,
					bluetoothdevmanager.maxMacro,
					bluetoothdevmanager.maxMacroPoint,
					dataMapVersion,
					bluetoothdevmanager.maxKey, 1);
		}


		// From here on, mdatasaver is the array held by MyApplication. The edits below are stored
		// back into it at the end of this method.
		mdatasaver=MyApplication.getMdatasaverScenes0();

		ComKey comKey=new ComKey();
		// Format dataMapVersion >= 5 keeps the combination-key code in byte 9; older data keeps it in byte
		// 23.
		if (dataMapVersion>=5) {
			comKey=CommonUtils.checkComKey(bytearraydata[9]&0xFF);
		}else {
			comKey=CommonUtils.checkComKey(bytearraydata[23]&0xFF);
		}
		// An _id of -1 means no combination key was matched. A match fills slot 294+_id and places
		// it at two thirds of each side. For example, 2400x1080 gives x 1600 and y 720.
		if (comKey._id!=-1) {
			mdatasaver[294+comKey._id].property=7;
			mdatasaver[294+comKey._id].name=comKey.name;
			mdatasaver[294+comKey._id].x=(int)(bluetoothdevmanager.screenwp*2/3);
			mdatasaver[294+comKey._id].y=(int)(bluetoothdevmanager.screenhp*2/3);
			mdatasaver[294+comKey._id].radius=0;
			mdatasaver[294+comKey._id].block=bytearraydata[21];
		}
		// The upgrade branch runs unless the data is new format (dataMapVersion >= 5) and the map version is
		// below 5. That second case is handled by the downgrade branch in the else.
		if (!(dataMapVersion>=5&&bluetoothdevmanager.mapVersion<5)) {
			//旧版数据且映射版本>=5时，把jl/jr摇杆升级为JOYSTICK1/JOYSTICK2
			if (dataMapVersion<5&&bluetoothdevmanager.mapVersion>=5&&!(mdatasaver[22].x!=-1&&mdatasaver[22].name.equals("JOYSTICK1")&&mdatasaver[23].x!=-1&&mdatasaver[23].name.equals("JOYSTICK2")&&mdatasaver[24].x!=-1&&mdatasaver[24].name.equals("JOYSTICK3")&&mdatasaver[25].x!=-1&&mdatasaver[25].name.equals("JOYSTICK4")&&mdatasaver[26].x!=-1&&mdatasaver[26].name.equals("JOYSTICK5"))) {
				if (mdatasaver[16].x!=-1&&mdatasaver[16].name.equals("jl")) {
					// A nonzero radius becomes property 12 with reverse 70. Otherwise the result
					// is property 11, and the old block value is carried over into radius.
					if (mdatasaver[16].radius!=0) {
						mdatasaver[22].property=12;
						mdatasaver[22].name="JOYSTICK1";
						mdatasaver[22].x=mdatasaver[16].x;
						mdatasaver[22].y=mdatasaver[16].y;
						mdatasaver[22].radius=mdatasaver[16].radius;
						mdatasaver[22].block=0;
						mdatasaver[22].reverse=70;
					}else {
						mdatasaver[22].property=11;
						mdatasaver[22].name="JOYSTICK1";
						mdatasaver[22].x=mdatasaver[16].x;
						mdatasaver[22].y=mdatasaver[16].y;
						mdatasaver[22].radius=mdatasaver[16].block;
						mdatasaver[22].block=0;
						mdatasaver[22].reverse=0;
					}
					// A vacated slot gets property -1, name "-1", x and y -1, and the other fields
					// 0. The .ini loader marks missing keys differently, with property 1 and all
					// fields -1.
					mdatasaver[16].property=-1;
					mdatasaver[16].name="-1";
					mdatasaver[16].x=-1;
					mdatasaver[16].y=-1;
					mdatasaver[16].radius=0;
					mdatasaver[16].block=0;
					mdatasaver[16].reverse=0;
				}
				if (mdatasaver[17].x!=-1&&mdatasaver[17].name.equals("jr")) {
					if (mdatasaver[17].radius!=0) {
						mdatasaver[23].property=12;
						mdatasaver[23].name="JOYSTICK2";
						mdatasaver[23].x=mdatasaver[17].x;
						mdatasaver[23].y=mdatasaver[17].y;
						mdatasaver[23].radius=mdatasaver[17].radius;
						mdatasaver[23].block=0;
						mdatasaver[23].reverse=70;
					}else {
						mdatasaver[23].property=11;
						mdatasaver[23].name="JOYSTICK2";
						mdatasaver[23].x=mdatasaver[17].x;
						mdatasaver[23].y=mdatasaver[17].y;
						mdatasaver[23].radius=mdatasaver[17].block;
						mdatasaver[23].block=0;
						mdatasaver[23].reverse=0;
					}
					mdatasaver[17].property=-1;
					mdatasaver[17].name="-1";
					mdatasaver[17].x=-1;
					mdatasaver[17].y=-1;
					mdatasaver[17].radius=0;
					mdatasaver[17].block=0;
					mdatasaver[17].reverse=0;
				}
			}
		}else {//新版数据且映射版本<5时，把JOYSTICK1/JOYSTICK2降级为jl/jr摇杆
			// The downgrade always sets property 0 on jl/jr. It uses the same radius/block rule as
			// the upgrade.
			if (mdatasaver[22].x!=-1&&mdatasaver[22].name.equals("JOYSTICK1")) {
				if (mdatasaver[22].radius!=0) {
					mdatasaver[16].property=0;
					mdatasaver[16].name="jl";
					mdatasaver[16].x=mdatasaver[22].x;
					mdatasaver[16].y=mdatasaver[22].y;
					mdatasaver[16].radius=mdatasaver[22].radius;
					mdatasaver[16].block=0;
					mdatasaver[16].reverse=70;
				}else {
					mdatasaver[16].property=0;
					mdatasaver[16].name="jl";
					mdatasaver[16].x=mdatasaver[22].x;
					mdatasaver[16].y=mdatasaver[22].y;
					mdatasaver[16].radius=mdatasaver[22].block;
					mdatasaver[16].block=0;
					mdatasaver[16].reverse=0;
				}
				mdatasaver[22].property=-1;
				mdatasaver[22].name="-1";
				mdatasaver[22].x=-1;
				mdatasaver[22].y=-1;
				mdatasaver[22].radius=0;
				mdatasaver[22].block=0;
				mdatasaver[22].reverse=0;
			}
			if (mdatasaver[23].x!=-1&&mdatasaver[23].name.equals("JOYSTICK2")) {
				if (mdatasaver[23].radius!=0) {
					mdatasaver[17].property=0;
					mdatasaver[17].name="jr";
					mdatasaver[17].x=mdatasaver[23].x;
					mdatasaver[17].y=mdatasaver[23].y;
					mdatasaver[17].radius=mdatasaver[23].radius;
					mdatasaver[17].block=0;
					mdatasaver[17].reverse=70;
				}else {
					mdatasaver[17].property=0;
					mdatasaver[17].name="jr";
					mdatasaver[17].x=mdatasaver[23].x;
					mdatasaver[17].y=mdatasaver[23].y;
					mdatasaver[17].radius=mdatasaver[23].block;
					mdatasaver[17].block=0;
					mdatasaver[17].reverse=0;
				}
				mdatasaver[23].property=-1;
				mdatasaver[23].name="-1";
				mdatasaver[23].x=-1;
				mdatasaver[23].y=-1;
				mdatasaver[23].radius=0;
				mdatasaver[23].block=0;
				mdatasaver[23].reverse=0;
			}
		}
        MyApplication.setMdatasaverScenes0(mdatasaver);

		byte[] sbuf = null;
		int modew;
		int modeh;
		//默认取较短边为宽，较长边为高
		if ((int)bluetoothdevmanager.screenhp>=(int)bluetoothdevmanager.screenwp) {
			modew=(int)bluetoothdevmanager.screenwp;
			modeh=(int)bluetoothdevmanager.screenhp;
		}else {
			modew=(int)bluetoothdevmanager.screenhp;
			modeh=(int)bluetoothdevmanager.screenwp;
		}

		if ((bytearraydata[4]==1||bytearraydata[4]==3)&&dataMapVersion>=7) {

			MyLog.i("my_tag", "---竖屏---");
			// On the portrait path, when the device is currently in portrait, the longer side is
			// sent as the width instead.
			if (bluetoothdevmanager.isScreenOriatationPortrait(mcontext)) {
				if ((int)bluetoothdevmanager.screenhp>=(int)bluetoothdevmanager.screenwp) {
					modew=(int)bluetoothdevmanager.screenhp;
					modeh=(int)bluetoothdevmanager.screenwp;
				}else {
					modew=(int)bluetoothdevmanager.screenwp;
					modeh=(int)bluetoothdevmanager.screenhp;
				}
			}
			sbuf = AnalyseDataUtil.changeDataToByteArrayPortraitScreen(
					modew,
					modeh,
					bluetoothdevmanager.mapVersion,
					bluetoothdevmanager.maxKey,
					bluetoothdevmanager.maxMacro,
					bluetoothdevmanager.maxMacroPoint);
		}else {
			sbuf = AnalyseDataUtil.changeDataToByteArray(
					modew,
					modeh,
					bluetoothdevmanager.mapVersion,
					bluetoothdevmanager.maxKey,
					bluetoothdevmanager.maxMacro,
					bluetoothdevmanager.maxMacroPoint);
		}
		return sbuf;
	}
	
	private void sendOfficialPresetToDevice(String currentLocation){
        // This flag is set here and never cleared in this method.
        isSaveOfficialGamePresetNow=true;
        locationPath=null;
        // The file name is projectName + currentLocation. It matches the downloads only when currentLocation
        // equals syncCurrentLocation.
        locationPath=mcontext.getApplicationContext().getFilesDir().getPath()+"/"+FirstPageActivityT.projectName+currentLocation+".txt";
        // A .txt preset takes precedence. The .ini file is read only when no .txt file of the same
        // name exists.
        if (new File(locationPath).exists()) {
        	byte[] bytearraydata=ChangeDataUtil.getBytes(locationPath);
			if (bytearraydata!=null) {
		        if (bluetoothdevmanager.servicehandle!=null) {
				   Message msg=new Message();
				   msg.what=20013;
					// rearrangeData is run once for the device message (what 20013) and again for
					// the saved copy. Each run repeats the screen swaps on the static fields.
					msg.obj=rearrangeData(bytearraydata);
				   bluetoothdevmanager.servicehandle.sendMessage(msg);
					MyApplication.setSaveData(rearrangeData(bytearraydata));
		   	   }
				// The file stays until the next download for this location removes it, so a
				// re-send (201905 → 201903) sends the same preset. If it could not be read, 201905
				// is posted.
			}else {
				myhandler.sendEmptyMessage(MSG_ON_SAVE_OFFICIAL_GAME_PRESET_TO_DEVICE_FAIL);
			}
        }else {
        	locationPath=mcontext.getApplicationContext().getFilesDir().getPath()+"/"+FirstPageActivityT.projectName+currentLocation+".ini";
            IniFile iniFile = new IniFile(new File(locationPath));
            // Every index from 0 to length-1 is overwritten, so an .ini file with no entries
            // leaves all 966 slots marked empty. The slots must already be non-null objects, since
            // new DataSaver[length] only holds nulls.
            for (int i = 0; i < length; i++) {
                String value = (String)iniFile.get("setup", Integer.toString(i));
                if (value != null) {
                    // Each value holds seven space-separated fields: property, name, x, y, radius,
                    // block and reverse. For example, "12 JOYSTICK1 300 700 150 0 70" yields
                    // property 12, x 300, y 700, radius 150 and reverse 70.
                    String temp[] = value.split(" ");
                    String property = temp[0];
                    String keystr = temp[1];
                    String x = temp[2];
                    String y = temp[3];
                    String radius = temp[4];
                    String block = temp[5];
                    String reverse = temp[6];

                    mdatasaver[i].property = Integer.parseInt(property);
                    mdatasaver[i].name = keystr;
                    mdatasaver[i].x = Integer.parseInt(x);
                    mdatasaver[i].y = Integer.parseInt(y);
                    mdatasaver[i].radius = Integer.parseInt(radius);
                    mdatasaver[i].block = Integer.parseInt(block);
                    mdatasaver[i].reverse = Integer.parseInt(reverse);
                }else{
                    mdatasaver[i].property = 1;
                    mdatasaver[i].name = "-1";
                    mdatasaver[i].x = -1;
                    mdatasaver[i].y = -1;
                    mdatasaver[i].radius = -1;
                    mdatasaver[i].block = -1;
                    mdatasaver[i].reverse = -1;
                }
            }
            
            // Unlike the .txt path, this conversion depends only on the map version, because .ini
            // data carries no format byte.
            if (bluetoothdevmanager.mapVersion>=5&&!(mdatasaver[22].x!=-1&&mdatasaver[22].name.equals("JOYSTICK1")&&mdatasaver[23].x!=-1&&mdatasaver[23].name.equals("JOYSTICK2")&&mdatasaver[24].x!=-1&&mdatasaver[24].name.equals("JOYSTICK3")&&mdatasaver[25].x!=-1&&mdatasaver[25].name.equals("JOYSTICK4")&&mdatasaver[26].x!=-1&&mdatasaver[26].name.equals("JOYSTICK5"))) {
				if (mdatasaver[16].x!=-1&&mdatasaver[16].name.equals("jl")) {
					if (mdatasaver[16].radius!=0) {
						mdatasaver[22].property=12;
						mdatasaver[22].name="JOYSTICK1";
						mdatasaver[22].x=mdatasaver[16].x;
						mdatasaver[22].y=mdatasaver[16].y;
						mdatasaver[22].radius=mdatasaver[16].radius;
						mdatasaver[22].block=0;
						mdatasaver[22].reverse=70;
					}else {
						mdatasaver[22].property=11;
						mdatasaver[22].name="JOYSTICK1";
						mdatasaver[22].x=mdatasaver[16].x;
						mdatasaver[22].y=mdatasaver[16].y;
						mdatasaver[22].radius=mdatasaver[16].block;
						mdatasaver[22].block=0;
						mdatasaver[22].reverse=0;
					}
					mdatasaver[16].property=-1;
					mdatasaver[16].name="-1";
					mdatasaver[16].x=-1;
					mdatasaver[16].y=-1;
					mdatasaver[16].radius=0;
					mdatasaver[16].block=0;
					mdatasaver[16].reverse=0;
				}
				if (mdatasaver[17].x!=-1&&mdatasaver[17].name.equals("jr")) {
					if (mdatasaver[17].radius!=0) {
						mdatasaver[23].property=12;
						mdatasaver[23].name="JOYSTICK2";
						mdatasaver[23].x=mdatasaver[17].x;
						mdatasaver[23].y=mdatasaver[17].y;
						mdatasaver[23].radius=mdatasaver[17].radius;
						mdatasaver[23].block=0;
						mdatasaver[23].reverse=70;
					}else {
						mdatasaver[23].property=11;
						mdatasaver[23].name="JOYSTICK2";
						mdatasaver[23].x=mdatasaver[17].x;
						mdatasaver[23].y=mdatasaver[17].y;
						mdatasaver[23].radius=mdatasaver[17].block;
						mdatasaver[23].block=0;
						mdatasaver[23].reverse=0;
					}
					mdatasaver[17].property=-1;
					mdatasaver[17].name="-1";
					mdatasaver[17].x=-1;
					mdatasaver[17].y=-1;
					mdatasaver[17].radius=0;
					mdatasaver[17].block=0;
					mdatasaver[17].reverse=0;
				}
			}
            changeData();
        }
    }
	
	private void downloadPresetTo(OfficialGamePreset official,String presetUrl){
		officialGamePresetDownlocaPath=null;
		// When there is no .txt URL, the caller's presetUrl is downloaded to a .ini file. Otherwise
		// the .txt URL replaces presetUrl. Both files are named after syncCurrentLocation.
		if (!CommonUtils.isStringValid(official.getPresetTxtFileUrl())) {
			officialGamePresetDownlocaPath=mcontext.getApplicationContext().getFilesDir().getPath()+"/"+FirstPageActivityT.projectName+syncCurrentLocation+".ini";
		}else {
			presetUrl=official.getPresetTxtFileUrl();
			officialGamePresetDownlocaPath=mcontext.getApplicationContext().getFilesDir().getPath()+"/"+FirstPageActivityT.projectName+syncCurrentLocation+".txt";
		}
		//如果文件存在就删除
		File file=new File(officialGamePresetDownlocaPath);
		// Both extensions are removed first, so an older file can't stand in for this download.
		new File(mcontext.getFilesDir(), FirstPageActivityT.projectName+syncCurrentLocation+".txt").delete();
		new File(mcontext.getFilesDir(), FirstPageActivityT.projectName+syncCurrentLocation+".ini").delete();
		if (file.exists()) {
			file.delete();
		}
		// 201901 and 201902 are the message codes HttpUtil delivers to myhandler for this
		// download.
		HttpUtil.downloadFile(myhandler,MSG_ON_DOWNLOAD_OFFICIAL_GAME_PRESET_SUCCESS,MSG_ON_DOWNLOAD_OFFICIAL_GAME_PRESET_FAIL, presetUrl, officialGamePresetDownlocaPath);
	}
	
	private void downloadEditPreset(OfficialGamePreset official){
		previewAndEditPresetDownlocaPath=null;
		String presetUrl="";
		// Edit previews use fixed file names that do not include projectName, so each new download
		// replaces the previous preview.
		if (!CommonUtils.isStringValid(official.getPresetTxtFileUrl())) {
			presetUrl=official.getPresetUrl();
			previewAndEditPresetDownlocaPath=mcontext.getApplicationContext().getFilesDir().getPath()+"/"+"temppreset"+".ini";
		}else {
			presetUrl=official.getPresetTxtFileUrl();
			previewAndEditPresetDownlocaPath=mcontext.getApplicationContext().getFilesDir().getPath()+"/"+"temppresett"+".txt";
		}
		//如果文件存在就删除
		File file=new File(previewAndEditPresetDownlocaPath);
		if (file.exists()) {
			file.delete();
		}
		HttpUtil.downloadFile(myhandler, MSG_ON_DOWNLOAD_PREVIEW_AND_EDIT_PRESET_SUCCESS,MSG_ON_DOWNLOAD_PREVIEW_AND_EDIT_PRESET_FAIL, presetUrl, previewAndEditPresetDownlocaPath);
	}

	// A one-key dual-use entry occupies a paired slot 32 positions away; clear that slot too
	void destroyYiJianLiangYong(int i) {
		if (mdatasaver[i].property == 5) {
			int pos;
			// Slots 198 to 229 hold the primary entry and map forward (200 → 232); any other index
			// is taken as the partner and maps back (240 → 208).
			if (i > 197 && i < 230) pos = i + 32;
			else pos = i - 32;
			// Property, x, y and name set to -1 form the empty-slot marker that getCurrentKeysList
			// checks before using a slot.
			mdatasaver[pos].property = -1;
			mdatasaver[pos].x = -1;
			mdatasaver[pos].y = -1;
			mdatasaver[pos].name = "-1";
			mdatasaver[pos].radius = 0;
			mdatasaver[pos].block = 0;
			mdatasaver[pos].reverse = 0;
		}
	}

	// A popup-function entry occupies a paired slot 32 positions away; clear that slot too
	void destroyTanChuangGongNeng(int i) {
		if (mdatasaver[i].property == 4) {
			int pos;
			// Slots 134 to 165 hold the primary entry and map forward (140 → 172); any other index
			// maps back (180 → 148).
			if (i > 133 && i < 166) pos = i + 32;
			else pos = i - 32;
			mdatasaver[pos].property = -1;
			mdatasaver[pos].x = -1;
			mdatasaver[pos].y = -1;
			mdatasaver[pos].name = "-1";
			mdatasaver[pos].radius = 0;
			mdatasaver[pos].block = 0;
			mdatasaver[pos].reverse = 0;
		}
	}

	// A swipe-screen key entry occupies a paired slot 32 positions away; clear that slot too
	void destroyHuaPingAnJiang(int i) {
		if (mdatasaver[i].property == 9) {
			int pos;
			// Slots 358 to 389 hold the primary entry and map forward (360 → 392); any other index
			// maps back (400 → 368).
			if (i > 357 && i < 390) pos = i + 32;
			else pos = i - 32;
			mdatasaver[pos].property = -1;
			mdatasaver[pos].x = -1;
			mdatasaver[pos].y = -1;
			mdatasaver[pos].name = "-1";
			mdatasaver[pos].radius = 0;
			mdatasaver[pos].block = 0;
			mdatasaver[pos].reverse = 0;
		}
	}

	// A macro key spreads over several slots, each 32 positions apart; clear all of them
	void destroyMacroKey(int i) {
		if (mdatasaver[i].property == 13) {
			int num = checkMacroKeyNum(i);
			for (int n = 0; n < num; n++) {
				// n = 0 clears slot i itself, so with num = 3 and i = 10 the slots cleared are 10,
				// 42 and 74.
				int pos = n * 32 + i;
				MyLog.i("my_tag", "---------注销原来的宏定义 pos = " + pos);
				mdatasaver[pos].property = -1;
				mdatasaver[pos].x = -1;
				mdatasaver[pos].y = -1;
				mdatasaver[pos].name = "-1";
				mdatasaver[pos].radius = 0;
				mdatasaver[pos].block = 0;
				mdatasaver[pos].reverse = 0;
			}
		}
	}

	private void createLocationTxtFile(String name) {
		int x,y;
		byte[] by;
		// Default layout puts the shorter screen side in x and the longer in y, whatever the
		// current orientation.
		if((int)bluetoothdevmanager.screenhp >= (int)bluetoothdevmanager.screenwp) {
			x = (int) bluetoothdevmanager.screenwp;
			y = (int) bluetoothdevmanager.screenhp;
		}
		else {
			y = (int) bluetoothdevmanager.screenwp;
			x = (int) bluetoothdevmanager.screenhp;
		}
		// The current slots are stored for scene 0 or 1 before encoding; any other scene mode
		// stores nothing.
		if(bluetoothdevmanager.deviceScenesMode == 0){
			MyApplication.setMdatasaverScenes0(mdatasaver);
		}else if(bluetoothdevmanager.deviceScenesMode == 1){
			MyApplication.setMdatasaverScenes1(mdatasaver);
		}
		if((bluetoothdevmanager.isScreenOriatationPortrait(mcontext)== true) && (bluetoothdevmanager.mapVersion >=7)){
			if(bluetoothdevmanager.isScreenOriatationPortrait(mcontext)== true) {
				// Portrait with map version 7 or above swaps to the longer side in x, e.g.
				// 1080x2340 becomes x = 2340, y = 1080.
				if ((int) bluetoothdevmanager.screenhp >= (int) bluetoothdevmanager.screenwp) {
					x = (int) bluetoothdevmanager.screenhp;
					y = (int) bluetoothdevmanager.screenwp;
				} else {
					x = (int) bluetoothdevmanager.screenwp;
					y = (int) bluetoothdevmanager.screenhp;
				}
			}
			by = AnalyseDataUtil.changeDataToByteArrayPortraitScreen(x,y,bluetoothdevmanager.mapVersion,bluetoothdevmanager.maxKey,bluetoothdevmanager.maxMacro,bluetoothdevmanager.maxMacroPoint);
		}else {
			by = AnalyseDataUtil.changeDataToByteArray(x, y, bluetoothdevmanager.mapVersion, bluetoothdevmanager.maxKey, bluetoothdevmanager.maxMacro, bluetoothdevmanager.maxMacroPoint);
		}
		ChangeDataUtil.createFileWithByte(name,by);
	}

	public class newSaveDialog1 extends AlertDialog {
		private Context mContext;
		private TextView tv_game_name, tv_preset_game_id, tv_preset_location, tv_device_info, tv_phone_info, tv_post_game_preset, tv_post_official, tv_share, tv_save, tv_sure, tv_cancel, tv_post_official_line, tv_device_info_pg, tv_phone_info_pg;
		private GridView gv_device;
		private EditText et_pwd_code;
		private CheckBox cb_all_device;
		private LinearLayout ll_share, ll_post_official, ll_post_game_preset;
		private TextView dialog_message;
		private ArrayList<String> locationList;
		private DeviceItemsAdapter mDeviceItemsAdapter;
		private int saveMode = 0;

		public newSaveDialog1(Context context) {
			super(context, R.style.custom_window_dialog);
			mContext = context;
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {

			super.onCreate(savedInstanceState);
			this.setContentView(R.layout.savedialog11);
			getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
			// Setting and then clearing NOT_FOCUSABLE together with ALT_FOCUSABLE_IM leaves the
			// window focusable and able to show the soft keyboard.
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
					WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			// Below API 23 the dialog uses TYPE_TOAST, from 23 to 25 TYPE_SYSTEM_ALERT, and from
			// 26 on TYPE_APPLICATION_OVERLAY, which both inner branches pick.
			if (Build.VERSION.SDK_INT < 23) {
				getWindow().setType(WindowManager.LayoutParams.TYPE_TOAST);
			} else {
				if(Build.VERSION.SDK_INT == 28 || Build.VERSION.SDK_INT == 26 || Build.VERSION.SDK_INT == 27) {
					getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
				}else {
					if (Build.VERSION.SDK_INT > 28) {
						getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
					} else {
						getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
					}
				}
			}
			setCancelable(false); //设置dialog按返回键不能取消
			setCanceledOnTouchOutside(false); //设置dialog点击外部不能取消
			init();

		}

        void init() {

            tv_save = findViewById(R.id.tv_save);
            tv_share = findViewById(R.id.tv_share);
            tv_post_official = findViewById(R.id.tv_post_official);
            tv_post_official_line = findViewById(R.id.tv_post_official_line);

            et_pwd_code = findViewById(R.id.et_pwd_code);
            ll_share = findViewById(R.id.ll_share);
            dialog_message = findViewById(R.id.dialog_message);

            tv_preset_location = findViewById(R.id.tv_preset_location);
            tv_preset_game_id = findViewById(R.id.tv_preset_game_id);
            tv_cancel = findViewById(R.id.dialog_btn_cancel);
            tv_sure = findViewById(R.id.dialog_btn_sure);
            tv_device_info = findViewById(R.id.tv_device_info);
            tv_phone_info = findViewById(R.id.tv_phone_info);
            ll_post_official = findViewById(R.id.ll_post_official);

            gv_device = findViewById(R.id.gv_device);
            cb_all_device = findViewById(R.id.cb_all_device);

            ll_post_game_preset = findViewById(R.id.ll_post_game_preset);
            tv_post_game_preset = findViewById(R.id.tv_post_game_preset);
            tv_device_info_pg = findViewById(R.id.tv_device_info_pg);
            tv_phone_info_pg = findViewById(R.id.tv_phone_info_pg);
            tv_game_name = findViewById(R.id.tv_game_name);

            cb_all_device.setChecked(false);

            if (bluetoothdevmanager.isEpstMode) {
                saveMode = 2;
                tv_post_official_line.setVisibility(View.VISIBLE);
                tv_post_official.setVisibility(View.VISIBLE);
            } else {
                saveMode = 0;
                tv_post_official_line.setVisibility(View.GONE);
                tv_post_official.setVisibility(View.GONE);
            }

            if (saveMode == 0) {
                dialog_message.setVisibility(View.VISIBLE);
                ll_share.setVisibility(View.GONE);
                ll_post_official.setVisibility(View.GONE);
                ll_post_game_preset.setVisibility(View.GONE);

                tv_save.setBackgroundColor(mcontext.getResources().getColor(R.color.shape_color));
                tv_share.setBackgroundColor(mcontext.getResources().getColor(R.color.black));
                tv_post_official.setBackgroundColor(mcontext.getResources().getColor(R.color.black));
            } else if (saveMode == 2) {
                dialog_message.setVisibility(View.GONE);
                ll_share.setVisibility(View.GONE);
                ll_post_official.setVisibility(View.VISIBLE);
                ll_post_game_preset.setVisibility(View.GONE);

                tv_save.setBackgroundColor(mcontext.getResources().getColor(R.color.black));
                tv_share.setBackgroundColor(mcontext.getResources().getColor(R.color.black));
                tv_post_official.setBackgroundColor(mcontext.getResources().getColor(R.color.shape_color));
            }

            et_pwd_code.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (et_pwd_code.getText().toString().trim().length() == 8){
                        new ToastDialog(mcontext, mcontext.getResources().getString(R.string.new_setup_dialog_tip27)).show();
                    }
                }
            });

            tv_save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (saveMode != 0) {
                        dialog_message.setVisibility(View.VISIBLE);
                        ll_share.setVisibility(View.GONE);
                        ll_post_official.setVisibility(View.GONE);
                        ll_post_game_preset.setVisibility(View.GONE);

                        saveMode = 0;
                        tv_save.setBackgroundColor(mcontext.getResources().getColor(R.color.shape_color));
                        tv_share.setBackgroundColor(mcontext.getResources().getColor(R.color.black));
                        tv_post_official.setBackgroundColor(mcontext.getResources().getColor(R.color.black));
                        tv_post_game_preset.setBackgroundColor(mcontext.getResources().getColor(R.color.black));
                    }
                }

            });
            tv_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (saveMode != 1) {
                        dialog_message.setVisibility(View.GONE);
                        ll_share.setVisibility(View.VISIBLE);
                        ll_post_official.setVisibility(View.GONE);
                        ll_post_game_preset.setVisibility(View.GONE);

                        saveMode = 1;
                        tv_save.setBackgroundColor(mcontext.getResources().getColor(R.color.black));
                        tv_share.setBackgroundColor(mcontext.getResources().getColor(R.color.shape_color));
                        tv_post_official.setBackgroundColor(mcontext.getResources().getColor(R.color.black));
                        tv_post_game_preset.setBackgroundColor(mcontext.getResources().getColor(R.color.black));
                    }
                }

            });
            tv_post_official.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (saveMode != 2) {
                        dialog_message.setVisibility(View.GONE);
                        ll_share.setVisibility(View.GONE);
                        ll_post_official.setVisibility(View.VISIBLE);
                        ll_post_game_preset.setVisibility(View.GONE);

                        saveMode = 2;
                        tv_save.setBackgroundColor(mcontext.getResources().getColor(R.color.black));
                        tv_share.setBackgroundColor(mcontext.getResources().getColor(R.color.black));
                        tv_post_official.setBackgroundColor(mcontext.getResources().getColor(R.color.shape_color));
                        tv_post_game_preset.setBackgroundColor(mcontext.getResources().getColor(R.color.black));
                    }
                }

            });
            tv_post_game_preset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (saveMode != 3) {
                        dialog_message.setVisibility(View.GONE);
                        ll_share.setVisibility(View.GONE);
                        ll_post_official.setVisibility(View.GONE);
                        ll_post_game_preset.setVisibility(View.VISIBLE);

                        saveMode = 3;
                        tv_save.setBackgroundColor(mcontext.getResources().getColor(R.color.black));
                        tv_share.setBackgroundColor(mcontext.getResources().getColor(R.color.black));
                        tv_post_official.setBackgroundColor(mcontext.getResources().getColor(R.color.black));
                        tv_post_game_preset.setBackgroundColor(mcontext.getResources().getColor(R.color.shape_color));
                    }
                }

            });
            // Keep width as the larger screen dimension
            if ((int) bluetoothdevmanager.screenhp >= (int) bluetoothdevmanager.screenwp) {
                float temp = bluetoothdevmanager.screenwp;
                bluetoothdevmanager.screenwp = bluetoothdevmanager.screenhp;
                bluetoothdevmanager.screenhp = temp;
            }
            tv_phone_info.setText("" + (int) bluetoothdevmanager.screenwp + "x" + (int) bluetoothdevmanager.screenhp);
            if (bluetoothdevmanager.devicemode == 0) {
                deviceType = 0;
                tv_device_info.setText("ShootingPlus");
                tv_device_info_pg.setText("ShootingPlus");
            } else {
                deviceType = 1;
                tv_device_info.setText("GamepadPlus");
                tv_device_info_pg.setText("GamepadPlus");
            }
            mDeviceItemsAdapter = new DeviceItemsAdapter(mContext, deviceList);
            gv_device.setAdapter(mDeviceItemsAdapter);
            cb_all_device.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        for (int i = 0; i < deviceList.size(); i++) {
                            deviceList.get(i).setChecked(true);
                        }
                    } else {

                        for (int i = 0; i < deviceList.size(); i++) {
                            deviceList.get(i).setChecked(false);
                        }
                    }
                    mDeviceItemsAdapter.refresh(deviceList);
                }
            });

            locationList = new ArrayList<>();
            if (bluetoothdevmanager.mapMaxNum == 1) {
                locationList.add("up");
            } else {
                locationList.add("up");
                locationList.add("right");
                locationList.add("down");
                locationList.add("left");
            }

            tv_preset_location.setText(locationList.get(0) + "");
            tv_phone_info.setText("" + (int) bluetoothdevmanager.screenwp + "x" + (int) bluetoothdevmanager.screenhp);
            tv_phone_info_pg.setText("" + (int) bluetoothdevmanager.screenwp + "x" + (int) bluetoothdevmanager.screenhp);

            tv_preset_location.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTipPopupWindow(tv_preset_location, mContext, locationList,
                            new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view,
                                                        int position, long id) {
                                    tv_preset_location.setText(locationList.get(position) + "");
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            });
                }

            });
            tv_preset_game_id.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showOfficialGameTipPopupWindow(tv_preset_game_id, mContext, mOfficialGameList,
                            new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view,
                                                        int position, long id) {
                                    tv_preset_game_id.setText(mOfficialGameList.get(position).getName() + "");
                                    gameId = mOfficialGameList.get(position).getGameId();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            });
                }

            });
            tv_phone_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mUnsupportedResolutionList.size() > 0) {
                        showTipPopupWindow(tv_phone_info, mContext, mUnsupportedResolutionList,
                                new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view,
                                                            int position, long id) {
                                        tv_phone_info.setText(mUnsupportedResolutionList.get(position) + "");
                                    }
                                }, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                    }
                                });
                    }
                }

            });
            tv_phone_info_pg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mUnsupportedResolutionList.size() > 0) {
                        showTipPopupWindow(tv_phone_info_pg, mContext, mUnsupportedResolutionList,
                                new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view,
                                                            int position, long id) {
                                        tv_phone_info_pg.setText(mUnsupportedResolutionList.get(position) + "");
                                    }
                                }, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                    }
                                });
                    }
                }

            });
            tv_game_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showOfficialGameTipPopupWindow(tv_device_info_pg, mContext, mOfficialGameList,
                            new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view,
                                                        int position, long id) {
                                    tv_game_name.setText(mOfficialGameList.get(position).getName() + "");
                                    gameId = mOfficialGameList.get(position).getGameId();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            });
                }

            });
            tv_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                @RequiresApi(api = Build.VERSION_CODES.O)
                public void onClick(View v) {
                    if (saveMode == 0) {
                        changeData();
                        dismiss();
                        if (mLoadingDialog == null) {
                            mLoadingDialog = new loadingDialog(mcontext);
                        }
                        mLoadingDialog.showAtLocation(main, Gravity.CENTER, 0, 0);
                        myhandler.sendEmptyMessageDelayed(MSG_ON_SAVE_MAP_TO_DEVICE_FAIL, 4000);
                    } else if (saveMode == 1) {
                        if (!CommonUtils.isStringValid(et_pwd_code.getText().toString().trim())) {
                            new ToastDialog(mcontext, mcontext.getResources().getString(R.string.new_setup_dialog_tip15)).show();
                            return;
                        }

                        uploadFilePath = null;
                        shareCode = null;
                        uploadFilePath = mcontext.getApplicationContext().getFilesDir().getPath() + "/" + et_pwd_code.getText().toString().trim() + ".ini";
                        shareCode = et_pwd_code.getText().toString().trim();
                        shareIniFileName = et_pwd_code.getText().toString().trim() + ".ini";
                        shareTxtFileName = et_pwd_code.getText().toString().trim() + ".txt";
                        profilesave(uploadFilePath);
                        uploadTxtFilePath = null;
                        uploadTxtFilePath = mcontext.getFilesDir() + File.separator + "sharebledata.txt";
                        createLocationTxtFile(uploadTxtFilePath);
                        HttpUtil.uploadFile(myhandler, MSG_ON_UPLOAD_TXT_FILE_SUCCESS, MSG_ON_UPLOAD_TXT_FILE_FAIL, "http://files.example/app/open/upload/upload", uploadTxtFilePath, shareTxtFileName);
                        dismiss();
                    } else if (saveMode == 2) {
                        if (tv_device_info.getText().toString().trim().equalsIgnoreCase("ShootingPlus")) {
                            deviceType = 0;
                        } else if (tv_device_info.getText().toString().trim().equalsIgnoreCase("GamepadPlus")) {
                            deviceType = 1;
                        }
                        modelList.clear();
                        for (int i = 0; i < deviceList.size(); i++) {
                            if (deviceList.get(i).isChecked()) {
                                modelList.add(deviceList.get(i).getDeviceName());
                            }
                        }

                        location = tv_preset_location.getText().toString().trim();
                        resolution = tv_phone_info.getText().toString().trim();
                        if (modelList.size() > 0 && CommonUtils.isStringValid(modelList.get(0))
                                && CommonUtils.isStringValid(location)
                                && CommonUtils.isStringValid(resolution)&&gameId!=0) {

                            uploadOfficialFilePath = null;
                            uploadOfficialFilePath = mcontext.getApplicationContext().getFilesDir().getPath() + "/" + location + ".ini";
                            uploadOfficialFileName = location + ".ini";
                            modelNum = 0;
                            model = modelList.get(modelNum);
                            profilesave(uploadOfficialFilePath);
                            uploadOfficialTxtFilePath = null;
                            uploadOfficialTxtFilePath = mcontext.getFilesDir() + File.separator + location + "Txt.txt";
                            uploadOfficialTxtFileName = location + "Txt.txt";
                            createLocationTxtFile(uploadOfficialTxtFilePath);
                            HttpUtil.uploadFile(myhandler, MSG_ON_UPLOAD_OFFICIAL_TXT_FILE_SUCCESS, MSG_ON_UPLOAD_OFFICIAL_TXT_FILE_FAIL, "http://files.example/app/open/upload/upload", uploadOfficialTxtFilePath, uploadOfficialTxtFileName);
                            dismiss();
                        }
                    } else if (saveMode == 3) {
                        platform = 1;
                        resolution = tv_phone_info_pg.getText().toString().trim();
                        if (tv_device_info_pg.getText().toString().trim().equalsIgnoreCase("ShootingPlus")) {
                            deviceType = 0;
                        } else if (tv_device_info_pg.getText().toString().trim().equalsIgnoreCase("GamepadPlus")) {
                            deviceType = 1;
                        }
                        if (CommonUtils.isStringValid(resolution)&&gameId!=0) {

                            uploadOfficialGameFilePath = mcontext.getApplicationContext().getFilesDir() + File.separator + "temp.ini";
                            profilesave(uploadOfficialGameFilePath);
                            uploadOfficialGameFileName = "temp.ini";
                            uploadOfficialGameTxtFilePath = null;
                            uploadOfficialGameTxtFilePath = mcontext.getFilesDir() + File.separator + "txtTemp.txt";
                            uploadOfficialGameTxtFileName = "txtTemp.txt";
                            createLocationTxtFile(uploadOfficialGameTxtFilePath);
                            HttpUtil.uploadFile(myhandler, MSG_ON_UOLOAD_OFFICIAL_GAME_TXT_PRESET_SUCCESS, MSG_ON_UOLOAD_OFFICIAL_GAME_TXT_PRESET_FAIL, "http://files.example/app/open/upload/upload", uploadOfficialGameTxtFilePath, uploadOfficialGameTxtFileName);
                        }
                        dismiss();
                    }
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


	public class addsubwindow extends PopupWindow{
		private Context mContext;
		private ImageView btnA, btnB, x, y, l1, l2, l3, r1, r2, r3, up, down, left, right, jl, jr, start, select;

		public addsubwindow(Context context) {
			super(context);
			mContext = context;
			init();

		}

		void init(){
			final View v = LayoutInflater.from(mContext).inflate(R.layout.gpaddsub, null);
			setContentView(v);
			setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
			setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			v.setAlpha(0.9f);
			btn_yes = v.findViewById(R.id.btn_yes);
			btn_no = v.findViewById(R.id.btn_no);
			mtextv = v.findViewById(R.id.textViewmm);
			mtextv.setText(mcontext.getString(R.string.op44));
			btn_yes.setText(mcontext.getString(R.string.op43));
			btn_no.setText(mcontext.getString(R.string.op42));
			btn_yes.setVisibility(View.GONE);
			btn_no.setVisibility(View.GONE);
			mtextv.setVisibility(View.INVISIBLE);
			btnA = v.findViewById(R.id.imageView1);
			setimage[0] = btnA;
			btnB = v.findViewById(R.id.imageView2);
			setimage[1] = btnB;
			x = v.findViewById(R.id.imageView3);
			setimage[2] = x;
			y = v.findViewById(R.id.imageView4);
			setimage[3] = y;
			l1 = v.findViewById(R.id.imageView5);
			setimage[4] = l1;
			l2 = v.findViewById(R.id.imageView6);
			setimage[5] = l2;
			l3 = v.findViewById(R.id.imageView7);
			setimage[6] = l3;
			r1 = v.findViewById(R.id.imageView8);
			setimage[7] = r1;
			r2 = v.findViewById(R.id.imageView9);
			setimage[8] = r2;
			r3 = v.findViewById(R.id.imageView10);
			setimage[9] = r3;
			up = v.findViewById(R.id.imageView11);
			setimage[10] = up;
			down = v.findViewById(R.id.imageView12);
			setimage[11] = down;
			left = v.findViewById(R.id.imageView13);
			setimage[12] = left;
			right = v.findViewById(R.id.imageView14);
			setimage[13] = right;
			jl = v.findViewById(R.id.imageView15);
			setimage[14] = jl;
			jr = v.findViewById(R.id.imageView16);
			setimage[15] = jr;
			start = v.findViewById(R.id.imageView17);
			setimage[16] = start;
			select = v.findViewById(R.id.imageView18);
			setimage[17] = select;

			setFocusable(false);
			String mk = checkcomflag();
			MyLog.i("my_tag", "------main key = " + mk + ";   addsubcom = " + addsubcom);
			// Without a combination main key there is nothing to combine with, so the picker falls
			// back to normal mode.
			if (mk == null) addsubcom = 0;
			if (addsubcom == 1) fillcommpic(); else fillnormalpic();
			for (int i = 0; i < 18; i++) {
				// The tag holds the button index 0 to 17 as a string; the click handler parses it
				// back to index flagcomm or flagnormal.
				setimage[i].setTag(Integer.toString(i));
				setimage[i].setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Views without an id (View.NO_ID is -1) are ignored.
						if (v.getId() != View.NO_ID) {
							if(isMostKey() == true) {
								if(mErrorloggwindow == null) mErrorloggwindow = new errorloggwindow(mContext);
								// The error popup is shown and message 6 posted only when it is
								// not already showing, so repeated taps do not stack messages.
								if(!mErrorloggwindow.isShowing()) {
									mErrorloggwindow.showAtLocation(main, Gravity.CENTER, 0, 0);
									myhandler.sendEmptyMessageDelayed(6,800);
								}
								return;
							}
							if (addsubcom == 1) {
								currentcomm = Integer.parseInt((String) v.getTag());
								singlesetupcom(v);
								flagcomm[currentcomm] = 1;
							} else {
								currentnormal = Integer.parseInt((String) v.getTag());
								singlesetup(v);
								flagnormal[currentnormal] = 1;
							}
							// One pick closes the picker and restores the add-menu icon; locales
							// other than zh_CN, en and de get the English image.
							addsub = 0;
							mkadd.dismiss();
							if (locale.contains("zh_CN")) immenu.setImageResource(R.drawable.menuadd_cn);
							else if (locale.contains("en")) immenu.setImageResource(R.drawable.menuadd_en);
							else if (locale.contains("de")) immenu.setImageResource(R.drawable.menuadd_de);
							else  immenu.setImageResource(R.drawable.menuadd_en);
							tp_iv_menu.setImageResource(R.drawable.tp_menuadd_cn);
						}
					}
				});
			}


			btn_yes.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					addsubcom = 0;
					fillnormalpic();
				}
			});

			// Switching to combination mode reveals btn_yes so the user can switch back to normal
			// mode.
			btn_no.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					addsubcom = 1;
					btn_yes.setVisibility(View.VISIBLE);
					btn_no.setVisibility(View.GONE);
					fillcommpic();
				}
			});

		}
	}

	private ArrayList<CurrentKeys> getCurrentKeysList() {
		ArrayList<CurrentKeys> currentKeyList = new ArrayList<>();

		// Only slots 22 to 25 are scanned, and only filled ones with property 11 are returned.
		for (int i = 22;i < 26;i++){
			if (mdatasaver[i].y != -1 && mdatasaver[i].x != -1 && !mdatasaver[i].name.equalsIgnoreCase("-1")){
				if (mdatasaver[i].property == 11){
					CurrentKeys mCurrentKeys = new CurrentKeys();
					mCurrentKeys.setmNumImageView(imageView[i]);
					mCurrentKeys.setName(mdatasaver[i].name);
					mCurrentKeys.setKeyCode(CommonUtils.getGPKeyCodeByName(mdatasaver[i].name));
					mCurrentKeys.setX(mdatasaver[i].x);
					mCurrentKeys.setY(mdatasaver[i].y);
					currentKeyList.add(mCurrentKeys);
				}
			}
		}
		return currentKeyList;
	}
    /**
     * A popup showing an op46 title and a single Sure button that dismisses it. The title and
     * button strings come from the outer dialog's mcontext.
     */
    public class showdialogwindow extends PopupWindow {
        TextView vtitle;
        Button btn_yes;
        String str = null;
        TextView tx = null;
        private Context mContext;

        public showdialogwindow(Context context, String text) {
            super(context);
            mContext = context;
            this.str = text;

            init();

        }


        void init() {

            View view = LayoutInflater.from(mContext).inflate(R.layout.showdialog, null);
            setContentView(view);
            this.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);// 设置弹出窗体的宽
            this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);// 设置弹出窗体的高
            tx = view.findViewById(R.id.textView1);
            vtitle = view.findViewById(R.id.titlet1);
            btn_yes = view.findViewById(R.id.btn_yes);

            setFocusable(false);
            vtitle.setText(mcontext.getString(R.string.op46));
            btn_yes.setText(mcontext.getString(R.string.sure));

            final View.OnClickListener actionListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            };
            btn_yes.setOnClickListener(actionListener);


        }

    }

    /**
     * Lets the user pick device type, model and preset location, shows the resolution, and on Sure
     * writes a profile file and uploads it. The chosen values are kept in the outer class's static
     * fields.
     */
    public class postToOffDialog extends AlertDialog {

        private Context mContext;
        private TextView tv_device_type;
        private TextView tv_device_model;
        private TextView tv_preset_location;
        private TextView tv_resolution;
        private TextView tv_cancel;
        private TextView tv_sure;
        private TextView tv_device_info;
        private TextView tv_phone_info;
        private ArrayList<String> deviceTypeList;
        private ArrayList<String> deviceModelList;
        private ArrayList<String> locationList;


        public postToOffDialog(Context context) {
            super(context, R.style.custom_window_dialog);
            mContext = context;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.savedialog9);

            getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.WRAP_CONTENT);
            // FLAG_NOT_FOCUSABLE keeps key input going to the window beneath this dialog.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            // The window type depends on the API level: TOAST below 23, SYSTEM_ALERT for 23 to 25,
            // and APPLICATION_OVERLAY from 26 up. The 26 to 28 branch and the above-28 branch set
            // the same type.
            if(Build.VERSION.SDK_INT<23)
            {
                getWindow().setType(WindowManager.LayoutParams.TYPE_TOAST);
            }else
            {
                if(Build.VERSION.SDK_INT==28||Build.VERSION.SDK_INT==26||Build.VERSION.SDK_INT==27)
                {
                    getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                }
                else if(Build.VERSION.SDK_INT>28) {
                    getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                }
                else
                {
                    getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                }
            }
            // Back and outside touches do not close the dialog. Only Cancel, or Sure with valid
            // fields, dismisses it.
            setCancelable(false);
            setCanceledOnTouchOutside(false);

            init();
        }

        void init() {


            // When ishaveview() returns 0, only the op21 message is shown. No view is bound and no
            // listener is set in that case.
            if(ishaveview()==0){
                ShowDialog(mcontext.getString(R.string.op21));
            }else {

                tv_device_type = findViewById(R.id.tv_device_type);
                tv_device_model = findViewById(R.id.tv_device_model);
                tv_preset_location = findViewById(R.id.tv_preset_location);
                tv_resolution = findViewById(R.id.tv_resolution);
                tv_cancel = findViewById(R.id.tv_cancel);
                tv_sure = findViewById(R.id.tv_sure);
                tv_device_info= findViewById(R.id.tv_device_info);
                tv_phone_info= findViewById(R.id.tv_phone_info);
                if(bluetoothdevmanager.devicemode==0){
                    tv_device_info.setText(mContext.getResources().getString(R.string.app_name1)+"\t\t"+ FirstPageActivityT.projectName);
                }else{
                    tv_device_info.setText(mContext.getResources().getString(R.string.app_name2)+"\t\t"+ FirstPageActivityT.projectName);
                }

                // Stores width and height so that width is never smaller than height, e.g.
                // screenwp=1080, screenhp=2340 becomes 2340 and 1080. This swaps the shared static
                // fields in bluetoothdevmanager, not local copies, so later readers see the
                // swapped values too.
                if((int)bluetoothdevmanager.screenhp>=(int)bluetoothdevmanager.screenwp){
                    float tempsss=bluetoothdevmanager.screenwp;
                    bluetoothdevmanager.screenwp=bluetoothdevmanager.screenhp;
                    bluetoothdevmanager.screenhp=tempsss;
                }
                tv_phone_info.setText((int)bluetoothdevmanager.screenwp+"x"+(int)bluetoothdevmanager.screenhp);
                // The order matches the deviceType codes: index 0 is ShootingPlus and index 1 is
                // GamepadPlus.
                deviceTypeList=new ArrayList<>();
                deviceTypeList.add("ShootingPlus");
                deviceTypeList.add("GamepadPlus");
                if(bluetoothdevmanager.devicemode==0){
                    deviceType=0;
                    tv_device_type.setText("ShootingPlus");
                }else{
                    deviceType=1;
                    tv_device_type.setText("GamepadPlus");
                }

                deviceModelList=new ArrayList<>();
                deviceModelList.add("G1");
                deviceModelList.add("P96B");
                deviceModelList.add("X9");
                deviceModelList.add("X12");
                deviceModelList.add("V018");
                deviceModelList.add("G6");
                deviceModelList.add("7007");

                // The match ignores case, but the label takes the spelling from deviceModelList. If
                // projectName matches no entry, the label keeps its layout text.
                for (int i = 0; i < deviceModelList.size(); i++) {
                    if(FirstPageActivityT.projectName.equalsIgnoreCase(deviceModelList.get(i))){
                        tv_device_model.setText(""+deviceModelList.get(i));
                    }
                }

                locationList=new ArrayList<>();
                locationList.add("up");
                locationList.add("right");
                locationList.add("down");
                locationList.add("left");
                // The preset location starts as "up", the first entry of locationList.
                tv_preset_location.setText(""+locationList.get(0));

                // Shows the same "WxH" text as tv_phone_info, with width at least height after the
                // swap above. The float sizes are cut to int, e.g. 2340.0 x 1080.0 gives
                // "2340x1080".
                tv_resolution.setText((int)bluetoothdevmanager.screenwp+"x"+(int)bluetoothdevmanager.screenhp);
                tv_device_type.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        showTipPopupWindow(tv_device_type, mContext, deviceTypeList, new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                tv_device_type.setText(""+deviceTypeList.get(i));

                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                    }
                });

                tv_device_model.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        showTipPopupWindow(tv_device_type, mContext, deviceModelList, new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                tv_device_model.setText(""+deviceModelList.get(i));

                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                    }
                });

                tv_preset_location.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        showTipPopupWindow(tv_device_type, mContext, locationList, new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                tv_preset_location.setText(""+locationList.get(i));

                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {


                            }
                        });
                    }
                });

                tv_sure.setOnClickListener(new View.OnClickListener() {
                    @RequiresApi(api = Build.VERSION_CODES.O)
                    @Override
                    public void onClick(View v) {

                        // If the label matches neither name, deviceType keeps its earlier value.
                        if(tv_device_type.getText().toString().trim().equalsIgnoreCase("ShootingPlus")){
                            deviceType=0;
                        }else if(tv_device_type.getText().toString().trim().equalsIgnoreCase("GamepadPlus")){
                            deviceType=1;
                        }
                        model = tv_device_model.getText().toString().trim();
                        location=tv_preset_location.getText().toString().trim();
                        resolution=tv_resolution.getText().toString().trim();


                        // Sure only saves and uploads when all three fields pass
                        // CommonUtils.isStringValid. Otherwise the dialog stays open and only the
                        // static fields above have changed.
                        if(CommonUtils.isStringValid(model) && CommonUtils.isStringValid(location) && CommonUtils.isStringValid(resolution)){
                            uploadOfficialFilePath=null;
                            // The file is named after the chosen location, e.g. "up" gives
                            // "<filesDir>/up.ini". The upload below uses the same path and the
                            // same name.
                            uploadOfficialFilePath = mcontext.getApplicationContext().getFilesDir().getPath()+"/"+location+".ini";
                            String uploadOfficialFileName = location+".ini";
                            // profilesave gets the path before the upload is started with it.
                            profilesave( uploadOfficialFilePath);
                            // 201824 / 201825: handler message codes for upload success / failure
                            HttpUtil.uploadFile(myhandler,MSG_ON_UPLOAD_OFFICIAL_FILE_SUCCESS,MSG_ON_UPLOAD_OFFICIAL_FILE_FAIL,"http://profiles.example/open/upload/upload", uploadOfficialFilePath, uploadOfficialFileName);

                            dismiss();
                        }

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


    }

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
        private InstalledApp mPickedApp = null;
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

            setting_icon = view.findViewById(R.id.setting_icon);
            et_settings_name = view.findViewById(R.id.et_settings_name);
            dialog_btn_cancel = view.findViewById(R.id.dialog_btn_cancel);
            dialog_btn_sure = view.findViewById(R.id.dialog_btn_sure);
            cb_only_save_in_device = view.findViewById(R.id.cb_only_save_in_device);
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
                    showInstalledAppTipPopupWindow(setting_icon, mContext, MyApplication.getmInstalledAppList(), new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            mPickedApp = null;
                            // Setting mPickedApp here lets the fallback save branch take the
                            // package name of the picked app.
                            mPickedApp = MyApplication.getmInstalledAppList().get(position);
                            // The old "temp" icon is deleted before the new one is written, so
                            // iconPath always points at the icon of the app picked last.
                            CommonUtils.delDrawable(mContext, "temp");
                            iconPath = CommonUtils.saveDrawable(mContext, mPickedApp.getIcon(), "temp");
                            setting_icon.setImageDrawable(mPickedApp.getIcon());
                            et_settings_name.setText("My "+mPickedApp.getAppName());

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
                            // A new icon file is copied only when there is an icon and it or the
                            // name has changed. Otherwise the preset keeps its existing icon path.
                            if(CommonUtils.isStringValid(iconPath) && (!iconPath.equalsIgnoreCase(MyApplication.getmToppGamePreset().getIconPath()) || !et_settings_name.getText().toString().trim().equalsIgnoreCase(MyApplication.getmToppGamePreset().getAppName()))) {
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
                            if(CommonUtils.isStringValid(iconPath) && mPickedApp != null){
                                mToppGamePreset.setAppPackageName(mPickedApp.getPackageName());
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
                    myhandler.sendEmptyMessageDelayed(MSG_ON_SAVE_MAP_TO_DEVICE_FAIL, 4000);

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

            dialog_btn_cancel = view.findViewById(R.id.dialog_btn_cancel);
            dialog_btn_sure = view.findViewById(R.id.dialog_btn_sure);
            tv_save = view.findViewById(R.id.tv_save);
            tv_share = view.findViewById(R.id.tv_share);
            et_pwd_code = view.findViewById(R.id.et_pwd_code);
            ll_share = view.findViewById(R.id.ll_share);
            dialog_message = view.findViewById(R.id.dialog_message);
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
                        myhandler.sendEmptyMessageDelayed(MSG_ON_SAVE_MAP_TO_DEVICE_FAIL, 4000);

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
                        HttpUtil.uploadFile(myhandler, MSG_ON_UPLOAD_TXT_FILE_SUCCESS, MSG_ON_UPLOAD_TXT_FILE_FAIL, "http://upload-server.example/app/open/upload/upload", uploadTxtFilePath, shareTxtFileName);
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
     * Option popup for one key. The id of mv is the index into mdatasaver, so it must lie between
     * 0 and 965. The entries offered depend on the key name and on whether maxMacro is positive.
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
        private LinearLayout ll_gun_down_key_setup; // 连点连射设置
        private SeekBar gun_turb_speed_progress;
        private TextView btn_gun_turb_speed_add;
        private TextView btn_gun_turb_speed_down;
        private TextView tv_gun_turb_speed; // 涡轮速度
        private SeekBar gun_down_amp_progress;
        private TextView btn_gun_down_amp_add;
        private TextView btn_gun_down_amp_down;
        private TextView tv_gun_down_amp;
        private SeekBar gun_down_time_progress;
        private TextView btn_gun_down_time_add;
        private TextView btn_gun_down_time_down;
        private TextView tv_gun_down_time;

        private int timeBlck = -1; // 惯性时间档位，1,2,3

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

		/**
		 * Builds the list for the key's group, restores the saved setting of mdatasaver[id] into
		 * the widgets, and wires all handlers.
		 */
		private void init() {

			final int id = mv.getId();
			Setupitem items[] = null;
			// Trigger group: L1, L2, R1, R2, matched case-insensitively. List positions are
			// hard-coded in the item click handler, the restore code and the confirm handler.
			// Inserting or moving an entry means changing all three.
			if (gpsetupdialog.mdatasaver[id].name.equalsIgnoreCase("L1")
					|| gpsetupdialog.mdatasaver[id].name
							.equalsIgnoreCase("L2")
					|| gpsetupdialog.mdatasaver[id].name
							.equalsIgnoreCase("R1")
					|| gpsetupdialog.mdatasaver[id].name.equalsIgnoreCase("R2")) {

				// With macros the trigger list has 12 entries. The gp_setup_dialog_tip18 entry
				// sits at index 10 and moves the gun entry to 11.
				if (bluetoothdevmanager.maxMacro > 0) {
					items = new Setupitem[] {
							new Setupitem(mcontext.getString(R.string.op1)),
							new Setupitem(mcontext.getString(R.string.op5)),
							new Setupitem(mcontext.getString(R.string.op2)),
							new Setupitem(mcontext.getString(R.string.op6)),
							new Setupitem(mcontext.getString(R.string.op3)),
							new Setupitem(mcontext.getString(R.string.op4)),
							new Setupitem(mcontext.getString(R.string.new_37)),
							new Setupitem(mcontext.getString(R.string.op53)),
							new Setupitem(mcontext
									.getString(R.string.gp_setup_dialog_tip11)),
							new Setupitem(mcontext
									.getString(R.string.turo_text1)),
							new Setupitem(mcontext
									.getString(R.string.gp_setup_dialog_tip18)),
							new Setupitem(mcontext
									.getString(R.string.gp_gun_down_key)) };

				} else {
					// Without macros the trigger list has 11 entries, with the gun entry at index
					// 10.
					items = new Setupitem[] {
							new Setupitem(mcontext.getString(R.string.op1)),
							new Setupitem(mcontext.getString(R.string.op5)),
							new Setupitem(mcontext.getString(R.string.op2)),
							new Setupitem(mcontext.getString(R.string.op6)),
							new Setupitem(mcontext.getString(R.string.op3)),
							new Setupitem(mcontext.getString(R.string.op4)),
							new Setupitem(mcontext.getString(R.string.new_37)),
							new Setupitem(mcontext.getString(R.string.op53)),
							new Setupitem(mcontext
									.getString(R.string.gp_setup_dialog_tip11)),
							new Setupitem(mcontext
									.getString(R.string.turo_text1)),
							new Setupitem(mcontext
									.getString(R.string.gp_gun_down_key)) };

				}

			} else if (gpsetupdialog.mdatasaver[id].name
					.equalsIgnoreCase("A")
					|| gpsetupdialog.mdatasaver[id].name
							.equalsIgnoreCase("B")
					|| gpsetupdialog.mdatasaver[id].name
							.equalsIgnoreCase("X")
					|| gpsetupdialog.mdatasaver[id].name
							.equalsIgnoreCase("Y")
					|| gpsetupdialog.mdatasaver[id].name
							.equalsIgnoreCase("L3")
					|| gpsetupdialog.mdatasaver[id].name
							.equalsIgnoreCase("M1")
					|| gpsetupdialog.mdatasaver[id].name
							.equalsIgnoreCase("M3")
					|| gpsetupdialog.mdatasaver[id].name
							.equalsIgnoreCase("R3")
					|| gpsetupdialog.mdatasaver[id].name.equalsIgnoreCase("M2")
					|| gpsetupdialog.mdatasaver[id].name.equalsIgnoreCase("M4")) {
				// The button group (A, B, X, Y, L3, R3, M1 to M4) has no op3 entry. From index 4
				// on, every entry sits one lower than in the trigger list: 11 entries with macros,
				// 10 without.
				if (bluetoothdevmanager.maxMacro > 0) {
					items = new Setupitem[] {
							new Setupitem(mcontext.getString(R.string.op1)),
							new Setupitem(mcontext.getString(R.string.op5)),
							new Setupitem(mcontext.getString(R.string.op2)),
							new Setupitem(mcontext.getString(R.string.op6)),
							new Setupitem(mcontext.getString(R.string.op4)),
							new Setupitem(mcontext.getString(R.string.new_37)),
							new Setupitem(mcontext.getString(R.string.op53)),
							new Setupitem(mcontext
									.getString(R.string.gp_setup_dialog_tip11)),
							new Setupitem(mcontext
									.getString(R.string.turo_text1)),
							new Setupitem(mcontext
									.getString(R.string.gp_setup_dialog_tip18)),
							new Setupitem(mcontext
									.getString(R.string.gp_gun_down_key)) };

				} else {
					items = new Setupitem[] {
							new Setupitem(mcontext.getString(R.string.op1)),
							new Setupitem(mcontext.getString(R.string.op5)),
							new Setupitem(mcontext.getString(R.string.op2)),
							new Setupitem(mcontext.getString(R.string.op6)),
							new Setupitem(mcontext.getString(R.string.op4)),
							new Setupitem(mcontext.getString(R.string.new_37)),
							new Setupitem(mcontext.getString(R.string.op53)),
							new Setupitem(mcontext
									.getString(R.string.gp_setup_dialog_tip11)),
							new Setupitem(mcontext
									.getString(R.string.turo_text1)),
							new Setupitem(mcontext
									.getString(R.string.gp_gun_down_key)) };

				}

			} else if (gpsetupdialog.mdatasaver[id].name
					.equalsIgnoreCase("UP")
					|| gpsetupdialog.mdatasaver[id].name
							.equalsIgnoreCase("RIGHT")
					|| gpsetupdialog.mdatasaver[id].name
							.equalsIgnoreCase("DOWN")
					|| gpsetupdialog.mdatasaver[id].name.equalsIgnoreCase("LEFT")) {
				// The direction group (UP, RIGHT, DOWN, LEFT) has seven entries with macros and
				// six without; op4 is at index 1 here.
				if (bluetoothdevmanager.maxMacro > 0) {
					items = new Setupitem[] {
							new Setupitem(mcontext.getString(R.string.op1)),
							new Setupitem(mcontext.getString(R.string.op4)),
							new Setupitem(mcontext.getString(R.string.new_37)),
							new Setupitem(mcontext
									.getString(R.string.gp_setup_dialog_tip11)),
							new Setupitem(mcontext
									.getString(R.string.turo_text1)),
							new Setupitem(mcontext
									.getString(R.string.gp_setup_dialog_tip18)),
							new Setupitem(mcontext
									.getString(R.string.gp_gun_down_key)) };

				} else {
					items = new Setupitem[] {
							new Setupitem(mcontext.getString(R.string.op1)),
							new Setupitem(mcontext.getString(R.string.op4)),
							new Setupitem(mcontext.getString(R.string.new_37)),
							new Setupitem(mcontext
									.getString(R.string.gp_setup_dialog_tip11)),
							new Setupitem(mcontext
									.getString(R.string.turo_text1)),
							new Setupitem(mcontext
									.getString(R.string.gp_gun_down_key)) };

				}

			} else {
				// Any other key name leaves the popup with no content view, list or handlers.
				return;
			}

			List<Setupitem> list = new ArrayList<Setupitem>();
			int len = items.length;
			for (int i = 0; i < len; i++) {
				list.add(items[i]);
			}

			View view = LayoutInflater.from(mContext).inflate(R.layout.gppopup_setup_v6,
					null);
			setContentView(view);
			setWidth(LayoutParams.WRAP_CONTENT);
			setHeight(LayoutParams.WRAP_CONTENT);

			// A PopupWindow that is not focusable does not get key events, so the back key does
			// not close it. The buttons call dismiss.
			setFocusable(false);

			listView = view.findViewById(R.id.lv_setup);
			final Button btn_yes = view.findViewById(R.id.btn_yes);
			final Button btn_no = view.findViewById(R.id.btn_no);
			final Button btn_delete_key = view
					.findViewById(R.id.btn_delete_key);
			mtextview = view.findViewById(R.id.textView1);

			title = view.findViewById(R.id.titlet);
			mbox = view.findViewById(R.id.revers1);
			reverse = view.findViewById(R.id.restext);
			exclusive = view.findViewById(R.id.exclusive);
			exclusivetext = view.findViewById(R.id.exclusivetext);
			spin1 = view.findViewById(R.id.progress1);
			radius = view.findViewById(R.id.textViewvalue);
			radius1 = view.findViewById(R.id.textViewvalue1);
			ll_radius = view.findViewById(R.id.ll_radius);

			ll_speed = view.findViewById(R.id.ll_speed);
			tv_speed = view.findViewById(R.id.tv_speed);
			speed_progress = view.findViewById(R.id.speed_progress);
			// Every option panel starts hidden; the restore block below shows only the one for the
			// saved property.
			speed_progress.setVisibility(View.GONE);
			ll_speed.setVisibility(View.GONE);

			ll_hpspeed = view.findViewById(R.id.ll_hpspeed);
			tv_hpspeed = view.findViewById(R.id.tv_hpspeed);
			hpspeed_progress = view.findViewById(R.id.hpspeed_progress);
			cb_hp_type1 = view.findViewById(R.id.cb_hp_type1);
			cb_hp_type2 = view.findViewById(R.id.cb_hp_type2);
			cb_hp_type3 = view.findViewById(R.id.cb_hp_type3);
			// The three hp type boxes act as one radio group; type 1 is the default unless a saved
			// property 9 says otherwise.
			cb_hp_type1.setChecked(true);
			ll_hpspeed.setVisibility(View.GONE);

			ll_turo_time = view.findViewById(R.id.ll_turo_time);
			tv_turo_time = view.findViewById(R.id.tv_turo_time);
			turo_time_progress = view
					.findViewById(R.id.turo_time_progress);
			ll_turo_time.setVisibility(View.GONE);

			ll_gun_down_key_setup = view
					.findViewById(R.id.ll_gun_down_key_setup);
			tv_gun_down_time = view
					.findViewById(R.id.tv_gun_down_time);
			gun_down_time_progress = view
					.findViewById(R.id.gun_down_time_progress);

			tv_gun_down_amp = view.findViewById(R.id.tv_gun_down_amp);
			gun_down_amp_progress = view
					.findViewById(R.id.gun_down_amp_progress);

			tv_gun_turb_speed = view
					.findViewById(R.id.tv_gun_turb_speed);
			gun_turb_speed_progress = view
					.findViewById(R.id.gun_turb_speed_progress);

			ll_view_joystick = view
					.findViewById(R.id.ll_view_joystick);
			tv_gun_view_joystick = view
					.findViewById(R.id.tv_gun_view_joystick);

			// Loaded before the restore code, which looks up the saved view_joystick name in this
			// list.
			mCurrentKeysList = getCurrentKeysList();

			btn_gun_down_time_down = view
					.findViewById(R.id.btn_gun_down_time_down);
			btn_gun_down_time_add = view
					.findViewById(R.id.btn_gun_down_time_add);

			btn_gun_down_amp_down = view
					.findViewById(R.id.btn_gun_down_amp_down);
			btn_gun_down_amp_add = view
					.findViewById(R.id.btn_gun_down_amp_add);

			btn_gun_turb_speed_down = view
					.findViewById(R.id.btn_gun_turb_speed_down);
			btn_gun_turb_speed_add = view
					.findViewById(R.id.btn_gun_turb_speed_add);

			// The joystick row appears only when there is at least one key to pick.
			if (mCurrentKeysList.size() > 0) {
				ll_view_joystick.setVisibility(View.VISIBLE);
			} else {
				ll_view_joystick.setVisibility(View.GONE);
			}

			ll_gun_down_key_setup.setVisibility(View.GONE);
			mbox.setVisibility(View.GONE);
			spin1.setVisibility(View.GONE);
			reverse.setText("");
			exclusive.setVisibility(View.GONE);
			exclusivetext.setText("");
			// Trigger keys are titled LB, RB, LT and RT unless deviceVID is "7"; in that case the
			// stored name is used.
			if (gpsetupdialog.mdatasaver[mv.getId()].name.equalsIgnoreCase("l1")
					&& !bluetoothdevmanager.deviceVID.equalsIgnoreCase("7")) {
				title.setText("LB " + mcontext.getString(R.string.op8));
			} else if (gpsetupdialog.mdatasaver[mv.getId()].name
					.equalsIgnoreCase("r1")
					&& !bluetoothdevmanager.deviceVID.equalsIgnoreCase("7")) {
				title.setText("RB " + mcontext.getString(R.string.op8));
			} else if (gpsetupdialog.mdatasaver[mv.getId()].name
					.equalsIgnoreCase("l2")
					&& !bluetoothdevmanager.deviceVID.equalsIgnoreCase("7")) {
				title.setText("LT " + mcontext.getString(R.string.op8));
			} else if (gpsetupdialog.mdatasaver[mv.getId()].name
					.equalsIgnoreCase("r2")
					&& !bluetoothdevmanager.deviceVID.equalsIgnoreCase("7")) {
				title.setText("RT " + mcontext.getString(R.string.op8));
			} else {
				title.setText(gpsetupdialog.mdatasaver[mv.getId()].name + " "
						+ mcontext.getString(R.string.op8));
			}
			btn_yes.setText(mcontext.getString(R.string.sure));
			// Ids 454 to 485 are first macro slots; for them the confirm button reads as setup.
			if (id > 453 && id < 486) {
				btn_yes.setText(mcontext.getString(R.string.setup));
			}
			btn_no.setText(mcontext.getString(R.string.cancle));
			btn_delete_key.setText(mcontext.getString(R.string.delete));
			listAdapter = new ListAdapter(mContext);
			listAdapter.setList(list);
			listView.setAdapter(listAdapter);
			// On a click, every option panel is hidden first and then the one for the chosen
			// position is shown. Position 0 means the same in all groups. For the other positions
			// the group is told apart by list length.
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					mv.getId();
					listAdapter.select(position);
					mbox.setVisibility(View.GONE);
					reverse.setText("");

					exclusive.setVisibility(View.GONE);
					exclusivetext.setText("");

					ll_radius.setVisibility(View.GONE);
					spin1.setVisibility(View.GONE);

					speed_progress.setVisibility(View.GONE);
					ll_speed.setVisibility(View.GONE);

					ll_hpspeed.setVisibility(View.GONE);

					ll_turo_time.setVisibility(View.GONE);

					ll_gun_down_key_setup.setVisibility(View.GONE);

					if (position == 0) {
						btn_yes.setText(mcontext.getString(R.string.sure));
						mtextview.setText(mcontext.getString(R.string.op9));
					}
					// The list length is the only thing that tells the key groups apart. So
					// propertyLR, propertyABXY and propertyURDL must equal the lengths built
					// above: 12, 11 and 7 when maxMacro is positive, 11, 10 and 6 otherwise. A
					// length matching neither of the first two falls to the direction-key branch
					// below.
					int cont = listAdapter.getCount();
					MyLog.i("my_tag", "cont1 = " + cont + "   propertyLR = "
							+ propertyLR + "  propertyABXY = " + propertyABXY
							+ "  propertyURDL = " + propertyURDL);
					if (cont == propertyLR) {
						if (position == 1) {
							btn_yes.setText(mcontext.getString(R.string.sure));
							ll_radius.setVisibility(View.VISIBLE);
							spin1.setVisibility(View.VISIBLE);

							mtextview
									.setText(mcontext.getString(R.string.op18));
							radius.setText(mcontext.getString(R.string.op52));
							mbox.setVisibility(View.VISIBLE);
							mbox.setChecked(false);
							reverse.setText("");

							exclusive.setVisibility(View.VISIBLE);
							exclusive.setChecked(false);
							exclusivetext.setText("");

						}
						if (position == 2) {
							btn_yes.setText(mcontext.getString(R.string.sure));

							mtextview
									.setText(mcontext.getString(R.string.op10));
							radius.setText(mcontext.getString(R.string.op52));
							mbox.setVisibility(View.VISIBLE);
							ll_radius.setVisibility(View.VISIBLE);
							spin1.setVisibility(View.VISIBLE);
							mbox.setChecked(false);
							reverse.setText("");

							exclusive.setVisibility(View.VISIBLE);
							exclusive.setChecked(false);
							exclusivetext.setText("");

						}
						if (position == 3) {
							btn_yes.setText(mcontext.getString(R.string.sure));

							mtextview
									.setText(mcontext.getString(R.string.op19));
						}

						if (position == 4) {
							btn_yes.setText(mcontext.getString(R.string.sure));

							mtextview
									.setText(mcontext.getString(R.string.op15));
						}

						if (position == 5) {
							btn_yes.setText(mcontext.getString(R.string.sure));

							mtextview
									.setText(mcontext.getString(R.string.op64));
						}

						if (position == 6) {
							btn_yes.setText(mcontext.getString(R.string.sure));

							mtextview
									.setText(mcontext.getString(R.string.op61));
						}

						if (position == 7) {
							btn_yes.setText(mcontext.getString(R.string.sure));

							mtextview
									.setText(mcontext.getString(R.string.op55));
							speed_progress.setVisibility(View.VISIBLE);
							ll_speed.setVisibility(View.VISIBLE);

							exclusive.setVisibility(View.VISIBLE);
							exclusive.setChecked(false);
							exclusivetext.setText("");
						}

						if (position == 8) {
							btn_yes.setText(mcontext.getString(R.string.sure));

							mtextview
									.setText(mcontext
											.getString(R.string.gp_setup_dialog_tip12));
							ll_hpspeed.setVisibility(View.VISIBLE);
						}

						if (position == 9) {
							btn_yes.setText(mcontext.getString(R.string.sure));
							mtextview
									.setText(mcontext.getString(R.string.turo_text2));
							ll_turo_time.setVisibility(View.VISIBLE);
						}
						// With macros the macro entry takes index 10 and the gun entry moves to
						// 11. Without macros the gun entry is index 10.
						if (bluetoothdevmanager.maxMacro > 0) {
							if (position == 10) {
								btn_yes.setText(mcontext.getString(R.string.setup));
								mtextview.setText(mcontext
										.getString(R.string.gp_setup_dialog_tip19));
							}
							if (position == 11) {
								btn_yes.setText(mcontext.getString(R.string.sure));
								mtextview
										.setText(mcontext
												.getString(R.string.gp_gun_down_key_desc));
								ll_gun_down_key_setup.setVisibility(View.VISIBLE);
							}
						} else {
							if (position == 10) {
								btn_yes.setText(mcontext.getString(R.string.sure));
								mtextview
										.setText(mcontext
												.getString(R.string.gp_gun_down_key_desc));
								ll_gun_down_key_setup.setVisibility(View.VISIBLE);
							}
						}
					} else if (cont == propertyABXY) {
						if (position == 1) {
							btn_yes.setText(mcontext.getString(R.string.sure));
							mtextview
									.setText(mcontext.getString(R.string.op18));
							radius.setText(mcontext.getString(R.string.op52));
							mbox.setVisibility(View.VISIBLE);

							ll_radius.setVisibility(View.VISIBLE);
							spin1.setVisibility(View.VISIBLE);
							mbox.setChecked(false);
							reverse.setText("");

							exclusive.setVisibility(View.VISIBLE);
							exclusive.setChecked(false);
							exclusivetext.setText("");
						}
						if (position == 2) {
							btn_yes.setText(mcontext.getString(R.string.sure));

							mtextview
									.setText(mcontext.getString(R.string.op10));
							radius.setText(mcontext.getString(R.string.op52));
							mbox.setVisibility(View.VISIBLE);

							ll_radius.setVisibility(View.VISIBLE);
							spin1.setVisibility(View.VISIBLE);
							mbox.setChecked(false);
							reverse.setText("");

							exclusive.setVisibility(View.VISIBLE);
							exclusive.setChecked(false);
							exclusivetext.setText("");
						}
						if (position == 3) {
							btn_yes.setText(mcontext.getString(R.string.sure));

							mtextview
									.setText(mcontext.getString(R.string.op19));
						}

						if (position == 4) {
							btn_yes.setText(mcontext.getString(R.string.sure));
							mtextview
									.setText(mcontext.getString(R.string.op64));
						}

						if (position == 5) {
							btn_yes.setText(mcontext.getString(R.string.sure));

							mtextview
									.setText(mcontext.getString(R.string.op61));
						}

						if (position == 6) {
							btn_yes.setText(mcontext.getString(R.string.sure));
							speed_progress.setVisibility(View.VISIBLE);
							ll_speed.setVisibility(View.VISIBLE);
							exclusive.setVisibility(View.VISIBLE);
							exclusive.setChecked(false);

							mtextview
									.setText(mcontext.getString(R.string.op55));
						}

						if (position == 7) {
							btn_yes.setText(mcontext.getString(R.string.sure));

							mtextview
									.setText(mcontext
											.getString(R.string.gp_setup_dialog_tip12));
							ll_hpspeed.setVisibility(View.VISIBLE);
						}
						if (position == 8) {
							btn_yes.setText(mcontext.getString(R.string.sure));
							mtextview
									.setText(mcontext.getString(R.string.turo_text2));
							ll_turo_time.setVisibility(View.VISIBLE);
						}

						if (bluetoothdevmanager.maxMacro > 0) {
							if (position == 9) {
								btn_yes.setText(mcontext.getString(R.string.setup));
								mtextview.setText(mcontext
										.getString(R.string.gp_setup_dialog_tip19));
							}
							if (position == 10) {
								btn_yes.setText(mcontext.getString(R.string.sure));
								mtextview
										.setText(mcontext
												.getString(R.string.gp_gun_down_key_desc));
								ll_gun_down_key_setup.setVisibility(View.VISIBLE);
							}
						} else {
							if (position == 9) {
								btn_yes.setText(mcontext.getString(R.string.sure));
								mtextview
										.setText(mcontext
												.getString(R.string.gp_gun_down_key_desc));
								ll_gun_down_key_setup.setVisibility(View.VISIBLE);
							}
						}
					} else {
						if (position == 1) {
							btn_yes.setText(mcontext.getString(R.string.sure));

							mtextview.setText(mcontext.getString(R.string.op64));
						}

						if (position == 2) {
							btn_yes.setText(mcontext.getString(R.string.sure));

							mtextview.setText(mcontext.getString(R.string.op61));
						}

						if (position == 3) {
							btn_yes.setText(mcontext.getString(R.string.sure));

							mtextview
									.setText(mcontext
											.getString(R.string.gp_setup_dialog_tip12));
							ll_hpspeed.setVisibility(View.VISIBLE);
						}
						if (position == 4) {
							btn_yes.setText(mcontext.getString(R.string.sure));
							mtextview
									.setText(mcontext.getString(R.string.turo_text2));
							ll_turo_time.setVisibility(View.VISIBLE);
						}

						if (bluetoothdevmanager.maxMacro > 0) {
							if (position == 5) {
								btn_yes.setText(mcontext.getString(R.string.setup));
								mtextview.setText(mcontext
										.getString(R.string.gp_setup_dialog_tip19));
							}
							if (position == 6) {
								btn_yes.setText(mcontext.getString(R.string.sure));
								mtextview
										.setText(mcontext
												.getString(R.string.gp_gun_down_key_desc));
								ll_gun_down_key_setup.setVisibility(View.VISIBLE);
							}
						} else {
							if (position == 5) {
								btn_yes.setText(mcontext.getString(R.string.sure));
								mtextview
										.setText(mcontext
												.getString(R.string.gp_gun_down_key_desc));
								ll_gun_down_key_setup.setVisibility(View.VISIBLE);
							}
						}
					}

				}
			});

			mbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if (isChecked) {
						reverse.setText(mcontext.getString(R.string.op11));
					} else {
						reverse.setText("");
					}

				}
			});

			exclusive.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if (isChecked) {
						exclusivetext
								.setText(mcontext
										.getString(R.string.gp_gun_down_key_6));
					} else {
						exclusivetext.setText("");
					}

				}
			});

			// The same property sits at different positions per group, so count picks the index to
			// select.
			int count = listAdapter.getCount();
			mbox.setVisibility(View.GONE);
			reverse.setText("");
			ll_radius.setVisibility(View.GONE);
			spin1.setVisibility(View.GONE);

			// Restore: the saved property picks its list entry and fills the matching panel. 0 and
			// -1 both select entry 0. A property with no branch here selects nothing, so
			// confirming then writes no new slot.
			if (gpsetupdialog.mdatasaver[id].property == 0
					|| gpsetupdialog.mdatasaver[id].property == -1) {
				btn_yes.setText(mcontext.getString(R.string.sure));
				Setupitem p1 = (Setupitem) listAdapter.getItem(0);
				if (p1 != null) {
					p1.setSelected(true);
					mtextview.setText(mcontext.getString(R.string.op9));
				}

			} else if (gpsetupdialog.mdatasaver[id].property == 1) {
				btn_yes.setText(mcontext.getString(R.string.sure));
				Setupitem p2 = (Setupitem) listAdapter.getItem(1);
				if (p2 != null) {
					p2.setSelected(true);
					mtextview.setText(mcontext.getString(R.string.op18));
					radius.setText(mcontext.getString(R.string.op52));
					mbox.setVisibility(View.VISIBLE);
					exclusive.setVisibility(View.VISIBLE);
					ll_radius.setVisibility(View.VISIBLE);
					spin1.setVisibility(View.VISIBLE);
					// reverse packs both boxes: 0 is neither, 1 the reverse box only, 2 exclusive
					// only, 3 both. Any value above 2 restores as both.
					if (gpsetupdialog.mdatasaver[id].reverse == 0) {
						mbox.setChecked(false);
						reverse.setText("");

						exclusive.setChecked(false);
						exclusivetext.setText("");
					} else if (gpsetupdialog.mdatasaver[id].reverse == 1) {
						mbox.setChecked(true);
						reverse.setText(mcontext.getString(R.string.op11));

						exclusive.setChecked(false);
						exclusivetext.setText("");
					} else if (gpsetupdialog.mdatasaver[id].reverse == 2) {
						mbox.setChecked(false);
						reverse.setText("");

						exclusive.setChecked(true);
						exclusivetext.setText(mcontext
								.getString(R.string.gp_gun_down_key_6));
					} else {
						mbox.setChecked(true);
						reverse.setText(mcontext.getString(R.string.op11));

						exclusive.setChecked(true);
						exclusivetext.setText(mcontext
								.getString(R.string.gp_gun_down_key_6));
					}
					// The bar gets radius as is; confirm never stores a radius below 1.
					spin1.setProgress(gpsetupdialog.mdatasaver[id].radius);
					radius1.setText("" + gpsetupdialog.mdatasaver[id].radius);
				}

			} else if (gpsetupdialog.mdatasaver[id].property == 2) {
				btn_yes.setText(mcontext.getString(R.string.sure));
				Setupitem p3 = (Setupitem) listAdapter.getItem(2);
				if (p3 != null) {
					p3.setSelected(true);
					mtextview.setText(mcontext.getString(R.string.op20));
					radius.setText(mcontext.getString(R.string.op52));
					mbox.setVisibility(View.VISIBLE);
					exclusive.setVisibility(View.VISIBLE);
					ll_radius.setVisibility(View.VISIBLE);
					spin1.setVisibility(View.VISIBLE);
					if (gpsetupdialog.mdatasaver[id].reverse == 0) {
						mbox.setChecked(false);
						reverse.setText("");

						exclusive.setChecked(false);
						exclusivetext.setText("");
					} else if (gpsetupdialog.mdatasaver[id].reverse == 1) {
						mbox.setChecked(true);
						reverse.setText(mcontext.getString(R.string.op11));

						exclusive.setChecked(false);
						exclusivetext.setText("");
					} else if (gpsetupdialog.mdatasaver[id].reverse == 2) {
						mbox.setChecked(false);
						reverse.setText("");

						exclusive.setChecked(true);
						exclusivetext.setText(mcontext
								.getString(R.string.gp_gun_down_key_6));
					} else {
						mbox.setChecked(true);
						reverse.setText(mcontext.getString(R.string.op11));

						exclusive.setChecked(true);
						exclusivetext.setText(mcontext
								.getString(R.string.gp_gun_down_key_6));
					}

					spin1.setProgress(gpsetupdialog.mdatasaver[id].radius);
					radius1.setText("" + gpsetupdialog.mdatasaver[id].radius);
				}

			} else if (gpsetupdialog.mdatasaver[id].property == 3) {
				btn_yes.setText(mcontext.getString(R.string.sure));
				Setupitem p4 = (Setupitem) listAdapter.getItem(3);
				if (p4 != null) {
					p4.setSelected(true);
					mtextview.setText(mcontext.getString(R.string.op19));
				}
			} else if (gpsetupdialog.mdatasaver[id].property == 4) {
				btn_yes.setText(mcontext.getString(R.string.sure));
				// Property 4 is the new_37 entry: index 6 for triggers, 5 for buttons, 2 for
				// directions.
				if (count == propertyLR) {
					Setupitem p6 = (Setupitem) listAdapter.getItem(6);
					if (p6 != null) {
						p6.setSelected(true);
						mtextview.setText(mcontext.getString(R.string.op61));
					}
				} else if (count == propertyABXY) {

					Setupitem p5 = (Setupitem) listAdapter.getItem(5);
					if (p5 != null) {
						p5.setSelected(true);
						mtextview.setText(mcontext.getString(R.string.op61));
					}
				} else {
					Setupitem p3 = (Setupitem) listAdapter.getItem(2);
					if (p3 != null) {
						p3.setSelected(true);
						mtextview.setText(mcontext.getString(R.string.op61));
					}
				}
			} else if (gpsetupdialog.mdatasaver[id].property == 5) {
				btn_yes.setText(mcontext.getString(R.string.sure));

				// Property 5 is the op4 entry: index 5, 4 or 1.
				if (count == propertyLR) {
					Setupitem p5 = (Setupitem) listAdapter.getItem(5);
					if (p5 != null) {
						p5.setSelected(true);
						mtextview.setText(mcontext.getString(R.string.op64));
					}
				} else if (count == propertyABXY) {

					Setupitem p4 = (Setupitem) listAdapter.getItem(4);
					if (p4 != null) {
						p4.setSelected(true);
						mtextview.setText(mcontext.getString(R.string.op64));
					}
				} else {
					Setupitem p2 = (Setupitem) listAdapter.getItem(1);
					if (p2 != null) {
						p2.setSelected(true);
						mtextview.setText(mcontext.getString(R.string.op64));
					}
				}
			} else if (gpsetupdialog.mdatasaver[id].property == 6) {
				btn_yes.setText(mcontext.getString(R.string.sure));
				// Property 6 (op53) exists only in the trigger and button lists, at index 7 and 6.
				// A direction key with property 6 gets nothing selected.
				if (count == propertyLR) {
					Setupitem p7 = (Setupitem) listAdapter.getItem(7);
					if (p7 != null) {
						p7.setSelected(true);
						speed_progress.setVisibility(View.VISIBLE);
						ll_speed.setVisibility(View.VISIBLE);
						exclusive.setVisibility(View.VISIBLE);
						tv_speed.setText("" + gpsetupdialog.mdatasaver[id].block);
						// block holds the shown speed, which is progress + 1, so block 3 restores
						// to progress 2. A block of 0 restores as progress 0.
						if (gpsetupdialog.mdatasaver[id].block > 0) {
							speed_progress
									.setProgress(gpsetupdialog.mdatasaver[id].block - 1);
						} else {
							speed_progress
									.setProgress(gpsetupdialog.mdatasaver[id].block);
						}
						mtextview.setText(mcontext.getString(R.string.op55));
						// Only the exclusive box applies to property 6: reverse 2 checks it, and
						// any other value leaves it clear.
						if (gpsetupdialog.mdatasaver[id].reverse == 0) {
							exclusive.setChecked(false);
							exclusivetext.setText("");
						} else if (gpsetupdialog.mdatasaver[id].reverse == 2) {
							exclusive.setChecked(true);
							exclusivetext.setText(mcontext
									.getString(R.string.gp_gun_down_key_6));
						} else {
							exclusive.setChecked(false);
							exclusivetext.setText("");
						}
					}
				} else if (count == propertyABXY) {
					Setupitem p8 = (Setupitem) listAdapter.getItem(6);
					if (p8 != null) {
						p8.setSelected(true);
						speed_progress.setVisibility(View.VISIBLE);
						ll_speed.setVisibility(View.VISIBLE);

						exclusive.setVisibility(View.VISIBLE);
						tv_speed.setText("" + gpsetupdialog.mdatasaver[id].block);
						if (gpsetupdialog.mdatasaver[id].block > 0) {
							speed_progress
									.setProgress(gpsetupdialog.mdatasaver[id].block - 1);
						} else {
							speed_progress
									.setProgress(gpsetupdialog.mdatasaver[id].block);
						}

						mtextview.setText(mcontext.getString(R.string.op55));
						if (gpsetupdialog.mdatasaver[id].reverse == 0) {
							exclusive.setChecked(false);
							exclusivetext.setText("");
						} else if (gpsetupdialog.mdatasaver[id].reverse == 2) {
							exclusive.setChecked(true);
							exclusivetext.setText(mcontext
									.getString(R.string.gp_gun_down_key_6));
						} else {
							exclusive.setChecked(false);
							exclusivetext.setText("");
						}
					}
				}
			} else if (gpsetupdialog.mdatasaver[id].property == 7) {
				btn_yes.setText(mcontext.getString(R.string.sure));
				// Property 7 always maps to index 4, which holds op3 only in the trigger list.
				Setupitem p5 = (Setupitem) listAdapter.getItem(4);
				if (p5 != null) {
					p5.setSelected(true);
					mtextview.setText(mcontext.getString(R.string.op15));
				}
			} else if (gpsetupdialog.mdatasaver[id].property == 9) {
				btn_yes.setText(mcontext.getString(R.string.sure));
				MyLog.i("my_tag", "---radius = "
						+ gpsetupdialog.mdatasaver[id].radius + ";   block = "
						+ gpsetupdialog.mdatasaver[id].block);
				mtextview.setText(mcontext.getString(R.string.gp_setup_dialog_tip12));
				ll_hpspeed.setVisibility(View.VISIBLE);
				tv_hpspeed.setText("" + gpsetupdialog.mdatasaver[id].radius);
				hpspeed_progress.setProgress(gpsetupdialog.mdatasaver[id].radius);

				// block 0, 1 and 2 pick type 1, 2 and 3; any other value leaves all three clear.
				if (gpsetupdialog.mdatasaver[id].block == 0) {
					cb_hp_type1.setChecked(true);
				} else {
					cb_hp_type1.setChecked(false);
				}

				if (gpsetupdialog.mdatasaver[id].block == 1) {
					cb_hp_type2.setChecked(true);
				} else {
					cb_hp_type2.setChecked(false);
				}

				if (gpsetupdialog.mdatasaver[id].block == 2) {
					cb_hp_type3.setChecked(true);
				} else {
					cb_hp_type3.setChecked(false);
				}
				if (count == propertyLR) {
					Setupitem p12 = (Setupitem) listAdapter.getItem(8);
					if (p12 != null) {
						p12.setSelected(true);
					}
				} else if (count == propertyABXY) {
					Setupitem p10 = (Setupitem) listAdapter.getItem(7);
					if (p10 != null) {
						p10.setSelected(true);
					}
				} else {
					Setupitem p4 = (Setupitem) listAdapter.getItem(3);
					if (p4 != null) {
						p4.setSelected(true);
					}
				}
			} else if (gpsetupdialog.mdatasaver[id].property == 10) {
				btn_yes.setText(mcontext.getString(R.string.sure));
				MyLog.i("my_tag",
						"----key name = " + gpsetupdialog.mdatasaver[id].name
								+ ";   time = " + gpsetupdialog.mdatasaver[id].radius);
				mtextview.setText(mcontext.getString(R.string.turo_text2));
				ll_turo_time.setVisibility(View.VISIBLE);
				// The timing level runs against the bar: radius 1 gives progress 2, radius 2 gives
				// progress 1, and anything else gives progress 0 and level 3. timeBlck is set here
				// so that confirming without touching the bar keeps the saved level.
				if (gpsetupdialog.mdatasaver[id].radius == 1) {
					tv_turo_time.setText(mcontext.getString(R.string.turo_text4));
					turo_time_progress.setProgress(2);
					timeBlck = 1;
				} else if (gpsetupdialog.mdatasaver[id].radius == 2) {
					tv_turo_time.setText(mcontext.getString(R.string.turo_text5));
					turo_time_progress.setProgress(1);
					timeBlck = 2;
				} else {
					tv_turo_time.setText(mcontext.getString(R.string.turo_text6));
					turo_time_progress.setProgress(0);
					timeBlck = 3;
				}
				if (count == propertyLR) {
					Setupitem p12 = (Setupitem) listAdapter.getItem(9);
					if (p12 != null) {
						p12.setSelected(true);
					}
				} else if (count == propertyABXY) {
					Setupitem p10 = (Setupitem) listAdapter.getItem(8);
					if (p10 != null) {
						p10.setSelected(true);
					}
				} else {
					Setupitem p4 = (Setupitem) listAdapter.getItem(4);
					if (p4 != null) {
						p4.setSelected(true);
					}
				}
			} else if (gpsetupdialog.mdatasaver[id].property == 13) {
				btn_yes.setText(mcontext.getString(R.string.setup));
				mtextview.setText(mcontext.getString(R.string.gp_setup_dialog_tip19));
				if (count == propertyLR) {
					Setupitem p12 = (Setupitem) listAdapter.getItem(10);
					if (p12 != null) {
						p12.setSelected(true);
					}
				} else if (count == propertyABXY) {
					Setupitem p10 = (Setupitem) listAdapter.getItem(9);
					if (p10 != null) {
						p10.setSelected(true);
					}
				} else {
					Setupitem p4 = (Setupitem) listAdapter.getItem(5);
					if (p4 != null) {
						p4.setSelected(true);
					}
				}
			} else if (gpsetupdialog.mdatasaver[id].property == 14) {

				btn_yes.setText(mcontext.getString(R.string.sure));

				// radius is the down time itself; the buttons keep it in 0 to 20.
				gun_down_time_progress
						.setProgress(gpsetupdialog.mdatasaver[id].radius / 1);// dufen范围从0到20；
				tv_gun_down_time.setText(""
						+ (gpsetupdialog.mdatasaver[id].radius / 1));

				gun_down_amp_progress
						.setProgress(gpsetupdialog.mdatasaver[id].block);
				tv_gun_down_amp.setText(""
						+ gpsetupdialog.mdatasaver[id].block);

				// turb_speed is stored in converted form. Converting back gives a speed from 4 to
				// 10, which is shifted down by 4 into the bar's range 0 to 6. A speed of 7, for
				// example, restores as progress 3.
				gun_turb_speed_progress
						.setProgress(ChangeDataUtil
								.getFireSpeedByteTurbo(gpsetupdialog.mdatasaver[id].turb_speed) - 4);// 涡轮范围从4到10；
				tv_gun_turb_speed
						.setText(""
								+ ChangeDataUtil
										.getFireSpeedByteTurbo(gpsetupdialog.mdatasaver[id].turb_speed));

				// "-1" means no joystick key. A saved name with no match leaves mCurrentKeys null
				// and the label untouched, so confirming then stores "-1".
				if (!gpsetupdialog.mdatasaver[id].view_joystick
						.equalsIgnoreCase("-1")) {
					for (int i = 0; i < mCurrentKeysList.size(); i++) {
						if (gpsetupdialog.mdatasaver[id].view_joystick
								.equalsIgnoreCase(mCurrentKeysList.get(i)
										.getName())) {
							mCurrentKeys = mCurrentKeysList.get(i);
							tv_gun_view_joystick
									.setText(""
											+ gpsetupdialog.mdatasaver[id].view_joystick);
							break;
						}
					}
				} else {
					tv_gun_view_joystick.setText("");
				}
				mtextview.setText(mcontext.getString(R.string.gp_gun_down_key_desc));
				ll_gun_down_key_setup.setVisibility(View.VISIBLE);
				// The gun entry's index depends on group and maxMacro: 11 or 10 for triggers, 10
				// or 9 for buttons, 6 or 5 for directions.
				if (count == propertyLR) {
					Setupitem p12 = null;
					if (bluetoothdevmanager.maxMacro > 0) {
						p12 = (Setupitem) listAdapter.getItem(11);
						if (p12 != null) {
							p12.setSelected(true);
						}
					} else {
						p12 = (Setupitem) listAdapter.getItem(10);
						if (p12 != null) {
							p12.setSelected(true);
						}
					}
				} else if (count == propertyABXY) {
					Setupitem p10 = null;

					if (bluetoothdevmanager.maxMacro > 0) {
						p10 = (Setupitem) listAdapter.getItem(10);
						if (p10 != null) {
							p10.setSelected(true);
						}
					} else {
						p10 = (Setupitem) listAdapter.getItem(9);
						if (p10 != null) {
							p10.setSelected(true);
						}
					}

				} else {
					Setupitem p6 = null;

					if (bluetoothdevmanager.maxMacro > 0) {
						p6 = (Setupitem) listAdapter.getItem(6);
						if (p6 != null) {
							p6.setSelected(true);
						}
					} else {
						p6 = (Setupitem) listAdapter.getItem(5);
						if (p6 != null) {
							p6.setSelected(true);
						}
					}

				}

			}

			// Each click sets all three boxes, so exactly one stays checked; tapping the checked
			// box keeps it checked.
			cb_hp_type1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					cb_hp_type1.setChecked(true);
					cb_hp_type2.setChecked(false);
					cb_hp_type3.setChecked(false);
				}
			});

			cb_hp_type2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					cb_hp_type1.setChecked(false);
					cb_hp_type2.setChecked(true);
					cb_hp_type3.setChecked(false);
				}
			});

			cb_hp_type3.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					cb_hp_type1.setChecked(false);
					cb_hp_type2.setChecked(false);
					cb_hp_type3.setChecked(true);
				}
			});

			hpspeed_progress
					.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

						@Override
						public void onStopTrackingTouch(SeekBar seekBar) {

						}

						@Override
						public void onStartTrackingTouch(SeekBar seekBar) {

						}

						@Override
						public void onProgressChanged(SeekBar seekBar,
								int progress, boolean fromUser) {
							// The shown hp speed is progress + 1. Confirm reads this text, not the
							// bar.
							tv_hpspeed.setText("" + (progress + 1));
						}
					});

			speed_progress
					.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

						@Override
						public void onStopTrackingTouch(SeekBar seekBar) {

						}

						@Override
						public void onStartTrackingTouch(SeekBar seekBar) {

						}

						@Override
						public void onProgressChanged(SeekBar seekBar,
								int progress, boolean fromUser) {
							// The shown speed is progress + 1, so progress 0 saves block 1.
							tv_speed.setText("" + (progress + 1));
						}
					});

			spin1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {

				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {

				}

				@Override
				public void onProgressChanged(SeekBar seekBar, int progress,
						boolean fromUser) {
					// The label shows raw progress; 0 here is saved as radius 1.
					radius1.setText("" + progress);
				}
			});

			turo_time_progress
					.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

						@Override
						public void onStopTrackingTouch(SeekBar seekBar) {

						}

						@Override
						public void onStartTrackingTouch(SeekBar seekBar) {

						}

						@Override
						public void onProgressChanged(SeekBar seekBar,
								int progress, boolean fromUser) {

							// Same inverse mapping as the restore code: progress 0 is level 3, 1
							// is level 2, 2 is level 1.
							if (progress == 1) {
								tv_turo_time
										.setText(mcontext
												.getString(R.string.turo_text5));
								timeBlck = 2;
							} else if (progress == 0) {
								tv_turo_time
										.setText(mcontext
												.getString(R.string.turo_text6));
								timeBlck = 3;
							} else {
								timeBlck = 1;
								tv_turo_time
										.setText(mcontext
												.getString(R.string.turo_text4));
							}

						}
					});

			tv_gun_view_joystick.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					showCurrentKeysTipPopupWindow(
							mtextview,
							mContext,
							mCurrentKeysList,
							new android.widget.AdapterView.OnItemClickListener() {

								@Override
								public void onItemClick(AdapterView<?> parent,
										View view, int position, long id) {
									mCurrentKeys = mCurrentKeysList.get(position);
									tv_gun_view_joystick
											.setText(""
													+ mCurrentKeys
															.getName());
								}
							}, new View.OnClickListener() {
								@Override
								public void onClick(View v) {

								}
							});

				}
			});

			btn_gun_down_time_down.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The label holds the current value. Text that does not parse is only logged
					// and changes nothing. setProgress fires the bar listener, which writes the
					// same number back to the label.
					try {
						int val = Integer.valueOf(tv_gun_down_time.getText()
								.toString().trim());
						val--;
						if (val <= 0) {
							val = 0;
						}
						tv_gun_down_time.setText("" + val);
						gun_down_time_progress.setProgress(val);
					} catch (NumberFormatException e) {
						e.printStackTrace();
						MyLog.i("my_tag", "e = " + e);
					}
				}
			});

			btn_gun_down_time_add.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						int val = Integer.valueOf(tv_gun_down_time.getText()
								.toString().trim());
						val++;
						// The down time is capped at 20; the minus button floors it at 0.
						if (val >= 20) {
							val = 20;
						}
						tv_gun_down_time.setText("" + val);
						gun_down_time_progress.setProgress(val);
					} catch (NumberFormatException e) {
						e.printStackTrace();
						MyLog.i("my_tag", "e = " + e);
					}
				}
			});

			btn_gun_down_amp_down.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						int val = Integer.valueOf(tv_gun_down_amp.getText()
								.toString().trim());
						val--;
						if (val <= 0) {
							val = 0;
						}
						tv_gun_down_amp.setText("" + val);
						gun_down_amp_progress.setProgress(val);
					} catch (NumberFormatException e) {
						e.printStackTrace();
						MyLog.i("my_tag", "e = " + e);
					}
				}
			});

			btn_gun_down_amp_add.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						int val = Integer.valueOf(tv_gun_down_amp.getText()
								.toString().trim());
						val++;
						// The amplitude runs from 0 to 50.
						if (val >= 50) {
							val = 50;
						}
						tv_gun_down_amp.setText("" + val);
						gun_down_amp_progress.setProgress(val);
					} catch (NumberFormatException e) {
						e.printStackTrace();
						MyLog.i("my_tag", "e = " + e);
					}
				}
			});

			btn_gun_turb_speed_down
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							try {
								int val = Integer.valueOf(tv_gun_turb_speed
										.getText().toString().trim());
								val--;
								// The turbo speed shows as 4 to 10 while the bar holds the speed
								// minus 4; a speed of 9 is progress 5.
								if (val <= 4) {
									val = 4;
								}
								tv_gun_turb_speed.setText("" + val);
								gun_turb_speed_progress.setProgress(val - 4);
							} catch (NumberFormatException e) {
								e.printStackTrace();
								MyLog.i("my_tag", "e = " + e);
							}
						}
					});

			btn_gun_turb_speed_add.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						int val = Integer.valueOf(tv_gun_turb_speed.getText()
								.toString().trim());
						val++;
						if (val >= 10) {
							val = 10;
						}
						tv_gun_turb_speed.setText("" + val);
						gun_turb_speed_progress.setProgress(val - 4);
					} catch (NumberFormatException e) {
						e.printStackTrace();
						MyLog.i("my_tag", "e = " + e);
					}
				}
			});

			gun_down_time_progress
					.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

						@Override
						public void onStopTrackingTouch(SeekBar seekBar) {

						}

						@Override
						public void onStartTrackingTouch(SeekBar seekBar) {

						}

						@Override
						public void onProgressChanged(SeekBar seekBar,
								int progress, boolean fromUser) {
							tv_gun_down_time.setText("" + progress);
						}
					});

			gun_down_amp_progress
					.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

						@Override
						public void onStopTrackingTouch(SeekBar seekBar) {

						}

						@Override
						public void onStartTrackingTouch(SeekBar seekBar) {

						}

						@Override
						public void onProgressChanged(SeekBar seekBar,
								int progress, boolean fromUser) {
							tv_gun_down_amp.setText("" + progress);
						}
					});

			gun_turb_speed_progress
					.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

						@Override
						public void onStopTrackingTouch(SeekBar seekBar) {

						}

						@Override
						public void onStartTrackingTouch(SeekBar seekBar) {

						}

						@Override
						public void onProgressChanged(SeekBar seekBar,
								int progress, boolean fromUser) {
							// This +4 must match the -4 used by the plus and minus buttons and by
							// the restore code.
							tv_gun_turb_speed.setText("" + (progress + 4));
						}
					});

			// Confirm. Finds the selected list entry, writes that feature into its band at the
			// key's position p, and frees the key's old slot. The item flags are list indexes, not
			// features, so the same flag means a different feature in each group. If more than one
			// entry were selected, every matching branch would run in the order below.
			btn_yes.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					final int id = mv.getId();
					int cont = 0;
					boolean item0;
					boolean item1;
					boolean item2;
					boolean item3;
					boolean item4;
					boolean item5;
					boolean item6 = false;
					boolean item7 = false;
					boolean item8 = false;
					boolean item9 = false;
					boolean item11 = false;
					boolean item10 = false;

					// Indexes 0 to 5 exist in every list, since the shortest has six entries.
					cont = listAdapter.getCount();
					item0 = ((Setupitem) listAdapter.getItem(0)).isSelected();
					item1 = ((Setupitem) listAdapter.getItem(1)).isSelected();
					item2 = ((Setupitem) listAdapter.getItem(2)).isSelected();
					item3 = ((Setupitem) listAdapter.getItem(3)).isSelected();
					item4 = ((Setupitem) listAdapter.getItem(4)).isSelected();
					item5 = ((Setupitem) listAdapter.getItem(5)).isSelected();
					// Trigger mapping. item1 goes to the 38 band (property 1), item2 to 70 (2),
					// item3 to 102 (3) and item4 to 294 (7). item5 goes to 198/230 (5), item6 to
					// 134/166 (4), item7 to 262 (6), item8 to 358/390 (9) and item9 to 422 (10).
					// item10 (index 10) is the macro or gun entry, and item11 (index 11) is the
					// gun entry.
					if (cont == propertyLR) {
						item6 = ((Setupitem) listAdapter.getItem(6))
								.isSelected();
						item7 = ((Setupitem) listAdapter.getItem(7))
								.isSelected();
						item8 = ((Setupitem) listAdapter.getItem(8))
								.isSelected();
						item9 = ((Setupitem) listAdapter.getItem(9))
								.isSelected();
						item10 = ((Setupitem) listAdapter.getItem(10))
								.isSelected();
						// Index 11 exists only in the 12-entry trigger list built when maxMacro is
						// positive.
						if (bluetoothdevmanager.maxMacro > 0) {
							item11 = ((Setupitem) listAdapter.getItem(11))
									.isSelected();
						}
					}

					// Button mapping. item1 to item3 are as for triggers. item4 goes to 198/230
					// (5), item5 to 134/166 (4), item6 to 262 (6), item7 to 358/390 (9) and item8
					// to 422 (10). item9 is the macro or gun entry, and item10 (index 10) is the
					// gun entry.
					if (cont == propertyABXY) {
						item6 = ((Setupitem) listAdapter.getItem(6))
								.isSelected();
						item7 = ((Setupitem) listAdapter.getItem(7))
								.isSelected();
						item8 = ((Setupitem) listAdapter.getItem(8))
								.isSelected();
						item9 = ((Setupitem) listAdapter.getItem(9))
								.isSelected();
						if (bluetoothdevmanager.maxMacro > 0) {
							item10 = ((Setupitem) listAdapter.getItem(10))
									.isSelected();
						}

					}

					// Direction mapping. item1 goes to 198/230 (5), item2 to 134/166 (4), item3 to
					// 358/390 (9) and item4 to 422 (10). item5 is the macro or gun entry, and
					// item6 is the gun entry. Index 6 exists only in the seven-entry list built
					// when maxMacro is positive.
					if (cont == propertyURDL) {

						if (bluetoothdevmanager.maxMacro > 0) {
							item6 = ((Setupitem) listAdapter.getItem(6))
									.isSelected();
						}
					}

					// These are the indexes of the macro entry in each list. When
					// isMaxMacroKeyNum(id) is true, a toast is shown and nothing is written; the
					// popup stays open.
					if ((cont == propertyLR && item10)
							|| (cont == propertyABXY && item9)
							|| (cont == propertyURDL && item5)) {
						MyLog.i("my_tag", "------------propertyABXY = "
								+ propertyABXY);
						if (isMaxMacroKeyNum(id)) {
							new ToastDialog(mcontext,
									mcontext.getString(R.string.gp_setup_dialog_tip25))
											.show();
							return;
						}
					}

					// Back to a plain key: the key's base slot p (0 to 37) takes the x, y and name
					// of the current slot before that slot is reset. Reading them after the reset
					// would give -1 and "-1".
					if (item0) {
						if (cont == propertyLR) {
							// getposkey has to run while mdatasaver[id].name still holds the key
							// name; the reset below overwrites it with "-1".
							int p = getposkey(gpsetupdialog.mdatasaver[id].name);
							if (p != -1) {
								gpsetupdialog.mdatasaver[p].property = 0;
								gpsetupdialog.mdatasaver[p].x = gpsetupdialog.mdatasaver[id].x;
								gpsetupdialog.mdatasaver[p].y = gpsetupdialog.mdatasaver[id].y;
								gpsetupdialog.mdatasaver[p].name = gpsetupdialog.mdatasaver[id].name;
								gpsetupdialog.mdatasaver[p].radius = 0;
								gpsetupdialog.mdatasaver[p].block = 0;
								gpsetupdialog.mdatasaver[p].reverse = 0;
							}
							// The destroy calls and the property 7 test read mdatasaver[id] as it
							// is now, so they must stay ahead of the reset below.
							destroyTanChuangGongNeng(id);
							destroyYiJianLiangYong(id);
							destroyHuaPingAnJiang(id);
							destroyMacroKey(id);
							// 单独处理组合键
							if (gpsetupdialog.mdatasaver[id].property == 7) {
								cleanAllComView();
							}
							// Base slots 0 to 37 are never freed here; only a slot above 37 is.
							if (id > 37) {
								gpsetupdialog.mdatasaver[id].property = -1;
								gpsetupdialog.mdatasaver[id].x = -1;
								gpsetupdialog.mdatasaver[id].y = -1;
								gpsetupdialog.mdatasaver[id].name = "-1";
								gpsetupdialog.mdatasaver[id].radius = 0;
								gpsetupdialog.mdatasaver[id].block = 0;
								gpsetupdialog.mdatasaver[id].reverse = 0;
							}
						}
						if (cont == propertyABXY) {

							int p = getposkey(gpsetupdialog.mdatasaver[id].name);
							if (p != -1) {
								gpsetupdialog.mdatasaver[p].property = 0;
								gpsetupdialog.mdatasaver[p].x = gpsetupdialog.mdatasaver[id].x;
								gpsetupdialog.mdatasaver[p].y = gpsetupdialog.mdatasaver[id].y;
								gpsetupdialog.mdatasaver[p].name = gpsetupdialog.mdatasaver[id].name;
								gpsetupdialog.mdatasaver[p].radius = 0;
								gpsetupdialog.mdatasaver[p].block = 0;
								gpsetupdialog.mdatasaver[p].reverse = 0;
							}
							destroyTanChuangGongNeng(id);
							destroyYiJianLiangYong(id);
							destroyHuaPingAnJiang(id);
							destroyMacroKey(id);
							if (id > 37) {
								gpsetupdialog.mdatasaver[id].property = -1;
								gpsetupdialog.mdatasaver[id].x = -1;
								gpsetupdialog.mdatasaver[id].y = -1;
								gpsetupdialog.mdatasaver[id].name = "-1";
								gpsetupdialog.mdatasaver[id].radius = 0;
								gpsetupdialog.mdatasaver[id].block = 0;
								gpsetupdialog.mdatasaver[id].reverse = 0;
							}
						}
						if (cont == propertyURDL) {

							int p = getposkey(gpsetupdialog.mdatasaver[id].name);
							if (p != -1) {
								gpsetupdialog.mdatasaver[p].property = 0;
								gpsetupdialog.mdatasaver[p].x = gpsetupdialog.mdatasaver[id].x;
								gpsetupdialog.mdatasaver[p].y = gpsetupdialog.mdatasaver[id].y;
								gpsetupdialog.mdatasaver[p].name = gpsetupdialog.mdatasaver[id].name;
								gpsetupdialog.mdatasaver[p].radius = 0;
								gpsetupdialog.mdatasaver[p].block = 0;
								gpsetupdialog.mdatasaver[p].reverse = 0;
							}
							destroyTanChuangGongNeng(id);
							destroyYiJianLiangYong(id);
							destroyHuaPingAnJiang(id);
							destroyMacroKey(id);
							if (id > 37) {
								gpsetupdialog.mdatasaver[id].property = -1;
								gpsetupdialog.mdatasaver[id].x = -1;
								gpsetupdialog.mdatasaver[id].y = -1;
								gpsetupdialog.mdatasaver[id].name = "-1";
								gpsetupdialog.mdatasaver[id].radius = 0;
								gpsetupdialog.mdatasaver[id].block = 0;
								gpsetupdialog.mdatasaver[id].reverse = 0;
							}
						}
					}
					if (item1) {
						if (cont == propertyLR) {
							int p = getposkey(gpsetupdialog.mdatasaver[id].name);

							// p < 32 keeps p + 38 inside the band 38 to 69; p = 37 would land at
							// 75, in the next band.
							if (p != -1 && p < 32) {
								gpsetupdialog.mdatasaver[p + 38].property = 1;
								gpsetupdialog.mdatasaver[p + 38].x = gpsetupdialog.mdatasaver[id].x;
								gpsetupdialog.mdatasaver[p + 38].y = gpsetupdialog.mdatasaver[id].y;
								gpsetupdialog.mdatasaver[p + 38].name = gpsetupdialog.mdatasaver[id].name;
								// A radius of 0 is stored as 1, so the lowest saved radius is 1;
								// spin1 at 7 stores 7.
								if (spin1.getProgress() == 0) {
									gpsetupdialog.mdatasaver[p + 38].radius = (spin1
											.getProgress() + 1);
								} else {
									gpsetupdialog.mdatasaver[p + 38].radius = (spin1
											.getProgress());
								}
								// The reverse box adds 1 and the exclusive box adds 2, giving 0 to
								// 3.
								if (mbox.isChecked() && exclusive.isChecked()) {
									gpsetupdialog.mdatasaver[p + 38].reverse = 3;
								} else if (!mbox.isChecked()
										&& exclusive.isChecked()) {
									gpsetupdialog.mdatasaver[p + 38].reverse = 2;
								} else if (mbox.isChecked()
										&& !exclusive.isChecked()) {
									gpsetupdialog.mdatasaver[p + 38].reverse = 1;
								} else {
									gpsetupdialog.mdatasaver[p + 38].reverse = 0;
								}
							}
							destroyTanChuangGongNeng(id);
							destroyYiJianLiangYong(id);
							destroyHuaPingAnJiang(id);
							destroyMacroKey(id);
							// 单独处理组合键
							if (gpsetupdialog.mdatasaver[id].property == 7) {
								cleanAllComView();
							}
							// The current slot is freed unless it lies in the target band, where
							// the writes above have just set it.
							if (id > 69 || id < 38) {
								gpsetupdialog.mdatasaver[id].property = -1;
								gpsetupdialog.mdatasaver[id].x = -1;
								gpsetupdialog.mdatasaver[id].y = -1;
								gpsetupdialog.mdatasaver[id].name = "-1";
								gpsetupdialog.mdatasaver[id].radius = 0;
								gpsetupdialog.mdatasaver[id].block = 0;
								gpsetupdialog.mdatasaver[id].reverse = 0;
							}
						}
						if (cont == propertyABXY) {
							int p = getposkey(gpsetupdialog.mdatasaver[id].name);

							if (p != -1 && p < 32) {
								gpsetupdialog.mdatasaver[p + 38].property = 1;
								gpsetupdialog.mdatasaver[p + 38].x = gpsetupdialog.mdatasaver[id].x;
								gpsetupdialog.mdatasaver[p + 38].y = gpsetupdialog.mdatasaver[id].y;
								gpsetupdialog.mdatasaver[p + 38].name = gpsetupdialog.mdatasaver[id].name;
								if (spin1.getProgress() == 0) {
									gpsetupdialog.mdatasaver[p + 38].radius = (spin1
											.getProgress() + 1);
								} else {
									gpsetupdialog.mdatasaver[p + 38].radius = (spin1
											.getProgress());
								}
								if (mbox.isChecked() && exclusive.isChecked()) {
									gpsetupdialog.mdatasaver[p + 38].reverse = 3;
								} else if (!mbox.isChecked()
										&& exclusive.isChecked()) {
									gpsetupdialog.mdatasaver[p + 38].reverse = 2;
								} else if (mbox.isChecked()
										&& !exclusive.isChecked()) {
									gpsetupdialog.mdatasaver[p + 38].reverse = 1;
								} else {
									gpsetupdialog.mdatasaver[p + 38].reverse = 0;
								}
							}
							destroyTanChuangGongNeng(id);
							destroyYiJianLiangYong(id);
							destroyHuaPingAnJiang(id);
							destroyMacroKey(id);
							if (id > 69 || id < 38) {
								gpsetupdialog.mdatasaver[id].property = -1;
								gpsetupdialog.mdatasaver[id].x = -1;
								gpsetupdialog.mdatasaver[id].y = -1;
								gpsetupdialog.mdatasaver[id].name = "-1";
								gpsetupdialog.mdatasaver[id].radius = 0;
								gpsetupdialog.mdatasaver[id].block = 0;
								gpsetupdialog.mdatasaver[id].reverse = 0;
							}
						}
						if (cont == propertyURDL) {
							int p = getposkey(gpsetupdialog.mdatasaver[id].name);

							if (p != -1 && p < 32) {
								// Property 5 takes two slots, p + 198 and p + 230, both at the
								// key's position with radius, block and reverse 0.
								gpsetupdialog.mdatasaver[p + 198].property = 5;
								gpsetupdialog.mdatasaver[p + 198].x = gpsetupdialog.mdatasaver[id].x;
								gpsetupdialog.mdatasaver[p + 198].y = gpsetupdialog.mdatasaver[id].y;
								gpsetupdialog.mdatasaver[p + 198].name = gpsetupdialog.mdatasaver[id].name;
								gpsetupdialog.mdatasaver[p + 198].radius = 0;
								gpsetupdialog.mdatasaver[p + 198].block = 0;
								gpsetupdialog.mdatasaver[p + 198].reverse = 0;

								gpsetupdialog.mdatasaver[p + 230].property = 5;
								gpsetupdialog.mdatasaver[p + 230].x = gpsetupdialog.mdatasaver[id].x;
								gpsetupdialog.mdatasaver[p + 230].y = gpsetupdialog.mdatasaver[id].y;
								gpsetupdialog.mdatasaver[p + 230].name = gpsetupdialog.mdatasaver[id].name;
								gpsetupdialog.mdatasaver[p + 230].radius = 0;
								gpsetupdialog.mdatasaver[p + 230].block = 0;
								gpsetupdialog.mdatasaver[p + 230].reverse = 0;
							}
							// destroyYiJianLiangYong is the call left out here, as in every branch
							// that writes property 5.
							destroyTanChuangGongNeng(id);
							destroyHuaPingAnJiang(id);
							destroyMacroKey(id);
							if (id > 261 || id < 198) {
								gpsetupdialog.mdatasaver[id].property = -1;
								gpsetupdialog.mdatasaver[id].x = -1;
								gpsetupdialog.mdatasaver[id].y = -1;
								gpsetupdialog.mdatasaver[id].name = "-1";
								gpsetupdialog.mdatasaver[id].radius = 0;
								gpsetupdialog.mdatasaver[id].block = 0;
								gpsetupdialog.mdatasaver[id].reverse = 0;
							}
						}
					}
					if (item2) {
						if (cont == propertyLR) {
							int p = getposkey(gpsetupdialog.mdatasaver[id].name);

							if (p != -1 && p < 32) {
								gpsetupdialog.mdatasaver[p + 70].property = 2;
								gpsetupdialog.mdatasaver[p + 70].x = gpsetupdialog.mdatasaver[id].x;
								gpsetupdialog.mdatasaver[p + 70].y = gpsetupdialog.mdatasaver[id].y;
								gpsetupdialog.mdatasaver[p + 70].name = gpsetupdialog.mdatasaver[id].name;
								if (spin1.getProgress() == 0) {
									gpsetupdialog.mdatasaver[p + 70].radius = (spin1
											.getProgress() + 1);
								} else {
									gpsetupdialog.mdatasaver[p + 70].radius = (spin1
											.getProgress());
								}
								if (mbox.isChecked() && exclusive.isChecked()) {
									gpsetupdialog.mdatasaver[p + 70].reverse = 3;
								} else if (!mbox.isChecked()
										&& exclusive.isChecked()) {
									gpsetupdialog.mdatasaver[p + 70].reverse = 2;
								} else if (mbox.isChecked()
										&& !exclusive.isChecked()) {
									gpsetupdialog.mdatasaver[p + 70].reverse = 1;
								} else {
									gpsetupdialog.mdatasaver[p + 70].reverse = 0;
								}

							}
							destroyTanChuangGongNeng(id);
							destroyYiJianLiangYong(id);
							destroyHuaPingAnJiang(id);
							destroyMacroKey(id);
							// 单独处理组合键
							if (gpsetupdialog.mdatasaver[id].property == 7) {
								cleanAllComView();
							}
							if (id > 101 || id < 70) {
								gpsetupdialog.mdatasaver[id].property = -1;
								gpsetupdialog.mdatasaver[id].x = -1;
								gpsetupdialog.mdatasaver[id].y = -1;
								gpsetupdialog.mdatasaver[id].name = "-1";
								gpsetupdialog.mdatasaver[id].radius = 0;
								gpsetupdialog.mdatasaver[id].block = 0;
								gpsetupdialog.mdatasaver[id].reverse = 0;
							}
						}
						if (cont == propertyABXY) {
							int p = getposkey(gpsetupdialog.mdatasaver[id].name);

							MyLog.i("my_tag", "p = " + p);
							if (p != -1 && p < 32) {
								gpsetupdialog.mdatasaver[p + 70].property = 2;
								gpsetupdialog.mdatasaver[p + 70].x = gpsetupdialog.mdatasaver[id].x;
								gpsetupdialog.mdatasaver[p + 70].y = gpsetupdialog.mdatasaver[id].y;
								gpsetupdialog.mdatasaver[p + 70].name = gpsetupdialog.mdatasaver[id].name;
								if (spin1.getProgress() == 0) {
									gpsetupdialog.mdatasaver[p + 70].radius = (spin1
											.getProgress() + 1);
								} else {
									gpsetupdialog.mdatasaver[p + 70].radius = (spin1
											.getProgress());
								}
								if (mbox.isChecked() && exclusive.isChecked()) {
									gpsetupdialog.mdatasaver[p + 70].reverse = 3;
								} else if (!mbox.isChecked()
										&& exclusive.isChecked()) {
									gpsetupdialog.mdatasaver[p + 70].reverse = 2;
								} else if (mbox.isChecked()
										&& !exclusive.isChecked()) {
									gpsetupdialog.mdatasaver[p + 70].reverse = 1;
								} else {
									gpsetupdialog.mdatasaver[p + 70].reverse = 0;
								}

							}
							destroyTanChuangGongNeng(id);
							destroyYiJianLiangYong(id);
							destroyHuaPingAnJiang(id);
							destroyMacroKey(id);
							if (id > 101 || id < 70) {
								gpsetupdialog.mdatasaver[id].property = -1;
								gpsetupdialog.mdatasaver[id].x = -1;
								gpsetupdialog.mdatasaver[id].y = -1;
								gpsetupdialog.mdatasaver[id].name = "-1";
								gpsetupdialog.mdatasaver[id].radius = 0;
								gpsetupdialog.mdatasaver[id].block = 0;
								gpsetupdialog.mdatasaver[id].reverse = 0;
							}
						}
						if (cont == propertyURDL) {
							int p = getposkey(gpsetupdialog.mdatasaver[id].name);

							if (p != -1 && p < 32) {
								gpsetupdialog.mdatasaver[p + 134].property = 4;
								gpsetupdialog.mdatasaver[p + 134].x = gpsetupdialog.mdatasaver[id].x;
								gpsetupdialog.mdatasaver[p + 134].y = gpsetupdialog.mdatasaver[id].y;
								gpsetupdialog.mdatasaver[p + 134].name = gpsetupdialog.mdatasaver[id].name;
								gpsetupdialog.mdatasaver[p + 134].radius = 0;
								gpsetupdialog.mdatasaver[p + 134].block = 0;
								gpsetupdialog.mdatasaver[p + 134].reverse = 0;

								gpsetupdialog.mdatasaver[p + 166].property = 4;
								gpsetupdialog.mdatasaver[p + 166].x = gpsetupdialog.mdatasaver[id].x;
								gpsetupdialog.mdatasaver[p + 166].y = gpsetupdialog.mdatasaver[id].y;
								gpsetupdialog.mdatasaver[p + 166].name = gpsetupdialog.mdatasaver[id].name;
								gpsetupdialog.mdatasaver[p + 166].radius = 0;
								gpsetupdialog.mdatasaver[p + 166].block = 0;
								gpsetupdialog.mdatasaver[p + 166].reverse = 0;

							}
							// destroyTanChuangGongNeng is the call left out here, as in every
							// branch that writes property 4.
							destroyYiJianLiangYong(id);
							destroyHuaPingAnJiang(id);
							destroyMacroKey(id);
							if (id > 198 || id < 133) {
								gpsetupdialog.mdatasaver[id].property = -1;
								gpsetupdialog.mdatasaver[id].x = -1;
								gpsetupdialog.mdatasaver[id].y = -1;
								gpsetupdialog.mdatasaver[id].name = "-1";
								gpsetupdialog.mdatasaver[id].radius = 0;
								gpsetupdialog.mdatasaver[id].block = 0;
								gpsetupdialog.mdatasaver[id].reverse = 0;
							}
						}
					}
					if (item3) {
						if (cont == propertyLR) {
							int p = getposkey(gpsetupdialog.mdatasaver[id].name);

							if (p != -1 && p < 32) {
								gpsetupdialog.mdatasaver[p + 102].property = 3;
								gpsetupdialog.mdatasaver[p + 102].x = gpsetupdialog.mdatasaver[id].x;
								gpsetupdialog.mdatasaver[p + 102].y = gpsetupdialog.mdatasaver[id].y;
								gpsetupdialog.mdatasaver[p + 102].name = gpsetupdialog.mdatasaver[id].name;
								if (spin1.getProgress() == 0) {
									gpsetupdialog.mdatasaver[p + 102].radius = (spin1
											.getProgress() + 1);
								} else {
									gpsetupdialog.mdatasaver[p + 102].radius = (spin1
											.getProgress());
								}
								if (mbox.isChecked() && exclusive.isChecked()) {
									gpsetupdialog.mdatasaver[p + 102].reverse = 3;
								} else if (!mbox.isChecked()
										&& exclusive.isChecked()) {
									gpsetupdialog.mdatasaver[p + 102].reverse = 2;
								} else if (mbox.isChecked()
										&& !exclusive.isChecked()) {
									gpsetupdialog.mdatasaver[p + 102].reverse = 1;
								} else {
									gpsetupdialog.mdatasaver[p + 102].reverse = 0;
								}
							}
							destroyTanChuangGongNeng(id);
							destroyYiJianLiangYong(id);
							destroyHuaPingAnJiang(id);
							destroyMacroKey(id);
							// 单独处理组合键
							if (gpsetupdialog.mdatasaver[id].property == 7) {
								cleanAllComView();
							}
							if (id > 133 || id < 102) {
								gpsetupdialog.mdatasaver[id].property = -1;
								gpsetupdialog.mdatasaver[id].x = -1;
								gpsetupdialog.mdatasaver[id].y = -1;
								gpsetupdialog.mdatasaver[id].name = "-1";
								gpsetupdialog.mdatasaver[id].radius = 0;
								gpsetupdialog.mdatasaver[id].block = 0;
								gpsetupdialog.mdatasaver[id].reverse = 0;
							}
						}
						if (cont == propertyABXY) {
							int p = getposkey(gpsetupdialog.mdatasaver[id].name);

							if (p != -1 && p < 32) {
								gpsetupdialog.mdatasaver[p + 102].property = 3;
								gpsetupdialog.mdatasaver[p + 102].x = gpsetupdialog.mdatasaver[id].x;
								gpsetupdialog.mdatasaver[p + 102].y = gpsetupdialog.mdatasaver[id].y;
								gpsetupdialog.mdatasaver[p + 102].name = gpsetupdialog.mdatasaver[id].name;
								if (spin1.getProgress() == 0) {
									gpsetupdialog.mdatasaver[p + 102].radius = (spin1
											.getProgress() + 1);
								} else {
									gpsetupdialog.mdatasaver[p + 102].radius = (spin1
											.getProgress());
								}
								if (mbox.isChecked() && exclusive.isChecked()) {
									gpsetupdialog.mdatasaver[p + 102].reverse = 3;
								} else if (!mbox.isChecked()
										&& exclusive.isChecked()) {
									gpsetupdialog.mdatasaver[p + 102].reverse = 2;
								} else if (mbox.isChecked()
										&& !exclusive.isChecked()) {
									gpsetupdialog.mdatasaver[p + 102].reverse = 1;
								} else {
									gpsetupdialog.mdatasaver[p + 102].reverse = 0;
								}

							}
							destroyTanChuangGongNeng(id);
							destroyYiJianLiangYong(id);
							destroyHuaPingAnJiang(id);
							destroyMacroKey(id);
							if (id > 133 || id < 102) {
								gpsetupdialog.mdatasaver[id].property = -1;
								gpsetupdialog.mdatasaver[id].x = -1;
								gpsetupdialog.mdatasaver[id].y = -1;
								gpsetupdialog.mdatasaver[id].name = "-1";
								gpsetupdialog.mdatasaver[id].radius = 0;
								gpsetupdialog.mdatasaver[id].block = 0;
								gpsetupdialog.mdatasaver[id].reverse = 0;
							}
						}
						if (cont == propertyURDL) {
							int p = getposkey(gpsetupdialog.mdatasaver[id].name);

							if (p != -1 && p < 32) {
								// Property 9 takes two slots, p + 358 and p + 390. The second is
								// placed 24 px right and down of the first, and both get the same
								// speed and type.
								gpsetupdialog.mdatasaver[p + 358].property = 9;
								gpsetupdialog.mdatasaver[p + 358].x = gpsetupdialog.mdatasaver[id].x;
								gpsetupdialog.mdatasaver[p + 358].y = gpsetupdialog.mdatasaver[id].y;
								gpsetupdialog.mdatasaver[p + 358].name = gpsetupdialog.mdatasaver[id].name;
								// The speed comes from the label; if it does not parse, 6 is
								// stored.
								try {
									int speed = Integer
											.valueOf(tv_hpspeed.getText().toString()
													.trim());
									gpsetupdialog.mdatasaver[p + 358].radius = (speed);
								} catch (NumberFormatException e) {
									gpsetupdialog.mdatasaver[p + 358].radius = (6);
								}
								// The boxes are tested in turn, so the last checked one sets block
								// 0, 1 or 2.
								if (cb_hp_type1.isChecked()) {
									gpsetupdialog.mdatasaver[p + 358].block = 0;
								}
								if (cb_hp_type2.isChecked()) {
									gpsetupdialog.mdatasaver[p + 358].block = 1;
								}
								if (cb_hp_type3.isChecked()) {
									gpsetupdialog.mdatasaver[p + 358].block = 2;
								}

								gpsetupdialog.mdatasaver[p + 358 + 32].property = 9;
								gpsetupdialog.mdatasaver[p + 358 + 32].x = gpsetupdialog.mdatasaver[id].x + 24;
								gpsetupdialog.mdatasaver[p + 358 + 32].y = gpsetupdialog.mdatasaver[id].y + 24;
								gpsetupdialog.mdatasaver[p + 358 + 32].name = gpsetupdialog.mdatasaver[id].name;
								try {
									int speed = Integer
											.valueOf(tv_hpspeed.getText().toString()
													.trim());
									gpsetupdialog.mdatasaver[p + 358 + 32].radius = (speed);
								} catch (NumberFormatException e) {
									gpsetupdialog.mdatasaver[p + 358 + 32].radius = (6);
								}
								if (cb_hp_type1.isChecked()) {
									gpsetupdialog.mdatasaver[p + 358 + 32].block = 0;
								}
								if (cb_hp_type2.isChecked()) {
									gpsetupdialog.mdatasaver[p + 358 + 32].block = 1;
								}
								if (cb_hp_type3.isChecked()) {
									gpsetupdialog.mdatasaver[p + 358 + 32].block = 2;
								}
							}
							// destroyHuaPingAnJiang is the call left out here, as in every branch
							// that writes property 9.
							destroyTanChuangGongNeng(id);
							destroyYiJianLiangYong(id);
							destroyMacroKey(id);
							if (id > 421 || id < 358) {
								gpsetupdialog.mdatasaver[id].property = -1;
								gpsetupdialog.mdatasaver[id].x = -1;
								gpsetupdialog.mdatasaver[id].y = -1;
								gpsetupdialog.mdatasaver[id].name = "-1";
								gpsetupdialog.mdatasaver[id].radius = 0;
								gpsetupdialog.mdatasaver[id].block = 0;
								gpsetupdialog.mdatasaver[id].reverse = 0;
							}
						}
					}
					if (item4) {
						if (cont == propertyLR) {
							int p = getposkey(gpsetupdialog.mdatasaver[id].name);

							if (p != -1 && p < 32) {
								// cleanAllComView runs only when this key's combo slot does not
								// already hold property 7, so confirming the same combo key again
								// does not clear it.
								if (gpsetupdialog.mdatasaver[p + 294].property != 7) {
									cleanAllComView();
								}

								MyLog.i("my_tag", "---new pos = " + (p + 294));
								gpsetupdialog.mdatasaver[p + 294].property = 7;
								// A new combo key starts at two thirds of the screen size, not at
								// the key's position. On 1920 by 1080 this gives (1280, 720). The
								// float cast keeps the fraction until the int conversion truncates
								// it.
								gpsetupdialog.mdatasaver[p + 294].x = (int) (bluetoothdevmanager.screenwp * 2 / 3);
								gpsetupdialog.mdatasaver[p + 294].y = (int) (bluetoothdevmanager.screenhp * 2 / 3);
								gpsetupdialog.mdatasaver[p + 294].name = gpsetupdialog.mdatasaver[id].name;
								// Holds the name of the key most recently given property 7.
								gpsetupdialog.comKeyFirst = gpsetupdialog.mdatasaver[id].name;
								gpsetupdialog.mdatasaver[p + 294].radius = 0;
								gpsetupdialog.mdatasaver[p + 294].block = 0;
								gpsetupdialog.mdatasaver[p + 294].reverse = 0;
							}
							// Only one combo key is kept: every slot from 294 to 324 except p +
							// 294 is reset. With p = -1 the skipped index is 293, so all of them
							// are reset.
							for (int ii = 294; ii < 294 + 31; ii++) {
								if (ii != (p + 294)) {
									gpsetupdialog.mdatasaver[ii].property = -1;
									gpsetupdialog.mdatasaver[ii].x = -1;
									gpsetupdialog.mdatasaver[ii].y = -1;
									gpsetupdialog.mdatasaver[ii].name = "-1";
									gpsetupdialog.mdatasaver[ii].radius = 0;
									gpsetupdialog.mdatasaver[ii].block = 0;
									gpsetupdialog.mdatasaver[ii].reverse = 0;
								}

							}
							destroyTanChuangGongNeng(id);
							destroyYiJianLiangYong(id);
							destroyHuaPingAnJiang(id);
							destroyMacroKey(id);
							if (id > 325 || id < 294) {
								gpsetupdialog.mdatasaver[id].property = -1;
								gpsetupdialog.mdatasaver[id].x = -1;
								gpsetupdialog.mdatasaver[id].y = -1;
								gpsetupdialog.mdatasaver[id].name = "-1";
								gpsetupdialog.mdatasaver[id].radius = 0;
								gpsetupdialog.mdatasaver[id].block = 0;
								gpsetupdialog.mdatasaver[id].reverse = 0;
							}
						}

						if (cont == propertyABXY) {
							int p = getposkey(gpsetupdialog.mdatasaver[id].name);

							if (p != -1 && p < 32) {
								gpsetupdialog.mdatasaver[p + 198].property = 5;
								gpsetupdialog.mdatasaver[p + 198].x = gpsetupdialog.mdatasaver[id].x;
								gpsetupdialog.mdatasaver[p + 198].y = gpsetupdialog.mdatasaver[id].y;
								gpsetupdialog.mdatasaver[p + 198].name = gpsetupdialog.mdatasaver[id].name;
								gpsetupdialog.mdatasaver[p + 198].radius = 0;
								gpsetupdialog.mdatasaver[p + 198].reverse = 0;
								gpsetupdialog.mdatasaver[p + 198].block = 0;

								gpsetupdialog.mdatasaver[p + 230].property = 5;
								gpsetupdialog.mdatasaver[p + 230].x = gpsetupdialog.mdatasaver[id].x;
								gpsetupdialog.mdatasaver[p + 230].y = gpsetupdialog.mdatasaver[id].y;
								gpsetupdialog.mdatasaver[p + 230].name = gpsetupdialog.mdatasaver[id].name;
								gpsetupdialog.mdatasaver[p + 230].radius = 0;
								gpsetupdialog.mdatasaver[p + 230].reverse = 0;
								gpsetupdialog.mdatasaver[p + 230].block = 0;

							}
							destroyTanChuangGongNeng(id);
							destroyHuaPingAnJiang(id);
							destroyMacroKey(id);
							if (id > 261 || id < 198) {
								gpsetupdialog.mdatasaver[id].property = -1;
								gpsetupdialog.mdatasaver[id].x = -1;
								gpsetupdialog.mdatasaver[id].y = -1;
								gpsetupdialog.mdatasaver[id].name = "-1";
								gpsetupdialog.mdatasaver[id].radius = 0;
								gpsetupdialog.mdatasaver[id].block = 0;
								gpsetupdialog.mdatasaver[id].reverse = 0;
							}
						}

						if (cont == propertyURDL) {
							int p = getposkey(gpsetupdialog.mdatasaver[id].name);

							if (p != -1 && p < 32) {
								gpsetupdialog.mdatasaver[p + 422].property = 10;
								gpsetupdialog.mdatasaver[p + 422].x = gpsetupdialog.mdatasaver[id].x;
								gpsetupdialog.mdatasaver[p + 422].y = gpsetupdialog.mdatasaver[id].y;
								gpsetupdialog.mdatasaver[p + 422].name = gpsetupdialog.mdatasaver[id].name;
								// timeBlck is -1 until the bar is moved or a saved level is
								// restored; the stored default is then level 2.
								if (timeBlck != -1) {
									gpsetupdialog.mdatasaver[p + 422].radius = (timeBlck);
								} else {
									gpsetupdialog.mdatasaver[p + 422].radius = (2);
								}
								gpsetupdialog.mdatasaver[p + 422].reverse = 0;
								gpsetupdialog.mdatasaver[p + 422].block = 0;

							}
							destroyTanChuangGongNeng(id);
							destroyYiJianLiangYong(id);
							destroyHuaPingAnJiang(id);
							destroyMacroKey(id);
							if (id > 453 || id < 422) {
								gpsetupdialog.mdatasaver[id].property = -1;
								gpsetupdialog.mdatasaver[id].x = -1;
								gpsetupdialog.mdatasaver[id].y = -1;
								gpsetupdialog.mdatasaver[id].name = "-1";
								gpsetupdialog.mdatasaver[id].radius = 0;
								gpsetupdialog.mdatasaver[id].block = 0;
								gpsetupdialog.mdatasaver[id].reverse = 0;
							}
						}
					}
					if (item5) {
						if (cont == propertyLR) {
							int p = getposkey(gpsetupdialog.mdatasaver[id].name);

							if (p != -1 && p < 32) {
								gpsetupdialog.mdatasaver[p + 198].property = 5;
								gpsetupdialog.mdatasaver[p + 198].x = gpsetupdialog.mdatasaver[id].x;
								gpsetupdialog.mdatasaver[p + 198].y = gpsetupdialog.mdatasaver[id].y;
								gpsetupdialog.mdatasaver[p + 198].name = gpsetupdialog.mdatasaver[id].name;
								gpsetupdialog.mdatasaver[p + 198].radius = 0;
								gpsetupdialog.mdatasaver[p + 198].reverse = 0;
								gpsetupdialog.mdatasaver[p + 198].block = 0;

								gpsetupdialog.mdatasaver[p + 230].property = 5;
								gpsetupdialog.mdatasaver[p + 230].x = gpsetupdialog.mdatasaver[id].x;
								gpsetupdialog.mdatasaver[p + 230].y = gpsetupdialog.mdatasaver[id].y;
								gpsetupdialog.mdatasaver[p + 230].name = gpsetupdialog.mdatasaver[id].name;
								gpsetupdialog.mdatasaver[p + 230].radius = 0;
								gpsetupdialog.mdatasaver[p + 230].reverse = 0;
								gpsetupdialog.mdatasaver[p + 230].block = 0;
							}
							destroyTanChuangGongNeng(id);
							destroyHuaPingAnJiang(id);
							destroyMacroKey(id);
							// 单独处理组合键
							if (gpsetupdialog.mdatasaver[id].property == 7) {
								cleanAllComView();
							}
							if (id > 261 || id < 198) {
								gpsetupdialog.mdatasaver[id].property = -1;
								gpsetupdialog.mdatasaver[id].x = -1;
								gpsetupdialog.mdatasaver[id].y = -1;
								gpsetupdialog.mdatasaver[id].name = "-1";
								gpsetupdialog.mdatasaver[id].radius = 0;
								gpsetupdialog.mdatasaver[id].block = 0;
								gpsetupdialog.mdatasaver[id].reverse = 0;
							}
						}

						if (cont == propertyABXY) {
							int p = getposkey(gpsetupdialog.mdatasaver[id].name);

							if (p != -1 && p < 32) {
								gpsetupdialog.mdatasaver[p + 134].property = 4;
								gpsetupdialog.mdatasaver[p + 134].x = gpsetupdialog.mdatasaver[id].x;
								gpsetupdialog.mdatasaver[p + 134].y = gpsetupdialog.mdatasaver[id].y;
								gpsetupdialog.mdatasaver[p + 134].name = gpsetupdialog.mdatasaver[id].name;
								gpsetupdialog.mdatasaver[p + 134].radius = 0;
								gpsetupdialog.mdatasaver[p + 134].block = 0;
								gpsetupdialog.mdatasaver[p + 134].reverse = 0;

								gpsetupdialog.mdatasaver[p + 166].property = 4;
								gpsetupdialog.mdatasaver[p + 166].x = gpsetupdialog.mdatasaver[id].x;
								gpsetupdialog.mdatasaver[p + 166].y = gpsetupdialog.mdatasaver[id].y;
								gpsetupdialog.mdatasaver[p + 166].name = gpsetupdialog.mdatasaver[id].name;
								gpsetupdialog.mdatasaver[p + 166].radius = 0;
								gpsetupdialog.mdatasaver[p + 166].block = 0;
								gpsetupdialog.mdatasaver[p + 166].reverse = 0;
							}
							destroyYiJianLiangYong(id);
							destroyHuaPingAnJiang(id);
							destroyMacroKey(id);
							if (id > 197 || id < 134) {
								gpsetupdialog.mdatasaver[id].property = -1;
								gpsetupdialog.mdatasaver[id].x = -1;
								gpsetupdialog.mdatasaver[id].y = -1;
								gpsetupdialog.mdatasaver[id].name = "-1";
								gpsetupdialog.mdatasaver[id].radius = 0;
								gpsetupdialog.mdatasaver[id].block = 0;
								gpsetupdialog.mdatasaver[id].reverse = 0;
							}
						}

						// A key already on property 13 is left as is, so confirming an existing
						// macro key again keeps its macro slots.
						if (bluetoothdevmanager.maxMacro > 0) {
							if (cont == propertyURDL
									&& gpsetupdialog.mdatasaver[id].property != 13) {
								int p = getposkey(gpsetupdialog.mdatasaver[id].name);

								if (p != -1 && p < 32) {
									// A macro key uses two slots. 454 + p gets block 5, and 486 +
									// p is placed 100 px right and down with block 255; both start
									// with radius 16. editPos keeps the first one for
									// displayMacroKey below.
									editPos = 454 + p;
									gpsetupdialog.mdatasaver[editPos].property = 13;
									gpsetupdialog.mdatasaver[editPos].x = gpsetupdialog.mdatasaver[id].x;
									gpsetupdialog.mdatasaver[editPos].y = gpsetupdialog.mdatasaver[id].y;
									gpsetupdialog.mdatasaver[editPos].name = gpsetupdialog.mdatasaver[id].name;
									gpsetupdialog.mdatasaver[editPos].radius = 16 + 0;
									gpsetupdialog.mdatasaver[editPos].reverse = 0;
									gpsetupdialog.mdatasaver[editPos].block = 5;

									gpsetupdialog.mdatasaver[p + 486].property = 13;
									gpsetupdialog.mdatasaver[p + 486].x = gpsetupdialog.mdatasaver[id].x + 100;
									gpsetupdialog.mdatasaver[p + 486].y = gpsetupdialog.mdatasaver[id].y + 100;
									gpsetupdialog.mdatasaver[p + 486].name = gpsetupdialog.mdatasaver[id].name;
									gpsetupdialog.mdatasaver[p + 486].radius = 16 + 0;
									gpsetupdialog.mdatasaver[p + 486].reverse = 0;
									gpsetupdialog.mdatasaver[p + 486].block = 255;

								}
								// destroyMacroKey is the call left out here, as in every branch
								// that writes property 13.
								destroyTanChuangGongNeng(id);
								destroyYiJianLiangYong(id);
								destroyHuaPingAnJiang(id);
								// The current slot is kept when it lies anywhere from 454 to 933.
								if (id < 454 || id > 933) {
									gpsetupdialog.mdatasaver[id].property = -1;
									gpsetupdialog.mdatasaver[id].x = -1;
									gpsetupdialog.mdatasaver[id].y = -1;
									gpsetupdialog.mdatasaver[id].name = "-1";
									gpsetupdialog.mdatasaver[id].radius = 0;
									gpsetupdialog.mdatasaver[id].block = 0;
									gpsetupdialog.mdatasaver[id].reverse = 0;
								}

							}
						} else {
							// Without macros this entry is the gun setting, property 14, in one
							// slot at p + 934.
							if (cont == propertyURDL) {
								int p = getposkey(gpsetupdialog.mdatasaver[id].name);

								if (p != -1 && p < 32) {
									gpsetupdialog.mdatasaver[p + 934].property = 14;
									gpsetupdialog.mdatasaver[p + 934].x = gpsetupdialog.mdatasaver[id].x;
									gpsetupdialog.mdatasaver[p + 934].y = gpsetupdialog.mdatasaver[id].y;
									gpsetupdialog.mdatasaver[p + 934].name = gpsetupdialog.mdatasaver[id].name;
									// radius is the down time (0 to 20) and block the amplitude (0
									// to 50), both read from the bars rather than the labels.
									gpsetupdialog.mdatasaver[p + 934].radius = (gun_down_time_progress
											.getProgress());
									gpsetupdialog.mdatasaver[p + 934].block = gun_down_amp_progress
											.getProgress();
									// "-1" is stored when no joystick key was picked.
									if (mCurrentKeys != null) {
										gpsetupdialog.mdatasaver[p + 934].view_joystick = ""
												+ mCurrentKeys.getName();
									} else {
										gpsetupdialog.mdatasaver[p + 934].view_joystick = "-1";
									}
									// The bar's 0 to 6 becomes a speed of 4 to 10 before
									// conversion; progress 2 stores the converted form of 6.
									gpsetupdialog.mdatasaver[p + 934].turb_speed = ChangeDataUtil
											.getFireTurboByteSpeed(gun_turb_speed_progress
													.getProgress() + 4);// progress范围是0到6,+4是值从4到10;
								}

								destroyTanChuangGongNeng(id);
								destroyYiJianLiangYong(id);
								destroyHuaPingAnJiang(id);
								destroyMacroKey(id);
								// Slots from 934 up form the gun band; any current slot below it
								// is freed.
								if (id < 934) {
									gpsetupdialog.mdatasaver[id].property = -1;
									gpsetupdialog.mdatasaver[id].x = -1;
									gpsetupdialog.mdatasaver[id].y = -1;
									gpsetupdialog.mdatasaver[id].name = "-1";
									gpsetupdialog.mdatasaver[id].radius = 0;
									gpsetupdialog.mdatasaver[id].block = 0;
									gpsetupdialog.mdatasaver[id].reverse = 0;
								}

							}
						}
					}
					if (item6) {
						if (cont == propertyLR) {
							int p = getposkey(gpsetupdialog.mdatasaver[id].name);

							if (p != -1 && p < 32) {
								gpsetupdialog.mdatasaver[p + 134].property = 4;
								gpsetupdialog.mdatasaver[p + 134].x = gpsetupdialog.mdatasaver[id].x;
								gpsetupdialog.mdatasaver[p + 134].y = gpsetupdialog.mdatasaver[id].y;
								gpsetupdialog.mdatasaver[p + 134].name = gpsetupdialog.mdatasaver[id].name;
								gpsetupdialog.mdatasaver[p + 134].radius = 0;
								gpsetupdialog.mdatasaver[p + 134].block = 0;
								gpsetupdialog.mdatasaver[p + 134].reverse = 0;

								gpsetupdialog.mdatasaver[p + 166].property = 4;
								gpsetupdialog.mdatasaver[p + 166].x = gpsetupdialog.mdatasaver[id].x;
								gpsetupdialog.mdatasaver[p + 166].y = gpsetupdialog.mdatasaver[id].y;
								gpsetupdialog.mdatasaver[p + 166].name = gpsetupdialog.mdatasaver[id].name;
								gpsetupdialog.mdatasaver[p + 166].radius = 0;
								gpsetupdialog.mdatasaver[p + 166].block = 0;
								gpsetupdialog.mdatasaver[p + 166].reverse = 0;

							}
							destroyYiJianLiangYong(id);
							destroyHuaPingAnJiang(id);
							destroyMacroKey(id);
							// 单独处理组合键
							if (gpsetupdialog.mdatasaver[id].property == 7) {
								cleanAllComView();
							}
							if (id > 197 || id < 134) {
								gpsetupdialog.mdatasaver[id].property = -1;
								gpsetupdialog.mdatasaver[id].x = -1;
								gpsetupdialog.mdatasaver[id].y = -1;
								gpsetupdialog.mdatasaver[id].name = "-1";
								gpsetupdialog.mdatasaver[id].radius = 0;
								gpsetupdialog.mdatasaver[id].block = 0;
								gpsetupdialog.mdatasaver[id].reverse = 0;
							}

						}

						if (cont == propertyABXY) {
							int p = getposkey(gpsetupdialog.mdatasaver[id].name);

							if (p != -1 && p < 32) {
								gpsetupdialog.mdatasaver[p + 262].property = 6;
								gpsetupdialog.mdatasaver[p + 262].x = gpsetupdialog.mdatasaver[id].x;
								gpsetupdialog.mdatasaver[p + 262].y = gpsetupdialog.mdatasaver[id].y;
								gpsetupdialog.mdatasaver[p + 262].name = gpsetupdialog.mdatasaver[id].name;
								gpsetupdialog.mdatasaver[p + 262].radius = 0;
								try {
									int speed = Integer.valueOf(tv_speed.getText()
											.toString().trim());
									gpsetupdialog.mdatasaver[p + 262].block = (speed);
								} catch (NumberFormatException e) {
									gpsetupdialog.mdatasaver[p + 262].block = (2);
								}
								if (exclusive.isChecked()) {
									gpsetupdialog.mdatasaver[p + 262].reverse = 2;
								} else {
									gpsetupdialog.mdatasaver[p + 262].reverse = 0;
								}

							}
							destroyTanChuangGongNeng(id);
							destroyYiJianLiangYong(id);
							destroyHuaPingAnJiang(id);
							destroyMacroKey(id);
							if (id > 293 || id < 262) {
								gpsetupdialog.mdatasaver[id].property = -1;
								gpsetupdialog.mdatasaver[id].x = -1;
								gpsetupdialog.mdatasaver[id].y = -1;
								gpsetupdialog.mdatasaver[id].name = "-1";
								gpsetupdialog.mdatasaver[id].radius = 0;
								gpsetupdialog.mdatasaver[id].block = 0;
								gpsetupdialog.mdatasaver[id].reverse = 0;
							}
						}

						if (cont == propertyURDL) {
							int p = getposkey(gpsetupdialog.mdatasaver[id].name);

							if (p != -1 && p < 32) {
								gpsetupdialog.mdatasaver[p + 934].property = 14;
								gpsetupdialog.mdatasaver[p + 934].x = gpsetupdialog.mdatasaver[id].x;
								gpsetupdialog.mdatasaver[p + 934].y = gpsetupdialog.mdatasaver[id].y;
								gpsetupdialog.mdatasaver[p + 934].name = gpsetupdialog.mdatasaver[id].name;
								gpsetupdialog.mdatasaver[p + 934].radius = (gun_down_time_progress
										.getProgress());
								gpsetupdialog.mdatasaver[p + 934].block = gun_down_amp_progress
										.getProgress();
								if (mCurrentKeys != null) {
									gpsetupdialog.mdatasaver[p + 934].view_joystick = ""
											+ mCurrentKeys.getName();
								} else {
									gpsetupdialog.mdatasaver[p + 934].view_joystick = "-1";
								}
								gpsetupdialog.mdatasaver[p + 934].turb_speed = ChangeDataUtil
										.getFireTurboByteSpeed(gun_turb_speed_progress
												.getProgress() + 4);// progress范围是0到6,+4是值从4到10；
							}
							destroyTanChuangGongNeng(id);
							destroyYiJianLiangYong(id);
							destroyHuaPingAnJiang(id);
							destroyMacroKey(id);
							if (id < 934) {
								gpsetupdialog.mdatasaver[id].property = -1;
								gpsetupdialog.mdatasaver[id].x = -1;
								gpsetupdialog.mdatasaver[id].y = -1;
								gpsetupdialog.mdatasaver[id].name = "-1";
								gpsetupdialog.mdatasaver[id].radius = 0;
								gpsetupdialog.mdatasaver[id].block = 0;
								gpsetupdialog.mdatasaver[id].reverse = 0;
							}

						}
					}
					// Entries from index 7 on exist only in the trigger and button lists.
					if (cont == propertyLR || cont == propertyABXY) {
						if (item7) {
							if (cont == propertyLR) {
								int p = getposkey(gpsetupdialog.mdatasaver[id].name);

								if (p != -1 && p < 32) {
									gpsetupdialog.mdatasaver[p + 262].property = 6;
									gpsetupdialog.mdatasaver[p + 262].x = gpsetupdialog.mdatasaver[id].x;
									gpsetupdialog.mdatasaver[p + 262].y = gpsetupdialog.mdatasaver[id].y;
									gpsetupdialog.mdatasaver[p + 262].name = gpsetupdialog.mdatasaver[id].name;
									gpsetupdialog.mdatasaver[p + 262].radius = 0;
									try {
										int speed = Integer.valueOf(tv_speed
												.getText().toString().trim());
										gpsetupdialog.mdatasaver[p + 262].block = speed;
									} catch (NumberFormatException e) {
										gpsetupdialog.mdatasaver[p + 262].block = (2);
									}
									if (exclusive.isChecked()) {
										gpsetupdialog.mdatasaver[p + 262].reverse = 2;
									} else {
										gpsetupdialog.mdatasaver[p + 262].reverse = 0;
									}

								}
								destroyTanChuangGongNeng(id);
								destroyYiJianLiangYong(id);
								destroyHuaPingAnJiang(id);
								destroyMacroKey(id);
								// 单独处理组合键
								if (gpsetupdialog.mdatasaver[id].property == 7) {
									cleanAllComView();
								}
								if (id > 293 || id < 262) {
									gpsetupdialog.mdatasaver[id].property = -1;
									gpsetupdialog.mdatasaver[id].x = -1;
									gpsetupdialog.mdatasaver[id].y = -1;
									gpsetupdialog.mdatasaver[id].name = "-1";
									gpsetupdialog.mdatasaver[id].radius = 0;
									gpsetupdialog.mdatasaver[id].block = 0;
									gpsetupdialog.mdatasaver[id].reverse = 0;
								}
							}
							if (cont == propertyABXY) {
								int p = getposkey(gpsetupdialog.mdatasaver[id].name);

								if (p != -1 && p < 32) {
									gpsetupdialog.mdatasaver[p + 358].property = 9;
									gpsetupdialog.mdatasaver[p + 358].x = gpsetupdialog.mdatasaver[id].x;
									gpsetupdialog.mdatasaver[p + 358].y = gpsetupdialog.mdatasaver[id].y;
									gpsetupdialog.mdatasaver[p + 358].name = gpsetupdialog.mdatasaver[id].name;
									try {
										int speed = Integer
												.valueOf(tv_hpspeed.getText()
														.toString().trim());
										gpsetupdialog.mdatasaver[p + 358].radius = (speed);
									} catch (NumberFormatException e) {
										gpsetupdialog.mdatasaver[p + 358].radius = (6);
									}
									if (cb_hp_type1.isChecked()) {
										gpsetupdialog.mdatasaver[p + 358].block = 0;
									}
									if (cb_hp_type2.isChecked()) {
										gpsetupdialog.mdatasaver[p + 358].block = 1;
									}
									if (cb_hp_type3.isChecked()) {
										gpsetupdialog.mdatasaver[p + 358].block = 2;
									}

									gpsetupdialog.mdatasaver[p + 358 + 32].property = 9;
									gpsetupdialog.mdatasaver[p + 358 + 32].x = gpsetupdialog.mdatasaver[id].x + 24;
									gpsetupdialog.mdatasaver[p + 358 + 32].y = gpsetupdialog.mdatasaver[id].y + 24;
									gpsetupdialog.mdatasaver[p + 358 + 32].name = gpsetupdialog.mdatasaver[id].name;
									try {
										int speed = Integer
												.valueOf(tv_hpspeed.getText()
														.toString().trim());
										gpsetupdialog.mdatasaver[p + 358 + 32].radius = (speed);
									} catch (NumberFormatException e) {
										gpsetupdialog.mdatasaver[p + 358 + 32].radius = (6);
									}
									if (cb_hp_type1.isChecked()) {
										gpsetupdialog.mdatasaver[p + 358 + 32].block = 0;
									}
									if (cb_hp_type2.isChecked()) {
										gpsetupdialog.mdatasaver[p + 358 + 32].block = 1;
									}
									if (cb_hp_type3.isChecked()) {
										gpsetupdialog.mdatasaver[p + 358 + 32].block = 2;
									}
								}
								destroyTanChuangGongNeng(id);
								destroyYiJianLiangYong(id);
								destroyMacroKey(id);
								if (id > 421 || id < 358) {
									gpsetupdialog.mdatasaver[id].property = -1;
									gpsetupdialog.mdatasaver[id].x = -1;
									gpsetupdialog.mdatasaver[id].y = -1;
									gpsetupdialog.mdatasaver[id].name = "-1";
									gpsetupdialog.mdatasaver[id].radius = 0;
									gpsetupdialog.mdatasaver[id].block = 0;
									gpsetupdialog.mdatasaver[id].reverse = 0;
								}
							}
						}

						if (item8) {
							if (cont == propertyLR) {
								int p = getposkey(gpsetupdialog.mdatasaver[id].name);

								if (p != -1 && p < 32) {
									gpsetupdialog.mdatasaver[p + 358].property = 9;
									gpsetupdialog.mdatasaver[p + 358].x = gpsetupdialog.mdatasaver[id].x;
									gpsetupdialog.mdatasaver[p + 358].y = gpsetupdialog.mdatasaver[id].y;
									gpsetupdialog.mdatasaver[p + 358].name = gpsetupdialog.mdatasaver[id].name;
									try {
										int speed = Integer
												.valueOf(tv_hpspeed.getText()
														.toString().trim());
										gpsetupdialog.mdatasaver[p + 358].radius = (speed);
									} catch (NumberFormatException e) {
										gpsetupdialog.mdatasaver[p + 358].radius = (6);
									}
									if (cb_hp_type1.isChecked()) {
										gpsetupdialog.mdatasaver[p + 358].block = 0;
									}
									if (cb_hp_type2.isChecked()) {
										gpsetupdialog.mdatasaver[p + 358].block = 1;
									}
									if (cb_hp_type3.isChecked()) {
										gpsetupdialog.mdatasaver[p + 358].block = 2;
									}

									gpsetupdialog.mdatasaver[p + 358 + 32].property = 9;
									gpsetupdialog.mdatasaver[p + 358 + 32].x = gpsetupdialog.mdatasaver[id].x + 24;
									gpsetupdialog.mdatasaver[p + 358 + 32].y = gpsetupdialog.mdatasaver[id].y + 24;
									gpsetupdialog.mdatasaver[p + 358 + 32].name = gpsetupdialog.mdatasaver[id].name;
									try {
										int speed = Integer
												.valueOf(tv_hpspeed.getText()
														.toString().trim());
										gpsetupdialog.mdatasaver[p + 358 + 32].radius = (speed);
									} catch (NumberFormatException e) {
										gpsetupdialog.mdatasaver[p + 358 + 32].radius = (6);
									}
									if (cb_hp_type1.isChecked()) {
										gpsetupdialog.mdatasaver[p + 358 + 32].block = 0;
									}
									if (cb_hp_type2.isChecked()) {
										gpsetupdialog.mdatasaver[p + 358 + 32].block = 1;
									}
									if (cb_hp_type3.isChecked()) {
										gpsetupdialog.mdatasaver[p + 358 + 32].block = 2;
									}
								}
								destroyTanChuangGongNeng(id);
								destroyYiJianLiangYong(id);
								destroyMacroKey(id);
								// 单独处理组合键
								if (gpsetupdialog.mdatasaver[id].property == 7) {
									cleanAllComView();
								}

								if (id > 421 || id < 358) {
									gpsetupdialog.mdatasaver[id].property = -1;
									gpsetupdialog.mdatasaver[id].x = -1;
									gpsetupdialog.mdatasaver[id].y = -1;
									gpsetupdialog.mdatasaver[id].name = "-1";
									gpsetupdialog.mdatasaver[id].radius = 0;
									gpsetupdialog.mdatasaver[id].block = 0;
									gpsetupdialog.mdatasaver[id].reverse = 0;
								}
							}
							if (cont == propertyABXY) {
								int p = getposkey(gpsetupdialog.mdatasaver[id].name);

								if (p != -1 && p < 32) {
									gpsetupdialog.mdatasaver[p + 422].property = 10;
									gpsetupdialog.mdatasaver[p + 422].x = gpsetupdialog.mdatasaver[id].x;
									gpsetupdialog.mdatasaver[p + 422].y = gpsetupdialog.mdatasaver[id].y;
									gpsetupdialog.mdatasaver[p + 422].name = gpsetupdialog.mdatasaver[id].name;
									if (timeBlck != -1) {
										gpsetupdialog.mdatasaver[p + 422].radius = (timeBlck);
									} else {
										gpsetupdialog.mdatasaver[p + 422].radius = (2);
									}
									gpsetupdialog.mdatasaver[p + 422].block = 0;
									gpsetupdialog.mdatasaver[p + 422].reverse = 0;
								}
								destroyTanChuangGongNeng(id);
								destroyYiJianLiangYong(id);
								destroyHuaPingAnJiang(id);
								destroyMacroKey(id);
								if (id > 453 || id < 422) {
									gpsetupdialog.mdatasaver[id].property = -1;
									gpsetupdialog.mdatasaver[id].x = -1;
									gpsetupdialog.mdatasaver[id].y = -1;
									gpsetupdialog.mdatasaver[id].name = "-1";
									gpsetupdialog.mdatasaver[id].radius = 0;
									gpsetupdialog.mdatasaver[id].block = 0;
									gpsetupdialog.mdatasaver[id].reverse = 0;
								}
							}
						}

						// p is looked up once for both the trigger and the button use of item9.
						if (item9) {
							int p = getposkey(gpsetupdialog.mdatasaver[id].name);
							if (cont == propertyLR) {
								if (p != -1 && p < 32) {
									gpsetupdialog.mdatasaver[p + 422].property = 10;
									gpsetupdialog.mdatasaver[p + 422].x = gpsetupdialog.mdatasaver[id].x;
									gpsetupdialog.mdatasaver[p + 422].y = gpsetupdialog.mdatasaver[id].y;
									gpsetupdialog.mdatasaver[p + 422].name = gpsetupdialog.mdatasaver[id].name;
									if (timeBlck != -1) {
										gpsetupdialog.mdatasaver[p + 422].radius = (timeBlck);
									} else {
										gpsetupdialog.mdatasaver[p + 422].radius = (2);
									}
									gpsetupdialog.mdatasaver[p + 422].block = 0;
									gpsetupdialog.mdatasaver[p + 422].reverse = 0;
								}
								destroyTanChuangGongNeng(id);
								destroyYiJianLiangYong(id);
								destroyHuaPingAnJiang(id);
								destroyMacroKey(id);
								// 单独处理组合键
								if (gpsetupdialog.mdatasaver[id].property == 7) {
									cleanAllComView();
								}
								if (id > 453 || id < 422) {
									gpsetupdialog.mdatasaver[id].property = -1;
									gpsetupdialog.mdatasaver[id].x = -1;
									gpsetupdialog.mdatasaver[id].y = -1;
									gpsetupdialog.mdatasaver[id].name = "-1";
									gpsetupdialog.mdatasaver[id].radius = 0;
									gpsetupdialog.mdatasaver[id].block = 0;
									gpsetupdialog.mdatasaver[id].reverse = 0;
								}
							}

							if (bluetoothdevmanager.maxMacro > 0) {
								// In the button list the macro entry is index 9.
								if (cont == propertyABXY
										&& gpsetupdialog.mdatasaver[id].property != 13) {

									if (p != -1 && p < 32) {
										editPos = 454 + p;
										gpsetupdialog.mdatasaver[editPos].property = 13;
										gpsetupdialog.mdatasaver[editPos].x = gpsetupdialog.mdatasaver[id].x;
										gpsetupdialog.mdatasaver[editPos].y = gpsetupdialog.mdatasaver[id].y;
										gpsetupdialog.mdatasaver[editPos].name = gpsetupdialog.mdatasaver[id].name;
										gpsetupdialog.mdatasaver[editPos].radius = 16 + 0;
										gpsetupdialog.mdatasaver[editPos].reverse = 0;
										gpsetupdialog.mdatasaver[editPos].block = 5;

										gpsetupdialog.mdatasaver[p + 486].property = 13;
										gpsetupdialog.mdatasaver[p + 486].x = gpsetupdialog.mdatasaver[id].x + 100;
										gpsetupdialog.mdatasaver[p + 486].y = gpsetupdialog.mdatasaver[id].y + 100;
										gpsetupdialog.mdatasaver[p + 486].name = gpsetupdialog.mdatasaver[id].name;
										gpsetupdialog.mdatasaver[p + 486].radius = 16 + 0;
										gpsetupdialog.mdatasaver[p + 486].reverse = 0;
										gpsetupdialog.mdatasaver[p + 486].block = 255;

									}
									destroyTanChuangGongNeng(id);
									destroyYiJianLiangYong(id);
									destroyHuaPingAnJiang(id);
									if (id < 454 || id > 933) {
										gpsetupdialog.mdatasaver[id].property = -1;
										gpsetupdialog.mdatasaver[id].x = -1;
										gpsetupdialog.mdatasaver[id].y = -1;
										gpsetupdialog.mdatasaver[id].name = "-1";
										gpsetupdialog.mdatasaver[id].radius = 0;
										gpsetupdialog.mdatasaver[id].block = 0;
										gpsetupdialog.mdatasaver[id].reverse = 0;
									}
								}
							} else {
								// Without macros, index 9 of the button list is the gun entry.
								if (cont == propertyABXY) {
									if (p != -1 && p < 32) {
										gpsetupdialog.mdatasaver[p + 934].property = 14;
										gpsetupdialog.mdatasaver[p + 934].x = gpsetupdialog.mdatasaver[id].x;
										gpsetupdialog.mdatasaver[p + 934].y = gpsetupdialog.mdatasaver[id].y;
										gpsetupdialog.mdatasaver[p + 934].name = gpsetupdialog.mdatasaver[id].name;
										gpsetupdialog.mdatasaver[p + 934].radius = (gun_down_time_progress
												.getProgress());
										gpsetupdialog.mdatasaver[p + 934].block = gun_down_amp_progress
												.getProgress();
										if (mCurrentKeys != null) {
											gpsetupdialog.mdatasaver[p + 934].view_joystick = ""
													+ mCurrentKeys.getName();
										} else {
											gpsetupdialog.mdatasaver[p + 934].view_joystick = "-1";
										}
										gpsetupdialog.mdatasaver[p + 934].turb_speed = ChangeDataUtil
												.getFireTurboByteSpeed(gun_turb_speed_progress
														.getProgress() + 4);// progress范围是0到6,+4是值从4到10；
									}

									destroyTanChuangGongNeng(id);
									destroyYiJianLiangYong(id);
									destroyHuaPingAnJiang(id);
									destroyMacroKey(id);
									if (id < 934) {
										gpsetupdialog.mdatasaver[id].property = -1;
										gpsetupdialog.mdatasaver[id].x = -1;
										gpsetupdialog.mdatasaver[id].y = -1;
										gpsetupdialog.mdatasaver[id].name = "-1";
										gpsetupdialog.mdatasaver[id].radius = 0;
										gpsetupdialog.mdatasaver[id].block = 0;
										gpsetupdialog.mdatasaver[id].reverse = 0;
									}
								}
							}
						}

						// item10 is index 10. For triggers it is the macro entry with macros and
						// the gun entry without. For buttons it is read only with macros, and is
						// then the gun entry.
						if (item10) {
							int p = getposkey(gpsetupdialog.mdatasaver[id].name);

							if (bluetoothdevmanager.maxMacro > 0) {
								if (cont == propertyLR
										&& gpsetupdialog.mdatasaver[id].property != 13) {

									if (p != -1 && p < 32) {
										editPos = 454 + p;
										gpsetupdialog.mdatasaver[editPos].property = 13;
										gpsetupdialog.mdatasaver[editPos].x = gpsetupdialog.mdatasaver[id].x;
										gpsetupdialog.mdatasaver[editPos].y = gpsetupdialog.mdatasaver[id].y;
										gpsetupdialog.mdatasaver[editPos].name = gpsetupdialog.mdatasaver[id].name;
										gpsetupdialog.mdatasaver[editPos].radius = 16 + 0;
										gpsetupdialog.mdatasaver[editPos].reverse = 0;
										gpsetupdialog.mdatasaver[editPos].block = 5;

										gpsetupdialog.mdatasaver[p + 486].property = 13;
										gpsetupdialog.mdatasaver[p + 486].x = gpsetupdialog.mdatasaver[id].x + 100;
										gpsetupdialog.mdatasaver[p + 486].y = gpsetupdialog.mdatasaver[id].y + 100;
										gpsetupdialog.mdatasaver[p + 486].name = gpsetupdialog.mdatasaver[id].name;
										gpsetupdialog.mdatasaver[p + 486].radius = 16 + 0;
										gpsetupdialog.mdatasaver[p + 486].reverse = 0;
										gpsetupdialog.mdatasaver[p + 486].block = 255;

									}
									destroyTanChuangGongNeng(id);
									destroyYiJianLiangYong(id);
									destroyHuaPingAnJiang(id);
									// 单独处理组合键
									if (gpsetupdialog.mdatasaver[id].property == 7) {
										cleanAllComView();
									}
									if (id < 454 || id > 933) {
										gpsetupdialog.mdatasaver[id].property = -1;
										gpsetupdialog.mdatasaver[id].x = -1;
										gpsetupdialog.mdatasaver[id].y = -1;
										gpsetupdialog.mdatasaver[id].name = "-1";
										gpsetupdialog.mdatasaver[id].radius = 0;
										gpsetupdialog.mdatasaver[id].block = 0;
										gpsetupdialog.mdatasaver[id].reverse = 0;
									}
								}
							} else {
								if (cont == propertyLR) {
									if (p != -1 && p < 32) {
										gpsetupdialog.mdatasaver[p + 934].property = 14;
										gpsetupdialog.mdatasaver[p + 934].x = gpsetupdialog.mdatasaver[id].x;
										gpsetupdialog.mdatasaver[p + 934].y = gpsetupdialog.mdatasaver[id].y;
										gpsetupdialog.mdatasaver[p + 934].name = gpsetupdialog.mdatasaver[id].name;
										gpsetupdialog.mdatasaver[p + 934].radius = (gun_down_time_progress
												.getProgress());
										gpsetupdialog.mdatasaver[p + 934].block = gun_down_amp_progress
												.getProgress();
										if (mCurrentKeys != null) {
											gpsetupdialog.mdatasaver[p + 934].view_joystick = ""
													+ mCurrentKeys.getName();
										} else {
											gpsetupdialog.mdatasaver[p + 934].view_joystick = "-1";
										}
										gpsetupdialog.mdatasaver[p + 934].turb_speed = ChangeDataUtil
												.getFireTurboByteSpeed(gun_turb_speed_progress
														.getProgress() + 4);// progress范围是0到6,+4是值从4到10；
									}

									destroyTanChuangGongNeng(id);
									destroyYiJianLiangYong(id);
									destroyHuaPingAnJiang(id);
									destroyMacroKey(id);
									if (id < 934) {
										gpsetupdialog.mdatasaver[id].property = -1;
										gpsetupdialog.mdatasaver[id].x = -1;
										gpsetupdialog.mdatasaver[id].y = -1;
										gpsetupdialog.mdatasaver[id].name = "-1";
										gpsetupdialog.mdatasaver[id].radius = 0;
										gpsetupdialog.mdatasaver[id].block = 0;
										gpsetupdialog.mdatasaver[id].reverse = 0;
									}
								}
							}

							if (cont == propertyABXY) {
								if (p != -1 && p < 32) {
									gpsetupdialog.mdatasaver[p + 934].property = 14;
									gpsetupdialog.mdatasaver[p + 934].x = gpsetupdialog.mdatasaver[id].x;
									gpsetupdialog.mdatasaver[p + 934].y = gpsetupdialog.mdatasaver[id].y;
									gpsetupdialog.mdatasaver[p + 934].name = gpsetupdialog.mdatasaver[id].name;
									gpsetupdialog.mdatasaver[p + 934].radius = (gun_down_time_progress
											.getProgress());
									gpsetupdialog.mdatasaver[p + 934].block = gun_down_amp_progress
											.getProgress();
									if (mCurrentKeys != null) {
										gpsetupdialog.mdatasaver[p + 934].view_joystick = ""
												+ mCurrentKeys.getName();
									} else {
										gpsetupdialog.mdatasaver[p + 934].view_joystick = "-1";
									}
									gpsetupdialog.mdatasaver[p + 934].turb_speed = ChangeDataUtil
											.getFireTurboByteSpeed(gun_turb_speed_progress
													.getProgress() + 4);// progress范围是0到6,+4是值从4到10；
								}

								destroyTanChuangGongNeng(id);
								destroyYiJianLiangYong(id);
								destroyHuaPingAnJiang(id);
								destroyMacroKey(id);
								if (id < 934) {
									gpsetupdialog.mdatasaver[id].property = -1;
									gpsetupdialog.mdatasaver[id].x = -1;
									gpsetupdialog.mdatasaver[id].y = -1;
									gpsetupdialog.mdatasaver[id].name = "-1";
									gpsetupdialog.mdatasaver[id].radius = 0;
									gpsetupdialog.mdatasaver[id].block = 0;
									gpsetupdialog.mdatasaver[id].reverse = 0;
								}
							}
						}

						// item11 is index 11, the trigger gun entry; it is read only when maxMacro
						// is positive.
						if (item11) {
							int p = getposkey(gpsetupdialog.mdatasaver[id].name);

							if (cont == propertyLR) {
								if (p != -1 && p < 32) {
									gpsetupdialog.mdatasaver[p + 934].property = 14;
									gpsetupdialog.mdatasaver[p + 934].x = gpsetupdialog.mdatasaver[id].x;
									gpsetupdialog.mdatasaver[p + 934].y = gpsetupdialog.mdatasaver[id].y;
									gpsetupdialog.mdatasaver[p + 934].name = gpsetupdialog.mdatasaver[id].name;
									gpsetupdialog.mdatasaver[p + 934].radius = (gun_down_time_progress
											.getProgress());
									gpsetupdialog.mdatasaver[p + 934].block = gun_down_amp_progress
											.getProgress();
									if (mCurrentKeys != null) {
										gpsetupdialog.mdatasaver[p + 934].view_joystick = ""
												+ mCurrentKeys.getName();
									} else {
										gpsetupdialog.mdatasaver[p + 934].view_joystick = "-1";
									}
									gpsetupdialog.mdatasaver[p + 934].turb_speed = ChangeDataUtil
											.getFireTurboByteSpeed(gun_turb_speed_progress
													.getProgress() + 4);// progress范围是0到6,+4是值从4到10；
								}

								destroyTanChuangGongNeng(id);
								destroyYiJianLiangYong(id);
								destroyHuaPingAnJiang(id);
								destroyMacroKey(id);
								if (id < 934) {
									gpsetupdialog.mdatasaver[id].property = -1;
									gpsetupdialog.mdatasaver[id].x = -1;
									gpsetupdialog.mdatasaver[id].y = -1;
									gpsetupdialog.mdatasaver[id].name = "-1";
									gpsetupdialog.mdatasaver[id].radius = 0;
									gpsetupdialog.mdatasaver[id].block = 0;
									gpsetupdialog.mdatasaver[id].reverse = 0;
								}
							}
						}

					}

					// After writing, every key view is rebuilt from the table.
					addsubcom = 0;
					cleanallview();

					// A macro confirmation opens the macro key. When the key was itself a first
					// macro slot (454 to 485) that slot is used; otherwise editPos, which still
					// holds its previous value if getposkey gave no usable position.
					if (bluetoothdevmanager.maxMacro > 0) {
						if ((cont == propertyLR && item10)
								|| (cont == propertyABXY && item9)
								|| (cont == propertyURDL && item5)) {
							if (id > 453 && id < 486) {
								displayMacroKey(id);
							} else {
								displayMacroKey(editPos);
							}

						} else {
							displaycircle();
						}
					} else {
						displaycircle();
					}

					dismiss();
					// Message 4 goes out only after dismiss, only when addsub is 1, and only if
					// myhandler is set.
					if (addsub == 1) {
						Message msg = new Message();
						msg.what = 4;
						if (myhandler != null) {
							myhandler.sendMessage(msg);
						}
					}
				}
			});

			// Delete hands the key to deleteKey, then closes.
			btn_delete_key.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					deleteKey(mv, mv.getId());
					dismiss();
				}
			});

			btn_no.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dismiss();
				}
			});

		}
    }

	/**
	 * Confirmation popup for deleting a combo key. The title reads the name from mdatasaver, so
	 * the view id must be a valid index.
	 */
	public class comKeyDeleteDialog extends PopupWindow {
		final View mv;
		private Context mContext;
		private TextView titlet;
		private Button btn_no;
		private Button btn_yes;

		public comKeyDeleteDialog(Context context, View v) {
			super(context);

			this.mv = v;
			mContext = context;

			init();
		}

		private void init() {
			View view = LayoutInflater.from(mContext).inflate(
					R.layout.gppopup_setup_delete_com_key, null);
			setContentView(view);
			setWidth(LayoutParams.WRAP_CONTENT);
			setHeight(LayoutParams.WRAP_CONTENT);
			setBackgroundDrawable(null);
			setFocusable(false);
			titlet = view.findViewById(R.id.titlet);
			btn_yes = view.findViewById(R.id.btn_yes);
			btn_no = view.findViewById(R.id.btn_no);
			btn_yes.setText(mContext.getResources().getString(R.string.sure));
			btn_no.setText(mContext.getResources().getString(R.string.cancel));
			titlet.setText(mContext.getResources().getString(
					R.string.delete_com_key)
					+ "\t\t" + gpsetupdialog.mdatasaver[mv.getId()].name);

			btn_yes.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					deleteKey(mv, mv.getId());
					dismiss();
				}
			});

			btn_no.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dismiss();
				}
			});

		}
	}

	/**
	 * Option popup that takes the three list lengths used to tell the key groups apart.
	 * It lets the user pick an action for a gamepad key and applies
	 * the chosen mapping to the shared key data.
	 */
	public class setupdialogwindow extends PopupWindow {
		final View mv;
		private Context mContext;

		private TextView mtextview;
		private TextView reverse;
		private TextView radius;
		private TextView radius1;

		private TextView title;

		private TextView tv_speed;

		private CheckBox mbox;

		private SeekBar spin1;

		private SeekBar speed_progress;

		private LinearLayout ll_speed;

		private ListView listView;

		private ListAdapter listAdapter;

		private int propertyLR;
		private int propertyABXY;
		private int propertyURDL;

		/**
		 * The fields are set before init() is called, so init sees the view and the three lengths.
		 */
		public setupdialogwindow(Context context, View v, int propertyLR,
				int propertyABXY, int propertyURDL) {
			super(context);

			this.mv = v;
			mContext = context;
			this.propertyLR = propertyLR;
			this.propertyABXY = propertyABXY;
			this.propertyURDL = propertyURDL;

			init();
		}
         /**
          * Builds the popup for the key whose slot index is mv's id. It picks the option list from
          * the key name, preselects the stored property, and wires the buttons that write the
          * choice into mdatasaver.
          */
         private void init() {
        	 Setupitem items[]=null;
        	int mid=mv.getId();
		    // The key name, compared case-insensitively, picks one of three option lists. Order
		    // matters, because the click handler, the preselection and the yes button all decode
		    // the choice by position.
		    if(mdatasaver[mid].name.equalsIgnoreCase("L1")||
					mdatasaver[mid].name.equalsIgnoreCase("L2")||
		            mdatasaver[mid].name.equalsIgnoreCase("R1")||
		            mdatasaver[mid].name.equalsIgnoreCase("R2")) {
		        // In this list, positions stand for property 0, 1, 2, 3, 7, 5, 4 and 6. The macro
		        // entry (property 13) is appended last, only when bluetoothdevmanager.maxMacro is
		        // above 0.
		        if(bluetoothdevmanager.maxMacro>0){
		        		items=new Setupitem[]{
		        			    new Setupitem(mcontext.getString(R.string.op1)), 
		        				new Setupitem(mcontext.getString(R.string.op5)), 
								new Setupitem(mcontext.getString(R.string.op2)), 
								new Setupitem(mcontext.getString(R.string.op6)),
		        			    new Setupitem(mcontext.getString(R.string.op3)), 
								new Setupitem(mcontext.getString(R.string.op4)),
		        				new Setupitem(mcontext.getString(R.string.new_37)), 
								new Setupitem(mcontext.getString(R.string.op53)),
		        				new Setupitem(mcontext.getString(R.string.gp_setup_dialog_tip18))
		        			 };
		        }else{
		    		items=new Setupitem[]{
		        			    new Setupitem(mcontext.getString(R.string.op1)), 
		        				new Setupitem(mcontext.getString(R.string.op5)), 
								new Setupitem(mcontext.getString(R.string.op2)), 
								new Setupitem(mcontext.getString(R.string.op6)),
		        			    new Setupitem(mcontext.getString(R.string.op3)), 
								new Setupitem(mcontext.getString(R.string.op4)),
		        				new Setupitem(mcontext.getString(R.string.new_37)), 
								new Setupitem(mcontext.getString(R.string.op53))
		        			 };
		        }
		        
		    }else if (mdatasaver[mid].name.equalsIgnoreCase("A") ||
		    		mdatasaver[mid].name.equalsIgnoreCase("B") ||
		            mdatasaver[mid].name.equalsIgnoreCase("X") ||
		            mdatasaver[mid].name.equalsIgnoreCase("Y") ||
		            mdatasaver[mid].name.equalsIgnoreCase("L3") ||
		            mdatasaver[mid].name.equalsIgnoreCase("M1") ||
		            mdatasaver[mid].name.equalsIgnoreCase("M3") ||
		            mdatasaver[mid].name.equalsIgnoreCase("R3") ||
		            mdatasaver[mid].name.equalsIgnoreCase("M2") ||
		            mdatasaver[mid].name.equalsIgnoreCase("M4")
		    		) {
		        // In this list, positions stand for property 0, 1, 2, 3, 5, 4 and 6. The macro
		        // entry is last and appears only when maxMacro is above 0.
		        if(bluetoothdevmanager.maxMacro>0){
		        		items=new Setupitem[]{
		        			    new Setupitem(mcontext.getString(R.string.op1)), 
		        				new Setupitem(mcontext.getString(R.string.op5)), 
								new Setupitem(mcontext.getString(R.string.op2)), 
								new Setupitem(mcontext.getString(R.string.op6)),
								new Setupitem(mcontext.getString(R.string.op4)),
		        				new Setupitem(mcontext.getString(R.string.new_37)), 
		        				new Setupitem(mcontext.getString(R.string.op53)), 
		        				new Setupitem(mcontext.getString(R.string.gp_setup_dialog_tip18))
		        			 };
		        }else{
		        		items=new Setupitem[]{
		        			    new Setupitem(mcontext.getString(R.string.op1)), 
		        				new Setupitem(mcontext.getString(R.string.op5)), 
								new Setupitem(mcontext.getString(R.string.op2)), 
								new Setupitem(mcontext.getString(R.string.op6)),
								new Setupitem(mcontext.getString(R.string.op4)),
		        				new Setupitem(mcontext.getString(R.string.new_37)), 
		        				new Setupitem(mcontext.getString(R.string.op53))
		        			 };
		        }
		        
		    }else if (mdatasaver[mid].name.equalsIgnoreCase("UP") ||
		    		  mdatasaver[mid].name.equalsIgnoreCase("RIGHT") ||
		    		  mdatasaver[mid].name.equalsIgnoreCase("DOWN") ||
		    		  mdatasaver[mid].name.equalsIgnoreCase("LEFT") ) {
		    	// In this list, positions stand for property 0, 5 and 4. The macro entry is last
		    	// and appears only when maxMacro is above 0.
		    	if(bluetoothdevmanager.maxMacro>0){
		    		items=new Setupitem[]{
		    			    new Setupitem(mcontext.getString(R.string.op1)), 
		    				new Setupitem(mcontext.getString(R.string.op4)), 
		    				new Setupitem(mcontext.getString(R.string.new_37)), 
		    				new Setupitem(mcontext.getString(R.string.gp_setup_dialog_tip18))
		    			 };
		    	}else{
		    		items=new Setupitem[]{
		    			    new Setupitem(mcontext.getString(R.string.op1)), 
		    				new Setupitem(mcontext.getString(R.string.op4)), 
		    				new Setupitem(mcontext.getString(R.string.new_37))
		    			 };
		    	}
		    }else{
		    	// Keys outside the three name groups return here, before any content view or
		    	// buttons are set on the popup.
		    	return;
		    }
		    
		    List<Setupitem> list = new ArrayList<Setupitem>();  
		    for (int i = 0,len=items.length; i < len; i++)  
		        list.add(items[i]);  
		    
		    LayoutInflater inflater = LayoutInflater.from(mContext);  
		    View view = inflater.inflate(R.layout.gppopup_setup2, null);  
		    setContentView(view);  
		      
		    setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);  
		    setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);  
		    setFocusable(false); //描述此对象是否可以被选择
		       
		    listView = view.findViewById(R.id.lv_setup);  
		    final Button btn_yes = view.findViewById(R.id.btn_yes);
		    Button btn_no = view.findViewById(R.id.btn_no);
		    Button btn_delete = view.findViewById(R.id.btn_delete_key); 
		    
		    mtextview=view.findViewById(R.id.textView1);
		    title=view.findViewById(R.id.titlet);
		    mbox=view.findViewById(R.id.revers1);
		    reverse=view.findViewById(R.id.restext);
		    
		    spin1=view.findViewById(R.id.progress1);
		    radius=view.findViewById(R.id.textViewvalue);
		    radius1=view.findViewById(R.id.textViewvalue1);
		    ll_speed = view.findViewById(R.id.ll_speed);
		    tv_speed = view.findViewById(R.id.tv_speed);
		    speed_progress = view.findViewById(R.id.speed_progress);
		    
		    // All optional controls start hidden, and the stored property below decides which of
		    // them come back.
		    speed_progress.setVisibility(View.GONE);  
		    ll_speed.setVisibility(View.GONE);
		    mbox.setVisibility(View.GONE);//下面复选框不可见
		    spin1.setVisibility(View.GONE);  
		    reverse.setText(""); 
		    
		    mbox.setText(mcontext.getString(R.string.op40));//复选框文字
		    
		    // The LB, RB, LT and RT titles are used unless deviceVID is "7", which keeps the raw
		    // key name.
		    if(mdatasaver[mv.getId()].name.equalsIgnoreCase("l1") && !bluetoothdevmanager.deviceVID.equalsIgnoreCase("7")){
		    	title.setText("LB "+mcontext.getString(R.string.op8));//弹出的窗口上方的标题
		    }else
		    if(mdatasaver[mv.getId()].name.equalsIgnoreCase("r1") && !bluetoothdevmanager.deviceVID.equalsIgnoreCase("7")){
		    	title.setText("RB "+mcontext.getString(R.string.op8));//弹出的窗口上方的标题
		    }else
		    if(mdatasaver[mv.getId()].name.equalsIgnoreCase("l2") && !bluetoothdevmanager.deviceVID.equalsIgnoreCase("7")){
		    	title.setText("LT "+mcontext.getString(R.string.op8));//弹出的窗口上方的标题
		    }else
		    if(mdatasaver[mv.getId()].name.equalsIgnoreCase("r2") && !bluetoothdevmanager.deviceVID.equalsIgnoreCase("7")){
		    	title.setText("RT "+mcontext.getString(R.string.op8));//弹出的窗口上方的标题
		    }else{
		    	title.setText(mdatasaver[mv.getId()].name+" "+mcontext.getString(R.string.op8));//弹出的窗口上方的标题
		    }
	 		
		    btn_yes.setText(mcontext.getString(R.string.sure));//确定
		    // Ids 454 to 485 are first macro slots, so editing one starts with the button reading
		    // setup instead of sure.
		    if( (mid > 453) && (mid < 486)){
		    	btn_yes.setText(mcontext.getString(R.string.setup));
		    }
		    btn_no.setText(mcontext.getString(R.string.cancle)); //取消按钮
		    btn_delete.setText(mcontext.getString(R.string.delete)); //删除按钮
		    
		    listAdapter = new com.qx.qgbox.gamepad.ListAdapter(mContext);  
		    listAdapter.setList(list);  
		    listView.setAdapter(listAdapter);  

		    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {  
		        // cont1 is read once, when the listener is made. The list is set only once, so the
		        // value stays valid.
		        int cont1=listAdapter.getCount();
				@Override  
		        public void onItemClick(AdapterView<?> parent, View itemView,int pos, long id) {  
		 		   mv.getId();
		 			 
		            // Every click first hides all optional controls, so nothing from the previous
		            // choice stays visible before this choice shows its own.
		            listAdapter.select(pos);
		            mbox.setVisibility(View.GONE);//下面复选框不可见
		            reverse.setText(""); 
		            radius.setVisibility(View.GONE);
		            radius1.setVisibility(View.GONE);
		            spin1.setVisibility(View.GONE);
		            speed_progress.setVisibility(View.GONE);
		            ll_speed.setVisibility(View.GONE);
		               
		            if (pos == 0) {
		            	btn_yes.setText(mcontext.getString(R.string.sure));//置为确认
		            	mtextview.setText(mcontext.getString(R.string.op9));//加载信息
		            }
		         
		            // cont1 tells which of the three lists is shown. Each position then matches
		            // the option the yes button applies for that list.
		            if (cont1 == propertyLR) {
		               if (pos == 1) {
		            	  btn_yes.setText(mcontext.getString(R.string.sure));//置为确认
		            	  radius.setVisibility(View.VISIBLE);
		            	  radius1.setVisibility(View.VISIBLE);
		            	  spin1.setVisibility(View.VISIBLE);
			              mtextview.setText(mcontext.getString(R.string.op18));//信息
			              radius.setText(mcontext.getString(R.string.op52));
			              mbox.setVisibility(View.VISIBLE); //置为复选框可见
			              mbox.setChecked(false); //将复选框置为未选中
		                  reverse.setText("");
		              }
		              if (pos == 2) {
		            	  btn_yes.setText(mcontext.getString(R.string.sure));//置为确认
		                  mtextview.setText(mcontext.getString(R.string.op10));
		         		  radius.setText(mcontext.getString(R.string.op52));
		         		  mbox.setVisibility(View.VISIBLE); //复选框可见
		         		  radius.setVisibility(View.VISIBLE);
		         		  radius1.setVisibility(View.VISIBLE);
		         		  spin1.setVisibility(View.VISIBLE);
		              	  mbox.setChecked(false); //设置为未选
		              	  reverse.setText("");
		              }
		              if (pos == 3) {
		            	 btn_yes.setText(mcontext.getString(R.string.sure));//置为确认
		                 mtextview.setText(mcontext.getString(R.string.op19));
		              }
		              if (pos == 4) {
				            btn_yes.setText(mcontext.getString(R.string.sure));//置为确认
				            mtextview.setText(mcontext.getString(R.string.op15));//加载信息
				      }
		              if (pos == 5) {
			            	btn_yes.setText(mcontext.getString(R.string.sure));//置为确认
			            	mtextview.setText(mcontext.getString(R.string.op64));//加载信息
			      }
		              if (pos == 6) {
			            	btn_yes.setText(mcontext.getString(R.string.sure));//置为确认
			            	mtextview.setText(mcontext.getString(R.string.op61));//加载信息
			      }	
		              if(pos == 7){
		            	  btn_yes.setText(mcontext.getString(R.string.sure));//置为确认
		            	  mtextview.setText(mcontext.getString(R.string.op55));
		            	  speed_progress.setVisibility(View.VISIBLE);  
		            	  ll_speed.setVisibility(View.VISIBLE);
		              }
		              if (pos == 8) {
			           		 btn_yes.setText(mcontext.getString(R.string.setup));
				            mtextview.setText(mcontext.getString(R.string.gp_setup_dialog_tip19));
				      }
			   }else if (cont1 == propertyABXY) {
				   	  if (pos == 1) {
			            	btn_yes.setText(mcontext.getString(R.string.sure));//置为确认
				            mtextview.setText(mcontext.getString(R.string.op18));//信息
				            radius.setText(mcontext.getString(R.string.op52));
				            mbox.setVisibility(View.VISIBLE); //置为复选框可见
				            radius.setVisibility(View.VISIBLE);
				            radius1.setVisibility(View.VISIBLE);
				            spin1.setVisibility(View.VISIBLE);
				            mbox.setChecked(false); //将复选框置为未选中
			                reverse.setText(""); 
			           }
			           if (pos == 2) {
			            	 btn_yes.setText(mcontext.getString(R.string.sure));//置为确认
				             mtextview.setText(mcontext.getString(R.string.op10));
				           
				         	 radius.setText(mcontext.getString(R.string.op52));
				         	 mbox.setVisibility(View.VISIBLE); //复选框可见
				          	 radius.setVisibility(View.VISIBLE);
				          	 radius1.setVisibility(View.VISIBLE);
				          	 spin1.setVisibility(View.VISIBLE);
				          	 mbox.setChecked(false); //设置为未选
				          	 reverse.setText("");
			          	}
					       if (pos == 3) {
					            btn_yes.setText(mcontext.getString(R.string.sure));
					            mtextview.setText(mcontext.getString(R.string.op19));
					       }
					       if (pos == 4) {
				                btn_yes.setText(mcontext.getString(R.string.sure));
				                mtextview.setText(mcontext.getString(R.string.op64));//加载信息
				           }
				           if (pos == 5) {
				            	btn_yes.setText(mcontext.getString(R.string.sure));
				            	mtextview.setText(mcontext.getString(R.string.op61));//加载信息
				           }
				           if (pos == 6) {
				            	btn_yes.setText(mcontext.getString(R.string.sure));//置为确认
				            	speed_progress.setVisibility(View.VISIBLE);  
				            	ll_speed.setVisibility(View.VISIBLE);
				            	mtextview.setText(mcontext.getString(R.string.op55));//加载信息
				           }
				           if (pos == 7){
				           		btn_yes.setText(mcontext.getString(R.string.setup));
					            mtextview.setText(mcontext.getString(R.string.gp_setup_dialog_tip19));
				           }  
			  }else{
				if(pos==1){
					btn_yes.setText(mcontext.getString(R.string.sure));//置为确认
				    mtextview.setText(mcontext.getString(R.string.op64));//加载信息	
				} 
				if(pos==2){
					btn_yes.setText(mcontext.getString(R.string.sure));//置为确认
			        mtextview.setText(mcontext.getString(R.string.op61));//加载信息
				}
				if(pos==3){
					btn_yes.setText(mcontext.getString(R.string.setup));
		            mtextview.setText(mcontext.getString(R.string.gp_setup_dialog_tip19));
				}
			}
		 }  
		       
		  });
		        
		        
		    //弹框复选框的监听事件
		    mbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
		       	@Override
		        public void onCheckedChanged(CompoundButton button,
		               	boolean isChecked) {	
		        	 //true为选中,false为未选中
		        	  if(isChecked){
		        		reverse.setText(mcontext.getString(R.string.op11)); //设置已选
		        	  }else{  
		        		reverse.setText("");
		        	  }
		         }         
		        
		    }); 
			    
		    // This preselects the item that matches the key's stored property. The item index for
		    // a property differs per list, as in the lists above. A property with no branch here,
		    // or property 6 on a direction key, leaves nothing selected.
		    int cont=listAdapter.getCount();
		    int sn=mv.getId();
		      
		    mbox.setVisibility(View.GONE);//复选框不可见
		    reverse.setText("");
		    radius.setVisibility(View.GONE);
		    radius1.setVisibility(View.GONE);
		    spin1.setVisibility(View.GONE);  
		     // An empty slot (property -1) is shown as the first option, the same as property 0.
		     if(mdatasaver[sn].property==0 || mdatasaver[sn].property==-1){
		         btn_yes.setText(mcontext.getString(R.string.sure));//置为确认
		    	 Setupitem set=(Setupitem) listAdapter.getItem(0);
		    	 if(set!=null){
		    	   set.setSelected(true);
		    	   mtextview.setText(mcontext.getString(R.string.op9));//设置属性
		    	 }

		    }else if(mdatasaver[sn].property==1){
		    	btn_yes.setText(mcontext.getString(R.string.sure));//置为确认
		    	  Setupitem set=(Setupitem) listAdapter.getItem(1);
		    	  if(set!=null){
		    	 	   set.setSelected(true);
		    	       mtextview.setText(mcontext.getString(R.string.op18));//信息
				       radius.setText(mcontext.getString(R.string.op52));
					   mbox.setVisibility(View.VISIBLE);//复选框可见
					   radius.setVisibility(View.VISIBLE);
					   radius1.setVisibility(View.VISIBLE);
					   spin1.setVisibility(View.VISIBLE);
					   // Only a reverse of 1 restores the checked box; any other value leaves it
					   // unchecked.
					   if(mdatasaver[sn].reverse==1){
		                 mbox.setChecked(true); //选中 
		                 reverse.setText(mcontext.getString(R.string.op11)); //设置已选
		              }else{
		            	  mbox.setChecked(false); 
			              reverse.setText("");
		              }
					   spin1.setProgress(mdatasaver[sn].radius);
				       radius1.setText(""+mdatasaver[sn].radius);
		    			 
		    	  }
		      }else if(mdatasaver[sn].property==2){
		    	btn_yes.setText(mcontext.getString(R.string.sure));//置为确认
		        Setupitem set=(Setupitem) listAdapter.getItem(2);
		        if(set!=null){
		          set.setSelected(true);
		          mtextview.setText(mcontext.getString(R.string.op20));
				  radius.setText(mcontext.getString(R.string.op52));
				  mbox.setVisibility(View.VISIBLE);//复选框可见
				  radius.setVisibility(View.VISIBLE);
				  radius1.setVisibility(View.VISIBLE);
				  spin1.setVisibility(View.VISIBLE);
				  if(mdatasaver[sn].reverse==1){
                      mbox.setChecked(true); 
                      reverse.setText(mcontext.getString(R.string.op11)); //设置已选
                    }else{
                       mbox.setChecked(false); //设置为未选
                       reverse.setText("");
                    }
				  spin1.setProgress(mdatasaver[sn].radius);
				  radius1.setText(""+mdatasaver[sn].radius);
		    	 }
		     }else if(mdatasaver[sn].property==3){
		    	 btn_yes.setText(mcontext.getString(R.string.sure));//置为确认
		    	 Setupitem set=(Setupitem) listAdapter.getItem(3);
		    	 if(set!=null){
		    	    set.setSelected(true);
		    	    mtextview.setText(mcontext.getString(R.string.op19));
		    	 }
		     }else if(mdatasaver[sn].property==4){
		    	  btn_yes.setText(mcontext.getString(R.string.sure));
		    	 
		    	  if(cont==propertyLR){
		    		  Setupitem set=(Setupitem) listAdapter.getItem(6);
				      if(set!=null){
				      	 set.setSelected(true);
				      	 mtextview.setText(mcontext.getString(R.string.op61));//加载信息	 
				      }
			      }else if(cont==propertyABXY){
		    	     	Setupitem set=(Setupitem) listAdapter.getItem(5);
				     	if(set!=null){
				     	   set.setSelected(true);
				     	   mtextview.setText(mcontext.getString(R.string.op61));//加载信息	 
				     	}
		          }else{
				     	Setupitem set=(Setupitem) listAdapter.getItem(2);
						if(set!=null){
						   set.setSelected(true);
						   mtextview.setText(mcontext.getString(R.string.op61));//加载信息	 
						}
		          }
		     }else if(mdatasaver[sn].property==5){
		    	 btn_yes.setText(mcontext.getString(R.string.sure));
		    	 	 
				 if(cont==propertyLR){
			    	 Setupitem set=(Setupitem) listAdapter.getItem(5);
				     if(set!=null){
				       set.setSelected(true);
				       mtextview.setText(mcontext.getString(R.string.op64));	 
				     }
				  }else if(cont==propertyABXY){
			    	  Setupitem set=(Setupitem) listAdapter.getItem(4);
				      if(set!=null){
				      	 set.setSelected(true);
 				      	 mtextview.setText(mcontext.getString(R.string.op64));	    
 				      }
			   }else{
			    	  Setupitem set=(Setupitem) listAdapter.getItem(1);
				      if(set!=null){
				      	 set.setSelected(true);
				      	 mtextview.setText(mcontext.getString(R.string.op64));	    
				      }
			   }
		     }else if(mdatasaver[sn].property==6){
		    	 btn_yes.setText(mcontext.getString(R.string.sure));		    	 	    	 	 
		    	 if(cont==propertyLR){
		    		 Setupitem set=(Setupitem) listAdapter.getItem(7);
					 if(set!=null){
						set.setSelected(true);
						speed_progress.setVisibility(View.VISIBLE);  
					    ll_speed.setVisibility(View.VISIBLE);
					    tv_speed.setText(""+mdatasaver[sn].block);
					    // Stored blocks count from 1 while the seek bar counts from 0. A block of
					    // 3 sets progress 2, which the listener shows as 3. A block of 0 is passed
					    // through as progress 0.
					    if(mdatasaver[sn].block > 0 ){
					    	speed_progress.setProgress(mdatasaver[sn].block-1);
					    }else{
					    	speed_progress.setProgress(mdatasaver[sn].block);
					    }
					    mtextview.setText(mcontext.getString(R.string.op55));
					 }
		    	 }else if(cont==propertyABXY){
		    		 Setupitem set=(Setupitem) listAdapter.getItem(6);
					 if(set!=null){
						set.setSelected(true);
						speed_progress.setVisibility(View.VISIBLE);  
				    	ll_speed.setVisibility(View.VISIBLE);
					    tv_speed.setText(""+mdatasaver[sn].block);
					    speed_progress.setProgress(mdatasaver[sn].block-1);
					    mtextview.setText(mcontext.getString(R.string.op55));
					 }
				}
		     }else if(mdatasaver[sn].property==7){
		    	 btn_yes.setText(mcontext.getString(R.string.sure));
		    	 Setupitem set=(Setupitem) listAdapter.getItem(4);
				   if(set!=null){
				      set.setSelected(true);
				      mtextview.setText(mcontext.getString(R.string.op15));	    
				   }
		    }else if(mdatasaver[sn].property==13){
		        btn_yes.setText(mcontext.getString(R.string.setup));
				mtextview.setText(mcontext.getString(R.string.gp_setup_dialog_tip19));
				if(cont==propertyLR){
				    Setupitem set=(Setupitem) listAdapter.getItem(8);
					 if(set!=null){
						set.setSelected(true);
					 }
				}else if(cont==propertyABXY){
			    	 	 Setupitem set=(Setupitem) listAdapter.getItem(7);
					 if(set!=null){
						set.setSelected(true);
						 
					 }
				}else{
				     Setupitem set=(Setupitem) listAdapter.getItem(3);
					 if(set!=null){
						set.setSelected(true);
					 }
				}
		    }
		    
		    speed_progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				
				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
					
				}
				
				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
				}
				
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					// The shown value is one above the raw progress, so the lowest speed reads 1.
					int value = progress + 1;
					tv_speed.setText(""+value);
				}
			});
		    
		    spin1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				
				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
				}
				
				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
				}
				
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					// The radius label shows the raw progress. A 0 shown here is saved as 1 on
					// confirm.
					radius1.setText(""+progress);
				}
			});
		     
		    
		    //确定按钮的事件操作
		    btn_yes.setOnClickListener(new View.OnClickListener() {
		        // Applies the selected option in three steps. It writes the target slot or slots
		        // for the new property, then drops the features tied to sn, then empties sn unless
		        // it already lies in the target block.
		        @Override
		        public void onClick(View v) {
		            int sn=mv.getId();
		            int cont=listAdapter.getCount();
				    
					boolean selectv0=false,selectv1=false,selectv2=false,selectv3=false,
							selectv4=false,selectv5=false,selectv6=false,selectv7=false,selectv8=false;
					
					// Items 0 to 2 are read for every list, because the shortest list, the one for
					// direction keys, has three items.
					selectv0=((Setupitem)listAdapter.getItem(0)).isSelected();
	        		selectv1=((Setupitem)listAdapter.getItem(1)).isSelected();
	        		selectv2=((Setupitem)listAdapter.getItem(2)).isSelected();
	        		
	        		// Later items are read only for the longer lists. Item 8 of the L1/L2/R1/R2
	        		// list and item 7 of the ABXY list exist only when
	        		// bluetoothdevmanager.maxMacro is above 0.
	        		if(cont==propertyLR){
	        		 	selectv3=((Setupitem)listAdapter.getItem(3)).isSelected();
	        		 	selectv4=((Setupitem)listAdapter.getItem(4)).isSelected();
	        		 	selectv5=((Setupitem)listAdapter.getItem(5)).isSelected();
	        		 	selectv6=((Setupitem)listAdapter.getItem(6)).isSelected();
	        		 	selectv7=((Setupitem)listAdapter.getItem(7)).isSelected();
	        		 	if(bluetoothdevmanager.maxMacro>0){
	        		 		selectv8=((Setupitem)listAdapter.getItem(8)).isSelected();
	        		 	}
	        		}
	        		if(cont==propertyABXY){
	        		 	selectv3=((Setupitem)listAdapter.getItem(3)).isSelected();
	        		 	selectv4=((Setupitem)listAdapter.getItem(4)).isSelected();
	        		 	selectv5=((Setupitem)listAdapter.getItem(5)).isSelected();
	        		 	selectv6=((Setupitem)listAdapter.getItem(6)).isSelected();
	        		 	if(bluetoothdevmanager.maxMacro>0){
	        		 		selectv7=((Setupitem)listAdapter.getItem(7)).isSelected();
	        		 	}
	        		}
	        		if(cont==propertyURDL){
	        		 	if(bluetoothdevmanager.maxMacro>0){
	        		 		selectv3=((Setupitem)listAdapter.getItem(3)).isSelected();
	        		 	}
	        		}
	        		//===============================================
                   if(((cont==propertyLR)&&(selectv8))
	        		||((cont==propertyABXY)&&(selectv7))||((cont==propertyURDL)&&(selectv3))	
	        		){
	        	    	// The macro limit is checked before any slot is touched. When
	        	    	// isMaxMacroKeyNum is true, the toast is shown and nothing in the table
	        	    	// changes.
	        	    	if(isMaxMacroKeyNum(sn)){
	        	    		new ToastDialog(mcontext,mcontext.getString(R.string.gp_setup_dialog_tip25)).show();
		                	return;
		                }
	        	  }
				if(selectv0){
	              if(cont==propertyLR){
	           	   	int pos=getposkey(mdatasaver[sn].name);
	           	   	if(pos!=-1){
            		  // The base slot is rebuilt as property 0 at the edited key's position, and
            		  // its radius, block and reverse drop to 0.
            		  mdatasaver[pos].property=0;
					  mdatasaver[pos].x=mdatasaver[sn].x;
                 	  mdatasaver[pos].y=mdatasaver[sn].y;
                 	  mdatasaver[pos].name=mdatasaver[sn].name;
					  mdatasaver[pos].radius=0;
					  mdatasaver[pos].block=0;
					  mdatasaver[pos].reverse=0;
            	   	} 
           	        //删除操作
				    destroyTanChuangGongNeng(sn);
				    destroyYiJianLiangYong(sn);
				    destroyMacroKey(sn);
				    // This must run before the reset below, which sets sn's property to -1.
				    if(mdatasaver[sn].property==7){
				    cleanAllComView();
				    }
					// Base slots 0 to 37 are never emptied here and only change through pos. Any
					// other key is emptied after its position was copied to slot pos with property
					// 0.
					if(sn>37){
					 mdatasaver[sn].property=-1;
					 mdatasaver[sn].x=-1;
					 mdatasaver[sn].y=-1;
					 mdatasaver[sn].name="-1";
					 mdatasaver[sn].radius=0;
					 mdatasaver[sn].block=0;
					 mdatasaver[sn].reverse=0;
					}
	              }
	              if(cont==propertyABXY){
	        		   int pos=getposkey(mdatasaver[sn].name);//判断 sn的 name是否是ABXY中的一个，如果是就获取该name在ABXY中的下标
	        		   if(pos!=-1){//如果该name确实是ABXY中的一个
	        			   mdatasaver[pos].property=0;
						   mdatasaver[pos].x=mdatasaver[sn].x;
		                   mdatasaver[pos].y=mdatasaver[sn].y;
		                   mdatasaver[pos].name=mdatasaver[sn].name;
						   mdatasaver[pos].radius=0;
						   mdatasaver[pos].block=0;
						   mdatasaver[pos].reverse=0;
	        	   	   } 
				       destroyTanChuangGongNeng(sn);
				       destroyYiJianLiangYong(sn);
				       destroyMacroKey(sn);
				       
					   if(sn>37){
					      mdatasaver[sn].property=-1;
						  mdatasaver[sn].x=-1;
						  mdatasaver[sn].y=-1;
						  mdatasaver[sn].name="-1";
						  mdatasaver[sn].radius=0;
						  mdatasaver[sn].block=0;
						  mdatasaver[sn].reverse=0;
						}
	               }
	              if(cont==propertyURDL){   
	                    int pos=getposkey(mdatasaver[sn].name);
	                    if(pos!=-1){
             		     mdatasaver[pos].property=0;
				         mdatasaver[pos].x=mdatasaver[sn].x;
		                 mdatasaver[pos].y=mdatasaver[sn].y;
		                 mdatasaver[pos].name=mdatasaver[sn].name;
						 mdatasaver[pos].radius=0;
						 mdatasaver[pos].block=0;
						 mdatasaver[pos].reverse=0;
		            	}
              	        destroyTanChuangGongNeng(sn);
				        destroyYiJianLiangYong(sn);
				        destroyMacroKey(sn);
					    if(sn>37){
						  mdatasaver[sn].property=-1;
						  mdatasaver[sn].x=-1;
						  mdatasaver[sn].y=-1;
						  mdatasaver[sn].name="-1";
						  mdatasaver[sn].radius=0;
						  mdatasaver[sn].block=0;
						  mdatasaver[sn].reverse=0;
						}
				    }
             }
			 if(selectv1){
               if(cont==propertyLR){
               		int pos=getposkey(mdatasaver[sn].name);
          		   	// The pos<32 guard keeps pos+38 inside the 32-slot block for property 1, so
          		   	// pos 5 writes slot 43. When the name is not found (-1), no target is written,
          		   	// but sn can still be emptied below.
          		   	if(pos!=-1 && pos<32){
                      mdatasaver[pos+38].property=1;
					  mdatasaver[pos+38].x=mdatasaver[sn].x;
		              mdatasaver[pos+38].y=mdatasaver[sn].y;
		              mdatasaver[pos+38].name=mdatasaver[sn].name;
                      // A zero radius is stored as 1, so a saved radius is never below 1. Any
                      // other progress is stored as it is.
                      if(spin1.getProgress()==0){
                    	  mdatasaver[pos+38].radius=(spin1.getProgress()+1);
                      }else{
                    	  mdatasaver[pos+38].radius=spin1.getProgress();
                      }
					  if(mbox.isChecked()){
					    mdatasaver[pos+38].reverse=1;
				      }else{
					    mdatasaver[pos+38].reverse=0;  
				      }
          		      	
          		   }
          		   destroyTanChuangGongNeng(sn);
				   destroyYiJianLiangYong(sn);
				   destroyMacroKey(sn);
				   // This is checked before sn is emptied below. Emptying sets its property to -1,
				   // and after that the combo views would never be cleaned.
				   if(mdatasaver[sn].property==7){
				    cleanAllComView();
				    }
					// A key already inside the property-1 block (38 to 69) was just rewritten in
					// place, so only keys elsewhere are emptied. The destroy calls above always
					// run first, while sn still holds its old property.
					if(sn>69 || sn<38){
				       mdatasaver[sn].property=-1;
				       mdatasaver[sn].x=-1;
				       mdatasaver[sn].y=-1;
		               mdatasaver[sn].name="-1";
					   mdatasaver[sn].radius=0;
					   mdatasaver[sn].block=0;
					   mdatasaver[sn].reverse=0;
					}
           		}

				 if(cont==propertyABXY){
              		int pos=getposkey(mdatasaver[sn].name);
        		   	if(pos!=-1 && pos<32){
                    mdatasaver[pos+38].property=1;
					mdatasaver[pos+38].x=mdatasaver[sn].x;
		            mdatasaver[pos+38].y=mdatasaver[sn].y;
		            mdatasaver[pos+38].name=mdatasaver[sn].name;
                    if(spin1.getProgress()==0){
                    	  mdatasaver[pos+38].radius=(spin1.getProgress()+1);
                      }else{
                    	  mdatasaver[pos+38].radius=spin1.getProgress();
                      }
					if(mbox.isChecked()){
						        mdatasaver[pos+38].reverse=1;
				    }else{
					            mdatasaver[pos+38].reverse=0;
				    }
        		   }
        		
         		   destroyTanChuangGongNeng(sn);
				   destroyYiJianLiangYong(sn);
				   destroyMacroKey(sn);
					if(sn>69 || sn<38){
						mdatasaver[sn].property=-1;
					    mdatasaver[sn].x=-1;
					    mdatasaver[sn].y=-1;
		                mdatasaver[sn].name="-1";
						mdatasaver[sn].radius=0;
						mdatasaver[sn].block=0;
						mdatasaver[sn].reverse=0;
					}
         }

             if(cont==propertyURDL){
                // On a direction key the second option writes property 5 into both slots pos+198
                // and pos+230 at the key's position.
                int pos=getposkey(mdatasaver[sn].name);
         		   if(pos!=-1 && pos<32){
         			DataSaver firstSlot=mdatasaver[pos+198];
         				firstSlot.property=5;
         				firstSlot.x=mdatasaver[sn].x;
	   		            firstSlot.y=mdatasaver[sn].y;
			            firstSlot.name=mdatasaver[sn].name;
			            firstSlot.radius=0;
						firstSlot.block=0;
					    firstSlot.reverse=0;
						         		   
         			DataSaver secondSlot=mdatasaver[pos+230];   
        				secondSlot.property=5;
        				secondSlot.x=mdatasaver[sn].x;
 		                secondSlot.y=mdatasaver[sn].y;
   		                secondSlot.name=mdatasaver[sn].name;
		                secondSlot.radius=0;
 					    secondSlot.block=0;
 					    secondSlot.reverse=0;
		         }
        		 destroyTanChuangGongNeng(sn);
        		 destroyMacroKey(sn);
        		 // Slots 198 to 261 cover both property-5 blocks, so a key already in either block
        		 // is not emptied.
        		 if(sn>261 || sn<198){
					  mdatasaver[sn].property=-1;
					  mdatasaver[sn].x=-1;
					  mdatasaver[sn].y=-1;
		              mdatasaver[sn].name="-1";
					  mdatasaver[sn].radius=0;
					  mdatasaver[sn].block=0;
					  mdatasaver[sn].reverse=0;
					 }   	
    	     }
         }

			if(selectv2){
			 if(cont==propertyLR){
               int pos=getposkey(mdatasaver[sn].name);
               if(pos!=-1 && pos<32){
                   mdatasaver[pos+70].property=2;
  				   mdatasaver[pos+70].x=mdatasaver[sn].x;
  		           mdatasaver[pos+70].y=mdatasaver[sn].y;
  		           mdatasaver[pos+70].name=mdatasaver[sn].name;
                   if(spin1.getProgress()==0){
                     mdatasaver[pos+70].radius=(spin1.getProgress()+1);
                   }else{
                     mdatasaver[pos+70].radius=spin1.getProgress();
                   }
  				   if(mbox.isChecked()){
  					    mdatasaver[pos+70].reverse=1;
  				   }else{
  					    mdatasaver[pos+70].reverse=0;
  				   }
               	}
               	destroyTanChuangGongNeng(sn);
				destroyYiJianLiangYong(sn);
				destroyMacroKey(sn);
				if(mdatasaver[sn].property==7){
				cleanAllComView();
				}
				if(sn>101 || sn<70){
				  mdatasaver[sn].property=-1;
				  mdatasaver[sn].x=-1;
				  mdatasaver[sn].y=-1;
		          mdatasaver[sn].name="-1";
				  mdatasaver[sn].radius=0;
				  mdatasaver[sn].block=0;
				  mdatasaver[sn].reverse=0;
				}
             }
             if(cont==propertyABXY){	  
            	 	int pos=getposkey(mdatasaver[sn].name);
           		    if(pos!=-1 && pos<32){
                       mdatasaver[pos+70].property=2;
    				   mdatasaver[pos+70].x=mdatasaver[sn].x;
    		           mdatasaver[pos+70].y=mdatasaver[sn].y;
    		           mdatasaver[pos+70].name=mdatasaver[sn].name;
                       if(spin1.getProgress()==0){
                         mdatasaver[pos+70].radius=(spin1.getProgress()+1);
                       }else{
                         mdatasaver[pos+70].radius=spin1.getProgress();
                       }
    				  if(mbox.isChecked()){
    					    mdatasaver[pos+70].reverse=1;
    				   }else{
    					    mdatasaver[pos+70].reverse=0;
    				   }
            	   	}
                   destroyTanChuangGongNeng(sn);
                   destroyYiJianLiangYong(sn);
                   destroyMacroKey(sn);
	   			   if(sn>101 || sn<70){
	   				 mdatasaver[sn].property=-1;
	   				 mdatasaver[sn].x=-1;
	   				 mdatasaver[sn].y=-1;
		             mdatasaver[sn].name="-1";
	   				 mdatasaver[sn].radius=0;
	   				 mdatasaver[sn].block=0;
	   				 mdatasaver[sn].reverse=0;
	   			  }
                }
			 if(cont==propertyURDL){	  
            	int pos=getposkey(mdatasaver[sn].name);
                if(pos!=-1 && pos<32){
          	        // On a direction key the third option writes property 4 into both slots
          	        // pos+134 and pos+166.
          	        DataSaver firstSlot=mdatasaver[pos+134];
         				firstSlot.property=4;
         				firstSlot.x=mdatasaver[sn].x;
	   		            firstSlot.y=mdatasaver[sn].y;
			            firstSlot.name=mdatasaver[sn].name;
			            firstSlot.radius=0;
				        firstSlot.block=0;
				        firstSlot.reverse=0;
         			DataSaver secondSlot=mdatasaver[pos+166];   
        			    secondSlot.property=4;
        			    secondSlot.x=mdatasaver[sn].x;
 		                secondSlot.y=mdatasaver[sn].y;
   		                secondSlot.name=mdatasaver[sn].name;
		                secondSlot.radius=0;
 				        secondSlot.block=0;
 				        secondSlot.reverse=0;
            	}
                destroyYiJianLiangYong(sn);
                destroyMacroKey(sn);
	   			if(sn>198 || sn<133){
	   				  mdatasaver[sn].property=-1;
	   				  mdatasaver[sn].x=-1;
	   				  mdatasaver[sn].y=-1;
		              mdatasaver[sn].name="-1";
	   				  mdatasaver[sn].radius=0;
	   				  mdatasaver[sn].block=0;
	   				  mdatasaver[sn].reverse=0;
	   			}		
            }
          }
			
			if(selectv3){
				 if(cont==propertyLR){
	               int pos=getposkey(mdatasaver[sn].name);
	               if(pos!=-1 && pos<32){
	                   mdatasaver[pos+102].property=3;
	  				   mdatasaver[pos+102].x=mdatasaver[sn].x;
	  		           mdatasaver[pos+102].y=mdatasaver[sn].y;
	  		           mdatasaver[pos+102].name=mdatasaver[sn].name;
	                   if(spin1.getProgress()==0){
	                     mdatasaver[pos+102].radius=(spin1.getProgress()+1);
	                   }else{
	                     mdatasaver[pos+102].radius=spin1.getProgress();
	                   }
	  				   if(mbox.isChecked()){
	  					    mdatasaver[pos+102].reverse=1;
	  				   }else{
	  					    mdatasaver[pos+102].reverse=0;
	  				   }
	               	}
	               	destroyTanChuangGongNeng(sn);
					destroyYiJianLiangYong(sn);
					destroyMacroKey(sn);
					if(mdatasaver[sn].property==7){
					cleanAllComView();
					}
					if(sn>133 || sn<102){
					  mdatasaver[sn].property=-1;
					  mdatasaver[sn].x=-1;
					  mdatasaver[sn].y=-1;
			          mdatasaver[sn].name="-1";
					  mdatasaver[sn].radius=0;
					  mdatasaver[sn].block=0;
					  mdatasaver[sn].reverse=0;
					}
	             }
	             if(cont==propertyABXY){	  
	            	int pos=getposkey(mdatasaver[sn].name);
	           		if(pos!=-1 && pos<32){
	                       mdatasaver[pos+102].property=3;
	    				   mdatasaver[pos+102].x=mdatasaver[sn].x;
	    		           mdatasaver[pos+102].y=mdatasaver[sn].y;
	    		           mdatasaver[pos+102].name=mdatasaver[sn].name;
	                       if(spin1.getProgress()==0){
	                         mdatasaver[pos+102].radius=(spin1.getProgress()+1);
	                       }else{
	                         mdatasaver[pos+102].radius=spin1.getProgress();
	                       }
	    				  if(mbox.isChecked()){
	    					    mdatasaver[pos+102].reverse=1;
	    				   }else{
	    					    mdatasaver[pos+102].reverse=0;
	    				   }
	            	   	}
	                   destroyTanChuangGongNeng(sn);
	                   destroyYiJianLiangYong(sn);
	                   destroyMacroKey(sn);
		   		       if(sn>133 || sn<102){
		   		    	 mdatasaver[sn].property=-1;
		   			   	 mdatasaver[sn].x=-1;
		   			     mdatasaver[sn].y=-1;
				         mdatasaver[sn].name="-1";
		   				 mdatasaver[sn].radius=0;
		   				 mdatasaver[sn].block=0;
		   		   	 mdatasaver[sn].reverse=0;
				 	   }
				   }
				 if(cont==propertyURDL && mdatasaver[sn].property!=13){
					int pos=getposkey(mdatasaver[sn].name);
	                if(pos!=-1 && pos<32){
	                	// editPos remembers the first macro slot so that it can be displayed after
	                	// the views are rebuilt. A key already holding property 13 skips this
	                	// whole block and leaves editPos as it was.
	                	editPos=454+pos;
						DataSaver firstSlot=mdatasaver[454+pos];
        				    firstSlot.property=13;
        				    firstSlot.x=mdatasaver[sn].x;
	   		                firstSlot.y=mdatasaver[sn].y;
			                firstSlot.name=mdatasaver[sn].name;
			                firstSlot.radius=16;
			                firstSlot.reverse=0;
						    firstSlot.block=5;//频率

        		        // The paired macro slot sits 32 further on. It starts 100 further in x and
        		        // y than the first, with block 255 against 5 on the first; both get radius
        		        // 16.
        		        DataSaver secondSlot=mdatasaver[486+pos];   
	        			    secondSlot.property=13;
	        			    secondSlot.x=mdatasaver[sn].x+100;
	 		                secondSlot.y=mdatasaver[sn].y+100;
	   		                secondSlot.name=mdatasaver[sn].name;
			                secondSlot.radius=16;
			                secondSlot.reverse=0;
		                    secondSlot.block=255;//频率
	             }
	             destroyTanChuangGongNeng(sn);
				 destroyYiJianLiangYong(sn);
				 // Slots 454 to 933 are never emptied here, so confirming on a key in that range
				 // keeps its slot.
				 if(!(sn>=454 && sn<=933)){
				   mdatasaver[sn].property=-1;
				   mdatasaver[sn].x=-1;
				   mdatasaver[sn].y=-1;
	               mdatasaver[sn].name="-1";
				   mdatasaver[sn].radius=0;
				   mdatasaver[sn].block=0;
				   mdatasaver[sn].reverse=0;
				 }
	           }
			}
			
			if((cont == propertyLR) || (cont==propertyABXY)){
				if(selectv4){
			         if(cont==propertyLR){
			        	    int pos=getposkey(mdatasaver[sn].name);
			        	    if(pos!=-1 && pos<32){
			        	        DataSaver firstSlot=mdatasaver[pos+294];
			        	        // Combo views are cleared only when this slot is not already a
			        	        // combo, so confirming the same combo again keeps its views.
			        	        if(firstSlot.property!=7){
			        	         cleanAllComView();
			        	        }
			        	        firstSlot.property=7;
			        			// The combo key is placed at two thirds of the screen size rather
			        			// than at the key's position. For a 1920 by 1080 screen that is
			        			// (1280, 720).
			        			firstSlot.x=(int)(2.0f*bluetoothdevmanager.screenwp/3);
			        			firstSlot.y=(int)(2.0f*bluetoothdevmanager.screenhp/3);
		   		                firstSlot.name=mdatasaver[sn].name;
		   		                // comKeyFirst records the name of the key that now owns the combo.
		   		                comKeyFirst=mdatasaver[sn].name;
				                firstSlot.radius=0;
							    firstSlot.block=0;
							    firstSlot.reverse=0;
			            }
			            // clear every other combo slot
			            for(int i=294;i<294+31;i++){
			               if(i!=pos+294){
			            	   mdatasaver[i].property=-1;
				               mdatasaver[i].x =-1;
                               mdatasaver[i].y =-1;
                               mdatasaver[i].name ="-1";
		                       mdatasaver[i].radius =0;
			                   mdatasaver[i].block =0;
			                   mdatasaver[i].reverse =0;
			               }
					    }
			            destroyTanChuangGongNeng(sn);
						destroyYiJianLiangYong(sn);
						destroyMacroKey(sn);
						if(sn>325 || sn<294){
						  mdatasaver[sn].property=-1;
						  mdatasaver[sn].x=-1;
						  mdatasaver[sn].y=-1;
				          mdatasaver[sn].name="-1";
						  mdatasaver[sn].radius=0;
						  mdatasaver[sn].block=0;
						  mdatasaver[sn].reverse=0;
						}
			      }
			      if(cont==propertyABXY){
			        	int pos=getposkey(mdatasaver[sn].name);
		       		    if(pos!=-1 && pos<32){
		                  // On ABXY keys this option writes property 5 into the pair pos+198 and
		                  // pos+230, the same as the L1/L2/R1/R2 option one place later.
		                  mdatasaver[pos+198].property=5;
		  				  mdatasaver[pos+198].x=mdatasaver[sn].x;
		  		          mdatasaver[pos+198].y=mdatasaver[sn].y;
		  		          mdatasaver[pos+198].name=mdatasaver[sn].name;
		                  mdatasaver[pos+198].radius=0;
						  mdatasaver[pos+198].reverse=0;
						  mdatasaver[pos+198].block=0;
		 		           
	 		              DataSaver secondSlot=mdatasaver[pos+230];   
	        			    secondSlot.property=5;
	        			    secondSlot.x=mdatasaver[sn].x;
	 		                secondSlot.y=mdatasaver[sn].y;
	   		                secondSlot.name=mdatasaver[sn].name;
			                secondSlot.radius=0;
 						    secondSlot.reverse=0;
 						    secondSlot.block=0;
						}
		                     destroyTanChuangGongNeng(sn);
		                     destroyMacroKey(sn);
		                     if(sn>261 || sn<198){
							  mdatasaver[sn].property=-1;
							  mdatasaver[sn].x=-1;
							  mdatasaver[sn].y=-1;
					          mdatasaver[sn].name="-1";
							  mdatasaver[sn].radius=0;
							  mdatasaver[sn].block=0;
							  mdatasaver[sn].reverse=0;
							 }   	
				        }
			       }
				}

			if((cont == propertyLR) || (cont==propertyABXY)){
				if(selectv5){
	               if(cont==propertyLR){
	            	   int pos=getposkey(mdatasaver[sn].name);
	        		   	if(pos!=-1 && pos<32){
	        		   		  DataSaver firstSlot=mdatasaver[pos+198];   
	          				    firstSlot.property=5;
	          				    firstSlot.x=mdatasaver[sn].x;
	   		                    firstSlot.y=mdatasaver[sn].y;
			                    firstSlot.name=mdatasaver[sn].name;
			                    firstSlot.radius=0;
						        firstSlot.reverse=0;
						        firstSlot.block=0;
	               
	               	      DataSaver secondSlot=mdatasaver[pos+230];   
	             			secondSlot.property=5;
	             			secondSlot.x=mdatasaver[sn].x;
	      		            secondSlot.y=mdatasaver[sn].y;
	       		            secondSlot.name=mdatasaver[sn].name;
	     		            secondSlot.radius=0;
	 					    secondSlot.reverse=0;
	 					    secondSlot.block=0;
	        		    }
			     destroyTanChuangGongNeng(sn);
				 destroyMacroKey(sn);
				 if(mdatasaver[sn].property==7){
				 cleanAllComView();
				 }
				 if(sn>261 || sn<198){
			       	  mdatasaver[sn].property=-1;
			       	  mdatasaver[sn].x=-1;
			       	  mdatasaver[sn].y=-1;
                      mdatasaver[sn].name="-1";
				      mdatasaver[sn].radius=0;
				      mdatasaver[sn].block=0;
				      mdatasaver[sn].reverse=0;
				      }

	             }
	             if(cont==propertyABXY){
	            	    int pos=getposkey(mdatasaver[sn].name);
		        	    if(pos!=-1 && pos<32){
		        		DataSaver firstSlot=mdatasaver[pos+134];   
	            				firstSlot.property=4;
	            				firstSlot.x=mdatasaver[sn].x;
	   		                    firstSlot.y=mdatasaver[sn].y;
			                    firstSlot.name=mdatasaver[sn].name;
			                    firstSlot.radius=0;
							    firstSlot.block=0;
							    firstSlot.reverse=0;
	            				    
		            	DataSaver secondSlot=mdatasaver[pos+166];   
	        				secondSlot.property=4;
	        				secondSlot.x=mdatasaver[sn].x;
	 		                secondSlot.y=mdatasaver[sn].y;
	   		                secondSlot.name=mdatasaver[sn].name;
			                secondSlot.radius=0;
 						    secondSlot.block=0;
 						    secondSlot.reverse=0;
		                }
	                   destroyYiJianLiangYong(sn);
	                   destroyMacroKey(sn);
	  			       // Slots 134 to 197 cover both property-4 blocks, so a key already in either
	  			       // block is not emptied.
	  			       if(sn>197 || sn<134){
	  				      mdatasaver[sn].property=-1;
	  				      mdatasaver[sn].x=-1;
	  				      mdatasaver[sn].y=-1;
	                      mdatasaver[sn].name="-1";
	  				      mdatasaver[sn].radius=0;
	  				      mdatasaver[sn].block=0;
	  				      mdatasaver[sn].reverse=0;
	                    }        				
	            }
				}
			}

			if((cont == propertyLR) || (cont==propertyABXY) ){
				if(selectv6){
	            if(cont==propertyLR){
	            	   	int pos=getposkey(mdatasaver[sn].name);
	  			   	if(pos!=-1 && pos<32){
	  			        DataSaver firstSlot=mdatasaver[pos+134];   
	            		firstSlot.property=4;
	            		firstSlot.x=mdatasaver[sn].x;
	   		            firstSlot.y=mdatasaver[sn].y;
			            firstSlot.name=mdatasaver[sn].name;
			            firstSlot.radius=0;
						firstSlot.block=0;
						firstSlot.reverse=0;       				    
	  				           				    
	  				 DataSaver secondSlot=mdatasaver[pos+166];   
	            		secondSlot.property=4;
	             	    secondSlot.x=mdatasaver[sn].x;
	   		            secondSlot.y=mdatasaver[sn].y;
	    	            secondSlot.name=mdatasaver[sn].name;
	     		        secondSlot.radius=0;
 					    secondSlot.block=0;
 					    secondSlot.reverse=0;
	   			  } 
	             destroyYiJianLiangYong(sn);
	             destroyMacroKey(sn);
		         if(mdatasaver[sn].property==7){
				 cleanAllComView();
				 }
		         if(sn>197 || sn<134){
			       	  mdatasaver[sn].property=-1;
			       	  mdatasaver[sn].x=-1;
			       	  mdatasaver[sn].y=-1;
                      mdatasaver[sn].name="-1";
				      mdatasaver[sn].radius=0;
				      mdatasaver[sn].block=0;
				      mdatasaver[sn].reverse=0;
				 }   	
	           }
	            if(cont==propertyABXY){    
            	   int pos=getposkey(mdatasaver[sn].name);			   
	        	   if(pos!=-1 && pos<32){
	        		   DataSaver firstSlot=mdatasaver[pos+262];   
	        			   firstSlot.property=6;
	        			   firstSlot.x=mdatasaver[sn].x;
	 		               firstSlot.y=mdatasaver[sn].y;
	   		               firstSlot.name=mdatasaver[sn].name;
			               firstSlot.radius=0;
						   try{
						   // The speed label shows progress+1, so the stored block starts at 1.
						   // Label text that is not a number falls back to a block of 2.
						   firstSlot.block=Integer.valueOf(tv_speed.getText().toString().trim());
						   }catch(NumberFormatException nfe){
						   firstSlot.block=2;	
						   }
						   firstSlot.reverse=0;
	        		     }   
	        	   destroyTanChuangGongNeng(sn);
	        	   destroyYiJianLiangYong(sn);
	        	   destroyMacroKey(sn);
	        	   // A key already in the property-6 block (262 to 293) keeps its slot.
	        	   if(sn>293 || sn<262){
	        		  mdatasaver[sn].property=-1;
	        		  mdatasaver[sn].x=-1;
	        		  mdatasaver[sn].y=-1;
	        		  mdatasaver[sn].name="-1";
	        		  mdatasaver[sn].radius=0;
	        		  mdatasaver[sn].block=0;
	        		  mdatasaver[sn].reverse=0;
	        	   }
	              }
		     }

			}

			if((cont == propertyLR) || (cont==propertyABXY)){
				if(selectv7){
				 if(cont==propertyLR){
		               int pos=getposkey(mdatasaver[sn].name);
		               if(pos!=-1 && pos<32){
		            	   	DataSaver firstSlot=mdatasaver[pos+262];   
		            		firstSlot.property=6;
		            		firstSlot.x=mdatasaver[sn].x;
		      	            firstSlot.y=mdatasaver[sn].y;
		      	            firstSlot.name=mdatasaver[sn].name;
		      	            firstSlot.radius=0;
		      	            try{
		      	            firstSlot.block=Integer.valueOf(tv_speed.getText().toString().trim());
		      	            }catch(NumberFormatException nfe){
		      	            firstSlot.block=2;
		      	            }
		      	            firstSlot.reverse=0;
		      	    }

		          	destroyTanChuangGongNeng(sn);
				    destroyYiJianLiangYong(sn);
				    destroyMacroKey(sn);
				    if(mdatasaver[sn].property==7){
				    cleanAllComView();
				    }
					if(sn>293 || sn<262){
					  mdatasaver[sn].property=-1;
					  mdatasaver[sn].x=-1;
					  mdatasaver[sn].y=-1;
			          mdatasaver[sn].name="-1";
					  mdatasaver[sn].radius=0;
					  mdatasaver[sn].block=0;
					  mdatasaver[sn].reverse=0;
					}
		         }
		         if(cont==propertyABXY && mdatasaver[sn].property!=13){
	                 int pos=getposkey(mdatasaver[sn].name);
		       		if((pos!=-1 && pos<32)){
		       			editPos=454+pos;
		        		DataSaver firstSlot=mdatasaver[454+pos];   
		        			  firstSlot.property=13;
		        			  firstSlot.x=mdatasaver[sn].x;
		  		              firstSlot.y=mdatasaver[sn].y;
		   		              firstSlot.name=mdatasaver[sn].name;
			                  firstSlot.radius=16;
							  firstSlot.reverse=0;
							  firstSlot.block=5;//频率
		                  DataSaver secondSlot=mdatasaver[486+pos];   
		        			 secondSlot.property=13;
		        			 secondSlot.x=mdatasaver[sn].x+100;
		  		             secondSlot.y=mdatasaver[sn].y+100;
		   		             secondSlot.name=mdatasaver[sn].name;
			                 secondSlot.radius=16;
							 secondSlot.reverse=0;
							 secondSlot.block=255;//频率
		        	}		        		        	

		       		destroyTanChuangGongNeng(sn);
				    destroyYiJianLiangYong(sn);
	 				if(sn<454 || sn>933){
					  mdatasaver[sn].property=-1;
	 				  mdatasaver[sn].x=-1;
					  mdatasaver[sn].y=-1;
		              mdatasaver[sn].name="-1";
					  mdatasaver[sn].radius=0;
					  mdatasaver[sn].block=0;
					  mdatasaver[sn].reverse=0;
					}       	  
 	    	    }
				}
			}

			// On L1/L2/R1/R2 the last option is the macro. A key that already holds property 13
			// skips the slot writes, so its two macro slots keep their settings.
			if(cont==propertyLR && selectv8 && mdatasaver[sn].property!=13){
			              int pos=getposkey(mdatasaver[sn].name);
			        	   if(pos!=-1 && pos<32){
			        		   editPos=454+pos;
								DataSaver firstSlot=mdatasaver[454+pos];   
									firstSlot.property=13;
									firstSlot.x=mdatasaver[sn].x;
									firstSlot.y=mdatasaver[sn].y;
									firstSlot.name=mdatasaver[sn].name;
									firstSlot.radius=16;
									firstSlot.reverse=0;
									firstSlot.block=5;//频率

								DataSaver secondSlot=mdatasaver[486+pos];   
									 secondSlot.property=13;
									 secondSlot.x=mdatasaver[sn].x+100;
									 secondSlot.y=mdatasaver[sn].y+100;
									 secondSlot.name=mdatasaver[sn].name;
									 secondSlot.radius=16;
									 secondSlot.reverse=0;
									 secondSlot.block=255;//频率
			        	      }		        	 
					 destroyTanChuangGongNeng(sn);
					 destroyYiJianLiangYong(sn);
	                 if(mdatasaver[sn].property==7){
					 cleanAllComView();
					 }

	                 // As with the other macro branches, slots 454 to 933 are kept and any other
	                 // key is emptied.
	                 if(sn<454 || sn>933){
					  mdatasaver[sn].property=-1;
					  mdatasaver[sn].x=-1;
					  mdatasaver[sn].y=-1;
		              mdatasaver[sn].name="-1";
					  mdatasaver[sn].radius=0;
					  mdatasaver[sn].block=0;
					  mdatasaver[sn].reverse=0;
					 }
            }

			addsubcom=0;
			cleanallview();
			// This repeats the macro test from before the changes: when a macro was chosen, the
			// macro key is displayed instead of the circles. A key that is already a first macro
			// slot (454 to 485) is displayed by its own id; otherwise the slot in editPos is used.
			if(((cont==propertyLR)&&(selectv8))
					||((cont==propertyABXY)&&(selectv7))||((cont==propertyURDL)&&(selectv3))){
				if(sn>453 && sn<486){
					displayMacroKey(sn);
				}else{
					displayMacroKey(editPos);
				}
			}else{
				displaycircle();
			}
			setupdialogwindow.this.dismiss();
			// myhandler receives message 4 only when addsub is 1, and a null handler is skipped.
			if(addsub==1){
				Message message=new Message();
				message.what=4;
				if(myhandler!=null){
					myhandler.sendMessage(message);
				}
			}
		}
	   });

		    btn_delete.setOnClickListener(new View.OnClickListener() {
		        @Override
		        public void onClick(View v) {
		        	// Deletion goes through deleteKey with the key view and its id, and then the
		        	// popup closes.
		        	deleteKey(mv, mv.getId());
		        	setupdialogwindow.this.dismiss();
		        }
		    });
		    btn_no.setOnClickListener(new View.OnClickListener() {
		        @Override
		        public void onClick(View v) {
		        	setupdialogwindow.this.dismiss();
		        }
		    });
   }
	}
	/**
	 * 设置宏按键总时间的弹出框
	 */
	public class setupMacroKey extends PopupWindow{

		private TextView tv_title,tv_hole_time,tv_stop_time;
		private SeekBar sb_hole_time,sb_stop_time;
		private ImageView hole_time_minus,hole_time_add,stop_time_minus,stop_time_add;
		private Button btn_yes,btn_no;
		private int holeTime=0,stopTime=0;
		private int macroKeyNum=1;
		private Context mContext;
		final View mv;

		public setupMacroKey(Context context, View v)
		{
			super(context);
			// mv must be set before init(), which reads its id.
			this.mv=v;
			this.mContext = context;
			init();
		}

		private void init(){
			View view = LayoutInflater.from(mContext).inflate(R.layout.gppopup_macro_setup, null);
			setContentView(view);
			setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
			setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
			setFocusable(false);
			tv_title =view.findViewById(R.id.tv_title);
			tv_hole_time =view.findViewById(R.id.tv_hole_time);
			tv_stop_time =view.findViewById(R.id.tv_stop_time);
			sb_hole_time =view.findViewById(R.id.sb_hole_time);
			sb_stop_time =view.findViewById(R.id.sb_stop_time);
			hole_time_minus =view.findViewById(R.id.hole_time_minus);
			hole_time_add =view.findViewById(R.id.hole_time_add);
			stop_time_minus =view.findViewById(R.id.stop_time_minus);
			stop_time_add =view.findViewById(R.id.stop_time_add);
			btn_yes =view.findViewById(R.id.btn_yes);
			btn_no =view.findViewById(R.id.btn_no);

			// The view id picks both the cached record and the key's place in the macro. Ids 454
			// to 933 fall into 15 blocks of 32, so id 500 gives key 2. Any other id leaves
			// macroKeyNum at 1.
			int pos = mv.getId();//简写，便于代码书写
			//记录该按键位于宏程序第几个
			if(pos>453&&pos<486) {macroKeyNum=1;}
			if(pos>485&&pos<518) {macroKeyNum=2;}
			if(pos>517&&pos<550) {macroKeyNum=3;}
			if(pos>549&&pos<582) {macroKeyNum=4;}
			if(pos>581&&pos<614) {macroKeyNum=5;}
			if(pos>613&&pos<646) {macroKeyNum=6;}
			if(pos>645&&pos<678) {macroKeyNum=7;}
			if(pos>677&&pos<710) {macroKeyNum=8;}
			if(pos>709&&pos<742) {macroKeyNum=9;}
			if(pos>741&&pos<774) {macroKeyNum=10;}
			if(pos>773&&pos<806) {macroKeyNum=11;}
			if(pos>805&&pos<838) {macroKeyNum=12;}
			if(pos>837&&pos<870) {macroKeyNum=13;}
			if(pos>869&&pos<902) {macroKeyNum=14;}
			if(pos>901&&pos<934) {macroKeyNum=15;}

			// The id must index inside mdatasaver, or the lookup throws before the popup is shown.
			tv_title.setText(mdatasaver[pos].name+macroKeyNum+mContext.getString(R.string.op8));
			holeTime=mdatasaver[pos].radius;
			// Each step is 15 ms, so a stored radius of 4 shows as 60.
			tv_hole_time.setText(""+holeTime*15);
			sb_hole_time.setProgress(mdatasaver[pos].radius);
			stopTime=mdatasaver[pos].block;
			tv_stop_time.setText(""+stopTime*15);
			sb_stop_time.setProgress(mdatasaver[pos].block);
			//当前编辑按键为最后一个宏按键时，将其保留时间锁定
			if(macroKeyNum==macroNum){
				sb_stop_time.setEnabled(false);
				stop_time_minus.setEnabled(false);
				stop_time_add.setEnabled(false);
			}

			sb_hole_time.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					// A step of 0 means a plain tap, which the minus buttons never reach. Sliding
					// to 0 keeps the value at 1, while the bar itself still sits at 0.
					if(progress==0){
						holeTime=1;//0（0ms）代表按键点按效果，为保持于原页面加减键一致，滑动到此处在进入0时，跳出无法继续滑动
					}else{
						holeTime = progress;
					}
					tv_hole_time.setText(""+(holeTime*15));
				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {

				}

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {

				}
			});

			sb_stop_time.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					if(progress==0){
						stopTime=1;//0（0ms）代表按键点按效果，为保持于原页面加减键一致，滑动到此处在进入0时，跳出无法继续滑动
					}else{
						stopTime = progress;
					}
					tv_stop_time.setText(""+(stopTime*15));
				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {

				}

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {

				}
			});

			hole_time_minus.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The buttons keep the value between 1 and 255, the same floor the seek bar
					// uses.
					if(holeTime==1){//0（0ms）代表按键点按效果，为保持于原页面加减键一致，滑动到此处在进入0时，跳出无法继续滑动
						return;
					}
					holeTime-=1;
					sb_hole_time.setProgress(holeTime);
					tv_hole_time.setText(""+(holeTime*15));
				}
			});

			hole_time_add.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if(holeTime==255){
						return;
					}
					holeTime+=1;
					sb_hole_time.setProgress(holeTime);
					tv_hole_time.setText(""+(holeTime*15));
				}
			});

			stop_time_minus.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if(stopTime==1){//0（0ms）代表按键点按效果，为保持于原页面加减键一致，滑动到此处在进入0时，跳出无法继续滑动
						return;
					}
					stopTime-=1;
					sb_stop_time.setProgress(stopTime);
					tv_stop_time.setText(""+(stopTime*15));
				}
			});

			stop_time_add.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if(stopTime==255){
						return;
					}
					stopTime+=1;
					sb_stop_time.setProgress(stopTime);
					tv_stop_time.setText(""+(stopTime*15));
				}
			});

			btn_yes.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Only confirming writes the edited times back into the shared cache.
					// Cancelling leaves the cache unchanged.
					mdatasaver[pos].radius =holeTime;
					mdatasaver[pos].block =stopTime;
					dismiss();
				}
			});

			btn_no.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					dismiss();
				}
			});
		}
	}


	/**
	 * 普通按键设置的弹出框
	 * This popup picks the mapping type for one key. The key's view id is its slot in mdatasaver.
	 */
	public class setupdialogwindowV4 extends PopupWindow {

		private TextView title;
		private TextView tv_speed, tv_hpspeed, tv_turo_time;
		private TextView radius, reverse;
		private TextView mtextview,radius1;
		private SeekBar spin1;
		private CheckBox cb_hp_type1, cb_hp_type2, cb_hp_type3;
		private SeekBar speed_progress, hpspeed_progress, turo_time_progress;
		private LinearLayout ll_hpspeed,ll_turo_time,ll_speed,ll_radius;
		private ListView listView;
		private ListAdapter listAdapter;
		private CheckBox mbox;
		private int timeBlck=-1;
		private Context mContext;
		private int propertyLR, propertyABXY, propertyURDL;

		final View mv;

		public setupdialogwindowV4(Context context, View v, int propertyLR, int propertyABXY, int propertyURDL) {
			super(context);
			this.mv = v;
			this.mContext = context;
			// The three properties are stored before init() runs, so init() sees them.
			this.propertyLR = propertyLR;
			this.propertyABXY = propertyABXY;
			this.propertyURDL = propertyURDL;
			init();
		}

        /**
         * init builds the option list for the key's group, preselects the saved type, and wires
         * all controls. The yes handler writes the chosen type into the band slots.
         */
        private void init() {
            Setupitem[] items = null;

            // The view id is the index into mdatasaver, so it must lie in 0..965.
            int pos = this.mv.getId();

            // The option list depends on the key group: shoulder keys, face/stick keys or d-pad
            if (mdatasaver[pos].name.equalsIgnoreCase("L1")
                    || mdatasaver[pos].name.equalsIgnoreCase("L2")
                    || mdatasaver[pos].name.equalsIgnoreCase("R1")
                    || mdatasaver[pos].name.equalsIgnoreCase("R2")) {
                // With maxMacro > 0, the macro item is appended last. The earlier items keep their
                // indexes in both lists, so only the list length differs.
                if (bluetoothdevmanager.maxMacro > 0) {
                    items = new Setupitem[]{
                            new Setupitem(mcontext.getString(R.string.op1)),
                            new Setupitem(mcontext.getString(R.string.op5)),
                            new Setupitem(mcontext.getString(R.string.op2)),
                            new Setupitem(mcontext.getString(R.string.op6)),
                            new Setupitem(mcontext.getString(R.string.op3)),
                            new Setupitem(mcontext.getString(R.string.op4)),
                            new Setupitem(mcontext.getString(R.string.new_37)),
                            new Setupitem(mcontext.getString(R.string.op53)),
                            new Setupitem(mcontext.getString(R.string.gp_setup_dialog_tip11)),
                            new Setupitem(mcontext.getString(R.string.turo_text1)),
                            new Setupitem(mcontext
                                    .getString(R.string.gp_setup_dialog_tip18))
                    };
                } else {
                    items = new Setupitem[]{
                            new Setupitem(mcontext.getString(R.string.op1)),
                            new Setupitem(mcontext.getString(R.string.op5)),
                            new Setupitem(mcontext.getString(R.string.op2)),
                            new Setupitem(mcontext.getString(R.string.op6)),
                            new Setupitem(mcontext.getString(R.string.op3)),
                            new Setupitem(mcontext.getString(R.string.op4)),
                            new Setupitem(mcontext.getString(R.string.new_37)),
                            new Setupitem(mcontext.getString(R.string.op53)),
                            new Setupitem(mcontext.getString(R.string.gp_setup_dialog_tip11)),
                            new Setupitem(mcontext.getString(R.string.turo_text1))};
                }

            } else if (mdatasaver[pos].name.equalsIgnoreCase("A")
                    || mdatasaver[pos].name.equalsIgnoreCase("B")
                    || mdatasaver[pos].name.equalsIgnoreCase("X")
                    || mdatasaver[pos].name.equalsIgnoreCase("Y")
                    || mdatasaver[pos].name.equalsIgnoreCase("L3")
                    || mdatasaver[pos].name.equalsIgnoreCase("M1")
                    || mdatasaver[pos].name.equalsIgnoreCase("M3")
                    || mdatasaver[pos].name.equalsIgnoreCase("R3")
                    || mdatasaver[pos].name.equalsIgnoreCase("M2")
                    || mdatasaver[pos].name.equalsIgnoreCase("M4")) {
                // Face and stick keys get no op3 item. From op4 onward, every index is one lower
                // than in the shoulder list.
                if (bluetoothdevmanager.maxMacro > 0) {
                    items = new Setupitem[]{
                            new Setupitem(mcontext.getString(R.string.op1)),
                            new Setupitem(mcontext.getString(R.string.op5)),
                            new Setupitem(mcontext.getString(R.string.op2)),
                            new Setupitem(mcontext.getString(R.string.op6)),
                            new Setupitem(mcontext.getString(R.string.op4)),
                            new Setupitem(mcontext.getString(R.string.new_37)),
                            new Setupitem(mcontext.getString(R.string.op53)),
                            new Setupitem(mcontext.getString(R.string.gp_setup_dialog_tip11)),
                            new Setupitem(mcontext.getString(R.string.turo_text1)),
                            new Setupitem(mcontext
                                    .getString(R.string.gp_setup_dialog_tip18))
                    };
                } else {

                    items = new Setupitem[]{
                            new Setupitem(mcontext.getString(R.string.op1)),
                            new Setupitem(mcontext.getString(R.string.op5)),
                            new Setupitem(mcontext.getString(R.string.op2)),
                            new Setupitem(mcontext.getString(R.string.op6)),
                            new Setupitem(mcontext.getString(R.string.op4)),
                            new Setupitem(mcontext.getString(R.string.new_37)),
                            new Setupitem(mcontext.getString(R.string.op53)),
                            new Setupitem(mcontext.getString(R.string.gp_setup_dialog_tip11)),
                            new Setupitem(mcontext.getString(R.string.turo_text1))
                    };
                }
            } else if (mdatasaver[pos].name.equalsIgnoreCase("UP")
                    || mdatasaver[pos].name.equalsIgnoreCase("RIGHT")
                    || mdatasaver[pos].name.equalsIgnoreCase("DOWN")
                    || mdatasaver[pos].name.equalsIgnoreCase("LEFT")) {
                // The d-pad list has only op1, op4, new_37, tip11 and turo_text1, plus tip18 when
                // maxMacro > 0.
                if (bluetoothdevmanager.maxMacro > 0) {
                    items = new Setupitem[]{
                            new Setupitem(mcontext.getString(R.string.op1)),
                            new Setupitem(mcontext.getString(R.string.op4)),
                            new Setupitem(mcontext.getString(R.string.new_37)),
                            new Setupitem(mcontext
                                    .getString(R.string.gp_setup_dialog_tip11)),
                            new Setupitem(mcontext.getString(R.string.turo_text1)),
                            new Setupitem(mcontext
                                    .getString(R.string.gp_setup_dialog_tip18))
                    };
                } else {
                    items = new Setupitem[]{
                            new Setupitem(mcontext.getString(R.string.op1)),
                            new Setupitem(mcontext.getString(R.string.op4)),
                            new Setupitem(mcontext.getString(R.string.new_37)),
                            new Setupitem(mcontext
                                    .getString(R.string.gp_setup_dialog_tip11)),
                            new Setupitem(mcontext.getString(R.string.turo_text1)),
                    };
                }
            } else {
                // An unrecognised key name returns before setContentView, so the popup gets no
                // content, adapter or listeners.
                return;
            }

            List<Setupitem> list = new ArrayList<Setupitem>();
            for (int i = 0; i < items.length; i++) {
                list.add(items[i]);
            }
            View view = LayoutInflater.from(this.mContext).inflate(
                    R.layout.gppopup_setup_v4, null);
            setContentView(view);
            setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            setFocusable(false);
            setBackgroundDrawable(null);
            listView = view.findViewById(R.id.lv_setup);
            Button btn_yes = view.findViewById(R.id.btn_yes);
            Button btn_no = view.findViewById(R.id.btn_no);
            Button btn_delete_key = view.findViewById(R.id.btn_delete_key);
            mtextview = view.findViewById(R.id.textView1);
            title = view.findViewById(R.id.titlet);
            mbox = view.findViewById(R.id.revers1);
            reverse = view.findViewById(R.id.restext);
            spin1 = view.findViewById(R.id.progress1);
            radius = view.findViewById(R.id.textViewvalue);
            radius1 = view.findViewById(R.id.textViewvalue1);

            ll_radius = view.findViewById(R.id.ll_radius);

            ll_speed = view.findViewById(R.id.ll_speed);
            tv_speed = view.findViewById(R.id.tv_speed);
            speed_progress = view.findViewById(R.id.speed_progress);
            speed_progress.setVisibility(View.GONE);
            ll_speed.setVisibility(View.GONE);

            ll_hpspeed = view.findViewById(R.id.ll_hpspeed);
            tv_hpspeed = view.findViewById(R.id.tv_hpspeed);
            hpspeed_progress = view.findViewById(R.id.hpspeed_progress);
            cb_hp_type1 = view.findViewById(R.id.cb_hp_type1);
            cb_hp_type2 = view.findViewById(R.id.cb_hp_type2);
            cb_hp_type3 = view.findViewById(R.id.cb_hp_type3);
            cb_hp_type1.setChecked(true);
            ll_hpspeed.setVisibility(View.GONE);

            ll_turo_time = view.findViewById(R.id.ll_turo_time);
            tv_turo_time = view.findViewById(R.id.tv_turo_time);
            turo_time_progress = view.findViewById(R.id.turo_time_progress);
            ll_turo_time.setVisibility(View.GONE);

            mbox.setVisibility(View.GONE);
            spin1.setVisibility(View.GONE);
            reverse.setText("");
            mbox.setText(mcontext.getString(R.string.op40));

            // L1, R1, L2 and R2 are titled LB, RB, LT and RT unless deviceVID is "7". The name
            // match ignores case.
            if (mdatasaver[this.mv.getId()].name.equalsIgnoreCase("l1")
                    && !bluetoothdevmanager.deviceVID.equalsIgnoreCase("7")) {
                title.setText("LB "
                        + mcontext.getString(R.string.op8));
            } else if (mdatasaver[this.mv.getId()].name
                    .equalsIgnoreCase("r1")
                    && !bluetoothdevmanager.deviceVID.equalsIgnoreCase("7")) {
                title.setText("RB "
                        + mcontext.getString(R.string.op8));
            } else if (mdatasaver[this.mv.getId()].name
                    .equalsIgnoreCase("l2")
                    && !bluetoothdevmanager.deviceVID.equalsIgnoreCase("7")) {
                title.setText("LT "
                        + mcontext.getString(R.string.op8));
            } else if (mdatasaver[this.mv.getId()].name
                    .equalsIgnoreCase("r2")
                    && !bluetoothdevmanager.deviceVID.equalsIgnoreCase("7")) {
                title.setText("RT "
                        + mcontext.getString(R.string.op8));
            } else {
                title.setText(mdatasaver[this.mv.getId()].name
                        + " "
                        + mcontext.getString(R.string.op8));
            }
            btn_yes.setText(mcontext.getString(R.string.sure));
            // Keys opened from the first macro band, 454..485, start with the setup label instead
            // of the confirm label.
            if (pos > 453 && pos < 486) {
                btn_yes.setText(mcontext.getString(R.string.setup));
            }
            btn_no.setText(mcontext.getString(R.string.cancle));
            btn_delete_key.setText(mcontext.getString(R.string.delete));
            listAdapter = new ListAdapter(this.mContext);
            listAdapter.setList(list);
            listView.setAdapter(listAdapter);


            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                // The size is captured once. The list is filled in init and never changed
                // afterwards.
                int cont1 = listAdapter.getCount();


                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // Every optional control is hidden first, and then only the ones for the
                    // clicked position are shown. Switching items therefore never leaves the
                    // previous item's slider or checkboxes visible.
                    int p = mv.getId();
                    listAdapter.select(position);
                    mbox.setVisibility(View.GONE);
                    reverse.setText("");
                    ll_radius.setVisibility(View.GONE);

                    spin1.setVisibility(View.GONE);
                    speed_progress.setVisibility(View.GONE);
                    ll_speed.setVisibility(View.GONE);

                    ll_hpspeed.setVisibility(View.GONE);
                    ll_turo_time.setVisibility(View.GONE);

                    // Positions map to different stored properties per group. For shoulder keys,
                    // positions 1..10 map to 1, 2, 3, 7, 5, 4, 6, 9, 10, 13. For face and stick
                    // keys, positions 1..9 map to 1, 2, 3, 5, 4, 6, 9, 10, 13. For the d-pad,
                    // positions 1..5 map to 5, 4, 9, 10, 13. The preselect block and the yes
                    // handler use the same tables, so all three must change together.
                    if (position == 0) {
                        // The yes label is reset on every click, because the macro positions
                        // change it to the setup text.
                        btn_yes.setText(mcontext.getString(R.string.sure));
                        mtextview.setText(mcontext.getString(R.string.op9));
                    }
                    // The group is told apart only by list size, compared with propertyLR,
                    // propertyABXY and propertyURDL, so those must equal the sizes built in init.
                    // Shoulder lists have 11 or 10 items, face and stick lists 10 or 9, and d-pad
                    // lists 6 or 5. All lists use the same maxMacro, so within one popup the three
                    // sizes never collide. Any other size falls into the d-pad branch.
                    if (cont1 == propertyLR) {
                        if (position == 1) {
                            btn_yes.setText(mcontext.getString(R.string.sure));
                            ll_radius.setVisibility(View.VISIBLE);
                            spin1.setVisibility(View.VISIBLE);

                            mtextview
                                    .setText(mcontext.getString(R.string.op18));
                            radius.setText(mcontext.getString(R.string.op52));
                            mbox.setVisibility(View.VISIBLE);
                            mbox.setChecked(false);
                            reverse.setText("");
                        }
                        if (position == 2) {
                            btn_yes.setText(mcontext.getString(R.string.sure));
                            mtextview
                                    .setText(mcontext.getString(R.string.op10));
                            radius.setText(mcontext.getString(R.string.op52));
                            mbox.setVisibility(View.VISIBLE);
                            ll_radius.setVisibility(View.VISIBLE);

                            spin1.setVisibility(View.VISIBLE);
                            mbox.setChecked(false);
                            reverse.setText("");
                        }
                        if (position == 3) {
                            btn_yes.setText(mcontext.getString(R.string.sure));
                            mtextview
                                    .setText(mcontext.getString(R.string.op19));
                        }
                        if (position == 4) {
                            btn_yes.setText(mcontext.getString(R.string.sure));
                            mtextview
                                    .setText(mcontext.getString(R.string.op15));
                        }
                        if (position == 5) {
                            btn_yes.setText(mcontext.getString(R.string.sure));
                            mtextview
                                    .setText(mcontext.getString(R.string.op64));
                        }
                        if (position == 6) {
                            btn_yes.setText(mcontext.getString(R.string.sure));
                            mtextview
                                    .setText(mcontext.getString(R.string.op61));
                        }
                        if (position == 7) {
                            btn_yes.setText(mcontext.getString(R.string.sure));
                            mtextview
                                    .setText(mcontext.getString(R.string.op55));
                            speed_progress.setVisibility(View.VISIBLE);
                            ll_speed.setVisibility(View.VISIBLE);
                        }
                        if (position == 8) {
                            btn_yes.setText(mcontext.getString(R.string.sure));
                            mtextview
                                    .setText(mcontext
                                            .getString(R.string.gp_setup_dialog_tip12));
                            ll_hpspeed.setVisibility(View.VISIBLE);
                        }
                        if (position == 9) {
                            btn_yes.setText(mcontext.getString(R.string.sure));
                            // ----turo time
                            mtextview
                                    .setText(mcontext
                                            .getString(R.string.turo_text2));
                            ll_turo_time.setVisibility(View.VISIBLE);
                        }
                        if (position == 10) {
                            btn_yes.setText(mcontext.getString(R.string.setup));
                            mtextview
                                    .setText(mcontext
                                            .getString(R.string.gp_setup_dialog_tip19));
                        }

                    } else if (cont1 == propertyABXY) {
                        int pos1 = p;

                        if (position == 1) {
                            btn_yes.setText(mcontext.getString(R.string.sure));
                            mtextview
                                    .setText(mcontext.getString(R.string.op18));
                            radius.setText(mcontext.getString(R.string.op52));
                            mbox.setVisibility(View.VISIBLE);

                            ll_radius.setVisibility(View.VISIBLE);
                            spin1.setVisibility(View.VISIBLE);
                            // For face and stick keys, the reverse box follows a saved property of
                            // 17. The shoulder branch always starts it unchecked.
                            if (mdatasaver[pos1].property == 17) {

                                mbox.setChecked(true);
                                reverse.setText(mcontext.getString(R.string.op11));
                            } else {
                                mbox.setChecked(false);
                                reverse.setText("");
                            }
                        }
                        if (position == 2) {
                            btn_yes.setText(mcontext.getString(R.string.sure));
                            mtextview
                                    .setText(mcontext.getString(R.string.op10));
                            radius.setText(mcontext.getString(R.string.op52));
                            mbox.setVisibility(View.VISIBLE);

                            ll_radius.setVisibility(View.VISIBLE);
                            spin1.setVisibility(View.VISIBLE);
                            if (mdatasaver[pos1].property == 17) {
                                mbox.setChecked(true);
                                reverse.setText(mcontext.getString(R.string.op11));
                            } else {
                                mbox.setChecked(false);
                                reverse.setText("");
                            }

                        }
                        if (position == 3) {
                            btn_yes.setText(mcontext.getString(R.string.sure));
                            mtextview
                                    .setText(mcontext.getString(R.string.op19));
                        }
                        if (position == 4) {
                            btn_yes.setText(mcontext.getString(R.string.sure));
                            mtextview
                                    .setText(mcontext.getString(R.string.op64));
                        }
                        if (position == 5) {
                            btn_yes.setText(mcontext.getString(R.string.sure));
                            mtextview
                                    .setText(mcontext.getString(R.string.op61));
                        }
                        if (position == 6) {
                            btn_yes.setText(mcontext.getString(R.string.sure));

                            speed_progress.setVisibility(View.VISIBLE);
                            ll_speed.setVisibility(View.VISIBLE);

                            mtextview
                                    .setText(mcontext.getString(R.string.op55));
                        }

                        if (position == 7) {
                            btn_yes.setText(mcontext.getString(R.string.sure));
                            mtextview
                                    .setText(mcontext
                                            .getString(R.string.gp_setup_dialog_tip12));
                            ll_hpspeed.setVisibility(View.VISIBLE);
                        }
                        if (position == 8) {
                            btn_yes.setText(mcontext.getString(R.string.sure));
                            // ----turo time
                            mtextview
                                    .setText(mcontext
                                            .getString(R.string.turo_text2));
                            ll_turo_time.setVisibility(View.VISIBLE);
                        }
                        if (position == 9) {
                            btn_yes.setText(mcontext.getString(R.string.setup));
                            mtextview
                                    .setText(mcontext
                                            .getString(R.string.gp_setup_dialog_tip19));
                        }
                    } else {
                        // ----URDL

                        if (position == 1) {
                            btn_yes.setText(mcontext.getString(R.string.sure));
                            mtextview
                                    .setText(mcontext.getString(R.string.op64));
                        }
                        if (position == 2) {
                            btn_yes.setText(mcontext.getString(R.string.sure));
                            mtextview
                                    .setText(mcontext.getString(R.string.op61));
                        }
                        if (position == 3) {
                            btn_yes.setText(mcontext.getString(R.string.sure));
                            mtextview
                                    .setText(mcontext
                                            .getString(R.string.gp_setup_dialog_tip12));
                            ll_hpspeed.setVisibility(View.VISIBLE);
                        }
                        if (position == 4) {
                            btn_yes.setText(mcontext.getString(R.string.sure));
                            // ----turo time
                            mtextview
                                    .setText(mcontext
                                            .getString(R.string.turo_text2));
                            ll_turo_time.setVisibility(View.VISIBLE);
                        }
                        if (position == 5) {
                            btn_yes.setText(mcontext.getString(R.string.setup));
                            mtextview
                                    .setText(mcontext
                                            .getString(R.string.gp_setup_dialog_tip19));
                        }
                    }
                }
            });

            // Checking the reverse box only changes the hint text. The box's state is read when
            // yes is pressed.
            mbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView,
                                             boolean isChecked) {
                    if (isChecked) {
                        reverse.setText(mcontext.getString(R.string.op11));
                    } else {
                        reverse.setText("");
                    }
                }
            });

            // cont, the list size, picks the group, the same way cont1 does in the click listener.
            int cont = listAdapter.getCount();
            int pos1 = this.mv.getId();

            // Preselect the item matching the key's saved property
            mbox.setVisibility(View.GONE);
            reverse.setText("");
            ll_radius.setVisibility(View.GONE);
            spin1.setVisibility(View.GONE);
            // This preselects the list item for the saved property. Properties 0 and -1 both
            // select item 0, and any value not listed here selects nothing.
            if (mdatasaver[pos1].property == 0
                    || mdatasaver[pos1].property == -1) {
                btn_yes.setText(mcontext.getString(R.string.sure));
                Setupitem item = (Setupitem) listAdapter.getItem(0);
                if (item != null) {
                    item.setSelected(true);
                    mtextview.setText(mcontext.getString(R.string.op9));
                }
            } else if (mdatasaver[pos1].property == 1) {
                btn_yes.setText(mcontext.getString(R.string.sure));
                Setupitem item = (Setupitem) listAdapter.getItem(1);
                if (item != null) {
                    item.setSelected(true);
                    mtextview.setText(mcontext.getString(R.string.op18));
                    radius.setText(mcontext.getString(R.string.op52));
                    mbox.setVisibility(View.VISIBLE);
                    ll_radius.setVisibility(View.VISIBLE);
                    spin1.setVisibility(View.VISIBLE);
                    // Only a saved reverse of 1 checks the box. Any other value leaves it
                    // unchecked.
                    if (mdatasaver[pos1].reverse == 1) {
                        mbox.setChecked(true);
                        reverse.setText(mcontext.getString(R.string.op11));
                    } else {
                        mbox.setChecked(false);
                        reverse.setText("");
                    }

                    // The slider gets the saved radius directly. Its listener is attached later in
                    // init, so the number label is set by hand on the next line.
                    spin1.setProgress(mdatasaver[pos1].radius);
                    radius1.setText(mdatasaver[pos1].radius + "");
                }
            } else if (mdatasaver[pos1].property == 2) {
                btn_yes.setText(mcontext.getString(R.string.sure));
                Setupitem item = (Setupitem) listAdapter.getItem(2);

                if (item != null) {
                    item.setSelected(true);
                    mtextview.setText(mcontext.getString(R.string.op20));
                    radius.setText(mcontext.getString(R.string.op52));
                    mbox.setVisibility(View.VISIBLE);
                    ll_radius.setVisibility(View.VISIBLE);
                    spin1.setVisibility(View.VISIBLE);
                    if (mdatasaver[pos1].reverse == 1) {
                        mbox.setChecked(true);
                        reverse.setText(mcontext.getString(R.string.op11));
                    } else {
                        mbox.setChecked(false);
                        reverse.setText("");
                    }

                    spin1.setProgress(mdatasaver[pos1].radius);
                    radius1.setText(mdatasaver[pos1].radius + "");
                }
            } else if (mdatasaver[pos1].property == 3) {
                btn_yes.setText(mcontext.getString(R.string.sure));
                Setupitem item = (Setupitem) listAdapter.getItem(3);
                if (item != null) {
                    item.setSelected(true);
                    mtextview.setText(mcontext.getString(R.string.op19));

                }
            } else if (mdatasaver[pos1].property == 4) {
                btn_yes.setText(mcontext.getString(R.string.sure));
                if (cont == propertyLR) {
                    Setupitem item = (Setupitem) listAdapter.getItem(6);
                    if (item != null) {
                        item.setSelected(true);
                        mtextview.setText(mcontext.getString(R.string.op61));
                    }
                } else if (cont == propertyABXY) {
                    Setupitem item = (Setupitem) listAdapter.getItem(5);
                    if (item != null) {
                        item.setSelected(true);
                        mtextview.setText(mcontext.getString(R.string.op61));
                    }
                } else {
                    // ----URDL
                    Setupitem item = (Setupitem) listAdapter.getItem(2);
                    if (item != null) {
                        item.setSelected(true);
                        mtextview.setText(mcontext.getString(R.string.op61));
                    }
                }

            } else if (mdatasaver[pos1].property == 5) {
                btn_yes.setText(mcontext.getString(R.string.sure));
                if (cont == propertyLR) {
                    Setupitem item = (Setupitem) listAdapter.getItem(5);
                    if (item != null) {
                        item.setSelected(true);
                        mtextview.setText(mcontext.getString(R.string.op64));
                    }
                } else if (cont == propertyABXY) {
                    Setupitem item = (Setupitem) listAdapter.getItem(4);
                    if (item != null) {
                        item.setSelected(true);
                        mtextview.setText(mcontext.getString(R.string.op64));
                    }
                } else {
                    // ----URDL
                    Setupitem item = (Setupitem) listAdapter.getItem(1);
                    if (item != null) {
                        item.setSelected(true);
                        mtextview.setText(mcontext.getString(R.string.op64));
                    }
                }
            } else if (mdatasaver[pos1].property == 6) {
                btn_yes.setText(mcontext.getString(R.string.sure));
                if (cont == propertyLR) {
                    Setupitem item = (Setupitem) listAdapter.getItem(7);
                    if (item != null) {
                        item.setSelected(true);

                        speed_progress.setVisibility(View.VISIBLE);
                        ll_speed.setVisibility(View.VISIBLE);

                        // The speed listener is attached later in init, so the label is set here
                        // by hand.
                        tv_speed.setText(mdatasaver[pos1].block + "");
                        // The label shows progress + 1, so the slider is set one lower. A saved
                        // block of 3 gives progress 2, and the label reads "3". A block of 0 or
                        // less is used as is.
                        if (mdatasaver[pos1].block > 0)
                            speed_progress.setProgress(mdatasaver[pos1].block - 1);
                        else
                            speed_progress.setProgress(mdatasaver[pos1].block);

                        mtextview.setText(mcontext.getString(R.string.op55));
                    }
                } else if (cont == propertyABXY) {
                    Setupitem item = (Setupitem) listAdapter.getItem(6);
                    if (item != null) {
                        item.setSelected(true);
                        speed_progress.setVisibility(View.VISIBLE);
                        ll_speed.setVisibility(View.VISIBLE);
                        tv_speed.setText(mdatasaver[pos1].block + "");
                        speed_progress.setProgress(mdatasaver[pos1].block - 1);
                        mtextview.setText(mcontext.getString(R.string.op55));
                    }
                }
            } else if (mdatasaver[pos1].property == 7) {
                btn_yes.setText(mcontext.getString(R.string.sure));
                // Saved property 7 selects item 4 in every group.
                Setupitem item = (Setupitem) listAdapter.getItem(4);
                if (item != null) {
                    item.setSelected(true);
                    mtextview.setText(mcontext.getString(R.string.op15));
                }
            } else if (mdatasaver[pos1].property == 9) {
                btn_yes.setText(mcontext.getString(R.string.sure));
                MyLog.i("my_tag", "---radius = " + mdatasaver[pos1].radius + ";   block = " + mdatasaver[pos1].block);
                mtextview.setText(mcontext
                        .getString(R.string.gp_setup_dialog_tip12));
                ll_hpspeed.setVisibility(View.VISIBLE);

                // The hpspeed listener is attached after this point, so label and slider are set
                // separately here.
                tv_hpspeed.setText(mdatasaver[pos1].radius + "");
                hpspeed_progress.setProgress(mdatasaver[pos1].radius);

                // Each saved block value of 0, 1 or 2 checks exactly one type box. Any other value
                // leaves all three unchecked until the user clicks one.
                if (mdatasaver[pos1].block == 0) {
                    cb_hp_type1.setChecked(true);
                } else {
                    cb_hp_type1.setChecked(false);
                }

                if (mdatasaver[pos1].block == 1) {
                    cb_hp_type2.setChecked(true);
                } else {
                    cb_hp_type2.setChecked(false);
                }

                if (mdatasaver[pos1].block == 2) {
                    cb_hp_type3.setChecked(true);
                } else {
                    cb_hp_type3.setChecked(false);
                }

                if (cont == propertyLR) {
                    Setupitem item = (Setupitem) listAdapter.getItem(8);
                    if (item != null) {
                        item.setSelected(true);
                    }
                } else if (cont == propertyABXY) {
                    Setupitem item = (Setupitem) listAdapter.getItem(7);
                    if (item != null) {
                        item.setSelected(true);
                    }
                } else {
                    // ----URDL
                    Setupitem item = (Setupitem) listAdapter.getItem(3);
                    if (item != null) {
                        item.setSelected(true);
                    }
                }
            } else if (mdatasaver[pos1].property == 10) {
                btn_yes.setText(mcontext.getString(R.string.sure));
                MyLog.i("my_tag", "----key name = " + mdatasaver[pos1].name + ";   time = " + mdatasaver[pos1].radius);
                mtextview.setText(mcontext
                        .getString(R.string.turo_text2));
                ll_turo_time.setVisibility(View.VISIBLE);

                // This is the reverse of the slider mapping: stored 1 gives progress 2, and stored
                // 2 gives progress 1. Any other stored value shows progress 0 and sets timeBlck to
                // 3, so confirming without touching the slider saves 3.
                if (mdatasaver[pos1].radius == 1) {
                    tv_turo_time.setText(mcontext.getString(R.string.turo_text4));
                    turo_time_progress.setProgress(2);
                    timeBlck = 1;
                } else if (mdatasaver[pos1].radius == 2) {
                    tv_turo_time.setText(mcontext.getString(R.string.turo_text5));
                    turo_time_progress.setProgress(1);
                    timeBlck = 2;
                } else {
                    tv_turo_time.setText(mcontext.getString(R.string.turo_text6));
                    turo_time_progress.setProgress(0);
                    timeBlck = 3;
                }

                if (cont == propertyLR) {
                    Setupitem item = (Setupitem) listAdapter.getItem(9);
                    if (item != null) {
                        item.setSelected(true);
                    }
                } else if (cont == propertyABXY) {
                    Setupitem item = (Setupitem) listAdapter.getItem(8);
                    if (item != null) {
                        item.setSelected(true);
                    }
                } else {
                    // ----URDL
                    Setupitem item = (Setupitem) listAdapter.getItem(4);
                    if (item != null) {
                        item.setSelected(true);
                    }
                }
            } else if (mdatasaver[pos1].property == 13) {
                btn_yes.setText(mcontext.getString(R.string.setup));
                mtextview.setText(mcontext
                        .getString(R.string.gp_setup_dialog_tip19));

                if (cont == propertyLR) {
                    Setupitem item = (Setupitem) listAdapter.getItem(10);
                    if (item != null) {
                        item.setSelected(true);
                    }
                } else if (cont == propertyABXY) {
                    Setupitem item = (Setupitem) listAdapter.getItem(9);
                    if (item != null) {
                        item.setSelected(true);
                    }
                } else {
                    // ----URDL
                    Setupitem item = (Setupitem) listAdapter.getItem(5);
                    if (item != null) {
                        item.setSelected(true);
                    }
                }
            }

            // The three click listeners make the type boxes behave as one radio group.
            cb_hp_type1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cb_hp_type1.setChecked(true);
                    cb_hp_type2.setChecked(false);
                    cb_hp_type3.setChecked(false);
                }
            });

            cb_hp_type2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cb_hp_type1.setChecked(false);
                    cb_hp_type2.setChecked(true);
                    cb_hp_type3.setChecked(false);
                }
            });

            cb_hp_type3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cb_hp_type1.setChecked(false);
                    cb_hp_type2.setChecked(false);
                    cb_hp_type3.setChecked(true);
                }
            });

            // The hpspeed label shows progress + 1. The yes handler saves that label text.
            hpspeed_progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    tv_hpspeed.setText((1 + progress) + "");
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });

            // The speed label shows progress + 1, and the yes handler saves that label text as
            // block.
            speed_progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    tv_speed.setText((1 + progress) + "");
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });

            // The radius label shows raw progress. The yes handler raises 0 to 1 when saving.
            spin1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress,
                                              boolean fromUser) {
                    radius1.setText(progress + "");
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }

            });

            turo_time_progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // The slider runs opposite to the stored value: progress 2 gives 1, progress 1
                    // gives 2, and progress 0 gives 3. Any other progress is treated like 2.
                    if (progress == 1) {
                        tv_turo_time.setText(mcontext.getString(R.string.turo_text5));
                        timeBlck = 2;
                    } else if (progress == 0) {
                        tv_turo_time.setText(mcontext.getString(R.string.turo_text6));
                        timeBlck = 3;
                    } else {
                        timeBlck = 1;
                        tv_turo_time.setText(mcontext.getString(R.string.turo_text4));
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });

            btn_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // id is both the clicked key's slot and the source of the x, y and name
                    // copied into the target slots.
                    int id = mv.getId();
                    int cont = listAdapter.getCount();
                    // selectedN: whether list item N is selected; its meaning depends on the key group
                    boolean selected0 = ((Setupitem) listAdapter.getItem(0)).isSelected();
                    boolean selected1 = ((Setupitem) listAdapter.getItem(1)).isSelected();
                    boolean selected2 = ((Setupitem) listAdapter.getItem(2)).isSelected();
                    boolean selected3 = ((Setupitem) listAdapter.getItem(3)).isSelected();
                    boolean selected4 = ((Setupitem) listAdapter.getItem(4)).isSelected();
                    boolean selected5 = false;
                    boolean selected6 = false;
                    boolean selected7 = false;
                    boolean selected8 = false;
                    boolean selected9 = false;
                    boolean selected10 = false;

                    // Items 5 and up are read only for groups whose list has them; for other
                    // groups these flags stay false. Items 0..4 are read for every group, which
                    // works because the shortest list (d-pad without the macro item) has exactly 5
                    // items.
                    if (cont == propertyLR) {
                        selected5 = ((Setupitem) listAdapter.getItem(5)).isSelected();
                        selected6 = ((Setupitem) listAdapter.getItem(6)).isSelected();
                        selected7 = ((Setupitem) listAdapter.getItem(7)).isSelected();
                        selected8 = ((Setupitem) listAdapter.getItem(8)).isSelected();
                        selected9 = ((Setupitem) listAdapter.getItem(9)).isSelected();
                        // Item 10 exists only when maxMacro > 0, which makes the shoulder list 11
                        // items long instead of 10.
                        if (bluetoothdevmanager.maxMacro > 0) {
                            selected10 = ((Setupitem) listAdapter.getItem(10)).isSelected();
                        }
                    }

                    if (cont == propertyABXY) {
                        selected5 = ((Setupitem) listAdapter.getItem(5)).isSelected();
                        selected6 = ((Setupitem) listAdapter.getItem(6)).isSelected();
                        selected7 = ((Setupitem) listAdapter.getItem(7)).isSelected();
                        selected8 = ((Setupitem) listAdapter.getItem(8)).isSelected();
                        if (bluetoothdevmanager.maxMacro > 0) {
                            selected9 = ((Setupitem) listAdapter.getItem(9)).isSelected();
                        }
                    }

                    if (cont == propertyURDL) {
                        if (bluetoothdevmanager.maxMacro > 0)
                            selected5 = ((Setupitem) listAdapter.getItem(5)).isSelected();
                    }

                    // The macro entry is the last item of each list when maxMacro > 0: index 10
                    // for shoulder keys, 9 for face and stick keys, and 5 for the d-pad. Its flag
                    // stays false when maxMacro is 0, so the limit check is skipped.
                    if (((cont == propertyLR) && selected10)
                            || ((cont == propertyABXY) && selected9)
                            || ((cont == propertyURDL) && selected5)) {
                        MyLog.i("my_tag", "------------propertyABXY = " + propertyABXY);
                        // The macro limit is checked before any slot is written. When
                        // isMaxMacroKeyNum refuses, the toast shows and the return leaves the
                        // table and the popup as they were.
                        if (isMaxMacroKeyNum(id)) {
                            new ToastDialog(mcontext, mcontext
                                    .getString(R.string.gp_setup_dialog_tip25)).show();
                            return;
                        }
                    }

                    // Each selected block below is a separate if and not an else-if. If more than
                    // one flag were true, every matching write would run, in this order.
                    if (selected0) {
                        if (cont == propertyLR) {
                            int pos = getposkey(mdatasaver[id].name);
                            if (pos != -1) {
                                mdatasaver[pos].property = 0;
                                mdatasaver[pos].x = mdatasaver[id].x;
                                mdatasaver[pos].y = mdatasaver[id].y;
                                mdatasaver[pos].name = mdatasaver[id].name;
                                mdatasaver[pos].radius = 0;
                                mdatasaver[pos].block = 0;
                                mdatasaver[pos].reverse = 0;
                            }
                            destroyTanChuangGongNeng(id);
                            destroyYiJianLiangYong(id);
                            destroyHuaPingAnJiang(id);
                            destroyMacroKey(id);
                            if (mdatasaver[id].property == 7) {
                                cleanAllComView();
                            }
                            // Property 0 writes a plain mapping back to the base slot pos. A key
                            // opened from slots 0..37 keeps its record. A key opened from any
                            // higher band is emptied, since its mapping now lives in the base
                            // slot.
                            if (id > 37) {
                                // This writes the empty-slot record that the rest of the table
                                // checks for: property -1, position -1 and name "-1".
                                mdatasaver[id].property = -1;
                                mdatasaver[id].x = -1;
                                mdatasaver[id].y = -1;
                                mdatasaver[id].name = "-1";
                                mdatasaver[id].radius = 0;
                                mdatasaver[id].block = 0;
                                mdatasaver[id].reverse = 0;
                            }
                        }
                        if (cont == propertyABXY) {
                            int pos = getposkey(mdatasaver[id].name);
                            if (pos != -1) {
                                mdatasaver[pos].property = 0;
                                mdatasaver[pos].x = mdatasaver[id].x;
                                mdatasaver[pos].y = mdatasaver[id].y;
                                mdatasaver[pos].name = mdatasaver[id].name;
                                mdatasaver[pos].radius = 0;
                                mdatasaver[pos].block = 0;
                                mdatasaver[pos].reverse = 0;
                            }
                            destroyTanChuangGongNeng(id);
                            destroyYiJianLiangYong(id);
                            destroyHuaPingAnJiang(id);
                            destroyMacroKey(id);
                            if (id > 37) {
                                mdatasaver[id].property = -1;
                                mdatasaver[id].x = -1;
                                mdatasaver[id].y = -1;
                                mdatasaver[id].name = "-1";
                                mdatasaver[id].radius = 0;
                                mdatasaver[id].block = 0;
                                mdatasaver[id].reverse = 0;
                            }
                        }
                        if (cont == propertyURDL) {
                            int pos = getposkey(mdatasaver[id].name);
                            if (pos != -1) {
                                mdatasaver[pos].property = 0;
                                mdatasaver[pos].x = mdatasaver[id].x;
                                mdatasaver[pos].y = mdatasaver[id].y;
                                mdatasaver[pos].name = mdatasaver[id].name;
                                mdatasaver[pos].radius = 0;
                                mdatasaver[pos].block = 0;
                                mdatasaver[pos].reverse = 0;
                            }
                            destroyTanChuangGongNeng(id);
                            destroyYiJianLiangYong(id);
                            destroyHuaPingAnJiang(id);
                            destroyMacroKey(id);
                            if (id > 37) {
                                mdatasaver[id].property = -1;
                                mdatasaver[id].x = -1;
                                mdatasaver[id].y = -1;
                                mdatasaver[id].name = "-1";
                                mdatasaver[id].radius = 0;
                                mdatasaver[id].block = 0;
                                mdatasaver[id].reverse = 0;
                            }
                        }
                    }

                    if (selected1) {
                        if (cont == propertyLR) {
                            int pos = getposkey(mdatasaver[id].name);
                            // The pos < 32 guard keeps pos plus an offset inside one 32-slot band.
                            // With pos 5, property 1 writes slot 43, which lies in 38..69. If the
                            // name is not found (-1) or pos is 32 or more, nothing is written, but
                            // the key at id is still torn down and may still be reset below.
                            if ((pos != -1) && (pos < 32)) {
                                // The target slot copies x, y and name from mdatasaver[id]
                                // before id is reset at the end of this branch. If the reset
                                // moved above these lines, the copy would pick up -1, -1 and "-1".
                                mdatasaver[pos + 38].property = 1;
                                mdatasaver[pos + 38].x = mdatasaver[id].x;
                                mdatasaver[pos + 38].y = mdatasaver[id].y;
                                mdatasaver[pos + 38].name = mdatasaver[id].name;
                                // A zero radius is stored as 1, so a saved radius is never 0.
                                // Progress 0 and progress 1 both save 1, and progress 7 saves 7.
                                if (spin1.getProgress() == 0)
                                    mdatasaver[pos + 38].radius = spin1
                                            .getProgress() + 1;
                                else
                                    mdatasaver[pos + 38].radius = spin1
                                            .getProgress();
                                if (mbox.isChecked())
                                    mdatasaver[pos + 38].reverse = 1;
                                else
                                    mdatasaver[pos + 38].reverse = 0;
                            }
                            destroyTanChuangGongNeng(id);
                            destroyYiJianLiangYong(id);
                            destroyHuaPingAnJiang(id);
                            destroyMacroKey(id);
                            // property is read here, before the reset below. After the reset it is
                            // always -1, so cleanAllComView would never run if this check moved
                            // down.
                            if (mdatasaver[id].property == 7) {
                                cleanAllComView();
                            }
                            // id is reset only when it lies outside the band just written. When
                            // the popup was opened on a key already in 38..69, id is that band's
                            // own slot, and resetting it would wipe the values written just above.
                            if ((id > 69) || (id < 38)) {
                                mdatasaver[id].property = -1;
                                mdatasaver[id].x = -1;
                                mdatasaver[id].y = -1;
                                mdatasaver[id].name = "-1";
                                mdatasaver[id].radius = 0;
                                mdatasaver[id].block = 0;
                                mdatasaver[id].reverse = 0;
                            }
                        }
                        // Same write as the shoulder branch. Face keys have no property 7 item,
                        // and this branch has no cleanAllComView check.
                        if (cont == propertyABXY) {
                            int pos = getposkey(mdatasaver[id].name);
                            if ((pos != -1) && (pos < 32)) {
                                mdatasaver[pos + 38].property = 1;
                                mdatasaver[pos + 38].x = mdatasaver[id].x;
                                mdatasaver[pos + 38].y = mdatasaver[id].y;
                                mdatasaver[pos + 38].name = mdatasaver[id].name;
                                if (spin1.getProgress() == 0)
                                    mdatasaver[pos + 38].radius = spin1
                                            .getProgress() + 1;
                                else
                                    mdatasaver[pos + 38].radius = spin1
                                            .getProgress();
                                if (mbox.isChecked())
                                    mdatasaver[pos + 38].reverse = 1;
                                else
                                    mdatasaver[pos + 38].reverse = 0;
                            }
                            destroyTanChuangGongNeng(id);
                            destroyYiJianLiangYong(id);
                            destroyHuaPingAnJiang(id);
                            destroyMacroKey(id);
                            if ((id > 69) || (id < 38)) {
                                mdatasaver[id].property = -1;
                                mdatasaver[id].x = -1;
                                mdatasaver[id].y = -1;
                                mdatasaver[id].name = "-1";
                                mdatasaver[id].radius = 0;
                                mdatasaver[id].block = 0;
                                mdatasaver[id].reverse = 0;
                            }
                        }
                        if (cont == propertyURDL) {
                            int pos = getposkey(mdatasaver[id].name);
                            if ((pos != -1) && (pos < 32)) {
                                // The d-pad list's item 1 is op4, so confirming it writes the
                                // property 5 pair.
                                mdatasaver[pos + 198].property = 5;
                                mdatasaver[pos + 198].x = mdatasaver[id].x;
                                mdatasaver[pos + 198].y = mdatasaver[id].y;
                                mdatasaver[pos + 198].name = mdatasaver[id].name;
                                mdatasaver[pos + 198].radius = 0;
                                mdatasaver[pos + 198].block = 0;
                                mdatasaver[pos + 198].reverse = 0;

                                // Property 5 fills a pair of slots, pos+198 and pos+230, both at
                                // the key's own position. The kept range for id, 198..261,
                                // covers both halves.
                                mdatasaver[pos + 230].property = 5;
                                mdatasaver[pos + 230].x = mdatasaver[id].x;
                                mdatasaver[pos + 230].y = mdatasaver[id].y;
                                mdatasaver[pos + 230].name = mdatasaver[id].name;
                                mdatasaver[pos + 230].radius = 0;
                                mdatasaver[pos + 230].block = 0;
                                mdatasaver[pos + 230].reverse = 0;
                            }
                            destroyTanChuangGongNeng(id);
                            // This branch, like the face-key property 5 branch, does not call
                            // destroyYiJianLiangYong. Keep the difference if these blocks are
                            // merged.
                            destroyHuaPingAnJiang(id);
                            destroyMacroKey(id);
                            if ((id > 261) || (id < 198)) {
                                mdatasaver[id].property = -1;
                                mdatasaver[id].x = -1;
                                mdatasaver[id].y = -1;
                                mdatasaver[id].name = "-1";
                                mdatasaver[id].radius = 0;
                                mdatasaver[id].block = 0;
                                mdatasaver[id].reverse = 0;
                            }
                        }
                    }

                    if (selected2) {
                        if (cont == propertyLR) {
                            int pos = getposkey(mdatasaver[id].name);
                            if ((pos != -1) && (pos < 32)) {
                                mdatasaver[pos + 70].property = 2;
                                mdatasaver[pos + 70].x = mdatasaver[id].x;
                                mdatasaver[pos + 70].y = mdatasaver[id].y;
                                mdatasaver[pos + 70].name = mdatasaver[id].name;
                                if (spin1.getProgress() == 0)
                                    mdatasaver[pos + 70].radius = spin1
                                            .getProgress() + 1;
                                else
                                    mdatasaver[pos + 70].radius = spin1
                                            .getProgress();
                                if (mbox.isChecked())
                                    mdatasaver[pos + 70].reverse = 1;
                                else
                                    mdatasaver[pos + 70].reverse = 0;
                            }
                            destroyTanChuangGongNeng(id);
                            destroyYiJianLiangYong(id);
                            destroyHuaPingAnJiang(id);
                            destroyMacroKey(id);
                            if (mdatasaver[id].property == 7) {
                                cleanAllComView();
                            }
                            if ((id > 101) || (id < 70)) {
                                mdatasaver[id].property = -1;
                                mdatasaver[id].x = -1;
                                mdatasaver[id].y = -1;
                                mdatasaver[id].name = "-1";
                                mdatasaver[id].radius = 0;
                                mdatasaver[id].block = 0;
                                mdatasaver[id].reverse = 0;
                            }
                        }
                        if (cont == propertyABXY) {
                            int pos = getposkey(mdatasaver[id].name);
                            if ((pos != -1) && (pos < 32)) {
                                mdatasaver[pos + 70].property = 2;
                                mdatasaver[pos + 70].x = mdatasaver[id].x;
                                mdatasaver[pos + 70].y = mdatasaver[id].y;
                                mdatasaver[pos + 70].name = mdatasaver[id].name;
                                if (spin1.getProgress() == 0)
                                    mdatasaver[pos + 70].radius = spin1
                                            .getProgress() + 1;
                                else
                                    mdatasaver[pos + 70].radius = spin1
                                            .getProgress();
                                if (mbox.isChecked())
                                    mdatasaver[pos + 70].reverse = 1;
                                else
                                    mdatasaver[pos + 70].reverse = 0;
                            }
                            destroyTanChuangGongNeng(id);
                            destroyYiJianLiangYong(id);
                            destroyHuaPingAnJiang(id);
                            destroyMacroKey(id);
                            if ((id > 101) || (id < 70)) {
                                mdatasaver[id].property = -1;
                                mdatasaver[id].x = -1;
                                mdatasaver[id].y = -1;
                                mdatasaver[id].name = "-1";
                                mdatasaver[id].radius = 0;
                                mdatasaver[id].block = 0;
                                mdatasaver[id].reverse = 0;
                            }
                        }
                        if (cont == propertyURDL) {
                            int pos = getposkey(mdatasaver[id].name);
                            if ((pos != -1) && (pos < 32)) {
                                // The d-pad list's item 2 is new_37, so confirming it writes the
                                // property 4 pair.
                                mdatasaver[pos + 134].property = 4;
                                mdatasaver[pos + 134].x = mdatasaver[id].x;
                                mdatasaver[pos + 134].y = mdatasaver[id].y;
                                mdatasaver[pos + 134].name = mdatasaver[id].name;
                                mdatasaver[pos + 134].radius = 0;
                                mdatasaver[pos + 134].block = 0;
                                mdatasaver[pos + 134].reverse = 0;

                                // Property 4 fills the pair pos+134 and pos+166, both at the key's
                                // own position, with radius, block and reverse all 0.
                                mdatasaver[pos + 166].property = 4;
                                mdatasaver[pos + 166].x = mdatasaver[id].x;
                                mdatasaver[pos + 166].y = mdatasaver[id].y;
                                mdatasaver[pos + 166].name = mdatasaver[id].name;
                                mdatasaver[pos + 166].radius = 0;
                                mdatasaver[pos + 166].block = 0;
                                mdatasaver[pos + 166].reverse = 0;

                            }
                            // The property 4 branches do not call destroyTanChuangGongNeng. Keep
                            // that if the blocks are merged.
                            destroyYiJianLiangYong(id);
                            destroyHuaPingAnJiang(id);
                            destroyMacroKey(id);
                            if ((id > 198) || (id < 133)) {
                                mdatasaver[id].property = -1;
                                mdatasaver[id].x = -1;
                                mdatasaver[id].y = -1;
                                mdatasaver[id].name = "-1";
                                mdatasaver[id].radius = 0;
                                mdatasaver[id].block = 0;
                                mdatasaver[id].reverse = 0;
                            }
                        }
                    }

                    if (selected3) {
                        if (cont == propertyLR) {
                            int pos = getposkey(mdatasaver[id].name);
                            if ((pos != -1) && (pos < 32)) {
                                mdatasaver[pos + 102].property = 3;
                                mdatasaver[pos + 102].x = mdatasaver[id].x;
                                mdatasaver[pos + 102].y = mdatasaver[id].y;
                                mdatasaver[pos + 102].name = mdatasaver[id].name;
                                if (spin1.getProgress() == 0)
                                    mdatasaver[pos + 102].radius = spin1
                                            .getProgress() + 1;
                                else
                                    mdatasaver[pos + 102].radius = spin1
                                            .getProgress();
                                if (mbox.isChecked())
                                    mdatasaver[pos + 102].reverse = 1;
                                else
                                    mdatasaver[pos + 102].reverse = 0;
                            }
                            destroyTanChuangGongNeng(id);
                            destroyYiJianLiangYong(id);
                            destroyHuaPingAnJiang(id);
                            destroyMacroKey(id);
                            if (mdatasaver[id].property == 7) {
                                cleanAllComView();
                            }
                            if ((id > 133) || (id < 102)) {
                                mdatasaver[id].property = -1;
                                mdatasaver[id].x = -1;
                                mdatasaver[id].y = -1;
                                mdatasaver[id].name = "-1";
                                mdatasaver[id].radius = 0;
                                mdatasaver[id].block = 0;
                                mdatasaver[id].reverse = 0;
                            }
                        }
                        if (cont == propertyABXY) {
                            int pos = getposkey(mdatasaver[id].name);
                            if ((pos != -1) && (pos < 32)) {
                                mdatasaver[pos + 102].property = 3;
                                mdatasaver[pos + 102].x = mdatasaver[id].x;
                                mdatasaver[pos + 102].y = mdatasaver[id].y;
                                mdatasaver[pos + 102].name = mdatasaver[id].name;
                                if (spin1.getProgress() == 0)
                                    mdatasaver[pos + 102].radius = spin1
                                            .getProgress() + 1;
                                else
                                    mdatasaver[pos + 102].radius = spin1
                                            .getProgress();
                                if (mbox.isChecked())
                                    mdatasaver[pos + 102].reverse = 1;
                                else
                                    mdatasaver[pos + 102].reverse = 0;
                            }
                            destroyTanChuangGongNeng(id);
                            destroyYiJianLiangYong(id);
                            destroyHuaPingAnJiang(id);
                            destroyMacroKey(id);
                            if ((id > 133) || (id < 102)) {
                                mdatasaver[id].property = -1;
                                mdatasaver[id].x = -1;
                                mdatasaver[id].y = -1;
                                mdatasaver[id].name = "-1";
                                mdatasaver[id].radius = 0;
                                mdatasaver[id].block = 0;
                                mdatasaver[id].reverse = 0;
                            }
                        }
                        if (cont == propertyURDL) {
                            int pos = getposkey(mdatasaver[id].name);
                            if ((pos != -1) && (pos < 32)) {
                                // The d-pad list's item 3 is tip11, so confirming it writes the
                                // property 9 pair.
                                mdatasaver[pos + 358].property = 9;
                                mdatasaver[pos + 358].x = mdatasaver[id].x;
                                mdatasaver[pos + 358].y = mdatasaver[id].y;
                                mdatasaver[pos + 358].name = mdatasaver[id].name;
                                try {
                                    // The radius is parsed from the label, which shows progress +
                                    // 1, so progress 5 saves 6. If the text does not parse, 6 is
                                    // saved.
                                    mdatasaver[pos + 358].radius = Integer.valueOf(tv_hpspeed.getText().toString().trim());
                                } catch (NumberFormatException e) {
                                    mdatasaver[pos + 358].radius = 6;
                                }
                                // block comes from the type checkboxes. Their click listeners keep
                                // exactly one checked, and type 1 starts checked, so block ends up
                                // 0, 1 or 2.
                                if (cb_hp_type1.isChecked()) {
                                    mdatasaver[pos + 358].block = 0;
                                }
                                if (cb_hp_type2.isChecked()) {
                                    mdatasaver[pos + 358].block = 1;
                                }
                                if (cb_hp_type3.isChecked()) {
                                    mdatasaver[pos + 358].block = 2;
                                }

                                mdatasaver[pos + 390].property = 9;
                                // The second property 9 slot sits 24 px right and 24 px down of
                                // the first. A key at (300, 500) gives (324, 524).
                                mdatasaver[pos + 390].x = mdatasaver[id].x + 24;
                                mdatasaver[pos + 390].y = mdatasaver[id].y + 24;
                                mdatasaver[pos + 390].name = mdatasaver[id].name;
                                try {
                                    mdatasaver[pos + 390].radius = Integer.valueOf(tv_hpspeed.getText().toString().trim());
                                } catch (NumberFormatException e) {
                                    mdatasaver[pos + 390].radius = 6;
                                }
                                if (cb_hp_type1.isChecked()) {
                                    mdatasaver[pos + 390].block = 0;
                                }
                                if (cb_hp_type2.isChecked()) {
                                    mdatasaver[pos + 390].block = 1;
                                }
                                if (cb_hp_type3.isChecked()) {
                                    mdatasaver[pos + 390].block = 2;
                                }
                            }
                            destroyTanChuangGongNeng(id);
                            destroyYiJianLiangYong(id);
                            // The property 9 branches do not call destroyHuaPingAnJiang. Keep that
                            // if the blocks are merged.
                            destroyMacroKey(id);
                            if ((id > 421) || (id < 358)) {
                                mdatasaver[id].property = -1;
                                mdatasaver[id].x = -1;
                                mdatasaver[id].y = -1;
                                mdatasaver[id].name = "-1";
                                mdatasaver[id].radius = 0;
                                mdatasaver[id].block = 0;
                                mdatasaver[id].reverse = 0;
                            }
                        }
                    }

                    if (selected4) {
                        if (cont == propertyLR) {
                            int pos = getposkey(mdatasaver[id].name);
                            if ((pos != -1) && (pos < 32)) {
                                // Only one key can hold property 7 at a time. cleanAllComView runs
                                // unless this key's slot already held property 7, and the loop
                                // below empties the other slots in the band.
                                if (mdatasaver[pos + 294].property != 7) {
                                    cleanAllComView();
                                }
                                MyLog.i("my_tag", "---new pos = " + (pos + 294));
                                mdatasaver[pos + 294].property = 7;
                                // The position is not copied from id. The key is placed at two
                                // thirds of the screen size, so a 1920 x 1080 screen gives (1280,
                                // 720).
                                mdatasaver[pos + 294].x = (int) (bluetoothdevmanager.screenwp * 2.0f / 3);
                                mdatasaver[pos + 294].y = (int) (bluetoothdevmanager.screenhp * 2.0f / 3);
                                mdatasaver[pos + 294].name = mdatasaver[id].name;
                                // comKeyFirst records which key name now owns the single property
                                // 7 slot. "-1" is the same marker that empty slots use.
                                comKeyFirst = mdatasaver[id].name;
                                mdatasaver[pos + 294].radius = 0;
                                mdatasaver[pos + 294].block = 0;
                                mdatasaver[pos + 294].reverse = 0;
                            }
                            // This resets every slot from 294 through 324 except the one just
                            // written, so only one property 7 record survives.
                            for (int k = 294; k < 325; k++) {
                                if (k != pos + 294) {
                                    mdatasaver[k].property = -1;
                                    mdatasaver[k].x = -1;
                                    mdatasaver[k].y = -1;
                                    mdatasaver[k].name = "-1";
                                    mdatasaver[k].radius = 0;
                                    mdatasaver[k].block = 0;
                                    mdatasaver[k].reverse = 0;
                                }
                            }
                            destroyTanChuangGongNeng(id);
                            destroyYiJianLiangYong(id);
                            destroyHuaPingAnJiang(id);
                            destroyMacroKey(id);
                            if ((id > 325) || (id < 294)) {
                                mdatasaver[id].property = -1;
                                mdatasaver[id].x = -1;
                                mdatasaver[id].y = -1;
                                mdatasaver[id].name = "-1";
                                mdatasaver[id].radius = 0;
                                mdatasaver[id].block = 0;
                                mdatasaver[id].reverse = 0;
                            }
                        }
                        // The face list's item 4 is op4, which maps to the property 5 pair.
                        if (cont == propertyABXY) {
                            int pos = getposkey(mdatasaver[id].name);
                            if ((pos != -1) && (pos < 32)) {
                                mdatasaver[pos + 198].property = 5;
                                mdatasaver[pos + 198].x = mdatasaver[id].x;
                                mdatasaver[pos + 198].y = mdatasaver[id].y;
                                mdatasaver[pos + 198].name = mdatasaver[id].name;
                                mdatasaver[pos + 198].radius = 0;
                                mdatasaver[pos + 198].reverse = 0;
                                mdatasaver[pos + 198].block = 0;

                                mdatasaver[pos + 230].property = 5;
                                mdatasaver[pos + 230].x = mdatasaver[id].x;
                                mdatasaver[pos + 230].y = mdatasaver[id].y;
                                mdatasaver[pos + 230].name = mdatasaver[id].name;
                                mdatasaver[pos + 230].radius = 0;
                                mdatasaver[pos + 230].reverse = 0;
                                mdatasaver[pos + 230].block = 0;

                            }
                            destroyTanChuangGongNeng(id);
                            destroyHuaPingAnJiang(id);
                            destroyMacroKey(id);
                            if ((id > 261) || (id < 198)) {
                                mdatasaver[id].property = -1;
                                mdatasaver[id].x = -1;
                                mdatasaver[id].y = -1;
                                mdatasaver[id].name = "-1";
                                mdatasaver[id].radius = 0;
                                mdatasaver[id].block = 0;
                                mdatasaver[id].reverse = 0;
                            }
                        }
                        if (cont == propertyURDL) {
                            int pos = getposkey(mdatasaver[id].name);
                            if ((pos != -1) && (pos < 32)) {
                                // The d-pad list's item 4 is the turbo entry, so confirming it
                                // writes property 10.
                                mdatasaver[pos + 422].property = 10;
                                mdatasaver[pos + 422].x = mdatasaver[id].x;
                                mdatasaver[pos + 422].y = mdatasaver[id].y;
                                mdatasaver[pos + 422].name = mdatasaver[id].name;
                                // timeBlck is -1 only when the slider never moved and no saved
                                // property 10 was loaded in init. In that case the stored radius
                                // is 2.
                                if (timeBlck != -1) {
                                    mdatasaver[pos + 422].radius = timeBlck;
                                } else {
                                    mdatasaver[pos + 422].radius = 2;
                                }
                                mdatasaver[pos + 422].reverse = 0;
                                mdatasaver[pos + 422].block = 0;

                            }

                            destroyTanChuangGongNeng(id);
                            destroyYiJianLiangYong(id);
                            destroyHuaPingAnJiang(id);
                            destroyMacroKey(id);
                            if ((id > 453) || (id < 422)) {
                                mdatasaver[id].property = -1;
                                mdatasaver[id].x = -1;
                                mdatasaver[id].y = -1;
                                mdatasaver[id].name = "-1";
                                mdatasaver[id].radius = 0;
                                mdatasaver[id].block = 0;
                                mdatasaver[id].reverse = 0;
                            }
                        }
                    }

                    if (selected5) {
                        if (cont == propertyLR) {
                            int pos = getposkey(mdatasaver[id].name);
                            if ((pos != -1) && (pos < 32)) {
                                mdatasaver[pos + 198].property = 5;
                                mdatasaver[pos + 198].x = mdatasaver[id].x;
                                mdatasaver[pos + 198].y = mdatasaver[id].y;
                                mdatasaver[pos + 198].name = mdatasaver[id].name;
                                mdatasaver[pos + 198].radius = 0;
                                mdatasaver[pos + 198].reverse = 0;
                                mdatasaver[pos + 198].block = 0;

                                mdatasaver[pos + 230].property = 5;
                                mdatasaver[pos + 230].x = mdatasaver[id].x;
                                mdatasaver[pos + 230].y = mdatasaver[id].y;
                                mdatasaver[pos + 230].name = mdatasaver[id].name;
                                mdatasaver[pos + 230].radius = 0;
                                mdatasaver[pos + 230].reverse = 0;
                                mdatasaver[pos + 230].block = 0;

                            }
                            destroyTanChuangGongNeng(id);
                            destroyHuaPingAnJiang(id);
                            destroyMacroKey(id);
                            if (mdatasaver[id].property == 7) {
                                cleanAllComView();
                            }
                            if ((id > 261) || (id < 198)) {
                                mdatasaver[id].property = -1;
                                mdatasaver[id].x = -1;
                                mdatasaver[id].y = -1;
                                mdatasaver[id].name = "-1";
                                mdatasaver[id].radius = 0;
                                mdatasaver[id].block = 0;
                                mdatasaver[id].reverse = 0;
                            }
                        }
                        // The face list's item 5 is new_37, which maps to the property 4 pair.
                        if (cont == propertyABXY) {
                            int pos = getposkey(mdatasaver[id].name);
                            if ((pos != -1) && (pos < 32)) {
                                mdatasaver[pos + 134].property = 4;
                                mdatasaver[pos + 134].x = mdatasaver[id].x;
                                mdatasaver[pos + 134].y = mdatasaver[id].y;
                                mdatasaver[pos + 134].name = mdatasaver[id].name;
                                mdatasaver[pos + 134].radius = 0;
                                mdatasaver[pos + 134].block = 0;
                                mdatasaver[pos + 134].reverse = 0;

                                mdatasaver[pos + 166].property = 4;
                                mdatasaver[pos + 166].x = mdatasaver[id].x;
                                mdatasaver[pos + 166].y = mdatasaver[id].y;
                                mdatasaver[pos + 166].name = mdatasaver[id].name;
                                mdatasaver[pos + 166].radius = 0;
                                mdatasaver[pos + 166].block = 0;
                                mdatasaver[pos + 166].reverse = 0;

                            }
                            destroyYiJianLiangYong(id);
                            destroyHuaPingAnJiang(id);
                            destroyMacroKey(id);
                            if ((id > 197) || (id < 134)) {
                                mdatasaver[id].property = -1;
                                mdatasaver[id].x = -1;
                                mdatasaver[id].y = -1;
                                mdatasaver[id].name = "-1";
                                mdatasaver[id].radius = 0;
                                mdatasaver[id].block = 0;
                                mdatasaver[id].reverse = 0;
                            }
                        }
                        if (cont == propertyURDL) {
                            // When the key's slot already holds property 13, everything is
                            // skipped, including the reset of id. An existing macro is neither
                            // recreated nor moved, and editPos keeps its earlier value.
                            if (mdatasaver[id].property != 13) {
                                int pos = getposkey(mdatasaver[id].name);
                                if ((pos != -1) && (pos < 32)) {
                                    // editPos remembers the first macro slot. displayMacroKey
                                    // below opens it when the popup was not opened from a slot in
                                    // 454..485.
                                    editPos = pos + 454;
                                    mdatasaver[pos + 454].property = 13;
                                    mdatasaver[pos + 454].x = mdatasaver[id].x;
                                    mdatasaver[pos + 454].y = mdatasaver[id].y;
                                    mdatasaver[pos + 454].name = mdatasaver[id].name;
                                    // The macro pair shares radius 16. The first slot sits at the
                                    // key's position with block 5.
                                    mdatasaver[pos + 454].radius = 16;
                                    mdatasaver[pos + 454].reverse = 0;
                                    mdatasaver[pos + 454].block = 5;

                                    // The second macro slot sits 100 px right and down, with block
                                    // 255. A key at (300, 500) puts it at (400, 600).
                                    mdatasaver[pos + 486].property = 13;
                                    mdatasaver[pos + 486].x = mdatasaver[id].x + 100;
                                    mdatasaver[pos + 486].y = mdatasaver[id].y + 100;
                                    mdatasaver[pos + 486].name = mdatasaver[id].name;
                                    mdatasaver[pos + 486].radius = 16;
                                    mdatasaver[pos + 486].reverse = 0;
                                    mdatasaver[pos + 486].block = 255;
                                }
                                // Macro branches call no destroyMacroKey, unlike every other
                                // branch.
                                destroyTanChuangGongNeng(id);
                                destroyYiJianLiangYong(id);
                                destroyHuaPingAnJiang(id);
                                // Any id in 454..933 is kept, a wider range than the two macro
                                // bands written above.
                                if ((id < 454) || (id > 933)) {
                                    mdatasaver[id].property = -1;
                                    mdatasaver[id].x = -1;
                                    mdatasaver[id].y = -1;
                                    mdatasaver[id].name = "-1";
                                    mdatasaver[id].radius = 0;
                                    mdatasaver[id].block = 0;
                                    mdatasaver[id].reverse = 0;
                                }
                            }
                        }
                    }

                    // Items 6..8 exist only in the shoulder and face lists. The d-pad never
                    // reaches these blocks.
                    if ((cont == propertyLR) || (cont == propertyABXY)) {
                        if (selected6) {
                            if (cont == propertyLR) {
                                int pos = getposkey(mdatasaver[id].name);
                                if ((pos != -1) && (pos < 32)) {
                                    mdatasaver[pos + 134].property = 4;
                                    mdatasaver[pos + 134].x = mdatasaver[id].x;
                                    mdatasaver[pos + 134].y = mdatasaver[id].y;
                                    mdatasaver[pos + 134].name = mdatasaver[id].name;
                                    mdatasaver[pos + 134].radius = 0;
                                    mdatasaver[pos + 134].block = 0;
                                    mdatasaver[pos + 134].reverse = 0;

                                    mdatasaver[pos + 166].property = 4;
                                    mdatasaver[pos + 166].x = mdatasaver[id].x;
                                    mdatasaver[pos + 166].y = mdatasaver[id].y;
                                    mdatasaver[pos + 166].name = mdatasaver[id].name;
                                    mdatasaver[pos + 166].radius = 0;
                                    mdatasaver[pos + 166].block = 0;
                                    mdatasaver[pos + 166].reverse = 0;

                                }
                                destroyYiJianLiangYong(id);
                                destroyHuaPingAnJiang(id);
                                destroyMacroKey(id);
                                if (mdatasaver[id].property == 7) {
                                    cleanAllComView();
                                }
                                if ((id > 197) || (id < 134)) {
                                    mdatasaver[id].property = -1;
                                    mdatasaver[id].x = -1;
                                    mdatasaver[id].y = -1;
                                    mdatasaver[id].name = "-1";
                                    mdatasaver[id].radius = 0;
                                    mdatasaver[id].block = 0;
                                    mdatasaver[id].reverse = 0;
                                }
                            }
                            // Face item 6 saves speed as block from the label text, or 2 when the
                            // text does not parse.
                            if (cont == propertyABXY) {
                                int pos = getposkey(mdatasaver[id].name);
                                if ((pos != -1) && (pos < 32)) {
                                    mdatasaver[pos + 262].property = 6;
                                    mdatasaver[pos + 262].x = mdatasaver[id].x;
                                    mdatasaver[pos + 262].y = mdatasaver[id].y;
                                    mdatasaver[pos + 262].name = mdatasaver[id].name;
                                    mdatasaver[pos + 262].radius = 0;
                                    try {
                                        mdatasaver[pos + 262].block = Integer.valueOf(tv_speed.getText().toString().trim());
                                    } catch (NumberFormatException e) {
                                        mdatasaver[pos + 262].block = 2;
                                    }
                                    mdatasaver[pos + 262].reverse = 0;
                                }
                                destroyTanChuangGongNeng(id);
                                destroyYiJianLiangYong(id);
                                destroyHuaPingAnJiang(id);
                                destroyMacroKey(id);
                                if ((id > 293) || (id < 262)) {
                                    mdatasaver[id].property = -1;
                                    mdatasaver[id].x = -1;
                                    mdatasaver[id].y = -1;
                                    mdatasaver[id].name = "-1";
                                    mdatasaver[id].radius = 0;
                                    mdatasaver[id].block = 0;
                                    mdatasaver[id].reverse = 0;
                                }
                            }
                        }
                    }

                    if ((cont == propertyLR) || (cont == propertyABXY)) {
                        if (selected7) {
                            if (cont == propertyLR) {
                                int pos = getposkey(mdatasaver[id].name);
                                if ((pos != -1) && (pos < 32)) {
                                    mdatasaver[pos + 262].property = 6;
                                    mdatasaver[pos + 262].x = mdatasaver[id].x;
                                    mdatasaver[pos + 262].y = mdatasaver[id].y;
                                    mdatasaver[pos + 262].name = mdatasaver[id].name;
                                    mdatasaver[pos + 262].radius = 0;
                                    try {
                                        // Shoulder item 7 saves speed from the label text, falling
                                        // back to 2 when it does not parse.
                                        mdatasaver[pos + 262].block = Integer.valueOf(tv_speed.getText().toString().trim());
                                    } catch (NumberFormatException e) {
                                        mdatasaver[pos + 262].block = 2;
                                    }
                                    mdatasaver[pos + 262].reverse = 0;
                                }
                                destroyTanChuangGongNeng(id);
                                destroyYiJianLiangYong(id);
                                destroyHuaPingAnJiang(id);
                                destroyMacroKey(id);
                                if (mdatasaver[id].property == 7) {
                                    cleanAllComView();
                                }
                                if ((id > 293) || (id < 262)) {
                                    mdatasaver[id].property = -1;
                                    mdatasaver[id].x = -1;
                                    mdatasaver[id].y = -1;
                                    mdatasaver[id].name = "-1";
                                    mdatasaver[id].radius = 0;
                                    mdatasaver[id].block = 0;
                                    mdatasaver[id].reverse = 0;
                                }
                            }
                            // Face item 7 writes the property 9 pair, the same way the shoulder
                            // branch's item 8 does.
                            if (cont == propertyABXY) {
                                int pos = getposkey(mdatasaver[id].name);
                                if ((pos != -1) && (pos < 32)) {
                                    mdatasaver[pos + 358].property = 9;
                                    mdatasaver[pos + 358].x = mdatasaver[id].x;
                                    mdatasaver[pos + 358].y = mdatasaver[id].y;
                                    mdatasaver[pos + 358].name = mdatasaver[id].name;
                                    try {
                                        mdatasaver[pos + 358].radius = Integer.valueOf(tv_hpspeed.getText().toString().trim());
                                    } catch (NumberFormatException e) {
                                        mdatasaver[pos + 358].radius = 6;
                                    }
                                    if (cb_hp_type1.isChecked()) {
                                        mdatasaver[pos + 358].block = 0;
                                    }
                                    if (cb_hp_type2.isChecked()) {
                                        mdatasaver[pos + 358].block = 1;
                                    }
                                    if (cb_hp_type3.isChecked()) {
                                        mdatasaver[pos + 358].block = 2;
                                    }

                                    mdatasaver[pos + 390].property = 9;
                                    mdatasaver[pos + 390].x = mdatasaver[id].x + 24;
                                    mdatasaver[pos + 390].y = mdatasaver[id].y + 24;
                                    mdatasaver[pos + 390].name = mdatasaver[id].name;
                                    try {
                                        mdatasaver[pos + 390].radius = Integer.valueOf(tv_hpspeed.getText().toString().trim());
                                    } catch (NumberFormatException e) {
                                        mdatasaver[pos + 390].radius = 6;
                                    }
                                    if (cb_hp_type1.isChecked()) {
                                        mdatasaver[pos + 390].block = 0;
                                    }
                                    if (cb_hp_type2.isChecked()) {
                                        mdatasaver[pos + 390].block = 1;
                                    }
                                    if (cb_hp_type3.isChecked()) {
                                        mdatasaver[pos + 390].block = 2;
                                    }
                                }
                                destroyTanChuangGongNeng(id);
                                destroyYiJianLiangYong(id);
                                destroyMacroKey(id);
                                if ((id > 421) || (id < 358)) {
                                    mdatasaver[id].property = -1;
                                    mdatasaver[id].x = -1;
                                    mdatasaver[id].y = -1;
                                    mdatasaver[id].name = "-1";
                                    mdatasaver[id].radius = 0;
                                    mdatasaver[id].block = 0;
                                    mdatasaver[id].reverse = 0;
                                }
                            }
                        }
                    }

                    if ((cont == propertyLR) || (cont == propertyABXY)) {
                        if (selected8) {
                            if (cont == propertyLR) {
                                int pos = getposkey(mdatasaver[id].name);
                                if ((pos != -1) && (pos < 32)) {
                                    mdatasaver[pos + 358].property = 9;
                                    mdatasaver[pos + 358].x = mdatasaver[id].x;
                                    mdatasaver[pos + 358].y = mdatasaver[id].y;
                                    mdatasaver[pos + 358].name = mdatasaver[id].name;
                                    try {
                                        mdatasaver[pos + 358].radius = Integer.valueOf(tv_hpspeed.getText().toString().trim());
                                    } catch (NumberFormatException e) {
                                        mdatasaver[pos + 358].radius = 6;
                                    }
                                    if (cb_hp_type1.isChecked()) {
                                        mdatasaver[pos + 358].block = 0;
                                    }
                                    if (cb_hp_type2.isChecked()) {
                                        mdatasaver[pos + 358].block = 1;
                                    }
                                    if (cb_hp_type3.isChecked()) {
                                        mdatasaver[pos + 358].block = 2;
                                    }

                                    mdatasaver[pos + 390].property = 9;
                                    mdatasaver[pos + 390].x = mdatasaver[id].x + 24;
                                    mdatasaver[pos + 390].y = mdatasaver[id].y + 24;
                                    mdatasaver[pos + 390].name = mdatasaver[id].name;
                                    try {
                                        mdatasaver[pos + 390].radius = Integer.valueOf(tv_hpspeed.getText().toString().trim());
                                    } catch (NumberFormatException e) {
                                        mdatasaver[pos + 390].radius = 6;
                                    }
                                    if (cb_hp_type1.isChecked()) {
                                        mdatasaver[pos + 390].block = 0;
                                    }
                                    if (cb_hp_type2.isChecked()) {
                                        mdatasaver[pos + 390].block = 1;
                                    }
                                    if (cb_hp_type3.isChecked()) {
                                        mdatasaver[pos + 390].block = 2;
                                    }
                                }
                                destroyTanChuangGongNeng(id);
                                destroyYiJianLiangYong(id);
                                destroyMacroKey(id);
                                if (mdatasaver[id].property == 7) {
                                    cleanAllComView();
                                }
                                if ((id > 421) || (id < 358)) {
                                    mdatasaver[id].property = -1;
                                    mdatasaver[id].x = -1;
                                    mdatasaver[id].y = -1;
                                    mdatasaver[id].name = "-1";
                                    mdatasaver[id].radius = 0;
                                    mdatasaver[id].block = 0;
                                    mdatasaver[id].reverse = 0;
                                }
                            }
                            // Face item 8 writes property 10, the same way the shoulder branch's
                            // item 9 does.
                            if (cont == propertyABXY) {
                                int pos = getposkey(mdatasaver[id].name);
                                if ((pos != -1) && (pos < 32)) {
                                    mdatasaver[pos + 422].property = 10;
                                    mdatasaver[pos + 422].x = mdatasaver[id].x;
                                    mdatasaver[pos + 422].y = mdatasaver[id].y;
                                    mdatasaver[pos + 422].name = mdatasaver[id].name;
                                    if (timeBlck != -1) {
                                        mdatasaver[pos + 422].radius = timeBlck;
                                    } else {
                                        mdatasaver[pos + 422].radius = 2;
                                    }
                                    mdatasaver[pos + 422].block = 0;
                                    mdatasaver[pos + 422].reverse = 0;
                                }
                                destroyTanChuangGongNeng(id);
                                destroyYiJianLiangYong(id);
                                destroyHuaPingAnJiang(id);
                                destroyMacroKey(id);
                                if ((id > 453) || (id < 422)) {
                                    mdatasaver[id].property = -1;
                                    mdatasaver[id].x = -1;
                                    mdatasaver[id].y = -1;
                                    mdatasaver[id].name = "-1";
                                    mdatasaver[id].radius = 0;
                                    mdatasaver[id].block = 0;
                                    mdatasaver[id].reverse = 0;
                                }
                            }
                        }
                    }

                    if ((cont == propertyLR) || (cont == propertyABXY)) {
                        // Item 9 means property 10 for shoulder keys and the macro for face keys.
                        if (selected9) {
                            int pos = getposkey(mdatasaver[id].name);
                            if (cont == propertyLR) {
                                if ((pos != -1) && (pos < 32)) {
                                    mdatasaver[pos + 422].property = 10;
                                    mdatasaver[pos + 422].x = mdatasaver[id].x;
                                    mdatasaver[pos + 422].y = mdatasaver[id].y;
                                    mdatasaver[pos + 422].name = mdatasaver[id].name;
                                    if (timeBlck != -1) {
                                        mdatasaver[pos + 422].radius = timeBlck;
                                    } else {
                                        mdatasaver[pos + 422].radius = 2;
                                    }
                                    mdatasaver[pos + 422].block = 0;
                                    mdatasaver[pos + 422].reverse = 0;
                                }
                                destroyTanChuangGongNeng(id);
                                destroyYiJianLiangYong(id);
                                destroyHuaPingAnJiang(id);
                                destroyMacroKey(id);
                                if (mdatasaver[id].property == 7) {
                                    cleanAllComView();
                                }
                                if ((id > 453) || (id < 422)) {
                                    mdatasaver[id].property = -1;
                                    mdatasaver[id].x = -1;
                                    mdatasaver[id].y = -1;
                                    mdatasaver[id].name = "-1";
                                    mdatasaver[id].radius = 0;
                                    mdatasaver[id].block = 0;
                                    mdatasaver[id].reverse = 0;
                                }
                            }
                            if (cont == propertyABXY) {
                                // Same macro rules as the d-pad branch: nothing happens when the
                                // slot already holds property 13.
                                if (mdatasaver[id].property != 13) {
                                    if ((pos != -1) && (pos < 32)) {
                                        editPos = pos + 454;
                                        mdatasaver[pos + 454].property = 13;
                                        mdatasaver[pos + 454].x = mdatasaver[id].x;
                                        mdatasaver[pos + 454].y = mdatasaver[id].y;
                                        mdatasaver[pos + 454].name = mdatasaver[id].name;
                                        mdatasaver[pos + 454].radius = 16;
                                        mdatasaver[pos + 454].reverse = 0;
                                        mdatasaver[pos + 454].block = 5;

                                        mdatasaver[pos + 486].property = 13;
                                        mdatasaver[pos + 486].x = mdatasaver[id].x + 100;
                                        mdatasaver[pos + 486].y = mdatasaver[id].y + 100;
                                        mdatasaver[pos + 486].name = mdatasaver[id].name;
                                        mdatasaver[pos + 486].radius = 16;
                                        mdatasaver[pos + 486].reverse = 0;
                                        mdatasaver[pos + 486].block = 255;
                                    }
                                    destroyTanChuangGongNeng(id);
                                    destroyYiJianLiangYong(id);
                                    destroyHuaPingAnJiang(id);
                                    if ((id < 454) || (id > 933)) {
                                        mdatasaver[id].property = -1;
                                        mdatasaver[id].x = -1;
                                        mdatasaver[id].y = -1;
                                        mdatasaver[id].name = "-1";
                                        mdatasaver[id].radius = 0;
                                        mdatasaver[id].block = 0;
                                        mdatasaver[id].reverse = 0;
                                    }
                                }
                            }
                        }
                    }

                    // Item 10 exists only in the shoulder list with maxMacro > 0 and creates the
                    // macro pair.
                    if (cont == propertyLR) {
                        if (selected10) {
                            // Re-confirming a key that already holds property 13 changes nothing.
                            if (mdatasaver[id].property != 13) {
                                int pos = getposkey(mdatasaver[id].name);
                                if ((pos != -1) && (pos < 32)) {
                                    editPos = pos + 454;
                                    mdatasaver[pos + 454].property = 13;
                                    mdatasaver[pos + 454].x = mdatasaver[id].x;
                                    mdatasaver[pos + 454].y = mdatasaver[id].y;
                                    mdatasaver[pos + 454].name = mdatasaver[id].name;
                                    mdatasaver[pos + 454].radius = 16;
                                    mdatasaver[pos + 454].reverse = 0;
                                    mdatasaver[pos + 454].block = 5;

                                    mdatasaver[pos + 486].property = 13;
                                    mdatasaver[pos + 486].x = mdatasaver[id].x + 100;
                                    mdatasaver[pos + 486].y = mdatasaver[id].y + 100;
                                    mdatasaver[pos + 486].name = mdatasaver[id].name;
                                    mdatasaver[pos + 486].radius = 16;
                                    mdatasaver[pos + 486].reverse = 0;
                                    mdatasaver[pos + 486].block = 255;
                                }
                                destroyTanChuangGongNeng(id);
                                destroyYiJianLiangYong(id);
                                destroyHuaPingAnJiang(id);
                                if (mdatasaver[id].property == 7) {
                                    cleanAllComView();
                                }
                                if ((id < 454) || (id > 933)) {
                                    mdatasaver[id].property = -1;
                                    mdatasaver[id].x = -1;
                                    mdatasaver[id].y = -1;
                                    mdatasaver[id].name = "-1";
                                    mdatasaver[id].radius = 0;
                                    mdatasaver[id].block = 0;
                                    mdatasaver[id].reverse = 0;
                                }
                            }
                        }
                    }

                    // All key views are cleared and then redrawn from the table after every write
                    // above. Redrawing earlier would show the old mapping.
                    addsubcom = 0;
                    cleanallview();
                    if (((cont == propertyLR) && selected10)
                            || ((cont == propertyABXY) && selected9)
                            || ((cont == propertyURDL) && selected5)) {
                        // A popup opened on a first macro slot shows that slot. Otherwise the slot
                        // recorded in editPos during this or an earlier confirm is shown.
                        if (id > 453 && id < 486)
                            displayMacroKey(id);
                        else
                            displayMacroKey(editPos);
                    } else {
                        displaycircle();
                    }
                    // The popup closes after the redraw. The handler message follows the dismiss.
                    dismiss();
                    // Message 4 is sent only when addsub is 1. With no handler set, nothing is
                    // sent.
                    if (addsub == 1) {
                        Message msg = new Message();
                        msg.what = 4;
                        if (myhandler != null) {
                            myhandler.sendMessage(msg);
                        }
                    }
                }
            });

            // Delete removes the key and closes the popup. Unlike yes, it sends no handler
            // message.
            btn_delete_key.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteKey(mv, mv.getId());
                    dismiss();
                }
            });

            // Cancel writes nothing to the table. Selection changes stay in this popup's adapter
            // only.
            btn_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

        }
	}

    /**
     * This popup keeps the three group sizes used to tell the option lists apart.
     * It lists the functions a button can take and writes the chosen one into mdatasaver.
     * mv.getId() is the slot index of the button being edited.
     */
    public class setupdialogwindowV3 extends PopupWindow {
        final View mv;
        private ListView listView;
        private TextView mtextview, reverse, title, tv_speed, tv_hpspeed;
        private CheckBox mbox, cb_hp_type1, cb_hp_type2, cb_hp_type3;
        private SeekBar spin1, speed_progress, hpspeed_progress;
        private TextView radius, radius1;
        private ListAdapter listAdapter;
        private Context mContext;
        private LinearLayout ll_hpspeed, ll_speed;
        /**
         * These are compared against listAdapter.getCount() to tell which list was built (L/R,
         * ABXY or direction keys). Each branch below depends on that match, so they must equal the
         * list lengths built in init.
         */
        private int propertyLR, propertyABXY, propertyURDL;

        /**
         * The group sizes are assigned before init runs, because the popup tells groups apart by
         * comparing list size with them.
         */
        public setupdialogwindowV3(Context context, View v, int LR, int ABXY,
                                   int URDL) {
            super(context);
            mv = v;
            this.mContext = context;
            this.propertyLR = LR;
            this.propertyABXY = ABXY;
            this.propertyURDL = URDL;
            init();
        }

		/**
		 * Builds the option list for the button, fills in the current configuration and wires up
		 * the buttons. For any name outside L1..L5, R1..R5, ABXY and the four directions it
		 * returns before setContentView, so the popup has no content.
		 */
		private void init() {

			List<Setupitem> list = new ArrayList<>();
			Setupitem items[];
			if(mdatasaver[mv.getId()].name.equalsIgnoreCase("L1")
					|| mdatasaver[mv.getId()].name.equalsIgnoreCase("L2") 
					|| mdatasaver[mv.getId()].name.equalsIgnoreCase("L3") 
					|| mdatasaver[mv.getId()].name.equalsIgnoreCase("L4") 
					|| mdatasaver[mv.getId()].name.equalsIgnoreCase("L5") 
					|| mdatasaver[mv.getId()].name.equalsIgnoreCase("R1")
					|| mdatasaver[mv.getId()].name.equalsIgnoreCase("R2") 
					|| mdatasaver[mv.getId()].name.equalsIgnoreCase("R3") 
					|| mdatasaver[mv.getId()].name.equalsIgnoreCase("R4") 
					|| mdatasaver[mv.getId()].name.equalsIgnoreCase("R5")) {
				// The last entry (tip18) is the macro option and exists only when maxMacro > 0.
				// L/R lists therefore have 10 items with it and 9 without.
				if(bluetoothdevmanager.maxMacro>0){
					items = new Setupitem[] { new Setupitem( mcontext.getString(R.string.op1)),
						new Setupitem(mcontext.getString(R.string.op5)),
						new Setupitem(mcontext.getString(R.string.op2)),
						new Setupitem(mcontext.getString(R.string.op6)),
						new Setupitem(mcontext.getString(R.string.op3)),
						new Setupitem(mcontext.getString(R.string.op4)),
						new Setupitem( mcontext.getString(R.string.new_37)),
						new Setupitem( mcontext.getString(R.string.op53)),
						new Setupitem( mcontext.getString(R.string.gp_setup_dialog_tip11)),
						new Setupitem( mcontext.getString(R.string.gp_setup_dialog_tip18)) };
				}else{
					// The list order here fixes the meaning of every position index used later. In
					// L/R lists: 0 normal, 1 to property 1, 2 to 2, 3 to 3, 4 to combination (7),
					// 5 to 5, 6 to 4, 7 to 6, 8 to 9, 9 to 13.
					items = new Setupitem[] { new Setupitem( mcontext.getString(R.string.op1)),
						new Setupitem(mcontext.getString(R.string.op5)),
						new Setupitem(mcontext.getString(R.string.op2)),
						new Setupitem(mcontext.getString(R.string.op6)),
						new Setupitem(mcontext.getString(R.string.op3)),
						new Setupitem(mcontext.getString(R.string.op4)),
						new Setupitem( mcontext.getString(R.string.new_37)),
						new Setupitem( mcontext.getString(R.string.op53)),
						new Setupitem( mcontext.getString(R.string.gp_setup_dialog_tip11)) };
				}				
			}else{
				if ((mdatasaver[mv.getId()].name.equalsIgnoreCase("A") 
						|| mdatasaver[mv.getId()].name.equalsIgnoreCase("B")
						|| mdatasaver[mv.getId()].name.equalsIgnoreCase("X") 
						|| mdatasaver[mv.getId()].name.equalsIgnoreCase("Y"))) {
					if(bluetoothdevmanager.maxMacro>0){
						// ABXY lists have no op3 entry, so from position 4 onward they are shifted
						// by one compared with L/R: 4 to 5, 5 to 4, 6 to 6, 7 to 9, 8 to 13.
						items = new Setupitem[] { new Setupitem( mcontext.getString(R.string.op1)),
							new Setupitem(mcontext.getString(R.string.op5)),
							new Setupitem(mcontext.getString(R.string.op2)),
							new Setupitem(mcontext.getString(R.string.op6)),
							new Setupitem(mcontext.getString(R.string.op4)),
							new Setupitem( mcontext.getString(R.string.new_37)),
							new Setupitem( mcontext.getString(R.string.op53)),
							new Setupitem( mcontext.getString(R.string.gp_setup_dialog_tip11)),
							new Setupitem( mcontext.getString(R.string.gp_setup_dialog_tip18)) };
					}else{
						items = new Setupitem[] { new Setupitem( mcontext.getString(R.string.op1)),
							new Setupitem(mcontext.getString(R.string.op5)),
							new Setupitem(mcontext.getString(R.string.op2)),
							new Setupitem(mcontext.getString(R.string.op6)),
							new Setupitem(mcontext.getString(R.string.op4)),
							new Setupitem( mcontext.getString(R.string.new_37)),
							new Setupitem( mcontext.getString(R.string.op53)),
							new Setupitem( mcontext.getString(R.string.gp_setup_dialog_tip11)) };
					}
				} else if ((mdatasaver[mv.getId()].name.equalsIgnoreCase("UP")
						|| mdatasaver[mv.getId()].name.equalsIgnoreCase("RIGHT")
						|| mdatasaver[mv.getId()].name.equalsIgnoreCase("DOWN") 
						|| mdatasaver[mv.getId()].name.equalsIgnoreCase("LEFT"))) {
					if(bluetoothdevmanager.maxMacro>0){
						// Direction keys offer only: 0 normal, 1 to property 5, 2 to property 4, 3
						// to property 9, and 4 to macro (13) when maxMacro > 0.
						items = new Setupitem[] { new Setupitem( mcontext.getString(R.string.op1)),
							new Setupitem( mcontext.getString(R.string.op4)),
							new Setupitem( mcontext.getString(R.string.new_37)),
							new Setupitem( mcontext.getString(R.string.gp_setup_dialog_tip11)),
							new Setupitem( mcontext.getString(R.string.gp_setup_dialog_tip18)) };
					}else{
						items = new Setupitem[] { new Setupitem( mcontext.getString(R.string.op1)),
							new Setupitem( mcontext.getString(R.string.op4)),
							new Setupitem( mcontext.getString(R.string.new_37)),
							new Setupitem( mcontext.getString(R.string.gp_setup_dialog_tip11)) };
					}
				} else {
					// 其他按键不弹出配置窗口
					return;
				}
			}

			// The list is assembled after the branch, so every branch above must assign items or
			// return.
			for (Setupitem s : items) {
				list.add(s);
			}

			View view = LayoutInflater.from(mContext).inflate(
					R.layout.gppopup_setup, null);

			this.setContentView(view);
			this.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
			this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
			this.setFocusable(false);
			listView = view.findViewById(R.id.lv_setup);
			Button btn_yes = view.findViewById(R.id.btn_yes);
			Button btn_no = view.findViewById(R.id.btn_no);
			Button btn_delete_key = view.findViewById(R.id.btn_delete_key);
			mtextview = view.findViewById(R.id.textView1);
			title = view.findViewById(R.id.titlet);
			mbox = view.findViewById(R.id.revers1);
			reverse = view.findViewById(R.id.restext);
			spin1 = view.findViewById(R.id.progress1);
			radius = view.findViewById(R.id.textViewvalue);
			radius1 = view.findViewById(R.id.textViewvalue1);

			ll_speed = view.findViewById(R.id.ll_speed);
			tv_speed = view.findViewById(R.id.tv_speed);
			speed_progress = view.findViewById(R.id.speed_progress);
			// All optional controls start hidden. The preselection block below shows only those
			// needed for the current property.
			speed_progress.setVisibility(View.GONE);
			ll_speed.setVisibility(View.GONE);
			ll_hpspeed = view.findViewById(R.id.ll_hpspeed);
			tv_hpspeed = view.findViewById(R.id.tv_hpspeed);
			hpspeed_progress = view.findViewById(R.id.hpspeed_progress);
			cb_hp_type1 = view.findViewById(R.id.cb_hp_type1);
			cb_hp_type2 = view.findViewById(R.id.cb_hp_type2);
			cb_hp_type3 = view.findViewById(R.id.cb_hp_type3);
			// Type 1 is the default hp type. It is overridden below when the stored property is 9.
			cb_hp_type1.setChecked(true);
			ll_hpspeed.setVisibility(View.GONE);


			mbox.setVisibility(View.GONE);
			spin1.setVisibility(View.GONE);

			reverse.setText("");
			mbox.setText(mcontext.getString(R.string.op40));

			// For L1/R1/L2/R2 the title uses LB/RB/LT/RT unless deviceVID is "7". Other names, and
			// all names when deviceVID is "7", use the stored name as it is.
			if(mdatasaver[mv.getId()].name.equalsIgnoreCase("l1")&&!bluetoothdevmanager.deviceVID.equalsIgnoreCase("7")){
				title.setText("LB "+mcontext.getString(R.string.op8));
			}else if(mdatasaver[mv.getId()].name.equalsIgnoreCase("r1")&&!bluetoothdevmanager.deviceVID.equalsIgnoreCase("7")){
				title.setText("RB "+mcontext.getString(R.string.op8));
			}else if(mdatasaver[mv.getId()].name.equalsIgnoreCase("l2")&&!bluetoothdevmanager.deviceVID.equalsIgnoreCase("7")){
				title.setText("LT "+mcontext.getString(R.string.op8));
			}else if(mdatasaver[mv.getId()].name.equalsIgnoreCase("r2")&&!bluetoothdevmanager.deviceVID.equalsIgnoreCase("7")){
				title.setText("RT "+mcontext.getString(R.string.op8));
			}else{
				title.setText(mdatasaver[mv.getId()].name +" "+ mcontext.getString(R.string.op8));	
			}		
			btn_yes.setText(mcontext.getString(R.string.sure));
			// Slots 454..485 are first macro slots, so confirming from one of them opens the macro
			// setup.
			if(mv.getId() > 453 && mv.getId() < 486){
				btn_yes.setText(mcontext.getString(R.string.setup));
			}
			btn_no.setText(mcontext.getString(R.string.cancle));
			btn_delete_key.setText(mcontext.getString(R.string.delete));

			listAdapter = new ListAdapter(mContext);
			listAdapter.setList(list);
			listView.setAdapter(listAdapter);

			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				// Taken once, when the listener is created after setList, so the list must not
				// change length while the popup is open.
				int itemCount = listAdapter.getCount();

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {
					// Every click first hides all optional controls, then shows only those for the
					// chosen position. Without this, controls from an earlier selection would stay
					// visible.
					int index = mv.getId();
					listAdapter.select(position);
					mbox.setVisibility(View.GONE);
					reverse.setText("");
					radius.setVisibility(View.GONE);
					radius1.setVisibility(View.GONE);
					spin1.setVisibility(View.GONE);

					speed_progress.setVisibility(View.GONE);
					ll_speed.setVisibility(View.GONE);
					ll_hpspeed.setVisibility(View.GONE);
					if (position == 0) { // 普通按键
						btn_yes.setText(mcontext.getString(R.string.sure));
						mtextview.setText(mcontext.getString(R.string.op9));
					}
					// Position numbers mean different functions per list (see init), so each list
					// type has its own mapping here.
					if (itemCount == propertyLR) {

						if (position == 1) {
							btn_yes.setText(mcontext.getString(R.string.sure));
							radius.setVisibility(View.VISIBLE);
							radius1.setVisibility(View.VISIBLE);
							spin1.setVisibility(View.VISIBLE);
							mtextview.setText(mcontext.getString(R.string.op18));
							radius.setText(mcontext.getString(R.string.op52));
							mbox.setVisibility(View.VISIBLE);
							mbox.setChecked(false);
							reverse.setText("");
						}
						if (position == 2) {
							btn_yes.setText(mcontext.getString(R.string.sure));
							mtextview.setText(mcontext.getString(R.string.op10));
							radius.setText(mcontext.getString(R.string.op52));
							mbox.setVisibility(View.VISIBLE);
							radius.setVisibility(View.VISIBLE);
							radius1.setVisibility(View.VISIBLE);
							spin1.setVisibility(View.VISIBLE);
							mbox.setChecked(false);
							reverse.setText("");
						}
						if (position == 3) {
							btn_yes.setText(mcontext.getString(R.string.sure));
							mtextview.setText(mcontext.getString(R.string.op19));
						}
						if (position == 4) {
							btn_yes.setText(mcontext.getString(R.string.sure));
							mtextview.setText(mcontext.getString(R.string.op15));
						}
						if (position == 5) {
							btn_yes.setText(mcontext.getString(R.string.sure));
							mtextview.setText(mcontext.getString(R.string.op64));
						}
						if (position == 6) {
							btn_yes.setText(mcontext.getString(R.string.sure));
							mtextview.setText(mcontext.getString(R.string.op61));
						}
						if (position == 7) {
							btn_yes.setText(mcontext.getString(R.string.sure));
							mtextview.setText(mcontext.getString(R.string.op55));
							speed_progress.setVisibility(View.VISIBLE);
							ll_speed.setVisibility(View.VISIBLE);
						}
						if (position == 8) {
							btn_yes.setText(mcontext.getString(R.string.sure));
							mtextview.setText(mcontext.getString(R.string.gp_setup_dialog_tip12));
							ll_hpspeed.setVisibility(View.VISIBLE);
						}
						if (position == 9) {
							btn_yes.setText(mcontext.getString(R.string.setup));
							mtextview.setText(mcontext.getString(R.string.gp_setup_dialog_tip19));
						}

					} else if (itemCount == propertyABXY){
						if (position == 1) {
							btn_yes.setText(mcontext.getString(R.string.sure));
							mtextview.setText(mcontext.getString(R.string.op18));
							radius.setText(mcontext.getString(R.string.op52));
							mbox.setVisibility(View.VISIBLE);
							radius.setVisibility(View.VISIBLE);
							radius1.setVisibility(View.VISIBLE);
							spin1.setVisibility(View.VISIBLE);

							if (mdatasaver[index].property == 17) {
								mbox.setChecked(true);
								reverse.setText(mcontext
										.getString(R.string.op11));
							} else {
								mbox.setChecked(false);
								reverse.setText("");
							}
						}
						if (position == 2) {
							btn_yes.setText(mcontext.getString(R.string.sure));
							mtextview.setText(mcontext.getString(R.string.op10));
							radius.setText(mcontext.getString(R.string.op52));
							mbox.setVisibility(View.VISIBLE);
							radius.setVisibility(View.VISIBLE);
							radius1.setVisibility(View.VISIBLE);
							spin1.setVisibility(View.VISIBLE);

							if (mdatasaver[index].property == 17) {
								mbox.setChecked(true);
								reverse.setText(mcontext
										.getString(R.string.op11));
							} else {
								mbox.setChecked(false);
								reverse.setText("");
							}
						}
						if (position == 3) {
							btn_yes.setText(mcontext.getString(R.string.sure));
							mtextview.setText(mcontext.getString(R.string.op19));
						}
						if (position == 4) {
							btn_yes.setText(mcontext.getString(R.string.sure));
							mtextview.setText(mcontext.getString(R.string.op64));
						}
						if (position == 5) {
							btn_yes.setText(mcontext.getString(R.string.sure));
							mtextview.setText(mcontext.getString(R.string.op61));
						}
						if (position == 6) {
							btn_yes.setText(mcontext.getString(R.string.sure));
							speed_progress.setVisibility(View.VISIBLE);
							ll_speed.setVisibility(View.VISIBLE);
							mtextview.setText(mcontext.getString(R.string.op55));
						}
						if (position == 7) {
							btn_yes.setText(mcontext.getString(R.string.sure));
							mtextview.setText(mcontext.getString(R.string.gp_setup_dialog_tip12));
							ll_hpspeed.setVisibility(View.VISIBLE);
						}
						if (position == 8) {
							btn_yes.setText(mcontext.getString(R.string.setup));
							mtextview.setText(mcontext.getString(R.string.gp_setup_dialog_tip19));
						}
					} else { // URDL
						if (position == 1) {
							btn_yes.setText(mcontext.getString(R.string.sure));
							mtextview.setText(mcontext.getString(R.string.op64));
						}
						if (position == 2) {
							btn_yes.setText(mcontext.getString(R.string.sure));
							mtextview.setText(mcontext.getString(R.string.op61));
						}
						if (position == 3) {
							btn_yes.setText(mcontext.getString(R.string.sure));
							mtextview.setText(mcontext.getString(R.string.gp_setup_dialog_tip12));
							ll_hpspeed.setVisibility(View.VISIBLE);
						}
						if (position == 4) {
							btn_yes.setText(mcontext.getString(R.string.setup));
							mtextview.setText(mcontext.getString(R.string.gp_setup_dialog_tip19));
						}
					}

				}
			});

			// Keeps the reverse label in step with the checkbox. The saved value is read from
			// mbox.isChecked() on confirm, not from this label.
			mbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
											 boolean isChecked) {
					if (isChecked)
						reverse.setText(mcontext.getString(R.string.op11));
					else
						reverse.setText("");
				}
			});

			// Marks the list entry that matches the stored property, using the same position
			// mapping per list type as the click handler.
			int itemCount = listAdapter.getCount();
			int index = mv.getId();
			mbox.setVisibility(View.GONE);

			reverse.setText("");
			radius.setVisibility(View.GONE);
			radius1.setVisibility(View.GONE);
			spin1.setVisibility(View.GONE);

			// Both 0 and -1 (empty slot) count as a normal key.
			if ((mdatasaver[index].property == 0) || (mdatasaver[index].property== -1)) { // 普通按键
				btn_yes.setText(mcontext.getString(R.string.sure));
				Setupitem item = (Setupitem) listAdapter.getItem(0);
				if (item != null) {
					item.setSelected(true);
					mtextview.setText(mcontext.getString(R.string.op9));
				}
			} else if (mdatasaver[index].property == 1) {
				btn_yes.setText(mcontext.getString(R.string.sure));
				Setupitem item = (Setupitem) listAdapter.getItem(1);
				if (item != null) {
					item.setSelected(true);
					mtextview.setText(mcontext.getString(R.string.op18));
					radius.setText(mcontext.getString(R.string.op52));
					mbox.setVisibility(View.VISIBLE);
					radius.setVisibility(View.VISIBLE);
					radius1.setVisibility(View.VISIBLE);
					spin1.setVisibility(View.VISIBLE);


					if (mdatasaver[index].reverse == 1) {
						mbox.setChecked(true);
						reverse.setText(mcontext.getString(R.string.op11));
					} else {
						mbox.setChecked(false);
						reverse.setText("");
					}
					// The seek bar shows the stored radius directly, with no offset. Example:
					// radius 30 gives progress 30.
					spin1.setProgress(mdatasaver[index].radius);
					radius1.setText(mdatasaver[index].radius + "");
				}
			} else if (mdatasaver[index].property == 2) {
				btn_yes.setText(mcontext.getString(R.string.sure));
				Setupitem item = (Setupitem) listAdapter.getItem(2);
				if (item != null) {
					item.setSelected(true);
					mtextview.setText(mcontext.getString(R.string.op20));


					radius.setText(mcontext.getString(R.string.op52));
					mbox.setVisibility(View.VISIBLE);
					radius.setVisibility(View.VISIBLE);
					radius1.setVisibility(View.VISIBLE);
					spin1.setVisibility(View.VISIBLE);

					if (mdatasaver[index].reverse == 1) {
						mbox.setChecked(true);
						reverse.setText(mcontext.getString(R.string.op11));
					} else {
						mbox.setChecked(false);
						reverse.setText("");
					}
					spin1.setProgress(mdatasaver[index].radius);
					radius1.setText(mdatasaver[index].radius + "");
				}
			} else if (mdatasaver[index].property == 3) {
				btn_yes.setText(mcontext.getString(R.string.sure));
				Setupitem item = (Setupitem) listAdapter.getItem(3);
				if (item != null) {
					item.setSelected(true);
					mtextview.setText(mcontext.getString(R.string.op19));
				}
			} else if (mdatasaver[index].property == 4) {
				btn_yes.setText(mcontext.getString(R.string.sure));
				// Property 4 sits at position 6 in L/R lists, 5 in ABXY lists and 2 in direction
				// lists.
				if(itemCount == propertyLR){
					Setupitem item = (Setupitem) listAdapter.getItem(6);
					if (item != null) {
						item.setSelected(true);
						mtextview.setText(mcontext.getString(R.string.op61));
					}
				}else if (itemCount == propertyABXY){
					Setupitem item = (Setupitem) listAdapter.getItem(5);
					if (item != null) {
						item.setSelected(true);
						mtextview.setText(mcontext.getString(R.string.op61));
					}
				}else{
					Setupitem item = (Setupitem) listAdapter.getItem(2);
					if (item != null) {
						item.setSelected(true);
						mtextview.setText(mcontext.getString(R.string.op61));
					}
				}

			} else if (mdatasaver[index].property == 5) {
				btn_yes.setText(mcontext.getString(R.string.sure));

				if(itemCount == propertyLR){
					Setupitem item = (Setupitem) listAdapter.getItem(5);
					if (item != null) {
						item.setSelected(true);
						mtextview.setText(mcontext.getString(R.string.op64));
					}
				}else if (itemCount == propertyABXY){
					Setupitem item = (Setupitem) listAdapter.getItem(4);
					if (item != null) {
						item.setSelected(true);
						mtextview.setText(mcontext.getString(R.string.op64));
					}
				}else{
					Setupitem item = (Setupitem) listAdapter.getItem(1);
					if (item != null) {
						item.setSelected(true);
						mtextview.setText(mcontext.getString(R.string.op64));
					}
				}
			} else if (mdatasaver[index].property == 6) {
				btn_yes.setText(mcontext.getString(R.string.sure));

				if(itemCount == propertyLR){
					Setupitem item = (Setupitem) listAdapter.getItem(7);
					if (item != null) {
						item.setSelected(true);
						speed_progress.setVisibility(View.VISIBLE);
						ll_speed.setVisibility(View.VISIBLE);
						// block is stored 1-based and the seek bar is 0-based. Example: block 3
						// gives progress 2, and the text shows 3. Because the change listener is
						// attached later, the text is set here by hand.
						tv_speed.setText("" + mdatasaver[index].block);
						if(mdatasaver[index].block > 0)
							speed_progress.setProgress(mdatasaver[index].block-1);
						else speed_progress.setProgress(mdatasaver[index].block);
						mtextview.setText(mcontext.getString(R.string.op55));
					}
				}else if (itemCount == propertyABXY){
					Setupitem item = (Setupitem) listAdapter.getItem(6);
					if (item != null) {
						item.setSelected(true);
						speed_progress.setVisibility(View.VISIBLE);
						ll_speed.setVisibility(View.VISIBLE);
						tv_speed.setText("" + mdatasaver[index].block);
						speed_progress.setProgress(mdatasaver[index].block - 1);
						mtextview.setText(mcontext.getString(R.string.op55));
					}
				}

			} else if (mdatasaver[index].property == 7) {
				btn_yes.setText(mcontext.getString(R.string.sure));
				Setupitem item = (Setupitem) listAdapter.getItem(4);
				if (item != null) {
					item.setSelected(true);
					mtextview.setText(mcontext.getString(R.string.op15));
				}
			} else if (mdatasaver[index].property == 9) {

				btn_yes.setText(mcontext.getString(R.string.sure));

				MyLog.i("my_tag","---radius = "+mdatasaver[index].radius
						+";   block = "+mdatasaver[index].block);

				mtextview.setText(mcontext.getString(R.string.gp_setup_dialog_tip12));
				ll_hpspeed.setVisibility(View.VISIBLE);
				// The text is set by hand because the seek bar listener is not attached yet.
				tv_hpspeed.setText("" + mdatasaver[index].radius);
				hpspeed_progress.setProgress(mdatasaver[index].radius);

				// block 0, 1 or 2 picks which of the three hp type boxes is checked. Any other
				// value leaves all three unchecked.
				if(mdatasaver[index].block == 0)
					cb_hp_type1.setChecked(true);
				else
					cb_hp_type1.setChecked(false);
				if(mdatasaver[index].block == 1)
					cb_hp_type2.setChecked(true);
				else
					cb_hp_type2.setChecked(false);
				if(mdatasaver[index].block == 2)
					cb_hp_type3.setChecked(true);
				else
					cb_hp_type3.setChecked(false);

				if(itemCount == propertyLR){
					Setupitem item = (Setupitem) listAdapter.getItem(8);
					if (item != null) {
						item.setSelected(true);

					}
				}else if (itemCount == propertyABXY){
					Setupitem item = (Setupitem) listAdapter.getItem(7);
					if (item != null) {
						item.setSelected(true);
					}

				}else{
					Setupitem item = (Setupitem) listAdapter.getItem(3);
					if (item != null) {
						item.setSelected(true);
					}
				}

			} else if (mdatasaver[index].property == 13) {

				// Property 13 is the macro function; the confirm button reads "setup" because
				// confirming opens the macro setup.
				btn_yes.setText(mcontext.getString(R.string.setup));
				mtextview.setText(mcontext.getString(R.string.gp_setup_dialog_tip19));
				if(itemCount == propertyLR){
					Setupitem item = (Setupitem) listAdapter.getItem(9);
					if (item != null) {
						item.setSelected(true);

					}
				}else if (itemCount == propertyABXY){
					Setupitem item = (Setupitem) listAdapter.getItem(8);
					if (item != null) {
						item.setSelected(true);

					}
				}else{
					Setupitem item = (Setupitem) listAdapter.getItem(4);
					if (item != null) {
						item.setSelected(true);

					}
				}

			}

			// These three boxes act as one radio group: a click checks the clicked box and clears
			// the other two.
			cb_hp_type1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					cb_hp_type1.setChecked(true);
					cb_hp_type2.setChecked(false);
					cb_hp_type3.setChecked(false);
				}
			});
			cb_hp_type2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					cb_hp_type1.setChecked(false);
					cb_hp_type2.setChecked(true);
					cb_hp_type3.setChecked(false);
				}
			});
			cb_hp_type3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					cb_hp_type1.setChecked(false);
					cb_hp_type2.setChecked(false);
					cb_hp_type3.setChecked(true);
				}
			});

			hpspeed_progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {

				}
				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {

				}
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress,
											  boolean fromUser) {
					// Shown value is progress + 1, so progress 0 displays 1. On confirm this text
					// is parsed back into radius.
					tv_hpspeed.setText("" + (progress + 1));
				}
			});

			speed_progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {

				}
				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {

				}
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress,
											  boolean fromUser) {
					// Shown value is progress + 1. On confirm this text is parsed back into block
					// for property 6.
					tv_speed.setText("" + (progress + 1));
				}
			});

			spin1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
				}
				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {

				}
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress,
											  boolean fromUser) {
					// Shows the raw progress. Progress 0 is raised to 1 only when saved.
					radius1.setText(progress + "");
				}
			});

			btn_yes.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Reads which entry is selected and writes that function into its own block of
					// mdatasaver. Entries beyond the list length stay false.
					int index = mv.getId();
					int itemCount = listAdapter.getCount();
					boolean b0 = ((Setupitem) listAdapter.getItem(0)).isSelected();
					boolean b1 = ((Setupitem) listAdapter.getItem(1)).isSelected();
					boolean b2 = ((Setupitem) listAdapter.getItem(2)).isSelected();
					boolean b3 = ((Setupitem) listAdapter.getItem(3)).isSelected();
					boolean b4 = false;
					boolean b5 = false;
					boolean b6 = false;
					boolean b7 = false;
					boolean b8 = false;
					boolean b9 = false;

					if (itemCount == propertyLR) {
						b4 = ((Setupitem) listAdapter.getItem(4)).isSelected();
						b5 = ((Setupitem) listAdapter.getItem(5)).isSelected();
						b6 = ((Setupitem) listAdapter.getItem(6)).isSelected();
						b7 = ((Setupitem) listAdapter.getItem(7)).isSelected();
						b8 = ((Setupitem) listAdapter.getItem(8)).isSelected();
						// Position 9 exists only when the macro option was added.
						if(bluetoothdevmanager.maxMacro>0){
							b9 = ((Setupitem) listAdapter.getItem(9)).isSelected();
						}
					}

					if (itemCount == propertyABXY) {
						b4 = ((Setupitem) listAdapter.getItem(4)).isSelected();
						b5 = ((Setupitem) listAdapter.getItem(5)).isSelected();
						b6 = ((Setupitem) listAdapter.getItem(6)).isSelected();
						b7 = ((Setupitem) listAdapter.getItem(7)).isSelected();
						if(bluetoothdevmanager.maxMacro>0){
							b8 = ((Setupitem) listAdapter.getItem(8)).isSelected();
						}
					}

					if (itemCount == propertyURDL) {
						if(bluetoothdevmanager.maxMacro>0){
							b4 = ((Setupitem) listAdapter.getItem(4)).isSelected();
						}
					}

					// Checks the macro limit before anything is written. If isMaxMacroKeyNum
					// reports true, a toast is shown and nothing changes.
					if (((itemCount == propertyLR) && (b9))
							||((itemCount == propertyABXY) && (b8))
							|| ((itemCount == propertyURDL) && (b4))) {
						if (isMaxMacroKeyNum(index)) {
							new ToastDialog(mcontext, mcontext.getString(R.string.gp_setup_dialog_tip25)).show();
							return;
						}
					}
					// Normal key: the base slot (tindex, from getposkey) takes property 0 at the
					// clicked view's position. All other function types for this button are torn
					// down.
					if (b0) {// 普通按键


						if (itemCount == propertyLR) {

							int tindex = getposkey(mdatasaver[index].name);

							if(tindex!=-1){
								mdatasaver[tindex].property = 0;
								mdatasaver[tindex].x = mdatasaver[index].x;
								mdatasaver[tindex].y = mdatasaver[index].y;
								mdatasaver[tindex].name = mdatasaver[index].name;
								mdatasaver[tindex].radius = 0;
								mdatasaver[tindex].block = 0;
								mdatasaver[tindex].reverse = 0;
							}


							destroyTanChuangGongNeng(index);
							destroyYiJianLiangYong(index);
							destroyHuaPingAnJiang(index);
							destroyMacroKey(index);
							// A combination key (7) has its own views, which need clearing
							// separately.
							if(mdatasaver[index].property == 7){
								cleanAllComView();
							}


							// Slots 0..37 are base slots and are only rewritten, never emptied.
							// Any higher slot the user came from is reset to empty.
							if(index>37){
								mdatasaver[index].property = -1;

								mdatasaver[index].x = -1;
								mdatasaver[index].y = -1;
								mdatasaver[index].name = "-1";
								mdatasaver[index].radius = 0;
								mdatasaver[index].block = 0;
								mdatasaver[index].reverse = 0;

							}

						}

						if (itemCount == propertyABXY) {
							int tindex = getposkey(mdatasaver[index].name);
							if(tindex!=-1){
								mdatasaver[tindex].property = 0;
								mdatasaver[tindex].x = mdatasaver[index].x;
								mdatasaver[tindex].y = mdatasaver[index].y;
								mdatasaver[tindex].name = mdatasaver[index].name;
								mdatasaver[tindex].radius = 0;
								mdatasaver[tindex].block = 0;
								mdatasaver[tindex].reverse = 0;
							}

							destroyTanChuangGongNeng(index);
							destroyYiJianLiangYong(index);
							destroyHuaPingAnJiang(index);
							destroyMacroKey(index);

							if(index>37){
								mdatasaver[index].property = -1;

								mdatasaver[index].x = -1;
								mdatasaver[index].y = -1;
								mdatasaver[index].name = "-1";
								mdatasaver[index].radius = 0;
								mdatasaver[index].block = 0;
								mdatasaver[index].reverse = 0;

							}

						}


						if (itemCount == propertyURDL) {
							int tindex = getposkey(mdatasaver[index].name);

							if(tindex!=-1){
								mdatasaver[tindex].property = 0;
								mdatasaver[tindex].x = mdatasaver[index].x;
								mdatasaver[tindex].y = mdatasaver[index].y;
								mdatasaver[tindex].name = mdatasaver[index].name;
								mdatasaver[tindex].radius = 0;
								mdatasaver[tindex].block = 0;
								mdatasaver[tindex].reverse = 0;
							}


							destroyTanChuangGongNeng(index);
							destroyYiJianLiangYong(index);
							destroyHuaPingAnJiang(index);
							destroyMacroKey(index);


							if(index>37){
								mdatasaver[index].property = -1;

								mdatasaver[index].x = -1;
								mdatasaver[index].y = -1;
								mdatasaver[index].name = "-1";
								mdatasaver[index].radius = 0;
								mdatasaver[index].block = 0;
								mdatasaver[index].reverse = 0;

							}



						}
					}

					if (b1) {


						if (itemCount == propertyLR) {

							int tindex = getposkey(mdatasaver[index].name);
							// tindex < 32 keeps tindex + 38 inside the 38..69 block. tindex -1
							// (name not found) skips the write but still runs the teardown below.
							if((tindex!=-1) && tindex<32){
								mdatasaver[tindex + 38].property = 1;
								mdatasaver[tindex + 38].x = mdatasaver[index].x;
								mdatasaver[tindex + 38].y = mdatasaver[index].y;
								mdatasaver[tindex + 38].name = mdatasaver[index].name;

								// A radius of 0 is never saved. Example: progress 0 is stored as
								// 1, progress 40 as 40.
								if(spin1.getProgress()==0){
									mdatasaver[tindex + 38].radius = spin1.getProgress()+1;
								}else{
									mdatasaver[tindex + 38].radius = spin1.getProgress();
								}
								if (mbox.isChecked()) {
									mdatasaver[tindex + 38].reverse = 1;
								} else {
									mdatasaver[tindex + 38].reverse = 0;
								}
							}

							destroyTanChuangGongNeng(index);
							destroyYiJianLiangYong(index);
							destroyHuaPingAnJiang(index);
							destroyMacroKey(index);
							if(mdatasaver[index].property == 7){
								cleanAllComView();
							}

							// If the clicked view already lies in this block it is the slot just
							// written (tindex + 38 == index), so it must not be reset.
							if ((index>69 || index<38)) {
								mdatasaver[index].property = -1;

								mdatasaver[index].x = -1;
								mdatasaver[index].y = -1;
								mdatasaver[index].name = "-1";
								mdatasaver[index].radius = 0;
								mdatasaver[index].block = 0;
								mdatasaver[index].reverse = 0;

							}

						}

						if (itemCount == propertyABXY) {

							int tindex = getposkey(mdatasaver[index].name);
							if((tindex!=-1) && tindex<32){
								mdatasaver[tindex + 38].property = 1;
								mdatasaver[tindex + 38].x = mdatasaver[index].x;
								mdatasaver[tindex + 38].y = mdatasaver[index].y;
								mdatasaver[tindex + 38].name = mdatasaver[index].name;

								if(spin1.getProgress()==0){
									mdatasaver[tindex + 38].radius = spin1.getProgress()+1;
								}else{
									mdatasaver[tindex + 38].radius = spin1.getProgress();
								}
								if (mbox.isChecked()) {
									mdatasaver[tindex + 38].reverse = 1;
								} else {
									mdatasaver[tindex + 38].reverse = 0;
								}
							}

							destroyTanChuangGongNeng(index);
							destroyYiJianLiangYong(index);
							destroyHuaPingAnJiang(index);
							destroyMacroKey(index);

							if (index>69 || index<38) {
								mdatasaver[index].property = -1;

								mdatasaver[index].x = -1;
								mdatasaver[index].y = -1;
								mdatasaver[index].name = "-1";
								mdatasaver[index].radius = 0;
								mdatasaver[index].block = 0;
								mdatasaver[index].reverse = 0;

							}


						}

						if (itemCount == propertyURDL) {
							int tindex = getposkey(mdatasaver[index].name);
							if((tindex!=-1) && tindex<32){
								// Direction keys store property 5 as a pair of slots, 32 apart
								// (198 + tindex and 230 + tindex), both at the clicked position.
								mdatasaver[tindex + 198].property = 5;
								mdatasaver[tindex + 198].x = mdatasaver[index].x;
								mdatasaver[tindex + 198].y = mdatasaver[index].y;
								mdatasaver[tindex + 198].name = mdatasaver[index].name;
								mdatasaver[tindex + 198].radius = 0;
								mdatasaver[tindex + 198].block = 0;
								mdatasaver[tindex + 198].reverse = 0;

								mdatasaver[tindex + 230].property = 5;
								mdatasaver[tindex + 230].x = mdatasaver[index].x;
								mdatasaver[tindex + 230].y = mdatasaver[index].y;
								mdatasaver[tindex + 230].name = mdatasaver[index].name;
								mdatasaver[tindex + 230].radius = 0;
								mdatasaver[tindex + 230].block = 0;
								mdatasaver[tindex + 230].reverse = 0;
							}

							// destroyYiJianLiangYong is left out, as in every branch that writes
							// property 5.
							destroyTanChuangGongNeng(index);
							destroyHuaPingAnJiang(index);
							destroyMacroKey(index);

							if ((index>261 || index<198)) {
								mdatasaver[index].property = -1;

								mdatasaver[index].x = -1;
								mdatasaver[index].y = -1;
								mdatasaver[index].name = "-1";
								mdatasaver[index].radius = 0;
								mdatasaver[index].block = 0;
								mdatasaver[index].reverse = 0;

							}

						}

					}

					if (b2) {

						if (itemCount == propertyLR) {

							int tindex = getposkey(mdatasaver[index].name);
							if((tindex!=-1) && tindex<32){
								mdatasaver[tindex + 70].property = 2;
								mdatasaver[tindex + 70].x = mdatasaver[index].x;
								mdatasaver[tindex + 70].y = mdatasaver[index].y;
								mdatasaver[tindex + 70].name = mdatasaver[index].name;

								if(spin1.getProgress()==0){
									mdatasaver[tindex + 70].radius = spin1.getProgress()+1;
								}else{
									mdatasaver[tindex + 70].radius = spin1.getProgress();
								}

								if (mbox.isChecked()) {
									mdatasaver[tindex + 70].reverse = 1;
								} else {
									mdatasaver[tindex + 70].reverse = 0;
								}
							}

							destroyTanChuangGongNeng(index);
							destroyYiJianLiangYong(index);
							destroyHuaPingAnJiang(index);
							destroyMacroKey(index);
							if(mdatasaver[index].property == 7){
								cleanAllComView();
							}


							if ( (index>101 || index<70)) {
								mdatasaver[index].property = -1;

								mdatasaver[index].x = -1;
								mdatasaver[index].y = -1;
								mdatasaver[index].name = "-1";
								mdatasaver[index].radius = 0;
								mdatasaver[index].block = 0;
								mdatasaver[index].reverse = 0;

							}

						}

						if (itemCount == propertyABXY) {
							int tindex = getposkey(mdatasaver[index].name);
							if((tindex!=-1) && tindex<32){
								mdatasaver[tindex + 70].property = 2;
								mdatasaver[tindex + 70].x = mdatasaver[index].x;
								mdatasaver[tindex + 70].y = mdatasaver[index].y;
								mdatasaver[tindex + 70].name = mdatasaver[index].name;

								if(spin1.getProgress()==0){
									mdatasaver[tindex + 70].radius = spin1.getProgress()+1;
								}else{
									mdatasaver[tindex + 70].radius = spin1.getProgress();
								}


								if (mbox.isChecked()) {
									mdatasaver[tindex + 70].reverse = 1;
								} else {
									mdatasaver[tindex + 70].reverse = 0;
								}
							}

							destroyTanChuangGongNeng(index);
							destroyYiJianLiangYong(index);
							destroyHuaPingAnJiang(index);
							destroyMacroKey(index);

							if ( (index>101 || index<70)) {
								mdatasaver[index].property = -1;

								mdatasaver[index].x = -1;
								mdatasaver[index].y = -1;
								mdatasaver[index].name = "-1";
								mdatasaver[index].radius = 0;
								mdatasaver[index].block = 0;
								mdatasaver[index].reverse = 0;

							}

						}

						if (itemCount == propertyURDL) {
							int tindex = getposkey(mdatasaver[index].name);
							if((tindex!=-1) && tindex<32){
								// Property 4 is also a pair: 134 + tindex and 166 + tindex.
								mdatasaver[tindex + 134].property = 4;
								mdatasaver[tindex + 134].x = mdatasaver[index].x;
								mdatasaver[tindex + 134].y = mdatasaver[index].y;
								mdatasaver[tindex + 134].name = mdatasaver[index].name;
								mdatasaver[tindex + 134].radius = 0;
								mdatasaver[tindex + 134].block = 0;
								mdatasaver[tindex + 134].reverse = 0;

								mdatasaver[tindex + 134 + 32].property = 4;
								mdatasaver[tindex + 134 + 32].x = mdatasaver[index].x;
								mdatasaver[tindex + 134 + 32].y = mdatasaver[index].y;
								mdatasaver[tindex + 134 + 32].name = mdatasaver[index].name;
								mdatasaver[tindex + 134 + 32].radius = 0;
								mdatasaver[tindex + 134 + 32].block = 0;
								mdatasaver[tindex + 134 + 32].reverse = 0;
							}

							// destroyTanChuangGongNeng is left out, as in every branch that writes
							// property 4.
							destroyYiJianLiangYong(index);
							destroyHuaPingAnJiang(index);
							destroyMacroKey(index);

							if ((index>198 || index<133)) {
								mdatasaver[index].property = -1;

								mdatasaver[index].x = -1;
								mdatasaver[index].y = -1;
								mdatasaver[index].name = "-1";
								mdatasaver[index].radius = 0;
								mdatasaver[index].block = 0;
								mdatasaver[index].reverse = 0;

							}

						}
					}

					if (b3) {

						if (itemCount == propertyLR) {

							int tindex = getposkey(mdatasaver[index].name);
							if((tindex!=-1) && tindex<32){
								mdatasaver[tindex + 102].property = 3;
								mdatasaver[tindex + 102].x = mdatasaver[index].x;
								mdatasaver[tindex + 102].y = mdatasaver[index].y;
								mdatasaver[tindex + 102].name = mdatasaver[index].name;

								if(spin1.getProgress()==0){
									mdatasaver[tindex + 102].radius = spin1.getProgress()+1;
								}else{
									mdatasaver[tindex + 102].radius = spin1.getProgress();
								}

								if (mbox.isChecked()) {
									mdatasaver[tindex + 102].reverse = 1;
								} else {
									mdatasaver[tindex + 102].reverse = 0;
								}
							}

							destroyTanChuangGongNeng(index);
							destroyYiJianLiangYong(index);
							destroyHuaPingAnJiang(index);
							destroyMacroKey(index);
							if(mdatasaver[index].property == 7){
								cleanAllComView();
							}

							if ((index>133 || index<102)) {
								mdatasaver[index].property = -1;

								mdatasaver[index].x = -1;
								mdatasaver[index].y = -1;
								mdatasaver[index].name = "-1";
								mdatasaver[index].radius = 0;
								mdatasaver[index].block = 0;
								mdatasaver[index].reverse = 0;

							}

						}

						if (itemCount == propertyABXY) {
							int tindex = getposkey(mdatasaver[index].name);
							if((tindex!=-1) && tindex<32){
								mdatasaver[tindex + 102].property = 3;
								mdatasaver[tindex + 102].x = mdatasaver[index].x;
								mdatasaver[tindex + 102].y = mdatasaver[index].y;
								mdatasaver[tindex + 102].name = mdatasaver[index].name;

								if(spin1.getProgress()==0){
									mdatasaver[tindex + 102].radius = spin1.getProgress()+1;
								}else{
									mdatasaver[tindex + 102].radius = spin1.getProgress();
								}

								if (mbox.isChecked()) {
									mdatasaver[tindex + 102].reverse = 1;
								} else {
									mdatasaver[tindex + 102].reverse = 0;
								}
							}

							destroyTanChuangGongNeng(index);
							destroyYiJianLiangYong(index);
							destroyHuaPingAnJiang(index);
							destroyMacroKey(index);

							if ((index>133 || index<102)) {
								mdatasaver[index].property = -1;

								mdatasaver[index].x = -1;
								mdatasaver[index].y = -1;
								mdatasaver[index].name = "-1";
								mdatasaver[index].radius = 0;
								mdatasaver[index].block = 0;
								mdatasaver[index].reverse = 0;

							}

						}

						if (itemCount == propertyURDL) {
							int tindex = getposkey(mdatasaver[index].name);
							if((tindex!=-1) && tindex<32){
								// Property 9 uses 358 + tindex and 390 + tindex. The radius is
								// taken from the speed text; if the text is not an integer, 6 is
								// used.
								mdatasaver[tindex + 358].property = 9;
								mdatasaver[tindex + 358].x = mdatasaver[index].x;
								mdatasaver[tindex + 358].y = mdatasaver[index].y;
								mdatasaver[tindex + 358].name = mdatasaver[index].name;
								try {
									mdatasaver[tindex + 358].radius = Integer.valueOf(tv_hpspeed.getText().toString().trim());
								} catch (NumberFormatException e) {
									mdatasaver[tindex + 358].radius = 6;
								}

								// Checks run in order, so if several boxes were checked the last
								// one wins. The click listeners keep only one checked.
								if(cb_hp_type1.isChecked()){
									mdatasaver[tindex + 358].block = 0;
								}
								if(cb_hp_type2.isChecked()){
									mdatasaver[tindex + 358].block = 1;
								}
								if(cb_hp_type3.isChecked()){
									mdatasaver[tindex + 358].block = 2;
								}

								mdatasaver[tindex + 390].property = 9;
								// The second slot of the pair starts 24 right and 24 down of the
								// first. Example: (300, 500) gives (324, 524).
								mdatasaver[tindex + 390].x = mdatasaver[index].x+24;
								mdatasaver[tindex + 390].y = mdatasaver[index].y+24;
								mdatasaver[tindex + 390].name = mdatasaver[index].name;
								try {
									mdatasaver[tindex + 390].radius = Integer.valueOf(tv_hpspeed.getText().toString().trim());
								} catch (NumberFormatException e) {
									mdatasaver[tindex + 390].radius = 6;
								}
								if(cb_hp_type1.isChecked()){
									mdatasaver[tindex + 390].block = 0;
								}
								if(cb_hp_type2.isChecked()){
									mdatasaver[tindex + 390].block = 1;
								}
								if(cb_hp_type3.isChecked()){
									mdatasaver[tindex + 390].block = 2;
								}
							}

							// destroyHuaPingAnJiang is left out, as in every branch that writes
							// property 9.
							destroyTanChuangGongNeng(index);
							destroyYiJianLiangYong(index);
							destroyMacroKey(index);
							if ((index>421 || index<358)) {
								mdatasaver[index].property = -1;
								mdatasaver[index].x = -1;
								mdatasaver[index].y = -1;
								mdatasaver[index].name = "-1";
								mdatasaver[index].radius = 0;
								mdatasaver[index].block = 0;
								mdatasaver[index].reverse = 0;
							}
						}

					}

					if (b4) {

						if (itemCount == propertyLR) {

							int tindex = getposkey(mdatasaver[index].name);
							if((tindex!=-1) && tindex<32){
								// The combination views are cleared only when this button's slot
								// is not already a combination key, so re-confirming keeps its
								// existing views.
								if(mdatasaver[tindex + 294].property != 7){
									cleanAllComView();
								}
								MyLog.i("my_tag", "---new pos = " + (tindex + 294));
								mdatasaver[tindex + 294].property = 7;
								// A new combination key is placed at two thirds of the screen
								// size. Example: a 1920 x 1080 screen gives (1280, 720).
								mdatasaver[tindex + 294].x = (int)(bluetoothdevmanager.screenwp * 2.0f / 3.0f);
								mdatasaver[tindex + 294].y = (int)(bluetoothdevmanager.screenhp * 2.0f / 3.0f);
								mdatasaver[tindex + 294].name = mdatasaver[index].name;
								comKeyFirst = mdatasaver[index].name;

								mdatasaver[tindex + 294].radius = 0;
								mdatasaver[tindex + 294].block = 0;
								mdatasaver[tindex + 294].reverse = 0;
							}

							// 只保留当前按键的组合键配置
							for (int i = 294; i < 325; i++) {
								if(i!=tindex + 294){
									mdatasaver[i].property = -1;

									mdatasaver[i].x = -1;
									mdatasaver[i].y = -1;
									mdatasaver[i].name = "-1";
									mdatasaver[i].radius = 0;
									mdatasaver[i].block = 0;
									mdatasaver[i].reverse = 0;
								}

							}

							destroyTanChuangGongNeng(index);
							destroyYiJianLiangYong(index);
							destroyHuaPingAnJiang(index);
							destroyMacroKey(index);
							if ((index>325 || index<294)) {
								mdatasaver[index].property = -1;

								mdatasaver[index].x = -1;
								mdatasaver[index].y = -1;
								mdatasaver[index].name = "-1";
								mdatasaver[index].radius = 0;
								mdatasaver[index].block = 0;
								mdatasaver[index].reverse = 0;

							}
						}

						if (itemCount == propertyABXY) {
							int tindex = getposkey(mdatasaver[index].name);
							if((tindex!=-1) && tindex<32){
								mdatasaver[tindex + 198].property = 5;
								mdatasaver[tindex + 198].x = mdatasaver[index].x;
								mdatasaver[tindex + 198].y = mdatasaver[index].y;
								mdatasaver[tindex + 198].name = mdatasaver[index].name;
								mdatasaver[tindex + 198].radius = 0;
								mdatasaver[tindex + 198].reverse = 0;
								mdatasaver[tindex + 198].block = 0;

								mdatasaver[tindex + 230].property = 5;
								mdatasaver[tindex + 230].x = mdatasaver[index].x;
								mdatasaver[tindex + 230].y = mdatasaver[index].y;
								mdatasaver[tindex + 230].name = mdatasaver[index].name;
								mdatasaver[tindex + 230].radius = 0;
								mdatasaver[tindex + 230].reverse = 0;
								mdatasaver[tindex + 230].block = 0;
							}

							destroyTanChuangGongNeng(index);
							destroyHuaPingAnJiang(index);
							destroyMacroKey(index);

							if ((index>261 || index<198)) {
								mdatasaver[index].property = -1;

								mdatasaver[index].x = -1;
								mdatasaver[index].y = -1;
								mdatasaver[index].name = "-1";
								mdatasaver[index].radius = 0;
								mdatasaver[index].block = 0;
								mdatasaver[index].reverse = 0;

							}

						}

						// If the button is already a macro (property 13), its macro slots are kept
						// as they are and only the macro setup is reopened.
						if (itemCount == propertyURDL && mdatasaver[index].property != 13) {
							int tindex = getposkey(mdatasaver[index].name);
							if((tindex!=-1) && tindex<32){
								// editPos is set so the macro setup opens on the new entry when
								// the clicked view lies outside 454..485.
								editPos = tindex + 454;
								mdatasaver[tindex + 454].property = 13;
								mdatasaver[tindex + 454].x = mdatasaver[index].x;
								mdatasaver[tindex + 454].y = mdatasaver[index].y;
								mdatasaver[tindex + 454].name = mdatasaver[index].name;
								// The first macro slot gets radius 16 and block 5, and the second
								// gets radius 16 and block 255. The second sits 100 right and 100
								// down, for example (300, 500) gives (400, 600).
								mdatasaver[tindex + 454].radius = 16;
								mdatasaver[tindex + 454].reverse = 0;
								mdatasaver[tindex + 454].block = 5;

								mdatasaver[tindex + 486].property = 13;
								mdatasaver[tindex + 486].x = mdatasaver[index].x+100;
								mdatasaver[tindex + 486].y = mdatasaver[index].y+100;
								mdatasaver[tindex + 486].name = mdatasaver[index].name;
								mdatasaver[tindex + 486].radius = 16;
								mdatasaver[tindex + 486].reverse = 0;
								mdatasaver[tindex + 486].block = 255;
							}

							// destroyMacroKey is left out, so an existing macro is not torn down
							// by this step.
							destroyTanChuangGongNeng(index);
							destroyYiJianLiangYong(index);
							destroyHuaPingAnJiang(index);
							// Views in 454..933 are kept, so a macro slot the user opened the
							// popup from is not emptied.
							if ((index<454 || index>933)) {
								mdatasaver[index].property = -1;

								mdatasaver[index].x = -1;
								mdatasaver[index].y = -1;
								mdatasaver[index].name = "-1";
								mdatasaver[index].radius = 0;
								mdatasaver[index].block = 0;
								mdatasaver[index].reverse = 0;

							}
						}
					}

					// b5 through b8 are only read for the longer lists; for direction keys they
					// stay false, which the item-count check also guards.
					if ((itemCount == propertyLR || itemCount == propertyABXY) && b5) {


						if (itemCount == propertyLR) {
							int tindex = getposkey(mdatasaver[index].name);
							if((tindex!=-1) && tindex<32){
								mdatasaver[tindex + 198].property = 5;
								mdatasaver[tindex + 198].x = mdatasaver[index].x;
								mdatasaver[tindex + 198].y = mdatasaver[index].y;
								mdatasaver[tindex + 198].name = mdatasaver[index].name;
								mdatasaver[tindex + 198].radius = 0;
								mdatasaver[tindex + 198].reverse = 0;
								mdatasaver[tindex + 198].block = 0;

								mdatasaver[tindex + 230].property = 5;
								mdatasaver[tindex + 230].x = mdatasaver[index].x;
								mdatasaver[tindex + 230].y = mdatasaver[index].y;
								mdatasaver[tindex + 230].name = mdatasaver[index].name;
								mdatasaver[tindex + 230].radius = 0;
								mdatasaver[tindex + 230].reverse = 0;
								mdatasaver[tindex + 230].block = 0;
							}

							destroyTanChuangGongNeng(index);
							destroyHuaPingAnJiang(index);
							destroyMacroKey(index);
							if(mdatasaver[index].property == 7){
								cleanAllComView();
							}
							if ((index>261 || index<198)) {
								mdatasaver[index].property = -1;

								mdatasaver[index].x = -1;
								mdatasaver[index].y = -1;
								mdatasaver[index].name = "-1";
								mdatasaver[index].radius = 0;
								mdatasaver[index].block = 0;
								mdatasaver[index].reverse = 0;

							}
						}

						if (itemCount == propertyABXY) {
							int tindex = getposkey(mdatasaver[index].name);
							if((tindex!=-1) && tindex<32){
								mdatasaver[tindex + 134].property = 4;
								mdatasaver[tindex + 134].x = mdatasaver[index].x;
								mdatasaver[tindex + 134].y = mdatasaver[index].y;
								mdatasaver[tindex + 134].name = mdatasaver[index].name;
								mdatasaver[tindex + 134].radius = 0;
								mdatasaver[tindex + 134].block = 0;
								mdatasaver[tindex + 134].reverse = 0;

								mdatasaver[tindex + 134 + 32].property = 4;
								mdatasaver[tindex + 134 + 32].x = mdatasaver[index].x;
								mdatasaver[tindex + 134 + 32].y = mdatasaver[index].y;
								mdatasaver[tindex + 134 + 32].name = mdatasaver[index].name;
								mdatasaver[tindex + 134 + 32].radius = 0;
								mdatasaver[tindex + 134 + 32].block = 0;
								mdatasaver[tindex + 134 + 32].reverse = 0;
							}

							destroyYiJianLiangYong(index);
							destroyHuaPingAnJiang(index);
							destroyMacroKey(index);
							if ((index>197 || index<134)) {
								mdatasaver[index].property = -1;

								mdatasaver[index].x = -1;
								mdatasaver[index].y = -1;
								mdatasaver[index].name = "-1";
								mdatasaver[index].radius = 0;
								mdatasaver[index].block = 0;
								mdatasaver[index].reverse = 0;

							}
						}
					}

					if ((itemCount == propertyLR || itemCount == propertyABXY) && b6) {

						if (itemCount == propertyLR) {
							int tindex = getposkey(mdatasaver[index].name);
							if((tindex!=-1) && tindex<32){
								mdatasaver[tindex + 134].property = 4;
								mdatasaver[tindex + 134].x = mdatasaver[index].x;
								mdatasaver[tindex + 134].y = mdatasaver[index].y;
								mdatasaver[tindex + 134].name = mdatasaver[index].name;
								mdatasaver[tindex + 134].radius = 0;
								mdatasaver[tindex + 134].block = 0;
								mdatasaver[tindex + 134].reverse = 0;

								mdatasaver[tindex + 134 + 32].property = 4;
								mdatasaver[tindex + 134 + 32].x = mdatasaver[index].x;
								mdatasaver[tindex + 134 + 32].y = mdatasaver[index].y;
								mdatasaver[tindex + 134 + 32].name = mdatasaver[index].name;
								mdatasaver[tindex + 134 + 32].radius = 0;
								mdatasaver[tindex + 134 + 32].block = 0;
								mdatasaver[tindex + 134 + 32].reverse = 0;
							}

							destroyYiJianLiangYong(index);
							destroyHuaPingAnJiang(index);
							destroyMacroKey(index);
							if(mdatasaver[index].property == 7){
								cleanAllComView();
							}

							if ((index>197 || index<134)) {
								mdatasaver[index].property = -1;
								mdatasaver[index].x = -1;
								mdatasaver[index].y = -1;
								mdatasaver[index].name = "-1";
								mdatasaver[index].radius = 0;
								mdatasaver[index].block = 0;
								mdatasaver[index].reverse = 0;
							}

						}

						if (itemCount == propertyABXY) {
							int tindex = getposkey(mdatasaver[index].name);
							if((tindex!=-1) && tindex<32){
								mdatasaver[tindex + 262].property = 6;
								mdatasaver[tindex + 262].x = mdatasaver[index].x;
								mdatasaver[tindex + 262].y = mdatasaver[index].y;
								mdatasaver[tindex + 262].name = mdatasaver[index].name;
								mdatasaver[tindex + 262].radius = 0;
								try {
									// block comes from the speed text (progress + 1). If the text
									// is not an integer, 2 is used.
									mdatasaver[tindex + 262].block = Integer.valueOf(tv_speed.getText().toString().trim());
								} catch (NumberFormatException e) {
									mdatasaver[tindex + 262].block = 2;
								}
								mdatasaver[tindex + 262].reverse = 0;
							}

							destroyTanChuangGongNeng(index);
							destroyYiJianLiangYong(index);
							destroyHuaPingAnJiang(index);
							destroyMacroKey(index);
							if ((index> 293 || index< 262)) {
								mdatasaver[index].property = -1;
								mdatasaver[index].x = -1;
								mdatasaver[index].y = -1;
								mdatasaver[index].name = "-1";
								mdatasaver[index].radius = 0;
								mdatasaver[index].block = 0;
								mdatasaver[index].reverse = 0;
							}
						}
					}

					if ((itemCount == propertyLR || itemCount == propertyABXY) && b7) {

						if (itemCount == propertyLR) {
							int tindex = getposkey(mdatasaver[index].name);
							if((tindex!=-1) && tindex<32){
								mdatasaver[tindex + 262].property = 6;
								mdatasaver[tindex + 262].x = mdatasaver[index].x;
								mdatasaver[tindex + 262].y = mdatasaver[index].y;
								mdatasaver[tindex + 262].name = mdatasaver[index].name;
								mdatasaver[tindex + 262].radius = 0;
								try {
									mdatasaver[tindex + 262].block = Integer.valueOf(tv_speed.getText().toString().trim());
								} catch (NumberFormatException e) {
									mdatasaver[tindex + 262].block = 2;
								}
								mdatasaver[tindex + 262].reverse = 0;
							}

							destroyTanChuangGongNeng(index);
							destroyYiJianLiangYong(index);
							destroyHuaPingAnJiang(index);
							destroyMacroKey(index);
							if(mdatasaver[index].property == 7){
								cleanAllComView();
							}

							if ((index> 293 || index< 262)) {
								mdatasaver[index].property = -1;

								mdatasaver[index].x = -1;
								mdatasaver[index].y = -1;
								mdatasaver[index].name = "-1";
								mdatasaver[index].radius = 0;
								mdatasaver[index].block = 0;
								mdatasaver[index].reverse = 0;

							}

						}

						if (itemCount == propertyABXY) {
							int tindex = getposkey(mdatasaver[index].name);
							if((tindex!=-1) && tindex<32){
								mdatasaver[tindex + 358].property = 9;
								mdatasaver[tindex + 358].x = mdatasaver[index].x;
								mdatasaver[tindex + 358].y = mdatasaver[index].y;
								mdatasaver[tindex + 358].name = mdatasaver[index].name;
								try {
									mdatasaver[tindex + 358].radius = Integer.valueOf(tv_hpspeed.getText().toString().trim());
								} catch (NumberFormatException e) {
									mdatasaver[tindex + 358].radius = 6;
								}

								if(cb_hp_type1.isChecked()){
									mdatasaver[tindex + 358].block = 0;
								}
								if(cb_hp_type2.isChecked()){
									mdatasaver[tindex + 358].block = 1;
								}
								if(cb_hp_type3.isChecked()){
									mdatasaver[tindex + 358].block = 2;
								}

								mdatasaver[tindex + 390].property = 9;
								mdatasaver[tindex + 390].x = mdatasaver[index].x+24;
								mdatasaver[tindex + 390].y = mdatasaver[index].y+24;
								mdatasaver[tindex + 390].name = mdatasaver[index].name;
								try {
									mdatasaver[tindex + 390].radius = Integer.valueOf(tv_hpspeed.getText().toString().trim());
								} catch (NumberFormatException e) {
									mdatasaver[tindex + 390].radius = 6;
								}
								if(cb_hp_type1.isChecked()){
									mdatasaver[tindex + 390].block = 0;
								}
								if(cb_hp_type2.isChecked()){
									mdatasaver[tindex + 390].block = 1;
								}
								if(cb_hp_type3.isChecked()){
									mdatasaver[tindex + 390].block = 2;
								}
							}

							destroyTanChuangGongNeng(index);
							destroyYiJianLiangYong(index);
							destroyMacroKey(index);
							if ((index>421 || index<358)) {
								mdatasaver[index].property = -1;
								mdatasaver[index].x = -1;
								mdatasaver[index].y = -1;
								mdatasaver[index].name = "-1";
								mdatasaver[index].radius = 0;
								mdatasaver[index].block = 0;
								mdatasaver[index].reverse = 0;
							}

						}

					}
					if ((itemCount == propertyLR || itemCount == propertyABXY) && b8) {

						int tindex = getposkey(mdatasaver[index].name);
						if (itemCount == propertyLR) {
							if((tindex!=-1) && tindex<32){
								mdatasaver[tindex + 358].property = 9;
								mdatasaver[tindex + 358].x = mdatasaver[index].x;
								mdatasaver[tindex + 358].y = mdatasaver[index].y;
								mdatasaver[tindex + 358].name = mdatasaver[index].name;
								try {
									mdatasaver[tindex + 358].radius = Integer.valueOf(tv_hpspeed.getText().toString().trim());
								} catch (NumberFormatException e) {
									mdatasaver[tindex + 358].radius = 6;
								}

								if(cb_hp_type1.isChecked()){
									mdatasaver[tindex + 358].block = 0;
								}
								if(cb_hp_type2.isChecked()){
									mdatasaver[tindex + 358].block = 1;
								}
								if(cb_hp_type3.isChecked()){
									mdatasaver[tindex + 358].block = 2;
								}

								mdatasaver[tindex + 390].property = 9;
								mdatasaver[tindex + 390].x = mdatasaver[index].x+24;
								mdatasaver[tindex + 390].y = mdatasaver[index].y+24;
								mdatasaver[tindex + 390].name = mdatasaver[index].name;
								try {
									mdatasaver[tindex + 390].radius = Integer.valueOf(tv_hpspeed.getText().toString().trim());
								} catch (NumberFormatException e) {
									mdatasaver[tindex + 390].radius = 6;
								}
								if(cb_hp_type1.isChecked()){
									mdatasaver[tindex + 390].block = 0;
								}
								if(cb_hp_type2.isChecked()){
									mdatasaver[tindex + 390].block = 1;
								}
								if(cb_hp_type3.isChecked()){
									mdatasaver[tindex + 390].block = 2;
								}
							}

							destroyTanChuangGongNeng(index);
							destroyYiJianLiangYong(index);
							destroyMacroKey(index);

							if(mdatasaver[index].property == 7){
								cleanAllComView();
							}

							if ((index>421 || index<358)) {
								mdatasaver[index].property = -1;
								mdatasaver[index].x = -1;
								mdatasaver[index].y = -1;
								mdatasaver[index].name = "-1";
								mdatasaver[index].radius = 0;
								mdatasaver[index].block = 0;
								mdatasaver[index].reverse = 0;
							}
						}

						// Same macro setup as for direction keys, reached at position 8 in the
						// ABXY list.
						if (itemCount == propertyABXY && mdatasaver[index].property != 13) {
							if((tindex!=-1) && tindex<32){
								editPos = tindex + 454;
								mdatasaver[tindex + 454].property = 13;
								mdatasaver[tindex + 454].x = mdatasaver[index].x;
								mdatasaver[tindex + 454].y = mdatasaver[index].y;
								mdatasaver[tindex + 454].name = mdatasaver[index].name;
								mdatasaver[tindex + 454].radius = 16;
								mdatasaver[tindex + 454].reverse = 0;
								mdatasaver[tindex + 454].block = 5;

								mdatasaver[tindex + 486].property = 13;
								mdatasaver[tindex + 486].x = mdatasaver[index].x+100;
								mdatasaver[tindex + 486].y = mdatasaver[index].y+100;
								mdatasaver[tindex + 486].name = mdatasaver[index].name;
								mdatasaver[tindex + 486].radius = 16;
								mdatasaver[tindex + 486].reverse = 0;
								mdatasaver[tindex + 486].block = 255;
							}

							destroyTanChuangGongNeng(index);
							destroyYiJianLiangYong(index);
							destroyHuaPingAnJiang(index);

							if ((index<454 || index>933)) {
								mdatasaver[index].property = -1;
								mdatasaver[index].x = -1;
								mdatasaver[index].y = -1;
								mdatasaver[index].name = "-1";
								mdatasaver[index].radius = 0;
								mdatasaver[index].block = 0;
								mdatasaver[index].reverse = 0;
							}
						}
					}

					// Position 9 of the L/R list is the macro option, present only when maxMacro >
					// 0.
					if ((itemCount == propertyLR ) && b9 && mdatasaver[index].property != 13) {

						int tindex = getposkey(mdatasaver[index].name);
						if((tindex!=-1) && tindex<32){
							editPos = tindex + 454;
							mdatasaver[tindex + 454].property = 13;
							mdatasaver[tindex + 454].x = mdatasaver[index].x;
							mdatasaver[tindex + 454].y = mdatasaver[index].y;
							mdatasaver[tindex + 454].name = mdatasaver[index].name;
							mdatasaver[tindex + 454].radius = 16;
							mdatasaver[tindex + 454].reverse = 0;
							mdatasaver[tindex + 454].block = 5;

							mdatasaver[tindex + 486].property = 13;
							mdatasaver[tindex + 486].x = mdatasaver[index].x+100;
							mdatasaver[tindex + 486].y = mdatasaver[index].y+100;
							mdatasaver[tindex + 486].name = mdatasaver[index].name;
							mdatasaver[tindex + 486].radius = 16;
							mdatasaver[tindex + 486].reverse = 0;
							mdatasaver[tindex + 486].block = 255;
						}

						destroyTanChuangGongNeng(index);
						destroyYiJianLiangYong(index);
						destroyHuaPingAnJiang(index);

						if(mdatasaver[index].property == 7){
							cleanAllComView();
						}

						if ((index<454 || index>933)) {
							mdatasaver[index].property = -1;
							mdatasaver[index].x = -1;
							mdatasaver[index].y = -1;
							mdatasaver[index].name = "-1";
							mdatasaver[index].radius = 0;
							mdatasaver[index].block = 0;
							mdatasaver[index].reverse = 0;
						}
					}

					// All views are rebuilt from mdatasaver after the change. Therefore every
					// write above must happen before this point.
					addsubcom = 0;
					cleanallview();

					// 选择了宏时显示宏配置，否则重新显示按键
					if((itemCount == propertyLR ) && b9 || (itemCount == propertyABXY ) && b8 || (itemCount == propertyURDL ) && b4){
						// A view in 454..485 is itself a first macro slot. Any other view opens
						// the macro entry recorded in editPos.
						if (index > 453 && index < 486) {
							displayMacroKey(index);
						} else {
							displayMacroKey(editPos);
						}
					} else {
						displaycircle();
					}
					dismiss();

					// what=4 is sent only after dismiss and only when addsub is 1. A null handler
					// is skipped.
					if (addsub == 1) {
						Message msg = new Message();
						msg.what = 4;
						if (myhandler != null) {
							myhandler.sendMessage(msg);
						}
					}
				}
			});

			btn_delete_key.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int index = mv.getId();
					// Removing the key is left to deleteKey with the view and its slot index; the
					// popup closes right after.
					deleteKey(mv, index);
					dismiss();
				}
			});

			btn_no.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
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

            tv_cancel = view.findViewById(R.id.tv_cancel);
            tv_sure = view.findViewById(R.id.tv_sure);
            et_pwd_code = view.findViewById(R.id.et_pwd_code);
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
                    HttpUtil.HttpURLConnectionGet(myhandler, HttpUrlConfig.getShareFileDownloadUrl(et_pwd_code.getText().toString().trim()), MSG_ON_GET_SHARE_FILE_DOWNLOAD_URL_SUCCESS, MSG_ON_GET_SHARE_FILE_DOWNLOAD_URL_FAIL);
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

            tv_cancel = view.findViewById(R.id.tv_cancel);
            tv_sure = view.findViewById(R.id.tv_sure);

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
                        model = FirstPageActivityT.projectName;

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
                        HttpUtil.HttpURLConnectionGet(myhandler, HttpUrlConfig.getOfficialFileDownloadRul(platform, deviceType, model, location, resolution), MSG_ON_GET_F1_FILE_DOWNLOAD_URL_SUCCESS, MSG_ON_GET_F1_FILE_DOWNLOAD_URL_FAIL);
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

            tv_on = view.findViewById(R.id.tv_on);
            tv_sure = view.findViewById(R.id.tv_sure);

            tv_sure.setOnClickListener(new View.OnClickListener() {
                @RequiresApi(api = Build.VERSION_CODES.O)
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
                    myhandler.sendEmptyMessageDelayed(MSG_ON_SAVE_MAP_TO_DEVICE_FAIL, 4000);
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
