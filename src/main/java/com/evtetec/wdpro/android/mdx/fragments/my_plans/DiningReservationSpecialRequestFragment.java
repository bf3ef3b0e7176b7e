/*
 * Shows a dining special-request form as two tables of checkboxes, one for allergy and food
 * options and one for accessibility options, with two checkboxes per row. The form comes in
 * through the argument bundle and is read in onCreate. The tables are built once the activity
 * exists. In onPause, each checkbox state is written back onto its option in the form this
 * fragment holds. Each checkbox list is filled in the same order as its options array, so index i
 * of the options matches index i of the list.
 */
package com.evtetec.wdpro.android.mdx.fragments.my_plans;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.fragments.BaseFragment;
import com.evtetec.wdpro.android.mdx.models.dining.SpecialRequest;

import java.util.ArrayList;
import java.util.List;

public class DiningReservationSpecialRequestFragment extends BaseFragment {

    /**
     * Bundle key under which newInstance stores the form and onCreate reads it back.
     */
    private static final String KEY_SPECIAL_REQUEST_FORM = "SpecialRequestForm";
    private SpecialRequest.SpecialRequestForm specialRequestForm;
    /**
     * Holds one checkbox per allergy option, in option order; saveSpecialRequests reads it back by
     * that same index.
     */
    private List<CheckBox> allergyFoodRequests;
    private List<CheckBox> accesibilityRequests;
    
    public static BaseFragment newInstance(SpecialRequest.SpecialRequestForm specialRequestForm) {
        Bundle args = new Bundle();
        args.putSerializable(KEY_SPECIAL_REQUEST_FORM, specialRequestForm);

        BaseFragment fragment = new DiningReservationSpecialRequestFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The lists are created before the form is read, so they exist even when there are no
        // arguments and nothing gets built.
        allergyFoodRequests = new ArrayList<CheckBox>();
        accesibilityRequests = new ArrayList<CheckBox>();
        Bundle args = getArguments();

        // With no arguments the form stays null, so no tables are built and saveSpecialRequests
        // returns at once.
        if (args != null) {
            specialRequestForm = (SpecialRequest.SpecialRequestForm) args.getSerializable(KEY_SPECIAL_REQUEST_FORM);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dining_reservation_special_requests, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs here rather than in onCreate because building needs getView() and getActivity().
        buildSpecialRequestView();
        setTitle(getString(R.string.title_special_request));
    }
    
    @Override
    public void onPause() {
        super.onPause();
        // Saving on every pause keeps the user's choices in the form after leaving this screen,
        // with no explicit save button.
        saveSpecialRequests();
    }

    @Override public String getAnalyticsPageName() {
        return "ignore";
    }

    private void buildSpecialRequestView() {
        SpecialRequest.SpecialRequestOption[] allergyFoodRequestsList;

        if (specialRequestForm != null) {

            TableLayout allergyFoodRequestsTable = (TableLayout) (getView().findViewById(R.id.allergyFoodRequests));
            TableRow currentRow = new TableRow(getActivity());

            // Clearing both the table and the list before rebuilding stops a second build from
            // adding duplicates and keeps list indices aligned with the options.
            allergyFoodRequestsTable.removeAllViews();
            allergyFoodRequests.clear();

            // One params object is shared by every checkbox; weight 1.0 splits each row evenly
            // between its two boxes.
            TableRow.LayoutParams params = new TableRow.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);

            allergyFoodRequestsList = specialRequestForm.getAllergies().getOptions();

            for (int i = 0; i < allergyFoodRequestsList.length; i++) {
                SpecialRequest.SpecialRequestOption allergyOrHealthRequest = allergyFoodRequestsList[i];
                CheckBox allergyFoodRequestCheckBox = new CheckBox(getActivity());
                allergyFoodRequestCheckBox.setText(allergyOrHealthRequest.getText());
                allergyFoodRequestCheckBox.setLayoutParams(params);
                allergyFoodRequestCheckBox.setChecked(allergyOrHealthRequest.isSelected());
                currentRow.addView(allergyFoodRequestCheckBox);
                allergyFoodRequests.add(allergyFoodRequestCheckBox);

                // A row is closed after every second checkbox or after the last option. With 5
                // options, rows close at i = 1, 3 and 4, giving rows of 2, 2 and 1. With no
                // options, no row is added.
                if (((i + 1) % 2) == 0 || i == (allergyFoodRequestsList.length- 1)) {
                    allergyFoodRequestsTable.addView(currentRow, new TableLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                    currentRow = new TableRow(getActivity());
                }
            }

            TableLayout accessibilityReqsTable = (TableLayout) (getView().findViewById(R.id.accessibilityRequests));
            currentRow = new TableRow(getActivity());
            accessibilityReqsTable.removeAllViews();
            accesibilityRequests.clear();

            // The same array variable is reused, now holding the accessibility options.
            allergyFoodRequestsList = specialRequestForm.getAccessibilityRequests().getOptions();

            for (int i = 0; i < allergyFoodRequestsList.length; i++) {
                SpecialRequest.SpecialRequestOption allergyOrHealthRequest = allergyFoodRequestsList[i];
                CheckBox accesibilityRequestCheckBox = new CheckBox(getActivity());
                accesibilityRequestCheckBox.setText(allergyOrHealthRequest.getText());
                accesibilityRequestCheckBox.setLayoutParams(params);
                accesibilityRequestCheckBox.setChecked(allergyOrHealthRequest.isSelected());
                currentRow.addView(accesibilityRequestCheckBox);
                accesibilityRequests.add(accesibilityRequestCheckBox);

                if (((i + 1) % 2) == 0 || i == (allergyFoodRequestsList.length - 1)) {
                    accessibilityReqsTable.addView(currentRow, new TableLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));

                    currentRow = new TableRow(getActivity());
                }
            }
        }

        // This link text is set up even when the form is null.
        TextView moreAboutSpecialRequest = (TextView) getView().findViewById(R.id.moreAboutSpecialRequest);
        moreAboutSpecialRequest.setText(Html.fromHtml(getString(R.string.more_about_special_req)));
        // LinkMovementMethod makes the links in the HTML text respond to taps.
        moreAboutSpecialRequest.setMovementMethod(LinkMovementMethod.getInstance());
    }
    
    /**
     * Relies on each checkbox list having been built from the same options arrays in the same
     * order, since option i takes its state from checkbox i.
     */
    private void saveSpecialRequests() {
        if (specialRequestForm == null) {
            return;
        }
        
        SpecialRequest.SpecialRequestOption[] allergyFoodRequestsList = specialRequestForm.getAllergies().getOptions();
        
        for (int i = 0; i < allergyFoodRequestsList.length; i++) {
            SpecialRequest.SpecialRequestOption allergyOrHealthRequest = allergyFoodRequestsList[i];
            allergyOrHealthRequest.setSelected(allergyFoodRequests.get(i).isChecked());
        }
        
        allergyFoodRequestsList = specialRequestForm.getAccessibilityRequests().getOptions();
        
        for (int i = 0; i < allergyFoodRequestsList.length; i++) {
            SpecialRequest.SpecialRequestOption accessibilityRequest = allergyFoodRequestsList[i];
            accessibilityRequest.setSelected(accesibilityRequests.get(i).isChecked());
        }
    }
}
