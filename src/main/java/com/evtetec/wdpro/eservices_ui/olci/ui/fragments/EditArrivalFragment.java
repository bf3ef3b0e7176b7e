/*
 * Lets the guest pick an expected arrival time from a horizontal slider and saves the choice into
 * the check-in data carried on the host activity's intent. The presenter is injected in onCreate.
 * The fragment registers itself as presenter.view in onViewCreated and clears it in onDestroyView,
 * so the presenter reaches the view only while the view hierarchy exists. onStart builds the
 * slider items, assembles an EditArrivalViewModel from the activity's room details and check-in
 * data, attaches the adapter, shows the current selection and scrolls to it. The Continue button
 * writes the chosen time and label back into the intent and returns to the previous screen.
 */
package com.evtetec.wdpro.eservices_ui.olci.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.widget.Button;
import android.widget.TextView;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.eservices_ui.commons.utils.DateTimeUtils;
import com.evtetec.wdpro.eservices_ui.olci.R;
import com.evtetec.wdpro.eservices_ui.olci.component.ResortOlciComponentProvider;
import com.evtetec.wdpro.eservices_ui.olci.domain.CheckInData;
import com.evtetec.wdpro.eservices_ui.olci.dto.RoomCheckInDetails;
import com.evtetec.wdpro.eservices_ui.olci.mvp.model.EditArrivalModel;
import com.evtetec.wdpro.eservices_ui.olci.mvp.presenter.EditArrivalPresenter;
import com.evtetec.wdpro.eservices_ui.olci.mvp.view.EditArrivalView;
import com.evtetec.wdpro.eservices_ui.olci.ui.activities.CheckInActivity;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.TimeSliderAdapter;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.accessibility.TimeAccessibilityDelegate;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.model.EditArrivalViewModel;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.model.TimeSliderItem;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.model.TimeSliderItemsBuilder;
import com.evtetec.wdpro.eservices_ui.olci.utils.StringUtils;

import java.text.ParseException;
import java.util.List;

import javax.inject.Inject;

public class EditArrivalFragment extends OlciBaseFragment implements EditArrivalView {

    @Inject
    protected EditArrivalPresenter presenter;

    /**
     * Holds the arrival date, the selected time, its label and the default time. It stays null
     * until onStart calls setViewModel, so displayArrivalInfo, the description methods and the
     * Continue click all depend on onStart having run first.
     */
    private EditArrivalViewModel viewModel;

    /**
     * Takes no arguments because every input is read from the host activity's intent through
     * EditArrivalModel.
     */
    public static EditArrivalFragment newInstance() {
        return new EditArrivalFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The presenter is injected after the superclass call and before onCreateView and
        // onViewCreated, which both use it. The application object must implement
        // ResortOlciComponentProvider, or the cast throws.
        super.onCreate(savedInstanceState);
        ((ResortOlciComponentProvider) getActivity().getApplication()).getResortOlciComponentProvider().inject(this);
    }

