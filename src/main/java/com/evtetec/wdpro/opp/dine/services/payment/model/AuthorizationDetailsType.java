/*
 * Holds the fixed settings of a card authorization: keyed capture, a charge-auth type, online
 * mode, a card-not-present transaction and positive-auth enforcement turned off. Every field
 * starts from these initializers and the class offers no setter. equals and hashCode compare all
 * five fields, and toString lays them out one per line through toIndentedString.
 */
package com.evtetec.wdpro.opp.dine.services.payment.model;

import java.util.Objects;

public final class AuthorizationDetailsType {

    private static final String CAPTURE_METHOD_KEYED = "KEYED";
    private static final String TYPE_CHARGE_AUTH = "CHARGE_AUTH";
    private static final String MODE_ONLINE = "ONLINE";
    private static final String CARD_TXN_CARD_NOT_PRESENT = "CARD_NOT_PRESENT";

    private String captureMethod = CAPTURE_METHOD_KEYED;
    private String type = TYPE_CHARGE_AUTH;
    private String mode = MODE_ONLINE;
    private boolean enforcePositiveAuth = false;
    private String cardTxnType = CARD_TXN_CARD_NOT_PRESENT;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        AuthorizationDetailsType that = (AuthorizationDetailsType) o;
        // Objects.equals on the boolean boxes both sides, so it compares the same as ==; a null
        // string field matches only another null.
        return Objects.equals(captureMethod, that.captureMethod) &&
                Objects.equals(type, that.type) &&
                Objects.equals(mode, that.mode) &&
                Objects.equals(enforcePositiveAuth, that.enforcePositiveAuth) &&
                Objects.equals(cardTxnType, that.cardTxnType);
    }

    @Override
    public int hashCode() {
        return Objects.hash(captureMethod, type, mode, enforcePositiveAuth, cardTxnType);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class AuthorizationDetailsType {\n");

        sb.append("    captureMethod: ").append(toIndentedString(captureMethod)).append("\n");
        sb.append("    type: ").append(toIndentedString(type)).append("\n");
        sb.append("    mode: ").append(toIndentedString(mode)).append("\n");
        sb.append("    enforcePositiveAuth: ").append(toIndentedString(enforcePositiveAuth)).append("\n");
        sb.append("    cardTxnType: ").append(toIndentedString(cardTxnType)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces (except the first line).
     */
    private static String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        // Adds four spaces after each line break, so a nested object's multi-line text sits under
        // its label; for example "a\nb" becomes "a\n    b".
        return o.toString().replace("\n", "\n    ");
    }
}
