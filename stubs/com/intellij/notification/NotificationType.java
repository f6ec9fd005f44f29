/* Stand-in for the IntelliJ Platform class of this name: a plain version that lets the plugin run outside the IDE. */
package com.intellij.notification;

public enum NotificationType {
    INFORMATION, WARNING, ERROR
}
