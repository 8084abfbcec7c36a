/*
 * A progress dialog: its Builder inflates custom_dialog2 and hands the progress bar and the
 * percent label to the dialog, and setProgress then updates both together.
 */
package com.qx.qgbox.views;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talralix.bykomsa.R;

/**
 * 固件升级进度对话框：进度条和百分比
 */
public class CustomDialog2 extends Dialog {
	private ProgressBar pb_progress;
	private TextView tv_progress;

	public CustomDialog2(Context context) {
		super(context, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
	}

	/**
	 * Needs a dialog made by Builder.create(), since the views are assigned only there. For
	 * example, setProgress(42) fills the bar to 42 and sets the label to "42%".
	 */
	public void setProgress(int percent) {
		pb_progress.setProgress(percent);
		tv_progress.setText(percent + "%");
	}

	public static class Builder {
		private Context context;

		public Builder(Context context) {
			this.context = context;
		}

		public CustomDialog2 create() {
			CustomDialog2 dialog = new CustomDialog2(context);
			View layout = LayoutInflater.from(context).inflate(R.layout.custom_dialog2, null);
			dialog.pb_progress = layout.findViewById(R.id.pb_dialog2_progress);
			dialog.tv_progress = layout.findViewById(R.id.tv_dialog2_progress);
			dialog.setContentView(layout);
			return dialog;
		}
	}
}
