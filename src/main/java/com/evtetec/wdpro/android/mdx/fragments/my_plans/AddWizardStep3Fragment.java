/*
 * Review step for a note or event being added to a plan. It shows a party-size line that depends
 * on the type, the title, date, time and location passed in, and the chosen friends, sorted, under
 * a header row for the current user. getInstance stores everything in the arguments. onCreate
 * reads the friends, and onCreateView reads the type and text and builds the list.
 * onActivityCreated then asks ProfileManager for the user's profile. The subscribed handler fills
 * the header's name and avatar, or shows the generic error dialog if the fetch fails.
 */
package com.evtetec.wdpro.android.mdx.fragments.my_plans;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.business.ProfileManager;
import com.evtetec.wdpro.android.mdx.fragments.BaseFragment;
import com.evtetec.wdpro.android.mdx.models.user.FriendComparator;
import com.evtetec.wdpro.facility.model.Avatar;
import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.friendsservices.model.Profile;
import com.google.common.collect.Lists;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

@SuppressLint({ "NewApi", "ValidFragment" })
public class AddWizardStep3Fragment extends BaseFragment {

    // Argument keys shared by getInstance and the readers in onCreate and onCreateView.
    public static final String EXTRA_TYPE_TIME = "type_time";
    public static final String EXTRA_TYPE_NAME = "type_name";
    public static final String EXTRA_FRIEND_LIST = "friend_list";
    public static final String EXTRA_TYPE_TITLE = "type_title";
    public static final String EXTRA_TYPE_LOCATION = "type_location";
    public static final String EXTRA_TYPE_DATE = "type_date";

    // The two kinds of plan item this screen can review, each with its own type string.
    public enum MyPlansType {
        NOTE("NOTE"), EVENT("Entertainment");

        private String mType;

        MyPlansType(String type) {
            this.mType = type;
        }

        String getType() {
            return mType;
        }
    }

    private TextView tvPartySizeForType;
    private TextView tvTypeLocation;
    private TextView tvTypeTitle;
    private TextView tvTypeDate;
    private TextView tvTypeTime;
    private ListView lstSharedGuest;
    private MyFamilyProfileAdapter adapter;

    private View header;
    private TextView tvFirstName;
    private TextView tvLastName;
    private ImageView ivAvatar;
    private List<Friend> mFriends;
    private MyPlansType mType; // for NOTE and EVENT instances of this fragment
    private ProfileManager profileManager;

    // The set is copied into an ArrayList so it can be stored as Serializable; any set order is
    // lost, and the list is sorted later for display.
    public static AddWizardStep3Fragment getInstance(MyPlansType type, String title, String location, String date, String time,
                                                    Set<Friend> selectedFamily) {
        Bundle b = new Bundle();
        b.putSerializable(EXTRA_TYPE_NAME, type);
        b.putString(EXTRA_TYPE_TIME, time);
        b.putSerializable(EXTRA_FRIEND_LIST, Lists.newArrayList(selectedFamily));
        b.putString(EXTRA_TYPE_TITLE, title);
        b.putString(EXTRA_TYPE_LOCATION, location);
        b.putString(EXTRA_TYPE_DATE, date);
        AddWizardStep3Fragment f = new AddWizardStep3Fragment();
        f.setArguments(b);
        return f;
    }

