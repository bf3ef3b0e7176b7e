/*
 * Shows a fixed menu of ways to add something to a plan for one day. Picking an entry calls the
 * matching method on the host activity, which is cast to AddReservationActions in
 * onActivityCreated. The plan date comes from the arguments when a row is clicked, or the current
 * time if there are none. The nested adapter uses the icon to tell the two kinds of item apart:
 * entries with icon 0 become disabled section headers, and the rest become clickable icon rows.
 */
package com.evtetec.wdpro.android.mdx.fragments.my_plans;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.adapters.BaseArrayAdapter;
import com.evtetec.wdpro.android.mdx.fragments.BaseFragment;
import com.google.common.collect.ImmutableList;

import java.util.Collection;
import java.util.Date;

public class AddReservationFragment extends BaseFragment {

    private AddReservationActions actionListener;

    /**
     * Builds a new instance of this fragment
     * @param planDate
     *          Date for the plan
     * @return The newly created fragment instance.
     */
    public static AddReservationFragment getInstance(long planDate) {
        // The date goes under "plan_date", the same key the click handler reads back.
        AddReservationFragment fragment = new AddReservationFragment();
        Bundle args = new Bundle();
        args.putLong("plan_date", planDate);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no parent container there is nowhere to attach the list, so no view is created.
        if (container == null) {
            return null;
        }

        ReservationListAdapter adapter = new ReservationListAdapter(R.layout.my_plan_menu_list_item);
        ImmutableList.Builder<ReservationItem> reservationItemsBuilder = new ImmutableList.Builder<>();
        reservationItemsBuilder.add(new ReservationItem(R.drawable.icon_dining_blue, R.string.my_plan_dining_reservation));
        reservationItemsBuilder.add(new ReservationItem(R.drawable.link_existing_reservation, R.string.my_plan_link_reservation));
        reservationItemsBuilder.add(new ReservationItem(R.drawable.icon_tickets_blue, R.string.my_plan_select_fast_pass));
        // Built with the one-argument constructor, so its icon is 0 and the adapter shows it as a
        // non-clickable header between the first three entries and the last four.
        reservationItemsBuilder.add(new ReservationItem(R.string.my_plan_add_extras));
        reservationItemsBuilder.add(new ReservationItem(R.drawable.icon_entertainment_blue,R.string.my_plan_add_parades));
        reservationItemsBuilder.add(new ReservationItem(R.drawable.icon_entertainment_blue,R.string.my_plan_add_fireworks));
        reservationItemsBuilder.add(new ReservationItem(R.drawable.ic_places_hollywood_studios_selector,R.string.my_plan_add_shows));
        reservationItemsBuilder.add(new ReservationItem(R.drawable.icon_info_blue, R.string.my_plan_add_notes));
        // The adapter keeps this insertion order, which is the order the rows appear in.
        adapter.addAll(reservationItemsBuilder.build());
        View view = inflater.inflate(R.layout.default_listview, container, false);
        ListView listView = (ListView) view.findViewById(android.R.id.list);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {
                ReservationItem reservationItem = (ReservationItem) adapter.getItemAtPosition(position);

                // The fallback is the current time in milliseconds. It is replaced whenever
                // arguments exist; if the key is missing, getLong returns 0.
                long planDate = new Date().getTime();
                if(getArguments() != null) {
                    planDate = getArguments().getLong("plan_date");
                }

                // Dispatches on the row's string resource id, so a case label must match the id
                // given to that row's ReservationItem. The header row and any row not listed here
                // do nothing.
                switch (reservationItem.getStringRes()) {
                    case R.string.my_plan_link_reservation:
                        actionListener.showLinkReservationScreen();
                        break;

                    case R.string.my_plan_dining_reservation:
                        actionListener.showDiningScreen(planDate);
                        break;

                    case R.string.my_plan_select_fast_pass:
                        actionListener.showFPScreen();
                        break;

                    case R.string.my_plan_add_parades:
                        // Each event row sends a fixed search key, together with the date, to the
                        // location-selection screen.
                        searchEvent("Parades", planDate);
                        break;

                    case R.string.my_plan_add_fireworks:
                        searchEvent("fireworks", planDate);
                        break;

                    case R.string.my_plan_add_shows:
                        searchEvent("stage-shows", planDate);
                        break;

                    case R.string.my_plan_add_notes:
                        actionListener.showAddNoteScreen(planDate);
                        break;
                }
            }
        });

        listView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host activity must implement AddReservationActions, or this cast throws
        // ClassCastException. The listener stays null until this point, so click handling depends
        // on this call having happened first.
        actionListener = (AddReservationActions) baseActivity;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is set again on every resume, so it is restored when the user comes back to
        // this screen.
        getActivity().setTitle(getString(R.string.title_add_plan));
    }

    /**
     * Moves to the location selection screen.
     *
     * @param key
     *              Search parameter
     * @param planDate
     *              Day selected for the plan
     */
    private void searchEvent(String key, long planDate) {
        // The key and date are passed through unchanged.
        actionListener.showLocationSelectionScreen(key, planDate);
    }

    @Override
    public String getAnalyticsPageName() {
        return "tools/myplans/add/addmodal";
    }

    /**
     * Basic ReservationListAdapter with two views, one for the header and the other for the row item
     */
    public class ReservationListAdapter extends BaseArrayAdapter<ReservationItem> {

        /**
         * The two view-type values must stay within 0 to getViewTypeCount()-1 so that ListView can
         * recycle rows by type.
         */
        private static final int VIEW_TYPE_GROUP_HEADER = 0;
        private static final int VIEW_TYPE_ITEM = 1;
        private int layoutResourceId;

        public ReservationListAdapter(int layoutResourceId) {
            super(getActivity(), layoutResourceId);
            this.layoutResourceId = layoutResourceId;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            ReservationItem item = getItem(position);
            // An icon value of 0 is the only thing that marks an item as a header.
            return item.getIcon() == 0 ? VIEW_TYPE_GROUP_HEADER : VIEW_TYPE_ITEM;
        }

        @Override
        public boolean isEnabled(int position) {
            // Header rows are disabled, so the list does not select them or report clicks on them.
            return getItemViewType(position) == VIEW_TYPE_ITEM;
        }

        /**
         * To allow API compatibility we define this method
         */
        @Override
        @SuppressLint("NewApi")
        public void addAll(Collection<? extends ReservationItem> orders) {
            // On API 11 and above the superclass bulk add is used; older versions add items one at
            // a time, in the same order.
            if (Build.VERSION.SDK_INT >= 11) {
                super.addAll(orders);
            } else {
                for (ReservationItem order : orders) {
                    add(order);
                }
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView;
            ReservationViewHolder holder;
            ReservationItem item = getItem(position);

            // ListView only passes a recycled view of the same type, so a non-null convertView
            // here is an item row with a holder in its tag.
            if (getItemViewType(position) == VIEW_TYPE_ITEM) {
                if (row == null) {
                    row = View.inflate(getActivity(), layoutResourceId, null);
                    holder = new ReservationViewHolder();
                    holder.text = (TextView) row.findViewById(R.id.text);
                    holder.icon = (ImageView) row.findViewById(R.id.icon);
                    row.setTag(holder);

                } else {
                    holder = (ReservationViewHolder) row.getTag();
                }

                // The text and icon are reset every time, because a recycled row still shows the
                // previous item's values.
                holder.text.setText(getResources().getString(item.getStringRes()));
                holder.icon.setImageResource(item.getIcon());

            } else {
                // Header rows are inflated fresh each time, and convertView is ignored.
                row = View.inflate(getActivity(), R.layout.my_plan_menu_list_header, null);
                TextView headerText = (TextView) row.findViewById(R.id.text);
                headerText.setText(getResources().getString(item.getStringRes()));
            }

            return row;
        }

        /**
         * Caches the two child lookups so that a recycled row skips findViewById.
         */
        private class ReservationViewHolder {
            TextView text;
            ImageView icon;
        }

    }

    /**
     * Basic element model for each row item
     */
    public class ReservationItem {
        /**
         * 0 means there is no icon, and the adapter then treats the item as a header.
         */
        private final int icon;
        private final int stringRes;

        public ReservationItem(int icon, int stringRes) {
            this.icon = icon;
            this.stringRes = stringRes;
        }

        public ReservationItem(int stringRes) {
            this.icon = 0;
            this.stringRes = stringRes;
        }

        public int getIcon() {
            return icon;
        }

        public int getStringRes() {
            return stringRes;
        }
    }

    /**
     * Interface to handle the create plan actions
     */
    public interface AddReservationActions {
        void showDiningScreen(long planDate);
        void showLinkReservationScreen();
        void showFPScreen();
        void showLocationSelectionScreen(String key, long planDate);
        void showAddNoteScreen(long planDate);
    }

}
