/*
 * Builds a filter panel where the user picks a sort order, an owner (only mine or everyone) and a
 * location, holding the picks in currentSelections, which each focus method both writes and
 * mirrors onto its checkable buttons. Location choices come from CombinedMediaList objects
 * requested through updateLocations(MediaListManager, PPHostContext). When they refresh, the
 * observer rebuilds the location buttons, greys out locations with no photos of the user while
 * OnlyMine is chosen, and resets the stored filter if the chosen location has vanished. Apply
 * saves currentSelections to storage and Clear resets it, each telling the listener to dismiss.
 * The view must be inflated and currentSelections set, for example via updateOptions, before the
 * location or focus methods run.
 */
package com.evtetec.wdpro.photopasslib.ui.gallery.filter;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.photopasslib.R;
import com.evtetec.wdpro.support.widget.CheckableButton;
import com.evtetec.wdpro.photopasslib.data.OwnerFilter;
import com.evtetec.wdpro.photopasslib.data.SortOrder;
import com.evtetec.wdpro.photopasslib.host.PPHostContext;
import com.evtetec.wdpro.photopasslib.service.CombinedMediaList;
import com.evtetec.wdpro.photopasslib.service.MediaApiQuery;
import com.evtetec.wdpro.photopasslib.service.MediaListManager;
import com.evtetec.wdpro.photopasslib.service.MediaListObserver;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.List;

/**
 * A view group that displays the possible media filtering options
 */
public class PPFilter extends RelativeLayout implements View.OnClickListener {

    public static final int RESULT_APPLIED = 1;
    public static final int RESULT_CANCELLED = 0;
    private static final double MAX_FILTER_LAYOUT_HEIGHT = 0.80; // Filter can be no more than 80% of the screen

    /**
     * The working filter: focusSortOption, focusOwnerOption and focusLocationOption overwrite its
     * fields as buttons are tapped, and only Apply writes it to storage.
     */
    public FilterState currentSelections;
    /**
     * Locations holding photos of the user, with All Locations first;
     * disableLocationButtonsByOwner checks membership here, so FilterLocation equality decides
     * which buttons stay enabled.
     */
    public List<FilterLocation> onlyMineLocations;
    /**
     * Filled only when park is WDW, and then the buttons are built from this list rather than
     * onlyMineLocations.
     */
    public List<FilterLocation> allPhotosLocations;

    /**
     * One button per entry of the list last passed to createLocationButtons, in the same order,
     * each tagged with its FilterLocation; index 0 is the All Locations button.
     */
    public ArrayList<CheckableButton> locationButtons = new ArrayList<>();
    private TextView txtApply;
    private TextView txtCancel;
    private LinearLayout layoutInsideScroll;
    public LinearLayout layoutShareOptions;
    private CheckableButton btnNewest;
    private CheckableButton btnOldest;
    private CheckableButton btnShareMe;
    private CheckableButton btnShareAll;
    private TextView locationText;
    public TextView txtShareHeaderLabel;
    private FlowLayout locationsLayout;
    public OnPPFilterListener onPpFilterListener;
    /**
     * Upper bound for the measured height in pixels, computed once in onFinishInflate and read by
     * onMeasure.
     */
    private int screenHeightWithPercent;
    /**
     * Created on the first call to updateLocations(MediaListManager, PPHostContext) and kept, so
     * its observer is attached once; allPhotosMediaList is created only for WDW.
     */
    private CombinedMediaList onlyMineMediaList;
    private CombinedMediaList allPhotosMediaList;

    public PPFilter(Context context) {
        super(context);
    }

