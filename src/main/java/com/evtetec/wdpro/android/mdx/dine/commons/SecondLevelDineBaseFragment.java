/*
 * Abstract fragment base that, once its activity exists, stores that activity as the
 * tap-to-dismiss listener for subclasses; any other host activity fails with a ClassCastException
 * naming TemporarySecondLevelBaseActivity.
 */
package com.evtetec.wdpro.android.mdx.dine.commons;

import android.os.Bundle;

import com.evtetec.wdpro.android.mdx.dine.activities.TemporarySecondLevelBaseActivity;
import com.evtetec.wdpro.android.mdx.dine.commons.interfaces.DineTapToDismissListener;

public abstract class SecondLevelDineBaseFragment extends BaseDineModsFragment{

    /**
     * Null until onActivityCreated runs.
     */
    public DineTapToDismissListener mTapToDismissListener;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        try{
            mTapToDismissListener =  (TemporarySecondLevelBaseActivity) getActivity();
        }catch (ClassCastException e){
            throw new ClassCastException("Activity must extends from " + TemporarySecondLevelBaseActivity.class.getSimpleName());
        }
    }
}
