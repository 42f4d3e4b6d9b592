/*
 * Sets the eyes tool opacity on the model's surface manager whenever the action is invoked.
 */
package com.telvivo.m2.model

class ChangeOpacityAction(
    private val model: EyesToolsViewModel,
    private val opacity: Int,
) : Function0<Unit> {

    override fun invoke() {
        model.surfaceManager.setEyesToolOpacity(opacity)
    }
}
