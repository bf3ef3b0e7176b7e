/*
 * Builds and saves the per-guest pin rows for check-in. On resume it turns the room's guests (only
 * those two or older) into PinInnerItem rows and loads them once per view into the presenter's
 * adapter. The presenter then builds the child views through the addView, removeView and
 * updateAvatarUrl callbacks. The save button copies pins from the adapter rows into the
 * CheckInData held in the activity's intent, tracks the save and returns to the previous screen.
 * The presenter's view is set in onViewCreated and cleared in onDestroyView, and bus registration
 * is paired between onResume and onPause.
 */
package com.evtetec.wdpro.eservices_ui.olci.ui.fragments;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.evtetec.wdpro.eservices_ui.olci.R;
import com.evtetec.wdpro.eservices_ui.olci.component.ResortOlciComponentProvider;
import com.evtetec.wdpro.eservices_ui.olci.domain.CheckInData;
import com.evtetec.wdpro.eservices_ui.olci.domain.Pin;
import com.evtetec.wdpro.eservices_ui.olci.dto.AccountDetailGuest;
import com.evtetec.wdpro.eservices_ui.olci.dto.RoomCheckInDetails;
import com.evtetec.wdpro.eservices_ui.olci.mvp.model.PinsModel;
import com.evtetec.wdpro.eservices_ui.olci.mvp.presenter.PinsPresenter;
import com.evtetec.wdpro.eservices_ui.olci.mvp.view.PinsView;
import com.evtetec.wdpro.eservices_ui.olci.ui.UIUtils;
import com.evtetec.wdpro.eservices_ui.olci.ui.activities.CheckInActivity;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.PinsAdapter;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.model.PinInnerItem;
import com.evtetec.wdpro.eservices_ui.olci.ui.views.PinBaseSection;
import com.evtetec.wdpro.eservices_ui.olci.utils.ListUtils;
import com.evtetec.wdpro.support.input.FloatLabelTextField;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class PinsFragment extends OlciBaseFragment implements PinsView {

    private Button buttonSave;
    private LinearLayout pinsContainer;
    private ScrollView pinsScroll;
    /**
     * True once the adapter has been filled for the current view; onDestroyView resets it so a
     * recreated view is filled again.
     */
    private boolean pinsShown;

    @Inject
    protected PinsPresenter presenter;

    public static PinsFragment newInstance() {
        return new PinsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onViewCreated and onResume, which use the presenter; the cast fails if
        // the Application does not implement ResortOlciComponentProvider.
        injectThyself();
    }

    private void injectThyself() {
        Application fragmentApplication = getActivity().getApplication();
        ((ResortOlciComponentProvider) fragmentApplication).getResortOlciComponentProvider().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_pins, container, false);

        buttonSave = (Button) view.findViewById(R.id.btn_save);
        pinsContainer = (LinearLayout) view.findViewById(R.id.pins_container);
        pinsScroll = (ScrollView) view.findViewById(R.id.pins_scroll);

        buttonSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PinsPresenter presenter = PinsFragment.this.presenter;
                // The presenter's view is null between onDestroyView and the next onViewCreated,
                // so a click then does nothing.
                if (presenter.view != null) {
                    Activity activity = presenter.view.getActivity();
                    List<PinInnerItem> itemsList = presenter.adapter.itemsList;
                    CheckInData checkInData = PinsModel.getCheckInData(activity);
                    new Pin.PinBuilder();
                    List<Pin> pins = new ArrayList<>(itemsList.size());
                    PinInnerItem loggedUserItem = Pin.PinBuilder.findLoggedUserPin(itemsList);
                    boolean useSamePin = loggedUserItem != null && loggedUserItem.usePinForEveryone;
                    for (PinInnerItem pinItem : itemsList) {
                        // Only guest rows that need a pin are saved
                        if (pinItem.itemType != 0 && (pinItem.itemType != 1 || !pinItem.requiresPin)) {
                            continue;
                        }
                        // When the logged user chose one pin for everyone, each saved row takes
                        // that pin; this also overwrites the adapter rows themselves.
                        if (useSamePin) {
                            pinItem.pin = loggedUserItem.pin;
                        }
                        Pin pin;
                        if (pinItem != null) {
                            pin = new Pin();
                            pin.guestId = pinItem.guestId;
                            pin.pin = pinItem.pin;
                        } else {
                            pin = null;
                        }
                        pins.add(pin);
                    }
                    // Replaces any pins list that was stored earlier.
                    checkInData.pins = pins;
                    // The result is handed back through the activity's intent, so it is written
                    // before goBack.
                    activity.getIntent().putExtra("extra_check_in_data", checkInData);
                    // Both counts are taken from the full adapter list after the same-pin
                    // overwrite above.
                    presenter.model.trackPinsSaveButton(PinsModel.isUsingSamePinForEveryone(presenter.adapter.itemsList),
                            PinsModel.getGuestsWithoutAPinCount(presenter.adapter.itemsList));
                    presenter.view.goBack();
                }
            }
        });

        UIUtils.hideKeyboardOnViewsTap(getActivity(), view);

        return view;
    }

    @Override
    protected int getHeaderTitle() {
        return R.string.hotel_account_pin_title;
    }

    @Override
    protected int getHeaderContentDescription() {
        return R.string.hotel_account_pin_title_content_description;
    }

    @Override
    public String getAnalyticsPageName() {
        return "ignore";
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onResume reads presenter.view, so the view must be set first.
        presenter.setView(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        pinsShown = false;
        // With no view, onResume and the save click skip their work.
        presenter.setView(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only while resumed; onPause unregisters, so events reach the presenter only
        // in that window.
        bus.register(presenter);
        // The rows are built once per view, so entered pins survive a pause and resume.
        if (presenter.view != null) {
            PinsAdapter adapter = presenter.adapter;
            PinsModel model = presenter.model;
            Activity activity = presenter.view.getActivity();
            List<PinInnerItem> items = new ArrayList<>();
            RoomCheckInDetails roomCheckInDetails = PinsModel.getRoomCheckInDetails(activity);
            if (PinsModel.hasGuests(roomCheckInDetails)) {
                boolean otherGuestWithoutPin = false;
                // Numbers only guests that pass the age check, in order: with three guests two or
                // older and one younger, the rows get 1, 2 and 3, and the younger guest gets no
                // row.
                int travelPartyCount = 1;
                for (AccountDetailGuest guest : model.getOrderedList(roomCheckInDetails.chargeAccountDetails.guests)) {
                    if (PinsModel.isTwoOrOlder(roomCheckInDetails, guest.externalReference)) {
                        // The logged user's row is found by matching the user id against the
                        // identifier taken from the guest's external reference.
                        boolean isLoggedUser = model.authenticationManager.getUserSwid()
                                .equals(PinsModel.getGuestIdentifier(guest.externalReference));
                        if (isLoggedUser) {
                            // A type-33 row precedes the logged user, and a single type-44 row
                            // precedes the first other guest; ordered guests user, A, B give 33,
                            // user, 44, A, B.
                            items.add(new PinInnerItem(33));
                        } else if (!PinsModel.containsGuestHeader(items)) {
                            items.add(new PinInnerItem(44));
                        }
                        boolean pinAvailable = guest.pinAvailable;
                        // Only another guest's missing pin counts; the logged user's own missing
                        // pin does not trigger the checkbox.
                        if (!pinAvailable && !isLoggedUser && !otherGuestWithoutPin) {
                            otherGuestWithoutPin = true;
                        }
                        PinInnerItem item = new PinInnerItem(pinAvailable ? 1 : 0);
                        item.guestId = PinsModel.getGuestIdentifier(guest.externalReference);
                        item.loggedUser = isLoggedUser;
                        item.name = String.format("%s %s", guest.firstName, guest.lastName);
                        item.travelPartyCount = travelPartyCount;
                        item.requiresPin = !pinAvailable;
                        items.add(item);
                        travelPartyCount++;
                    }
                }
                // Offer the "same pin for everyone" option when another guest still needs a pin
                if (otherGuestWithoutPin) {
                    items = PinsModel.showCheckBoxForLoggedUser(items);
                }
                // Guarded so an empty list does not index position -1.
                if (!ListUtils.isEmpty(items)) {
                    items.get(items.size() - 1).lastItem = true;
                }
            }
            // Later resumes still build the list but discard it, leaving the rows and any typed
            // pins in place; a type-2 row always comes first, then addPins builds the views.
            if (!pinsShown) {
                adapter.itemsList.clear();
                adapter.itemsList.add(new PinInnerItem(2));
                adapter.itemsList.addAll(items);
                presenter.addPins();
                pinsShown = true;
            }
            // Avatars are requested and the screen state tracked on every resume, not only the
            // first.
            RoomCheckInDetails currentDetails = PinsModel.getRoomCheckInDetails(presenter.view.getActivity());
            presenter.model.avatarManager.getGuestsAvatars(currentDetails);
            presenter.model.trackStatePinsScreen();
        }
        // The traversal API exists from API 22, so older devices keep the default accessibility
        // order.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            pinsScroll.setAccessibilityTraversalBefore(R.id.btn_save);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        bus.unregister(presenter);
    }

    @Override
    public void showError(FloatLabelTextField floatTextField, int errorMessage) {
        String errorMsg = getString(errorMessage);
        floatTextField.showOneTimeError(errorMsg);
    }

    @Override
    public void enableSaveButton() {
        buttonSave.setEnabled(true);
    }

    @Override
    public void disableSaveButton() {
        buttonSave.setEnabled(false);
    }

    @Override
    public void moveFocusToSaveButton() {
        buttonSave.requestFocus();
    }

    @Override
    public void removeError(FloatLabelTextField floatTextField) {
        floatTextField.displayValidationStatus();
    }

    @Override
    public void goBack() {
        // getActivity is null once detached; the cast assumes the host is a CheckInActivity.
        CheckInActivity checkInActivity = (CheckInActivity) getActivity();
        if (checkInActivity != null) {
            checkInActivity.goBack();
        }
    }

    @Override
    public void addView(int layout) {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching to the root appends the new layout as the last child of the container.
        inflater.inflate(layout, pinsContainer, true);
    }

    @Override
    public void addView(View view, int index) {
        // Null views are ignored rather than added.
        if (view != null) {
            pinsContainer.addView(view, index);
        }
    }

    @Override
    public void removeView(int index) {
        pinsContainer.removeViewAt(index);
    }

    @Override
    public void updateAvatarUrl(String avatarUrl, int index) {
        // The index counts the container's children; getChildAt returns null when it is out of
        // range, and the cast assumes a PinBaseSection.
        PinBaseSection viewComponent = (PinBaseSection) pinsContainer.getChildAt(index);
        if (viewComponent != null) {
            viewComponent.updateAvatar(avatarUrl);
        }
    }

    public void onBackPressed() {
        presenter.model.trackPinsBackButton();
    }

    public void onDismiss() {
        presenter.model.trackPinsDismissButton();
    }
}
