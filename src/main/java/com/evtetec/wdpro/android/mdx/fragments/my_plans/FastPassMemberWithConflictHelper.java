/*
 * Checks each selected member against the booking guest and the selected date, and gives each one
 * the list of conflict actions they must take before booking can go on. The constructor only
 * stores its inputs. identifyFastPassMembersWithConflicts does the work and passes the helper's
 * own map to the listener. The map is never cleared, so calling it a second time adds to the
 * entries from the first call. Only members with at least one action are put in the map.
 */
package com.evtetec.wdpro.android.mdx.fragments.my_plans;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.models.fastpass.FastPassMember;
import com.evtetec.wdpro.android.mdx.models.fastpass.MagicPass;
import com.evtetec.wdpro.android.mdx.models.fastpass.MagicPassSchedule;
import com.evtetec.wdpro.android.mdx.utils.TimeUtility;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Evaluate the selected guest along with the selected date. It will determine from each selected member
 * if they meet the requirement for the booking process to continue. Otherwise the member should resolve the
 * conflict through the action provided (ActionToResolveConflict list) before finish the booking.
 */
public class FastPassMemberWithConflictHelper {

	private FastPassMember guest;
	private List<FastPassMember> selectedMembers;
	private Date selectedDate;
	/**
	 * Holds only members with a non-empty action list, and a member can have several actions at
	 * once.
	 */
	private HashMap<FastPassMember, List<ActionToResolveConflict>> membersWithConflicts;
	private OnConflictsIndentifiedListener listener;

	public interface OnConflictsIndentifiedListener {
		public void onConflictsIndentified(
				HashMap<FastPassMember, List<ActionToResolveConflict>> membersWithConflicts);
	}

	public interface OnActionToResolveConflictSelectedListener {
		public void onAddValidParkAdmission(FastPassMember fastPassMember);

		public void onReplaceFastPassSet(FastPassMember fastPassMember);

		public void onTradeADay(FastPassMember fastPassMember);

		public void onAddAdditionalMember(FastPassMember fastPassMember);

		public void onRemoveMember(FastPassMember fastPassMember);

		public boolean showRemoveAction();
	}

	/**
	 * Each constant pairs a string resource that explains the conflict with a string resource for
	 * the action that resolves it.
	 */
	public enum ActionToResolveConflict {
		ADD_VALID_PARK_ADMISSION(R.string.notification_blockout_date, R.string.action_add_valid_admission), REPLACE_FASTPASS_SET(
				R.string.notification_has_fastpass_set,
				R.string.action_replace_fastpass_set), TRADE_A_DAY(
				R.string.notification_fastpass_limit_reached, R.string.action_trade_a_day), ADD_ADDITIONAL_MEMBER(
				R.string.notification_is_under_the_age, R.string.action_add_additional_member);

		private int notificationResId;
		private int actionResId;

		ActionToResolveConflict(int notificationResId, int actionResId) {
			this.notificationResId = notificationResId;
			this.actionResId = actionResId;
		}

		public int getNotificationResId() {
			return this.notificationResId;
		}

		public int getActionResId() {
			return this.actionResId;
		}
	}

	public FastPassMemberWithConflictHelper(Date selectedDate, FastPassMember guest,
			List<FastPassMember> selectedMembers, OnConflictsIndentifiedListener listener) {
		this.guest = guest;
		this.selectedMembers = selectedMembers;
		this.selectedDate = selectedDate;
		this.listener = listener;
		membersWithConflicts = Maps.newHashMap();
	}

	public void identifyFastPassMembersWithConflicts() {
		// This formatted string, not the Date, is what hasMagicPass and getBookingGuestSchedules
		// receive, so they must expect the US-locale display format.
		String date = TimeUtility.getDisplayDateFormatterUSLocale().format(selectedDate);
		// Computed once for the whole party: it is true when no selected member reports isAdult.
		boolean noAdultInTheFastPassParty = getMembers14YearsOld().isEmpty();

		// With no guest, no member is checked, but the listener is still called with the map as it
		// stands.
		if (guest != null) {
			for (FastPassMember member : selectedMembers) {
				List<ActionToResolveConflict> conflicts = Lists.newArrayList();
				// A minor is flagged only when the party has no adult at all, and can still get
				// more actions below.
				if (member.isMinor() && noAdultInTheFastPassParty) {
					conflicts.add(ActionToResolveConflict.ADD_ADDITIONAL_MEMBER);
				}

				// The magic-pass branch and the out-of-magic-status branch exclude each other, so
				// one member gets at most one action from them.
				if (member.hasMagicPass(date)) {
					List<MagicPassSchedule> bookingGuestSchedules = member.getBookingGuestSchedules(
							guest, date);
					if (bookingGuestSchedules != null && !bookingGuestSchedules.isEmpty()) {
						conflicts.add(ActionToResolveConflict.REPLACE_FASTPASS_SET);
					}
				} else if (member.isOutOfMagicStatus()) {
					// Limit-reached takes precedence: if the limit is reached but no set is shared
					// with the guest, no action is added and park admission is never checked.
					if (member.isFastPassLimitReached()) {
						Map<MagicPass, List<MagicPassSchedule>> sharedFastPassSet = FastPassMember
								.getSharedFastPassSet(guest, member);
						if (!sharedFastPassSet.isEmpty()) {
							conflicts.add(ActionToResolveConflict.TRADE_A_DAY);
						}
					} else if (member.isNeedValidParkAdmission()) {
						conflicts.add(ActionToResolveConflict.ADD_VALID_PARK_ADMISSION);
					}
				}

				if (!conflicts.isEmpty()) {
					membersWithConflicts.put(member, conflicts);
				}
			}
		}

		// Runs on the calling thread after every member has been checked.
		listener.onConflictsIndentified(membersWithConflicts);
	}

	/**
	 * Filters the selected members by isAdult and copies the matches into a new list.
	 */
	private List<FastPassMember> getMembers14YearsOld() {
		Iterable<FastPassMember> filtered = Iterables.filter(selectedMembers,
				new Predicate<FastPassMember>() {

					@Override
					public boolean apply(FastPassMember member) {
						return member.isAdult();
					}
				});

		return Lists.newArrayList(filtered);
	}
}
