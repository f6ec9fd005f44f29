/* Stand-in for the IntelliJ Platform class of this name: a plain version that lets the plugin run outside the IDE. */
package com.intellij.notification;

import com.intellij.openapi.project.Project;

public interface Notifications {
    class Bus {
        /** The balloon: printed to stderr. */
        public static void notify(Notification notification, Project project) {
            System.err.println(notification);
        }
    }
}
