/*
 * Shows two pickers of room location requests and a "room ready over location" checkbox, and the
 * continue button writes the choices back into the check-in data on the activity's intent. The
 * presenter's view field is what connects the two: it is set in onViewCreated and cleared in
 * onDestroyView, and each handler checks it before doing anything. onStart builds the view model
 * from EditRequestsModel and fills the pickers. onSelectionChanged then keeps the two pickers from
 * offering each other's current choice, and empties a picker whose choice is None. Analytics calls
 * go through presenter.model.
 */
package com.evtetec.wdpro.eservices_ui.olci.ui.fragments;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.evtetec.wdpro.eservices_ui.olci.R;
import com.evtetec.wdpro.eservices_ui.olci.component.ResortOlciComponentProvider;
import com.evtetec.wdpro.eservices_ui.olci.domain.CheckInData;
import com.evtetec.wdpro.eservices_ui.olci.dto.AccommodationProfile;
import com.evtetec.wdpro.eservices_ui.olci.dto.RoomCheckInDetails;
import com.evtetec.wdpro.eservices_ui.olci.mvp.model.EditRequestsModel;
import com.evtetec.wdpro.eservices_ui.olci.mvp.presenter.EditRequestsPresenter;
import com.evtetec.wdpro.eservices_ui.olci.mvp.view.EditRequestsView;
import com.evtetec.wdpro.eservices_ui.olci.ui.activities.CheckInActivity;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.model.EditRequestsViewModel;
import com.evtetec.wdpro.support.accessibility.DisneyCheckBox;
import com.evtetec.wdpro.support.input.PickerTextField;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class EditRequestsFragment extends OlciBaseFragment implements EditRequestsView, PickerTextField.OnSelectionChangeListener {

    private ViewGroup root;
    private PickerTextField firstRequest;
    private PickerTextField secondRequest;
    private LinearLayout roomReadyOverLocationSection;
    private DisneyCheckBox checkBox;
    /**
     * Assigned in onStart through setViewModel; setFirstRequest, setSecondRequest,
     * setRoomReadyOverLocation and updatePickersContent dereference it, so they must not run
     * before that.
     */
    private EditRequestsViewModel viewModel;
    Button btnContinue;

    @Inject
    protected EditRequestsPresenter presenter;

    /**
     * Create *NEW* instance of {@link EditRequestsFragment}
     */
    public static EditRequestsFragment newInstance() {
        return new EditRequestsFragment();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // The presenter is injected only after super.onCreate. The application must implement
        // ResortOlciComponentProvider, otherwise the cast throws ClassCastException.
        super.onCreate(savedInstanceState);
        ((ResortOlciComponentProvider) getActivity().getApplication())
                .getResortOlciComponentProvider().inject(this);
    }

    @Override
    protected int getHeaderTitle() {
        return R.string.room_location_request_title;
    }

    @Override
    protected int getHeaderContentDescription() {
        return R.string.room_location_request_title_content_description;
    }

    @Override
    public String getAnalyticsPageName() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_room_location_request, container, false);

        root = view.findViewById(R.id.ll_container);

        btnContinue = view.findViewById(R.id.btn_continue);
        firstRequest = view.findViewById(R.id.picker_room_location_request_one);
        secondRequest = view.findViewById(R.id.picker_room_location_request_two);
        roomReadyOverLocationSection = view.findViewById(R.id.room_ready_over_location_section);
        checkBox = view.findViewById(R.id.chk_box_room_ready_over_location);
        checkBox.setText(getContext().getString(R.string.room_ready_over_location));

        firstRequest.addOnEntryChangeListener(this);
        secondRequest.addOnEntryChangeListener(this);
        // Turning single-line off lets long request descriptions wrap inside the pickers.
        firstRequest.getEditText().setSingleLine(false);
        secondRequest.getEditText().setSingleLine(false);

        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The casts hold because updatePickersContent loads the pickers only with
                // AccommodationProfile entries; a picker with no selection yields null.
                AccommodationProfile first = (AccommodationProfile) firstRequest.getSelectedEntry();
                AccommodationProfile second = (AccommodationProfile) secondRequest.getSelectedEntry();
                boolean checked = checkBox.checkBox.isChecked();
                // Once the view is destroyed, presenter.view is null and a late click does
                // nothing.
                if (presenter.view != null) {
                    Activity activity = presenter.view.getActivity();
                    // The check-in data object is updated in place and then put back on the
                    // activity's intent under "extra_check_in_data", so the choices travel with
                    // the activity.
                    CheckInData checkInData = EditRequestsModel.getCheckInData(activity);
                    checkInData.firstRequest = first;
                    checkInData.secondRequest = second;
                    checkInData.roomReadyOverLocation.selected = checked;
                    activity.getIntent().putExtra("extra_check_in_data", checkInData);
                    presenter.model.trackRoomLocationRequestsContinueButton();
                    presenter.view.goBack();
                }
            }
        });

        // DisneyCheckBox is a container, so its children are searched for the first real CheckBox.
        // The listener is attached to that one only, and the loop stops there.
        for (int i = 0; i < checkBox.getChildCount(); i++) {
            final View childAt = checkBox.getChildAt(i);
            if (childAt instanceof CheckBox) {
                ((CheckBox)childAt).setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        // isPressed filters out changes made in code, such as setChecked in
                        // setRoomReadyOverLocationSectionVisibility or setCheckedWithOutTalk in
                        // setRoomReadyOverLocation, so only user taps are tracked.
                        if (childAt.isPressed()) {
                            presenter.model.trackRoomLocationRequestsPrioritizeButton(isChecked);
                        }
                    }
                });
                break;
            }
        }

        return view;
    }

    @Override
    public void onSelectionChanged(Object selectedEntry) {
        AccommodationProfile first = (AccommodationProfile) firstRequest.getSelectedEntry();
        AccommodationProfile second = (AccommodationProfile) secondRequest.getSelectedEntry();
        AccommodationProfile profile = (AccommodationProfile) selectedEntry;
        if (presenter.view != null) {
            if (profile == null) {
                presenter.model.trackRoomLocationRequestsListButton(false);
            } else if (!profile.isNoneField()) {
                presenter.model.trackRoomLocationRequestsListButton(true);
            }

            // picking "None" clears that picker
            if (first != null && first.isNoneField()) {
                presenter.view.clearFirstRequest();
            } else if (second != null && second.isNoneField()) {
                presenter.view.clearSecondRequest();
            } else {
                presenter.view.updatePickersContent();
                presenter.view.setRoomReadyOverLocationSectionVisibility(first != null || second != null);
            }
        }
    }

    @Override
    public void clearFirstRequest() {
        firstRequest.clear();
    }

    @Override
    public void clearSecondRequest() {
        secondRequest.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Linking the presenter here, after onCreateView, means every handler that checks
        // presenter.view runs against views that have already been looked up.
        presenter.view = this;

        // setAccessibilityTraversalBefore exists only from API 22, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            // screen readers reach the content before the continue button
            root.setAccessibilityTraversalBefore(R.id.btn_continue);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (presenter.view != null) {
            Activity activity = presenter.view.getActivity();
            RoomCheckInDetails roomCheckInDetails = EditRequestsModel.getRoomCheckInDetails(activity);
            CheckInData checkInData = EditRequestsModel.getCheckInData(activity);
            // The offered list comes from the room check-in details, and the saved choices and
            // checkbox state come from the check-in data.
            presenter.view.setViewModel(new EditRequestsViewModel(EditRequestsModel.getRequestsList(roomCheckInDetails),
                    EditRequestsModel.getFirstRequest(checkInData), EditRequestsModel.getSecondRequest(checkInData),
                    EditRequestsModel.isRoomReadyOverLocation(checkInData)));

            AccommodationProfile first = EditRequestsModel.getCheckInData(activity).firstRequest;
            AccommodationProfile second = EditRequestsModel.getCheckInData(activity).secondRequest;
            // The pickers are loaded before the saved entries are selected, then loaded again
            // afterwards so that the now-selected entries drop out. For example, with requests [A,
            // B, C], first A and second B, both pickers end up offering [None, C].
            presenter.view.updatePickersContent();
            presenter.view.setFirstRequest(first);
            presenter.view.setSecondRequest(second);
            // The checkbox section is shown only when at least one request is chosen.
            presenter.view.setRoomReadyOverLocationSectionVisibility(first != null || second != null);
            presenter.view.setRoomReadyOverLocation();
            presenter.view.updatePickersContent();

            presenter.model.trackStateRoomLocationRequestsScreen();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // From here on, the handlers and onStart skip their work until a new view is created.
        presenter.view = null;
    }

    @Override
    public void setViewModel(EditRequestsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void goBack() {
        ((CheckInActivity) getActivity()).goBack();
    }

    @Override
    public void setFirstRequest(AccommodationProfile first) {
        // The view model keeps only the description text, or null when nothing is chosen.
        viewModel.firstRequest = first != null ? first.description : null;
        firstRequest.setSelectedEntry(first);
        // The clear button is enabled only while the picker shows some text.
        firstRequest.setClearButtonEnable(!firstRequest.getText().isEmpty());
    }

    @Override
    public void setSecondRequest(AccommodationProfile second) {
        viewModel.secondRequest = second != null ? second.description : null;
        secondRequest.setSelectedEntry(second);
        secondRequest.setClearButtonEnable(!secondRequest.getText().isEmpty());
    }

    @Override
    public void setRoomReadyOverLocationSectionVisibility(boolean visible) {
        roomReadyOverLocationSection.setVisibility(visible ? View.VISIBLE : View.GONE);
        // Hiding the section also unchecks the inner box, so an option the user cannot see is
        // never saved as selected.
        if (checkBox.checkBox.isChecked() && !visible) checkBox.setChecked(false);
    }

    @Override
    public void setRoomReadyOverLocation() {
        checkBox.setCheckedWithOutTalk(viewModel.roomReadyOverLocation);
    }

    @Override
    public void updatePickersContent() {
        // Builds a single list for both pickers: None, then every request, minus each picker's
        // current selection. remove relies on AccommodationProfile equality and drops only the
        // first match.
        List<AccommodationProfile> requests = viewModel.roomLocationRequestsList;
        AccommodationProfile firstEntry = (AccommodationProfile) firstRequest.getSelectedEntry();
        AccommodationProfile secondEntry = (AccommodationProfile) secondRequest.getSelectedEntry();

        List<AccommodationProfile> newList = new ArrayList<>();

        // A new None entry is built on every call; onSelectionChanged recognises it through
        // isNoneField.
        AccommodationProfile none = new AccommodationProfile();
        none.description = "None";
        newList.add(none);
        newList.addAll(requests);

        if (firstEntry != null) {
            newList.remove(firstEntry);
        }

        if (secondEntry != null) {
            newList.remove(secondEntry);
        }

        loadPickerContent(firstRequest, newList, R.string.room_request_one);
        loadPickerContent(secondRequest, newList, R.string.room_request_two);

        // olciAccessibilityUtils is created in the base class's onActivityCreated, so this call
        // must come after that. The picker's current text fills the format string.
        firstRequest.setContentDescription(String.format(olciAccessibilityUtils.context.getString(R.string.room_request_one_content_description), firstRequest.getText()));
        secondRequest.setContentDescription(String.format(olciAccessibilityUtils.context.getString(R.string.room_request_two_content_description), secondRequest.getText()));
    }

    private void loadPickerContent(PickerTextField picker, List<AccommodationProfile> content, int title) {
        picker.loadContent(content.toArray(), getContext().getString(title), getContext());
    }

    public void trackBackButton() {
        presenter.model.trackRoomLocationRequestsBackButton();
    }

    public void trackDismissButton() {
        presenter.model.trackRoomLocationRequestsDismissButton();
    }
}
