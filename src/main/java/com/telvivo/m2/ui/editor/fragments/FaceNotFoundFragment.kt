/*
 * Shows the editor's original source image in a zoomable view, and makes the back button pop this
 * screen off the navigation stack. onCreateView registers the back handler and inflates the
 * layout. onViewCreated then reads the bitmap from the hosting EditorActivityV2's editorModel.
 */
package com.telvivo.m2.ui.editor.fragments

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.telvivo.m2.R
import com.telvivo.m2.ui.editor.EditorActivityV2
import com.telvivo.m2.ui.widgets.zoom.SurfaceZoomImage

class FaceNotFoundFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val navController = NavHostFragment.findNavController(this)
        // Bound to viewLifecycleOwner, so the callback is dropped when the view is destroyed and
        // is not stacked when the view is recreated.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            navController.popBackStack()
        }
        return inflater.inflate(
            R.layout.fragment_face_not_found,
            container,
            false
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The cast throws if the host is any other activity.
        val editorModel = (requireActivity() as EditorActivityV2).editorModel
        requireView().findViewById<SurfaceZoomImage>(R.id.main_image).setImageBitmap(
            Bitmap.createBitmap(editorModel.originalSourceBitmap)
        )
    }
}
