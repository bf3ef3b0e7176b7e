/*
 * Person who holds a pass, built from first and last name plus optional profile data through the
 * nested Builder. The constructor copies the builder's values and keeps both name parts in a list
 * that getFullName filters and joins.
 */
package com.evtetec.wdpro.apcommerce.ui.model;

import android.text.TextUtils;

import com.google.common.base.Strings;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.List;

public final class PassHolder {

  private final String firstName;

  private final String lastName;

  public final String profileId;

  public final String profileIdentifierType;

  public final String avatarURL;

  public final boolean loggedUser;

  /**
   * Always holds exactly two entries, first name then last name, including null or empty ones;
   * filtering happens only in getFullName.
   */
  private List<String> names;

  /**
   * First and last name are required by the constructor; the profile fields and loggedUser are set
   * directly on the public fields before build.
   */
  public static final class Builder {
    String firstName;
    String lastName;

    public String avatarUrl;
    public String profileId;
    public String profileIdentifierType;
    public boolean loggedUser;

    public Builder(String firstName, String lastName) {
      this.firstName = firstName;
      this.lastName = lastName;
    }

    public final PassHolder build() {
      return new PassHolder(this);
    }
  }

  public PassHolder(PassHolder.Builder builder) {
    firstName = builder.firstName;
    lastName = builder.lastName;
    profileId = builder.profileId;
    profileIdentifierType = builder.profileIdentifierType;
    avatarURL = builder.avatarUrl;
    loggedUser = builder.loggedUser;
    names = new ArrayList<>();
    names.add(firstName);
    names.add(lastName);
  }

  /**
   * Drops null or empty parts and joins the rest with one space: "Ana" and null give "Ana", "Ana"
   * and "Ruiz" give "Ana Ruiz", and two empty parts give an empty string.
   */
  public final String getFullName() {
    return TextUtils.join(" ",
        ImmutableList.copyOf(
            FluentIterable.from(names)
                .filter(new Predicate<String>() {
                  @Override
                  public boolean apply(String name) {
                    return !Strings.isNullOrEmpty(name);
                  }
                })));
  }
}
