package com.qx.qgbox.gamepad;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.qx.qgbox.activity.EditPresetActivity;
import com.qx.qgbox.activity.MyApplication;
import com.qx.qgbox.db.DBManagerTopp;
import com.qx.qgbox.entitys.ComKey;
import com.qx.qgbox.service.FloatWindowService;
import com.qx.qgbox.service.bluetoothdevmanager;
import com.qx.qgbox.utils.AnalyseDataUtil;
import com.qx.qgbox.utils.AnalyseDataUtilS1;
import com.qx.qgbox.utils.BlueCmdManager;
import com.qx.qgbox.utils.ChangeDataUtil;
import com.qx.qgbox.utils.CommonUtils;
import com.qx.qgbox.utils.HttpUrlConfig;
import com.qx.qgbox.utils.MyLog;
import com.qx.qgbox.utils.NotchSizeUtil;
import com.qx.qgbox.utils.OkHttpUtil;
import com.qx.qgbox.views.NumImageView;
import com.talralix.bykomsa.R;

import java.io.File;
import java.util.Locale;

/**
 * Full-screen overlay dialog for the key-mapping setup screen. It loads mapping entries into the
 * shared mdatasaver array and reacts to device data and HTTP replies through the static myhandler.
 */
public class gpsetupdialog
  extends AlertDialog
  implements View.OnTouchListener, AbstractSpinerAdapter.IOnItemSelectListener
{
  static int addsub = 0;
  public static String comKeyFirst = "-1";
  public static boolean isMapInfosSuccess = false;
  public static boolean isSetupMacroKey = false;
  public static boolean isTest = true;
  /**
   * Sizes mdatasaver and every per-entry image array. All loops over entries run from 0 to length
   * - 1.
   */
  public static int length = 966;
  public static Handler myhandler;
  /**
   * Static, so every dialog instance and other classes share one array. onCreate may replace the
   * whole array with a per-scene array from MyApplication.
   */
  public static DataSaver[] mdatasaver = new DataSaver[length];
  private ImageView immenu;
  private LinearLayout ll_macro_setup;
  private DBManagerTopp mDBManagerTopp;
  private ImageView macro_setup_add;
  private Button macro_setup_cancel;
  private ImageView macro_setup_minus;
  private TextView macro_setup_num;
  private Button macro_setup_ok;
  private ImageView tp_iv_menu;

  

  @Override
  @SuppressLint("ClickableViewAccessibility")
  protected void onCreate(Bundle bundle)
  {
    super.onCreate(bundle);
    setContentView(R.layout.setup_main);
    // -1 is MATCH_PARENT, so the window covers the whole screen.
    getWindow().setLayout(-1, -1);
    // 8 is FLAG_NOT_FOCUSABLE: the window never takes input focus.
    getWindow().setFlags(8, 8);
    if (NotchSizeUtil.hasNotchInScreen(this.mcontext)) {
      NotchSizeUtil.setFullScreenWindowLayoutInDisplayCutout(getWindow());
    }
    // Floating window type depends on the API level
    if (Build.VERSION.SDK_INT < 23) {
        // 2005 is TYPE_TOAST. API 23 to 25 reach the TYPE_SYSTEM_ALERT branch, and API 26 and
        // above use TYPE_APPLICATION_OVERLAY.
        getWindow().setType(2005);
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
    this.main = ((RelativeLayout)findViewById(R.id.main_Layout));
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
    this.immenu = ((ImageView)findViewById(R.id.imageView1));
    this.tp_iv_menu = ((ImageView)findViewById(R.id.tp_iv_menu));
    this.ll_macro_setup = ((LinearLayout)findViewById(R.id.ll_macro_setup));
    this.macro_setup_minus = ((ImageView)findViewById(R.id.macro_setup_minus));
    this.macro_setup_num = ((TextView)findViewById(R.id.macro_setup_num));
    this.macro_setup_add = ((ImageView)findViewById(R.id.macro_setup_add));
    this.macro_setup_ok = ((Button)findViewById(R.id.macro_setup_ok));
    this.macro_setup_cancel = ((Button)findViewById(R.id.macro_setup_cancel));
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
    this.tp_iv_menu.setVisibility(8);
    this.immenu.setVisibility(8);
    this.mname = ((TextView)findViewById(R.id.textview1));
    this.tv_scenes = ((TextView)findViewById(R.id.tv_scenes));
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
        if (event.getAction() == 0) {
          gpsetupdialog.this.startDrag(view);
        }
        return false;
      }
    });
    this.immenu.setOnTouchListener(new View.OnTouchListener()
    {
      public boolean onTouch(View view, MotionEvent event)
      {
        if (event.getAction() == 0) {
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
        // Runs until isTest becomes false, resending work mode 1 every 500 ms. An interrupt is
        // only printed and the loop goes on.
        while (gpsetupdialog.isTest)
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
        EditPresetActivity.mUiHandler.sendEmptyMessage(9003);
      }
      this.tp_iv_menu.setVisibility(View.VISIBLE);
      this.isMapInfosSuccess = true;
    }
    else if (bluetoothdevmanager.isPreviewAndEdit)
    {
      this.downloadNum = 0;
      this.tp_iv_menu.setVisibility(0);
      downloadEditPreset(MyApplication.getEditOfficialGamePreset());
      // The screenshot is looked up as <app dir>/screenshot/<gameId>.jpg. It is sent after 300 ms,
      // and only if the file exists.
      String path = this.mcontext.getApplicationContext().getDir("screenshot", 0).getPath() + "/" + MyApplication.getEditOfficialGamePreset().getGameId() + ".jpg";
      MyLog.i("my_tag", "--------path = " + path + ";   isExists = " + new File(path).exists());
      if (new File(path).exists())
      {
        Message message = new Message();
        message.what = 9006;
        message.obj = path;
        EditPresetActivity.mUiHandler.sendMessageDelayed(message, 300L);
      }
      this.isMapInfosSuccess = true;
    }
    else if (bluetoothdevmanager.isFormPresetList)
    {
      this.tp_iv_menu.setVisibility(0);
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
          message.what = 9006;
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
        int integerByBit = ChangeDataUtil.getIntegerByBit(bytes[3], bytes[4]);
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
        if (integerByBit >= 5)
        {
          // Masking with 0xFF turns the signed byte into 0..255 before the lookup. The byte read
          // depends on integerByBit: index 9 when it is 5 or more, otherwise index 23.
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
        myhandler.sendEmptyMessageDelayed(201859, 300L);
      }
    }
    else
    {
      myhandler.sendEmptyMessageDelayed(201859, 300L);
    }
    // Message 9009 is sent only outside edit mode.
    if ((!bluetoothdevmanager.isEditMode) && (EditPresetActivity.mUiHandler != null)) {
      EditPresetActivity.mUiHandler.sendEmptyMessage(9009);
    }
    // The network calls run on their own thread so the UI thread never blocks. Replies reach
    // myhandler under the message codes given in each call.
    new Thread(new Runnable()
    {
      public void run()
      {
        OkHttpUtil.get(gpsetupdialog.myhandler, HttpUrlConfig.getGetDeviceModelUrl(1), 201850, 201851);
        // Reset between the two requests, before the unsupported-resolution reply can arrive.
        gpsetupdialog.this.getUnsupportedResolutionListNum = 0;
        OkHttpUtil.get(gpsetupdialog.myhandler, "http://api.gamepad.example/service/open/games/getNoResolutionList?platform=1", 201906, 201907);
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
        if (event.getAction() == 0) {
          gpsetupdialog.this.startDrag(view);
        }
        return false;
      }
    });
    this.imageViewRB[i].setOnTouchListener(new View.OnTouchListener()
    {
      public boolean onTouch(View view, MotionEvent event)
      {
        if (event.getAction() == 0) {
          gpsetupdialog.this.startDrag(view);
        }
        return false;
      }
    });
    this.imageViewRT[i].setOnTouchListener(new View.OnTouchListener()
    {
      public boolean onTouch(View view, MotionEvent event)
      {
        if (event.getAction() == 0) {
          gpsetupdialog.this.startDrag(view);
        }
        return false;
      }
    });
    this.imageViewLB[i].setOnTouchListener(new View.OnTouchListener()
    {
      public boolean onTouch(View view, MotionEvent event)
      {
        if (event.getAction() == 0) {
          gpsetupdialog.this.startDrag(view);
        }
        return false;
      }
    });
    this.imageViewLT[i].setOnTouchListener(new View.OnTouchListener()
    {
      public boolean onTouch(View view, MotionEvent event)
      {
        if (event.getAction() == 0) {
          gpsetupdialog.this.startDrag(view);
        }
        return false;
      }
    });
  }
}
  RelativeLayout main = null;
  String locale = null;
  Context mcontext = null;
  int[] keystate = new int[38];
  int[] keystateold = new int[38];
  private int downloadNum = 0;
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
  private TextView mname = null;
  private TextView tv_scenes = null;
  private int getUnsupportedResolutionListNum = 0;
}
