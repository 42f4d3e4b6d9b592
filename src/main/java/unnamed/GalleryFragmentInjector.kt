package unnamed

import com.telvivo.m2.ui.screen_main.gallery.GalleryFragment

/** Fills the gallery fragment's injected fields; the component its onAttach finds implements it. */
interface GalleryFragmentInjector {
    fun injectGallery(galleryFragment: GalleryFragment)
}
