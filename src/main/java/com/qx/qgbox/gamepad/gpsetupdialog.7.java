package com.qx.qgbox.gamepad;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import com.qx.qgbox.activity.EditPresetActivity;
import com.qx.qgbox.service.bluetoothdevmanager;
import com.talralix.bykomsa.R;

/**
 * Setup dialog that redraws the controller preview from each input report. When edit mode is off
 * it highlights and moves the key views. When edit mode is on it routes pressed keys to gonedone.
 * It also acts as the touch listener and the spinner item listener.
 */
public class gpsetupdialog extends AlertDialog implements View.OnTouchListener,AbstractSpinerAdapter.IOnItemSelectListener{

	/**
	 * Set to 1 elsewhere. In edit mode, when comkeyupanddown() is true and this is 1, dataprocess
	 * resets it to 0 and dismisses mkadd.
	 */
	static int addsub;
	static addsubwindow mkadd;
	/**
	 * Receives the delayed 202001 messages and message 6 sent from dataprocess. It is used without
	 * a null check, so it must be set before any report reaches those branches.
	 */
	public static Handler myhandler;
	/**
	 * Indexed by a per-key base slot (0 to 26) plus a property offset. Examples for base 0: +38
	 * for property 1, +70 for 2, +102 for 3, +134 and +166 for 4, +198 and +230 for 5, +262 for 6,
	 * +326 for 8, +358 and +390 for 9, +422 for 10, +454 for 13, +934 for 14. Slots up to 955 are
	 * read, so the array must hold at least 956 entries, and every slot read must be non-null.
	 */
	public static DataSaver[] mdatasaver = new DataSaver[gpsetupdialog.length];

	RelativeLayout main = null;
	String locale = null;
	Context mcontext = null;

	private ImageView tp_iv_menu;
	private ImageView immenu;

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
	 * One flag shared by every key, not one per key. It limits the 202001 message to one send on
	 * the press edge and one on the release edge.
	 */
	boolean isUpAndDownKeyPress = false;
	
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
	int isTurboKeyPress = 0;

	/**
	 * Counts held reports for a property-14 key and drives its red/normal blinking the same way as
	 * isTurboKeyPress.
	 */
	int isPullGunDownKeyPress = 0;

	/**
	 * Grows by one per held report of a property-14 key. The joystick-2 view is pushed down by
	 * three times this value, so 5 reports give an offset of 15.
	 */
	int pullGunDownKeyMoveNum = 0;

	/**
	 * Index layout: 0 to 9 are A, B, X, Y, L1, R1, UP, DOWN, LEFT, RIGHT. 12 to 15 are L3, R3, L2,
	 * R2. 16 and 17 are the two joysticks for mapVersion below 5. 18 to 21 are M1 to M4. 22 to 26
	 * are joysticks 1 to 5 for mapVersion 5 and up. Indices 10 and 11 are read as START and SELECT
	 * but never written in dataprocess.
	 */
	int[] keystate = new int[38];
	/**
	 * Only entries 0 to 17 are copied in here after each report. The M keys and the version-5
	 * joystick entries are never carried over.
	 */
	int[] keystateold = new int[38];

	/**
	 * dataprocess ignores every report until this is true.
	 */
	public static boolean isMapInfosSuccess = false;
	/**
	 * While true, dataprocess ignores every report.
	 */
	public static boolean isSetupMacroKey = false;

	/**
	 * Popup shown in edit mode when a pressed key cannot be assigned. It inflates savedialog2 at
	 * its content size.
	 */
	public class errorloggwindow extends PopupWindow{
		private Context mContext;


		public errorloggwindow (Context context) {
			super(context);
			mContext = context;
			init();
		}
		void init() {
			LayoutInflater inflater = LayoutInflater.from(mContext);
			View view = inflater.inflate(R.layout.savedialog2,null);
			setContentView(view);
			setWidth(LayoutParams.WRAP_CONTENT);
			setHeight(LayoutParams.WRAP_CONTENT);
			// Focusable, so the popup takes input focus while shown.
			setFocusable(true);
		}
	}

