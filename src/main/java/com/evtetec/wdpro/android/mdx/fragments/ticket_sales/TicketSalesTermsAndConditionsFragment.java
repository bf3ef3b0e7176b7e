/*
 * Shows ticket-sales terms built from the HTML descriptions of each policy, with links made
 * clickable. When requested, it also shows an accept footer. A scroll listener sets hasReachBottom
 * once the content has been scrolled exactly to its end. Accepting succeeds only when the terms
 * were already accepted, that bottom was reached, or the view cannot scroll further. Otherwise a
 * non-cancelable dialog asks the user to read the terms in full. On success, the target fragment
 * is notified through OnTermsAndConditionsAcceptedCallback and the back stack is popped, so the
 * caller must set a target fragment that implements the callback.
 */
package com.evtetec.wdpro.android.mdx.fragments.ticket_sales;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.business.ticket_sales.checkout.models.TermsAndConditions;
import com.evtetec.wdpro.android.mdx.fragments.BaseFragment;
import com.evtetec.wdpro.android.mdx.views.AlertDialogFragment;

import java.util.List;

public class TicketSalesTermsAndConditionsFragment extends BaseFragment {

    /**
     * These argument keys are written by newInstance and read in displayTermsAndConditions.
     */
    private static final String TERMS_AND_CONDITIONS_ARGS = "terms_and_conditions_args";
    private static final String EXTRA_BUTTON = "extra_button";
    private static final String EXTRA_TERMS_ACCEPTED = "extra_terms_accepted";

    private OnTermsAndConditionsAcceptedCallback termsAndConditionsAcceptedCallback;
    /**
     * Set by the scroll listener and never reset during this view's life.
     */
    private boolean hasReachBottom;

    public static final TicketSalesTermsAndConditionsFragment newInstance(TermsAndConditions termsAndConditions, boolean shouldButtonBeVisible, boolean hasTermsAndConditionsBeenAccepted) {
        TicketSalesTermsAndConditionsFragment fragment = new TicketSalesTermsAndConditionsFragment();
        Bundle args = new Bundle();
        args.putSerializable(TERMS_AND_CONDITIONS_ARGS, termsAndConditions);
        args.putBoolean(EXTRA_BUTTON, shouldButtonBeVisible);
        args.putBoolean(EXTRA_TERMS_ACCEPTED, hasTermsAndConditionsBeenAccepted);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ticket_sales_terms_and_conditions, container,
                false);

        TextView termsTextView = (TextView) view.findViewById(R.id.terms_and_conditions_ticket_sales);
        FrameLayout acceptTermsButton = (FrameLayout) view.findViewById(R.id.terms_and_conditions_check_box_internal);
        View footer = view.findViewById(R.id.terms_and_conditions_footer);

        displayTermsAndConditions(termsTextView, acceptTermsButton, footer);

		/*
         * Listener to detect if we have scroll-ed down to the bottom of the screen or not. This lets the accept
		 * button require that the terms have been read in full.
		 */
        final ScrollView scrollView = (ScrollView) view.findViewById(R.id.terms_and_conditions_ticket_sales_Scroll_View);
        scrollView.getViewTreeObserver()
                .addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                    @Override
                    public void onScrollChanged() {

                        // The last child of the scroll view is measured; diff is zero when its
                        // bottom equals the visible bottom, for example a bottom of 2000 with a
                        // height of 800 and a scrollY of 1200.
                        View view = scrollView.getChildAt(scrollView.getChildCount() - 1);
                        int diff = (view.getBottom() - (scrollView.getHeight() + scrollView.getScrollY()));
                        // Only an exact zero counts as the end, so a position a few pixels short
                        // does not set the flag.
                        if (diff == 0) {
                            hasReachBottom = true;
                        }
                    }
                });

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.ticket_sales_terms_and_conditions_title);
        // getTargetFragment may be null; the callback is then null, and the accept button neither
        // notifies nor pops the back stack.
        termsAndConditionsAcceptedCallback = (OnTermsAndConditionsAcceptedCallback) getTargetFragment();

    }

    private void displayTermsAndConditions(TextView termsTextView, FrameLayout acceptTermsButton, View footer) {

        TermsAndConditions termsAndConditions =
                (TermsAndConditions) this.getArguments().getSerializable(TERMS_AND_CONDITIONS_ARGS);
        // Both flags default to false when an argument is absent.
        boolean extraButton = this.getArguments().getBoolean(EXTRA_BUTTON, false);
        final boolean hasTermsAccepted = this.getArguments().getBoolean(EXTRA_TERMS_ACCEPTED, false);

        // The footer and click handling are set up only when the caller asked for the button;
        // otherwise the footer keeps its layout visibility.
        if (extraButton) {
            // Set footer visible
            footer.setVisibility(View.VISIBLE);

            // Handle clicks on accept terms button
            acceptTermsButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    // Accepting is allowed if the terms were accepted before, have been scrolled
                    // to the end or cannot scroll further; otherwise the read-in-full dialog is shown.
                    ScrollView termsScrollView = (ScrollView) TicketSalesTermsAndConditionsFragment.this.getView()
                            .findViewById(R.id.terms_and_conditions_ticket_sales_Scroll_View);
                    // canScrollVertically(1) is false when the content fits on screen or is
                    // already at its end, so short terms can be accepted without scrolling.
                    if (hasTermsAccepted || hasReachBottom || !termsScrollView.canScrollVertically(1)) {

                        // Notify target fragment that terms and conditions has been accepted
                        if (termsAndConditionsAcceptedCallback != null) {
                            termsAndConditionsAcceptedCallback.onTermsAndConditionsAccepted(true);
                            // The screen is popped only after the target has been told that the
                            // terms were accepted.
                            TicketSalesTermsAndConditionsFragment.this.getActivity().getSupportFragmentManager()
                                    .popBackStack();
                        }
                    } else {

                        // Because the dialog is not cancelable, the user must press OK to dismiss
                        // it.
                        AlertDialogFragment alertDialog = AlertDialogFragment.newInstanceOk(getString(R.string.ticket_sales_tc_read_full_header),
                                getString(R.string.ticket_sales_tc_read_full_message), null);
                        alertDialog.setCancelable(false);
                        TicketSalesTermsAndConditionsFragment.this.showAlertDialog(alertDialog);
                    }
                }
            });
        }

        // Descriptions are concatenated with no separators, in policy order and then description
        // order, so any spacing must come from the HTML itself.
        StringBuilder contentTermsAndConditions = new StringBuilder();

        List<TermsAndConditions.Policy> policies = termsAndConditions.getPolicies();
        for (TermsAndConditions.Policy policy : policies) {
            List<TermsAndConditions.Description> descriptions = policy.getDescriptions();
            for (TermsAndConditions.Description description : descriptions) {
                contentTermsAndConditions.append(description.getText());
            }
        }
        // The combined text is parsed as HTML, so tags in the descriptions become styled text and
        // links.
        termsTextView.setText(Html.fromHtml(contentTermsAndConditions.toString()));

   		/* Make it so individual links are clickable within the textview */
        termsTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public String getAnalyticsPageName() {
        return "commerce/tktsales/termsandconditions";
    }

    /**
     * Interface definition for a callbacks to be invoked when Ticket Sales Terms and Conditions has been accepted.
     */
    public interface OnTermsAndConditionsAcceptedCallback {
        /**
         * The accept handler in this fragment always passes true.
         */
        void onTermsAndConditionsAccepted(boolean isAccepted);
    }
}
