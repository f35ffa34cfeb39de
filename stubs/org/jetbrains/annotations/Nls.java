// Stand-in for the host platform's annotation.
package org.jetbrains.annotations;

public @interface Nls {}
