/*
 * Gives every section update callback an empty body so subclasses need not implement all six. Only
 * notifyItemsAndHeaderInserted can be overridden; the other five are final and always do nothing.
 */
package com.evtetec.wdpro.support.section;

import com.evtetec.wdpro.commons.adapter.RecyclerViewType;

import java.util.List;

public abstract class SectionUpdateListenerAdapter<S extends RecyclerViewType>
    implements Section.SectionUpdateListener<S> {

    @Override
    public final void notifyItemsInserted(final Section section, final List<S> items) {
    }

    /**
     * The only callback left open, for reacting when a batch of items is added to an empty
     * section.
     */
    @Override
    public void notifyItemsAndHeaderInserted(final Section section, List<S> items) {
    }

    @Override
    public final void notifyItemInserted(final Section section, final S item) {
    }

    @Override
    public final void notifyItemAndHeaderInserted(final Section section, final S item) {
    }

    @Override
    public final void notifyItemAndHeaderRemoved(final Section section, final S item) {
    }

    @Override
    public final void notifyItemRemoved(final S item) {
    }

}
