/* Stand-in for the IntelliJ Platform class of this name: a plain version that lets the plugin run outside the IDE. */
package com.intellij.psi;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VfsUtilCore;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.xml.XmlAttribute;
import com.intellij.psi.xml.XmlTag;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** A file; a .xml file holds its tags, each holding its attributes and then its sub-tags. */
public class PsiFile extends PsiElement {
    private static final Pattern MARKUP = Pattern.compile("<!--.*?-->|<!\\[CDATA\\[.*?]]>|<[?!][^>]*>"
            + "|</([^\\s>]+)\\s*>|<([^\\s/>]+)((?:\\s+[^\\s=/>]+\\s*=\\s*(?:\"[^\"]*\"|'[^']*'))*)\\s*(/?)>", Pattern.DOTALL);
    private static final Pattern ATTRIBUTE = Pattern.compile("([^\\s=]+)\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)')");

    private final VirtualFile virtualFile;

    public PsiFile(Project project, VirtualFile virtualFile) {
        super(project, null, 0);
        this.virtualFile = virtualFile;
        if (virtualFile.getName().endsWith(".xml")) parseXml();
    }

    public VirtualFile getVirtualFile() {
        return virtualFile;
    }

    public String getName() {
        return virtualFile.getName();
    }

    /**
     * This stub returns the deepest XmlTag or XmlAttribute spanning the offset, or the file
     * itself; the platform returns the leaf token there, whose parents lead up to the attribute or
     * tag.
     */
    public PsiElement findElementAt(int offset) {
        return findAt(offset);
    }

    private void parseXml() {
        PsiElement current = this;
        Matcher m = MARKUP.matcher(VfsUtilCore.loadText(virtualFile));
        while (m.find()) {
            if (m.group(1) != null && current instanceof XmlTag) {
                current.setEndOffset(m.end());
                current = current.getParent();
            } else if (m.group(2) != null) {
                XmlTag tag = new XmlTag(getProject(), current, m.start(), m.group(2));
                Matcher a = ATTRIBUTE.matcher(m.group(3));
                while (a.find()) {
                    String value = a.group(2) != null ? a.group(2) : a.group(3);
                    new XmlAttribute(getProject(), tag, m.start(3) + a.start(), a.group(1), value).setEndOffset(m.start(3) + a.end());
                }
                if (m.group(4).isEmpty()) current = tag;
                else tag.setEndOffset(m.end());
            }
        }
    }
}
