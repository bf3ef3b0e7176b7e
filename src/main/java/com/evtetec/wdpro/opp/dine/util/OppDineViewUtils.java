package com.evtetec.wdpro.opp.dine.util;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;

import com.evtetec.wdpro.opp.dine.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public final class OppDineViewUtils {

	public static final float ALPHA_70_PERCENTAGE = 0.7f;
	private static final float DP_TO_PX_ROUND_UP_VALUE = 0.5f;
	private static final int MAX_CART_ICON_COUNTER = 99;

	/**
	 * Give a valid cart count to a max value of 99
	 * 
	 * @param cartCount
	 * @return a cart count
	 */
	public static int getAsCartCount(final int cartCount) {
		// Only the upper bound is capped, e.g. 150 shows as 99. Zero and negative counts pass
		// through unchanged.
		return cartCount > MAX_CART_ICON_COUNTER ? MAX_CART_ICON_COUNTER : cartCount;
	}

	/**
	 * Load the image from Url using the Picasso
	 * 
	 * @param context
	 * @param imageView
	 * @param imageUrl
	 * @param separatorViewAfterImage
	 *            - Separator view which needs to be hidden if Load Image
	 *            Success and vice-versa
	 */
	public static void loadImage(final Context context, final ImageView imageView,
			final String imageUrl, final View separatorViewAfterImage) {
		// With a null URL nothing changes, including the visibility of the image view and the
		// separator.
		if (imageUrl != null) {
			if (separatorViewAfterImage != null) {
				// The separator stays visible while loading and is hidden only when the load
				// succeeds.
				separatorViewAfterImage.setVisibility(View.VISIBLE);
			}

			// A target height of 0 lets Picasso keep the aspect ratio at full screen width. The
			// width comes from the system display metrics, not from the context.
			Picasso.with(context).load(imageUrl)
					.resize(Resources.getSystem().getDisplayMetrics().widthPixels, 0)
					.placeholder(R.drawable.opp_dine_product_img_placeholder)
					.error(R.drawable.opp_dine_product_img_placeholder).noFade()
					.into(imageView, new Callback() {
						@Override
						public void onSuccess() {
							// CENTER_CROP applies to the loaded image. FIT_XY stretches the error
							// placeholder.
							imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
							if (separatorViewAfterImage != null) {
								separatorViewAfterImage.setVisibility(View.GONE);
							}
						}

						@Override
						public void onError() {
							imageView.setScaleType(ImageView.ScaleType.FIT_XY);

							if (separatorViewAfterImage != null) {
								separatorViewAfterImage.setVisibility(View.VISIBLE);
							}
						}
					});

			// The view is shown at once, so the placeholder is visible before the load finishes.
			imageView.setVisibility(View.VISIBLE);
		}
	}
}