    @SuppressWarnings("unchecked")
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An unchecked cast that matches the ArrayList written by getInstance.
        mFriends = (ArrayList<Friend>) getArguments().getSerializable(EXTRA_FRIEND_LIST);
        profileManager = apiClientregistry.getProfileManager();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_add_event_step3, container, false);
        tvPartySizeForType = (TextView) v.findViewById(R.id.tvPartySizeForType);
        tvTypeTime = (TextView) v.findViewById(R.id.tvTypeTime);
        tvTypeTitle = (TextView) v.findViewById(R.id.tvTypeTitle);
        tvTypeDate = (TextView) v.findViewById(R.id.tvTypeDate);
        tvTypeLocation = (TextView) v.findViewById(R.id.tvTypeLocation);
        mType = (MyPlansType) getArguments().getSerializable(EXTRA_TYPE_NAME);

        // +1 because the current user isn't included in this list
        int partySize = mFriends.size() + 1;
        String partySizeStr;
        // Example: a NOTE with no friends gives partySize 1 and the "self" string. A NOTE with two
        // friends gives "3". An EVENT always shows the number, even when it is 1.
        if (partySize == 1 && mType == MyPlansType.NOTE) {
            partySizeStr = getString(R.string.common_self);
        } else {
            partySizeStr = String.valueOf(partySize);
        }
        // Notes use the _2 format when alone and the _3 format otherwise; events always use the _1
        // format.
        if (mType == MyPlansType.NOTE) {
            if (partySize == 1) {
                tvPartySizeForType.setText(getString(R.string.itinerary_item_party_size_2, getString(R.string.fragment_event_shared_type_name_note), partySizeStr));
            } else {
                tvPartySizeForType.setText(getString(R.string.itinerary_item_party_size_3, getString(R.string.fragment_event_shared_type_name_note), partySizeStr));
            }
        } else {
            tvPartySizeForType.setText(getString(R.string.itinerary_item_party_size_1, getString(R.string.fragment_event_shared_type_name_event), partySizeStr));
        }

        Bundle b = getArguments();
        tvTypeTime.setText(b.getString(EXTRA_TYPE_TIME));
        tvTypeTitle.setText(b.getString(EXTRA_TYPE_TITLE));
        tvTypeDate.setText(b.getString(EXTRA_TYPE_DATE));
        tvTypeLocation.setText(b.getString(EXTRA_TYPE_LOCATION));

        lstSharedGuest = (ListView) v.findViewById(R.id.lstSharedGuest);
        // The row layout from the previous wizard step is reused for the user's own header, with
        // its checkbox hidden because nothing can be chosen on this screen.
        header = View.inflate(getActivity(), R.layout.fragment_add_wizard_step2_item, null);
        TextView mySelfHeader = (TextView) header.findViewById(R.id.list_item_header);
        mySelfHeader.setText(getString(R.string.fragment_event_shared_section_title_my_self));

        ivAvatar = (ImageView) header.findViewById(R.id.avatar);
        tvLastName = (TextView) header.findViewById(R.id.last_name);
        tvFirstName = (TextView) header.findViewById(R.id.first_name);
        CheckBox cbSelected = (CheckBox) header.findViewById(android.R.id.text1);
        cbSelected.setVisibility(View.GONE);
        adapter = new MyFamilyProfileAdapter(getActivity(), false, null);
        // Sorts a copy in an array, so mFriends itself keeps the order it was stored in.
        Friend[] sortedFriends = mFriends.toArray(new Friend[] {});
        Arrays.sort(sortedFriends, new FriendComparator(getActivity()));
        adapter.items.addAll(Arrays.asList(sortedFriends));
        // Added before setAdapter, as older ListView versions require, and passed false so the
        // header cannot be selected.
        lstSharedGuest.addHeaderView(header, null, false);
        lstSharedGuest.setAdapter(adapter);
        lstSharedGuest.setItemsCanFocus(false);
        // Turns off selection in the list, since it is only for display.
        lstSharedGuest.setChoiceMode(ListView.CHOICE_MODE_NONE);
        return v;
    }

    @Subscribe
    public void onFetchProfile(ProfileManager.FetchProfileEvent event) {
        // On failure the header keeps its empty name fields and an error dialog is shown.
        if (event.isSuccess()) {
            Profile profile = event.getPayload();
            tvFirstName.setText(profile.getFirstName());
            tvLastName.setText(profile.getLastName());
            Avatar avatar = profile.getAvatar();
            // With no avatar nothing is loaded, and the ImageView keeps whatever its layout sets.
            if (avatar != null) {
                Picasso.with(getActivity()).load(avatar.getImageAvatar()).into(ivAvatar);
            }
        } else {
            showGenericErrorDialog();
        }
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The fetch starts here, after onCreateView, so the header views that onFetchProfile
        // writes to already exist.
        profileManager.fetchProfile();
    }

    @Override
    public String getAnalyticsPageName() {
        return "tools/myplans/add/reviewplan";
    }

}
