package com.evtetec.wdpro.midichlorian;

import com.evtetec.wdpro.dlog.DLog;
import com.google.common.base.Defaults;
import com.google.common.base.Preconditions;
import com.google.common.reflect.TypeToken;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Wraps a manager or api client in a proxy of all its public interfaces. Through the proxy:
 * <ul>
 * <li>a {@link com.evtetec.wdpro.midichlorian.annotations.UIEvent} method runs off the UI thread
 * and returns at once (null, or the default of a primitive type); the event it returns is posted on
 * the bus;</li>
 * <li>any other method runs on the calling thread and returns its result;</li>
 * <li>{@link com.evtetec.wdpro.midichlorian.annotations.Cacheable} and
 * {@link com.evtetec.wdpro.midichlorian.annotations.CacheEvict} methods use the invocation cache;</li>
 * <li>{@link CacheContextModifier#noCache()} and {@link CacheContextModifier#preload()} give a proxy
 * whose calls skip the cached results, or only fill the cache off the UI thread.</li>
 * </ul>
 */
public class ProxyFactory {

    private final InvocationCallableFactory invocationCallableFactory;
    private final UIThreadEnforcer uiThreadEnforcer;

    public ProxyFactory(final InvocationCallableFactory invocationCallableFactory, final UIThreadEnforcer uiThreadEnforcer) {
        this.invocationCallableFactory = invocationCallableFactory;
        this.uiThreadEnforcer = uiThreadEnforcer;
    }

    /**
     * @param target the object to wrap
     * @param <T>    one of the interfaces of the target
     * @return the proxy
     */
    public <T> T createProxy(final Object target) {
        return createProxy(target, false, false);
    }

    @SuppressWarnings("unchecked")
    private <T> T createProxy(final Object target, final boolean noCache, final boolean preload) {
        Preconditions.checkNotNull(target, "The target cannot be null");
        final List<Class<?>> interfaces = new ArrayList<>();
        for (Class<?> type : TypeToken.of(target.getClass()).getTypes().interfaces().rawTypes()) {
            if (Modifier.isPublic(type.getModifiers())) {
                interfaces.add(type);
            }
        }
        return (T) Proxy.newProxyInstance(target.getClass().getClassLoader(), interfaces.toArray(new Class<?>[interfaces.size()]),
                new ProxyInvocationHandler(target, noCache, preload));
    }

    private final class ProxyInvocationHandler implements InvocationHandler {
        private final Object target;
        private final boolean noCache;
        private final boolean preload;

        ProxyInvocationHandler(final Object target, final boolean noCache, final boolean preload) {
            this.target = target;
            this.noCache = noCache;
            this.preload = preload;
        }

        @Override
        public Object invoke(final Object proxy, final Method method, final Object[] args) throws Throwable {
            if (method.getDeclaringClass() == Object.class) {
                try {
                    return method.invoke(target, args);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
            }
            if (CacheContextModifier.class.isAssignableFrom(method.getDeclaringClass()) && method.getParameterTypes().length == 0) {
                if ("noCache".equals(method.getName())) {
                    return createProxy(target, true, preload);
                } else if ("preload".equals(method.getName())) {
                    return createProxy(target, noCache, true);
                }
            }

            final Invocation invocation = new Invocation(target, method, args);
            final Callable<Object> callable = invocationCallableFactory.create(invocation, noCache, preload);
            if (preload || invocation.isUIEvent()) {
                uiThreadEnforcer.enforce(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            callable.call();
                        } catch (Exception e) {
                            DLog.e(e, "Executing %s", invocation);
                        }
                    }
                });
                return Defaults.defaultValue(method.getReturnType());
            }
            return callable.call();
        }
    }
}
