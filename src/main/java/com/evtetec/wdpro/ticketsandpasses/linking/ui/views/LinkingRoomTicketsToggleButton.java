/*
 * Pair of left and right radio buttons, inflated from a layout into this LinearLayout, that report
 * clicks to one listener. Both buttons lose their compound drawables at construction, and each
 * click checks the clicked button before calling the matching listener method.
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
 * Toggle buttons for Linking.
 */
public class LinkingRoomTicketsToggleButton extends LinearLayout {

	/**
	 * One callback per side, called after that side's button has been checked by a click.
	 */
	public interface ToggleButtonActionsListener{

		void onToggleButtonLeftSelected();
		void onToggleButtonRightSelected();

	}

	// Toggle buttons.
	private RadioButton toggleButtonLeft;
	private RadioButton toggleButtonRight;

	private ToggleButtonActionsListener toggleButtonActionsListener;

	public LinkingRoomTicketsToggleButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		// With attachToRoot true the inflated views become children of this layout.
		View view = LayoutInflater.from(context).inflate(R.layout.linking_room_tickets_toggle_button, this, true);

		// Views initialization.
		toggleButtonLeft = (RadioButton)view.findViewById(R.id.toggle_button_left);
		toggleButtonRight = (RadioButton)view.findViewById(R.id.toggle_button_right);

		// Passing 0 for all four positions removes any left, top, right or bottom drawable the
		// layout gave the buttons.
		toggleButtonLeft.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		toggleButtonRight.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

		toggleButtonLeft.setOnClickListener(new android.view.View.OnClickListener(){

			@Override
			public void onClick(View v) {
				toggleButtonLeft.setChecked(true);
				// Called with no null check, so setCustomToggleButtonActionsListener must run
				// before the user can click.
				toggleButtonActionsListener.onToggleButtonLeftSelected();
			}});

		toggleButtonRight.setOnClickListener(new android.view.View.OnClickListener(){

			@Override
			public void onClick(View v) {
				toggleButtonRight.setChecked(true);
				toggleButtonActionsListener.onToggleButtonRightSelected();
			}});
	}
	public void setCustomToggleButtonActionsListener(ToggleButtonActionsListener toggleButtonActionsListener){
		this.toggleButtonActionsListener = toggleButtonActionsListener;
	}
}
