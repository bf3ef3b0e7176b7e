/*
 * Shows one resort reservation as a list that can split to reveal a map. The fragment owns the
 * RecyclerView, adapter, sticky-header decoration and map container. The injected presenter holds
 * the reservation view model and points back to this fragment as its view. The model arrives in
 * the arguments, is copied into the presenter on each resume and is rendered by showReservation,
 * which rebuilds the adapter and decoration. The adapter's split callbacks toggle the map
 * container, whose map fragment showMap creates, and back presses collapse a split before leaving.
 */
package com.evtetec.wdpro.eservices_ui.resort.ui.fragments;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.eservices_ui.R;
import com.evtetec.wdpro.eservices_ui.resort.component.ResortUIComponentProvider;
import com.evtetec.wdpro.eservices_ui.resort.config.ResortSection;
import com.evtetec.wdpro.eservices_ui.resort.domain.ResortReservationViewModel;
import com.evtetec.wdpro.eservices_ui.resort.mvp.presenter.ReservationPresenter;
import com.evtetec.wdpro.eservices_ui.resort.mvp.view.ReservationView;
import com.evtetec.wdpro.eservices_ui.resort.ui.adapters.ResortDetailsAdapter;
import com.evtetec.wdpro.eservices_ui.resort.utils.ResortAnalyticsUtils;
import com.evtetec.wdpro.facilityui.activities.FinderDetailsActivity;
import com.evtetec.wdpro.facilityui.fragments.detail.split.SplitAdapter;
import com.evtetec.wdpro.facilityui.fragments.detail.split.SplitLinearLayoutManager;
import com.evtetec.wdpro.facilityui.fragments.detail.split.SplitRecyclerView;
import com.evtetec.wdpro.service.model.itinerary.PartyMix;
import com.evtetec.wdpro.service.model.resort.Accommodation;
import com.evtetec.wdpro.service.model.resort.ResortItem;
import com.evtetec.wdpro.support.sticky_header.StickyHeadersItemDecoration;
import com.evtetec.wdpro.support.widget.LineDividerItemDecoration;

import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Reservation Detail Section.
 */
