/*
 * Backs a list of FastPass party members with conflicts. Each row shows either the member's first
 * pending resolution action or a resolved status line. The caller's map from member to an ordered
 * list of pending actions is stored by reference and changed in place:
 * updateConflictResolvedForFastPassMember pops the head action, and removeFastPassMember drops the
 * entry and flags the member as removed. Row order is fixed at construction from the map's key
 * set, in HashMap iteration order, and stays the same when members are removed. Row clicks go to
 * the listener, the caller reports back through the public methods, and the two summary methods
 * feed the next step.
 */
package com.evtetec.wdpro.android.mdx.fragments.my_plans;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.fragments.my_plans.FastPassMemberWithConflictHelper.ActionToResolveConflict;
import com.evtetec.wdpro.android.mdx.fragments.my_plans.FastPassMemberWithConflictHelper.OnActionToResolveConflictSelectedListener;
import com.evtetec.wdpro.android.mdx.models.fastpass.FastPassMember;
import com.evtetec.wdpro.android.mdx.utils.TimeUtility;
import com.google.common.base.CharMatcher;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class FastPassMemberWithConflictAdapter extends BaseAdapter {

	private Context context;

	private int resourceId;

	/**
	 * Lookups use the instances in members, so they rely on FastPassMember's equals and hashCode
	 * staying stable while those objects are keys.
	 */
	private HashMap<FastPassMember, List<ActionToResolveConflict>> membersWithConflicts;
	/**
	 * A snapshot of the keys taken once, so getCount keeps counting members whose map entries were
	 * later removed.
	 */
	private List<FastPassMember> members;

	private Date selectedDate;
	private OnActionToResolveConflictSelectedListener onActionSelectedListener;

	public FastPassMemberWithConflictAdapter(Context context, int resourceId,
			HashMap<FastPassMember, List<ActionToResolveConflict>> membersWithConflicts, Date selectedDate,
			OnActionToResolveConflictSelectedListener onActionSelectedListener) {
		this.context = context;
		this.resourceId = resourceId;
		this.membersWithConflicts = membersWithConflicts;
		this.selectedDate = selectedDate;
		this.onActionSelectedListener = onActionSelectedListener;
		members = Lists.newArrayList(membersWithConflicts.keySet());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Standard row recycling: the holder is created once per inflated view and reused through
		// the tag.
		View view = convertView;
		FastPassMemberWithConflictHolder holder;

		if (view == null) {
			view = View.inflate(context, resourceId, null);
			holder = new FastPassMemberWithConflictHolder(view);
			view.setTag(holder);

		} else {
			holder = (FastPassMemberWithConflictHolder) view.getTag();
		}

		final FastPassMember member = members.get(position);

		holder.txtGuestName.setText(context.getString(R.string.guest_name, member.getFirstName(),
				member.getLastName()));
		// Both state and listeners are rebound on every call because a recycled view may still
		// hold a different member's text and click targets.
		updateActionToResolveConflictForFastPassMember(holder, member);
		serListeners(holder, member);

		return view;
	}

	private void updateActionToResolveConflictForFastPassMember(FastPassMemberWithConflictHolder holder,
			FastPassMember member) {

		// The head of the member's list is the current action; later entries surface one at a time
		// as updateConflictResolvedForFastPassMember pops them.
		ActionToResolveConflict action = getActionToResolveConflict(member);

		// The else branch covers no pending action (no entry, empty list or removed member) and
		// members already marked resolved.
		if (action != null && !member.hasAllConflictsResolved()) {

			String notificationStr = context.getString(action.getNotificationResId());
			String actionStr = context.getString(action.getActionResId());

			// Specific case for TRADE_A_DAY and add another member
			if (action.equals(ActionToResolveConflict.TRADE_A_DAY)
					|| action.equals(ActionToResolveConflict.ADD_ADDITIONAL_MEMBER)) {
				// These two action strings take the member's first name as a format argument; the
				// others are used unformatted.
				actionStr = context.getString(action.getActionResId(), member.getFirstName());
			}

			holder.imgIcon.setImageResource(R.drawable.ic_alert_o);
			// Restores the original notification style captured in the holder, because the
			// resolved branch replaces it with Text_Small_Gray on what may be a recycled view.
			holder.txtNotification.setTextColor(holder.notificationTextColors);
			holder.txtNotification.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.notificationTextSize);
			holder.txtNotification.setTypeface(holder.notificationTypeface);
			holder.txtNotification.setText(notificationStr);
			holder.txtAction.setVisibility(View.VISIBLE);
			holder.txtAction.setText(actionStr);

			// The listener decides whether a member may be dropped from the party instead of
			// resolving the conflict.
			if (onActionSelectedListener.showRemoveAction()) {
				holder.txtRemoveMember.setVisibility(View.VISIBLE);
				holder.txtRemoveMember.setText(context.getString(R.string.action_remove_member_from_fastpass_party,
						member.getFirstName()));
			} else {
				holder.txtRemoveMember.setVisibility(View.GONE);
			}

		} else {
			// Rendering itself marks the member resolved, so a member removed through
			// removeFastPassMember is also flagged once its row is drawn.
			member.setHasAllConflictsResolved(true);
			holder.imgIcon.setImageResource(R.drawable.ic_check);
			// Status precedence: replaced set, then traded day (the traded pass's date and the
			// selected date), then added admission, otherwise removed from party.
			holder.txtNotification.setTextAppearance(context, R.style.Text_Small_Gray);
			if (member.hasReplacedFastPassSet()) {
				holder.txtNotification.setText(context.getString(R.string.notification_replaced_fastpass,
						TimeUtility.formatDate(selectedDate, "MMMM d, yyyy")));

			} else if (member.hasTradedFastPassSet()) {
				Date magicPassDate = member.getTradedMagicPass().getDate();
				holder.txtNotification.setText(context.getString(R.string.notification_traded_a_day,
						TimeUtility.formatDate(magicPassDate, "MMMM d, yyyy"),
						TimeUtility.formatDate(selectedDate, "MMMM d, yyyy")));
			} else if (member.isAddedParkAdmission()) {
				holder.txtNotification.setText(context.getString(R.string.notification_added_park_admission));
			} else {
				holder.txtNotification.setText(context.getString(R.string.notification_removed_from_party));
			}

			holder.txtAction.setVisibility(View.GONE);
			holder.txtRemoveMember.setVisibility(View.GONE);
		}
	}

	private void serListeners(FastPassMemberWithConflictHolder holder, final FastPassMember member) {
		holder.txtAction.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handleSelectedActionForFastPassMember(member);
			}
		});

		holder.txtRemoveMember.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onActionSelectedListener.onRemoveMember(member);
			}
		});
	}

	/**
	 * Returns null when the member has no entry or an empty list; both mean nothing is pending.
	 */
	private ActionToResolveConflict getActionToResolveConflict(FastPassMember member) {

		ActionToResolveConflict pendingActionToResolveConflict = null;
		List<ActionToResolveConflict> pendingActionToResolveConflictList = membersWithConflicts.get(member);
		if (pendingActionToResolveConflictList != null && !pendingActionToResolveConflictList.isEmpty()) {
			pendingActionToResolveConflict = pendingActionToResolveConflictList.get(0);
		}

		return pendingActionToResolveConflict;
	}

	private void handleSelectedActionForFastPassMember(final FastPassMember member) {
		ActionToResolveConflict action = getActionToResolveConflict(member);
		if (action != null) {
			// Each of the four handled actions goes to its own listener callback; any other value
			// does nothing.
			switch (action) {
			case ADD_VALID_PARK_ADMISSION:
				onActionSelectedListener.onAddValidParkAdmission(member);
				break;
			case REPLACE_FASTPASS_SET:
				onActionSelectedListener.onReplaceFastPassSet(member);
				break;
			case TRADE_A_DAY:
				onActionSelectedListener.onTradeADay(member);
				break;
			case ADD_ADDITIONAL_MEMBER:
				onActionSelectedListener.onAddAdditionalMember(member);
				break;
			}
		}
	}

	public void removeFastPassMember(final FastPassMember member) {
		// Without an entry, getActionToResolveConflict returns null, so the row switches to the
		// resolved branch on the next refresh.
		membersWithConflicts.remove(member);

		// Matches by xid rather than equals, so a different instance with the same xid still gets
		// flagged; a member with no match changes nothing beyond the map removal.
		FastPassMember selectedMember = Iterables.find(members, new Predicate<FastPassMember>() {
			@Override
			public boolean apply(FastPassMember other) {
				return member.getXid().equals(other.getXid());
			}
		}, null);

		if (selectedMember != null) {
			selectedMember.setRemovedFromParty(true);
		}

		notifyDataSetChanged();
	}

	public void updateConflictResolvedForFastPassMember(FastPassMember member) {
		// Requires the member to still have a map entry. Example: a list [TRADE_A_DAY,
		// ADD_VALID_PARK_ADMISSION] becomes [ADD_VALID_PARK_ADMISSION], and one more call empties
		// it and marks the member resolved.
		if (!membersWithConflicts.get(member).isEmpty()) {
			membersWithConflicts.get(member).remove(0);
			if (membersWithConflicts.get(member).isEmpty()) {
				member.setHasAllConflictsResolved(true);
			}

			notifyDataSetChanged();
		}
	}

	public boolean haveAllMembersResolvedTheirConflicts() {

		int membersWithConflictsResolvedCount = 0;
		for (FastPassMember member : members) {
			if (member.hasAllConflictsResolved() || member.isRemovedFromParty()) {
				membersWithConflictsResolvedCount++;
			}
		}

		// Removed members count as resolved, and an empty list returns true because 0 equals 0.
		return membersWithConflictsResolvedCount == members.size();
	}

	public ArrayList<String> getMembersXidWithConflicsResolved() {
		ArrayList<String> formattedXids = Lists.newArrayList();

		for (FastPassMember member : members) {
			String xid = member.getXid();
			// Strips every '-' from the xid of each member still in the party with all conflicts
			// resolved, in list order. Example: "ab-12-cd" becomes "ab12cd".
			if (member.hasAllConflictsResolved() && !member.isRemovedFromParty()) {
				formattedXids.add(CharMatcher.isNot('-').retainFrom(xid));
			}
		}

		return formattedXids;
	}

	@Override
	public int getCount() {
		return members.size();
	}

	@Override
	public FastPassMember getItem(int position) {
		return members.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is used as the id, since rows are never reordered.
		return position;
	}

	/**
	 * Caches the row views together with the notification's original colors, size and typeface so
	 * the pending branch can undo the resolved style.
	 */
	static class FastPassMemberWithConflictHolder {
		ImageView imgIcon;
		TextView txtGuestName;
		TextView txtNotification;
		TextView txtAction;
		TextView txtRemoveMember;
		ColorStateList notificationTextColors;
		float notificationTextSize;
		Typeface notificationTypeface;

		public FastPassMemberWithConflictHolder(View view) {
			imgIcon = (ImageView) view.findViewById(R.id.img_icon);
			txtGuestName = (TextView) view.findViewById(R.id.txt_guest_name);
			txtNotification = (TextView) view.findViewById(R.id.txt_notification);
			// Captured right after inflation, before any branch changes the view, so these are the
			// layout's own values.
			notificationTextColors = txtNotification.getTextColors();
			notificationTextSize = txtNotification.getTextSize();
			notificationTypeface = txtNotification.getTypeface();
			txtAction = (TextView) view.findViewById(R.id.txt_action);
			txtRemoveMember = (TextView) view.findViewById(R.id.txt_remove_member);
		}
	}

}
