/* Stand-in for the IntelliJ Platform class of this name: a plain version that lets the plugin run outside the IDE. */
package com.intellij.ui;

import com.intellij.openapi.project.Project;

import javax.swing.Icon;
import javax.swing.JTextField;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** A text field; its completion items show as its tool tip, with no popup. */
public class TextFieldWithAutoCompletion<T> extends JTextField {
    /**
     * showCompletionHint is ignored; IntelliJ uses it to show a completion hint.
     */
    public static TextFieldWithAutoCompletion<String> create(Project project, Collection<String> items,
                                                             boolean showCompletionHint, String text) {
        TextFieldWithAutoCompletion<String> field = new TextFieldWithAutoCompletion<>();
        field.installProvider(new StringsCompletionProvider(items, null));
        field.setText(text);
        return field;
    }

    public void installProvider(StringsCompletionProvider provider) {
        setToolTipText(String.join(" ", provider.items));
    }

    public static class StringsCompletionProvider {
        private final List<String> items;

        public StringsCompletionProvider(Collection<String> items, Icon icon) {
            this.items = new ArrayList<>(items);
        }
    }
}
