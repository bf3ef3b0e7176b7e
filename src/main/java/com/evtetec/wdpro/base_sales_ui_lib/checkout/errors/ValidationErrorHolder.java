package com.evtetec.wdpro.base_sales_ui_lib.checkout.errors;

import android.content.Context;
import android.content.res.Resources;

import com.evtetec.wdpro.base_sales_ui_lib.R;
import com.evtetec.wdpro.ticket_sales_base_lib.business.checkout.TicketOrderForm;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Maps;

import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

/**
 * Handle all different combinations of {@link TicketOrderForm.ValidationReasons}s.
 */
public final class ValidationErrorHolder {
    /**
     * Keys are compared with Set equality, so an EnumSet key matches an ImmutableSet or any other
     * Set with the same elements. The stored key sets are never mutated after insertion.
     */
    private final Map<Set<TicketOrderForm.ValidationReasons>, ValidationError> validationReasonsToInfoMap;

    public ValidationErrorHolder(Context context) {
        super();

        Map<Set<TicketOrderForm.ValidationReasons>, ValidationError> validationReasonsToInfoMap = Maps.newHashMap();

        // Create validation errors
        Resources resources = context.getResources();

        // Strings are resolved once here, so later resource or locale changes are not reflected.
        // The Context is not kept past the constructor.
        ValidationError tickets_not_assigned_error = new ValidationError(
                resources.getString(R.string.ticket_sales_almost_there_title),
                resources.getString(R.string.ticket_sales_error_tickets_not_assigned_validation_message));
        ValidationError gov_id_not_assigned_error = new ValidationError(
                resources.getString(R.string.ticket_sales_almost_there_title),
                resources.getString(R.string.ticket_sales_error_gov_id_not_assigned_validation_message));
        ValidationError electronic_consent_not_accepted_error = new ValidationError(
                resources.getString(R.string.ticket_sales_almost_there_title),
                resources.getString(R.string.ticket_sales_electronic_consent_validation_message));
        ValidationError monthly_contract_not_signed_error = new ValidationError(
                resources.getString(R.string.ticket_sales_almost_there_title),
                resources.getString(R.string.ticket_sales_monthly_agreement_validation_message));
        ValidationError terms_and_conditions_not_confirmed_error = new ValidationError(
                resources.getString(R.string.ticket_sales_almost_there_title),
                resources.getString(R.string.ticket_sales_error_t_and_c_not_accepted_validation_message));
        ValidationError payment_error = new ValidationError(
                resources.getString(R.string.ticket_sales_almost_there_title),
                resources.getString(R.string.ticket_sales_payment_validation_message));
        ValidationError cvv_error = new ValidationError(
                resources.getString(R.string.ticket_sales_almost_there_title),
                resources.getString(R.string.ticket_sales_cvv_validation_message));
        ValidationError credit_card_and_tnc_error = new ValidationError(
                resources.getString(R.string.ticket_sales_almost_there_title),
                resources.getString(R.string.ticket_sales_error_credit_card_t_and_c_not_accepted_validation_message));
        ValidationError tnc_and_cvv_error = new ValidationError(
                resources.getString(R.string.ticket_sales_almost_there_title),
                resources.getString(R.string.ticket_sales_cvv_t_and_c_not_accepted_validation_message));

        // Fill map with all of the validation errors
        validationReasonsToInfoMap.put(EnumSet.of(TicketOrderForm.ValidationReasons.TICKETS_NOT_ASSIGNED),
                tickets_not_assigned_error);
        validationReasonsToInfoMap.put(EnumSet.of(TicketOrderForm.ValidationReasons.GOV_ID_NOT_ASSIGNED),
                gov_id_not_assigned_error);
        validationReasonsToInfoMap.put(EnumSet.of(TicketOrderForm.ValidationReasons.TERMS_AND_CONDITIONS_NOT_CONFIRMED),
                terms_and_conditions_not_confirmed_error);
        validationReasonsToInfoMap.put(EnumSet.of(TicketOrderForm.ValidationReasons.CREDIT_CARD_MISSING),
                payment_error);
        validationReasonsToInfoMap.put(EnumSet.of(TicketOrderForm.ValidationReasons.INVALID_SECURITY_CODE),
                cvv_error);
        validationReasonsToInfoMap.put(EnumSet.of(TicketOrderForm.ValidationReasons.ELECTRONIC_CONSENT_NOT_ACCEPTED),
                electronic_consent_not_accepted_error);
        validationReasonsToInfoMap.put(EnumSet.of(TicketOrderForm.ValidationReasons.MONTHLY_CONTRACT_NOT_SIGNED),
                monthly_contract_not_signed_error);
        // Only these three payment reasons are mapped in combination. Every non-empty subset of
        // them has an entry, so any mix of them that reaches the lookup resolves.
        validationReasonsToInfoMap.put(EnumSet.of(TicketOrderForm.ValidationReasons.CREDIT_CARD_MISSING,
                TicketOrderForm.ValidationReasons.TERMS_AND_CONDITIONS_NOT_CONFIRMED), credit_card_and_tnc_error);
        // A missing card with a bad CVV shows the plain payment message, the same as a missing
        // card alone.
        validationReasonsToInfoMap.put(EnumSet.of(TicketOrderForm.ValidationReasons.CREDIT_CARD_MISSING,
                TicketOrderForm.ValidationReasons.INVALID_SECURITY_CODE), payment_error);
        validationReasonsToInfoMap.put(EnumSet.of(TicketOrderForm.ValidationReasons.INVALID_SECURITY_CODE,
                TicketOrderForm.ValidationReasons.TERMS_AND_CONDITIONS_NOT_CONFIRMED), tnc_and_cvv_error);
        // All three payment reasons reuse the card and terms message. The CVV reason adds no
        // separate message here.
        validationReasonsToInfoMap.put(EnumSet.of(TicketOrderForm.ValidationReasons.CREDIT_CARD_MISSING,
                        TicketOrderForm.ValidationReasons.TERMS_AND_CONDITIONS_NOT_CONFIRMED,
                        TicketOrderForm.ValidationReasons.INVALID_SECURITY_CODE),
                credit_card_and_tnc_error);

        this.validationReasonsToInfoMap = validationReasonsToInfoMap;
    }

