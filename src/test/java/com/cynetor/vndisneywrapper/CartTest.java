/*
 * Builds a Stand from the stand.json test resource, takes its first menu and has the facade create
 * a Cart2 for order "order-1". The tests add entries built the way the app builds them, then read
 * prices, merging, limits and the order JSON back from the cart. The burger helper looks up each
 * topping by uuid in the first modifier group's category, so the topping prices come from the menu
 * data. A last test uses the older Cart and its listener.
 */
package com.cynetor.vndisneywrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.cynetor.vncore.error.VNError;
import com.cynetor.vncore.error.VNErrorCode;
import com.cynetor.vnfmdata.FMData;
import com.cynetor.vnfmdata.data.Cart;
import com.cynetor.vnfmdata.data.Menu;
import com.cynetor.vnfmdata.data.ModifierCategory;
import com.cynetor.vnfmdata.data.Product;
import com.cynetor.vnfmdata.data.ProductGroup;
import com.cynetor.vnfmdata.data.Stand;
import com.cynetor.vnfmdata.data.cart.Cart2;
import com.cynetor.vnfmdata.data.cart.Cart2Entry;
import com.cynetor.vnfmdata.data.cart.Total;
import com.cynetor.vnfmdata.facade.FMDataManager;
import com.cynetor.vnfmdata.facade.FMLogicDataManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * The mobile-order cart is a Cart2 made by the facade and filled the way the app maps its own
 * entries: prices, modifier tiers and the order lines come out of the SDK's own calculation.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CartTest {

    private Menu menu;
    private Cart2 cart;

    static Stand loadStand() throws Exception {
        // Loaded relative to this class's package and read to the end of the stream, then parsed
        // as UTF-8 JSON.
        InputStream in = CartTest.class.getResourceAsStream("stand.json");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return Stand.fromJSON(new JSONObject(bytes.toString("UTF-8")));
    }

    static FMDataFacade initFacade(Application app) {
        FMData.FBMService service = new FMData.FBMService();
        // Names FMDataFacade as the logic class before FMData is initialised; the two managers are
        // then set up and the facade singleton is returned.
        service.fmLogicClassName = FMDataFacade.class.getName();
        FMData.initInstance(app, service);
        FMDataManager.initInstance(app);
        FMLogicDataManager.initInstance(app);
        return FMDataFacade.getInstance();
    }

    @Before
    public void setUp() throws Exception {
        Stand stand = loadStand();
        menu = stand.getMenus().get(0);
        // The order uuid given here comes back as order_uuid in the cart's JSON.
        cart = initFacade(RuntimeEnvironment.getApplication()).createCart("order-1", stand, menu);
    }

    /** A burger with the toppings given as (uuid, count) pairs, as the app's cart mapper builds it. */
    private Cart2Entry burger(int quantity, Object... toppings) {
        ProductGroup burgerGroup = menu.getProductGroups().getProductGroup("burger");
        ModifierCategory toppingCategory = burgerGroup.getProductInfo().getModifierGroups().get(0).getModifierCategory();
        Cart2Entry.ModifierCartEntry.List modifiers = new Cart2Entry.ModifierCartEntry.List();
        // The arguments alternate a uuid and a count, so they must come in pairs; a count that is
        // not an Integer throws ClassCastException.
        for (int i = 0; i < toppings.length; i += 2) {
            Cart2Entry.ModifierCartEntry topping = new Cart2Entry.ModifierCartEntry(
                    toppingCategory.getProductGroups().getProductGroup((String) toppings[i]), null, null);
            topping.setCount((Integer) toppings[i + 1]);
            modifiers.add(topping);
        }
        // Each entry gets a random id, so the cart's merging cannot depend on it.
        return new Cart2Entry.Cart2ProductEntry(UUID.randomUUID().toString(), cart, burgerGroup,
                menu.getProduct("burger"), quantity, modifiers);
    }

    @Test
    public void totalAndModifiersComeFromTheCart() throws Exception {
        // Toppings share one allowance: the first topping unit is at its full price, the rest at
        // the price after the threshold. 9.50 + cheese 1.00 + 2 x bacon 1.50 = 13.50 a burger.
        Cart2Entry entry = burger(2, "cheese", 1, "bacon", 2);
        // addEntry returns null when it accepts the entry and a VNError when it refuses it.
        assertNull(cart.addEntry(entry));

        // The single price is one burger with its toppings; the cart totals multiply it by the
        // quantity: 2 x 13.50 = 27.00.
        assertEquals(1350, entry.getSinglePriceInCents());
        // compareTo rather than equals, so the same amount at another scale, such as 27.0, still
        // matches.
        assertEquals(0, new BigDecimal("27.00").compareTo(cart.getTotalItemsPrice()));
        assertEquals(2700, cart.getTotalPriceInCents());

        JSONObject order = cart.toJSON();
        assertEquals("order-1", order.getString("order_uuid"));
        assertEquals("menu-1", order.getString("stand_menu_uuid"));
        JSONArray lines = order.getJSONArray("order_menu_items");
        assertEquals(1, lines.length());
        assertEquals("burger", lines.getJSONObject(0).getString("menu_item_uuid"));
        assertEquals(2, lines.getJSONObject(0).getInt("quantity"));
        // One modifier list for each burger.
        JSONArray perUnit = lines.getJSONObject(0).getJSONArray("modifiers");
        // The modifiers array holds one inner list per unit, and each list repeats the topping
        // lines with their counts.
        assertEquals(2, perUnit.length());
        for (int unit = 0; unit < 2; unit++) {
            JSONArray modifiers = perUnit.getJSONArray(unit);
            assertEquals(2, modifiers.length());
            assertEquals("cheese", modifiers.getJSONObject(0).getString("menu_item_uuid"));
            assertEquals(1, modifiers.getJSONObject(0).getInt("quantity"));
            assertEquals("bacon", modifiers.getJSONObject(1).getString("menu_item_uuid"));
            assertEquals(2, modifiers.getJSONObject(1).getInt("quantity"));
        }
    }

    @Test
    public void toppingsInTenCentStepsAndToppingsTakenOffArePricedExactly() {
        // 9.50 + pickles 0.10 + 2 x 0.10 after the threshold = 9.80.
        assertEquals(980, burger(1, "pickles", 3).getSinglePriceInCents());
        // Cheese taken down to none costs nothing.
        assertEquals(950, burger(1, "cheese", 0).getSinglePriceInCents());
    }

    @Test
    public void sameChoiceMergesOtherChoiceGetsItsOwnLine() {
        assertNull(cart.addEntry(burger(2, "cheese", 1, "bacon", 2)));
        // The same toppings in another order merge into the first line: quantity 2 + 1 = 3.
        assertNull(cart.addEntry(burger(1, "bacon", 2, "cheese", 1)));
        assertEquals(1, cart.getEntries().size());
        assertEquals(3, cart.getEntries().get(0).getQuantity());

        // Cheese alone is a different choice, so it opens a second line.
        assertNull(cart.addEntry(burger(1, "cheese", 1)));
        assertEquals(2, cart.getEntries().size());
        // A line is told apart by its item and its modifiers, in any order of choice.
        assertEquals("burgerbaconcheese", cart.getEntries().get(0).getProductGroupIdentifier());
        assertEquals("burgercheese", cart.getEntries().get(1).getProductGroupIdentifier());
        // 3 x 13.50 + (9.50 + 1.00)
        assertEquals(5100, cart.getTotalPriceInCents());
    }

    @Test
    public void entryOverTheMenuMaximumIsRefusedAndServerTotalIsDroppedOnChange() throws Exception {
        // Four burgers with cheese at 10.50 each come to 4200 cents.
        assertNull(cart.addEntry(burger(4, "cheese", 1)));

        // 42.00 in the cart; 21.25 of lemonade would pass the menu's 60.00.
        ProductGroup lemonade = menu.getProductGroups().getProductGroup("lemonade");
        // Five lemonades at 4.25 make 21.25, and 4200 + 2125 = 6325 exceeds 6000, so the entry is
        // refused and the cart is left as it was.
        VNError error = cart.addEntry(new Cart2Entry.Cart2ProductEntry(UUID.randomUUID().toString(), cart, lemonade,
                menu.getProduct("lemonade"), 5, new Cart2Entry.ModifierCartEntry.List()));
        assertEquals(VNErrorCode.Cart2ValidationError_MaxOrderAmount, error.getCode());
        assertEquals(1, cart.getEntries().size());
        assertEquals(4200, cart.getTotalPriceInCents());

        // The server's total, with tax, stands until the cart changes.
        Total total = Total.formJson(new JSONObject("{\"total_amount_in_cents\":4536,\"tax_amount_in_cents\":336}"));
        // While a server total is set, the cart reports its amounts (4536, with 336 of tax)
        // instead of its own 4200.
        cart.setTotal(total);
        assertSame(total, cart.getTotal());
        assertEquals(4536, cart.getTotalPriceInCents());
        assertEquals(336, cart.getTotalTaxValueInCents());

        // Adding any entry drops the server total, and the cart's own sum returns: 4200 + 950 =
        // 5150.
        assertNull(cart.addEntry(burger(1)));
        assertNull(cart.getTotal());
        assertEquals(5150, cart.getTotalPriceInCents());
    }

    @Test
    public void clearingTheMenuCartTellsItsListeners() throws Exception {
        Cart menuCart = new Cart();
        menuCart.setStand(loadStand());
        menuCart.setMenu(menu);
        final List<Product> changes = new ArrayList<>();
        Cart.Listener listener = new Cart.Listener() {
            @Override public void onProductQuantityChanged(Product product) { changes.add(product); }
        };
        menuCart.addListener(listener);
        Product burger = menu.getProduct("burger");
        // Setting two burgers fires onProductQuantityChanged with the burger.
        menuCart.setProductQuantity(burger, 2);

        // clearAll fires the listener once more, with null for the whole cart.
        menuCart.clearAll();

        assertEquals(0, menuCart.getTotalQuantity());
        // The change of the burger, then the cleared cart.
        assertEquals(Arrays.asList(burger, null), changes);
    }
}
