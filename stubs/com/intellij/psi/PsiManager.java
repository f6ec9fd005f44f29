/* Stand-in for the IntelliJ Platform class of this name: a plain version that lets the plugin run outside the IDE. */
package com.intellij.psi;

import com.intellij.lang.properties.psi.PropertiesFile;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

public class PsiManager {
    private final Project project;

    private PsiManager(Project project) {
        this.project = project;
    }

    public static PsiManager getInstance(Project project) {
        // New each call; IntelliJ keeps one per project.
        return new PsiManager(project);
    }

    public PsiDirectory findDirectory(VirtualFile file) {
        return file.isDirectory() ? new PsiDirectory(project, file) : null;
    }

    public PsiFile findFile(VirtualFile file) {
        if (file.isDirectory()) return null;
        return file.getName().endsWith(".properties") ? new PropertiesFile(project, file) : new PsiFile(project, file);
    }
}
