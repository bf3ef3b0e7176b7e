package com.evtetec.wdpro.wayfindingui.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.wdpro.commons.BaseFragment;
import com.evtetec.wdpro.wayfindingui.R;

/**
 * Footer shown below the map with the current step details and a rerouting message.
 */
public final class MapFooterFragment extends BaseFragment {

    /**
     * Set in onAttach from the host context, and null until then.
     */
    private OnMapFooterListener mapFooterListener;
    public View reroutingView;

    public View currentStepContainer;
    public TextView currentStepDestination;
    public TextView currentStepDestinationInstructions;
    public ImageView currentStepIcon;
    public TextView currentStepInstruction;

	public interface OnMapFooterListener {
		public void onFooterClick();
	}

	/**
	 * Method to generate a new copy of the MapFooterFragment.
	 *
	 * @return A new instance of the MapFooterFragment object.
	 */
	public static MapFooterFragment newInstance() {
		return new MapFooterFragment();
	}

	/**
	 * Inflates the footer layout, binds the step views and forwards clicks on the
	 * current step to the listener.
	 *
	 * @param inflater To inflate the view.
	 * @param container The parent view.
	 * @param savedInstanceState The saved state, if any.
	 * @return The footer view.
	 */
	@Override
	public View onCreateView(LayoutInflater  inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View
				v =
				inflater.inflate(R.layout.fragment_map_footer, container, false);
		// These public view fields stay null until this method runs. Callers such as
		// hideReroutingMessage depend on them being bound.
		reroutingView = v.findViewById(R.id.rerouting_message_layout);

		currentStepContainer = v.findViewById(R.id.step_info_container);
		currentStepDestination = (TextView) v.findViewById(R.id.step_text);
		currentStepIcon = (ImageView) v.findViewById(R.id.step_icon);
		currentStepInstruction = (TextView) v.findViewById(R.id.step_instruction);
        currentStepDestinationInstructions = (TextView) v.findViewById(R.id.step_passBy);

		// onAttach runs before onCreateView, so the listener is already set by the time a click
		// can arrive.
		currentStepContainer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mapFooterListener.onFooterClick();
			}
		});

		return v;
	}

	@Override
    public void onAttach(Context context) {
        super.onAttach(context);
		try {
			// The host activity must implement OnMapFooterListener. Otherwise attaching fails with
			// a ClassCastException that names the context.
			mapFooterListener = (OnMapFooterListener) context;
		} catch (ClassCastException e) {
			throw new ClassCastException(context.toString()
					+ " must implement OnMapFooterListener");
		}
	}

	/**
	 * Swaps the rerouting message for the step container. This only works after onCreateView has
	 * bound both views.
	 */
	public void hideReroutingMessage() {
		reroutingView.setVisibility(View.GONE);
		currentStepContainer.setVisibility(View.VISIBLE);
	}

    @Override
    public String getAnalyticsPageName() {
        return "ignore";
    }
}
