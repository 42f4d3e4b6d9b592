/*
 * Shows the entries of adjustImageCropOptions in a RecyclerView and remembers the last one picked.
 * currentIndex starts at 0, is passed to the adapter as the initial selection and is updated by
 * the adapter's callback. A recreated view in the same fragment instance therefore shows the
 * earlier choice.
 */
package com.telvivo.m2.ui.editor.tools.adjusts.image

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.telvivo.m2.R
import com.telvivo.m2.ConfigsKt.adjustImageCropOptions

class CropOptionsFragment : Fragment() {

    /**
     * Kept only in memory, so it returns to 0 for a new fragment instance.
     */
    var currentIndex = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_options_crop,
            container,
            false
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().apply {

            findViewById<RecyclerView>(R.id.recycler_view).apply {
                adapter = CropOptionsAdapter(adjustImageCropOptions, currentIndex) { i, _ ->
                    currentIndex = i
                }
            }
        }
    }
}
