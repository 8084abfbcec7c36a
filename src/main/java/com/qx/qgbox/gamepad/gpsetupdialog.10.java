package com.qx.qgbox.gamepad;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.qx.qgbox.activity.EditPresetActivity;
import com.qx.qgbox.activity.MyApplication;
import com.qx.qgbox.service.bluetoothdevmanager;
import com.qx.qgbox.utils.MyLog;
import com.qx.qgbox.views.NumImageView;
import com.qx.qgbox.views.SelectPicPopupWindow;
import com.talralix.bykomsa.R;

public class gpsetupdialog extends AlertDialog 
			implements View.OnTouchListener, AbstractSpinerAdapter.IOnItemSelectListener{

	/**
	 * Static, so its state is shared by every instance. Close and exit reset it to 0.
	 */
	static int addsub;
	static addsubwindow mkadd;

	// 点击事件
	long lastClickTime = 0;
	public static boolean isTest = true;
	RelativeLayout main = null;
	private ImageView immenu;
	String locale = null;

	/**
	 * Shares its index with imageView. An empty slot has property -1, name "-1", x and y -1, and
	 * radius, block and reverse 0.
	 */
	public static DataSaver[] mdatasaver = new DataSaver[length];

	//为数据交互而设置的静态变量
	public static boolean isSetupMacroKey = false;

	/**
	 * May be null; every send checks it first.
	 */
	public static Handler myhandler;

	Context mcontext = null;
	/**
	 * Set once a press passes the long-click threshold. Both flags are cleared on UP.
	 */
	boolean isLongClickModule = false;// 判断是长点击还是拖动  
    boolean isLongClicking = false; // 是否处于长点击  

	int addsubcom 	= 0;
	private SelectPicPopupWindow mSelectPicPopupWindow = null;
	private NumImageView[] imageView = new NumImageView[length];
	private newSaveDialog1 mnewSaveDialog1 = null;
	private TextView mname = null;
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
	private MyTouchSettingsDialog mMyTouchSettingsDialog = null;

	private ImageView tp_iv_menu;
	
	private LinearLayout ll_macro_setup;
	
	private comKeyDeleteDialog mComKeyDeleteDialog = null;
	private setupMacroKey mSetupMacroKey = null;
	/**
	 * Counts MOVE events since the last DOWN or UP. It is reset on both, so every drag starts with
	 * the same delay before the key follows.
	 */
	private int num = 0;	//为了实现拖动的平滑处理，view的移动频率由ACTION_MOVE的回调频率控制的话，会出现拖动卡顿的情况
	private talraLixSavedialogWindow mTalraLixSavedialogWindow = null;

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
			        					EditPresetActivity.mUiHandler.sendEmptyMessage(9003);   
							}
							else
							{
	                			MyLog.i("my_tag", "currentGameName = " + bluetoothdevmanager.currentGameName);
	                			// String concatenation makes this non-null. A null name is shown
	                			// as the text "null".
	                			mname.setText(bluetoothdevmanager.currentGameName + "");
	                			tp_iv_menu.setImageResource(R.drawable.tp_menuadd_cn);

	                			if(null != EditPresetActivity.mUiHandler)
	                				EditPresetActivity.mUiHandler.sendEmptyMessage(9004);   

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
                			isTest = false;
                			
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
	        					EditPresetActivity.mUiHandler.sendEmptyMessage(201901);   
                		}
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
	                		isTest = false;
	                		
                			bluetoothdevmanager.mGpsetupdialog.cancel();
                			bluetoothdevmanager.mGpsetupdialog = null;
                			bluetoothdevmanager.isPreviewAndEdit = false;
                			bluetoothdevmanager.isEditByRunningGame = false;
                			bluetoothdevmanager.isFormPresetList = false;
                			bluetoothdevmanager.currentGameName = "";
	        				if(null != EditPresetActivity.mUiHandler)
	        					EditPresetActivity.mUiHandler.sendEmptyMessage(201901);   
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
            					int checkMacroKeyNum = checkMacroKeyNum(currentposition);
            					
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
                        		
	                        	// Clears slots current, current+32, current+64 and so on, n-1 of
	                        	// them, where n is checkMacroKeyNum. For n = 3 that is current and
	                        	// current+32. With n of 1 or less the loop does nothing. Views at
	                        	// those slots keep their place in main; only their ids are reset.
	                        	for(int i = 0;i < checkMacroKeyNum - 1 ;i++)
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

	/**
	 * One field per window class, replaced on each open and dismissed first.
	 */
	private setupdialogwindow mSetupdialogwindow = null;
	private setupdialogwindowV3 mSetupdialogwindowV3 = null;
	private setupdialogwindowV4 mSetupdialogwindowV4 = null;
	private setupdialogwindowV6 mSetupdialogwindowV6 = null;

}
