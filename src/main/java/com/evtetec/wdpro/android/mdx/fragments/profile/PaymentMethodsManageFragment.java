/*
 * Lists the signed-in user's saved payment cards, each with edit and delete buttons, under a
 * header holding an add button. onResume checks the network and login, then asks PaymentApiClient
 * for the accounts. The answer arrives as an Otto event in onPaymentGetPaymentAccounts, is kept in
 * paymentAccounts, and processPaymentAccountsUpdate and updateView then fill the adapter and
 * decide whether the add button shows. Delete goes through a confirm dialog, then deleteCard, then
 * onPaymentDeleteCardEvent, which removes the card from both the model list and the adapter. Add
 * and edit both start an activity from PaymentMethodsAddEditFragment.createIntent. paymentAccounts
 * is shared by all these handlers and stays null until the first successful fetch.
 */
package com.evtetec.wdpro.android.mdx.fragments.profile;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.adapters.BaseArrayAdapter;
import com.evtetec.wdpro.android.mdx.business.PaymentApiClient;
import com.evtetec.wdpro.android.mdx.business.PaymentMethodCardParser;
import com.evtetec.wdpro.android.mdx.contentprovider.model.Card;
import com.evtetec.wdpro.android.mdx.fragments.BaseFragment;
import com.evtetec.wdpro.android.mdx.models.user.BannerImage;
import com.evtetec.wdpro.android.mdx.utils.CreditCardUtils;
import com.evtetec.wdpro.android.mdx.utils.NetworkUtils;
import com.evtetec.wdpro.android.mdx.views.AlertDialogFragment;
import com.evtetec.wdpro.dlog.DLog;
import com.google.common.base.Joiner;
import com.squareup.otto.Subscribe;

import java.util.List;

public class PaymentMethodsManageFragment extends BaseFragment {
	/**
	 * Created in onActivityCreated; onCreateView has already bound the list view it is attached
	 * to.
	 */
	private CardPaymentMethodsAdapter adapter;

	private FragmentManager fragmentManager;

	private ListView cardListView;

	private Button addButton;

	private PaymentApiClient paymentApiClient;

	/**
	 * The last successful accounts payload. The add, edit and delete handlers read its charge
	 * account id, and it is null before the first response arrives.
	 */
	private PaymentMethodCardParser.PaymentAccounts paymentAccounts;

	private BannerImage profileHeader;

