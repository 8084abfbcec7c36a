/*
 * Shows installed apps as rows of icon and name in an Android list view, taking each row's data
 * from the list at the row's position. Each new row is built once from a layout, and its two child
 * views are cached in a Holder stored as the row's tag so recycled rows skip the lookup. Calling
 * refresh swaps in a new list and redraws the rows.
 */
package com.qx.qgbox.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qx.qgbox.entitys.InstalledApp;
import com.talralix.bykomsa.R;

import java.util.ArrayList;

public class InstalledAppListAdapter2 extends BaseAdapter {

	private LayoutInflater mInflater;
	private Context mContext;
	/**
	 * Read by getCount and getView at each redraw, so it must not be null; refresh replaces it.
	 */
	private ArrayList<InstalledApp> installedAppList;

	public InstalledAppListAdapter2(Context c, ArrayList<InstalledApp> list) {
		this.mContext = c;
		this.mInflater = LayoutInflater.from(this.mContext);
		this.installedAppList = list;
	}

	static class Holder {
		ImageView item_app_icon;
		TextView item_app_name;
	}

	public void refresh(ArrayList<InstalledApp> list, Callback c) {
		this.installedAppList = list;
		// Makes the list view ask again for getCount and getView, so rows match the new list.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return installedAppList.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		Holder holder;
		// With no row to recycle, one is inflated and given a new Holder as its tag; a recycled
		// row already carries its Holder from that first pass.
		if (convertView == null) {
			vi = mInflater.inflate(R.layout.installed_app_list_item2, null);
			holder = new Holder();
			holder.item_app_icon = ViewHolder.get(vi,
					R.id.item_app_icon);
			holder.item_app_name = ViewHolder.get(vi,
					R.id.item_app_name);
			vi.setTag(holder);
		} else {
			holder = (Holder) vi.getTag();
		}
		// Each bind overwrites both name and icon, so no data from a row's earlier position stays
		// visible.
		holder.item_app_name.setText(installedAppList.get(position)
				.getAppName());
		holder.item_app_icon.setImageDrawable(installedAppList.get(position)
				.getIcon());
		return vi;
	}

	public interface Callback {
		void click(InstalledApp installedApp);
	}
}
