/*
 * Shows a wizard model in an IntelliJ dialog and runs MyBatis Generator when it finishes. Back and
 * Next go through the shared WizardNavigationState, which moves the model and then calls showStep;
 * showStep swaps the current step's component into the center panel and enables the buttons to
 * match. Finish calls generate, which builds one generator context from the model's settings and
 * writes the files. Only if that succeeds does saveChoices store the settings in the project's
 * IdbCodeConfig, and the dialog closes. Validation is left to a GenerateForm step, and Help is
 * published on the project's message bus.
 */
package com.alibaba.smartfox.code.generator.idb.ui

import com.alibaba.smartfox.code.generator.idb.config.IdbCodeConfig
import com.alibaba.smartfox.code.generator.idb.message.CodeGenerateHelpListener
import com.alibaba.smartfox.code.generator.idb.mybatis.CodeCommentGenrator
import com.alibaba.smartfox.code.generator.idb.mybatis.DaoNamePlugin
import com.alibaba.smartfox.code.generator.idb.model.IdbCodeWizardModel
import com.alibaba.smartfox.code.generator.wizard.WizardNavigationState
import com.alibaba.smartfox.code.util.MybatisConstants
import com.alibaba.smartfox.code.util.TddlUtils
import com.alibaba.smartfox.idea.common.util.BalloonNotifications
import com.intellij.openapi.components.ServiceManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.DialogWrapper
import com.intellij.openapi.ui.ValidationInfo
import java.awt.BorderLayout
import javax.swing.Action
import javax.swing.BorderFactory
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JPanel
import javax.swing.SwingUtilities
import org.mybatis.generator.api.MyBatisGenerator
import org.mybatis.generator.config.CommentGeneratorConfiguration
import org.mybatis.generator.config.Configuration
import org.mybatis.generator.config.Context
import org.mybatis.generator.config.JavaClientGeneratorConfiguration
import org.mybatis.generator.config.JavaModelGeneratorConfiguration
import org.mybatis.generator.config.ModelType
import org.mybatis.generator.config.PluginConfiguration
import org.mybatis.generator.config.SqlMapGeneratorConfiguration
import org.mybatis.generator.config.TableConfiguration
import org.mybatis.generator.internal.DefaultShellCallback
import org.mybatis.generator.internal.util.JavaBeansUtil

/**
 * The code generation wizard: the current step's form, with Back, Next, Finish, Cancel and Help.
 */
class IdbCodeWizardDialog(private val project: Project, private val model: IdbCodeWizardModel) : DialogWrapper(project) {

    /**
     * Holds the step's title label at NORTH and its component at CENTER. Both are replaced on
     * every move.
     */
    private val centerPanel = JPanel(BorderLayout())

    /**
     * The callback is showStep, so each Back or Next redraws the dialog. Kotlin runs this
     * initializer before the init block below, so state already exists when init() asks
     * createActions for the buttons.
     */
    val state = WizardNavigationState(model) { showStep() }

    init {
        setTitle(model.title)
        // The button is renamed before init(), which creates the dialog's buttons from
        // createActions.
        okAction.putValue(Action.NAME, "Finish")
        // DialogWrapper.init() calls createCenterPanel and createActions, so centerPanel and state
        // must already be set.
        init()
        showStep()
    }

    // A step that went back by itself in prepare has already shown the one before it.
    private fun showStep() {
        val step = model.currentStep
        // On a null result the method returns without touching the panel, so whatever the nested
        // showStep set stays in place.
        val component = step.prepare(state) ?: return
        centerPanel.removeAll()
        centerPanel.add(JLabel(step.title).apply { border = BorderFactory.createEmptyBorder(10, 10, 0, 10) }, BorderLayout.NORTH)
        centerPanel.add(component, BorderLayout.CENTER)
        centerPanel.revalidate()
        centerPanel.repaint()
        // This resizes the window to the new component. It does nothing while the panel has no
        // window yet, as during the first call from init.
        SwingUtilities.getWindowAncestor(centerPanel)?.pack()
        // With two steps, index 0 gives Back off, Next on and Finish off; index 1 gives Back on,
        // Next off and Finish on.
        state.PREVIOUS.isEnabled = !model.isFirst
        state.NEXT.isEnabled = !model.isLast
        okAction.isEnabled = model.isLast
        step.getPreferredFocusedComponent()?.requestFocusInWindow()
    }

    override fun createCenterPanel(): JComponent = centerPanel

    override fun createActions(): Array<Action> = arrayOf(state.PREVIOUS, state.NEXT, okAction, cancelAction, helpAction)

    /**
     * Steps other than GenerateForm give null, which DialogWrapper treats as valid.
     */
    override fun doValidate(): ValidationInfo? = (model.currentStep as? GenerateForm)?.doValidate()

