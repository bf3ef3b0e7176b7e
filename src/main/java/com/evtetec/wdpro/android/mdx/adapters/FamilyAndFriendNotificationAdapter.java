/*
 * Lists family-and-friends notifications, each either an Invite or a plain NotificationMessage. An
 * invite row shows a status-dependent text, a relative time, and accept and reject buttons whose
 * tag holds the invite. Two shared click listeners read that tag and forward the invite to the
 * handler set through setNotificationHandler. Plain messages show only their text on a white
 * background, while invites use a light blue one. Rows are inflated once and reused through a
 * holder tag.
 */
package com.evtetec.wdpro.android.mdx.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.business.NotificationInviteOrMessage;
import com.evtetec.wdpro.android.mdx.models.user.Invite;
import com.evtetec.wdpro.android.mdx.models.user.NotificationMessage;
import com.evtetec.wdpro.android.mdx.models.user.ReceivedInvite;
import com.evtetec.wdpro.android.mdx.models.user.SentInvite;

import java.util.List;

public class FamilyAndFriendNotificationAdapter extends BaseArrayAdapter<NotificationInviteOrMessage> {
	
	/**
	 * Relationship classification that selects the managed-friend wording for a received pending
	 * invite.
	 */
	private static final String FRIENDS_MANAGED = "friendsManaged";
	
	private List<NotificationInviteOrMessage> mNotificationMessages;
	private FamilyAndFriendNotificationHandler mNotificationHandler;

	private Context mContext;
	private int mResource;
	private View.OnClickListener mAcceptClickListener;
	private View.OnClickListener mRejectClickListener;
	
	/**
	 * Callbacks the host supplies to act on an invite when its confirm or cancel button is tapped.
	 */
	public interface FamilyAndFriendNotificationHandler {
		void onAcceptInvite(Invite invite);
		void onRejectInvite(Invite invite);
	}

	static class FamilyAndFriendNotificationHolder {
		View buttonPanel;
		TextView notificationTextView;
		TextView timespanTextView;
		Button cancelButton;
		Button confirmButton;	
		LinearLayout container;
	}

