package com.qx.qgbox.gamepad;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.qx.qgbox.activity.FirstPageActivity;
import com.qx.qgbox.service.bluetoothdevmanager;
import com.qx.qgbox.utils.CommonUtils;
import com.qx.qgbox.utils.HttpUtil;
import com.talralix.bykomsa.R;
import java.util.ArrayList;

public class gpsetupdialog extends AlertDialog implements View.OnTouchListener, AbstractSpinerAdapter.IOnItemSelectListener{
    Button btn_yes;

    /**
     * Filled by postToOffDialog on Sure with the path of the written profile file.
     */
    public static String uploadOfficialFilePath = "";

    public static int deviceType = 1;  //0是shootingplus   1是gamepadplus
    /**
     * model, location and resolution hold the trimmed label texts from the last Sure with valid
     * fields.
     */
    public static String model="";
    public static String location="";
    public static String resolution="";
    /**
     * Passed as the target for the upload's result messages.
     */
    public static Handler myhandler;

    Context mcontext = null;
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

        public showdialogwindow(Context context, String str1) {
            super(context);
            mContext = context;
            this.str = str1;

            init();

        }


        void init() {

            View view = LayoutInflater.from(mContext).inflate(R.layout.showdialog, null);
            setContentView(view);
            this.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);// 设置弹出窗体的宽
            this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);// 设置弹出窗体的高
            tx = (TextView) view.findViewById(R.id.textView1);
            vtitle = (TextView) view.findViewById(R.id.titlet1);
            btn_yes = (Button) view.findViewById(R.id.btn_yes);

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
        private ArrayList<String> list1;
        private ArrayList<String> list2;
        private ArrayList<String> list3;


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

                tv_device_type = (TextView) findViewById(R.id.tv_device_type);
                tv_device_model = (TextView) findViewById(R.id.tv_device_model);
                tv_preset_location = (TextView) findViewById(R.id.tv_preset_location);
                tv_resolution = (TextView) findViewById(R.id.tv_resolution);
                tv_cancel = (TextView) findViewById(R.id.tv_cancel);
                tv_sure = (TextView) findViewById(R.id.tv_sure);
                tv_device_info= (TextView) findViewById(R.id.tv_device_info);
                tv_phone_info= (TextView) findViewById(R.id.tv_phone_info);
                if(bluetoothdevmanager.devicemode==0){
                    tv_device_info.setText(mContext.getResources().getString(R.string.app_name1)+"\t\t"+ FirstPageActivity.projectName);
                }else{
                    tv_device_info.setText(mContext.getResources().getString(R.string.app_name2)+"\t\t"+ FirstPageActivity.projectName);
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
                list1=new ArrayList<>();
                list1.add("ShootingPlus");
                list1.add("GamepadPlus");
                if(bluetoothdevmanager.devicemode==0){
                    deviceType=0;
                    tv_device_type.setText("ShootingPlus");
                }else{
                    deviceType=1;
                    tv_device_type.setText("GamepadPlus");
                }

                list2=new ArrayList<>();
                list2.add("G1");
                list2.add("P96B");
                list2.add("X9");
                list2.add("X12");
                list2.add("V018");
                list2.add("G6");
                list2.add("7007");

                // The match ignores case, but the label takes the spelling from list2. If
                // projectName matches no entry, the label keeps its layout text.
                for (int i = 0; i < list2.size(); i++) {
                    if(FirstPageActivity.projectName.equalsIgnoreCase(list2.get(i))){
                        tv_device_model.setText(""+list2.get(i));
                    }
                }

                list3=new ArrayList<>();
                list3.add("up");
                list3.add("right");
                list3.add("down");
                list3.add("left");
                // The preset location starts as "up", the first entry of list3.
                tv_preset_location.setText(""+list3.get(0));

                // Shows the same "WxH" text as tv_phone_info, with width at least height after the
                // swap above. The float sizes are cut to int, e.g. 2340.0 x 1080.0 gives
                // "2340x1080".
                tv_resolution.setText((int)bluetoothdevmanager.screenwp+"x"+(int)bluetoothdevmanager.screenhp);
                tv_device_type.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        showTipPopupWindow(tv_device_type, mContext, list1, new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                tv_device_type.setText(""+list1.get(i));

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

                        showTipPopupWindow(tv_device_type, mContext, list2, new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                tv_device_model.setText(""+list2.get(i));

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

                        showTipPopupWindow(tv_device_type, mContext, list3, new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                tv_preset_location.setText(""+list3.get(i));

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
                            HttpUtil.uploadLogFile(myhandler,201824,201825,"http://profiles.example/open/upload/upload", uploadOfficialFilePath, uploadOfficialFileName);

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

}
