package com.evtetec.wdpro.support.dialog;

import android.content.Context;
import android.support.v7.app.AlertDialog;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.commons.di.CommonsComponentProvider;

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
  }

  private DisneyAlertDialog(Builder builder) {
    this.builder = builder;
    Context context = builder.alertBuilder.getContext();
    // The application context must implement CommonsComponentProvider, or this cast throws
    // ClassCastException.
    analyticsHelper =
            ((CommonsComponentProvider)context.getApplicationContext()).getCommonsComponent().getAnalyticsHelper();
  }
}
