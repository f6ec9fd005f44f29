/* Stand-in for the IntelliJ Platform class of this name: a plain version that lets the plugin run outside the IDE. */
package com.intellij.openapi.ui;

import com.intellij.openapi.project.Project;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.WindowConstants;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;

/** A modal dialog: the centre panel above a row of buttons; the Swing dialog is made only when shown. */
public abstract class DialogWrapper {
    public static final int OK_EXIT_CODE = 0;
    public static final int CANCEL_EXIT_CODE = 1;

    private final Action okAction = action("OK", () -> {
        ValidationInfo info = doValidate();
        if (info == null) doOKAction();
        else setErrorText(info.message);
    });
    private final Action cancelAction = action("Cancel", this::doCancelAction);
    private final Action helpAction = action("Help", this::doHelpAction);
    private final JLabel errorLabel = new JLabel(" ");
    private String title = "";
    private int exitCode = CANCEL_EXIT_CODE;
    private JDialog dialog;

    protected DialogWrapper(Project project) {
        errorLabel.setForeground(Color.RED);
    }

    private static Action action(String name, Runnable run) {
        return new AbstractAction(name) {
            @Override
            public void actionPerformed(ActionEvent e) {
                run.run();
            }
        };
    }

    /**
     * This does nothing, where the platform builds the dialog here, and show() calls
     * createCenterPanel each time it runs.
     */
    protected void init() {
    }

    public void setTitle(String title) {
        this.title = title;
        if (dialog != null) dialog.setTitle(title);
    }

    protected abstract JComponent createCenterPanel();

    protected Action[] createActions() {
        return new Action[]{getOKAction(), getCancelAction()};
    }

    public Action getOKAction() {
        return okAction;
    }

    public Action getCancelAction() {
        return cancelAction;
    }

    public Action getHelpAction() {
        return helpAction;
    }

    /** Runs before doOKAction: a message keeps the dialog open. */
    protected ValidationInfo doValidate() {
        return null;
    }

    private void setErrorText(String text) {
        errorLabel.setText(text);
        System.err.println(text);
    }

    protected void doOKAction() {
        close(OK_EXIT_CODE);
    }

    public void doCancelAction() {
        close(CANCEL_EXIT_CODE);
    }

    protected void doHelpAction() {
    }

    public void close(int exitCode) {
        this.exitCode = exitCode;
        if (dialog != null) dialog.dispose();
    }

    public void show() {
        dialog = new JDialog(null, title, JDialog.DEFAULT_MODALITY_TYPE);
        // Closing the window only disposes it, without the doCancelAction the IDE's dialog calls,
        // so exitCode keeps its last value.
        dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        JPanel buttons = new JPanel();
        for (Action action : createActions()) buttons.add(new JButton(action));
        JPanel south = new JPanel(new BorderLayout());
        south.add(errorLabel, BorderLayout.NORTH);
        south.add(buttons, BorderLayout.SOUTH);
        dialog.add(createCenterPanel(), BorderLayout.CENTER);
        dialog.add(south, BorderLayout.SOUTH);
        dialog.pack();
        dialog.setLocationRelativeTo(null);
        dialog.setVisible(true);
    }

    public boolean showAndGet() {
        show();
        return exitCode == OK_EXIT_CODE;
    }
}
