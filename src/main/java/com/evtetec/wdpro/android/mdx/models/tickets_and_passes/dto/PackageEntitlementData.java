/*
 * Models package admission entitlements as a list that Gson reads under
 * "packageAdmissionEntitlements". Each entry is a PackageTickets holding descriptive strings,
 * dates, a bar code number, the guest and two nested product trees. Only Option is static; every
 * other nested class is an inner class, so creating one with new needs an enclosing
 * PackageEntitlementData instance. Most members are getters over private fields, and only some
 * classes have setters.
 */
package com.evtetec.wdpro.android.mdx.models.tickets_and_passes.dto;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PackageEntitlementData {

  @SerializedName("packageAdmissionEntitlements")
  private final List<PackageTickets> packageEntries;

  public PackageEntitlementData(final List<PackageTickets> entries) {
    packageEntries = entries;
  }

  /**
   * Returns the stored list itself, which may be null; unlike EntitlementsCollection, it does not
   * substitute an empty list.
   */
  public List<PackageTickets> getEntries() {
    return packageEntries;
  }

  public class Prices {
    private List<Price> price;

    public Prices() {
    }

    public List<Price> getPrice() {
      return price;
    }
  }

  public class TicketItem {
    private Prices prices;

    public TicketItem() {
    }

    public Prices getPrices() {
      return prices;
    }

  }

  public class TicketProduct {
    private TicketItem ticket;

    public TicketProduct() {
    }

    public TicketItem getTicket() {
      return ticket;
    }

  }

  public class GuestIdentifier {
    private String type;
    private String value;

    public GuestIdentifier() {
    }

    public String getType() {
      return type;
    }


    public String getValue() {
      return value;
    }
  }

  public class Price {
    private String atsCode;

    public Price() {
    }

    public String getAtsCode() {
      return atsCode;
    }


  }

  public class Guest {
    private List<GuestIdentifier> guestIdentifiers;

    {
      // The instance initializer runs before the constructor body, so a Guest made with new starts
      // with an empty identifier list rather than null.
      guestIdentifiers = new ArrayList<GuestIdentifier>();
    }

    public Guest() {
    }

    public List<GuestIdentifier> getGuestIdentifiers() {
      return guestIdentifiers;
    }

  }

  public class CategoryCode {
    private String id;

    public CategoryCode() {
    }

    public String getId() {
      return id;
    }

    public void setId(final String id) {
      this.id = id;
    }


  }

  /**
   * Wraps the CategoryCode whose id is reached as wdproTicketCode.ticket.category.id. Both levels
   * have setters, so the chain can be built by hand.
   */
  public class TicketCategoryCode {
    private CategoryCode category;

    public TicketCategoryCode() {
    }

    public CategoryCode getCategory() {
      return category;
    }

    public void setCategory(final CategoryCode category) {
      this.category = category;
    }
  }

  /**
   * This is the only static nested class here, so it can be created without an enclosing instance.
   * It is a separate type from the Option classes in AdmissionEntitlement and TicketAgeMismatch.
   */
  public static class Option {
    private String optionType;
    private List<String> optionValue;

    public Option() {
    }

    public String getOptionType() {
      return optionType;
    }

    public List<String> getOptionValue() {
      return optionValue;
    }
  }

  public class WdproTicketCode {
    /**
     * The field has no setter and no initializer, so getOptions returns null unless the field was
     * filled elsewhere.
     */
    private List<Option> options;
    private String name;
    private TicketCategoryCode ticket;

    public WdproTicketCode() {
    }

    public String getName() {
      return name;
    }

    public void setName(final String name) {
      this.name = name;
    }

    public TicketCategoryCode getTicket() {
      return ticket;
    }

    public void setTicket(final TicketCategoryCode ticket) {
      this.ticket = ticket;
    }

    public List<Option> getOptions() {
      return options;
    }
  }

  public final class PackageTickets {
    private String ticketDescription;
    private String ticketStatus;
    private String startDate;
    private WdproTicketCode wdproTicketCode;
    /**
     * An ATS code is reached as ticketProduct.ticket.prices.price[i].atsCode, and any link in that
     * chain can be null. This field has a getter but no setter, unlike most fields of this class.
     */
    private TicketProduct ticketProduct;
    private Guest guest;
    private String endDate;
    private String barCodeNumber;

    public PackageTickets() {
    }

    public final String getEndDate() {
      return endDate;
    }

    public final void setEndDate(final String target) {
      endDate = target;
    }

    public final String getStartDate() {
      return startDate;
    }

    public final void setStartDate(final String target) {
      startDate = target;
    }

    public final String getTicketDescription() {
      return ticketDescription;
    }

    public final void setTicketDescription(final String target) {
      ticketDescription = target;
    }

    public final String getTicketStatus() {
      return ticketStatus;
    }

    public final void setTicketStatus(final String target) {
      ticketStatus = target;
    }

    public final WdproTicketCode getWdproTicketCode() {

      return wdproTicketCode;
    }

    public final void setWdproTicketCode(final WdproTicketCode target) {
      wdproTicketCode = target;
    }

    public final TicketProduct getTicketProduct() {
      return ticketProduct;
    }

    public final Guest getGuest() {
      return guest;
    }

    public final void setGuest(final Guest target) {
      guest = target;
    }

    public final String getBarCodeNumber() {
      return barCodeNumber;
    }

    public final void setBarCodeNumber(final String target) {
      barCodeNumber = target;
    }
  }
}
