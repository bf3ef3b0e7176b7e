/*
 * Shows the screen where the user picks a payment plan for the selected passes. onAttach requires
 * the host activity to be a SelectPaymentOptionNavigationListener and builds the analytics
 * manager. onActivityCreated then resolves the data accessor from the shared data manager, fills
 * the adapter with the selected passes, a savings disclaimer and the payment options, and reports
 * screen state. The adapter calls enablePurchaseAndReview to switch the button on or off. A click
 * stores the adapter's monthly choice in the accessor, then hands navigation to the activity and
 * tracks the action.
 */
package com.evtetec.wdpro.apcommerce.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.evtetec.wdpro.apcommerce.R;
import com.evtetec.wdpro.apcommerce.analytics.managers.SelectPaymentAnalyticsManager;
import com.evtetec.wdpro.apcommerce.ui.adapters.paymentoptions.PaymentOptionAdapter;
import com.evtetec.wdpro.apcommerce.ui.decorators.AnnualPassItemDecorator;
import com.evtetec.wdpro.apcommerce.ui.managers.accessors.SelectPaymentOptionDataAccessor;
import com.evtetec.wdpro.apcommerce.ui.model.TextItem;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.support.accessibility.AccessibilityListener;
import com.evtetec.wdpro.support.accessibility.ContentDescriptionBuilder;
import com.evtetec.wdpro.support.widget.SnowballHeaderActionsListener;

public class SelectPaymentOptionFragment extends APCommerceBaseFragment implements View.OnClickListener,
    PaymentOptionAdapter.PaymentOptionAdapterListener {

  /**
   * Passed to the analytics manager as its tag.
   */
  private static final String TAG = SelectPaymentOptionFragment.class.getSimpleName();
  private SelectPaymentAnalyticsManager analyticsManager;

  public static SelectPaymentOptionFragment newInstance() {
    return new SelectPaymentOptionFragment();
  }

  private Button purchaseAndReviewButton;
  private PaymentOptionAdapter adapter;
  private RecyclerView recyclerView;
  private SelectPaymentOptionNavigationListener selectPaymentOptionNavigationListener;
  private SelectPaymentOptionDataAccessor selectPaymentOptionDataAccessor;
  private TextItem savingDisclaimerTextItem;
  private SnowballHeaderActionsListener snowballHeaderActionsListener;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);

    // The host must implement the navigation interface; a failed cast is rethrown with a message
    // that names the host.
    try {
      selectPaymentOptionNavigationListener = (SelectPaymentOptionNavigationListener) context;
    } catch (ClassCastException e) {
      throw new ClassCastException(context.toString()
              + " must implement SelectPaymentOptionNavigationListener");
    }

    // Built during attach so it already exists when onActivityCreated calls trackState.
    analyticsManager = new SelectPaymentAnalyticsManager(analyticsHelper, "tools/tktsandpasses/aprenew/paymentplan",
            TAG);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_select_payment_option, container, false);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // The title is set only when the host supports header actions; otherwise this step is skipped.
    if (getActivity() instanceof SnowballHeaderActionsListener) {
      snowballHeaderActionsListener = (SnowballHeaderActionsListener) getActivity();
      snowballHeaderActionsListener.setScreenTitle(apCommerceStringProvider.provideSelectPaymentOptionHeaderTitle());
    }

    // Looked up only once; a non-null accessor is reused. The manager must also implement
    // SelectPaymentOptionDataAccessor, as APRenewalDataManager does, or the cast fails and becomes
    // an UnsupportedOperationException.
    if (selectPaymentOptionDataAccessor == null) {
      try {
        selectPaymentOptionDataAccessor = (SelectPaymentOptionDataAccessor) apCommerceDataManagerListener
                .provideAPCommerceDataManager();
      } catch (ClassCastException e) {
        DLog.e("This DataManager doesn't support this interface", e.getMessage());
        throw new UnsupportedOperationException(
                "A Fragment tried to cast a DataManager to the wrong accessor", e.getCause());
      }
    }

    savingDisclaimerTextItem = new TextItem(apCommerceStringProvider.provideSavingsDisclaimer(),
            301);
    // getView() is non-null here because onCreateView inflated the layout that holds these views.
    recyclerView = (RecyclerView) getView().findViewById(R.id.select_payment_option_recycler_view);
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    // The fragment is the adapter's listener, so the adapter can reach enablePurchaseAndReview.
    adapter = new PaymentOptionAdapter(this);
    recyclerView.setAdapter(adapter);
    recyclerView.addItemDecoration(new AnnualPassItemDecorator(getContext(), R.dimen.zero_dimen,
            R.dimen.margin_normal,
            R.dimen.margin_large,
            R.dimen.margin_xxlarge));

    purchaseAndReviewButton = (Button) getView().findViewById(R.id.button_purchase_and_review);
    purchaseAndReviewButton.setOnClickListener(this);

    // The button's description starts in the disabled form, with the explanation included, until
    // the adapter reports a usable selection.
    setPurchaseAndReviewContentDescription(false);

    // The adapter is filled only after it is attached and the button is wired, so any
    // enablePurchaseAndReview callback finds the button in place.
    adapter.initSelectedPassItems(selectPaymentOptionDataAccessor.getSelectedItems());
    adapter.initSavingsDisclaimer(savingDisclaimerTextItem);
    adapter.initPaymentOptions(selectPaymentOptionDataAccessor.getPaymentOptionItem());


    // Receives the whole accessor so it can read the current selection when it reports state.
    analyticsManager.trackState(selectPaymentOptionDataAccessor);


    ((AccessibilityListener) getActivity()).announceScreenName(getScreenContentDescription());

  }

  @Override
  public final String getScreenContentDescription() {
    return apCommerceStringProvider.provideSelectPaymentOptionHeaderTitle();
  }

  @Override
  public final String getAnalyticsPageName() {
    // Returns a fixed value; this screen's state and click tracking go through analyticsManager.
    return "ignore";
  }

  /**
   * Contract the host activity must meet; onAttach enforces it.
   */
  public interface SelectPaymentOptionNavigationListener {
    void onReviewAndPurchaseClicked();
  }

  @Override
  public final void enablePurchaseAndReview(boolean enable) {
    purchaseAndReviewButton.setEnabled(enable);
    setPurchaseAndReviewContentDescription(enable);
  }

  /**
   * Reads the button label and adds the disabled explanation only when the button is off. For
   * example, when enabled the description is just the label; when disabled it is the label, a
   * separator, then the explanation string.
   */
  private void setPurchaseAndReviewContentDescription(boolean isEnabled) {
    ContentDescriptionBuilder builder = new ContentDescriptionBuilder(getContext());
    builder.append(purchaseAndReviewButton.getText().toString());
    if (!isEnabled) {
      builder.appendWithSeparator(R.string.ap_explanation_disabled_button);
    }
    purchaseAndReviewButton.setContentDescription(builder.toString());
  }

  @Override
  public void onClick(View view) {
    // The choice is stored before navigating, so the next screen can read the monthly flag from
    // the accessor.
    selectPaymentOptionDataAccessor.setPayMonthly(adapter.isPayMonthly);
    selectPaymentOptionNavigationListener.onReviewAndPurchaseClicked();
    analyticsManager.trackActionReviewAndPurchase(adapter.isPayMonthly);

  }
}
