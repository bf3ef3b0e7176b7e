/*
 * Row view for assigning one ticket to a guest. The constructor inflates the layout and sets the
 * age-group line, either from HTML display-name labels or from a fallback string filled with the
 * configured age bounds. It then picks one of two modes from the web store id. For stores other
 * than DLR_MOBILE and SHDR_MOBILE, the row shows the guest with an avatar, or an assign prompt
 * when no first name is set; a click logs an analytics action and calls assignFriends. For those
 * two stores, the row shows a filtered name field that writes into the model's guestName and
 * reports onNameAdded or onNameRemoved. Both modes keep the accessibility description in step,
 * replacing the child age range through getUpdatedContentDescriptionString.
 */
package com.evtetec.wdpro.ticket_sales_ui.views;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.wdpro.service.model.Avatar;
import com.evtetec.wdpro.ticket_sales_lib.business.SettablePersonName;
import com.evtetec.wdpro.ticket_sales_lib.business.WebStoreId;
import com.evtetec.wdpro.ticket_sales_lib.business.checkout.UserDataContainer;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.AgeGroup;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.DisplayNameMap;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.DisplayNames;
import com.evtetec.wdpro.ticket_sales_lib.business.product.SelectedTicketProducts;
import com.evtetec.wdpro.ticket_sales_ui.R;
import com.evtetec.wdpro.ticket_sales_ui.analytics.TicketSalesAnalyticsHelper;
import com.evtetec.wdpro.ticket_sales_ui.fragments.TicketAssignModel;
import com.evtetec.wdpro.ticket_sales_ui.product.manager.TicketSalesConfigManager;
import com.evtetec.wdpro.ticket_sales_ui.utils.TicketSalesAnalyticsUtil;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.squareup.picasso.Picasso;

import java.util.Map;

public final class TicketAssignViewItem extends LinearLayout {
	private TicketAssignModel ticketAssignModel;
	private TextView ticketAssignTextItem;
	private ViewGroup ticketAlreadyAssign;
	private TextView ticketAssignFriendName;
	private TextView ticketNumberDaysTextItem;
	private EditText ticketAssignFriendLabelName;
	private ImageView ticketAssignFriendImage;
	private TicketAssignViewItemActions ticketAssignViewItemActions;
	private TextView ticketAssignTitle;
	private Context context;
	private TicketSalesAnalyticsHelper analyticsHelper;
	private SelectedTicketProducts selectedTicketProducts;

	/**
	 * Callbacks to the hosting screen; each receives this row's model.
	 */
	public interface TicketAssignViewItemActions{
		void assignFriends(TicketAssignModel ticketAssignModel);

		void onNameAdded(TicketAssignModel ticketAssignModel);

		void onNameRemoved(TicketAssignModel ticketAssignModel);
	}

