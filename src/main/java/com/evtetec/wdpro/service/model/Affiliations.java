/*
 * Holds a list of affiliation entries read from the JSON key entries, and lets callers filter and
 * sort them. Type strings are turned into AffiliationType through valueOf, so sorting needs every
 * entry's type to name a constant exactly. Sorting orders entries by the enum's declaration order
 * and, among passholder entries, by pass name ignoring case. Filtering compares the type string
 * with a constant's value. Each Affiliation exposes its fields through getters and derives a few
 * flags from its pass name and type.
 */
package com.evtetec.wdpro.service.model;

import com.google.common.collect.Ordering;
import com.google.common.primitives.Ints;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Affiliations implements Serializable {
  private static final long serialVersionUID = 1L;

  /**
   * Returns 0 unless both entries are PASSHOLDER, so it orders only passholders among themselves,
   * and both pass names must then be non-null; valueOf throws IllegalArgumentException for a type
   * that names no constant, and NullPointerException for a null type.
   */
  public static Comparator<? super Affiliation> byAnnualPassNameComparator = new Comparator<Affiliation>() {
    public int compare(Affiliation one, Affiliation two) {
      Affiliation.AffiliationType oneAffiliation = Affiliation.AffiliationType.valueOf(one.getAffiliationType());
      Affiliation.AffiliationType twoAffiliation = Affiliation.AffiliationType.valueOf(two.getAffiliationType());
      if ((oneAffiliation != Affiliation.AffiliationType.PASSHOLDER) || (twoAffiliation != Affiliation.AffiliationType.PASSHOLDER)) {
        return 0;
      }
      return one.getPassName().compareToIgnoreCase(two.getPassName());
    }
  };

  /**
   * Orders by ordinal, that is, by declaration order from BAJA_RESIDENT (0) to MAIN_ENTRANCE_PASS
   * (10). Example: CASTAWAYCLUB (7) sorts before PASSHOLDER (8). A null or unknown type string
   * makes valueOf throw.
   */
  public static Comparator<? super Affiliation> byTypeComparator = new Comparator<Affiliation>() {
    public int compare(Affiliation one, Affiliation two) {
      Affiliation.AffiliationType oneAffiliation = Affiliation.AffiliationType.valueOf(one.getAffiliationType());
      Affiliation.AffiliationType twoAffiliation = Affiliation.AffiliationType.valueOf(two.getAffiliationType());
      return Ints.compare(oneAffiliation.ordinal(), twoAffiliation.ordinal());
    }
  };

  @SerializedName("entries")
  private List<Affiliation> affiliationsList;

  /**
   * Never returns null: a missing entries key gives a shared immutable empty list.
   */
  public List<Affiliation> getAffiliationsList() {
    return affiliationsList != null ? affiliationsList : Collections.<Affiliation> emptyList();
  }

  public static void sortAffiliationsByType(List<Affiliation> affiliations) {
    // Type order comes first, and the pass-name comparator only breaks ties, so it always sees
    // equal types. Example: PASSHOLDER entries named "b" and "A" sort A then b; two FL_RESIDENT
    // entries keep their relative order because Collections.sort is stable.
    Comparator<Affiliation> compoundComparator =
        Ordering.from(byTypeComparator).compound(byAnnualPassNameComparator);

    sortAffiliations(affiliations, compoundComparator);
  }

  /**
   * Takes a raw Comparator, so any comparator is accepted without a compile-time type check. A
   * null or empty list is returned untouched; otherwise the list is sorted in place and must be
   * modifiable.
   */
  public static void sortAffiliations(List<Affiliation> affiliations, Comparator comparator) {
    if ((affiliations == null) || (affiliations.isEmpty())) {
      return;
    }

    Collections.sort(affiliations, comparator);
  }

  /**
   * Builds a new modifiable list on each call, in source order; entries with a null type are
   * skipped rather than failing, since equals is called on the constant's value.
   */
  public List<Affiliation> getAffiliationsByType(Affiliation.AffiliationType affiliationType) {
    List<Affiliation> tempAffiliationList = new ArrayList<Affiliation>();

    for (Affiliation affiliation : getAffiliationsList()) {
      if (affiliationType.getValue().equals(affiliation.getAffiliationType())) {
        tempAffiliationList.add(affiliation);
      }
    }
    return tempAffiliationList;
  }

  public static final class Affiliation implements Serializable {
    private static final long serialVersionUID = -4789464594351153632L;
    private String affiliationType;
    private String entitlementId;
    private List<String> sites;
    private String level;
    private String clubId;
    private String memberClubId;
    private String passName;
    private String barCode;
    private String magneticCode;
    private String passType;
    private String origin;
    private String validityEndDate;
    private boolean expired;
    private boolean charter;
    private boolean personal;
    private boolean claimed;
    private boolean validated;
    private boolean renewable;

    
    
    /**
     * affiliation type: CASTAWAYCLUB, CAL_RESIDENT, FL_RESIDENT, MAIN_ENTRANCE_PASS, PASSHOLDER
     */
    public final String getAffiliationType() {
      return affiliationType;
    }

    /**
     * end validity date
     */
    public final String getValidityEndDate() {
      return validityEndDate;
    }

    /**
     * name of the pass
     */
    public final String getPassName() {
      return passName;
    }

    /**
     * code: pass barcode number (null if does not have)
     */
    public final String getBarCode() {
      return barCode;
    }

    /**
     * Pass Type
     */
    public final String getPassType() {
      return passType;
    }

    /**
     * Entitlement magnetic code number (null if does not have)
     */
    public final String getMagneticCode() {
      return magneticCode;
    }

    /**
     * origin source system
     */
    public final String getOrigin() {
      return origin;
    }

    public final boolean isExpired() {
      return expired;
    }

    /**
     * True when the pass holder entitlement type is Charter
     */
    public final boolean isCharter() {
      return charter;
    }

    public final boolean isPersonal() {
      return personal;
    }

    /**
     * True when the entitlement is claimed to a specific guest
     */
    public final boolean isClaimed() {
      return claimed;
    }

    /**
     * True when the entitlement is claimed AND it has been validated.
     */
    public final boolean isValidated() {
      return validated;
    }

    /**
     * True when the entitlement is expired AND can be renewed.
     */
    public final boolean isRenewable() {
      return renewable;
    }

    public final boolean isPremium() {
      // True when the pass name contains the word Premium anywhere, case-sensitive; a null name
      // gives false.
      return (this.passName != null) && (this.passName.indexOf("Premium") >= 0);
    }

    public final boolean isDvc() {
      // This check and the three after it match the whole pass name against one fixed literal,
      // ignoring case; a null name gives false because equalsIgnoreCase is called on the literal.
      return "Disney Annual Pass - DVC".equalsIgnoreCase(this.passName);
    }

    public final boolean isFloridaResidentAnnual() {
      return "Disney Annual Pass - Florida Resident".equalsIgnoreCase(this.passName);
    }

    public final boolean isCaliforniaResidentAnnual() {
      return "California Select Annual Passport".equalsIgnoreCase(this.passName);
    }

    public final boolean isSouthernCaliforniaResidentAnnual() {
      return "Southern California Select Annual Passport".equalsIgnoreCase(this.passName);
    }

    /**
     * Indicates if the affiliation entitlement is a geographic entitlement
     */
    public final boolean isGeographicAffiliation() {
      // True only for the seven *_RESIDENT constants; CASTAWAYCLUB, PASSHOLDER, DVC,
      // MAIN_ENTRANCE_PASS and a null type give false. Matching on the value string is
      // case-sensitive.
      return (affiliationType != null)
          && (affiliationType.equals(AffiliationType.FL_RESIDENT.getValue())
              || affiliationType.equals(AffiliationType.CAL_RESIDENT.getValue())
              || affiliationType.equals(AffiliationType.SOCAL_RESIDENT.getValue())
              || affiliationType.equals(AffiliationType.NOCAL_RESIDENT.getValue())
              || affiliationType.equals(AffiliationType.TX_RESIDENT.getValue())
              || affiliationType.equals(AffiliationType.BAJA_RESIDENT.getValue())
              || affiliationType.equals(AffiliationType.CANADA_RESIDENT.getValue()));
    }

    /**
     * Entitlement Id of an assignable entitlement
     */
    public final String getEntitlementId() {
      return entitlementId;
    }

    public final List<String> getSites() {
      return sites;
    }

    public final String getClubId() {
      return clubId;
    }

    public final String getLevel() {
      return level;
    }

    public final String getMemberClubId() {
      return memberClubId;
    }

    /**
     * used for comparison
     */
    
    public enum AffiliationType {
      /**
       * Declaration order matters, because byTypeComparator sorts by ordinal, so reordering the
       * constants changes sort results. Each value equals its constant's name, which keeps valueOf
       * and getValue in agreement.
       */
      BAJA_RESIDENT("BAJA_RESIDENT"), CAL_RESIDENT("CAL_RESIDENT"), FL_RESIDENT("FL_RESIDENT"), SOCAL_RESIDENT(
          "SOCAL_RESIDENT"), NOCAL_RESIDENT("NOCAL_RESIDENT"), TX_RESIDENT("TX_RESIDENT"), CANADA_RESIDENT(
          "CANADA_RESIDENT"), CASTAWAYCLUB("CASTAWAYCLUB"), PASSHOLDER("PASSHOLDER"), DVC("DVC"), MAIN_ENTRANCE_PASS("MAIN_ENTRANCE_PASS");

      private final String value;

      AffiliationType(String value) {
        this.value = value;
      }

      public final String getValue() {
        return value;
      }
    }
  }

}
