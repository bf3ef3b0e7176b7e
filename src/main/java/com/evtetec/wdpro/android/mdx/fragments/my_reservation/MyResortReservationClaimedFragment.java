/*
 * Shows the confirmation screen after a resort reservation is claimed. onCreate reads the resort
 * name, check-in and check-out strings, friend ids and friend entries from the arguments.
 * onCreateView fills the header and wires three shortcut buttons plus the done button. The list
 * shows the friends whose ids were passed in. When the hosting activity implements
 * TickeratorActivityIF, onActivityCreated stores it, and the done button then closes through its
 * ticket navigation; otherwise the button finishes the activity.
 */
package com.evtetec.wdpro.android.mdx.fragments.my_reservation;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.wdpro.android.mdx.adapters.renderer.Renderer;
import com.evtetec.wdpro.android.mdx.features.fastpass.landing.FastPassLandingActivity;
import com.evtetec.wdpro.android.mdx.fragments.BaseListFragment;
import com.evtetec.wdpro.android.mdx.fragments.my_reservation.renderer.FriendRenderer;
import com.evtetec.wdpro.android.mdx.fragments.tickets_and_passes.TickeratorActivityIF;
import com.evtetec.wdpro.android.mdx.utils.TimeUtility;
import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.friendsservices.model.FriendEntries;
import com.evtetec.wdpro.park.R;

import java.util.ArrayList;
import java.util.List;

public final class MyResortReservationClaimedFragment extends BaseListFragment<Friend> {
    /**
     * Argument keys, read back by onCreate. Friend entries are read under the literal key
     * "friendEntries", so the caller must use that same string.
     */
    private static final String RESORT_NAME = "com.evtetec.wdpro.android.dmx.fragments.my_reservation.resortname";
    private static final String CHECKIN_DATE =
        "com.evtetec.wdpro.android.mdx.fragments.my_reservation.checkindate";
    private static final String CHECKOUT_DATE =
        "com.evtetec.wdpro.android.mdx.fragments.my_reseration.checkoutdate";
    private static final String FRIEND_IDS =
        "com.evtetec.wdpro.android.mdx.fragments.my_reservation.friendids";


    private String mResortName;
    private String mCheckinDate;
    private String mCheckoutDate;

    private String[] mFriendIds;
    private FriendEntries friendEntries;
    private TickeratorActivityIF activityIF;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing bundle fails at creation instead of leaving the fields null.
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            mResortName = bundle.getString(RESORT_NAME);
            mCheckinDate = bundle.getString(CHECKIN_DATE);
            mCheckoutDate = bundle.getString(CHECKOUT_DATE);
            mFriendIds = bundle.getStringArray(FRIEND_IDS);
            friendEntries = (FriendEntries) bundle.getSerializable("friendEntries");
        } else {
            throw new IllegalArgumentException("No bundle found.  Use getInstance to get an instance of fragment");
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // activityIF stays null when the host does not implement the interface. The done button
        // checks for that case.
        if (this.getActivity() != null && this.getActivity() instanceof com.evtetec.wdpro.android.mdx.fragments.tickets_and_passes.TickeratorActivityIF){
            this.activityIF = (TickeratorActivityIF) this.getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        View chooseMagicBandView = view.findViewById(R.id.choose_magic_band);
        View makeFastpass = view.findViewById(R.id.make_fastpass);
        View buildItenerary = view.findViewById(R.id.build_yours);

        chooseMagicBandView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // The magic band link comes from a string resource and is opened with ACTION_VIEW,
                // so the system picks the app that handles the URL.
                Intent browserIntent =
                    new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_magicbands)));
                startActivity(browserIntent);
            }
        });

        makeFastpass.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Intent intent = new Intent(getActivity(), FastPassLandingActivity.class);
                // Navigation to the FastPass landing screen goes through the base activity's
                // stack-cleaning helper rather than a plain startActivity.
                baseActivity.navigateToActivityCleaningStack(intent);
            }
        });

        buildItenerary.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                baseActivity.navigateHome();
            }
        });

        TextView confirmationHeader = (TextView) view.findViewById(R.id.txt_confirmed);
        TextView leftLine1 = (TextView) view.findViewById(R.id.lbl_day_of_week);
        TextView leftLine2 = (TextView) view.findViewById(R.id.lbl_day);
        TextView rightLine1 = (TextView) view.findViewById(R.id.lbl_month);
        TextView rightLine2 = (TextView) view.findViewById(R.id.lbl_year);
        TextView title = (TextView) view.findViewById(R.id.txt_title);
        TextView subtitle = (TextView) view.findViewById(R.id.txt_subtitle);
        ImageView iv = (ImageView) view.findViewById(R.id.img_character);

        confirmationHeader.setVisibility(View.GONE);
        // The left lines hold fixed check-in and check-out captions. The matching dates go on the
        // right lines.
        leftLine1.setText(R.string.your_resorts_conf_checkin);
        leftLine2.setText(R.string.your_resorts_conf_checkout);


        // The stored date strings are parsed with the pattern year-month-day 'T'
        // hour:minute:second 'Z' and reformatted as weekday, month name, day and year.
        rightLine1.setText(TimeUtility.formatDate(mCheckinDate,
                "yyyy-MM-dd'T'hh:mm:ss'Z'", "EEEE, MMMM dd, yyyy"));
        rightLine2.setText(
            TimeUtility.formatDate(mCheckoutDate, "yyyy-MM-dd'T'hh:mm:ss'Z'", "EEEE, MMMM dd, yyyy"));
        title.setText(mResortName);

        subtitle.setVisibility(View.GONE);


        iv.setImageResource(R.drawable.my_resort_icon);
        // The right lines are set visible explicitly because they carry the dates.
        rightLine1.setVisibility(View.VISIBLE);
        rightLine2.setVisibility(View.VISIBLE);

        Button doneButton = (Button) view.findViewById(R.id.bt_end);
        doneButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The intent passed to closeTickeratorActivity is empty.
                if (activityIF != null) {
                    final Intent resultIntent = new Intent();
                    activityIF.getTicketNavigationIF().closeTickeratorActivity(resultIntent);
                } else {
                    getActivity().finish();
                }
            }
        });

        return view;
    }

    @Override public String getAnalyticsPageName() {
        return "tools/claim/resort/confirmation";
    }

    @Override public Renderer<Friend> getItemRenderer() {
        return new FriendRenderer();
    }

    @Override public List<Friend> getList() {
        // Matches friends to the passed ids in id order. Unlike the dining confirmation, the list
        // here does not skip any guest. Null or empty entries give an empty list.
        List<Friend> guests = new ArrayList<Friend>();
        if(friendEntries != null && !friendEntries.isEmpty()) {
            for (int i = 0; i < mFriendIds.length; i++) {
                String id = mFriendIds[i];
                for (Friend frd : friendEntries.friends) {
                    if (frd.getXid().equals(id)) {
                        guests.add(frd);
                    }
                }
            }
        }
        return guests;
    }

    @Override public int getListItemResId() {
        return R.layout.friends_avatar_list_item;
    }

    @Override protected int getLayoutId() {
        return R.layout.confirmation_with_tools;
    }
}
