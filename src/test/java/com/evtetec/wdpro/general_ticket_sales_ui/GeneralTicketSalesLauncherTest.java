/*
 * Checks which screen GeneralTicketSalesLauncher opens and what the Intent carries. The first test
 * builds a WDW theme-park launcher, sets its sellable date and assign-friend class directly, and
 * reads the resulting Intent's extras. It then checks that a DLR launcher targets the DLR
 * activity. The second test shows getIntent throwing IllegalArgumentException for a category these
 * screens do not sell.
 */
package com.evtetec.wdpro.general_ticket_sales_ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.Intent;

import com.evtetec.wdpro.base_sales_ui_lib.SalesLauncher;
import com.evtetec.wdpro.ticket_sales_base_lib.business.host_app.GuestGroup;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.ProductCategoryType;
import com.evtetec.wdpro.ticket_sales_ui.TicketSalesConstants;
import com.evtetec.wdpro.ticket_sales_ui.activities.DLRTicketSalesActivity;
import com.evtetec.wdpro.ticket_sales_ui.activities.WDWTicketSalesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Calendar;
import java.util.Map;

/**
 * The "buy tickets" entries open the ticket purchase screen of the guest group with the
 * launcher's settings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GeneralTicketSalesLauncherTest {

    @Test
    public void themeParkTicketsOpenTheTicketSalesScreenOfTheGroup() {
        Calendar sellableOnDate = Calendar.getInstance();
        SalesLauncher launcher = new GeneralTicketSalesLauncher(RuntimeEnvironment.getApplication())
                .withGuestGroup(GuestGroup.WDW)
                .withProductCategoryType(ProductCategoryType.THEME_PARK_GENERAL_ADMISSIONS);
        // These public fields are set after the builder calls; an equal Calendar is expected back
        // under key_sellable_on_date.
        launcher.sellableOnDate = sellableOnDate;
        launcher.assignFriendActivityClass = Object.class;

        Intent intent = launcher.getIntent();

        assertEquals(WDWTicketSalesActivity.class.getName(), intent.getComponent().getClassName());
        // The category travels as the enum constant's name string.
        assertEquals("THEME_PARK_GENERAL_ADMISSIONS", intent.getStringExtra(TicketSalesConstants.KEY_ARG_PRODUCT_CATEGORY_TYPE));
        // The web store id is not set by the test; the launcher supplies WDW_MOBILE for the WDW
        // group.
        assertEquals("WDW_MOBILE", intent.getStringExtra(TicketSalesConstants.KEY_ARG_WEB_STORE_ID));
        assertEquals(sellableOnDate, intent.getSerializableExtra("key_sellable_on_date"));
        // Supported payment types travel as one serializable map keyed by payment type, and credit
        // card must be among its keys.
        Map<?, ?> paymentTypes = (Map<?, ?>) intent.getSerializableExtra(TicketSalesConstants.KEY_ARG_SUPPORTED_PAYMENT_TYPES);
        assertTrue(paymentTypes.containsKey(com.evtetec.wdpro.ticket_sales_lib.business.checkout.models.SupportedPaymentType.CREDIT_CARD));

        // A DLR launcher with a dated-ticket category and no other fields set opens the DLR
        // activity instead.
        Intent dlr = new GeneralTicketSalesLauncher(RuntimeEnvironment.getApplication())
                .withGuestGroup(GuestGroup.DLR)
                .withProductCategoryType(ProductCategoryType.THEME_PARK_DATED_TICKETS).getIntent();
        assertEquals(DLRTicketSalesActivity.class.getName(), dlr.getComponent().getClassName());
    }

    @Test
    public void categoryTheTicketScreensDoNotSellIsRefused() {
        SalesLauncher launcher = new GeneralTicketSalesLauncher(RuntimeEnvironment.getApplication())
                .withGuestGroup(GuestGroup.WDW)
                .withProductCategoryType(ProductCategoryType.MAX_PASS);
        // Setting MAX_PASS through the builder does not throw; the category is refused only when
        // the intent is built.
        try {
            launcher.getIntent();
            fail("MaxPass is not sold by the ticket sales screens");
        } catch (IllegalArgumentException expected) {
            // expected
        }
    }
}
