/* Stand-in for the IntelliJ Platform class of this name: a plain version that lets the plugin run outside the IDE. */
package com.intellij.openapi.roots;

import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VirtualFile;

import java.io.File;

public class CompilerModuleExtension {
    private final File output;

    public CompilerModuleExtension(File output) {
        this.output = output;
    }

    /** The output folder while it exists, else null. */
    public VirtualFile getCompilerOutputPath() {
        return LocalFileSystem.getInstance().findFileByPath(output.getPath());
    }

    public String getCompilerOutputUrl() {
        return "file://" + output.getPath();
    }
}
