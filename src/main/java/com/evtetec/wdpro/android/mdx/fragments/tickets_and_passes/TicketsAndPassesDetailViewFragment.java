/*
 * Displays one ticket or pass, passed in through the argument bundle under the key "ACTIVE".
 * onCreate reads the ticket back from that bundle, and onCreateView inflates the layout and caches
 * its child views. onStart then fills those views with the ticket image, the product name, the
 * matched guest and the expiry text. The display helpers rely on that order: they use the views
 * cached in onCreateView and the type and ticketStatusType fields set at the start of onStart. A
 * null ticket leaves every view as it was inflated.
 */
package com.evtetec.wdpro.android.mdx.fragments.tickets_and_passes;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.Constants.TicketStatusType;
import com.evtetec.wdpro.android.mdx.fragments.BaseFragment;
import com.evtetec.wdpro.android.mdx.models.tickets_and_passes.Ticket;
import com.evtetec.wdpro.android.mdx.models.tickets_and_passes.TicketType;
import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.friendsservices.model.Profile;
import com.evtetec.wdpro.android.util.TicketsAndPassesUtility;
import com.squareup.picasso.Picasso;

/**
 * Shows the detail information about a ticket or pass
 */
public class TicketsAndPassesDetailViewFragment extends BaseFragment {

	/**
	 * getDaysRemaining returns this sentinel when there is no day count, and displayExpires then
	 * hides the expiry text.
	 */
	private static final int INVALID_DAYS = -1;
	private static final int NO_DAYS_REMAINING = 0;

	private View mView = null;
	
	private ImageView mImageTicket;
	private TextView mNameTicket;
	private TextView mNameFirst;
	private TextView mNameLast;
	private ImageView mAvatarImage;
	private TextView mExpires;
	
	private Ticket mTicket;
	private TicketType type;
	private TicketStatusType ticketStatusType;

	/**
	 * Build the fragment through this factory so that onCreate finds its arguments.
	 */
	public static TicketsAndPassesDetailViewFragment getInstance(Ticket ticket) {
		TicketsAndPassesDetailViewFragment frag = new TicketsAndPassesDetailViewFragment();
		frag.setArguments(createBundle(ticket));
		return frag;
	}

	private static Bundle createBundle(Ticket ticket) {
		Bundle bundle = new Bundle();
		// A null ticket produces an empty bundle, so mTicket stays null and onStart fills nothing.
		if (ticket != null) {
			bundle.putSerializable("ACTIVE", ticket);
		}
		return bundle;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle arguments = getArguments();
		// The key must match the one used in createBundle.
		mTicket = (Ticket) arguments.getSerializable("ACTIVE");
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.tickets_and_passes_detailview, container, false);
		
