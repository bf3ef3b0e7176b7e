/*
 * Lets the user change a registered friend's plan sharing and family membership, or remove the
 * friend. The screen is built like the detail view, but the radio group and checkbox listeners
 * write each change straight into mFriend. The codes present after setup are kept so that a failed
 * update can put both the widgets and the friend back. Update and remove each start a
 * FriendManager request behind a progress dialog. The @Subscribe handlers hide the dialog and on
 * success pop the back stack, or on failure show an error.
 */
package com.evtetec.wdpro.android.mdx.fragments.family_and_friends;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.business.FriendManager;
import com.evtetec.wdpro.android.mdx.fragments.BaseFragment;
import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.android.mdx.utils.TemplateLayoutInflater;
import com.evtetec.wdpro.android.mdx.views.AlertDialogFragment;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

/*
 * Edit the sharing and plan settings of a registered friend.
 */
public class RegisteredFriendEditFrgament extends BaseFragment {

    private View mView;
    /**
     * Shared by both listeners, which change it in place, and sent as-is by the update and delete
     * requests.
     */
    private Friend mFriend;
    private FriendManager friendManager;
    
    private static final String FIRST_NAME_TOKEN = "firstName";
    private static final String LAST_NAME_TOKEN = "lastName";
    
    private RadioGroup mShareRadioGroup;
    private RadioButton mRadioPlanViewAll;
    private RadioButton mRadioPlanViewShared;
    
    private CheckBox mAddToFamilyCheckbox;
    private Button mUpdateFriendButton;
    private Button mRemoveFriendButton;
    /**
     * Snapshot of the codes, used only to roll back after a failed update.
     */
    private String oldGroupClassification;
    private String oldAccessClassification;
    private ImageButton infoButton;

    
    public static RegisteredFriendEditFrgament newInstance(Friend friend) {
        RegisteredFriendEditFrgament fragment = new RegisteredFriendEditFrgament();
        Bundle args = new Bundle();
        args.putSerializable(Friend.class.getName(), friend);
        fragment.setArguments(args);
        return fragment;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (container == null) {
            return null;
        }
        
        // Unlike the detail screen, the title is a literal string rather than a resource.
        getActivity().setTitle("Edit Friend");
        
        mFriend = (Friend) getArguments().getSerializable(Friend.class.getName());

        TemplateLayoutInflater templateInflater = new TemplateLayoutInflater(inflater);
        templateInflater.addToken(LAST_NAME_TOKEN, mFriend.getLastName());
        templateInflater.addToken(FIRST_NAME_TOKEN, mFriend.getFirstName());

        mView = templateInflater.inflate(R.layout.fragment_my_account_family_and_friends_registered_friend_edit,
                container, false);

        ImageView imageView = (ImageView) mView.findViewById(R.id.img_avatar);
        if( mFriend.getAvatar() != null ) {
            Picasso.with(getActivity()).load(mFriend.getAvatar().getImageAvatar()).into(imageView);
        } else {
            imageView.setImageResource( R.drawable.default_avatar );
        }
        mShareRadioGroup = (RadioGroup) mView.findViewById(R.id.radio_share_select);
        // The listener is attached before the radios are set below, so the initial setChecked
        // already fires it and rewrites the access code with the selected radio's tag.
        mShareRadioGroup.setOnCheckedChangeListener(changeAccessClassification);
        mAddToFamilyCheckbox = (CheckBox) mView.findViewById(R.id.chk_add_to_family);
        mUpdateFriendButton = (Button) mView.findViewById(R.id.btn_update_friend);
        mRemoveFriendButton = (Button) mView.findViewById(R.id.btn_delete_friend);
         
        mUpdateFriendButton.setOnClickListener(createUpdateFriendClick());
        mRemoveFriendButton.setOnClickListener(createRemoveFriendClick());
        infoButton = (ImageButton)mView.findViewById(R.id.more_info_button);
        infoButton.setOnClickListener(clickInfo());
        
        mRadioPlanViewAll = (RadioButton) mView.findViewById(R.id.radio_plan_view_all);
        mRadioPlanViewShared = (RadioButton) mView.findViewById(R.id.radio_plan_view_shared);
        // Any code other than "PLAN_VIEW_ALL", including null, selects the shared option.
        if(TextUtils.equals("PLAN_VIEW_ALL", mFriend.getAccessClassificationCode())) {
            mRadioPlanViewAll.setChecked(true);
            mRadioPlanViewShared.setChecked(false);
        } else {
            mRadioPlanViewAll.setChecked(false);
            mRadioPlanViewShared.setChecked(true);
        }
        
        // Set before its listener is attached, so showing the initial state does not rewrite the
        // group code.
        mAddToFamilyCheckbox.setChecked(TextUtils.equals("TRAVELLING_PARTY", mFriend.getGroupClassificationCode()));
        
        mAddToFamilyCheckbox.setOnCheckedChangeListener(changeGroupClassificationForFriend);
        
        //backup when an error happen then restore info of update fried
        oldGroupClassification = mFriend.getGroupClassificationCode();
        // Captured after the radio setup above, so it holds the access code as the group listener
        // left it.
        oldAccessClassification = mFriend.getAccessClassificationCode();

        return mView;
    }
    
