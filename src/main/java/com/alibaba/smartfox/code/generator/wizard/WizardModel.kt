package com.alibaba.smartfox.code.generator.wizard

/**
 * The steps of a wizard in order, and the one showing now.
 */
open class WizardModel(val title: String) {
    val steps = mutableListOf<WizardStep<*>>()

    var currentIndex = 0
        private set

    /**
     * Throws until a step is added.
     */
    val currentStep: WizardStep<*> get() = steps[currentIndex]

    val isFirst: Boolean get() = currentIndex == 0

    val isLast: Boolean get() = currentIndex == steps.size - 1

    fun add(step: WizardStep<*>) {
        steps.add(step)
    }

    /** The step after the given one; the last step has none and stays. */
    fun getNextFor(step: WizardStep<*>): WizardStep<*> = steps.getOrElse(steps.indexOf(step) + 1) { step }

    /** Moves to the step that the current one's onNext returns. */
    @Suppress("UNCHECKED_CAST")
    fun next() {
        // onNext must return a step of this list, as any other gives index -1; it gets this model
        // whatever the step's T.
        currentIndex = steps.indexOf((currentStep as WizardStep<WizardModel>).onNext(this))
    }

    fun previous() {
        if (currentIndex > 0) currentIndex--
    }
}
