/*
 * Drives the menu, product and cart presenters one after another against a local test backend that
 * serves the venue service's answers to the SDK, with their views and helper managers replaced by
 * Recorder proxies. Each view records the calls it gets, so the test reads what a presenter
 * displayed from the arguments of that view's last call. One OppSession is shared by all three
 * presenters: the menu fetch fills its facility and cart, the product presenter adds to that cart,
 * and the cart presenter draws it. The second test alters the stand's JSON to check how two choice
 * groups of one topping are combined.
 */
package com.evtetec.wdpro.opp.dine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.opp.dine.cart.CartPresenterImpl;
import com.evtetec.wdpro.opp.dine.cart.CartView;
import com.evtetec.wdpro.opp.dine.common.OppConfiguration;
import com.evtetec.wdpro.opp.dine.common.OppSession;
import com.evtetec.wdpro.opp.dine.menu.MenuPresenterImpl;
import com.evtetec.wdpro.opp.dine.menu.MenuView;
import com.evtetec.wdpro.opp.dine.product.ProductPresenterImpl;
import com.evtetec.wdpro.opp.dine.product.ProductView;
import com.evtetec.wdpro.opp.dine.service.manager.OppDataStorageManager;
import com.evtetec.wdpro.opp.dine.service.manager.OppProfileManager;
import com.evtetec.wdpro.opp.dine.service.manager.VnManager;
import com.evtetec.wdpro.opp.dine.services.order.model.CartEntry;
import com.evtetec.wdpro.opp.dine.services.order.model.MenuProduct;
import com.evtetec.wdpro.opp.dine.ui.model.CartDetailsViewModel;
import com.evtetec.wdpro.opp.dine.ui.model.MenuCategoryRecyclerModel;
import com.evtetec.wdpro.opp.dine.ui.model.MenuProductRecyclerModel;
import com.evtetec.wdpro.opp.dine.ui.model.MenuRecyclerModel;
import com.evtetec.wdpro.opp.dine.ui.model.OptionalModifierRecyclerModel;
import com.evtetec.wdpro.opp.dine.ui.model.RequiredModifierRecyclerModel;
import com.evtetec.wdpro.opp.dine.util.OppAnalyticsHelper;
import com.squareup.otto.StickyEventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * A stand's menu is loaded from the venue service; the burger goes into the cart with a size and a
 * cheese choice, and the cart shows it at its price with both modifiers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MenuToCartTest {

    /**
     * Set up anew for each test: the backend is started here and stopped in tearDown, so no answer
     * or SDK state is carried between tests.
     */
    private OppTestBackend backend;
    private StickyEventBus bus;
    private VnManager vnManager;
    private OppAnalyticsHelper analytics;
    private OppSession session;

    @Before
    public void setUp() throws Exception {
        backend = new OppTestBackend();
        backend.startSdk();
        // This answer serves both tests; a test that needs another menu registers its own answer
        // for the same request after setUp has run.
        backend.answer("GET /v5/stands/stand-7/stand_menus.json", 200, OppTestBackend.resource("stand.json"));
        bus = new StickyEventBus();
        // Recorder.of makes a proxy for the interface whose calls go to the given Recorder, which
        // has been told no answers here.
        OppConfiguration configuration = Recorder.of(OppConfiguration.class, new Recorder());
        vnManager = backend.vnManager(bus, configuration);
        analytics = OppTestBackend.analytics(new Recorder());
        // The one session every presenter in a test shares; nothing else carries the cart from
        // screen to screen.
        session = new OppSession();
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
    }

    @Test
    public void menuLoadsAndBurgerWithModifiersGoesIntoTheCart() throws Exception {
        // The menu of the stand
        Recorder menuView = new Recorder();
        // The menu presenter gets its own empty configuration proxy, not the one vnManager was
        // built with.
        MenuPresenterImpl menuPresenter = new MenuPresenterImpl(bus, null, vnManager,
                Recorder.of(OppDataStorageManager.class, new Recorder()), Recorder.of(OppProfileManager.class, new Recorder()),
                analytics, new Time(), Recorder.of(OppConfiguration.class, new Recorder()));
        menuPresenter.setView(Recorder.of(MenuView.class, menuView));
        // The presenter is resumed before the fetch and paused only after it has handed over the
        // selected product, as its screen would be.
        menuPresenter.onResume();
        menuPresenter.fetchFacilityAndMenu("stand-7", session, null);
        // The fetch completes asynchronously, so the test idles until the view's displayMenu has
        // been called and only then reads that call's first argument.
        OppTestBackend.idleUntil(menuView.called("displayMenu"));

        MenuRecyclerModel menu = (MenuRecyclerModel) menuView.last("displayMenu")[0];
        assertEquals(2, menu.categories.size());
        MenuCategoryRecyclerModel entrees = menu.categories.get(0);
        assertEquals("Entrees", entrees.title);
        MenuProductRecyclerModel burgerRow = entrees.products.get(0);
        assertEquals("Burger", burgerRow.title);
        // Prices are in cents: 950 is 9.50.
        assertEquals(950, burgerRow.price);
        assertEquals("Lemonade", menu.categories.get(1).products.get(0).title);
        // Besides drawing the view, the fetch fills the shared session with the stand's facility
        // and an initialized cart, which the product presenter needs later.
        assertEquals("Lakeside Grill", session.facility.name);
        assertTrue(session.isCartInitialized());

        menuPresenter.onMenuProductSelected(burgerRow);
        // Selecting the row makes the presenter pass the MenuProduct to the view's
        // goToProductDetail, and that object is what the product presenter is given.
        MenuProduct burger = (MenuProduct) menuView.last("goToProductDetail")[0];
        menuPresenter.onPause();

        // The burger: a double, with cheddar
        Recorder productView = new Recorder().answer("getOppSession", session);
        ProductPresenterImpl productPresenter = new ProductPresenterImpl(bus, analytics);
        productPresenter.setView(Recorder.of(ProductView.class, productView));
        productPresenter.setProduct(burger);
        productPresenter.onAttachView();
        @SuppressWarnings("unchecked")
        List<RequiredModifierRecyclerModel> required = (List<RequiredModifierRecyclerModel>) productView.last("displayProduct")[1];
        RequiredModifierRecyclerModel size = required.get(0);
        assertEquals("regular", size.selectedModifierId);
        productPresenter.onRequiredModifierSelected(1, size, size.getModifierMap().get("double"));

        // Opening the customizations header makes the presenter send the optional groups to
        // updateCustomizationsSection, whose second argument is read here.
        productPresenter.onCustomizationsHeaderClicked(true);
        @SuppressWarnings("unchecked")
        List<OptionalModifierRecyclerModel> optional =
                (List<OptionalModifierRecyclerModel>) productView.last("updateCustomizationsSection")[1];
        OptionalModifierRecyclerModel cheese = optional.get(0);
        productPresenter.onOptionalModifierSelected(3, cheese, cheese.getModifierMap().get("cheddar"));
        // A successful add shows as exactly one add-to-cart animation and no error banner.
        productPresenter.onPlusSelected();

        assertTrue(productView.calls("displayErrorBanner").isEmpty());
        assertEquals(1, productView.calls("performAddToCartAnimation").size());
        assertEquals(1, session.cart.getTotalItemCount());
        // With a single item in the cart, the map's first value is that item's entry.
        CartEntry entry = session.cart.cartEntryHashMap.values().iterator().next();
        assertEquals(2, entry.modifierHashMap.size());
        // 9.50 + 3.00 for the double + 1.00 for cheddar
        assertEquals(1350, entry.getEntryFullPrice());
        // The SDK's cart holds the same line at the same price.
        assertEquals(1350, session.cart.vnCart2Wrapper.vnCart.getTotalPriceInCents());

        // The cart screen
        Recorder cartView = new Recorder();
        CartPresenterImpl cartPresenter = new CartPresenterImpl(bus, vnManager, analytics);
        cartPresenter.setView(Recorder.of(CartView.class, cartView));
        // The cart is drawn from the session without any request, so displayCartDetails and
        // displayCartSize can be read at once without idling.
        cartPresenter.setCartView(session);
        CartDetailsViewModel details = (CartDetailsViewModel) cartView.last("displayCartDetails")[0];
        assertEquals(1, details.cartFooterRecyclerModel.cartSize);
        // The subtotal equals the entry's 1350 cents, as the cart holds only that one line.
        assertEquals(1350, details.cartFooterRecyclerModel.subTotal);
        assertEquals(1, details.cartItemRecyclerModelWrapperHashMap.size());
        assertEquals(1, cartView.last("displayCartSize")[0]);
    }

    /**
     * The replace inserts a cat-sizes group, allowing zero to one choice, in front of cat-cheese
     * in the stand's JSON, so one topping carries two choice groups.
     */
    @Test
    public void aToppingWithTwoChoiceGroupsIsOneCustomizationWithTheChoicesOfBoth() throws Exception {
        // Extra Cheese comes in a kind of cheese and a portion size
        backend.answer("GET /v5/stands/stand-7/stand_menus.json", 200, OppTestBackend.resource("stand.json").replace(
                "\"cat-cheese\": {", "\"cat-sizes\": { \"minimum_modifier_count\": 0, \"maximum_modifier_count\": 1 }, \"cat-cheese\": {"));
        Recorder menuView = new Recorder();
        MenuPresenterImpl menuPresenter = new MenuPresenterImpl(bus, null, vnManager,
                Recorder.of(OppDataStorageManager.class, new Recorder()), Recorder.of(OppProfileManager.class, new Recorder()),
                analytics, new Time(), Recorder.of(OppConfiguration.class, new Recorder()));
        menuPresenter.setView(Recorder.of(MenuView.class, menuView));
        menuPresenter.onResume();
        menuPresenter.fetchFacilityAndMenu("stand-7", session, null);
        OppTestBackend.idleUntil(menuView.called("displayMenu"));
        MenuRecyclerModel menu = (MenuRecyclerModel) menuView.last("displayMenu")[0];
        menuPresenter.onMenuProductSelected(menu.categories.get(0).products.get(0));
        menuPresenter.onPause();

        Recorder productView = new Recorder().answer("getOppSession", session);
        ProductPresenterImpl productPresenter = new ProductPresenterImpl(bus, analytics);
        productPresenter.setView(Recorder.of(ProductView.class, productView));
        productPresenter.setProduct((MenuProduct) menuView.last("goToProductDetail")[0]);
        productPresenter.onAttachView();
        productPresenter.onCustomizationsHeaderClicked(true);
        @SuppressWarnings("unchecked")
        List<OptionalModifierRecyclerModel> optional =
                (List<OptionalModifierRecyclerModel>) productView.last("updateCustomizationsSection")[1];
        // Both groups merge into a single customization whose four choices come from both of them.
        assertEquals(1, optional.size());
        assertEquals("Extra Cheese", optional.get(0).title);
        assertEquals(4, optional.get(0).getModifierMap().size());
    }
}
