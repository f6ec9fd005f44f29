/* Stand-in for the IntelliJ Platform class of this name: a plain version that lets the plugin run outside the IDE. */
package org.jetbrains.jps.model.java;

import org.jetbrains.jps.model.module.JpsModuleSourceRootType;

public class JavaResourceRootType implements JpsModuleSourceRootType<Object> {
    public static final JavaResourceRootType RESOURCE = new JavaResourceRootType();
}
