/*
 * MySQL dialect that reports the display name "MySQL" and returns whatever Dbms value it was
 * constructed with, inheriting everything else from the shared MySQL base dialect.
 */
package com.intellij.database.dialects.mysql;

import com.intellij.database.Dbms;
import com.intellij.database.dialects.mysqlbase.MysqlBaseDialect;

import org.jetbrains.annotations.NotNull;

public final class MysqlDialect extends MysqlBaseDialect {
  private final Dbms myDbms;

  public MysqlDialect(@NotNull Dbms dbms) {myDbms = dbms;}

  @Override
  public @NotNull String getDisplayName() {
    return "MySQL";
  }

  @Override
  public @NotNull Dbms getDbms() {
    return myDbms;
  }

}
