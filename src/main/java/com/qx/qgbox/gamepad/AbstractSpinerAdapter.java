/*
 * Base for spinner popup adapters: it holds the item list and supplies count, item and id by
 * position, leaving only getView to subclasses.
 */
package com.qx.qgbox.gamepad;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉菜单(SpinerPopWindow)的数据适配器，行的样子由子类的 getView 决定
 */
public abstract class AbstractSpinerAdapter<T> extends BaseAdapter {

	/** 菜单项被点击，pos 为其在列表中的位置 */
	public interface IOnItemSelectListener {
		void onItemClick(int pos);
	}

	protected final LayoutInflater mInflater;
	protected List<T> mObjects = new ArrayList<T>();

	public AbstractSpinerAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * The list is stored by reference and the view redrawn; selIndex is not read here.
	 */
	public void refreshData(List<T> objects, int selIndex) {
		mObjects = objects;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mObjects.size();
	}

	@Override
	public Object getItem(int pos) {
		return mObjects.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}
}
