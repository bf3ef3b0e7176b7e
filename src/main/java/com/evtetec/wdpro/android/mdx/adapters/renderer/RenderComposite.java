/*
 * Combines several renderers into one. render passes the same context, view and item to each
 * renderer in the order they were added. An item is selectable only when every renderer agrees, so
 * an empty composite renders nothing and treats every item as selectable.
 */
package com.evtetec.wdpro.android.mdx.adapters.renderer;

import android.content.Context;
import android.view.View;

import com.google.common.collect.Lists;

import java.util.List;

/**
 * Implementation of Renderer which delegates to many other Renderers.
 */
public class RenderComposite<T> extends Renderer<T> {

  private List<Renderer<T>> renderers = Lists.newArrayList();

  @Override
  public void render(Context context, View view, T t) {
    for (Renderer<T> renderer : renderers) {
      renderer.render(context, view, t);
    }
  }

  @Override
  public boolean isSelectable(T t, int type) {
    for (Renderer<T> renderer : renderers) {
      // Stops at the first renderer that refuses, so later ones are not asked.
      if (renderer.isSelectable(t, type) == false) {
        return false;
      }
    }
    return true;
  }

  public void addRenderer(Renderer<T> renderer) {
    renderers.add(renderer);
  }

}
