/*
 * Builds a prompt dialog from the custom_dialog1 layout. The Builder stores the title, the message
 * and the two button texts with their listeners, and create() inflates the layout and applies all
 * of them in one pass. Values must be set before create(), because later setter calls do not reach
 * a dialog that is already built.
 */
package com.qx.qgbox.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talralix.bykomsa.R;

/**
 * 提示对话框：标题、内容、确定和取消按钮(没有文字的按钮不显示)。
 * 按钮只回调监听器，由监听器决定是否关闭对话框。
 */
public class CustomDialog1 extends Dialog {

	public CustomDialog1(Context context) {
		super(context, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
	}

	public static class Builder {
		private Context context;
		private String title;
		private String message;
		private String positiveButtonText;
		private String negativeButtonText;
		private DialogInterface.OnClickListener positiveButtonClickListener;
		private DialogInterface.OnClickListener negativeButtonClickListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
			this.positiveButtonText = text;
			this.positiveButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
			this.negativeButtonText = text;
			this.negativeButtonClickListener = listener;
			return this;
		}

		public CustomDialog1 create() {
			// Each call makes a fresh dialog, so one Builder can produce several independent
			// dialogs.
			final CustomDialog1 dialog = new CustomDialog1(context);
			View layout = LayoutInflater.from(context).inflate(R.layout.custom_dialog1, null);
			TextView tv_title = layout.findViewById(R.id.tv_dialog1_title);
			// A null title removes the title view with GONE instead of showing empty text.
			if (title != null) {
				tv_title.setText(title);
			} else {
				tv_title.setVisibility(View.GONE);
			}
			((TextView) layout.findViewById(R.id.tv_dialog1_message)).setText(message);
			// The which argument lets one listener serve both buttons by telling BUTTON_POSITIVE
			// apart from BUTTON_NEGATIVE.
			setButton(dialog, layout.findViewById(R.id.btn_dialog1_positive), positiveButtonText,
					positiveButtonClickListener, DialogInterface.BUTTON_POSITIVE);
			setButton(dialog, layout.findViewById(R.id.btn_dialog1_negative), negativeButtonText,
					negativeButtonClickListener, DialogInterface.BUTTON_NEGATIVE);
			dialog.setContentView(layout);
			return dialog;
		}

		/**
		 * Shared by both buttons: a null text removes the button, and its listener is then never
		 * attached.
		 */
		private void setButton(final CustomDialog1 dialog, Button button, String text,
				final DialogInterface.OnClickListener listener, final int which) {
			if (text == null) {
				button.setVisibility(View.GONE);
				return;
			}
			button.setText(text);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The dialog passed to the listener is the same object that create() returns,
					// so calls such as dismiss() act on the dialog being shown.
					listener.onClick(dialog, which);
				}
			});
		}
	}
}
