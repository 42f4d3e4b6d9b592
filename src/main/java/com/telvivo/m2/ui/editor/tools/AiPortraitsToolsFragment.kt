/*
 * AI portraits screen built on BaseAiToolFragment: it supplies the title string resource and an
 * AiPortraitsViewModel that the base class reaches through getAiToolViewModel. The view model
 * delegate is put together at construction, and the view model is resolved only when its value is
 * first read.
 */
package com.telvivo.m2.ui.editor.tools

import com.telvivo.m2.R

import unnamed.AiPortraitsViewModel
import unnamed.AiToolViewModel
import unnamed.BaseAiToolFragment
import unnamed.ClassReflection
import unnamed.FactoryProducer
import unnamed.FragmentEntryPoint
import unnamed.LazyFactory2
import unnamed.LazyMode
import unnamed.ProviderFunction
import unnamed.StoreProducer
import unnamed.ViewModelDelegate
import unnamed.ViewModelLazies

@FragmentEntryPoint
class AiPortraitsToolsFragment : BaseAiToolFragment() {

    val viewModelLazy: ViewModelDelegate
    val titleResId: Int

    /**
     * The delegate is built from an owner producer wrapped in a lazy, which feeds both store
     * producers and the factory producer.
     */
    init {
        val ownerProducer = ProviderFunction(this, 5)
        val lazy = LazyFactory2.create(LazyMode.NONE, ProviderFunction(ownerProducer, 6))
        viewModelLazy = ViewModelLazies.create(
            this,
            ClassReflection.instance.getKClass(AiPortraitsViewModel::class.java),
            StoreProducer(lazy, 4),
            StoreProducer(lazy, 5),
            FactoryProducer(3, this, lazy)
        )
        titleResId = R.string.AIPortraits
    }

    /**
     * Returns the resource ID fixed in init, not a resolved string.
     */
    override fun getTitleRes(): Int = titleResId

    /**
     * The cast assumes that the delegate was created for AiPortraitsViewModel, as the class passed
     * in init specifies.
     */
    override fun getAiToolViewModel(): AiToolViewModel = viewModelLazy.value as AiPortraitsViewModel

}
