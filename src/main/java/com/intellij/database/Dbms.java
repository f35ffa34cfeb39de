/*
 * Names the database kinds a dialect reports through getDbms.
 */
package com.intellij.database;

public enum Dbms {MYSQL, MARIA}
