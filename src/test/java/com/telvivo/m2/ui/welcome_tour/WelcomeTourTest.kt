/*
 * Drives the welcome tour under Robolectric from its first page to its end. The test waits for
 * each page's heading among the visible texts and swipes left twice to reach the page showing the
 * paywall title. It then presses Back and checks that the tour finishes, starts the main screen
 * and marks itself shown in user data.
 */
package com.telvivo.m2.ui.welcome_tour

import android.content.Intent
import com.telvivo.m2.FaceApplication
import com.telvivo.m2.ui.MainJobsScreens
import com.telvivo.m2.ui.screen_main.MainActivity
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WelcomeTourTest {

    /**
     * The first start's tour, as the splash opens it: two before/after pages swiped through, the
     * subscription page, and Back there ends the tour: it is stored as shown and the main screen opens.
     */
    @Test
    fun swipingThroughTheTourAndClosingItOpensTheMainScreen() {
        val intent = Intent(RuntimeEnvironment.getApplication(), WelcomeTourActivity::class.java).putExtra("extra_start_from_ss", true)
        val tour = Robolectric.buildActivity(WelcomeTourActivity::class.java, intent).setup().get()
        // The wait's result is dropped; the assertion after it checks again so that a failure
        // prints every text then on screen.
        MainJobsScreens.until { "Welcome tour screen one heading" in MainJobsScreens.texts(tour) }
        assertTrue(MainJobsScreens.texts(tour).toString(), "Welcome tour screen one heading" in MainJobsScreens.texts(tour))
        MainJobsScreens.swipeLeft(tour)
        MainJobsScreens.until { "Welcome tour screen two heading" in MainJobsScreens.texts(tour) }
        // The window size joins the failure message, so a swipe that left the first page in place
        // shows the size it was made on.
        val size = "${tour.window.decorView.width}x${tour.window.decorView.height}"
        assertTrue(size + MainJobsScreens.texts(tour), "Welcome tour screen two heading" in MainJobsScreens.texts(tour))
        MainJobsScreens.swipeLeft(tour)
        assertTrue(MainJobsScreens.until { "Ssc title" in MainJobsScreens.texts(tour) })

        tour.onBackPressedDispatcher.onBackPressed()
        assertTrue(MainJobsScreens.until { tour.isFinishing })
        assertEquals(MainActivity::class.java.name, MainJobsScreens.started(tour)?.component?.className)
        val userData = (tour.application as FaceApplication).appContainer.userDataRepository.userDataStream
        // The flag is read off the main thread and polled, since it may be stored after the tour
        // has finished.
        assertTrue(MainJobsScreens.until { MainJobsScreens.offMain { userData.first() }.isWelcomeTourShown })
    }
}
