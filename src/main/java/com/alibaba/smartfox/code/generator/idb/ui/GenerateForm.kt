/*
 * Collects the inputs for code generation: table names from the database named by the settings'
 * TDDL config, target packages for DO and DAO classes, and a directory for XML mappers. Each
 * choice is written straight into the shared settings object. The constructor builds the
 * components and lays them out with gridForm. prepare then loads the table list, shows or hides
 * the XML row by mapper type and installs name completion. doValidate checks the settings in a
 * fixed order and only then fills settings.tables.
 */
package com.alibaba.smartfox.code.generator.idb.ui

import com.alibaba.smartfox.code.generator.idb.model.IdbCodeWizardModel
import com.alibaba.smartfox.code.generator.wizard.WizardNavigationState
import com.alibaba.smartfox.code.generator.wizard.WizardStep
import com.alibaba.smartfox.code.util.Modules
import com.alibaba.smartfox.code.util.MybatisConstants
import com.alibaba.smartfox.code.util.TddlConfig
import com.alibaba.smartfox.code.util.TddlUtils
import com.alibaba.smartfox.idea.common.util.BalloonNotifications
import com.intellij.openapi.project.Project
import com.intellij.openapi.roots.ProjectRootManager
import com.intellij.openapi.ui.TextFieldWithBrowseButton
import com.intellij.openapi.ui.ValidationInfo
import com.intellij.ui.TextFieldWithAutoCompletion
import com.intellij.ui.TextFieldWithAutoCompletion.StringsCompletionProvider
import com.intellij.uiDesigner.core.GridConstraints
import com.intellij.uiDesigner.core.GridLayoutManager
import com.intellij.uiDesigner.core.Spacer

import java.awt.Dimension
import java.awt.Insets

import javax.swing.BorderFactory
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JPanel

