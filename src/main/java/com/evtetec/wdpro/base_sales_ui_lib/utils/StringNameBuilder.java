/*
 * Joins the PersonName parts chosen through the public need flags into one string separated by
 * spaces. buildStringName visits the parts in a fixed order (title, first, middle, last, suffix),
 * and addSpaceAndNameToBuilder skips any part that is absent or empty.
 */
package com.evtetec.wdpro.base_sales_ui_lib.utils;

import com.evtetec.wdpro.service.model.PersonName;
import com.google.common.base.Optional;
import com.google.common.base.Strings;
import com.google.common.base.Preconditions;

/**
 * Builds a formatted string representation of a {@link PersonName}
 */
public final class StringNameBuilder {

    /**
     * Stays false until the first part is written, so a space appears only between parts and never
     * before the first one.
     */
    private boolean prependSpace = false;
    private StringBuilder nameBuilder;
    private final PersonName personName;

    public boolean needTitle;
    public boolean needFirstName;
    public boolean needLastName;
    public boolean needMiddleName;
    public boolean needSuffix;

    public StringNameBuilder(PersonName personName) {
        this.personName = Preconditions.checkNotNull(personName, "personName == null");
        nameBuilder = new StringBuilder();
    }

    public String buildStringName() {
        if (needTitle) {
            addSpaceAndNameToBuilder(personName.getTitle());
        }
        if (needFirstName) {
            addSpaceAndNameToBuilder(personName.getFirstName());
        }
        if (needMiddleName) {
            addSpaceAndNameToBuilder(personName.getMiddleName());
        }
        if (needLastName) {
            addSpaceAndNameToBuilder(personName.getLastName());
        }
        if (needSuffix) {
            addSpaceAndNameToBuilder(personName.getSuffix());
        }
        return nameBuilder.toString();
    }

    private void addSpaceAndNameToBuilder(Optional<String> namePart) {
        // For example, with needFirstName and needLastName set, a first name "A" and a last name
        // "B" give "A B", and a missing middle name adds nothing.
        if (namePart.isPresent() && !Strings.isNullOrEmpty(namePart.get())) {
            if (prependSpace) {
                nameBuilder.append(" ");
            }
            prependSpace = true;
            nameBuilder.append(namePart.get());
        }
    }
}
