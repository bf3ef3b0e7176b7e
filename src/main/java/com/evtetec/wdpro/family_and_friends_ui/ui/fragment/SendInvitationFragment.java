/*
 * A form for sending an invitation to one managed guest. onCreate reads the guest from the
 * arguments, and onCreateView builds the email field, prefilled from that guest, and keeps the
 * send button enabled only while the field validates. onActivityCreated then fetches the
 * FriendManager and the host listener. A click stores the trimmed email on the guest, shows a
 * loader and asks the manager to send. The result comes back through the Otto subscriber
 * onInvitationSent, which hands success to the host activity and failure to a retry banner whose
 * retry runs the same send again.
 */
package com.evtetec.wdpro.family_and_friends_ui.ui.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.evtetec.wdpro.family_and_friends_ui.R;
import com.evtetec.wdpro.family_and_friends_ui.di.FriendsUIComponentProvider;
import com.evtetec.wdpro.family_and_friends_ui.manager.FriendManager;
import com.evtetec.wdpro.family_and_friends_ui.model.UIFriend;
import com.evtetec.wdpro.family_and_friends_ui.model.UIManagedFriend;
import com.evtetec.wdpro.family_and_friends_ui.ui.fragment.base.FriendBaseSecondLevelFragment;
import com.evtetec.wdpro.family_and_friends_ui.ui.view.AccessibilityFloatLabelTextField;
import com.evtetec.wdpro.family_and_friends_ui.ui.view.AlphaLoader;
import com.evtetec.wdpro.family_and_friends_ui.util.AnalyticsConstants;
import com.evtetec.wdpro.support.dialog.Banner;
import com.evtetec.wdpro.support.dialog.ErrorBannerFragment;
import com.evtetec.wdpro.support.input.validation.EmptyValidator;
import com.evtetec.wdpro.support.input.validation.RegExpValidator;
import com.squareup.otto.Subscribe;

/**
 * Invites a managed guest to connect: the user gives the guest's email and the invitation is sent
 * to it. The host activity must implement OnInvitationSentListener. This fragment is not in
 * FriendsComponent, so it takes the FriendManager binding from the component directly.
 */
public final class SendInvitationFragment extends FriendBaseSecondLevelFragment implements ErrorBannerFragment.ErrorBannerListener {

    /**
     * Called by onInvitationSent only when the send event reports success, so the host can leave
     * this screen.
     */
    public interface OnInvitationSentListener {
        void invitationSent();
    }

    /**
     * Key under which newInstance parcels the guest and onCreate reads it back.
     */
    private static final String SELECT_USER_KEY = "SELECT_USER_KEY";

    /**
     * Set in onActivityCreated, which runs after onCreateView, so the send path must not run
     * before the activity is created.
     */
    private FriendManager friendManager;
    /**
     * Read from the arguments in onCreate; onCreateView reads its email without a null check, so
     * the argument must be present. sendInvitation writes the typed email into this same object
     * before sending it.
     */
    private UIManagedFriend uiManagedFriend;
    private OnInvitationSentListener onInvitationSentListener;
    private AccessibilityFloatLabelTextField email;
    private Button sendButton;
    /**
     * Created anew on every send; it stays null until the first send, which is why
     * onInvitationSent checks it.
     */
    private AlphaLoader footerLoader;