    public PPFilter(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public PPFilter(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Chooses which location list drives the buttons and which default FilterState is used; set it
     * before updateLocations or the storage calls.
     */
    public PPHostContext.Park park;

    public void setPPFilterListener(OnPPFilterListener onPpFilterListener) {
        this.onPpFilterListener = onPpFilterListener;
    }

    /**
     * Both success callbacks rebuild the buttons from the latest snapshots; a load error only
     * logs, leaving the existing buttons in place.
     */
    private MediaListObserver mediaListObserver = new MediaListObserver() {
        @Override
        protected final void onMediaListUpdated() {
            updateLocations();
        }

        @Override
        protected final void onMediaListRefreshCompleteNoChange() {
            updateLocations();
        }

        @Override
        protected final void onMediaListLoadError() {
            DLog.e("could not fetch Locations for filter");
        }
    };

    /**
     * When making an update/refresh call to the API, update the filter's list of locations
     */
    private void updateLocations() {
        // Reads the current snapshots, so onlyMineMediaList (and allPhotosMediaList for WDW) must
        // already exist; the public overload creates them before calling this.
        final ImmutableList<String> onlyMineLocations = onlyMineMediaList.mediaListSnapShot.locations;
        // Rebuilt from scratch each time: a snapshot with locations A and B gives [All Locations,
        // A, B].
        this.onlyMineLocations = new ArrayList<>();
        this.onlyMineLocations.add(new FilterLocation(FilterLocation.ALL_LOCATIONS)); // always add the All Locations filter
        for (String location : onlyMineLocations) this.onlyMineLocations.add(new FilterLocation(location));

        if(park == PPHostContext.Park.WDW) {
            final ImmutableList<String> allPhotosLocations = allPhotosMediaList.mediaListSnapShot.locations;
            this.allPhotosLocations = new ArrayList<>();
            this.allPhotosLocations.add(new FilterLocation(FilterLocation.ALL_LOCATIONS)); // always add the All Locations filter
            for (String location : allPhotosLocations) this.allPhotosLocations.add(new FilterLocation(location));
        }

        List<FilterLocation> locationsToUse;

        if(park == PPHostContext.Park.WDW) {
            locationsToUse = this.allPhotosLocations;
        } else {
            locationsToUse = this.onlyMineLocations;
        }

        // make sure the currentSelections filter still valid
        if (locationsToUse.size() > 0 && !locationsToUse.contains(currentSelections.location)
                && onPpFilterListener != null) {
            // The chosen location is not in the fresh list, so the stored filter is reset to the
            // park default, the listener is told to dismiss, and updateOptions reloads
            // currentSelections before the buttons are rebuilt; an empty list or a missing
            // listener skips this.
            FilterState.resetToDefault(getContext(), park);
            onPpFilterListener.onDismissFilter(RESULT_APPLIED, false);
            updateOptions();
        }

        // Order matters: buttons must exist before they are disabled by owner and before
        // focusOptions marks the checked one.
        createLocationButtons(locationsToUse);
        disableLocationButtonsByOwner();
        focusOptions();

        // More than two entries means All Locations plus at least two real places; with [All
        // Locations, A] the section is hidden, as there is nothing to choose between.
        if(locationsToUse.size() > 2) {
            locationText.setVisibility(View.VISIBLE);
            locationsLayout.setVisibility(View.VISIBLE);
        } else {
            locationText.setVisibility(View.GONE);
            locationsLayout.setVisibility(View.GONE);
        }
    }

    /** Adjusts the height for our configurable fields */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        txtApply = (TextView) findViewById(R.id.filter_apply);
        txtCancel = (TextView) findViewById(R.id.filter_cancel);
        txtShareHeaderLabel = (TextView) findViewById(R.id.filter_share);
        btnNewest = (CheckableButton) findViewById(R.id.filter_newest_button);
        btnOldest = (CheckableButton) findViewById(R.id.filter_oldest_button);
        btnShareMe = (CheckableButton) findViewById(R.id.filter_share_me);
        btnShareAll = (CheckableButton) findViewById(R.id.filter_share_all);

        layoutInsideScroll = (LinearLayout) findViewById(R.id.layout_scroll_filter);
        layoutShareOptions = (LinearLayout) findViewById(R.id.share_params);

        locationsLayout = (FlowLayout) findViewById(R.id.locations_layout);
        // Both stay hidden until updateLocations finds more than two entries.
        locationsLayout.setVisibility(View.GONE);
        locationText = (TextView) findViewById(R.id.filter_locations);
        locationText.setVisibility(View.GONE);

        // All fixed buttons route to onClick; location buttons join the same listener in
        // createLocationButtons.
        txtApply.setOnClickListener(this);
        txtCancel.setOnClickListener(this);
        btnNewest.setOnClickListener(this);
        btnOldest.setOnClickListener(this);
        btnShareMe.setOnClickListener(this);
        btnShareAll.setOnClickListener(this);

        screenHeightWithPercent = getScreenHeightWithPercent();
    }

    /**
     * Returns 80% of the default display's height: on a 1920-pixel-tall display, (int) (1920 ×
     * 0.80) = 1536.
     */
    private int getScreenHeightWithPercent() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return (int) (size.y * MAX_FILTER_LAYOUT_HEIGHT);
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored while this view is disabled.
        if (isEnabled()) {

            if (v == txtApply) {
                // Persists the working selections under the same key updateOptions reads, then
                // dismisses with changed set to true.
                FilterState.writeToStorage(getContext(), "current_filer", currentSelections);
                onPpFilterListener.onDismissFilter(RESULT_APPLIED, true);

            } else if (v == txtCancel) {
                // Clear writes the park default to storage, dismisses, and reloads
                // currentSelections so the buttons show the defaults.
                FilterState.resetToDefault(getContext(), park);
                onPpFilterListener.onDismissFilter(RESULT_APPLIED, true);
                updateOptions();

            } else if (v == btnNewest) {
                focusSortOption(SortOrder.NewestFirst);

            } else if (v == btnOldest) {
                focusSortOption(SortOrder.OldestFirst);

            } else if (v == btnShareMe) {
                // Switching owner re-checks which locations hold the user's photos; if the chosen
                // one becomes disabled, the selection falls back to the first button.
                focusOwnerOption(OwnerFilter.OnlyMine);
                disableLocationButtonsByOwner();

            } else if (v == btnShareAll) {
                focusOwnerOption(OwnerFilter.Everyone);
                disableLocationButtonsByOwner();

            } else if (v instanceof CheckableButton) {
                focusLocationOption((FilterLocation) v.getTag());
            }

            // Runs after every tap so the Clear color tracks whether the selections differ from
            // the default.
            setClearButtonColor();
        }
    }

