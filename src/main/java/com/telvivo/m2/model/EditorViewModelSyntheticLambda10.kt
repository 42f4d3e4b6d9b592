/*
 * Acts as a predicate over tool configs that is true when a config's isNew flag is set.
 */
package com.telvivo.m2.model

import com.telvivo.m2.model.items.NewToolConfig

public class EditorViewModelSyntheticLambda10 : (NewToolConfig) -> Boolean {

    public override fun invoke(config: NewToolConfig): Boolean = config.isNew
}