    Button buttonContinue;
    RecyclerView recycler;
    private TextView arrivalDate;
    private ViewGroup arrivalTimeSection;
    private TextView standardResortCheckInTime;
    /**
     * Created anew in each onCreateView and shared with the recycler and the accessibility
     * delegate; its selectedIndex drives scrollToSelectedTime.
     */
    TimeSliderAdapter adapter;
    private TimeAccessibilityDelegate timeAccessibilityDelegate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_edit_arrival_time, container, false);
        buttonContinue = (Button) v.findViewById(R.id.btn_continue);
        arrivalDate = (TextView) v.findViewById(R.id.txt_expected_arrival_date);
        arrivalTimeSection = (ViewGroup) v.findViewById(R.id.arrival_time_section);
        standardResortCheckInTime = (TextView) v.findViewById(R.id.txt_standard_checkin_time);
        recycler = (RecyclerView) v.findViewById(R.id.recycler_time_slider);
        timeAccessibilityDelegate = new TimeAccessibilityDelegate();
        adapter = new TimeSliderAdapter(getActivity(), recycler, timeAccessibilityDelegate);
        // Closes a two-way link: the adapter was built with the delegate, and the delegate's
        // actions field now points back at the adapter. This assignment therefore has to come
        // after the adapter is constructed.
        timeAccessibilityDelegate.actions = adapter;
        // A horizontal, non-reversed layout puts adapter position 0 at the start edge, which the
        // position arithmetic in scrollToSelectedTime relies on.
        recycler.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext(),
                LinearLayoutManager.HORIZONTAL, false));

        buttonContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // After onDestroyView has set presenter.view to null, the click does nothing.
                EditArrivalPresenter presenter = EditArrivalFragment.this.presenter;
                String arrivalTime = viewModel.arrivalTime;
                String arrivalTimeLabel = viewModel.arrivalTimeLabel;
                if (presenter.view != null) {
                    Activity activity = presenter.view.getActivity();
                    CheckInData checkInData = EditArrivalModel.getCheckInData(activity);
                    try {
                        // Combines the arrival date from the room details with the AM/PM time from
                        // the view model to produce the server-format value. On a ParseException
                        // the error is only logged: arrivalTime keeps its earlier value, while the
                        // label and flag below are still updated.
                        checkInData.arrivalTime = DateTimeUtils.convertFromAmPmToServerFormat(
                                EditArrivalModel.getArrivalDate(EditArrivalModel.getRoomCheckInDetails(activity)),
                                arrivalTime);
                    } catch (ParseException e) {
                        DLog.e(e, "Can not parse date");
                    }
                    checkInData.arrivalTimeLabel = arrivalTimeLabel;
                    // Marks the time as chosen by the guest. onStart checks
                    // hasPreselectedArrivalTime to pick between the preselected and the default
                    // description.
                    checkInData.hasPreselectedArrivalTime = true;
                    // Puts the updated object back into the host activity's intent under this key,
                    // so the choice is kept with the activity rather than returned as a fragment
                    // result.
                    activity.getIntent().putExtra("extra_check_in_data", checkInData);
                    // Reports the chosen label to analytics before leaving the screen.
                    presenter.model.trackEditArrivalContinueButton(arrivalTimeLabel);
                    presenter.view.goBack();
                }
            }
        });
        return v;
    }

    @Override
    public final String getAnalyticsPageName() {
        return "ignore";
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // From here until onDestroyView, the presenter can call back into this fragment through
        // the EditArrivalView interface.
        presenter.view = this;
    }

    @Override
    public void onStart() {
        super.onStart();
        EditArrivalPresenter presenter = this.presenter;
        // All screen setup is skipped when no view is registered. The repeated null checks guard
        // each step separately.
        if (presenter.view != null) {
            presenter.view.setAccessibilityDelegate();
            if (presenter.view != null) {
                presenter.view.addListeners(presenter);
            }
            if (presenter.view != null) {
                Resources resources = presenter.view.getActivity().getResources();
                TimeSliderItemsBuilder builder = new TimeSliderItemsBuilder();
                // The builder produces the slider entries from hour 7 to hour 24 in steps of 30
                // (the interval field), with firstItem and lastItem text taken from string
                // resources.
                builder.startHour = 7;
                builder.endHour = 24;
                builder.interval = 30;
                builder.firstItem = resources.getString(R.string.first_item_string);
                builder.lastItem = resources.getString(R.string.last_item_string);
                List<TimeSliderItem> list = builder.build();
                presenter.view.setItems(list);
            }
            if (presenter.view != null) {
                EditArrivalView view = presenter.view;
                EditArrivalModel model = presenter.model;
                Activity activity = presenter.view.getActivity();
                RoomCheckInDetails roomCheckInDetails = EditArrivalModel.getRoomCheckInDetails(activity);
                CheckInData checkInData = EditArrivalModel.getCheckInData(activity);
                // The view model is built from four values: the arrival date from the room
                // details, the current arrival time and its label from the check-in data, and the
                // room's default arrival time from the model.
                view.setViewModel(new EditArrivalViewModel(EditArrivalModel.getArrivalDate(roomCheckInDetails),
                        EditArrivalModel.getArrivalTimeFromCheckInData(checkInData), checkInData.arrivalTimeLabel,
                        model.getDefaultArrivalTime(roomCheckInDetails)));
                // The adapter is attached only after setItems and setViewModel, so its first
                // layout already has the items.
                presenter.view.setRecyclerAdapter();
            }
            // Marks the view model's time as selected in the adapter before scrollToSelectedTime
            // reads adapter.selectedIndex.
            presenter.view.displayArrivalInfo();
            if (EditArrivalModel.hasPreselectedArrivalTime(presenter.view.getActivity())) {
                presenter.view.showPreselectedArrivalTimeDescription();
            } else {
                presenter.view.showDefaultArrivalTimeDescription();
            }
            presenter.view.scrollToSelectedTime();
            presenter.model.trackStateEditArrivalScreen();
        }

        // setAccessibilityTraversalBefore exists only from API 22. It makes screen readers visit
        // the arrival time section before the Continue button.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            arrivalTimeSection.setAccessibilityTraversalBefore(R.id.btn_continue);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the presenter's reference to this fragment. Until onViewCreated runs again, the
        // null checks in onStart and in the Continue click skip their work.
        presenter.view = null;
    }

    @Override
    protected final int getHeaderTitle() {
        return R.string.your_resort_arrival;
    }

    @Override
    protected final int getHeaderContentDescription() {
        return R.string.your_resort_arrival;
    }

    @Override
    public final void setViewModel(EditArrivalViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void addListeners(EditArrivalPresenter listener) {
        // The presenter becomes the adapter's listener, so item taps on the slider are reported to
        // it.
        adapter.listener = listener;
    }

    @Override
    public final void setItems(List<TimeSliderItem> items) {
        adapter.setItems(items);
    }

    @Override
    public final void goBack() {
        ((CheckInActivity) getActivity()).goBack();
    }

    @Override
    public final void setAccessibilityDelegate() {
        // The delegate is attached to the date and check-in time texts only when both
        // accessibility and touch exploration are on. Otherwise those views keep their default
        // accessibility behaviour.
        AccessibilityManager accessibilityManager =
                (AccessibilityManager) getContext().getSystemService(Context
                        .ACCESSIBILITY_SERVICE);
        if (accessibilityManager.isEnabled() && accessibilityManager.isTouchExplorationEnabled()) {
            ViewCompat.setAccessibilityDelegate(arrivalDate, timeAccessibilityDelegate);
            ViewCompat.setAccessibilityDelegate
                    (standardResortCheckInTime, timeAccessibilityDelegate);
        }
    }

    @Override
    public final void focusResortStandardCheckInTime() {
        // Sends a plain focus event and then an accessibility-focus event, so that a screen reader
        // moves to and announces the check-in time text.
        standardResortCheckInTime.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        standardResortCheckInTime.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
    }

    @Override
    public final void displayArrivalInfo() {

        // Selects the adapter item matching the view model's arrival time string.
        adapter.selectTime(viewModel.arrivalTime);

        arrivalDate.setText(getContext().getString(R.string.your_resort_expected_arrival_date, viewModel.arrivalDate));
        // The content description uses its own string resource, so the spoken text can differ from
        // the visible one.
        arrivalDate.setContentDescription(getContext().getString(R.string.your_resort_expected_arrival_date_content_description, viewModel.arrivalDate));
    }

    @Override
    public final void showPreselectedArrivalTimeDescription() {
        // Fills the format with the selected label, passed through
        // StringUtils.decapitalizeArrivalTimeString, and then the default arrival time.
        standardResortCheckInTime.setText(String.format(getString(R.string.your_resort_preselected_checkin_time),
                StringUtils.decapitalizeArrivalTimeString(viewModel.arrivalTimeLabel), viewModel.defaultArrivalTime));
    }

    @Override
    public final void showDefaultArrivalTimeDescription() {
        standardResortCheckInTime.setText(String.format(getString(R.string.your_resort_standard_checkin_time),
                viewModel.defaultArrivalTime));
    }

    @Override
    public final void updateArrivalTime(String time, String timeLabel) {
        // Changes only the in-memory view model; nothing reaches the check-in data until Continue
        // is pressed.
        viewModel.arrivalTime = time;
        viewModel.arrivalTimeLabel = timeLabel;
    }

    @Override
    public final void scrollToSelectedTime() {
        // Scrolls to the item before the selected one, if there is one
        int time = adapter.selectedIndex;
        // Example: a selectedIndex of 5 scrolls to position 4, keeping one earlier item in view,
        // while an index of 0 stays at 0.
        if (time > 0) {
            time -= 1;
        }
        recycler.scrollToPosition(time);
    }

    @Override
    public final void setRecyclerAdapter() {
        recycler.setAdapter(adapter);
    }

    /**
     * Analytics hooks for the host to call when the screen is dismissed or the back button is
     * pressed; they do not change any check-in data.
     */
    public final void onDismiss() {
        presenter.model.trackEditArrivalDismissButton();
    }

    public final void onBackPressed() {
        presenter.model.trackEditArrivalBackButton();
    }
}
