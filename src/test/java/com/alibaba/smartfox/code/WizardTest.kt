/*
 * Tests the wizard's parts one at a time without showing a dialog. The parts are the action that
 * opens the wizard, ConfigForm writing its fields into the shared Settings, GenerateForm loading
 * tables and validating, the two folder choosers, and Help on the message bus. Tests that touch
 * idb need the MySQL server; the rest need only a project folder.
 */
package com.alibaba.smartfox.code

import com.alibaba.smartfox.code.generator.idb.action.IdbCodeGenerateAction
import com.alibaba.smartfox.code.generator.idb.message.CodeGenerateHelpListener
import com.alibaba.smartfox.code.generator.idb.message.StatisticsListener
import com.alibaba.smartfox.code.generator.idb.model.IdbCodeWizardModel
import com.alibaba.smartfox.code.generator.idb.ui.ConfigForm
import com.alibaba.smartfox.code.generator.idb.ui.GenerateForm
import com.alibaba.smartfox.code.generator.idb.ui.IdbCodeWizardDialog
import com.alibaba.smartfox.code.generator.idb.ui.TreeDirectoryChooserDialog
import com.alibaba.smartfox.code.generator.idb.ui.TreePackageChooserDialog
import com.alibaba.smartfox.code.generator.wizard.WizardNavigationState
import com.alibaba.smartfox.code.util.MybatisConstants
import com.alibaba.smartfox.code.util.TddlConfig
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.ui.ComboBox
import com.intellij.psi.PsiManager
import com.intellij.ui.TextFieldWithAutoCompletion
import java.awt.HeadlessException
import java.io.File
import javax.swing.JTextField
import javax.swing.JTree
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder

class WizardTest {
    @get:Rule
    val tmp = TemporaryFolder()

    @Test
    fun actionPublishesStatisticsAndOpensTheWizardOnlyWithAProject() {
        val project = project(tmp.root)
        val events = mutableListOf<String>()
        project.messageBus.connect().subscribe(StatisticsListener.topic, object : StatisticsListener {
            override fun statistics(event: String, params: Map<String, Any>) {
                events.add(event)
            }
        })
        IdbCodeGenerateAction().actionPerformed(AnActionEvent(null))
        // Headless, showing the dialog is the step that fails
        assertThrows(HeadlessException::class.java) { IdbCodeGenerateAction().actionPerformed(AnActionEvent(project)) }
        // Only one of the two calls publishes, so the single event shows that the call without a
        // project sent nothing to this project's bus.
        assertEquals(listOf("IdbCodeGenerator"), events)
    }

    @Test
    fun configFormWritesItsFieldsIntoTheSharedSettings() {
        val settings = IdbCodeWizardModel.Settings(tddlConfig = TddlConfig("a", "b"))
        val form = ConfigForm(project(tmp.root), settings, listOf(TddlConfig("a", "b"), TddlConfig("c", "d")))
        // The combo boxes come in order target, type and history; the four text fields follow in
        // the same way.
        val (target, type, history) = form.rootPanel.components.filterIsInstance<ComboBox<*>>()
        val (doSuffix, daoSuffix, app, group) = form.rootPanel.components.filterIsInstance<JTextField>()
        // Picking history item 1 copies its app and group, "c" and "d", into the fields.
        history.selectedIndex = 1
        assertEquals("c" to "d", app.text to group.text)
        target.selectedIndex = 2
        // Changing the target refills the type box with that target's types.
        assertEquals(MybatisConstants.targetTypes[2].size, type.itemCount)
        type.selectedIndex = 1
        // The surrounding spaces are trimmed, as the expected Settings shows.
        doSuffix.text = " Entity "
        daoSuffix.text = "Mapper"
        app.text = " app "
        group.text = " grp "
        // With no model the form stays on itself, and by then it has written its fields into
        // settings.
        assertSame(form, form.onNext(null))
        // Target 2 with type 1 gives the version "Ibatis2Java5" and the type "IBATIS".
        val expected = IdbCodeWizardModel.Settings("Ibatis2Java5", "IBATIS", "Entity", "Mapper", tddlConfig = TddlConfig("app", "grp"))
        assertEquals(expected, settings)
    }

