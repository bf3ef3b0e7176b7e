/*
 * Shows the first screen of the claim flow: one button goes to the scanner screen, one to the
 * find-reservation screen, and a third shows or hides an info box. onActivityCreated swaps the
 * header texts and title for the PhotoPass and Memory Maker link variants, based on the host
 * activity. activityIF is set only when the host implements TickeratorActivityIF; without it both
 * navigation buttons do nothing apart from analytics.
 */
package com.evtetec.wdpro.android.mdx.fragments.tickets_and_passes;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtetec.wdpro.android.mdx.R;
import com.evtetec.wdpro.android.mdx.fragments.BaseFragment;
import com.evtetec.wdpro.dlog.DLog;

/**
 * This class is the view controller for ticket selection
 */
public final class TicketsAndPassesChooseTypeFragment extends BaseFragment implements View.OnClickListener {

	/* support for popup within fragment */
	private ImageButton mMoreInfoButton;
	private LinearLayout mMoreInfoLayout;
	private ImageView mMoreInfoCarrot;
	/**
	 * Tracks whether the info box is visible; starts false in onCreateView and is flipped by each
	 * info-button click.
	 */
	private Boolean isMoreInfoBoxShown;
	private ScrollView chooseScrollView;
	private TextView mPageHeaderTitle;
	private TextView mSectionOneHeader;
	private TextView mSectionTwoHeader;
	/**
	 * Stays null when the host activity does not implement the interface, which onClick checks
	 * before navigating.
	 */
	private TickeratorActivityIF activityIF;

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
			final Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.tickets_and_passes_choose_type_view, container, false);
		ImageButton mScanPhotoPassButton = (ImageButton) view.findViewById(R.id.tp_choose_type_mdx_option1);
		ImageButton mFindWithTicketButton = (ImageButton) view.findViewById(R.id.tp_choose_type_mdx_option2);

		// info button & scrollable layout for ticket info
		mMoreInfoButton = (ImageButton) view.findViewById(R.id.tp_choose_type_mdx_info_link);
		mMoreInfoLayout = (LinearLayout) view.findViewById(R.id.tp_choose_more_info);
		mMoreInfoCarrot = (ImageView) view.findViewById(R.id.tp_choose_type_carrot);
		chooseScrollView = (ScrollView) view.findViewById(R.id.tp_choose_type_scrollview);
		mPageHeaderTitle = (TextView) view.findViewById(R.id.tp_choose_type_header_title);
		mSectionOneHeader = (TextView) view.findViewById(R.id.tp_choose_type_mdx_header_text_1);
		mSectionTwoHeader = (TextView) view.findViewById(R.id.tp_choose_type_mdx_header_text_3);
		// default hide the box
		isMoreInfoBoxShown = false;
		mMoreInfoButton.setOnClickListener(this);

		mScanPhotoPassButton.setOnClickListener(this);
		mFindWithTicketButton.setOnClickListener(this);
		return view;
	}

	@Override
	public String getAnalyticsPageName() {
		return "tools/ticketsandpasses/claim/choosetype";
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Both default to false, so a host without the interface gets the standard texts.
		boolean isPhotoPass = false;
		boolean isMMLink = false;
		if (getActivity() instanceof TickeratorActivityIF) {
			activityIF = (TickeratorActivityIF) getActivity();
			isPhotoPass = activityIF.isFromPhotoPass();
			isMMLink = activityIF.isFromMemoryMakerLink();
		}
		// The Memory Maker link variant replaces all three texts; plain PhotoPass sets section two
		// to the string also used for section three. Outside PhotoPass only the page header and
		// section one change, so section two keeps the layout's text.
		if (isPhotoPass) {
			if (isMMLink) {
				mPageHeaderTitle.setText(R.string.tp_choose_type_photopass_mm_header_title);
				mSectionOneHeader.setText(R.string.tp_choose_type_photopass_mm_section_title_1);
				mSectionTwoHeader.setText(R.string.tp_choose_type_photopass_mm_section_title_2);
			} else {
				mPageHeaderTitle.setText(R.string.tp_choose_type_photopass_header_title);
				mSectionOneHeader.setText(R.string.tp_choose_type_photopass_section_title_1);
				mSectionTwoHeader.setText(R.string.tp_choose_type_mdx_header_text_3);
			}
			setTitle(R.string.tp_choose_type_title_photopass);
		} else {
			mPageHeaderTitle.setText(R.string.tp_choose_type_page_header);
			mSectionOneHeader.setText(R.string.tp_choose_type_title);
			setTitle(R.string.tools_tickets_and_passes_choose_type_tab_title);
		}
	}

	@Override
	public void onClick(final View view) {
		if (view != null) {

			switch (view.getId()) {

			case R.id.tp_choose_type_mdx_option1:
				analyticsHelper.trackAction("TktsClaim_TktorPass", analyticsHelper
						.getDefaultContext());

				// Analytics is tracked even when navigation is skipped because activityIF is null.
				if (activityIF != null) {
					activityIF.getTicketNavigationIF().pushScannerScreen();
				}
				break;
			case R.id.tp_choose_type_mdx_option2:
				if (activityIF != null) {
					// The title resource is handed to the find-reservation screen.
					activityIF.getTicketNavigationIF().pushFindMyReservationScreen(
							R.string.mdx_basicpage_title_tickets_family_and_friends);
				}

				analyticsHelper.trackAction("TktsClaim_RoomwTkts", analyticsHelper
						.getDefaultContext());
				break;
			case R.id.tp_choose_type_mdx_info_link:
				// Hiding the box also scrolls back to the top; showing it scrolls to the bottom.
				if (isMoreInfoBoxShown) {
					mMoreInfoLayout.setVisibility(View.GONE);
					mMoreInfoCarrot.setVisibility(View.GONE);
					isMoreInfoBoxShown = false;
					// scroll back to top
					chooseScrollView.scrollTo(0, 0);
				} else {
					mMoreInfoLayout.setVisibility(View.VISIBLE);
					mMoreInfoCarrot.setVisibility(View.VISIBLE);
					isMoreInfoBoxShown = true;
					final ScrollView scrollview = chooseScrollView;
					// Posted so the scroll runs after the newly visible box has been laid out and
					// is counted in the scroll range.
					chooseScrollView.post(new Runnable() {
						@Override
						public void run() {
							// scroll to the box
							scrollview.fullScroll(ScrollView.FOCUS_DOWN);
						}
					});
				}

				break;
			}
		} else {
			// A null view is only logged.
			DLog.e("onClickView was null");
		}

	}
}
