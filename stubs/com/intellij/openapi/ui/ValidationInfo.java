/* Stand-in for the IntelliJ Platform class of this name: a plain version that lets the plugin run outside the IDE. */
package com.intellij.openapi.ui;

import javax.swing.JComponent;

public class ValidationInfo {
    public final String message;
    public final JComponent component;

    public ValidationInfo(String message, JComponent component) {
        this.message = message;
        this.component = component;
    }
}
