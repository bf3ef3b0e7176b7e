/*
 * Binds a list of Ticket items to list rows, where each row shows either a section header or a
 * single ticket. getView inflates or reuses a row through a ViewHolder, then routes each item by
 * its type. An item typed "HEADER" gets a title chosen from its category and the adapter's active
 * flag, and its getId value is shown as the count. Other tickets are shown only when their
 * isActive matches that flag; otherwise the row collapses. A ticket row takes its name and avatar
 * from the ticket's guest, or from the Profile passed to the constructor when there is no guest.
 */
package com.evtetec.wdpro.android.mdx.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.models.tickets_and_passes.Ticket;
import com.evtetec.wdpro.android.mdx.models.user.Avatar;
import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.friendsservices.model.Profile;
import com.google.common.base.Joiner;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * This adapter is used to populate tickets and passes along with section headers
 *
 */
public class NewTicketsAndPassesAdapter extends BaseArrayAdapter<Ticket> {
	private Context mContext;
	private Profile mProfile;
	/**
	 * Stored as given and read by getCount and getView; the constructor passes no list to super,
	 * so this list alone decides what the rows show.
	 */
	private List<Ticket> mTicList;
	/**
	 * Picks the active or past variant of each header string, and filters non-header tickets to
	 * those whose isActive equals this value.
	 */
	private Boolean mActiveTickets;

	public NewTicketsAndPassesAdapter(Context context, int textViewResourceId, List<Ticket> items, Profile profile, Boolean activeTickets) {
		super(context, textViewResourceId);
		mContext = context;
		mTicList = items;
		mProfile = profile;
		mActiveTickets = activeTickets;
	}
	
