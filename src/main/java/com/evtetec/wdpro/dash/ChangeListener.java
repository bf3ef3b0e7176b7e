package com.evtetec.wdpro.dash;

/**
 * Notified when the persisted data behind a {@link Result} changes.
 *
 * @param <T> the type of what changed
 */
public interface ChangeListener<T> {

    /**
     * @param t what changed, with its new data
     */
    void onChange(T t);
}
