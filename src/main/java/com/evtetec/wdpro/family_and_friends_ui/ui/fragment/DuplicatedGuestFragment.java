/*
 * Shown when a guest being added matches existing guests; it lists the new guest next to the
 * existing ones and lets the user drop the new guest or add it anyway. Both values travel in the
 * fragment's arguments and are read in onCreate, while injection, listener lookup and adapter
 * setup happen in onActivityCreated. Adding anyway creates a managed friend, with an invite when
 * an email is present, while the header is hidden and back navigation is blocked. Either of two
 * Otto result events then restores the screen, and on success control passes to the activity; on
 * failure a retry banner is shown.
 */
package com.evtetec.wdpro.family_and_friends_ui.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.wdpro.family_and_friends_ui.R;
import com.evtetec.wdpro.family_and_friends_ui.adapter.ExistingGuestsAdapter;
import com.evtetec.wdpro.family_and_friends_ui.di.FriendsComponent;
import com.evtetec.wdpro.family_and_friends_ui.di.FriendsUIComponentProvider;
import com.evtetec.wdpro.family_and_friends_ui.manager.FriendManager;
import com.evtetec.wdpro.profile_ui.manager.ResponseEvent;
import com.evtetec.wdpro.family_and_friends_ui.model.UIManagedFriend;
import com.evtetec.wdpro.family_and_friends_ui.model.UIManagedFriendDuplicated;
import com.evtetec.wdpro.family_and_friends_ui.model.UIPerson;
import com.evtetec.wdpro.family_and_friends_ui.ui.fragment.base.FriendBaseSecondLevelFragment;
import com.evtetec.wdpro.support.dialog.Banner;
import com.evtetec.wdpro.support.dialog.ErrorBannerFragment;
import com.google.common.base.Strings;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * Receives the adapter's two actions: don't add, and add anyway.
 */
