/*
 * Runnable that shows the no-reservations row only if the main adapter's item list is still empty
 * when it runs.
 */
package com.evtetec.wdpro.android.mdx.dine.landing.adapters;

/**
 * {@link Runnable} that will show a No Reservations message.
 * */
public final class NoReservationsFallback implements Runnable {

    final DineLandingReservationsMainAdapter adapter;

    public NoReservationsFallback(DineLandingReservationsMainAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        if (adapter.mItems.isEmpty()) {
            adapter.showNoReservationsView();
        }
    }

}
