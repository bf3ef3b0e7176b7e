/*
 * Wraps one key-info object for crypto metadata; equality, hashing and the multi-line toString are
 * based on it alone.
 */
package com.evtetec.wdpro.opp.dine.services.payment.model;

import java.util.Objects;

public final class CryptoMetadataType {

    public KeyInfoType keyInfo = null;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        CryptoMetadataType that = (CryptoMetadataType) o;
        return Objects.equals(keyInfo, that.keyInfo);
    }

    @Override
    public int hashCode() {
        return Objects.hash(keyInfo);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class CryptoMetadataType {\n");
        // Every line of keyInfo's text after the first gets four extra spaces so it nests under
        // the label, and a null key prints as null.
        sb.append("    keyInfo: ")
                .append(keyInfo == null ? "null" : keyInfo.toString().replace("\n", "\n    ")).append("\n");
        sb.append("}");
        return sb.toString();
    }

    public void setKeyInfo(final KeyInfoType keyInfo) {
        this.keyInfo = keyInfo;
    }
}
