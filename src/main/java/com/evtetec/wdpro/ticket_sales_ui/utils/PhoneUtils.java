package com.evtetec.wdpro.ticket_sales_ui.utils;

import com.evtetec.wdpro.service.model.Phone;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

import java.util.List;

/**
 * The PhoneUtils.
 */
public final class PhoneUtils {

    private static final String EXCEPTION_MSG = "Invalid phone number passed to PhoneUtils";

    public enum PhoneType {
        MOBILE, HOME, ANY
    }

    private PhoneUtils() {
        throw new UnsupportedOperationException("Not instantiable class.");
    }

    /**
     * Retrieves the first {@link Phone} entry found in the {@code phones} list with a phone type that matches
     * the {@code phoneTypeToGet} (any type for {@link PhoneType#ANY}), wrapped by Optional if found.
     */
    public static Optional<Phone> getFirstPhoneEntry(final List<Phone> phones, final PhoneType phoneTypeToGet) {
        // Null arguments throw NullPointerException rather than returning absent.
        Preconditions.checkNotNull(phones, "phones == null");
        Preconditions.checkNotNull(phoneTypeToGet, "phoneTypeToGet == null");
        for (Phone phone : phones) {
            // Null entries and entries missing a type or a number are skipped, even for ANY.
            if (phone != null && !Strings.isNullOrEmpty(phone.getType()) && !Strings.isNullOrEmpty(phone
                    .getNumber())) {
                // Found a valid phone
                if (phone.getType().equalsIgnoreCase(phoneTypeToGet.name()) || phoneTypeToGet == PhoneType.ANY) {
                    // The first match in list order wins. Types match the enum name
                    // case-insensitively, so "mobile" matches MOBILE.
                    return Optional.of(phone);
                }

            }
        }
        return Optional.absent();
    }

}
