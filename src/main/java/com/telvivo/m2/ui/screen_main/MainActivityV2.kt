/*
 * Hosts the main screen: a toolbar with a custom drawer button, a navigation drawer of
 * subscription, sharing, legal and support actions, and a navigation host showing either the
 * gallery or a permissions screen. onCreate wires the drawer and resets per-session preferences,
 * onStart picks the start destination and registers for premium changes, and onStop unregisters
 * again. Drawer items launch external intents or the shop and report analytics events through
 * FaceApplication. Options menu items request a photo from the camera or gallery, and openImage
 * passes a chosen photo on to the editor.
 */
package com.telvivo.m2.ui.screen_main

import android.app.ActivityManager
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.NavController
import androidx.navigation.Navigation
import com.telvivo.m2.FaceApplication
import com.telvivo.m2.R
import com.telvivo.m2.analytics.amplitude.Analytic
import com.telvivo.m2.analytics.amplitude.mainscreen.main_screen
import com.telvivo.m2.analytics.amplitude.menu.contact_support
import com.telvivo.m2.analytics.amplitude.menu.privacy_policy
import com.telvivo.m2.analytics.amplitude.menu.rate_review
import com.telvivo.m2.analytics.amplitude.menu.share_app
import com.telvivo.m2.analytics.amplitude.menu.tap_info
import com.telvivo.m2.analytics.amplitude.menu.terms_of_service
import com.telvivo.m2.data.PrefUtils
import com.telvivo.m2.model.MainScreeViewModel
import com.telvivo.m2.model.ReviewModel
import com.telvivo.m2.ui.common.BaseSelectImageActivity
import com.telvivo.m2.ui.editor.EditorActivityV2
import com.telvivo.m2.ui.shop.ShopActivity
import com.telvivo.m2.ui.shop.ShopAmplitude
import com.exosmart.besticky.billing.BillingManager
import com.exosmart.besticky.billing.OnPremiumStateListener
import com.google.android.material.navigation.NavigationView

/**
 * Acts as its own drawer item listener and premium state listener; the premium callback is empty,
 * so premium status is read from BillingManager at the moment it is needed.
 */
