/*
 * Drives the renewal landing list as a RecyclerView adapter. Its flat items list holds an image
 * header at index 0, an optional text header and select-all row, then up to three passholder
 * sections (selected, remaining, renew later), each header row followed by its passes, plus a
 * loader or add-guest row. The constructor builds the sections and registers one delegate adapter
 * and one accessibility adapter per view type. The host then fills the list through the show
 * methods and initPassesSection. This adapter is each section's update listener, so passes moved
 * by checkbox taps come back through the SectionUpdateListener callbacks, which place rows with
 * getSectionPosition.
 */
package com.evtetec.wdpro.apcommerce.ui.adapters.landing;

import android.support.annotation.NonNull;
import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evtetec.wdpro.apcommerce.R;
import com.evtetec.wdpro.apcommerce.ui.accessibility.adapters.ButtonAccessibilityAdapter;
import com.evtetec.wdpro.apcommerce.ui.accessibility.adapters.SectionAccessibilityAdapter;
import com.evtetec.wdpro.apcommerce.ui.accessibility.adapters.SelectablePassHolderAccessibilityAdapter;
import com.evtetec.wdpro.apcommerce.ui.accessibility.adapters.TitleAndTextAccessibilityAdapter;
import com.evtetec.wdpro.apcommerce.ui.adapters.ButtonAdapter;
import com.evtetec.wdpro.apcommerce.ui.adapters.CheckboxDelegateAdapter;
import com.evtetec.wdpro.apcommerce.ui.adapters.HeaderDelegateAdapter;
import com.evtetec.wdpro.apcommerce.ui.model.ButtonItem;
import com.evtetec.wdpro.apcommerce.ui.model.SelectAllViewItem;
import com.evtetec.wdpro.apcommerce.ui.model.PassholderItemComparator;
import com.evtetec.wdpro.apcommerce.ui.model.SelectablePassholderItem;
import com.evtetec.wdpro.apcommerce.ui.model.TitleAndDescriptionTextItem;
import com.evtetec.wdpro.apcommerce.util.string.provider.APCommerceStringProvider;
import com.evtetec.wdpro.commons.adapter.BaseRecyclerViewAdapter;
import com.evtetec.wdpro.commons.adapter.EmptyRecyclerViewType;
import com.evtetec.wdpro.commons.adapter.GenericDelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.support.accessibility.GroupAccessibilityProvider;
import com.evtetec.wdpro.support.section.FadeRecyclerViewType;
import com.evtetec.wdpro.support.section.Section;
import com.evtetec.wdpro.support.section.SectionAdapter;
import com.evtetec.wdpro.support.sticky_header.StickyHeaderDelegateAdapter;
import com.evtetec.wdpro.support.sticky_header.StickyHeadersAdapter;
import com.google.common.base.Optional;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * AP Renewal Landing Page list.
 */