	public FamilyAndFriendNotificationAdapter(Context context, int textViewResourceId, List<NotificationInviteOrMessage> inviteMessages) {
		super(context, textViewResourceId, inviteMessages);
		mContext = context;
		mResource = textViewResourceId;
		mNotificationMessages = inviteMessages;
		
		// Created once and shared by all rows. The invite comes from the clicked button's tag,
		// which getView refreshes on each bind, so a reused row reports its current invite.
		mAcceptClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Taps made before a handler is set are ignored.
				if (mNotificationHandler != null) {
					Invite invite = (Invite) v.getTag();
					mNotificationHandler.onAcceptInvite(invite);	
				}	
			}
			
		};
		
		mRejectClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mNotificationHandler != null) {
					Invite invite = (Invite) v.getTag();
					mNotificationHandler.onRejectInvite(invite);
				}
			}
			
		};

	}
	
	@Override
	public int getCount() {
		// A null list counts as empty.
		return mNotificationMessages == null ? 0 : mNotificationMessages.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		FamilyAndFriendNotificationHolder holder = null;

		NotificationInviteOrMessage notiMessage = mNotificationMessages.get(position);

		if(row == null) {

			// Requires an Activity context because of the cast to get the inflater.
			LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
			row = inflater.inflate(mResource, parent, false);
			
			holder = new FamilyAndFriendNotificationHolder();
			holder.notificationTextView = (TextView) row.findViewById(R.id.txt_invite_message);
			holder.timespanTextView = (TextView) row.findViewById(R.id.txt_timespan);
			holder.cancelButton = (Button) row.findViewById(R.id.btn_cancel);
			holder.confirmButton = (Button) row.findViewById(R.id.btn_confirm);
			// Listeners are attached only when a row is created, since they are shared and hold no
			// per-item state.
			holder.confirmButton.setOnClickListener(mAcceptClickListener);
			holder.cancelButton.setOnClickListener(mRejectClickListener);	
			holder.buttonPanel = row.findViewById(R.id.panel_buttons);	
			holder.container = (LinearLayout) row.findViewById(R.id.ll_container);
			
			row.setTag(holder);
		} else {
			holder = (FamilyAndFriendNotificationHolder) row.getTag();;
		}
		
		// Hidden by default on every bind; only a received pending invite with both parties known
		// shows it again.
		holder.buttonPanel.setVisibility(View.GONE);
		
		if(notiMessage instanceof Invite) {
			
			Invite invite = (Invite) notiMessage;
			
			if(invite instanceof ReceivedInvite) {

				// Needs both the sender and the receiver, because the managed-friend text names
				// both of them.
				if ((invite.getIssuedBy() != null) && (invite.getIssuedTo() != null) && TextUtils.equals(invite.getStatus(), "Pending")) {
					holder.buttonPanel.setVisibility(View.VISIBLE);
					
					if (TextUtils.equals(invite.getRelationshipClassification(), FRIENDS_MANAGED)) {
						holder.notificationTextView.setText(getContext().getString(
								R.string.notifications_invite_managed_friend,
								invite.getIssuedBy().getFirstName(), invite.getIssuedBy().getLastName(),
								invite.getIssuedTo().getFirstName(), invite.getIssuedTo().getLastName()));
					} else {
						holder.notificationTextView.setText(String.format(getContext()
														.getString(R.string.notifications_invite_registered_friend), 
														invite.getIssuedBy().getFirstName(),
														invite.getIssuedBy().getLastName()));
					}
				}
				// The status checks are separate ifs, but each compares against a different
				// status, so at most one matches. Accepted and declined received invites keep the
				// button panel hidden.
				if((invite.getIssuedBy() != null) && TextUtils.equals(invite.getStatus(), "Accepted")) {
					holder.notificationTextView.setText(String.format("You accepted an invite from %s %s",
													invite.getIssuedBy().getFirstName(),
													invite.getIssuedBy().getLastName()));
				}
				if((invite.getIssuedBy() != null) && TextUtils.equals(invite.getStatus(), "Declined")) {
					holder.notificationTextView.setText(String.format("You declined an invite from %s %s",
													invite.getIssuedBy().getFirstName(),
													invite.getIssuedBy().getLastName()));
				}					

			} else if(invite instanceof SentInvite) {
				// For sent invites the text names the receiver, and the button panel stays hidden
				// whatever the status.
				if((invite.getIssuedTo() != null) && TextUtils.equals(invite.getStatus(), "Pending")){
					holder.notificationTextView.setText(getContext().getString(R.string.notifications_invite_sent_pending,
													invite.getIssuedTo().getFirstName(),
													invite.getIssuedTo().getLastName()));
				}
				if((invite.getIssuedTo() != null) && TextUtils.equals(invite.getStatus(), "Accepted")){
					holder.notificationTextView.setText(getContext().getString(R.string.notifications_invite_sent_accepted,
													invite.getIssuedTo().getFirstName(),
													invite.getIssuedTo().getLastName()));
				}
				if((invite.getIssuedTo() != null) && TextUtils.equals(invite.getStatus(), "Declined")){
					holder.notificationTextView.setText(getContext().getString(R.string.notifications_invite_sent_declined,
													invite.getIssuedTo().getFirstName(),
													invite.getIssuedTo().getLastName()));
				}					
			}
			
			// The relative text, such as "5 minutes ago", is measured from the issue timestamp to
			// now.
			CharSequence timespan = DateUtils.getRelativeTimeSpanString(invite.getIssuedTimestamp().getTime());
			holder.timespanTextView.setVisibility(View.VISIBLE);
			// Reset to visible because a reused row may last have shown a plain message, which
			// hides these views.
			holder.cancelButton.setVisibility(View.VISIBLE);
			holder.confirmButton.setVisibility(View.VISIBLE);
			
			holder.timespanTextView.setText(timespan);
			// Tags both buttons with this invite so the shared listeners know which invite was
			// tapped.
			holder.cancelButton.setTag(invite);
			holder.confirmButton.setTag(invite);		
			holder.container.setBackgroundColor(getContext().getResources().getColor(R.color.mdx_light_blue));
		} else {
			// Any item that is not an Invite is cast to NotificationMessage, so the list must hold
			// only these two kinds.
			NotificationMessage noti = (NotificationMessage) notiMessage;
			holder.notificationTextView.setText(noti.getMessage());	
			holder.timespanTextView.setVisibility(View.GONE);
			holder.cancelButton.setVisibility(View.GONE);
			holder.confirmButton.setVisibility(View.GONE);	
			holder.container.setBackgroundColor(getContext().getResources().getColor(R.color.mdx_white));
		}		

		return row;
	}

	public void setNotificationHandler(FamilyAndFriendNotificationHandler notificationHandler) {
		mNotificationHandler = notificationHandler;
	}
}
