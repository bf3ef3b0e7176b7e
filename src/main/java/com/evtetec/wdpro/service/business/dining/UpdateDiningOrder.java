/*
 * Builds up to three HTTP requests on a dining order in its constructor and sends them only when
 * execute is called. The full constructor adds a PUT of the guest as the primary participant. Both
 * constructors build a POST of the payment reference and, if any allergy or accessibility option
 * is selected, a form-encoded POST of those options. execute sends special requests first, then
 * the participant update, then the payment, and returns true only if each request it sent got a
 * 2xx status.
 */
package com.evtetec.wdpro.service.business.dining;

import com.evtetec.wdpro.httpclient.HttpApiClient;
import com.evtetec.wdpro.httpclient.OAuthApiClient;
import com.evtetec.wdpro.httpclient.Response;
import com.evtetec.wdpro.service.model.dining.DiningOrder;
import com.evtetec.wdpro.service.model.dining.DiningPaymentReference;
import com.evtetec.wdpro.service.model.dining.SpecialRequest;
import com.evtetec.wdpro.service.util.URLUtils;

import java.io.IOException;
import java.util.List;

public final class UpdateDiningOrder {

  /**
   * Each builder stays null until its request is prepared; execute skips a null participant or
   * special-request builder.
   */
  private HttpApiClient.RequestBuilder<Void> updateParticipantRequest;
  private HttpApiClient.RequestBuilder<Void> addPaymentRequest;
  private HttpApiClient.RequestBuilder<Void> specialRequest;

  public UpdateDiningOrder(OAuthApiClient oauthClient, DiningOrder order, DiningPaymentReference paymentReference,
      String email, String firstName, String lastName, String phoneNumber, String age) {
    final Participant participant = new Participant();
    participant.emailAddress = email;
    participant.age = age;
    participant.primary = true;
    participant.name.firstName = firstName;
    participant.name.lastName = lastName;
    participant.phoneNumber.number = phoneNumber;
    participant.phoneNumber.type = "MOBILE";
    // Targets the item's self link extended with participants/1 and sets a fields param of name,
    // email and phone; the request is only built here and sent in execute.
    updateParticipantRequest = oauthClient
        .put(URLUtils.getUrlFromMap(order.getItem().getLinks(), "self"), Void.class)
        .withGuestAuthentication().acceptsJson()
        .setJsonContentType().appendEncodedPath("participants").appendPath("1")
        .withParam("fields", "name,emailAddress,phoneNumber").withBody(participant);

    // Always runs, so addPaymentRequest is non-null by the time execute uses it.
    addPayment(oauthClient, order, paymentReference);

    // Assumes the item has a special-request form with allergy and accessibility option lists; a
    // missing one throws here.
    SpecialRequest.SpecialRequestForm form = order.getItem().getSpecialRequestForm().getForm();
    String allergies = getSelectedOptions("allergies", form.getAllergies().getOptions());
    String accesibilityRequests = getSelectedOptions("accessibilityRequests",
        form.getAccessibilityRequests().getOptions());
    // With no option selected, specialRequest stays null and nothing is posted for special
    // requests.
    if (allergies.length() > 0 || accesibilityRequests.length() > 0) {
      setSpecialRequests(oauthClient, order, allergies, accesibilityRequests);
    }
  }

  /**
   * Omits the participant update, so only payment and, if selected, special requests are sent.
   */
  public UpdateDiningOrder(OAuthApiClient oauthClient, DiningOrder order, DiningPaymentReference paymentReference) {
    addPayment(oauthClient, order, paymentReference);

    SpecialRequest.SpecialRequestForm form = order.getItem().getSpecialRequestForm().getForm();
    String allergies = getSelectedOptions("allergies", form.getAllergies().getOptions());
    String accesibilityRequests = getSelectedOptions("accessibilityRequests",
        form.getAccessibilityRequests().getOptions());
    if (allergies.length() > 0 || accesibilityRequests.length() > 0) {
      setSpecialRequests(oauthClient, order, allergies, accesibilityRequests);
    }
  }

