package com.qx.qgbox.gamepad;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.qx.qgbox.adapters.DeviceItemsAdapter;
import com.qx.qgbox.entitys.Device;
import com.qx.qgbox.entitys.OfficialGame;
import com.qx.qgbox.service.bluetoothdevmanager;
import com.qx.qgbox.utils.CommonUtils;
import com.qx.qgbox.utils.HttpUtil;
import com.qx.qgbox.views.ToastDialog;
import com.talralix.bykomsa.R;

import java.io.File;
import java.util.ArrayList;

public class gpsetupdialog extends AlertDialog implements View.OnTouchListener, AbstractSpinerAdapter.IOnItemSelectListener {

    public  static  String resolution = "";
    public  static  int deviceType = 1;
    public  static  int gameId;
    public  static  String location = "";
    public static int modelNum = 0;
    public static int  length = 966;
    public static String model = "";
    private static loadingDialog mLoadingDialog = null;
    public static Handler myhandler;
    public static ArrayList<String> modelList = new ArrayList<String>();
    private static ArrayList<Device> deviceList = new ArrayList<Device>();
    public static String uploadFilePath;
    public static String uploadOfficialFilePath = "";
    public static String uploadOfficialGameFilePath = "";
    public static String uploadOfficialGameTxtFilePath = "";
    public static String uploadOfficialGameTxtFileName = "txtTemp.txt";
    public static String uploadOfficialGameFileName = "temp.ini";
    public static String uploadOfficialFileName = "";
    public static String uploadOfficialTxtFilePath = "";
    public static String uploadOfficialTxtFileName = "";
    public static String uploadTxtFilePath;
    public static String shareCode;
    public static String shareIniFileName;
    public static String shareTxtFileName;

    public static int platform = 1;

    RelativeLayout main = null;
    Context mcontext = null;
    private ArrayList<OfficialGame> mOfficialGameList = new ArrayList<OfficialGame>();
    private ArrayList<String> mUnsupportedResolutionList = new ArrayList<String>();

    public class newSaveDialog1 extends AlertDialog {
        private TextView tv_save,tv_share,tv_post_official,tv_post_official_line;
        private EditText et_pwd_code;
        private Context mContext;
        private int saveMode = 0;
        private TextView dialog_message, tv_preset_location, tv_preset_game_id,tv_device_info,tv_phone_info,tv_cancel,tv_sure;

        private LinearLayout ll_share,ll_post_official,ll_post_game_preset;
        private GridView gv_device;
        private CheckBox cb_all_device;

        private TextView tv_post_game_preset;
        private TextView tv_device_info_pg;
        private TextView tv_phone_info_pg;
        private TextView tv_game_name;

        void init() {

            tv_save = (TextView) findViewById(R.id.tv_save);
            tv_share = (TextView) findViewById(R.id.tv_share);
            tv_post_official = (TextView) findViewById(R.id.tv_post_official);
            tv_post_official_line = (TextView) findViewById(R.id.tv_post_official_line);

            et_pwd_code = (EditText) findViewById(R.id.et_pwd_code);
            ll_share = (LinearLayout) findViewById(R.id.ll_share);
            dialog_message = (TextView) findViewById(R.id.dialog_message);

            tv_preset_location = (TextView) findViewById(R.id.tv_preset_location);
            tv_preset_game_id = (TextView) findViewById(R.id.tv_preset_game_id);
            tv_cancel = (TextView) findViewById(R.id.dialog_btn_cancel);
            tv_sure = (TextView) findViewById(R.id.dialog_btn_sure);
            tv_device_info = (TextView) findViewById(R.id.tv_device_info);
            tv_phone_info = (TextView) findViewById(R.id.tv_phone_info);
            ll_post_official = (LinearLayout) findViewById(R.id.ll_post_official);

            gv_device = (GridView) findViewById(R.id.gv_device);
            cb_all_device = (CheckBox) findViewById(R.id.cb_all_device);

            ll_post_game_preset = (LinearLayout) findViewById(R.id.ll_post_game_preset);
            tv_post_game_preset = (TextView) findViewById(R.id.tv_post_game_preset);
            tv_device_info_pg = (TextView) findViewById(R.id.tv_device_info_pg);
            tv_phone_info_pg = (TextView) findViewById(R.id.tv_phone_info_pg);
            tv_game_name = (TextView) findViewById(R.id.tv_game_name);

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

            list3 = new ArrayList<>();
            if (bluetoothdevmanager.mapMaxNum == 1) {
                list3.add("up");
            } else {
                list3.add("up");
                list3.add("right");
                list3.add("down");
                list3.add("left");
            }

            tv_preset_location.setText(list3.get(0) + "");
            tv_phone_info.setText("" + (int) bluetoothdevmanager.screenwp + "x" + (int) bluetoothdevmanager.screenhp);
            tv_phone_info_pg.setText("" + (int) bluetoothdevmanager.screenwp + "x" + (int) bluetoothdevmanager.screenhp);

            tv_preset_location.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTipPopupWindow(tv_preset_location, mContext, list3,
                            new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view,
                                                        int position, long id) {
                                    tv_preset_location.setText(list3.get(position) + "");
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
                    showTipPopupWindow2(tv_preset_game_id, mContext, mOfficialGameList,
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
                    showTipPopupWindow2(tv_device_info_pg, mContext, mOfficialGameList,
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
                        myhandler.sendEmptyMessageDelayed(201802, 4000);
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
                        HttpUtil.uploadLogFile(myhandler, 201908, 201909, "http://files.example/app/open/upload/upload", uploadTxtFilePath, shareTxtFileName);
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
                            HttpUtil.uploadLogFile(myhandler, 201914, 201915, "http://files.example/app/open/upload/upload", uploadOfficialTxtFilePath, uploadOfficialTxtFileName);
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
                            HttpUtil.uploadLogFile(myhandler, 201912, 201913, "http://files.example/app/open/upload/upload", uploadOfficialGameTxtFilePath, uploadOfficialGameTxtFileName);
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

        public newSaveDialog1(Context context) {
            super(context, R.style.Dialog);
            mContext = context;
        }

        private ArrayList<String> list3;
        private DeviceItemsAdapter mDeviceItemsAdapter;
    }

    public class loadingDialog extends PopupWindow {
        private Context mContext;
        public loadingDialog(Context context) {
            super(context);
            mContext = context;
            init();
        }

        void init() {
            LayoutInflater localLayoutInflater = LayoutInflater.from(mContext);
            View localRelativeLayout = localLayoutInflater.inflate(R.layout.my_progress_dialog1, null);

            setContentView(localRelativeLayout);
            setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            setFocusable(true);
            gpsetupdialog.this.setCanceledOnTouchOutside(false);
        }
    }
}
