/*
 * Builds and sends payment and cancellation requests to the payment platform's HTTP API. pay()
 * makes a one-off DES key for each call and encrypts the card's billing address, expiry and
 * embossed name with it. It then encrypts that key with the injected RSA public key, copies order,
 * client, device and payment data into a nested PaymentRequestType, and POSTs it as JSON.
 * cancelPayment() builds a smaller CancelPaymentRequestType naming the processor transaction to
 * cancel. Both calls use the configured conversation id, a fresh UUID metadata id, guest OAuth
 * authentication and the same timeouts, and turn IOException into the unchecked
 * PaymentPlatformConnectionException.
 */
package com.evtetec.wdpro.opp.dine.services.payment;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.httpclient.HttpApiClient;
import com.evtetec.wdpro.httpclient.OAuthApiClient;
import com.evtetec.wdpro.opp.dine.services.payment.model.AddressDetailsType;
import com.evtetec.wdpro.opp.dine.services.payment.model.AmountType;
import com.evtetec.wdpro.opp.dine.services.payment.model.AuthorizationDetailsType;
import com.evtetec.wdpro.opp.dine.services.payment.model.CancelPaymentRequestBuilder;
import com.evtetec.wdpro.opp.dine.services.payment.model.CancelPaymentRequestParams;
import com.evtetec.wdpro.opp.dine.services.payment.model.CancelPaymentRequestType;
import com.evtetec.wdpro.opp.dine.services.payment.model.CancelPaymentResponseType;
import com.evtetec.wdpro.opp.dine.services.payment.model.CardDescriptorType;
import com.evtetec.wdpro.opp.dine.services.payment.model.CardHolderNameType;
import com.evtetec.wdpro.opp.dine.services.payment.model.CardHolderPhoneNumberType;
import com.evtetec.wdpro.opp.dine.services.payment.model.CardHolderProfileType;
import com.evtetec.wdpro.opp.dine.services.payment.model.CardTenderType;
import com.evtetec.wdpro.opp.dine.services.payment.model.ClientDetailsType;
import com.evtetec.wdpro.opp.dine.services.payment.model.ClientInfo;
import com.evtetec.wdpro.opp.dine.services.payment.model.ConversationDetailsType;
import com.evtetec.wdpro.opp.dine.services.payment.model.CryptoMetadataType;
import com.evtetec.wdpro.opp.dine.services.payment.model.FraudCardInfo;
import com.evtetec.wdpro.opp.dine.services.payment.model.FraudDescriptor;
import com.evtetec.wdpro.opp.dine.services.payment.model.FraudIdentificationInfo;
import com.evtetec.wdpro.opp.dine.services.payment.model.FraudOrderInfo;
import com.evtetec.wdpro.opp.dine.services.payment.model.IdentityType;
import com.evtetec.wdpro.opp.dine.services.payment.model.KeyInfoType;
import com.evtetec.wdpro.opp.dine.services.payment.model.LocationInfoType;
import com.evtetec.wdpro.opp.dine.services.payment.model.OriginDetailsType;
import com.evtetec.wdpro.opp.dine.services.payment.model.PaymentCardType;
import com.evtetec.wdpro.opp.dine.services.payment.model.PaymentConfirmationType;
import com.evtetec.wdpro.opp.dine.services.payment.model.PaymentDataType;
import com.evtetec.wdpro.opp.dine.services.payment.model.PaymentDetailsType;
import com.evtetec.wdpro.opp.dine.services.payment.model.PaymentInfo;
import com.evtetec.wdpro.opp.dine.services.payment.model.PaymentRequest;
import com.evtetec.wdpro.opp.dine.services.payment.model.PaymentRequestDetailsType;
import com.evtetec.wdpro.opp.dine.services.payment.model.PaymentRequestParams;
import com.evtetec.wdpro.opp.dine.services.payment.model.PaymentRequestType;
import com.evtetec.wdpro.opp.dine.services.payment.model.PaymentResponseType;
import com.evtetec.wdpro.opp.dine.services.payment.model.PaymentsType;
import com.evtetec.wdpro.opp.dine.services.payment.model.ProcessorConfirmationType;
import com.evtetec.wdpro.opp.dine.services.payment.model.PurchaseDetailsType;
import com.evtetec.wdpro.opp.dine.services.payment.model.RequestMetadataType;
import com.evtetec.wdpro.opp.dine.services.payment.model.RequestSourceType;
import com.evtetec.wdpro.opp.dine.services.payment.model.SourceDeviceType;
import com.evtetec.wdpro.opp.dine.services.payment.model.TenderType;
import com.evtetec.wdpro.opp.dine.services.payment.model.TokenType;
import com.evtetec.wdpro.opp.dine.services.payment.model.TransactionType;
import com.evtetec.wdpro.opp.dine.services.util.CryptoUtils;
import com.google.common.base.Preconditions;
import com.google.gson.Gson;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.PublicKey;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;
import javax.inject.Named;

