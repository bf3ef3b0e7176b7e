/*
 * Base for the app's BaseAdapter subclasses, holding the context and the application object; the
 * cast requires the application class to be MdxApplication.
 */
package com.evtetec.wdpro.android.mdx.adapters;

import android.content.Context;
import android.widget.BaseAdapter;

import com.evtetec.wdpro.android.mdx.application.MdxApplication;

public abstract class BaseBaseAdapter extends BaseAdapter {

  protected Context context;
  private MdxApplication application;

  public BaseBaseAdapter(Context context) {
    super();
    this.context = context;
    application = (MdxApplication) context.getApplicationContext();
  }

}
