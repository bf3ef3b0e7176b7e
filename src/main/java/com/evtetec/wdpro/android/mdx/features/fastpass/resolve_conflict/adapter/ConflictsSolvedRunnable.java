/*
 * Flags each queued entry in conflictsSolved as solved and rebinds its row so it shows the solved
 * state. FastPassResolveConflictsAdapter posts this to a Handler after filling that list.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.resolve_conflict.adapter;

import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassConflictPartyMemberModel;

/**
 * Run animation for Conflict Solved
 */
public final class ConflictsSolvedRunnable implements Runnable {
    final FastPassResolveConflictsAdapter adapter;

    public ConflictsSolvedRunnable(FastPassResolveConflictsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {

        for (FastPassConflictPartyMemberModel conflict : adapter.conflictsSolved) {
            conflict.conflictSolved = true;
            // indexOf returns the row's position in the flattened list at the moment this runs.
            adapter.notifyItemChanged(adapter.items.indexOf(conflict));
        }
    }
}
