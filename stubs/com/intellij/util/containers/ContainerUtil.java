// Stand-in for the host platform's class.
package com.intellij.util.containers;

import java.util.function.Predicate;

public final class ContainerUtil {
  public static <T> T find(T[] array, Predicate<? super T> condition) {
    for (T t : array) {
      if (condition.test(t)) return t;
    }
    return null;
  }
}
