/*
 * Lists party members who are out of ticket days and lets each one trade a day before copying
 * FastPasses. The fragment reads the members and the selected source and target guest ids from its
 * arguments, takes the shared FastPassSession from the host activity, and shows the members
 * through an inner adapter. A row's trade button opens a calendar of that member's FastPass days,
 * and the chosen date goes to the host's trade-a-day screen. That screen reports back through
 * onTradeADay, which updates the row. Continue goes on to confirmation only when at least one
 * member in the session qualifies.
 */
package com.evtetec.wdpro.android.mdx.fragments.my_plans;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.activities.FastPassManageActivity;
import com.evtetec.wdpro.android.mdx.business.FastPassSession;
import com.evtetec.wdpro.android.mdx.fragments.BaseFragment;
import com.evtetec.wdpro.android.mdx.models.fastpass.FastPassMember;
import com.evtetec.wdpro.android.mdx.models.fastpass.MagicPass;
import com.evtetec.wdpro.android.mdx.models.fastpass.MagicPassSchedule;
import com.evtetec.wdpro.android.mdx.utils.TimeUtility;
import com.evtetec.wdpro.android.mdx.views.AlertDialogFragment;
import com.evtetec.wdpro.android.mdx.views.CalendarDialogFragment;
import com.evtetec.wdpro.android.mdx.views.CalendarViewPager;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FastPassOutOfTicketFragment extends BaseFragment implements FastPassTradeADayFragment.OnTradeADayListener {

	/**
	 * Argument key for the serialized list of members shown in the list; the adapter keeps this
	 * list and edits the members in it in place.
	 */
	public static final String KEY_MEMBERS_OUT_OF_TICKET = "members_out_of_ticket";
    private Button btnContinueFastPassCopy;
    private ListView lstMemberOutOfTicket;
    private MemberOutOfTicketAdapter adapter;
    private FastPassOutOfTicketActions actionListener;
    private ArrayList<FastPassMember> outOfMagicStatusMembers;
	private String selectedGuestIdFrom;
	private ArrayList<String> selectedGuestIdsTo;
	private FastPassSession fastPassSession;
	private View view;
    
	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

        getActivity().setTitle(getString(R.string.fast_pass_out_of_ticket_title));
		// The host activity must implement FastPassOutOfTicketActions and be a
		// FastPassManageActivity, or these casts throw ClassCastException.
		actionListener = (FastPassOutOfTicketActions) baseActivity;
        fastPassSession = ((FastPassManageActivity) getActivity()).getFastPassSession();
		initUi(view);
		setListeners();
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		final Bundle args = getArguments();
		if (args != null) {
			outOfMagicStatusMembers = (ArrayList<FastPassMember>) getArguments().getSerializable(KEY_MEMBERS_OUT_OF_TICKET);
			selectedGuestIdFrom = getArguments().getString("selectedGuestFrom");
	        selectedGuestIdsTo = getArguments().getStringArrayList("selectedGuestsTo");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_fastpass_out_of_ticket, container, false);
		return view;
	}

	private void initUi(View view) {
		final TextView txtDate = (TextView) view.findViewById(R.id.txt_date);
        txtDate.setText(fastPassSession.getDisplayDate());

		final TextView txtTradeDaySubtitle = (TextView) view.findViewById(R.id.txt_trade_a_day_subtitle);
        txtTradeDaySubtitle.setText(getString(R.string.fast_pass_out_of_ticket_trade_a_day_subtitle, fastPassSession.getDisplayDate()));

		lstMemberOutOfTicket = (ListView) view.findViewById(R.id.lst_member_out_of_ticket);
		adapter = new MemberOutOfTicketAdapter(outOfMagicStatusMembers);
		lstMemberOutOfTicket.setAdapter(adapter);

		btnContinueFastPassCopy = (Button) view.findViewById(R.id.btn_continue);
	}

	private void setListeners() {
        btnContinueFastPassCopy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Builds the list from session members: those traded a day here, plus selected
                // guests who are not out of magic status.
                final ArrayList<FastPassMember> membersWithEnoughTickets = adapter.getMembersWithEnoughTickets();

                if (!membersWithEnoughTickets.isEmpty()) {

                    // Passes the fragment's own arguments on unchanged, so the confirmation screen
                    // gets the same members and guest ids.
                    goToConfirmationScreen(getArguments());
                } else {
                    AlertDialogFragment dialog = AlertDialogFragment.newInstanceOk(getString(R.string.common_info),
                            getString(R.string.fast_pass_out_of_ticket_continue_alert));
                    showAlertDialog(dialog);
                }
            }
        });
	}

	@Override
	public String getAnalyticsPageName() {
		return "tools/gxp/fastpassplus/copy/limit";
	}

    /**
     * Marks the member with the same xid as traded and no longer out of magic status, then
     * refreshes the list.
     */
    public void updateTradeADayForGuest(FastPassMember guest) {
        adapter.updateGuest(guest);
    }
    
    private void goToConfirmationScreen(Bundle arguments) {
        actionListener.showConfirmationScreenFromTradeADay(arguments);       
    }

	/**
	 * Callback from the trade-a-day screen once a day has been traded for this guest.
	 */
	@Override
	public void onTradeADay(FastPassMember guest) {      
        updateTradeADayForGuest(guest);
    }

	/**
     * FastPassOutOfTicketActions
     */
    public interface FastPassOutOfTicketActions {
        public void showTradeADayScreen(Fragment targetFragment, FastPassMember ftastPassMember, Date selectedDate);
        public void showConfirmationScreenFromTradeADay(Bundle arguments);
    }
    
    /**
     * Adapter over the argument list; it overrides getCount and getItem to read that list directly
     * rather than ArrayAdapter's own storage.
     */
    private class MemberOutOfTicketAdapter extends ArrayAdapter<FastPassMember> {
    	
    	private List<FastPassMember> membersOutOfTickets;
    	
    	public MemberOutOfTicketAdapter(List<FastPassMember> items) {
            super(getActivity(), R.layout.fastpass_guest_out_of_ticket_item);
            
            this.membersOutOfTickets = items;
        }

    	@Override
    	public int getCount() {
    		return membersOutOfTickets.size();
    	}
    	
    	@Override
    	public boolean isEnabled(int position) {
    		return false;
    	}

    	@Override
    	public View getView(int position, View convertView, ViewGroup parent) {
    		MemberOutOfTicketViewHolder holder;
    		View view = convertView;

    		// Inflates a row only when none is recycled; a recycled row reuses the holder stored
    		// in its tag.
    		if (view == null) {
    			view = LayoutInflater.from(getContext()).inflate(R.layout.fastpass_guest_out_of_ticket_item, null);

    			holder = new MemberOutOfTicketViewHolder();
    			holder.avatar = (ImageView) view.findViewById(R.id.img_guest_avatar);
    			holder.txtGuestName = (TextView) view.findViewById(R.id.txt_guest_name);
    			holder.btnTradeDay = (Button) view.findViewById(R.id.btn_trade_day);

    			view.setTag(holder);

    		} else {
    			holder = (MemberOutOfTicketViewHolder) view.getTag();
    		}


			final FastPassMember guest = getItem(position);
			// Members without a character thumbnail get the default avatar; otherwise Picasso
			// loads the thumbnail URL into the image view.
			if (TextUtils.isEmpty(guest.getCharacterThumbnail())) {
				holder.avatar.setImageResource(R.drawable.default_avatar);
			} else {
				Picasso.with(getContext()).
						load(guest.getCharacterThumbnail()).
						into(holder.avatar);
			}

			holder.txtGuestName.setText(getString(R.string.fast_pass_out_of_ticket_guest_name, guest.getFirstName(), guest.getLastName()));
			
            // A traded member shows the availability text; a member not yet traded shows the alert
            // icon and the "need to trade" text.
            if (guest.isTradeADay()) {            	
            	view.findViewById(R.id.img_alert).setVisibility(View.GONE);
            	((TextView) view.findViewById(R.id.txt_need_to_trade_a_day)).setVisibility(View.GONE);
            	((TextView) view.findViewById(R.id.txt_trade_a_day_availability)).setVisibility(View.VISIBLE);
            } else {
            	view.findViewById(R.id.img_alert).setVisibility(View.VISIBLE);
            	((TextView) view.findViewById(R.id.txt_need_to_trade_a_day)).setVisibility(View.VISIBLE);
            	((TextView) view.findViewById(R.id.txt_trade_a_day_availability)).setVisibility(View.GONE);
            }

            holder.btnTradeDay = (Button) view.findViewById(R.id.btn_trade_day);
            // The listener is set again on every bind, so a recycled row's button acts on the
            // guest now shown in it.
            holder.btnTradeDay.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
                	
					//Finds the minimum and maximum date from which the member has fast passes.
					//Just checks date without time
					//Generates all the dates on which the user has different fastPasses.
					List<Date> daysWithFastPass = new ArrayList<>();
					Date startDate = new Date(), endDate = new Date();

					for(MagicPass magicPass : guest.getMagicPasses()) {
						for(MagicPassSchedule schedule : magicPass.getSchedule()) {
							// Trimming the time means passes on the same day give equal dates, so
							// contains() adds each day to the list only once.
							Date dateWithFastPass = TimeUtility.trimTime(schedule.getStartTime());
							
							if (startDate == null) {
								startDate = dateWithFastPass;
							} else if (dateWithFastPass.before(startDate)){
								startDate = dateWithFastPass;
							}
							
							if (endDate == null) {
								endDate = dateWithFastPass;
							} else if (dateWithFastPass.after(endDate)){
								endDate = dateWithFastPass;
							}
							
							if (!daysWithFastPass.contains(dateWithFastPass)) {
								daysWithFastPass.add(dateWithFastPass);
							}
						}
					}

					// extend the calendar range one day past the last fast pass date
					endDate = TimeUtility.addDaystoDate(endDate, 1);

					// The calendar spans startDate to the widened endDate, opens on startDate, and
					// marks the collected FastPass days.
					final CalendarDialogFragment newFragment = CalendarDialogFragment.newInstance(
							getString(R.string.fast_pass_trade_a_day_calendar_legend),
							getString(R.string.fast_pass_trade_a_day_calendar_cancel_alert),
							startDate, endDate,
							startDate,
							daysWithFastPass);

					newFragment.setOnDateSelectedListener(new CalendarViewPager.OnDateSelectedListener() {

						@Override
						public void onDateSelected(Date date) {
							// Dismisses the calendar before the host opens the trade screen; this
							// fragment is the target for the result callback.
							newFragment.dismiss();
							actionListener.showTradeADayScreen(FastPassOutOfTicketFragment.this, guest, date);
						}
					});

					newFragment.show(getFragmentManager(), "dialog");
				}
			});

    		return view;
    	}
    	
    	@Override
    	public FastPassMember getItem(int index) {
    		return membersOutOfTickets.get(index);
    	}

    	/**
    	 * Only the first member whose xid matches is changed; if none matches, nothing changes and
    	 * the list is not refreshed.
    	 */
    	public void updateGuest(final FastPassMember guest) {
    		for (FastPassMember member : membersOutOfTickets) {
    			if (member.getXid().equals(guest.getXid())) {
    				member.setOutOfMagicStatus(false);
    				member.setTradeADay(true);
    				notifyDataSetChanged();
    				break;
    			}
    		}
    	}

    	/**
    	 * Combines three groups in order: traded members, then the "from" guest, then the "to"
    	 * guests. Each later group skips members already added.
    	 */
    	public ArrayList<FastPassMember> getMembersWithEnoughTickets() {    		

    		ArrayList<FastPassMember> membersWithEnoughTickets = filterMembersWithTradeADay(membersOutOfTickets);
    		membersWithEnoughTickets.addAll(filterMembersWithEnoughTickets(selectedGuestIdFrom, membersWithEnoughTickets));
    		membersWithEnoughTickets.addAll(filterMembersWithEnoughTickets(selectedGuestIdsTo, membersWithEnoughTickets));

    		return membersWithEnoughTickets;
    	}

    	/**
    	 * Walks the session's members and keeps the ones also found in the given list (by equals)
    	 * that are traded and not out of magic status. The flags come from the list's copy, so
    	 * changes made by updateGuest count.
    	 */
    	public ArrayList<FastPassMember> filterMembersWithTradeADay(final List<FastPassMember> members) {
    		Iterable<FastPassMember> filtered = Iterables.filter(fastPassSession.getFastPassMembers(),
    				new Predicate<FastPassMember>() {

						@Override
						public boolean apply(FastPassMember fastPastMember) {

							if (members.contains(fastPastMember)) {
								final int index = members.indexOf(fastPastMember);
								if (index != -1) {
									final FastPassMember member = members.get(index);		

									// Get members with trade a day 
									return (fastPastMember.getXid().equals(member.getXid()) && !member.isOutOfMagicStatus() && member.isTradeADay());		
								}
							}

							return false;
						}
					});

    		return Lists.newArrayList(filtered);
    	}

    	/**
    	 * Wraps a single guest id in a one-element list and uses the list version of the filter.
    	 */
    	public ArrayList<FastPassMember> filterMembersWithEnoughTickets(String selectedGuestId,
    			ArrayList<FastPassMember> members) {
    		final ArrayList<String> selectedGuestIds = Lists.newArrayList();
    		selectedGuestIds.add(selectedGuestId);

    		return filterMembersWithEnoughTickets(selectedGuestIds, members);
    	}

    	/**
    	 * Keeps session members whose xid is one of the selected ids, who are not out of magic
    	 * status in the session, and who are not already in members. For example, if A was already
    	 * added as traded, selecting A again adds nothing.
    	 */
    	public ArrayList<FastPassMember> filterMembersWithEnoughTickets(final ArrayList<String> selectedGuestIds,
    			final ArrayList<FastPassMember> members) {
    		Iterable<FastPassMember> filtered = Iterables.filter(fastPassSession.getFastPassMembers(),
    				new Predicate<FastPassMember>() {

						@Override
						public boolean apply(FastPassMember fastPastMember) {
							
							if(selectedGuestIds.contains(fastPastMember.getXid())) { //if Selected
								final int index = selectedGuestIds.indexOf(fastPastMember.getXid());
								if (index != -1) {
									final String xid = selectedGuestIds.get(index);

									// Get the selected members that are not out of magic status
									// and are not already in the given list
									return (xid.equals(fastPastMember.getXid()) && !fastPastMember.isOutOfMagicStatus()
											&& !members.contains(fastPastMember));		
								}
							}

							return false;
						}
					});

    		return Lists.newArrayList(filtered);
    	}

    	/**
    	 * Caches a row's views in its tag so that recycled rows skip the findViewById lookups.
    	 */
    	private class MemberOutOfTicketViewHolder {
    		ImageView avatar;
    		TextView txtGuestName;
    		Button btnTradeDay;
    	}
    	
    }
}
