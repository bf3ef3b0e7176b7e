/*
 * Serves as a base ArrayAdapter whose three constructors each cast the context's application
 * context to MdxApplication and keep it for subclasses to use.
 */
package com.evtetec.wdpro.android.mdx.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.evtetec.wdpro.android.mdx.application.MdxApplication;

import java.util.List;

/**
 * This class is a base array adapter.  It also handles initializing the application.
 */
public class BaseArrayAdapter<T> extends ArrayAdapter<T> {

    /**
     * Set in every constructor; the cast throws a ClassCastException if the running application is
     * of another class.
     */
    protected MdxApplication application;

    public BaseArrayAdapter(Context context, int resource) {
        super(context, resource);
        application = (MdxApplication) context.getApplicationContext();
    }

    public BaseArrayAdapter(Context context, int resource, int textViewResourceId) {
        super(context, resource, textViewResourceId);
        application = (MdxApplication) context.getApplicationContext();
    }

    public BaseArrayAdapter(Context context, int resource, List<T> objects) {
        super(context, resource, objects);
        application = (MdxApplication) context.getApplicationContext();
    }
}
