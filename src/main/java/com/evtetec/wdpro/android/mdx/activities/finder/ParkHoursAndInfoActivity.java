package com.evtetec.wdpro.android.mdx.activities.finder;

import android.os.Bundle;

import com.evtetec.wdpro.facilityui.activities.ParkHoursActivity;
import com.evtetec.wdpro.facilityui.manager.ParkHoursConfig;

/**
 * The park hours and park information screen of the host: the facility UI's park hours screen,
 * opened on the page the host asks for with the "LandPage" extra (0 for today's show times, 1 for
 * the park hours; the park hours when the extra is absent).
 */
public class ParkHoursAndInfoActivity extends ParkHoursActivity {

    public static final String EXTRA_LAND_PAGE = "LandPage";
    public static final int SHOW_TIMES_PAGE = 0;
    public static final int PARK_HOURS_PAGE = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (getIntent().hasExtra(EXTRA_LAND_PAGE) && !getIntent().hasExtra(LAND_PAGE)) {
            int page = getIntent().getIntExtra(EXTRA_LAND_PAGE, PARK_HOURS_PAGE);
            getIntent().putExtra(LAND_PAGE, page == SHOW_TIMES_PAGE
                    ? ParkHoursConfig.ParkHourTabType.TODAY_TAB : ParkHoursConfig.ParkHourTabType.PARK_HOURS_TAB);
        }
        super.onCreate(savedInstanceState);
    }
}
