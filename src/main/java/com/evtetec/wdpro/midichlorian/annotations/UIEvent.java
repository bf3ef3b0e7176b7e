package com.evtetec.wdpro.midichlorian.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method of a proxied manager whose call runs off the UI thread: the proxy returns at once
 * and the event that the method returns is posted on the bus.
 *
 * @see com.evtetec.wdpro.midichlorian.ProxyFactory
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface UIEvent {
}
