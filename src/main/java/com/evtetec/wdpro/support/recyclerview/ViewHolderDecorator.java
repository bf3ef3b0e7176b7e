package com.evtetec.wdpro.support.recyclerview;

import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * The ViewHolderDecorator is an abstract class that can be used to inject new
 * features and functionality into a ViewHolder instance, using a decorator
 * pattern
 **/
public abstract class ViewHolderDecorator extends ViewHolder {
  /**
   * Caches lookups per requested class. A miss found through a decorator chain is stored as null,
   * so later lookups return null without walking the chain again.
   */
  private Map<Class, Object> viewHolderMap = new HashMap<>();
  ViewHolder viewHolder;

  /**
   * The constructor of the ViewHolderDecorator
   *
   * @param viewHolder the ViewHolder instance
   * @param parent the item view of this decorator
   */
  public ViewHolderDecorator(ViewHolder viewHolder, ViewGroup parent) {
    // parent becomes this holder's itemView. The wrapped holder keeps its own view.
    super(parent);
    this.viewHolder = viewHolder;
  }

  /**
   * The search order is the cache, then this decorator, then the wrapped decorators recursively,
   * then the innermost plain holder. The outermost match wins.
   */
  private <T> T getViewHolderByType(Class<T> viewHolderClass) {
    T decorator = null;
    if (viewHolderMap.containsKey(viewHolderClass)) {
      decorator = viewHolderClass.cast(viewHolderMap.get(viewHolderClass));
    } else if (viewHolderClass.isInstance(this)) {
      viewHolderMap.put(viewHolderClass, this);
      decorator = viewHolderClass.cast(this);
    } else if (viewHolder instanceof ViewHolderDecorator) {
      ViewHolderDecorator viewHolderDecorator = (ViewHolderDecorator) viewHolder;
      decorator = viewHolderDecorator.getViewHolderByType(viewHolderClass);
      viewHolderMap.put(viewHolderClass, decorator);
      decorator = viewHolderClass.cast(decorator);

    } else if (viewHolderClass.isInstance(viewHolder)) {
      // When the plain holder does not match, null is returned and nothing is cached.
      decorator = viewHolderClass.cast(viewHolder);
      viewHolderMap.put(viewHolderClass, viewHolder);
    }
    return decorator;
  }

  /**
   * Static helper method to find a specific instance type of ViewHolder, from a
   * chain of ViewHolderDecorators
   *
   * @param viewHolder the ViewHolder or head of the decorator chain
   * @param viewHolderClass the type to look for
   * @return The instance of the decorator, corresponding to the Class passed as
   * param or null if the decorator doesn't exist in the chain
   */
  public static <T> T getViewHolderByType(ViewHolder viewHolder, Class<T> viewHolderClass) {
    // A null holder, or a plain holder of another type, gives null.
    T decorator = null;
    if (viewHolder != null) {
      if (viewHolder instanceof ViewHolderDecorator) {
        decorator = ((ViewHolderDecorator) viewHolder).getViewHolderByType(viewHolderClass);
      } else if (viewHolderClass.isInstance(viewHolder)) {
        decorator = viewHolderClass.cast(viewHolder);
      }
    }
    return decorator;
  }
}