/**
 * Payment Platform API client implementation.
 */
public final class PaymentPlatformApiClientImpl implements PaymentPlatformApiClient {

    public static final String PAYMENT_PLATFORM_PUBLIC_KEY = "PAYMENT_PLATFORM_PUBLIC_KEY";
    /**
     * DES in ECB mode with PKCS5 padding encrypts the card descriptor JSON; RSA with PKCS1 padding
     * encrypts the raw DES key bytes, so the key travels encrypted under the platform's public
     * key.
     */
    private static final String DES_TRANSFORMATION = "DES/ECB/PKCS5Padding", RSA_TRANSFORMATION = "RSA/ECB/PKCS1Padding";
    /**
     * 56 is the key size passed to KeyGenerator.init for DES; the timeout value is applied to both
     * connect and read on every request this class sends.
     */
    private static final int DES_KEY_SIZE = 56, CONNECTION_TIMEOUT = 60_000;
    private static final String EXECUTE_PAYMENT_PATH = "/pay";
    private static final String CANCEL_PAYMENT_PATH = "/pay/cancelPayment";
    private static final String DES_ALGORITHM = "DES";

    /**
     * Read from a certificate in app assets by PaymentPlatformModule; in this class it is used
     * only to encrypt the per-request DES key.
     */
    private final PublicKey publicKey;
    private final OAuthApiClient oAuthApiClient;
    private final PaymentPlatformEnvironment environment;
    private final PaymentPlatformConfiguration configuration;
    private final Gson gson;

    /**
     * Public constructor.
     *
     * @param publicKey      public key of Payment Platform
     * @param oAuthApiClient OAuth API client
     * @param environment    environment values
     * @param configuration  configuration values
     * @param gson           Json parser
     */
    @Inject
    public PaymentPlatformApiClientImpl(@Named(PAYMENT_PLATFORM_PUBLIC_KEY) final PublicKey publicKey, final OAuthApiClient oAuthApiClient, final PaymentPlatformEnvironment environment, final PaymentPlatformConfiguration configuration, final Gson gson) {
        this.publicKey = publicKey;
        this.oAuthApiClient = oAuthApiClient;
        this.environment = environment;
        this.configuration = configuration;
        this.gson = gson;
    }

