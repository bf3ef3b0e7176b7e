/*
 * Adds an editable guest name to a person name, makes a settable copy of any name, and checks
 * whether a name has both first and last parts.
 */
package com.evtetec.wdpro.ticket_sales_base_lib.business;

import com.evtetec.wdpro.service.model.PersonName;
import com.google.common.base.Optional;
import com.google.common.base.Strings;

public final class SettablePersonName extends PersonName {

    /**
     * Starts absent, and stays absent until setGuestName gets a non-empty value.
     */
    public Optional<String> guestName = Optional.<String>absent();
    
    /**
     * Sets the name typed for the guest; null or empty clears it.
     */
    public final void setGuestName(final String guestName) {
        this.guestName = Strings.isNullOrEmpty(guestName) ? Optional.<String>absent() : Optional.of(guestName);
    }

    public SettablePersonName(String title, String firstName, String middleName, String lastName, String suffix) {
        super(title, firstName, middleName, lastName, suffix);
    }

    /**
     * Absent parts become null arguments through orNull; the copy's guest name starts absent.
     */
    public static SettablePersonName fromPersonName(PersonName personName) {
        return new SettablePersonName(
                personName.getTitle().orNull(),
                personName.getFirstName().orNull(),
                personName.getMiddleName().orNull(),
                personName.getLastName().orNull(),
                personName.getSuffix().orNull()
        );
    }
    
    public static boolean isProperName(PersonName personName) {
        if (personName == null)
            return false;
        // Title, middle name and suffix are ignored; a first name "Ann" with an empty last name
        // gives false.
        return (personName.getFirstName().isPresent() && !Strings.isNullOrEmpty(personName.getFirstName().get()))
            && (personName.getLastName().isPresent() && !Strings.isNullOrEmpty(personName.getLastName().get()));
    }
    
}
