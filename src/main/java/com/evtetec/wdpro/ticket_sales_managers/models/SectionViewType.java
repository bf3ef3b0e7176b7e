package com.evtetec.wdpro.ticket_sales_managers.models;

/**
 * A list row that heads a section and holds the items of type T shown beneath it.
 */
public interface SectionViewType<T extends ViewType> extends ViewType {
  CharSequence getSectionHeaderText();

  void addSectionItem(T item);

  void removeSectionItem(T item);
}
