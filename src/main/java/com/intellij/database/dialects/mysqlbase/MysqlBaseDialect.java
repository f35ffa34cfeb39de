/*
 * Abstract base requiring each dialect to report its display name and its Dbms kind.
 */
package com.intellij.database.dialects.mysqlbase;

import com.intellij.database.Dbms;

import org.jetbrains.annotations.NotNull;

public abstract class MysqlBaseDialect {
  public abstract @NotNull String getDisplayName();

  public abstract @NotNull Dbms getDbms();
}
