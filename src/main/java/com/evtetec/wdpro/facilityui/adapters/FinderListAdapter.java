/*
 * Binds finder rows in a RecyclerView, each showing a facility's image, title, location and
 * status. setFacilities supplies the rows plus an optional map from ancestor id to parent item, so
 * a point of interest is shown under its parent's name. setWaitTimes and setSchedules register
 * callbacks on their observable events, and every change rebinds all rows. clearListeners must be
 * called when the owner is torn down, or the events keep references to this adapter.
 */
package com.evtetec.wdpro.facilityui.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.databinding.Observable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.wdpro.facility.model.FacilityFacet;
import com.evtetec.wdpro.facilityui.R;
import com.evtetec.wdpro.facilityui.business.FacilityLocationRule;
import com.evtetec.wdpro.facilityui.business.FacilityStatusRule;
import com.evtetec.wdpro.facilityui.event.SchedulesEvent;
import com.evtetec.wdpro.facilityui.event.WaitTimesEvent;
import com.evtetec.wdpro.facilityui.model.FacilityType;
import com.evtetec.wdpro.facilityui.model.FinderItem;
import com.evtetec.wdpro.support.util.AccessibilityUtil;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.ImmutableMap;
import com.squareup.picasso.Picasso;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

public class FinderListAdapter extends android.support.v7.widget.RecyclerView.Adapter<FinderListViewHolder> {

	/**
	 * Public and read by subclasses; null until setFacilities is called, in which case
	 * getItemCount reports zero.
	 */
	public List<FinderItem> facilities;
	/**
	 * Adapter positions whose image load has already been reported to imageDownloadListener;
	 * cleared whenever the list changes.
	 */
	Set<Integer> downloadImages = new HashSet<>();
	/**
	 * Optional; when it is null, loaded images are not reported.
	 */
	public ImageDownloadListener imageDownloadListener;

	private final FacilityStatusRule facilityStatusRule;
	private Resources resources;
	private final FacilityLocationRule facilityLocationRule;
	private WaitTimesEvent waitTimesEvent;
	private SchedulesEvent schedulesEvent;
	/**
	 * Parent items keyed by id, which onBindViewHolder looks up by each row's ancestor facility
	 * id.
	 */
	private ImmutableMap<String, FinderItem> ancestors;
	/**
	 * Fallback facets keyed by facility id, read by getFacets.
	 */
	private ArrayListMultimap<String, FacilityFacet> facilityFacets;

	@Inject
	public FinderListAdapter(final Context context, final FacilityLocationRule facilityLocationRule,
							 FacilityStatusRule facilityStatusRule) {
		this.facilityLocationRule = facilityLocationRule;
		this.resources = context.getResources();
		this.facilityStatusRule = facilityStatusRule;
	}

    public interface ImageDownloadListener {
        void onImageDownloaded();
    }

	/**
	 * Any property change on the wait times event rebinds every row, because any row's status may
	 * depend on it.
	 */
	private Observable.OnPropertyChangedCallback waitTimesListener = new Observable.OnPropertyChangedCallback() {

		@Override
		public void onPropertyChanged(final Observable sender, final int propertyId) {
			notifyDataSetChanged();
		}
	};

	/**
	 * The callback is removed from the previous event before the field is replaced; otherwise that
	 * event would keep refreshing this adapter after a swap.
	 */
	public final void setWaitTimes(final WaitTimesEvent waitTimesEvent) {
		clearWaitTimesListener();
		this.waitTimesEvent = waitTimesEvent;
		notifyDataSetChanged();
		if (waitTimesEvent != null) {
			this.waitTimesEvent.addOnPropertyChangedCallback(waitTimesListener);
		}
	}

	private Observable.OnPropertyChangedCallback schedulesListener = new Observable.OnPropertyChangedCallback() {

		@Override
		public void onPropertyChanged(final Observable sender, final int propertyId) {
			notifyDataSetChanged();
		}
	};

	/**
	 * Same order as setWaitTimes: unregister from the old event, store the new one, refresh, then
	 * register, skipping registration on null.
	 */
	public final void setSchedules(final SchedulesEvent schedulesEvent) {
		clearSchedulesListener();
		this.schedulesEvent = schedulesEvent;
		notifyDataSetChanged();
		if (schedulesEvent != null) {
			this.schedulesEvent.addOnPropertyChangedCallback(schedulesListener);
		}
	}

	/**
	 * Needs the field to still hold the old event, so it must run before the field is reassigned.
	 */
	private void clearWaitTimesListener() {
		if (waitTimesEvent != null) {
			waitTimesEvent.removeOnPropertyChangedCallback(waitTimesListener);
		}
	}

	private void clearSchedulesListener() {
		if (schedulesEvent != null) {
			schedulesEvent.removeOnPropertyChangedCallback(schedulesListener);
		}
	}

	/**
	 * This method must be called by the fragment in an onDestroy method to prevent memory leaks caused by adding
	 * listeners
	 */
	public final void clearListeners() {
		clearWaitTimesListener();
		clearSchedulesListener();
	}

	/**
	 * Facets by facility id, used for the rows whose facility carries no facets of its own.
	 */
	public final void setFacilityFacets(final ArrayListMultimap<String, FacilityFacet> facilityFacets) {
		this.facilityFacets = facilityFacets;
		notifyDataSetChanged();
	}

