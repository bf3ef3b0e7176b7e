/*
 * Lays out the pass-upgrade screen as an image header, a title and description block, a
 * change-affiliation button, and a section of eligible passes that serves as a sticky header. Pass
 * items are not put into the list directly. They go into eligiblePassesSection, whose listener
 * inserts the section row and its passes into the list and notifies the range. The loader and
 * empty states are made by trimming the list below the image header or the text header and then
 * adding new rows. Accessibility grouping counts positions inside the section rather than across
 * the whole list.
 */
package com.evtetec.wdpro.apcommerce.ui.adapters.changepass;

import android.support.v7.widget.RecyclerView;

import com.evtetec.wdpro.apcommerce.R;
import com.evtetec.wdpro.apcommerce.ui.accessibility.adapters.ButtonAccessibilityAdapter;
import com.evtetec.wdpro.apcommerce.ui.accessibility.adapters.TitleAndTextAccessibilityAdapter;
import com.evtetec.wdpro.apcommerce.ui.adapters.AffiliationButtonAdapter;
import com.evtetec.wdpro.apcommerce.ui.adapters.ButtonAdapter;
import com.evtetec.wdpro.apcommerce.ui.adapters.HeaderDelegateAdapter;
import com.evtetec.wdpro.apcommerce.ui.model.AffiliationButtonItem;
import com.evtetec.wdpro.apcommerce.ui.model.AnnualPassItem;
import com.evtetec.wdpro.apcommerce.ui.model.TitleAndDescriptionTextItem;
import com.evtetec.wdpro.commons.adapter.EmptyRecyclerViewType;
import com.evtetec.wdpro.commons.adapter.GenericDelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.support.section.Section;
import com.evtetec.wdpro.support.section.SectionAdapter;
import com.evtetec.wdpro.support.section.SectionUpdateListenerAdapter;
import com.evtetec.wdpro.support.sticky_header.StickyHeaderDelegateAdapter;
import com.evtetec.wdpro.support.sticky_header.StickyHeadersAdapter;

import java.util.List;

public final class ChangePassUpgradesAdapter extends BaseChangePassAdapter implements StickyHeadersAdapter {

    private static final int VIEWS_TYPES_COUNT = 3;
    private static final int CHANGE_AFFILIATION_BUTTON_POSITION = 2;

    /**
     * Receives change-affiliation taps. When it is null, the button click is ignored.
     */
    ChangeAffiliationListener listener;
    private EmptyRecyclerViewType imageHeader;
    private EmptyRecyclerViewType loaderViewItem;
    private TitleAndDescriptionTextItem textHeader;
    private int headerLayout;
    private Section<AnnualPassItem> eligiblePassesSection;

    private final SectionUpdateListenerAdapter sectionUpdateListenerAdapter = new SectionUpdateListenerAdapter() {
        @Override
        public void notifyItemsAndHeaderInserted(Section section, List itemsType) {
            // The section row itself is searched for in the list. If it is already there, the new
            // rows start just after it.
            int positionInAdapter = items.indexOf(section);
            // position was not found, we insert after the header items and the change affiliation button
            if (positionInAdapter == -1) {
                // With the three rows before it (image header, text header, change-affiliation
                // button) at indexes 0 to 2, the section row lands at 3 and its first pass at 4.
                positionInAdapter = 3;
            } else {
                positionInAdapter = positionInAdapter + 1;
            }
            items.add(positionInAdapter, section);
            items.addAll(positionInAdapter + 1, itemsType);
            // The notified range starts at the section row and uses the section's own
            // size-including-section count. That count has to match the rows just added for
            // RecyclerView to stay consistent.
            ChangePassUpgradesAdapter.this.notifyItemRangeInserted(positionInAdapter, section.sizeIncludingSection());
        }
    };

    private final ButtonAdapter.ButtonAdapterListener changeAffiliationListener = new ButtonAdapter.ButtonAdapterListener() {
        @Override
        public void onButtonClicked() {
            if (listener != null) {
                listener.onChangeAffiliationClicked();
            }
        }
    };

    /**
     * getNumberOfDelegateAdapters and the overridden initAccessibilityDelegates run from the super
     * constructor before this class's fields are assigned, so both use only constants.
     * headerLayout is stored before initChildDelegateAdapters reads it, and the section is built
     * before its view type is used as a delegate key.
     */
    public ChangePassUpgradesAdapter(BaseChangePassAdapterListener listener, ChangeAffiliationListener affiliationListener,
                                     int headerImageLayout) {
        super(listener);
        headerLayout = headerImageLayout;
        this.listener = affiliationListener;
        initChildDelegateAdapters();
        initSections();
        delegateAdapters.put(eligiblePassesSection.getViewType(),
                new SectionAdapter(R.layout.item_generic_section_with_top_bar));
        // Created once and reused by every showLoaderScreen call. Its type, 12222, matches the
        // loader delegate registered in initChildDelegateAdapters.
        loaderViewItem = new EmptyRecyclerViewType(12222);
    }

    @Override
    protected void initChildDelegateAdapters() {
        // Reads headerLayout, so this must run after the constructor has stored it. The base
        // constructor does not call this method.
        delegateAdapters.put(204, new GenericDelegateAdapter<EmptyRecyclerViewType>(headerLayout));

        delegateAdapters.put(130, new HeaderDelegateAdapter());

        delegateAdapters.put(205, new AffiliationButtonAdapter(
                R.layout.item_button_change_affiliation, R.id.button_change_affiliation,
                changeAffiliationListener));

        delegateAdapters.put(12222, new GenericDelegateAdapter<EmptyRecyclerViewType>(R.layout.item_loader_ap_renew));
    }

