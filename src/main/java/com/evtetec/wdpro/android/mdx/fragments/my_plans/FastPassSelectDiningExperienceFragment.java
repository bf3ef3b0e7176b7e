/*
 * Lists the third-tier experiences of one park availability for the user to choose from, then
 * passes that availability object on to the host's next step or map. onActivityCreated reads the
 * availability from the arguments and takes the required tier-3 count from its entitlement list.
 * It then wires up the list and the button. Last, it sorts the tier-3 list by name and gives it to
 * FastPassTierAdapter together with that count. showMap reads each tier's isSelected flag to
 * decide which experiences to map, and tapping a row opens that facility's details. The host
 * activity must implement FastPassSelectDiningExperienceActions.
 */
package com.evtetec.wdpro.android.mdx.fragments.my_plans;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.activities.DetailActivity;
import com.evtetec.wdpro.android.mdx.adapters.FastPassTierAdapter;
import com.evtetec.wdpro.android.mdx.contentprovider.model.Facility;
import com.evtetec.wdpro.android.mdx.fragments.BaseFragment;
import com.evtetec.wdpro.android.mdx.models.fastpass.FastPassParkAvailability;
import com.evtetec.wdpro.android.mdx.models.fastpass.FastPassTier;
import com.evtetec.wdpro.android.mdx.utils.ToastAlerts;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FastPassSelectDiningExperienceFragment extends BaseFragment {

    private static final String EXTRA_PARK_AVAILABILITY = "parkAvailability";

    /**
     * This list is backed by the adapter built in updateAdapter, so row positions follow the
     * name-sorted tier-3 list.
     */
    private ListView tier3ExperinceList;
    private FastPassTierAdapter adapter;
    private FastPassSelectDiningExperienceActions actionListener;

    private FastPassParkAvailability parkAvailability;
    /**
     * This count is shown in the title and passed to the adapter.
     */
    private int numberOfRequiredItems;
    private Button nextButton;

    /**
     * The host activity implements this interface; the cast in onActivityCreated throws
     * ClassCastException for any other host. The next step receives the same availability object
     * this fragment holds, with its tier-3 list already sorted in place. The map receives a new
     * list of tiers.
     */
    public interface FastPassSelectDiningExperienceActions {
        void showSelectDiningExperienceNextStep(FastPassParkAvailability parkAvailability);

        void showSelectExperienceMap(ArrayList<FastPassTier> experiences);
    }

    /**
     * The availability is stored as a Serializable argument under EXTRA_PARK_AVAILABILITY, and
     * onActivityCreated reads it back from there.
     */
    public static FastPassSelectDiningExperienceFragment newInstance(
        FastPassParkAvailability fastPassParkAvailability) {
        FastPassSelectDiningExperienceFragment selectDiningExperienceFragment = new FastPassSelectDiningExperienceFragment();
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_PARK_AVAILABILITY, fastPassParkAvailability);
        selectDiningExperienceFragment.setArguments(args);
        return selectDiningExperienceFragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        actionListener = (FastPassSelectDiningExperienceActions) baseActivity;

        setTitle(getString(R.string.select_dining));
        setHasOptionsMenu(true);
        // The fragment must be created through newInstance. Without arguments, getArguments
        // returns null and this line throws NullPointerException.
        parkAvailability = (FastPassParkAvailability) getArguments().get(EXTRA_PARK_AVAILABILITY);
        // Entitlement counts are indexed by tier, so index 2 holds tier 3. When the list is null
        // or has fewer than three entries, the required count stays 0 and the title shows 0.
        List<Integer> entitlements = parkAvailability.getEntitlements();
        if (entitlements != null && entitlements.size() > 2) {
            // third entry holds the tier 3 entitlement count
            numberOfRequiredItems = entitlements.get(2);
        }

        // getView is non-null here, because onCreateView has already returned the inflated layout
        // before onActivityCreated runs.
        View view = getView();
        TextView experienceTier1Title = (TextView) view.findViewById(R.id.experience_title1);
        tier3ExperinceList = (ListView) view.findViewById(R.id.tier3_experience);
        tier3ExperinceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the adapter, which holds the same sorted list as the
                // availability.
                showDetails((FastPassTier) adapter.getItem(position));
            }
        });
        nextButton = (Button) view.findViewById(R.id.next_button);
        nextButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showNext();
            }
        });

        experienceTier1Title.setText(getString(R.string.select_experience_title_3,
            String.valueOf(numberOfRequiredItems)));
        // This has to come after tier3ExperinceList is found, because updateAdapter sets the
        // adapter on it.
        updateAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_select_dining_experience, container, false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.fastpass_select_experience_list_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The method returns true only for the map item, so any other item is left for other
        // handlers.
        boolean retValue = true;
        if (item.getItemId() == R.id.item_menu_map) {
            showMap();
        } else {
            retValue = false;
        }
        return retValue;
    }

    /**
     * Maps the selected tier-3 experiences, or all of them when none is selected. A null tier-3
     * list sends an empty list. For example, with four experiences and one of them selected, one
     * is mapped; with none selected, all four are mapped.
     */
    private void showMap() {
        ArrayList<FastPassTier> experiences = new ArrayList<FastPassTier>();
        if (parkAvailability.getTier3() != null) {
            Iterable<FastPassTier> selectedItems = Iterables.filter(parkAvailability.getTier3(),
                new Predicate<FastPassTier>() {

                    @Override
                    public boolean apply(FastPassTier experience) {
                        return experience.isSelected();
                    }
                });

            if (selectedItems != null) {
                experiences.addAll(Lists.newArrayList(selectedItems));
            }

            if (experiences.isEmpty()) {
                experiences.addAll(parkAvailability.getTier3());
            }
        }

        actionListener.showSelectExperienceMap(experiences);
    }

    private void updateAdapter() {
        // The availability's own tier-3 list is sorted in place, case-insensitively by name, so
        // the next step also sees this order. A null name throws NullPointerException during the
        // sort.
        Collections.sort(parkAvailability.getTier3(), new Comparator<FastPassTier>() {

            @Override
            public int compare(FastPassTier fastPassTier1, FastPassTier fastPassTier2) {
                return fastPassTier1.getName().compareToIgnoreCase(fastPassTier2.getName());
            }
        });
        adapter = new FastPassTierAdapter(getActivity(), parkAvailability.getTier3(),
            numberOfRequiredItems);
        tier3ExperinceList.setAdapter(adapter);
    }

    private void showDetails(FastPassTier item) {
        // The facility lookup key takes the form id;entityType=type.
        String facilityId = item.getId() + ";entityType=" + item.getType();

        // This lookup is synchronous and runs on the thread that delivers the click. A null result
        // shows a toast instead of opening the detail screen.
        Facility facility = apiClientregistry.getFacilityManager().getSingleFacilitySync(facilityId);

        if (facility != null) {
            // The date and pass buttons are turned off on the detail screen opened from this flow.
            DetailActivity.DetailFeatureToggles toggles = new DetailActivity.DetailFeatureToggles();
            toggles.dateButtonEnabled = false;
            toggles.fastPassButtonEnabled = false;
            startActivity(DetailActivity
                .createIntent(application, facility, false, toggles));
        } else {
            ToastAlerts.showLongToastMessage(getActivity(), R.string.experience_detail_not_available);
        }

    }

    /**
     * The host receives the same availability object, which already carries the sorted tier-3
     * list.
     */
    private void showNext() {
        actionListener.showSelectDiningExperienceNextStep(parkAvailability);
    }

	@Override
	public String getAnalyticsPageName() {
		return "tools/fge/fastpassplus/selectexperiences";
	}
    
}
