package com.evtetec.wdpro.android.mdx.apiclient;

/**
 * Base interface for api clients, adding the preload() and noCache() invokers.
 *
 * @param <T> ApiClient interface enclosing type
 */
public interface ApiClient<T> {

    /**
     * Invokes api calls without using the cache
     * @return invoker for noCache calls
     */
    public T noCache();

    /**
     * Invokes api calls as preloads
     * 
     * @return invoker for preloadable calls
     */
    public T preload();
}
