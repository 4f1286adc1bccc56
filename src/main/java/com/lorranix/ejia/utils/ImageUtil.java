/*
 * Static bitmap helpers that scale by a matrix, round corners with a mask, and draw one bitmap
 * over another.
 */
package com.lorranix.ejia.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

/**
 * 图片处理：缩放、圆角、合成
 */
public class ImageUtil {

	/**
	 * 按比例缩放
	 */
	public static Bitmap big(Bitmap bitmap, float sx, float sy) {
		Matrix matrix = new Matrix();
		matrix.postScale(sx, sy);
		// Scales the whole source, so sx = sy = 2 turns a 100x50 bitmap into 200x100, with
		// filtering on for smoother edges.
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/**
	 * 圆角图片
	 */
	public static Bitmap GetRoundedCornerBitmap(Bitmap bitmap, float roundPx) {
		// ARGB_8888 is needed so that the cut corners can be transparent.
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		canvas.drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), roundPx, roundPx, paint);
		// The rounded rectangle drawn first acts as a mask. SRC_IN keeps source pixels only where
		// that mask is opaque, so the corners stay transparent.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, 0, 0, paint);
		return output;
	}

	/**
	 * 把前景图画在背景图上部居中
	 */
	public static Bitmap toConformBitmap(Context context, Bitmap background, Bitmap foreground) {
		Bitmap output = Bitmap.createBitmap(background.getWidth(), background.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		canvas.drawBitmap(background, 0, 0, null);
		// Centers horizontally, so a 200-wide background and a 100-wide foreground give left = 50.
		float left = (background.getWidth() - foreground.getWidth()) / 2f;
		float top = (background.getWidth() - foreground.getWidth()) / 2f;
		canvas.drawBitmap(foreground, left, top, null);
		return output;
	}
}