    /**
     * Returns the platform's parsed response, or null if a GeneralSecurityException arises during
     * key generation or encryption; missing order, device or payment info surfaces as
     * NullPointerException, and transport failures throw PaymentPlatformConnectionException.
     */
    @Override
    public final PaymentResponseType pay(final PaymentRequestParams params) {
        final PaymentRequestType request;
        try {
            // A new random DES key is made on every call, so no two payments share a
            // card-descriptor key; SecretKeySpec rewraps its encoded bytes for use with the cipher
            // and for the RSA step.
            final KeyGenerator keyGenerator = KeyGenerator.getInstance(DES_ALGORITHM);
            keyGenerator.init(DES_KEY_SIZE);
            final SecretKeySpec desKeySpec = new SecretKeySpec(keyGenerator.generateKey().getEncoded(), DES_ALGORITHM);

            final CardDescriptorType cardDescriptor = new CardDescriptorType();
            final AddressDetailsType billingAddress = new AddressDetailsType();
            final PaymentInfo paymentInfo = params.getPaymentInfo();

            billingAddress.setType("BILLING");
            billingAddress.setCity(paymentInfo.getCity());
            billingAddress.setPostalCode(paymentInfo.getPostalCode());
            billingAddress.setStateCode(paymentInfo.getStateCode());
            billingAddress.setAddressLine(paymentInfo.getAddressLines());
            billingAddress.setCountry(paymentInfo.getCountryCode());

            cardDescriptor.setBillingAddress(billingAddress);
            // Expiry is the month immediately followed by the year with no separator, so month
            // "09" and year "27" give "0927"; whatever digit form PaymentInfo holds is passed
            // through unchanged.
            cardDescriptor.setCardExpiry(String.format("%s%s", paymentInfo.getCardExpirationMonth(), paymentInfo.getCardExpirationYear()));
            cardDescriptor.setEmbossedName(paymentInfo.getEmbossedName());

            // The card descriptor is serialized with the injected Gson, and the string's bytes in
            // the platform default charset are encrypted under the DES key; the next line encrypts
            // that key under the RSA public key so both travel in the request.
            final String encryptedCardDescriptor = CryptoUtils.encryptToHexString(desKeySpec, DES_TRANSFORMATION, gson.toJson(cardDescriptor).getBytes());
            final String encryptedSymmetricKey = CryptoUtils.encryptToHexString(publicKey, RSA_TRANSFORMATION, desKeySpec.getEncoded());

            // Identity fields come from configuration; the metadata id is a new random UUID per
            // payment while the conversation id is the same configured value each time. The time
            // zone is the short standard-time name of the device default zone, because the false
            // argument ignores daylight saving.
            final ClientInfo clientInfo = new ClientInfo.Builder()
                    .setBusinessSegmentCd(configuration.getBusinessSegmentCd())
                    .setCompanyCode(configuration.getCompanyCode())
                    .setOriginatingSystemName(configuration.getOriginatingSystemName())
                    .setSourceName(configuration.getSourceName())
                    .setSourceLineOfBusinessCode(configuration.getSourceLineOfBusinessCode())
                    .setMetadataId(UUID.randomUUID().toString())
                    .setConversationId(configuration.getPaymentPlatformConversationId())
                    .setTimeZone(TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT))
                    .build();

            // The transaction time is captured once here and reused for the metadata timestamp
            // below.
            final PaymentRequest paymentRequestData = new PaymentRequest.Builder()
                    .setSymmetricKeyContent(encryptedSymmetricKey)
                    .setEncryptedCardDescriptor(encryptedCardDescriptor)
                    .setTransactionDateInMillis(System.currentTimeMillis())
                    .setOrderInfo(params.getOrderInfo())
                    .setPaymentInfo(params.getPaymentInfo())
                    .setClientInfo(clientInfo)
                    .setDeviceInfo(params.getDeviceInfo())
                    .setShippingInfo(params.getShippingInfo())
                    .setProductDetailInfoList(params.getProductDetailInfoList())
                    .build();

            // These checks throw NullPointerException with the given message; the
            // GeneralSecurityException handler does not catch it, so it reaches the caller. Later
            // sections dereference all four objects.
            Preconditions.checkNotNull(paymentRequestData.getOrderInfo(), "OrderInfo must be provided to PaymentRequest");
            Preconditions.checkNotNull(paymentRequestData.getClientInfo(), "ClientInfo must be provided to PaymentRequest");
            Preconditions.checkNotNull(paymentRequestData.getDeviceInfo(), "DeviceInfo must be provided to PaymentRequest");
            Preconditions.checkNotNull(paymentRequestData.getPaymentInfo(), "PaymentInfo must be provided to PaymentRequest");

            request = new PaymentRequestType();

            // Metadata section
            final RequestMetadataType requestMetadata = new RequestMetadataType();
            // Formats the captured transaction time in the device default time zone with the
            // numeric UTC offset that pattern letter Z appends; the US locale keeps digits and
            // symbols unlocalized.
            requestMetadata.setLocalBusTime(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).format(new Date(paymentRequestData.getTransactionDateInMillis())));

            // Crypto metadata sub-section
            final CryptoMetadataType cryptoMetadata = new CryptoMetadataType();
            final KeyInfoType keyInfo = new KeyInfoType();
            keyInfo.setSymmetricKeyContent(paymentRequestData.getSymmetricKeyContent());
            cryptoMetadata.setKeyInfo(keyInfo);
            requestMetadata.setCryptoMetadata(cryptoMetadata);

            // ID sub-section
            final IdentityType identity = new IdentityType();
            // The request id reuses the per-call UUID stored in ClientInfo, and the conversation
            // id is the configured value shared across calls.
            identity.setId(paymentRequestData.getClientInfo().getMetadataId());

            final ConversationDetailsType conversationDetails = new ConversationDetailsType();
            conversationDetails.setConversationID(paymentRequestData.getClientInfo().getConversationId());

            identity.setConversationDetails(conversationDetails);
            requestMetadata.setId(identity);

            // Source sub-section
            final RequestSourceType source = new RequestSourceType();

