/*
 * Builds a fresh unmodifiable set on each get by calling get on every Lazy it holds. Equal results
 * collapse into one element, and an empty input yields an empty set.
 */
package com.google.firebase.components;

import com.google.firebase.inject.Provider;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

final class SetFactory implements Provider {
  private final Set<Lazy<Object>> sets;

  private SetFactory(Set<Lazy<Object>> sets) {
    this.sets = sets;
  }

  public static Provider create(Set<Lazy<Object>> sets) {
    return new SetFactory(sets);
  }

  @Override
  public Object get() {
    Set<Object> ret = new HashSet<>();
    for (Lazy<Object> set : sets) {
      ret.add(set.get());
    }
    return Collections.unmodifiableSet(ret);
  }
}
