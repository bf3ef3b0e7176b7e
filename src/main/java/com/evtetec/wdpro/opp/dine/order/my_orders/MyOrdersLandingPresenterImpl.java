/*
 * Drives the My Orders screen. It gets the ordering platform ready when needed, fetches the user's
 * orders, splits them into an active group (type 0) and a past group (type 1) held in one shared
 * view-model wrapper, and pushes that wrapper to the view. fetchMyOrders starts the flow. When the
 * platform is not initialized it goes either through a JWT request, answered on the event bus in
 * onJWTReceived, or straight to initializeSDK; both routes end in vnManager.fetchOrders, whose
 * result arrives in onOrdersFetched. While the screen is resumed, a web-socket listener edits the
 * same wrapper in place as orders are added or change state.
 */
package com.evtetec.wdpro.opp.dine.order.my_orders;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.annotation.VisibleForTesting;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.opp.dine.common.MvpPresenterImpl;
import com.evtetec.wdpro.opp.dine.common.OppConfiguration;
import com.evtetec.wdpro.opp.dine.order.my_orders.model.MyOrderRecyclerModel;
import com.evtetec.wdpro.opp.dine.order.my_orders.model.MyOrdersGroupByStatusRecyclerModel;
import com.evtetec.wdpro.opp.dine.order.my_orders.model.MyOrdersViewModelWrapper;
import com.evtetec.wdpro.opp.dine.service.manager.OppProfileManager;
import com.evtetec.wdpro.opp.dine.service.manager.VnManager;
import com.evtetec.wdpro.opp.dine.service.manager.VnWebSocketListener;
import com.evtetec.wdpro.opp.dine.services.order.model.OppOrder;
import com.evtetec.wdpro.opp.dine.util.OppAnalyticsHelper;
import com.evtetec.wdpro.opp.dine.util.OppOrderUtils;
import com.evtetec.wdpro.support.dialog.ErrorBannerFragment;
import com.google.common.base.Optional;
import com.squareup.otto.StickyEventBus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

/**
 * Implementation of {@link MyOrdersLandingPresenter} for the My Orders screen. This is in charge of
 * fetching the My Orders list through the {@link VnManager} service.
 */
