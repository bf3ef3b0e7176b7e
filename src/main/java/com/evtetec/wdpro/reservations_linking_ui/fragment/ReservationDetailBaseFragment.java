/*
 * Base for reservation detail screens. Each subclass supplies the layout, and once the views exist
 * it calls setDetailViewModel to fill in the date header, the location, name and land text, the
 * round thumbnail, the extra attribute rows and, if asked, the horizontal party-member carousel.
 * The time helper, reservations manager and party adapter come from the application's component in
 * onCreate. setDetailViewModel and initializePartyList look views up through getView(), so they
 * must only be called after onCreateView has returned the inflated layout.
 */
package com.evtetec.wdpro.reservations_linking_ui.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtetec.wdpro.commons.BaseFragment;
import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.commons.utils.CollectionsUtils;
import com.evtetec.wdpro.friendsservices.utils.TextUtils;
import com.evtetec.wdpro.reservations_linking_ui.R;
import com.evtetec.wdpro.reservations_linking_ui.adapters.PartyMemberListAdapter;
import com.evtetec.wdpro.reservations_linking_ui.di.ReservationsLinkingComponent;
import com.evtetec.wdpro.reservations_linking_ui.di.ReservationsLinkingComponentProvider;
import com.evtetec.wdpro.reservations_linking_ui.manager.ReservationsManager;
import com.evtetec.wdpro.reservations_linking_ui.model.DetailViewModel;
import com.evtetec.wdpro.reservations_linking_ui.model.PartyMemberViewModel;
import com.evtetec.wdpro.reservations_linking_ui.util.ViewUtils;
import com.evtetec.wdpro.dine.view.RoundedAvatarDrawable;
import com.evtetec.wdpro.reservations_linking_ui.view.SpacesItemDecoration;
import com.evtetec.wdpro.support.dialog.Banner;
import com.evtetec.wdpro.support.util.AccessibilityUtil;
import com.evtetec.wdpro.support.util.StringUtility;
import com.google.common.base.Strings;
import com.squareup.picasso.Picasso;

import java.util.List;

public abstract class ReservationDetailBaseFragment extends BaseFragment {

    protected ImageView imageAttraction;

    protected PartyMemberListAdapter partyMemberListAdapter;

    /**
     * Source of the date formatters used for the header text and its accessibility description.
     */
    protected Time time;
    protected DetailViewModel detailViewModel;
    protected ReservationsManager reservationsManager;

    protected ScrollView containerScrollView;

    /**
     * Pattern with an abbreviated month name, an unpadded day and a four-digit year.
     */
    private static final String MONTH_DAY_YEAR = "MMM d, yyyy";

    private RoundedAvatarDrawable defaultFacilityRoundedAvatar;

    /**
     * Callbacks for the host to end the flow or change the screen title; nothing in this class
     * calls them.
     */
    public interface ReservationDetailsListener {
        void endFlow();

        void onSetScreenTitle(String title);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ReservationsLinkingComponent component =
                ((ReservationsLinkingComponentProvider) getActivity().getApplication()).getReservationsLinkingComponent();
        time = component.getTime();
        reservationsManager = component.getReservationsManager();
        // A single adapter instance from the component; initializePartyList replaces its
        // partyMembers field before attaching it.
        partyMemberListAdapter = component.getPartyMemberListAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The subclass layout must contain the itinerary_main_image and detail_scrollview ids,
        // plus the ids that setDetailViewModel later looks up.
        View viewParent = inflater.inflate(getLayoutId(), container, false);
        imageAttraction = (ImageView) viewParent.findViewById(R.id.itinerary_main_image);
        containerScrollView = (ScrollView) viewParent.findViewById(R.id.detail_scrollview);
        return viewParent;
    }

    protected abstract int getLayoutId();

    /**
     * Stores the model and binds it to the current view; the two flags choose whether the date
     * header and the party carousel are filled in too.
     */
    protected final void setDetailViewModel(DetailViewModel detailViewModel, boolean initializePartyList,
                                      boolean initializateDateHeader) {
        this.detailViewModel = detailViewModel;

        View viewParent = getView();
        if (initializateDateHeader) {
            View textDateHeaderContainer = viewParent.findViewById(R.id.detail_date_header_container);
            TextView textDayHeader = (TextView) viewParent.findViewById(R.id.detail_date_header_day);
            TextView textDateHeader = (TextView) viewParent.findViewById(R.id.detail_date_header_date);

            // The weekday text comes from StringUtility.getTodayOrTomorrowDate, given an "EEE"
            // formatter, and is placed into the detail_week_day string.
            textDayHeader.setText(getString(R.string.detail_week_day,
                    StringUtility.getTodayOrTomorrowDate(detailViewModel.startDateTime, time.createFormatter("EEE"), getActivity(), time)));
            // The leading space separates the date from the day text next to it.
            textDateHeader.setText(" " + time.createFormatter(MONTH_DAY_YEAR).format(detailViewModel.startDateTime));
            // Screen readers get the date in a separately localized format pattern, not the
            // visible one.
            textDateHeaderContainer.setContentDescription(time.createFormatter(getString(R.string.reservations_accessible_date_formatter)).format(
                    detailViewModel.startDateTime));
            textDateHeaderContainer.setVisibility(View.VISIBLE);
        }
        TextView textPark = (TextView) viewParent.findViewById(R.id.attraction_park);
        TextView textName = (TextView) viewParent.findViewById(R.id.itinerary_name);
        TextView textLand = (TextView) viewParent.findViewById(R.id.attraction_land);

        textPark.setText(detailViewModel.location);
        textName.setText(detailViewModel.name);
        // The land row is only made visible and filled in when a land name is present; otherwise
        // it keeps its visibility from the layout.
        if(!Strings.isNullOrEmpty(detailViewModel.landName)) {
            textLand.setVisibility(View.VISIBLE);
            textLand.setText(detailViewModel.landName);
        }

        // A square default avatar, rounded, is shown at once and serves as Picasso's placeholder
        // until the thumbnail loads.
        Bitmap defaultFacilityBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_avatar_default_square);
        defaultFacilityRoundedAvatar = new RoundedAvatarDrawable(defaultFacilityBitmap);
        imageAttraction.setImageDrawable(defaultFacilityRoundedAvatar);
        // Picasso loads the thumbnail asynchronously and crops it to a circle before putting it
        // into the image view.
        Picasso.with(getContext())
                .load(detailViewModel.smallThumbUrl)
                .transform(new ViewUtils.CircleTransform())
                .placeholder(defaultFacilityRoundedAvatar)
                .into(imageAttraction);

