/* Stand-in for the IntelliJ Platform class of this name: a plain version that lets the plugin run outside the IDE. */
package com.intellij.usageView;

import com.intellij.psi.PsiFile;

public class UsageInfo {
    private final PsiFile file;
    private final int navigationOffset;

    public UsageInfo(PsiFile file, int navigationOffset) {
        this.file = file;
        this.navigationOffset = navigationOffset;
    }

    public PsiFile getFile() {
        return file;
    }

    public int getNavigationOffset() {
        return navigationOffset;
    }
}
