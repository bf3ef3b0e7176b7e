package com.evtetec.wdpro.android.mdx.views;

import android.graphics.Bitmap;

/**
 * A bitmap drawn as a circle, as the avatars of the guests and the icons of the facilities are shown. The
 * drawing is the dine screens' {@link com.evtetec.wdpro.dine.view.RoundedAvatarDrawable}.
 */
public class RoundedAvatarDrawable extends com.evtetec.wdpro.dine.view.RoundedAvatarDrawable {

	public RoundedAvatarDrawable(Bitmap bitmap) {
		super(bitmap);
	}
}
