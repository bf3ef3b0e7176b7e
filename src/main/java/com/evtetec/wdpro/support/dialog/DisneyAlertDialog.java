/*
 * Wraps an AppCompat AlertDialog.Builder so that showing the dialog also records an analytics
 * action. The nested builder passes title, message and positive button through to the wrapped
 * builder, and keeps the title and message text for reporting. The constructor gets the analytics
 * helper from the application context, and show() displays the dialog before tracking it.
 */
package com.evtetec.wdpro.support.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.commons.di.CommonsComponentProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * Wrapper for Android Alert dialog
 */
public final class DisneyAlertDialog {

  public Builder builder;
  public AnalyticsHelper analyticsHelper;

  public static final class Builder {
    public String title;
    public String message;
    public AlertDialog.Builder alertBuilder;
    public Builder(Context context) {
      alertBuilder = new AlertDialog.Builder(context);
    }

    public Builder setTitle(int titleId) {
      title = alertBuilder.getContext().getString(titleId);
      alertBuilder.setTitle(title);
      return this;
    }

    public Builder setMessage(String message) {
      this.message = message;
      alertBuilder.setMessage(message);
      return this;
    }

    public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
      alertBuilder.setPositiveButton(textId, listener);
      return this;
    }
  }

  public DisneyAlertDialog(Builder builder) {
    this.builder = builder;
    Context context = builder.alertBuilder.getContext();
    // The application context is cast to CommonsComponentProvider, so construction throws
    // ClassCastException if the application does not implement it.
    analyticsHelper =
            ((CommonsComponentProvider)context.getApplicationContext()).getCommonsComponent().getAnalyticsHelper();
  }

  /**
   * Shows the dialog and tracks it as an alert shown to the user.
   */
  public void show() {
    builder.alertBuilder.show();
    // Title and message are reported as null when the matching setter was never called.
    Map<String, Object> contextData = new HashMap<>();
    contextData.put("alert.title", builder.title);
    contextData.put("alert.message", builder.message);
    analyticsHelper.trackAction("User Alert", contextData);
  }
}