    public final void updateOptions() {
        // Replaces currentSelections with the stored filter for this park, discarding taps that
        // were not applied.
        currentSelections = FilterState.readFromStorage(getContext(), "current_filer", park);
        focusOptions();
    }

    public final void setClearButtonColor() {
        // Gray means the selections already equal the park default, blue means Clear would change
        // something; this relies on FilterState equality.
        if (FilterState.newDefaultState(park).equals(currentSelections)) {
            txtCancel.setTextColor(getResources().getColor(R.color.gray));
        } else {
            txtCancel.setTextColor(getResources().getColor(R.color.pp_blue));
        }
    }

    /**
     * Pushes currentSelections back onto all three button groups; each focus call writes the same
     * value back into currentSelections.
     */
    public final void focusOptions() {
        focusOwnerOption(currentSelections.owner);
        focusSortOption(currentSelections.sortOrder);
        focusLocationOption(currentSelections.location);
    }

    // Mark the sorting selection
    private void focusSortOption(SortOrder sortStatus) {
        currentSelections.sortOrder = sortStatus;
        // Any value other than NewestFirst checks the Oldest button.
        if (sortStatus == SortOrder.NewestFirst) {
            btnNewest.setChecked(true);
            btnOldest.setChecked(false);
        } else {
            btnNewest.setChecked(false);
            btnOldest.setChecked(true);
        }
    }

    // Mark the owner selection
    private void focusOwnerOption(OwnerFilter shareStatus) {
        currentSelections.owner = shareStatus;
        // Any owner other than OnlyMine checks the Everyone button.
        if (shareStatus == OwnerFilter.OnlyMine) {
            btnShareMe.setChecked(true);
            btnShareAll.setChecked(false);
        } else {
            btnShareMe.setChecked(false);
            btnShareAll.setChecked(true);
        }
    }

    // Mark the location selection
    private void focusLocationOption(FilterLocation selectedLocation) {
        currentSelections.location = selectedLocation;
        for (CheckableButton locationButton : locationButtons) {
            // Only buttons whose tag equals the selection are checked; a location with no button
            // leaves all unchecked while currentSelections still keeps it.
            locationButton.setChecked(locationButton.getTag().equals(selectedLocation));
        }
    }


