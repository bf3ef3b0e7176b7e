package com.evtetec.wdpro.dash;

import java.io.Serializable;
import java.util.List;

/**
 * An interface extending list that provides a callbacks to observe changes on the persisted data.
 */
public interface Result<E> extends Serializable, List<E> {

    /**
     * Constant holding the expiration document name used internally by Dash
     */
    String EXPIRATION_DOCUMENT = "_doc-expiration";

    /**
     * This adds a {@link ChangeListener} for this Result.
     * 
     * @param changeListener the listener to notify of changes
     */
    void addChangeListener(ChangeListener<Result<E>> changeListener);

    /**
     * This unregisters the {@link ChangeListener} added previously in addChangeListener.
     * 
     * @param changeListener the listener to stop notifying
     */
    void removeChangeListener(ChangeListener<Result<E>> changeListener);

    /**
     * This tells the Result to load the data associated with it.
     */
    void load();

    /**
     * Indicates if the data of this Result was loaded successfully
     * @return true if the data was loaded successfully
     */
    boolean isSuccess();

}
