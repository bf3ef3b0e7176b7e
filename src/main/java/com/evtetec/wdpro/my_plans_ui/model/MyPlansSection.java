/*
 * Section specialised to UIItineraryItem entries. The constructor hands every argument straight to
 * Section.
 */
package com.evtetec.wdpro.my_plans_ui.model;

import com.evtetec.wdpro.my_plans_ui.util.Section;

public final class MyPlansSection extends Section<UIItineraryItem> {
    public MyPlansSection(int sectionType, String title, String accessibilityTitle, SectionUpdateListener sectionUpdateListener){
        super(sectionType, title, accessibilityTitle, sectionUpdateListener);
    }
}
