package com.evtetec.wdpro.ticket_sales_ui.utils;

import com.google.common.base.Preconditions;
import com.google.common.collect.Maps;

import java.util.EnumMap;

/**
 * Helper class that centralizes the validation logic for any text entry fields and vends out
 * attributes for validation error text.
 */
public final class TextEntryHelper {

    /**
     * Enumerate the local of static validation rules that will cover most of the text entry related
     * validation.
     */
    public enum ValidationRule {
        /**
         * The rule a validator returns selects the UIAttributes to show. The order here carries no
         * priority.
         */
        WRONG_LENGTH, INVALID_CHARACTERS, FIELD_MISMATCH, EMPTY_ENTRY, VALID_ENTRY;
    }

    private final EnumMap<ValidationRule, UIAttributes> validationRuleMap;
    private final Validator validator;

    private TextEntryHelper(final TextEntryHelper.Builder builder) {
        this.validator = builder.validator;
        this.validationRuleMap = builder.validationRuleMap;
    }

    /**
     * The validation call back. Helps us utilize flexible validation logic and accomodate it
     * seamlessly into the arch.
     */
    public interface Validator {
        /**
         * Invoked from outside, can include invocation of parameters from the family.
         */
        ValidationRule validateEntry();
    }

    /**
     * Display attributes for a validation result of a text entry.
     */
    public static final class UIAttributes {
        final int titleResourceId;
        final int colorOfTextId;
        /**
         * Only this flag decides error state; title and colour are for display only.
         */
        final boolean isFormStateValid;

        public UIAttributes(final int titleResourceId, final int colorOfTextId, final boolean isFormStateValid) {
            this.titleResourceId = titleResourceId;
            this.colorOfTextId = colorOfTextId;
            this.isFormStateValid = isFormStateValid;
        }
    }

    /**
     * Validate the text based on the validation rules established and vend out UI attributes.
     * Falls back to the valid entry attributes for unknown or missing results.
     */
    public UIAttributes validateText() {
        // The validator runs on every call, so the result follows whatever values it reads at that
        // moment.
        final TextEntryHelper.ValidationRule result = validator.validateEntry();
        // A null result, or a rule with no registered attributes, falls back to VALID_ENTRY. build
        // guarantees that entry exists, so this never returns null.
        return result == null ? validationRuleMap.get(ValidationRule.VALID_ENTRY) : validationRuleMap.containsKey(result) ?
                validationRuleMap.get(result) :
                validationRuleMap.get(ValidationRule.VALID_ENTRY);
    }

    /**
     * The static builder to help us construct an immutable entity for validation which will
     * vend out display attributes for UI manipulation. This enforces to ensure that we have a
     * validator set and a map for validation rules for the text being manipulated.
     */
    public static final class Builder {
        EnumMap<ValidationRule, UIAttributes> validationRuleMap;
        Validator validator;

        public Builder() {
            // Keys are restricted to ValidationRule. Registering the same rule twice keeps the
            // last attributes.
            this.validationRuleMap = Maps.newEnumMap(ValidationRule.class);
        }

        /**
         * Add a validation rules and the color of text expected to be displayed on error. The
         * machinery here is used in a dispatcher kind of fashion.
         */
        public Builder withValidationRule(final ValidationRule errorCondition, final int titleResourceId, final int colorOfTextId,
                                          final boolean isFormStateValid) {
            validationRuleMap.put(errorCondition, new UIAttributes(titleResourceId, colorOfTextId, isFormStateValid));
            return this;
        }

        public TextEntryHelper build() {
            // validator is a field set directly rather than through a method, so it is first
            // checked here. Both checks throw at build time.
            Preconditions.checkNotNull(validator, "Validator == null");
            Preconditions.checkArgument(validationRuleMap.containsKey(ValidationRule.VALID_ENTRY), "Valid entry is required");
            return new TextEntryHelper(this);
        }
    }
}
