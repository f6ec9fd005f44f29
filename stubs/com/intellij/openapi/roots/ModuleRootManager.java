/* Stand-in for the IntelliJ Platform class of this name: a plain version that lets the plugin run outside the IDE. */
package com.intellij.openapi.roots;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.vfs.VirtualFile;
import org.jetbrains.jps.model.java.JavaResourceRootType;
import org.jetbrains.jps.model.java.JavaSourceRootType;
import org.jetbrains.jps.model.module.JpsModuleSourceRootType;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import javax.xml.parsers.DocumentBuilderFactory;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** A module's roots by Maven's layout, its output and the dependencies of its pom.xml. */
public class ModuleRootManager {
    /**
     * Roots come only from this fixed Maven layout, not from how the module is set up in the IDE.
     */
    private static final Map<JpsModuleSourceRootType<?>, String> LAYOUT = Map.of(
            JavaSourceRootType.SOURCE, "src/main/java",
            JavaSourceRootType.TEST_SOURCE, "src/test/java",
            JavaResourceRootType.RESOURCE, "src/main/resources");

    private final Module module;

    private ModuleRootManager(Module module) {
        this.module = module;
    }

    public static ModuleRootManager getInstance(Module module) {
        return new ModuleRootManager(module);
    }

    public VirtualFile[] getSourceRoots(boolean includingTests) {
        List<VirtualFile> roots = new ArrayList<>(getSourceRoots(JavaSourceRootType.SOURCE));
        roots.addAll(getSourceRoots(JavaResourceRootType.RESOURCE));
        if (includingTests) roots.addAll(getSourceRoots(JavaSourceRootType.TEST_SOURCE));
        return roots.toArray(new VirtualFile[0]);
    }

    public List<VirtualFile> getSourceRoots(JpsModuleSourceRootType<?> rootType) {
        VirtualFile root = module.getModuleDir().findFileByRelativePath(LAYOUT.get(rootType));
        return root != null && root.isDirectory() ? List.of(root) : List.of();
    }

    public <T> T getModuleExtension(Class<T> extensionClass) {
        // The requested class is not looked up, so any class but CompilerModuleExtension fails the
        // cast, and the output is always target/classes.
        return extensionClass.cast(new CompilerModuleExtension(new File(module.getModuleDir().getPath(), "target/classes")));
    }

    /** The pom's dependencies, each a library "Maven: group:artifact:version". */
    public OrderEntry[] getOrderEntries() {
        // The list holds only pom dependencies, with no module-source or SDK entries as the IDE's
        // has.
        List<OrderEntry> entries = new ArrayList<>();
        VirtualFile pom = module.getModuleDir().findChild("pom.xml");
        if (pom == null) return new OrderEntry[0];
        try {
            Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(pom.getPath()));
            NodeList dependencies = document.getElementsByTagName("dependency");
            for (int i = 0; i < dependencies.getLength(); i++) {
                Element dependency = (Element) dependencies.item(i);
                // only project/dependencies, not dependencyManagement or a plugin's
                if (dependency.getParentNode().getParentNode() != document.getDocumentElement()) continue;
                // Text is taken as written, so a ${...} version stays unresolved and a managed
                // version leaves the last part empty.
                String name = "Maven: " + String.join(":", Arrays.asList(text(dependency, "groupId"), text(dependency, "artifactId"), text(dependency, "version")));
                entries.add(new LibraryOrderEntry(name));
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read " + pom, e);
        }
        return entries.toArray(new OrderEntry[0]);
    }

    private static String text(Element element, String tag) {
        NodeList nodes = element.getElementsByTagName(tag);
        return nodes.getLength() == 0 ? "" : nodes.item(0).getTextContent().trim();
    }
}
