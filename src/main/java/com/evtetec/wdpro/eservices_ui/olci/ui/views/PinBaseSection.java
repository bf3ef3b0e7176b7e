/*
 * Shared base for per-guest PIN rows: it finds the name, status and avatar views, keeps the bound
 * item, and fills those views in. Subclasses inflate their layout, then call bindViews and set
 * context, and call loadPersonInfo after setData. The item's guestEnabled flag enables or dims the
 * name, the status and the avatar together.
 */
package com.evtetec.wdpro.eservices_ui.olci.ui.views;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.wdpro.eservices_ui.olci.R;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.model.PinInnerItem;
import com.evtetec.wdpro.support.widget.CropCircleTransformation;
import com.squareup.picasso.Picasso;

public abstract class PinBaseSection extends LinearLayout {

    private static final float ALPHA_DISABLED = 0.5f;
    private static final float ALPHA_ENABLED = 1f;

    /**
     * Not set by this class; subclasses must assign it before loadPersonInfo or
     * loadProfilePicture, which use it for strings and image loading.
     */
    protected Context context;
    protected TextView txtName;
    protected TextView txtSet;
    protected ImageView imgProfilePicture;
    protected PinInnerItem item;

    public PinBaseSection(final Context context) {
        super(context, null);
    }

    protected final void bindViews() {
        txtName = (TextView) findViewById(R.id.txt_pin_name);
        txtSet = (TextView) findViewById(R.id.txt_pin_set);
        imgProfilePicture = (ImageView) findViewById(R.id.img_pin_profile_pic);
    }

    public void setData(PinInnerItem pinInnerItem) {
        item = pinInnerItem;
    }

    protected final void loadPersonInfo() {
        if (item != null) {
            txtName.setText(item.name);
            txtName.setContentDescription(context.getString(R.string.heading, item.name));
            txtName.setEnabled(item.guestEnabled);
            txtSet.setEnabled(item.guestEnabled);
            loadProfilePicture();
        }
    }

    private void loadProfilePicture() {
        if (item != null) {
            Picasso.with(context)
                    .load(item.profilePictureUrl)
                    .transform(new CropCircleTransformation())
                    .placeholder(R.drawable.defaut_avatar_selector)
                    .into(imgProfilePicture);
            // A disabled guest's avatar is drawn at 0.5 opacity, against 1 when enabled.
            imgProfilePicture.setAlpha(item.guestEnabled ? ALPHA_ENABLED : ALPHA_DISABLED);
            imgProfilePicture.setEnabled(item.guestEnabled);
        }
    }

    public final void updateAvatar(final String pictureUrl) {
        if (item != null) {
            // Writes the URL into the bound item, so later reloads of this item keep the new
            // picture.
            item.profilePictureUrl = pictureUrl;
            loadProfilePicture();
        }
    }
}