    /**
     * Returns a {@link ValidationError} for the scenario defined by the given validation reasons.
     * Will only show a single reason dialog, if there are multiple reasons and one of the reasons is
     * tickets not assigned then that dialog will be shown. If the tickets are assigned but there
     * is an invalid payment card then the combination card/payment dialog will be shown.
     *
     * @param invalidReasons The validation reasons that will be used to determine the dialog to return.
     * @return The {@link ValidationError} associated with the given validation reasons.
     */
    public ValidationError getValidationError(Set<TicketOrderForm.ValidationReasons> invalidReasons) {
        // Null throws NullPointerException. An empty set passes this check but finds no entry, so
        // null is returned.
        Preconditions.checkNotNull(invalidReasons, "invalidReasons == null");

        // Without a higher-priority reason, the caller's set is used unchanged as the key. It must
        // match a mapped combination exactly, and an extra unmapped reason returns null.
        Set<TicketOrderForm.ValidationReasons> validationReasons = invalidReasons;

        // If the tickets are not assigned then the only possible error is unassigned tickets, the rest are ignored
        if (invalidReasons.contains(TicketOrderForm.ValidationReasons.TICKETS_NOT_ASSIGNED)) {
            // Checks run in priority order: tickets, government ID, electronic consent, monthly
            // contract. The first reason present replaces the whole set.
            validationReasons = ImmutableSet.of(TicketOrderForm.ValidationReasons.TICKETS_NOT_ASSIGNED);
            // If the tickets are assigned, however there are unassigned gov ids then the only possible error is
            // government identification, the rest are ignored
        } else if (invalidReasons.contains(TicketOrderForm.ValidationReasons.GOV_ID_NOT_ASSIGNED)) {
            // For {GOV_ID_NOT_ASSIGNED, INVALID_SECURITY_CODE}, only the government ID error is
            // returned.
            validationReasons = ImmutableSet.of(TicketOrderForm.ValidationReasons.GOV_ID_NOT_ASSIGNED);
            // If the validation includes the electronic consent, then only this reason is shown
        } else if (invalidReasons.contains(TicketOrderForm.ValidationReasons.ELECTRONIC_CONSENT_NOT_ACCEPTED)) {
            validationReasons = ImmutableSet.of(TicketOrderForm.ValidationReasons.ELECTRONIC_CONSENT_NOT_ACCEPTED);
        } else if (invalidReasons.contains(TicketOrderForm.ValidationReasons.MONTHLY_CONTRACT_NOT_SIGNED)) {
            // Monthly contract is checked last among the single-reason overrides, so consent wins
            // when both are present.
            validationReasons = ImmutableSet.of(TicketOrderForm.ValidationReasons.MONTHLY_CONTRACT_NOT_SIGNED);
        }

        // Can return null, so callers must handle a missing entry.
        return validationReasonsToInfoMap.get(validationReasons);
    }
}
