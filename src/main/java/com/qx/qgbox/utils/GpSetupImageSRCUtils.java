/*
 * Builds and updates the marker views of the key-mapping editor, one NumImageView per slot of a
 * 966-slot table. picture maps a slot and a marker set to a drawable resource. bitmap decodes,
 * scales and optionally zooms that resource and caches the result, and initMarkers and setPicture
 * put it into views. New markers take their size from a reference drawable, while later changes
 * reuse the size of the view's current drawable, so a marker never switches between big and small.
 * The cache belongs to the instance, so markers built through one instance share bitmaps.
 */
package com.qx.qgbox.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.qx.qgbox.views.NumImageView;
import com.talralix.bykomsa.R;

import java.util.HashMap;

/**
 * 编辑界面按键标记的图片(五套标记，大图和小图，放大和普通两种状态)
 * <p>
 * A marker per slot of the key table (gpsetupdialog.mdatasaver), showing the picture of the slot's key.
 * Set 0 shows the keys' own pictures; sets 1 RB, 2 RT, 3 LB and 4 LT show the combination slots
 * (326..357) as the key combined with that combination main key. Big markers (edit mode) have the size
 * of R.drawable.b, small ones (display mode) that of R.drawable.bsmall. A dragged marker shows its
 * zoomed picture: the same size, the key drawn larger.
 */
public class GpSetupImageSRCUtils {
	/** 按键表的长度(gpsetupdialog.length) */
	private static final int LENGTH = 966;
	/** 组合键(组合子键)所在的槽 */
	private static final int COM_FIRST = 326, COM_LAST = 357;

	/**
	 * The picture of each key, in gpsetupdialog.keyinfo order: A, B, X, Y, L1, R1, UP, DOWN, LEFT, RIGHT,
	 * START, SELECT, L3, R3, L2, R2, jl, jr, M1..M4, 22..31 (JOYSTICK1..5 from map version 5, then F6..F10,
	 * which no key uses: the plain marker), A+, B+, X+, Y+, TOUCH, SENSOR.
	 */
	private static final int[] KEY_PICS = {
			R.drawable.gpa, R.drawable.gpb, R.drawable.gpx, R.drawable.gpy, R.drawable.gplb, R.drawable.gprb,
			R.drawable.gpup, R.drawable.gpdown, R.drawable.gpleft, R.drawable.gpright, R.drawable.gpstart,
			R.drawable.gpselect, R.drawable.gpl3, R.drawable.gpr3, R.drawable.gplt, R.drawable.gprt,
			R.drawable.gpbpl, R.drawable.gpbpr, R.drawable.gpm1, R.drawable.gpm2, R.drawable.gpm3, R.drawable.gpm4,
			R.drawable.gpjoystick1, R.drawable.gpjoystick2, R.drawable.gpjoystick3, R.drawable.gpjoystick4,
			R.drawable.gpjoystick5, R.drawable.b, R.drawable.b, R.drawable.b, R.drawable.b, R.drawable.b,
			R.drawable.gpaplus, R.drawable.gpbplus, R.drawable.gpxplus, R.drawable.gpyplus, R.drawable.gptouch,
			R.drawable.gpsensor};

	/** The combination pictures of the keys that have them, for the main keys RB, RT, LB, LT. */
	private static final HashMap<Integer, int[]> COM_PICS = new HashMap<Integer, int[]>();

