/* Stand-in for the IntelliJ Platform class of this name: a plain version that lets the plugin run outside the IDE. */
package com.intellij.find;

import com.intellij.openapi.project.Project;

public class FindManager {
    private final FindModel findInProjectModel = new FindModel();

    public static FindManager getInstance(Project project) {
        // A new manager, and model, on each call in this stub, unlike IntelliJ, which gives the
        // project's one.
        return new FindManager();
    }

    public FindModel getFindInProjectModel() {
        return findInProjectModel;
    }
}
