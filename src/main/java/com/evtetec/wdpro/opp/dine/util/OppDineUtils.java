package com.evtetec.wdpro.opp.dine.util;

import android.content.res.Resources;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.opp.dine.R;
import com.evtetec.wdpro.opp.dine.product.model.ProductPriceModel;
import com.evtetec.wdpro.opp.dine.services.order.model.Facility;
import com.evtetec.wdpro.opp.dine.services.order.model.FacilityMenu;
import com.evtetec.wdpro.opp.dine.services.order.wrapper.VNErrorWrapper;
import com.google.common.base.Strings;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class OppDineUtils {

	/**
	 * Decimal format pattern to be used for present the price as decimal format
	 */
	private static final String PRICE_DECIMAL_FORMAT_PATTERN = "$#,##0.00;-$#,##0.00";

	/**
	 * Method to return the price in dollars and cents format
	 * 
	 * @param price price in cents
	 */
	public static ProductPriceModel getPriceInDollarsAndCentsFormat(int price) {
		// Integer division and remainder split cents into dollars and cents, e.g. 1999 gives 19
		// and 99. Both truncate toward zero, so a negative price gives negative parts.
		int dollars = price / 100;
		int cents = price % 100;

		return new ProductPriceModel(dollars, cents);
	}
	
	/**
	 * Method to return the price in dollars and cents format
	 *
	 * @param price price in cents
	 */
	public static String getFormattedPrice(int price) {
		ProductPriceModel priceModel = getPriceInDollarsAndCentsFormat(price);
		// Cents are zero-padded to two digits, e.g. 1905 gives "19.05" rather than "19.5".
		return String.format(Locale.getDefault(), "%1$d.%2$02d", priceModel.dollars, priceModel.cents);

	}

	/**
	 * Method to return the price in decimal format
	 * 
	 * @param price price in cents
	 */
	public static String getPriceInDecimalFormat(int price) {
		// A new DecimalFormat is built per call because instances are not thread-safe. The
		// negative subpattern only supplies the "-$" prefix, e.g. -150 formats as "-$1.50".
		DecimalFormat decimalFormat = new DecimalFormat(PRICE_DECIMAL_FORMAT_PATTERN);
		// Dividing by 100.0 rather than 100 keeps the cents instead of truncating them.
		double priceInDecimalPlaces = price / 100.0;

		return decimalFormat.format(priceInDecimalPlaces);
	}

	/**
	 * Method to return the meal period end time
	 * 
	 * @param facility
	 * @return the parsed end time, or null if it is missing or cannot be parsed
	 */
	public static Date getMealPeriodEndTime(final Facility facility, final Time time) {
		Date endTime = null;

		if (facility != null && facility.facilityMenu != null) {
			String endTimeStr = facility.facilityMenu.endTime;

			if (!Strings.isNullOrEmpty(endTimeStr)) {
				// SimpleDateFormat is not thread-safe, so one is made per call. Only hour and
				// minute are parsed, so the returned Date falls on 1 January 1970 in the park's
				// time zone. Trailing text is ignored, e.g. "14:30:00" parses as 14:30.
				SimpleDateFormat dateFormat = time.createFormatter("HH:mm");
				try {
					endTime = dateFormat.parse(endTimeStr);
				} catch (ParseException ex) {
					// On a parse failure the error is only logged and null is returned.
					DLog.d("Unable to parse meal period end time.");
				}
			}
		}

		return endTime;
	}

	/**
	 * Method to get meal period name
	 * 
	 * @param facility
	 */
	public static String getMealPeriodName(final Facility facility) {
		String mealPeriodName = "";

		if (facility != null && facility.facilityMenu != null) {
			// The field is returned as is, so the result can still be null when the menu's name is
			// null.
			mealPeriodName = facility.facilityMenu.mealPeriodName;
		}

		return mealPeriodName;
	}

	/**
	 * Method to return the Error banner's title and message based on the type
	 * of error
	 * 
	 * @param vnErrorWrapper
	 * @param resources
	 * @param facilityMenu
	 * @return Title and Message of the Error Banner
	 */
	public static OppErrorBannerData getErrorTitleAndMessageForCartOperation(VNErrorWrapper vnErrorWrapper, Resources resources, FacilityMenu facilityMenu) {

		OppErrorBannerData oppErrorBannerData = new OppErrorBannerData();

		// If any argument is null, the banner data has an empty title and message.
		if (vnErrorWrapper != null && resources != null && facilityMenu != null) {
			String titleStr = "";
			String errorMsgStr = "";

			// Codes without a case leave both title and message empty.
			switch (vnErrorWrapper.errorCode) {

				case 201:
					titleStr = resources.getString(R.string.opp_dine_err_banner_something_wrong_title_text);
					errorMsgStr = resources.getString(R.string.opp_dine_err_banner_order_disabled_msg);
					break;
				case 202:
				case 204:
				case 205:
				case 207:
					// These codes have no title. The service error description is preferred, with
					// the custom message as the fallback.
					errorMsgStr = vnErrorWrapper.vnError != null ? vnErrorWrapper.vnError.getDescription() : vnErrorWrapper.customErrorMessage;
					break;

				case 203:
					titleStr = resources.getString(R.string.opp_dine_err_banner_item_not_added_title_text);
					errorMsgStr = resources.getString(R.string.opp_dine_err_banner_cart_alcohol_limit_reach_msg);
					break;

				case 206:
					titleStr = resources.getString(R.string.opp_dine_err_banner_item_not_added_title_text);
					// The limit is divided by 100 to pass dollars to the format string, e.g. 5000
					// becomes 50.0.
					float maxTotalAvailable = facilityMenu.maxTotalPrice / 100.0F;
					errorMsgStr = resources.getString(R.string.opp_dine_err_banner_cart_max_amt_reach_msg, maxTotalAvailable);
					break;
				default:
					break;
			}

			oppErrorBannerData = new OppErrorBannerData(titleStr, errorMsgStr);
		}


		return oppErrorBannerData;
	}
}