	static {
		// The keys are slot offsets 0 to 15, with 10 and 11 missing, and each array is in the
		// fixed order RB, RT, LB, LT so that index which - 1 selects it. Keys missing from this
		// map fall back to their plain picture even in the combination sets.
		COM_PICS.put(0, new int[]{R.drawable.gpacomrb, R.drawable.gpacomrt, R.drawable.gpacomlb, R.drawable.gpacomlt});
		COM_PICS.put(1, new int[]{R.drawable.gpbcomrb, R.drawable.gpbcomrt, R.drawable.gpbcomlb, R.drawable.gpbcomlt});
		COM_PICS.put(2, new int[]{R.drawable.gpxcomrb, R.drawable.gpxcomrt, R.drawable.gpxcomlb, R.drawable.gpxcomlt});
		COM_PICS.put(3, new int[]{R.drawable.gpycomrb, R.drawable.gpycomrt, R.drawable.gpycomlb, R.drawable.gpycomlt});
		COM_PICS.put(4, new int[]{R.drawable.gplbcomrb, R.drawable.gplbcomrt, R.drawable.gplbcomlb, R.drawable.gplbcomlt});
		COM_PICS.put(5, new int[]{R.drawable.gprbcomrb, R.drawable.gprbcomrt, R.drawable.gprbcomlb, R.drawable.gprbcomlt});
		COM_PICS.put(6, new int[]{R.drawable.gpupcomrb, R.drawable.gpupcomrt, R.drawable.gpupcomlb, R.drawable.gpupcomlt});
		COM_PICS.put(7, new int[]{R.drawable.gpdowncomrb, R.drawable.gpdowncomrt, R.drawable.gpdowncomlb, R.drawable.gpdowncomlt});
		COM_PICS.put(8, new int[]{R.drawable.gpleftcomrb, R.drawable.gpleftcomrt, R.drawable.gpleftcomlb, R.drawable.gpleftcomlt});
		COM_PICS.put(9, new int[]{R.drawable.gprightcomrb, R.drawable.gprightcomrt, R.drawable.gprightcomlb, R.drawable.gprightcomlt});
		COM_PICS.put(12, new int[]{R.drawable.gpl3comrb, R.drawable.gpl3comrt, R.drawable.gpl3comlb, R.drawable.gpl3comlt});
		COM_PICS.put(13, new int[]{R.drawable.gpr3comrb, R.drawable.gpr3comrt, R.drawable.gpr3comlb, R.drawable.gpr3comlt});
		COM_PICS.put(14, new int[]{R.drawable.gpltcomrb, R.drawable.gpltcomrt, R.drawable.gpltcomlb, R.drawable.gpltcomlt});
		COM_PICS.put(15, new int[]{R.drawable.gprtcomrb, R.drawable.gprtcomrt, R.drawable.gprtcomlb, R.drawable.gprtcomlt});
	}

	/** Bitmaps already made, by picture, size and zoom; the markers share them. */
	private final HashMap<String, Bitmap> bitmaps = new HashMap<String, Bitmap>();

	/**
	 * The big markers of set which (0 own pictures, 1 RB, 2 RT, 3 LB, 4 LT), one per slot.
	 */
	public NumImageView[] initGPIndicatorImageView(Context context, int which) {
		// R.drawable.b serves only as a size reference: every marker's picture is scaled to that
		// image's width and height.
		return initMarkers(context, which, R.drawable.b);
	}

	/**
	 * The small markers of set which, one per slot.
	 */
	public NumImageView[] initGPIndicatorImageViewSmall(Context context, int which) {
		return initMarkers(context, which, R.drawable.bsmall);
	}

	/**
	 * Gives the marker of set which (0 main, 1 rb, 2 rt, 3 lb, 4 lt) the zoomed picture of its slot and
	 * returns it.
	 */
	public NumImageView setupzoompic(NumImageView main, NumImageView rb, NumImageView rt, NumImageView lb,
									 NumImageView lt, Context context, int slot, int which) {
		// This and updateImagePic both pick the view with marker and call setPicture; they differ
		// only in the zoom flag, which is true here.
		return setPicture(context, marker(which, main, rb, rt, lb, lt), slot, which, true);
	}

	/**
	 * Gives the marker of set which its slot's normal picture again and returns it.
	 */
	public NumImageView updateImagePic(NumImageView main, NumImageView rb, NumImageView rt, NumImageView lb,
									   NumImageView lt, Context context, int slot, int which) {
		return setPicture(context, marker(which, main, rb, rt, lb, lt), slot, which, false);
	}

	private NumImageView[] initMarkers(Context context, int which, int sizeRes) {
		// Decoding at 0 x 0 keeps the reference image at its decoded size, which becomes the size
		// of all 966 markers of the set.
		Bitmap size = bitmap(context, sizeRes, 0, 0, false);
		NumImageView[] markers = new NumImageView[LENGTH];
		for (int i = 0; i < LENGTH; i++) {
			markers[i] = new NumImageView(context);
			// Each marker gets its own BitmapDrawable, but the Bitmap behind it comes from the
			// cache, so markers showing the same key share one bitmap.
			markers[i].setImageDrawable(new BitmapDrawable(context.getResources(),
					bitmap(context, picture(i, which), size.getWidth(), size.getHeight(), false)));
		}
		return markers;
	}

