package com.alibaba.smartfox.code.generator.wizard

import javax.swing.JComponent

/**
 * T is the model handed to onNext; given none, a step stays where it is.
 */
abstract class WizardStep<T : WizardModel>(val title: String) {

    /** The step's component; null when the step went back by itself. */
    abstract fun prepare(state: WizardNavigationState): JComponent?

    open fun onNext(model: T?): WizardStep<*> = model?.getNextFor(this) ?: this

    open fun getPreferredFocusedComponent(): JComponent? = null
}
