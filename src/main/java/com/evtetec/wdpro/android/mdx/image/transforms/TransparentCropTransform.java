package com.evtetec.wdpro.android.mdx.image.transforms;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.squareup.picasso.Transformation;

/**
 * Crops the fully transparent rows and columns around an image, so a character drawn on a
 * transparent canvas fills the view it is shown in. An image with no visible pixel is kept as it
 * is.
 */
public final class TransparentCropTransform implements Transformation {

	@Override
	public Bitmap transform(Bitmap source) {
		final int width = source.getWidth();
		final int height = source.getHeight();
		int left = width;
		int top = height;
		int right = -1;
		int bottom = -1;
		final int[] row = new int[width];
		for (int y = 0; y < height; y++) {
			source.getPixels(row, 0, width, 0, y, width, 1);
			for (int x = 0; x < width; x++) {
				if (Color.alpha(row[x]) != 0) {
					left = Math.min(left, x);
					right = Math.max(right, x);
					top = Math.min(top, y);
					bottom = y;
				}
			}
		}
		if (right < 0 || (left == 0 && top == 0 && right == width - 1 && bottom == height - 1)) {
			return source;
		}
		final Bitmap cropped = Bitmap.createBitmap(source, left, top, right - left + 1, bottom - top + 1);
		if (cropped != source) {
			source.recycle();
		}
		return cropped;
	}

	@Override
	public String key() {
		return "transparentCrop()";
	}
}
