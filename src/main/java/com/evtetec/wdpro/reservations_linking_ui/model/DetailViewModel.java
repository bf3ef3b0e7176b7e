/*
 * Immutable, Serializable view model for a reservation detail card, holding the party, friends and
 * family, thumbnail, name, location, land, start time and extra detail rows. Builder collects the
 * values, falling back to empty lists for the two profile lists, and build() hands itself to the
 * constructor. Two getters derive view data on demand: party members are mapped through
 * PartyMemberViewModelFunction to a name and avatar pair, and friends are filtered through
 * AvailableFriendPredicate.
 */
package com.evtetec.wdpro.reservations_linking_ui.model;

import com.evtetec.wdpro.commons.utils.CollectionsUtils;
import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.friendsservices.model.Profile;
import com.evtetec.wdpro.friendsservices.utils.TextUtils;
import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class DetailViewModel implements Serializable {
  private static final long serialVersionUID = 1L;

  public final ImmutableList<Profile> partyMembers;

  public final ImmutableList<Profile> friendsAndFamilyList;

  public final String smallThumbUrl;

  public final String name;

  public final String location;

  public final String landName;

  public final Date startDateTime;

  public final ImmutableList<ExtraDetailItem> cardExtraDetailItems;

  /**
   * The profile lists are taken as is because the builder already holds immutable copies. Extra
   * rows are copied, so rows added to the builder later do not appear here; the field stays null
   * when no row was ever added.
   */
  public DetailViewModel(Builder builder) {
    this.partyMembers = builder.partyMembers;
    this.friendsAndFamilyList = builder.friendsAndFamilyList;
    this.smallThumbUrl = builder.smallThumbUrl;
    this.location = builder.location;
    this.name = builder.name;
    this.landName = builder.landName;
    this.startDateTime = builder.startDateTime;
    this.cardExtraDetailItems = builder.cardExtraDetailItems != null ? ImmutableList.copyOf(builder.cardExtraDetailItems) : null;
  }

  /**
   * The party as view models (name and avatar) in the order of partyMembers.
   */
  @SuppressWarnings("unchecked")
  public List<PartyMemberViewModel> getPartyMembers() {
    // Builds a new immutable list on every call; an empty party gives an empty list.
    return ImmutableList.copyOf(FluentIterable.from(partyMembers).transform(new PartyMemberViewModelFunction(this)));
  }

  /**
   * The friends and family who can join the party: friends that are not tertiary.
   */
  @SuppressWarnings("unchecked")
  public List<Profile> getAvailableFriendList() {
    // Profiles that are not Friend instances are dropped along with tertiary friends.
    return ImmutableList.copyOf(FluentIterable.from(friendsAndFamilyList).filter(new AvailableFriendPredicate(this)));
  }

  /**
   * One row of extra card details. The no-argument constructor makes a separator row with title 0,
   * an empty value and no content description; the other two make a normal row.
   */
  public static final class ExtraDetailItem implements Serializable {
    public final int title;
    public final String value;
    public final String contentDescription;
    public final boolean isSeparator;

    public ExtraDetailItem(int title, String value) {
      this.title = title;
      this.value = value;
      this.isSeparator = false;
      this.contentDescription = null;
    }

    public ExtraDetailItem(int title, String value, String contentDescription) {
      this.title = title;
      this.value = value;
      this.contentDescription = contentDescription;
      this.isSeparator = false;
    }

    public ExtraDetailItem() {
      this.title = 0;
      this.value = "";
      this.contentDescription = null;
      this.isSeparator = true;
    }
  }

  /**
   * Mutable collector in which the profile lists start empty and are replaced only by non-empty
   * input.
   */
  public static final class Builder {
    ImmutableList<Profile> partyMembers = ImmutableList.of();
    ImmutableList<Profile> friendsAndFamilyList = ImmutableList.of();
    public String smallThumbUrl;
    public String name;
    public String location;
    public String landName;
    public Date startDateTime;
    List<ExtraDetailItem> cardExtraDetailItems;

    /**
     * Null or empty input is ignored, keeping the previous list rather than clearing it; the same
     * holds for setFriendAndFamilyList.
     */
    public Builder setPartyMembers(List<Profile> partyMembers){
      if(!CollectionsUtils.isNullOrEmpty(partyMembers)){
        this.partyMembers = ImmutableList.copyOf(partyMembers);
      }
      return this;
    }

    public Builder setFriendAndFamilyList(List<Profile> partyMembers){
      if(!CollectionsUtils.isNullOrEmpty(partyMembers)){
        this.friendsAndFamilyList = ImmutableList.copyOf(partyMembers);
      }
      return this;
    }

    /**
     * Creates the row list lazily, so build() sees null until the first row is added; rows keep
     * insertion order.
     */
    public Builder addCardExtraDetailItems(ExtraDetailItem detailItem){
      if(cardExtraDetailItems==null){
        cardExtraDetailItems = new ArrayList<>();
      }
      cardExtraDetailItems.add(detailItem);
      return this;
    }

    public Builder addLineSeparator(){
      return addCardExtraDetailItems(new ExtraDetailItem());
    }

    public DetailViewModel build(){
      return new DetailViewModel(this);
    }
  }

  private static final class AvailableFriendPredicate implements Predicate {

    final DetailViewModel detailViewModel;

    AvailableFriendPredicate(DetailViewModel detailViewModel) {
      this.detailViewModel = detailViewModel;
    }

    public boolean apply(Object obj)
    {
      obj = (Profile)obj;
      return (obj instanceof Friend) && !((Friend)obj).isTertiary();
    }
  }

  private static final class PartyMemberViewModelFunction implements Function {

    final DetailViewModel detailViewModel;

    PartyMemberViewModelFunction(DetailViewModel detailViewModel) {
      this.detailViewModel = detailViewModel;
    }

    /**
     * Joins first, middle and last name with single spaces, skipping empty parts. For example,
     * first "Ann", no middle name and last "Lee" gives "Ann Lee". The space is appended before the
     * middle and last names, so only a missing first name leaves the result starting with a space.
     */
    public Object apply(Object obj) {
      obj = (Profile)obj;
      StringBuilder stringbuilder = new StringBuilder();
      if (!TextUtils.isEmpty(((Profile) (obj)).getFirstName())) {
        stringbuilder.append(((Profile) (obj)).getFirstName());
      }
      if (!TextUtils.isEmpty(((Profile) (obj)).getMiddleName()))
        stringbuilder.append(" ").append(((Profile) (obj)).getMiddleName());
      if (!TextUtils.isEmpty(((Profile) (obj)).getLastName())) {
        stringbuilder.append(" ").append(((Profile) (obj)).getLastName());
      }
      // The avatar URL is null when the profile has no avatar.
      String s = ((Profile) (obj)).getAvatar() != null ? ((Profile) (obj)).getAvatar().getImageAvatar() : null;
      return new PartyMemberViewModel(stringbuilder.toString(), s);
    }
  }
}
