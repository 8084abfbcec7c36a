/*
 * Single-choice list adapter over Setupitem objects. Selection lives in each item, select rewrites
 * it so only one is set, and getView only mirrors the label and flag into the row.
 */
package com.qx.qgbox.gamepad;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.talralix.bykomsa.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 按键功能选项列表(单选)：每行显示文字和选中标记
 */
public class ListAdapter extends BaseAdapter {
	private final LayoutInflater mInflater;
	private List<Setupitem> mList = new ArrayList<Setupitem>();

	public ListAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
	}

	public void setList(List<Setupitem> list) {
		// Kept by reference, so select changes the caller's items too.
		mList = list;
		notifyDataSetChanged();
	}

	/** 只选中 position 这一项，其余取消 */
	public void select(int position) {
		// Example: with four items, select(2) leaves only item 2 selected; a position outside the
		// range clears every item.
		for (int i = 0; i < mList.size(); i++) {
			mList.get(i).setSelected(i == position);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.list_adapter_item, parent, false);
		}
		Setupitem item = mList.get(position);
		((TextView) convertView.findViewById(R.id.list_item_label)).setText(item.getLabel());
		((RadioButton) convertView.findViewById(R.id.list_item_mark)).setChecked(item.isSelected());
		return convertView;
	}
}
