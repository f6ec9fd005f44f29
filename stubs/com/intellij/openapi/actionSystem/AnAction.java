/* Stand-in for the IntelliJ Platform class of this name: a plain version that lets the plugin run outside the IDE. */
package com.intellij.openapi.actionSystem;

import javax.swing.Icon;

public abstract class AnAction {
    private final String text;
    private final String description;
    private final Icon icon;

    /**
     * This is the only constructor, and text, description and icon are never read; the platform's
     * AnAction also has a no-argument one.
     */
    public AnAction(String text, String description, Icon icon) {
        this.text = text;
        this.description = description;
        this.icon = icon;
    }

    public abstract void actionPerformed(AnActionEvent e);
}
