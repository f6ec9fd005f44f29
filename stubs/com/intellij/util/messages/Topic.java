/* Stand-in for the IntelliJ Platform class of this name: a plain version that lets the plugin run outside the IDE. */
package com.intellij.util.messages;

public class Topic<L> {
    private final String displayName;
    private final Class<L> listenerClass;

    private Topic(String displayName, Class<L> listenerClass) {
        this.displayName = displayName;
        this.listenerClass = listenerClass;
    }

    public static <L> Topic<L> create(String displayName, Class<L> listenerClass) {
        return new Topic<>(displayName, listenerClass);
    }

    public String getDisplayName() {
        return displayName;
    }

    public Class<L> getListenerClass() {
        return listenerClass;
    }
}
