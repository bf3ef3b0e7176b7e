package com.evtetec.wdpro.my_plans_ui.util;

import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.google.common.base.Preconditions;
import com.google.common.base.Predicate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * This class holds the information related to a list section: its view type, its texts and its
 * items.
 *
 * @param <T> type of the items held by the section
 */
public class Section<T extends RecyclerViewType> implements RecyclerViewType {

  public String sectionText;
  public String accessibilitySectionText;
  public List<T> items;
  private final boolean countVisible;
  private final boolean showBottomLine;
  private final SectionUpdateListener listener;
  public final Comparator<T> comparator;
  private final int viewType;

  private boolean fade;

  /**
   * This section DOESN'T show the quantity
   */
  public Section(int viewType, String sectionText, String accessibilitySectionText, SectionUpdateListener listener) {
    Preconditions.checkNotNull(listener, "The listener can not be null");
    this.viewType = viewType;
    this.sectionText = sectionText;
    this.accessibilitySectionText = accessibilitySectionText;
    this.countVisible = false;
    this.showBottomLine = false;
    this.listener = listener;
    this.comparator = null;
    this.items = new ArrayList<>();
  }

  /**
   * Replaces the items with a copy of the given ones, ordered by the comparator when the section
   * has one.
   */
  public void setItems(List<T> items) {
    this.items = new ArrayList<>(items);
    if (comparator != null) {
      Collections.sort(this.items, comparator);
    }
  }

  public final List<T> getItems() {
    return items;
  }

  public final boolean isEmpty() {
    return items.isEmpty();
  }

  /**
   * Membership is decided by equals(), through List.contains.
   */
  public final boolean contains(T item) {
    return items.contains(item);
  }

  @Override
  public final int getViewType() {
    return viewType;
  }

  public interface SectionUpdateListener<S extends RecyclerViewType> {}

  /**
   * Matches a Section whose items contain the given item by equals(). Any other input throws
   * ClassCastException.
   */
  public static final class HoldsItemPredicate implements Predicate {
    final RecyclerViewType item;

    public HoldsItemPredicate(RecyclerViewType item) {
      this.item = item;
    }

    @Override
    public boolean apply(Object obj) {
      Section section = (Section) obj;
      return section.contains(item);
    }
  }

  /**
   * Matches a Section with exactly the given view type. Input that is not a Section throws
   * ClassCastException.
   */
  public static final class ViewTypePredicate implements Predicate {
    final int viewType;

    public ViewTypePredicate(int viewType) {
      this.viewType = viewType;
    }

    @Override
    public boolean apply(Object obj) {
      Section section = (Section) obj;
      return section.getViewType() == viewType;
    }
  }
}
