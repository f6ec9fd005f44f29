package com.alibaba.smartfox.code.generator.wizard

import java.awt.event.ActionEvent
import javax.swing.AbstractAction
import javax.swing.Action

/**
 * The wizard's Back and Next: each moves the model and then runs onMove, which shows the step.
 */
class WizardNavigationState(model: WizardModel, onMove: () -> Unit) {
    /**
     * onMove runs even when the model stays, as with Back on the first step.
     */
    val PREVIOUS: Action = action("Back") { model.previous(); onMove() }

    val NEXT: Action = action("Next") { model.next(); onMove() }

    private fun action(name: String, run: () -> Unit): Action = object : AbstractAction(name) {
        override fun actionPerformed(e: ActionEvent?) = run()
    }
}
