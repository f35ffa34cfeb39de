/*
 * Turns a thrown connection error into an ErrorInfo: the public entry finds the deepest cause and
 * hands it, with the original, to a protected overload that subclasses can replace.
 * DatabaseErrorInfo builds both message and fixes through one method, fillInfoData, which each
 * getter calls afresh with a throwaway buffer for the other output.
 */
package com.intellij.database.dialects;

import com.intellij.database.connection.throwable.info.ErrorInfo;
import com.intellij.database.dataSource.LocalDataSource;
import com.intellij.openapi.project.Project;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class BaseDatabaseErrorHandler {
  public @NotNull ErrorInfo getErrorInfo(@NotNull Project project, @Nullable LocalDataSource dataSource, @NotNull Throwable original) {
    // Follows getCause to the end, so a SQLException over an SSLHandshakeException over an
    // EOFException yields the EOFException.
    Throwable cause = original;
    while (cause.getCause() != null) cause = cause.getCause();
    return getErrorInfo(project, dataSource, original, cause);
  }

  protected @NotNull ErrorInfo getErrorInfo(@NotNull Project project, @Nullable LocalDataSource dataSource, @NotNull Throwable original, @NotNull Throwable cause) {
    return new DatabaseErrorInfo(dataSource, original, cause);
  }

  /**
   * Checks the throwable itself, then each cause, matching the exact runtime class name, so
   * subclasses of that class are not found.
   */
  protected static @Nullable Throwable findByClassName(@NotNull Throwable throwable, @NotNull String className) {
    for (Throwable t = throwable; t != null; t = t.getCause()) {
      if (t.getClass().getName().equals(className)) return t;
    }
    return null;
  }

  /**
   * A null message falls back to the class name, giving for example java.io.EOFException.
   */
  protected static @NotNull String getMessage(@NotNull Throwable throwable) {
    String message = throwable.getMessage();
    return message != null ? message : throwable.getClass().getName();
  }

  /**
   * Case-sensitive substring test on that message text.
   */
  protected static boolean isNoSslProtocol(@NotNull Throwable throwable) {
    return getMessage(throwable).contains("No appropriate protocol");
  }

  public static class DatabaseErrorInfo implements ErrorInfo {
    private final LocalDataSource myDataSource;
    private final Throwable myCause;

    public DatabaseErrorInfo(@Nullable LocalDataSource dataSource, @NotNull Throwable original, @NotNull Throwable cause) {
      myDataSource = dataSource;
      myCause = cause;
    }

    public @Nullable LocalDataSource getDataSource() {
      return myDataSource;
    }

    /**
     * The base version appends only the root cause message and adds no fixes.
     */
    protected void fillInfoData(@Nls @NotNull StringBuilder sb, @NotNull List<Fix> fixes) {
      sb.append(BaseDatabaseErrorHandler.getMessage(myCause));
    }

    /**
     * Drops a null fix, which setDriverProperty returns when there is no data source.
     */
    protected void addFix(@NotNull List<Fix> fixes, @NotNull Function<DatabaseFixFactory, Fix> factory) {
      Fix fix = factory.apply(new DatabaseFixFactory());
      if (fix != null) fixes.add(fix);
    }

    @Override
    public @NotNull String getMessage() {
      StringBuilder sb = new StringBuilder();
      fillInfoData(sb, new ArrayList<>());
      return sb.toString();
    }

    /**
     * Builds a new list on each call, so the caller owns it.
     */
    @Override
    public @NotNull List<Fix> getFixes() {
      List<Fix> fixes = new ArrayList<>();
      fillInfoData(new StringBuilder(), fixes);
      return fixes;
    }
  }

  /**
   * Only forwards to the DatabaseErrorInfo constructor, so it behaves identically.
   */
  public static class NoSslProtocolErrorInfo extends DatabaseErrorInfo {
    public NoSslProtocolErrorInfo(@Nullable LocalDataSource dataSource, @NotNull Throwable original, @NotNull Throwable cause) {
      super(dataSource, original, cause);
    }
  }
}
