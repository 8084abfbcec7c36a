/*
 * Firmware list adapter with a version list and a parallel Boolean list of the same length; row i
 * shows version i and flag i. setItemsChecked rewrites the flags so at most one is true. The radio
 * buttons only display that state, and a position outside the range clears them all.
 */
package com.qx.qgbox.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.qx.qgbox.entitys.FWInfo;
import com.talralix.bykomsa.R;

import java.util.ArrayList;

/**
 * 固件版本列表：每行一个版本号和勾选标记，只能选中一个
 */
public class FwListItemsAdapter extends BaseAdapter {
	private ArrayList<FWInfo> mFWInfoList;
	private ArrayList<Boolean> stateChecked;
	private LayoutInflater inflater;

	public FwListItemsAdapter(Context context, ArrayList<FWInfo> list, ArrayList<Boolean> stateChecked) {
		this.inflater = LayoutInflater.from(context);
		this.mFWInfoList = list;
		this.stateChecked = stateChecked;
	}

	public void refresh(ArrayList<FWInfo> list, ArrayList<Boolean> stateChecked) {
		this.mFWInfoList = list;
		this.stateChecked = stateChecked;
		this.notifyDataSetChanged();
	}

	/**
	 * 选中第 position 个版本，其余取消
	 */
	public void setItemsChecked(int position) {
		// Example: with three flags and position 1, the flags become false, true, false.
		for (int i = 0; i < stateChecked.size(); i++) {
			stateChecked.set(i, i == position);
		}
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mFWInfoList.size();
	}

	@Override
	public FWInfo getItem(int position) {
		return mFWInfoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.fw_list_item, parent, false);
		}
		TextView tv_version = convertView.findViewById(R.id.tv_fw_version);
		RadioButton rb_checked = convertView.findViewById(R.id.rb_fw_checked);
		tv_version.setText(mFWInfoList.get(position).getVersionCode());
		// Requires stateChecked to have at least as many entries as the version list.
		rb_checked.setChecked(stateChecked.get(position));
		return convertView;
	}
}
