/*
 * Rotates a ViewPager through a list of SimpleDraweeView images. init or reload stores the list,
 * start attaches a new ImagesPagerAdapter2 and shows page 0, and startAutoPlay runs a thread that,
 * every time milliseconds, moves to the next page on the UI thread. The volatile isExit flag is
 * shared with that thread; stopAutoPlay sets it and interrupts the thread.
 */
package com.qx.qgbox.entitys;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.Log;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qx.qgbox.adapters.ImagesPagerAdapter2;

import java.util.List;

public class ImageCarousel2 {

	private List<SimpleDraweeView> simpleDraweeViewList;
	private int time;
	private Context context;
	private ViewPager viewPager;
	private int previousPosition = 0;

	private ImagesPagerAdapter2 adapter;

	/**
	 * Starts true so no loop runs until startAutoPlay clears it.
	 */
	private volatile boolean isExit = true;

	private AutoPlayThread autoPlayThread;

	/**
	 * context must be an Activity; the auto-play thread casts it to reach the UI thread.
	 */
	public ImageCarousel2(Context context,  ViewPager viewPager, int time) {
		this.context = context;
		this.viewPager = viewPager;
		this.time = time;
		Log.e("image", "构造方法");
	}

	public ImageCarousel2 init(final List<SimpleDraweeView> simpleDraweeViewList) {
		this.simpleDraweeViewList = simpleDraweeViewList;
		Log.e("image", "init");

		autoPlayThread = new AutoPlayThread();
		return this;
	}

	public void reload(List<SimpleDraweeView> list) {

		init(list);
		previousPosition = 0;
		start();
	}

	public void start() {

		
		// 设置图片轮播
		if (adapter != null) {
			adapter = null;
		}
		
		adapter = new ImagesPagerAdapter2(simpleDraweeViewList, viewPager, context);
		viewPager.setAdapter(adapter);
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

		

		setFirstLocation();
	}

	private void setFirstLocation() {
		viewPager.setCurrentItem(0);
	}

	/**
	 * 停止自动播放
	 */
	public void stopAutoPlay() {
		if (autoPlayThread != null) {
			Log.e("thrad", "暂停");
			isExit = true;
			autoPlayThread.interrupt();
			autoPlayThread = null;
		}
	}

	/**
	 * 开始自动播放
	 */
	public void startAutoPlay() {
		Log.e("thrad", "开始");
		isExit = false;
		autoPlayThread = null;
		autoPlayThread = new AutoPlayThread();
		autoPlayThread.start();
	}

	private void setAutoPlay(boolean isAutoPlay) {
	}

	class AutoPlayThread extends Thread {
		@Override
		public synchronized void run() {
			while (!isExit) {
				try {
					// An interrupt during the sleep, as sent by stopAutoPlay, ends the thread at
					// once.
					Thread.sleep(time);
				} catch (InterruptedException e) {
					Log.e("thrad", "强制请求退出线程");
					return;
				}
				((Activity) context).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Wraps to the first page: with 3 images and page 2 showing, (2 + 1) % 3
						// gives 0. The list must not be empty here.
						viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % simpleDraweeViewList.size());
					}
				});
				// interrupted() also clears the flag; it catches an interrupt that arrived after
				// the sleep.
				if(interrupted()){
					Log.e("thrad", "已经是停止状态了，我要退出了");
					break;
				}
			}
		}
	}

}
