/*
 * Turns an entitlements response into upgrade offers for the selected affiliation. parseResponse
 * copies the response maps into the inherited fields and turns affiliations into AffiliationItems.
 * It then picks the selected affiliation, builds AnnualPassItems from the matching entitlement's
 * upgrade products, and puts both into the UpgradesResponseEvent. updateSelectedAffiliation
 * rebuilds the items from the stored entitlement list, so parseResponse must have run first.
 * recreateResponse replays the cached result, and getBlockoutFilterItems returns a fixed list
 * chosen by theme park.
 */
package com.evtetec.wdpro.apcommerce.ui.managers;

import com.evtetec.wdpro.apcommerce.APCommerceConfiguration;
import com.evtetec.wdpro.apcommerce.ui.managers.accessors.UpgradesDataAccessor;
import com.evtetec.wdpro.apcommerce.ui.model.AffiliationItem;
import com.evtetec.wdpro.apcommerce.ui.model.AnnualPassItem;
import com.evtetec.wdpro.apcommerce.ui.model.BlockoutFilterItem;
import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.commons.utils.CollectionsUtils;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.ticketsandpasses.service.DisneyThemePark;
import com.evtetec.wdpro.ticketsandpasses.service.api.tms.TicketsAndPassesTmsApiClient;
import com.evtetec.wdpro.ticketsandpasses.service.model.Name;
import com.evtetec.wdpro.ticketsandpasses.service.model.evas.Affiliation;
import com.evtetec.wdpro.ticketsandpasses.service.model.evas.EntitlementData;
import com.evtetec.wdpro.ticketsandpasses.service.model.evas.ListOfEntitlementsResponse;
import com.evtetec.wdpro.ticketsandpasses.service.model.evas.ProductInstance;
import com.evtetec.wdpro.ticketsandpasses.service.model.evas.UpgradeProduct;
import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public final class APUpgradesDataManagerImpl extends EvasBaseDataManager implements APUpgradesDataManager {


  /**
   * Its id is the key used to look up upgrade products in each entitlement.
   */
  private AffiliationItem selectedAffiliation;
  /**
   * An affiliation whose priorityOrder equals this value starts out selected.
   */
  private static final int AFFILIATION_TOP_PRIORITY = 0;

  // Hard-coded visual id of the entitlement to upgrade
  private String entitlementToUpgradeVisualId = "99300503041700291";
  /**
   * Cached so recreateResponse can replay the last result; both lists start empty.
   */
  private List<AnnualPassItem> annualPassItems = new ArrayList<>();
  private List<AffiliationItem> affiliationItems = new ArrayList<>();

  @Inject
  public APUpgradesDataManagerImpl(final TicketsAndPassesTmsApiClient ticketsAndPassesTmsApiClient,
      final APCommerceConfiguration apCommerceConfiguration,
      final AuthenticationManager authenticationManager,
      final Time time) {
    // Only forwards the dependencies to EvasBaseDataManager; this class adds no setup of its own.
    super(ticketsAndPassesTmsApiClient, apCommerceConfiguration, authenticationManager, time);
  }

  @Override
  protected final void parseResponse(ListOfEntitlementsResponse listOfEntitlementsResponse, ResponseEvent responseEvent) {
    // A null response leaves every field and the event unchanged.
    if (listOfEntitlementsResponse != null) {
      entitlementDataList = listOfEntitlementsResponse.entitlements;
      productInstanceMap = listOfEntitlementsResponse.productInstances;
      blockoutMap = listOfEntitlementsResponse.getBlockoutDates();
      featureMap = listOfEntitlementsResponse.getFeatures();
      descriptionMap = listOfEntitlementsResponse.getDescriptions();
      policyMap = listOfEntitlementsResponse.getPolicies();
      // When the response has no affiliations, the empty map is used in their place.
      Map<String, Affiliation> affiliations = listOfEntitlementsResponse.affiliations.or(Maps.<String, Affiliation>newHashMap());
      // Each entry becomes an item keyed by the map key, with the affiliation name used for both
      // text fields. Null results are filtered out. For example, priorityOrder values 0 and 2 give
      // items marked selected true and false. A non-empty map gives an immutable list; an empty
      // one gives a new ArrayList.
      affiliationItems = !CollectionsUtils.isNullOrEmpty(affiliations) ? ImmutableList
          .copyOf(FluentIterable
              .from(affiliations.entrySet())
              .transform(new Function<Map.Entry<String, Affiliation>, AffiliationItem>() {
                @Override
                public AffiliationItem apply(final Map.Entry<String, Affiliation> input) {
                  AffiliationItem affiliationItem = null;
                  if (input != null) {
                    final Affiliation affiliation = input.getValue();
                    affiliationItem =
                        new AffiliationItem(input.getKey(), affiliation.name, affiliation.name,
                            affiliation.priorityOrder == AFFILIATION_TOP_PRIORITY);
                  }
                  return affiliationItem;
                }
              })
              .filter(Predicates.notNull())) : new ArrayList<AffiliationItem>();

      // Must run after affiliationItems is rebuilt, because it searches that list. It needs at
      // least one selected item, since Guava's Optional.get throws IllegalStateException when
      // nothing matches.
      selectedAffiliation = getSelectedAffiliation();
      // Depends on selectedAffiliation being set just above, because its id picks the upgrade
      // products.
      annualPassItems = generateAnnualPassUpgradesData(entitlementDataList);

      ((UpgradesDataAccessor.UpgradesResponseEvent) responseEvent).setResult(
          new UpgradesDataAccessor.UpgradesResponse(annualPassItems, selectedAffiliation));
    }
  }

  @Override
  public final AffiliationItem getSelectedAffiliation() {
    // When several items are marked selected, the first in list order wins.
    return FluentIterable
        .from(affiliationItems)
        .firstMatch(new Predicate<AffiliationItem>() {
          @Override
          public boolean apply(final AffiliationItem input) {
            return input.selected;
          }
        })
        .get();
  }

  @Override
  public final void updateSelectedAffiliation(AffiliationItem affiliationItem) {
    // Skips the rebuild when the same affiliation is chosen again. The argument must be non-null,
    // because equals is called on it.
    if (!affiliationItem.equals(selectedAffiliation)) { // Don't re-process if the affiliation hasn't changed
      selectedAffiliation = affiliationItem;
      annualPassItems = generateAnnualPassUpgradesData(entitlementDataList);
    }
  }

  @Override
  public final List<AffiliationItem> getAffiliations() {
    // Returns the stored list itself, not a copy.
    return affiliationItems;
  }

  private List<AnnualPassItem> generateAnnualPassUpgradesData(List<EntitlementData> entitlementDataList) {

    // DLR uses the plain price comparator; every other park keeps the reverse one.
    Comparator<AnnualPassItem> comparator = AnnualPassItem.getReversePriceComparator();
    // DLR has different way to sort
    if (apCommerceConfiguration.getThemePark().equals(DisneyThemePark.DLR)) {
      comparator = AnnualPassItem.getPriceComparator();
    }

    List<UpgradeProduct> upgradeProductsList = new ArrayList<>();
    // Collect upgrade products from the desired entitlement (current pass we want to upgrade)
    for (EntitlementData entitlementData : entitlementDataList) {
      // Only entitlements whose visualId equals entitlementToUpgradeVisualId count. Several
      // matches all add their products, and a missing or empty list for the affiliation adds
      // nothing.
      if (entitlementData.visualId.equals(entitlementToUpgradeVisualId)) {
        List<UpgradeProduct> upgradeProducts = entitlementData.getUpgradeProducts().get(selectedAffiliation.id);
        if (!CollectionsUtils.isNullOrEmpty(upgradeProducts)) {
          upgradeProductsList.addAll(upgradeProducts);
        }
      }
    }

    // Each product maps to an item or to null; the nulls are dropped and the rest are sorted with
    // the comparator chosen above.
    return FluentIterable.from(upgradeProductsList)
        .transform(new Function<UpgradeProduct, AnnualPassItem>() {
          @Override
          public AnnualPassItem apply(final UpgradeProduct up) {
            AnnualPassItem annualPassItem = null;
            if (up != null) {
              // Products with no entry in productInstanceMap are dropped.
              if (productInstanceMap.get(up.id) != null) {
                ProductInstance instance = productInstanceMap.get(up.id);
                // wdproMobileName wins over standardName when present. If neither exists, an empty
                // Name is used, and the isEmpty check below then decides whether the product is
                // kept.
                Name name = instance.names.get("standardName");
                if (instance.names.containsKey("wdproMobileName")) {
                  name = instance.names.get("wdproMobileName");
                }
                name = name != null ? name : new Name();
                String productName = name.getText();
                // A product needs non-empty name text and pricing to become an item.
                if (!productName.isEmpty() && instance.pricing.isPresent()) {
                  AnnualPassItem.Builder builder = new AnnualPassItem.Builder(instance.id);
                  builder.name = productName;
                  builder.productTypeId = instance.productTypeId;
                  builder.subtotalPrice = instance.pricing.get().subtotal;
                  // True only when the product type has a non-empty blockout list.
                  builder.blockoutDates = blockoutMap.containsKey(instance.productTypeId) && !blockoutMap.get(instance.productTypeId).isEmpty();

                  if (instance.featureIds != null) {
                    List<String> features = instance.featureIds.or(new ArrayList<String>());
                    // For example, a feature description of "12" becomes "12 Days of Admission";
                    // an empty description stays empty.
                    String admissionDays = getFeatureDescription(features, "Admission Days"); // Get AD#
                    builder.admissionDays = !admissionDays.isEmpty() ? admissionDays + " Days of Admission" : admissionDays;
                    builder.discountPercentage = getFeatureDescription(features, "Savings");
                  }
                  if (instance.policyIds != null) {
                    List<String> policies = instance.policyIds.or(new ArrayList<String>());
                    // Only policies of the group "Terms of Use" are kept for the disclaimer text.
                    builder.disclaimersAndPolicies = getPolicyString(ImmutableList.copyOf(FluentIterable.from(policies).filter(new Predicate<String>() {
                      @Override
                      public boolean apply(final String policy) {
                        // Policy ids missing from policyMap are skipped rather than failing.
                        return policyMap.containsKey(policy) && policyMap.get(policy).group.equals(GROUP_TERMS_OF_USE);
                      }
                    })));
                  }

                  // When the product is eligible but has no monthly price, the price falls back to
                  // a single space.
                  if (instance.monthlyPaymentEligible) {
                    builder.monthlyPaymentElegible = instance.monthlyPaymentEligible;
                    builder.pricePerMonth = instance.pricePerMonth.or(" ");
                  }
                  // The key is the product type id plus "-mobileListDescription"; for example,
                  // type "abc" looks up "abc-mobileListDescription".
                  if (descriptionMap.containsKey(instance.productTypeId + "-mobileListDescription")) {
                    builder.setAdmissionBenefits(getDescriptions(instance.productTypeId + "-mobileListDescription"));
                  }

                  annualPassItem = builder.build();
                }
              }
            }

            return annualPassItem;
          }
        })
        .filter(Predicates.notNull())
        .toSortedList(comparator);

  }

  /**
   * Hard coded blockout filter items for WDW and DLR.
   */
  @Override
  public final List<BlockoutFilterItem> getBlockoutFilterItems() {

    List<BlockoutFilterItem> blockoutFilterItems = new ArrayList<>();

    // Any park other than WDW, DLR included, gets the second list.
    if (apCommerceConfiguration.getThemePark() == DisneyThemePark.WDW) {
      blockoutFilterItems.add(new BlockoutFilterItem("Platinum Plus", "Disney Platinum Plus Annual Pass", "platinum-plus-annual-pass", "365"));
      blockoutFilterItems.add(new BlockoutFilterItem("Platinum", "Disney Platinum Pass", "platinum-annual-pass", "365"));
      blockoutFilterItems.add(new BlockoutFilterItem("Gold", "Disney Gold Pass", "gold-annual-pass", "300"));
      blockoutFilterItems.add(new BlockoutFilterItem("Silver", "Disney Silver Pass", "silver-annual-pass", "250"));
      blockoutFilterItems.add(new BlockoutFilterItem("Weekday Select", "Disney Weekday Select Pass", "weekday-select-pass", "200"));
      blockoutFilterItems.add(new BlockoutFilterItem("Epcot After 4 Annual Pass", "Epcot After 4 Annual Pass", "epcot-after4-pass", "365"));
    } else {
      blockoutFilterItems.add(new BlockoutFilterItem("Signature Plus", "Disney Signature Plus Annual Pass", "signature-plus", "365"));
      blockoutFilterItems.add(new BlockoutFilterItem("Signature", "Disney Signature Pass", "signature", "365"));
      blockoutFilterItems.add(new BlockoutFilterItem("Deluxe", "Disney Deluxe Pass", "deluxe-annual", "300"));
      blockoutFilterItems.add(new BlockoutFilterItem("Socal Select", "Disney Socal Select Pass", "socal-annual", "200"));
      blockoutFilterItems.add(new BlockoutFilterItem("Platinum Plus", "Disney Platinum Plus Annual Pass", "platinum-plus-annual-pass", "365"));
      blockoutFilterItems.add(new BlockoutFilterItem("Platinum", "Disney Platinum Pass", "platinum-annual-pass", "365"));
    }
    return blockoutFilterItems;
  }

  @Override
  protected final ResponseEvent recreateResponse() {
    // Wraps the cached items and affiliation in a new event, so the last result can be delivered
    // again without re-parsing.
    UpgradesDataAccessor.UpgradesResponseEvent upgradesResponseEvent = new UpgradesResponseEvent();
    upgradesResponseEvent.setResult(new UpgradesDataAccessor.UpgradesResponse(annualPassItems, selectedAffiliation));
    return upgradesResponseEvent;
  }

  @Override
  protected final ResponseEvent getNewResponseEvent() {
    // parseResponse casts the event it receives to UpgradesResponseEvent, and the event created
    // here meets that cast.
    return new UpgradesDataAccessor.UpgradesResponseEvent();
  }


}
