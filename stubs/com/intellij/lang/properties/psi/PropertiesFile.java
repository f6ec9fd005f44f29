/* Stand-in for the IntelliJ Platform class of this name: a plain version that lets the plugin run outside the IDE. */
package com.intellij.lang.properties.psi;

import com.intellij.lang.properties.IProperty;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiFile;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Properties;

/** A .properties file, read by java.util.Properties. */
public class PropertiesFile extends PsiFile {
    private final Properties properties = new Properties();

    public PropertiesFile(Project project, VirtualFile virtualFile) {
        super(project, virtualFile);
        try {
            // Read once here, so later edits to the file are not seen.
            properties.load(new ByteArrayInputStream(virtualFile.contentsToByteArray()));
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + virtualFile, e);
        }
    }

    public IProperty findPropertyByKey(String key) {
        String value = properties.getProperty(key);
        return value == null ? null : () -> value;
    }
}