class GenerateForm(private val project: Project,
                   private val settings: IdbCodeWizardModel.Settings) : WizardStep<IdbCodeWizardModel>("选择目标") {

    lateinit var rootPanel: JPanel
        private set

    // Creates the custom components used by the designer form
    private fun createUIComponents() {
        // Starts with no completion entries; prepare installs the real provider once the table
        // names are known.
        tableField = TextFieldWithAutoCompletion.create(project, emptyList(), true, "")
        doLocationField = TextFieldWithBrowseButton()
        doLocationField.addActionListener {
            val treePackageChooserDialog = TreePackageChooserDialog(project, "DO Package")
            treePackageChooserDialog.showDialog()
            // Closing the chooser without a selection leaves both the field text and the settings
            // unchanged.
            val directory = treePackageChooserDialog.selectedFile ?: return@addActionListener
            val doPackage = ProjectRootManager.getInstance(project)
                    .fileIndex
                    .getPackageNameByDirectory(directory.virtualFile)
            doLocationField.text = "$doPackage (${Modules.getRelativePathWithModule(directory.virtualFile, project)})"
            settings.doLocation = IdbCodeWizardModel.PsiDirectoryPackage(directory, doPackage!!)
        }
        doLocationField.isEditable = false
        // Restores an earlier choice when the step is rebuilt, showing the stored
        // PsiDirectoryPackage through its string form.
        settings.doLocation?.let {
            doLocationField.text = "$it"
        }
        daoLocationField = TextFieldWithBrowseButton()
        daoLocationField.addActionListener {
            val treePackageChooserDialog = TreePackageChooserDialog(project, "DAO Package")
            treePackageChooserDialog.showDialog()
            val directory = treePackageChooserDialog.selectedFile ?: return@addActionListener
            val daoPackage = ProjectRootManager.getInstance(project)
                    .fileIndex
                    .getPackageNameByDirectory(directory.virtualFile)
            daoLocationField.text = "$daoPackage (${Modules.getRelativePathWithModule(directory.virtualFile, project)})"
            settings.daoLocation = IdbCodeWizardModel.PsiDirectoryPackage(directory, daoPackage!!)
        }
        daoLocationField.childComponent.isEditable = false
        settings.daoLocation?.let {
            daoLocationField.text = "$it"
        }

        xmlLocationField = TextFieldWithBrowseButton()
        xmlLocationField.addActionListener {
            val treeDirectoryChooserDialog = TreeDirectoryChooserDialog(project, "Xml Location")
            treeDirectoryChooserDialog.showDialog()
            val directory = treeDirectoryChooserDialog.selectedFile ?: return@addActionListener
            xmlLocationField.text = Modules.getRelativePathWithModule(directory.virtualFile, project)
            settings.xmlLocation = directory
        }
        xmlLocationField.childComponent.isEditable = false
        // Shows an empty field until an XML directory has been chosen.
        xmlLocationField.text = settings.xmlLocation?.let { Modules.getRelativePathWithModule(it.virtualFile, project) } ?: ""
    }

    private lateinit var xmlLabel: JLabel

    private lateinit var doLocationField: TextFieldWithBrowseButton

    private lateinit var daoLocationField: TextFieldWithBrowseButton

    private lateinit var xmlLocationField: TextFieldWithBrowseButton

    private lateinit var tableField: TextFieldWithAutoCompletion<String>

    /**
     * Table names from the last successful load, used both for completion and to filter the typed
     * names in doValidate.
     */
    private var currentTables = listOf<String>()

    /**
     * The config that currentTables was loaded with, compared in prepare to decide whether to
     * reload.
     */
    private var currentTddlConfig: TddlConfig? = null

    /**
     * Builds every lateinit component at construction, so prepare and doValidate can touch them.
     */
    init {
        setupUI()
    }

    private fun setupUI() {
        createUIComponents()
        // Kept in a field so prepare can hide the label together with the XML field.
        xmlLabel = JLabel("XML Location")
        rootPanel = gridForm(
            JLabel("Tables") to tableField, JLabel("DO Package") to doLocationField,
            JLabel("DAO Package") to daoLocationField, xmlLabel to xmlLocationField
        )
    }

    override fun getPreferredFocusedComponent(): JComponent? = tableField

    /**
     * Returns the first failing check, or null when all pass; settings.tables is written only once
     * the four emptiness checks succeed.
     */
    fun doValidate(): ValidationInfo? = when {
        settings.doLocation == null -> ValidationInfo("DO包位置不能为空！", doLocationField)
        settings.daoLocation == null -> ValidationInfo("DAO包位置不能为空！", daoLocationField)
        xmlLocationField.isVisible && settings.xmlLocation == null -> ValidationInfo("XML位置不能为空！", xmlLocationField)
        tableField.text.isBlank() -> ValidationInfo("表名不能为空！", tableField)
        else -> {
            // Typed names that are not known tables are dropped silently. With currentTables
            // [user, order] and the input "user order foo", tables becomes [user, order]; the
            // input "foo" alone leaves it empty and gives an error.
            val tableSet = currentTables.toHashSet()
            // Splits on single spaces, so doubled spaces yield empty strings, which the table-set
            // filter removes.
            settings.tables = tableField.text.split(" ")
                    .filter { tableSet.contains(it) }
            if (settings.tables.isEmpty()) {
                ValidationInfo("请输入存在的表名！", tableField)
            } else null
        }
    }

    override fun prepare(state: WizardNavigationState): JComponent? {
        try {
            // A missing config throws here and is handled by the same catch as a failed
            // connection.
            val tddlConfig = settings.tddlConfig!!
            // Queries the database only when nothing is cached yet or the config no longer equals
            // the cached one.
            if (currentTables.isEmpty() || tddlConfig != currentTddlConfig) {
                currentTables = TddlUtils.getTables(tddlConfig)
                currentTddlConfig = tddlConfig
            }
            // The XML directory is not needed for the annotation mapper type, and doValidate skips
            // its check while the field is hidden.
            xmlLocationField.isVisible = settings.type != MybatisConstants.typeAnnotationMapper
            xmlLabel.isVisible = xmlLocationField.isVisible
            tableField.installProvider(StringsCompletionProvider(currentTables, null))
        } catch (e: Exception) {
            BalloonNotifications.showErrorNotification("使用当前TDDL配置连接IDB失败：${e.message}", project, "TDDL错误", true)
            // Sends the wizard back to the previous step; returning null gives no panel for this
            // step.
            state.PREVIOUS.actionPerformed(null)
            return null
        }
        return rootPanel
    }

}

/**
 * A form laid out as the GUI Designer does: one label and field a row, a spacer below.
 */
internal fun gridForm(vararg rows: Pair<JLabel, JComponent>): JPanel {
    // Uses one row per label and field pair, plus a last row for the spacer; gaps of -1 keep the
    // layout's defaults.
    val panel = JPanel(GridLayoutManager(rows.size + 1, 2, Insets(0, 0, 0, 0), -1, -1))
    panel.border = BorderFactory.createEmptyBorder(10, 10, 10, 10)
    rows.forEachIndexed { row, (label, field) ->
        panel.add(label, GridConstraints(row, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE,
            GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null))
        // Fields grow horizontally with a preferred width of 400, while -1 leaves the height to
        // the component.
        panel.add(field, GridConstraints(row, 1, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL,
            GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_FIXED, null, Dimension(400, -1), null))
    }
    // Spans both columns and grows vertically, which keeps the rows packed at the top.
    panel.add(Spacer(), GridConstraints(rows.size, 0, 1, 2, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_VERTICAL,
        GridConstraints.SIZEPOLICY_CAN_SHRINK, GridConstraints.SIZEPOLICY_WANT_GROW, null, null, null))
    return panel
}
