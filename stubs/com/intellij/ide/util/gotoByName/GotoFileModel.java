/* Stand-in for the IntelliJ Platform class of this name: a plain version that lets the plugin run outside the IDE. */
package com.intellij.ide.util.gotoByName;

import com.intellij.find.impl.FindInProjectUtil;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiManager;

/** The names of the project's files, and the files of a name. */
public class GotoFileModel {
    private final Project project;

    public GotoFileModel(Project project) {
        this.project = project;
    }

    public String[] getNames(boolean checkBoxState) {
        return FindInProjectUtil.files(project.getBaseDir()).stream().map(f -> f.getName()).distinct().toArray(String[]::new);
    }

    public Object[] getElementsByName(String name, boolean checkBoxState, String pattern) {
        return FindInProjectUtil.files(project.getBaseDir()).stream()
                .filter(f -> f.getName().equals(name))
                .map(f -> PsiManager.getInstance(project).findFile(f))
                .toArray();
    }
}
