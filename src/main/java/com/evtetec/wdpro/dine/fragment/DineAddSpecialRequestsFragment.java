/*
 * Presents a dining reservation's special-request form as two tables of checkboxes, allergies and
 * accessibility, and writes the checked states back into the form's options. The form and dining
 * facility arrive as serializable arguments, and a form saved in the instance state replaces the
 * argument copy when the views are built. Each checkbox list is kept in the same order as its
 * option list, so saving copies states by position. The save button and the header's clear action
 * track analytics; saving then notifies the host, which must implement the listener interface.
 * Saving also runs whenever instance state is saved, so checked boxes survive recreation.
 */
package com.evtetec.wdpro.dine.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.evtetec.wdpro.dine.model.DiningFacility;
import com.evtetec.wdpro.dine.ui.R;
import com.evtetec.wdpro.commons.utils.CollectionsUtils;
import com.evtetec.wdpro.dine.util.DineAnalyticsUtil;
import com.evtetec.wdpro.dine.view.AnalyticsLinkMovementMethod;
import com.evtetec.wdpro.dine.view.DineExpandableView;
import com.evtetec.wdpro.service.model.dining.SpecialRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Dine Special Requests Fragment
 */
public final class DineAddSpecialRequestsFragment extends DineBaseFragment {
    public static final String KEY_DINING_FACILITY = "diningFacility";
    /**
     * The key used to persist the special request form in the bundle.
     */
    private static final String KEY_SPECIAL_REQUEST_FORM = "SpecialRequestForm";
    /**
     * Set in onAttach from the host context and called after the save button writes the form.
     */
    OnDineSpecialRequestListener mOnDineSpecialRequestListener;
    /**
     * Holds the options shown; it starts as the argument copy and can be replaced by the
     * saved-state copy before the tables are built.
     */
    SpecialRequest.SpecialRequestForm mSpecialRequestForm;
    /**
     * Checkboxes in the same order as the allergy options, so index i here matches option i;
     * filled by buildSpecialRequests.
     */
    List<CheckBox> mAllergyFoodRequests;
    /**
     * Accessibility checkboxes, index-aligned with the accessibility options in the same way as
     * the allergy list.
     */
    List<CheckBox> mAccessibilityRequests;
    private Button mSpecialRequestsSaveButton;
    private TextView mSpecialRequestClearTextView;
    private DiningFacility mDiningFacility;

    /**
     * Must implement this to hear updates
     */
    public interface OnDineSpecialRequestListener {
        /**
         * Special Requests were saved
         */
        void onSpecialRequestsSaved();
    }

