/*
 * Collects an access level and, unless the friend is a suggested one, an email address for a
 * Friend passed in the arguments. It then either returns to the previous screen or sends an
 * invitation. onCreateView reads the arguments and wires the invite button, the keyboard Done
 * action and the FAQ button. onActivityCreated binds the host activity as MepNavigation, the alert
 * helper and the FriendManager, which the click handlers then use. Pressing invite validates input
 * and writes the chosen access classification and the email into the shared mFriend; for a
 * registered friend it calls inviteRegisteredGuest, whose result returns through the subscribed
 * onInviteRegisteredGuest handler.
 */
package com.evtetec.wdpro.android.mdx.fragments.family_and_friends;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evtetec.wdpro.android.mdx.application.MdxApplication;
import com.evtetec.wdpro.android.mdx.business.FriendManager;
import com.evtetec.wdpro.android.mdx.business.Rule;
import com.evtetec.wdpro.android.mdx.business.Rules;
import com.evtetec.wdpro.android.mdx.utils.AlertHelper;
import com.evtetec.wdpro.android.mdx.views.AlertDialogFragment;
import com.evtetec.wdpro.commons.BaseFragment;
import com.evtetec.wdpro.dine.ui.R;
import com.evtetec.wdpro.friendsservices.model.AccessClassificationType;
import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.support.util.KeyboardUtil;
import com.google.common.base.Preconditions;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class InviteFriendFragment extends BaseFragment {

    /**
     * Navigation callbacks the host activity must implement; onActivityCreated throws an
     * IllegalStateException otherwise.
     */
    public interface MepNavigation {
        void navigateBack();
        void navigateToFriendInviteFaq();
    }
    /**
     * Argument key for the Friend to invite; the value must be a serializable Friend and is
     * required.
     */
    public static final String PARAM_FRIEND = "friend";
    private static final String PARAM_SUGGESTED = "suggested";

    private View mView;

    private MepNavigation mepNavigation;

    /**
     * Error list handed to each new Rules instance when invite is pressed; the same list object is
     * reused across presses.
     */
    List<String> mErrorMessages;

    private FriendManager friendManager;

    private Friend mFriend;
    private Button mInviteButton;
    EditText mEmailText;
    private RadioGroup mShareRadioGroup;

    private AlertHelper alertHelper;

    /**
     * True for a suggested friend: the email field and its title are hidden, email validation is
     * skipped, and pressing invite only navigates back.
     */
    boolean suggested;

    private TextView sendInvitationTitle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().setTitle(R.string.activity_title_inviteafriend);
        mView = inflater.inflate(R.layout.invite_friendorfamily, container, false);
        Bundle bundle = getArguments();
        // Throws NullPointerException with this message when the fragment was created without
        // arguments.
        Preconditions.checkNotNull(bundle, "Friend argument required");

        mErrorMessages = new ArrayList<String>();

        mFriend = (Friend) bundle.getSerializable(PARAM_FRIEND);
        // Defaults to false when the suggested flag is absent from the arguments.
        suggested = bundle.getBoolean(PARAM_SUGGESTED);

        Preconditions.checkNotNull(mFriend, "Friend argument required");

        mEmailText = (EditText) mView.findViewById(R.id.inviteaconnectionFriendEmailText);
        sendInvitationTitle = (TextView) mView.findViewById(R.id.family_and_friend_send_invitation);
        if(suggested){
            mEmailText.setVisibility(View.GONE);
            sendInvitationTitle.setVisibility(View.GONE);
        }
        mInviteButton = (Button) mView
                .findViewById(R.id.inviteaconnectionFriendButton);
        mInviteButton.setText(getString(R.string.family_and_friends_send_invitation));
        mInviteButton.setOnClickListener(createInviteOnClick());

        mShareRadioGroup = (RadioGroup) mView.findViewById(R.id.radioShare);

        mEmailText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                    KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // Reuses the invite click logic so Done on the keyboard behaves like pressing
                    // the button; returning true consumes the action.
                    createInviteOnClick().onClick(mInviteButton);
                    return true;
                }
                return false;
            }
        });

        mView.findViewById(R.id.family_and_frienfs_faq_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mepNavigation.navigateToFriendInviteFaq();
            }
        });

        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Listeners set in onCreateView read mepNavigation, friendManager and alertHelper, so they
        // depend on this method having run before any click.
        Preconditions.checkState(getActivity() instanceof MepNavigation,
                "The Activity " + getActivity().getClass().getName() + " must implement MepNavigation interface");
        mepNavigation = (MepNavigation) getActivity();
        alertHelper = new AlertHelper(getFragmentManager(), getContext());

        friendManager = ((MdxApplication) getActivity().getApplication()).getMdxManagerComponent().getFriendManager();
    }

    private View.OnClickListener createInviteOnClick() {
        return new View.OnClickListener() {

            public void onClick(View v) {
                Rules rules = new Rules(mErrorMessages);
                if(!suggested){
                    // Only check the email if is not a suggested friend
                    rules.addRule(mEmailText,
                            Rule.regex("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$",
                                    R.string.family_and_friends_email_format));
                }

                if (rules.validate()) {
                    // Expects a checked radio button; its tag string is mapped to the access
                    // classification stored on the friend.
                    View radioButton = mView.findViewById(mShareRadioGroup.getCheckedRadioButtonId());
                    String shareTagValue = (String) radioButton.getTag();
                    AccessClassificationType type = AccessClassificationType
                            .getAccessClassificationType(shareTagValue);
                    mFriend.setAccessClassification(type);
                    // For a suggested friend, the hidden field's current text is still copied into
                    // the friend's email.
                    mFriend.setEmail(mEmailText.getText().toString());
                    KeyboardUtil.hideKeyboard(mEmailText);
                    // A friend without a guid, or a suggested one, only has its fields updated
                    // before going back; otherwise a progress dialog is shown and the invitation
                    // request starts.
                    if (mFriend.getGuid() == null || suggested) {
                        mepNavigation.navigateBack();
                    } else {
                        alertHelper.showProgressDialog();
                        friendManager.inviteRegisteredGuest(mFriend);
                    }
                    // Tracked after either branch, but only when validation passed.
                    analyticsHelper
                            .trackStateWithSTEM(getAnalyticsPageName(),
                                    InviteFriendFragment.class.getSimpleName());
                }
            }
        };
    }

    @Subscribe
    public void onInviteRegisteredGuest(FriendManager.InviteRegisteredGuestEvent event) {
        // The progress dialog is hidden on every result, success or failure.
        alertHelper.progressDialogManager.hideProgressDialog();
        // On success the message template is filled with the friend's first name, and OK navigates
        // back; a failure, or a null friend, shows the generic error dialog instead.
        if (event.isSuccess() && mFriend != null) {
            AlertDialogFragment dialogFragment = AlertDialogFragment
                    .newInstanceOk(
                            getString(R.string.family_and_friends_sent_invite_title),
                            String.format(
                                    getString(R.string.family_and_friends_send_invite_message),
                                    mFriend.getFirstName()), new AlertDialogFragment.DialogListener() {

                                @Override
                                public void onDialogPositiveAnswer() {
                                    mepNavigation.navigateBack();
                                }

                                @Override
                                public void onDialogNegativeAnswer() {
                                }
                            });
            alertHelper.showAlertDialog(dialogFragment);
        } else {
            alertHelper.showGenericErrorDialog();
        }
    }

    @Override
    public final String getAnalyticsPageName() {
        return "tools/profile/familyfriends/managedfriend/profile/invite";
    }

}
