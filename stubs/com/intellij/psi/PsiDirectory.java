/* Stand-in for the IntelliJ Platform class of this name: a plain version that lets the plugin run outside the IDE. */
package com.intellij.psi;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

public class PsiDirectory extends PsiElement {
    private final VirtualFile virtualFile;

    /**
     * IntelliJ's PsiDirectory is an interface.
     */
    public PsiDirectory(Project project, VirtualFile virtualFile) {
        super(project, null, 0);
        this.virtualFile = virtualFile;
    }

    public VirtualFile getVirtualFile() {
        return virtualFile;
    }

    public String getName() {
        return virtualFile.getName();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PsiDirectory && ((PsiDirectory) o).virtualFile.equals(virtualFile);
    }

    @Override
    public int hashCode() {
        return virtualFile.hashCode();
    }
}
