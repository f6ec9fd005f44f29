/* Stand-in for the IntelliJ Platform class of this name: a plain version that lets the plugin run outside the IDE. */
package com.intellij.psi.xml;

import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;

public class XmlTag extends PsiElement {
    private final String name;

    /**
     * IntelliJ's XmlTag is an interface.
     */
    public XmlTag(Project project, PsiElement parent, int startOffset, String name) {
        super(project, parent, startOffset);
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
