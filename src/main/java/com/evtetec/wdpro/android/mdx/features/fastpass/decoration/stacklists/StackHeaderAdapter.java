/*
 * Lets stacking code ask an adapter which positions stack and where stacking begins.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.decoration.stacklists;

public interface StackHeaderAdapter {

    boolean isViewToStack(int position);

    int getFirstStackedPosition();

    int getItemCount();

}
