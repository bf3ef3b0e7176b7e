/*
 * Shows a park's tier 1 and tier 2 FastPass experiences as one list split into sections, and lets
 * the user check up to a set number per tier. onCreate reads the park availability from the
 * arguments. It takes the first two entitlement values as per-tier limits and wraps each non-empty
 * tier list in a FastPassTierData, which sorts it by name. onActivityCreated casts the host
 * activity to the actions interface and builds the adapter, which flattens the groups into
 * header-then-items rows. Selection lives on the FastPassTier objects themselves, so the adapter
 * and the map and next-step hand-offs all read the same flags.
 */
package com.evtetec.wdpro.android.mdx.fragments.my_plans;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.activities.DetailActivity;
import com.evtetec.wdpro.android.mdx.adapters.BaseBaseAdapter;
import com.evtetec.wdpro.android.mdx.contentprovider.model.Facility;
import com.evtetec.wdpro.android.mdx.fragments.BaseFragment;
import com.evtetec.wdpro.android.mdx.models.fastpass.FastPassParkAvailability;
import com.evtetec.wdpro.android.mdx.models.fastpass.FastPassTier;
import com.evtetec.wdpro.android.mdx.utils.ToastAlerts;
import com.evtetec.wdpro.android.util.ListUtils;
import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FastPassSelectExperienceFragment extends BaseFragment {

	/**
	 * Contract the host activity must implement. onActivityCreated casts baseActivity to it, so a
	 * host without it fails there with a ClassCastException.
	 */
	public interface FastPassSelectExperienceActions {
		/**
		 * Receives the checked experiences of both tiers, or every experience in both tiers when
		 * none is checked.
		 */
		void showSelectExperienceMap(ArrayList<FastPassTier> fastPassTier);

		/**
		 * The IDs arrive tier by tier: all checked tier 1 IDs first, then tier 2.
		 */
		void showSelectExperienceNextStep(FastPassParkAvailability parkAvailability, ArrayList<String> selectedExperiencesIds);

		void showFastPickScreen();
	}

	private FastPassSelectExperienceActions actionListener;

	private ListView tierExperienceList;

	private Button nextButton;

	private FastPassParkAvailability parkAvailability;

	/**
	 * Sum of the first two entitlement values, shown in the screen title; for example entitlements
	 * starting [1, 2] give 3. It is set in onCreate, which runs before onCreateView reads it.
	 */
	private int numberOfAllRequiredItemsTier;

	/**
	 * Holds zero to two groups in tier order; a tier whose list is null or empty gets no group and
	 * so no header.
	 */
	private List<FastPassTierData> fastPassTierData;

	private FastPassTierDataAdapter adapter;

	/**
	 * Makes the tail of the title text a link to the fast pick screen; it depends on
	 * actionListener, which is assigned in onActivityCreated.
	 */
	private class FastPickSpannable extends ClickableSpan {

		@Override
		public void updateDrawState(TextPaint ds) {
			super.updateDrawState(ds);
			ds.setUnderlineText(false); // remove underline
		}

		@Override
		public void onClick(View view) {
			actionListener.showFastPickScreen();
		}

	}

	/**
	 * One tier section: its selection limit and its experiences. Selected counts are not stored
	 * but recomputed by scanning the list on each call, so they always match the items' own flags.
	 */
	private static class FastPassTierData {

		final Predicate<FastPassTier> selectedItemPredicate = new Predicate<FastPassTier>() {
			@Override
			public boolean apply(FastPassTier fpTier) {
				return fpTier.isSelected();
			}
		};
		final int numberOfRequiredItemsTier;
		final List<FastPassTier> fastPassTierDataList;

		public FastPassTierData(int numberOfRequiredItemsTier, List<FastPassTier> fastPassTierDataList) {
			this.numberOfRequiredItemsTier = numberOfRequiredItemsTier;
			this.fastPassTierDataList = fastPassTierDataList;
			// Sorts the list it was given in place, so the park availability's own tier list is
			// reordered too. The order ignores case, so "apple" and "Banana" sort in that order.
			Collections.sort(this.fastPassTierDataList, new Comparator<FastPassTier>() {

				@Override
				public int compare(FastPassTier fastPassTier1, FastPassTier fastPassTier2) {
					return fastPassTier1.getName().compareToIgnoreCase(fastPassTier2.getName());
				}
			});
		}

		public List<FastPassTier> getSelectedItems() {
			return Lists.newArrayList(Iterables.filter(fastPassTierDataList, selectedItemPredicate));
		}

		public int getCountSelectedItems() {
			return Iterables.size(Iterables.filter(fastPassTierDataList, selectedItemPredicate));
		}

		/**
		 * For example, with a limit of 2 and two items checked, 2 < 2 is false and no further pick
		 * is allowed. A tier whose entitlement is missing has a limit of 0 and accepts no picks.
		 */
		public boolean canSelectItem() {
			return getCountSelectedItems() < numberOfRequiredItemsTier;
		}

	}

	/**
	 * Each group object is followed by its experiences in one flat row list. A row counts as a
	 * header exactly when its object is one of the groups.
	 */
	private static class FastPassTierDataAdapter extends BaseBaseAdapter implements ListUtils.RoundedSectionList {

		private static class HolderItem {
			TextView text1;
			TextView text2;
			TextView text3;
			CheckBox checkbox;
		}

		private static class HeaderHolder {
			TextView text1;
		}

		private final static int HEADER = 0;
		private final static int ITEM = 1;

		/**
		 * Number of view types used for the fillable Views.
		 */
		private final static int TYPE_COUNT = 2;

		private final LayoutInflater layoutInflater;
		private final List<FastPassTierData> fastPassTierDataList;
		/**
		 * For example, tier 1 with items a, b and tier 2 with items c, d, e gives [T1, a, b, T2,
		 * c, d, e], which is 7 rows.
		 */
		private final List<Object> fastPassTierElementList;

		public FastPassTierDataAdapter(Context context, List<FastPassTierData> fastPassTierDataList) {
			super(context);
			layoutInflater = LayoutInflater.from(context);
			this.fastPassTierDataList = fastPassTierDataList;
			ImmutableList.Builder<Object> fastPassTierElementListBuilder = ImmutableList.builder();
			for (FastPassTierData fastPassTierData : this.fastPassTierDataList) {
				fastPassTierElementListBuilder.add(fastPassTierData);
				fastPassTierElementListBuilder.addAll(fastPassTierData.fastPassTierDataList);
			}
			fastPassTierElementList = fastPassTierElementListBuilder.build();
		}

		@Override
		public int getCount() {
			return fastPassTierElementList.size();
		}

		@Override
		public Object getItem(int position) {
			return fastPassTierElementList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports ID 0; the fragment's click handler works from the position
			// instead.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			int type = getItemViewType(position);

			// Only fresh views are inflated here. A recycled view already matches the row's kind
			// because getViewTypeCount and getItemViewType tell the ListView to keep headers and
			// items apart.
			if (convertView == null) {
				switch (type) {
				case ITEM:
					convertView = createItemView(parent);
					break;
				case HEADER:
					convertView = createHeaderView(parent);
					break;
				default:
					break;
				}
			}

			if (type == HEADER) {
				HeaderHolder headerHolder = (HeaderHolder) convertView.getTag();
				FastPassTierData fastPassTierData = (FastPassTierData) getItem(position);
				String headerText = context.getString(R.string.select_experience_title_3,
						String.valueOf(fastPassTierData.numberOfRequiredItemsTier));
				headerHolder.text1.setText(headerText);
			} else {
				HolderItem itemHolder = (HolderItem) convertView.getTag();
				FastPassTier fastPassTier = (FastPassTier) getItem(position);
				// A disabled experience gets a checkbox that cannot be toggled, a different button
				// drawable, and its notification in text3 in place of the height line.
				itemHolder.checkbox.setEnabled(!fastPassTier.isDisabled());
				itemHolder.checkbox.setChecked(fastPassTier.isSelected());
				itemHolder.text1.setText(fastPassTier.getName());
				itemHolder.text2.setText(fastPassTier.getLand());
				itemHolder.text3.setText(context.getString(R.string.select_experience_height_requirement,
						fastPassTier.getHeight()));

				if (fastPassTier.isDisabled()) {
					itemHolder.checkbox.setButtonDrawable(R.drawable.dining_plan_not_accepted);
					itemHolder.text3.setText(fastPassTier.getNotification());
				} else {
					itemHolder.checkbox.setButtonDrawable(R.drawable.checkbox);
				}

				// Rows are recycled, so visibility must be set both ways; otherwise a hidden line
				// could stay hidden on a row that has text.
				if (TextUtils.isEmpty(fastPassTier.getLand())) {
					itemHolder.text2.setVisibility(View.GONE);
				} else {
					itemHolder.text2.setVisibility(View.VISIBLE);
				}
				// text3 stays visible when it carries a notification (disabled) or a height
				// requirement.
				if (fastPassTier.isDisabled() || !TextUtils.isEmpty(fastPassTier.getHeight())) {
					itemHolder.text3.setVisibility(View.VISIBLE);
				} else {
					itemHolder.text3.setVisibility(View.GONE);
				}
				// A new listener is attached on every bind. It reads its item from the checkbox
				// tag set below, not from a captured position, so a recycled checkbox always acts
				// on the item it currently shows.
				itemHolder.checkbox.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						final FastPassTier item = (FastPassTier) view.getTag();
						// Finds the group that owns the tapped item, so that group's own limit is
						// checked.
						FastPassTierData fastPassTierData = Iterables.find(fastPassTierDataList,
								new Predicate<FastPassTierData>() {

							@Override
							public boolean apply(FastPassTierData data) {
								return data.fastPassTierDataList.contains(item);
							}
						}, null);

						// By the time onClick runs, the CheckBox has already toggled itself. If
						// the group is full, the box is unchecked again. For example, with a limit
						// of 2 and two already picked, a third tap leaves that box unchecked and
						// the selection unchanged.
						boolean isSelected = !item.isSelected();
						if (isSelected) {
							if (fastPassTierData.canSelectItem()) {
								item.setSelected(true);
							} else {
								item.setSelected(false);
								((CheckBox) view).setChecked(false);
							}
						} else if (!isSelected) {
							item.setSelected(false);
						}
					}
				});
				itemHolder.checkbox.setTag(fastPassTier);
			}

			// ListUtils chooses the row background from its position and this adapter's section
			// types.
			convertView.setBackgroundResource(ListUtils.getBackgroundDrawable(position, this));
			return convertView;
		}

		private View createItemView(ViewGroup parent) {
			final View view = layoutInflater.inflate(R.layout.fragment_fastpass_select_experience_listview, parent,
					false);
			HolderItem holder = new HolderItem();
			holder.checkbox = (CheckBox) view.findViewById(R.id.checkbox);
			holder.text1 = (TextView) view.findViewById(R.id.text1);
			holder.text2 = (TextView) view.findViewById(R.id.text2);
			holder.text3 = (TextView) view.findViewById(R.id.text3);
			view.setTag(holder);
			return view;
		}

		private View createHeaderView(ViewGroup parent) {
			final View view = layoutInflater.inflate(R.layout.fragment_fastpass_select_experience_listview_header,
					parent, false);
			HeaderHolder holder = new HeaderHolder();
			holder.text1 = (TextView) view.findViewById(R.id.experience_title);
			view.setTag(holder);
			return view;
		}

		@Override
		public int getItemViewType(int position) {
			int returnType = HEADER;
			// FastPassTierData does not override equals, so only the group objects themselves
			// match here and any experience row counts as an ITEM.
			if (!fastPassTierDataList.contains(fastPassTierElementList.get(position))) {
				returnType = ITEM;
			}
			return returnType;
		}

		@Override
		public int getViewTypeCount() {
			return TYPE_COUNT;
		}

		@Override
		public int getSectionType(int position) {
			return getItemViewType(position) == HEADER ? HEADER : ITEM;
		}

		@Override
		public boolean isEnabled(int position) {
			// Headers are disabled, so item clicks reach only experience rows; the cast to
			// FastPassTier in the fragment's click listener relies on this.
			return !(fastPassTierDataList.contains(fastPassTierElementList.get(position)));
		}

		public ArrayList<String> getSelectedExperiencesIds() {
			ArrayList<String> returnValue = Lists.newArrayList();
			for (FastPassTierData fastPassTierData : fastPassTierDataList) {
				List<String> fastPassTierId = FluentIterable.from(fastPassTierData.getSelectedItems())
						.transform(new Function<FastPassTier, String>() {
							@Override
							public String apply(FastPassTier fastPassTier) {
								return fastPassTier.getId();
							}
						}).toList();
				returnValue.addAll(fastPassTierId);
			}
			return returnValue;
		}

		/**
		 * Checked experiences, tier 1 first, in name order within each tier.
		 */
		public List<FastPassTier> getSelectedExperiences() {
			ImmutableList.Builder<FastPassTier> returnValue = ImmutableList.builder();
			for (FastPassTierData fastPassTierData : fastPassTierDataList) {
				returnValue.addAll(fastPassTierData.getSelectedItems());
			}
			return returnValue.build();
		}

		/**
		 * Every experience of every group, in the same order as the rows without headers; used as
		 * the map fallback.
		 */
		public List<FastPassTier> getAllFastPassTier() {
			ImmutableList.Builder<FastPassTier> returnValue = ImmutableList.builder();
			for (FastPassTierData fastPassTierData : fastPassTierDataList) {
				returnValue.addAll(fastPassTierData.fastPassTierDataList);
			}
			return returnValue.build();
		}

	}

	/**
	 * Stores the availability under "parkAvailability"; onCreate reads it back under the same key.
	 */
	public static FastPassSelectExperienceFragment newInstance(FastPassParkAvailability fastPassParkAvailability) {
		FastPassSelectExperienceFragment fastPassSelectExperienceFragment = new FastPassSelectExperienceFragment();
		Bundle args = new Bundle();
		args.putSerializable("parkAvailability", fastPassParkAvailability);
		fastPassSelectExperienceFragment.setArguments(args);
		return fastPassSelectExperienceFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Entitlement index 0 is the tier 1 limit and index 1 the tier 2 limit. Missing values
		// leave the limit at 0.
		parkAvailability = (FastPassParkAvailability) getArguments().get("parkAvailability");
		List<Integer> entitlements = parkAvailability.getEntitlements();
		int numberOfRequiredItemsTier1 = 0;
		int numberOfRequiredItemsTier2 = 0;
		if (entitlements != null && !entitlements.isEmpty()) {
			numberOfRequiredItemsTier1 = entitlements.get(0);
			if (entitlements.size() > 1) {
				numberOfRequiredItemsTier2 = entitlements.get(1);
			}
		}
		numberOfAllRequiredItemsTier = numberOfRequiredItemsTier1 + numberOfRequiredItemsTier2;
		List<FastPassTier> fastPassTier1Data = parkAvailability.getTier1();
		List<FastPassTier> fastPassTier2Data = parkAvailability.getTier2();
		ImmutableList.Builder<FastPassTierData> fastPassTierDataBuilder = ImmutableList.builder();
		if (fastPassTier1Data != null && !fastPassTier1Data.isEmpty()) {
			fastPassTierDataBuilder.add(new FastPassTierData(numberOfRequiredItemsTier1, fastPassTier1Data));
		}
		if (fastPassTier2Data != null && !fastPassTier2Data.isEmpty()) {
			fastPassTierDataBuilder.add(new FastPassTierData(numberOfRequiredItemsTier2, fastPassTier2Data));
		}
		fastPassTierData = fastPassTierDataBuilder.build();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_select_experience, container, false);

		tierExperienceList = (ListView) view.findViewById(R.id.tier_experience);
		nextButton = (Button) view.findViewById(R.id.next_button);
		nextButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showNext();
			}
		});

		FastPickSpannable customSpannable = new FastPickSpannable();
		// The link covers the title from two characters past its first period to the end. With no
		// period, indexOf gives -1 and the link starts at index 1.
		String text = getString(R.string.select_experience_title_1, String.valueOf(numberOfAllRequiredItemsTier));
		SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(text);
		spannableBuilder.setSpan(customSpannable, text.indexOf(".") + 2, text.length(),
				SpannableStringBuilder.SPAN_INCLUSIVE_INCLUSIVE);

		TextView experienceTier1Title = (TextView) view.findViewById(R.id.experience_title);
		experienceTier1Title.setText(spannableBuilder, TextView.BufferType.SPANNABLE);
		experienceTier1Title.setMovementMethod(LinkMovementMethod.getInstance());

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Assigned here and not earlier, so nothing that calls actionListener may run before this
		// point.
		actionListener = (FastPassSelectExperienceActions) baseActivity;

		setTitle(getString(R.string.select_experience));
		setHasOptionsMenu(true);

		// Built from the groups made in onCreate; its rows are fixed and only the selection flags
		// change afterwards.
		adapter = new FastPassTierDataAdapter(getActivity(), fastPassTierData);
		tierExperienceList.setAdapter(adapter);

		tierExperienceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				showDetails((FastPassTier) adapter.getItem(position));
			}
		});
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

	@Override
	public String getAnalyticsPageName() {
		return "tools/fge/fastpassplus/selectexperiences";
	}

	/**
	 * When nothing is checked, the map shows every experience of both tiers instead.
	 */
	private void showMap() {
		ArrayList<FastPassTier> experiences = Lists.newArrayList(adapter.getSelectedExperiences());
		if (experiences.isEmpty()) {
			experiences.addAll(adapter.getAllFastPassTier());
		}
		actionListener.showSelectExperienceMap(experiences);
	}

	private ArrayList<String> getSelectedExperiencesIds() {
		return adapter.getSelectedExperiencesIds();
	}

	private void showDetails(FastPassTier item) {
		// Builds the facility key from the ID and type, then looks it up synchronously inside the
		// click handler. A null result shows a toast instead of opening details.
		String facilityId = item.getId() + ";entityType=" + item.getType();
		final Facility facility = apiClientregistry.getFacilityManager().getSingleFacilitySync(facilityId);
		if (facility != null) {
			final DetailActivity.DetailFeatureToggles toggles = new DetailActivity.DetailFeatureToggles();
			toggles.dateButtonEnabled = false;
			toggles.fastPassButtonEnabled = false;
			// The detail screen opens with its date and FastPass buttons turned off.
			startActivity(DetailActivity.createIntent(application, facility, false, toggles));
		} else {
			ToastAlerts.showLongToastMessage(getActivity(), R.string.experience_detail_not_available);
		}
	}

	private void showNext() {
		actionListener.showSelectExperienceNextStep(parkAvailability, getSelectedExperiencesIds());
	}
}
