/*
 * Dagger component that injects dependencies into the plans landing fragment and the plans landing
 * activity.
 */
package com.evtetec.wdpro.my_plans_ui.di;

import com.evtetec.wdpro.my_plans_ui.ui.activity.MyPlansLandingActivity;
import com.evtetec.wdpro.my_plans_ui.ui.fragment.MyPlansLandingFragment;

import javax.inject.Singleton;

@Singleton
public interface MyPlansComponent {

    void inject(MyPlansLandingFragment myPlansLandingFragment);

    void inject(MyPlansLandingActivity myPlansLandingActivity);

}
