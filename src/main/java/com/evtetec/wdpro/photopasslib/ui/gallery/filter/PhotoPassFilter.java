/*
 * A panel view in which the user picks sort order, owner and location for the photo gallery.
 * Clicks edit currentSelections directly. Apply writes it to storage under CURRENT_FILTER when the
 * network helper reports a connection, and the clear button writes the park default; each then
 * calls onDismissFilter. Location buttons are rebuilt from the location lists of two observed
 * media lists that updateLocations(MediaListManager, PhotoPassHostContext) creates.
 * currentSelections and locationButtons must be non-null before that call, and onPpFilterListener
 * before Apply or clear is tapped.
 */
package com.evtetec.wdpro.photopasslib.ui.gallery.filter;

import android.content.Context;
import android.graphics.Point;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.photopasslib.R;
import com.evtetec.wdpro.support.widget.CheckableButton;
import com.evtetec.wdpro.photopasslib.data.OwnerFilter;
import com.evtetec.wdpro.photopasslib.data.SortOrder;
import com.evtetec.wdpro.photopasslib.host.PhotoPassHostContext;
import com.evtetec.wdpro.photopasslib.service.CombinedMediaList;
import com.evtetec.wdpro.photopasslib.service.MediaApiQuery;
import com.evtetec.wdpro.photopasslib.service.MediaListManager;
import com.evtetec.wdpro.photopasslib.service.MediaListObserver;
import com.evtetec.wdpro.photopasslib.ui.accessibility.AccessibilityDelegateManager;
import com.evtetec.wdpro.photopasslib.util.PhotoPassNetworkHelper;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.List;

public class PhotoPassFilter extends RelativeLayout implements View.OnClickListener {

    private TextView txtApply;
    private TextView txtCancel;
    public TextView txtShareHeaderLabel;
    private CheckableButton btnNewest;
    private CheckableButton btnOldest;
    private CheckableButton btnShareMe;
    private CheckableButton btnShareAll;
    public LinearLayout layoutShareOptions;
    private LinearLayout layoutInsideScroll;
    private FlowLayout locationsLayout;
    private TextView locationText;

    /**
     * Both list callbacks rebuild the location buttons from the latest snapshots; a load error
     * only logs and leaves the current buttons.
     */
    private MediaListObserver mediaListObserver = new MediaListObserver() {
        @Override
        protected void onMediaListUpdated() {
            PhotoPassFilter.this.updateLocations();
        }

        @Override
        protected void onMediaListRefreshCompleteNoChange() {
            PhotoPassFilter.this.updateLocations();
        }

        @Override
        protected void onMediaListLoadError() {
            DLog.e("could not fetch Locations for filter");
        }
    };

    public static final int RESULT_CANCELLED = 0;

    public static final int RESULT_APPLIED = 1;

    public FilterState currentSelections;
    public PhotoPassHostContext.Park park;

    public List<FilterLocation> onlyMineLocations;
    public List<FilterLocation> allPhotosLocations;

    private CombinedMediaList onlyMineMediaList;
    private CombinedMediaList allPhotosMediaList;

    /**
     * The caller must assign a list before locations are built or focused: createLocationButtons
     * clears it and focusLocationOption iterates it. Index 0 holds the all-locations button.
     */
    public ArrayList<CheckableButton> locationButtons;

    /**
     * Fraction of the screen height the panel may take; onMeasure caps the height at
     * screenHeightWithPercent.
     */
    private static final double MAX_FILTER_LAYOUT_HEIGHT = .80;
    private int screenHeightWithPercent;

    private AccessibilityDelegateManager accessibilityDelegateManager;
    public OnPhotoPassFilterListener onPpFilterListener;
    private OnPhotoPassFilterErrorListener onPpFilterErrorListener;
    private PhotoPassNetworkHelper photoPassNetworkHelper;

    public void setPhotoPassFilterListener(final OnPhotoPassFilterListener onFilterListener) {
        this.onPpFilterListener = onFilterListener;
    }

