/*
 * Represents a cart line in two forms: a single product variant with a tree of chosen modifiers,
 * and a combo that holds product lines grouped under combo groups. Each form works out the line's
 * price, order JSON, alcohol count, validity and grouping identifier. Modifier choices are
 * ModifierCartEntry nodes, each pointing to a product group, a count and a nested list of
 * sub-modifiers. Product prices add the variant price to the modifier prices, and a per-category
 * threshold switches modifiers to a second price; combo prices reuse these helpers for each combo
 * item. The threshold pass also stores each modifier's visible price, which the text summaries
 * read later.
 */
package com.cynetor.vnfmdata.data.cart;

import com.cynetor.vncoredata.utils.Utils;
import com.cynetor.vncoredata.utils.CyneTorLog;
import com.cynetor.vnfmdata.data.ComboGroup;
import com.cynetor.vnfmdata.data.FMBaseType;
import com.cynetor.vnfmdata.data.ModifierCategory;
import com.cynetor.vnfmdata.data.ModifierGroup;
import com.cynetor.vnfmdata.data.Product;
import com.cynetor.vnfmdata.data.ProductGroup;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of both entry kinds. It holds the fields every line shares, while the subclasses supply
 * naming, pricing, JSON and validation from their own selections.
 */
public abstract class Cart2Entry extends FMBaseType
                                 implements Serializable
{
    /**
     * Shown for a modifier whose visible price is zero and whose only variant is marked free;
     * toString compares against the same text to leave out the price suffix.
     */
    private final static String FREE_PRICE_TEXT = "Free";

    protected String entryIdentifier;

    /**
     * Cart this line belongs to; copies made through createCopy keep the same reference.
     */
    protected Cart2 cart;
    protected ProductGroup productGroup; // PG that contains current product variant
    /**
     * Number of times the whole line is ordered. Totals, repeated order JSON and alcohol counts
     * all scale by it, and setQuantity applies no bound.
     */
    protected int quantity;
    protected String notes;

    /**
     * Stores each argument as given, with no checks on nulls or on the quantity's range.
     */
    public Cart2Entry(String entryIdentifier, Cart2 cart, ProductGroup productGroup, int quantity, String notes) {
        this.cart = cart;
        this.productGroup = productGroup;
        this.entryIdentifier = entryIdentifier;
        this.quantity = quantity;
        this.notes = notes;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public ProductGroup getProductGroup() {
        return productGroup;
    }

    /**
     * an unique string identifier (Like GUID) who represent a single cart entry or an entry identifier in a list like the cart set.
     * @return an entry unique identifier
     */
    public String getEntryIdentifier(){
        return entryIdentifier;
    }

    public String getNotes()
    {
        return this.notes;
    }

    public void setNotes(String notes)
    {
        this.notes = notes;
    }

    public abstract String getName();

    public abstract String getDescription();

    public abstract BigDecimal getSinglePrice();

    public abstract int getSinglePriceInCents();

    public abstract BigDecimal getTotalPrice();

    public abstract int getTotalPriceInCents();

    public abstract JSONObject getOrderJsonData();

    public abstract int getAlcoholCount();

    public abstract String getProductMenuItemUuid();

    public abstract boolean isValid();

    public abstract String getProductGroupIdentifier();

    /**
     * Dispatches on the runtime type to the matching copy constructor, and any other subclass
     * gives null. The copy keeps the same entry identifier and cart reference.
     */
    public static Cart2Entry createCopy(Cart2Entry original){
        Cart2Entry entry = null;
        if(original instanceof Cart2ProductEntry){
            entry = new Cart2ProductEntry((Cart2ProductEntry)original);
        }else if(original instanceof Cart2ComboEntry){
            entry = new Cart2ComboEntry((Cart2ComboEntry)original);
        }
        return entry;
    }

    /**
     * A simple subclass for Modifier selection.
     */
    public static class ModifierCartEntry implements Serializable
    {
        /**
         * Modifier product group this choice refers to. equals and hashCode both read it, so it
         * must be non-null before the entry is compared or hashed.
         */
        private ProductGroup productGroup;
        /**
         * Nested choices made under this modifier. It may be null, and addModifier then creates
         * the list on first use.
         */
        private List subModifiers;
        /**
         * Link back to the enclosing choice, or null at top level; equals and hashCode ignore it.
         */
        private ModifierCartEntry parent;
        /**
         * Starts at 1 for a single pick; equality, validation counts and pricing all depend on it.
         */
        private int count = 1;
        /**
         * Unit price last assigned by the threshold pricing pass. It stays null until that pass
         * has run on this object, and getVisiblePriceText then falls back to the default price.
         */
        private BigDecimal visiblePrice;

        public ModifierCartEntry(ProductGroup productGroup, List subModifiers, ModifierCartEntry parent) {
            this.productGroup = productGroup;
            this.subModifiers = subModifiers;
            this.parent = parent;
        }

        /**
         * Sub-modifiers go through List.copy, so the copy owns its own nested nodes, while the
         * product group and parent are shared. visiblePrice is not carried over. A null argument
         * leaves every field at its default, with count still 1.
         */
        public ModifierCartEntry(ModifierCartEntry copy){
            if(copy != null){
                this.productGroup = copy.productGroup;
                this.subModifiers = List.copy(copy.subModifiers);
                this.parent = copy.parent;
                count = copy.count;
            }
        }

        public void addModifier(ModifierCartEntry mod)
        {
            if (subModifiers == null)
            {
                subModifiers = new List();
            }
            subModifiers.add(mod);
        }

        public int getCount(){
            return count;
        }

        public void setCount(int count){
            this.count = count;
        }

        public void increaseCount(){
            count++;
        }

        /**
         * Stops at zero, so this call never makes the count negative; setCount has no such bound.
         */
        public void decreaseCount(){
            if(count > 0){
                count--;
            }
        }

        public void setVisiblePrice(BigDecimal price){
            visiblePrice = price;
        }

        /**
         * Builds the price label by product group type. For types 0 and 1, a stored positive
         * visible price is formatted. A zero or negative one becomes the free text only when the
         * group has exactly one variant and that variant is marked free; otherwise it becomes an
         * empty string. Type 2 always shows the default price, and any other type shows nothing.
         */
        public String getVisiblePriceText(){
            final String priceStr;
            switch (productGroup.getType())
            {
                case 0:
                case 1:
                    // A group with several variants is never treated as free, because no single
                    // variant is fixed here.
                    Product singleProduct = productGroup.getProductVariants().size() == 1 ? productGroup.getProductVariants().get(0) : null;
                    boolean isFree = singleProduct != null && singleProduct.isFree();
                    if(visiblePrice != null){
                        if(visiblePrice.compareTo(BigDecimal.ZERO) > 0){
                            priceStr = Utils.Str.formatPrice(visiblePrice);
                        }else if(isFree){
                            priceStr = FREE_PRICE_TEXT;
                        }else {
                            priceStr = "";
                        }
                    }else {
                        // With no visible price, for example on a copy whose price has not been
                        // recomputed, the default price of the group's product info is shown
                        // instead.
                        priceStr = Utils.Str.formatPrice(productGroup.getProductInfo().getDefaultPrice());
                    }
                    break;
                case 2:
                    priceStr = Utils.Str.formatPrice(productGroup.getProductInfo().getDefaultPrice());
                    break;
                default: priceStr = "";
                    break;
            }
            return priceStr;
        }

        /**
         * Two choices match when their counts, product groups and sub-modifier lists match.
         * Visible price and parent are not compared, so the same pick under different parents can
         * be equal.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;

            if (!(o instanceof ModifierCartEntry)) return false;

            ModifierCartEntry that = (ModifierCartEntry) o;

            if (count != that.count) return false;
            if (!productGroup.equals(that.productGroup)) return false;
            return subModifiers != null ? subModifiers.equals(that.subModifiers) : that.subModifiers == null;

        }

        /**
         * Built from the same three fields as equals, so equal choices always hash alike. Since
         * List hashes by size only, nested lists add just their length.
         */
        @Override
        public int hashCode()
        {
            int result = productGroup.hashCode();
            result = 31 * result + (subModifiers != null ? subModifiers.hashCode() : 0);
            result = 31 * result + count;
            return result;
        }

        public ProductGroup getProductGroup()
        {
            return productGroup;
        }

        public List getSubModifiers()
        {
            return subModifiers;
        }

        public ModifierCartEntry getParent()
        {
            return parent;
        }

        public void setProductGroup(ProductGroup productGroup)
        {
            this.productGroup = productGroup;
        }

        public void setSubModifiers(List subModifiers)
        {
            this.subModifiers = subModifiers;
        }

        public void setParent(ModifierCartEntry parent)
        {
            this.parent = parent;
        }

        /**
         * List type for modifier choices whose equality ignores the order of elements.
         */
        public static class List extends ArrayList<ModifierCartEntry> implements Serializable
        {

            /**
             * Deep-copies each element through the copy constructor. Null or empty input gives a
             * new empty list rather than null, so callers always get a list they can add to.
             */
            public static List copy(List list){
                List copy = new List();
                if(list != null && !list.isEmpty()){
                    for(ModifierCartEntry each : list){
                        copy.add(new ModifierCartEntry(each));
                    }
                }
                return copy;
            }

            @Override
            public int hashCode()
            {
                // Only the size is used, since equals ignores order and duplicates.
                return size();
            }

            /**
             * Equal when the other object is also this List type, has the same size, and contains
             * every element of this list. For example, [a, b] equals [b, a], while a plain
             * ArrayList holding the same elements is never equal.
             */
            @Override
            public boolean equals(Object object)
            {
                if (object instanceof List)
                {
                    List list = (List) object;
                    if (list.size() == size())
                    {
                        for (ModifierCartEntry each : this)
                        {
                            if (!list.contains(each))
                            {
                                return false;
                            }
                        }
                        return true;
                    }
                }
                return false;
            }
        }

    }

    /**
     * Cart entry that contains an individual product
     */
    public static class Cart2ProductEntry extends Cart2Entry {

        /**
         * Chosen variant of the product group. It supplies the base price, the after-threshold
         * price, the alcohol flag and the menu item uuid sent in orders.
         */
        private Product productVariant;
        /**
         * Top-level modifier choices, each of which may carry nested sub-modifiers.
         */
        private ModifierCartEntry.List selectedModifiers;

        /**
         * The given modifier list is deep-copied, so later changes to the caller's list or its
         * nodes do not reach this entry. A null list yields an empty one.
         */
        public Cart2ProductEntry(String entryIdentifier, Cart2 cart, ProductGroup productGroup, Product productVariant, int quantity, ModifierCartEntry.List selectedModifiers, String notes) {
            super(entryIdentifier, cart, productGroup, quantity, notes);
            this.productVariant = productVariant;
            this.selectedModifiers = new ModifierCartEntry.List();
            this.selectedModifiers = ModifierCartEntry.List.copy(selectedModifiers);
            CyneTorLog.d(this, "Selected Modifiers = " + this.selectedModifiers + " :from: " + selectedModifiers);
        }

        /**
         * Same as the full constructor with empty notes.
         */
        public Cart2ProductEntry(String entryIdentifier, Cart2 cart, ProductGroup productGroup, Product productVariant, int quantity, ModifierCartEntry.List selectedModifiers) {
            this(entryIdentifier, cart, productGroup, productVariant, quantity, selectedModifiers, "");
        }

        /**
         * Copies through the main constructor. The modifier tree is deep-copied, while the cart,
         * product group and variant are shared and the entry identifier is kept.
         */
        public Cart2ProductEntry(Cart2ProductEntry entry){
            this(entry.entryIdentifier,
                    entry.cart,
                    entry.productGroup,
                    entry.productVariant,
                    entry.quantity,
                    entry.selectedModifiers,
                    entry.notes);
        }

        /**
         * Concatenates the variant's menu item uuid with the sorted uuids of every selected
         * modifier at any depth. For variant "V" with modifiers "b" and "a", the result is "Vab"
         * whatever order they were picked in. Counts are not part of the key, so picking "a" once
         * or twice gives the same identifier.
         */
        public String getProductGroupIdentifier(){
            String mpisUuid = productVariant.getMenuItemUuid();
            String modifiersUuids = getModifiersUuids();
            return mpisUuid + modifiersUuids;
        }

        private String getModifiersUuids(){
            StringBuilder result = new StringBuilder();
            Set<ProductGroup> modifiers = getAllSelectedModifiers();
            for(ProductGroup group : modifiers){
                String modUuid = group.getMenuItemUuid();
                result.append(modUuid);
            }
            return result.toString();
        }

        /**
         * Appends " / " and the variant name to the group name only when the variant name is
         * non-empty, giving for example "Pizza / Large". Otherwise the group name stands alone.
         */
        @Override
        public String getName() {
            String name = "";
            String variantName = "";
            if (Utils.Str.lenght(productVariant.getName()) > 0){
                variantName += " / " + productVariant.getName();
            }
            name = String.format("%s%s", productGroup.getProductInfo().getName(), variantName);
            return name;
        }

        @Override
        public String getDescription() {
            return productGroup.getProductInfo().getCombinedDescription();
        }

        /**
         * Unit price of one item: the variant price plus the threshold-aware modifier total.
         * Running it also refreshes each modifier's visible price.
         */
        @Override
        public BigDecimal getSinglePrice() {
            BigDecimal singlePrice = productVariant.getPrice().add(getModifiersPrice());
            return singlePrice;
        }

        /**
         * Converts to whole cents by moving the decimal point two places, so 12.50 gives 1250. A
         * value with a fractional cent, such as 12.505, or one beyond int range throws inside; the
         * method then prints the trace and returns 0.
         */
        @Override
        public int getSinglePriceInCents()
        {
            BigDecimal singlePrice = getSinglePrice();
            int singlePriceInCentsInt = 0;
            try {
                singlePriceInCentsInt = singlePrice.movePointRight(2).intValueExact();
            } catch(ArithmeticException e)
            {
                e.printStackTrace();
            }
            return singlePriceInCentsInt;
        }

        /**
         * Same as getSinglePrice but starts from the variant's after-threshold price. Combo
         * pricing uses it for items past the combo group's threshold.
         */
        public BigDecimal getSinglePriceAfterThreshold() {
            BigDecimal singlePrice = productVariant.getPriceAfterThreshold().add(getModifiersPrice());
            return singlePrice;
        }

        /**
         * Cents conversion as in getSinglePriceInCents, returning 0 when the value has a
         * fractional cent or overflows int.
         */
        public int getSinglePriceAfterThresholdInCents()
        {
            BigDecimal singlePriceAfterThreshold = getSinglePriceAfterThreshold();
            int singlePriceAfterThresholdInCentsInt = 0;
            try {
                singlePriceAfterThresholdInCentsInt = singlePriceAfterThreshold.movePointRight(2).intValueExact();
           } catch(ArithmeticException e)
            {
                e.printStackTrace();
            }
            return singlePriceAfterThresholdInCentsInt;
        }

        /**
         * Starts from zero and walks the whole modifier tree. The combo entry also calls it to
         * price only the modifiers of an item.
         */
        private BigDecimal getModifiersPrice(){
            BigDecimal price = new BigDecimal(0);
            return addModifiersPrice(price, selectedModifiers);
        }

        /**
         * Adds each modifier's cost to price, recursing into its sub-modifiers before pricing the
         * modifier itself. Threshold tallies are kept per category uuid and only within this one
         * list, so each nested list starts its own tally.
         */
        private BigDecimal addModifiersPrice(BigDecimal price, ModifierCartEntry.List modifiers){
            BigDecimal result = price;
            HashMap<String, Integer> modifierGroupsCount = new HashMap<>();
            for(ModifierCartEntry entry : modifiers){
                ModifierCartEntry.List subModifiers = entry.subModifiers;
                if(subModifiers != null && !subModifiers.isEmpty()){
                    result = addModifiersPrice(result, subModifiers);
                }
                ProductGroup modifier = entry.getProductGroup();
                // Prices the modifier from the first variant of its product group, so every
                // modifier group is expected to hold at least one variant.
                Product product = modifier.getProductVariants().get(0);
                int productCont = entry.getCount();

                String groupId = modifier.getModifierGroup().getCategoryUuid();
                // Units already priced for this category earlier in the same list; they use up
                // part of the normal-price allowance.
                int alreadyStoredForTHisGroup = modifierGroupsCount.containsKey(groupId) ? modifierGroupsCount.get(groupId) : 0;

                final int secondaryPriceThresholdCount = modifier.getModifierGroup().getSecondaryPriceThresholdCount();
                // A threshold of zero or less means there is no second price. Every unit is
                // charged at the normal price, and the category tally is not updated.
                if(secondaryPriceThresholdCount <= 0){
                    result = result.add(product.getPrice().multiply(BigDecimal.valueOf(productCont)));
                    continue;
                }

                // Worked case: threshold 2, one unit already stored for the category, and this
                // entry has count 3. primaryPriceCount is 1, so one unit is charged at the normal
                // price and two at the after-threshold price, and the stored tally becomes 4.
                int primaryPriceCount = secondaryPriceThresholdCount - alreadyStoredForTHisGroup;
                int secondaryPriceCount = productCont;

                BigDecimal priceValue = BigDecimal.ZERO;
                if(primaryPriceCount > 0){
                    int availablePrimaryCount = primaryPriceCount >= productCont ? productCont : primaryPriceCount;
                    secondaryPriceCount = productCont - availablePrimaryCount;
                    priceValue = product.getPrice().multiply(BigDecimal.valueOf(availablePrimaryCount));
                    // Records the normal price here. It is overwritten below when any unit spills
                    // past the threshold, so an entry with units at both prices shows the
                    // after-threshold price.
                    entry.setVisiblePrice(product.getPrice());
                }
                if(secondaryPriceCount > 0){
                    priceValue = priceValue.add(product.getPriceAfterThreshold().multiply(BigDecimal.valueOf(secondaryPriceCount)));
                    entry.setVisiblePrice(product.getPriceAfterThreshold());
                }

                result = result.add(priceValue);

                // Stores the total units seen for the category, so later entries in the same list
                // start from a smaller allowance. The order of the list therefore decides which
                // entries get the normal price.
                modifierGroupsCount.put(modifier.getModifierGroup().getCategoryUuid(), productCont + alreadyStoredForTHisGroup);
            }
            return result;
        }

        /**
         * Quantity times unit price, with no rounding applied.
         */
        @Override
        public BigDecimal getTotalPrice() {
            BigDecimal singlePrice = getSinglePrice();
            BigDecimal totalPrice = new BigDecimal(quantity).multiply(singlePrice);
            return totalPrice;
        }

        /**
         * Cents conversion of the total, giving 0 when the total has a fractional cent or exceeds
         * int range.
         */
        @Override
        public int getTotalPriceInCents()
        {
            BigDecimal totalPrice = getTotalPrice();
            int  totalPriceInCentsInt  = 0;
            try {
                totalPriceInCentsInt = totalPrice.movePointRight(2).intValueExact();
            } catch(ArithmeticException e)
            {
                e.printStackTrace();
            }
            return totalPriceInCentsInt;
        }

        /**
         * Builds the order object from the variant's uuid, the quantity, the notes (JSON null when
         * empty) and a modifiers array. Any JSONException makes the whole result null.
         */
        @Override
        public JSONObject getOrderJsonData() {
            JSONObject json = null;
            try {
                json = new JSONObject();
                json.put("menu_item_uuid", productVariant.getMenuItemUuid());
                json.put("quantity", quantity);
                json.put("notes", Utils.Str.isEmpty(notes) ? JSONObject.NULL : notes);

                // The modifiers value holds one inner array per unit of quantity, each repeating
                // the full modifier list, so quantity 2 gives [[m...], [m...]].
                JSONArray modifi = getModifiersData(quantity,selectedModifiers);
                json.put("modifiers", modifi);

            } catch (JSONException e) {
                e.printStackTrace();
                json = null;
            }
            return json;
        }

        private JSONObject getMenuItemJsonData(){
            JSONObject json;
            try {
                json = new JSONObject();
                json.put("menu_item_uuid", productVariant.getMenuItemUuid());
                json.put("quantity", quantity);
                JSONArray modifi = getModifiersData(quantity,selectedModifiers);
                json.put("modifiers", modifi);
            } catch (JSONException e) {
                e.printStackTrace();
                json = new JSONObject();
            }
            return json;
        }

        /**
         * Repeats the modifier list quantity times, so zero or a negative quantity gives an empty
         * outer array and a null or empty list gives empty inner arrays. Each modifier object
         * holds its uuid, its count and, when it has sub-modifiers, their data built with a
         * quantity of 1. Nested levels are therefore wrapped in a single inner array.
         */
        private JSONArray getModifiersData(int quantity, java.util.List<ModifierCartEntry> selectedModifiers) {
            JSONArray modifi = new JSONArray();
            for(int i = 0; i < quantity; i++){
                JSONArray result = new JSONArray();
                if(selectedModifiers != null && selectedModifiers.size() > 0){
                    for(ModifierCartEntry entry : selectedModifiers){
                        String modifierKey = entry.getProductGroup().getMenuItemUuid();
                        try {
                            JSONObject jsonEntry = new JSONObject();
                            jsonEntry.put("menu_item_uuid", modifierKey);
                            jsonEntry.put("quantity", (entry != null) ? entry.getCount() : 1);

                            java.util.List<ModifierCartEntry> subModifiers = entry.getSubModifiers();
                            if(subModifiers != null && subModifiers.size() > 0){
                                JSONArray subModifiersData = getModifiersData(1, subModifiers);
                                jsonEntry.put("modifiers", subModifiersData);
                            }

                            result.put(jsonEntry);
                        } catch (JSONException e) {
                            // A modifier that fails to serialize is left out, while the others are
                            // still added.
                            e.printStackTrace();
                        }
                    }
                }
                modifi.put(result);
            }
            return modifi;
        }

        /**
         * Counts every ordered unit of an alcoholic variant: quantity 3 gives 3, and a
         * non-alcoholic variant gives 0.
         */
        @Override
        public int getAlcoholCount() {
            int alcoholCount = productVariant.getProductInfo().isAlcohol() ? quantity : 0;
            return alcoholCount;
        }

        @Override
        public String getProductMenuItemUuid(){
            return productVariant.getMenuItemUuid();
        }

        /**
         * Valid only when, for each modifier group of the product, the number of selected
         * modifiers in that group's category lies within its min and max. An empty modifier group
         * list gives true.
         */
        @Override
        public boolean isValid() {
            boolean result = true;
            java.util.List<ModifierGroup> modifiers = getProductGroup().getProductInfo().getModifierGroups();
            for (ModifierGroup modifierGroup : modifiers) {
                if(!isCompleted(modifierGroup)){
                    result = false;
                    break;
                }
            }
            return result;
        }

        /**
         * Both bounds are inclusive: with min 1 and max 2, one or two picks pass, while zero or
         * three fail.
         */
        private boolean isCompleted(ModifierGroup modifierGroup)
        {
            int maxCount = modifierGroup.getMaxCount();
            int minCount = modifierGroup.getMinCount();
            int count = getSelectedModifiersCount(modifierGroup);
            boolean result = count >= minCount && count <= maxCount;
            return result;
        }

        /**
         * Sums the counts of top-level selections whose modifier category uuid equals the group's,
         * so a selection with count 2 adds 2. Sub-modifiers are not counted.
         */
        private int getSelectedModifiersCount(ModifierGroup modifierGroup){
            int count = 0;
            ModifierCategory category = modifierGroup.getModifierCategory();
            for(ModifierCartEntry current : getSelectedModifiers()){
                // A missing category on either side is compared as null rather than dereferenced.
                String currentCategoryUuid = (current.getProductGroup().getModifierGroup().getModifierCategory() != null)
                                                ? current.getProductGroup().getModifierGroup().getModifierCategory().getCategoryUuid()
                                                : null;
                String categoryUuid = category != null ? category.getCategoryUuid() : null;
                if(Utils.Str.equals(currentCategoryUuid, categoryUuid)){
                    count += current.getCount();
                }
            }
            return count;
        }

        /**
         * Lists each top-level modifier on its own line: an "n x " prefix when the count is above
         * 1, the name, and a " - price each" suffix unless the price text is the free text. The
         * notes follow after a blank line. With no modifiers the result is empty, even when notes
         * are set.
         */
        @Override
        public String toString() {
            String result = "";
            if(selectedModifiers == null || selectedModifiers.size() == 0){
                return result;
            }

            StringBuilder modifiersInfo = new StringBuilder("");

            for(ModifierCartEntry modifier : selectedModifiers){
                String quantityString = modifier.count > 1 ? String.format("%d x ", modifier.count) : "";
                // The price text comes from visiblePrice, which only the pricing pass fills in, so
                // calling getSinglePrice first makes the threshold prices show.
                String modifierPrice = FREE_PRICE_TEXT.equals(modifier.getVisiblePriceText()) ? "" : String.format(" - %s each", modifier.getVisiblePriceText());
                modifiersInfo.append(quantityString)
                             .append(modifier.getProductGroup().getProductInfo().getName())
                             .append(modifierPrice)
                             .append("\n");
            }

            if(!Utils.Str.isEmpty(notes)){
                modifiersInfo.append("\n")
                             .append(notes);
            }

            result = modifiersInfo.toString();

            return result;
        }

        /**
         * Groups with the same uuid collapse into one element. String.valueOf turns a null uuid
         * into the text "null", so the comparator does not fail on it.
         */
        private Set<ProductGroup> getAllSelectedModifiers(){
            // Ordered by menu item uuid, so the same modifiers give the same identifier whatever
            // order they were chosen in.
            Set<ProductGroup> groups = new TreeSet<ProductGroup>(new Comparator<ProductGroup>() {
                @Override
                public int compare(ProductGroup left, ProductGroup right) {
                    return String.valueOf(left.getMenuItemUuid()).compareTo(String.valueOf(right.getMenuItemUuid()));
                }
            });
            addSelectedModifiers(groups, selectedModifiers);
            return groups;
        }

        /**
         * Adds the product group of each modifier and, below it, of each of its sub-modifiers.
         */
        private static void addSelectedModifiers(Set<ProductGroup> groups, ModifierCartEntry.List modifiers){
            // A null list, as on a leaf modifier, ends the recursion.
            if(modifiers != null){
                for(ModifierCartEntry modifier : modifiers){
                    groups.add(modifier.getProductGroup());
                    addSelectedModifiers(groups, modifier.getSubModifiers());
                }
            }
        }

        /**
         * Returns the live list, not a copy, so changes made through it alter this entry's prices
         * and identifier.
         */
        public ModifierCartEntry.List getSelectedModifiers(){
            return this.selectedModifiers;
        }

        /**
         * Stores the given list itself; unlike the constructor, it makes no copy.
         */
        public void setSelectedModifiers(ModifierCartEntry.List modifiers){
            this.selectedModifiers = modifiers;
        }
    }

    /**
     * Cart entry that contains a combo product
     */
    public static class Cart2ComboEntry extends Cart2Entry {

        /**
         * Selected product lines per combo group. Add and remove calls rebuild this map in the
         * order of the product group's combo groups, and pricing depends on the order within each
         * list.
         */
        private Map<ComboGroup, ArrayList<Cart2ProductEntry>> productEntries;

        /**
         * Uses the given map directly, so the caller and this entry share it until the first add
         * or remove replaces it.
         */
        public Cart2ComboEntry(String entryIdentifier, Cart2 cart, ProductGroup productGroup, int quantity, Map<ComboGroup, ArrayList<Cart2ProductEntry>> productEntries, String notes) {
            super(entryIdentifier, cart, productGroup, quantity, notes);
            this.productEntries = productEntries;
        }

        /**
         * Same as the full constructor with null notes.
         */
        public Cart2ComboEntry(String entryIdentifier, Cart2 cart, ProductGroup productGroup, int quantity, Map<ComboGroup, ArrayList<Cart2ProductEntry>> productEntries) {
            this(entryIdentifier, cart, productGroup, quantity, productEntries, null);
        }

        /**
         * This copy has its own map and per-group lists, but shares the product entries themselves
         * with the original.
         */
        public Cart2ComboEntry(Cart2ComboEntry entry){
            this(entry.entryIdentifier,
                 entry.cart,
                 entry.productGroup,
                 entry.quantity,
                 copyProductEntries(entry.productEntries),
                 entry.notes);
        }

        /**
         * A null map stays null. Each value list is copied into a new list, and the map order is
         * kept in a LinkedHashMap.
         */
        private static Map<ComboGroup, ArrayList<Cart2ProductEntry>> copyProductEntries(Map<ComboGroup, ArrayList<Cart2ProductEntry>> original){
            if(original == null){
                return null;
            }
            Map<ComboGroup, ArrayList<Cart2ProductEntry>> copy = new LinkedHashMap<>();
            for(Map.Entry<ComboGroup, ArrayList<Cart2ProductEntry>> each : original.entrySet()){
                copy.put(each.getKey(), each.getValue() != null ? new ArrayList<>(each.getValue()) : null);
            }
            return copy;
        }

        //Add the selected productEntry to the specified comboGroup
        public void addProductEntry(ComboGroup pg,  Cart2ProductEntry productEntry){
            // Creates the group's list on first use, then reorders the whole map after adding.
            ArrayList<Cart2ProductEntry> groupSelectedEntries = productEntries.get(pg);
            if(groupSelectedEntries == null) {
                groupSelectedEntries = new ArrayList<>();
                productEntries.put(pg, groupSelectedEntries);
            }
            groupSelectedEntries.add(productEntry);
            orderSelectedComboGroups();
        }

        /**
         * Removes the first entry in the group whose entry identifier matches the given one, so
         * matching is by identifier and not by object. Nothing happens when the group or the
         * identifier is not found.
         */
        public void removeProductEntry(ComboGroup comboGroup,  Cart2ProductEntry productEntry){
            ArrayList<Cart2ProductEntry> groupSelectedEntries = productEntries.get(comboGroup);
            if(groupSelectedEntries != null) {

                Cart2ProductEntry toRemove = null;
                for(Cart2ProductEntry current : groupSelectedEntries){
                    String currentIdentificator = current.getEntryIdentifier();
                    String identificator = productEntry.getEntryIdentifier();
                    if(Utils.Str.equals(currentIdentificator, identificator)){
                        toRemove = current;
                        break;
                    }
                }

                if(toRemove != null){
                    groupSelectedEntries.remove(toRemove);
                    orderSelectedComboGroups();
                    // When the removed entry was the group's last one, the group key is dropped
                    // from the reordered map.
                    if(groupSelectedEntries.size() == 0){
                        productEntries.remove(comboGroup);
                    }
                }
            }
        }

        /**
         * Drops the last entry in the group's list, which after reordering is the one latest in
         * the combo group's item order. An absent or empty group is left untouched.
         */
        public void removeOneProductEntry(ComboGroup comboGroup){
            ArrayList<Cart2ProductEntry> groupSelectedEntries = productEntries.get(comboGroup);
            if(groupSelectedEntries != null){
                if(groupSelectedEntries.size() != 0){
                    groupSelectedEntries.remove(groupSelectedEntries.size()-1);
                    orderSelectedComboGroups();
                    if(groupSelectedEntries.size() == 0){
                        productEntries.remove(comboGroup);
                    }
                }
            }

        }

        //order the Map using the combo items positions in the combo groups list
        private void orderSelectedComboGroups() {
            // Rebuilds the map in the order of the product group's combo groups. Selections under
            // a combo group missing from that list are dropped, and each kept list is reordered by
            // item.
            ComboGroup.List allComboItems = this.productGroup.getComboGroups();
            Map<ComboGroup, ArrayList<Cart2ProductEntry>> orderedProductEntries = new LinkedHashMap<>();
            for (ComboGroup currentComboGroup : allComboItems){

                ArrayList<Cart2ProductEntry> selectedEntries = productEntries.get(currentComboGroup);
                if(selectedEntries != null){
                    selectedEntries = orderSelectedComboItems(currentComboGroup, selectedEntries);
                    orderedProductEntries.put(currentComboGroup, selectedEntries);
                }
            }
            // Replaces the map object, so lists or maps fetched before this call no longer reflect
            // the stored selections.
            productEntries = orderedProductEntries;
        }

        //order the list of selectedEntries using the combo items positions for the comboGroups list
        private ArrayList<Cart2ProductEntry> orderSelectedComboItems(ComboGroup comboGroup, ArrayList<Cart2ProductEntry> selectedEntries){
            // With items [X, Y] and selections [Y1, X1, Y2], the result is [X1, Y1, Y2]; a
            // selection matching no item is dropped.
            ProductGroup.List comboGroupItems = comboGroup.getItems();
            ArrayList<Cart2ProductEntry> orderedList = new ArrayList<>();
            // Keeps every selected entry whose product group UUID matches a combo item.
            // Order follows the combo group's item list. Two selections of the same item are both
            // kept.
            for(ProductGroup comboItem : comboGroupItems){
                for(Cart2ProductEntry selected : selectedEntries){
                    if(Utils.Str.equals(selected.getProductGroup().getMenuItemUuid(), comboItem.getMenuItemUuid())){
                        orderedList.add(selected);
                    }
                }
            }
            return orderedList;

        }

        /**
         * Joins the combo's menu item uuid with the identifier of each selected item, in map
         * order. Because the map is kept ordered, only the order among selections of the same item
         * can differ between otherwise equal combos.
         */
        public String getProductGroupIdentifier(){
            String result = "";
            String mpisUuid = this.productGroup.getMenuItemUuid();
            StringBuilder productEntriesIdentifiers = new StringBuilder("");
            for(ComboGroup comboGroup : productEntries.keySet()){
                ArrayList<Cart2ProductEntry> groupComboItems = productEntries.get(comboGroup);
                for(Cart2ProductEntry productEntry : groupComboItems){
                    productEntriesIdentifiers.append(productEntry.getProductGroupIdentifier());
                }
            }
            result = mpisUuid + productEntriesIdentifiers.toString();
            return result;
        }

        @Override
        public String getName() {
            return this.productGroup.getProductInfo().getName();
        }

        @Override
        public String getDescription() {
            return this.productGroup.getProductInfo().getCombinedDescription();
        }

        /**
         * Starts from the combo's default price and walks each group's ordered selections. When
         * Utils.Modifiers.primaryPrice accepts the group's threshold and the item's index, only
         * the item's modifier total is added; otherwise its after-threshold price including
         * modifiers is added.
         */
        @Override
        public BigDecimal getSinglePrice() {
            BigDecimal singlePrice = this.productGroup.getProductInfo().getDefaultPrice();
            for(ComboGroup comboGroup : this.productEntries.keySet()){
                ArrayList<Cart2ProductEntry> groupComboItems = this.productEntries.get(comboGroup);
                int secondaryPriceThresholdCount = comboGroup.getSecondaryPriceThresholdCount();
                for(int i = 0; i < groupComboItems.size(); i++){
                    Cart2ProductEntry productEntry = groupComboItems.get(i);
                    // The index comes from the ordered list, so the combo group's item order
                    // decides which selections are tested at the lower indices.
                    if (com.cynetor.vnfmdata.utils.Utils.Modifiers.primaryPrice(secondaryPriceThresholdCount, i)){
                        singlePrice = singlePrice.add(productEntry.getModifiersPrice());
                    }else {
                        singlePrice = singlePrice.add(productEntry.getSinglePriceAfterThreshold());
                    }
                }

            }
            return singlePrice;
        }

        /**
         * Cents conversion as for product entries, giving 0 when the price has a fractional cent
         * or exceeds int range.
         */
        @Override
        public int getSinglePriceInCents()
        {
            BigDecimal singlePrice = getSinglePrice();
            int singlePriceInCentsInt = 0;
            try {
                singlePriceInCentsInt = singlePrice.movePointRight(2).intValueExact();
            } catch(ArithmeticException e)
            {
                e.printStackTrace();
            }
            return singlePriceInCentsInt;
        }

        /**
         * Quantity times the combo unit price, with no rounding.
         */
        @Override
        public BigDecimal getTotalPrice() {
            BigDecimal singlePrice = getSinglePrice();
            BigDecimal totalPrice = new BigDecimal(quantity).multiply(singlePrice);
            return totalPrice;
        }

        /**
         * Cents conversion of the total, giving 0 on a fractional cent or int overflow.
         */
        @Override
        public int getTotalPriceInCents()
        {
            BigDecimal totalPrice = getTotalPrice();
            int  totalPriceInCentsInt  = 0;
            try {
                totalPriceInCentsInt = totalPrice.movePointRight(2).intValueExact();
            } catch(ArithmeticException e)
            {
                e.printStackTrace();
            }
            return totalPriceInCentsInt;
        }

        /**
         * Builds the order object with combo_items as one array per unit of quantity, each holding
         * every selected item's order object in map order. A JSONException here makes the whole
         * result null.
         */
        @Override
        public JSONObject getOrderJsonData() {
            JSONObject json = null;
            try {
                json = new JSONObject();
                json.put("menu_item_uuid", productGroup.getMenuItemUuid());
                int quantity = getQuantity();
                json.put("quantity", quantity);
                // Notes are left out entirely when empty or exactly one space, rather than sent as
                // JSON null as product entries do.
                if(!Utils.Str.isEmpty(notes) && notes != null && !notes.equals(" ")){
                    json.put("notes", notes);
                }

                JSONArray comboItemsOuterArray = new JSONArray();
                for(int i = 0; i < quantity; i++){
                    JSONArray comboItemsArray = new JSONArray();
                    for(ComboGroup comboGroup : productEntries.keySet())
                    {
                        ArrayList<Cart2ProductEntry> entryList = productEntries.get(comboGroup);
                        for(Cart2ProductEntry entry : entryList){
                            // Each item's object carries its own quantity and per-unit modifier
                            // arrays; an item whose JSON failed contributes null in its slot.
                            JSONObject entryData = entry.getOrderJsonData();
                            comboItemsArray.put(entryData);
                        }
                    }
                    comboItemsOuterArray.put(comboItemsArray);
                }
                json.put("combo_items", comboItemsOuterArray);

            } catch (JSONException e) {
                e.printStackTrace();
                json = null;
            }
            return json;
        }

        /**
         * Sums each item's alcohol count, which already scales by the item's own quantity, then
         * multiplies by the combo quantity. An alcoholic item of quantity 1 in a combo ordered 3
         * times gives 3.
         */
        @Override
        public int getAlcoholCount() {
            int alcoholCount = 0;
            for(ComboGroup comboGroup : productEntries.keySet()){
                ArrayList<Cart2ProductEntry> entryList = productEntries.get(comboGroup);
                for(Cart2ProductEntry entry : entryList){
                    alcoholCount += entry.getAlcoholCount();
                }
            }
            alcoholCount *= quantity;
            return alcoholCount;
        }

        @Override
        public String getProductMenuItemUuid(){
            return productGroup.getMenuItemUuid();
        }

        /**
         * Valid when each of the product group's combo groups has an allowed number of selections
         * and every selection is itself valid. A null or empty combo group list gives true.
         */
        @Override
        public boolean isValid() {
            boolean result = true;
            ComboGroup.List comboGroups = this.getProductGroup().getComboGroups();

            if(comboGroups != null && comboGroups.size() > 0){
                for(ComboGroup comboGroup : comboGroups){
                    boolean isCompleted = isCompleted(comboGroup);
                    if(!isCompleted){
                        result = false;
                        break;
                    }
                }
            }

            return result;
        }

        /**
         * A group with no selections counts as 0, which passes only when its minimum is 0 or less.
         */
        private boolean isCompleted(ComboGroup comboGroup) {
            int maxCount = comboGroup.getMaxCount();
            int minCount = comboGroup.getMinCount();
            ArrayList<Cart2ProductEntry> selectedComboItems = this.productEntries.get(comboGroup);
            int count = (selectedComboItems != null) ? selectedComboItems.size() : 0;
            boolean countCompleted = (count >= minCount && count <= maxCount);
            boolean selectedCompleted = true;
            if(selectedComboItems != null){
                for (Cart2ProductEntry entry : selectedComboItems){
                    if(!entry.isValid()){
                        selectedCompleted = false;
                        break;
                    }
                }
            }
            boolean result = countCompleted && selectedCompleted;
            return result;
        }


        /**
         * Lists each selected item's name. When the item's summary of modifiers and notes is not
         * empty, it follows on a tab-indented line.
         */
        @Override
        public String toString() {
            StringBuilder result = new StringBuilder();
            for(ComboGroup comboGroup : this.productEntries.keySet()){
                ArrayList<Cart2ProductEntry> groupComboItems = this.productEntries.get(comboGroup);
                for(Cart2ProductEntry entry : groupComboItems){
                    ProductGroup pg = entry.getProductGroup();
                    result.append(pg.getProductInfo().getName()).append("\n");
                    String entryStr = entry.toString();
                    if(Utils.Str.lenght(entryStr) > 0){
                        result.append("\t").append(entryStr).append("\n");
                    }
                }
            }
            return result.toString();
        }

        /**
         * Flattens the selections of every group into one new list in map order; the entries
         * themselves are shared, not copied.
         */
        public ArrayList<Cart2ProductEntry> getAllProductEntries(){
            ArrayList<Cart2ProductEntry> result = new ArrayList<>();
            for(ComboGroup comboGroup : this.productEntries.keySet()){
                ArrayList<Cart2ProductEntry> groupComboItems = this.productEntries.get(comboGroup);
                result.addAll(groupComboItems);

            }
            return result;
        }
    }
}
