/*
 * Binds rows that hold an expandable paragraph whose open or closed state is kept on the item, so
 * a recycled holder shows each row as the user left it. Binding stores the item on the holder and
 * drives the expandable view from the saved flag. The view's toggle callbacks then write the new
 * state back, update the spoken description and notify the optional listener.
 */
package com.evtetec.wdpro.family_and_friends_ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.family_and_friends_ui.R;
import com.evtetec.wdpro.family_and_friends_ui.ui.view.EmptyFadeRecyclerViewType;
import com.evtetec.wdpro.family_and_friends_ui.ui.view.ExpandableCopyParagraphView;
import com.evtetec.wdpro.family_and_friends_ui.ui.view.ExpandableLayout;
import com.evtetec.wdpro.family_and_friends_ui.ui.view.FadeViewHolder;

public final class ExpandableNorgieAdapter implements DelegateAdapter {

	/**
	 * Read by the inner holder when inflating, so every row of this adapter uses the same layout.
	 */
	final int layoutId;

	/**
	 * Left null by the single-argument constructor; stateChanged checks it before use.
	 */
	ExpandableNorgieAdapterListener norgieAdapterListener;

	public ExpandableNorgieAdapter(int layoutId) {
		this.layoutId = layoutId;
	}

	public ExpandableNorgieAdapter(int layoutId, ExpandableNorgieAdapterListener norgieAdapterListener) {
		this.layoutId = layoutId;
		this.norgieAdapterListener = norgieAdapterListener;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
		return new ExpandableNorgieViewHolder(parent);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, RecyclerViewType item) {
		ExpandableNorgieViewHolder holder = (ExpandableNorgieViewHolder) viewHolder;
		ExpandableNorgieViewType norgieItem = (ExpandableNorgieViewType)item;
		// Set before the toggle so any callback it fires records its state on this item rather
		// than on the one previously bound.
		holder.item = norgieItem;
		// Passes the negation of the item's saved flag, with true as the second argument, to the
		// expandable view.
		holder.expandableLayout.toggleExpandedView(!norgieItem.expanded, true);
		holder.changeFade(norgieItem.shouldFade());
	}

	/**
	 * Inner (non-static) so it can read the adapter's layoutId and listener.
	 */
	public final class ExpandableNorgieViewHolder extends FadeViewHolder {

		private final ExpandableCopyParagraphView expandableLayout;

		private ExpandableNorgieViewType item;

		public ExpandableNorgieViewHolder(ViewGroup parent) {
			super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
			expandableLayout = (ExpandableCopyParagraphView)itemView.findViewById(R.id.expandable_view);
			// Starts with the collapsed description; stateChanged replaces it on each toggle.
			expandableLayout.setExpandedContentDescription(false);
			expandableLayout.setOnExpandableViewToggleListener(new ExpandableLayout.OnExpandableViewToggleListener() {
				@Override
				public final void onExpanded(final boolean isInitialState) {
					stateChanged(isInitialState, true, item);
				}

				@Override
				public final void onCollapsed(final boolean isInitialState) {
					stateChanged(isInitialState, false, item);
				}

				private void stateChanged(final boolean isInitialState,
										  final boolean isExpanded,
										  final ExpandableNorgieViewType norgieItem) {
					// Writing the state back to the item is what lets the next bind of this item
					// restore it.
					norgieItem.expanded = isExpanded;
					expandableLayout.setExpandedContentDescription(isExpanded);
					if (norgieAdapterListener != null) {
						norgieAdapterListener.onStateChanged(isInitialState, norgieItem);
					}
				}
			});
		}

	}

	public static final class ExpandableNorgieViewType extends EmptyFadeRecyclerViewType {
		/**
		 * New items start collapsed.
		 */
		boolean expanded = false;
		public ExpandableNorgieViewType(int viewType) {
			super(viewType);
		}
	}

	public interface ExpandableNorgieAdapterListener {
		public void onStateChanged(boolean isInitialState, ExpandableNorgieViewType norgieItem);
	}

}
