/* Stand-in for the IntelliJ Platform class of this name: a plain version that lets the plugin run outside the IDE. */
package com.intellij.ide.util.gotoByName;

import com.intellij.find.impl.FindInProjectUtil;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiManager;

import java.util.List;

/** The names of the project's files, and the files of a name. */
public class GotoFileModel {
    private final Project project;
    // The project's files, listed once for every look-up of this model
    private final List<VirtualFile> files;

    public GotoFileModel(Project project) {
        this.project = project;
        // Listed once here, so files made later are not found, unlike the IDE's live index.
        this.files = FindInProjectUtil.files(project.getBaseDir());
    }

    public String[] getNames(boolean checkBoxState) {
        return files.stream().map(f -> f.getName()).distinct().toArray(String[]::new);
    }

    public Object[] getElementsByName(String name, boolean checkBoxState, String pattern) {
        return files.stream()
                .filter(f -> f.getName().equals(name))
                .map(f -> PsiManager.getInstance(project).findFile(f))
                .toArray();
    }
}
