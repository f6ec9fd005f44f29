/* Stand-in for the IntelliJ Platform class of this name: a plain version that lets the plugin run outside the IDE. */
package com.intellij.openapi.actionSystem;

import com.intellij.openapi.project.Project;

public class AnActionEvent {
    private final Project project;

    public AnActionEvent(Project project) {
        this.project = project;
    }

    public Project getProject() {
        return project;
    }
}
