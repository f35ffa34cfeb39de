// Stand-in for the host platform's class.
package com.intellij.openapi.util.text;

public final class StringUtil {
  public static boolean isEmptyOrSpaces(String s) {
    return s == null || s.trim().isEmpty();
  }

  public static String join(String[] strings, String separator) {
    return String.join(separator, strings);
  }
}
