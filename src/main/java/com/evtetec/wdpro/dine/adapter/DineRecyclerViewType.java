package com.evtetec.wdpro.dine.adapter;

/**
 * This interface represents every ViewModel that will be used on the Recyclerview
 * for the Dine Landing Screen.
 */
public interface DineRecyclerViewType {

   /**
    * @return an integer value that represents the view type. Gets
    * overridden by every implementer
    */
   int getViewType();
}
