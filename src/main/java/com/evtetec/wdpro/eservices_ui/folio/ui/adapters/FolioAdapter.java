/*
 * RecyclerView adapter for the folio, acting as the view of FolioAdapterPresenter and as a
 * sticky-headers adapter. Public setters clear what needs clearing and ask the presenter to
 * rebuild; the presenter calls back through addSection and addItem, which append to the inherited
 * items list. Each FolioSection is kept in sections and has its own view type, used both to pick
 * its row delegate and as the sticky-header type. Header lookups scan sections to map a row or a
 * type back to its section.
 */
package com.evtetec.wdpro.eservices_ui.folio.ui.adapters;

import android.content.Context;
import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.RecyclerView;

import com.evtetec.wdpro.commons.adapter.BaseRecyclerViewAdapter;
import com.evtetec.wdpro.commons.adapter.GenericDelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.eservices_ui.folio.R;
import com.evtetec.wdpro.eservices_ui.folio.dto.FolioDetails;
import com.evtetec.wdpro.eservices_ui.folio.mvp.presenter.FolioAdapterPresenter;
import com.evtetec.wdpro.eservices_ui.folio.mvp.view.FolioAdapterView;
import com.evtetec.wdpro.eservices_ui.folio.mvp.view.FolioSection;
import com.evtetec.wdpro.eservices_ui.folio.mvp.view.TransactionViewModel;
import com.evtetec.wdpro.eservices_ui.folio.ui.adapters.delegates.DateHeaderAdapter;
import com.evtetec.wdpro.eservices_ui.folio.ui.adapters.delegates.FooterDelegateAdapter;
import com.evtetec.wdpro.eservices_ui.folio.ui.adapters.delegates.SummaryDelegateAdapter;
import com.evtetec.wdpro.eservices_ui.folio.ui.adapters.delegates.TransactionDelegateAdapter;
import com.evtetec.wdpro.eservices_ui.folio.ui.fragments.listeners.DisclaimerListener;
import com.evtetec.wdpro.support.sticky_header.StickyHeaderDelegateAdapter;
import com.evtetec.wdpro.support.sticky_header.StickyHeadersAdapter;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public final class FolioAdapter extends BaseRecyclerViewAdapter implements FolioAdapterView, StickyHeadersAdapter {

	public final FolioAdapterPresenter folioAdapterPresenter;
	/**
	 * Fixed view types for row kinds; section view types must differ from these, since addSection
	 * overwrites whatever delegate is stored under its type.
	 */
	public static final int EMPTY_VIEW_TYPE = 3000;
	public static final int SUMMARY_VIEW_TYPE = 4000;
	public static final int DATE_VIEW_TYPE = 5000;
	public static final int TRANSACTION_VIEW_TYPE = 6000;
	public static final int FOOTER_VIEW_TYPE = 7000;
	private final List<FolioSection> sections;
	private final EmptyPlansContent emptyPlansContent = new EmptyPlansContent();
	private final Context context;

	@Inject
	public FolioAdapter(final Context context, final FolioAdapterPresenter folioAdapterPresenter) {
		sections = new ArrayList<>();
		this.context = context;
		this.folioAdapterPresenter = folioAdapterPresenter;
		// Wires the presenter back to this adapter so its view calls land here; this must happen
		// before any setter forwards to the presenter.
		this.folioAdapterPresenter.view = this;
		// Replaces the inherited delegate map; each row's getViewType value selects its delegate
		// from this map.
		delegateAdapters = new SparseArrayCompat<>();
		delegateAdapters.put(emptyPlansContent.getViewType(), new GenericDelegateAdapter<EmptyPlansContent>(
				R.layout.folio_empty));
		delegateAdapters.put(SUMMARY_VIEW_TYPE, new SummaryDelegateAdapter(context));
		delegateAdapters.put(DATE_VIEW_TYPE,
				new GenericDelegateAdapter<TransactionViewModel>(R.layout.folio_transaction_item));
		delegateAdapters.put(TRANSACTION_VIEW_TYPE, new TransactionDelegateAdapter());
		delegateAdapters.put(FOOTER_VIEW_TYPE, new FooterDelegateAdapter());

	}

	@Override
	public int getHeaderType(int position) {

		// For a transaction row, this finds the first section whose list holds that same object;
		// TransactionViewModel does not override equals, so the match is by identity.
		final RecyclerViewType item = items.get(position);
		if (item instanceof TransactionViewModel) {
			final com.google.common.base.Optional<FolioSection> section = FluentIterable.from(sections).firstMatch(
					new Predicate<FolioSection>() {
						@Override
						public boolean apply(final FolioSection section) {
							return section.items.contains(item);
						}
					});
			// Returns -1 when a transaction belongs to no section; summary, footer and empty rows
			// also end at -1 below.
			return section.isPresent() ? section.get().getViewType() : -1;
		} else if (item instanceof FolioSection) {
			// A header row is its own sticky type.
			RecyclerViewType baseItem = item;
			return baseItem.getViewType();
		}

		return -1;
	}

	@Override
	public boolean isHeader(int position) {
		return items.get(position) instanceof FolioSection;
	}

	@Override
	public void onBindStickyHeaderViewHolder(RecyclerView.ViewHolder holder, int type) {
		// The type is one returned by getHeaderType; when no section has it, nothing is bound.
		final RecyclerViewType item = getSectionByViewType(type);
		if (item != null) {
			// The cast assumes the delegate under a section's type is a sticky-header delegate,
			// which addSection ensures by registering a DateHeaderAdapter.
			@SuppressWarnings("unchecked")
			StickyHeaderDelegateAdapter<RecyclerView.ViewHolder, RecyclerViewType> stickyHeaderDelegateAdapter = (StickyHeaderDelegateAdapter<RecyclerView.ViewHolder, RecyclerViewType>) delegateAdapters
					.get(item.getViewType());
			stickyHeaderDelegateAdapter.onBindStickyHeaderViewHolder(holder, item);
		}
	}

	@Override
	public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int type) {
		final RecyclerViewType item = getSectionByViewType(type);
		if (item != null) {
			// Same section lookup, but bound through the ordinary row-binding path instead of the
			// sticky one.
			delegateAdapters.get(item.getViewType()).onBindViewHolder(holder, item);
		}
	}

	/**
	 * Linear scan; if two sections share a type, the earlier one wins.
	 */
	private RecyclerViewType getSectionByViewType(final int type) {
		final com.google.common.base.Optional<FolioSection> section = FluentIterable.from(sections).firstMatch(
				new Predicate<FolioSection>() {
					@Override
					public boolean apply(final FolioSection section) {
						return section.getViewType() == type;
					}
				});
		return section.isPresent() ? section.get() : null;

	}

	@Override
	public int getNextHeaderOffset() {
		// Offset applied between sticky headers, taken from the shadow-height dimension.
		return (context.getResources().getDimensionPixelOffset(R.dimen.sticky_shadow_height));
	}

	public void setSummary(final double totalChargeAmount, final double totalPaymentAmount) {
		folioAdapterPresenter.setSummary(totalChargeAmount, totalPaymentAmount);
	}

	public void setTransactions(final List<FolioDetails.Transaction> transactions) {
		// Old rows and sections are dropped before the presenter rebuilds, so header lookups
		// cannot match sections from an earlier call.
		clearItemsAndNotify();
		sections.clear();
		folioAdapterPresenter.setTransactions(transactions);

	}

	public void setEmptyScreen() {
		clearItemsAndNotify();
		folioAdapterPresenter.setEmptyScreen();

	}

	public void setFooter(final DisclaimerListener disclaimerListener) {
		folioAdapterPresenter.setFooter(disclaimerListener);

	}

	@Override
	public void addSection(final FolioSection section) {
		// Registered and recorded even for an empty section, so the type lookups still resolve it.
		delegateAdapters.put(section.getViewType(), new DateHeaderAdapter<FolioSection>());
		sections.add(section);
		// should not add header with empty children
		if (!section.items.isEmpty()) {
			// The header goes in first, then its rows, e.g. a section with 2 transactions adds 3
			// entries.
			items.add(section);
			items.addAll(Collections.unmodifiableList(section.items));
		}
	}

	@Override
	public void addItem(final RecyclerViewType item) {
		// Appends without a change notification.
		items.add(item);

	}

	@Override
	public void showEmptyList() {
		// The same placeholder instance is reused on each call.
		addItem(emptyPlansContent);
	}

}
