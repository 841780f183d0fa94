/*
 * Adapts one component and its runtime into a Provider: each get call wraps both in a new
 * RestrictedComponentContainer, hands it to component.b().a, and returns that result with nothing
 * cached here.
 */
package com.google.firebase.components;

import com.google.firebase.inject.Provider;

final class ComponentInstanceProvider implements Provider {
  private final ComponentRuntime runtime;
  private final Component component;

  private ComponentInstanceProvider(ComponentRuntime runtime, Component component) {
    this.runtime = runtime;
    this.component = component;
  }

  public static Provider create(ComponentRuntime runtime, Component component) {
    return new ComponentInstanceProvider(runtime, component);
  }

  @Override
  public Object get() {
    return component.b().a(new RestrictedComponentContainer(component, runtime));
  }
}