        LinearLayout containerCardExtraItems = (LinearLayout) viewParent.findViewById(R.id.detail_card_attributes_container);
        // Old rows are cleared first so that calling this method again does not duplicate the
        // attribute rows.
        containerCardExtraItems.removeAllViews();
        if(detailViewModel.cardExtraDetailItems != null) {
            for(DetailViewModel.ExtraDetailItem extraCardDetailItem: detailViewModel.cardExtraDetailItems) {
                // Separators are inflated against the scroll view for layout params but not
                // attached to it; they are added to the attributes container.
                if(extraCardDetailItem.isSeparator) {
                    containerCardExtraItems.addView(
                            LayoutInflater.from(getContext())
                                    .inflate(R.layout.link_resort_reservation_details_line_separator, containerScrollView, false));
                } else if(!TextUtils.isEmpty(extraCardDetailItem.value)) {
                    // Rows with an empty value are skipped; this row is inflated without a parent,
                    // so layout params from the root of its layout are dropped.
                    View containerView = LayoutInflater.from(getContext()).inflate(R.layout.item_card_items_extras, null);
                    TextView fieldTitle = (TextView) containerView.findViewById(R.id.detail_field_title);
                    TextView fieldValue = (TextView) containerView.findViewById(R.id.detail_field_value);

                    if (extraCardDetailItem.contentDescription != null) {
                        containerView.setContentDescription(extraCardDetailItem.contentDescription);
                    }
                    fieldTitle.setText(extraCardDetailItem.title);
                    fieldValue.setText(extraCardDetailItem.value);
                    containerCardExtraItems.addView(containerView);
                }
            }
        }

        if (initializePartyList) {
            initializePartyList();
        }
    }

    /**
     * Hook for subclasses to supply a different party list to the carousel adapter; by default it
     * comes from the model.
     */
    protected List<PartyMemberViewModel> getPartyMemberViewModel() {
        return detailViewModel.getPartyMembers();
    }

    protected void initializePartyList() {
        RecyclerView carouselPartyMembers = (RecyclerView) getView().findViewById(R.id.detail_party_manage_carousel);
        // The layout manager and spacing decoration are set up only once, so repeated calls do not
        // stack decorations.
        if (carouselPartyMembers.getLayoutManager() == null) {
            carouselPartyMembers.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            carouselPartyMembers.addItemDecoration(new SpacesItemDecoration((int) getResources().getDimension(R.dimen.margin_normal)));
        }

        // With a null or empty party list no adapter is attached and the count header is not
        // updated.
        if (!CollectionsUtils.isNullOrEmpty(detailViewModel.partyMembers)) {
            partyMemberListAdapter.partyMembers = getPartyMemberViewModel();
            carouselPartyMembers.setAdapter(partyMemberListAdapter);

            // The header count comes from the model's partyMembers size, for example 3 members
            // fill detail_party_size with 3.
            int partySize = detailViewModel.partyMembers.size();
            ((TextView) getView().findViewById(R.id.detail_party_manage_header_count))
                    .setText(getString(R.string.detail_party_size, partySize));
            View partyGuestHeader = getView().findViewById(R.id.detail_party_manage_header);
            partyGuestHeader.setContentDescription(getString(R.string.party_member_title));
            // The count is added as a plural-aware suffix to the header's accessibility
            // description.
            AccessibilityUtil.addAmountSuffix(partyGuestHeader, R.plurals.accessible_detail_party_size, partySize);
        } else {
            // With no party members a cancelable message banner with the common error text is
            // shown instead.
            final Banner.Builder builder = Banner.from(getString(R.string.common_error_message),
                    getClass().getSimpleName(), getActivity());
            builder.bannerType = Banner.BannerType.MESSAGE;
            builder.isCancelable = true;
            builder.show();
        }
    }
}
