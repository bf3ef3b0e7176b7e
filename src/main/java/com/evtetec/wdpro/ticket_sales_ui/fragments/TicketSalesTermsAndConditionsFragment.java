/*
 * Shows the guest descriptions of a list of policies as HTML in a scroll view, with an optional
 * accept control that reports acceptance only when the terms were already accepted or the guest
 * has scrolled to the end. newInstance packs the policies, flags and web store id into the
 * arguments bundle. onCreate restores the policies and flags from saved state or the arguments,
 * and throws if no policies are found. onCreateView renders the text and keeps hasReachedBottom
 * current through a scroll listener. onActivityCreated takes the target fragment as the callback,
 * which receives true before the fragment pops itself off the back stack.
 */
package com.evtetec.wdpro.ticket_sales_ui.fragments;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtetec.wdpro.ticket_sales_ui.R;
import com.evtetec.wdpro.ticket_sales_ui.message_controller.MessageController;
import com.evtetec.wdpro.ticket_sales_ui.message_controller.MessageControllerBuilder;
import com.evtetec.wdpro.ticket_sales_ui.utils.ListTagHandler;
import com.evtetec.wdpro.base_sales_ui_lib.utils.SafeLinkMovementMethod;
import com.evtetec.wdpro.ticket_sales_lib.business.WebStoreId;
import com.evtetec.wdpro.ticket_sales_lib.business.product.Policy;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.PolicyGroup;
import com.google.common.collect.ImmutableList;

import java.util.List;

public class TicketSalesTermsAndConditionsFragment extends SalesBaseFragment {

    /**
     * These keys serve both the launch arguments and the saved instance state, so onCreate reads
     * either bundle the same way.
     */
    private static final String TERMS_AND_CONDITIONS_POLICIES_ARGS = "terms_and_conditions_args";
    private static final String EXTRA_BUTTON = "extra_button";
    private static final String EXTRA_TERMS_ACCEPTED = "extra_terms_accepted";

    /**
     * Stays null only when neither bundle supplies it, which makes onCreate throw.
     */
    private ImmutableList<Policy> termsAndConditionsPolicies;

    /**
     * onSaveInstanceState saves these two flags, but onCreateView reads its button and accepted
     * flags from getArguments() instead.
     */
    private boolean shouldButtonBeVisible = false;
    private boolean hasTermsAndConditionsBeenAccepted = false;
    /**
     * Set in onCreateView and read in onActivityCreated, which the fragment lifecycle calls
     * afterwards.
     */
    private WebStoreId webStoreId;

    private ScrollView scrollView;

    private ViewTreeObserver.OnScrollChangedListener scrollChangedListener;

    /**
     * The alert currently shown, if any; it is dismissed before a new one is built and on pause.
     */
    MessageController messageController;

    /**
     * False until evaluateHasReachedBottomOfScreen first runs; rechecked on every scroll and when
     * the fragment becomes visible.
     */
    boolean hasReachedBottom;

    /**
     * The Callback action for the accept terms and conditions button click.
     */
    OnTermsAndConditionsAcceptedCallback termsAndConditionsAcceptedCallback;

    /**
     * Create a new instance for the fragment with all the arguments
     *
     * @param termsAndConditionsPolicies
     *            the list of terms and conditions
     * @param shouldButtonBeVisible
     *            if the button should be visible
     * @param hasTermsAndConditionsBeenAccepted
     *            if the TC has been accepted or not
     *
     * @return the fragment used
     */
    public static TicketSalesTermsAndConditionsFragment newInstance(
            ImmutableList<Policy> termsAndConditionsPolicies, boolean shouldButtonBeVisible,
            boolean hasTermsAndConditionsBeenAccepted, WebStoreId webStoreId) {

        TicketSalesTermsAndConditionsFragment fragment = new TicketSalesTermsAndConditionsFragment();
        fragment.setArguments(getArguments(termsAndConditionsPolicies, shouldButtonBeVisible,
                hasTermsAndConditionsBeenAccepted, webStoreId));
        return fragment;
    }

