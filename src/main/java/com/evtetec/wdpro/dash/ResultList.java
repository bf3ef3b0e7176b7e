package com.evtetec.wdpro.dash;

import java.util.ArrayList;

/**
 * An implementation of result that handles initialized Lists. This result implementation will
 * always use the same instance of Result for all operations.
 * It will also NOT do any DB operation or notify for replication changes.
 * 
 */
public final class ResultList<E> extends ArrayList<E> implements Result<E> {

    private boolean success;

    /**
     * The contents live in this ArrayList itself, so listeners are accepted and dropped and are
     * never called.
     */
    @Override
    public final void addChangeListener(ChangeListener<Result<E>> changeListener) {
        // ResultList does not keep track of changes
    }

    @Override
    public final void removeChangeListener(ChangeListener<Result<E>> changeListener) {
        // ResultList does not keep track of changes
    }

    @Override
    public final void load() {
        // Nothing to do here
    }

    @Override
    public final boolean isSuccess() {
        // The success field is private and never assigned in this class, so this returns false.
        return success;
    }

}
