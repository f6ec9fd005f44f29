/* Stand-in for the IntelliJ Platform class of this name: a plain version that lets the plugin run outside the IDE. */
package com.intellij.openapi.project;

import com.intellij.idea.Main;
import com.intellij.openapi.components.PersistentStateComponent;
import com.intellij.openapi.components.State;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.util.messages.MessageBus;

import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A project folder: its modules (the folder and each direct subfolder with a pom.xml), services and message bus. */
public class Project {
    private final VirtualFile baseDir;
    private final MessageBus messageBus = new MessageBus();
    private final Map<Class<?>, Object> services = new LinkedHashMap<>();
    private final List<Module> modules = new ArrayList<>();
    private final List<String> projectServices = Main.plugin("projectService", "serviceImplementation");

    public Project(String path) {
        baseDir = new VirtualFile(new File(path));
        modules.add(new Module(this, baseDir));
        for (VirtualFile child : baseDir.getChildren()) {
            if (child.isDirectory() && child.findChild("pom.xml") != null) modules.add(new Module(this, child));
        }
    }

    public String getBasePath() {
        return baseDir.getPath();
    }

    public VirtualFile getBaseDir() {
        return baseDir;
    }

    public MessageBus getMessageBus() {
        return messageBus;
    }

    public Module[] getModules() {
        return modules.toArray(new Module[0]);
    }

    /** One instance a project, only for a projectService of META-INF/plugin.xml; a state component loads its file. */
    @SuppressWarnings("unchecked")
    public synchronized <T> T getService(Class<T> serviceClass) {
        if (!projectServices.contains(serviceClass.getName())) return null;
        Object service = services.get(serviceClass);
        if (service == null) {
            try {
                // Only a constructor taking the Project is tried, so a service with just a
                // no-argument constructor fails here with IllegalStateException, though the
                // platform accepts one.
                service = serviceClass.getConstructor(Project.class).newInstance(this);
                File file = storage(serviceClass);
                if (service instanceof PersistentStateComponent && file != null && file.exists()) {
                    // State is read here and written by save() through java.beans XMLDecoder and
                    // XMLEncoder, not the platform's own XML serialization, so the files differ in
                    // format from the IDE's.
                    try (XMLDecoder decoder = new XMLDecoder(new FileInputStream(file), null, null, serviceClass.getClassLoader())) {
                        ((PersistentStateComponent<Object>) service).loadState(decoder.readObject());
                    }
                }
            } catch (Exception e) {
                throw new IllegalStateException("Cannot create " + serviceClass.getName(), e);
            }
            services.put(serviceClass, service);
        }
        return serviceClass.cast(service);
    }

    /** Writes every PersistentStateComponent's state to its @State file. */
    public synchronized void save() {
        for (Object service : services.values()) {
            File file = storage(service.getClass());
            if (!(service instanceof PersistentStateComponent) || file == null) continue;
            file.getParentFile().mkdirs();
            try (XMLEncoder encoder = new XMLEncoder(new FileOutputStream(file))) {
                encoder.writeObject(((PersistentStateComponent<?>) service).getState());
            } catch (Exception e) {
                throw new IllegalStateException("Cannot write " + file, e);
            }
        }
    }

    private File storage(Class<?> serviceClass) {
        State state = serviceClass.getAnnotation(State.class);
        if (state == null) return null;
        // Only the first @Storage and only $PROJECT_CONFIG_DIR$ are used; a bare file name
        // resolves against the working directory, not the project's config folder as in the IDE.
        return new File(state.storages()[0].file().replace("$PROJECT_CONFIG_DIR$", getBasePath() + "/.idea"));
    }
}