public final class DuplicatedGuestFragment extends FriendBaseSecondLevelFragment implements ExistingGuestsAdapter
        .DuplicatedGuestActionsListener {

    /**
     * These bundle keys are shared by newInstance and onCreate.
     */
    protected static final String NEW_GUEST_KEY = "NEW_GUEST_KEY";
    protected static final String KEY_EXISTING_GUEST_DUPLICATED = "KEY_EXISTING_GUEST_DUPLICATED";

    private OnDuplicatedGuestListener onDuplicatedGuestListener;

    /**
     * Filled by component.inject in onActivityCreated, so it is still null during onCreate.
     */
    @Inject
    protected FriendManager friendManager;

    private UIManagedFriend newGuest;
    private ArrayList<UIPerson> existingGuests;

    /**
     * Wrapper around newGuest that is given to the adapter; the same instance is reused for the
     * progress wheel and for retry, so the adapter can find its row.
     */
    private UIManagedFriendDuplicated duplicatedNewGuest;

    private ExistingGuestsAdapter existingGuestsAdapter;

    @Override
    protected int getHeaderTitle() {
        return R.string.fnf_add_guest_duplicated_screen_title;
    }

    @Override
    public String getAnalyticsPageName() {
        return null;
    }

    /**
     * Packs both values into the arguments so they survive the system recreating the fragment.
     */
    public static DuplicatedGuestFragment newInstance(UIManagedFriend uiNewGuestDuplicated, ArrayList<UIPerson> existingGuestsDuplicated) {
        DuplicatedGuestFragment duplicatedGuestFragment = new DuplicatedGuestFragment();
        Bundle args = new Bundle();
        args.putParcelable(NEW_GUEST_KEY, uiNewGuestDuplicated);
        args.putParcelableArrayList(KEY_EXISTING_GUEST_DUPLICATED, existingGuestsDuplicated);
        duplicatedGuestFragment.setArguments(args);

        return duplicatedGuestFragment;
    }

    @Override
    public void onCreate(Bundle savedInstancesState) {
        super.onCreate(savedInstancesState);
        Bundle mArgs = getArguments();
        // Without arguments, both fields stay null.
        if (mArgs != null) {
            newGuest = mArgs.getParcelable(NEW_GUEST_KEY);
            existingGuests = mArgs.getParcelableArrayList(KEY_EXISTING_GUEST_DUPLICATED);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_duplicated_guest, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            onDuplicatedGuestListener = (OnDuplicatedGuestListener) getActivity();
            accessibilityListener.announceScreenName(getString(R.string.fnf_add_a_guest_fragment_screen));
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString() + " must implement OnDuplicatedGuestListener");
        }

        // Injects friendManager, which must happen before addGuestAnyway can run.
        FriendsUIComponentProvider componentProvider = (FriendsUIComponentProvider) getActivity().getApplication();
        FriendsComponent component = componentProvider.getFriendsComponent();
        component.inject(this);

        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);

        RecyclerView guestsList = (RecyclerView) getView().findViewById(R.id.scrollable_child);

        // Reuses the adapter if this fragment instance outlives its view.
        if (existingGuestsAdapter == null) {
            existingGuestsAdapter = new ExistingGuestsAdapter(getActivity(), this);
        }

        guestsList.setLayoutManager(llm);
        guestsList.setAdapter(existingGuestsAdapter);

        // A new wrapper is built each time the activity is created, replacing any earlier one.
        duplicatedNewGuest = new UIManagedFriendDuplicated(newGuest);

        existingGuestsAdapter.init(duplicatedNewGuest, existingGuests);
    }


    /**
     * Implemented by the host activity; preventBack(true) is sent while a create call is in flight
     * and preventBack(false) once a result arrives.
     */
    public interface OnDuplicatedGuestListener {
        void doNotAddGuest();

        void onAddGuest();

        void preventBack(boolean prevent);
    }

    @Override
    public void doNotAddGuest() {
        onDuplicatedGuestListener.doNotAddGuest();
    }

    @Override
    public void addGuestAnyway() {
        enableActionsInScreen(false);
        if (Strings.isNullOrEmpty(newGuest.getEmail())) {
            friendManager.createManagedFriend(newGuest);
        } else {
            friendManager.createManagedFriendAndInvite(newGuest);
        }
    }

    @Subscribe
    public void OnNewDuplicatedGuestCreatedAndInvited(FriendManager.ManagedFriendCreatedAndInvitedEvent event) {
        manageResponseFlow(event);
    }

    @Subscribe
    public void OnNewDuplicatedGuestCreated(FriendManager.ManagedFriendCreatedEvent event) {
        manageResponseFlow(event);
    }

    private void manageResponseFlow(ResponseEvent event) {
        // Shared by both result events. Whatever the outcome, the screen is re-enabled and the
        // adapter's in-progress flag is cleared. Success notifies the activity; failure stops the
        // wheel on the new guest's row and offers a retry.
        enableActionsInScreen(true);

        existingGuestsAdapter.setNewGuestCallInProgress(false);

        if (event.success) {
            onDuplicatedGuestListener.onAddGuest();
        } else {
            existingGuestsAdapter.showNewGuestProgressWheel(duplicatedNewGuest, false);
            Banner.Builder builder = Banner.from(getString(R.string.banner_error_adding_duplicated_guest),
                    "ADDING_DUPLICATED_GUEST",
                    this.getActivity()).withRetry().addListener(new ErrorBannerFragment.ErrorBannerListener() {
                @Override
                public void onErrorBannerRetry(String tag) {
                    // The retry goes back through the adapter's add path rather than calling
                    // FriendManager directly.
                    existingGuestsAdapter.addNewGuest(duplicatedNewGuest);
                }

                @Override
                public void onErrorBannerDismiss(String tag) {

                }
            });
            builder.isCancelable = true;
            builder.show();
        }

    }

    /**
     * The header and back navigation are toggled together, so the user cannot leave while a
     * request is pending.
     */
    private void enableActionsInScreen(boolean enableActions) {
        if (enableActions) {
            snowballHeaderActionsListener.showHeader();
            onDuplicatedGuestListener.preventBack(false);
        } else {
            snowballHeaderActionsListener.hideHeader();
            onDuplicatedGuestListener.preventBack(true);
        }
    }
}