  private void addPayment(OAuthApiClient oauthClient, DiningOrder order, DiningPaymentReference paymentReference) {
    AddReferenceModel body = new AddReferenceModel();
    body.paymentReference = paymentReference;
    body.currency = order.getPricing().getCurrency();
    // Amount and currency come from the order's pricing, so the payment is posted for the order's
    // total.
    body.amount = order.getPricing().getTotal();
    String url = URLUtils.getUrlFromMap(order.getLinks(), "addPayment");
    addPaymentRequest = oauthClient.post(url, Void.class).withGuestAuthentication().acceptsJson()
        .setJsonContentType().withBody(body);
  }

  private void setSpecialRequests(OAuthApiClient oauthClient, DiningOrder order,
      String allergies, String accessibilityRequests) {
    // Joins the two parts with & when allergies is non-empty; for example "allergies=1" and
    // "accessibilityRequests=2" give "allergies=1&accessibilityRequests=2".
    StringBuilder requests = new StringBuilder(allergies);
    if (requests.length() > 0) {
      requests.append("&");
    }
    requests.append(accessibilityRequests);
    String url = URLUtils.getUrlFromMap(order.getItem().getLinks(), "updateSpecialRequestsForm");
    // Sent as a form-encoded body, unlike the JSON participant and payment requests.
    specialRequest = oauthClient.post(url, Void.class).withGuestAuthentication()
        .withBody(requests.toString()).setUrlEncodedContentType();
  }

  /**
   * Builds name=value pairs for selected options, joined by &, for example
   * "allergies=X&allergies=Y"; returns an empty string when none is selected. Values are
   * URL-encoded as UTF-8.
   */
  private static String getSelectedOptions(String name, List<SpecialRequest.SpecialRequestOption> options) {
    StringBuilder requests = new StringBuilder();
    for (SpecialRequest.SpecialRequestOption option : options) {
      if (option.isSelected()) {
        if (requests.length() > 0) {
          requests.append("&");
        }
        requests.append(name).append("=").append(URLUtils.urlEncode(String.valueOf(option.getValue())));
      }
    }
    return requests.toString();
  }

  public final boolean execute() throws IOException {
    boolean specialRequestSuccess = true;
    if (specialRequest != null) {
      Response<Void> specialRequestResponse = specialRequest.execute();
      specialRequestSuccess = getResponseResult(specialRequestResponse);
    }
    boolean updateResultsSuccess = true;
    if (updateParticipantRequest != null) {
      Response<Void> updateResult = updateParticipantRequest.execute();
      updateResultsSuccess = getResponseResult(updateResult);
    }
    // Payment is sent even if an earlier request got a non-2xx status, because those results are
    // only combined afterwards; an IOException from an earlier call stops it.
    Response<Void> addPaymentResponse = addPaymentRequest.execute();
    return specialRequestSuccess && updateResultsSuccess && getResponseResult(addPaymentResponse);
  }

  private static boolean getResponseResult(Response<Void> response) {
    // Only a non-null response with a 2xx status counts as success; for example 204 passes and 302
    // fails.
    return response != null && response.statusCode >= 200 && response.statusCode <= 299;
  }

  /**
   * JSON body of the participant PUT; name and phoneNumber are created up front so the constructor
   * can fill their fields directly.
   */
  private static final class Participant {

    boolean primary;
    String age;
    Name name = new Name();
    String emailAddress;
    Phone phoneNumber = new Phone();
  }

  private static final class Name {

    String firstName;
    String lastName;
  }

  private static final class Phone {

    String number;
    String type;
  }

  /**
   * Body of the addPayment POST, pairing the payment reference with the order's amount and
   * currency.
   */
  private static final class AddReferenceModel {

    DiningPaymentReference paymentReference;
    String amount;
    String currency;
  }
}
