/*
 * Ordered list of fraud parameter groups, appended through addFraudParameter, with equality,
 * hashing and toString over the whole list.
 */
package com.evtetec.wdpro.opp.dine.services.payment.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class FraudDescriptorType {

    private List<FraudParameterType> fraudParameters = new ArrayList<>();

    public void addFraudParameter(final FraudParameterType fraudParameterType) {
        this.fraudParameters.add(fraudParameterType);
    }

    @Override
    public boolean equals(final Object o) {
        // && binds tighter than ||, so this reads as: the same object, or a non-null object of the
        // same class whose list is equal element by element in the same order.
        return this == o || o != null && getClass() == o.getClass() &&
                Objects.equals(fraudParameters, ((FraudDescriptorType) o).fraudParameters);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.fraudParameters);
    }

    @Override
    public String toString() {
        return "FraudDescriptorType{" +
                "fraudParameters=" + fraudParameters +
                '}';
    }
}