	@Override
	public int getCount() {
		// A null list is treated as empty, giving zero rows.
		return mTicList == null ? 0 : mTicList.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder viewHolder;
		// The item is fetched before the view is prepared; a null entry still gets a row, which is
		// then set to GONE.
		final Ticket ticketItem = mTicList.get(position);
		String ticketHeader = "";


		// A new row is inflated and its view lookups are cached in a ViewHolder stored as the tag;
		// a recycled row reuses that holder instead of searching again.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.tickets_and_passes_expanding_listview_item, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.ticketLinearLayout = (LinearLayout)convertView.findViewById(R.id.ticket_items_layout);
			viewHolder.headerLayout = (LinearLayout)convertView.findViewById(R.id.section_header);
			viewHolder.numberOfTickets = (TextView)convertView.findViewById(R.id.section_number_of_tickets);
			viewHolder.sectionHeader =(TextView)convertView.findViewById(R.id.section_name);
			viewHolder.ticketName = (TextView) convertView.findViewById(R.id.ticket_description);
			viewHolder.guestImageView = (ImageView) convertView.findViewById(R.id.matched_to_avatar_image);
			viewHolder.textGuestName = (TextView) convertView.findViewById(R.id.guest_name);
			viewHolder.ticketImage = (ImageView) convertView.findViewById(R.id.ic_commerce_tickets);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		if (ticketItem != null) {
			// Reset first, because a recycled row may have been set to GONE for an earlier item.
			convertView.setVisibility(View.VISIBLE);

			String ticketType = ticketItem.getType();
			if (!TextUtils.isEmpty(ticketType)){
				String numberOfTickets = null;
				if (ticketType.equals("HEADER")) {
					int key = ticketItem.getCategory();
					// Categories 0 and 3, 1 and 4, and 2 and 5 share header strings. For example,
					// category 4 with mActiveTickets false gives my_friend_tickets_past with the
					// count from getId. Any other category leaves the title empty and the count
					// null.
					switch (key){
						case 0:
						case 3:
							if (mActiveTickets) {
								numberOfTickets = ticketItem.getId();
								ticketHeader = mContext.getString(R.string.my_tickets_active);
							} else {
								numberOfTickets = ticketItem.getId();
								ticketHeader = mContext.getString(R.string.my_tickets_past);
							}
							break;
						case 1:
						case 4:
							if (mActiveTickets) {
								numberOfTickets = ticketItem.getId();
								ticketHeader = mContext.getString(R.string.my_friend_tickets_active);
							} else {
								numberOfTickets = ticketItem.getId();
								ticketHeader = mContext.getString(R.string.my_friend_tickets_past);
							}
							break;
						case 2:
						case 5:
							if (mActiveTickets) {
								numberOfTickets = ticketItem.getId();
								ticketHeader = mContext.getString(R.string.my_family_tickets_active);
							} else {
								numberOfTickets = ticketItem.getId();
								ticketHeader = mContext.getString(R.string.my_family_tickets_past);
							}
							break;
					}
					setAsHeaderMode(convertView, viewHolder, ticketHeader, numberOfTickets);
				} else if ((mActiveTickets == ticketItem.isActive())) {
					setAsRegularMode(convertView, viewHolder, ticketItem);
				} else {
					convertView.setVisibility(View.GONE);
				}
			}
		} else { //no items
			convertView.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Shows the header block and hides the ticket block. Texts are written only when both the
	 * title and the count are non-empty, so an unmatched category keeps whatever the recycled row
	 * showed before.
	 */
	@SuppressWarnings("unused")
	private void setAsHeaderMode(View mainView, ViewHolder viewHolder, String section,
			String number_of_tickets) {
		viewHolder.headerLayout.setVisibility(View.VISIBLE);
		viewHolder.ticketLinearLayout.setVisibility(View.GONE);
		if (!TextUtils.isEmpty(number_of_tickets) && !TextUtils.isEmpty(section)) {
			viewHolder.sectionHeader.setText(section);
			viewHolder.numberOfTickets.setText(number_of_tickets);
		}
	}

	/**
	 * Shows the ticket block and fills the product name (or a default string), the entitlement
	 * image, and the guest's name and avatar. If there is neither a guest nor a profile, the name
	 * and avatar views are left as the recycled row had them.
	 */
	@SuppressWarnings("unused")
	private void setAsRegularMode(View mainview, ViewHolder viewHolder, Ticket ticket) {
		viewHolder.headerLayout.setVisibility(View.GONE);
		viewHolder.ticketLinearLayout.setVisibility(View.VISIBLE);


			if (ticket.getTicketProductName() != null) {
				viewHolder.ticketName.setText(ticket.getTicketProductName());
			} else
			{
				viewHolder.ticketName.setText(mContext.getString(R.string.new_ticket_or_pass));
			}

		// Stays 0 when the ticket has no entitlement type, which sends it to the default image
		// below.
		int ticketImageId = 0;
		if (ticket.getTicketEntitlementType() != null) {
			ticketImageId = ticket.getTicketEntitlementType().getTicketDrawableLargeId();
		}
		// A zero id means the entitlement type has no drawable, so the default ticket image is loaded.
		if (ticketImageId != 0) {
			Picasso.with(mContext).load(ticketImageId).placeholder(R.drawable.ic_tickets_lg).into(viewHolder.ticketImage);
		} else {
			Picasso.with(mContext).load(R.drawable.ic_tickets_lg).into(viewHolder.ticketImage);
		}

		// A guest on the ticket takes precedence over the adapter's profile for the name and
		// avatar.
		Friend guest = ticket.getGuest();
		if(guest != null) {
			String guestName = guest.getName();
			Avatar guestAvatar = guest.getAvatar();
			String guestAvatarURL = null;
			if (guestAvatar != null) {
				guestAvatarURL = guestAvatar.getImageAvatar();
			}

			if(!TextUtils.isEmpty(guestName)){
				viewHolder.textGuestName.setText(guestName);
			} else {
				// Cleared explicitly so a recycled row does not keep an earlier guest's name.
				viewHolder.textGuestName.setText("");
			}

			if(!TextUtils.isEmpty(guestAvatarURL)){
				Picasso.with(mContext).load(guestAvatarURL).placeholder(R.drawable.default_avatar).into(viewHolder.guestImageView);
			} else {
				Picasso.with(mContext).load(R.drawable.default_avatar).into(viewHolder.guestImageView);
			}
		} else if (mProfile != null) {
			String displayableName = getDisplayableName();
			Avatar guestAvatar = mProfile.getAvatar();
			String guestAvatarURL = null;
			if (guestAvatar != null) {
				guestAvatarURL = guestAvatar.getImageAvatar();
			}

			// Unlike the guest branch, an empty profile name does not clear the text.
			if(!TextUtils.isEmpty(displayableName)){
				viewHolder.textGuestName.setText(displayableName);
			}

			if(!TextUtils.isEmpty(guestAvatarURL)){
				Picasso.with(mContext).load(guestAvatarURL).placeholder(R.drawable.default_avatar).into(viewHolder.guestImageView);
			} else {
				Picasso.with(mContext).load(R.drawable.default_avatar).into(viewHolder.guestImageView);
			}
		}
	}

	/**
	 * Builds the profile's full name by joining title, first, middle and last names with single
	 * spaces and skipping only nulls. For example, null, "F", null, "L" gives "F L", while an
	 * empty middle name gives "F  L" with two spaces. It reads mProfile without a check and is
	 * called only from the branch where mProfile is non-null.
	 */
	private String getDisplayableName() {
		ArrayList<String> selectableGuest = new ArrayList<String>();
		String title = mProfile.getTitle();
		String firstname = mProfile.getFirstName();
		String middlename = mProfile.getMiddleName();
		String lastname = mProfile.getLastName();

		selectableGuest.add(title);
		selectableGuest.add(firstname);
		selectableGuest.add(middlename);
		selectableGuest.add(lastname);

		Joiner joiner = Joiner.on(" ").skipNulls();
		return joiner.join(selectableGuest);
	}


	/**
	 * One holder per inflated row. It keeps both the header views and the ticket views, because
	 * every row can switch between the two modes.
	 */
	static class ViewHolder {
		LinearLayout ticketLinearLayout;
		LinearLayout headerLayout;
		TextView ticketName;
		TextView sectionHeader;
		TextView numberOfTickets;

		TextView textGuestName;
		ImageView guestImageView;
		ImageView ticketImage;
	}
}