	/**
	 * Requires selectedTicketProducts.ticketDisplayNames to be present, because get() on an absent
	 * Guava Optional throws IllegalStateException. The model's age group must also be non-null,
	 * since the switch on it throws a NullPointerException otherwise.
	 */
	public TicketAssignViewItem(final Context context, TicketAssignModel ticketAssignModel,
			final TicketSalesConfigManager ticketSalesConfigManager, SelectedTicketProducts selectedTicketProducts,
			TicketSalesAnalyticsHelper analyticsHelper, TicketAssignViewItemActions ticketAssignViewItemActions) {
		super(context, null);
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		View view = layoutInflater.inflate(R.layout.ticket_sales_assign_item_view, this, true);
		ticketNumberDaysTextItem = (TextView) view.findViewById(R.id.ticket_number_of_days_text_item);
		ticketAssignTextItem = (TextView) view.findViewById(R.id.ticket_assign_text_item);
		ticketAssignFriendName = (TextView) view.findViewById(R.id.ticket_assign_friend_name);
		ticketAssignTitle = (TextView) view.findViewById(R.id.ticket_assign_title_item);
		ticketAssignFriendLabelName = (EditText) view.findViewById(R.id.ticket_assign_friend_label_name);
		// Configures the keyboard for person names: no suggestions, and each word capitalised.
		ticketAssignFriendLabelName.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		ticketAssignFriendImage = (ImageView) view.findViewById(R.id.ticket_assign_friend_image);
		ticketAlreadyAssign = (ViewGroup) view.findViewById(R.id.ticket_already_assign);

		this.ticketAssignModel = ticketAssignModel;
		this.context = context;
		this.analyticsHelper = analyticsHelper;
		this.ticketAssignViewItemActions = ticketAssignViewItemActions;
		this.selectedTicketProducts = selectedTicketProducts;

		AgeGroup ageGroup = ticketAssignModel.ageGroup;
		DisplayNames ticketDisplayNames = selectedTicketProducts.ticketDisplayNames.get();
		// When age-group labels exist, the line text comes from the HTML form of the label for
		// this age group. A missing label or empty HTML leaves the line empty, which the fallback
		// below then fills.
		Optional assignLabels = Optional.fromNullable(ticketDisplayNames.assignTicketAgeGroupLabels);
		if(assignLabels.isPresent()){
			DisplayNames.AssignTicketAgeGroupLabels labels = (DisplayNames.AssignTicketAgeGroupLabels) Optional.fromNullable(ticketDisplayNames.assignTicketAgeGroupLabels).get();
			Preconditions.checkNotNull(ageGroup, "ageGroup == null");
			ticketNumberDaysTextItem.setText(Html.fromHtml(DisplayNameMap.DisplayName.getString(labels.ageGroupDisplayNameMap.get(ageGroup), DisplayNameMap.Type.HTML)));
		}
		// The fallback strings take the number of selected days plus the configured bounds.
		// Seniors and adults get a lower bound only, while children get both the lower and upper
		// bound.
		if(Strings.isNullOrEmpty(ticketNumberDaysTextItem.getText().toString())){
			switch (ageGroup) {
			case SENIOR:
				ticketNumberDaysTextItem.setText(getContext().getString(R.string.ticket_sales_assign_senior_number_days, ticketAssignModel.numberOfSelectedDays,
						ticketSalesConfigManager.getLowerBoundForSeniorAge()));
				break;
			case CHILD:
				ticketNumberDaysTextItem.setText(getContext().getString(R.string.ticket_sales_assign_child_number_days, ticketAssignModel.numberOfSelectedDays,
						ticketSalesConfigManager.getLowerBoundForChildAge(), ticketSalesConfigManager.getUpperBoundForChildAge()));
				break;
			case ADULT:
				ticketNumberDaysTextItem.setText(getContext().getString(R.string.ticket_sales_assign_adult_number_days, ticketAssignModel.numberOfSelectedDays,
						ticketSalesConfigManager.getLowerBoundForAdultAge()));
				break;
			}
		}

		// Selects the mode. Every store except these two gets the read-only, click-to-assign row;
		// these two get the editable name field.
		if (selectedTicketProducts.webStoreId != WebStoreId.DLR_MOBILE && selectedTicketProducts.webStoreId != WebStoreId.SHDR_MOBILE) {
			// A present first name means the ticket already has a guest, who is shown with name
			// and avatar in place of the assign prompt.
			boolean hasPersonNameFirstNamePresent = ticketAssignModel.userDataContainer.personName
					.getFirstName().isPresent();
			ticketAssignTitle.setVisibility(View.GONE);
			ticketAssignFriendLabelName.setVisibility(View.GONE);
			if (hasPersonNameFirstNamePresent) {
				ticketAssignTextItem.setVisibility(View.GONE);
				Avatar avatar = ticketAssignModel.avatar;
				// A missing avatar or empty image URL falls back to the bundled default avatar.
				String avatarUrl = avatar != null ? avatar.getImageAvatar() : "";

				ImageView imageView = ticketAssignFriendImage;
				if (!TextUtils.isEmpty(avatarUrl)) {
					// Picasso loads the image asynchronously, so the view is filled once the
					// download finishes.
					Picasso.with(this.context).load(avatarUrl).into(imageView);
				} else {
					imageView.setImageResource(R.drawable.default_avatar);
				}

				ticketAssignFriendName.setText(getName(ticketAssignModel.userDataContainer));
				ticketAssignFriendImage.setVisibility(View.VISIBLE);
				ticketAssignFriendName.setVisibility(View.VISIBLE);

				// The spoken description joins the days line and the guest's name; for children
				// its age range is rewritten afterwards.
				String contentDescription = getContext().getString(R.string.ticket_sales_cd_ticket_assigned_ticket_to_mdx, ticketNumberDaysTextItem.getText(), getName(ticketAssignModel.userDataContainer));
				ticketNumberDaysTextItem.setContentDescription(getUpdatedContentDescriptionString(ticketSalesConfigManager, ageGroup, contentDescription));
			} else {
				ticketAssignFriendName.setVisibility(View.GONE);
				ticketAssignFriendImage.setVisibility(View.GONE);
				ticketAssignTextItem.setText(getContext().getString(R.string.ticket_sales_assign_text));
				ticketAssignTextItem.setVisibility(View.VISIBLE);
				String contentDescription = getContext().getString(R.string.ticket_sales_cd_assign_ticket_mdx, ticketNumberDaysTextItem.getText());
				ticketNumberDaysTextItem.setContentDescription(getUpdatedContentDescriptionString(ticketSalesConfigManager, ageGroup, contentDescription));
			}
			// The whole row is clickable. The analytics action is sent before the host is asked to
			// pick a guest.
			this.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The helper's default context map gets the product string and link category
					// added before the action is tracked.
					Map<String, Object> data = TicketAssignViewItem.this.analyticsHelper.getDefaultContext();
					data.put("&&products", TicketSalesAnalyticsUtil.getAnalyticsProductString(TicketAssignViewItem.this.selectedTicketProducts));
					data.put("link.category", "TktSales");
					TicketAssignViewItem.this.analyticsHelper.trackAction("ticketsales.assign", data);
					TicketAssignViewItem.this.ticketAssignViewItemActions.assignFriends(TicketAssignViewItem.this.ticketAssignModel);
				}
			});
		} else {
			// The editable mode has no assigned-guest group, so that group is hidden.
			ticketAlreadyAssign.setVisibility(View.GONE);
			// The length filter runs first and caps the field at 56 characters; the second filter
			// then removes any disallowed characters.
			ticketAssignFriendLabelName.setFilters(new InputFilter[] { new InputFilter.LengthFilter(56), new InputFilter() {
				// Keeps only letters, spaces, apostrophes and hyphens
				public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
					// An editable source is changed in place, scanning from the end so each
					// deletion does not shift characters still to be checked, and is then
					// returned. Any other source is copied with only the kept characters. For
					// example, "O'Neil-2" becomes "O'Neil-".
					if (source instanceof SpannableStringBuilder) {
						SpannableStringBuilder sourceAsSpannableBuilder = (SpannableStringBuilder)source;
						for (int i = end - 1; i >= start; i--) {
							if ((!Character.isLetter(source.charAt(i) )) && (!Character.isSpaceChar(source.charAt(i))) && ('\'' != source.charAt(i)) && ('-' != source.charAt(i)))
								sourceAsSpannableBuilder.delete(i, i + 1);
						}
					} else {
						StringBuilder filteredStringBuilder = new StringBuilder();
						for (int i = start; i < end; i++) {
							Character currentChar = source.charAt(i);
							if ((Character.isLetter(source.charAt(i) )) || (Character.isSpaceChar(source.charAt(i))) || ('\'' == source.charAt(i)) || ('-' == source.charAt(i))) {
								filteredStringBuilder.append(currentChar);
							}
						}
						return filteredStringBuilder.toString();
					}
					return source;
				} } });
			ticketAssignFriendLabelName.addTextChangedListener(new TextWatcher(){
				// The length of the whole text just before each edit, captured in
				// beforeTextChanged, used to detect when a name drops below the two-character
				// threshold.
				private int textLengthBeforeChange;

				public void afterTextChanged(Editable editable) {
					// Trimmed length decides validity: at least two characters counts as a name.
					// The title turns to the valid colour at that point and to the warning colour
					// below it.
					String guestName = editable.toString().trim();
					ticketAssignTitle.setTextColor( (guestName.length() >= 2) ? context.getResources().getColor(R.color.disney_blue) : context.getResources().getColor(R.color.orange)  );
					// The trimmed text is stored on every edit, even when short. fromNullable of
					// an empty string is still present, so guestName is present after any edit.
					ticketAssignModel.userDataContainer.personName.guestName = Optional.fromNullable(guestName);
					// onNameAdded fires on every edit while the name is valid, not only on the
					// first one. onNameRemoved fires when the text had two or more characters
					// before the edit and fewer than two after; for example, deleting the "l" from
					// "Al" goes from 2 to 1.
					if (guestName.length() >= 2)
						ticketAssignViewItemActions.onNameAdded(ticketAssignModel);
					else if ((textLengthBeforeChange >= 2) && (guestName.length() < 2))
						ticketAssignViewItemActions.onNameRemoved(ticketAssignModel);

					String contentDescription = (guestName.length() >= 2) ? getContext().getString(R.string.ticket_sales_cd_ticket_assigned_ticket_to, ticketNumberDaysTextItem.getText()) : getContext().getString(R.string.ticket_sales_cd_assign_ticket_to, ticketNumberDaysTextItem.getText());
					contentDescription = getUpdatedContentDescriptionString(ticketSalesConfigManager, ageGroup, contentDescription);
					ticketNumberDaysTextItem.setContentDescription(contentDescription);
				}

				public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
				}

				public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
					this.textLengthBeforeChange = charSequence.toString().length();
				}
			});
			// The watcher is added before this prefill, so setText also stores guestName and can
			// call onNameAdded. The profile name is used only when a first name exists and no
			// guestName was entered yet; otherwise the saved guestName or an empty string is
			// shown.
			if (ticketAssignModel.userDataContainer.personName.getFirstName().isPresent() && !ticketAssignModel.userDataContainer.personName.guestName.isPresent())
				ticketAssignFriendLabelName.setText(getName(ticketAssignModel.userDataContainer));
			else {
				ticketAssignFriendLabelName.setText(ticketAssignModel.userDataContainer.personName.guestName.isPresent() ? ticketAssignModel.userDataContainer.personName.guestName.get() : "");
			}
		}
	}

	/**
	 * Replaces every digits-dash-digits range in the description with the spoken form built from
	 * the configured child age bounds. Descriptions for other age groups are returned unchanged.
	 */
	private String getUpdatedContentDescriptionString(TicketSalesConfigManager ticketSalesConfigManager, AgeGroup ageGroup, String contentDescription) {
		// Only child labels carry an age range. The regex matches whole numbers on each side, such
		// as "3-9" or "3-10".
		if (ageGroup.equals(AgeGroup.CHILD)) {
			String childAgeRegex = getContext().getString(R.string.ticket_sales_cd_child_party_mix_through, ticketSalesConfigManager.getLowerBoundForChildAge(), ticketSalesConfigManager.getUpperBoundForChildAge());
			contentDescription = contentDescription.replaceAll("\\d+-\\d+", childAgeRegex);
		}
		return contentDescription;
	}
	
	/**
	 * A null personName gives an empty string. Missing first or last names become empty strings,
	 * and trim removes the spaces the format string leaves at either end.
	 */
	private String getName(UserDataContainer userDataContainer) {
		SettablePersonName personName = userDataContainer.personName;
		if (personName == null) {
			return "";
		}
		String firstName = personName.getFirstName().or("");
		String lastName = personName.getLastName().or("");
		return getContext().getString(R.string.ticket_sales_guest_name_format, firstName, lastName).trim();
	}
}
