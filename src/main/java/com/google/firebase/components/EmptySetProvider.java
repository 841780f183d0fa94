/*
 * A single shared, stateless provider whose get returns an immutable empty set, used as the
 * fallback when no component contributes to a requested set class.
 */
package com.google.firebase.components;

import com.google.firebase.inject.Provider;

import java.util.Collections;

final class EmptySetProvider implements Provider {

  private static final Provider instance = new EmptySetProvider();

  private EmptySetProvider() {}

  public static Provider getInstance() {
    return instance;
  }

  @Override
  public Object get() {
    return Collections.emptySet();
  }
}