    private void createLocationButtons(List<FilterLocation> locationsList){
        locationButtons.clear();
        // Old buttons are removed from both the list and the layout so each rebuild starts empty.
        locationsLayout.removeAllViews();
        for (FilterLocation location: locationsList) {
            // Inflated without a parent, so it gets explicit wrap-content params before being
            // added to the flow layout.
            final CheckableButton locationBtn = (CheckableButton) LayoutInflater.from(getContext())
                .inflate(R.layout.media_button_filter, null);
            locationBtn.setText(location.getDisplayString(getContext()));
            locationBtn.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            locationBtn.setOnClickListener(this);
            locationBtn.setTag(location);
            locationsLayout.addView(locationBtn);
            locationButtons.add(locationBtn);
        }
    }


    // Disable any locations that don't have any photos of the owner
    private void disableLocationButtonsByOwner() {
        for (CheckableButton locationBtn : locationButtons) {
             // Locations absent from onlyMineLocations are disabled only while owner is OnlyMine;
             // Everyone enables every button. Example: buttons [All, A, B] and mine [All, A]
             // disable B, and if B was chosen the selection moves to button 0, All Locations.
             if(currentSelections.owner.equals(OwnerFilter.OnlyMine) && !onlyMineLocations.contains(locationBtn.getTag())) {
                 locationBtn.setEnabled(false);
                 if(currentSelections.location.equals(locationBtn.getTag())){
                     focusLocationOption((FilterLocation) locationButtons.get(0).getTag());
                 }
             } else {
                 locationBtn.setEnabled(true);
             }
        }
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // AT_MOST with the capped height lets the panel be shorter but never taller than 80% of
        // the screen; the width spec passes through unchanged.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(screenHeightWithPercent, MeasureSpec.AT_MOST));
    }

    public final void updateLocations(MediaListManager mediaListManager, PPHostContext host) {
        // Each list is created on the first call only, its query copying currentSelections but
        // forcing the owner filter and the host's id; every call refreshes from the server.
        if(park == PPHostContext.Park.WDW) {
            if (allPhotosMediaList == null) {
                MediaApiQuery.Builder builder = new MediaApiQuery.Builder(currentSelections);
                builder.ownerFilter = OwnerFilter.Everyone;
                builder.ownerId = host.getSwid();
                allPhotosMediaList = mediaListManager.getMediaList(new MediaApiQuery(builder));
                allPhotosMediaList.addObserver(mediaListObserver);
            }
            mediaListManager.refreshContent(allPhotosMediaList, MediaListManager.RefreshRequest.FROM_SERVER);
        }

        if (onlyMineMediaList == null) {
            MediaApiQuery.Builder builder = new MediaApiQuery.Builder(currentSelections);
            builder.ownerFilter = OwnerFilter.OnlyMine;
            builder.ownerId = host.getSwid();
            onlyMineMediaList = mediaListManager.getMediaList(new MediaApiQuery(builder));
            onlyMineMediaList.addObserver(mediaListObserver);
        }
        mediaListManager.refreshContent(onlyMineMediaList, MediaListManager.RefreshRequest.FROM_SERVER);

        // Rebuilds at once from whatever snapshots exist, without waiting for the refresh
        // callback.
        updateLocations(); // just update no matter what
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Observers are removed on detach and re-added on attach, so a detached panel gets no list
        // callbacks.
        if (allPhotosMediaList != null) {
            allPhotosMediaList.deleteObserver(mediaListObserver);
        }
        if (onlyMineMediaList != null) {
            onlyMineMediaList.deleteObserver(mediaListObserver);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (allPhotosMediaList != null) {
            allPhotosMediaList.addObserver(mediaListObserver);
        }
        if (onlyMineMediaList != null) {
            onlyMineMediaList.addObserver(mediaListObserver);
        }
    }

    /**
     * Listener interface to alert the app when the filter should disappear
     */
    public interface OnPPFilterListener {
        /**
         * updateLocations passes false for changed when it resets the filter; Apply and Clear pass
         * true.
         */
        void onDismissFilter(int previousResult, boolean changed);
    }
}
