package com.evtetec.wdpro.httpclient;

/**
 * An interceptor of both the {@link Request} and its {@link Response}.
 */
public interface Interceptor extends RequestInterceptor, ResponseInterceptor {
}
