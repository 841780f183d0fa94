/*
 * Gathers components from three places: the runtime's own event bus, every registrar, and the
 * caller's varargs. Each one is wrapped in a Lazy around a ComponentInstanceProvider, and the
 * lazies are indexed by class. Components whose g() is true are indexed singly under each class
 * from c(). The rest are grouped per class into set providers. Lookups through c and d then hand
 * out these stored providers.
 */
package com.google.firebase.components;

import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.events.Publisher;
import com.google.firebase.events.Subscriber;
import com.google.firebase.inject.Provider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

public class ComponentRuntime extends AbstractComponentContainer {

  private final Map<Component<?>, Lazy<?>> componentLazies = new HashMap<>();
  private final Map<Class<?>, Lazy<?>> interfaceLazies = new HashMap<>();
  private final Map<Class<?>, Lazy<Set<?>>> setProviders = new HashMap<>();
  private final EventBus eventBus;

  private static final Provider<Set<Object>> EMPTY_SET_PROVIDER = EmptySetProvider.getInstance();

  public ComponentRuntime(
      Executor executor, Iterable<ComponentRegistrar> registrars, Component<?>... components) {
    eventBus = new EventBus(executor);
    List<Component<?>> allComponents = new ArrayList<>();
    // The event bus goes into the list first, so it is indexed under EventBus, Subscriber and
    // Publisher like any other component.
    allComponents.add(Component.a(
            eventBus, EventBus.class, Subscriber.class, Publisher.class));
    for (ComponentRegistrar registrar : registrars) {
      allComponents.addAll(registrar.getComponents());
    }
    Collections.addAll(allComponents, components);
    CycleDetector.a(allComponents);
    for (Component<?> component : allComponents) {
      // Keys are components, so a component equal to an earlier one replaces that entry.
      componentLazies.put(component, new Lazy<>(ComponentInstanceProvider.create(this, component)));
    }

    // Dependency validation runs inside registerInterfaces, before set providers exist, so it can
    // only see single-interface registrations.
    registerInterfaces();
    registerSetComponents();
  }

  private void registerInterfaces() {
    for (Map.Entry<Component<?>, Lazy<?>> entry : componentLazies.entrySet()) {
      Component<?> component = entry.getKey();
      if (!component.g()) {
        continue;
      }
      Lazy<?> lazy = entry.getValue();
      for (Class<?> intf : component.c()) {
        // When two qualifying components list the same class, the one the HashMap iterates last
        // wins, and insertion order does not decide which.
        interfaceLazies.put(intf, lazy);
      }
    }
    validateDependencies();
  }

  private void registerSetComponents() {
    Map<Class<?>, Set<Lazy<?>>> setIndirects = new HashMap<>();

    for (Map.Entry<Component<?>, Lazy<?>> entry : componentLazies.entrySet()) {
      Component<?> component = entry.getKey();
      if (component.g()) {
        continue;
      }
      Lazy<?> lazy = entry.getValue();
      for (Class<?> intf : component.c()) {
        // Creates the bucket on the first component seen for a class; later components add to it.
        if (!setIndirects.containsKey(intf)) {
          setIndirects.put(intf, new HashSet<>());
        }
        setIndirects.get(intf).add(lazy);
      }
    }

    for (Map.Entry<Class<?>, Set<Lazy<?>>> entry :
        setIndirects.entrySet()) {
      Set<? extends Lazy<?>> lazySet = entry.getValue();
      // Each class gets one Lazy over a SetFactory, which collects one instance from every member
      // lazy.
      Lazy<Set<?>> lazy = new Lazy<>(SetFactory.create((Set<Lazy<Object>>) lazySet));
      setProviders.put(entry.getKey(), lazy);
    }
  }

  private void validateDependencies() {
    for (Component<?> component : componentLazies.keySet()) {
      for (Dependency dependency : component.a()) {
        // A dependency fails only when its c() is true and its a() class has no entry in
        // interfaceLazies.
        if (dependency.c() && !interfaceLazies.containsKey(dependency.a())) {
          throw new DependencyException(
              String.format(
                  "Unsatisfied dependency for component %s: %s", component, dependency.a()));
        }
      }
    }
  }

  public void initializeEagerComponents(boolean isDefaultApp) {
    for (Map.Entry<Component<?>, Lazy<?>> entry : componentLazies.entrySet()) {
      Component<?> component = entry.getKey();
      Lazy<?> lazy = entry.getValue();
      // Calling get forces creation now; components matching neither condition stay unbuilt until
      // first requested.
      if (component.e() || (component.f() && isDefaultApp)) {
        lazy.get();
      }
    }
    // Events published while eager components were created were queued by the bus; draining here
    // delivers them and switches it to direct dispatch.
    eventBus.drainPendingEvents();
  }

  @Override
  public <T> Provider<T> c(Class<T> anInterface) {
    Preconditions.checkNotNull(anInterface, "Null interface requested.");
    // Returns null for an interface that no component registered.
    return (Provider<T>) interfaceLazies.get(anInterface);
  }

  @Override
  public <T> Provider<Set<T>> d(Class<T> anInterface) {
    Lazy<Set<?>> provider = setProviders.get(anInterface);
    if (provider != null) {
      return (Provider<Set<T>>) (Provider<?>) provider;
    }
    // A class with no contributors gets the shared empty-set provider rather than null.
    return (Provider<Set<T>>) (Provider<?>) EMPTY_SET_PROVIDER;
  }
}
