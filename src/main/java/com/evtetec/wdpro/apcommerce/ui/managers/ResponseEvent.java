package com.evtetec.wdpro.apcommerce.ui.managers;

/**
 * Result of a data manager call posted on the bus: the payload, or the exception that stopped the
 * call.
 *
 * @param <T> the type of the payload
 */
public class ResponseEvent<T> extends com.evtetec.wdpro.commons.ResponseEvent<T> {
}
