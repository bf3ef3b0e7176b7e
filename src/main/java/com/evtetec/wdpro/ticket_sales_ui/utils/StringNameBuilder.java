package com.evtetec.wdpro.ticket_sales_ui.utils;

import com.evtetec.wdpro.service.model.PersonName;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

/**
 * The PersonName string builder object.
 */
public final class StringNameBuilder {
    public final PersonName personName;
    /**
     * Becomes true after the first non-empty part, so spaces go only between parts.
     */
    private boolean prependSpace = false;
    public StringBuilder nameBuilder;
    /**
     * This defines the presence of name parts.
     */
    public boolean needTitle;
    public boolean needFirstName;
    public boolean needMiddleName;
    public boolean needLastName;
    public boolean needSuffix;

    public StringNameBuilder(final PersonName personName) {
        this.personName = Preconditions.checkNotNull(personName, "personName == null");
        nameBuilder = new StringBuilder();
    }

    /**
     * Adds a space to the {@link StringBuilder} and then appends the name to the {@link
     * StringBuilder}.
     *
     * @param namePart the string to append.
     */
    public void addSpaceAndNameToBuilder(final Optional<String> namePart) {
        // Absent and empty parts are skipped without adding a space, e.g. "Ann", absent, "", "Lee"
        // builds "Ann Lee".
        if (namePart.isPresent() && !Strings.isNullOrEmpty(namePart.get())) {
            if (prependSpace) {
                nameBuilder.append(" ");
            }
            prependSpace = true;
            nameBuilder.append(namePart.get());
        }
    }
}
