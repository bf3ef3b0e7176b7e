package com.evtetec.wdpro.midichlorian;

/**
 * Implemented by the interfaces of proxied objects: the proxy answers these two methods with a
 * proxy that makes the calls in another cache context. Implementations themselves are never asked.
 *
 * @param <T> the interface itself
 */
public interface CacheContextModifier<T> {

    /**
     * @return an invoker whose calls skip the cached results and store the fresh ones
     */
    T noCache();

    /**
     * @return an invoker whose calls only fill the cache, off the UI thread: they post no event and
     * return nothing
     */
    T preload();
}
