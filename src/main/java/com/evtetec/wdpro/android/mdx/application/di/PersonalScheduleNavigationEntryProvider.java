/*
 * Turns a tapped personal-schedule card into a DetailActivity navigation entry. The card's
 * itinerary item is converted into a guest-entered item, and DetailActivity builds an intent from
 * it. The intent is then wrapped in a slide-up entry with request code 501. Unlike the other card
 * providers, it builds the intent itself instead of calling the dashboard configuration module.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import android.content.Context;
import android.content.Intent;

import com.evtetec.wdpro.aligator.IntentNavigationEntry;
import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.android.mdx.activities.myplans.DetailActivity;
import com.evtetec.wdpro.android.mdx.models.my_plan.GuestEnteredItem;
import com.evtetec.wdpro.android.mdx.my_plans.util.ItineraryItemUtils;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.my_plans_ui.model.UIPersonalScheduleItem;
import com.evtetec.wdpro.my_plans_ui.navigation.MyPlansRequestCodeProvider;
import com.evtetec.wdpro.service.model.non_bookable.PersonalScheduleItem;
import com.evtetec.wdpro.support.anim.SlidingUpAnimation;
import com.evtetec.wdpro.support.recyclerview.RecyclerViewNavigationEntryProvider;

final class PersonalScheduleNavigationEntryProvider implements RecyclerViewNavigationEntryProvider {
            private final Context context;

            private final MyPlansRequestCodeProvider myPlansRequestCodeProvider;

            PersonalScheduleNavigationEntryProvider(Context context, MyPlansRequestCodeProvider myPlansRequestCodeProvider) {
                this.context = context;
                this.myPlansRequestCodeProvider = myPlansRequestCodeProvider;
            }

            @Override
            public NavigationEntry getNavigationEntry(RecyclerViewType uiPersonalScheduleItem) {
                // There are two casts: the argument must be a UIPersonalScheduleItem and its
                // itineraryItem must be a PersonalScheduleItem, or ClassCastException is thrown.
                PersonalScheduleItem personalScheduleItem = (PersonalScheduleItem) ((UIPersonalScheduleItem) uiPersonalScheduleItem).itineraryItem;
                // A new ItineraryItemUtils is created for every tap; it converts the schedule item
                // into the GuestEnteredItem that DetailActivity.createIntent accepts.
                GuestEnteredItem guestEnteredItem = new ItineraryItemUtils().buildPersonalScheduleGuestEnteredItem(personalScheduleItem);
                Intent intent = DetailActivity.createIntent(context, guestEnteredItem);
                IntentNavigationEntry.Builder builder = new IntentNavigationEntry.Builder(intent).withAnimations(new SlidingUpAnimation());
                // The request code here is the literal 501, set on the builder returned by
                // withAnimations, so the built entry carries both the code and the animation.
                builder.code = 501;
                return builder.build();
            }
        }