	/**
	 * if the add button should always be present
	 */
	private boolean addButtonAlways;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		// Kept for showing the retrieve-error alert from the event handler.
		fragmentManager = getFragmentManager();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view;
		// With no container, nothing is inflated and none of the view fields are set.
		if (container == null) {
			view = null;
		} else {
			view = inflater.inflate(R.layout.fragment_payment_methods_manage, container, false);

			profileHeader = (BannerImage) view.findViewById(R.id.payment_manage_profile_bannerimage);
			cardListView = (ListView) view.findViewById(R.id.payment_methods_detail_listview);

			// The header is inflated without a parent and added to the list, so the add button
			// scrolls with the cards. Headers and footers are added here, before onActivityCreated
			// calls setAdapter, which older ListView versions require.
			View header = inflater.inflate(R.layout.fragment_payment_methods_manage_header, null, false);
			addButton = (Button) header.findViewById(R.id.fragment_payment_methods_detail_add_button);
			cardListView.addHeaderView(header);

			View footer = inflater.inflate(R.layout.fragment_payment_methods_manage_footer, null, false);
			cardListView.addFooterView(footer);

			addButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Before any accounts have loaded, the form is opened with no charge account
					// id.
					if (paymentAccounts != null) {
						invokePaymentFormFrag(paymentAccounts.getChargeAccountId(), null);
					} else {
						invokePaymentFormFrag(null, null);
					}
				}
			});
		}
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getActivity().setTitle(R.string.payment_methods_title);

		paymentApiClient = apiClientregistry.getPaymentApiClient();

		adapter = new CardPaymentMethodsAdapter(getActivity());
		cardListView.setAdapter(adapter);

		SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
		// Defaults to false when the preference is unset; hideAddButton reads it to decide whether
		// the add button stays visible even when cards exist.
		addButtonAlways = sharedPrefs.getBoolean("payment_methods_add_always", false);
	}

	@Override
	public void onResume() {
		super.onResume();

		// With no network, only a toast is shown: there is no fetch, and the list keeps whatever
		// it last held.
		if (!NetworkUtils.isAnyNetworkAvailable()) {
			Toast.makeText(getActivity(), "No network connection, please try again later.", Toast.LENGTH_LONG).show();
		} else if (session.isUserLoggedIn()) {

			// Pass profile data to Banner Image
			profileHeader.setValues(session.getProfile());

			showProgressDialog();
            // This call is asynchronous. The progress dialog is hidden by the result handler, or
            // by onPause if the user leaves first.
            paymentApiClient.getPaymentAccounts(session.getSwid(), session.getChargeAccountId());
		} else {
			String userLoginWarn = "Unable to load profile, please try again later.";
			Toast.makeText(getActivity(), userLoginWarn, Toast.LENGTH_LONG).show();
			DLog.w(userLoginWarn);

			// A logged-out user cannot have cards listed, so the screen pops itself off the back
			// stack.
			this.baseActivity.popBackStack(null, false);
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		menu.removeItem(R.id.menu_global_search);
	}

	@Override
	public String getAnalyticsPageName() {
		return "tools/profile/paymentmethods/landing";
	}

	@Override
	public void onPause() {
		super.onPause();

		// Hides the progress dialog so a pending fetch or delete does not leave it showing after
		// the screen is left.
		hideProgressDialog();
	}

	@Subscribe
	public void onPaymentGetPaymentAccounts(PaymentApiClient.PaymentGetPaymentAccountsEvent event) {
		// Hide the progress dialog
		hideProgressDialog();

		// On failure, the previously shown list and paymentAccounts are kept, and only an alert is
		// added.
		if (event.isSuccess()) {
			paymentAccounts = event.getPayload();
			processPaymentAccountsUpdate();
		} else {
			AlertDialogFragment alert = AlertDialogFragment.newInstanceOk(getString(R.string.payment_method_retrieve_error_title), getString(R.string.payment_method_retrieve_error));
			alert.show(fragmentManager, null);
		}
	}

	@Subscribe
	public void onPaymentDeleteCardEvent(PaymentApiClient.PaymentDeleteCardEvent event) {
		hideProgressDialog();

		if (event.isSuccess()) {
			// The card is removed from both the model list and the adapter so that they stay in
			// step. If no cards are held locally, the view is reset to its empty state.
			if (paymentAccounts != null && paymentAccounts.getCardPaymentMethods() != null && !paymentAccounts.getCardPaymentMethods().isEmpty()) {
				String searchPaymentMethodId = event.getPayload();

				// The card is matched by payment method id, and the first match is returned. If no
				// card matches, null is what both removals receive.
				PaymentMethodCardParser.CardPaymentMethod cpmToRemove = findCardPaymentMethod(paymentAccounts.getCardPaymentMethods(), searchPaymentMethodId);
				paymentAccounts.getCardPaymentMethods().remove(cpmToRemove);
				adapter.remove(cpmToRemove);
				// updateView rebuilds the rows from the remaining list. When the last card is
				// removed, this switches to the empty state and shows the add button.
				updateView(paymentAccounts.getCardPaymentMethods());
			} else {
				updateView(null);
			}
		} else {
			showGenericErrorDialog();
		}
	}

	private PaymentMethodCardParser.CardPaymentMethod findCardPaymentMethod(List<PaymentMethodCardParser.CardPaymentMethod> cardPaymentMethods, String cardPaymentMethodId) {
		if (cardPaymentMethods != null) {
			for (PaymentMethodCardParser.CardPaymentMethod cpm : cardPaymentMethods) {
				if (cpm.getPaymentMethodId().equals(cardPaymentMethodId)) {
					return cpm;
				}
			}
		}

		return null;
	}

	private void invokePaymentFormFrag(String chargeAccountId, PaymentMethodCardParser.CardPaymentMethod selectedCardPaymentMethod) {
		// The form mode is chosen from the arguments. With no account, it opens with neither an
		// account nor a card. With a card, it opens to edit that card. Otherwise it opens to add a
		// card to the existing account.
		if (chargeAccountId == null) {
			Intent intent = PaymentMethodsAddEditFragment.createIntent(getActivity(), null, null, false);
			getActivity().startActivity(intent);
		} else if (selectedCardPaymentMethod != null) {
			Intent intent = PaymentMethodsAddEditFragment.createIntent(getActivity(), chargeAccountId, selectedCardPaymentMethod, false);
			getActivity().startActivity(intent);
		} else {
			Intent intent = PaymentMethodsAddEditFragment.createIntent(getActivity(), chargeAccountId, null, false);
			getActivity().startActivity(intent);
		}
	}

	private void updateView(List<PaymentMethodCardParser.CardPaymentMethod> cardPaymentMethodList) {
		// Clearing first stops repeated fetches, such as one on each resume, from duplicating
		// rows.
		adapter.clear();
		if (cardPaymentMethodList != null && !cardPaymentMethodList.isEmpty()) {
			adapter.addAll(cardPaymentMethodList);
			hideAddButton();
		} else {
			showAddButton();
		}
	}

	private void showAddButton() {
		addButton.setVisibility(View.VISIBLE);
	}

	private void hideAddButton() {
		addButton.setVisibility(View.GONE);
		// The button is hidden whenever cards exist, unless the preference forces it back to
		// visible.
		if (addButtonAlways) {
			addButton.setVisibility(View.VISIBLE);
		}
	}

	private void processPaymentAccountsUpdate() {
		// Every path without a charge account id or without cards ends in updateView(null). For
		// example, an account id with an empty card list still shows only the add button.
		if (paymentAccounts != null) {
			if (paymentAccounts.getChargeAccountId() == null) {
				updateView(null);
			} else {
				List<PaymentMethodCardParser.CardPaymentMethod> cardPaymentMethods = paymentAccounts.getCardPaymentMethods();
				if (cardPaymentMethods != null && !cardPaymentMethods.isEmpty()) {
					updateView(cardPaymentMethods);
				} else {
					updateView(null);
				}
			}
		} else {
			updateView(null);
		}
	}

	private class CardPaymentMethodsAdapter extends BaseArrayAdapter<PaymentMethodCardParser.CardPaymentMethod> {

		private Context context;

		public CardPaymentMethodsAdapter(Context context) {
			// The resource id is 0 because getView inflates its own row layout.
			super(context, 0);
			this.context = context;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View row = convertView;
			final Holder holder;

			// New rows cache their views in a Holder tag. Recycled rows reuse that Holder instead
			// of looking the views up again.
			if (row == null) {
				row = View.inflate(getContext(), R.layout.payment_method_detail_list_item, null);
				holder = new Holder();

				holder.cardName = (TextView) row.findViewById(R.id.payment_methods_detail_card_name);
				holder.editButton = (Button) row.findViewById(R.id.payment_methods_detail_edit_button);
				holder.deleteButton = (Button) row.findViewById(R.id.payment_methods_detail_delete_button);

				row.setTag(holder);
			} else {
				holder = (Holder) row.getTag();
			}

			// The listeners below are reattached on every bind, so a recycled row always acts on
			// the card it currently shows.
			final PaymentMethodCardParser.CardPaymentMethod item = getItem(position);

			String cardNameText = getCardNameText(item);
			holder.cardName.setText(cardNameText);

			Drawable drawable = getDrawableForCreditCardLogo(item);
			holder.cardName.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
			holder.cardName.setTextColor(context.getResources().getColor(R.color.mdx_green));
			holder.cardName.setTextSize(14.5f);
			holder.cardName.setVisibility(View.VISIBLE);

			holder.deleteButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The cancel label is passed before the delete label, and the negative answer
					// is the one that deletes, so the two handlers below match those labels in
					// that order.
					final AlertDialogFragment alertDialog = AlertDialogFragment.newInstanceCustomButtons(context.getString(R.string.payment_delete_title), context.getString(R.string.payment_delete_desc), R.string.payment_cancel, R.string.payment_delete, null);
					alertDialog.setListener(new AlertDialogFragment.DialogListener() {
						@Override
						public void onDialogPositiveAnswer() {
							alertDialog.dismissAllowingStateLoss();
						}

						@Override
						public void onDialogNegativeAnswer() {
							alertDialog.dismissAllowingStateLoss();
							showProgressDialog();
							// Reads paymentAccounts at click time. The result comes back in
							// onPaymentDeleteCardEvent, whose payload is the deleted card's id.
							paymentApiClient.deleteCard(paymentAccounts.getChargeAccountId(), item.getPaymentMethodId());
						}
					});
					showAlertDialog(alertDialog);
				}
			});
			holder.editButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					invokePaymentFormFrag(paymentAccounts.getChargeAccountId(), item);
				}
			});
			return row;
		}

		private String getCardNameText(PaymentMethodCardParser.CardPaymentMethod cardPaymentMethod) {
			String cardNameText = null;
			Card card = cardPaymentMethod.getCard();
			if (card != null) {
				String lastFourCardNumber = card.getCardNumberLastFourDigits();
				if (!TextUtils.isEmpty(lastFourCardNumber)) {
					// Joiner joins the parts with spaces and drops null parts, such as a missing
					// month. For example, last four "1234", month "04" and year "25" give the
					// ending prefix, "1234.", the expires prefix, "04 / 2025.". When there is no
					// card or no last four digits, null is returned and the row text is blank.
					cardNameText = Joiner.on(" ").skipNulls().join(context.getResources().getString(R.string.paymentmethod_card_ending_prefix),
							lastFourCardNumber + ".",
							context.getResources().getString(R.string.paymentmethod_card_expires_prefix),
							card.getExpirationMonth(),
							"/",
							"20" + card.getExpirationYear() + ".");
				}
			}

			return cardNameText;
		}

		private Drawable getDrawableForCreditCardLogo(PaymentMethodCardParser.CardPaymentMethod cardPaymentMethod) {
			Drawable drawable = null;

			Card card = cardPaymentMethod.getCard();
			if (card != null) {
				String shortName = card.getCardType();
				if (shortName != null) {
					// The card type is looked up first as a short name, then as a full name. If
					// neither matches, no logo drawable is set on the row.
					CreditCardUtils.CreditCardType typeEnum = CreditCardUtils.CreditCardType.getFromShortName(shortName);
					if (typeEnum == null) {
						String warnMsg = "Unable to get CreditCardType as TYPE, next will try name";
						DLog.w(warnMsg);
						typeEnum = CreditCardUtils.CreditCardType.getFromName(shortName);
						if (typeEnum == null) {
							warnMsg = "Unable to get CreditCardType as NAME, giving up";
							DLog.w(warnMsg);
							return drawable;
						}
					}

					drawable = context.getResources().getDrawable(typeEnum.getIconResId());
				}
			}

			return drawable;
		}

		/**
		 * Caches a row's views so that recycled rows skip findViewById.
		 */
		private class Holder {
			TextView cardName;
			Button editButton;
			Button deleteButton;
		}
	}
}
