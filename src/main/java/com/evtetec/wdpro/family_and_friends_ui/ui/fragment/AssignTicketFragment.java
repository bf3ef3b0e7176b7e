/*
 * Shows the user together with their friends and travelling-party members as a selectable list, so
 * that one entry can be picked and confirmed. On every resume it shows a loader and asks
 * FriendManager for those groups. The result arrives as an Otto event, which fills the adapter,
 * preselects the first entry and reports the entry count to the confirm listener. The selection is
 * held both in each UIFriend's selected flag and in selectedFriend, and onSelectedGuestChange
 * keeps the two in step. Confirming passes the chosen xid to the parent fragment, or to the
 * activity when there is no parent; adding a guest is handed to the activity.
 */
package com.evtetec.wdpro.family_and_friends_ui.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.evtetec.wdpro.commons.BaseFragment;
import com.evtetec.wdpro.family_and_friends_ui.R;
import com.evtetec.wdpro.family_and_friends_ui.adapter.AssignTicketAdapter;
import com.evtetec.wdpro.family_and_friends_ui.di.FriendsComponent;
import com.evtetec.wdpro.family_and_friends_ui.di.FriendsUIComponentProvider;
import com.evtetec.wdpro.family_and_friends_ui.manager.FriendManager;
import com.evtetec.wdpro.family_and_friends_ui.model.UIFriend;
import com.evtetec.wdpro.family_and_friends_ui.model.UIPerson;
import com.evtetec.wdpro.friendsservices.model.GroupClassificationType;
import com.evtetec.wdpro.support.dialog.Banner;
import com.evtetec.wdpro.support.dialog.ErrorBannerFragment;
import com.evtetec.wdpro.support.widget.Loader;
import com.google.common.collect.Lists;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own adapter callback for both selection taps and add-guest taps, which is why it
 * is passed twice to the adapter constructor.
 */
