/* Stand-in for the IntelliJ Platform class of this name: a plain version that lets the plugin run outside the IDE. */
package com.intellij.openapi.components;

import com.intellij.openapi.project.Project;

public class ServiceManager {
    public static <T> T getService(Project project, Class<T> serviceClass) {
        return project.getService(serviceClass);
    }
}
