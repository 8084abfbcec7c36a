package com.qx.qgbox.gamepad;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.qx.qgbox.activity.MyApplication;
import com.qx.qgbox.service.bluetoothdevmanager;
import com.qx.qgbox.utils.MyLog;
import com.qx.qgbox.views.NumImageView;
import java.util.ArrayList;
import java.util.List;

/**
 * 方案设置，悬浮窗setup
 * 
 */
public class gpsetupdialog extends AlertDialog implements
        View.OnTouchListener, AbstractSpinerAdapter.IOnItemSelectListener {
    public static int portrait = 1;
    public static int landscape = 0;
    public static int length = 966;
    RelativeLayout main = null;
    Context mcontext = null;
    private NumImageView[] imageView = new NumImageView[length];
    private NumImageView[] imageViewRB = new NumImageView[length];
    private NumImageView[] imageViewRT = new NumImageView[length];
    private NumImageView[] imageViewLB = new NumImageView[length];
    private NumImageView[] imageViewLT = new NumImageView[length];
    private LinearLayout ll_macro_setup = null;
    private ImageView immenu = null;//按钮选中菜单
    private ImageView tp_iv_menu = null;//触摸板选中菜单
    private int dragstart = 0;
    private int currentposition = -1;
    private SpinerPopWindow mSpinerPopWindow;
    private List<String> nameList = new ArrayList<>();
    /**
     * This array is static, so all instances share it, and it is passed directly to the stick
     * dialogs.
     */
    public static DataSaver mdatasaver[] = new DataSaver[length];
    private MySeekBarDialog mMySeekBarDialog = null;
    private JoystickSetupDialog mJoystickSetupDialog = null;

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
    int getposkey(String temp){

        int i;
        // Only entries 0 to 37 are searched. Each of them must be non-null, because equals is
        // called on it.
        for( i=0; i<38; i++){
            if(keyinfo[i].equals(temp))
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
	    // A view that already has a parent cannot be added again. This removes every child of that
	    // parent, not only this view.
	    ViewGroup parent = (ViewGroup) imageView[i].getParent();
            if(parent!=null)
                parent.removeAllViews();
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
        int test = 0;
        int test2 = 0;
        int i;
        for(i=0; i<length; i++){
            // Every imageView must exist here. The method returns 1 if any view is shown or any
            // slot holds a position.
            if(-1 != imageView[i].getId()){
                test++;
            }
            if(mdatasaver[i].x != -1){
                test2++;
            }
        }
        if(test==0 && test2==0)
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
        int tmpNum = 0;
        int tmpMode = 0;
        tmpNum = view.getId();
        // Id 17 opens the right stick setup, and any other id opens the left.
        if(17 == tmpNum)//右摇杆
        {
            tmpMode = 1;//1：右摇杆设置
        }
        else
        {
            tmpMode = 0;//0：左摇杆设置
        }
        // The previous dialog is dismissed first, so only one is ever open.
        if(mMySeekBarDialog!=null) {
            if(mMySeekBarDialog.isShowing()) {
                mMySeekBarDialog.dismiss();
            }
            mMySeekBarDialog = null;
        }
        mMySeekBarDialog = new MySeekBarDialog(getContext().getApplicationContext(),mdatasaver,tmpMode, view, tmpNum);
        mMySeekBarDialog.showAtLocation(main, Gravity.CENTER, 0, 0);
    }
    private void getaixSetupDialogV5(final View view) {
        int tmpNum = 0;
        tmpNum = view.getId();
        if(mJoystickSetupDialog!=null) {
            if(mJoystickSetupDialog.isShowing()) {
                mJoystickSetupDialog.dismiss();
            }
            mJoystickSetupDialog = null;
        }

        // The portrait layout is used only when the map version is 7 or higher.
        if(bluetoothdevmanager.isScreenOriatationPortrait(mcontext) && bluetoothdevmanager.mapVersion >= 7){
            mJoystickSetupDialog = new JoystickSetupDialog(getContext().getApplicationContext(),mdatasaver,tmpNum, 1, view, tmpNum);
            mJoystickSetupDialog.showAtLocation(main, Gravity.CENTER, 0, 0);
        }else{
            mJoystickSetupDialog = new JoystickSetupDialog(getContext().getApplicationContext(),mdatasaver,tmpNum, 0, view, tmpNum);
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
}
