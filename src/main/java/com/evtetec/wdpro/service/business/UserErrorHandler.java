/*
 * Groups the input names that error answers refer to and the checked exceptions thrown by the user
 * operations. Interface members are implicitly public and static, so the constants are public
 * static final and each nested exception can be created without an outer instance.
 * CredentialsException is the common base for credential and password failures; the remaining
 * exceptions extend Exception directly and need their own catch.
 */
package com.evtetec.wdpro.service.business;

import java.util.List;

public interface UserErrorHandler {
  String INPUT_LEGAL_ERROR_DLR = "DLR-NGE-TOU";
  String INPUT_LEGAL_ERROR_WDW = "WDW-NGE-TOU";
  String INPUT_PROFILE_ERROR = "profile.email";
  String INPUT_PROFILE_LAST_NAME = "profile.lastName";
  String INPUT_SHIPPING_ADDRESS_ERROR = "profile.addresses.type.SHIPPING";
  String INPUT_BILLING_ADDRESS_ERROR = "profile.addresses.type.BILLING";
  String INPUT_MARKETING_FAMILY_SITES_ERROR = "WDIGFamilySites";


  /**
   * Left non-final so the eleven subclasses below can extend it.
   */
  public class CredentialsException extends Exception {
  }

  public final class WrongUserCredentialsException extends CredentialsException {

  }

  public final class InvalidEmailException extends CredentialsException {

  }

  public final class UserAlreadyExistException extends CredentialsException {
  }

  public final class InvalidOldPasswordException extends CredentialsException {
  }

  public final class InvalidPasswordLikePhoneNumberException extends CredentialsException {
  }

  public final class InvalidPasswordException extends CredentialsException {
  }


  public final class InvalidPasswordUsingProfileInformationException extends CredentialsException {
  }

  public final class InvalidPasswordMissingExpectedCharsException extends CredentialsException {
  }

  public final class InvalidPasswordTooCommonsException extends CredentialsException {
  }

  public final class InvalidPasswordSizeException extends CredentialsException {
  }

  public final class PasswordSameAsOtherFieldsException extends CredentialsException {
  }

  public final class InvalidValueFilthyException extends Exception {
  }

  public final class InvalidRedeemTokenException extends Exception {
  }

  public final class PinCodeExpireException extends Exception {
  }
  
  public final class SameAnswerException extends Exception {
	}

  public final class InvalidAddressException extends Exception {
    private static final long serialVersionUID = 1L;
    private final List<String> inputNames;

    public InvalidAddressException(List<String> inputNames) {
      this.inputNames = inputNames;
    }

    /**
     * Returns false when inputNames is null. For a list holding profile.addresses.type.BILLING,
     * this returns true while isShippingAddressError returns false.
     */
    public boolean isBillingAddressError() {
      return inputNames != null ? inputNames.contains(INPUT_BILLING_ADDRESS_ERROR) : false;
    }

    public boolean isShippingAddressError() {
      return inputNames != null ? inputNames.contains(INPUT_SHIPPING_ADDRESS_ERROR) : false;
    }
  }

  public final class IncrementalRegistrationKidException extends Exception {
    private static final long serialVersionUID = 1L;
    /**
     * Package-private with no accessor, so only code in this package can read the names.
     */
    final List<String> inputNames;

    public IncrementalRegistrationKidException(List<String> inputNames) {
      this.inputNames = inputNames;
    }
  }
}
