/*
 * One named group of descriptor pairs in a fraud request; FraudDescriptor sets both
 * package-private fields directly after construction.
 */
package com.evtetec.wdpro.opp.dine.services.payment.model;

import java.util.List;
import java.util.Objects;

public final class FraudParameterType {

    String parameterGroupName;
    List<DescriptorType> parameters;

    @Override
    public boolean equals(final Object o) {
        // Two groups are equal when their names match and their pair lists are equal element by
        // element in the same order. A null name or a null list equals only null.
        return this == o || o != null && getClass() == o.getClass() &&
                Objects.equals(parameterGroupName, ((FraudParameterType) o).parameterGroupName) &&
                Objects.equals(parameters, ((FraudParameterType) o).parameters);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.parameterGroupName, this.parameters);
    }

    @Override
    public String toString() {
        return "FraudParameterType{" +
                "parameterGroupName='" + parameterGroupName + '\'' +
                ", parameters=" + parameters +
                '}';
    }
}
