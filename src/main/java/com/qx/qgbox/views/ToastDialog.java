/*
 * Keeps a context and a message, and shows them as a short Toast each time show() is called.
 */
package com.qx.qgbox.views;

import android.content.Context;
import android.widget.Toast;

/**
 * 短提示
 */
public class ToastDialog {
	private final Context mContext;
	private final String mMessage;

	public ToastDialog(Context context, String message) {
		this.mContext = context;
		this.mMessage = message;
	}

	public void show() {
		Toast.makeText(mContext, mMessage, Toast.LENGTH_SHORT).show();
	}
}
