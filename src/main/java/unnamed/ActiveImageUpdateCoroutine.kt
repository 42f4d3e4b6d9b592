/*
 * Two suspend helpers read the active image from the cache manager's DAO and, when one exists, set
 * its edit type to DONE or its source type to PREVIOUS_SESSION.
 */
package unnamed

internal suspend fun runEditTypeUpdate(repository: ImageCacheManager) {
    val activeImage = repository.activeImageDao.getActiveImage() ?: return
    repository.activeImageDao.updateEditType(activeImage.id, EditType.DONE)
}

internal suspend fun runSourceTypeUpdate(repository: ImageCacheManager) {
    val activeImage = repository.activeImageDao.getActiveImage() ?: return
    repository.activeImageDao.updateSourceType(
        activeImage.id, EditParams.PREVIOUS_SESSION
    )
}