    public void setPhotoPassFilterErrorListener(final OnPhotoPassFilterErrorListener onPhotoPassFilterErrorListener) {
        this.onPpFilterErrorListener = onPhotoPassFilterErrorListener;
    }

    public PhotoPassNetworkHelper getPhotoPassNetworkHelper() {
        return photoPassNetworkHelper;
    }

    public void setPhotoPassNetworkHelper(PhotoPassNetworkHelper photoPassNetworkHelper) {
        this.photoPassNetworkHelper = photoPassNetworkHelper;
    }

    public interface OnPhotoPassFilterListener {
        void onDismissFilter(int resultCode, boolean apply);
    }

    public interface OnPhotoPassFilterErrorListener {
        void onFilterNoInternetConnection();
    }

    public PhotoPassFilter(final Context context) {
        super(context);
    }

    public PhotoPassFilter(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoPassFilter(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Builds each list with the all-locations entry first, then one entry per location in the
     * media list snapshot. WDW shows the Everyone list and other parks show the OnlyMine list. A
     * size above 1 means at least one real location.
     */
    private void updateLocations() {
        ImmutableList<String> displayLocations;
        displayLocations = this.onlyMineMediaList.mediaListSnapShot.locations;
        this.onlyMineLocations = new ArrayList<>();
        this.onlyMineLocations.add(new FilterLocation(FilterLocation.ALL_LOCATIONS));
        for (String displayString : displayLocations) {
            this.onlyMineLocations.add(new FilterLocation(displayString));
        }

        if (park == PhotoPassHostContext.Park.WDW){
            displayLocations = this.allPhotosMediaList.mediaListSnapShot.locations;
            this.allPhotosLocations = new ArrayList<>();
            this.allPhotosLocations.add(new FilterLocation(FilterLocation.ALL_LOCATIONS));
            for (String displayString : displayLocations) {
                this.allPhotosLocations.add(new FilterLocation(displayString));
            }
        }

        List<FilterLocation> filterLocations = park == PhotoPassHostContext.Park.WDW ? this.allPhotosLocations : this.onlyMineLocations;

        // If the saved location is no longer offered, the default is saved, the host is told to
        // apply it, and currentSelections is reloaded. This happens only when a listener is set.
        if (filterLocations.size() > 1 && !filterLocations.contains(currentSelections.location)) {
            //INVALID LOCATION! Return default filter values and call onDismiss
            if (onPpFilterListener != null) {
                FilterState.resetToDefault(getContext(), park);
                onPpFilterListener.onDismissFilter(RESULT_APPLIED, false);
                updateOptions();
            }

        }

        // Reloads the applied filter from storage only while the panel is closed, so edits not
        // yet applied are kept.
        if (filterLocations.size() > 1 && onPpFilterListener != null && getVisibility() != VISIBLE) {
            currentSelections = FilterState.readFromStorage(getContext(), FilterState.CURRENT_FILTER, park);
            onPpFilterListener.onDismissFilter(RESULT_APPLIED, false);
        }

        // Order matters. Buttons are rebuilt first, then disabled by owner, which may move the
        // selection to the all-locations button, then the checks are synced to currentSelections.
        createLocationButtons(filterLocations);
        disableLocationButtonsByOwner();
        focusOptions();

        // The section appears only with at least two real locations. A snapshot with one location
        // gives size 2 and keeps it hidden, since all-locations already covers it.
        if (filterLocations.size() > 2) {
            locationText.setVisibility(VISIBLE);
            locationsLayout.setVisibility(VISIBLE);
        } else {
            locationText.setVisibility(GONE);
            locationsLayout.setVisibility(GONE);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // register Views on XML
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
        locationsLayout.setVisibility(GONE);
        locationText = (TextView) findViewById(R.id.filter_locations);
        locationText.setVisibility(GONE);

        // listeners on XML
        txtApply.setOnClickListener(this);
        txtCancel.setOnClickListener(this);
        btnNewest.setOnClickListener(this);
        btnOldest.setOnClickListener(this);
        btnShareMe.setOnClickListener(this);
        btnShareAll.setOnClickListener(this);

        // One shared delegate reports these buttons as neither clickable nor checkable, with an
        // empty class name and its action removed. The focus methods put the selected state into
        // content descriptions instead.
        accessibilityDelegateManager = new AccessibilityDelegateManager();
        accessibilityDelegateManager.clickable = false;
        accessibilityDelegateManager.isCheckable = false;
        accessibilityDelegateManager.className = "";
        accessibilityDelegateManager.removeAction();
        ViewCompat.setAccessibilityDelegate(btnNewest, accessibilityDelegateManager);
        ViewCompat.setAccessibilityDelegate(btnOldest, accessibilityDelegateManager);
        ViewCompat.setAccessibilityDelegate(btnShareMe, accessibilityDelegateManager);
        ViewCompat.setAccessibilityDelegate(btnShareAll, accessibilityDelegateManager);

        // Read once here and reused by every onMeasure call.
        screenHeightWithPercent = getScreenHeightWithPercent();

    }

    private int getScreenHeightWithPercent() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // For example, a 1920-pixel-tall display gives (int)(1920 * 0.80) = 1536.
        return (int) (size.y * MAX_FILTER_LAYOUT_HEIGHT);
    }

    @Override
    public void onClick(View v) {

        // While the panel is disabled every click is ignored, Apply and clear included.
        if (!isEnabled()) {
            return;
        }

        if (v == txtApply) {
            // Without a helper or a connection nothing is saved and the panel stays open; only the
            // error listener, if set, is told.
            if (photoPassNetworkHelper != null && photoPassNetworkHelper.isNetworkAvailable()) {
                FilterState.writeToStorage(getContext(), FilterState.CURRENT_FILTER, currentSelections);
                // onPpFilterListener is called here without a null check, so it must be set; the
                // clear branch below relies on it too.
                onPpFilterListener.onDismissFilter(RESULT_APPLIED, true);
                announceForAccessibility(getResources().getString(R.string.pp_filter_applied_accessibility));
            } else if (onPpFilterErrorListener != null) {
                onPpFilterErrorListener.onFilterNoInternetConnection();
            }

        } else if (v == txtCancel) {
            // Saves the park default, tells the host to apply it, then reloads currentSelections
            // from storage so the buttons show the default.
            FilterState.resetToDefault(getContext(), park);
            onPpFilterListener.onDismissFilter(RESULT_APPLIED, true);
            announceForAccessibility(getResources().getString(R.string.pp_filter_cleared_accessibility));
            updateOptions();
        } else if (v == btnNewest) {
            focusSortOption(SortOrder.NewestFirst);
        } else if (v == btnOldest) {
            focusSortOption(SortOrder.OldestFirst);
        } else if (v == btnShareMe) {
            focusOwnerOption(OwnerFilter.OnlyMine);
            disableLocationButtonsByOwner();
        } else if (v == btnShareAll) {
            focusOwnerOption(OwnerFilter.Everyone);
            disableLocationButtonsByOwner();
        } else if (v instanceof CheckableButton) {
            final FilterLocation location = (FilterLocation) v.getTag();
            focusLocationOption(location);
        }
        // Runs after every click, so the clear button's color and description track whether
        // currentSelections equals the default.
        setClearButtonColor();
    }

    public final void updateOptions() {
        currentSelections = FilterState.readFromStorage(getContext(), FilterState.CURRENT_FILTER, park);
        focusOptions();
    }

    public final void setClearButtonColor() {
        // Gray when nothing differs from the park default, blue otherwise, with matching
        // accessibility text.
        if (FilterState.newDefaultState(park).equals(currentSelections)) {
            txtCancel.setTextColor(getResources().getColor(R.color.gray));
            txtCancel.setContentDescription(getResources().getString(R.string.clearbutton_filter_gallery_disable_accessibility));
        } else {
            txtCancel.setTextColor(getResources().getColor(R.color.pp_blue));
            txtCancel.setContentDescription(getResources().getString(R.string.clearbutton_filter_gallery_accessibility));
        }
    }

    /**
     * Each focus method also writes its value into currentSelections, so this keeps the fields and
     * the checked buttons in step.
     */
    public final void focusOptions() {
        focusOwnerOption(currentSelections.owner);
        focusSortOption(currentSelections.sortOrder);
        focusLocationOption(currentSelections.location);
    }

    private void focusSortOption(final SortOrder sortStatus) {
        String accessibility_selected = getContext().getString(
                R.string.selected_accessibility);
        currentSelections.sortOrder = sortStatus;
        if (sortStatus == SortOrder.NewestFirst) {
            btnNewest.setChecked(true);
            btnNewest.setContentDescription(getResources().getString(R.string.button_filter_newest_accesibility) + accessibility_selected);
            btnOldest.setChecked(false);
            btnOldest.setContentDescription(getResources().getString(R.string.button_filter_oldest_accesibility));
        } else {
            btnNewest.setChecked(false);
            btnNewest.setContentDescription(getResources().getString(R.string.button_filter_newest_accesibility));
            btnOldest.setChecked(true);
            btnOldest.setContentDescription(getResources().getString(R.string.button_filter_oldest_accesibility) + accessibility_selected);
        }
    }

    private void focusOwnerOption(final OwnerFilter shareStatus) {
        String accessibility_selected = getContext().getString(
                R.string.selected_accessibility);
        currentSelections.owner = shareStatus;
        if (shareStatus == OwnerFilter.OnlyMine) {
            btnShareMe.setChecked(true);
            btnShareMe.setContentDescription(getResources().getString(R.string.button_filter_share_me_accesibility) + accessibility_selected);
            btnShareAll.setChecked(false);
            btnShareAll.setContentDescription(getResources().getString(R.string.button_filter_share_all_accesibility));
        } else {
            btnShareMe.setChecked(false);
            btnShareMe.setContentDescription(getResources().getString(R.string.button_filter_share_me_accesibility));
            btnShareAll.setChecked(true);
            btnShareAll.setContentDescription(getResources().getString(R.string.button_filter_share_all_accesibility) + accessibility_selected);
        }
    }

    private void focusLocationOption(final FilterLocation location) {
        String accessibility_selected = getContext().getString(
                R.string.selected_accessibility);
        currentSelections.location = location;
        // A button is checked when its tag equals the location by filterValue. The description
        // comes from a format resource that takes the button text with the radio-button label, the
        // 1-based position and the count, e.g. "2" and "5" for the second of five buttons.
        for (CheckableButton btn : locationButtons) {
            btn.setChecked(btn.getTag().equals(location));

            String number_locationButtons_accessibility =
                    getResources().getString(R.string.number_location_buttons_accessibility,
                            btn.getText().toString() + getContext().getString(
                                             R.string.radio_button_accessibility),
                              String.valueOf(locationButtons.indexOf(btn) + 1),
                            String.valueOf(locationButtons.size()));

            // The delegate is created in onFinishInflate; before that, location buttons get no
            // delegate or description here.
            if (accessibilityDelegateManager != null) {
                ViewCompat.setAccessibilityDelegate(btn, accessibilityDelegateManager);
            if (btn.isChecked()) {
                btn.setContentDescription(number_locationButtons_accessibility + accessibility_selected);
            } else {
                btn.setContentDescription(number_locationButtons_accessibility);
              }
            }
        }
    }

    /**
     * Each inflated button gets its FilterLocation as the tag, which onClick and
     * focusLocationOption read back. Button order matches locations, so the all-locations entry
     * comes first.
     */
    private void createLocationButtons(final List<FilterLocation> locations) {
        locationButtons.clear();
        locationsLayout.removeAllViews();
        for (final FilterLocation location : locations) {
            CheckableButton btn = (CheckableButton) LayoutInflater.from(getContext()).
                    inflate(R.layout.media_button_filter, null);
            btn.setText(location.getDisplayString(getContext()));
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            btn.setLayoutParams(lp);
            btn.setOnClickListener(this);
            btn.setTag(location);
            locationsLayout.addView(btn);
            locationButtons.add(btn);
        }
    }

    private void disableLocationButtonsByOwner() {
        for (CheckableButton btn : locationButtons) {
            // Under OnlyMine, locations missing from the user's own list are disabled; the
            // all-locations entry is in both lists and stays enabled. If the selected location
            // becomes disabled, the selection moves to the first button.
            if ( currentSelections.owner.equals(OwnerFilter.OnlyMine)
                    && !onlyMineLocations.contains( btn.getTag())) {
                btn.setEnabled(false);
                if (currentSelections.location.equals(btn.getTag())) {
                    focusLocationOption(
                            (FilterLocation) locationButtons.get(0).getTag());
                }
            } else {
                btn.setEnabled(true);
            }
        }

    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, int heightMeasureSpec) {
        // Replaces the parent's height constraint with an AT_MOST limit of 80% of the screen
        // height, so the panel can be shorter but never taller.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(screenHeightWithPercent, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Each media list is built once from currentSelections, with the owner overridden and the
     * user's swid as owner id, and is reused on later calls. For WDW only the Everyone list is
     * refreshed from the server here; for other parks only the OnlyMine list is. The buttons are
     * built at once from the current snapshots, and the observer rebuilds them when the refresh
     * reports back.
     */
    public final void updateLocations(final MediaListManager mediaListManager, final PhotoPassHostContext hostContext) {
        boolean mediaListAllRefreshed = false;
        if (park == PhotoPassHostContext.Park.WDW) {
            if (allPhotosMediaList == null) {
                final MediaApiQuery.Builder queryBuilder = new MediaApiQuery.Builder(currentSelections);
                queryBuilder.ownerFilter = OwnerFilter.Everyone;
                queryBuilder.ownerId = hostContext.authenticationManager.getUserSwid();
                allPhotosMediaList = mediaListManager.getMediaList(new MediaApiQuery(queryBuilder));
                allPhotosMediaList.addObserver(this.mediaListObserver);
            }
            mediaListManager.refreshContent(allPhotosMediaList, MediaListManager.RefreshRequest.FROM_SERVER);
            mediaListAllRefreshed = true;
        }

        if (onlyMineMediaList == null) {
            final MediaApiQuery.Builder queryBuilder = new MediaApiQuery.Builder(currentSelections);
            queryBuilder.ownerFilter = OwnerFilter.OnlyMine;
            queryBuilder.ownerId = hostContext.authenticationManager.getUserSwid();
            onlyMineMediaList = mediaListManager.getMediaList(new MediaApiQuery(queryBuilder));
            onlyMineMediaList.addObserver(this.mediaListObserver);
        }
        if (!mediaListAllRefreshed) {
            mediaListManager.refreshContent(onlyMineMediaList, MediaListManager.RefreshRequest.FROM_SERVER);
        }
        updateLocations();
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Observers are removed while detached so list updates do not reach this view;
        // onAttachedToWindow adds them back.
        if (allPhotosMediaList != null) {
            allPhotosMediaList.deleteObserver(this.mediaListObserver);
        }
        if (onlyMineMediaList != null) {
            onlyMineMediaList.deleteObserver(this.mediaListObserver);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (allPhotosMediaList != null) {
            allPhotosMediaList.addObserver(this.mediaListObserver);
        }
        if (onlyMineMediaList != null) {
            onlyMineMediaList.addObserver(this.mediaListObserver);
        }
    }


}
