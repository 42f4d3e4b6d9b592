package unnamed

import android.net.Uri
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.paging.PagingData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telvivo.m2.remote_config.PopularToolsConfig
import com.telvivo.m2.resources.PopularToolItem
import com.telvivo.m2.ui.items.GalleryItem
import com.telvivo.m2.ui.screen_main.gallery.MediaGalleryAdapter
import kotlinx.coroutines.flow.Flow

/**
 * The gallery's Compose content that GalleryFragment shows, written in place of
 * PhotoPickerComponents.PhotoPickerBody (decompiled composer plumbing that the served Compose
 * runtime does not expose): the device's photos, four to a row, from the main screen's paged
 * images. A tap on a photo goes to onPhotoClick, on the "add more" tile to onAddClick, on a
 * popular tool to onToolClick.
 */
@Composable
fun PhotoPickerBody(
    images: Flow<PagingData<GalleryItem>>,
    onToolClick: (PopularToolItem) -> Unit,
    onAddClick: () -> Unit,
    onPhotoClick: (Uri) -> Unit,
    onOpenSettings: () -> Unit,
    popularTools: PopularToolsConfig? = null,
) {
    val context = LocalContext.current
    val adapter = remember(context) {
        MediaGalleryAdapter(context.resources.displayMetrics.widthPixels / 4, onToolClick) { item ->
            when (item) {
                is GalleryItem.AddingItem -> onAddClick()
                is GalleryItem.RegularItem -> onPhotoClick(item.uri)
                else -> {}
            }
        }.also { it.popularToolsConfig = popularTools }
    }
    LaunchedEffect(images) {
        images.collect { adapter.submitData(it) }
    }
    AndroidView(
        factory = { viewContext ->
            RecyclerView(viewContext).apply {
                layoutManager = GridLayoutManager(viewContext, 4).apply {
                    // The popular tools row spans the grid; each photo takes one of its four cells.
                    spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                        override fun getSpanSize(position: Int) =
                            if (adapter.getItemViewType(position) == MediaGalleryAdapter.VIEW_TYPE_POPULAR_TOOLS) 4 else 1
                    }
                }
                this.adapter = adapter
            }
        },
        modifier = Modifier.fillMaxSize(),
    )
}
