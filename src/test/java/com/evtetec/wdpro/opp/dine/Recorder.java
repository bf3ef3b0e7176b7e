package com.evtetec.wdpro.opp.dine;

import com.google.common.base.Defaults;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * A view, configuration or collaborator of the presenters, made from its interface: it records
 * the calls it gets and answers each with the value set for that method name (an {@link Answer} is
 * asked each time), or with the default of the return type.
 */
public final class Recorder implements InvocationHandler {

    interface Answer {
        Object answer(Object[] args);
    }

    /** One call: the method name and its arguments. */
    static final class Call {
        final String name;
        final Object[] args;

        Call(String name, Object[] args) {
            this.name = name;
            this.args = args == null ? new Object[0] : args;
        }
    }

    final List<Call> calls = Collections.synchronizedList(new ArrayList<Call>());
    private final Map<String, Object> answers = new HashMap<>();

    public static <T> T of(Class<T> type, Recorder recorder) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, recorder));
    }

    public Recorder answer(String methodName, Object value) {
        answers.put(methodName, value);
        return this;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        if (method.getDeclaringClass() == Object.class) {
            switch (method.getName()) {
                case "equals":
                    return proxy == args[0];
                case "hashCode":
                    return System.identityHashCode(proxy);
                default:
                    return "Recorder for " + method.getDeclaringClass().getSimpleName();
            }
        }
        calls.add(new Call(method.getName(), args));
        if (answers.containsKey(method.getName())) {
            Object value = answers.get(method.getName());
            return value instanceof Answer ? ((Answer) value).answer(args) : value;
        }
        return Defaults.defaultValue(method.getReturnType());
    }

    /** The calls of that name, in order. */
    List<Call> calls(String name) {
        List<Call> named = new ArrayList<>();
        synchronized (calls) {
            for (Call call : calls) {
                if (call.name.equals(name)) {
                    named.add(call);
                }
            }
        }
        return named;
    }

    /** The arguments of the last call of that name, or null. */
    Object[] last(String name) {
        List<Call> named = calls(name);
        return named.isEmpty() ? null : named.get(named.size() - 1).args;
    }

    Callable<Boolean> called(final String name) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !calls(name).isEmpty();
            }
        };
    }
}
