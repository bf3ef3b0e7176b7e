/*
 * Custom view that inflates a user header layout into itself and fills it from a Profile with the
 * name text and an avatar overlay image. The constructor must run first so that setValues can find
 * the header's text and image views. setValues then writes the name and, when an overlay URL is
 * present, loads that URL with Picasso through a transparent crop transform.
 */
package com.evtetec.wdpro.android.mdx.models.user;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.image.transforms.TransparentCropTransform;
import com.evtetec.wdpro.facility.model.Avatar;
import com.evtetec.wdpro.facility.model.MobileThumbnailUrl;
import com.evtetec.wdpro.friendsservices.model.Profile;
import com.google.common.base.Joiner;
import com.squareup.picasso.Picasso;

/**
 * Use this in an XML layout file to show header image
 */
public class BannerImage extends FrameLayout {

	private Profile mProfile;

	public BannerImage(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.inc_user_header, this, true);
	}

	public void setValues(Profile profile) {
		mProfile = profile;
		final Context context = getContext();

		if (mProfile != null) {
			String firstName = mProfile.getFirstName();
			String lastName = mProfile.getLastName();

			TextView nameTextView = (TextView) findViewById(R.id.inc_profile_home_header_textview);
			// Joins first and last name with a space and writes a null part as a space. For
			// example, first name Mia with a null last name gives "Mia  " with trailing spaces,
			// not the text null.
			Joiner joiner = Joiner.on(" ").useForNull(" ");
			nameTextView.setText(joiner.join(firstName, lastName));

			ImageView profileImage = (ImageView) findViewById(R.id.inc_profile_home_header_imageview);

			// The overlay is the avatar's transparent character image. With no overlay URL, the
			// previously shown image stays.
			MobileThumbnailUrl overlay = profile.getAvatar() != null && profile.getAvatar().getMedia() != null
					? profile.getAvatar().getMedia().get(Avatar.AvatarMedia.CHARACTER_TRANSPARENT.getKey()) : null;
			if (overlay != null && !TextUtils.isEmpty(overlay.getUrl()) && context != null) {
				Picasso.with(context).load(overlay.getUrl()).noFade()
						.transform(new TransparentCropTransform()).into(profileImage);
			}
		}
	}
}
