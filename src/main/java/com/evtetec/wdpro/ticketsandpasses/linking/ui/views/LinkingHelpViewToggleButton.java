/*
 * Pair of radio buttons for a help screen, inflated from a layout into this LinearLayout, that
 * report clicks to one listener. Each click first checks the clicked button, then calls the
 * listener method for park tickets or annual passes.
 */
package com.evtetec.wdpro.ticketsandpasses.linking.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.evtetec.wdpro.ticketsandpasses.linking.R;

/**
 * Toggle buttons for Linking help screen.
 */
public class LinkingHelpViewToggleButton extends LinearLayout {

	/**
	 * One callback per button, called after that button has been checked by a click.
	 */
	public interface HelpViewToggleButtonActionsListener{

		void onParkTicketsSelected();
		void onAnnualPassesSelected();
	}

	// Toggle buttons.
	private RadioButton leftParkTicketsToggleButton;
	private RadioButton rightAnnualPassesToggleButton;

	private HelpViewToggleButtonActionsListener helpViewToggleButtonActionsListener;

	public LinkingHelpViewToggleButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Inflating with attachToRoot true places the layout inside this view, so both buttons are
		// found through the returned view.
		View view = LayoutInflater.from(context).inflate(R.layout.linking_help_view_toggle_button, this, true);

		// Views initialization.
		leftParkTicketsToggleButton = (RadioButton)view.findViewById(R.id.park_tickets_toggle_button_left);
		rightAnnualPassesToggleButton = (RadioButton)view.findViewById(R.id.annual_passes_toggle_button_right);

		leftParkTicketsToggleButton.setOnClickListener(new android.view.View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// The listener is called with no null check, so it must be set before the first
				// click on either button.
				leftParkTicketsToggleButton.setChecked(true);
				helpViewToggleButtonActionsListener.onParkTicketsSelected();
			}});

		rightAnnualPassesToggleButton.setOnClickListener(new android.view.View.OnClickListener(){

			@Override
			public void onClick(View v) {
				rightAnnualPassesToggleButton.setChecked(true);
				helpViewToggleButtonActionsListener.onAnnualPassesSelected();
			}});
	}
	/**
	 * Replaces any earlier listener; only the latest one receives clicks.
	 */
	public void setCustomToggleButtonActionsListener(HelpViewToggleButtonActionsListener helpViewToggleButtonActionsListener){
		this.helpViewToggleButtonActionsListener = helpViewToggleButtonActionsListener;
	}
}
