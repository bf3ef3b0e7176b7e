/*
 * Mutable state for the login row: entered credentials plus flags for which controls are enabled,
 * password visibility, clearing and error display.
 */
package com.evtetec.wdpro.park.dashboard.models;

public final class LoginItem extends AnchorPointItem {

   public String email;

   public String password;

   public boolean enableButton;

   public boolean enableFields;

   public boolean enableSignInText;

   public boolean enableCheckboxAccessibility;

   public boolean showingPassword;

   public boolean clearPassword;

   public boolean isLoginError;

   /**
    * Fields, sign-in text and checkbox accessibility start enabled; the button, password flags and
    * error flag start false.
    */
   public LoginItem() {
      super();
      enableFields = true;
      enableSignInText = true;
      enableCheckboxAccessibility = true;
   }

   @Override
   public int getViewType() {
      return 15015;
   }
}
