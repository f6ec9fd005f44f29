/*
 * Wraps a ready-made Swing component as a wizard step: preparing it fires the navigation state's
 * PREVIOUS action with a null event, then shows that component.
 */
package com.alibaba.smartfox.code.generator.idb.model

import com.alibaba.smartfox.code.generator.wizard.WizardNavigationState
import com.alibaba.smartfox.code.generator.wizard.WizardStep
import javax.swing.JComponent

class IdbCodeWizardStep(title: String, private val component: JComponent) : WizardStep<IdbCodeWizardModel>(title) {

    override fun prepare(state: WizardNavigationState): JComponent {
        state.PREVIOUS.actionPerformed(null)

        return component
    }

}