		mNameTicket = (TextView)mView.findViewById(R.id.ticket_name);
		mNameFirst = (TextView)mView.findViewById(R.id.matched_to_first_name);
		mNameLast = (TextView)mView.findViewById(R.id.matched_to_last_name);
		mImageTicket = (ImageView)mView.findViewById(R.id.link_tickets_and_passes_image);
		mAvatarImage = (ImageView)mView.findViewById(R.id.matched_to_avatar_image);
		mExpires = (TextView)mView.findViewById(R.id.ticket_expires_text);
		return mView;
	}

	@Override
	public void onStart() {
		super.onStart();
		// The type and ticketStatusType fields are assigned before the display calls because
		// displayExpires and expirationTextView read them.
		if(mTicket != null){
			String ticketName = mTicket.getTicketProductName();
			Friend ticketFriend = mTicket.getGuest();
			type = mTicket.getTicketEntitlementType();
			ticketStatusType = mTicket.getTicketType();
			
			displayTicketImage();
			displayTicketName(ticketName);
			displayFriendMatchedToTicket(ticketFriend);
			displayExpires();
		}
	}

	/**
	 * displays the expiration information of a ticket.
	 * for expired tickets it shows the expired-on text,
	 * for other statuses it shows the remaining days or expiration details
	 */
    private void displayExpires() {
        int daysRemaining = mTicket.getDaysRemaining();
		if (!TextUtils.isEmpty(mTicket.getTicketProductName())) {
			// The expiry text is hidden when the product name is empty, when the day count is -1,
			// or when there is no status. The expired status uses the utility's "expired on" text,
			// and all remaining statuses go through expirationTextView.
			if (daysRemaining == INVALID_DAYS || ticketStatusType ==  null) {
				mExpires.setVisibility(View.GONE);
			} else if (ticketStatusType == TicketStatusType.TICKET_EXPIRED) {
				String expiredOn = TicketsAndPassesUtility.getExpiredOn(getActivity(), daysRemaining, type, mTicket);
				// If the utility returns no text, the view is hidden instead of showing a blank
				// line.
				if (!TextUtils.isEmpty(expiredOn)) {
					mExpires.setText(expiredOn);
				} else {
					mExpires.setVisibility(View.GONE);
				}
			} else if (ticketStatusType == TicketStatusType.TICKET_IN_USE) {
                expirationTextView(type, daysRemaining);
            } else {
                expirationTextView(type, daysRemaining);
            }
		} else {
			mExpires.setVisibility(View.GONE);
		}
	}

            

	/**
	 * display the number of days remaining, the annual pass end date or the status message
	 */
	private void expirationTextView(TicketType type, int daysRemaining){
		// With a null type and the NEW_TICKET_TRANSFER status, a count of 5 shows the
		// multiple-days text with 5. An annual pass with either NEW_TICKET status shows that
		// status's message, and in any other status it shows the end date. Any other non-null type
		// shows the day count.
		if(type == null || type.equals(TicketType.ANNUAL_PASS_TYPE)){
			if(TicketStatusType.NEW_TICKET_TRANSFER.equals(ticketStatusType) && !TicketType.ANNUAL_PASS_TYPE.equals(type)) {
					// This branch sets VISIBLE explicitly, and no other branch in this method
					// does.
					mExpires.setVisibility(View.VISIBLE);
					mExpires.setText(getString(R.string.new_ticket_multiple_days_remaining, daysRemaining));
			}else if (TicketStatusType.NEW_TICKET_TRANSFER.equals(ticketStatusType) || TicketStatusType.NEW_TICKET_NON_TRANSFER.equals(ticketStatusType)) {
				mExpires.setText(ticketStatusType.getTicketMessage());
			}else{
				mExpires.setText(getString(R.string.annual_pass_expires_on, mTicket.getTicketEndsOn()));
			}
		}else{
			// Exactly one day uses the singular string. Every other count, including 0, uses the
			// plural string.
			if (daysRemaining == 1) {
				mExpires.setText(getString(R.string.new_ticket_one_day_remaining, daysRemaining));
			}else {
				mExpires.setText(getString(R.string.new_ticket_multiple_days_remaining, daysRemaining));
			}
		}
	}

	/**
	 * this method displays the image for the ticket
	 */
	private void displayTicketImage(){
		if(mTicket.getTicketEntitlementType() != null){
			int ticketImageId = mTicket.getTicketEntitlementType().getTicketDrawableLargeId();
			// A resource id of 0 means the type has no drawable, so no load is started. Otherwise
			// the generic ticket icon shows while Picasso loads the image.
			if(ticketImageId != 0){
				Picasso.with(getActivity()).load(ticketImageId).placeholder(R.drawable.ic_tickets_lg).into(mImageTicket);
			}
		}
	}
	
	/**
	 * This method is used to display the friend details matched the ticket
	 */
	private void displayFriendMatchedToTicket(Friend ticketFriend){
		int categoryOfGuest = mTicket.getCategory();
		
		// The guest attached to the ticket takes priority. When there is none, categories 0 and 3
		// fall back to the signed-in profile, and any other category leaves the name and avatar
		// views unchanged.
		if(ticketFriend != null){
			String avatarImage = null;
			if(ticketFriend.getAvatar() != null){
				avatarImage = ticketFriend.getAvatar().getImageAvatar();
			}
			displayGuestInfo(ticketFriend.getFirstName(), ticketFriend.getLastName(), avatarImage);	
		} else if(categoryOfGuest == 0 || categoryOfGuest == 3) {
			// session comes from BaseFragment, and getProfile must return a non-null profile here.
			Profile profile = session.getProfile();
			String avatarImage = null;
			if(profile.getAvatar() != null){
				avatarImage = profile.getAvatar().getImageAvatar();
			}
			displayGuestInfo(profile.getFirstName(), profile.getLastName(), avatarImage);	
		}
		
	}
	
	private void displayGuestInfo(String firstName, String lastName,String avatarImage){
		// A null avatar URL or name leaves that view with its inflated content. When an avatar URL
		// is present, the default avatar shows until it loads.
		if(avatarImage != null) {
			Picasso.with(getActivity()).load(avatarImage).placeholder(R.drawable.default_avatar).into(mAvatarImage);
		}
		if(firstName != null) {
			mNameFirst.setText(firstName);
		}
		if(lastName != null) {
			mNameLast.setText(lastName);
		}
	}
	
	private void displayTicketName(String ticketName){
		// An empty or null name hides the view rather than leaving an empty label.
		if ( !TextUtils.isEmpty(ticketName) ) {
			mNameTicket.setText(ticketName);
		} else {
			mNameTicket.setVisibility(View.GONE);
		}
	}
	
	@Override
	public String getAnalyticsPageName() {
		// This fixed page name is what the analytics layer of BaseFragment receives for this
		// screen.
		return "tools/mvp/ticketsandpasses/mywticket/detail" ;
	}	

}
