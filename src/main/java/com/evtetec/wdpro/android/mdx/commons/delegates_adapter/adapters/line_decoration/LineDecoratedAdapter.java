/*
 * Lets a list adapter decide which positions get a divider line.
 */
package com.evtetec.wdpro.android.mdx.commons.delegates_adapter.adapters.line_decoration;

public interface LineDecoratedAdapter {
    boolean addLineDivider(int position);
}
