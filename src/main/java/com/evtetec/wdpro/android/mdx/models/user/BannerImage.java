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
import com.google.common.base.Joiner;
import com.squareup.picasso.Picasso;

/**
 * Use this in an XML layout file to show header image
 */
public class BannerImage extends FrameLayout {

	private Profile mProfile;

	/**
	 * Attaching to this view makes the inflated children findable by the findViewById calls in
	 * setValues.
	 */
	public BannerImage(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.inc_user_header, this, true);
	}

	public void setValues(Profile profile) {
		mProfile = profile;
		final Context context = getContext();

		// A null profile leaves the current name and image as they are.
		if (mProfile != null) {
			String firstName = mProfile.getFirstName();
			String lastName = mProfile.getLastName();

			TextView nameTextView = (TextView) findViewById(R.id.inc_profile_home_header_textview);
			// A null name part becomes a space, e.g. "Ann" and null give "Ann" plus two spaces.
			Joiner joiner = Joiner.on(" ").useForNull(" ");
			nameTextView.setText(joiner.join(firstName, lastName));

			ImageView profileImage = (ImageView) findViewById(R.id.inc_profile_home_header_imageview);

			// With no overlay URL, the previously shown image stays.
			if (profile.getAvatar() != null && !TextUtils.isEmpty(profile.getAvatar().getImageOverlay())
					&& context != null) {
				Picasso.with(context).load(profile.getAvatar().getImageOverlay()).noFade()
						.transform(new TransparentCropTransform()).into(profileImage);
			}
		}
	}
}
