/*
 * Makes FMCallback blocking: hand fmCallback to an asynchronous operation, then call getResult,
 * which waits until either listener fires and returns the value or throws a mapped exception.
 */
package com.evtetec.wdpro.opp.dine.services.util.cynetor;

import com.android.volley.TimeoutError;
import com.evtetec.wdpro.opp.dine.services.TimeoutException;
import com.evtetec.wdpro.opp.dine.services.order.OrderPlatformApiException;
import com.evtetec.wdpro.opp.dine.services.order.ServerResponseException;
import com.cynetor.vncore.error.VNError;
import com.cynetor.vnfmdata.facade.FMCallback;

import java.util.concurrent.CountDownLatch;

public final class SyncFMCallback<T> {
  T result;
  VNError error;
  /**
   * A count of one means the first success or error releases the waiting thread, and the countdown
   * makes the written result or error visible to it.
   */
  final CountDownLatch countDownLatch = new CountDownLatch(1);
  public final FMCallback fmCallback = new FMCallback(
      new FMCallback.SuccessListener<T>() {
        @Override
        public void onResult(T resultArg) {
          result = resultArg;
          countDownLatch.countDown();
        }
      },
      new FMCallback.ErrorListener() {
        @Override
        public void onError(VNError errorArg) {
          error = errorArg;
          countDownLatch.countDown();
        }
      });

  public T getResult() {
    try {
      // There is no timeout, so if neither listener fires this never returns.
      countDownLatch.await();
    } catch (InterruptedException e) {
      throw new RuntimeException(e);
    }
    if (error != null) {
      // The order is a timeout cause, then a missing code, otherwise ServerResponseException with
      // the code's ordinal.
      if (error.getCause() instanceof TimeoutError) {
        throw new TimeoutException();
      } else if (error.getCode() == null) {
        throw new OrderPlatformApiException();
      }
      throw new ServerResponseException(error.getCode().ordinal(), error.getCategories(), error.getDescription());
    }
    return result;
  }
}