    @Test
    fun generateStepGoesBackWhenTheIdbCannotBeReached() {
        idb
        val project = project(tmp.root)
        val model = IdbCodeWizardModel("IDB", project)
        // This moves to the second step, the generate form.
        model.next()
        model.settings.tddlConfig = TddlConfig(APP, "wrong")
        // The wrong group fails the connection, so prepare gives null and moves the model back to
        // the first step.
        assertNull(model.currentStep.prepare(WizardNavigationState(model) {}))
        assertEquals(0, model.currentIndex)
    }

    @Test
    fun generateStepListsTheTablesAndValidatesInOrder() {
        idb
        val project = project(tmp.root)
        val settings = IdbCodeWizardModel.Settings(type = MybatisConstants.typeXmlMapper, tddlConfig = TddlConfig(APP, GROUP))
        val form = GenerateForm(project, settings)
        val state = WizardNavigationState(IdbCodeWizardModel("IDB", project)) {}
        // With the IDB reachable, prepare gives the form's own panel.
        assertSame(form.rootPanel, form.prepare(state))
        val tables = form.rootPanel.components.filterIsInstance<TextFieldWithAutoCompletion<*>>().single()
        val directory = PsiManager.getInstance(project).findDirectory(project.baseDir)!!
        fun message() = form.doValidate()?.message

        // The checks run in a fixed order: DO package, DAO package, XML folder, table names, then
        // whether the tables exist.
        assertEquals("DO包位置不能为空！", message())
        settings.doLocation = IdbCodeWizardModel.PsiDirectoryPackage(directory, "")
        assertEquals("DAO包位置不能为空！", message())
        settings.daoLocation = settings.doLocation
        assertEquals("XML位置不能为空！", message())
        // The annotation mapper needs no XML folder
        settings.type = MybatisConstants.typeAnnotationMapper
        // Preparing again after the type change lets the form drop its XML check.
        form.prepare(state)
        assertEquals("表名不能为空！", message())
        tables.text = "nosuch"
        assertEquals("请输入存在的表名！", message())
        // Names are split on whitespace and unknown ones are dropped. One existing table is enough
        // to pass, while "nosuch" alone failed above.
        tables.text = "user_info  nosuch order_item"
        assertNull(message())
        assertEquals(listOf("user_info", "order_item"), settings.tables)
    }

    @Test
    fun choosersListPackagesOrFoldersAndReturnTheChosenOne() {
        val project = project(tmp.root)
        // This lists the labels of the visible rows, and the chooser opens every row.
        fun rows(tree: JTree) = (0 until tree.rowCount).map { tree.getPathForRow(it).lastPathComponent.toString() }
        val packages = TreePackageChooserDialog(project, "DAO Package")
        // The source root is labelled with its path from the module, and its subfolders with their
        // names.
        assertEquals(listOf("src/main/java", "com", "demo", "dao", "model"), rows(packages.tree))
        packages.tree.setSelectionRow(3)
        // Row 3 is "dao"; OK stores it in selectedFile.
        packages.okAction.actionPerformed(null)
        assertEquals(File(tmp.root, "src/main/java/com/demo/dao").path, packages.selectedFile!!.virtualFile.path)

        val folders = TreeDirectoryChooserDialog(project, "Xml Location")
        // The project folder's relative path is empty, so the root takes its folder name.
        assertEquals(listOf(tmp.root.name, "src", "main", "java", "com", "demo", "dao", "model", "resources", "mapper"), rows(folders.tree))
        folders.tree.setSelectionRow(9)
        folders.cancelAction.actionPerformed(null)
        // Cancel leaves selectedFile null even while a row is selected.
        assertNull(folders.selectedFile)
    }

    @Test
    fun helpIsPublishedOnTheProjectBus() {
        val project = project(tmp.root)
        var helped = 0
        project.messageBus.connect().subscribe(CodeGenerateHelpListener.topic, object : CodeGenerateHelpListener {
            override fun doHelpAction() {
                helped++
            }
        })
        IdbCodeWizardDialog(project, IdbCodeWizardModel("IDB", project)).helpAction.actionPerformed(null)
        // One press of Help reaches the subscriber exactly once.
        assertEquals(1, helped)
    }
}
