package com.evtetec.wdpro.midichlorian.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method of a proxied object whose results are kept in the invocation cache, keyed by the
 * method and its arguments: a repeated call is answered from the cache.
 *
 * @see com.evtetec.wdpro.midichlorian.InvocationCache
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Cacheable {

    /**
     * @return the cache region of the results; empty for the region of the interface that
     * declares the method
     */
    String region() default "";

    /**
     * @return true when a refresh of an entry (a spec with refreshAfterWrite) makes the caller
     * wait for the fresh value; false returns the old value while it is reloaded in the background
     */
    boolean blockingRefresh() default false;
}
