package com.evtetec.wdpro.facility.dao;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.database.DisneySqliteOpenHelperWrapper;

import javax.inject.Inject;

/**
 * Gives the schedules sync write access to the meal periods table, and the destination's time to
 * date its rows.
 */
public final class MealPeriodUpdateDAO {

    public final DisneySqliteOpenHelperWrapper databaseHelper;
    public final Time time;

    @Inject
    public MealPeriodUpdateDAO(DisneySqliteOpenHelperWrapper databaseHelper, Time time) {
        this.databaseHelper = databaseHelper;
        this.time = time;
    }
}
