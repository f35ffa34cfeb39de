/*
 * Checks that MysqlDialect reports the display name MySQL while returning whichever Dbms its
 * constructor received, here MARIA.
 */
package com.intellij.database.dialects.mysql;

import com.intellij.database.Dbms;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class MysqlDialectTest {
  @Test
  public void reportsDisplayNameAndInjectedDbms() {
    MysqlDialect dialect = new MysqlDialect(Dbms.MARIA);
    assertEquals("MySQL", dialect.getDisplayName());
    assertEquals(Dbms.MARIA, dialect.getDbms());
  }
}
