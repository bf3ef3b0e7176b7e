/*
 * Lazily created singleton that holds modules in insertion order and forwards events to them.
 */
package com.cynetor.vncoredata;

import java.util.ArrayList;
import java.util.List;

public class MessageDispatcher {
    private static MessageDispatcher instance = null;

    private List<BaseModule> modules = new ArrayList<BaseModule>();

    protected MessageDispatcher() {}

    public static MessageDispatcher getInstance() {
        if (instance == null) {
            instance = new MessageDispatcher();
        }

        return instance;
    }

    public void addModule(BaseModule module) {
        modules.add(module);
    }

    /**
     * Every non-null module gets the same callback, so that callback can run once per module.
     */
    public void notifyModuleForEventAsync(String event, Object param, BaseModule.CallbackImpl callback) {
        for (BaseModule module : modules) {
            if (module != null) {
                module.notifyModuleForEventAsync(event, param, callback);
            }
        }
    }

    /**
     * Null modules are skipped, and the first non-null answer wins. For example, if the modules
     * return null, "x" and "y", the result is "x" and the third module is never asked. If no
     * module answers, the result is null.
     */
    public Object notifyModuleForEvent(String event, Object param) {
        Object result = null;

        for (BaseModule module : modules) {
            result = module != null ? module.notifyModuleForEvent(event, param) : null;
            if (result != null) {
                break;
            }
        }

        return result;
    }
}
