/*
 * Pager adapter over a fixed list of prebuilt image views. Each page is the view at its position,
 * added to the pager when created and removed when destroyed, so the same view object returns when
 * the page is shown again.
 */
package com.qx.qgbox.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 图片轮播的页面：每页是列表中的一个SimpleDraweeView
 */
public class ImagesPagerAdapter2 extends PagerAdapter {
	private List<SimpleDraweeView> simpleDraweeViewList;
	private ViewPager viewPager;
	private Context context;

	public ImagesPagerAdapter2(List<SimpleDraweeView> simpleDraweeViewList, ViewPager viewPager, Context context) {
		this.simpleDraweeViewList = simpleDraweeViewList;
		this.viewPager = viewPager;
		this.context = context;
	}

	@Override
	public int getCount() {
		return simpleDraweeViewList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Valid because instantiateItem returns the view itself as the page key.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The page object is the view itself.
		SimpleDraweeView view = simpleDraweeViewList.get(position);
		// A view can have only one parent, so destroyItem must remove it before the same page is
		// instantiated again.
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
