/*
 * A wizard step that collects code-generation settings: target version, type, DO and DAO suffixes,
 * and the TDDL app and group. The first init block builds the components into rootPanel. The
 * second init block, which runs after it in declaration order, fills the combo boxes from
 * MybatisConstants and restores the saved values from settings. The type list depends on which
 * target is selected, and onNext writes the chosen values back into settings before moving on.
 */
package com.alibaba.smartfox.code.generator.idb.ui

import com.alibaba.smartfox.code.generator.idb.model.IdbCodeWizardModel
import com.alibaba.smartfox.code.generator.wizard.WizardNavigationState
import com.alibaba.smartfox.code.generator.wizard.WizardStep
import com.alibaba.smartfox.code.util.MybatisConstants
import com.alibaba.smartfox.code.util.TddlConfig
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.ComboBox
import javax.swing.DefaultComboBoxModel
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JPanel
import javax.swing.JTextField

class ConfigForm(
    val project: Project,
    private val settings: IdbCodeWizardModel.Settings,
    private val historyTddlConfigs: List<TddlConfig>,
) : WizardStep<IdbCodeWizardModel>("基础配置") {
    // Components are bound from the GUI form
    private lateinit var targetVersion: ComboBox<String>
    private lateinit var typeField: ComboBox<String>
    private lateinit var doSuffix: JTextField
    private lateinit var daoSuffix: JTextField
    lateinit var rootPanel: JPanel
        private set
    private lateinit var tddlAppField: JTextField
    private lateinit var tddlGroupField: JTextField
    private lateinit var tddlHistory: ComboBox<String>

    /**
     * Kotlin runs init blocks in textual order, so setupUI must assign every lateinit component
     * here before the second init block reads them.
     */
    init {
        setupUI()
    }

    private fun setupUI() {
        targetVersion = ComboBox()
        typeField = ComboBox()
        doSuffix = JTextField()
        daoSuffix = JTextField()
        tddlAppField = JTextField()
        tddlGroupField = JTextField()
        tddlHistory = ComboBox()
        rootPanel = gridForm(
            JLabel("Target") to targetVersion, JLabel("Type") to typeField,
            JLabel("DO Suffix") to doSuffix, JLabel("DAO Suffix") to daoSuffix,
            JLabel("TDDL App") to tddlAppField, JLabel("TDDL Group") to tddlGroupField,
            JLabel("History") to tddlHistory
        )
    }

    /**
     * If the saved version is not in targetVersions, the step returns early and keeps the default
     * selections. Otherwise, setting selectedIndex fires the item listener registered earlier,
     * which rebuilds the type model before the type index is applied.
     */
    private fun initRecentTarget() {
        val index = MybatisConstants.targetVersions.indexOf(settings.version)
        if (index == -1) {
            return
        }
        targetVersion.selectedIndex = index
        // Types are matched by position in targetTypes, which pairs with the displayed
        // targetDisplayTypes entries.
        val indexOfType = MybatisConstants.targetTypes[index].indexOf(settings.type)
        if (indexOfType != -1) {
            typeField.selectedIndex = indexOfType
        }
    }

    private fun initTddlConfigs() {
        // The history list and its listener are set up only when settings already holds a
        // tddlConfig.
        settings.tddlConfig?.let {
            tddlAppField.text = it.appName
            tddlGroupField.text = it.group
            tddlHistory.model = DefaultComboBoxModel(
                historyTddlConfigs.map { config -> config.toString() }.toTypedArray()
            )
            // Selecting a history entry fills the app and group fields
            tddlHistory.addActionListener {
                val selectedItem = tddlHistory.selectedItem as String
                // Each history entry is a TddlConfig's toString, parsed back here into app and
                // group.
                val tddlConfig = TddlConfig.parse(selectedItem)
                tddlAppField.text = tddlConfig.appName
                tddlGroupField.text = tddlConfig.group
            }
        }
    }

    private fun updateTypeField() {
        // The type list is picked by target position, for example the second target shows
        // targetDisplayTypes[1].
        typeField.model = DefaultComboBoxModel(MybatisConstants.targetDisplayTypes[targetVersion.selectedIndex])
    }

    override fun prepare(state: WizardNavigationState): JComponent {
        return rootPanel
    }

    override fun onNext(model: IdbCodeWizardModel?): WizardStep<*> {
        val version = MybatisConstants.targetVersions[targetVersion.selectedIndex]
        // Both combo indices are read back through the same parallel arrays used to fill the combo
        // boxes.
        val type = MybatisConstants.targetTypes[targetVersion.selectedIndex][typeField.selectedIndex]
        val tddlConfig = TddlConfig(tddlAppField.text.trim(), tddlGroupField.text.trim())
        settings.tddlConfig = tddlConfig
        settings.version = version
        settings.type = type
        settings.doSuffix = doSuffix.text.trim()
        settings.daoSuffix = daoSuffix.text.trim()
        return super.onNext(model)
    }

    init {
        targetVersion.model = DefaultComboBoxModel(MybatisConstants.targets)
        updateTypeField()
        // Replacing the type model on each target change discards the previous type selection.
        targetVersion.addItemListener {
            updateTypeField()
        }
        daoSuffix.text = settings.daoSuffix
        doSuffix.text = settings.doSuffix
        initRecentTarget()
        initTddlConfigs()
    }

}
