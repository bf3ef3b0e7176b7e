/*
 * Lets the user pick which guests a FastPass action applies to, then hands that choice to the
 * hosting activity. onCreateView reads the flow type (DEFAULT when absent), the schedule item and
 * the copy source guest from the arguments, and wires the checkbox, the list and the Next button.
 * onActivityCreated must run after it: it fetches the FastPassSession and the listener from the
 * activity, builds the guest adapter once for the flow and fills the views. On Next, a Bundle is
 * built for the flow and passed with the selected ids to handleFPChangeGuestSelection. The
 * adapter's selected-id list is the shared state that every handler reads.
 */
package com.evtetec.wdpro.android.mdx.fragments.my_plans;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.activities.FastPassManageActivity;
import com.evtetec.wdpro.android.mdx.adapters.FastPassGuestAdapter;
import com.evtetec.wdpro.android.mdx.business.FastPassSession;
import com.evtetec.wdpro.android.mdx.fragments.BaseFragment;
import com.evtetec.wdpro.android.mdx.models.fastpass.FastPassMember;
import com.evtetec.wdpro.android.mdx.models.fastpass.MagicPassSchedule;
import com.evtetec.wdpro.android.mdx.utils.TimeUtility;
import com.evtetec.wdpro.android.mdx.utils.ViewUtils;
import com.evtetec.wdpro.android.mdx.views.AlertDialogFragment;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FastPassChangeGuestFragment extends BaseFragment {

    /**
     * Argument key holding the class name passed to newInstance.
     */
    public static final String KEY_NEXT_FRAGMENT = "next_fragment";

    /**
     * The host activity must implement this, because onActivityCreated casts baseActivity to it
     * and a host without it fails with ClassCastException.
     */
    public interface FastPassChangeGuestActions {

        /**
         * Receives the flow type, the Bundle built for that flow, the selected guest ids and the
         * schedule item read from the arguments, which is null if the key was absent.
         */
        void handleFPChangeGuestSelection(FastPassFlowType fastPassFlowType,
                Bundle arguments, ArrayList<String> selectedGuests,
                MagicPassSchedule magicPassSchedule);
    }

    /******** Views ********/
    private View experienceInfo;
    private CheckBox selectAll;
    private ListView listView;
    private TextView date, time, attraction, land, header;

    /**
     * Created once in onActivityCreated. It holds the guest list and the selected-id list that the
     * click handlers read and change.
     */
    private FastPassGuestAdapter adapter;
    private MagicPassSchedule magicPassSchedule;
    /**
     * Never null after onCreateView, because DEFAULT is used when the arguments lack it.
     */
    private FastPassFlowType fastPassFlowType;
    /**
     * Xid of the guest being copied from. It is read from the arguments only in the COPY_TO flow
     * and stays null otherwise.
     */
    private String selectedGuestIdFrom;
    private FastPassChangeGuestActions actionListener;
    private FastPassSession fastPassSession;
    /**
     * Starts empty each time the view is created and is replaced by the cancel lookup in the Next
     * handler.
     */
    private List<MagicPassSchedule> bookedExperiences;


    /**
     * Copies every entry of nextFragmentBundle into a fresh Bundle and adds the class name under
     * KEY_NEXT_FRAGMENT, so the DEFAULT flow later forwards both together.
     */
    public static BaseFragment newInstance(Bundle nextFragmentBundle, String nextFragmentClassName) {
        Bundle arguments = new Bundle();
        arguments.putAll(nextFragmentBundle);
        arguments.putString(KEY_NEXT_FRAGMENT, nextFragmentClassName);
        BaseFragment fragment = new FastPassChangeGuestFragment();
        fragment.setArguments(arguments);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fastpass_change_guest, container, false);

        experienceInfo = view.findViewById(R.id.experience_info);

        selectAll = (CheckBox) view.findViewById(R.id.selectAll);
        listView = (ListView) view.findViewById(android.R.id.list);
        date = (TextView) view.findViewById(R.id.date);
        time = (TextView) view.findViewById(R.id.time);
        attraction = (TextView) view.findViewById(R.id.attraction);
        land = (TextView) view.findViewById(R.id.land);
        header = (TextView) view.findViewById(R.id.header);
        View next = view.findViewById(R.id.next);

        Bundle args = getArguments();
        bookedExperiences = Lists.newArrayList();
        if (args != null) {
            // The keys fastPassFlowType, MagicPassScheduleItem and selectedGuestFrom are what
            // callers must supply, and a missing key yields null.
            fastPassFlowType = (FastPassFlowType) args.getSerializable("fastPassFlowType");
            magicPassSchedule = (MagicPassSchedule) args.getSerializable("MagicPassScheduleItem"); 
            if(fastPassFlowType!=null && FastPassFlowType.COPY_TO.equals(fastPassFlowType)){
                selectedGuestIdFrom = args.getString("selectedGuestFrom");
            }
        }
        
        if (fastPassFlowType == null) {
            fastPassFlowType = FastPassFlowType.DEFAULT;
        }

        // Toggling the checkbox replaces the whole selection with all guests or none, which
        // discards individual picks.
        selectAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton view, final boolean checked) {
                selectAllGuests(checked);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
                // The tapped row's member is handed to the adapter's selection, and
                // notifyDataSetChanged redraws the rows to match.
                FastPassMember member = adapter.getItem(position);
                adapter.addSelectedGuest(member);
                adapter.notifyDataSetChanged();
            }
        });

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Pressing Next with nothing selected only shows an alert and leaves the flow on
                // this screen.
                if (adapter.getSelectedGuestIds().isEmpty()) {
                    AlertDialogFragment dialog = AlertDialogFragment.newInstanceOk(
                            getString(R.string.select_guests_page_title),
                            getString(R.string.select_guests_msg));
                    showAlertDialog(dialog);
                } else {
                    Bundle arguments = new Bundle();
                    //filter on the basis of flow type
                    switch (fastPassFlowType){
                        case COPY_TO:
                            // Example: when copying from guest A to B and C, if B is out of magic
                            // status, at its FastPass limit and holds no pass on the selected
                            // date, guestsToStop is [B]. The Bundle then gets
                            // members_out_of_ticket instead of the COPY_CONFIRMATION flow type.
                            ArrayList<FastPassMember> guestsToStop = getOutOfMagicStatusMembers();
                            arguments.putString("selectedGuestFrom", selectedGuestIdFrom);
                            arguments.putStringArrayList("selectedGuestsTo", adapter.getSelectedGuestIds());
                            if (guestsToStop.size() > 0) {
                                arguments.putSerializable("members_out_of_ticket", guestsToStop);
                            } else {
                                arguments.putSerializable("fastPassFlowType", FastPassFlowType.COPY_CONFIRMATION);
                            }
                            break;

                        case CANCEL:
                            // Cancel needs a loaded itinerary with entries. Otherwise an error is
                            // shown, this screen is popped, and the return skips the listener
                            // call.
                            if(session.getItineraryCalendar()!=null && !session.getItineraryCalendar().getEntries().isEmpty()) {
                                List<String> selectedGuestId = adapter.getSelectedGuestIds();
                                // The result is stored in the field rather than a local so that
                                // the check after the switch can see it.
                                bookedExperiences = fastPassSession.getBookedMagicPassesForGuests(session.getItineraryCalendar(), selectedGuestId, false);
    
                                if (bookedExperiences!=null && !bookedExperiences.isEmpty()) {
                                    arguments.putSerializable("fastPassFlowType", FastPassFlowType.CANCEL);
                                    arguments.putSerializable("bookedFastPasses", ((Serializable) bookedExperiences));
                                    // The session records the selection only when there is
                                    // something to cancel.
                                    fastPassSession.setSelectedGuestIds(selectedGuestId);
                                }else{
                                    showConfirmDialog(R.string.common_error_title, R.string.manage_fastpass_no_experiences);
                                    return;
                                }
                            }else{
                                showErrorDialog(getString(R.string.common_error_title),getString(R.string.fast_pass_error_loading_experiences));
                                getFragmentManager().popBackStack();
                                return;
                            }
                            break;

                        default: //pass the fragment's own arguments on unchanged
                            // DEFAULT and COPY_FROM forward the fragment's own arguments, which
                            // carry KEY_NEXT_FRAGMENT when they were built by newInstance.
                            arguments = getArguments();
                            break;
                    }
                    // booked passes were found for the cancel flow but were not passed on
                    if (fastPassFlowType == FastPassFlowType.CANCEL && bookedExperiences != null && !bookedExperiences.isEmpty() && !arguments.containsKey("bookedFastPasses")) {
                        showConfirmDialog(R.string.common_error_title, R.string.fast_pass_already_redeemed);
                    } else {
                        //call the listener tied to the manage activity to continue the flow
                        actionListener.handleFPChangeGuestSelection(fastPassFlowType, arguments, adapter.getSelectedGuestIds(), magicPassSchedule);
                    }
                }
            }
        });

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both casts depend on the host, which must be a FastPassManageActivity and implement
        // FastPassChangeGuestActions. Because this runs after onCreateView, fastPassFlowType is
        // already non-null for the switch.
        this.fastPassSession = ((FastPassManageActivity) getActivity()).getFastPassSession();
        this.actionListener = ((FastPassChangeGuestActions) baseActivity);
        
        switch (fastPassFlowType) {
        case COPY_TO:
            setTitle(getString(R.string.fast_pass_copy_to_title));
            break;
        case COPY_FROM:
            setTitle(getString(R.string.fast_pass_copy_from_title));
            break;
        default:
            setTitle(getString(R.string.select_guests_page_title));
            break;
        }
        
        // create guest list adapter
        if (adapter == null) {
            // The guard means a later onActivityCreated on the same instance keeps the existing
            // adapter and its selection.
            List<FastPassMember> initialList;
            if (fastPassFlowType == FastPassFlowType.COPY_FROM || fastPassFlowType == FastPassFlowType.CANCEL) { 
                // COPY_FROM and CANCEL list the members for the session's display date.
                initialList = fastPassSession.getFastPassMembers(fastPassSession.getDisplayDate());
            }
            else if (fastPassFlowType == FastPassFlowType.DEFAULT) {
                // DEFAULT lists the members that the session associates with the schedule item
                // passed in.
                initialList = fastPassSession.getFastPassMembersWithMagicPass(magicPassSchedule);
            }
            else if (fastPassFlowType == FastPassFlowType.COPY_TO) {
                //all guests except the one being copied from
                initialList = fastPassSession.getFastPassMembersNotIn(selectedGuestIdFrom);
                if(session.getItineraryCalendar()!=null && !session.getItineraryCalendar().getEntries().isEmpty()){
                    // The session's redeemed-pass check runs over the copy targets only when the
                    // itinerary calendar is loaded and has entries.
                    fastPassSession.identifyRedeemedMagicPassesForGuests(session.getItineraryCalendar(), initialList);
                }
            }
            else {
                // Any other flow type, such as COPY_CONFIRMATION, falls back to all members.
                initialList = fastPassSession.getFastPassMembers();
            }
            // The list is copied into a new ArrayList before the adapter receives it. The third
            // argument is true only for COPY_FROM.
            adapter = new FastPassGuestAdapter(getActivity(), new ArrayList<>(initialList), fastPassFlowType == FastPassFlowType.COPY_FROM);
            boolean selectAll = fastPassFlowType == FastPassFlowType.DEFAULT;
            // Only DEFAULT starts with every guest selected, while the other flows start with
            // none.
            selectAllGuests(selectAll);
        }
        // update the UI
        updateUI();
    }


    /**
     * Shows the section that matches the flow, then sets the select-all visibility and attaches
     * the adapter. It needs adapter and getView() to be non-null, so it runs from
     * onActivityCreated.
     */
    private void updateUI() {
        switch (fastPassFlowType) {
        // COPY_FROM hides select-all and then runs the COPY_TO steps, which show the display date
        // as a header instead of the experience card.
        case COPY_FROM:
            selectAll.setVisibility(View.GONE);
            // falls through
        case COPY_TO:
            experienceInfo.setVisibility(View.GONE);
            header.setVisibility(View.VISIBLE);
            header.setText(fastPassSession.getDisplayDate());
            break;
        case CANCEL:
            experienceInfo.setVisibility(View.GONE);
            break;
        default:
            // DEFAULT fills the experience card from the schedule item, so that item must be
            // present in the arguments. The pattern gives the full month name followed by the day.
            String magicPassDate = TimeUtility.formatDate(fastPassSession.getSelectedDate(), "MMMM d");
            date.setText(magicPassDate);
            time.setText(magicPassSchedule.getStart() + " - " + magicPassSchedule.getEnd());
            attraction.setText(magicPassSchedule.getAttractionName());
            land.setText(magicPassSchedule.getLand());
            break;
        }
        ViewUtils.applyPaddingToViewForJB(getActivity(), selectAll);
        ListView listView = (ListView) getView().findViewById(android.R.id.list);
        // Select-all is shown only when there are at least two guests and the flow is not
        // COPY_FROM, and this overrides the switch above. For example, a single guest in DEFAULT
        // hides it.
        if (adapter.getCount() > 1 && fastPassFlowType!=FastPassFlowType.COPY_FROM) {
            selectAll.setVisibility(View.VISIBLE);
        } else {
            selectAll.setVisibility(View.GONE);
        }
        listView.setAdapter(adapter);
    }

    @Override
    public String getAnalyticsPageName() {
        // Each flow reports its own analytics page, and DEFAULT or any unlisted type reports the
        // friends page.
        String page;
        if(fastPassFlowType==FastPassFlowType.COPY_TO){
            page = "tools/gxp/fastpassplus/modify/copyto";
        }else if(fastPassFlowType==FastPassFlowType.CANCEL){
            page = "tools/gxp/selectparty/cancel";
        }else if(fastPassFlowType==FastPassFlowType.COPY_FROM){
            page = "tools/gxp/fastpassplus/modify/copyfrom";
        }else{
            page = "tools/gxp/fastpassplus/modify/friends";
        }
        
        return page;
    }

    /**
     * Clears the selected-id list the adapter returns, then adds every item back when selectAll is
     * true. Notifying redraws the checkmarks.
     */
    private void selectAllGuests(boolean selectAll) {
        adapter.getSelectedGuestIds().clear();
        if (selectAll) {
            for (FastPassMember member : adapter.getItems()) {
                adapter.addSelectedGuest(member);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Collects the from-guest and the selected to-guests that are out of magic status,
     * have reached their FastPass limit and hold no pass on the selected date.
     */
    private ArrayList<FastPassMember> getOutOfMagicStatusMembers() {
        // Results for the source guest are added before those for the targets.
        ArrayList<FastPassMember> guestsToStop = new ArrayList<>();
        
        guestsToStop.addAll(filterMembersXIdWithoutTickets(selectedGuestIdFrom));
        guestsToStop.addAll(filterMembersXIdWithoutTickets(adapter.getSelectedGuestIds()));
        return guestsToStop;
    }

    /**
     * Wraps a single xid in a list so that the source guest and the targets go through the same
     * predicate.
     */
    private ArrayList<FastPassMember> filterMembersXIdWithoutTickets(String selectedGuestIdFrom) {
      List<String>selectedGuestIdsFrom=Lists.newArrayList();
      selectedGuestIdsFrom.add(selectedGuestIdFrom);
      return filterMembersXIdWithoutTickets(selectedGuestIdsFrom);
    }

    private ArrayList<FastPassMember> filterMembersXIdWithoutTickets(final List<String> selectedGuestIds) {
        
        // Filters every session member rather than the adapter's list, so the source guest, who is
        // not in a COPY_TO list, is still checked.
        Iterable<FastPassMember> filtered= Iterables.filter(fastPassSession.getFastPassMembers(), new Predicate<FastPassMember>() {
            @Override
           public boolean apply(FastPassMember fastPastMember){
             boolean result= false;
             // A member can qualify only when its xid is among the given ids.
             if (selectedGuestIds.contains(fastPastMember.getXid())) {
                 int indexOf = selectedGuestIds.indexOf(fastPastMember.getXid());
                   if (indexOf!=-1) {
                    String xid = selectedGuestIds.get(indexOf);
                    boolean isXidEqual =xid.equals(fastPastMember.getXid());
                    boolean hasPPOnSelectedDate = false;
                    // Without a session or a selected date, hasPPOnSelectedDate stays false, so
                    // only the status and limit checks decide.
                    if(fastPassSession != null && fastPassSession.getSelectedDate() != null) {
                    // The selected date is formatted with the US-locale display formatter before
                    // it is passed to hasMagicPass.
                    String date = TimeUtility.getDisplayDateFormatterUSLocale().format(
                    fastPassSession.getSelectedDate());
                    hasPPOnSelectedDate = fastPastMember.hasMagicPass(date);
  
                    }
                 
                    // All four conditions must hold. For example, a member out of magic status
                    // with its limit reached but with a pass on that date is not collected.
                    if (isXidEqual && !hasPPOnSelectedDate && fastPastMember.isOutOfMagicStatus() && fastPastMember.isFastPassLimitReached()) {
                    result= true;
                    }
                }
             }
                return result;
             }
        });
        
        
        // Iterables.filter is lazy, so copying into a new ArrayList runs the predicate once per
        // member at this point.
        return Lists.newArrayList(filtered);
    }
}
