/* Stand-in for the IntelliJ Platform class of this name: a plain version that lets the plugin run outside the IDE. */
package com.intellij.openapi.vfs;

import java.io.File;

public class LocalFileSystem {
    private static final LocalFileSystem INSTANCE = new LocalFileSystem();

    public static LocalFileSystem getInstance() {
        return INSTANCE;
    }

    /** The file at that path, null when it does not exist. */
    public VirtualFile findFileByPath(String path) {
        File file = new File(path);
        return file.exists() ? new VirtualFile(file) : null;
    }

    public VirtualFile refreshAndFindFileByIoFile(File file) {
        return findFileByPath(file.getPath());
    }
}