	private static NumImageView marker(int which, NumImageView main, NumImageView rb, NumImageView rt,
									   NumImageView lb, NumImageView lt) {
		// Any which other than 1 to 4, including 0 or a negative value, returns main.
		switch (which) {
			case 1:
				return rb;
			case 2:
				return rt;
			case 3:
				return lb;
			case 4:
				return lt;
			default:
				return main;
		}
	}

	/** The marker keeps its size (big or small); only the picture changes. */
	private NumImageView setPicture(Context context, NumImageView view, int slot, int which, boolean zoom) {
		// view must already hold a drawable, as markers built by initMarkers do, and that
		// drawable's reported size is passed on so the new picture matches it.
		Drawable now = view.getDrawable();
		view.setImageDrawable(new BitmapDrawable(context.getResources(),
				bitmap(context, picture(slot, which), now.getIntrinsicWidth(), now.getIntrinsicHeight(), zoom)));
		return view;
	}

	/**
	 * The picture of a slot: slots 0..37 are the keys themselves; from 38 on the table holds bands of 32
	 * (one per key function, the key at offset (slot - 38) % 32), and from 934 the recoil band.
	 */
	private static int picture(int slot, int which) {
		int key;
		// Example: slot 5 is key 5 directly, slot 330 gives (330 - 38) % 32 = 292 % 32 = 4, and
		// slot 940 gives 940 - 934 = 6. Slots 38 to 933 form 28 bands of 32.
		if (slot < 38) {
			key = slot;
		} else if (slot >= 934) {
			key = slot - 934;
		} else {
			// Offsets 27 to 31 of any band show the plain R.drawable.b, because KEY_PICS holds
			// that picture at indexes 27 to 31. Keys 32 to 37 appear only in slots 32 to 37.
			key = (slot - 38) % 32;
		}
		// Slots 326 to 357 are exactly band 9, since 326 - 38 = 288 = 9 x 32. Example: slot 330 in
		// set 2 is key 4, which has combination pictures, so element 1 of its array is used. Set
		// 0, or any slot outside this band, always gets KEY_PICS.
		if (which >= 1 && which <= 4 && slot >= COM_FIRST && slot <= COM_LAST && COM_PICS.containsKey(key)) {
			return COM_PICS.get(key)[which - 1];
		}
		return KEY_PICS[key];
	}

	/**
	 * The picture at width x height (0 x 0: as decoded); zoomed, the key is drawn a fifth larger and
	 * cut back to the same size.
	 */
	private Bitmap bitmap(Context context, int res, int width, int height, boolean zoom) {
		// The cache key joins the resource id, width, height and a trailing z for zoom. The same
		// resource at big, small and zoomed sizes therefore gets separate entries.
		String key = res + ":" + width + "x" + height + (zoom ? "z" : "");
		Bitmap bitmap = bitmaps.get(key);
		if (bitmap == null) {
			bitmap = BitmapFactory.decodeResource(context.getResources(), res);
			// A width of 0 skips scaling, and an image decoded at the wanted size is used as is.
			if (width > 0 && (bitmap.getWidth() != width || bitmap.getHeight() != height)) {
				bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
			}
			if (zoom) {
				// Integer scaling by 6/5 turns a 100 x 100 picture into 120 x 120. The centre 100
				// x 100 is then cut out from offset (10, 10), so the size stays the same and the
				// key looks a fifth larger with its edges cropped.
				Bitmap big = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * 6 / 5, bitmap.getHeight() * 6 / 5, true);
				bitmap = Bitmap.createBitmap(big, (big.getWidth() - bitmap.getWidth()) / 2,
						(big.getHeight() - bitmap.getHeight()) / 2, bitmap.getWidth(), bitmap.getHeight());
			}
			// Entries are never removed, so cached bitmaps live as long as this instance.
			bitmaps.put(key, bitmap);
		}
		return bitmap;
	}
}