class MainActivityV2 : BaseSelectImageActivity(),
    NavigationView.OnNavigationItemSelectedListener,
    OnPremiumStateListener {

    /**
     * Both models are built from the application instance; the model's application context is also
     * used below for toasts and store intents.
     */
    private val model = MainScreeViewModel(FaceApplication.getInstance())
    private val reviewModel = ReviewModel(FaceApplication.getInstance())

    private var drawerLayout: DrawerLayout? = null

    private var navController: NavController? = null

    /**
     * With the drawer closed, back finishes the activity directly instead of using the default
     * back handling.
     */
    override fun onBackPressed() {
        if (drawerLayout!!.isDrawerOpen(GravityCompat.START)) {
            drawerLayout!!.closeDrawer(GravityCompat.START)
        } else {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_v2)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        drawerLayout = findViewById(R.id.drawer_layout)
        // The toggle sends an analytics event each time the drawer finishes opening, whether it
        // was opened by swipe or by the toolbar button.
        val toggle = object : ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close){
            override fun onDrawerOpened(drawerView: View) {
                val event = tap_info()
                FaceApplication.getInstance().trackAmplitude(event)
                super.onDrawerOpened(drawerView)
            }
            override fun onDrawerStateChanged(newState: Int) {}
        }
        drawerLayout!!.addDrawerListener(toggle)
        // The version label may be absent from the drawer layout, so its text is only set when the
        // view is found.
        val versionView = drawerLayout!!.findViewById<TextView>(R.id.version_view)
        if (versionView != null)
            versionView.text = "Version: 3.5"
        // With the drawer indicator disabled and a custom icon set, toolbar navigation clicks go
        // to the listener below rather than to the toggle's own handling.
        toggle.isDrawerIndicatorEnabled = false
        toggle.setHomeAsUpIndicator(R.drawable.ic_menu)
        toggle.toolbarNavigationClickListener = View.OnClickListener {
            val navigationView = findViewById<NavigationView>(R.id.nav_drawer_view)
            // The subscribe item's title is refreshed from the current premium flags before every
            // open or close, so it reflects purchases made since the last click.
            if (BillingManager.isPremium || BillingManager.isOldPremium) {
                navigationView.menu.findItem(R.id.action_subscribe).setTitle(R.string.youarepro)
            } else {
                navigationView.menu.findItem(R.id.action_subscribe).setTitle(R.string.becomepro)
            }
            if (drawerLayout!!.isDrawerVisible(GravityCompat.START)) {
                drawerLayout!!.closeDrawer(GravityCompat.START)
            } else {
                drawerLayout!!.openDrawer(GravityCompat.START)
            }
        }
        toggle.syncState()
        val navigationView: NavigationView = findViewById(R.id.nav_drawer_view)
        navigationView.setNavigationItemSelectedListener(this)
        navigationView.itemIconTintList = null
        // Requires the nav host fragment from the layout set above; onStart navigates with this
        // controller.
        navController = Navigation.findNavController(this, R.id.nav_host_fragment)
        reviewModel.initReview(this)
        // Reset per-session flags
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("skip_banner", false).apply()
        PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("premium_filter", 0).apply()
        // These resets run on every creation of the activity, including recreation after a
        // configuration change.
        PrefUtils.setPremiumTouch(this, false)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_main_activity, menu)
        return true
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // The drawer is closed for every item, and every branch, including unknown ids, reports
        // the item as handled.
        drawerLayout!!.closeDrawer(GravityCompat.START)
        when (item.itemId) {
            R.id.action_subscribe -> {
                val activityManager = getSystemService(ACTIVITY_SERVICE) as ActivityManager
                val confInfo = activityManager.deviceConfigurationInfo
                // Devices whose reported GL ES requirement is below this threshold get an error
                // toast instead of the shop, and the item still counts as handled.
                return if (confInfo.reqGlEsVersion < 0x30000) {
                    Toast.makeText(this, R.string.error_video_driver, Toast.LENGTH_LONG).show()
                    true
                } else {
                    // Premium users, current or legacy, stay on this screen; everyone else opens
                    // the shop with its navigation array and a source record for analytics.
                    if (!(BillingManager.isPremium || BillingManager.isOldPremium)) {
                        val ssArray = ShopActivity.ssArray
                        val amplitude = ShopAmplitude("info", "empty", "empty")
                        val intent = Intent(this, ShopActivity::class.java)
                        intent.putExtra("navigation", ssArray)
                        intent.putExtra("event_source", amplitude)
                        startActivity(intent)
                    }
                    true
                }
            }
            R.id.action_share -> {
                // The same text serves as both the share body and the chooser title.
                val text = getString(R.string.share_app_text) + " http://app.example/download\n\n"
                val intent = Intent()
                intent.action = Intent.ACTION_SEND
                intent.type = "text/plain"
                intent.putExtra(Intent.EXTRA_TEXT, text)
                startActivity(Intent.createChooser(intent, text))
                FaceApplication.getInstance().trackAmplitude(share_app())
                return true
            }
            R.id.action_rate -> {
                // The intents are started from the application context rather than the activity,
                // which is why FLAG_ACTIVITY_NEW_TASK is required.
                val context = model.getApplication<FaceApplication>().applicationContext
                val packageName = context.packageName
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                try {
                    context.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    val webIntent = Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=$packageName"))
                    webIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(webIntent)
                }
                // The rated flag is stored and the event sent whichever of the two intents was
                // started.
                val editor = PreferenceManager.getDefaultSharedPreferences(context).edit()
                editor.putBoolean("is_rate_app", true)
                editor.apply()
                FaceApplication.getInstance().trackAmplitude(rate_review())
                return true
            }
            R.id.action_privacy_policy -> {
                // The privacy event is only sent when the browser intent started.
                try {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://privacy.example/policy")))
                    FaceApplication.getInstance().trackAmplitude(privacy_policy())
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(model.getApplication<FaceApplication>().applicationContext,
                        " You don't have any browser to open web page", Toast.LENGTH_LONG).show()
                }
                return true
            }
            R.id.action_terms_of_service -> {
                try {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://terms.example/terms-of-use/")))
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(model.getApplication<FaceApplication>().applicationContext,
                        " You don't have any browser to open web page", Toast.LENGTH_LONG).show()
                }
                // Unlike the privacy branch, this event is sent even after the no-browser toast.
                FaceApplication.getInstance().trackAmplitude(terms_of_service())
                return true
            }
            R.id.action_instagram -> {
                try {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/sample.app/")))
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(model.getApplication<FaceApplication>().applicationContext,
                        " You don't have any browser to open web page", Toast.LENGTH_LONG).show()
                }
                return true
            }
            R.id.action_write_to_us -> {
                val context = model.getApplication<FaceApplication>().applicationContext
                val application = "Application: " + context.getString(R.string.app_name) + " Android"
                // capitalize upper-cases only the first character, e.g. manufacturer "acme" and
                // model "X1" give "Device name: Acme X1".
                val device = "\nDevice name: " + Build.MANUFACTURER.capitalize() + " " + Build.MODEL
                val android = "\nAndroid version: " + Build.VERSION.RELEASE + " (" + Build.VERSION.SDK_INT + ")"
                val intent = Intent()
                // ACTION_SENDTO with a bare mailto: URI limits the chooser to email apps;
                // recipient, subject and body come from the extras.
                intent.action = Intent.ACTION_SENDTO
                intent.data = Uri.parse("mailto:")
                intent.putExtra(Intent.EXTRA_EMAIL, arrayOf("support@app.example"))
                intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name) + " - Android Support")
                intent.putExtra(Intent.EXTRA_TEXT, application + "\nApp version: 3.5.100 (222)" + device + android + "\n\n\n")
                startActivity(Intent.createChooser(intent, context.getString(R.string.email_select_client)))
                FaceApplication.getInstance().trackAmplitude(contact_support())
                return true
            }
        }

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Every menu item is reported as handled, including ids with no branch here.
            R.id.action_camera -> requestPhotoFromCamera()
            R.id.action_gallery -> requestPhotoFromGallery()
        }
        return true
    }

    /**
     * Passes the photo's uri, orientation and id unchanged to the editor.
     */
    override fun openImage(photoUri: Uri, orientation: Int, id: Long) {
        EditorActivityV2.start(this@MainActivityV2, photoUri, orientation, id)
    }

    override fun onResume() {
        // The review flow is started before super.onResume; each resume also empties the
        // application's exports and logs a main-screen event.
        reviewModel.startReview(this)
        super.onResume()
        FaceApplication.getInstance().exports.clear()
        val event = main_screen()
        FaceApplication.getInstance().trackAmplitude(event)
    }

    override fun onPremiumStateChanged(isActive: Boolean) {}

    override fun onStart() {
        super.onStart()
        // The destination is chosen on every start, so granting storage permission elsewhere and
        // returning switches from the permissions screen to the gallery.
        if (Analytic.hasReadStoragePermission(this)) {
            navController!!.navigate(R.id.gallery_all_fragment, null)
        } else {
            navController!!.navigate(R.id.permissions_fragment, null)
        }
        // Registration here is balanced by the removal in onStop.
        BillingManager.addPremiumStateListener(this)
        model.checkQonversionPermission()
    }

    override fun onStop() {
        super.onStop()
        // Removal happens while holding BillingManager.lockPremiumState, directly on the shared
        // listener collection.
        synchronized(BillingManager.lockPremiumState) {
            BillingManager.premiumStateListeners.remove(this)
        }
    }
}
