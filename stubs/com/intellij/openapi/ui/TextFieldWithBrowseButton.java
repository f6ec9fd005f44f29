/* Stand-in for the IntelliJ Platform class of this name: a plain version that lets the plugin run outside the IDE. */
package com.intellij.openapi.ui;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;
import java.awt.BorderLayout;
import java.awt.event.ActionListener;

/** A text field with a browse button beside it. */
public class TextFieldWithBrowseButton extends JPanel {
    private final JTextField textField = new JTextField();
    private final JButton button = new JButton("...");

    public TextFieldWithBrowseButton() {
        super(new BorderLayout());
        add(textField, BorderLayout.CENTER);
        add(button, BorderLayout.EAST);
    }

    /** Runs when the browse button is pressed. */
    public void addActionListener(ActionListener listener) {
        button.addActionListener(listener);
    }

    public String getText() {
        return textField.getText();
    }

    public void setText(String text) {
        textField.setText(text);
    }

    public boolean isEditable() {
        return textField.isEditable();
    }

    public void setEditable(boolean editable) {
        textField.setEditable(editable);
    }

    public JTextField getChildComponent() {
        return textField;
    }
}
