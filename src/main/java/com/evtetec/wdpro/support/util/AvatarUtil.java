/*
 * Shows an avatar from a URL in an ImageView, cropped to a circle, or a fallback drawable.
 */
package com.evtetec.wdpro.support.util;

import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.widget.ImageView;

import com.evtetec.wdpro.support.widget.CropCircleTransformation;
import com.squareup.picasso.Picasso;

public final class AvatarUtil {

  public static void loadAvatar(final ImageView view, final String url, @DrawableRes final int errorDrawableId) {
    // A null or empty URL skips loading; otherwise the fallback doubles as placeholder and error
    // image.
    if (!TextUtils.isEmpty(url)) {
      Picasso.with(view.getContext()).load(url).placeholder(errorDrawableId).error(errorDrawableId).fit()
          .transform(new CropCircleTransformation()).into(view);
    } else {
      view.setImageResource(errorDrawableId);
    }
  }

}
