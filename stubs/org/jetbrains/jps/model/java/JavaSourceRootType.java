/* Stand-in for the IntelliJ Platform class of this name: a plain version that lets the plugin run outside the IDE. */
package org.jetbrains.jps.model.java;

import org.jetbrains.jps.model.module.JpsModuleSourceRootType;

public class JavaSourceRootType implements JpsModuleSourceRootType<JavaSourceRootProperties> {
    public static final JavaSourceRootType SOURCE = new JavaSourceRootType();
    /**
     * Nothing marks TEST_SOURCE as for tests here, unlike IntelliJ's isForTests.
     */
    public static final JavaSourceRootType TEST_SOURCE = new JavaSourceRootType();
}
