package com.evtetec.wdpro.opp.dine.util;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.opp.dine.service.model.OppOrderWrapper;
import com.evtetec.wdpro.opp.dine.services.order.model.OppOrder;

import java.util.Calendar;
import java.util.Date;

public final class OppOrderUtils {
    private static final String ORDER_STATE_PLACED = "placed";
    private static final String ORDER_STATE_BEING_PREPARED ="being";

    /**
     * Build the {@link OppOrderWrapper} from the {@link OppOrder}
     *
     * @param oppOrder
     *            - source
     * @return OppOrderWrapper - destination
     */
    public static OppOrderWrapper buildOppOrderWrapper(final OppOrder oppOrder) {
        // A null order yields a null wrapper.
        OppOrderWrapper oppOrderWrapper = null;

        if (oppOrder != null) {
            final OppOrderWrapper.Builder builder = new OppOrderWrapper.Builder();
            builder.id = oppOrder.id;
            // This is an empty string rather than null when the order has no submission result.
            builder.orderNumber = getOrderNumber(oppOrder);
            builder.dateCreated = oppOrder.dateCreated;
            builder.dateUpdated = oppOrder.dateUpdated;
            builder.menuStartTime = oppOrder.menuStartTime;
            builder.menuEndTime = oppOrder.menuEndTime;
            builder.orderState = oppOrder.orderState;
            builder.orderVisibleUntil = oppOrder.orderVisibleUntil;
            builder.standName = oppOrder.standName;
            builder.standLocationLandArea = oppOrder.standAncestorLocationLandArea;
            builder.standLocationParkResort = oppOrder.standAncestorLocationParkResort;
            builder.productAnalyticString = OppAnalyticsHelper.getProductString(oppOrder);

            oppOrderWrapper = builder.build();
        }

        return oppOrderWrapper;
    }

    /**
     * To identify whether the order enters into Active or Completed group based
     * on the order state.
     * 
     * @param orderStatus
     * @return 0 for states 1, 2 and 3, otherwise 1
     */
    public static int getOrderGroupType(int orderStatus) {

        // States 1, 2 and 3 go to the first group
        if (orderStatus == 1 || orderStatus == 2 || orderStatus == 3) {
            return 0;
        } else {
            // Every other state goes to the second group
            return 1;
        }
    }

    /**
     * To identify whether the Order needs to be displayed, based on the order
     * visible until time and the order state.
     * 
     * @param newOppOrder
     * @return true if the order is still visible and its state is not -1
     */

    public static boolean isOrderNeedsToBeDisplayed(OppOrder newOppOrder) {
        // The order and its orderVisibleUntil must be non-null. The device clock decides
        // visibility.
        Date currentTime = Calendar.getInstance().getTime();

        // before() is strict, so an order whose visible-until time equals the current time is
        // still displayed.
        return !newOppOrder.orderVisibleUntil.before(currentTime)
                && newOppOrder.orderState != -1;
    }

    /**
     * Compare the old order's order state with a new order state to identify
     * whether there is change in order states.
     *
     * @param oldOppOrderStatus old order object
     *
     * @param newOppOrderStatus new order state
     *
     * @return true if they have same order state else false
     */
    public static boolean equalsOrderState(final OppOrder oldOppOrderStatus, final int newOppOrderStatus) {

        // A null old order never matches.
        if (oldOppOrderStatus != null && oldOppOrderStatus.orderState == newOppOrderStatus) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Get Order Number from OppOrder object
     *
     * @param oppOrder
     * @return the order number, or an empty String if there is no submission result
     */
    public static String getOrderNumber(final OppOrder oppOrder) {
        // The order must be non-null. buildOppOrderWrapper calls this only after its own null
        // check.
        final OppOrder.SubmissionResult submissionResult = oppOrder.submissionResult;
        if (submissionResult == null) {
            DLog.d("Unable to get the order number, Order object missing SubmissionResult. Returning empty String.");
            return "";
        } else {
            // The number is returned as is and may be null.
            return submissionResult.orderNumber;
        }
    }
}
