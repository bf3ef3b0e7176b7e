package com.evtetec.wdpro.opp.dine.common;

import android.os.Bundle;

/** Interface for use in a MVP pattern */
public interface MvpPresenter<T extends MvpView> {

    /** The views of presenter's must be presented by other interface. This method receives an instantiated
     * view connected to the presenter so later it can be interacted.
     * @param view View that the presenter will connect and manage
     */
    void setView(T view);

    /**
     * Method called once the view is attached. Perform any necessary operations.
     */
    void onAttachView();

    /**
     * Method called on fragments where are called onResume.
     * This method allows the presenter to do operations like re-subscribe events
     */
    void onResume();

    /**
     * Method called on fragments where are called onPause.
     * This method allows the presenter to do operations like un-subscribe events
     */
    void onPause();

    /**
     * Method called when the fragment that this presenter is attached is destroyed. It means that the
     * presenter must be destroyed as well so we should clean up everything
     */
    void onDestroy();

    /**
     * Method called when we have a savedInstance and the MvpFragment is recreated.
     * That means that our presenter must be recreated thus we should restore it data (if mandatory)
     *
     * @param savedInstanceState The Bundle that contains the data supplied in {@link #onSaveInstanceState}
     */
    void onRestore(Bundle savedInstanceState);

    /**
     * Method called when the state is saved. The presenter
     * should prepare its data to be saved in order to be restored if and only if it is mandatory
     *
     * @param outState Bundle in which to place a saved state.
     */
    void onSaveInstanceState(Bundle outState);

}