public final class MyOrdersLandingPresenterImpl extends MvpPresenterImpl<MyOrdersLandingView>
		implements MyOrdersLandingPresenter {

	/**
	 * Bundle key under which errorBannerAlreadyShown survives recreation of the screen.
	 */
	private static final String KEY_ERROR_MSG_SHOWN = "ERROR_MSG_SHOWN";

	/**
	 * Visible to tests; fetchMyOrders and the initialization callback both check its state through
	 * it and ask it for orders.
	 */
	@VisibleForTesting
	final VnManager vnManager;
	private final AuthenticationManager authenticationManager;
    private final OppProfileManager oppProfileManager;
	private final OppAnalyticsHelper analyticsHelper;
	private final OppConfiguration oppConfiguration;
	/**
	 * One wrapper for the presenter's whole life. The fetch result and the socket listener both
	 * change it, and an empty group map is the test for whether any list has been loaded yet.
	 */
	private final MyOrdersViewModelWrapper myOrdersViewModelWrapper;
	/**
	 * Set once showErrorBannerWithError has shown its banner, and restored from saved state.
	 */
	private boolean errorBannerAlreadyShown;

	/**
	 * Constructor that receives the event bus and service.
	 *
	 * @param eventBus Event bus to receive the events.
	 * @param vnManager Orders service manager.
	 * @param authenticationManager Authentication manager for SWID.
	 * @param oppProfileManager Profile manager for API for JWT.
     * @param analyticsHelper AnalyticsHelper for making tracking calls.
     * @param oppConfiguration OppConfiguration.
	 */
    @Inject
	public MyOrdersLandingPresenterImpl(final StickyEventBus eventBus, final VnManager vnManager,
										final AuthenticationManager authenticationManager,
                                        final OppProfileManager oppProfileManager,
										final OppAnalyticsHelper analyticsHelper, final OppConfiguration oppConfiguration) {
		super(eventBus);
		this.vnManager = vnManager;
		this.authenticationManager = authenticationManager;
        this.oppProfileManager = oppProfileManager;
		this.analyticsHelper = analyticsHelper;
		this.oppConfiguration = oppConfiguration;
		// Created here rather than injected, so each presenter starts empty and shows the loader
		// on its first fetch.
		myOrdersViewModelWrapper = new MyOrdersViewModelWrapper();
	}

    /**
     * Receives live order changes and edits the shared wrapper; it is registered only between
     * onResume and onPause.
     */
    @VisibleForTesting
    final VnWebSocketListener vnWebSocketListener = new VnWebSocketListener() {

		@Override
		public void onOrderAdded(OppOrder newOppOrder) {
			// A pushed order is used only after a list has loaded and the active group (type 0)
			// exists; otherwise it is dropped.
			if (newOppOrder != null &&
					!myOrdersViewModelWrapper.myOrdersGroupHashMap.isEmpty()
					&& myOrdersViewModelWrapper.getMyOrdersGroupByStatusRecyclerModel(0) != null) {
                Optional<MyOrderRecyclerModel> myOrderRecyclerModelOptional = mapOppOrderToRecyclerModel(newOppOrder);
                if (myOrderRecyclerModelOptional.isPresent()) {
                    // New orders always go into the active group, whatever their state, and the
                    // whole list is redrawn.
                    myOrdersViewModelWrapper.getMyOrdersGroupByStatusRecyclerModel(0)
                            .addMyOrderRecyclerModel(myOrderRecyclerModelOptional.get());
                    view.showMyOrders(myOrdersViewModelWrapper);
                }
			}
		}

		@Override
		public void onOrderUpdated(final OppOrder updatedOppOrder) {
			// Orders that should not be displayed are ignored entirely, so they are neither
			// updated nor moved between groups.
			if (OppOrderUtils.isOrderNeedsToBeDisplayed(updatedOppOrder)) {
				// Built once before the search. Each branch below finishes it, and only the
				// same-group branch sets the animation flag.
				final MyOrderRecyclerModel.Builder myOrderRecyclerBuilder = new MyOrderRecyclerModel.Builder()
						.setName(updatedOppOrder.standName)
						.setLocationLandArea(updatedOppOrder.standAncestorLocationLandArea)
						.setLocationParkResort(updatedOppOrder.standAncestorLocationParkResort)
						.setStatus(updatedOppOrder.orderState, updatedOppOrder.primaryStatus, updatedOppOrder.secondaryStatus)
						.setMyOrderDate(updatedOppOrder.dateCreated)
						.setOppOrder(updatedOppOrder);

                // Target group for the new state; 0 is the active group, as in onOrdersFetched.
                final int orderGroupType = OppOrderUtils.getOrderGroupType(updatedOppOrder.orderState);

				MyOrdersGroupByStatusRecyclerModel myOrdersGroupByStatusRecyclerModel;
				Iterator<MyOrdersGroupByStatusRecyclerModel> keySetIterator =
						myOrdersViewModelWrapper.myOrdersGroupHashMap.values().iterator();

				// Searches the groups one by one for the order's id; an id found in no group is
				// ignored.
				while (keySetIterator.hasNext()) {
					myOrdersGroupByStatusRecyclerModel = keySetIterator.next();
					String orderId = updatedOppOrder.id;
					MyOrderRecyclerModel currentMyOrderRecyclerModel = myOrdersGroupByStatusRecyclerModel.ordersHashMap.get(orderId);
					if (currentMyOrderRecyclerModel != null) {
						// Read before the card is replaced, so the old state can be compared with
						// the new one.
						int previousOrderState = currentMyOrderRecyclerModel.oppOrder.orderState;

						// in case the updated order state remains within the same list
						if (myOrdersGroupByStatusRecyclerModel.ordersGroup == orderGroupType) {
							// animate only when the order advances within the group of active orders
							boolean showAnimation = orderGroupType == 0
									&& updatedOppOrder.orderState > previousOrderState;
							// Example: an active order going from state 2 to 3 stays in group 0
							// and animates. The same move inside the past group, or a state that
							// goes down, does not animate.
							final MyOrderRecyclerModel updatedMyOrderRecyclerModel =
									myOrderRecyclerBuilder.setShowAnimation(showAnimation).build();
							myOrdersGroupByStatusRecyclerModel
									.addMyOrderRecyclerModel(updatedMyOrderRecyclerModel);
							// Only this one card is refreshed; the view gets both the old and the
							// new model.
							view.updateOrderCard(currentMyOrderRecyclerModel, updatedMyOrderRecyclerModel);
						}
						// in case the updated order state lives in a different group
						else {
							// A move between groups removes the card by id from the old group,
							// adds it to the target group and redraws the whole list instead of
							// one card.
							final MyOrderRecyclerModel updatedMyOrderRecyclerModel = myOrderRecyclerBuilder.build();

							// remove order
							myOrdersGroupByStatusRecyclerModel.ordersHashMap.remove(currentMyOrderRecyclerModel.oppOrder.id);

							// add the order to the group
							myOrdersViewModelWrapper
									.getMyOrdersGroupByStatusRecyclerModel(orderGroupType)
									.addMyOrderRecyclerModel(updatedMyOrderRecyclerModel);
							view.showMyOrders(myOrdersViewModelWrapper);
						}
						// Ends the search at the first group holding the id, even after a move, so
						// the group that just received the order is not visited again.
						break;
					}
				}
			}
		}

		@Override
		public void onOrdersListStatusChanged(int status) {
			// 3: orders list connected
			if (status == 3) {
				// Refetches the whole list once the connection is up; this also shows the loader
				// if nothing has loaded yet.
				fetchMyOrders();
			}
		}
	};

	@Override
	public void onResume() {
		super.onResume();
		vnManager.addListener(vnWebSocketListener);
	}

	@Override
	public void onPause() {
		super.onPause();
		vnManager.removeListener(vnWebSocketListener);
	}

    @Override
    public void onRestore(@Nullable Bundle savedSate) {
        super.onRestore(savedSate);
        // The bundle is null on a fresh start, which leaves the flag false.
        if (savedSate != null) {
            errorBannerAlreadyShown = savedSate.getBoolean(KEY_ERROR_MSG_SHOWN);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_ERROR_MSG_SHOWN, errorBannerAlreadyShown);
    }

	@Override
	public void fetchMyOrders() {
		// The loader and the hidden error view apply only before the first successful load; later
		// refreshes keep the current list on screen.
		if (myOrdersViewModelWrapper.myOrdersGroupHashMap.isEmpty()) {
			view.hideErrorView();
			view.displayLoader();
		}

		// There are three paths. If the platform is ready, orders are fetched at once. If JWT is
		// enabled, a token is requested and the flow continues in onJWTReceived. Otherwise the
		// platform is initialized with no token. Each path reaches vnManager.fetchOrders unless
		// initialization fails.
		if(vnManager.isInitialized()) {
			view.onVnPlatformInitialized();
			vnManager.fetchOrders();
		} else {
            if (oppConfiguration.isMobileOrderJwtTokenEnabled()) {
                oppProfileManager.fetchJWT(authenticationManager.getUserSwid());
            } else {
                initializeSDK(null);
            }
		}

	}

    /**
     * Bus callback for the JWT request made in fetchMyOrders. A token leads to platform
     * initialization; a failure shows the init error view if a view is attached.
     */
    @Subscribe
    public void onJWTReceived(final OppProfileManager.JWTEvent jwtEvent) {
        if (jwtEvent.isSuccess()) {
            initializeSDK(jwtEvent.payload);
        } else if (isViewAttached()) {
            displayInitErrorView();
        }
    }

    /**
     * The token is null when JWT is disabled. On success, orders are fetched only if the view is
     * still attached; on error, the init error view is shown.
     */
    private void initializeSDK(String jwtToken) {
        vnManager.initPlatform(jwtToken, new VnManager.InitializationCallback() {
            @Override
            public void onSuccess() {
                if (isViewAttached()) {
                    view.onVnPlatformInitialized();
                    vnManager.fetchOrders();
                }
            }

            @Override
            public void onError() {
                displayInitErrorView();
            }
        });
    }

    /**
     * Replaces the loader with the error view and a banner that has no retry. It does nothing
     * without an attached view, so the async callbacks can call it at any time.
     */
    private void displayInitErrorView() {
        if (isViewAttached()) {
            view.hideLoader();
            view.showErrorView();
            view.displayErrorBanner(109,
                    false, null);
        }
    }

	@SuppressWarnings("unused")
	@Subscribe
	public void onOrdersFetched(final VnManager.FetchOrdersEvent fetchOrdersEvent) {
		// Events that arrive while the view is detached are dropped; the loader is hidden on both
		// success and failure.
		if (isViewAttached()) {
			view.hideLoader();
			if (fetchOrdersEvent.isSuccess()) {
				final List<OppOrder> oppOrders = fetchOrdersEvent.getPayload();

                final List<MyOrderRecyclerModel> activeOrdersList = new ArrayList<>();
                final List<MyOrderRecyclerModel> pastOrdersList = new ArrayList<>();
                final List<String> activeOrdersLocationList = new ArrayList<>();

                // Orders that mapOppOrderToRecyclerModel rejects are skipped; stand names are
                // collected only for active orders, for analytics.
                for (OppOrder oppOrder : oppOrders) {
                    final String orderLocation = oppOrder.standName;
                    Optional<MyOrderRecyclerModel> myOrderRecyclerModelOptional =
                            mapOppOrderToRecyclerModel(oppOrder);

                    if (myOrderRecyclerModelOptional.isPresent()) {
                        if (OppOrderUtils.getOrderGroupType(oppOrder.orderState) == 0) {
                            activeOrdersList.add(myOrderRecyclerModelOptional.get());
                            activeOrdersLocationList.add(orderLocation);
                        } else {
                            pastOrdersList.add(myOrderRecyclerModelOptional.get());
                        }
                    }
                }

				// Both groups are added on every successful fetch, even when empty, so group 0
				// exists afterwards for onOrderAdded.
				final MyOrdersGroupByStatusRecyclerModel myOrdersGroupedByActiveList =
						new MyOrdersGroupByStatusRecyclerModel(0,
								activeOrdersList);
				myOrdersViewModelWrapper
						.addMyOrdersGroupByStatusRecyclerModel(myOrdersGroupedByActiveList);

				final MyOrdersGroupByStatusRecyclerModel myOrdersGroupedByPastList =
						new MyOrdersGroupByStatusRecyclerModel(1,
								pastOrdersList);
				myOrdersViewModelWrapper
						.addMyOrdersGroupByStatusRecyclerModel(myOrdersGroupedByPastList);

				view.showMyOrders(myOrdersViewModelWrapper);
				// Example: 2 active and 3 past orders report a total of 5, an active count of 2
				// and the two active stand names.
				analyticsHelper.trackMyOrdersListOrders(
						activeOrdersList.size() + pastOrdersList.size(),
						activeOrdersList.size(),
						activeOrdersLocationList);
			} else {

				// If an earlier list is on screen, the error view stays hidden and only the banner
				// appears.
				if (myOrdersViewModelWrapper.myOrdersGroupHashMap.isEmpty()) {
					view.showErrorView();
				}

                // This banner offers retry, which reruns fetchMyOrders if the view is still
                // attached.
                view.displayErrorBanner(fetchOrdersEvent.getErrorCode(), true, new ErrorBannerFragment.ErrorBannerListener() {
                    @Override
                    public void onErrorBannerRetry(String tag) {
                        if (isViewAttached()) {
                            fetchMyOrders();
                        }
                    }

                    @Override
                    public void onErrorBannerDismiss(String tag) {
                        // noop
                    }
                });
				DLog.e("There was an error while fetching orders list.");

			}
		}
	}

    /**
     * Returns absent for orders that should not be displayed. Otherwise it returns a card built
     * from the order's stand, locations, status and creation date. It is static, so it touches no
     * presenter state.
     */
    private static Optional<MyOrderRecyclerModel> mapOppOrderToRecyclerModel(OppOrder oppOrder) {
        Optional<MyOrderRecyclerModel> myOrderRecyclerModelOptional;
        if (!OppOrderUtils.isOrderNeedsToBeDisplayed(oppOrder)) {
            myOrderRecyclerModelOptional = Optional.absent();
        } else {
            final MyOrderRecyclerModel myOrderRecyclerModel =
                    new MyOrderRecyclerModel.Builder()
                            .setName(oppOrder.standName)
                            .setLocationLandArea(oppOrder.standAncestorLocationLandArea)
                            .setLocationParkResort(oppOrder.standAncestorLocationParkResort)
                            .setStatus(oppOrder.orderState, oppOrder.primaryStatus, oppOrder.secondaryStatus)
                            .setMyOrderDate(oppOrder.dateCreated)
                            .setOppOrder(oppOrder)
                            .build();
            myOrderRecyclerModelOptional = Optional.of(myOrderRecyclerModel);
        }
        return myOrderRecyclerModelOptional;
    }

	@Override
	public void onImHereButtonClicked(final OppOrder oppOrder) {
		analyticsHelper.trackClickIAmHere(oppOrder);
		getView().showOrderDetailAndTransitionToBeingPrepared(oppOrder);
	}

	@Override
	public void onCardClicked(final OppOrder oppOrder) {
		analyticsHelper.trackMyOrdersListOrderDetail(oppOrder);
		view.showOrderDetail(oppOrder);
	}

	@Override
	public void showErrorBannerWithError(@StringRes final int errorMsg) {
		// Shows a banner at most once per presenter and, because the flag is saved, once across
		// screen recreation; later calls are ignored whatever the message.
		if (!errorBannerAlreadyShown) {
			view.displayErrorBanner(errorMsg);
			errorBannerAlreadyShown = true;
		}
	}

}
