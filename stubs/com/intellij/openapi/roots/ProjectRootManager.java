/* Stand-in for the IntelliJ Platform class of this name: a plain version that lets the plugin run outside the IDE. */
package com.intellij.openapi.roots;

import com.intellij.openapi.project.Project;

public class ProjectRootManager {
    private final Project project;

    private ProjectRootManager(Project project) {
        this.project = project;
    }

    public static ProjectRootManager getInstance(Project project) {
        return new ProjectRootManager(project);
    }

    public ProjectFileIndex getFileIndex() {
        return new ProjectFileIndex(project);
    }
}
