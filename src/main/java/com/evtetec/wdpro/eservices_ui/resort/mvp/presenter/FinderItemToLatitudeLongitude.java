/*
 * Maps each FinderItem to a new LatitudeLongitude built from the item's latitude and longitude. It
 * is packaged as a Guava Function so that facility lists can be turned into map points.
 */
package com.evtetec.wdpro.eservices_ui.resort.mvp.presenter;

import com.evtetec.wdpro.commons.utils.LatitudeLongitude;
import com.evtetec.wdpro.facilityui.model.FinderItem;
import com.google.common.base.Function;

/**
 * Guava function used to convert FinderItems to LatitudeLongitude.
 */
public final class FinderItemToLatitudeLongitude implements Function<FinderItem, LatitudeLongitude> {

    final ResortDetailMapPresenter outer;

    public FinderItemToLatitudeLongitude(final ResortDetailMapPresenter presenter) {
        outer = presenter;
    }

    @Override
    public LatitudeLongitude apply(final FinderItem f) {
        return new LatitudeLongitude(f.getLatitude(), f.getLongitude());
    }
};
