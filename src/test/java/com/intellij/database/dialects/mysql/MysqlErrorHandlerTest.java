/*
 * Feeds MysqlErrorHandler SSL and server errors wrapped in a SQLException, then checks the message
 * text and what the first fix does to the driver properties. JUnit gives each test a fresh
 * instance and so an empty map, but calls within one test share and accumulate it.
 */
package com.intellij.database.dialects.mysql;

import com.intellij.database.DatabaseBundle;
import com.intellij.database.connection.throwable.info.ErrorInfo;
import com.intellij.database.dataSource.LocalDataSource;
import com.intellij.openapi.project.Project;

import java.io.EOFException;
import java.sql.SQLException;
import javax.net.ssl.SSLHandshakeException;

import org.junit.Test;

import static org.junit.Assert.*;

public class MysqlErrorHandlerTest {
  private final LocalDataSource myDataSource = new LocalDataSource();

  /**
   * A null protocols argument leaves any earlier property in place rather than clearing it.
   */
  private ErrorInfo errorInfo(String protocols, Throwable error) {
    if (protocols != null) myDataSource.getDriverProperties().put("enabledTLSProtocols", protocols);
    return new MysqlErrorHandler().getErrorInfo(new Project() {}, myDataSource, new SQLException("Communications link failure", error));
  }

  @Test
  public void timeZoneFixSetsUtc() {
    errorInfo(null, new SQLException("The server time zone value 'CEST' is unrecognized")).getFixes().get(0).apply();
    assertEquals("UTC", myDataSource.getDriverProperties().get("serverTimezone"));
  }

  @Test
  public void terminatedHandshakeFixClearsProtocols() {
    Throwable error = new SSLHandshakeException("Remote host terminated the handshake").initCause(new EOFException("peer shut down"));
    // With a messaged EOFException below the handshake error and TLSv1.2 set, the first fix must
    // leave no properties at all.
    errorInfo("TLSv1.2", error).getFixes().get(0).apply();
    assertTrue(myDataSource.getDriverProperties().isEmpty());
  }

  @Test
  public void noSslProtocolFixDependsOnProperty() {
    Throwable error = new SSLHandshakeException("No appropriate protocol");
    String hint = DatabaseBundle.message("error.message.mysql.tls.protocol.version");
    ErrorInfo info = errorInfo(null, error);
    assertEquals("No appropriate protocol\n\n" + hint, info.getMessage());
    info.getFixes().get(0).apply();
    assertEquals("TLSv1, TLSv1.1, TLSv1.2, TLSv1.3", myDataSource.getDriverProperties().get("enabledTLSProtocols"));
    // The earlier fix set the property, so this second call must offer no fix, though the hint
    // text remains.
    info = errorInfo(null, error);
    assertTrue(info.getFixes().isEmpty());
    assertTrue(info.getMessage().endsWith(hint));
    // An explicit protocol value instead yields a fix that clears the properties.
    errorInfo("TLSv1.2", error).getFixes().get(0).apply();
    assertTrue(myDataSource.getDriverProperties().isEmpty());
    // Without a data source, both the hint and the fix disappear.
    info = new MysqlErrorHandler().getErrorInfo(new Project() {}, null, error);
    assertEquals("No appropriate protocol", info.getMessage());
    assertTrue(info.getFixes().isEmpty());
  }

  @Test
  public void otherErrorsFallBackToCauseText() {
    ErrorInfo info = errorInfo(null, new SQLException("Access denied for user"));
    assertEquals("Access denied for user", info.getMessage());
    assertTrue(info.getFixes().isEmpty());
    info = errorInfo(null, new SSLHandshakeException("Remote host terminated the handshake").initCause(new EOFException()));
    // The message-less EOFException is the deepest cause, so the text falls back to its class name
    // and no fix is offered, unlike the messaged EOFException in the handshake test.
    assertEquals("java.io.EOFException", info.getMessage());
    assertTrue(info.getFixes().isEmpty());
  }
}
