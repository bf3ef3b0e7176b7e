/*
 * Renders two ticket order confirmation views inside Robolectric and checks their output. One test
 * gives CreditCardInformation a card and a dollar price under a German locale and reads the spoken
 * content description; the other gives TicketEntitlementViewPager one ticket, measures it and
 * checks the size of the barcode bitmap on its page.
 */
package com.evtetec.wdpro.ticket_sales_ui.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.evtetec.wdpro.ticket_sales_base_lib.business.checkout.models.TicketEntitlement;
import com.evtetec.wdpro.ticket_sales_lib.business.Price;
import com.evtetec.wdpro.ticket_sales_lib.business.checkout.models.TicketOrderResponse;
import com.evtetec.wdpro.ticket_sales_ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The views of the ticket order confirmations: the card line with the amount paid, and the ticket
 * pages with their barcodes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrderConfirmationViewsTest {

    @Test
    @Config(qualifiers = "de-rDE")
    public void theCardLineSpeaksADollarAmountOnADeviceThatWritesDecimalCommas() {
        TicketOrderResponse.PaymentUsed card = new TicketOrderResponse.PaymentUsed();
        card.maskedCardNumber = "XXXXXXXXXXXX1111";
        card.cardType = "Visa";
        CreditCardInformation cardLine = new CreditCardInformation(RuntimeEnvironment.getApplication());

        cardLine.updateCCInfo(card, new Price(new BigDecimal("226.85"), "USD"),
                R.string.ticket_sales_order_confirmation_card_information,
                R.string.ticket_sales_cd_price_and_payment_summary);

        String spoken = cardLine.getContentDescription().toString();
        // 226.85 has to be spoken as 226 dollars and 85 under this locale; the whole description
        // is the failure message.
        assertTrue(spoken, spoken.startsWith("226 dollars 85"));
    }

    @Test
    public void aTicketPageShowsTheBarcodeOfAShortId() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TicketEntitlementViewPager pager = new TicketEntitlementViewPager(activity);
        // The pager is attached to a live activity so it has a window and context when it builds
        // its pages.
        activity.setContentView(pager);
        List<TicketEntitlement> tickets = new ArrayList<>();
        tickets.add(new TicketEntitlement("Mia Guest", "123456789", null, null, null, null, null));

        // One ticket with one entry in the second list, so the pager shows a single page.
        pager.setData(tickets, Collections.singletonList(0xFF1B6AC8));
        // The pager is measured at exactly 480 pixels wide with unbounded height before the
        // barcode is looked up; the expected bitmap size holds for that width.
        pager.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        ImageView barcode = (ImageView) pager.findViewById(R.id.barcode_image);
        Bitmap image = ((BitmapDrawable) barcode.getDrawable()).getBitmap();
        assertEquals(107, image.getWidth());
        assertEquals(32, image.getHeight());
    }
}
