/*
 * Pairs a home fragment state with a home finder state in one serializable event. Both are set by
 * the constructor and exposed only through getters, with no setters to change them afterwards.
 */
package com.evtetec.wdpro.android.mdx.models.events;

import com.evtetec.wdpro.android.mdx.models.HomeFinderStates;
import com.evtetec.wdpro.android.mdx.models.HomeFragmentStates;

import java.io.Serializable;

public class HomeStateChangedEvent implements Serializable {

    private static final long serialVersionUID = 1L;

    private HomeFragmentStates homeFragmentState;
    private HomeFinderStates homeFinderState;

    public HomeStateChangedEvent(HomeFragmentStates homeFragmentState, HomeFinderStates homeFinderState) {
        this.homeFragmentState = homeFragmentState;
        this.homeFinderState = homeFinderState;
    }

    public HomeFragmentStates getHomeFragmentState() {
        return homeFragmentState;
    }

    public HomeFinderStates getHomeFinderState() {
        return homeFinderState;
    }

}
