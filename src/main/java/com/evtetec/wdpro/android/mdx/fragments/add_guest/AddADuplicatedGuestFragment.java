/*
 * Shows a screen where a newly entered guest matches existing friends, and lets the user either
 * add the guest anyway or cancel. The new guest model and the list of matching suggested friends
 * arrive as fragment arguments in onCreate. They are handed to the adapter in onActivityCreated,
 * and the adapter's choices come back as doNotAddGuest and addGuestAnyway. Adding sends a
 * create-friend request to the FriendManager. onCreateFriend receives the outcome and, on success,
 * stores the returned guid and defers to the subclass's retrieveAllPartyMembers.
 */
package com.evtetec.wdpro.android.mdx.fragments.add_guest;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.wdpro.android.mdx.application.MdxApplication;
import com.evtetec.wdpro.android.mdx.business.FriendManager;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.adapters.add_guest.AddDuplicatedGuestAdapter;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.models.add_guest.AddedFriendModel;
import com.evtetec.wdpro.commons.BaseFragment;
import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.friendsservices.model.SuggestedFriend;
import com.evtetec.wdpro.my_plans_ui.R;
import com.evtetec.wdpro.support.dialog.Banner;
import com.google.common.base.Preconditions;

import java.io.Serializable;
import java.util.List;

public abstract class AddADuplicatedGuestFragment extends BaseFragment implements AddDuplicatedGuestAdapter.GuestDuplicatedListener {

    /**
     * Argument keys read in onCreate; protected so subclasses can use them too.
     */
    protected static final String KEY_NEW_GUEST_DUPLICATED = "newGuestDuplicated";
    protected static final String KEY_EXISTING_GUEST_DUPLICATED = "existingGuestDuplicated";
    private static final String SUGGESTED_FRIEND = "SUGGESTED_FRIEND";
    private static final String ERROR_BANNER_TAG = "BannerAlertDialog";

    /**
     * Guest being added; its guid is filled in only after the server has created the friend.
     */
    protected AddedFriendModel friendModel;
    private List<SuggestedFriend> existingFriends;
    protected AddAGuestFragment.AddAGuestActions addAGuestActionsListener;
    protected AddDuplicatedGuestAdapter addDuplicatedGuestAdapter;
    protected AddAGuestFragment.AddGuestToolbarActions addGuestToolbarActions;
    private FriendManager friendManager;
    protected MdxApplication mdxApplication;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments both fields stay null and are passed to the adapter as null.
        if (args != null) {
            friendModel = args.getParcelable(KEY_NEW_GUEST_DUPLICATED);
            existingFriends = (List<SuggestedFriend>) args.getSerializable(KEY_EXISTING_GUEST_DUPLICATED);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fp_guest_duplicated_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Fails fast with IllegalStateException when the host activity lacks either callback
        // interface, because both are cast and used right below.
        Preconditions.checkState(getActivity() instanceof AddAGuestFragment.AddAGuestActions, "Your activity must implements AddAGuestActions");
        Preconditions.checkState(getActivity() instanceof AddAGuestFragment.AddGuestToolbarActions, "Your activity must implements AddGuestToolbarActions");
        addAGuestActionsListener = (AddAGuestFragment.AddAGuestActions) getActivity();
        addGuestToolbarActions = (AddAGuestFragment.AddGuestToolbarActions) getActivity();

        mdxApplication = (MdxApplication) getActivity().getApplicationContext();
        friendManager = mdxApplication.getMdxManagerComponent().getFriendManager();

        addGuestToolbarActions.setTitle(getString(R.string.fastpass_add_a_guest_title));

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        RecyclerView recyclerView = (RecyclerView) getView().findViewById(com.evtetec.wdpro.apcommerce.R.id.scrollable_child);
        // The fragment instance keeps this field across view recreation, so only the first call
        // builds the adapter and later calls reattach it to the new RecyclerView.
        if (addDuplicatedGuestAdapter == null) {
            addDuplicatedGuestAdapter = new AddDuplicatedGuestAdapter(getActivity(), this);
        }
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(addDuplicatedGuestAdapter);

        // Reinitialised on every call with the current model and matches, so a rebuilt view shows
        // the same data.
        addDuplicatedGuestAdapter.init(friendModel, existingFriends);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (friendModel != null) {
            outState.putParcelable(KEY_NEW_GUEST_DUPLICATED, friendModel);
        }
        if (existingFriends != null) {
            outState.putSerializable(SUGGESTED_FRIEND, (Serializable) existingFriends);
        }

    }

    @Override
    public final String getAnalyticsPageName() {
        // Fixed value; final, so subclasses cannot give this page their own analytics name.
        return "ignore";
    }

    @Override
    public final void doNotAddGuest() {
        // Cancelling ends the whole add-guest flow through the host activity rather than returning
        // to the previous form.
        addAGuestActionsListener.guestCreationFlowCancelled();
    }

    @Override
    public final void addGuestAnyway() {
        // Replaces the choices with a loading indicator while the request is pending; on failure
        // onCreateFriend clears it by reinitialising the adapter.
        addGuestToolbarActions.toggleToolbarVisibility(true);
        addDuplicatedGuestAdapter.showLoading(getString(com.evtetec.wdpro.apcommerce.R.string.add_guest_adding_this_guest));
        // The model is converted to a service Friend; onCreateFriend handles the resulting
        // CreateManagedFriendEvent.
        friendManager.createManagedFriend(friendModel.transformToFriend());
    }

    /**
     * A successful event with a null payload is handled as a failure.
     */
    public void onCreateFriend(FriendManager.CreateManagedFriendEvent event) {
        Friend responseFriend = event.payload;
        if(event.isSuccess() && responseFriend != null) {

            // The server-assigned guid is copied onto the local model before subclasses fetch the
            // party, so the model identifies the created friend from here on.
            friendModel.guid = responseFriend.getGuid();
            retrieveAllPartyMembers();
        } else {
            // Reinitialising with the original data brings back the duplicate list and its choices
            // in place of the loading state, so the user can retry or cancel.
            addDuplicatedGuestAdapter.init(friendModel, existingFriends);
            showGenericTransactionalErrorBanner();
        }
    }

    /**
     * Called only after a successful creation, when friendModel.guid is already set.
     */
    public abstract void retrieveAllPartyMembers();

    /**
     * Shared with subclasses for their own failures; every banner uses the same fixed tag.
     */
    protected final void showGenericTransactionalErrorBanner() {
        new Banner.Builder(getString(com.evtetec.wdpro.apcommerce.R.string.transactional_error_message), ERROR_BANNER_TAG, getActivity()).show();
    }

}
