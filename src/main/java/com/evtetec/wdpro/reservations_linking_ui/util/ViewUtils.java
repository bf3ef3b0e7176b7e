/*
 * Helpers that animate a view open or closed by rewriting its layout height on every frame, plus a
 * Picasso transformation that crops an image to a centred circle. Expand sets the height to one
 * pixel and makes the view visible, then scales the height up toward the target and ends at
 * WRAP_CONTENT. Collapse shrinks the height from the given start, then on the last frame hides the
 * view and puts that height back. The overloads without a speed use 500 ms.
 */
package com.evtetec.wdpro.reservations_linking_ui.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class ViewUtils {

    /**
     * Height set just before expanding, so the view starts nearly closed instead of at whatever
     * height it had.
     */
    public static final int FIX_COLLAPSE_VALUE = 1;

    public static final int ANIM_SPEED_MEDIUM = 500;
    /**
     * Interpolated time of the last frame. It is compared with == against a float, so it matches
     * only an exact 1.0.
     */
    public static final int INTERPOLATOR_COMPLETED_TIME = 1;
    public static final int SLIDE_UP_ANIMATION_TIME_END_DELAY = 200;

    public static void expand(final View view, final int targetHeight, final Animation.AnimationListener listener) {
        expand(view, targetHeight, listener, ANIM_SPEED_MEDIUM);
    }

    public static void expand(final View view, final int targetHeight, final Animation.AnimationListener listener, final int animSpeed) {
        view.measure(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		view.setVisibility(View.VISIBLE);
    	// requestLayout at the end of this method applies this one-pixel height before the first
    	// frame runs.
    	view.getLayoutParams().height = FIX_COLLAPSE_VALUE;
    	
    	Animation a = new Animation() {
    		@Override
    		protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == INTERPOLATOR_COMPLETED_TIME) {
                    // The last frame switches to WRAP_CONTENT instead of targetHeight, so the
                    // final size follows the content.
                    view.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
                } else {
                	// Example: a target of 300 at interpolated time 0.5 gives 150. The cast
                	// truncates, so heights round down.
                	int height = (int) (targetHeight * interpolatedTime);
    				view.getLayoutParams().height = height;
    			}
    			view.requestLayout();
    		}

    		@Override
    		public boolean willChangeBounds() {
    			return true;
    		}
    	};
    
    	a.setDuration(animSpeed);
        a.setAnimationListener(listener);
        view.requestLayout();
    	view.startAnimation(a);

    }

    public static void collapse(final View view, final int initialHeight, final Animation.AnimationListener listener) {
        collapse(view, initialHeight, listener, ANIM_SPEED_MEDIUM);
    }
    public static void collapse(final View view, final int initialHeight, final Animation.AnimationListener listener, final int animSpeed) {
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == INTERPOLATOR_COMPLETED_TIME) {
                    // GONE takes no space, so the restored height shows only once the view is made
                    // visible again.
                    view.setVisibility(View.GONE);
                    view.getLayoutParams().height = initialHeight; // restore initial height
				} else {
					// Example: an initial height of 200 at time 0.25 gives 200 - 50 = 150.
					view.getLayoutParams().height = initialHeight - (int)(initialHeight * interpolatedTime) ;
					view.requestLayout();
				}

			}

			@Override
			public boolean willChangeBounds() {
				return true;
			}
		};

    	a.setDuration(animSpeed);
        a.setAnimationListener(listener);
        view.requestLayout();
    	view.startAnimation(a);
	}
	/**
	 * Picasso transformation that crops to a centred square and draws it through a shader as an
	 * anti-aliased circle on a new bitmap of the same side.
	 */
	public static final class CircleTransform implements com.squareup.picasso.Transformation {

        @Override
        public Bitmap transform(Bitmap source) {
            // Example: for a 400x300 source, size is 300, x is 50 and y is 0, so equal strips are
            // cut from the left and right.
            int size = Math.min(source.getWidth(), source.getHeight());

            int x = (source.getWidth() - size) / 2;
            int y = (source.getHeight() - size) / 2;

            Bitmap squaredBitmap = Bitmap.createBitmap(source, x, y, size, size);
            // createBitmap can return the source itself when no crop is needed. Picasso expects
            // the source to be recycled when a different bitmap is returned.
            if (squaredBitmap != source) {
                source.recycle();
            }

            Bitmap bitmap = Bitmap.createBitmap(size, size, squaredBitmap.getConfig());

            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            // CLAMP repeats edge pixels outside the bitmap. The circle fits inside the square, so
            // these pixels are never drawn.
            BitmapShader shader = new BitmapShader(squaredBitmap, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
            paint.setShader(shader);
            paint.setAntiAlias(true);

            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);

            // The shader has already drawn into the new bitmap, so the square copy is no longer
            // needed.
            squaredBitmap.recycle();
            return bitmap;
        }

        @Override
        public String key() {
            // Picasso uses this key in its cache, so every instance counts as the same
            // transformation.
            return "circle";
        }

    }

}