public final class AssignTicketFragment extends BaseFragment implements AssignTicketAdapter.OnAddGuestItemClickListener,
        AssignTicketAdapter.OnGuestSelectionListener {

    /**
     * Implemented by the parent fragment, or by the activity when there is no parent; it receives
     * the confirmed guest's xid and the number of loaded entries.
     */
    public interface AssignTicketFragmentConfirmListener {
        void onConfirmClick(String guestId);

        void onFriendsLoaded(int numberFriends);
    }

    /**
     * The hosting activity must implement this; it receives this fragment and a copy of the
     * current list, so the caller can compare a new guest against it.
     */
    public interface AssignTicketFragmentAddGuestListener {
        void onAddGuestItemClick(AssignTicketFragment caller, ArrayList<UIPerson> existingGuests);
    }

    /**
     * Only these two group kinds are requested from FriendManager; the array is turned into a
     * fresh list on each fetch.
     */
    private static final GroupClassificationType[] GROUP_CLASSIFICATION_FILTER = {GroupClassificationType.FRIENDS,
        GroupClassificationType.TRAVELLING_PARTY};

    private AssignTicketFragmentAddGuestListener assignTicketFragmentAddGuestListener;
    private AssignTicketFragmentConfirmListener assignTicketFragmentConfirmListener;

    private RecyclerView assignTicketRecyclerView;

    private Loader landingLoader;
    private Loader confirmLoader;
    private Button confirmButton;
    private RelativeLayout transparentLayer;

    private AssignTicketAdapter assignTicketAdapter;

    private FriendManager friendManager;

    /**
     * Mirrors whichever entry has its selected flag set; it stays null until the first load event
     * arrives.
     */
    private UIFriend selectedFriend;
    /**
     * The same list object is handed to the adapter, so selected flags changed here show up once
     * notifyDataSetChanged runs.
     */
    private List<UIFriend> friendsList;

    public AssignTicketFragment() {

    }

    public static AssignTicketFragment newInstance() {
        return new AssignTicketFragment();
    }

    @Override
    public void onCreate(Bundle savedInstancesState) {
        super.onCreate(savedInstancesState);
        // The application must implement FriendsUIComponentProvider, otherwise this cast throws
        // ClassCastException.
        FriendsUIComponentProvider componentProvider = (FriendsUIComponentProvider) getActivity().getApplication();
        FriendsComponent component = componentProvider.getFriendsComponent();
        friendManager = component.getFriendManager();

        // Rethrows with the host's name in the message, so a missing interface fails when the
        // fragment is created rather than on the first tap.
        try {
            assignTicketFragmentAddGuestListener = (AssignTicketFragmentAddGuestListener) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString() + " must implement AssignTicketFragmentAddGuestListener");
        }

        try {
            // A parent fragment takes precedence and receives confirm callbacks even if the
            // activity also implements the interface.
            if (getParentFragment() != null) {
                assignTicketFragmentConfirmListener = (AssignTicketFragmentConfirmListener) getParentFragment();
            } else {
                assignTicketFragmentConfirmListener = (AssignTicketFragmentConfirmListener) getActivity();
            }
        } catch (ClassCastException e) {
            Object confirmTarget = getParentFragment() != null ? getParentFragment() : getActivity();
            throw new ClassCastException(confirmTarget.toString() + "must implement AssignTicketFragmentConfirmListener");
        }


        // Keeps the adapter when the fragment outlives its view, so onCreateView reattaches the
        // same adapter along with its data.
        if (assignTicketAdapter == null) {
            assignTicketAdapter = new AssignTicketAdapter(this, this);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_assign_ticket, container, false);

        landingLoader = (Loader) rootView.findViewById(R.id.assign_ticket_loader);
        confirmButton = (Button) rootView.findViewById(R.id.confirm_friends_and_family_button);
        confirmButton.setOnClickListener(onConfirmClickListener);
        confirmLoader = (Loader) rootView.findViewById(R.id.confirm_loader);
        transparentLayer = (RelativeLayout) rootView.findViewById(R.id.confirm_transparency);


        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);

        assignTicketRecyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view_assign_ticket);
        assignTicketRecyclerView.setLayoutManager(llm);
        assignTicketRecyclerView.setAdapter(assignTicketAdapter);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches on every resume, so coming back from the add-guest flow reloads the list with
        // any new guest in it.
        retrieveInformation();
    }

    private void retrieveInformation() {
        showLandingLoader(true);
        authenticationManager.getUserSwid();
        friendManager.fetchFriendsAndUser(Lists.newArrayList(GROUP_CLASSIFICATION_FILTER));
    }

    /**
     * The loader and the content are mutually exclusive: while loading, both the button and the
     * list are hidden.
     */
    private void showLandingLoader(boolean show) {
        landingLoader.setVisibility(show ? View.VISIBLE : View.GONE);
        confirmButton.setVisibility(show ? View.GONE : View.VISIBLE);
        assignTicketRecyclerView.setVisibility(show ? View.GONE : View.VISIBLE);
    }


    @Subscribe
    public void onFriendsAndUserEvent(FriendManager.FriendsAndUserEvent event) {
        showLandingLoader(false);
        friendsList = event.payload;
        assignTicketAdapter.setFriendsAndUser(event.payload);

        if (!event.success) {
            Banner.Builder builder = Banner.from(getString(R.string.banner_error_general_error), "SHARING_FRIENDS",
                    this.getActivity()).withRetry().addListener(new ErrorBannerFragment.ErrorBannerListener() {
                @Override
                public void onErrorBannerRetry(String tag) {
                    retrieveInformation();
                }

                @Override
                public void onErrorBannerDismiss(String tag) {

                }
            });
            builder.isCancelable = true;
            builder.show();
        }

        // Preselects the first entry on every load, so any earlier selection is replaced after
        // each resume.
        onSelectedGuestChange(friendsList.get(0));
        assignTicketFragmentConfirmListener.onFriendsLoaded(friendsList.size());
    }

    @Override
    public String getAnalyticsPageName() {
        return "AssignTicketFragment";
    }

    @Override
    public void onSelectedGuestChange(UIFriend friendItem) {
        for (UIFriend friendOfList : friendsList) {
            friendOfList.setSelected(friendOfList.equals(friendItem));
        }

        this.selectedFriend = friendItem;

        assignTicketAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAddGuestItemClick() {
        // Copies the entries into a new UIPerson list, so the listener never gets friendsList
        // itself.
        ArrayList<UIPerson> existingGuests = new ArrayList<>();
        existingGuests.addAll(friendsList);

        assignTicketFragmentAddGuestListener.onAddGuestItemClick(this, existingGuests);
    }

    /**
     * Shows the busy overlay before calling out; the overlay stays up until
     * updateConfirmLoader(false) is called.
     */
    View.OnClickListener onConfirmClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            updateConfirmLoader(true);
            assignTicketFragmentConfirmListener.onConfirmClick(selectedFriend.xid);
        }
    };

    /**
     * Public so that the confirm listener can end the busy state. While it is shown, the button is
     * hidden, the list loses focus and is hidden from accessibility services along with its
     * children, and a transparent layer plus a loader cover the screen.
     */
    public void updateConfirmLoader(boolean show) {
        confirmButton.setVisibility(show ? View.GONE : View.VISIBLE);
        // Guards against calls made before the view has been created.
        if(assignTicketRecyclerView != null) {
            assignTicketRecyclerView.setFocusable(!show);
            assignTicketRecyclerView.setImportantForAccessibility(
                    show ? View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS : View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        }
        transparentLayer.setVisibility(show ? View.VISIBLE : View.GONE);
        transparentLayer.setClickable(true);
        confirmLoader.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