    @Override
    protected void initAccessibilityDelegates() {
        // Keeps the base card delegate under 201 and adds delegates for the change-affiliation
        // button (205) and the header delegate type (130).
        super.initAccessibilityDelegates();
        accessibilityDelegateAdapters.put(205, new ButtonAccessibilityAdapter(
                R.string.ap_upgrades_change, R.id.button_change_affiliation));
        accessibilityDelegateAdapters.put(130,
                new TitleAndTextAccessibilityAdapter());
    }

    /**
     * Called from the constructor and again from initAnnualPassItems. Each call replaces
     * eligiblePassesSection with a new, empty section that has the same view type 400 and the same
     * insert listener.
     */
    private void initSections() {
        Section.SectionBuilder<AnnualPassItem> sectionBuilder = new Section.SectionBuilder<>();
        sectionBuilder.viewType = 400;
        sectionBuilder.accessibilityResId = R.string.ap_upgrades_eligible_passes_section_title;
        sectionBuilder.textResId = R.string.ap_upgrades_eligible_passes_section_title;
        sectionBuilder.countVisible = false;
        sectionBuilder.showBottomLine = false;
        sectionBuilder.listener = sectionUpdateListenerAdapter;
        eligiblePassesSection = sectionBuilder.build();
    }

    @Override
    protected int getNumberOfDelegateAdapters() {
        return VIEWS_TYPES_COUNT;
    }

    /**
     * The header row is kept because removeItemsBelowImageHeader and showLoaderScreen trim the
     * list relative to it. Before addHeader runs, imageHeader is null; indexOf then gives -1 and
     * removeItemsAfterAndNotify changes nothing.
     */
    public void addHeader() {
        imageHeader = new EmptyRecyclerViewType(204);
        addViewTypeOnceAndNotify(imageHeader);
    }

    /**
     * This is the method that will add the text view items that will be displayed at
     * the top of the screen.
     * This text view section represents a title and a description given to the user
     * to show important information about this screen.
     */
    public void addTitleAndDescription(String title, String description) {
        // A new object is created on each call, so textHeader always refers to the latest title
        // block, which showEmptyScreen trims below.
        textHeader = new TitleAndDescriptionTextItem();
        textHeader.title = title;
        textHeader.description = description;
        addViewTypeOnceAndNotify(textHeader);
    }

    public void removeItemsBelowImageHeader() {
        removeItemsAfterAndNotify(imageHeader);
    }

    public void addAffiliationChangeButton(String buttonTitle, String buttonDescription) {
        // Unlike the other add methods here, this sends no change notification.
        items.add(new AffiliationButtonItem(buttonTitle, buttonDescription));
    }

    public void showLoaderScreen(String title, String description) {
        // Everything below the image header is removed first, including an older title block. A
        // new title block and the loader row are then added.
        removeItemsAfterAndNotify(imageHeader);
        addTitleAndDescription(title, description);
        addViewTypeOnceAndNotify(loaderViewItem);
    }

    public void showEmptyScreen(String description) {
        // Trims below the current text header, which is kept. It then adds another title block
        // with no title, and textHeader now points at that new block.
        removeItemsAfterAndNotify(textHeader);
        addTitleAndDescription(null, description);
    }

    @Override
    public void initAnnualPassItems(List<AnnualPassItem> passItems) {
        // A section that already holds passes is replaced by a new, empty one, so a repeated load
        // does not append to the previous set. An empty passItems list adds nothing, so no section
        // row is inserted.
        if (!eligiblePassesSection.isEmpty()) {
            initSections();
        }
        if (!passItems.isEmpty()) {
            eligiblePassesSection.addAllAndNotify(passItems);
        }
    }

    /**
     * This method provides the index in the group which an AnnualPassItem sits.
     */
    @Override
    public int positionInGroup(AnnualPassItem item) {
        AnnualPassItem passItem = (AnnualPassItem) item;
        int position = eligiblePassesSection.indexOf(passItem);
        // The section's zero-based index is turned into a one-based position; for example, the
        // third pass gives 3.
        return position + 1;
    }

    @Override
    public int size(AnnualPassItem item) {
        // The group size is the section's pass count, whichever pass is asked about.
        return eligiblePassesSection.size();
    }

    @Override
    public int getHeaderType(int position) {
        // Passes report the section's view type, so the sticky header shown above them is the
        // eligible-passes section. Rows that are neither a pass nor a section return -1.
        RecyclerViewType item = items.get(position);
        if (item instanceof AnnualPassItem) {
            return eligiblePassesSection.getViewType();
        } else if (item instanceof Section) {
            return item.getViewType();
        } else {
            return -1;
        }
    }

    @Override
    public boolean isHeader(int position) {
        RecyclerViewType item = items.get(position);
        return item instanceof Section;
    }

    @Override
    public void onBindStickyHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int viewType) {
        // Only the eligible-passes view type resolves to a section. The delegate stored under that
        // type is cast to StickyHeaderDelegateAdapter, so it has to be one.
        Section section = getSectionByViewType(viewType);
        if (section != null) {
            ((StickyHeaderDelegateAdapter) delegateAdapters.get(section.getViewType())).
                    onBindStickyHeaderViewHolder(viewHolder, section);
        }
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int viewType) {
        if (getSectionByViewType(viewType) != null) {
            // The section is passed to the delegate's normal bind, the same way it is bound as a
            // list row.
            delegateAdapters.get(viewType).onBindViewHolder(holder, getSectionByViewType(viewType));
        }
    }

    @Override
    public int getNextHeaderOffset() {
        return 0;
    }

    private Section getSectionByViewType(int viewType) {
        if (viewType == eligiblePassesSection.getViewType()) {
            return eligiblePassesSection;
        }
        return null;
    }

    public interface ChangeAffiliationListener {
        void onChangeAffiliationClicked();
    }
}
