/*
 * Lists a park's tier 4 experiences, with a selection limit taken from the fourth entitlement
 * value. The user can open an experience's details, view a map, or go on to the offer set screen.
 * All setup happens in onActivityCreated, after onCreateView has inflated the layout. It reads the
 * availability from the arguments, wires the list and Next button, and builds a
 * FastPassTierAdapter over the tier 4 list sorted by name, passing it the limit. The map reads
 * selection back from each FastPassTier's own isSelected flag.
 */
package com.evtetec.wdpro.android.mdx.fragments.my_plans;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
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
import com.evtetec.wdpro.android.mdx.fragments.maps.FastPassSelectExperienceMapFragment;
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

public class FastPassSelectImmersiveExperienceFragment extends BaseFragment {

	/**
	 * Stores the availability under "parkAvailability"; onActivityCreated reads it back under the
	 * same key.
	 */
	public static FastPassSelectImmersiveExperienceFragment newInstance(FastPassParkAvailability fastPassParkAvailability) {
		FastPassSelectImmersiveExperienceFragment fastPassSelectImmersiveExperienceFragment = new FastPassSelectImmersiveExperienceFragment();
		Bundle args = new Bundle();
		args.putSerializable("parkAvailability", fastPassParkAvailability);
		fastPassSelectImmersiveExperienceFragment.setArguments(args);
		return fastPassSelectImmersiveExperienceFragment;
	}

	private ListView tier4ExperinceList;
	private FastPassTierAdapter adapter;
	private Button nextButton;
	private FastPassParkAvailability parkAvailability;
	/**
	 * Fourth entitlement value; it stays 0 when the list is null or has fewer than four entries.
	 */
	private int numberOfRequiredItems;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		setTitle(getString(R.string.select_immersive));
		setHasOptionsMenu(true);

		parkAvailability = (FastPassParkAvailability) getArguments().get("parkAvailability");
		List<Integer> entitlements = parkAvailability.getEntitlements();
		if (entitlements != null && entitlements.size() > 3) {
			numberOfRequiredItems = entitlements.get(3);
		}

		// Not null here because onCreateView returned the inflated layout before this callback
		// runs.
		View view = this.getView();

		tier4ExperinceList = (ListView) view.findViewById(R.id.tier4_experience);
		tier4ExperinceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				showDetails((FastPassTier) adapter.getItem(position));
			}
		});
		nextButton = (Button) view.findViewById(R.id.next_button);
		nextButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The IDs come from parkAvailability itself, not from this fragment's adapter.
				baseActivity.pushFragment(FastPassOfferSetFragment.newInstance(
						getString(R.string.confirm_experience_sets), parkAvailability.getSelectedExperiencesIds()));
			}
		});

		TextView experienceTier1Title = (TextView) view.findViewById(R.id.experience_title1);
		// The header shows the tier 4 limit; for example, a limit of 1 fills the string with "1".
		experienceTier1Title.setText(getString(R.string.select_experience_title_3, String.valueOf(numberOfRequiredItems)));

		updateAdapter();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.fragment_select_immersive_experience, container, false);
		return view;
	}

	/**
	 * Rebuilds the list whenever a tab it is attached to is selected; unselect and reselect do
	 * nothing.
	 */
	protected class MyTabsListener implements ActionBar.TabListener {

		@Override
		public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
			// Do nothing;
		}

		@Override
		public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
			updateAdapter();
		}

		@Override
		public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
			// Do nothing
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.fastpass_select_experience_list_menu, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean retValue = true;
		if (item.getItemId() == R.id.item_menu_map) {
			showMap();
		} else {
			retValue = false;
		}
		return retValue;
	}

	/**
	 * Maps the checked tier 4 experiences, or all of them when none is checked. If tier 4 is null,
	 * the map gets an empty list.
	 */
	private void showMap() {
		ArrayList<FastPassTier> experiences = new ArrayList<FastPassTier>();
		if (parkAvailability.getTier4() != null) {
			Iterable<FastPassTier> selectedItems = Iterables.filter(parkAvailability.getTier4(),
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
				experiences.addAll(parkAvailability.getTier4());
			}
		}

		baseActivity.pushFragment(FastPassSelectExperienceMapFragment.newInstance(experiences));
	}

	/**
	 * Sorts the availability's tier 4 list in place, case-insensitively by name, then replaces the
	 * adapter. Checked state survives a rebuild because it is kept on the items.
	 */
	private void updateAdapter() {
		Collections.sort(parkAvailability.getTier4(), new Comparator<FastPassTier>() {

			@Override
			public int compare(FastPassTier fastPassTier1, FastPassTier fastPassTier2) {
				return fastPassTier1.getName().compareToIgnoreCase(fastPassTier2.getName());
			}
		});
		adapter = new FastPassTierAdapter(getActivity(), parkAvailability.getTier4(), numberOfRequiredItems);
		tier4ExperinceList.setAdapter(adapter);
	}

	/**
	 * Builds the facility key from ID and type and looks it up synchronously in the click handler.
	 * Details open with the date and FastPass buttons off, or a toast appears when no facility is
	 * found.
	 */
	private void showDetails(FastPassTier item) {
		String facilityId = item.getId() + ";entityType=" + item.getType();
		final Facility facility = apiClientregistry.getFacilityManager().getSingleFacilitySync(facilityId);
		if (facility != null) {
			final DetailActivity.DetailFeatureToggles toggles = new DetailActivity.DetailFeatureToggles();
			toggles.dateButtonEnabled = false;
			toggles.fastPassButtonEnabled = false;
			startActivity(DetailActivity.createIntent(application, facility, false, toggles));
		} else {
			ToastAlerts.showLongToastMessage(getActivity(), R.string.experience_detail_not_available);
		}
	}

	@Override
	public String getAnalyticsPageName() {
		return "tools/fge/fastpassplus/selectexperiences";
	}
}
