/*
 * Wires the folio screen the same way the dine-plan test wires its screen, adding the
 * accessibility helper and an adapter provider. It pins the default time zone to New York for each
 * test and puts it back afterwards. Four tests run the screen against the local server: a full
 * folio, a return from the back stack, a stay not yet begun and an answer with a blank
 * description. Two more call the adapter presenter's day grouping and the folio's validity check
 * directly. They use transactions made by a helper that parses dates as the JSON does.
 */
package com.evtetec.wdpro.eservices_ui.folio;

import static com.evtetec.wdpro.eservices_ui.EservicesTestSupport.rows;
import static com.evtetec.wdpro.eservices_ui.EservicesTestSupport.text;
import static com.evtetec.wdpro.eservices_ui.EservicesTestSupport.provider;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.eservices_ui.EservicesTestApplication;
import com.evtetec.wdpro.eservices_ui.EservicesTestHostActivity;
import com.evtetec.wdpro.eservices_ui.EservicesTestSupport;
import com.evtetec.wdpro.eservices_ui.commons.utils.DateTimeUtils;
import com.evtetec.wdpro.eservices_ui.folio.business.FolioApiClientImpl;
import com.evtetec.wdpro.eservices_ui.folio.business.FolioEnvironment;
import com.evtetec.wdpro.eservices_ui.folio.component.ResortFolioComponent;
import com.evtetec.wdpro.eservices_ui.folio.dto.FolioDetails;
import com.evtetec.wdpro.eservices_ui.folio.manager.FolioUIManager;
import com.evtetec.wdpro.eservices_ui.folio.manager.FolioUIManagerImpl_Factory;
import com.evtetec.wdpro.eservices_ui.folio.mvp.presenter.FolioAdapterPresenter;
import com.evtetec.wdpro.eservices_ui.folio.mvp.presenter.FolioPresenter;
import com.evtetec.wdpro.eservices_ui.folio.mvp.presenter.FolioPresenter_Factory;
import com.evtetec.wdpro.eservices_ui.folio.ui.adapters.FolioAdapter;
import com.evtetec.wdpro.eservices_ui.folio.ui.fragments.FolioDetailFragment;
import com.evtetec.wdpro.eservices_ui.folio.ui.fragments.FolioDetailFragment_MembersInjector;
import com.evtetec.wdpro.eservices_ui.folio.utils.FolioAccessibilityUtils;
import com.evtetec.wdpro.eservices_ui.folio.utils.FolioAnalyticsUtils;
import com.evtetec.wdpro.eservices_ui.folio.utils.FolioAnalyticsUtils_Factory;
import com.evtetec.wdpro.service.model.resort.Accommodation;
import com.google.common.base.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import javax.inject.Provider;

import dagger.MembersInjector;

