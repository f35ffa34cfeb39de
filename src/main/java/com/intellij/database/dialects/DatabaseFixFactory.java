/*
 * Builds fixes that edit one data source's driver property map when applied.
 */
package com.intellij.database.dialects;

import com.intellij.database.connection.throwable.info.ErrorInfo;
import com.intellij.database.dataSource.LocalDataSource;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DatabaseFixFactory {
  public @Nullable ErrorInfo.Fix setDriverProperty(@Nullable LocalDataSource dataSource, @NotNull String name, @NotNull String key, @Nullable String value) {
    // No data source means no fix, and addFix then drops the null.
    if (dataSource == null) return null;
    return new ErrorInfo.Fix() {
      @Override
      public @NotNull String getName() {
        return name;
      }

      @Override
      public void apply() {
        // A null value removes the key, so the same kind of fix can set or clear a property;
        // applying it twice leaves the same map.
        if (value == null) dataSource.getDriverProperties().remove(key);
        else dataSource.getDriverProperties().put(key, value);
      }
    };
  }
}
