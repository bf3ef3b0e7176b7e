/*
 * Shows the details of one affiliation pass: its name, a fixed annual-pass image, and the
 * signed-in guest's name and avatar. getInstance stores the affiliation in the fragment arguments,
 * and onCreate reads it back under the same "affliations" key. onCreateView inflates the layout
 * and binds every view field. onStart, which runs after that, reads the session profile and fills
 * the views only when an affiliation was supplied. The display helpers rely on the fields set in
 * onCreateView, so they must not be called before it.
 */
package com.evtetec.wdpro.android.mdx.fragments.profile;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.fragments.BaseFragment;
import com.evtetec.wdpro.android.mdx.fragments.profile.model.Affiliations;
import com.evtetec.wdpro.friendsservices.model.Profile;
import com.squareup.picasso.Picasso;

public class AffiliationDetailView extends BaseFragment {
	private View mView = null;
	private TextView mNameTicket;
	private TextView mNameFirst;
	private TextView mNameLast;
	private ImageView mImageTicket;
	private ImageView mAvatarImage;
	private TextView mExpires;

	private Affiliations.Affiliation affiliation;
	private Profile mProfile;

	public static AffiliationDetailView getInstance(Affiliations.Affiliation affiliation) {
		AffiliationDetailView frag = new AffiliationDetailView();
		frag.setArguments(createBundle(affiliation));
		return frag;
	}

	private static Bundle createBundle(Affiliations.Affiliation affiliation) {
		Bundle bundle = new Bundle();
		// A null affiliation leaves the bundle empty, so onCreate reads back null and onStart
		// skips all display. The key must match the one read in onCreate exactly, spelling
		// included.
		if (affiliation != null) bundle.putSerializable("affliations", affiliation);
		return bundle;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {

			affiliation = (Affiliations.Affiliation) getArguments().getSerializable("affliations");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			
		mView = inflater.inflate(R.layout.tickets_and_passes_detailview, container, false);

		//name of ticket
		mNameTicket = (TextView) mView.findViewById(R.id.ticket_name);
		//name of Guest the ticket has been mapped to
		mNameFirst = (TextView) mView.findViewById(R.id.matched_to_first_name);
		mNameLast = (TextView) mView.findViewById(R.id.matched_to_last_name);
		//image
		mImageTicket = (ImageView) mView.findViewById(R.id.link_tickets_and_passes_image);
		//avatar
		mAvatarImage = (ImageView) mView.findViewById(R.id.matched_to_avatar_image);
		//when the ticket or pass expires
		mExpires = (TextView) mView.findViewById(R.id.ticket_expires_text);
		// The expiry text is hidden once here, and nothing in this class sets or shows it again.
		mExpires.setVisibility(View.GONE);

		return mView;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// The affiliations listed in About Me are the signed-in guest's, so they are linked to the
		// session's profile.
		mProfile = session.getProfile();
		// Without an affiliation, the inflated layout is left as it is, with no pass name, image
		// or guest info.
		if (affiliation != null) {
			displayAffiliationImage();
			displayAffiliationName();
			displayLinkedtoProfileInfo();
		}
	}

	private void displayLinkedtoProfileInfo() {
		String avatarimage = null;

		if (mProfile != null) {
			// When the profile has no avatar, the URL stays null, so displayGuestInfo skips the
			// image load and the avatar view keeps its layout default.
			if (mProfile.getAvatar() != null) avatarimage = mProfile.getAvatar().getImageAvatar();
			displayGuestInfo(mProfile.getFirstName(), mProfile.getLastName(), avatarimage);
		}
	}

	private void displayGuestInfo(String firstName, String lastName, String avatarImageUrl) {
		if (avatarImageUrl != null) {
			Picasso.with(getActivity()).load(avatarImageUrl).placeholder(R.drawable.default_avatar).into(mAvatarImage);
		}
		// A null first or last name leaves that view's existing text unchanged rather than
		// clearing it.
		if (firstName != null) mNameFirst.setText(firstName);
		if (lastName != null) mNameLast.setText(lastName);
	}

	private void displayAffiliationName() {
		String ticketName = affiliation.getPassName();
		// A null or empty pass name hides the title view instead of showing blank text.
		if (!TextUtils.isEmpty(ticketName)) mNameTicket.setText(ticketName);
		else mNameTicket.setVisibility(View.GONE);
	}

	private void displayAffiliationImage() {
		// Picasso loads a local drawable that is also the placeholder, so every affiliation shows
		// the same image.
		Picasso.with(getActivity()).load(R.drawable.ic_annualpass_lg).placeholder(R.drawable.ic_annualpass_lg).into(mImageTicket);
	}
	
	@Override
	public String getAnalyticsPageName() {

		return "tools/profile/aboutme/affiliatons/detailview";
	}

}
