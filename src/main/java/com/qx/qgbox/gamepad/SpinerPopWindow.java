/*
 * Shows a focusable popup list of strings that closes on an outside touch. refreshData replaces
 * the rows and scrolls to the selected index. Tapping a row dismisses the window first and then
 * passes the row position to the listener, if one is set.
 */
package com.qx.qgbox.gamepad;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talralix.bykomsa.R;

import java.util.List;

/**
 * 菜单下拉窗口：列出菜单项，点击一项后关闭窗口并把位置交给 IOnItemSelectListener
 */
public class SpinerPopWindow extends PopupWindow implements AdapterView.OnItemClickListener {
	private final ListView mListView;
	private final SpinerAdapter mAdapter;
	/**
	 * This may stay null. Taps then only close the window.
	 */
	private AbstractSpinerAdapter.IOnItemSelectListener mItemSelectListener;

	public SpinerPopWindow(Context context) {
		super(context);
		View view = LayoutInflater.from(context).inflate(R.layout.spiner_window_layout, null);
		setContentView(view);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		mListView = view.findViewById(R.id.spiner_listview);
		mAdapter = new SpinerAdapter(context);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
	}

	public void setItemListener(AbstractSpinerAdapter.IOnItemSelectListener listener) {
		mItemSelectListener = listener;
	}

	public void refreshData(List<String> list, int selIndex) {
		mAdapter.refreshData(list, selIndex);
		// setSelection only scrolls the list so that row is visible. The adapter receives selIndex
		// for its own use.
		mListView.setSelection(selIndex);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		// Dismissing comes before the callback, so the window closes even when no listener is set.
		dismiss();
		if (mItemSelectListener != null) {
			mItemSelectListener.onItemClick(pos);
		}
	}

	/** 每行一个文字 */
	private static class SpinerAdapter extends AbstractSpinerAdapter<String> {
		SpinerAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int pos, View convertView, ViewGroup parent) {
			// A recycled row view is reused and only its text is replaced.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.spiner_item_layout, parent, false);
			}
			((TextView) convertView.findViewById(R.id.spiner_item_text)).setText(mObjects.get(pos));
			return convertView;
		}
	}
}
