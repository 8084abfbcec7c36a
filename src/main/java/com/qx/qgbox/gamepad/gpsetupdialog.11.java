package com.qx.qgbox.gamepad;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import com.qx.qgbox.activity.EditPresetActivity;
import com.qx.qgbox.views.NumImageView;

/**
 * Dialog for placing and deleting gamepad key markers. mdatasaver and imageView are parallel
 * arrays indexed by key position.
 */
public class gpsetupdialog extends AlertDialog implements View.OnTouchListener,AbstractSpinerAdapter.IOnItemSelectListener
{ 
	static int addsub;
	public static Handler myhandler;
	/**
	 * Static, so key data outlives any one dialog and is shared by every instance.
	 */
	public static DataSaver [] mdatasaver=new DataSaver[gpsetupdialog.length];            //数据集
	RelativeLayout main=null;
	Context mcontext=null;
	int addsubcom=0;
	private NumImageView[] imageView=new NumImageView[gpsetupdialog.length];
	private int currentposition=-1;
	private void deleteKey(View view,int position)//删除当前单键
	{
		// The position is remembered before anything is cleared, so later steps act on the same
		// slot.
		currentposition=position;
		reversezoompic(currentposition);
		// The view's params are rebuilt from its current on-screen left, top, width and height,
		// replacing the -1 (match parent) values passed to the constructor.
		RelativeLayout.LayoutParams currentParams = new RelativeLayout.LayoutParams(-1,-1);//设置参数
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
			// Step n clears slot currentposition+n*32. n=0 is the current slot again.
			for(int n=0;n<num-1;n++)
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
		    	EditPresetActivity.mUiHandler.sendEmptyMessage(9003);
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
}
