/* Stand-in for the IntelliJ Platform class of this name: a plain version that lets the plugin run outside the IDE. */
package com.intellij.openapi.vfs;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

/** A file on disk, by its absolute '/'-separated path. */
public class VirtualFile {
    private final File file;

    public VirtualFile(File file) {
        this.file = file.getAbsoluteFile().toPath().normalize().toFile();
    }

    public String getPath() {
        return file.getPath().replace(File.separatorChar, '/');
    }

    public String getName() {
        return file.getName();
    }

    public VirtualFile getParent() {
        File parent = file.getParentFile();
        return parent == null ? null : new VirtualFile(parent);
    }

    public VirtualFile findChild(String name) {
        return findFileByRelativePath(name);
    }

    public VirtualFile findFileByRelativePath(String relativePath) {
        File found = new File(file, relativePath);
        return found.exists() ? new VirtualFile(found) : null;
    }

    public VirtualFile[] getChildren() {
        File[] files = file.listFiles();
        if (files == null) return new VirtualFile[0];
        Arrays.sort(files);
        return Arrays.stream(files).map(VirtualFile::new).toArray(VirtualFile[]::new);
    }

    public boolean isDirectory() {
        return file.isDirectory();
    }

    /**
     * Always true in this stub, while the platform answers from the file's file system, giving
     * false for example for entries inside a jar archive.
     */
    public boolean isInLocalFileSystem() {
        return true;
    }

    public byte[] contentsToByteArray() throws IOException {
        return Files.readAllBytes(file.toPath());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof VirtualFile && ((VirtualFile) o).getPath().equals(getPath());
    }

    @Override
    public int hashCode() {
        return getPath().hashCode();
    }

    @Override
    public String toString() {
        return getPath();
    }
}
