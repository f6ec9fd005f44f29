/* Stand-in for the IntelliJ Platform class of this name: a plain version that lets the plugin run outside the IDE. */
package com.intellij.ide.projectView.impl.nodes;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

import java.util.List;

public class ProjectViewDirectoryHelper {
    private final Project project;

    private ProjectViewDirectoryHelper(Project project) {
        this.project = project;
    }

    public static ProjectViewDirectoryHelper getInstance(Project project) {
        // A new helper on every call, not one per project as in the IDE.
        return new ProjectViewDirectoryHelper(project);
    }

    /** The project's base folder. */
    public List<VirtualFile> getTopLevelRoots() {
        return List.of(project.getBaseDir());
    }
}
