/* Stand-in for the IntelliJ Platform class of this name: a plain version that lets the plugin run outside the IDE. */
package com.intellij.openapi.util;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class IconLoader {
    public static Icon getIcon(String path) {
        return new ImageIcon(IconLoader.class.getResource(path));
    }
}
