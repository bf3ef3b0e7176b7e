/*
 * A generic one-method contract that converts an object of type T into one of type U.
 */
package com.evtetec.wdpro.android.mdx.models.my_plan.mapper;

public interface BaseMapper<T, U> {

    U map(T anObject);
}
