/*
 * Caches child views per row in a SparseArray stored as the row's tag, so findViewById runs once
 * per id per row; the row's tag must hold nothing else.
 */
package com.qx.qgbox.adapters;

import android.util.SparseArray;
import android.view.View;

/**
 * 列表行里的子控件缓存：第一次 findViewById，之后从行的 tag 中取
 */
public class ViewHolder {
	@SuppressWarnings("unchecked")
	public static <T extends View> T get(View view, int id) {
		SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
		if (viewHolder == null) {
			viewHolder = new SparseArray<View>();
			view.setTag(viewHolder);
		}
		View childView = viewHolder.get(id);
		if (childView == null) {
			childView = view.findViewById(id);
			viewHolder.put(id, childView);
		}
		return (T) childView;
	}
}
