package com.evtetec.wdpro.facilityui;

import com.evtetec.wdpro.dash.ChangeListener;
import com.evtetec.wdpro.dash.Result;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * A result that has loaded its items, as an answer of the service does.
 */
public final class LoadedResult<E> extends ArrayList<E> implements Result<E> {

    @SafeVarargs
    public LoadedResult(E... items) {
        super(Arrays.asList(items));
    }

    @Override
    public void addChangeListener(ChangeListener<Result<E>> changeListener) {
    }

    @Override
    public void removeChangeListener(ChangeListener<Result<E>> changeListener) {
    }

    @Override
    public void load() {
    }

    @Override
    public boolean isSuccess() {
        return true;
    }
}
