/*
 * Inherits all BaseDatabaseErrorHandler behaviour unchanged and adds no members.
 */
package com.intellij.database.dialects.mysqlbase;

import com.intellij.database.dialects.BaseDatabaseErrorHandler;

public class MysqlBaseErrorHandler extends BaseDatabaseErrorHandler {}
