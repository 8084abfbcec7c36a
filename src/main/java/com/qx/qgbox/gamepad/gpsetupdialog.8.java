package com.qx.qgbox.gamepad;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.qx.qgbox.activity.MyApplication;
import com.qx.qgbox.service.bluetoothdevmanager;
import com.qx.qgbox.utils.MyLog;
import com.qx.qgbox.views.NumImageView;
import com.qx.qgbox.views.ToastDialog;
import com.talralix.bykomsa.R;

/**
 * GamePad(游戏)配置按键映射
 */
public class gpsetupdialog extends AlertDialog implements View.OnTouchListener, AbstractSpinerAdapter.IOnItemSelectListener {

	private Button macro_setup_ok, macro_setup_cancel;
	private ImageView macro_setup_minus, macro_setup_add,immenu;
	private TextView macro_setup_num;
	private LinearLayout ll_macro_setup;
	public static String comKeyFirst = "-1";
	public static boolean isSetupMacroKey = false;//是否设置宏按键
	private static boolean isNewSetupMacroKey = false;//是否新设置宏按键
	public static int macroNum = 0;//宏按键个数
	private ImageView tp_iv_menu;


	public static int editPos = -1;

	int cpress = 0;
	int[] keystate = new int[38];


	/**
	 * All per-key arrays below are sized by this value and share its indexes, so slot k of
	 * mdatasaver and of each view array refer to the same key.
	 */
	public static int length = 964 + 2;
	public static DataSaver[] mdatasaver = new DataSaver[length];

	public static Handler myhandler;

	RelativeLayout main = null;

	Context mcontext = null;
	// MyImageView
	private NumImageView[] imageView = new NumImageView[length]; //n号key
	private NumImageView[] imageViewRB = new NumImageView[length];
	private NumImageView[] imageViewRT = new NumImageView[length];
	private NumImageView[] imageViewLB = new NumImageView[length];
	private NumImageView[] imageViewLT = new NumImageView[length];
	// MyImageView small
	private NumImageView[] imageViewSmall = new NumImageView[length]; //small n号key
	private NumImageView[] imageViewRBSmall = new NumImageView[length];
	private NumImageView[] imageViewRTSmall = new NumImageView[length];
	private NumImageView[] imageViewLBSmall = new NumImageView[length];
	private NumImageView[] imageViewLTSmall = new NumImageView[length];
	// ImageView red
	private NumImageView[] redImageView = new NumImageView[length];

	private int currentposition = -1;

	static int addsub = 0;

	void pullGunKeyViewDown(String name, int keyindex, int x, int y) {
		ViewGroup abc = (ViewGroup) redImageView[keyindex].getParent();
		if (abc != null) {
			abc.removeView(redImageView[keyindex]);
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

		ViewGroup abc = (ViewGroup) redImageView[keyindex].getParent();
		if (abc != null) {
			abc.removeView(redImageView[keyindex]);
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
		ViewGroup abc = (ViewGroup) redImageView[keyindex].getParent();
		if (abc != null) {
			abc.removeView(redImageView[keyindex]);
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
		ViewGroup abc = (ViewGroup) redImageView[keyindex].getParent();
		if (abc != null) {
			abc.removeView(redImageView[keyindex]);
		}

		setContentView(main);
	}

	void gonedone(String name, int keyindex) {
		ViewGroup abc = (ViewGroup) imageView[keyindex].getParent();
		if (abc != null) {
			abc.removeView(imageView[keyindex]);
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
		Bitmap map_ussl;
		// Decodes the resource bitmap on every call, and the size depends on edit mode.
		if (bluetoothdevmanager.isEditMode) { // edit mode -> big picture
			map_ussl = BitmapFactory.decodeResource(mcontext.getResources(), R.drawable.b);
		} else {
			map_ussl = BitmapFactory.decodeResource(mcontext.getResources(), R.drawable.bsmall);
		}
		int swidth = 0, sheight = 0;
		swidth = map_ussl.getWidth(); // get width
		sheight = map_ussl.getHeight(); // get hight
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
			public boolean onTouch(View view, MotionEvent iv) {
				if (iv.getAction() == MotionEvent.ACTION_DOWN) {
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
		ViewGroup abc = (ViewGroup)imageView[n].getParent();
		if(abc != null){
			abc.removeAllViews(); // from current location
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

		ViewGroup abc = (ViewGroup)imageView[n].getParent();
		if(abc != null){
			abc.removeAllViews(); // from current location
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
	
}
