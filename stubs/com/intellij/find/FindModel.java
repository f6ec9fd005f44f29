/* Stand-in for the IntelliJ Platform class of this name: a plain version that lets the plugin run outside the IDE. */
package com.intellij.find;

/**
 * In this stub every setter only stores its value, whereas IntelliJ's FindModel also notifies its
 * registered observers when a setting changes.
 */
public class FindModel implements Cloneable {
    private boolean replaceState;
    private boolean openInNewTabVisible;
    private boolean openInNewTabEnabled;
    private boolean openInNewTab;
    private String fileFilter;
    private String stringToFind = "";

    @Override
    public FindModel clone() {
        try {
            return (FindModel) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    public boolean isReplaceState() {
        return replaceState;
    }

    public void setReplaceState(boolean replaceState) {
        this.replaceState = replaceState;
    }

    public boolean isOpenInNewTabVisible() {
        return openInNewTabVisible;
    }

    public void setOpenInNewTabVisible(boolean openInNewTabVisible) {
        this.openInNewTabVisible = openInNewTabVisible;
    }

    public boolean isOpenInNewTabEnabled() {
        return openInNewTabEnabled;
    }

    public void setOpenInNewTabEnabled(boolean openInNewTabEnabled) {
        this.openInNewTabEnabled = openInNewTabEnabled;
    }

    public boolean isOpenInNewTab() {
        return openInNewTab;
    }

    public void setOpenInNewTab(boolean openInNewTab) {
        this.openInNewTab = openInNewTab;
    }

    /** A file name mask such as "*.xml"; null for every file. */
    public String getFileFilter() {
        return fileFilter;
    }

    public void setFileFilter(String fileFilter) {
        this.fileFilter = fileFilter;
    }

    public String getStringToFind() {
        return stringToFind;
    }

    public void setStringToFind(String stringToFind) {
        this.stringToFind = stringToFind;
    }
}