public final class APRenewalLandingAdapter extends BaseRecyclerViewAdapter implements GroupAccessibilityProvider, Section.SectionUpdateListener<SelectablePassholderItem>,
        StickyHeadersAdapter  {
    /**
     * Index just below the image header, which the constructor puts at index 0; showTextHeader
     * inserts the title and description row here when that row is not yet in the list.
     */
    private final static int HEADER_TEXT_POSITION = 1;

    private OnSelectedPassholdersSectionListener selectedPassholdersSectionListener;
    private OnCheckPassListener onCheckPassListener;
    /**
     * Package-private host listener for change-pass requests; both the row's change-pass button
     * and checking a pass that cannot renew to the current product forward the pass visualId to
     * it.
     */
    OnChangePassListener onChangePassListener;

    private int themeParkHeaderImageResource;

    /**
     * Rows with no model data, kept as fields so indexOf can find them in items: the loader uses
     * view type 12222 and the header image 127.
     */
    private EmptyRecyclerViewType loaderViewItem;
    private EmptyRecyclerViewType headerImageViewItem;
    /**
     * Model of the select-all checkbox row; the pass and checkbox handlers below keep its checked
     * flag in step with the sections.
     */
    private SelectAllViewItem selectAllViewItem;
    private ButtonItem addGuestViewItem;
    /**
     * Header rows of the three passholder sections; each is itself an entry of items, with its
     * passes following it. createSections can replace all three with new empty instances.
     */
    public Section<SelectablePassholderItem> selectedPassholdersSection;
    private Section<SelectablePassholderItem> unselectedPassholdersSection;
    private Section<SelectablePassholderItem> renewLaterSection;

    private APCommerceStringProvider apCommerceStringProvider;

    private TitleAndDescriptionTextItem titleAndDescriptionHeaderItem;
    /**
     * The three sections in display order; positionInGroup and size search this list to find the
     * section holding a pass.
     */
    private List<Section<SelectablePassholderItem>> sections;

    /**
     * Listens for the pass change event so the user can change the passholder to which the pass is linked to.
     */
    private final SelectablePassholderDelegateAdapter.OnChangePassListener changePassListener = new SelectablePassholderDelegateAdapter.OnChangePassListener() {
        @Override
        public void onChangePassListener(int position) {
            // Ignored when the host passed no listener. The position must belong to a passholder
            // row, since the item is cast to SelectablePassholderItem.
            if (onChangePassListener != null) {
                RecyclerViewType annualPass = items.get(position);

                onChangePassListener.onChangePass(((SelectablePassholderItem) annualPass).visualId);
            }
        }
    };

    /**
     * Listens for the "pass checked" event. It will be executed whenever the user check or uncheck a pass.
     */
    private final SelectablePassholderDelegateAdapter.OnAnnualPassCheckedListener onAnnualPassCheckedListener = new SelectablePassholderDelegateAdapter.OnAnnualPassCheckedListener() {

        @Override
        public void onCheckedChanged(boolean checked, int position) {

            // NO_POSITION arrives when the row is no longer bound to an adapter position, so there
            // is no item to look up.
            if (position != RecyclerView.NO_POSITION) {

                RecyclerViewType item = items.get(position);

                // Only passholder rows are handled, that is view type 126, the type registered for
                // SelectablePassholderDelegateAdapter in the constructor.
                if (126 == item.getViewType()) {

                    SelectablePassholderItem selectablePassholderItem = (SelectablePassholderItem) item;
                    // The host is asked before any state changes; the returned product name is
                    // stored on the pass only when it is being unchecked.
                    String productName = onCheckPassListener.onCheckPass(selectablePassholderItem.visualId);

                    selectablePassholderItem.checked = checked;
                    // The change-pass button is shown only while the pass is checked.
                    selectablePassholderItem.showChangePass = checked;

                    if (!checked) {

                        selectablePassholderItem.setProductInstanceName(productName);

                        // Removing before adding means getSectionPosition already sees the smaller
                        // selected section when it places a newly created remaining-section
                        // header.
                        selectedPassholdersSection.removeAndNotify(selectablePassholderItem);
                        unselectedPassholdersSection.addAndNotify(selectablePassholderItem);

                    } else {
                        // A pass that cannot renew to the current product is not moved between
                        // sections; the host is sent into the change-pass flow for it instead,
                        // while its checked flag stays set.
                        if(!selectablePassholderItem.isRenewableToCurrentProduct){
                            onChangePassListener.onChangePass(selectablePassholderItem.visualId);
                        } else {
                            unselectedPassholdersSection.removeAndNotify(selectablePassholderItem);
                            selectedPassholdersSection.addAndNotify(selectablePassholderItem);
                        }
                    }

                    // Re-binds the selected header so its count reflects the new size, then
                    // switches the remaining header text according to whether anything is still
                    // selected.
                    updateSelectedPassesSectionCount();
                    updateUnselectedPassesText();

                    /**
                     * This is for the SelectAll View Item
                     */
                    int selectAllPosition = items.indexOf(selectAllViewItem);

                    // The select-all box is checked only when at least one pass is selected and
                    // none remain; otherwise it is cleared, with a re-bind only if it was checked
                    // before. The renew-later section plays no part in this.
                    if (!selectedPassholdersSection.isEmpty() && unselectedPassholdersSection.isEmpty()) {

                        selectAllViewItem.checked = true;
                        notifyItemChanged(selectAllPosition);
                    } else if (selectAllViewItem.checked) {
                        selectAllViewItem.checked = false;
                        notifyItemChanged(selectAllPosition);
                    }
                }
            }
        }
    };

    /**
     * Order matters: createSections must run first because the section view types key the delegate
     * and accessibility adapters, and items starts with just the image header so later rows land
     * below it. selectedPassholdersSectionListener and onCheckPassListener are called without null
     * checks, so both must be non-null.
     */
    public APRenewalLandingAdapter(@NonNull ButtonAdapter.ButtonAdapterListener addGuestOnClickListener,
                                   @NonNull final OnSelectedPassholdersSectionListener selectedPassholdersSectionListener,
                                   final OnChangePassListener onChangePassListener,
                                   String checkBoxText,
                                   String assistancePhoneNumber,
                                   OnCheckPassListener onCheckPassListener,
                                   int themeParkHeaderImageResource,
                                   APCommerceStringProvider apCommerceStringProvider) {
        super();
        this.themeParkHeaderImageResource = themeParkHeaderImageResource;
        this.apCommerceStringProvider = apCommerceStringProvider;

        this.onChangePassListener = onChangePassListener;

        this.delegateAdapters = new SparseArrayCompat<>();
        this.accessibilityDelegateAdapters = new SparseArrayCompat<>();

        createSections();
        // The selected and remaining headers share the generic section layout; the renew-later
        // header uses its own delegate, which also fills in its description with the assistance
        // phone number.
        delegateAdapters.put(selectedPassholdersSection.getViewType(), new SectionAdapter<Section<SelectablePassholderItem>>(R.layout.item_generic_section_with_top_bar));
        delegateAdapters.put(unselectedPassholdersSection.getViewType(), new SectionAdapter<Section<SelectablePassholderItem>>(R.layout.item_generic_section_with_top_bar));
        delegateAdapters.put(renewLaterSection.getViewType(), new RenewLaterSectionDelegateAdapter(R.layout.item_renew_later_section,
                assistancePhoneNumber, this.apCommerceStringProvider.provideRenewLaterDescriptionText()));

        // The select-all row text comes from the caller; the add-guest, image header and loader
        // rows get view types 129, 127 and 12222, matching delegates registered below.
        selectAllViewItem = new SelectAllViewItem();
        selectAllViewItem.text = checkBoxText;
        addGuestViewItem = new ButtonItem(129, this.apCommerceStringProvider.provideAddGuestButtonText());
        headerImageViewItem = new EmptyRecyclerViewType(127);
        titleAndDescriptionHeaderItem = new TitleAndDescriptionTextItem();
        loaderViewItem = new EmptyRecyclerViewType(12222);

        delegateAdapters.put(130, new HeaderDelegateAdapter());
        // The header row is inflated from the resource id passed by the caller, the same way the
        // loader row uses its layout resource.
        delegateAdapters.put(127, new GenericDelegateAdapter<>(this.themeParkHeaderImageResource));
        delegateAdapters.put(128,
                new CheckboxDelegateAdapter(new CheckboxDelegateAdapter.OnSelectCheckboxListener() {
                        // Checking moves every remaining pass into the selected section with
                        // change-pass shown; unchecking moves every selected pass back with it
                        // hidden. Nothing moves when the source section is empty, but the host is
                        // still told at the end whether the selected section has passes.
                        @Override public void onCheckBoxChange(boolean checked) {
                            if (checked && !unselectedPassholdersSection.isEmpty()) {
                                updatePasses(true, true, unselectedPassholdersSection.items);
                                moveOneSectionToAnotherAndNotify(unselectedPassholdersSection, selectedPassholdersSection);
                                selectAllViewItem.checked = true;
                                updateSelectedPassesSectionCount();
                                APRenewalLandingAdapter.this.onCheckPassListener.selectAll();

                            } else if (!checked && !selectedPassholdersSection.isEmpty()) {
                                updatePasses(false, false, selectedPassholdersSection.items);
                                moveOneSectionToAnotherAndNotify(selectedPassholdersSection, unselectedPassholdersSection);
                                selectAllViewItem.checked = false;
                                updateSelectedPassesSectionCount();
                                updateUnselectedPassesText();
                                APRenewalLandingAdapter.this.onCheckPassListener.deselectAll();
                            }
                            APRenewalLandingAdapter.this.selectedPassholdersSectionListener
                                    .onVisibilityChange(!selectedPassholdersSection.isEmpty());
                        }
                    }
                ));
        delegateAdapters.put(129,
                new ButtonAdapter<>(R.layout.item_add_guest_ap_commerce, R.id.add_guest_button, addGuestOnClickListener));
        delegateAdapters.put(12222, new GenericDelegateAdapter<>(R.layout.item_loader_ap_renew));

        // Passholder rows report check and change-pass taps through the two listener fields above,
        // which turn adapter positions back into items.
        SelectablePassholderDelegateAdapter selectablePassHolderDelegateAdapter = new SelectablePassholderDelegateAdapter();
        selectablePassHolderDelegateAdapter.onAnnualPassCheckedListener = onAnnualPassCheckedListener;
        selectablePassHolderDelegateAdapter.onChangePassListener = changePassListener;
        delegateAdapters.put(126, selectablePassHolderDelegateAdapter);

        items.add(headerImageViewItem);
        this.selectedPassholdersSectionListener = selectedPassholdersSectionListener;
        this.onCheckPassListener = onCheckPassListener;

        // The passholder accessibility adapter uses this adapter as its
        // GroupAccessibilityProvider, so positionInGroup and size below answer its queries.
        accessibilityDelegateAdapters.put(126, new SelectablePassHolderAccessibilityAdapter(this));

        accessibilityDelegateAdapters.put(selectedPassholdersSection.getViewType(), new SectionAccessibilityAdapter(
                R.plurals.ap_landing_selected_passes_accessibility, R.plurals.ap_landing_blank_section_accessibility));
        accessibilityDelegateAdapters.put(unselectedPassholdersSection.getViewType(), new SectionAccessibilityAdapter(
                R.plurals.ap_landing_no_count_unselected_passes_accessibility, R.plurals.ap_landing_count_unselected_passes_accessibility));
        accessibilityDelegateAdapters.put(renewLaterSection.getViewType(), new SectionAccessibilityAdapter(
                R.plurals.ap_landing_blank_section_accessibility, R.plurals.ap_landing_renew_latter_passes_accessibility));

        accessibilityDelegateAdapters.put(titleAndDescriptionHeaderItem.getViewType(), new TitleAndTextAccessibilityAdapter());
        accessibilityDelegateAdapters.put(addGuestViewItem.getViewType(),
                new ButtonAccessibilityAdapter(R.string.button_add_a_guest, R.id.add_guest_button_layout));
    }

    /**
     * Builds three fresh, empty sections from one reused builder; every builder field is set again
     * before each build, so nothing carries over. All share one PassholderItemComparator and this
     * adapter as update listener, and only the selected and renew-later headers show a count.
     */
    private void createSections() {
        final Comparator<SelectablePassholderItem> annualPassComparator = new PassholderItemComparator();

        Section.SectionBuilder<SelectablePassholderItem> sectionBuilder = new Section.SectionBuilder<>();

        sectionBuilder.viewType = 123;
        sectionBuilder.accessibilityResId = apCommerceStringProvider.provideSelectedSectionTextResId();
        sectionBuilder.textResId = apCommerceStringProvider.provideSelectedSectionTextResId();
        sectionBuilder.countVisible = true;
        sectionBuilder.showBottomLine = false;
        sectionBuilder.comparator = annualPassComparator;
        sectionBuilder.listener = this;

        selectedPassholdersSection = sectionBuilder.build();

        sectionBuilder.viewType = 125;
        sectionBuilder.accessibilityResId = apCommerceStringProvider.provideUnselectedSectionTextResId();
        sectionBuilder.textResId = apCommerceStringProvider.provideUnselectedSectionTextResId();
        sectionBuilder.countVisible = false;
        sectionBuilder.showBottomLine = false;
        sectionBuilder.comparator = annualPassComparator;
        sectionBuilder.listener = this;

        unselectedPassholdersSection = sectionBuilder.build();

        sectionBuilder.viewType = 124;
        sectionBuilder.accessibilityResId = apCommerceStringProvider.provideRenewLaterSectionTextResId();
        sectionBuilder.textResId = apCommerceStringProvider.provideRenewLaterSectionTextResId();
        sectionBuilder.countVisible = true;
        sectionBuilder.showBottomLine = false;
        sectionBuilder.comparator = annualPassComparator;
        sectionBuilder.listener = this;

        renewLaterSection = sectionBuilder.build();

        // Rebuilt on every call so the accessibility lookups search the current section instances.
        sections = new ArrayList<>();
        sections.add(selectedPassholdersSection);
        sections.add(unselectedPassholdersSection);
        sections.add(renewLaterSection);
    }

    /**
     * Clears everything after the text header, blanks the title, adds the add-guest row and tells
     * the host the selected section is hidden. If the text header is not in the list,
     * removeItemsBelow clears every row, image header included.
     */
    public void showEmptyScreen(String headerDescription) {
        removeItemsBelow(titleAndDescriptionHeaderItem);
        showTextHeader(null, headerDescription);
        addViewTypeOnceAndNotify(addGuestViewItem);
        selectedPassholdersSectionListener.onVisibilityChange(false);
    }

    public void removeItemsBelowImageHeader() {
        removeItemsBelow(headerImageViewItem);
    }

    /**
     * Show header text title and description.
     *
     * @param title       To be shown as Header's title.
     * @param description To be shown as Header's description.
     */
    public void showTextHeader(String title, String description) {

        // An existing text header row is re-bound in place; otherwise it is inserted at index 1,
        // under the image header.
        int position = items.indexOf(titleAndDescriptionHeaderItem);
        titleAndDescriptionHeaderItem.title = title;
        titleAndDescriptionHeaderItem.description = description;

        if (position != RecyclerView.NO_POSITION) {
            notifyItemChanged(position);
        } else {
            addViewTypeOnceAndNotify(HEADER_TEXT_POSITION, titleAndDescriptionHeaderItem);
        }
    }

    /**
     * Show check box select all.
     *
     * @param checked Initial checked state of the select all check box.
     */
    public void showSelectAllCheckBox(boolean checked) {

        // The checkbox goes directly under the text header, so it is added only when that header
        // is present and the box is not yet shown. The checked flag is updated either way, but a
        // row already shown is not re-bound here.
        int position = items.indexOf(titleAndDescriptionHeaderItem);

        selectAllViewItem.checked = checked;
        if (!items.contains(selectAllViewItem) && position != RecyclerView.NO_POSITION) {
            addViewTypeOnceAndNotify(position + 1, selectAllViewItem);
        }
    }

    public void showAddPassHolder() {
        // The contains check keeps a second add-guest row from being added.
        if (!items.contains(addGuestViewItem)) {
            addViewTypeOnceAndNotify(addGuestViewItem);
        }
    }

    public void showLoadingScreen(String title, String description) {

        // Resets the list to the image header alone, sets the text header and adds the loader row;
        // the host is told the selected section is hidden while loading.
        removeItemsBelow(headerImageViewItem);

        showTextHeader(title, description);

        addViewTypeOnceAndNotify(loaderViewItem);
        selectedPassholdersSectionListener.onVisibilityChange(false);

    }

    private void removeItemsBelow(RecyclerViewType item) {

        // indexOf gives -1 for a missing item, so position becomes 0 and every row is removed; for
        // an item in the last slot position equals size and nothing happens. Example: 6 rows with
        // the image header at 0 remove rows 1 to 5 as one range of 5.
        int position = items.indexOf(item) + 1;

        if (position >= 0 && position < items.size()) {
            List<RecyclerViewType> itemsToRemove = new ArrayList<>();

            // The rows are copied out first because subList is a view backed by items.
            itemsToRemove.addAll(items.subList(position, items.size()));

            items.removeAll(itemsToRemove);
            notifyItemRangeRemoved(position, itemsToRemove.size());
        }
    }

    /**
     * Updates selected passholders text with the number of objects on that section.
     * If no more objects are on selectedPassholdersSection the text will be only "Selected"
     */
    private void updateSelectedPassesSectionCount() {

        int selectedPassesSectionPosition = items.indexOf(selectedPassholdersSection);
        // Only re-binds the header row; nothing happens when the header is absent or the section
        // is empty.
        if (selectedPassesSectionPosition != RecyclerView.NO_POSITION && !selectedPassholdersSection.isEmpty()) {
            notifyItemChanged(selectedPassesSectionPosition);
        }
    }

    /**
     * Updates unselected passholders text. When there are still some passes to be renewed uses
     * "Remaining passes" text, otherwise uses only "Remaining".
     */
    private void updateUnselectedPassesText() {

        int remainingPassesSectionPosition = items.indexOf(unselectedPassholdersSection);
        // The remaining header uses the provider's default text when nothing is selected and the
        // remaining-passes string otherwise; it is changed and re-bound only when the header is in
        // the list and the text actually differs.
        final int remainingPassesSectionTextResId = selectedPassholdersSection.isEmpty() ?
                apCommerceStringProvider.provideUnselectedSectionTextResId()
                : R.string.ap_renew_landing_remaining_passes_section;

        if (remainingPassesSectionPosition != RecyclerView.NO_POSITION
                && unselectedPassholdersSection.textResId != remainingPassesSectionTextResId) {

            unselectedPassholdersSection.textResId = remainingPassesSectionTextResId;
            notifyItemChanged(remainingPassesSectionPosition);
        }

    }

    /**
     * Takes the source header and all its pass rows out of items, empties the source, then hands
     * the copied passes to the target section, whose listener callbacks insert them and, if
     * needed, its header.
     */
    private void moveOneSectionToAnotherAndNotify(Section sectionFrom, Section sectionTo) {

        if (sectionFrom != null && sectionTo != null && !sectionFrom.isEmpty()) {

            // Copied first because sectionFrom.items is cleared below.
            List<RecyclerViewType> viewTypesToMove = Lists.newArrayList(sectionFrom.items);
            int sectionFromPosition = items.indexOf(sectionFrom);
            int sectionFromSize = sectionFrom.size();
            int start = sectionFromPosition;
            // The range covers the header and its passes. Example: a header at index 3 with 2
            // passes gives start 3 and end 6, so rows 3, 4 and 5 are removed.
            int end = sectionFromSize + sectionFromPosition + 1;

            List<RecyclerViewType> itemsToRemove = new ArrayList<>();

            itemsToRemove.addAll(items.subList(start, end));

            items.removeAll(itemsToRemove);
            sectionFrom.items.clear();
            // The full refresh brings the RecyclerView in line with items before the target
            // section's insertions are reported.
            notifyDataSetChanged();
            sectionTo.addAllAndNotify(viewTypesToMove);
        }
    }

    /**
     * Sets both flags on every pass in place and returns the same list.
     */
    private static List<SelectablePassholderItem> updatePasses(boolean showChangePass, boolean checked,
                                                                  List<SelectablePassholderItem> annualPasses) {
        for (SelectablePassholderItem annualPass : annualPasses) {
            annualPass.showChangePass = showChangePass;
            annualPass.checked = checked;
        }

        return annualPasses;
    }

    /**
     * Fills the sections and adds their rows after whatever is already in items, in the order
     * selected, remaining, renew later, the order getSectionPosition assumes. An empty list adds
     * no header, and one range insertion starting at the old list size covers all new rows.
     */
    public void initPassesSection(List<SelectablePassholderItem> selectedPasses,
                                  List<SelectablePassholderItem> remainingPasses,
                                  List<SelectablePassholderItem> renewLaterPasses) {

        int itemsCount = 0;
        int insertPosition = items.size();

        // Earlier contents are dropped by building new empty sections; rows already in items are
        // not removed here.
        if (!renewLaterSection.isEmpty() || !selectedPassholdersSection.isEmpty() || !unselectedPassholdersSection.isEmpty()) {
            createSections();
        }

        if (!selectedPasses.isEmpty()) {
            // The rows are put into items by addSectionAndItems and counted into the single
            // insertion notice at the end.
            selectedPassholdersSection.addAll(selectedPasses);

            addSectionAndItems(selectedPassholdersSection);
            itemsCount += selectedPassholdersSection.sizeIncludingSection();
            // With passes selected, the remaining header starts with the remaining-passes text, as
            // updateUnselectedPassesText would choose.
            unselectedPassholdersSection.textResId = R.string.ap_renew_landing_remaining_passes_section;
            selectedPassholdersSectionListener.onVisibilityChange(true);
        }

        if (!remainingPasses.isEmpty()) {
            unselectedPassholdersSection.addAll(remainingPasses);

            addSectionAndItems(unselectedPassholdersSection);
            itemsCount += unselectedPassholdersSection.sizeIncludingSection();
        }

        if (!renewLaterPasses.isEmpty()) {
            // Renew-later passes are marked faded before they are added; the loop types them as
            // FadeRecyclerViewType, which SelectablePassholderItem must be.
            for (FadeRecyclerViewType item : renewLaterPasses) {
                item.setFade();
            }
            renewLaterSection.addAll(renewLaterPasses);

            addSectionAndItems(renewLaterSection);
            itemsCount += renewLaterSection.sizeIncludingSection();
        }

        // Example: with 4 rows already present and only selected passes given, insertPosition is 4
        // and itemsCount is that section's sizeIncludingSection.
        notifyItemRangeInserted(insertPosition, itemsCount);
    }

    private void addSectionAndItems(Section section) {
        // Adds the header followed by its passes; an empty section adds nothing.
        if (!section.isEmpty()) {
            items.add(section);
            items.addAll(section.items);
        }
    }

    @Override
    public void notifyItemAndHeaderInserted(Section section, SelectablePassholderItem item) {

        // The header is placed at getSectionPosition, then the pass after it through
        // notifyItemInserted; for the selected section the host learns whether it now has passes.
        int sectionPosition = getSectionPosition(section);

        addViewTypeOnceAndNotify(sectionPosition, section);
        notifyItemInserted(section, item);
        if (section.equals(selectedPassholdersSection)) {
            selectedPassholdersSectionListener.onVisibilityChange(!section.isEmpty());
        }
    }

    @Override
    public void notifyItemAndHeaderRemoved(Section section, SelectablePassholderItem item) {
        // Removes the header row and the pass row; the host is told the selected section is hidden
        // when that one goes.
        removeViewTypeAndNotify(section);
        removeViewTypeAndNotify(item);
        if (section.equals(selectedPassholdersSection)) {
            selectedPassholdersSectionListener.onVisibilityChange(false);
        }
    }

    @Override
    public void notifyItemInserted(Section section, SelectablePassholderItem item) {
        // For a header already in items, getSectionPosition returns the row after it, so adding
        // the pass's index in its sorted section gives its row. Example: header at 5 and pass at
        // index 2 give row 8.
        int sectionPosition = getSectionPosition(section);
        addViewTypeOnceAndNotify(sectionPosition + section.indexOf(item), item);
    }

    @Override
    public void notifyItemRemoved(SelectablePassholderItem item) {
        removeViewTypeAndNotify(item);
    }

    @Override
    public void notifyItemsInserted(Section section, List<SelectablePassholderItem> items) {
        // Each pass is inserted and notified separately, in list order.
        for (SelectablePassholderItem item : items) {
            notifyItemInserted(section, item);
        }
    }

    @Override
    public void notifyItemsAndHeaderInserted(Section section, List<SelectablePassholderItem> items) {
        // Header and passes go in as one block and are reported as one range of
        // sizeIncludingSection rows.
        int sectionPosition = getSectionPosition(section);
        this.items.add(sectionPosition, section);
        this.items.addAll(sectionPosition + 1, items);
        notifyItemRangeInserted(sectionPosition, section.sizeIncludingSection());
    }

    /**
     * For a section already in items it returns the row after its header. For a missing one it
     * returns where the header goes: 2, below the image and text headers, plus 1 if select-all is
     * shown, plus the selected section's sizeIncludingSection for the remaining section. Example:
     * select-all shown and a selected size of 3 give 6.
     */
    private int getSectionPosition(Section section) {
        int sectionPosition;
        int originalSectionPosition = items.indexOf(section);

        if (originalSectionPosition == -1) {
            // Below the image header and the text header
            sectionPosition = 2;

            if (items.indexOf(selectAllViewItem) != -1) {
                sectionPosition++;
            }

            if (section.equals(unselectedPassholdersSection) && !items.contains(section)) {
                sectionPosition += selectedPassholdersSection.sizeIncludingSection();
            }
        } else {
            sectionPosition = originalSectionPosition + 1;
        }

        return sectionPosition;
    }

    @Override
    public int getHeaderType(int pos) {
        // A pass maps to the section holding it, but only while that section's header is in items;
        // a header maps to itself; any other row gives -1.
        RecyclerViewType item = items.get(pos);
        if (item instanceof SelectablePassholderItem) {
            if (selectedPassholdersSection.contains((SelectablePassholderItem) item)
                    && items.contains(selectedPassholdersSection)) {
                return selectedPassholdersSection.getViewType();
            } else if (unselectedPassholdersSection.contains((SelectablePassholderItem) item)
                    && items.contains(unselectedPassholdersSection)) {
                return unselectedPassholdersSection.getViewType();
            } else if (renewLaterSection.contains((SelectablePassholderItem) item)
                    && items.contains(renewLaterSection)) {
                return renewLaterSection.getViewType();
            }
        } else if (item instanceof Section) {
            return item.getViewType();
        }
        return -1;
    }

    @Override
    public boolean isHeader(int pos) {
        // Only section rows count as headers; pass, image, text and other rows do not.
        return items.get(pos) instanceof Section;
    }

    @Override
    @SuppressWarnings({"unchecked", "RawUseOfParameterizedType"})
    public void onBindStickyHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int viewType) {

        // Unknown view types bind nothing. For the renew-later header, the description view is set
        // to GONE before the delegate's sticky bind.
        RecyclerViewType viewHeader = getSectionByViewType(viewType);
        if (viewHeader != null) {
            if (viewType == renewLaterSection.getViewType()) {
                viewHolder.itemView.findViewById(R.id.renew_later_description).setVisibility(View.GONE);
            }

            ((StickyHeaderDelegateAdapter) delegateAdapters.get(viewHeader.getViewType()))
                    .onBindStickyHeaderViewHolder(viewHolder, viewHeader);
        }

    }

    @Override
    @SuppressWarnings({"unchecked", "RawUseOfParameterizedType"})
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int viewType) {

        // Same lookup, but through the delegate's regular onBindViewHolder, without hiding the
        // renew-later description.
        RecyclerViewType viewHeader = getSectionByViewType(viewType);
        if (viewHeader != null) {
            delegateAdapters.get(viewHeader.getViewType())
                    .onBindViewHolder(viewHolder, viewHeader);
        }
    }

    @Override
    public int getNextHeaderOffset() {
        return 0;
    }

    private RecyclerViewType getSectionByViewType(int viewType) {
        RecyclerViewType viewTypeHeader = null;

        // Returns the matching section instance, or null for any view type other than 123, 124 or
        // 125.
        if (viewType == selectedPassholdersSection.getViewType()) {
            viewTypeHeader = selectedPassholdersSection;
        } else if (viewType == unselectedPassholdersSection.getViewType()) {
            viewTypeHeader = unselectedPassholdersSection;
        } else if (viewType == renewLaterSection.getViewType()) {
            viewTypeHeader = renewLaterSection;
        }

        return viewTypeHeader;
    }

    /**
     * {@link GroupAccessibilityProvider} methods
     */
    @Override
    public int positionInGroup(RecyclerViewType item) {
        // Gives a 1-based position within the section holding the pass, or 0 when no section holds
        // it; e.g. the third pass of the remaining section gives 3. The item must be a
        // SelectablePassholderItem, or the cast throws ClassCastException.
        SelectablePassholderItem selectablePass = (SelectablePassholderItem) item;
        Optional<Section<SelectablePassholderItem>> section = Section.findSectionContaining(sections, selectablePass);
        return section.isPresent() ? section.get().indexOf(selectablePass) + 1 : 0;
    }

    @Override
    public int size(RecyclerViewType item) {
        // The number of passes in that same section, or 0 when no section holds the pass.
        SelectablePassholderItem selectablePass = (SelectablePassholderItem) item;
        Optional<Section<SelectablePassholderItem>> section = Section.findSectionContaining(sections, selectablePass);
        return section.isPresent() ? (section.get().size()) : 0;
    }

    /**
     * Interface used to give to the user ability to select and unselect a pass.
     */
    public interface OnCheckPassListener {

        /**
         * Method called when a pass is checked or unchecked by the user.
         *
         * @return The product name to which the pass is linked to.
         */
        String onCheckPass(String visualId);


        /**
         * Method called when all passes are selected by the user
         */
        void selectAll();

        /**
         * Method called when all passes are unselected by the user
         */
        void deselectAll();
    }

    /**
     * Interface used to let the host view to be aware of the visibility of the Selected Passholders Section.
     */
    public interface OnSelectedPassholdersSectionListener {

        /**
         * Method called when the visibility of the SelectedPassholdersSection changes.
         *
         * @param isVisible Indicates if the section is visible.
         */
        void onVisibilityChange(boolean isVisible);
    }

    /**
     * Interface that must be implemented by View that should handle "change pass" event.
     */
    public interface OnChangePassListener {

        /**
         * Method called when the "change pass" button is clicked by the user
         *
         * @param passVisualId The pass visualId to be changed.
         */
        void onChangePass(String passVisualId);
    }
}
