/*
 * A light dialog without an action bar whose entire content, the dialog_checking layout, is set
 * when it is constructed.
 */
package com.qx.qgbox.views;

import android.app.Dialog;
import android.content.Context;

import com.talralix.bykomsa.R;

/**
 * "正在检查"对话框：转圈和提示文字
 */
public class CheckingDialog extends Dialog {

	public CheckingDialog(Context context) {
		super(context, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
		setContentView(R.layout.dialog_checking);
	}
}
