/* Stand-in for the IntelliJ Platform class of this name: a plain version that lets the plugin run outside the IDE. */
package com.intellij.ide.fileTemplates;

import java.util.Properties;

public class FileTemplateManager {
    public static FileTemplateManager getDefaultInstance() {
        return new FileTemplateManager();
    }

    /** USER: the name of the user running the IDE. */
    public Properties getDefaultProperties() {
        Properties properties = new Properties();
        // Only USER is set; the IDE's default properties also carry DATE, TIME and others.
        properties.setProperty("USER", System.getProperty("user.name"));
        return properties;
    }
}
