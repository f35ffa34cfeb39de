/*
 * Holds a mutable driver property map; the getter returns the live map, so fixes edit it directly.
 */
package com.intellij.database.dataSource;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public final class LocalDataSource {
  private final Map<String, String> myDriverProperties = new HashMap<>();

  public @NotNull Map<String, String> getDriverProperties() {
    return myDriverProperties;
  }
}
