/*
 * Looks up localized text by key in the messages.DatabaseBundle resource bundle.
 */
package com.intellij.database;

import java.util.ResourceBundle;

import org.jetbrains.annotations.NotNull;

public final class DatabaseBundle {
  public static @NotNull String message(@NotNull String key) {
    return ResourceBundle.getBundle("messages.DatabaseBundle").getString(key);
  }
}
