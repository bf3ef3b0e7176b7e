package com.evtetec.wdpro.profile_ui.ui.activities.base;

/**
 * Actions related to the snowball header
 */
public interface SnowballHeaderActionsListener {

   /*
    * Set the title on the main snowball header
    */
   void setScreenTitle(String title);

   /**
    * Hides the snowball header
    */
   void hideHeader();

   /**
    * Shows the snowball header
    */
   void showHeader();
}