            // Client sub-section
            final ClientDetailsType client = new ClientDetailsType();
            // The client id comes from the order, while segment, company, name and line of
            // business come from ClientInfo.
            client.setId(paymentRequestData.getOrderInfo().getClientId());
            client.setBusinessSegmentCD(paymentRequestData.getClientInfo().getBusinessSegmentCd());
            client.setCompanyCode(paymentRequestData.getClientInfo().getCompanyCode());
            client.setName(paymentRequestData.getClientInfo().getSourceName());
            client.addLineOfBusinessCode(paymentRequestData.getClientInfo().getSourceLineOfBusinessCode());
            source.setClient(client);

            // Request Origin sub-section
            final OriginDetailsType requestOrigin = new OriginDetailsType();

            // Location sub-section
            final LocationInfoType location = new LocationInfoType();
            // Location pairs the order's facility id with the device time zone name captured in
            // ClientInfo.
            location.setLocationId(paymentRequestData.getOrderInfo().getFacilityId());
            location.setTimeZone(paymentRequestData.getClientInfo().getTimeZone());
            requestOrigin.setLocation(location);

            requestOrigin.setElectronicCommIndicator("07");
            source.setRequestOrigin(requestOrigin);

            // Source Device sub-section
            final SourceDeviceType sourceDevice = new SourceDeviceType();
            // Device id, IP address, make and OS version come from DeviceInfo; the device type is
            // always sent as PHONE.
            sourceDevice.setId(paymentRequestData.getDeviceInfo().getDeviceId());
            sourceDevice.setIpAddress(paymentRequestData.getDeviceInfo().getIpAddress());
            sourceDevice.setMake(paymentRequestData.getDeviceInfo().getDeviceMake());
            sourceDevice.setOSversion(paymentRequestData.getDeviceInfo().getOsVersion());
            sourceDevice.setType("PHONE");
            source.setSourceDevice(sourceDevice);

            // Set Source sub-section
            requestMetadata.setSource(source);

            // Set Metadata section
            request.setMetadata(requestMetadata);

            // Request details section
            final PaymentRequestDetailsType requestDetails = new PaymentRequestDetailsType();

            // Payment data sub-section
            final PaymentDataType paymentData = new PaymentDataType();

            // Payments sub-section
            final PaymentsType payments = new PaymentsType();

            // Payment section
            final PaymentDetailsType payment = new PaymentDetailsType();

            // Amount sub-section
            final AmountType amount = new AmountType();
            // The amount is divided by 100 as a double, so 1250 is sent as 12.5; the fraud order
            // info below receives the undivided value.
            amount.setAmount(paymentRequestData.getPaymentInfo().getAmount() / 100d);
            payment.setAmount(amount);

            // Tender details sub-section
            final TenderType tenderDetails = new TenderType();

            // Payment card details section
            final CardTenderType paymentCardDetails = new CardTenderType();
            // An empty authorization section is still attached, and the card-on-file flag is
            // copied from PaymentInfo.
            paymentCardDetails.setAuthorizationInfo(new AuthorizationDetailsType());
            paymentCardDetails.setCardOnFileIndicator(paymentRequestData.getPaymentInfo().isCardOnFile());

            // Card holder profile sub-section
            final CardHolderProfileType cardHolderProfile = new CardHolderProfileType();

            // Phone number sub-section
            final CardHolderPhoneNumberType phoneNumber = new CardHolderPhoneNumberType();
            phoneNumber.setPhoneNumber(paymentRequestData.getPaymentInfo().getPhoneNumber());
            phoneNumber.setType(paymentRequestData.getPaymentInfo().getPhoneNumberType());
            cardHolderProfile.addPhoneNumber(phoneNumber);

            // Name sub-section
            final CardHolderNameType name = new CardHolderNameType();
            name.setFirstName(paymentRequestData.getPaymentInfo().getFirstName());
            // The middle name is placed in the middle-initial field as given, without truncation.
            name.setMiddleInitial(paymentRequestData.getPaymentInfo().getMiddleName());
            name.setLastName(paymentRequestData.getPaymentInfo().getLastName());
            cardHolderProfile.setName(name);

            paymentCardDetails.setCardHolderProfile(cardHolderProfile);

            // Card details sub-section
            final PaymentCardType cardDetails = new PaymentCardType();
            // The billing address, expiry and embossed name reach the card section only through
            // this DES-encrypted value.
            cardDetails.setEncryptedCardDescriptor(paymentRequestData.getEncryptedCardDescriptor());
            cardDetails.setIssuerName(paymentRequestData.getPaymentInfo().getIssuerName());

