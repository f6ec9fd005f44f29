/* Stand-in for the IntelliJ Platform class of this name: a plain version that lets the plugin run outside the IDE. */
package com.intellij.openapi.vfs;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class VfsUtilCore {
    /** The '/'-separated path of file below ancestor, "" for ancestor itself, null outside it. */
    public static String getRelativePath(VirtualFile file, VirtualFile ancestor) {
        if (file.equals(ancestor)) return "";
        String prefix = ancestor.getPath() + "/";
        return file.getPath().startsWith(prefix) ? file.getPath().substring(prefix.length()) : null;
    }

    public static String urlToPath(String url) {
        if (url == null) return "";
        return url.startsWith("file://") ? url.substring("file://".length()) : url;
    }

    /** The file's UTF-8 text, "" when it cannot be read. */
    public static String loadText(VirtualFile file) {
        try {
            return new String(file.contentsToByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // Always UTF-8, and "" on failure; the platform's loadText uses the file's charset and
            // throws the IOException.
            return "";
        }
    }
}
