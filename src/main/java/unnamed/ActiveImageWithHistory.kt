package unnamed

import com.telvivo.m2.data.database.model.ActiveImage
import com.telvivo.m2.data.database.model.GlobalHistory

/**
 * The active image with the global_history rows that belong to it, oldest first.
 */
data class ActiveImageWithHistory(
    val activeImage: ActiveImage,
    val histories: List<GlobalHistory>,
)
