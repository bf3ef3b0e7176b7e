package com.evtetec.wdpro.android.mdx.connector;

import android.accounts.AuthenticatorException;

import com.evtetec.wdpro.android.mdx.application.MdxApplication;
import com.evtetec.wdpro.android.mdx.utils.IOUtility;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.google.common.base.Preconditions;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import javax.inject.Inject;

/**
 * Runs one HTTP request with a bearer token from the authentication manager. It retries failed
 * attempts and passes the response stream to a StreamResponseHandler.
 */
public class StreamRequest {

	public interface StreamResponseHandler {
		/**
		 * Handle a successful response
		 * @param iconIStream
		 * @param connection
		 */
		void successHandler(InputStream iconIStream, HttpURLConnection connection);
		/**
		 * Handle and error response
		 */
		void errorHandler();
	}

	private String authTokenType;
	private String requesterSwid;

	/**
	 * Total number of attempts, not extra retries. With 2, the request is tried at most twice
	 * before errorHandler runs.
	 */
	private static final int RETRY_LIMIT = 2;
	
	public static  StreamRequest streamRequestWithPublicToken(){
		StreamRequest stReq = new StreamRequest();
		stReq.setAuthTokenType("com.evtetec.wdpro.android.mdx.public");
		return stReq;
	}
	
	public static  StreamRequest streamRequestWithPrivateToken(){
		StreamRequest stReq = new StreamRequest();
		stReq.setAuthTokenType("com.evtetec.wdpro.android.mdx.guest");

        // The swid of the signed-in guest; it stays null when nobody is signed in.
		stReq.setRequesterSwid(MdxApplication.getGlobalContext().getApiClientComponent().getAuthenticationManager().getUserSwid());
		return stReq;
	}
	
	@Inject
	public StreamRequest() {}
	/**
	 * Set what is used to retrieve an Authentication Token.  AuthTokenType 
	 * is either Public or Guest.  By default it is Public.
	 * @param authTokenType
	 */
	public void setAuthTokenType(String authTokenType){
		this.authTokenType = authTokenType;
	}
	/**
	 * return the Auth Token type required for this request
	 * @return the Auth Token type, Public if none was set
	 */
	public String getAuthTokenType(){
		// The default is stored back into the field, so later reads also return the public type.
		if (authTokenType == null)
			authTokenType = "com.evtetec.wdpro.android.mdx.public";
		
		return authTokenType;
	}
	/**
	 * Execute a stream request.
	 * @param httpMethod - Valid HTTP Method
	 * @param stringUrl - Valid URL
	 * @param jsonData - Request body to write, if any
	 * @param headerMap - List of request headers
	 * @param requestHandler - StreamResponseHandler. This is required.
	 */
	public void executeStreamRequest(String httpMethod,
                                     String stringUrl,
                                     String jsonData,
                                     Map<String, String> headerMap,
                                     StreamResponseHandler requestHandler) {
		Preconditions.checkNotNull(httpMethod, "Missing method. Please provide HTTP method");
		Preconditions.checkNotNull(stringUrl, "Missing URL. Please provide a valid URL");
		Preconditions.checkNotNull(requestHandler, "Missing StreamResponseHandler. RequestHandler is required.");		
		
		int retryCount = 0;
		
		HttpURLConnection connection=null;
		InputStream iconIStream=null;
		String authToken = null;
		
		AuthenticationManager authManager = MdxApplication.getGlobalContext().getApiClientComponent().getAuthenticationManager();
		/* Retry the request on failure up to the retry limit */
		while(retryCount < RETRY_LIMIT) {
			try {
				
				URL serviceUrl = new URL(stringUrl);
				connection = (HttpURLConnection) serviceUrl.openConnection();
				// The token is fetched on every attempt, so an attempt after a 401 asks the
				// manager again after the invalidation below.
				authToken = authManager.getAuthToken(getAuthTokenType(), requesterSwid, false);
				/* Set Headers */
				for(String key : headerMap.keySet()) {
					String value = headerMap.get(key);
					connection.setRequestProperty(key, value);
				}
				/* Set Auth Token*/
				connection.setRequestProperty("Authorization",String.format("BEARER %s", authToken));
				/* Set method type*/
				connection.setRequestMethod(httpMethod);
				
				// Only the connect timeout is set, at 5000 ms (5 s).
				connection.setConnectTimeout(5000);
				
				IOUtility.addUniqueRequestIdHeadersToRequest(connection);
				
				// The body is sent only when jsonData is non-null. Closing the writer finishes the
				// UTF-8 body before the response code is read.
				if(jsonData != null) {
					Writer out = new OutputStreamWriter(connection.getOutputStream(), "UTF-8");
					PrintWriter p = new PrintWriter(out);
					p.write(jsonData);
					p.close();
				}
			
				int httpCode = connection.getResponseCode();
				// A 304 is logged and then falls through to the success path like a 200.
				if (httpCode == 304) {
					DLog.i("Request to "+stringUrl +" was not modified");
				} else if (httpCode == 401) {
					DLog.i("AuthenticationExpired. Throwing Exception and invalidating token");
					// Invalidating before throwing means the next attempt does not reuse this
					// token.
					authManager.invalidateAuthToken(getAuthTokenType());			
					throw new UnauthorizedRequestException("The request was unauthorized "+connection.getResponseCode()+" "+connection.getResponseMessage());
				} else if (connection.getResponseCode() != 200) {
					throw new IOException ("Unexpected HTTP response: "+connection.getResponseCode()+" "+connection.getResponseMessage());
				}
				//Good case is the fall through.
				iconIStream = connection.getInputStream();
				// The handler must finish reading during this call, because the finally block
				// closes the stream and disconnects once it returns.
				requestHandler.successHandler(iconIStream, connection);
				return;
				
			} catch (UnauthorizedRequestException uex) {
				DLog.e("Received 401 from the service with authToken = %s", authToken);
			} catch (AuthenticatorException e) {
				DLog.e(e, "Authentication Failure");
			} catch (Exception e) {
				DLog.e(e, "Failed in fulling request %s", stringUrl);
			} finally {
				/* Attempt clean up*/
				try {
					iconIStream.close();
			    }  catch (Exception ex) {
			    	DLog.e("Failed to close InputStream Connection due to IOException", ex);
			    }
				/* Disconnect on finally */
				if (connection != null)
					connection.disconnect();
			}
			// Every caught failure, including 401 and authenticator errors, uses up one attempt.
			retryCount++;
		}
		// If unsuccessful/exception occured after trying multiple times
		requestHandler.errorHandler();		
		
	}
	
	
	
	/**
	 * @return the requesterSwid
	 */
	public String getRequesterSwid() {
		return requesterSwid;
	}

	/**
	 * @param guestSwid the requesterSwid to set
	 */
	public void setRequesterSwid(String guestSwid) {
		this.requesterSwid = guestSwid;
	}


	/**
	 * Used only to send a 401 to its own catch block, which logs the token and lets the loop
	 * retry.
	 */
	static class UnauthorizedRequestException extends Exception {
		private static final long serialVersionUID = -4120722148525255330L;

		public UnauthorizedRequestException(String msg) {
			super(msg);
		}
		public UnauthorizedRequestException(String msg,Throwable cause) {
			super(msg,cause);
		}
	}
	
}
