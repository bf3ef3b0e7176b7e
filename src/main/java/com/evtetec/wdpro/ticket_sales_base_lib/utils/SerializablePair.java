/*
 * A pair of serializable values compared by value.
 */
package com.evtetec.wdpro.ticket_sales_base_lib.utils;

import com.google.common.base.Objects;

import java.io.Serializable;

/**
 * Two values that travel together, e.g. in an intent extra; both must be serializable.
 */
public final class SerializablePair<F extends Serializable, S extends Serializable> implements Serializable {

    private static final long serialVersionUID = 1L;

    public final F first;
    public final S second;

    public SerializablePair(final F first, final S second) {
        this.first = first;
        this.second = second;
    }

    /**
     * Lets the type arguments be inferred from the values.
     */
    public static <F extends Serializable, S extends Serializable> SerializablePair<F, S> create(final F first, final S second) {
        return new SerializablePair<>(first, second);
    }

    @Override
    public boolean equals(final Object object) {
        if (!(object instanceof SerializablePair)) {
            return false;
        }
        final SerializablePair<?, ?> that = (SerializablePair<?, ?>) object;
        // Objects.equal treats two nulls as equal, so pairs with null parts compare without
        // failing; the type arguments themselves are not compared.
        return Objects.equal(first, that.first) && Objects.equal(second, that.second);
    }

    @Override
    public int hashCode() {
        // Hashes both parts, null ones included, consistently with equals.
        return Objects.hashCode(first, second);
    }
}
