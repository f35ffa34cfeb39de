/*
 * Turns MySQL connection failures into specific error descriptions with suggested fixes.
 * getErrorInfo checks the cause message and exception chain and picks the first match among an
 * unrecognized server time zone, a terminated TLS handshake and a missing SSL protocol, otherwise
 * deferring to the base MySQL handler. Each nested info class writes a localized message into the
 * shared builder and registers fixes that set or clear one driver property on the data source,
 * serverTimezone or enabledTLSProtocols.
 */
package com.intellij.database.dialects.mysql;

import com.intellij.database.DatabaseBundle;
import com.intellij.database.connection.throwable.info.ErrorInfo;
import com.intellij.database.dataSource.LocalDataSource;
import com.intellij.database.dialects.BaseDatabaseErrorHandler;
import com.intellij.database.dialects.DatabaseFixFactory;
import com.intellij.database.dialects.mysqlbase.MysqlBaseErrorHandler;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.util.containers.ContainerUtil;

import java.util.List;
import java.util.regex.Pattern;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MysqlErrorHandler extends MysqlBaseErrorHandler {

  /**
   * Matched with find(), so the phrase may sit anywhere inside a longer driver message, with any
   * zone text between the quotes.
   */
  private static final Pattern UNRECOGNIZED_TIME_ZONE = Pattern.compile("The server time zone value '.*' is unrecognized");
  public static final String SERVER_TIMEZONE = "serverTimezone";

  private static final String TLS_PROTOCOLS = "enabledTLSProtocols";
  /**
   * Reference list for the no-SSL fix: if the property lacks any of these four, a fix is offered.
   */
  private static final String[] ALL_TLS_PROTOCOLS = new String[]{"TLSv1", "TLSv1.1", "TLSv1.2", "TLSv1.3"};

  @Override
  protected @NotNull ErrorInfo getErrorInfo(@NotNull Project project, @Nullable LocalDataSource dataSource, @NotNull Throwable original, @NotNull Throwable cause) {
    String causeMessage = cause.getMessage();
    // All three special cases, including the handshake check that inspects the original exception,
    // are skipped when the cause has no message; order matters because the first match wins.
    if (causeMessage != null) {
      if (UNRECOGNIZED_TIME_ZONE.matcher(causeMessage).find()) {
        return new MysqlUnrecognizedTimeZoneErrorInfo(dataSource, original, cause);
      }
      if (isHandshakeTerminated(original)) {
        return new MysqlHandshakeTerminatedErrorInfo(dataSource, original, cause, project);
      }
      if (isNoSslProtocol(cause)) {
        return new MysqlNoSslProtocolErrorInfo(dataSource, original, cause);
      }
    }
    return super.getErrorInfo(project, dataSource, original, cause);
  }

  private static boolean isHandshakeTerminated(@NotNull Throwable original) {
    // Walks the original exception for an SSLHandshakeException by class name, and then requires
    // the specific termination text in its message.
    Throwable hsEx = findByClassName(original, "javax.net.ssl.SSLHandshakeException");
    return (hsEx != null && getMessage(hsEx).contains("Remote host terminated the handshake"));
  }

  private static class MysqlUnrecognizedTimeZoneErrorInfo extends BaseDatabaseErrorHandler.DatabaseErrorInfo {
    MysqlUnrecognizedTimeZoneErrorInfo(@Nullable LocalDataSource dataSource, @NotNull Throwable original, @NotNull Throwable cause) {
      super(dataSource, original, cause);
    }

    @Override
    protected void fillInfoData(@Nls @NotNull StringBuilder sb, @NotNull List<ErrorInfo.Fix> fixes) {
      sb.append(DatabaseBundle.message("error.message.mysql.invalid.timezone"));
      // Offers to pin serverTimezone to "UTC" on the data source.
      addFix(fixes, f -> f.setDriverProperty(getDataSource(), DatabaseBundle.message("error.message.mysql.invalid.timezone.fix"), SERVER_TIMEZONE, "UTC"));
    }
  }

  private static class MysqlHandshakeTerminatedErrorInfo extends BaseDatabaseErrorHandler.DatabaseErrorInfo {
    MysqlHandshakeTerminatedErrorInfo(@Nullable LocalDataSource dataSource, @NotNull Throwable original, @NotNull Throwable cause, @NotNull Project project) {
      super(dataSource, original, cause);
    }

    @Override
    protected void fillInfoData(@Nls @NotNull StringBuilder sb, @NotNull List<ErrorInfo.Fix> fixes) {
      sb.append(DatabaseBundle.message("server.has.terminated.the.handshake.you.have.enabledtlsprotocols.set.that.option.causes.connection.issues.with.some.versions.of.mysql"));
      // clearing the property removes the explicit protocol list
      addFix(fixes, f -> f.setDriverProperty(getDataSource(), DatabaseBundle.message("error.message.mysql.tls.protocol.version.clear"), TLS_PROTOCOLS, null));
    }
  }

  /**
   * Extends the generic no-SSL description with a MySQL hint and, when needed, a fix for
   * enabledTLSProtocols.
   */
  private static class MysqlNoSslProtocolErrorInfo extends BaseDatabaseErrorHandler.NoSslProtocolErrorInfo {
    MysqlNoSslProtocolErrorInfo(@Nullable LocalDataSource dataSource, @NotNull Throwable original, @NotNull Throwable cause) {
      super(dataSource, original, cause);
    }

    @Override
    protected void fillInfoData(@Nls @NotNull StringBuilder sb, @NotNull List<ErrorInfo.Fix> fixes) {
      super.fillInfoData(sb, fixes);
      // Without a data source there are no driver properties to inspect or change, so the MySQL
      // hint is also omitted.
      if (getDataSource() == null) return;
      String protocols = getDataSource().getDriverProperties().get(TLS_PROTOCOLS);
      // all known protocols already listed in the property
      boolean allSet = protocols != null && null == ContainerUtil.find(ALL_TLS_PROTOCOLS, p -> !List.of(protocols.split("\\s*,\\s*")).contains(p));
      // Example: "TLSv1.2, TLSv1.3" splits into two entries, TLSv1 is missing, so allSet is false;
      // a null property is also false; only a list naming all four skips the fix.
      if (!allSet) {
        boolean protocolsNotSet = StringUtil.isEmptyOrSpaces(protocols);
        @NotNull String fixName = DatabaseBundle.message(
          protocolsNotSet ? "error.message.mysql.tls.protocol.version.all" : "error.message.mysql.tls.protocol.version.clear");
        // A blank or absent property gets "TLSv1, TLSv1.1, TLSv1.2, TLSv1.3"; a partial list is
        // cleared by setting null.
        @Nullable String value = protocolsNotSet ? StringUtil.join(ALL_TLS_PROTOCOLS, ", ") : null;
        addFix(fixes, f -> f.setDriverProperty(getDataSource(), fixName, TLS_PROTOCOLS, value));
      }
      // Appended whether or not a fix was added, after the base text.
      sb.append("\n\n").append(DatabaseBundle.message("error.message.mysql.tls.protocol.version"));
    }
  }
}
