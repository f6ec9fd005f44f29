/* Stand-in for the IntelliJ Platform class of this name: a plain version that lets the plugin run outside the IDE. */
package com.intellij.openapi.module;

import com.intellij.openapi.project.Project;

public class ModuleManager {
    private final Project project;

    private ModuleManager(Project project) {
        this.project = project;
    }

    public static ModuleManager getInstance(Project project) {
        return new ModuleManager(project);
    }

    public Module[] getModules() {
        return project.getModules();
    }
}
