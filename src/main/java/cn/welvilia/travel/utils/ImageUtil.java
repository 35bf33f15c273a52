/*
 * Bitmap helpers: scaling with filtering, saving to a file, wrapping a bitmap as a Drawable, and a
 * two-pass box blur done on an int pixel array. The blur copies the pixels out, blurs them along
 * rows and then along columns, and builds a new bitmap from the result.
 */
package cn.welvilia.travel.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import cn.welvilia.travel.app.TravelApplication;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片处理。缩放和模糊总是返回新的 Bitmap，调用者可以随即回收原图。
 */
public class ImageUtil {

	// 按宽度等比缩放
	public static Bitmap zoomBitmap(Bitmap bitmap, int width) {
		// For example, scaling a 400×300 bitmap to a width of 200 gives a height of 150.
		int height = Math.round((float) bitmap.getHeight() * width / bitmap.getWidth());
		return zoomBitmap(bitmap, width, height);
	}

	public static Bitmap zoomBitmap(Bitmap bitmap, int width, int height) {
		Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		// A null source rectangle means the whole bitmap; the filter flag smooths the scaled
		// pixels.
		new Canvas(result).drawBitmap(bitmap, null, new Rect(0, 0, width, height), new Paint(Paint.FILTER_BITMAP_FLAG));
		return result;
	}

	public static boolean saveBitmap(Bitmap bitmap, String path, Bitmap.CompressFormat format, int quality) {
		// try-with-resources closes the stream on both success and failure.
		try (FileOutputStream out = new FileOutputStream(path)) {
			return bitmap.compress(format, quality, out);
		} catch (IOException e) {
			L.i("保存图片失败：" + path);
			return false;
		}
	}

	public static Drawable bitmap2Drawable(Bitmap bitmap) {
		return new BitmapDrawable(TravelApplication.getInstance().getResources(), bitmap);
	}

	// 简单的方框模糊：先按行再按列各做一次均值
	public static Bitmap bitmap2BlurBitmap(Bitmap bitmap, float radius, Context context) {
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		// The radius is truncated, so 2.7 blurs like 2.
		int r = (int) radius;
		int[] pixels = new int[w * h];
		bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
		// Row pass: each of the h lines is a row of w pixels one apart, and rows start w apart.
		boxBlur(pixels, w, h, r, 1, w);
		// Column pass: each of the w lines is a column of h pixels w apart, and columns start 1
		// apart.
		boxBlur(pixels, h, w, r, w, 1);
		return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
	}

	/**
	 * Averages each pixel with its r neighbours on each side along lines of n pixels; pixels of a
	 * line are step apart, lines are lineStep apart.
	 */
	private static void boxBlur(int[] pixels, int n, int lines, int r, int step, int lineStep) {
		// Each line is copied first, because results are written back into pixels and must not
		// feed the averages that follow.
		int[] line = new int[n];
		for (int l = 0; l < lines; l++) {
			int base = l * lineStep;
			for (int i = 0; i < n; i++) {
				line[i] = pixels[base + i * step];
			}
			for (int i = 0; i < n; i++) {
				// The window is clipped at the edges: with r = 2 at i = 0, it covers 0..2, so
				// count is 3.
				int from = Math.max(0, i - r), to = Math.min(n - 1, i + r), count = to - from + 1;
				int a = 0, red = 0, g = 0, b = 0;
				for (int j = from; j <= to; j++) {
					// The unsigned shift keeps alpha in 0..255 even though the top bit makes the
					// int negative.
					a += line[j] >>> 24;
					red += (line[j] >> 16) & 0xff;
					g += (line[j] >> 8) & 0xff;
					b += line[j] & 0xff;
				}
				// Integer division rounds each averaged channel down.
				pixels[base + i * step] = (a / count) << 24 | (red / count) << 16 | (g / count) << 8 | (b / count);
			}
		}
	}

	// 回收，已回收的跳过
	public static void MyRecycle(Bitmap bitmap) {
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}
}
