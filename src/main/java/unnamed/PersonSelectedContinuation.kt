/*
 * Runs person selection as a suspend extension on the editor view model. Each requested item is
 * detected through one of two fetchers and written to the image repository or the person image
 * repository, and the category is selected once the loop is done. Every trace section takes a
 * fresh cookie from traceCookieCounter and is closed in a finally block, so it ends even when a
 * detection throws or the coroutine is cancelled. The per-item sections nest inside the outer
 * section for the whole call.
 */
package unnamed

import com.telvivo.m2.core_common.model.EditorCategoryTypes as EditorCategory
import android.os.Trace
import kotlinx.coroutines.flow.update

/**
 * Waits for the pending render job, resets the view state to idle, loads the
 * detection result of every item in [items] for the person at [personIndex]
 * and hands it to the matching repository, then selects [category].
 *
 * Every step is recorded as an async trace section.
 */
internal suspend fun EditorViewModel.personSelected(
    category: EditorCategory,
    items: List<DetectedItem>,
    personIndex: Int,
) {
    // The category name keeps each selection's section apart; endAsyncTrace later gets this same
    // untruncated label together with the cookie.
    val trace = "EditorViewModel.onPersonSelected:${category.name}"
    // Async sections are matched by name and cookie, so a new cookie per call keeps overlapping
    // selections from ending each other's sections.
    val traceCookie = traceCookieCounter.incrementAndGet()
    Trace.beginAsyncSection(truncatedTraceLabel(trace), traceCookie)
    try {
        // Detection must not start until the pending render finishes; a null renderJob skips the
        // wait.
        renderJob?.awaitCompletion()
        // The view state goes to idle before any detection starts and stays there for the whole
        // loop.
        viewState.update { ViewStateIdle }
        for (item in items) {
            val itemTrace = "EditorViewModel.onPersonSelected.getDetectedItem:${item.name}"
            val itemCookie = traceCookieCounter.incrementAndGet()
            Trace.beginAsyncSection(truncatedTraceLabel(itemTrace), itemCookie)
            try {
                when (item) {
                    DetectedItem.SHADOW -> {
                        // Results from dataFetcher are read from the pair's second element, while
                        // personDataFetcher results use the first; a null result passes null to
                        // the setter.
                        val result = dataFetcher.detect(
                            getCurrentImage(),
                            WHITE::class,
                            personIndex,
                        ).second
                        imageRepository.setShadow(result?.value)
                    }

                    DetectedItem.EYEBROWS -> {
                        val result = personDataFetcher.detect(
                            getCurrentImage(),
                            EyebrowsDetection::class,
                            personIndex,
                        ).first
                        imageRepository.setEyebrows(result?.keyPoints)
                    }

                    // KARTOSHKI and EYES detect on the person image repository's image rather than
                    // getCurrentImage(), and store their results back in that repository.
                    DetectedItem.KARTOSHKI -> {
                        val result = personDataFetcher.detect(
                            personImageRepository.getImage(),
                            KartoshkiDetection::class,
                            personIndex,
                        ).first
                        personImageRepository.setKartoshki(result?.keyPoints)
                    }

                    DetectedItem.EYES -> {
                        val result = personDataFetcher.detect(
                            personImageRepository.getImage(),
                            EyesDetection::class,
                            personIndex,
                        ).first
                        personImageRepository.setEyes(result?.value)
                    }

                    DetectedItem.BODYISM -> {
                        val result = dataFetcher.detect(
                            getCurrentImage(),
                            WHITE_PREPARED::class,
                            personIndex,
                        ).second
                        imageRepository.setBodyism(result?.value)
                    }

                    DetectedItem.TSHIRT -> {
                        val result = dataFetcher.detect(
                            getCurrentImage(),
                            EyesAndEyebrows::class,
                            personIndex,
                        ).second
                        imageRepository.setTshirt(result?.value)
                    }

                    DetectedItem.HAT_LEFT -> {
                        val result = dataFetcher.detect(
                            getCurrentImage(),
                            HatLeftDetection::class,
                            personIndex,
                        ).second
                        imageRepository.setHatLeft(result?.value)
                    }

                    DetectedItem.BODY_COLOR -> {
                        val result = dataFetcher.detect(
                            getCurrentImage(),
                            BodyColorDetection::class,
                            personIndex,
                        ).second
                        imageRepository.setBodyColor(result?.value)
                    }

                    else -> {}
                }
            } finally {
                // Closing here ends the item's section even if its detection fails, before the
                // next item opens its own section.
                endAsyncTrace(itemCookie, itemTrace)
            }
        }
        // This runs only after every item has been processed; the lambda passes the same category
        // and items on to onDetectedItemsLoaded.
        selectCategory(category, personIndex) { onDetectedItemsLoaded(category, items) }
    } finally {
        endAsyncTrace(traceCookie, trace)
    }
}
