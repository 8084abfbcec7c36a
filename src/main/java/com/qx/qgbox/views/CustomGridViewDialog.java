/*
 * A Dialog with the default theme and no content or behaviour of its own.
 */
package com.qx.qgbox.views;

import android.app.Dialog;
import android.content.Context;

/**
 * 网格列表对话框(编辑界面只用到这个类型)
 */
public class CustomGridViewDialog extends Dialog {

	public CustomGridViewDialog(Context context) {
		super(context);
	}
}
