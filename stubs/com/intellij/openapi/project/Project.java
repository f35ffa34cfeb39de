// Stand-in for the host platform's project type.
package com.intellij.openapi.project;

/**
 * Has no members in this stub, unlike the platform's Project, which declares many.
 */
public interface Project {}
