/* Stand-in for the IntelliJ Platform class of this name: a plain version that lets the plugin run outside the IDE. */
package com.intellij.idea;

import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.project.Project;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import javax.xml.parsers.DocumentBuilderFactory;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/** The IDE's part: opens the project folder args[0], performs the plugin's actions, saves the project's state. */
public class Main {
    public static void main(String[] args) throws Exception {
        Project project = new Project(args.length > 0 ? args[0] : ".");
        // Every action in plugin.xml runs once at start, in file order; the IDE runs one only when
        // it is invoked.
        for (String action : plugin("action", "class")) {
            ((AnAction) Class.forName(action).getConstructor().newInstance()).actionPerformed(new AnActionEvent(project));
        }
        project.save();
        System.exit(0);
    }

    /** The values of an attribute on every tag of that name in META-INF/plugin.xml. */
    public static List<String> plugin(String tag, String attribute) {
        List<String> values = new ArrayList<>();
        try (InputStream in = Main.class.getResourceAsStream("/META-INF/plugin.xml")) {
            if (in == null) return values;
            NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getElementsByTagName(tag);
            for (int i = 0; i < nodes.getLength(); i++) values.add(((Element) nodes.item(i)).getAttribute(attribute));
        } catch (Exception e) {
            throw new IllegalStateException("META-INF/plugin.xml: " + e.getMessage(), e);
        }
        return values;
    }
}
