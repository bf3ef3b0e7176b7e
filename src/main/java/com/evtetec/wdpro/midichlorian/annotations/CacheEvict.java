package com.evtetec.wdpro.midichlorian.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method of a proxied object whose call clears cache regions, before the method runs.
 *
 * @see com.evtetec.wdpro.midichlorian.InvocationCache
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface CacheEvict {

    /**
     * @return the regions to clear; empty for the region of the interface that declares the method
     */
    String[] regions() default {};
}
