/*
 * Builds a MysqlDialect for Dbms.MARIA and prints its name, then has MysqlErrorHandler explain an
 * SSLHandshakeException wrapped in a SQLException, with the handshake text taken from the first
 * argument, which must be present. It prints the message and fix names, applies the first fix if
 * there is one, and shows the resulting driver properties.
 */
import com.intellij.database.Dbms;
import com.intellij.database.dataSource.LocalDataSource;
import com.intellij.database.dialects.mysql.MysqlDialect;
import com.intellij.database.dialects.mysql.MysqlErrorHandler;
import com.intellij.openapi.project.Project;

import java.sql.SQLException;
import javax.net.ssl.SSLHandshakeException;

public class MysqlExample {
  public static void main(String[] args) {
    MysqlDialect dialect = new MysqlDialect(Dbms.MARIA);
    System.out.println("Dialect: " + dialect.getDisplayName() + " for " + dialect.getDbms());
    LocalDataSource dataSource = new LocalDataSource();
    // An optional second argument presets enabledTLSProtocols, which changes which fix the handler
    // offers.
    if (args.length > 1) dataSource.getDriverProperties().put("enabledTLSProtocols", args[1]);
    var info = new MysqlErrorHandler().getErrorInfo(new Project() {}, dataSource,
      new SQLException("Communications link failure", new SSLHandshakeException(args[0])));
    System.out.println(info.getMessage());
    var fixes = info.getFixes();
    for (var fix : fixes) System.out.println("Fix: " + fix.getName());
    if (!fixes.isEmpty()) fixes.get(0).apply();
    System.out.println("Driver properties: " + dataSource.getDriverProperties());
  }
}
