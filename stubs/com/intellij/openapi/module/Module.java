/* Stand-in for the IntelliJ Platform class of this name: a plain version that lets the plugin run outside the IDE. */
package com.intellij.openapi.module;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

/** A Maven module: a folder of the project. */
public class Module {
    private final Project project;
    private final VirtualFile moduleDir;

    public Module(Project project, VirtualFile moduleDir) {
        this.project = project;
        this.moduleDir = moduleDir;
    }

    public Project getProject() {
        return project;
    }

    public String getName() {
        return moduleDir.getName();
    }

    public VirtualFile getModuleDir() {
        return moduleDir;
    }
}
