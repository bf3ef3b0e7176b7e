/*
 * Marks a list row type that can be switched into a faded state.
 */
package com.evtetec.wdpro.support.section;

import com.evtetec.wdpro.commons.adapter.RecyclerViewType;

public interface FadeRecyclerViewType extends RecyclerViewType {

    void setFade();

}