	/**
	 * An item's own non-empty facets win; otherwise the multimap entry is used, which is an empty
	 * list for an unknown id, while a null multimap leaves the item's value unchanged.
	 */
	private List<FacilityFacet> getFacets(final FinderItem item) {
		List<FacilityFacet> facets = item.getFacets();
		if ((facets == null || facets.isEmpty()) && facilityFacets != null) {
			facets = facilityFacets.get(item.getId());
		}
		return facets;
	}

	/**
	 * Passes an empty ancestor map, so every row shows its own name and location.
	 */
	public final void setFacilities(final List<FinderItem> facilities) {
		setFacilities(facilities, ImmutableMap.<String, FinderItem> of());
	}

	public final void setFacilities(final List<FinderItem> facilities, ImmutableMap<String, FinderItem> ancestors) {
		this.facilities = facilities;
		// Positions are cleared because they now refer to a new list, so each image can be
		// reported again.
		downloadImages.clear();
		this.ancestors = ancestors;
		notifyDataSetChanged();
	}

	@Override
	public FinderListViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
		return createFinderViewHolder(parent);
	}

	/**
	 * Split out from onCreateViewHolder so that a subclass can inflate a different cell with the
	 * same holder type.
	 */
	public FinderListViewHolder createFinderViewHolder(ViewGroup parent) {
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_finder_list, parent, false);
		return new FinderListViewHolder(v);

	}

	/**
	 * Location shows for restrooms and PhotoPass, and for any type that is not a guest service.
	 */
	protected boolean shouldShowLocation(FacilityType facilityType) {
		return (facilityType.getTitle() == R.string.facility_type_restrooms)
				|| (facilityType.getTitle() == R.string.facility_type_photopass)
				|| !facilityType.isGuestService();
	}

	@Override
	public void onBindViewHolder(final FinderListViewHolder viewHolder, final int position) {
		// Set on every bind, since holders are recycled across rows.
		viewHolder.title.getPaint().setFakeBoldText(true);

		final FinderItem finderItem = facilities.get(position);
		viewHolder.finderItem = finderItem;
		final FacilityType facilityType = finderItem.getFacilityType();

		Picasso.with(viewHolder.itemView.getContext())
			.load(finderItem.getSmallImageUrl())
			.placeholder(facilityType.getFinderListDefaultIcon())
			.into(viewHolder.image, new com.squareup.picasso.Callback() {
				@Override
				public void onSuccess() {
					// The position is read when the image arrives, not when the row was bound,
					// because by then the holder may show another row or none.
					int position = viewHolder.getAdapterPosition();

					if (imageDownloadListener != null && !downloadImages.contains(position)) {
						downloadImages.add(position);
						imageDownloadListener.onImageDownloaded();
					}
				}

				@Override
				public void onError() {
					// no-op
				}
			});
		final String name, location;
		FinderItem ancestor = null;
		// When the parent is found, a point of interest whose ancestor id is A shows A's name as
		// its title and its own name as the location line.
		if (ancestors == null
			|| ancestors.get(finderItem.getAncestorFacilityId()) == null) { // Not a POI or no Parent found

			name = finderItem.getName();

			if (shouldShowLocation(facilityType)) {
				location = facilityLocationRule.getLocationString(finderItem);
			} else {
				location = "";
			}

		} else { // Parent exists
			ancestor = ancestors.get(finderItem.getAncestorFacilityId());
			name = ancestor.getName(); // name of the parent
			location = finderItem.getName(); // name of the POI
		}
		FinderAdapterUtils.setTextOrHide(viewHolder.title, name);
		FinderAdapterUtils.setTextOrHide(viewHolder.location, location);

		final CharSequence status;
		// Status and the accessible status are computed for the parent when there is one, so a
		// point of interest carries its parent's wait time or hours.
		FinderItem item = ancestor != null ? ancestor : finderItem;

		status = facilityStatusRule.getListStatus(item, getFacets(item), waitTimesEvent, schedulesEvent);
		CharSequence accessibleStatus = facilityStatusRule.getAccessibleListStatus(item, getFacets(item), waitTimesEvent, schedulesEvent);

		FinderAdapterUtils.setTextOrHide(viewHolder.waitTime, status);

		if (viewHolder.divider != null) {
			// The divider is hidden only under the last row, for example at position 4 of 5 items.
			if (position == (facilities.size() - 1)) {
				viewHolder.divider.setVisibility(View.GONE);
			} else {
				viewHolder.divider.setVisibility(View.VISIBLE);
			}
		}

		// The position passed is one-based, so row 0 of 3 gives 1 and 3 to the position string.
		AccessibilityUtil.setCompositeViewContentDescription(
                viewHolder.itemView,
				name, location, accessibleStatus.toString(),
				resources.getString(R.string.finder_list_adapter_position_in_list, position + 1, facilities.size()),
				resources.getString(R.string.accessibility_button_suffix));
	}

	@Override
	public final int getItemCount() {
		// A null list yields zero rows, so RecyclerView never calls onBindViewHolder before
		// setFacilities.
		return facilities == null ? 0 : facilities.size();
	}
}
