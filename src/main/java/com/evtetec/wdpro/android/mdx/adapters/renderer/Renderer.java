package com.evtetec.wdpro.android.mdx.adapters.renderer;

import android.content.Context;
import android.view.View;

public abstract class Renderer<T> {
   /**
    * Binds one T into a view the caller has already created.
    */
   public abstract void render(final Context context, final View view, final T object);
}
