/* Stand-in for the IntelliJ Platform class of this name: a plain version that lets the plugin run outside the IDE. */
package com.intellij.openapi.roots;

public class LibraryOrderEntry implements OrderEntry {
    private final String presentableName;

    public LibraryOrderEntry(String presentableName) {
        this.presentableName = presentableName;
    }

    @Override
    public String getPresentableName() {
        return presentableName;
    }
}
