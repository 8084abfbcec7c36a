package com.qx.qgbox.gamepad;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import com.qx.qgbox.adapters.PopuwInstallAppListViewAdapter;
import com.qx.qgbox.adapters.PopuwListViewAdapter;
import com.qx.qgbox.adapters.PopuwListViewAdapter2;
import com.qx.qgbox.entitys.InstalledApp;
import com.qx.qgbox.entitys.OfficialGame;
import com.qx.qgbox.utils.MyLog;
import com.qx.qgbox.views.NumImageView;
import com.talralix.bykomsa.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Setup dialog whose key mapping lives in mdatasaver, one entry per slot. imageView holds the
 * on-screen views for the same slot indices.
 */
public class gpsetupdialog extends AlertDialog implements View.OnTouchListener, AbstractSpinerAdapter.IOnItemSelectListener{

    RelativeLayout main=null;

    /**
     * Slot count; every loop over the mapping and both arrays use it as their size.
     */
    public static int length = 966;
    
 	/**
 	 * This array is static, so every dialog instance shares one mapping. Its elements start null
 	 * and must be filled before any method here reads them.
 	 */
 	public static DataSaver[] mdatasaver = new DataSaver[length];

 	private NumImageView[] imageView = new NumImageView[length];
    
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
		ListView lv = (ListView) contentView.findViewById(R.id.tip_lv);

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
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long id) {
				// The popup is dismissed before the caller's listener runs, so the listener may
				// open another popup.
				popupWindow.dismiss();
				listener.onItemClick(arg0, arg1, arg2, id);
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
	public PopupWindow showTipPopupWindow2(View pView, Context context, ArrayList<OfficialGame> items, AdapterView.OnItemClickListener listener,
										  View.OnClickListener listener2) {
		// 加载popupWindow的布局文件
		final View contentView = LayoutInflater.from(pView.getContext()).inflate(R.layout.popuw_content_top_arrow_layout,
				null);
		contentView.measure(0, 0);
		// 初始化内容，对ListView进行监听
		ListView lv = (ListView) contentView.findViewById(R.id.tip_lv);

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
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long id) {
				popupWindow.dismiss();
				listener.onItemClick(arg0, arg1, arg2, id);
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
	public PopupWindow showTipPopupWindow3(View pView, Context context, ArrayList<InstalledApp> items, AdapterView.OnItemClickListener listener,
										   View.OnClickListener listener2) {
		// 加载popupWindow的布局文件
		final View contentView = LayoutInflater.from(pView.getContext()).inflate(R.layout.popuw_install_app_icon_layout,
				null);
		contentView.measure(0, 0);
		// 初始化内容，对GridView进行监听
		GridView lv = (GridView) contentView.findViewById(R.id.gv_install_app_icon);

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
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long id) {
				popupWindow.dismiss();
				listener.onItemClick(arg0, arg1, arg2, id);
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
}
