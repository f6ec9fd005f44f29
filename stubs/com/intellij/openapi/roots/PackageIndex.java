/* Stand-in for the IntelliJ Platform class of this name: a plain version that lets the plugin run outside the IDE. */
package com.intellij.openapi.roots;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

import java.util.Objects;

public class PackageIndex {
    private final Project project;

    private PackageIndex(Project project) {
        this.project = project;
    }

    public static PackageIndex getInstance(Project project) {
        return new PackageIndex(project);
    }

    public VirtualFile[] getDirectoriesByPackageName(String packageName, boolean includeLibrarySources) {
        // Searches only the project's source roots; includeLibrarySources is ignored.
        return ProjectFileIndex.sourceRoots(project).stream()
                .map(root -> root.findFileByRelativePath(packageName.replace('.', '/')))
                .filter(Objects::nonNull)
                .toArray(VirtualFile[]::new);
    }
}
