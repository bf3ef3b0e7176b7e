package com.evtetec.wdpro.android.mdx.commons.delegates_adapter.core;

public interface ViewType {
    /**
     * Every viewType should have a unique type
     */
    int getViewType();
}
