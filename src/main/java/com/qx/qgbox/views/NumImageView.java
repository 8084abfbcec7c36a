/*
 * Draws its image first and then, when the number is positive, a red badge with the number in
 * white at the top-right corner.
 */
package com.qx.qgbox.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.ImageView;

/**
 * 按键图标，可在右上角显示一个序号(宏按键的顺序)；序号为 0 时不显示
 */
public class NumImageView extends ImageView {
	private int num = 0;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public NumImageView(Context context) {
		super(context);
		paint.setColor(Color.WHITE);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setNum(int num) {
		this.num = num;
		invalidate();
	}


	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (num > 0) {
			// Every size scales with the width. In a 100-pixel view r is 20, the circle sits at
			// (80, 20) with radius 20, and the text is 28 pixels with its baseline at 30.
			float r = getWidth() / 5f;
			paint.setColor(Color.RED);
			canvas.drawCircle(getWidth() - r, r, r, paint);
			paint.setColor(Color.WHITE);
			paint.setTextSize(r * 1.4f);
			canvas.drawText("" + num, getWidth() - r, r * 1.5f, paint);
		}
	}
}
