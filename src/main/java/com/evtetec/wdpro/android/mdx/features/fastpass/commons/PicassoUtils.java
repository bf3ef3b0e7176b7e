package com.evtetec.wdpro.android.mdx.features.fastpass.commons;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.evtetec.wdpro.android.mdx.features.fastpass.views.ViewUtils;
import com.evtetec.wdpro.android.mdx.views.RoundedAvatarDrawable;
import com.evtetec.wdpro.park.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

/**
 * This class holds only static helpers for loading FastPass images with Picasso.
 */
public final class PicassoUtils {

    /**
     * Utility to load the experience image
     *
     * @param context the context used to load the Picasso instance
     * @param imageUrl image url
     * @param view image view
     */
    public static void loadImageExperience(Context context, String imageUrl, ImageView view) {
        // The default bitmap is decoded on every call. It is wrapped as a rounded drawable so the
        // placeholder matches the circular crop applied to the loaded image.
        Bitmap defaultFacilityBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_avatar_default_square);
        final RoundedAvatarDrawable defaultFacilityRoundedAvatar = new RoundedAvatarDrawable(defaultFacilityBitmap);
        final Transformation cropCenterCircleTransform = ViewUtils.getCropCenterCircleTransform();

        // A null or empty imageUrl leaves the placeholder showing, subject to Picasso's own
        // handling of such input.
        Picasso.with(context)
            .load(imageUrl)
            .stableKey(imageUrl)
            .placeholder(defaultFacilityRoundedAvatar)
            .transform(cropCenterCircleTransform)
            .into(view);
    }

    /**
     * Utility to load the avatar of a profile
     *
     * @param context the context used to load the Picasso instance
     * @param imageUrl image url
     * @param view image view
     */
    public static void loadProfileAvatar(Context context, String imageUrl, ImageView view) {
        // Avatars get no transformation and use a plain placeholder resource rather than a rounded
        // one.
        Picasso.with(context)
            .load(imageUrl)
            .placeholder(R.drawable.avatar_placeholder)
            .into(view);
    }
}