	/**
	 * Created on first need and then reused, so repeated failures never stack a second popup.
	 */
	private errorloggwindow mErrorloggwindow = null;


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
					changeNomalBg("jl",16);
				}else{
					keystate[17] = 1;
					if(isBondJrPress == true || isBondJlrPress == true || isBondViewPress == true){
						changeNomalBg("jl",16);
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
								if(isUpAndDownKeyPress == false){
									changeRedBg("A",134);
									Message msg = new Message();
									msg.what = 202001;
									msg.arg1 = 134;
									msg.obj = "A";
									gpsetupdialog.myhandler.sendMessageDelayed(msg,60);
								}
								isUpAndDownKeyPress = true;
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
								msg.what = 9007;
								msg.arg1 = 358;
								msg.arg2 = 390;
								EditPresetActivity.mUiHandler.sendMessage(msg);
							}
							
						}
						isAnimationA = true;
					}else if(mdatasaver[422].property == 10){
						isTurboKeyPress += 1;
						if(isTurboKeyPress%3 == 0){
							changeRedBg("A",422);
						}else if(isTurboKeyPress%2 == 0){
							changeNomalBg("A",422);
						}
					}else if(mdatasaver[454].property == 13){
						changeRedBg("A",454);
					}else if(mdatasaver[934].property == 14){
						isPullGunDownKeyPress += 1;
						if(isPullGunDownKeyPress%3 == 0){
							changeRedBg("A",934);
						}else if(isPullGunDownKeyPress%2 == 0){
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
						if(isUpAndDownKeyPress == true){
							changeRedBg("A",166);
							Message msg = new Message();
							msg.what = 202001;
							msg.arg1 = 166;
							msg.obj = "A";
							gpsetupdialog.myhandler.sendMessageDelayed(msg,60);
						}
						isUpAndDownKeyPress = false;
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
								EditPresetActivity.mUiHandler.sendEmptyMessage(9008);
							}
						}						
						changeNomalBg("A",358);
						changeNomalBg("A",390);
					}else if(mdatasaver[422].property == 10){
						// Releasing restarts the blink sequence from 0 for the next press.
						isTurboKeyPress = 0;
						changeNomalBg("A",422);
					}else if(mdatasaver[454].property ==13){
						changeNomalBg("A",454);
					}else if(mdatasaver[934].property == 14){
						if(isPullGunDownKeyPress != 0){
							isPullGunDownKeyPress = 0;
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
						if(isUpAndDownKeyPress == false){
							changeRedBg("B",135);
							Message msg = new Message();
							msg.what = 202001;
							msg.arg1 = 135;
							msg.obj = "B";
							gpsetupdialog.myhandler.sendMessageDelayed(msg,60);
						}
						isUpAndDownKeyPress = true;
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
								msg.what = 9007;
								msg.arg1 = 359;
								msg.arg2 = 391;
								EditPresetActivity.mUiHandler.sendMessage(msg);
							}
							
						}
						isAnimationB = true;
					}else if(mdatasaver[423].property == 10){
						isTurboKeyPress +=1;
						if(isTurboKeyPress%3 == 0){
							changeRedBg("B",423);
						}else if(isTurboKeyPress%2 == 0){
							changeNomalBg("B",423);
						}
					}else if(mdatasaver[455].property == 13){
						changeRedBg("B",455);
					}else if(mdatasaver[935].property == 14){
						isPullGunDownKeyPress += 1;
						if(isPullGunDownKeyPress%3 == 0){
							changeRedBg("B",935);
						}else if(isPullGunDownKeyPress%2 == 0){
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
						if(isUpAndDownKeyPress == true){
							changeRedBg("B",167);
							Message msg = new Message();
							msg.what = 202001;
							msg.arg1 = 167;
							msg.obj = "B";
							gpsetupdialog.myhandler.sendMessageDelayed(msg,60);
						}
						isUpAndDownKeyPress = false;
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
								EditPresetActivity.mUiHandler.sendEmptyMessage(9008);
							}
						}						
						changeNomalBg("B",359);
						changeNomalBg("B",391);
					}else if(mdatasaver[423].property == 10){
						isTurboKeyPress = 0;
						changeNomalBg("B",423);
					}else if(mdatasaver[455].property == 13){
						changeNomalBg("B",455);
					}else if(mdatasaver[935].property == 14){
						if(isPullGunDownKeyPress != 0){
							isPullGunDownKeyPress = 0;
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
						if(isUpAndDownKeyPress == false){
							changeRedBg("X",136);
							Message msg = new Message();
							msg.what = 202001;
							msg.arg1 = 136;
							msg.obj = "X";
							gpsetupdialog.myhandler.sendMessageDelayed(msg,60);
						}
						isUpAndDownKeyPress = true;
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
								msg.what = 9007;
								msg.arg1 = 360;
								msg.arg2 = 392;
								EditPresetActivity.mUiHandler.sendMessage(msg);
							}
							
						}
						isAnimationX = true;
					}else if(mdatasaver[424].property == 10){
						isTurboKeyPress +=1;
						if(isTurboKeyPress%3 == 0){
							changeRedBg("X",424);
						}else if(isTurboKeyPress%2 == 0){
							changeNomalBg("X",424);
						}
					}else if(mdatasaver[456].property == 13){
						changeRedBg("X",456);
					}else if(mdatasaver[936].property == 14){
						isPullGunDownKeyPress += 1;
						if(isPullGunDownKeyPress%3 == 0){
							changeRedBg("X",936);
						}else if(isPullGunDownKeyPress%2 == 0){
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
						if(isUpAndDownKeyPress == true){
							changeRedBg("X",168);
							Message msg = new Message();
							msg.what = 202001;
							msg.arg1 = 168;
							msg.obj = "X";
							gpsetupdialog.myhandler.sendMessageDelayed(msg,60);
						}
						isUpAndDownKeyPress = false;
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
								EditPresetActivity.mUiHandler.sendEmptyMessage(9008);
							}
						}						
						changeNomalBg("X",360);
						changeNomalBg("X",392);
					}else if(mdatasaver[424].property == 10){
						isTurboKeyPress = 0;
						changeNomalBg("X",424);
					}else if(mdatasaver[456].property == 13){
						changeNomalBg("X",456);
					}else if(mdatasaver[936].property == 14){
						if(isPullGunDownKeyPress != 0){
							isPullGunDownKeyPress = 0;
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
						if(isUpAndDownKeyPress == false){
							changeRedBg("Y",137);
							Message msg = new Message();
							msg.what = 202001;
							msg.arg1 = 137;
							msg.obj = "Y";
							gpsetupdialog.myhandler.sendMessageDelayed(msg,60);
						}
						isUpAndDownKeyPress = true;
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
								msg.what = 9007;
								msg.arg1 = 361;
								msg.arg2 = 393;
								EditPresetActivity.mUiHandler.sendMessage(msg);
							}
							
						}
						isAnimationY = true;
					}else if(mdatasaver[425].property == 10){
						isTurboKeyPress += 1;
						if(isTurboKeyPress%3 == 0){
							changeRedBg("Y",425);
						}else if(isTurboKeyPress%2 == 0){
							changeNomalBg("Y",425);
						}
					}else if(mdatasaver[457].property == 13){
						changeRedBg("Y",457);
					}else if(mdatasaver[937].property == 14){
						isPullGunDownKeyPress += 1;
						if(isPullGunDownKeyPress%3 == 0){
							changeRedBg("Y",937);
						}else if(isPullGunDownKeyPress%2 == 0){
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
						if(isUpAndDownKeyPress == true){
							changeRedBg("Y",169);
							Message msg = new Message();
							msg.what = 202001;
							msg.arg1 = 169;
							msg.obj = "Y";
							gpsetupdialog.myhandler.sendMessageDelayed(msg,60);
						}
						isUpAndDownKeyPress = false;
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
								EditPresetActivity.mUiHandler.sendEmptyMessage(9008);
							}
						}						
						changeNomalBg("Y",361);
						changeNomalBg("Y",393);
					}else if(mdatasaver[425].property == 10){
						isTurboKeyPress = 0;
						changeNomalBg("Y",425);
					}else if(mdatasaver[457].property == 13){
						changeNomalBg("Y",457);
					}else if(mdatasaver[937].property == 14){
						if(isPullGunDownKeyPress != 0){
							isPullGunDownKeyPress = 0;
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
						if(isUpAndDownKeyPress == false){
							changeRedBg("L1",138);
							Message msg = new Message();
							msg.what = 202001;
							msg.arg1 = 138;
							msg.obj = "L1";
							gpsetupdialog.myhandler.sendMessageDelayed(msg,60);
						}
						isUpAndDownKeyPress = true;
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
								msg.what = 9007;
								msg.arg1 = 362;
								msg.arg2 = 394;
								EditPresetActivity.mUiHandler.sendMessage(msg);
							}
							
						}
						isAnimationL1 = true;
					}else if(mdatasaver[426].property == 10){
						isTurboKeyPress +=1;
						if(isTurboKeyPress%3 == 0){
							changeRedBg("L1",426);
						}else if(isTurboKeyPress%2 == 0){
							changeNomalBg("L1",426);
						}
					}else if(mdatasaver[458].property == 13){
						changeRedBg("L1",458);
					}else if(mdatasaver[938].property == 14){
						isPullGunDownKeyPress += 1;
						if(isPullGunDownKeyPress%3 == 0){
							changeRedBg("L1",938);
						}else if(isPullGunDownKeyPress%2 == 0){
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
						if(isUpAndDownKeyPress == true){
							changeRedBg("L1",170);
							Message msg = new Message();
							msg.what = 202001;
							msg.arg1 = 170;
							msg.obj = "L1";
							gpsetupdialog.myhandler.sendMessageDelayed(msg,60);
						}
						isUpAndDownKeyPress = false;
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
								EditPresetActivity.mUiHandler.sendEmptyMessage(9008);
							}
						}						
						changeNomalBg("L1",362);
						changeNomalBg("L1",394);
					}else if(mdatasaver[426].property == 10){
						isTurboKeyPress = 0;
						changeNomalBg("L1",426);
					}else if(mdatasaver[458].property == 13){
						changeNomalBg("L1",458);
					}else if(mdatasaver[938].property == 14){
						if(isPullGunDownKeyPress != 0){
							isPullGunDownKeyPress = 0;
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
						if(isUpAndDownKeyPress == false){
							changeRedBg("R1",139);
							Message msg = new Message();
							msg.what = 202001;
							msg.arg1 = 139;
							msg.obj = "R1";
							gpsetupdialog.myhandler.sendMessageDelayed(msg,60);
						}
						isUpAndDownKeyPress = true;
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
								msg.what = 9007;
								msg.arg1 = 363;
								msg.arg2 = 395;
								EditPresetActivity.mUiHandler.sendMessage(msg);						
							}						
						}
						isAnimationR1 = true;
					}else if(mdatasaver[427].property == 10){
						isTurboKeyPress +=1;
						if(isTurboKeyPress%3 == 0){
							changeRedBg("R1",427);
						}else if(isTurboKeyPress%2 == 0){
							changeNomalBg("R1",427);
						}
					}else if(mdatasaver[459].property == 13){
						changeRedBg("R1",459);
					}else if(mdatasaver[939].property == 14){
						isPullGunDownKeyPress +=1;
						if(isPullGunDownKeyPress%3 == 0){
							changeRedBg("R1",939);
						}else if(isPullGunDownKeyPress%2 == 0){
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
						if(isUpAndDownKeyPress == true){
							changeRedBg("R1",171);
							Message msg = new Message();
							msg.what = 202001;
							msg.arg1 = 171;
							msg.obj = "R1";
							gpsetupdialog.myhandler.sendMessageDelayed(msg,60);
						}
						isUpAndDownKeyPress = false;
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
								EditPresetActivity.mUiHandler.sendEmptyMessage(9008);
							}
						}						
						changeNomalBg("R1",363);
						changeNomalBg("R1",395);
					}else if(mdatasaver[427].property == 10){
						isTurboKeyPress = 0;
						changeNomalBg("R1",427);
					}else if(mdatasaver[459].property == 13){
						changeNomalBg("R1",459);
					}else if(mdatasaver[939].property == 14){
						if(isPullGunDownKeyPress != 0){
							isPullGunDownKeyPress = 0;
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
						if(isUpAndDownKeyPress == false){
							changeRedBg("UP",140);
							Message msg = new Message();
							msg.what = 202001;
							msg.arg1 = 140;
							msg.obj = "UP";
							gpsetupdialog.myhandler.sendMessageDelayed(msg,60);
						}
						isUpAndDownKeyPress = true;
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
								msg.what = 9007;
								msg.arg1 = 364;
								msg.arg2 = 396;
								EditPresetActivity.mUiHandler.sendMessage(msg);						
							}						
						}
						isAnimationUP = true;
					}else if(mdatasaver[428].property == 10){
						isTurboKeyPress +=1;
						if(isTurboKeyPress%3 == 0){
							changeRedBg("UP",428);
						}else if(isTurboKeyPress%2 == 0){
							changeNomalBg("UP",428);
						}
					}else if(mdatasaver[460].property == 13){
						changeRedBg("UP",460);
					}else if(mdatasaver[940].property == 14){
						isPullGunDownKeyPress += 1;
						if(isPullGunDownKeyPress%3 == 0){
							changeRedBg("UP",940);
						}else if(isPullGunDownKeyPress%2 == 0){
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
						if(isUpAndDownKeyPress == true){
							changeRedBg("UP",172);
							Message msg = new Message();
							msg.what = 202001;
							msg.arg1 = 172;
							msg.obj = "UP";
							gpsetupdialog.myhandler.sendMessageDelayed(msg,60);
						}
						isUpAndDownKeyPress = false;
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
								EditPresetActivity.mUiHandler.sendEmptyMessage(9008);
							}
						}						
						changeNomalBg("UP",364);
						changeNomalBg("UP",396);
					}else if(mdatasaver[428].property == 10){
						isTurboKeyPress = 0;
						changeNomalBg("UP",428);
					}else if(mdatasaver[460].property == 13){
						changeNomalBg("UP",460);
					}else if(mdatasaver[940].property == 14){
						if(isPullGunDownKeyPress != 0){
							isPullGunDownKeyPress = 0;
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
						if(isUpAndDownKeyPress == false){
							changeRedBg("DOWN",141);
							Message msg = new Message();
							msg.what = 202001;
							msg.arg1 = 141;
							msg.obj = "DOWN";
							gpsetupdialog.myhandler.sendMessageDelayed(msg,60);
						}
						isUpAndDownKeyPress = true;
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
								msg.what = 9007;
								msg.arg1 = 365;
								msg.arg2 = 397;
								EditPresetActivity.mUiHandler.sendMessage(msg);						
							}						
						}
						isAnimationDOWN = true;
					}else if(mdatasaver[429].property == 10){
						isTurboKeyPress +=1;
						if(isTurboKeyPress%3 == 0){
							changeRedBg("DOWN",429);
						}else if(isTurboKeyPress%2 == 0){
							changeNomalBg("DOWN",429);
						}
					}else if(mdatasaver[461].property == 13){
						changeRedBg("DOWN",461);
					}else if(mdatasaver[941].property == 14){
						isPullGunDownKeyPress += 1;
						if(isPullGunDownKeyPress%3 == 0){
							changeRedBg("DOWN",941);
						}else if(isPullGunDownKeyPress%2 == 0){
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
						if(isUpAndDownKeyPress == true){
							changeRedBg("DOWN",173);
							Message msg = new Message();
							msg.what = 202001;
							msg.arg1 = 173;
							msg.obj = "DOWN";
							gpsetupdialog.myhandler.sendMessageDelayed(msg,60);
						}
						isUpAndDownKeyPress = false;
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
								EditPresetActivity.mUiHandler.sendEmptyMessage(9008);
							}
						}						
						changeNomalBg("DOWN",365);
						changeNomalBg("DOWN",397);
					}else if(mdatasaver[429].property == 10){
						isTurboKeyPress = 0;
						changeNomalBg("DOWN",429);
					}else if(mdatasaver[461].property == 13){
						changeNomalBg("DOWN",461);
					}else if(mdatasaver[941].property == 14){
						if(isPullGunDownKeyPress != 0){
							isPullGunDownKeyPress = 0;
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
						if(isUpAndDownKeyPress == false){
							changeRedBg("LEFT",142);
							Message msg = new Message();
							msg.what = 202001;
							msg.arg1 = 142;
							msg.obj = "LEFT";
							gpsetupdialog.myhandler.sendMessageDelayed(msg,60);
						}
						isUpAndDownKeyPress = true;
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
								msg.what = 9007;
								msg.arg1 = 366;
								msg.arg2 = 398;
								EditPresetActivity.mUiHandler.sendMessage(msg);						
							}						
						}
						isAnimationLEFT = true;
					}else if(mdatasaver[430].property == 10){
						isTurboKeyPress +=1;
						if(isTurboKeyPress%3 == 0){
							changeRedBg("LEFT",430);
						}else if(isTurboKeyPress%2 == 0){
							changeNomalBg("LEFT",430);
						}
					}else if(mdatasaver[462].property == 13){
						changeRedBg("LEFT",462);
					}else if(mdatasaver[942].property == 14){
						isPullGunDownKeyPress += 1;
						if(isPullGunDownKeyPress%3 == 0){
							changeRedBg("LEFT",942);
						}else if(isPullGunDownKeyPress%2 == 0){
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
						if(isUpAndDownKeyPress == true){
							changeRedBg("LEFT",174);
							Message msg = new Message();
							msg.what = 202001;
							msg.arg1 = 174;
							msg.obj = "LEFT";
							gpsetupdialog.myhandler.sendMessageDelayed(msg,60);
						}
						isUpAndDownKeyPress = false;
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
								EditPresetActivity.mUiHandler.sendEmptyMessage(9008);
							}
						}						
						changeNomalBg("LEFT",366);
						changeNomalBg("LEFT",398);
					}else if(mdatasaver[430].property == 10){
						isTurboKeyPress = 0;
						changeNomalBg("LEFT",430);
					}else if(mdatasaver[462].property == 13){
						changeNomalBg("LEFT",462);
					}else if(mdatasaver[942].property == 14){
						if(isPullGunDownKeyPress != 0){
							isPullGunDownKeyPress = 0;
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
						if(isUpAndDownKeyPress == false){
							changeRedBg("RIGHT",143);
							Message msg = new Message();
							msg.what = 202001;
							msg.arg1 = 143;
							msg.obj = "RIGHT";
							gpsetupdialog.myhandler.sendMessageDelayed(msg,60);
						}
						isUpAndDownKeyPress = true;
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
								msg.what = 9007;
								msg.arg1 = 367;
								msg.arg2 = 399;
								EditPresetActivity.mUiHandler.sendMessage(msg);						
							}						
						}
						isAnimationRIGHT = true;
					}else if(mdatasaver[431].property == 10){
						isTurboKeyPress +=1;
						if(isTurboKeyPress%3 == 0){
							changeRedBg("RIGHT",431);
						}else if(isTurboKeyPress%2 == 0){
							changeNomalBg("RIGHT",431);
						}
					}else if(mdatasaver[463].property == 13){
						changeRedBg("RIGHT",463);
					}else if(mdatasaver[943].property == 14){
						isPullGunDownKeyPress += 1;
						if(isPullGunDownKeyPress%3 == 0){
							changeRedBg("RIGHT",943);
						}else if(isPullGunDownKeyPress%2 == 0){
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
						if(isUpAndDownKeyPress == true){
							changeRedBg("RIGHT",175);
							Message msg = new Message();
							msg.what = 202001;
							msg.arg1 = 175;
							msg.obj = "RIGHT";
							gpsetupdialog.myhandler.sendMessageDelayed(msg,60);
						}
						isUpAndDownKeyPress = false;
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
								EditPresetActivity.mUiHandler.sendEmptyMessage(9008);
							}
						}						
						changeNomalBg("RIGHT",367);
						changeNomalBg("RIGHT",399);
					}else if(mdatasaver[431].property == 10){
						isTurboKeyPress = 0;
						changeNomalBg("RIGHT",431);
					}else if(mdatasaver[463].property == 13){
						changeNomalBg("RIGHT",463);
					}else if(mdatasaver[943].property == 14){
						if(isPullGunDownKeyPress != 0){
							isPullGunDownKeyPress = 0;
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
						if(isUpAndDownKeyPress == false){
							changeRedBg("L3",146);
							Message msg = new Message();
							msg.what = 202001;
							msg.arg1 = 146;
							msg.obj = "L3";
							gpsetupdialog.myhandler.sendMessageDelayed(msg,60);
						}
						isUpAndDownKeyPress = true;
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
								msg.what = 9007;
								msg.arg1 = 370;
								msg.arg2 = 402;
								EditPresetActivity.mUiHandler.sendMessage(msg);						
							}						
						}
						isAnimationL3 = true;
					}else if(mdatasaver[434].property == 10){
						isTurboKeyPress +=1;
						if(isTurboKeyPress%3 == 0){
							changeRedBg("L3",434);
						}else if(isTurboKeyPress%2 == 0){
							changeNomalBg("L3",434);
						}
					}else if(mdatasaver[466].property == 13){
						changeRedBg("L3",466);
					}else if(mdatasaver[946].property == 14){
						isPullGunDownKeyPress += 1;
						if(isPullGunDownKeyPress%3 == 0){
							changeRedBg("L3",946);
						}else if(isPullGunDownKeyPress%2 == 0){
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
						if(isUpAndDownKeyPress == true){
							changeRedBg("L3",178);
							Message msg = new Message();
							msg.what = 202001;
							msg.arg1 = 178;
							msg.obj = "L3";
							gpsetupdialog.myhandler.sendMessageDelayed(msg,60);
						}
						isUpAndDownKeyPress = false;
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
								EditPresetActivity.mUiHandler.sendEmptyMessage(9008);
							}
						}						
						changeNomalBg("L3",370);
						changeNomalBg("L3",402);
					}else if(mdatasaver[434].property == 10){
						isTurboKeyPress = 0;
						changeNomalBg("L3",434);
					}else if(mdatasaver[466].property == 13){
						changeNomalBg("L3",466);
					}else if(mdatasaver[946].property == 14){
						if(isPullGunDownKeyPress != 0){
							isPullGunDownKeyPress = 0;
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
						if(isUpAndDownKeyPress == false){
							changeRedBg("R3",147);
							Message msg = new Message();
							msg.what = 202001;
							msg.arg1 = 147;
							msg.obj = "R3";
							gpsetupdialog.myhandler.sendMessageDelayed(msg,60);
						}
						isUpAndDownKeyPress = true;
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
								msg.what = 9007;
								msg.arg1 = 371;
								msg.arg2 = 403;
								EditPresetActivity.mUiHandler.sendMessage(msg);						
							}						
						}
						isAnimationR3 = true;
					}else if(mdatasaver[435].property == 10){
						isTurboKeyPress +=1;
						if(isTurboKeyPress%3 == 0){
							changeRedBg("R3",435);
						}else if(isTurboKeyPress%2 == 0){
							changeNomalBg("R3",435);
						}
					}else if(mdatasaver[467].property == 13){
						changeRedBg("R3",467);
					}else if(mdatasaver[947].property == 14){
						isPullGunDownKeyPress += 1;
						if(isPullGunDownKeyPress%3 == 0){
							changeRedBg("R3",947);
						}else if(isPullGunDownKeyPress%2 == 0){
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
						if(isUpAndDownKeyPress == true){
							changeRedBg("R3",179);
							Message msg = new Message();
							msg.what = 202001;
							msg.arg1 = 179;
							msg.obj = "R3";
							gpsetupdialog.myhandler.sendMessageDelayed(msg,60);
						}
						isUpAndDownKeyPress = false;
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
								EditPresetActivity.mUiHandler.sendEmptyMessage(9008);
							}
						}						
						changeNomalBg("R3",371);
						changeNomalBg("R3",403);
					}else if(mdatasaver[435].property == 10){
						isTurboKeyPress = 0;
						changeNomalBg("R3",435);
					}else if(mdatasaver[467].property == 13){
						changeNomalBg("R3",467);
					}else if(mdatasaver[947].property == 14){
						if(isPullGunDownKeyPress != 0){
							isPullGunDownKeyPress = 0;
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
						if(isUpAndDownKeyPress == false){
							changeRedBg("L2",148);
							Message msg = new Message();
							msg.what = 202001;
							msg.arg1 = 148;
							msg.obj = "L2";
							gpsetupdialog.myhandler.sendMessageDelayed(msg,60);
						}
						isUpAndDownKeyPress = true;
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
								msg.what = 9007;
								msg.arg1 = 372;
								msg.arg2 = 404;
								EditPresetActivity.mUiHandler.sendMessage(msg);						
							}						
						}
						isAnimationL2 = true;
					}else if(mdatasaver[436].property == 10){
						isTurboKeyPress +=1;
						if(isTurboKeyPress%3 == 0){
							changeRedBg("L2",436);
						}else if(isTurboKeyPress%2 == 0){
							changeNomalBg("L2",436);
						}
					}else if(mdatasaver[468].property == 13){
						changeRedBg("L2",468);
					}else if(mdatasaver[948].property == 14){
						isPullGunDownKeyPress += 1;
						if(isPullGunDownKeyPress%3 == 0){
							changeRedBg("L2",948);
						}else if(isPullGunDownKeyPress%2 == 0){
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
						if(isUpAndDownKeyPress == true){
							changeRedBg("L2",180);
							Message msg = new Message();
							msg.what = 202001;
							msg.arg1 = 180;
							msg.obj = "L2";
							gpsetupdialog.myhandler.sendMessageDelayed(msg,60);
						}
						isUpAndDownKeyPress = false;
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
								EditPresetActivity.mUiHandler.sendEmptyMessage(9008);
							}
						}						
						changeNomalBg("L2",372);
						changeNomalBg("L2",404);
					}else if(mdatasaver[436].property == 10){
						isTurboKeyPress = 0;
						changeNomalBg("L2",436);
					}else if(mdatasaver[468].property == 13){
						changeNomalBg("L2",468);
					}else if(mdatasaver[948].property == 14){
						if(isPullGunDownKeyPress != 0){
							isPullGunDownKeyPress = 0;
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
						if(isUpAndDownKeyPress == false){
							changeRedBg("R2",149);
							Message msg = new Message();
							msg.what = 202001;
							msg.arg1 = 149;
							msg.obj = "R2";
							gpsetupdialog.myhandler.sendMessageDelayed(msg,60);
						}
						isUpAndDownKeyPress = true;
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
								msg.what = 9007;
								msg.arg1 = 373;
								msg.arg2 = 405;
								EditPresetActivity.mUiHandler.sendMessage(msg);						
							}						
						}
						isAnimationR2 = true;
					}else if(mdatasaver[437].property == 10){
						isTurboKeyPress +=1;
						if(isTurboKeyPress%3 == 0){
							changeRedBg("R2",437);
						}else if(isTurboKeyPress%2 == 0){
							changeNomalBg("R2",437);
						}
					}else if(mdatasaver[469].property == 13){
						changeRedBg("R2",469);
					}else if(mdatasaver[949].property == 14){
						isPullGunDownKeyPress += 1;
						if(isPullGunDownKeyPress%3 == 0){
							changeRedBg("R2",949);
						}else if(isPullGunDownKeyPress%2 == 0){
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
						if(isUpAndDownKeyPress == true){
							changeRedBg("R2",181);
							Message msg = new Message();
							msg.what = 202001;
							msg.arg1 = 181;
							msg.obj = "R2";
							gpsetupdialog.myhandler.sendMessageDelayed(msg,60);
						}
						isUpAndDownKeyPress = false;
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
								EditPresetActivity.mUiHandler.sendEmptyMessage(9008);
							}
						}						
						changeNomalBg("R2",373);
						changeNomalBg("R2",405);
					}else if(mdatasaver[437].property == 10){
						isTurboKeyPress = 0;
						changeNomalBg("R2",437);
					}else if(mdatasaver[469].property == 13){
						changeNomalBg("R2",469);
					}else if(mdatasaver[949].property == 14){
						if(isPullGunDownKeyPress != 0){
							isPullGunDownKeyPress = 0;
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
						if(isUpAndDownKeyPress == false){
							changeRedBg("M1",152);
							Message msg = new Message();
							msg.what = 202001;
							msg.arg1 = 152;
							msg.obj = "M1";
							gpsetupdialog.myhandler.sendMessageDelayed(msg,60);
						}
						isUpAndDownKeyPress = true;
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
								msg.what = 9007;
								msg.arg1 = 376;
								msg.arg2 = 408;
								EditPresetActivity.mUiHandler.sendMessage(msg);						
							}						
						}
						isAnimationM1 = true;
					}else if(mdatasaver[440].property == 10){
						isTurboKeyPress +=1;
						if(isTurboKeyPress%3 == 0){
							changeRedBg("M1",440);
						}else if(isTurboKeyPress%2 == 0){
							changeNomalBg("M1",440);
						}
					}else if(mdatasaver[472].property == 13){
						changeRedBg("M1",472);
					}else if(mdatasaver[952].property == 14){
						isPullGunDownKeyPress += 1;
						if(isPullGunDownKeyPress%3 == 0){
							changeRedBg("M1",952);
						}else if(isPullGunDownKeyPress%2 == 0){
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
						if(isUpAndDownKeyPress == true){
							// The M1 release slot for property 4 is 184, which is 152 + 32.
							changeRedBg("M1",184);
							Message msg = new Message();
							msg.what = 202001;
							msg.arg1 = 184;
							msg.obj = "M1";
							gpsetupdialog.myhandler.sendMessageDelayed(msg,60);
						}
						isUpAndDownKeyPress = false;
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
								EditPresetActivity.mUiHandler.sendEmptyMessage(9008);
							}
						}						
						changeNomalBg("M1",376);
						changeNomalBg("M1",408);
					}else if(mdatasaver[440].property == 10){
						isTurboKeyPress = 0;
						changeNomalBg("M1",440);
					}else if(mdatasaver[472].property == 13){
						changeNomalBg("M1",472);
					}else if(mdatasaver[952].property == 14){
						if(isPullGunDownKeyPress != 0){
							isPullGunDownKeyPress = 0;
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
						if(isUpAndDownKeyPress == false){
							changeRedBg("M2",153);
							Message msg = new Message();
							msg.what = 202001;
							msg.arg1 = 153;
							msg.obj = "M2";
							gpsetupdialog.myhandler.sendMessageDelayed(msg,60);
						}
						isUpAndDownKeyPress = true;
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
								msg.what = 9007;
								msg.arg1 = 377;
								msg.arg2 = 409;
								EditPresetActivity.mUiHandler.sendMessage(msg);						
							}						
						}
						isAnimationM2 = true;
											
					}else if(mdatasaver[441].property == 10){
						isTurboKeyPress +=1;
						if(isTurboKeyPress%3 == 0){
							changeRedBg("M2",441);
						}else if(isTurboKeyPress%2 == 0){
							changeNomalBg("M2",441);
						}
					}else if(mdatasaver[473].property == 13){
						changeRedBg("M2",473);
					}else if(mdatasaver[953].property == 14){
						isPullGunDownKeyPress += 1;
						if(isPullGunDownKeyPress%3 == 0){
							changeRedBg("M2",953);
						}else if(isPullGunDownKeyPress%2 == 0){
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
						if(isUpAndDownKeyPress == true){
							changeRedBg("M2",185);
							Message msg = new Message();
							msg.what = 202001;
							msg.arg1 = 185;
							msg.obj = "M2";
							gpsetupdialog.myhandler.sendMessageDelayed(msg,60);
						}
						isUpAndDownKeyPress = false;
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
								EditPresetActivity.mUiHandler.sendEmptyMessage(9008);
							}
						}						
						changeNomalBg("M2",377);
						changeNomalBg("M2",409);
					}else if(mdatasaver[441].property == 10){
						isTurboKeyPress = 0;
						changeNomalBg("M2",441);
					}else if(mdatasaver[473].property == 13){
						changeNomalBg("M2",473);
					}else if(mdatasaver[953].property == 14){
						if(isPullGunDownKeyPress != 0){
							isPullGunDownKeyPress = 0;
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
						if(isUpAndDownKeyPress == false){
							changeRedBg("M3",154);
							Message msg = new Message();
							msg.what = 202001;
							msg.arg1 = 154;
							msg.obj = "M3";
							gpsetupdialog.myhandler.sendMessageDelayed(msg,60);
						}
						isUpAndDownKeyPress = true;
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
								msg.what = 9007;
								msg.arg1 = 378;
								msg.arg2 = 410;
								EditPresetActivity.mUiHandler.sendMessage(msg);						
							}						
						}
						isAnimationM3 = true;
					}else if(mdatasaver[442].property == 10){
						isTurboKeyPress +=1;
						if(isTurboKeyPress%3 == 0){
							changeRedBg("M3",442);
						}else if(isTurboKeyPress%2 == 0){
							changeNomalBg("M3",442);
						}
					}else if(mdatasaver[474].property == 13){
						changeRedBg("M3",474);
					}else if(mdatasaver[954].property == 14){
						isPullGunDownKeyPress += 1;
						if(isPullGunDownKeyPress%3 == 0){
							changeRedBg("M3",954);
						}else if(isPullGunDownKeyPress%2 == 0){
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
						if(isUpAndDownKeyPress == true){
							changeRedBg("M3",186);
							Message msg = new Message();
							msg.what = 202001;
							msg.arg1 = 186;
							msg.obj = "M3";
							gpsetupdialog.myhandler.sendMessageDelayed(msg,60);
						}
						isUpAndDownKeyPress = false;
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
								EditPresetActivity.mUiHandler.sendEmptyMessage(9008);
							}
						}						
						changeNomalBg("M3",378);
						changeNomalBg("M3",410);
					}else if(mdatasaver[442].property == 10){
						isTurboKeyPress = 0;
						changeNomalBg("M3",442);
					}else if(mdatasaver[474].property == 13){
						changeNomalBg("M3",474);
					}else if(mdatasaver[954].property == 14){
						if(isPullGunDownKeyPress != 0){
							isPullGunDownKeyPress = 0;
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
						if(isUpAndDownKeyPress == false){
							changeRedBg("M4",155);
							Message msg = new Message();
							msg.what = 202001;
							msg.arg1 = 155;
							msg.obj = "M4";
							gpsetupdialog.myhandler.sendMessageDelayed(msg,60);
						}
						isUpAndDownKeyPress = true;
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
								msg.what = 9007;
								msg.arg1 = 379;
								msg.arg2 = 411;
								EditPresetActivity.mUiHandler.sendMessage(msg);						
							}						
						}
						isAnimationM4 = true;
					}else if(mdatasaver[443].property == 10){
						isTurboKeyPress +=1;
						if(isTurboKeyPress%3 == 0){
							changeRedBg("M4",443);
						}else if(isTurboKeyPress%2 == 0){
							changeNomalBg("M4",443);
						}
					}else if(mdatasaver[475].property == 13){
						changeRedBg("M4",475);
					}else if(mdatasaver[955].property == 14){
						isPullGunDownKeyPress += 1;
						if(isPullGunDownKeyPress%3 == 0){
							changeRedBg("M4",955);
						}else if(isPullGunDownKeyPress%2 == 0){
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
						if(isUpAndDownKeyPress == true){
							changeRedBg("M4",187);
							Message msg = new Message();
							msg.what = 202001;
							msg.arg1 = 187;
							msg.obj = "M4";
							gpsetupdialog.myhandler.sendMessageDelayed(msg,60);
						}
						isUpAndDownKeyPress = false;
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
								EditPresetActivity.mUiHandler.sendEmptyMessage(9008);
							}
						}						
						changeNomalBg("M4",379);
						changeNomalBg("M4",411);
					}else if(mdatasaver[443].property == 10){
						isTurboKeyPress = 0;
						changeNomalBg("M4",443);
					}else if(mdatasaver[475].property == 13){
						changeNomalBg("M4",475);
					}else if(mdatasaver[955].property == 14){
						if(isPullGunDownKeyPress != 0){
							isPullGunDownKeyPress = 0;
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
					EditPresetActivity.mUiHandler.sendEmptyMessage(9004);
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
}
