package com.intellij.database;

import java.util.ResourceBundle;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;

public final class DatabaseBundle {
  public static @Nls @NotNull String message(@NotNull String key) {
    return ResourceBundle.getBundle("messages.DatabaseBundle").getString(key);
  }
}
