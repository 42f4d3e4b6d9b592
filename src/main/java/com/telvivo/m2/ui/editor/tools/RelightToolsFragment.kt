/*
 * Relight tool screen: gives the shared base fragment a RelightViewModel scoped to
 * fragmentController and the Relight title string.
 */
package com.telvivo.m2.ui.editor.tools

import androidx.fragment.app.viewModels
import com.telvivo.m2.R
import unnamed.BaseToolFragment2
import unnamed.RelightViewModel
import unnamed.TypeTarget

@TypeTarget
class RelightToolsFragment : BaseToolFragment2() {
    override val viewModel: RelightViewModel by viewModels(ownerProducer = { fragmentController })

    override val textResId: Int = R.string.Relight
}
