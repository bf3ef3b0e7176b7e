/*
 * Singleton facade that turns asynchronous server requests for orders, stands, menus, cart totals,
 * recommendations and nutrition into FMCallback outcomes, and fans order events out to registered
 * listeners. Each request method hands its work to RequestExecutor, or to the recommendations
 * utility, through an anonymous callback. For all requests except nutrition, a non-null result
 * object means success and goes to successListener. Otherwise a VNError is built from the response
 * text, the exception and the HTTP status, using an operation-specific error code, and is passed
 * to errorListener. initInstance must run before getInstance returns anything other than null.
 */
package com.cynetor.vnfmdata.facade;

import android.app.Application;

import com.cynetor.vncore.error.VNError;
import com.cynetor.vncore.error.VNErrorCode;
import com.cynetor.vncoredata.data.http.Http;
import com.cynetor.vncoredata.data.http.Requests;
import com.cynetor.vnfmdata.data.Menu;
import com.cynetor.vnfmdata.data.NutritionData;
import com.cynetor.vnfmdata.data.Order;
import com.cynetor.vnfmdata.data.Orders;
import com.cynetor.vnfmdata.data.RequestExecutor;
import com.cynetor.vnfmdata.data.Stand;
import com.cynetor.vnfmdata.data.cart.Cart2;
import com.cynetor.vnfmdata.data.cart.Total;
import com.cynetor.vnfmdata.utils.Utils;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class FMDataManager {

	// --------------------------------------------------- Static Variables ---------------------------------------------------

	private static FMDataManager instance = null;

	// --------------------------------------------------- Member Variables ---------------------------------------------------

	private Application appContext;

	/**
	 * The list of FMDataListener instances.
	 */
	private CopyOnWriteArrayList<FMDataListener> listeners;

	// --------------------------------------------------- Constructors ---------------------------------------------------

	/**
	 * Constructor.
	 * 
	 * @param appContext
	 *            The application context to be used by this manager.
	 */
	protected FMDataManager(Application appContext) {
		this.appContext = appContext;
		// CopyOnWriteArrayList makes notifyListeners iterate over a snapshot, so adding or
		// removing a listener mid-notification does not throw ConcurrentModificationException.
		this.listeners = new CopyOnWriteArrayList<FMDataListener>();
	}

	/**
	 * Initializes this FMDataManager with an Application instance.
	 * 
	 * @param appContext
	 *            The Application instance to use for this manager.
	 * @return The FMDataManager instance that was just initialized.
	 */
	public static FMDataManager initInstance(Application appContext) {
		// Only the first call creates the manager; later calls ignore their argument and return
		// the existing instance.
		if(instance == null) {
			instance = new FMDataManager(appContext);
		}

		return instance;
	}

	/**
	 * Returns the FMDataManager singleton instance.
	 * 
	 * @return The FMDataManager singleton instance.
	 */
	public static FMDataManager getInstance() {
		// Returns null until initInstance has been called.
		return instance;
	}

	// --------------------------------------------------- Methods ---------------------------------------------------

	protected void placeOrder(JSONObject postBody, final FMCallback callback) {
		// The callback argument must be non-null, because its listener fields are read without a
		// check when the result arrives.
		RequestExecutor executor = RequestExecutor.getInstance(null);

		executor.placeOrder(postBody, new RequestExecutor.PlaceOrderCallback() {
			@Override
			public void onResult(RequestExecutor.OrderResponse response) {
				Order order = response.getOrder();
				if (order != null) {
					// The order is added to the shared Orders store before successListener runs,
					// so the listener already sees it in getOrders.
					Orders orders = Orders.getInstance();
					orders.addOrder(order);

					if (callback.successListener != null) {
						callback.successListener.onResult(order);
					}
				} else {
					// With no errorListener, the failure is dropped and nothing is reported.
					if (callback.errorListener != null) {
						String errorString = response.getResponseString();
						Exception errorException = response.getErrorException();
						int statusCode = response.getResponseCode();

						// The error code marks this as a place-order failure; the raw response
						// string, the exception and the status code are carried into the VNError.
						VNError error = VNError.buildServerResponseError(errorException, VNErrorCode.ServerResponseError_PlaceOrder, null, errorString, statusCode);
						callback.errorListener.onError(error);
					}
				}
			}
		});
	}

	protected void cancelOrder(Order order, final FMCallback callback) {
		RequestExecutor executor = RequestExecutor.getInstance(null);

		// Inside the callback, the order parameter shadows the method argument, so success depends
		// on the order returned by the executor, not the one passed in.
		executor.cancelOrder(order, new RequestExecutor.CancelOrderCallback() {
			@Override
			public void onResult(Order order, Http.ObjectQueryResponse response) {
				if (order != null) {
					if (callback.successListener != null) {
						callback.successListener.onResult(order);
					}
				} else {
					if (callback.errorListener != null) {
						String errorString = response.getString();
						Exception errorException = response.getError();
						int statusCode = response.getResponseCode();

						VNError error = VNError.buildServerResponseError(errorException, VNErrorCode.ServerResponseError_CancelOrder, null, errorString, statusCode);
						callback.errorListener.onError(error);
					}
				}
			}
		});
	}

	protected void userOrderStateTransition(String orderUuid, final FMCallback callback) {
		RequestExecutor executor = RequestExecutor.getInstance(null);

		// On success the returned order goes to the caller but is not added to Orders here, unlike
		// in placeOrder.
		executor.userOrderStateTransition(orderUuid, new RequestExecutor.UserOrderStateTransitionCallback() {
			@Override
			public void onResult(Order order, Http.ObjectQueryResponse response) {
				if (order != null) {
					if (callback.successListener != null) {
						callback.successListener.onResult(order);
					}
				} else {
					if (callback.errorListener != null) {
						String errorString = response.getString();
						Exception errorException = response.getError();
						int statusCode = response.getResponseCode();

						VNError error = VNError.buildServerResponseError(errorException, VNErrorCode.ServerResponseError_OrderStateTransition, null, errorString, statusCode);
						callback.errorListener.onError(error);
					}
				}
			}
		});
	}

	protected Order.List getOrders() {
		// Reads straight from the shared Orders store and makes no network request.
		return Orders.getInstance().getOrders();
	}

	protected Order.List getTodayOrders() {
		return Orders.getInstance().getTodayOrders();
	}

	protected void loadStands(int productType, int serviceType, final FMCallback callback) {
		RequestExecutor executor = RequestExecutor.getInstance(null);

		// The arguments are forwarded to the executor as productType first, then serviceType.
		executor.loadStands(productType, serviceType, new RequestExecutor.StandCallback() {
			@Override
			public void onResult(Stand.List stands, Http.ObjectQueryResponse response) {
				if (stands != null) {
					if (callback.successListener != null) {
						callback.successListener.onResult(stands);
					}
				} else {
					if (callback.errorListener != null) {
						String errorString = response.getString();
						Exception errorException = response.getError();
						int statusCode = response.getResponseCode();

						VNError error = VNError.buildServerResponseError(errorException, VNErrorCode.ServerResponseError_LoadStands, null, errorString, statusCode);
						callback.errorListener.onError(error);
					}
				}
			}
		});
	}

	protected void loadStandMenus(String standUuid, int serviceType, final FMCallback callback) {
		RequestExecutor executor = RequestExecutor.getInstance(null);

		executor.loadStandMenus(standUuid, serviceType, new RequestExecutor.StandMenusCallback() {
			@Override
			public void onResult(Stand stand, Menu.List menus, Http.ObjectQueryResponse response) {
				// Success is decided by stand alone, and the listener receives the Stand.
				if (stand != null) {
					if (callback.successListener != null) {
						callback.successListener.onResult(stand);
					}
				} else {
					if (callback.errorListener != null) {
						String errorString = response.getString();
						Exception errorException = response.getError();
						int statusCode = response.getResponseCode();

						VNError error = VNError.buildServerResponseError(errorException, VNErrorCode.ServerResponseError_LoadStandMenus, null, errorString, statusCode);
						callback.errorListener.onError(error);
					}
				}
			}
		});
	}

	protected void loadTotal(Cart2 cart, String email, boolean isSeasonTicketHolder, final FMCallback callback) {
		// The body is the cart JSON plus an email field (JSON null when absent) and
		// user_attributes. For example, a null email with the holder flag true adds "email":null
		// and "user_attributes":{"season_ticket_holder":true}.
		JSONObject postBody = cart.toJSON();
		// Any exception while adding these fields is swallowed, and the request still goes out
		// with whatever was added. If toJSON returns null, the resulting NullPointerException is
		// swallowed too and body becomes null.
		try {
			postBody.put("email",  email != null ? email : JSONObject.NULL);
			addUserAccountAttributes(postBody, isSeasonTicketHolder);

		} catch (Exception error) {

		}
		String body = postBody != null ? postBody.toString() : null;

		RequestExecutor executor = RequestExecutor.getInstance(null);
		executor.loadTotal(body, new RequestExecutor.TotalOrderCallback() {
			@Override
			public void onResult(RequestExecutor.TotalResponse response) {
				Total total = response.getTotal();
				if (total != null) {
					if (callback.successListener != null) {
						callback.successListener.onResult(total);
					}
				} else {
					if (callback.errorListener != null) {
						String errorString = response.getResponseString();
						Exception errorException = response.getErrorException();
						int statusCode = response.getResponseCode();

						VNError error = VNError.buildServerResponseError(errorException, VNErrorCode.ServerResponseError_Total, null, errorString, statusCode);
						callback.errorListener.onError(error);
					}
				}
			}
		});
	}

	/**
	 * JSONObject.put replaces any user_attributes key that cart.toJSON already produced.
	 */
	private void addUserAccountAttributes(JSONObject postBody, boolean isSeasonTicketHolder) throws JSONException {
		JSONObject userAttributes = new JSONObject();
		userAttributes.put("season_ticket_holder", isSeasonTicketHolder);
		postBody.put("user_attributes", userAttributes);
	}

	protected void loadRecommendations(JSONObject requestBody, final FMCallback callback) {
		// This request goes through the Utils.Recommendations helper instead of RequestExecutor,
		// and success delivers a Suggestion.
		Utils.Recommendations.loadRecommendations(requestBody, new Utils.Recommendations.RecommendationsListener() {
			@Override
			public void onResult(Utils.Recommendations.SuggestionResponse response) {
				Utils.Recommendations.Suggestion suggestion = response.getSuggestion();
				if (suggestion != null) {
					if (callback.successListener != null) {
						callback.successListener.onResult(suggestion);
					}
				} else {
					if (callback.errorListener != null) {
						String errorString = response.getResponseString();
						Exception errorException = response.getErrorException();
						int statusCode = response.getResponseCode();

						VNError error = VNError.buildServerResponseError(errorException, VNErrorCode.ServerResponseError_Recommendations, null, errorString, statusCode);
						callback.errorListener.onError(error);
					}
				}
			}
		});
	}

	protected void loadNutrition(JSONObject postBody, final FMCallback callback) {

		String body = postBody != null ? postBody.toString() : null;

		RequestExecutor executor = RequestExecutor.getInstance(null);
		executor.loadNutrition(body, new RequestExecutor.NutritionCallback() {
			@Override
			public void onResult(RequestExecutor.NutritionResponse response) {
				NutritionData nutritionData = response.getNutritionData();
				int statusCode = response.getResponseCode();
				// Success is judged by status alone, not by nutritionData being non-null: 200
				// through 399 counts as success (302 included), and 400 or above goes to
				// errorListener.
				if (statusCode >= 200 && statusCode < 400) {
					if (callback.successListener != null) {
						callback.successListener.onResult(nutritionData);
					}
				} else {
					if (callback.errorListener != null) {
						String errorString = response.getResponseString();
						Exception errorException = response.getErrorException();

						VNError error = VNError.buildServerResponseError(errorException, VNErrorCode.ServerResponseError_Nutrition, null, errorString, statusCode);
						callback.errorListener.onError(error);
					}
				}
			}
		});
	}

	public int getHttpStaleInSecs() {
		// The stale and timeout settings live in the Requests singleton, and this manager only
		// passes them through.
		return Requests.getInstance().getHttpRequestStaleInSecs();
	}

	public void setHttpStaleInSecs(int staleInSecs) {
		Requests.getInstance().setHttpRequestStaleInSecs(staleInSecs);
	}

	public int getHttpTimeoutInSecs() {
		return Requests.getInstance().getHttpRequestTimeoutInSecs();
	}
	
	public void setHttpTimeoutInSecs(int timeoutInSecs) {
		Requests.getInstance().setHttpRequestTimeoutInSecs(timeoutInSecs);
	}

	/**
	 * Register a FMDataListener instance to listen for data and event notifications.
	 * 
	 * @param listener
	 *            FMDataListener The FMDataListener instance to add.
	 */
	protected void addListener(FMDataListener listener) {
		// add does not check for duplicates, so registering the same listener twice makes it
		// receive every event twice.
		listeners.add(listener);
	}

	/**
	 * Remove the specified FMDataListener instance from the list.
	 * 
	 * @param listener
	 *            FMDataListener The FMDataListener instance to remove.
	 */
	protected void removeListener(FMDataListener listener) {
		// Removes the first element that equals the argument, using the listener's own equals
		// method.
		listeners.remove(listener);
	}

	/**
	 * Dispatch works by matching methodName against fixed strings; an unmatched name does nothing
	 * for every listener, and a null name throws NullPointerException. data must be an Order for
	 * onOrderAdded and onOrderUpdated and an Integer for onOrdersListStatusChanged, otherwise the
	 * cast throws ClassCastException.
	 */
	public void notifyListeners(String methodName, Object data) {
		// Locking the list makes concurrent notifyListeners calls run one at a time, and the
		// iteration itself runs over the list's snapshot.
		synchronized (listeners) {
			Iterator<FMDataListener> it = listeners.iterator();
			while (it.hasNext()) {
				FMDataListener listener = it.next();
				if(methodName.equals("onOrdersChanged")) {
					listener.onOrdersChanged();
				} else if(methodName.equals("onOrderAdded")) {
					listener.onOrderAdded((Order) data);
				} else if(methodName.equals("onOrderUpdated")) {
					listener.onOrderUpdated((Order) data);
				} else if(methodName.equals("onOrdersListStatusChanged")) {
					listener.onOrdersListStatusChanged((Integer) data);
				} else if(methodName.equals("onPaymentMethodChanged")) {
					listener.onPaymentMethodChanged();
				}
			}
		}
	}

}