    protected static Bundle getArguments(ImmutableList<Policy> termsAndConditionsPolicies,
            boolean shouldButtonBeVisible, boolean hasTermsAndConditionsBeenAccepted,
            WebStoreId webStoreId) {
        Bundle args = new Bundle();
        args.putSerializable(TERMS_AND_CONDITIONS_POLICIES_ARGS, termsAndConditionsPolicies);
        args.putBoolean(EXTRA_BUTTON, shouldButtonBeVisible);
        args.putBoolean(EXTRA_TERMS_ACCEPTED, hasTermsAndConditionsBeenAccepted);
        // Stored under a literal key that onSaveInstanceState does not copy, so onCreateView
        // always reads it from the arguments.
        args.putSerializable("key_web_store_id", webStoreId);
        return args;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle launchBundle = getArguments();
        // Saved state wins over launch arguments, so after recreation the values come from
        // onSaveInstanceState.
        if (savedInstanceState != null) {
            termsAndConditionsPolicies = (ImmutableList<Policy>) savedInstanceState
                    .getSerializable(TERMS_AND_CONDITIONS_POLICIES_ARGS);
            shouldButtonBeVisible = savedInstanceState.getBoolean(EXTRA_BUTTON, false);
            hasTermsAndConditionsBeenAccepted = savedInstanceState.getBoolean(EXTRA_TERMS_ACCEPTED,
                    false);
        } else if (launchBundle != null) {
            termsAndConditionsPolicies = (ImmutableList<Policy>) launchBundle
                    .getSerializable(TERMS_AND_CONDITIONS_POLICIES_ARGS);
            shouldButtonBeVisible = launchBundle.getBoolean(EXTRA_BUTTON, false);
            hasTermsAndConditionsBeenAccepted = launchBundle.getBoolean(EXTRA_TERMS_ACCEPTED,
                    false);
        }
        if (termsAndConditionsPolicies == null) {
            throw new IllegalArgumentException("TicketSalesTermsAndConditionsFragment "
                    + "launched without arguments. Please use TicketSalesTermsAndConditionsFragment.newInstance() method.");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        webStoreId = (WebStoreId) getArguments().getSerializable("key_web_store_id");
        View view = inflater.inflate(R.layout.ticket_sales_fragment_terms_and_conditions,
                container, false);

        TextView termsTextView = (TextView) view
                .findViewById(R.id.terms_and_conditions_ticket_sales);
        FrameLayout acceptTermsTextView = (FrameLayout) view
                .findViewById(R.id.terms_and_conditions_check_box_internal);

        boolean showAcceptButton = getArguments().getBoolean(EXTRA_BUTTON, false);
        // Declared final because the click listener below captures it.
        final boolean hasTermsAccepted = getArguments().getBoolean(EXTRA_TERMS_ACCEPTED, false);

        if (showAcceptButton) {
            acceptTermsTextView.setVisibility(View.VISIBLE);
            acceptTermsTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // With no callback set, a permitted click does nothing and the fragment stays
                    // open.
                    if (hasTermsAccepted || hasReachedBottom) {
                        if (termsAndConditionsAcceptedCallback != null) {
                            termsAndConditionsAcceptedCallback.onTermsAndConditionsAccepted(true);
                            getActivity().getSupportFragmentManager().popBackStack();
                        }
                    } else {
                        // Dismisses any earlier alert so repeated clicks never stack alerts.
                        MessageController.MessageControllerUtil.dismissMessageController(messageController, false);
                        MessageControllerBuilder messageControllerBuilder = getMessageControllerBuilder();
                        messageControllerBuilder.title = getString(R.string.ticket_sales_tc_read_full_header);
                        messageControllerBuilder.message = getString(R.string.ticket_sales_tc_read_full_message);
                        // Not cancelable, so the guest must press the OK button to close it.
                        messageControllerBuilder.isCancelable = false;
                        messageControllerBuilder.setPositiveButtonName(getString(R.string.common_ok));

                        messageController = messageControllerBuilder.build();
                        messageController.show();
                    }
                }
            });
        }

        termsTextView.setText(parsePolicies(termsAndConditionsPolicies));
        termsTextView.setMovementMethod(SafeLinkMovementMethod.getInstance());

        scrollView = (ScrollView) view
                .findViewById(R.id.terms_and_conditions_ticket_sales_Scroll_View);
        // Re-evaluates the bottom test on every scroll change of this view tree.
        scrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
                    @Override
                    public final void onScrollChanged() {
                        evaluateHasReachedBottomOfScreen();
                    }
                };
        scrollView.getViewTreeObserver().addOnScrollChangedListener(scrollChangedListener);

        return view;
    }

    @Override
    protected final void onVisible() {
        // Also evaluates without any scrolling, so text shorter than the scroll view counts as
        // read as soon as it is visible.
        evaluateHasReachedBottomOfScreen();
    }

    private void evaluateHasReachedBottomOfScreen() {
        // Compares the bottom of the last child with the bottom of the visible area. Example:
        // child bottom 2000, height 800 and scrollY 1200 give diff 0, so the end is reached;
        // scrollY 1100 gives diff 100, so it is not.
        View view = scrollView.getChildAt(scrollView.getChildCount() - 1);
        int diff = (view.getBottom() - (scrollView.getHeight() + scrollView.getScrollY()));

        hasReachedBottom = diff <= 0;
    }

    @Override
    protected final CharSequence getTitle() {
        return getText(R.string.ticket_sales_terms_and_conditions_title);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The target fragment must implement the callback interface, or the cast throws
        // ClassCastException; with no target fragment the callback stays null.
        termsAndConditionsAcceptedCallback = (OnTermsAndConditionsAcceptedCallback) getTargetFragment();
        // Uses the web store id that onCreateView read from the arguments.
        ticketSalesAnalyticsHelper.initHelper(webStoreId);
        ticketSalesAnalyticsHelper.trackStateWithSTEM(getAnalyticsPageName(), getClass()
                .getSimpleName(), ticketSalesAnalyticsHelper.getDefaultContext());
    }

    public CharSequence parsePolicies(List<Policy> policies) {
        final StringBuilder contentTermsAndConditions = new StringBuilder();
        // Joins the guest descriptions in list order with no separator between them and skips null
        // or empty ones; an empty list yields empty text.
        for (Policy policy : policies) {
            String policyText = policy.getPolicyDescriptionMap().get(
                    PolicyGroup.PolicyDescriptionKey.GUEST_POLICY_DESCRIPTION);
            if (!TextUtils.isEmpty(policyText)) {
                contentTermsAndConditions.append(policyText);
            }
        }

        // ListTagHandler receives the tags that Html.fromHtml does not handle itself; no image
        // getter is given.
        return Html.fromHtml(contentTermsAndConditions.toString(), null, new ListTagHandler());
    }

    /**
     * Interface to communicate the acceptance of the terms and conditions
     */
    public interface OnTermsAndConditionsAcceptedCallback {
        /**
         * Within this fragment the callback is only ever called with true.
         */
        void onTermsAndConditionsAccepted(boolean isChecked);
    }

    @Override
    public String getAnalyticsPageName() {
        return "commerce/tktsales/termsandconditions";
    }

    @Override
    public void onPause() {
        super.onPause();

        // Dismisses the alert so it does not stay on screen after the fragment pauses.
        MessageController.MessageControllerUtil.dismissMessageController(messageController, false);
    }

    @Override
    public void onDestroyView() {
        // Unhooks the listener while the observer is still alive, since ViewTreeObserver throws
        // IllegalStateException on a dead observer.
        if (scrollView != null && scrollChangedListener != null) {
            ViewTreeObserver observer = scrollView.getViewTreeObserver();
            if (observer.isAlive()) {
                observer.removeOnScrollChangedListener(scrollChangedListener);
            }
        }
        scrollChangedListener = null;
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The web store id is not saved here; it remains available in the arguments.
        outState.putSerializable(TERMS_AND_CONDITIONS_POLICIES_ARGS, termsAndConditionsPolicies);
        outState.putBoolean(EXTRA_BUTTON, shouldButtonBeVisible);
        outState.putBoolean(EXTRA_TERMS_ACCEPTED, hasTermsAndConditionsBeenAccepted);
    }
}