public final class ReservationDetailFragment extends TabFragment
    implements ReservationView, FinderDetailsActivity.OnBackPressedListener, SplitAdapter.SplitListener {

  private static final int STICKY_HEADER_POSITION = 0;

  /**
   * Shared with the view lifecycle: onViewCreated sets presenter.view to this and onDestroyView
   * clears it, so presenter.view is non-null only while the view hierarchy exists.
   */
  @Inject
  protected ReservationPresenter presenter;
  @Inject
  protected Time time;

  private SplitRecyclerView recyclerView;
  private ResortDetailsAdapter adapter;
  private SplitLinearLayoutManager layoutManager;
  /**
   * Last model given to showReservation; createAndInjectMapDetailsFragment passes it to the map
   * fragment, so showMap relies on showReservation having run first.
   */
  private ResortReservationViewModel resortItemViewModel;
  /**
   * Holds the map fragment; shown on split, made INVISIBLE on unsplit, and its top margin is set
   * to the first row's height once that row is laid out.
   */
  private View disneyMapView;
  /**
   * Set only by createAndInjectMapDetailsFragment; onSplit needs it, which showMap ensures by
   * creating it before calling adapter.split().
   */
  private ResortDetailMapFragment detailMapFragment;
  /**
   * Replaced on each showReservation; the previous instance is removed first so headers are not
   * decorated twice.
   */
  private StickyHeadersItemDecoration stickyHeadersItemDecoration;

  /**
   * Stores the model as a Serializable under the key onResume reads, so the model is kept in the
   * arguments bundle across fragment recreation.
   */
  public static ReservationDetailFragment newInstance(ResortReservationViewModel
  resortReservationViewModel) {
    ReservationDetailFragment resortDetailFragment = new ReservationDetailFragment();
    Bundle args = new Bundle();
    args.putSerializable("reservation_detail", resortReservationViewModel);
    resortDetailFragment.setArguments(args);
    return resortDetailFragment;

  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The retained instance keeps its fields across configuration changes; injection happens here
    // because the view callbacks and onResume use presenter, and the cast requires the application
    // to implement ResortUIComponentProvider.
    setRetainInstance(true);
    ((ResortUIComponentProvider) getActivity().getApplication()).getResortUiComponent().inject
        (this);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_reservation_detail, container, false);

    recyclerView = (SplitRecyclerView) view.findViewById(R.id.facility_recycler);
    recyclerView.setHasFixedSize(true);
    layoutManager = new SplitLinearLayoutManager(getContext());
    recyclerView.setLayoutManager(layoutManager);

    // Runs on every layout pass until the whole list fits on screen, then removes itself and pads
    // the last row. Example: heightPixels 1920 and layoutManager.getHeight() 1200 give 720 px of
    // bottom padding.
    recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(
        new ViewTreeObserver.OnGlobalLayoutListener() {
          @Override
          public void onGlobalLayout() {
            if (layoutManager.findFirstVisibleItemPosition() == 0
                && layoutManager.findLastCompletelyVisibleItemPosition()
                == recyclerView.getAdapter().getItemCount() - 1) {
              // Removed before padding is changed, so the layout pass that the padding triggers
              // does not run this listener again.
              recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

              // Pad the last item by the screen height the layout manager does not cover
              int lastItem = recyclerView.getAdapter().getItemCount() - 1;
              DisplayMetrics display = new DisplayMetrics();
              getActivity().getWindowManager().getDefaultDisplay().getMetrics(display);
              // Non-null here because the condition above found the last item completely visible.
              View lastView = layoutManager.findViewByPosition(lastItem);
              int paddingBottom = display.heightPixels - layoutManager.getHeight();
              lastView.setPadding(lastView.getPaddingLeft(), lastView.getPaddingTop(),
                  lastView.getPaddingRight(), paddingBottom);
            }
          }
        });

    // Waits for the first row to be laid out, then moves the map container down by that row's
    // measured height so the map starts below it.
    recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(
        new ViewTreeObserver.OnGlobalLayoutListener() {
          @Override
          public void onGlobalLayout() {
            // The list has no children until the adapter set in showReservation is laid out, so
            // this can wait several passes.
            if (recyclerView != null && recyclerView.getChildAt(0) != null) {
              recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
              int headerHeight = recyclerView.getChildAt(0).getMeasuredHeight();
              // disneyMapView is assigned later in onCreateView, before any layout pass can run,
              // so it is set by the time this executes.
              ViewGroup.MarginLayoutParams params =
                  (ViewGroup.MarginLayoutParams) disneyMapView.getLayoutParams();
              params.setMargins(params.leftMargin, headerHeight, params.rightMargin,
                  params.bottomMargin);
            }
          }
        });

    // Added once per view creation and never swapped, unlike the sticky-header decoration that
    // showReservation replaces.
    recyclerView.addItemDecoration(
        new LineDividerItemDecoration(getContext(), getResources().getInteger(R.integer.divider_padding), getResources().getInteger(R.integer.divider_padding)));

    disneyMapView = view.findViewById(R.id.disney_resort_map);
    return view;
  }


  @Override public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Saves only while the view is attached to the presenter: the list position goes under
    // "listState" and the model under "facilityState", the keys onViewStateRestored reads.
    if (presenter.view != null) {
      if (layoutManager != null) {
        outState.putParcelable("listState", layoutManager.onSaveInstanceState());
      }
      outState.putSerializable("facilityState", presenter.resortReservationViewModel);
    }
  }

  @Override public void onViewStateRestored(Bundle savedInstanceState) {
    super.onViewStateRestored(savedInstanceState);
    // Restores only if a model was saved. It renders that model first so a new adapter exists
    // before the saved list position is applied.
    if (presenter.view != null && savedInstanceState != null
        && savedInstanceState.containsKey("facilityState")) {
      presenter.resortReservationViewModel =
          (ResortReservationViewModel) savedInstanceState.get("facilityState");
      presenter.view.showReservation(presenter.resortReservationViewModel);
      Parcelable listState = savedInstanceState.getParcelable("listState");
      if (listState != null) {
        presenter.view.restoreLayoutManagerInstanceState(listState);
      }
    }
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Must be set before onResume, which calls presenter.view.showReservation.
    presenter.view = this;
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // Cleared so the presenter stops reaching this destroyed view; onSaveInstanceState and
    // onViewStateRestored check for this null.
    presenter.view = null;
  }

  @Override
  public void onResume() {
    super.onResume();

    // The presenter gets bus events only between onResume and onPause. Each resume reloads the
    // model from the arguments, replacing any restored one, and rebuilds the adapter.
    bus.register(presenter);
    presenter.resortReservationViewModel =
        (ResortReservationViewModel) getArguments().getSerializable("reservation_detail");
    presenter.view.showReservation(presenter.resortReservationViewModel);
  }

  @Override
  public void onPause() {
    super.onPause();
    // Adapter is null if showReservation never ran; otherwise any open split is collapsed so the
    // map is hidden on return.
    if (adapter != null) {
      adapter.unSplit();
    }
    bus.unregister(presenter);
  }

  @Override
  public String getAnalyticsPageName() {
    // Analytics should be sent by presenter
    return "ignore";
  }

  /**
   * Return true if it is able to deal with back button
   *
   * @return processedBackEvent
   */
  @Override public boolean onBackPressed() {
    // True only when the adapter is currently split; on false the caller handles the back press
    // itself.
    boolean processedBackEvent = false;
    // Notify Adapter to remove split view
    if (adapter != null) {
      processedBackEvent = adapter.splitted;
      if (processedBackEvent) {
        // Invalidate header when maps is removed
        stickyHeadersItemDecoration.invalidateHeaders();
        adapter.unSplit();
      }
    }
    return processedBackEvent;
  }

  @Override
  public void onSplit() {
    disneyMapView.setVisibility(View.VISIBLE);
    // Asks the map fragment to refresh its bounds once its container is visible.
    detailMapFragment.refreshBounds();
  }

  @Override
  public void onUnSplit() {
    // INVISIBLE rather than GONE keeps the container's size and margin in the layout.
    disneyMapView.setVisibility(View.INVISIBLE);
  }

  @Override
  public void onTabSelected() {
    // Nothing is sent before onResume has loaded a model into the presenter.
    if (presenter.resortReservationViewModel != null) {
      ResortAnalyticsUtils analyticsUtils = presenter.analyticsUtils;
      String simpleName = presenter.getClass().getSimpleName();
      ResortReservationViewModel viewModel = presenter.resortReservationViewModel;
      if (viewModel != null) {
        // Any exception while building or sending the context is logged here, so tab selection
        // carries on.
        try {
          if (viewModel.resortItem != null) {
            // Entries are added to the map returned by getDefaultContext, and that same map is
            // passed to every tracking call below.
            Map<String, Object> defaultContext = analyticsUtils.analyticsHelper.getDefaultContext();
            ResortItem resortItem = viewModel.resortItem;
            Date startDateTime = resortItem.getStartDateTime();
            Date endDateTime = resortItem.getEndDateTime();
            defaultContext.put("entity.type", "My Resort Stay");
            if (startDateTime != null) {
              defaultContext.put("booking.date",
                  analyticsUtils.dateTimeUtils.getAnalyticsFormattedDate(startDateTime));
              // booking.window takes the current time as the first date and the start date as the
              // second, while lengthofstay takes start then end.
              defaultContext.put("booking.window",
                  String.valueOf(analyticsUtils.dateTimeUtils.getDifferenceInDays(new Date(),
                      startDateTime)));
            }
            if (startDateTime != null && endDateTime != null) {
              defaultContext.put("booking.lengthofstay",
                  String.valueOf(analyticsUtils.dateTimeUtils.getDifferenceInDays(startDateTime,
                      endDateTime)));
            }
            defaultContext.put("plan.type", "resortres");
            defaultContext.put("confirmation.number", resortItem.getConfirmationNumber());
            if (viewModel.finderItem != null) {
              defaultContext.put("page.detailname", viewModel.finderItem.getName());
              if (viewModel.finderItem.getId() != null && !viewModel.finderItem.getId().isEmpty()) {
                // Keeps only the text before the first semicolon, so an id "123;abc" is sent as
                // "123"; a null or empty id is sent as "NA".
                defaultContext.put("onesourceid", viewModel.finderItem.getId().split(";")[0]);
              } else {
                defaultContext.put("onesourceid", "NA");
              }
            }
            // Tracking happens only inside this branch, so a null accommodations list sends
            // nothing.
            List<Accommodation> accommodations = resortItem.getAccommodations();
            if (accommodations != null) {
              defaultContext.put("room.number", String.valueOf(accommodations.size()));
              // Builds a comma-separated list of the links the user can use: both give "Folio,
              // DinePlan", and with neither, link.category and s.list1 stay unset.
              StringBuilder builder = new StringBuilder();
              if (analyticsUtils.accessManager.currentUserHasFolioAccess(resortItem,
                  viewModel.resortIsDisneyOwned)) {
                builder.append("Folio");
              }
              if (analyticsUtils.accessManager.currentUserHasDiningPlanAccess(resortItem,
                  viewModel.resortIsDisneyOwned)) {
                if (builder.length() > 0) {
                  builder.append(", ");
                }
                builder.append("DinePlan");
              }
              if (builder.length() > 0) {
                defaultContext.put("link.category", "ResortDetail");
                defaultContext.put("s.list1", builder.toString());
              }
              // One tracking call per accommodation, each after writing that accommodation's party
              // size; one without a party mix reuses the previous value, and an empty list sends
              // nothing.
              for (Accommodation accommodation : accommodations) {
                PartyMix partyMix = accommodation.getPartyMix();
                if (partyMix != null) {
                  defaultContext.put("party.size", String.valueOf(partyMix.getNumberOfGuests()));
                }
                analyticsUtils.analyticsHelper.trackStateWithSTEM("content/myplans/detail/resort",
                    simpleName, defaultContext);
              }
            }
          }
        } catch (Exception e) {
          DLog.e(e, "Exception trying to send analytics report");
        }
      }
    }
  }

  // region View Interface
  @Override
  public void showReservation(ResortReservationViewModel resortReservationViewModel) {
    // Kept for the map fragment that showMap creates later.
    resortItemViewModel = resortReservationViewModel;
    adapter = new ResortDetailsAdapter(getActivity(), resortReservationViewModel, recyclerView,
        new ResortSection("reservation_info_section"),
        new ResortSection("cta_resort_section"));
    // The adapter reports split changes back through onSplit and onUnSplit.
    adapter.splitListener = this;

    if (stickyHeadersItemDecoration != null) {
      recyclerView.removeItemDecoration(stickyHeadersItemDecoration);
    }
    stickyHeadersItemDecoration = new StickyHeadersItemDecoration(adapter);
    recyclerView.addItemDecoration(stickyHeadersItemDecoration);
    // Each call replaces the previous adapter, so any split state it held is dropped.
    recyclerView.setAdapter(adapter);
  }

  @Override public void restoreLayoutManagerInstanceState(Parcelable renovationDetailListState) {
    // layoutManager exists only after onCreateView has run.
    layoutManager.onRestoreInstanceState(renovationDetailListState);
  }

  @Override public void showMap() {
    // The map fragment is created before the split because onSplit calls refreshBounds on it.
    createAndInjectMapDetailsFragment();
    adapter.split();
  }

  private void createAndInjectMapDetailsFragment() {
    FragmentManager manager = getActivity().getSupportFragmentManager();
    ResortDetailMapFragment fragment = new ResortDetailMapFragment();
    Bundle bundle = new Bundle();
    bundle.putSerializable("resort_detail_param", resortItemViewModel);
    fragment.setArguments(bundle);
    detailMapFragment = fragment;
    // replace removes any map fragment from an earlier showMap in the same container; the commit
    // runs asynchronously.
    manager.beginTransaction().replace(R.id.disney_resort_map, detailMapFragment).commit();
  }

  // endregion
}
