/* Stand-in for the IntelliJ Platform class of this name: a plain version that lets the plugin run outside the IDE. */
package com.intellij.psi;

import com.intellij.openapi.project.Project;

import java.util.ArrayList;
import java.util.List;

/** An element of a file or folder, with its offsets in the file's text. */
public class PsiElement {
    private final Project project;
    private final PsiElement parent;
    private final List<PsiElement> children = new ArrayList<>();
    private final int startOffset;
    private int endOffset = Integer.MAX_VALUE;

    /**
     * IntelliJ's PsiElement is an interface, with no constructor like this.
     */
    public PsiElement(Project project, PsiElement parent, int startOffset) {
        this.project = project;
        this.parent = parent;
        this.startOffset = startOffset;
        if (parent != null) parent.children.add(this);
    }

    public Project getProject() {
        return project;
    }

    public PsiElement getParent() {
        return parent;
    }

    public PsiElement[] getChildren() {
        return children.toArray(new PsiElement[0]);
    }

    public void setEndOffset(int endOffset) {
        this.endOffset = endOffset;
    }

    /** The deepest element whose text holds offset. */
    protected PsiElement findAt(int offset) {
        for (PsiElement child : children) {
            if (child.startOffset <= offset && offset < child.endOffset) return child.findAt(offset);
        }
        return this;
    }
}
