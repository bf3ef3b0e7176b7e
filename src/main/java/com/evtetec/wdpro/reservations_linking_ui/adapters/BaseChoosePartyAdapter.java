/*
 * Drives a RecyclerView for choosing party members. A flat list of RecyclerViewType rows is mapped
 * by view type to delegate adapters that create and bind each row, and the sticky-header methods
 * work out which section header a row falls under. Selected members live in one sorted section,
 * while subclasses own the unselected groups and bring the flat list in line with them in
 * updateList. Toggling one member or select-all moves members between the two sides and marks the
 * moved rows in viewTypesToAnimate so their next bind animates. Each change fires range
 * notifications, then is reported to a ChoosePartyAdapterListener and announced through
 * accessibility.
 */
package com.evtetec.wdpro.reservations_linking_ui.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.reservations_linking_ui.R;
import com.evtetec.wdpro.reservations_linking_ui.model.PartyMemberModel;
import com.evtetec.wdpro.reservations_linking_ui.util.ReservationUtils;
import com.evtetec.wdpro.reservations_linking_ui.view.anim.AnimateRecyclerViewHolder;
import com.evtetec.wdpro.dine.view.SnowballItemAnimator;
import com.evtetec.wdpro.support.accessibility.ContentDescriptionBuilder;
import com.evtetec.wdpro.support.sticky_header.StickyHeaderDelegateAdapter;
import com.evtetec.wdpro.support.sticky_header.StickyHeadersAdapter;
import com.google.common.base.Optional;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseChoosePartyAdapter<T extends PartyMemberModel> extends RecyclerView.Adapter implements AddAGuestAdapter.AddAGuestAdapterListener, ChoosePartyMemberAdapter.ChoosePartyMemberListener<PartyMemberModel>, ChoosePartySelectAllAdapter.ChoosePartySelectAllListener, Section.SectionUpdateListener, StickyHeadersAdapter {

  /**
   * Adapter positions index this list. The notify paths read a leaving row's position before
   * updateList and an arriving row's position after it, because the row is only in the list on
   * that side of the call.
   */
  protected final List<RecyclerViewType> items = new ArrayList<>();
  /**
   * Rows of this type report view type 4, which routes them to the AddAGuestAdapter registered
   * under key 4.
   */
  protected final RecyclerViewType addAGuestViewType;
  protected final PartyMemberSectionHeader partyMemberSectionHeader;
  protected final PartyMemberSection selectedPartyMembersSection;
  protected final ChoosePartySelectAllAdapter.SelectAllViewType selectAllViewType;
  /**
   * Keyed by view type, so every type placed in items needs an entry here for onCreateViewHolder
   * and onBindViewHolder to find its delegate.
   */
  protected final SparseArrayCompat<DelegateAdapter> delegateAdapters;
  protected final ChoosePartyAdapterListener listener;
  /**
   * Rows whose next bind should animate. onBindViewHolder sets the holder flag from membership and
   * then drops the row, so each entry animates once.
   */
  protected final List<RecyclerViewType> viewTypesToAnimate;
  protected final SnowballItemAnimator animator;
  protected final LinearLayoutManager layoutManager;

  /**
   * Returned by getHeaderType for rows that belong to no section.
   */
  protected static final int NO_STICKY_HEADER = -1;
  private static final int NO_ITEMS = 0;
  /**
   * A section header plus one member: the range size used when a section appears with its first
   * member or disappears with its last.
   */
  protected static final int SECTION_WITH_ONE_ELEMENT_SIZE = 2;
  protected static final int BASE_DELEGATE_ADAPTER_CAPACITY = 4;
  private static final String SELECT_ALL_CHECKED = "SELECT_ALL_CHECKED";

  private final Context context;
  /**
   * Pixel gap from getNextHeaderOffset that the sticky-header code uses when the next header
   * pushes the current one.
   */
  private final int nextHeaderOffset;
  private final AccessibilityManager accessibilityManager;

  /**
   * Registers delegates under keys 1, 3, 4 and 5. The section header delegate shares key 5 with
   * the selected section, so that section binds through it. The select-all delegate is given the
   * checked flag as it stands at construction.
   */
  public BaseChoosePartyAdapter(Context context, ChoosePartyAdapterListener listener, SnowballItemAnimator animator, LinearLayoutManager layoutManager) {
    this.animator = animator;
    this.layoutManager = layoutManager;
    this.context = context;

    Resources resources = context.getResources();
    selectAllViewType = new ChoosePartySelectAllAdapter.SelectAllViewType();
    addAGuestViewType = new RecyclerViewType() {
      @Override
      public final int getViewType() {
        return 4;
      }
    };
    partyMemberSectionHeader = new PartyMemberSectionHeader();

    delegateAdapters = new SparseArrayCompat<>(BASE_DELEGATE_ADAPTER_CAPACITY);
    delegateAdapters.put(1, new ChoosePartyMemberAdapter(context, this));
    delegateAdapters.put(3, new ChoosePartySelectAllAdapter(selectAllViewType.selectAllChecked, this));
    delegateAdapters.put(4, new AddAGuestAdapter(this));
    delegateAdapters.put(5, partyMemberSectionHeader);

    // getSelectedPartyTitleResourceId and getContentDescriptionResourceId run here, before the
    // subclass constructor body, so subclass implementations must not rely on their own fields.
    selectedPartyMembersSection = new PartyMemberSection<>(context, this, 5,
            PartyMemberModel.getPartyMemberByLastFirstNameSuffixAndMepNumberComparator(),
            getSelectedPartyTitleResourceId(), getContentDescriptionResourceId(), true);
    this.listener = listener;
    viewTypesToAnimate = new ArrayList<>();

    // shadow plus divider height, used as the offset to the next sticky header
    nextHeaderOffset = resources.getDimensionPixelOffset(R.dimen.shadow_height)
            + resources.getDimensionPixelOffset(R.dimen.hr_height);

    accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
  }

  public final SnowballItemAnimator getItemAnimator() {
    return animator;
  }

  /**
   * Hands back the section's own list object, so callers see later selection changes.
   */
  public final List<T> getSelectedMembers() {
    return this.selectedPartyMembersSection.items;
  }

  public final int getSelectedSize() {
    return this.selectedPartyMembersSection.size();
  }

  /**
   * Returns -1 when the member is not selected.
   */
  public final int getSelectedItemIndex(PartyMemberModel partyMemberModel) {
    return selectedPartyMembersSection.items.indexOf(partyMemberModel);
  }

  /**
   * Returns -1 when the member is not among the unselected ones.
   */
  public final int getUnselectedItemIndex(PartyMemberModel partyMemberModel) {
    return getAllNotSelectedMembers().indexOf(partyMemberModel);
  }

  @Override
  public final int getItemCount() {
    return items.size();
  }

  @Override
  public final int getNextHeaderOffset() {
    return nextHeaderOffset;
  }

  @Override
  public final int getItemViewType(int position) {
    return items.get(position).getViewType();
  }

  /**
   * A member row returns the view type of the first section from getPartyMemberSections that
   * contains it. A section row returns its own type. Any other row, or a member found in no
   * section, gets NO_STICKY_HEADER. In the base class the only section is the selected one, so a
   * selected member yields 5.
   */
  @SuppressWarnings("unchecked")
  @Override
  public final int getHeaderType(int adapterPosition) {
    RecyclerViewType item = items.get(adapterPosition);
    if (item instanceof PartyMemberModel) {
      FluentIterable ite = FluentIterable.from(getPartyMemberSections());
      Optional optional = ite.firstMatch(new SectionContainsPredicate((PartyMemberModel) item));
      if (optional.isPresent()) {
        PartyMemberSection section = (PartyMemberSection) optional.get();
        return section.getViewType();
      }
    } else if (item instanceof PartyMemberSection) {
      return item.getViewType();
    }
    return NO_STICKY_HEADER;
  }

  @Override
  public final boolean isHeader(int position) {
    return items.get(position) instanceof PartyMemberSection;
  }

  /**
   * When getSectionByViewType returns null for headerType, nothing is bound.
   */
  @Override
  public final void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int headerType) {
    AnimateRecyclerViewHolder holder = (AnimateRecyclerViewHolder) viewHolder;

    RecyclerViewType item = getSectionByViewType(headerType);
    if (item != null) {
      delegateAdapters.get(item.getViewType()).onBindViewHolder(holder, item);
    }
  }

  /**
   * The delegate for a section type is cast to StickyHeaderDelegateAdapter, so it must implement
   * that interface.
   */
  @Override
  public final void onBindStickyHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int headerType) {
    AnimateRecyclerViewHolder holder = (AnimateRecyclerViewHolder) viewHolder;
    RecyclerViewType item = getSectionByViewType(headerType);
    if (item != null) {
      ((StickyHeaderDelegateAdapter) delegateAdapters.get(item.getViewType())).onBindStickyHeaderViewHolder(holder, item);
    }
  }

  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    AnimateRecyclerViewHolder holder = (AnimateRecyclerViewHolder) viewHolder;

    RecyclerViewType item = items.get(position);
    // The flag is set before the delegate binds so the delegate can read it.
    boolean animate = holder.animate = viewTypesToAnimate.contains(item);
    delegateAdapters.get(item.getViewType()).onBindViewHolder(holder, item);
    if (animate) {
      viewTypesToAnimate.remove(item);
    }
  }

  @SuppressWarnings("unchecked")
  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
    return (AnimateRecyclerViewHolder) delegateAdapters.get(viewType).onCreateViewHolder(viewGroup);
  }

  @Override
  public final void notifyItemAndHeaderInserted(Section section) {
    // The new section is only in the list after updateList. The range of two covers its header and
    // its single member.
    updateList();
    int index = items.indexOf(section);
    notifyItemRangeInserted(index, SECTION_WITH_ONE_ELEMENT_SIZE);
  }

  @Override
  public final void notifyItemAndHeaderRemoved(Section section) {
    // Read before updateList, because the section is no longer in the list afterwards.
    int index = items.indexOf(section);
    updateList();
    notifyItemRangeRemoved(index, SECTION_WITH_ONE_ELEMENT_SIZE);
  }

  @Override
  public final void notifyItemInserted(RecyclerViewType item) {
    updateList();
    int position = items.indexOf(item);
    notifyItemInserted(position);
  }

  @Override
  public final void notifyItemRemoved(RecyclerViewType item) {
    int position = items.indexOf(item);
    updateList();
    notifyItemRemoved(position);
  }

  @Override
  public final void addNewGuest() {
    listener.addNewGuest();
  }

  @Override
  public final boolean isMemberSelected(PartyMemberModel partyMemberModel) {
    return selectedPartyMembersSection.contains(partyMemberModel);
  }

  /**
   * Checking moves every unselected member into the selected section in two phases. First, removal
   * of the section from getSectionRemovedInSelectAll is notified. Then selectAllEndAnimation
   * inserts the members, either right away or, if that section's header is on screen, after the
   * animator finishes so the removal plays first. Unchecking with a non-empty selection mirrors
   * this: the selection is removed now and handed back to the groups after the animations.
   */
  @Override
  public final void selectAllPartyMembers(boolean selectChecked) {
    selectAllViewType.selectAllChecked = selectChecked;

    PartyMemberSection sectionRemoved;
    List<RecyclerViewType> itemsBellowSections;
    List<RecyclerViewType> extraItems;
    boolean animatingSectionHeader;

    String accessibilityAnnounce;

    final int previousSize = selectedPartyMembersSection.size();

    if (selectChecked) {
      accessibilityAnnounce = context.getString(R.string.accessibility_choose_party_adding_all_member);

      int beginVisible = layoutManager.findFirstVisibleItemPosition();
      int lastVisible = layoutManager.findLastVisibleItemPosition();

      sectionRemoved = getSectionRemovedInSelectAll();
      final int position = items.indexOf(sectionRemoved);
      // Example: if the first visible position is 2, the last is 9 and the section is at 5, the
      // header counts as visible and the insert waits for the animator. A section not in the list
      // gives -1 and counts as not visible.
      animatingSectionHeader = position >= beginVisible && position <= lastVisible;

      if (animatingSectionHeader) {
        animator.addAnimationListener(new SnowballItemAnimator.AnimationListener() {
          @Override
          public void animationsFinished() {
            selectAllEndAnimation(previousSize);
          }
        });
      }

      viewTypesToAnimate.add(sectionRemoved);
      viewTypesToAnimate.addAll(sectionRemoved.items);

      items.remove(sectionRemoved);
      items.removeAll(sectionRemoved.items);

      extraItems = getItemsBellowMembers();
      // Example: with 3 members in the section, none selected before, and 2 rows below, 1 + 3 + 2
      // = 6 rows are removed starting at the section's position.
      if (previousSize == 0 && !extraItems.isEmpty()) { // no member selected yet, the items below the members go too
        viewTypesToAnimate.addAll(extraItems);
        items.removeAll(extraItems);
        int sectionSize = sectionRemoved.items.size();
        notifyItemRangeRemoved(position, sectionSize + 1 + extraItems.size());
      } else {
        int sectionSize = sectionRemoved.items.size();
        notifyItemRangeRemoved(position, sectionSize + 1);
      }
      // No animation listener was added in this case, so the insert phase runs at once.
      if (!animatingSectionHeader) {
        selectAllEndAnimation(previousSize);
      }
      listener.onMemberChanged();

    } else {
      accessibilityAnnounce = context.getString(R.string.accessibility_choose_party_removing_all_member);

      if (previousSize > 0) {
        // The members are copied before clear() so the deferred callback still has them to hand
        // back.
        final List<T> members = Lists.newArrayList(selectedPartyMembersSection.items);

        animator.addAnimationListener(new SnowballItemAnimator.AnimationListener() {
          @Override
          public void animationsFinished() {
            // first item is the SELECT ALL VIEW
            notifyItemChanged(0);

            // we add the members after the animation is done
            addUnSelectedMembers(members);

            updateList();

            PartyMemberSection partyMemberRemoved = getSectionRemovedInSelectAll();
            List<RecyclerViewType> itemsBellowMembers = getItemsBellowMembers();
            viewTypesToAnimate.add(partyMemberRemoved);
            viewTypesToAnimate.addAll(partyMemberRemoved.items);
            viewTypesToAnimate.addAll(itemsBellowMembers);
            // The rebuilt section, its members and the rows below are inserted as one contiguous
            // range starting at getPositionStartOfSections.
            notifyItemRangeInserted(getPositionStartOfSections(), partyMemberRemoved.items.size() + 1 + itemsBellowMembers.size());

            listener.selectMembersListChanged();
          }
        });

        itemsBellowSections = getItemsBellowMembers();

        viewTypesToAnimate.addAll(itemsBellowSections);
        viewTypesToAnimate.add(selectedPartyMembersSection);
        viewTypesToAnimate.addAll(selectedPartyMembersSection.items);

        // Read before the removal, after which indexOf would return -1.
        int position = items.indexOf(selectedPartyMembersSection);

        items.remove(selectedPartyMembersSection);
        items.removeAll(selectedPartyMembersSection.items);
        items.removeAll(itemsBellowSections);

        selectedPartyMembersSection.clear();

        // members.size() is used because the section has just been cleared. Example: 4 members and
        // 1 row below give a removed range of 4 + 1 + 1 = 6.
        notifyItemRangeRemoved(position, members.size() + 1 + itemsBellowSections.size());

        listener.onMemberChanged();
      }
    }
    // Announced in both branches, even when unchecking with nothing selected.
    sendAccessibilityEvent(accessibilityAnnounce);
  }

  /**
   * Moves every remaining unselected member into the selected section, brings the list in line,
   * then notifies each insertion at its new position. If nothing was selected before, the section
   * header and the rows below are new and are inserted one by one; otherwise the existing header
   * is only rebound.
   */
  private void selectAllEndAnimation(int previousSize) {
    notifyItemChanged(0); // first item is the SELECT ALL VIEW
    List<T> members = extractAllNotSelectedMembers();
    selectedPartyMembersSection.addAll(members);

    updateList();

    viewTypesToAnimate.add(selectedPartyMembersSection);
    if (previousSize == 0) {
      notifyItemInserted(items.indexOf(selectedPartyMembersSection));
      List<RecyclerViewType> bellowItems = getItemsBellowMembers();
      viewTypesToAnimate.addAll(bellowItems);
      for (RecyclerViewType bellowItem : bellowItems) {
        notifyItemInserted(items.indexOf(bellowItem));
      }
    } else {
      notifyItemChanged(items.indexOf(selectedPartyMembersSection));
    }

    viewTypesToAnimate.addAll(members);
    for (T member : members) {
      notifyItemInserted(items.indexOf(member));
    }

    listener.selectMembersListChanged();
  }

  @Override
  public final void memberSelected(PartyMemberModel partyMemberModel) {
    // A member missing from the selection is added, and one already in it is removed. It leaves
    // its old place first, then is marked for animation, so its insertion on the other side binds
    // animated.
    boolean addingMember = !isMemberSelected(partyMemberModel);
    String adAnnounce;
    if (addingMember) {
      removeFromUnSelectedMemberGroup((T) partyMemberModel);
      adAnnounce = context.getString(R.string.accessibility_choose_party_adding_member);
    } else {
      selectedPartyMembersSection.removeAndNotify(partyMemberModel);
      adAnnounce = context.getString(R.string.accessibility_choose_party_removing_member);
    }

    viewTypesToAnimate.add(partyMemberModel);

    if (addingMember) {
      selectedPartyMembersSection.addAndNotify(partyMemberModel);
    } else {
      addToUnSelectedMemberGroup((T) partyMemberModel);
    }
    listener.selectMembersListChanged();

    listener.onMemberChanged();

    // Select-all shows as checked only once no unselected member remains.
    selectAllViewType.selectAllChecked = getAllNotSelectedMembers().isEmpty();
    int index = items.indexOf(selectAllViewType);
    notifyItemChanged(index);

    // The section header is rebound only while the section still has members.
    if (!selectedPartyMembersSection.isEmpty()) {
      viewTypesToAnimate.add(selectedPartyMembersSection);
      notifyItemChanged(items.indexOf(selectedPartyMembersSection));
    }

    ContentDescriptionBuilder cdBuilder = new ContentDescriptionBuilder(context);
    // The announcement joins the action text with the member's trimmed first and last names.
    cdBuilder.append(adAnnounce).append(ReservationUtils.concatFnameAndLname(partyMemberModel.firstName.trim(), partyMemberModel.lastName.trim()));

    sendAccessibilityEvent(cdBuilder.toString());
  }

  private void sendAccessibilityEvent(String adAnnounce) {
    // Announcements are sent only while the accessibility service is enabled.
    if (accessibilityManager.isEnabled()) {
      // Send a presentation for accessibility
      AccessibilityEvent accessibilityEvent = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT);
      accessibilityEvent.getText().add(adAnnounce);
      accessibilityEvent.setPackageName(context.getPackageName());
      accessibilityManager.sendAccessibilityEvent(accessibilityEvent);
    }
  }

  public abstract void addToUnSelectedMemberGroup(T partyMemberModel);

  protected abstract void addUnSelectedMembers(List<T> extractAllMembers);

  protected abstract void removeFromUnSelectedMemberGroup(T partyMemberModel);

  protected abstract List<T> getAllNotSelectedMembers();

  protected abstract List<T> extractAllNotSelectedMembers();

  public abstract int getSelectedPartyTitleResourceId();

  public abstract int getContentDescriptionResourceId();

  protected abstract PartyMemberSection getSectionRemovedInSelectAll();

  /**
   * The base class resolves only view type 5. Any other header type yields null, which makes the
   * header bind methods do nothing.
   */
  protected RecyclerViewType getSectionByViewType(int viewType) {
    if (viewType == 5) {
      return selectedPartyMembersSection;
    }
    return null;
  }

  /**
   * Every notify path calls this between reading old positions and reading new ones, so it must
   * bring items in line with the sections.
   */
  public abstract void updateList();

  protected abstract List<RecyclerViewType> getItemsBellowMembers();

  /**
   * getHeaderType searches these sections in list order, and the first one that contains the
   * member wins.
   */
  protected List<PartyMemberSection> getPartyMemberSections() {
    return Lists.newArrayList(selectedPartyMembersSection);
  }

  public abstract int getPositionStartOfSections();

  /**
   * onMemberChanged fires after each toggle and after the first phase of select-all.
   * selectMembersListChanged fires once the selected list has reached its new content.
   */
  public interface ChoosePartyAdapterListener {
    void onMemberChanged();

    void selectMembersListChanged();

    void addNewGuest();
  }
}