    /**
     * The guest must be a managed guest, the only kind that can be invited.
     */
    public static SendInvitationFragment newInstance(UIFriend uiFriend) {
        SendInvitationFragment fragment = new SendInvitationFragment();
        Bundle bundle = new Bundle();
        // Arguments are restored by the framework when the fragment is recreated, so the guest
        // survives a configuration change without extra saving.
        bundle.putParcelable(SELECT_USER_KEY, uiFriend);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The bundle must know the class loader of the Parcelable guest class before
            // getParcelable can rebuild it.
            bundle.setClassLoader(getClass().getClassLoader());
            uiManagedFriend = bundle.getParcelable(SELECT_USER_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_send_invitation, container, false);
        email = (AccessibilityFloatLabelTextField) rootView.findViewById(R.id.send_invitation_email);
        email.setAccessibilityExtraStringBeforeValue(getString(R.string.fnf_guest_email_information_label));
        // Shows an email keyboard; it does not limit what can be typed, which is left to the
        // validators below.
        email.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        email.addValidator(new RegExpValidator(Patterns.EMAIL_ADDRESS.pattern()));
        email.addValidator(new EmptyValidator());
        // Only a known email is prefilled; otherwise the field starts empty.
        if (uiManagedFriend.email != null) {
            email.setText(uiManagedFriend.email);
        }

        sendButton = (Button) rootView.findViewById(R.id.send_invitation_btn);
        // Sets the initial state from the prefilled text, so a guest who already has a valid email
        // can send at once.
        sendButton.setEnabled(email.validate());
        email.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Rechecked after every edit, so the button follows the field.
                sendButton.setEnabled(email.validate());
            }
        });
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendInvitation();
            }
        });
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        accessibilityListener.announceScreenName(getString(R.string.fnf_send_invitation_fragment_title));
        // The application object must implement FriendsUIComponentProvider; otherwise this cast
        // throws.
        friendManager = ((FriendsUIComponentProvider) getActivity().getApplication()).getFriendsComponent().getFriendManager();
        try {
            // The host activity must implement the listener; the rethrown exception names the
            // activity to make a wrong host easy to spot.
            onInvitationSentListener = (OnInvitationSentListener) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString() + " must implement OnInvitationSentListener");
        }
    }

    @Override
    protected int getHeaderTitle() {
        return R.string.fnf_send_invitation_fragment_title;
    }

    @Override
    protected int getHeaderContentDescription() {
        return R.string.fnf_send_invitation_fragment_title;
    }

    @Override
    public String getAnalyticsPageName() {
        return AnalyticsConstants.STATE_MANAGED_GUEST + "/invite";
    }

    /**
     * Does nothing while the email is not valid. The answer arrives as a SendInvitationEvent.
     */
    private void sendInvitation() {
        // Checked again here because the banner's retry also calls this method, not only the
        // enabled button.
        if (email.validate()) {
            // Trimmed so surrounding spaces are not sent; the value is written into the guest
            // object the manager receives.
            uiManagedFriend.email = email.getText().trim();
            footerLoader = new AlphaLoader(getActivity(), getString(R.string.fnf_sending_invitation), AlphaLoader.Alignment.BOTTOM);
            footerLoader.show();
            friendManager.sendInvitation(uiManagedFriend);
            analyticsHelper.trackAction(AnalyticsConstants.ACTION_INVITE_TO_CONNECT,
                    com.evtetec.wdpro.profile_ui.AnalyticsConstants.PROFILE_LINK_CATEGORY_CONTEXT_ENTRY);
        }
    }

    @Subscribe
    public void onInvitationSent(FriendManager.SendInvitationEvent event) {
        // Guards the case where an event arrives before this fragment has sent anything.
        if (footerLoader != null) {
            footerLoader.dismiss();
        }
        if (event.success) {
            onInvitationSentListener.invitationSent();
        } else {
            // The tag "SENDING_INVITATION" identifies this banner to the listener callbacks below;
            // addListener(this) routes its retry back here.
            Banner.Builder builder = Banner.from(getString(R.string.banner_error_sending_invitation), "SENDING_INVITATION",
                    getActivity()).addListener(this).withRetry();
            builder.isCancelable = true;
            builder.show();
        }
    }

    @Override
    public void onErrorBannerRetry(String tag) {
        // Retries with whatever is in the field now, so edits made after the failure are sent.
        sendInvitation();
    }

    /**
     * Dismissing needs no action; the field and button keep their state.
     */
    @Override
    public void onErrorBannerDismiss(String tag) {
    }
}
