package com.squareup.otto;

import com.evtetec.wdpro.sticky.StickyEventListener;
import com.google.common.base.Preconditions;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Multimap;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * Bus that can hold events for listener ids that have no registered handler yet, and replay them
 * when a StickyEventListener with that id registers.
 */
public class StickyEventBus extends Bus {

   /**
    * Events that were posted for listener ids with no registered handler, keyed by listener id.
    * They are delivered when a {@link StickyEventListener} with that id registers.
    */
   private final Multimap<String, Object> lostEvents = ArrayListMultimap.create();

   /**
    * Creates a new StickyEventBus.
    */
   public StickyEventBus() {
      super();

   }

   /**
    * Creates a new StickyEventBus with a custom {@link ThreadEnforcer} to
    * to enforce how threads are handled.
    *
    * @param enforcer
    *           ThreadEnforcer instance
    */
   StickyEventBus(final ThreadEnforcer enforcer) {
      super(enforcer);

   }

   @Override
   public void register(final Object object) {
      Preconditions.checkNotNull(object, "the Listener cannot be null");

      // The listener is registered before replay so that the replayed events reach its own
      // handlers.
      super.register(object);

      if (object instanceof StickyEventListener) {
         StickyEventListener stickyObj = ((StickyEventListener) object);

         // removeAll both fetches and drops the held events, so each is replayed only once; an id
         // with nothing held yields an empty collection.
         Collection<Object> events = lostEvents.removeAll(stickyObj.getStickyListenerId());

         // Only the registering listener's handlers get a held event; the others had it when it
         // was posted.
         for (Object event : events) {
            for (Class<?> clazz : flattenHierarchy(event.getClass())) {
               Set<EventHandler> wrappers = getHandlersForEventType(clazz);
               if (wrappers != null) {
                  for (EventHandler wrapper : wrappers) {
                     if (hackEventHandler(wrapper) == object) {
                        enqueueEvent(event, wrapper);
                     }
                  }
               }
            }
         }
         dispatchQueuedEvents();
      }
   }

   /**
    * Posts the event for being immediately delivered. For every given id without a registered
    * listener, the event is also kept as pending ({@link Bus#post(Object)}).
    *
    *
    * @param event
    *           the event to post
    * @param clzzId
    *           set of listener ids
    */
   public void postSticky(final Object event, final Set<String> clzzId) {
      Preconditions.checkNotNull(event, "the event cannot be null");

      // Ids are read before posting: ids that already have a handler get the event from the post
      // alone, and only the rest get a held copy.
      Set<String> registeredIds = getInstanceEventListerIds(event.getClass());

      for (String clzz : clzzId) {
         if (!registeredIds.contains(clzz)) {
            lostEvents.put(clzz, event);
         }
      }

      super.post(event);
   }

   /**
    * Get the sticky listener ids of the registered handlers for the given event class and its
    * supertypes.
    *
    * @param eventClassMember
    *           the class
    *
    * @return the ids, empty if there is not any
    */
   public Set<String> getInstanceEventListerIds(final Class<?> eventClassMember) {
      Preconditions.checkNotNull(eventClassMember, "the event class cannot be null");

      Set<String> clzzIds = new HashSet<String>();

      // The supertypes count too, so a listener that subscribes to a supertype of the event is
      // treated as registered.
      for (Class<?> clazz : flattenHierarchy(eventClassMember)) {
         Set<EventHandler> wrappers = getHandlersForEventType(clazz);

         if ((wrappers != null) && !wrappers.isEmpty()) {
            for (EventHandler wrapper : wrappers) {
               Object target = hackEventHandler(wrapper);
               if (target instanceof StickyEventListener) {
                  StickyEventListener stickyObj = (StickyEventListener) target;
                  clzzIds.add(stickyObj.getStickyListenerId());
               }
            }
         }
      }

      return clzzIds;
   }

   /**
    * Returns the handler's target object; any reflection failure is rethrown unchecked.
    */
   private Object hackEventHandler(final EventHandler wrapper) {
      // Reads the handler's private target field by reflection
      try {
         Field field = wrapper.getClass().getDeclaredField("target");
         field.setAccessible(true);
         return field.get(wrapper);
      } catch (Exception e) {
         throw new RuntimeException(e);
      }
   }

}
