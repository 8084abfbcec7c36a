/*
 * Grid adapter whose checkboxes write straight into the Device objects of the list it holds, so
 * the caller reads the choices back from its own list. refresh swaps the list and redraws.
 */
package com.qx.qgbox.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.qx.qgbox.entitys.Device;
import com.talralix.bykomsa.R;

import java.util.ArrayList;

/**
 * 设备型号列表(GridView)，每个型号一个勾选框
 */
public class DeviceItemsAdapter extends BaseAdapter {
	private ArrayList<Device> mDeviceList;
	private LayoutInflater inflater;

	public DeviceItemsAdapter(Context context, ArrayList<Device> list) {
		this.inflater = LayoutInflater.from(context);
		this.mDeviceList = list;
	}

	public void refresh(ArrayList<Device> list) {
		this.mDeviceList = list;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mDeviceList.size();
	}

	@Override
	public Device getItem(int position) {
		return mDeviceList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.device_grid_item, parent, false);
		}
		final Device device = mDeviceList.get(position);
		CheckBox cb = convertView.findViewById(R.id.cb_device);
		// A recycled row still carries the listener for the device it showed before. Removing it
		// first stops setChecked below from writing the new state into that earlier device.
		cb.setOnCheckedChangeListener(null);
		cb.setText(device.getDeviceName());
		cb.setChecked(device.isChecked());
		cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// device is captured for each bind, so each listener updates only the device this
				// row currently shows.
				device.setChecked(isChecked);
			}
		});
		return convertView;
	}
}
