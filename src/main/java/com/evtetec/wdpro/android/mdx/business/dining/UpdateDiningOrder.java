/*
 * Prepares and sends the updates that must be applied to a dining order before it is submitted.
 * The constructor builds up to three requests from links in the order, but does not send them.
 * They are a PUT of participant details, a POST of payment details, and a POST of the selected
 * special-request options; the last is built only when some option is selected. execute then sends
 * them and reports true only when every sent request returned a 2xx status.
 */
package com.evtetec.wdpro.android.mdx.business.dining;

import android.net.Uri;

import com.evtetec.wdpro.android.mdx.models.dining.DiningOrder;
import com.evtetec.wdpro.android.mdx.models.dining.PaymentReference;
import com.evtetec.wdpro.android.mdx.models.dining.SpecialRequest;
import com.evtetec.wdpro.httpclient.HttpApiClient;
import com.evtetec.wdpro.httpclient.OAuthApiClient;
import com.evtetec.wdpro.httpclient.Response;

import java.io.IOException;
import java.util.Map;

public class UpdateDiningOrder {
  /**
   * Each builder is prepared by the constructor and sent only by execute. specialRequest stays
   * null when no option is selected.
   */
  private HttpApiClient.RequestBuilder<Void> updateParticipantRequest;
  private HttpApiClient.RequestBuilder<Void> addPaymentRequest;
  private HttpApiClient.RequestBuilder<Void> specialRequest;

  private static class Name {
    private String firstName;
    private String lastName;
  }

  private static class Phone {
    private String number;
    private String type;
  }

  private static class Participant {
    private String emailAddress;
    private String age;
    private Name name = new Name();
    private Phone phoneNumber = new Phone();
    private boolean primary;
  }

  private static class AddReferenceModel {
    private PaymentReference paymentReference;
    private String amount;
    private String currency;
  }

  public void addPayment(OAuthApiClient client, DiningOrder diningOrder,
      PaymentReference paymentReference, String firstName, String lastName) {
    AddReferenceModel body = new AddReferenceModel();

    body.paymentReference = paymentReference;
    // This sets the billing name on the caller's own PaymentReference object, since body holds the
    // same reference.
    body.paymentReference.setBillingName(
        new PaymentReference.BillingName(firstName, lastName));
    body.currency = diningOrder.getPricing().getCurrency();
    body.amount = diningOrder.getPricing().getTotal();

    // The target is the href of the order's addPayment link. The body carries the order's total
    // and currency alongside the reference.
    Map addUrl = (Map) diningOrder.getLinks().get("addPayment");
    String baseUrl = (String) addUrl.get("href");
    addPaymentRequest = client.post(baseUrl, Void.class).withGuestAuthentication()
        .acceptsJson().setJsonContentType().withBody(body);
  }

  /**
   * Builds a PUT to participants/participantId under the order item's self link. The fields
   * parameter names the three fields being changed, and the phone type is fixed as MOBILE.
   */
  public void updateParticipant(OAuthApiClient client, DiningOrder diningOrder,
      String participantId, String firstName, String lastName, String phoneNumber, String contactEmail,
      String contactAge, boolean isPrimary) {

    Participant participant = new Participant();
    participant.emailAddress = contactEmail;
    participant.age = contactAge;
    participant.primary = isPrimary;
    participant.name.firstName = firstName;
    participant.name.lastName = lastName;
    participant.phoneNumber.number = phoneNumber;
    participant.phoneNumber.type = "MOBILE";

    Map selfLinks = (Map) diningOrder.getItem().getLinks().get("self");
    String baseUrl = selfLinks.get("href").toString();
    updateParticipantRequest = client.put(baseUrl, Void.class).withGuestAuthentication().acceptsJson()
        .setJsonContentType().appendEncodedPath("participants").appendPath(participantId).withParam("fields", "name,emailAddress,phoneNumber")
        .withBody(participant);
  }

  public void setSpecialRequests(OAuthApiClient client, DiningOrder diningOrder,
      String allergies, String accessibilityRequests) {
    // Joins two already-encoded form fragments into one body. With allergies=a and
    // accessibilityRequests=b it yields allergies=a&accessibilityRequests=b.
    StringBuilder builder = new StringBuilder(allergies);
    if (builder.length() > 0) {
      builder.append("&");
    }
    builder.append(accessibilityRequests);

    Map addUrl = (Map) diningOrder.getItem().getLinks().get("updateSpecialRequestsForm");
    String baseUrl = (String) addUrl.get("href");
    specialRequest =
        client.post(baseUrl, Void.class).withGuestAuthentication().withBody(builder.toString())
            .setUrlEncodedContentType();
  }

  /**
   * Nothing is sent until execute. The participant id is fixed at 1 and marked primary. A missing
   * item, link or special-request form makes the constructor throw.
   */
  public UpdateDiningOrder(OAuthApiClient client, DiningOrder diningOrder,
      PaymentReference paymentReference, String email, String firstName,
      String lastName, String phoneNumber,
      String age, String contactMe, String doAsync, String effortCode) {
    // set participant details on the dining order
    updateParticipant(client, diningOrder, "1", firstName, lastName, phoneNumber,
        email, age, true);
    // add the payment details
    addPayment(client, diningOrder, paymentReference, firstName,
        lastName);

    // set special requests information
    SpecialRequest.SpecialRequestForm form = diningOrder.getItem().getSpecialRequestForm().getForm();
    String allergies = getSelectedOptions("allergies", form.getAllergies().getOptions());
    String accessibilityRequests =
        getSelectedOptions("accessibilityRequests", form.getAccessibilityRequests().getOptions());
    // Skipping this call leaves specialRequest null, which execute checks before sending.
    if ((allergies.length() > 0) || (accessibilityRequests.length() > 0)) {
      setSpecialRequests(client, diningOrder, allergies, accessibilityRequests);
    }
  }

  /**
   * Values are URL-encoded. Selected x and y give "allergies=x&allergies=y"; none selected gives
   * "".
   */
  private String getSelectedOptions(String identifier, SpecialRequest.SpecialRequestOption[] options) {
    // An ampersand is added only before the second and later selected values, so the result has no
    // leading or trailing separator.
    StringBuilder builder = new StringBuilder();
    for (SpecialRequest.SpecialRequestOption select : options) {
      if (select.isSelected()) {
        if (builder.length() > 0) {
          builder.append("&");
        }
        builder.append(identifier).append("=").append(Uri.encode(select.getValue()));
      }
    }
    return builder.toString();
  }

  public boolean execute() throws IOException {
    // Starts true, so an order with no special request is judged only by the other two responses.
    boolean specialResponseResult = true;
    if (specialRequest != null) {
      Response<Void> specialRequestResponse = specialRequest.execute();
      specialResponseResult = getResponseResult(specialRequestResponse);
    }
    // Every request is sent before any status is combined, so a non-2xx special-request reply does
    // not stop the participant and payment requests. An IOException from any send stops the rest
    // and propagates to the caller.
    Response<Void> updateParticipantResponse = updateParticipantRequest.execute();
    Response<Void> addPaymentResponse = addPaymentRequest.execute();
    return specialResponseResult && getResponseResult(updateParticipantResponse) &&
        getResponseResult(addPaymentResponse);
  }

  private boolean getResponseResult(Response<Void> response) {
    // Only statuses 200 to 299 count as success; a null response counts as failure.
    return response != null && response.getStatusCode() >= 200 && response.getStatusCode() <= 299;
  }
}
