/*
 * Shows the screen used when ticket sales cannot be offered. newInstance stores a
 * DownScreenReasons value in the fragment arguments, and onCreateView reads it back to pick the
 * message, the button label and the link targets. Link clicks go to the hosting activity through
 * TicketSalesDownActions. That listener is set in onActivityCreated, so it is only used from click
 * handlers that run after setup.
 */
package com.evtetec.wdpro.android.mdx.fragments.ticket_sales;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.fragments.BaseFragment;
import com.evtetec.wdpro.android.mdx.fragments.ticket_sales.TicketSalesFragment.DownScreenReasons;

public class TicketSalesDownFragment extends BaseFragment {

	/**
	 * Bundle key under which newInstance stores the reason and onCreateView reads it back.
	 */
	private static final String DOWN_SCREEN_REASONS_KEY = "DOWN_SCREEN_REASONS_KEY";
	private static final String DISNEYWORLD_URL = "http://www.resort.example";
	private static final String GOOGLE_PLAY_URL = "https://play.google.com/store/apps/details?id=com.evtetec.mdx.wdw.google";

	/**
	 * Stays null until onActivityCreated, and the click handlers read it only when a click
	 * happens.
	 */
	private TicketSalesDownActions actionListener;

	/**
	 * Storing the reason in the arguments lets the framework restore it when it recreates the
	 * fragment. The reason must not be null, because switching on a null enum throws
	 * NullPointerException.
	 */
	public static final TicketSalesDownFragment newInstance(final DownScreenReasons reasonForDownScreen) {
		final TicketSalesDownFragment fragment = new TicketSalesDownFragment();
		final Bundle bundle = new Bundle();
		bundle.putSerializable(DOWN_SCREEN_REASONS_KEY, reasonForDownScreen);
		fragment.setArguments(bundle);

		return fragment;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.fragment_ticket_sales_down, container, false);

		final FrameLayout goToUrlButton = (FrameLayout) view.findViewById(R.id.btn_go_to_url);
		final TextView downMessage = (TextView) view.findViewById(R.id.ticket_sales_down_message);
		final TextView buttonText = (TextView) view.findViewById(R.id.btn_go_to_url_text);

		final DownScreenReasons reasons = (DownScreenReasons) getArguments().getSerializable(DOWN_SCREEN_REASONS_KEY);
		// Any reason without a case here leaves the layout's default texts and a button with no
		// click handler.
		switch (reasons) {
		case FORCE_UPGRADE_REQUIRED:
			// This view is looked up only for the upgrade case, the only case that uses it.
			final TextView buyTicketsMessage = (TextView) view.findViewById(R.id.buy_tickets_message);
			displayUpgradeUI(downMessage, goToUrlButton, buttonText, buyTicketsMessage);
			break;
		case TICKET_SALES_DISABLED:
			displayDownUI(downMessage, goToUrlButton, buttonText);
			break;
		}

		return view;
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		setTitle(R.string.ticket_sales_down_title);

		// The host activity must implement TicketSalesDownActions, or this cast throws
		// ClassCastException.
		actionListener = (TicketSalesDownActions) baseActivity;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getAnalyticsPageName() {
		// The page name is the simple class name, "TicketSalesDownFragment".
		return TicketSalesDownFragment.class.getSimpleName();
	}

	/**
	 * Used when sales are disabled: the button opens the resort website.
	 */
	private void displayDownUI(final TextView downMessage, final FrameLayout goToUrlButton, final TextView buttonText) {
		goToUrlButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View view) {
				final Uri disneyWorldUri = Uri.parse(DISNEYWORLD_URL);
				actionListener.goToBrowser(disneyWorldUri);
			}
		});
		downMessage.setText(getString(R.string.ticket_sales_down_message));
		buttonText.setText(getString(R.string.ticket_sales_down_buy_tickets));
	}

	/**
	 * Used when an upgrade is required: the main button opens the app's store page, and a separate
	 * message still links to the resort website for buying tickets.
	 */
	private void displayUpgradeUI(final TextView downMessage, final FrameLayout goToUrlButton,
			final TextView buttonText, final TextView buyTicketsMessage) {
		goToUrlButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View view) {
				final Uri googlePlayUri = Uri.parse(GOOGLE_PLAY_URL);
				actionListener.goToBrowser(googlePlayUri);
			}
		});
		downMessage.setText(getString(R.string.ticket_sales_down_upgrade_message));
		buttonText.setText(getString(R.string.ticket_sales_down_update_my_app));
		buyTicketsMessage.setText(getString(R.string.ticket_sales_down_buy_tickets));
		buyTicketsMessage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View view) {
				final Uri disneyWorldUri = Uri.parse(DISNEYWORLD_URL);
				actionListener.goToBrowser(disneyWorldUri);
			}
		});
		// Only the upgrade path makes this message visible.
		buyTicketsMessage.setVisibility(View.VISIBLE);
	}

	/**
	 * Implemented by the host activity so that this fragment does not open URLs itself.
	 */
	public interface TicketSalesDownActions {

		void goToBrowser(Uri url);
	}
}
