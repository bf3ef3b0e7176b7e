/*
 * Shows one guest's details. onCreate unparcels the UIFriend from the arguments. onCreateView
 * inflates the subclass's layout, fills in the avatar, name and age, and lets the subclass set up
 * its own views before it wires the remove button and builds the accessibility description.
 * onActivityCreated runs after the view exists: it injects friendManager, creates the loader and
 * binds the host activity as OnGuestRemovedListener. Subclasses supply the layout, the
 * remove-button text and its click listener, and can call disconnectUnmanagedGuest from that
 * listener.
 */
package com.evtetec.wdpro.family_and_friends_ui.ui.fragment.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.wdpro.family_and_friends_ui.R;
import com.evtetec.wdpro.family_and_friends_ui.di.FriendsUIComponentProvider;
import com.evtetec.wdpro.family_and_friends_ui.manager.FriendManager;
import com.evtetec.wdpro.family_and_friends_ui.model.UIFriend;
import com.evtetec.wdpro.family_and_friends_ui.ui.view.AlphaLoader;
import com.evtetec.wdpro.family_and_friends_ui.util.FriendUtils;
import com.evtetec.wdpro.support.accessibility.ContentDescriptionBuilder;

import javax.inject.Inject;

public abstract class BaseGuestDetailFragment extends FriendBaseSecondLevelFragment {

    /**
     * Argument key under which the selected UIFriend parcelable is stored; onCreateView reads
     * uiFriend without a null check, so these arguments must be present.
     */
    protected static final String SELECT_USER_KEY = "SELECT_USER_KEY";

    protected ImageView imageAvatar;
    protected TextView guestName;
    protected TextView guestAge;
    protected TextView changeCharacter;

    protected TextView disconnectButton;

    protected TextView managedByText;

    protected LinearLayout guestDetailContainer;

    @Inject
    protected FriendManager friendManager;

    protected AlphaLoader alphaLoader;

    protected View rootView;
    protected UIFriend uiFriend;
    protected OnGuestRemovedListener onGuestRemovedListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Setting the class loader lets the bundle unparcel UIFriend using the app's classes.
            bundle.setClassLoader(getClass().getClassLoader());
            uiFriend = getArguments().getParcelable(SELECT_USER_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutResId(), container, false);
        String ageString = FriendUtils.getAgeText(getContext(), uiFriend.age);
        // Pending invitations use a dedicated icon instead of the default avatar; the chosen
        // drawable goes to loadAvatar together with avatarURL.
        int res = uiFriend.isInvitationPending() ? R.drawable.ic_guest_pending_invite : R.drawable.default_avatar;
        imageAvatar = (ImageView) rootView.findViewById(R.id.detail_guest_avatar);
        guestName = (TextView) rootView.findViewById(R.id.detail_guest_name);
        guestAge = (TextView) rootView.findViewById(R.id.detail_guest_age);
        changeCharacter = (TextView) rootView.findViewById(R.id.detail_guest_character_link);
        managedByText = (TextView) rootView.findViewById(R.id.detail_guest_description);
        guestDetailContainer = (LinearLayout) rootView.findViewById(R.id.detail_guest_avatar_information);
        guestName.setText(uiFriend.fullName);
        guestAge.setText(ageString);
        FriendUtils.loadAvatar(imageAvatar, uiFriend.avatarURL, res);
        // Subclass components are set up before setGuestDetailDescription, which reads the current
        // text of guestAge and managedByText; text written to them after that is not in the
        // container's description.
        initializeOnCreateViewComponents();
        initializeRemoveButton();
        setGuestDetailDescription();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // accessibilityListener is assigned by FriendBaseFragment's onActivityCreated, so this
        // must follow the super call; the inject call right after it fills friendManager.
        accessibilityListener.announceScreenName(getString(getScreenName()));
        ((FriendsUIComponentProvider) getActivity().getApplication())
                .getFriendsComponent().inject(this);
        // The removal loader is created here, so disconnectUnmanagedGuest works only once
        // onActivityCreated has run.
        alphaLoader = new AlphaLoader(getActivity(), R.string.fnf_guest_removing_loader_msg);
        try {
            // The host activity must implement OnGuestRemovedListener; a failed cast is rethrown
            // with the activity's name in the message.
            onGuestRemovedListener = (OnGuestRemovedListener) getActivity();
        } catch (ClassCastException exception) {
            throw new ClassCastException(getActivity().toString() + " must implement OnGuestRemovedListener");
        }
    }

    protected abstract void initializeOnCreateViewComponents();

    protected abstract View.OnClickListener getRemoveButtonOnclickListener();

    protected abstract int getRemoveGuestButtonText();

    protected abstract int getLayoutResId();

    @Override
    protected int getHeaderTitle() {
        return R.string.fnf_guest_detail_fragment_title;
    }

    @Override
    protected int getHeaderContentDescription() {
        return R.string.fnf_guest_detail_fragment_title;
    }

    protected int getScreenName() {
        return R.string.fnf_guest_detail_fragment_screen;
    }

    /**
     * The button text and its spoken label come from one resource: the content description is the
     * getRemoveGuestButtonText string followed by accessibility_button_suffix.
     */
    protected void initializeRemoveButton() {
        int actionResId = getRemoveGuestButtonText();
        ContentDescriptionBuilder removeDisconnectButtonContentDescription = new ContentDescriptionBuilder(getContext());
        removeDisconnectButtonContentDescription.append(actionResId);
        removeDisconnectButtonContentDescription.append(R.string.accessibility_button_suffix);
        disconnectButton = (TextView) rootView.findViewById(R.id.btn_detail_remove);
        disconnectButton.setOnClickListener(getRemoveButtonOnclickListener());
        disconnectButton.setText(actionResId);
        disconnectButton.setContentDescription(removeDisconnectButtonContentDescription.builder.toString());
    }

    /**
     * Shows the blocking loader and asks friendManager to disconnect; this method neither hides
     * the loader nor calls onGuestRemovedListener.
     */
    protected void disconnectUnmanagedGuest() {
        alphaLoader.show();
        friendManager.disconnectUnmanagedFriend(uiFriend);
    }

    /**
     * Builds one spoken description for the avatar information container from the accessibility
     * name, the age text and the managed-by text, in that order.
     */
    protected void setGuestDetailDescription() {
        ContentDescriptionBuilder guestDetailContentDescription = new ContentDescriptionBuilder(getContext());
        guestDetailContentDescription.append(getGuestNameForAccessibility());
        guestDetailContentDescription.append(guestAge.getText().toString());
        guestDetailContentDescription.append(managedByText.getText().toString());
        guestDetailContainer.setContentDescription(guestDetailContentDescription.builder.toString());
    }

    /**
     * Final, so every subclass uses the FriendUtils accessibility form of the guest's name.
     */
    public final String getGuestNameForAccessibility() {
        return FriendUtils.getGuestFullNameForAccessibility(getContext(), uiFriend);
    }

    /**
     * Implemented by the host activity; otherwise onActivityCreated throws ClassCastException.
     */
    public interface OnGuestRemovedListener {
        void onGuestRemoved(UIFriend uiFriend);
    }
}