    override fun doOKAction() {
        try {
            generate()
        } catch (e: Exception) {
            // A failure shows a sticky error balloon and returns early, so the dialog stays open
            // and nothing is saved.
            BalloonNotifications.showErrorNotification("代码生成失败：${e.message}", project, "IDB Code Generator", true)
            return
        }
        saveChoices()
        super.doOKAction()
    }

    /**
     * Runs MyBatis Generator for the chosen tables: DO classes, DAO or mapper interfaces and XML
     * maps into the chosen packages and folder.
     */
    fun generate() {
        val settings = model.settings
        // An unset location throws here. doOKAction catches that as a failed generation.
        val doLocation = settings.doLocation!!
        val daoLocation = settings.daoLocation!!
        // FLAT makes one model class per table.
        val context = Context(ModelType.FLAT).apply {
            id = "idb"
            // The version string picks the generator's runtime, such as "Mybatis3" or
            // "Ibatis2Java5" in the tests.
            targetRuntime = settings.version
            jdbcConnectionConfiguration = TddlUtils.getConnectionConfiguration(settings.tddlConfig!!)
            commentGeneratorConfiguration = CommentGeneratorConfiguration().apply {
                // The generator instantiates the comment generator and the plugin below from their
                // class names.
                configurationType = CodeCommentGenrator::class.java.name
            }
            addPluginConfiguration(PluginConfiguration().apply { configurationType = DaoNamePlugin::class.java.name })
            javaModelGeneratorConfiguration = JavaModelGeneratorConfiguration().apply {
                targetPackage = doLocation.packageName
                // The generator writes the package's folders under this path.
                targetProject = doLocation.topPackagePath
            }
            javaClientGeneratorConfiguration = JavaClientGeneratorConfiguration().apply {
                // The type string, such as "XMLMAPPER" or "SPRING", chooses which client code is
                // written.
                configurationType = settings.type
                targetPackage = daoLocation.packageName
                targetProject = daoLocation.topPackagePath
            }
            // The annotation mapper has no XML maps, as GenerateForm hides their field
            if (settings.type != MybatisConstants.typeAnnotationMapper) {
                // MyBatis Generator needs a package: the folder's name, below its parent
                val xmlFolder = settings.xmlLocation!!.virtualFile
                sqlMapGeneratorConfiguration = SqlMapGeneratorConfiguration().apply {
                    // For the folder src/main/resources/mapper, the package is "mapper" and the
                    // project is the resources path, so the maps land in that folder.
                    targetPackage = xmlFolder.name
                    targetProject = xmlFolder.parent.path
                }
            }
            settings.tables.forEach { table ->
                val name = JavaBeansUtil.getCamelCaseString(table, true)
                addTableConfiguration(TableConfiguration(this).apply {
                    tableName = table
                    domainObjectName = name + settings.doSuffix
                    // MyBatis 3 names its mapper from mapperName. DaoNamePlugin reads the same
                    // value to name the iBATIS DAO.
                    mapperName = name + settings.daoSuffix
                })
            }
        }
        val warnings = mutableListOf<String>()
        // DefaultShellCallback(true) lets the generator overwrite existing files. Passing null to
        // generate means no progress callback.
        MyBatisGenerator(Configuration().apply { addContext(context) }, DefaultShellCallback(true), warnings).generate(null)
        // Warnings go only to stderr and are not shown in the IDE.
        warnings.forEach { System.err.println(it) }
    }

    /**
     * Remembers the choices in the project's IdbCodeConfig, with the TDDL config used first.
     */
    fun saveChoices() {
        val settings = model.settings
        // The settings are written into the service's live state object, which IdbCodeConfig
        // persists.
        val state = ServiceManager.getService(project, IdbCodeConfig::class.java).state
        state.recentVersion = settings.version
        state.recentType = settings.type
        state.doSuffix = settings.doSuffix
        state.daoSuffix = settings.daoSuffix
        // An unset location is stored as null.
        state.doPackage = settings.doLocation?.toDirectoryPackage()
        state.daoPackage = settings.daoLocation?.toDirectoryPackage()
        state.xmlLocation = settings.xmlLocation?.virtualFile?.path
        // If the history holds ["a,b", "c,d"] and "c,d" is chosen, it becomes ["c,d", "a,b"],
        // because distinct keeps the first of any duplicates.
        settings.tddlConfig?.let { state.tddlConfigs = ArrayList((listOf(it.toString()) + state.tddlConfigs).distinct()) }
    }

    override fun doHelpAction() {
        // Each subscriber's doHelpAction runs on this thread before the call returns.
        project.messageBus.syncPublisher(CodeGenerateHelpListener.topic).doHelpAction()
    }
}
