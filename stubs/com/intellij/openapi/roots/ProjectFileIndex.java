/* Stand-in for the IntelliJ Platform class of this name: a plain version that lets the plugin run outside the IDE. */
package com.intellij.openapi.roots;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ProjectFileIndex {
    private final Project project;

    public ProjectFileIndex(Project project) {
        this.project = project;
    }

    /** The dotted path below the directory's source root, "" for the root, null outside every root. */
    public String getPackageNameByDirectory(VirtualFile dir) {
        for (VirtualFile root : sourceRoots(project)) {
            if (dir.equals(root)) return "";
            if (dir.getPath().startsWith(root.getPath() + "/")) {
                return dir.getPath().substring(root.getPath().length() + 1).replace('/', '.');
            }
        }
        return null;
    }

    static List<VirtualFile> sourceRoots(Project project) {
        List<VirtualFile> roots = new ArrayList<>();
        for (Module module : project.getModules()) {
            roots.addAll(Arrays.asList(ModuleRootManager.getInstance(module).getSourceRoots(true)));
        }
        return roots;
    }
}