            // A null card type falls back to CREDIT_CARD; any non-null value, even an empty
            // string, is sent as is.
            if (paymentRequestData.getPaymentInfo().getCardType() != null) {
                cardDetails.setCardType(paymentRequestData.getPaymentInfo().getCardType());
            } else {
                cardDetails.setCardType("CREDIT_CARD");
            }

            // Card token sub-section
            final TokenType cardToken = new TokenType();
            // The token is PaymentInfo's rrn value, and its rrnKey is added as the single future
            // retrieval key.
            cardToken.addFutureRetrievalKeys(paymentRequestData.getPaymentInfo().getRrnKey());
            cardToken.setToken(paymentRequestData.getPaymentInfo().getRrn());
            cardDetails.setCardToken(cardToken);

            paymentCardDetails.setCardDetails(cardDetails);

            tenderDetails.setPaymentCardDetails(paymentCardDetails);

            // Set Tender details sub-section
            payment.setTenderDetails(tenderDetails);

            // Exactly one payment entry is added, so each request carries a single card tender.
            payments.addPayment(payment);

            paymentData.setPayments(payments);

            // Transaction details sub-section
            final TransactionType transactionDetails = new TransactionType();
            transactionDetails.setOriginatingSystemName(paymentRequestData.getClientInfo().getOriginatingSystemName());

            // Purchase details section
            final PurchaseDetailsType purchaseDetails = new PurchaseDetailsType();
            // The order id appears both here and in the fraud order info.
            purchaseDetails.setOrderID(paymentRequestData.getOrderInfo().getOrderId());
            transactionDetails.setPurchaseDetails(purchaseDetails);

            paymentData.setTransactionDetails(transactionDetails);

            // Set Payment data details sub-section
            requestDetails.setPaymentData(paymentData);

            // Fraud descriptor section
            final FraudDescriptor.Builder fraudDescriptorBuilder = new FraudDescriptor.Builder();

            // Fraud order info sub-section
            final FraudOrderInfo.Builder fraudOrderBuilder = new FraudOrderInfo.Builder();
            // Fraud order info combines the raw amount, the order and account-creation dates and
            // times, the resort name, and the company code and time zone from ClientInfo.
            fraudOrderBuilder.setAmount(paymentRequestData.getPaymentInfo().getAmount());
            fraudOrderBuilder.setAccountCreationDate(paymentRequestData.getOrderInfo().getAccountCreationDate());
            fraudOrderBuilder.setAccountCreationTime(paymentRequestData.getOrderInfo().getAccountCreationTime());
            fraudOrderBuilder.setCompanyCode(paymentRequestData.getClientInfo().getCompanyCode());
            fraudOrderBuilder.setOrderDate(paymentRequestData.getOrderInfo().getOrderDate());
            fraudOrderBuilder.setOrderTime(paymentRequestData.getOrderInfo().getOrderTime());
            fraudOrderBuilder.setOrderId(paymentRequestData.getOrderInfo().getOrderId());
            fraudOrderBuilder.setResortName(paymentRequestData.getOrderInfo().getResortName());
            fraudOrderBuilder.setTimeZone(paymentRequestData.getClientInfo().getTimeZone());

            fraudDescriptorBuilder.setFraudOrderInfo(fraudOrderBuilder.build());

            // Fraud identification info sub-section
            fraudDescriptorBuilder.setFraudIdentificationInfo(new FraudIdentificationInfo(
                    paymentRequestData.getPaymentInfo().getTmxSessionId(),
                    paymentRequestData.getOrderInfo().getEmailAddress(),
                    paymentRequestData.getDeviceInfo().getIpAddress()
            ));

            // Card info carries only whether the card was scanned; shipping and product details
            // are passed through from the params unchanged.
            fraudDescriptorBuilder.setFraudCardInfo(new FraudCardInfo(paymentRequestData.getPaymentInfo().isCardScanned()));
            fraudDescriptorBuilder.setShippingInfo(paymentRequestData.getShippingInfo());
            fraudDescriptorBuilder.setProductDetailInfoList(paymentRequestData.getProductDetailInfoList());

            // The built FraudDescriptor is turned by buildFraudDescriptor into the object the
            // request details hold.
            requestDetails.setFraudDescriptor(fraudDescriptorBuilder.build().buildFraudDescriptor());

