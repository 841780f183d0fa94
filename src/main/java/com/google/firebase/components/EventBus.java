/*
 * Routes events to handlers registered per event class, each handler paired with its own executor.
 * Until drainPendingEvents first runs, published events are queued instead of delivered. That
 * first drain replays them in queued order and switches the bus to immediate dispatch, after which
 * pendingEvents stays null. The object's monitor guards the subscriber map and the queue, but
 * handlers are submitted outside the lock.
 */
package com.google.firebase.components;

import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;
import com.google.firebase.events.Publisher;
import com.google.firebase.events.Subscriber;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

class EventBus implements Subscriber, Publisher {

  private final Map<Class<?>, ConcurrentHashMap<EventHandler<Object>, Executor>>
      subscribers = new HashMap<>();

  private Queue<Event<?>> pendingEvents = new ArrayDeque<>();

  private final Executor executor;

  EventBus(Executor executor) {
    this.executor = executor;
  }

  private synchronized Set<Map.Entry<EventHandler<Object>, Executor>> getSubscribers(
      Event<?> event) {
    ConcurrentHashMap<EventHandler<Object>, Executor> handlers =
        subscribers.get(event.a());
    if (handlers == null) {
      return Collections.emptySet();
    }
    // Returns the live ConcurrentHashMap entry set, so publish can iterate it outside the lock
    // while other threads subscribe.
    return handlers.entrySet();
  }

  void drainPendingEvents() {
    Queue<Event<?>> events = null;
    synchronized (this) {
      // A second drain finds null here and does nothing.
      if (pendingEvents != null) {
        events = pendingEvents;
        pendingEvents = null;
      }
    }

    if (events != null) {
      for (Event<?> event : events) {
        // pendingEvents is already null, so publish delivers these events instead of re-queuing
        // them.
        publish(event);
      }
    }
  }

  @Override
  public void publish(Event<?> event) {
    Preconditions.checkNotNull(event);
    synchronized (this) {
      // The check and the enqueue share one lock, so an event cannot land in a queue that a drain
      // has already taken.
      if (pendingEvents != null) {
        pendingEvents.add(event);
        return;
      }
    }

    for (Map.Entry<EventHandler<Object>, Executor> value : getSubscribers(event)) {
      // Each handler runs as a task on the executor stored for it, so delivery order across
      // handlers depends on those executors.
      value.getValue().execute(() -> ((EventHandler) value.getKey()).handle(event));
    }
  }

  @Override
  public <T> void subscribe(Class<T> type, EventHandler<? super T> handler) {
    // Falls back to the executor given to the constructor.
    subscribe(type, executor, handler);
  }

  @Override
  public synchronized <T> void subscribe(
      Class<T> type, Executor executor, EventHandler<? super T> handler) {
    Preconditions.checkNotNull(type);
    Preconditions.checkNotNull(handler);
    Preconditions.checkNotNull(executor);
    if (!subscribers.containsKey(type)) {
      subscribers.put(type, new ConcurrentHashMap<>());
    }
    // Handlers are map keys, so subscribing the same handler to a type again only replaces its
    // executor.
    subscribers.get(type).put((EventHandler<Object>) handler, executor);
  }
}