    private RadioGroup.OnCheckedChangeListener changeAccessClassification = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Looks up the checked button through the group rather than using checkedId, and
            // stores that button's tag as the new code, so each radio's tag must be a String.
            View radioButton = mView.findViewById(mShareRadioGroup.getCheckedRadioButtonId());
            String newAccessClassificationCode = (String) radioButton.getTag();
            mFriend.setAccessClassificationCode(newAccessClassificationCode);
        }
    };

    private CompoundButton.OnCheckedChangeListener changeGroupClassificationForFriend = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Maps the checkbox to the two group codes: checked gives "TRAVELLING_PARTY",
            // unchecked gives "FRIENDS".
            if (isChecked) {
                mFriend.setGroupClassificationCode("TRAVELLING_PARTY");
            } else {
                mFriend.setGroupClassificationCode("FRIENDS");
            }
        }
    };
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        
        friendManager = apiClientregistry.getFriendManager();
    }
    
    private View.OnClickListener createRemoveFriendClick() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgressDialog();
                // Progress is hidden in onDeleteUnmanagedFriend.
                friendManager.deleteUnmanagedFriend(mFriend);
            }
        };
    }
    
    private View.OnClickListener createUpdateFriendClick() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgressDialog();
                // Sends mFriend with the listener edits already applied; there is no separate form
                // to collect.
                friendManager.updateUnmanagedFriend(mFriend);
            }
        };
    }
    
    private View.OnClickListener clickInfo() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAlertDialog(AlertDialogFragment.newInstanceOk(getString(R.string.family_friends_title), getString(R.string.family_and_friends_info_text)));
            }
        };
    }
    
    @Override
    public String getAnalyticsPageName() {
        return "tools/profile/familyfriends/editregisteredfriend";
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onUpdateUnmanagedFriend(FriendManager.UpdateUnmanagedFriendEvent event) {
        hideProgressDialog();
        if (event.isSuccess()) {
            // Pops with no tag and false, unlike the delete handler, which names a tag.
            baseActivity.popBackStack(null, false);
        } else {
            showGenericErrorDialog();
            (TextUtils.equals("PLAN_VIEW_ALL", oldAccessClassification) ? mRadioPlanViewAll : mRadioPlanViewShared).setChecked(true);
            // Likewise fires the checkbox listener, which can only write "TRAVELLING_PARTY" or
            // "FRIENDS", so the original group code, whatever it was, is put back below.
            mAddToFamilyCheckbox.setChecked(TextUtils.equals("TRAVELLING_PARTY", oldGroupClassification));
            mFriend.setAccessClassificationCode(oldAccessClassification);
            mFriend.setGroupClassificationCode(oldGroupClassification);
        }
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onDeleteUnmanagedFriend(FriendManager.DeleteUnmanagedFriendEvent event) {
        hideProgressDialog();
        if (event.isSuccess()) {
            // Pops back through the entry tagged "WillViewFriend" with true, unlike the update
            // path's null and false.
            baseActivity.popBackStack("WillViewFriend", true);
        } else {
            showGenericErrorDialog();
        }
    }
    
}