            // Set Request details section
            request.setRequestDetails(requestDetails);
        } catch (final GeneralSecurityException e) {
            // Crypto failures are logged and reported by returning null rather than throwing, so
            // callers must check the result for null.
            DLog.e(e, e.getMessage());
            return null;
        }

        // The request is built only after the try block completes, so request is assigned here; it
        // POSTs the body as JSON to the base URL plus /pay with guest authentication.
        final HttpApiClient.RequestBuilder<PaymentResponseType> payRequest = oAuthApiClient.post(environment.getPaymentPlatformBaseUrl() + EXECUTE_PAYMENT_PATH, PaymentResponseType.class)
                .withGuestAuthentication()
                .withBody(request)
                .setJsonContentType()
                .acceptsJson()
                .withConnectionTimeout(CONNECTION_TIMEOUT)
                .withReadTimeout(CONNECTION_TIMEOUT);

        try {
            // execute performs the network call; an IOException is rethrown unchecked with the
            // original as its cause.
            return payRequest.execute().getPayload();
        } catch (final IOException e) {
            throw new PaymentPlatformConnectionException(e);
        }

    }

    /**
     * Asks the platform to cancel an earlier payment identified by its processor transaction id;
     * returns the parsed response or throws PaymentPlatformConnectionException on I/O failure.
     */
    @Override
    public final CancelPaymentResponseType cancelPayment(final CancelPaymentRequestParams params) {
        // The endpoint and guest authentication are set first; the body, JSON headers and timeouts
        // are added once the request object below is assembled.
        final HttpApiClient.RequestBuilder<CancelPaymentResponseType> cancelRequest = oAuthApiClient.post(environment.getPaymentPlatformBaseUrl() + CANCEL_PAYMENT_PATH, CancelPaymentResponseType.class)
                .withGuestAuthentication();
        final CancelPaymentRequestBuilder cancelParamsRequest = new CancelPaymentRequestBuilder();
        cancelParamsRequest.setProcessorTransactionId(params.getProcessorTransactionId());
        cancelParamsRequest.setReason(params.getReason());
        // The vendor id from the params becomes the client id in the metadata source section.
        cancelParamsRequest.setClientId(params.getVendorId());
        // As in pay, each cancellation gets a new UUID metadata id while the conversation id comes
        // from configuration.
        cancelParamsRequest.setMetadataId(UUID.randomUUID().toString());
        cancelParamsRequest.setConversationId(configuration.getPaymentPlatformConversationId());

        final CancelPaymentRequestType request = new CancelPaymentRequestType();

        // Metadata
        final RequestMetadataType requestMetadata = new RequestMetadataType();

        final IdentityType identity = new IdentityType();
        final ConversationDetailsType conversationDetails = new ConversationDetailsType();
        conversationDetails.setConversationID(cancelParamsRequest.getConversationId());

        identity.setConversationDetails(conversationDetails);
        identity.setId(cancelParamsRequest.getMetadataId());

        requestMetadata.setId(identity);

        final RequestSourceType source = new RequestSourceType();
        final ClientDetailsType client = new ClientDetailsType();
        client.setId(cancelParamsRequest.getClientId());
        source.setClient(client);
        // Request origin is sent empty; unlike pay, no location, device, timestamp or crypto
        // metadata is included.
        source.setRequestOrigin(new OriginDetailsType());

        requestMetadata.setSource(source);

        request.setMetadata(requestMetadata);

        final PaymentConfirmationType originalPaymentConfirmation = new PaymentConfirmationType();

        final ProcessorConfirmationType processorConfirmation = new ProcessorConfirmationType();
        // The processor name is a fixed literal, and the transaction id identifies the payment to
        // cancel.
        processorConfirmation.setProcessorName("PP");
        processorConfirmation.setProcessorTransactionID(cancelParamsRequest.getProcessorTransactionId());
        originalPaymentConfirmation.addProcessorConfirmation(processorConfirmation);

        request.setOriginalPaymentConfirmation(originalPaymentConfirmation);
        request.setReason(cancelParamsRequest.getReason());

        CancelPaymentResponseType response;

        HttpApiClient.RequestBuilder<CancelPaymentResponseType> cancelBuilder = cancelRequest.withBody(request)
                .setJsonContentType()
                .acceptsJson()
                .withConnectionTimeout(CONNECTION_TIMEOUT)
                .withReadTimeout(CONNECTION_TIMEOUT);
        try {
            response = cancelBuilder.execute().getPayload();
        } catch (IOException e) {
            // The failure is logged before being wrapped, whereas pay wraps without logging.
            DLog.e(e, e.getMessage());
            throw new PaymentPlatformConnectionException(e);
        }
        // The parsed response is logged at debug level through its string form before being
        // returned.
        DLog.d("Cancel Payment Response: %s", response);
        return response;
    }
}
