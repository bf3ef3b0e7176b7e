/*
 * Configuration handed to the resort card adapter. It opens a reservation's details when the
 * check-in entry is requested and tracks that tap. It forwards OLCI call-to-action analytics to
 * the injected widget and builds a new OLCI widget view for each card. The injected widget is used
 * only for analytics, while each returned view is a new instance.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;

import com.evtetec.wdpro.aligator.IntentNavigationEntry;
import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.eservices_ui.R;
import com.evtetec.wdpro.eservices_ui.resort.ui.activities.ResortReservationDetailsActivity;
import com.evtetec.wdpro.eservices_ui.resort.ui.views.OlciWidgetExternal;
import com.evtetec.wdpro.my_plans_ui.adapter.ResortDelegateAdapter;
import com.evtetec.wdpro.my_plans_ui.model.UIResortItem;
import com.evtetec.wdpro.service.model.resort.ResortItem;
import com.evtetec.wdpro.support.anim.SlidingUpAnimation;
import com.google.common.collect.Maps;

final class ResortDelegateConfiguration implements ResortDelegateAdapter.ResortDelegateAdapterConfiguration {
            private final Context context;

            private final AnalyticsHelper analyticsHelper;
            private final OlciWidgetExternal olciWidget;

            ResortDelegateConfiguration(Context context, AnalyticsHelper analyticsHelper, OlciWidgetExternal olciWidget) {
                this.context = context;
                this.analyticsHelper = analyticsHelper;
                this.olciWidget = olciWidget;
            }

            @Override
            public NavigationEntry getCheckInNavigationEntry(UIResortItem uiResortItem) {
                // The card's itinerary item must be a ResortItem; its reservation number selects
                // which reservation the details intent is created for.
                ResortItem resortItem = (ResortItem) uiResortItem.itineraryItem;
                Intent intent = ResortReservationDetailsActivity.createIntentForReservation(context, resortItem.getReservationNumber());
                // The tap is tracked as soon as the entry is requested, before it is returned; the
                // one extra context entry sets S.list1 to myplans.
                analyticsHelper.trackAction("MyHotelCardTap", Maps.immutableEntry("S.list1", "myplans"));
                return new IntentNavigationEntry.Builder(intent).withAnimations(new SlidingUpAnimation()).build();
            }


            @Override
            public void trackOlciCtaAnalytics(ResortItem resortItem, String category, String action) {
                // This delegates to the injected widget, so analytics go through that single
                // instance even though each card shows its own new widget.
                olciWidget.trackOlciCtaAnalytics(resortItem, category, action);
            }

            @Override
            public View getOlciWidget(ResortItem resortItem,
                                      View.OnClickListener roomDetailsOnClickListener,
                                      View.OnClickListener startCheckInOnClickListener) {
                // A new widget on each call keeps each card's listeners and resort item separate;
                // the listeners are assigned and existing child views removed before setResortItem
                // is called.
                OlciWidgetExternal olciCardWidget = new OlciWidgetExternal(context);
                olciCardWidget.roomDetailsListener = roomDetailsOnClickListener;
                olciCardWidget.startCheckInListener = startCheckInOnClickListener;
                olciCardWidget.removeAllViews();
                olciCardWidget.setResortItem(resortItem);
                olciCardWidget.setDividerDrawable(ContextCompat.getDrawable(context, R.drawable.line_divider_olci_widget));
                // SHOW_DIVIDER_BEGINNING draws the divider drawable only before the first child of
                // the layout.
                olciCardWidget.setShowDividers(LinearLayout.SHOW_DIVIDER_BEGINNING);
                return olciCardWidget;
            }
        }
