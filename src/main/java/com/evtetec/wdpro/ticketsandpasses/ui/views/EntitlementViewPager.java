/*
 * Shows entitlements (tickets, passes, theatre tickets, dated tickets and ticket orders) as
 * horizontally paged cards, with the pager's height set to its tallest page. The nested adapter
 * builds or reuses a card view per position, picks the layout from the park value and the
 * entitlement type, fills it from the entitlement, and colors the header from the shared static
 * palette, counting from the first colorable entitlement. Barcodes go through Picasso: the adapter
 * turns an id into a barcode-pdf417 URI, and the nested request handler encodes that id as a
 * PDF417 bitmap with ZXing. Both headerColorsArray and the pager's adapter field must be set
 * before pages are bound or measured.
 */
package com.evtetec.wdpro.ticketsandpasses.ui.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.support.widget.CropCircleTransformation;
import com.evtetec.wdpro.ticketsandpasses.data.entitlements.AnnualPassEntitlement;
import com.evtetec.wdpro.ticketsandpasses.data.entitlements.DatedTicketEntitlement;
import com.evtetec.wdpro.ticketsandpasses.data.entitlements.TheatreTicketEntitlement;
import com.evtetec.wdpro.ticketsandpasses.data.entitlements.TicketEntitlement;
import com.evtetec.wdpro.ticketsandpasses.data.entitlements.TicketOrderEntitlement;
import com.evtetec.wdpro.ticketsandpasses.data.entitlements.features.AgeGroup;
import com.evtetec.wdpro.ticketsandpasses.data.entitlements.features.DaysRemaining;
import com.evtetec.wdpro.ticketsandpasses.data.entitlements.features.Entitlement;
import com.evtetec.wdpro.ticketsandpasses.data.entitlements.features.FormattedDate;
import com.evtetec.wdpro.ticketsandpasses.data.entitlements.features.GuestName;
import com.evtetec.wdpro.ticketsandpasses.di.TicketsAndPassesComponentProvider;
import com.evtetec.wdpro.ticketsandpasses.linking.utils.EntitlementLinkingStringUtils;
import com.evtetec.wdpro.ticketsandpasses.service.DisneyThemePark;
import com.evtetec.wdpro.ticketsandpasses.ui.R;
import com.evtetec.wdpro.ticketsandpasses.utils.TicketsAndPassesAccessibilityUtil;
import com.google.common.base.Strings;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EntitlementViewPager extends ViewPager {

	/**
	 * Palette shared by every adapter instance. Each entry goes through Color.parseColor, and
	 * pages take entries in turn by position, so the array has to be filled before the first
	 * colored page is bound.
	 */
	public static String[] headerColorsArray;
	/**
	 * Starting value for the days count in the WDW branch. It never reaches the screen, because
	 * the count is only shown for entitlements that implement DaysRemaining, and those overwrite
	 * it.
	 */
	private static int NO_DAYS_REMAINING = 0;
	/**
	 * onMeasure reads this field for its item count, so it has to be assigned before the first
	 * layout pass.
	 */
	public PagerAdapter adapter;
	public Time time;

	/**
	 * Delegates to the two-argument constructor with no attributes.
	 */
	public EntitlementViewPager(Context context) {
		this(context, null);

	}

	public EntitlementViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		// let pages draw into the padding
		setClipToPadding(false);
		// The application context has to implement TicketsAndPassesComponentProvider; otherwise
		// this cast throws ClassCastException while the view is being constructed.
		time = ((TicketsAndPassesComponentProvider) getContext().getApplicationContext()).getTicketsAndPassesComponent().getTime();
	}

	/** {@inheritDoc} */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Sizes the pager to its tallest page instead of taking the parent's height. Every
		// attached child is measured at the given width with an unspecified height, and the
		// largest measured height becomes an exact height spec for the pager itself.
		int childCount = getChildCount();
		int itemsCount = adapter.getCount();
		// When nothing is attached yet but the adapter has items, ViewPager gets a first pass with
		// the parent's own specs. The loop below rereads getChildCount, so it works on whatever
		// children exist after that pass.
		if (childCount == 0 && itemsCount == 0) {
			// do nothing
		} else if (childCount == 0) {
			// The viewpager has not been filled in yet, default to allowing ViewPager to handle it.
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}

		// measure all of the children with the width measure spec given to us by the parent and 0 for the height
		// this allows each view within each ViewPager page to wrap_content
		// track the height value for each view
		int measureHeight = 0;
		for (int j = 0; j < getChildCount(); j++) {
			View v = getChildAt(j);
			v.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			int measuredHeight = v.getMeasuredHeight();
			// For pages measuring 300, 420 and 380 pixels high, measureHeight ends at 420 and the
			// pager is measured exactly 420 high; with no children it stays 0.
			if (measuredHeight > measureHeight) {
				measureHeight = measuredHeight;
			}
		}
		// measure the viewpager with the appropriate exact MeasureSpec height of the highest child view
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(measureHeight, MeasureSpec.EXACTLY));
	}

	/**
	 * Binds one card view per entitlement and recycles the views that ViewPager destroys. Views
	 * removed in destroyItem go onto a stack. instantiateItem pops the newest one and reuses it
	 * only if its holder tag matches the layout needed for the current entitlement, clearing the
	 * old values first; otherwise it inflates a fresh layout. Header colors depend on
	 * firstTicketIndex, which is computed lazily and refreshed in notifyDataSetChanged.
	 */
	public static final class EntitlementViewPagerAdapter extends PagerAdapter {
		/**
		 * Sentinel meaning the first colorable entitlement has not been searched for yet; it also
		 * stays -1 when the list has none.
		 */
		private static final int DEFAULT_FIRST_TICKET_POSITION = -1;
		/**
		 * Number of trailing id characters shown in the owner line of a ticket, with or without a
		 * nickname.
		 */
		private static final int LAST_FOUR_DIGITS_OF_ENTITLEMENT_ID = 4;

		/**
		 * Selects the annual pass layout: true uses the colored-header layout, false uses the
		 * avatar layout with a circle-cropped image.
		 */
		private boolean isFastPassEnabled;
		private List<Entitlement> entitlements;
		private Time time;
		/**
		 * LIFO pool of views removed by destroyItem. A popped view whose holder type doesn't match
		 * is dropped, not pushed back.
		 */
		private final ArrayDeque<View> recycledViewsStack;
		private final Picasso picasso;
		/**
		 * Position of the first entitlement of a colorable type; header colors are counted from
		 * here.
		 */
		private int firstTicketIndex;
		private DisneyThemePark disneyThemePark;

		public EntitlementViewPagerAdapter(List<Entitlement> entitlements, Time time, Picasso picasso, DisneyThemePark disneyThemePark, boolean isFastPassEnabled) {
			this.entitlements = entitlements;
			this.time = time;
			this.picasso = picasso;
			this.firstTicketIndex = DEFAULT_FIRST_TICKET_POSITION;
			recycledViewsStack = new ArrayDeque<View>();
			this.disneyThemePark = disneyThemePark;
			this.isFastPassEnabled = isFastPassEnabled;
		}

		/**
		 * Returns null when the pool is empty, which leads callers to inflate a new view.
		 */
		private View getRecycledView() {
			return recycledViewsStack.isEmpty() ? null : recycledViewsStack.pop();
		}

		/**
		 * Creates or reuses the page for one position and adds it to the container. For the WDW
		 * park every entitlement gets the same pass layout; for other parks the layout and holder
		 * follow entitlement.getType(). The returned view is itself the page key, which
		 * isViewFromObject compares by identity.
		 */
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = null;
			Entitlement entitlement = entitlements.get(position);

			// In this branch a field is filled only when the entitlement implements the matching
			// feature interface; anything it lacks keeps the cleared or freshly inflated value.
			if(disneyThemePark == DisneyThemePark.WDW){
				View recycledView = getRecycledView();
				// A view is reused only when its plain tag holds a holder of this type. A null tag
				// from an empty pool, or another holder type, falls through to inflation.
				Object tag = recycledView == null ? null : recycledView.getTag();
				WDWPassViewHolder viewHolder;
				if (tag instanceof WDWPassViewHolder) {
					viewHolder = (WDWPassViewHolder) tag;
					// Reset the recycled fields before binding the new entitlement.
					viewHolder.daysRemaining.setText(null);
					viewHolder.daysRemainingText.setText(null);
					viewHolder.ownerName.setText(null);
					viewHolder.cardName.setText(null);
					viewHolder.barcodeValidDate.setText(null);
					viewHolder.layoutPassHeader.setBackgroundColor(Color.TRANSPARENT);
					view = recycledView;
				} else {
					LayoutInflater inflater = LayoutInflater.from(container.getContext());
					// attachToRoot is false because instantiateItem adds the view to the container
					// itself at the end.
					view = inflater.inflate(R.layout.single_item_card_box_adapter_wdw_ticket_and_pass_view, container, false);
					viewHolder = new WDWPassViewHolder();
					viewHolder.layoutPassHeader = (LinearLayout) view.findViewById(R.id.layout_pass_header);
					viewHolder.ownerName = (TextView) view.findViewById(R.id.owner_name);
					viewHolder.cardName = (TextView) view.findViewById(R.id.card_name);
					viewHolder.barcodeValidDate = (TextView) view.findViewById(R.id.barcode_validity_date);
					viewHolder.daysRemaining = (TextView) view.findViewById(R.id.days_remaining_day);
					viewHolder.daysRemainingText = (TextView) view.findViewById(R.id.days_remaining_text);
				}

				if (entitlement instanceof GuestName) {
					viewHolder.ownerName.setText(((GuestName) entitlement).getGuestFullName());
				}

				if (entitlement instanceof AgeGroup) {
					// Name and age group are joined with a newline into one two-line text.
					viewHolder.cardName.setText(entitlement.getEntitlementName() + "\n" + ((AgeGroup) entitlement).getAgeGroup());
				}

				if(entitlement instanceof FormattedDate){
					viewHolder.barcodeValidDate.setText(((FormattedDate) entitlement).getFormattedDate());
				}

				int days = NO_DAYS_REMAINING;

				// Both the count and its label depend on DaysRemaining, so an entitlement without
				// it shows empty day fields.
				if(entitlement instanceof DaysRemaining){
					days =((DaysRemaining) entitlement).getDaysRemaining();
				}

				if(entitlement instanceof DaysRemaining){
					viewHolder.daysRemaining.setText(String.valueOf(days));
					// getQuantityString picks the plural form from days and formats the count into
					// it; the result passes through getTextforHtml before it is set.
					viewHolder.daysRemainingText.setText(EntitlementLinkingStringUtils.getTextforHtml(container.getContext().getResources().getQuantityString(R.plurals.tickets_and_passes_days_remaining, days, String.valueOf(days))));
				}

				// The header is colored only when the entitlement's type is one that
				// assignHeaderColor accepts; otherwise it keeps its reset or inflated background.
				assignHeaderColor(viewHolder.layoutPassHeader, entitlement, position);

				// The holder is stored as the plain tag so that a later instantiateItem can
				// recognise and reuse this view.
				view.setTag(viewHolder);

			}else {
				// Each case repeats the same steps: reuse or inflate, fill the fields, color the
				// header, and tag the view with its holder.
				switch (entitlement.getType()) {
					case TICKET:
						View recycledView = getRecycledView();
						Object tag = recycledView == null ? null : recycledView.getTag();
						TicketViewHolder viewHolder;
						if (tag instanceof TicketViewHolder) {
							viewHolder = (TicketViewHolder) tag;
							// Reset the recycled fields before binding the new entitlement.
							viewHolder.layoutTicketHeader.setBackgroundColor(Color.TRANSPARENT);
							viewHolder.ownerName.setText(null);
							viewHolder.cardName.setText(null);
							viewHolder.ageGroup.setText(null);
							viewHolder.barcodeImage.setImageDrawable(null);
							viewHolder.barcodeNum.setText(null);
							viewHolder.barcodeValidDate.setText(null);
							view = recycledView;
						} else {
							LayoutInflater inflater = LayoutInflater.from(container.getContext());
							view = inflater.inflate(R.layout.single_item_card_box_adapter_ticket_view, container, false);
							viewHolder = new TicketViewHolder();
							viewHolder.layoutTicketHeader = (LinearLayout) view.findViewById(R.id.layout_ticket_header);
							viewHolder.ownerName = (TextView) view.findViewById(R.id.owner_name);
							viewHolder.cardName = (TextView) view.findViewById(R.id.card_name);
							viewHolder.ageGroup = (TextView) view.findViewById(R.id.ticket_age_group);
							viewHolder.barcodeImage = (ImageView) view.findViewById(R.id.barcode_image);
							viewHolder.barcodeNum = (TextView) view.findViewById(R.id.barcode_number);
							viewHolder.barcodeValidDate = (TextView) view.findViewById(R.id.ticket_validity_date);
							viewHolder.barcodeValidityText = (TextView) view.findViewById(R.id.barcode_validity_text);
						}
						// The cast relies on getType returning TICKET only for TicketEntitlement
						// instances.
						TicketEntitlement ticket = (TicketEntitlement) entitlement;
						String ownerName = ticket.ownerName;
						// Without an owner name, the display uses the confirmation-id format with
						// the id's last four characters; with one, it uses the nickname format
						// with the name and the same suffix. For an id ending in 5678, the suffix
						// placeholder becomes 5678 in either format.
						String ownerDisplayName = Strings.isNullOrEmpty(ownerName) ? String.format(container.getContext().getString(R.string.tickets_and_passes_confirmation_id_ending_format), entitlement.getEntitlementId().substring(entitlement.getEntitlementId().length() - LAST_FOUR_DIGITS_OF_ENTITLEMENT_ID)) :
								String.format(container.getContext().getString(R.string.tickets_and_passes_confirmation_nick_name_format), ownerName, entitlement.getEntitlementId().substring(entitlement.getEntitlementId().length() - LAST_FOUR_DIGITS_OF_ENTITLEMENT_ID));

						viewHolder.ownerName.setText(ownerDisplayName);
						// With accessibility on, the description spells out the digits
						// individually through getTextWithIndividualDigits. The cast requires the
						// container's context to be an Activity.
						String ownerNameDescription = TicketsAndPassesAccessibilityUtil.isAccessibilityEnabled(TicketsAndPassesAccessibilityUtil.getAccessibilityManager((Activity) container.getContext())) ? TicketsAndPassesAccessibilityUtil.getTextWithIndividualDigits(ownerDisplayName) : ownerDisplayName;
						viewHolder.ownerName.setContentDescription(ownerNameDescription + "\n" + ticket.entitlementName);
						viewHolder.cardName.setText(ticket.entitlementName);
						viewHolder.ageGroup.setText(ticket.ageGroup);
						viewHolder.barcodeNum.setText(ticket.entitlementId);
						// The content description puts a resource label in front of the id, read
						// digit by digit.
						viewHolder.barcodeNum.setContentDescription(container.getContext().getString(R.string.tickets_and_passes_barcode_number_content_description) + TicketsAndPassesAccessibilityUtil.getTextWithIndividualDigits(ticket.entitlementId));
						// The barcode bitmap loads asynchronously through Picasso into the
						// holder's image view.
						setBarcodeImage(ticket.entitlementId, viewHolder.barcodeImage);
						viewHolder.barcodeValidDate.setText(ticket.validEndDate);
						// INVISIBLE rather than GONE keeps the label's space when there is no end
						// date, so the card layout does not shift.
						if (TextUtils.isEmpty(ticket.validEndDate)) {
							viewHolder.barcodeValidityText.setVisibility(View.INVISIBLE);
						} else {
							viewHolder.barcodeValidityText.setVisibility(View.VISIBLE);
						}

						assignHeaderColor(viewHolder.layoutTicketHeader, entitlement, position);
						view.setTag(viewHolder);
						break;

					// recycledView and tag were declared in the TICKET case and are reassigned
					// here, since all cases share the switch's scope.
					case ANNUAL_PASS:
						recycledView = getRecycledView();
						tag = recycledView == null ? null : recycledView.getTag();
						PassViewHolder passViewHolder;
						if (tag instanceof PassViewHolder) {
							passViewHolder = (PassViewHolder) tag;
							// Reset the recycled fields before binding the new entitlement.
							passViewHolder.layoutAnnualPassHeader.setBackgroundColor(Color.TRANSPARENT);
							passViewHolder.barcodeValidDate.setText(null);
							passViewHolder.ownerName.setText(null);
							passViewHolder.cardName.setText(null);
							passViewHolder.barcodeImage.setImageDrawable(null);
							passViewHolder.barcodeNum.setText(null);
							// avatarImage is null when the holder was built with fast pass
							// enabled, because only the avatar layout looks it up.
							if (passViewHolder.avatarImage != null) {
								passViewHolder.avatarImage.setImageDrawable(null);
							}
							view = recycledView;
						} else {
							LayoutInflater inflater = LayoutInflater.from(container.getContext());
							// A recycled PassViewHolder comes from this same adapter's pool and
							// was built under the same isFastPassEnabled value, so the reused
							// layout always matches the flag.
							view = inflater.inflate(isFastPassEnabled ? R.layout.single_item_card_box_adapter_pass_view : R.layout.single_item_card_box_adapter_pass_view_avatar, container, false);
							passViewHolder = new PassViewHolder();
							passViewHolder.layoutAnnualPassHeader = (LinearLayout) view.findViewById(R.id.layout_annual_pass_header);
							passViewHolder.ownerName = (TextView) view.findViewById(R.id.owner_name);
							passViewHolder.cardName = (TextView) view.findViewById(R.id.card_name);
							passViewHolder.barcodeImage = (ImageView) view.findViewById(R.id.barcode_image);
							passViewHolder.barcodeNum = (TextView) view.findViewById(R.id.barcode_number);
							passViewHolder.barcodeValidDate = (TextView) view.findViewById(R.id.ap_validity_date);
							passViewHolder.barcodeValidityText =  (TextView) view.findViewById(R.id.barcode_validity_text);
							if (!isFastPassEnabled) {
								passViewHolder.avatarImage = (ImageView) view.findViewById(R.id.avatar);
							}
						}
						AnnualPassEntitlement pass = (AnnualPassEntitlement) entitlement;
						String passOwnerName = pass.ownerName;
						passViewHolder.ownerName.setText(passOwnerName);
						String passOwnerNameDescription = TicketsAndPassesAccessibilityUtil.isAccessibilityEnabled(TicketsAndPassesAccessibilityUtil.getAccessibilityManager((Activity) container.getContext())) ? TicketsAndPassesAccessibilityUtil.getTextWithIndividualDigits(passOwnerName) : passOwnerName;
						passViewHolder.ownerName.setContentDescription(passOwnerNameDescription + "\n" + pass.entitlementName);
						passViewHolder.cardName.setText(pass.entitlementName);
						passViewHolder.barcodeNum.setText(pass.entitlementId);
						passViewHolder.barcodeNum.setContentDescription(container.getContext().getString(R.string.tickets_and_passes_barcode_number_content_description) + TicketsAndPassesAccessibilityUtil.getTextWithIndividualDigits(pass.entitlementId));
						passViewHolder.barcodeValidDate.setText(pass.validEndDate);
						if (TextUtils.isEmpty(pass.validEndDate)) {
							passViewHolder.barcodeValidityText.setVisibility(View.INVISIBLE);
						} else {
							passViewHolder.barcodeValidityText.setVisibility(View.VISIBLE);
						}
						setBarcodeImage(pass.entitlementId, passViewHolder.barcodeImage);
						// With fast pass enabled the header gets a palette color. Otherwise the
						// header keeps its background, and the avatar URL is loaded fitted and
						// circle-cropped, with the default drawable as placeholder and on error.
						if (isFastPassEnabled) {
							assignHeaderColor(passViewHolder.layoutAnnualPassHeader, entitlement, position);
						} else {
							picasso.load(pass.avatarImageUrl).placeholder(R.drawable.mickeydefault).fit().error(R.drawable.mickeydefault).transform(new CropCircleTransformation()).into(
									passViewHolder.avatarImage);
						}
						view.setTag(passViewHolder);
						break;

					case THEATRE_TICKET:
						recycledView = getRecycledView();
						tag = recycledView == null ? null : recycledView.getTag();
						TheatreTicketViewHolder theatreTicketViewHolder;
						if (tag instanceof TheatreTicketViewHolder) {
							theatreTicketViewHolder = (TheatreTicketViewHolder) tag;
							// Reset the recycled fields before binding the new entitlement.
							theatreTicketViewHolder.layoutTicketHeader.setBackgroundColor(Color.TRANSPARENT);
							theatreTicketViewHolder.playTitle.setText(null);
							theatreTicketViewHolder.playDate.setText(null);
							theatreTicketViewHolder.sectionName.setText(null);
							theatreTicketViewHolder.barcodeImage.setImageDrawable(null);
							theatreTicketViewHolder.barcodeNum.setText(null);
							view = recycledView;
						} else {
							LayoutInflater inflater = LayoutInflater.from(container.getContext());
							view = inflater.inflate(R.layout.single_item_card_box_adapter_theatre_view, container, false);
							theatreTicketViewHolder = new TheatreTicketViewHolder();
							theatreTicketViewHolder.layoutTicketHeader = (LinearLayout) view.findViewById(R.id.layout_ticket_header);
							theatreTicketViewHolder.playTitle = (TextView) view.findViewById(R.id.play_title);
							theatreTicketViewHolder.playDate = (TextView) view.findViewById(R.id.play_date);
							theatreTicketViewHolder.sectionName = (TextView) view.findViewById(R.id.section_name);
							theatreTicketViewHolder.barcodeImage = (ImageView) view.findViewById(R.id.barcode_image);
							theatreTicketViewHolder.barcodeNum = (TextView) view.findViewById(R.id.barcode_number);
						}
						TheatreTicketEntitlement theatreTicket = (TheatreTicketEntitlement) entitlement;
						String entitlementName = theatreTicket.entitlementName;
						String date = theatreTicket.formattedPlayDate;
						theatreTicketViewHolder.playTitle.setText(entitlementName);
						theatreTicketViewHolder.playDate.setText(date);
						// Section, row and seat names fill the three placeholders of the seat
						// format string, in that order.
						String seatDetail = String.format(container.getContext().getString(R.string.shdr_theatre_ticket_section_info), theatreTicket.sectionName, theatreTicket.rowName, theatreTicket
								.seatName);
						theatreTicketViewHolder.sectionName.setText(seatDetail);
						theatreTicketViewHolder.barcodeNum.setText(theatreTicket.entitlementId);
						setBarcodeImage(theatreTicket.entitlementId, theatreTicketViewHolder.barcodeImage);
						assignHeaderColor(theatreTicketViewHolder.layoutTicketHeader, entitlement, position);
						view.setTag(theatreTicketViewHolder);
						break;

					case DATED_THEME_TICKET:
						recycledView = getRecycledView();
						tag = recycledView == null ? null : recycledView.getTag();
						DatedTicketViewHolder datedTicketViewHolder;
						if (tag instanceof DatedTicketViewHolder) {
							datedTicketViewHolder = (DatedTicketViewHolder) tag;
							// Reset the recycled fields before binding the new entitlement.
							datedTicketViewHolder.layoutTicketHeader.setBackgroundColor(Color.TRANSPARENT);
							datedTicketViewHolder.ownerName.setText(null);
							datedTicketViewHolder.cardName.setText(null);
							datedTicketViewHolder.ticketDate.setText(null);
							datedTicketViewHolder.barcodeImage.setImageDrawable(null);
							datedTicketViewHolder.barcodeNum.setText(null);
							view = recycledView;
						} else {
							LayoutInflater inflater = LayoutInflater.from(container.getContext());
							view = inflater.inflate(R.layout.single_item_card_box_adapter_dated_ticket_view, container, false);
							datedTicketViewHolder = new DatedTicketViewHolder();
							datedTicketViewHolder.layoutTicketHeader = (LinearLayout) view.findViewById(R.id.layout_ticket_header);
							datedTicketViewHolder.ownerName = (TextView) view.findViewById(R.id.owner_name);
							datedTicketViewHolder.cardName = (TextView) view.findViewById(R.id.card_name);
							datedTicketViewHolder.ticketDate = (TextView) view.findViewById(R.id.ticket_date);
							datedTicketViewHolder.barcodeImage = (ImageView) view.findViewById(R.id.barcode_image);
							datedTicketViewHolder.barcodeNum = (TextView) view.findViewById(R.id.barcode_number);
						}
						DatedTicketEntitlement datedTicket = (DatedTicketEntitlement) entitlement;
						// Dated tickets show the entitlement's fullName in the owner field.
						String passName = datedTicket.fullName;
						datedTicketViewHolder.ownerName.setText(passName);
						datedTicketViewHolder.cardName.setText(datedTicket.entitlementName);
						String ticketDate = datedTicket.date;
						datedTicketViewHolder.ticketDate.setText(ticketDate);
						datedTicketViewHolder.barcodeNum.setText(datedTicket.entitlementId);
						setBarcodeImage(datedTicket.entitlementId, datedTicketViewHolder.barcodeImage);
						assignHeaderColor(datedTicketViewHolder.layoutTicketHeader, datedTicket, position);
						view.setTag(datedTicketViewHolder);
						break;

					case TICKET_ORDER:
						recycledView = getRecycledView();
						tag = recycledView == null ? null : recycledView.getTag();
						TicketOrderViewHolder ticketOrderViewHolder;
						if (tag instanceof TicketOrderViewHolder) {
							ticketOrderViewHolder = (TicketOrderViewHolder) tag;
							// Reset the recycled fields before binding the new entitlement.
							ticketOrderViewHolder.layoutTicketHeader.setBackgroundColor(Color.TRANSPARENT);
							ticketOrderViewHolder.ownerName.setText(null);
							ticketOrderViewHolder.ticketDate.setText(null);
							ticketOrderViewHolder.confirmationNumber.setText(null);
							ticketOrderViewHolder.partyMix.setText(null);
							ticketOrderViewHolder.reminderText.setText(null);
							view = recycledView;
						} else {
							LayoutInflater inflater = LayoutInflater.from(container.getContext());
							view = inflater.inflate(R.layout.single_item_card_box_adapter_ticket_order_view, container, false);
							ticketOrderViewHolder = new TicketOrderViewHolder();
							ticketOrderViewHolder.layoutTicketHeader = (LinearLayout) view.findViewById(R.id.layout_ticket_header);
							ticketOrderViewHolder.ownerName = (TextView) view.findViewById(R.id.owner_name);
							ticketOrderViewHolder.ticketDate = (TextView) view.findViewById(R.id.ticket_date);
							ticketOrderViewHolder.partyMix = (TextView) view.findViewById(R.id.party_mix);
							ticketOrderViewHolder.confirmationNumber = (TextView) view.findViewById(R.id.confirmation_number);
							ticketOrderViewHolder.reminderText = (TextView) view.findViewById(R.id.ticket_order_reminder);
						}
						TicketOrderEntitlement ticketOrder = (TicketOrderEntitlement) entitlement;
						Context context = container.getContext();
						// First and last name fill the owner format string in that order.
						String owner = String.format(context.getString(R.string.shdr_owner_name_string), ticketOrder.firstName, ticketOrder.lastName);
						ticketOrderViewHolder.ownerName.setText(owner);

						ticketDate = ticketOrder.date;
						ticketOrderViewHolder.ticketDate.setText(ticketDate);

						// Each count adds a trailing comma only if a later category is non-zero:
						// adult when child or senior is present, child when senior is present,
						// senior never. For 2 adults, 0 children and 1 senior, the text is the
						// name, " - ", "2 <adult label>, " and "1 <senior label>"; the zero child
						// count adds nothing.
						boolean haveMoreTicketsThanSenior = ticketOrder.child > 0 || ticketOrder.senior > 0;
						boolean haveMoreTicketsThanSeniorAH = ticketOrder.senior > 0;
						ticketOrderViewHolder.partyMix.setText(
								ticketOrder.entitlementName + " - " + getPartyMixText(haveMoreTicketsThanSenior, ticketOrder.adult, context.getString(R.string
										.shdr_tickets_and_passes_ticket_order_adult)) + getPartyMixText(haveMoreTicketsThanSeniorAH, ticketOrder.child, context.getString(R.string.shdr_tickets_and_passes_ticket_order_child)) +
										getPartyMixText(false, ticketOrder.senior, context.getString(R.string.shdr_tickets_and_passes_ticket_order_senior)));
						ticketOrderViewHolder.confirmationNumber.setText(ticketOrder.orderConfirmationNumber);
						assignHeaderColor(ticketOrderViewHolder.layoutTicketHeader, ticketOrder, position);
						// The reminder text takes the same palette entry as the header at this
						// position.
						ticketOrderViewHolder.reminderText.setTextColor(Color.parseColor(headerColorsArray[getColorIndex(position)]));
						view.setTag(ticketOrderViewHolder);
						break;
				}
			}

			container.addView(view);
			// The entitlement is stored under the view_tag key, separate from the plain tag that
			// holds the view holder.
			view.setTag(R.id.view_tag, entitlement);

			return view;
		}

		// color index is counted from the first entitlement that takes a header color
		private int getColorIndex(int position) {
			// With firstTicketIndex 1 and four colors, position 6 gives (6 - 1) % 4 = 1. A
			// position before the first colorable one gives a negative remainder in Java; for
			// example, position 0 gives -1, which is clamped to 0.
			int relativePosition = (position - firstTicketIndex) % headerColorsArray.length;
			if (relativePosition < 0) {
				relativePosition = 0;
			}
			return relativePosition;
		}

		/**
		 * Returns an empty string for a zero count; otherwise it returns the count, a space, the
		 * category label and, when the flag is set, a trailing ", ".
		 */
		private static String getPartyMixText(boolean haveMoreTicketsThanSenior, int value, String categoryType) {
			String delimiter = "";
			if (haveMoreTicketsThanSenior) {
				delimiter = ", ";
			}
			if (value == 0) {
				return "";
			} else {
				return Integer.toString(value) + " " + categoryType + delimiter;
			}
		}

		/**
		 * View holders cache the findViewById results for one layout and are stored as each page's
		 * plain tag. The holder class identifies which layout a recycled view came from.
		 */
		private static final class TicketOrderViewHolder {
			LinearLayout layoutTicketHeader;
			TextView ownerName;
			TextView ticketDate;
			TextView partyMix;
			TextView confirmationNumber;
			TextView reminderText;
		}

		private static final class DatedTicketViewHolder {
			LinearLayout layoutTicketHeader;
			ImageView barcodeImage;
			TextView barcodeNum;
			TextView ticketDate;
			TextView ownerName;
			TextView cardName;
		}

		private static final class TheatreTicketViewHolder {
			LinearLayout layoutTicketHeader;
			ImageView barcodeImage;
			TextView barcodeNum;
			TextView playTitle;
			TextView playDate;
			TextView sectionName;
		}

		/**
		 * avatarImage is set only for the avatar layout, when fast pass is disabled.
		 */
		private static final class PassViewHolder {
			LinearLayout layoutAnnualPassHeader;
			ImageView barcodeImage;
			TextView barcodeNum;
			TextView ownerName;
			TextView cardName;
			TextView barcodeValidDate;
			TextView barcodeValidityText;
			ImageView avatarImage;
		}

		private static final class TicketViewHolder {
			LinearLayout layoutTicketHeader;
			ImageView barcodeImage;
			TextView barcodeNum;
			TextView ownerName;
			TextView cardName;
			TextView ageGroup;
			TextView barcodeValidDate;
			TextView barcodeValidityText;
		}

		/**
		 * Recomputes firstTicketIndex before ViewPager rebuilds the pages, so colors follow the
		 * new list. Because getItemPosition returns POSITION_NONE, every page is recreated and
		 * recolored.
		 */
		@Override
		public void notifyDataSetChanged() {
			updateFirstTicketIndex();
			super.notifyDataSetChanged();
		}

		/**
		 * A single holder type used for every WDW page, whatever the entitlement type.
		 */
		private static final class WDWPassViewHolder{
			LinearLayout layoutPassHeader;
			TextView daysRemaining;
			TextView daysRemainingText;
			TextView ownerName;
			TextView cardName;
			TextView barcodeValidDate;
		}

		@Override
		public int getCount() {
			// The list is held by reference from the constructor, so changes made to it show up in
			// this count.
			return entitlements.size();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The removed view is pooled for a later instantiateItem to reuse.
			container.removeView((View) object);
			recycledViewsStack.push((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Page keys are the views themselves, so an identity comparison is enough.
			return view == (View) object;
		}

		private void setBarcodeImage(String barcodeNum, ImageView barcodeImage) {
			// A null id loads nothing, so the image view keeps whatever drawable it has, which is
			// none for a reset recycled view.
			if (barcodeNum != null) {
				Uri barcodeUri = BarcodeRequestHandler.toUri(barcodeNum);
				// Picasso resolves this URI through whichever of its request handlers accepts the
				// barcode-pdf417 scheme, such as BarcodeRequestHandler. The default drawable shows
				// until the bitmap is ready, and fit() scales the bitmap to the view.
				picasso.load(barcodeUri).placeholder(R.drawable.barcode_default).fit().into(barcodeImage);
			}
		}

		private void assignHeaderColor(LinearLayout layoutTicketHeader, Entitlement entitlement, int position) {
			// Only the listed types are colored; for any other type the header is left untouched.
			if (entitlement.getType() == Entitlement.Type.TICKET || entitlement.getType() == Entitlement.Type.ANNUAL_PASS || entitlement.getType() ==
					Entitlement.Type.THEATRE_TICKET || entitlement.getType() == Entitlement.Type.DATED_THEME_TICKET || entitlement.getType() ==
					Entitlement.Type.TICKET_ORDER ||
					entitlement.getType() == Entitlement.Type.WDW_ENTITLEMENT) {
				// The search runs once if it finds a position. A list with no colorable entry
				// keeps -1, so the scan repeats on each call.
				if (firstTicketIndex == DEFAULT_FIRST_TICKET_POSITION) {
					// make sure we know where the first ticket is so we can properly assign colors.
					updateFirstTicketIndex();
				}
				// colors cycle through headerColorsArray starting at the first ticket.
				layoutTicketHeader.setBackgroundColor(Color.parseColor(headerColorsArray[getColorIndex(position)]));
			}
		}

		/**
		 * Linear scan from index 0 for the first entitlement of a colorable type. When none
		 * matches, firstTicketIndex keeps its previous value.
		 */
		private void updateFirstTicketIndex() {
			int counter = 0;
			for (Entitlement entitlement : entitlements) {
				if (entitlement.getType() == Entitlement.Type.TICKET || entitlement.getType() == Entitlement.Type.ANNUAL_PASS || entitlement.getType() ==
						Entitlement.Type.THEATRE_TICKET || entitlement.getType() == Entitlement.Type.DATED_THEME_TICKET || entitlement.getType() == Entitlement
						.Type.TICKET_ORDER || entitlement.getType() == Entitlement.Type.WDW_ENTITLEMENT) {
					firstTicketIndex = counter;
					break;
				}
				counter++;
			}
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public int getItemPosition(Object object) {
			// always POSITION_NONE so every page is recreated on data changes
			return POSITION_NONE;
		}
	}

	/**
	 * Picasso request handler that draws PDF417 barcodes locally. It claims URIs with the
	 * barcode-pdf417 scheme, takes the text to encode from the URI path, and returns a bitmap
	 * without any network access.
	 */
	public static final class BarcodeRequestHandler extends RequestHandler {
		private static final String SCHEME_BARCODE = "barcode-pdf417";
		/**
		 * Minimum size requested from the writer. The matrix it returns sets the bitmap size, one
		 * pixel per cell, and fit() in setBarcodeImage does the scaling.
		 */
		private static final int BARCODE_MIN_WIDTH = 1;
		private static final int BARCODE_MIN_HEIGHT = 1;

		/**
		 * Supplied by the caller. encode is always called with BarcodeFormat.PDF_417, so the
		 * writer has to support that format.
		 */
		private final Writer pdf417Writer;
		private final Map<EncodeHintType, Integer> hints;

		public BarcodeRequestHandler(final Writer writer) {
			this.pdf417Writer = writer;
			hints = new HashMap<EncodeHintType, Integer>();
			// Margin around the generated barcode.
			hints.put(EncodeHintType.MARGIN, 2);
		}

		@Override
		public boolean canHandleRequest(final Request data) {
			// data.uri may carry any scheme; only an exact match with the barcode scheme claims
			// the request.
			String scheme = data.uri.getScheme();
			return (SCHEME_BARCODE.equals(scheme));
		}

		@Override
		public Result load(final Request request, final int networkPolicy) throws IOException {
			// toUri puts the id in the path; a leading slash is stripped if present, so only the
			// id gets encoded.
			String path = request.uri.getPath();
			if (path != null) {
				if (path.charAt(0) == '/') {
					path = path.substring(1);
				}
			}
			final Bitmap img = generateBarcodeImage(path);
			// A failed encode gives a null bitmap, and this then returns null instead of a Result;
			// a success is reported as loaded from memory.
			return (img != null ? new Result(img, Picasso.LoadedFrom.MEMORY) : null);
		}

		public static Uri toUri(String confirmationId) {
			// Builds a URI with the barcode-pdf417 scheme and the id as its path; load reads the
			// id back from that path.
			return new Uri.Builder().path(confirmationId).scheme(SCHEME_BARCODE).build();
		}

		private Bitmap generateBarcodeImage(String pdf417ImageCode) {
			Bitmap theBitmap = null;
			try {
				final BitMatrix bitMatrix = pdf417Writer.encode(pdf417ImageCode, BarcodeFormat.PDF_417, BARCODE_MIN_WIDTH, BARCODE_MIN_HEIGHT, hints);
				final int height = bitMatrix.getHeight();
				final int width = bitMatrix.getWidth();
				theBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
				// Each true matrix cell becomes a black pixel and each false one a white pixel,
				// filled column by column.
				for (int x = 0; x < width; x++) {
					for (int y = 0; y < height; y++) {
						theBitmap.setPixel(x, y, bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE);
					}
				}
			} catch (WriterException e) {
				// On WriterException the stack trace is printed and theBitmap stays null.
				e.printStackTrace();
			}

			return theBitmap;
		}
	}

}