/**
 * The folio screen loads the account of a reservation from the folio service and lists its totals,
 * then its charges and payments by day, newest first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = EservicesTestApplication.class)
public class FolioDetailFragmentTest {

    private static final String FOLIO_PATH = "/folio/api/v1/folio-information";

    /**
     * The charges of 40.50 and 75.35 add to 115.85, and with the -50.00 payment the balance is
     * 65.85. The payment falls on May 1 and both charges on May 2, and the type is sent in both
     * cases.
     */
    private static final String FOLIO = "{\"totalChargeAmount\": 115.85, \"totalPaymentAmount\": -50.0,"
            + " \"balanceDueAmount\": 65.85, \"transactions\": ["
            + "{\"fulfillmentDate\": \"2024-05-01T16:00:00-04:00\", \"amount\": -50.0, \"transactionType\": \"Payment\","
            + " \"description\": \"VISA ****1111\"},"
            + "{\"fulfillmentDate\": \"2024-05-02T09:00:00-04:00\", \"amount\": 40.5, \"transactionType\": \"charge\","
            + " \"description\": \"Breakfast\", \"accountingCenterName\": \"Cafe\", \"roomNumber\": \"1204\"},"
            + "{\"fulfillmentDate\": \"2024-05-02T12:30:00-04:00\", \"amount\": 75.35, \"transactionType\": \"Charge\","
            + " \"description\": \"Dinner\", \"accountingCenterName\": \"Grill\", \"transactionBy\": \"Ann Lee\"}]}";

    /**
     * Saved in setUp and restored in tearDown, since the default zone is global to the JVM.
     */
    private TimeZone defaultTimeZone;
    private EservicesTestSupport support;
    private EservicesTestHostActivity host;

    @Before
    public void setUp() throws Exception {
        defaultTimeZone = TimeZone.getDefault();
        // With this zone the offsets in the data match local time. 2024-05-02T21:00:00-04:00 is
        // still May 2 here but 01:00 on May 3 in UTC, and the grouping test expects it among May
        // 2.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        support = new EservicesTestSupport();
        // One DateTimeUtils is shared by the manager, both presenters, the analytics helper and
        // the fragment.
        final DateTimeUtils dateTimeUtils = new DateTimeUtils(RuntimeEnvironment.getApplication(), new Time());
        final FolioAnalyticsUtils analyticsUtils = FolioAnalyticsUtils_Factory.create(provider(support.analyticsHelper),
                provider(dateTimeUtils), provider(new Time())).get();
        // The cast fixes the proxy's type parameter to the manager interface that the presenter
        // takes.
        final FolioUIManager folioUIManager = support.proxy((FolioUIManager) FolioUIManagerImpl_Factory.create(
                provider(support.reservationRetriever()),
                provider(new FolioApiClientImpl(support.oAuthApiClient, new FolioEnvironment() {
                    @Override
                    public String getFolioApiUrl() {
                        return support.server.url() + "/folio/";
                    }
                })), provider(dateTimeUtils), provider(analyticsUtils)).get());
        // The arguments follow the generated injector's order: presenter, accessibility helper,
        // adapter, date utilities.
        final MembersInjector<FolioDetailFragment> injector = FolioDetailFragment_MembersInjector.create(
                new Provider<FolioPresenter>() {
                    @Override
                    public FolioPresenter get() {
                        return FolioPresenter_Factory.create(provider(dateTimeUtils), provider(folioUIManager),
                                provider(analyticsUtils)).get();
                    }
                }, provider(new FolioAccessibilityUtils(RuntimeEnvironment.getApplication())),
                new Provider<FolioAdapter>() {
                    @Override
                    public FolioAdapter get() {
                        // Each get builds a new adapter with its own adapter presenter.
                        return new FolioAdapter(RuntimeEnvironment.getApplication(),
                                new FolioAdapterPresenter(RuntimeEnvironment.getApplication(), dateTimeUtils));
                    }
                }, provider(dateTimeUtils));
        // Installed before the activity is built, so the fragment finds the component when it is
        // injected.
        EservicesTestApplication application = (EservicesTestApplication) RuntimeEnvironment.getApplication();
        application.commonsComponent = support.commonsComponent();
        application.resortFolioComponent = new ResortFolioComponent() {
            @Override
            public void inject(FolioDetailFragment folioFragment) {
                injector.injectMembers(folioFragment);
            }
        };
        host = Robolectric.buildActivity(EservicesTestHostActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        support.stop();
        // Restored after the server stops, so later test classes run in the zone the run started
        // with.
        TimeZone.setDefault(defaultTimeZone);
    }

    @Test
    public void showsTheReservationsChargesAndTotals() {
        // Two accommodations on travel plan TP-77; the query checked below names only the plan.
        support.itinerary.add(EservicesTestSupport.reservation("RES-1", "TP-77", "Checked In",
                EservicesTestSupport.daysFromNow(-1), EservicesTestSupport.daysFromNow(2),
                new Accommodation.Builder("ACC-1", "Checked In", "80010395;entityType=resort").build(),
                new Accommodation.Builder("ACC-2", "Checked In", "80010395;entityType=resort").build()));
        support.server.answer(FOLIO_PATH, 200, FOLIO);

        // newInstance carries only the reservation number; the screen finds the reservation in the
        // itinerary.
        final FolioDetailFragment fragment = FolioDetailFragment.newInstance("RES-1");
        host.show(fragment);
        final RecyclerView transactions = (RecyclerView) fragment.getView().findViewById(R.id.folio_transactions);
        // The list gets rows only once the load answers, so the looper is run until it has some.
        EservicesTestSupport.await(new Supplier<Boolean>() {
            @Override
            public Boolean get() {
                return transactions.getAdapter().getItemCount() > 0;
            }
        });

        assertEquals("referenceType=DREAMS_TP&referenceValue=TP-77", support.server.last(FOLIO_PATH).rawQuery);
        assertEquals("$65.85", text(fragment.getView(), R.id.folio_current_balance));
        List<View> rows = rows(transactions);
        // There are seven rows: the totals, the May 2 header, Dinner, Breakfast, the May 1 header,
        // the payment and the footer. Within a day the 12:30 charge comes before the 09:00 one.
        assertEquals(7, rows.size());
        assertEquals("$115.85", text(rows.get(0), R.id.folio_total_charges));
        assertEquals("-$50.00", text(rows.get(0), R.id.folio_total_payments));
        assertEquals("Thursday, May 2, 2024", text(rows.get(1), R.id.transaction_date));
        // The accounting center and the description are joined with a dash.
        assertEquals("Grill - Dinner", text(rows.get(2), R.id.transaction_description));
        assertEquals("$75.35", text(rows.get(2), R.id.transaction_amount));
        assertEquals("Ann Lee", text(rows.get(2), R.id.transaction_by));
        // Dinner has no roomNumber, so the fallback text shows.
        assertEquals("Room unavailable", text(rows.get(2), R.id.transaction_room));
        assertEquals("Cafe - Breakfast", text(rows.get(3), R.id.transaction_description));
        assertEquals("Room 1204", text(rows.get(3), R.id.transaction_room));
        assertEquals("Wednesday, May 1, 2024", text(rows.get(4), R.id.transaction_date));
        assertEquals("-$50.00", text(rows.get(5), R.id.transaction_amount));
        assertEquals("Payment", text(rows.get(5), R.id.transaction_type));
        // The footer carries the phone number laid out the way the phone watcher lays out ten
        // digits.
        assertTrue(text(rows.get(6), R.id.folio_footer_disclaimer).contains("(407) 555-0100"));
    }

    @Test
    public void returningToTheFolioFromTheBackStack_showsItsChargesAgain() {
        support.itinerary.add(EservicesTestSupport.reservation("RES-1", "TP-77", "Checked In",
                EservicesTestSupport.daysFromNow(-1), EservicesTestSupport.daysFromNow(2),
                new Accommodation.Builder("ACC-1", "Checked In", "80010395;entityType=resort").build()));
        support.server.answer(FOLIO_PATH, 200, FOLIO);
        final FolioDetailFragment fragment = FolioDetailFragment.newInstance("RES-1");
        host.show(fragment);
        // Replacing the folio with a blank fragment on the back stack tears down its view, and
        // popping rebuilds it.
        host.getSupportFragmentManager().beginTransaction()
                .replace(R.id.resort_fragment_container, new android.support.v4.app.Fragment()).addToBackStack(null)
                .commit();
        // commit only schedules the transaction; running it here makes the replace happen before
        // the pop.
        host.getSupportFragmentManager().executePendingTransactions();

        host.getSupportFragmentManager().popBackStackImmediate();
        // Looked up after the pop, in the rebuilt view.
        final RecyclerView transactions = (RecyclerView) fragment.getView().findViewById(R.id.folio_transactions);
        EservicesTestSupport.await(new Supplier<Boolean>() {
            @Override
            public Boolean get() {
                return transactions.getAdapter().getItemCount() > 0;
            }
        });

        assertEquals("$65.85", text(fragment.getView(), R.id.folio_current_balance));
        // The same seven rows as on the first load.
        assertEquals(7, rows(transactions).size());
    }

    @Test
    public void aStayThatHasNotBegun_showsTheEmptyFolioWithZeroTotals() {
        // Booked and beginning in ten days.
        support.itinerary.add(EservicesTestSupport.reservation("RES-2", "TP-78", "Booked",
                EservicesTestSupport.daysFromNow(10), EservicesTestSupport.daysFromNow(12),
                new Accommodation.Builder("ACC-1", "Booked", "80010395;entityType=resort").build()));
        // The server has a full folio ready, yet the totals below read zero.
        support.server.answer(FOLIO_PATH, 200, FOLIO);

        final FolioDetailFragment fragment = FolioDetailFragment.newInstance("RES-2");
        host.show(fragment);
        final RecyclerView transactions = (RecyclerView) fragment.getView().findViewById(R.id.folio_transactions);
        EservicesTestSupport.await(new Supplier<Boolean>() {
            @Override
            public Boolean get() {
                return transactions.getAdapter().getItemCount() > 0;
            }
        });

        List<View> rows = rows(transactions);
        // Three rows, with the totals first and the footer at position 2.
        assertEquals(3, rows.size());
        assertEquals("$0.00", text(rows.get(0), R.id.folio_total_charges));
        assertEquals(FolioAdapter.FOOTER_VIEW_TYPE, transactions.getAdapter().getItemViewType(2));
    }

    @Test
    public void aFolioWithAnUndescribedTransaction_showsTheError() {
        support.itinerary.add(EservicesTestSupport.reservation("RES-3", "TP-79", "Checked In",
                EservicesTestSupport.daysFromNow(-1), EservicesTestSupport.daysFromNow(2),
                new Accommodation.Builder("ACC-1", "Checked In", "80010395;entityType=resort").build()));
        // Only the payment's description is blanked; the charges stay as they were.
        support.server.answer(FOLIO_PATH, 200, FOLIO.replace("\"description\": \"VISA ****1111\"", "\"description\": \"\""));

        final FolioDetailFragment fragment = FolioDetailFragment.newInstance("RES-3");
        host.show(fragment);
        final View error = fragment.getView().findViewById(R.id.error_folio);
        EservicesTestSupport.await(new Supplier<Boolean>() {
            @Override
            public Boolean get() {
                return error.getVisibility() == View.VISIBLE;
            }
        });

        // The error leaves the list with no rows at all, totals and footer included.
        assertEquals(0, ((RecyclerView) fragment.getView().findViewById(R.id.folio_transactions)).getAdapter()
                .getItemCount());
    }

    @Test
    public void transactionsAreGroupedByDay_newestFirst_andIdenticalOnesAreAllKept() {
        FolioAdapterPresenter presenter = new FolioAdapterPresenter(RuntimeEnvironment.getApplication(),
                support.dateTimeUtils);
        List<FolioDetails.Transaction> transactions = new ArrayList<>();
        // The first and third transactions are identical, so the grouping must keep duplicates
        // rather than merge them.
        transactions.add(transaction("2024-05-02T09:00:00-04:00", 10));
        transactions.add(transaction("2024-05-02T21:00:00-04:00", 20));
        transactions.add(transaction("2024-05-02T09:00:00-04:00", 10));
        transactions.add(transaction("2024-05-03T08:00:00-04:00", 30));

        List<List<Double>> days = new ArrayList<>();
        // asMap().values() yields one collection per day, in the presenter's order.
        for (java.util.Collection<FolioDetails.Transaction> day : presenter.getTransactionsGroupedByDate(transactions)
                .asMap().values()) {
            List<Double> amounts = new ArrayList<>();
            for (FolioDetails.Transaction transaction : day) {
                amounts.add(transaction.amount);
            }
            days.add(amounts);
        }

        // May 3 comes first, and within May 2 the 21:00 charge precedes both 09:00 ones.
        assertEquals("[[30.0], [20.0, 10.0, 10.0]]", days.toString());
    }

    @Test
    public void aFolioIsValidOnlyWhenEveryTransactionHasADateAndAText() {
        FolioDetails folio = new FolioDetails();
        folio.transactions = new ArrayList<>();
        // A folio with no transactions counts as valid.
        assertTrue(folio.hasValidInformation());

        folio.transactions.add(transaction("2024-05-02T09:00:00-04:00", 10));
        FolioDetails.Transaction centerOnly = transaction("2024-05-02T10:00:00-04:00", 5);
        // A transaction with no description but with an accounting center name still counts as
        // having text.
        centerOnly.description = com.google.common.base.Optional.absent();
        centerOnly.accountingCenterName = com.google.common.base.Optional.of("Pool Bar");
        folio.transactions.add(centerOnly);
        assertTrue(folio.hasValidInformation());

        // One transaction with no date makes the whole folio invalid.
        folio.transactions.add(transaction(null, 1));
        assertFalse(folio.hasValidInformation());
    }

    /**
     * Parses the date with the same deserializer the JSON goes through, passing no context, and a
     * null date leaves fulfillmentDate null. The description is always set, for example "Item
     * 10.0" for an amount of 10.
     */
    private static FolioDetails.Transaction transaction(String date, double amount) {
        FolioDetails.Transaction transaction = new FolioDetails.Transaction();
        transaction.fulfillmentDate = date == null ? null
                : new com.evtetec.wdpro.eservices_ui.folio.dto.FolioDetailsDateDeserializer()
                        .deserialize(new com.google.gson.JsonPrimitive(date), java.util.Date.class, null);
        transaction.amount = amount;
        transaction.description = com.google.common.base.Optional.of("Item " + amount);
        return transaction;
    }

}
