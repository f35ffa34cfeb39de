/*
 * Contract for a readable error message plus fixes, each with a name and an apply action.
 */
package com.intellij.database.connection.throwable.info;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface ErrorInfo {
  @NotNull String getMessage();

  @NotNull List<Fix> getFixes();

  interface Fix {
    @NotNull String getName();

    void apply();
  }
}
