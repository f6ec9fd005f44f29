/* Stand-in for the IntelliJ Platform class of this name: a plain version that lets the plugin run outside the IDE. */
package com.intellij.psi.xml;

import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;

public class XmlAttribute extends PsiElement {
    private final String name;
    private final String value;

    /**
     * IntelliJ's XmlAttribute is an interface.
     */
    public XmlAttribute(Project project, XmlTag tag, int startOffset, String name, String value) {
        super(project, tag, startOffset);
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