    /**
     * Both values are stored as serializables under the fragment's keys and read back in onCreate;
     * either may be null, which leaves the matching field null.
     */
    public static DineAddSpecialRequestsFragment newInstance(DiningFacility diningFacility,
                                                             SpecialRequest.SpecialRequestForm specialRequestForm) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_SPECIAL_REQUEST_FORM, specialRequestForm);
        bundle.putSerializable(KEY_DINING_FACILITY, diningFacility);

        DineAddSpecialRequestsFragment fr = new DineAddSpecialRequestsFragment();
        fr.setArguments(bundle);

        return fr;
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // The host context must implement the listener, otherwise attaching fails with
        // IllegalStateException, so a save never finds the listener unset.
        if (activity instanceof OnDineSpecialRequestListener) {
            mOnDineSpecialRequestListener = (OnDineSpecialRequestListener) activity;
        } else {
            throw new IllegalStateException("Activity must implement interface: " + OnDineSpecialRequestListener
                    .class
                    .getName());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The lists are created here, before onActivityCreated fills them, so clear and save never
        // see them null even when the form has no sections.
        mAllergyFoodRequests = new ArrayList<>();
        mAccessibilityRequests = new ArrayList<>();

        final Bundle arguments = getArguments();
        if (arguments != null) {
            mSpecialRequestForm = (SpecialRequest.SpecialRequestForm) arguments.getSerializable
                    (KEY_SPECIAL_REQUEST_FORM);
            mDiningFacility = (DiningFacility) arguments.getSerializable
                    (KEY_DINING_FACILITY);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A form saved by onSaveInstanceState already carries the user's checked states, so it is
        // preferred over the argument form, whose states may be older.
        if (savedInstanceState != null &&
                savedInstanceState.getSerializable(KEY_SPECIAL_REQUEST_FORM) != null) {
            mSpecialRequestForm = (SpecialRequest.SpecialRequestForm) savedInstanceState.getSerializable(
                    KEY_SPECIAL_REQUEST_FORM);
        }

        // Without a form, no tables, expandable description, link text or save button are wired;
        // only the clear header below is still added.
        if (mSpecialRequestForm != null) {
            if (mSpecialRequestForm.getAllergies() != null) {
                TableLayout allergyRequestTable = (TableLayout) getView().findViewById(R
                        .id.tl_allergy_food_requests);
                buildSpecialRequests(allergyRequestTable,
                        mSpecialRequestForm.getAllergies().getOptions(),
                        mAllergyFoodRequests);
            }

            if (mSpecialRequestForm.getAccessibilityRequests() != null) {
                TableLayout accessibilityRequestTable = (TableLayout) getView

                        ().findViewById(R.id.tl_accessibility_requests);
                buildSpecialRequests(accessibilityRequestTable,
                        mSpecialRequestForm
                                .getAccessibilityRequests()
                                .getOptions(),
                        mAccessibilityRequests);
            }


            final DineExpandableView descriptionExpandableView = (DineExpandableView)
                    getView().findViewById(R.id.dev_about_special_requests);
            //noinspection Convert2Lambda
            descriptionExpandableView.setOnExpandableViewToggleListener(new DineExpandableView
                    .OnExpandableViewToggleListener() {
                @Override
                public void onExpandableViewToggled(final boolean isExpanded) {
                    // Only expanding is tracked; collapsing sends no analytics.
                    if (isExpanded) {
                        DineAnalyticsUtil.trackActionSpecialRequestsExpand(analyticsHelper);
                    }
                }
            });

            View specialAboutContent = LayoutInflater.from
                    (getActivity()).inflate
                    (R.layout.layout_dine_special_req_expanded, null, false);

            int collapsed = R.drawable.ic_det_arrow_down_blue;
            int expanded = R.drawable.ic_det_arrow_up_blue;
            String title = getResources().getString(R.string.dine_ui_about_special_req);
            // The view's title, hidden icon, starting down arrow and the two arrow drawables are
            // set directly through its fields.
            descriptionExpandableView.mViewContainer.setVisibility(View.VISIBLE);
            descriptionExpandableView.mTitle.setText(title);
            descriptionExpandableView.mIcon.setVisibility(View.GONE);
            descriptionExpandableView.mArrow.setImageResource(collapsed);
            // When content exists it replaces whatever the content container held, and the header
            // click uses the view's own toggle listener.
            if (specialAboutContent != null) {
                descriptionExpandableView.mContent.removeAllViews();
                descriptionExpandableView.mContent.addView(specialAboutContent);
                descriptionExpandableView.mViewContainer.setOnClickListener(
                        descriptionExpandableView.getOnClickListener());
            } else {
                // Nothing to expand: hide the arrow and make the header inert
                descriptionExpandableView.mArrow.setVisibility(View.GONE);
                descriptionExpandableView.mViewContainer.setOnClickListener(null);
            }
            descriptionExpandableView.mCollapsedResId = collapsed;
            descriptionExpandableView.mExpandedResId = expanded;

            TextView moreAboutTv = (TextView)
                    getView().findViewById(R.id.tv_more_about_special_request);
            Spannable sp = (Spannable) Html.fromHtml(
                    getString(R.string.dine_ui_more_about_special_req));

            // For each link in the HTML string, a span covering the same range is added whose draw
            // state turns underlining off, so the links show without underlines.
            URLSpan[] allSpans = sp.getSpans(0, sp.length(), URLSpan.class);
            for (URLSpan span : allSpans) {
                sp.setSpan(
                        new UnderlineSpan() {

                            @Override
                            public void updateDrawState(TextPaint tp) {
                                tp.setUnderlineText(false);
                            }
                        },
                        sp.getSpanStart(span),
                        sp.getSpanEnd(span),
                        0);
            }

            moreAboutTv.setText(sp);
            // Link taps go through this movement method, which reports the about-special-requests
            // action to analytics.
            moreAboutTv.setMovementMethod(new AnalyticsLinkMovementMethod(
                    new AnalyticsLinkMovementMethod.OnLinkAnalyticsListener() {
                        @Override
                        public void onAnalytics() {
                            DineAnalyticsUtil.trackActionSpecialRequestsAbout(analyticsHelper);
                        }
                    }));

            mSpecialRequestsSaveButton = (Button)
                    getView().findViewById(R.id.b_save_special_requests);
            //noinspection Convert2Lambda
            mSpecialRequestsSaveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DineAnalyticsUtil.trackActionSpecialRequestsSave(analyticsHelper);
                    // The checkbox states are written into the form before the listener is told,
                    // so the host sees the updated options when it reacts.
                    saveSpecialRequests();
                    mOnDineSpecialRequestListener.onSpecialRequestsSaved();
                }
            });
        }

        // The clear header is inflated and added on every call, independent of whether a form
        // exists.
        View special_requests_header = LayoutInflater.from(getActivity()).inflate(R.layout
                        .view_dine_special_req_header,
                null);
        mSpecialRequestClearTextView = (TextView) special_requests_header.findViewById(R
                .id.dine_special_req_header_clear);
        //noinspection Convert2Lambda
        mSpecialRequestClearTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DineAnalyticsUtil.trackActionSpecialRequestsClear(analyticsHelper);
                // Clearing only unchecks the views; the form's options keep their old values until
                // saveSpecialRequests runs on save or on instance-state saving.
                clearAllCheckBoxes(mAllergyFoodRequests);
                clearAllCheckBoxes(mAccessibilityRequests);
            }
        });

        addRightView(special_requests_header);
    }

    @Override
    public void onResume() {
        super.onResume();
        DineAnalyticsUtil.trackStateSpecialRequests(analyticsHelper, mDiningFacility);
        enableConfirmToDismiss();
        disableConfirmBack();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Copies the current checkbox states into the form first, so the serialized form reflects
        // what the user had checked.
        saveSpecialRequests();
        outState.putSerializable(KEY_SPECIAL_REQUEST_FORM, mSpecialRequestForm);
    }

    @Override
    protected boolean showHeaderView() {
        return true;
    }

    @Override
    protected String getHeaderTitle() {
        return getString(R.string.dine_ui_special_requests_header_title);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_dine_reservation_special_requests;
    }

    /**
     * A null or empty list is a no-op; otherwise every box is unchecked.
     */
    static void clearAllCheckBoxes(List<CheckBox> list) {
        if (!CollectionsUtils.isNullOrEmpty(list)) {
            for (CheckBox checkBox : list) {
                checkBox.setChecked(false);
            }
        }
    }

    private void buildSpecialRequests(TableLayout table, List<SpecialRequest
            .SpecialRequestOption> list, List<CheckBox> displayList) {
        // A null or empty option list leaves the table and the checkbox list untouched.
        if (list == null || list.size() == 0) {
            return;
        }

        TableRow row = new TableRow(getActivity());
        // One params object is shared by all checkboxes; its weight of 1 lets the boxes in a row
        // share extra width equally.
        TableRow.LayoutParams params = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,
                TableRow.LayoutParams.WRAP_CONTENT, 1f);
        // Emptying the table and the checkbox list first keeps a rebuild from duplicating rows and
        // keeps the list aligned with the options by index.
        table.removeAllViews();
        displayList.clear();

        // Lay the options out two per row
        for (final SpecialRequest.SpecialRequestOption option : list) {
            // The option's position decides where its row ends; it is looked up in the list rather
            // than counted in the loop.
            final int i = list.indexOf(option);
            final CheckBox checkBox = new CheckBox(getActivity());
            checkBox.setText(option.getText());
            checkBox.setLayoutParams(params);
            // Each box starts with the option's stored selection, so restored or previously saved
            // states show again.
            checkBox.setChecked(option.isSelected());
            checkBox.setTextAppearance(getContext(), R.style.sb_B2D);
            checkBox.setButtonDrawable(R.drawable.ic_dine_checkbox_square);
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DineAnalyticsUtil.trackActionSpecialRequestsNeed(analyticsHelper, checkBox.getText().toString());
                }
            });
            row.addView(checkBox);
            displayList.add(checkBox);

            // A row is added after every second box or at the last option. With five options, rows
            // close at positions 1, 3 and 4, giving rows of two, two and one box.
            if ((i + 1) % 2 == 0 || i == (list.size() - 1)) {
                table.addView(row, new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT,
                        TableLayout.LayoutParams.WRAP_CONTENT));
                // A fresh row is started, so each added row is never touched again.
                row = new TableRow(getActivity());
            }
        }
    }

    void saveSpecialRequests() {
        // With no form there is nothing to write, so save and state saving both stop here.
        if (mSpecialRequestForm == null) {
            return;
        }

        if (mSpecialRequestForm.getAllergies() != null) {
            setOptionsSelected(mSpecialRequestForm.getAllergies().getOptions(), mAllergyFoodRequests);
        }

        if (mSpecialRequestForm.getAccessibilityRequests() != null) {
            setOptionsSelected(mSpecialRequestForm.getAccessibilityRequests().getOptions(),
                    mAccessibilityRequests);
        }
    }

    /**
     * Copies checkbox i's checked state onto option i, relying on the order set by
     * buildSpecialRequests; if either list is null or empty nothing changes.
     */
    private static void setOptionsSelected(List<SpecialRequest.SpecialRequestOption> lst,
                                           List<CheckBox> request) {
        if (lst != null && !lst.isEmpty() && request != null && !request.isEmpty()) {
            for (int i = 0; i < lst.size(); i++) {
                SpecialRequest.SpecialRequestOption option = lst.get(i);
                option.setSelected(request.get(i).isChecked());
            }
        }
    }
}
