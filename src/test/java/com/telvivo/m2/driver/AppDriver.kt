package com.telvivo.m2.driver

import android.app.Activity
import android.app.ActivityManager
import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.pm.ConfigurationInfo
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.work.WorkInfo
import androidx.work.WorkQuery
import androidx.work.impl.StartStopToken
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.model.WorkGenerationalId
import com.google.firebase.messaging.FirebaseMessagingService
import com.telvivo.m2.ui.MainJobsScreens
import com.telvivo.m2.ui.editor.EditorDevice
import com.telvivo.m2.ui.screen_main.MainActivity
import com.telvivo.m2.ui.widgets.progress.StartPointSeekBar
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/**
 * The app runner: starts the app as its user does, under Robolectric, and drives it with a script.
 *
 *   -Ddriver.activity=NAME   an Activity class instead of the launcher; with it: -Ddriver.action, -Ddriver.data,
 *                            -Ddriver.extras=key=value,key=value
 *   -Ddriver.media=FOLDER    the images the device's media store serves (content://media/external/images/media/N)
 *   -Ddriver.offline=true    the device has no internet (it is online otherwise, as a user's phone is)
 *   -Ddriver.share=FILE      starts the app as another app shares FILE of the media folder into it (ACTION_SEND, image/ *)
 *   -Ddriver.script=STEPS    steps separated by ';':
 *       dump                 print the screen
 *       tap:NAME             tap the view whose id name, visible text or content description is NAME (Compose nodes
 *                            too); on a label, the clickable view that holds it, by a finger at its centre if need be
 *       type:NAME=TEXT       type TEXT into the field with id name (or label) NAME
 *       back                 press back
 *       wait:MS              let MS milliseconds pass (main looper and background work)
 *       pick:FILE            answer the pending pick-image request with FILE (a name in the media folder)
 *       swipe:left|right     drag a finger across the middle of the screen towards that side
 *       shot:FILE            draw the foreground window into the PNG file FILE (a translucent one over the screen below it, dimmed)
 *       slide:ID=FRACTION    drag a finger on the view ID from its thumb to FRACTION of its width
 *       drag:ID=FROM>TO      drag a finger across the middle of the view ID from FROM to TO of its width
 *       home                 send the app to the background and bring it back
 *       screenshot           the system's screenshot of the screen, written into the media store
 *       work                 run the app's queued background work, as WorkManager's scheduler does at its time
 *       alarms               fire each alarm the app has set, as the system does at its time
 *       push:KEY=VALUE,...   hand a push message with those data to the app's messaging service, the app away
 *   Each step but dump is followed by a print of the screen (each toast and notification once, when shown).
 */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp-xxhdpi") // a phone's screen, not Robolectric's small default
class AppDriver {
    private val controllers = mutableListOf<ActivityController<out Activity>>()
    private val foreground: Activity? get() = controllers.lastOrNull { !it.get().isFinishing }?.get()
    private val storageBefore = mutableSetOf<String>()
    private var toasts = 0
    private val notified = mutableSetOf<Notification>()

    @Test
    fun drive() {
        val app = RuntimeEnvironment.getApplication()
        // The start command hands every setting on, the ones not given as blank.
        listOf("driver.activity", "driver.action", "driver.data", "driver.extras", "driver.media", "driver.offline",
            "driver.share", "telvivo.api.server", "assetpacks.dir").forEach { if (System.getProperty(it)?.isBlank() == true) System.clearProperty(it) }
        System.getProperty("driver.media")?.takeIf { it.isNotBlank() }?.let { FolderMediaStore.folder = File(it) }
        Robolectric.setupContentProvider(FolderMediaStore::class.java, MediaStore.AUTHORITY)
        // Robolectric's native graphics sets up its file decoding on first use, and a first use from several threads at
        // once can abort the JVM: one image is read here, on one thread, first (as the editor's tests do).
        FolderMediaStore.images().firstOrNull()?.let { BitmapFactory.decodeFile(it.path) }
        // The manifest's providers, which a device starts with the app (Picasso takes its context from its own).
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider::class.java, "com.telvivo.m2.com.squareup.picasso")
        // The user's device: photo access granted, GL ES 3 (the editor's renderer needs it).
        shadowOf(app).grantPermissions(*MainActivity.requiredPermissions)
        shadowOf(app.getSystemService(ActivityManager::class.java)).setDeviceConfigurationInfo(ConfigurationInfo().apply { reqGlEsVersion = 0x30000 })
        if (System.getProperty("driver.offline") != "true") EditorDevice.goOnline()
        if (System.getProperty("telvivo.api.server") == null) standin.server.RemoteServers.start()
        storageBefore += storageFiles(app)
        val named = System.getProperty("driver.activity")
        val shared = System.getProperty("driver.share")
        val intent = if (shared != null) {
            // Another app's share: the system resolves it to the activity that takes images sent to the app.
            val send = Intent(Intent.ACTION_SEND).setType("image/*").setPackage(app.packageName).putExtra(Intent.EXTRA_STREAM, mediaUri(shared))
            send.setClassName(app, app.packageManager.resolveActivity(send, 0)?.activityInfo?.name ?: error("no activity takes a shared image"))
        } else if (named != null) {
            Intent(System.getProperty("driver.action")?.takeIf { it.isNotBlank() } ?: Intent.ACTION_MAIN).apply {
                setClassName(app, named)
                System.getProperty("driver.data")?.takeIf { it.isNotBlank() }?.let { data = Uri.parse(it) }
                System.getProperty("driver.extras")?.split(',')?.filter { '=' in it }
                    ?.forEach { putExtra(it.substringBefore('='), it.substringAfter('=')) }
            }
        } else {
            app.packageManager.getLaunchIntentForPackage(app.packageName) ?: error("no launcher activity in the manifest")
        }
        launch(intent)
        for (step in System.getProperty("driver.script", "dump").split(';').map { it.trim() }.filter { it.isNotEmpty() }) {
            val cmd = step.substringBefore(':')
            val arg = step.substringAfter(':', "")
            println("[driver] > $step")
            when (cmd) {
                "dump" -> {}
                "tap" -> tap(arg)
                "type" -> type(arg.substringBefore('='), arg.substringAfter('=', ""))
                "back" -> back()
                "wait" -> pass(arg.toLongOrNull() ?: 1000)
                "pick" -> pick(arg)
                "swipe" -> swipe(arg == "right")
                "shot" -> shot(File(arg))
                "slide" -> slide(arg.substringBefore('='), arg.substringAfter('=').toFloat())
                "drag" -> (findView(activity().window.decorView, arg.substringBefore('=')) ?: error("no view $arg")).let { view ->
                    val (from, to) = arg.substringAfter('=').split('>').map { it.toFloat() * view.width }
                    drag(view, from, to, 10)
                }
                "home" -> controllers.last { !it.get().isFinishing }.pause().stop().restart().resume()
                "screenshot" -> screenshot(app)
                "work" -> work(app)
                "alarms" -> shadowOf(app.getSystemService(AlarmManager::class.java)).run { scheduledAlarms.forEach { fireAlarm(it) } }
                "push" -> push(app, arg)
                else -> error("unknown step $step")
            }
            settle()
            dump(app)
        }
        controllers.asReversed().forEach { runCatching { it.pause().stop().destroy() } }
    }

    private fun activity(): Activity = foreground ?: error("no activity in the foreground")

    private fun launch(intent: Intent) {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<out Activity>
        println("[driver] starting ${cls.name} ${intent.data ?: ""}")
        // As on a device: the one below pauses, the new one comes to the front, then the one below stops.
        val below = controllers.lastOrNull()?.also { it.pause() }
        controllers += Robolectric.buildActivity(cls, intent).setup()
        below?.stop()
        if (below?.get()?.isFinishing == true) controllers.remove(below.destroy())
    }

    /** Runs what is due, follows the activities that the app starts, and brings back the one below a finished one. */
    private fun settle() {
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idle()
            val top = controllers.lastOrNull() ?: return
            val next = shadowOf(top.get()).nextStartedActivity
            if (next?.component != null) launch(next) else if (next != null) println("[driver] app sent ${next.action} ${next.data ?: ""}")
            else if (top.get().isFinishing) {
                controllers.remove(top.pause())
                controllers.lastOrNull()?.restart()?.resume()
                top.stop().destroy()
            } else return
        }
    }

    @Suppress("DEPRECATION")
    private fun back() {
        val current = activity()
        if (current is androidx.activity.ComponentActivity) current.onBackPressedDispatcher.onBackPressed() else current.onBackPressed()
    }

    private fun pass(ms: Long) {
        var left = ms
        while (left > 0) {
            val step = minOf(left, 100)
            Thread.sleep(step / 4 + 1)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step))
            settle() // an activity started while time passes comes to the front then, as on a device
            // Robolectric draws no frames; Compose lays its Android views (the gallery's grid) out when drawn.
            foreground?.window?.decorView?.takeIf { it.width > 0 && it.height > 0 }
                ?.let { draw(it, android.graphics.Canvas(android.graphics.Bitmap.createBitmap(it.width, it.height, android.graphics.Bitmap.Config.ARGB_8888))) }
            left -= step
        }
    }

    private fun tap(name: String) {
        findView(activity().window.decorView, name)?.let { view ->
            // A finger on a label taps the clickable view that holds it; one that listens for touches, not clicks, gets the finger.
            val holder = generateSequence(view) { it.parent as? View }.firstOrNull { it.isClickable } ?: view
            if (!holder.performClick()) check(drag(view, view.width / 2f, view.width / 2f, 0)) { "tap on $name not handled" }
            return
        }
        composeNodes().firstOrNull { label(it) == name || label(it)?.contains(name) == true }?.let { node ->
            // A text's tap is its button's: the nearest node up the tree that takes one.
            val action = generateSequence(node) { it.parent }.firstNotNullOfOrNull { it.config.getOrNull(SemanticsActions.OnClick) }
                ?: error("compose node \"$name\" takes no tap")
            action.action?.invoke(); return
        }
        error("nothing to tap named \"$name\"")
    }

    private fun swipe(toRight: Boolean) {
        val root = activity().window.decorView
        val w = root.width.takeIf { it > 0 }?.toFloat() ?: 320f
        if (toRight) drag(root, w * 0.2f, w * 0.8f, 10) else drag(root, w * 0.8f, w * 0.2f, 10)
    }

    private fun slide(id: String, fraction: Float) {
        val bar = findView(activity().window.decorView, id) ?: error("no slider $id")
        val thumb = (bar as? StartPointSeekBar)?.let { StartPointSeekBar::class.java.getDeclaredField("thumbX").apply { isAccessible = true }.getFloat(it) }
        drag(bar, thumb ?: 0f, bar.width * fraction, 10)
    }

    /** A finger's down at [from] on [view], across its middle, [moves] moves to [to] and up there, through the window; whether the down was taken. */
    private fun drag(view: View, from: Float, to: Float, moves: Int): Boolean {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val y = at[1] + view.height / 2f
        val start = SystemClock.uptimeMillis()
        fun send(action: Int, step: Int) = MotionEvent.obtain(start, start + step * 16L, action, at[0] + from + (to - from) * step / maxOf(moves, 1), y, 0)
            .let { event -> view.rootView.dispatchTouchEvent(event).also { event.recycle(); shadowOf(Looper.getMainLooper()).idle() } }
        val taken = send(MotionEvent.ACTION_DOWN, 0)
        for (step in 1..moves) send(MotionEvent.ACTION_MOVE, step)
        send(MotionEvent.ACTION_UP, moves)
        return taken
    }

    /** Draws [root] at the looper's time, as the device's next frame would, so that view animations (fades) move on. */
    private fun draw(root: View, canvas: android.graphics.Canvas) {
        org.robolectric.util.ReflectionHelpers.getField<Any>(root, "mAttachInfo")
            ?.let { org.robolectric.util.ReflectionHelpers.setField(it, "mDrawingTime", SystemClock.uptimeMillis()) }
        root.draw(canvas)
    }

    /** Draws the foreground window into [file]; a translucent one over the activity below it, dimmed as its window asks, as the screen shows them. */
    private fun shot(file: File) {
        val root = activity().window.decorView
        val image = android.graphics.Bitmap.createBitmap(root.width, root.height, android.graphics.Bitmap.Config.ARGB_8888)
        val canvas = android.graphics.Canvas(image)
        val translucent = activity().obtainStyledAttributes(intArrayOf(android.R.attr.windowIsTranslucent)).run { getBoolean(0, false).also { recycle() } }
        if (translucent) controllers.lastOrNull { it.get() !== activity() && !it.get().isFinishing }?.get()?.window?.decorView?.let { below ->
            draw(below, canvas)
            val window = activity().window.attributes
            if (window.flags and android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND != 0) canvas.drawColor(android.graphics.Color.argb((window.dimAmount * 255).toInt(), 0, 0, 0))
        }
        draw(root, canvas)
        file.outputStream().use { image.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
        println("[driver] shot ${file.absolutePath} (${root.width}x${root.height})")
    }

    /** The system's screenshot: the screen written as a pending image of Pictures/Screenshots, then the media store's observers told. */
    private fun screenshot(app: Application) {
        val file = File(FolderMediaStore.written, "Screenshots/.pending-${System.currentTimeMillis() / 1000}-Screenshot.png").apply { parentFile!!.mkdirs() }
        shot(file)
        app.contentResolver.notifyChange(mediaUri(file.name), null)
    }

    /** Starts each queued work as WorkManager's in-process scheduler does when its time comes, and waits for them to end. */
    private fun work(app: Application) {
        val manager = WorkManagerImpl.getInstance(app)
        manager.getWorkInfos(WorkQuery.fromStates(WorkInfo.State.ENQUEUED)).get().forEach { work ->
            println("[driver] running work ${work.tags.sorted()}")
            MainJobsScreens.offMain { manager.processor.startWork(StartStopToken(WorkGenerationalId(work.id.toString(), work.generation))) }
        }
        MainJobsScreens.until(90) { !manager.processor.hasWork() }
    }

    /** A push message, as it reaches the service the manifest registers for Firebase messages while the app is not in front. */
    private fun push(app: Application, data: String) {
        val registered = app.packageManager.queryIntentServices(Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName), 0)
        @Suppress("UNCHECKED_CAST")
        val service = Robolectric.setupService(Class.forName(registered.single().serviceInfo.name) as Class<FirebaseMessagingService>)
        val manager = app.getSystemService(ActivityManager::class.java)
        val running = manager.runningAppProcesses
        shadowOf(manager).setProcesses(emptyList())
        service.handleIntent(Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("google.message_id", "driver-${SystemClock.uptimeMillis()}").apply {
            data.split(',').filter { '=' in it }.forEach { putExtra(it.substringBefore('='), it.substringAfter('=')) }
        })
        shadowOf(manager).setProcesses(running)
    }

    private fun type(name: String, text: String) {
        (findView(activity().window.decorView, name) as? EditText)?.let { it.setText(text); return }
        composeNodes().firstOrNull { it.config.getOrNull(SemanticsActions.SetText) != null && (label(it) == name || name.isEmpty()) }
            ?.let { it.config[SemanticsActions.SetText].action?.invoke(AnnotatedString(text)); return }
        error("no field named \"$name\"")
    }

    private fun pick(file: String) {
        val current = activity()
        val request = shadowOf(current).nextStartedActivityForResult ?: error("no pending pick-image request")
        shadowOf(current).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(mediaUri(file)))
    }

    /** The media store's content Uri of the image [file] (a name in the media folder or among the written ones). */
    private fun mediaUri(file: String): Uri {
        val id = FolderMediaStore.images().indexOfFirst { it.name == file }
        check(id >= 0) { "no image $file in the media folder" }
        return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, (id + 1).toString())
    }

    private fun findView(v: View, name: String): View? {
        if (v.visibility != View.VISIBLE) return null
        if (idName(v) == name || (v as? TextView)?.text?.toString() == name || v.contentDescription?.toString() == name) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) findView(v.getChildAt(i), name)?.let { return it }
        return null
    }

    private fun idName(v: View) =
        if (v.id != View.NO_ID) runCatching { v.resources.getResourceEntryName(v.id) }.getOrNull() else null

    private fun roots(): List<View> = listOfNotNull(foreground?.window?.decorView, ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView)

    private fun composeNodes(): List<SemanticsNode> = roots().flatMap { composeRoots(it) }
        .flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false) }

    private fun composeRoots(v: View): List<RootForTest> =
        if (v is RootForTest) listOf(v) else if (v is ViewGroup) (0 until v.childCount).flatMap { composeRoots(v.getChildAt(it)) } else emptyList()

    private fun label(n: SemanticsNode): String? =
        n.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text }
            ?: n.config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" ")

    private fun dump(app: Application) {
        val current = foreground
        println("[driver] activity: ${current?.javaClass?.name ?: "none"}")
        current?.let { dumpView(it.window.decorView, 1) }
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { println("[driver] dialog:"); dumpView(it.window!!.decorView, 1) }
        // Toasts and notifications once each, when shown.
        if (ShadowToast.shownToastCount() > toasts) println("[driver] toast: \"${ShadowToast.getTextOfLatestToast()}\"")
        toasts = ShadowToast.shownToastCount()
        shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.filter { notified.add(it) }.forEach {
            println("[driver] notification: \"${it.extras.getCharSequence(Notification.EXTRA_TITLE)}\" \"${it.extras.getCharSequence(Notification.EXTRA_TEXT)}\"")
        }
        val texts = composeNodes().mapNotNull { label(it) }.filter { it.isNotBlank() }
        if (texts.isNotEmpty()) println("[driver] compose: " + texts.joinToString(" | "))
        val written = storageFiles(app) - storageBefore
        if (written.isNotEmpty()) println("[driver] files written: " + written.sorted().joinToString(", "))
    }

    private fun dumpView(v: View, depth: Int) {
        if (v.visibility != View.VISIBLE) return
        val id = idName(v)
        val text = ((v as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: "") +
            (v.contentDescription?.takeIf { it.isNotEmpty() }?.let { " [$it]" } ?: "")
        if (id != null || text.isNotEmpty()) println("[driver] " + "  ".repeat(depth) + v.javaClass.simpleName + (id?.let { " @id/$it" } ?: "") + text)
        if (v is ViewGroup) for (i in 0 until v.childCount) dumpView(v.getChildAt(i), if (id != null || text.isNotEmpty()) depth + 1 else depth)
    }

    private fun storageFiles(app: Application): Set<String> =
        (listOfNotNull(app.filesDir, app.cacheDir, app.getExternalFilesDir(null), FolderMediaStore.written)
            .flatMap { dir -> dir.walkTopDown().filter { it.isFile }.map { it.path }.toList() }).toSet()
}

/** The device's media store, served from a folder of images (read) and a folder of saved images (write). */
class FolderMediaStore : ContentProvider() {
    companion object {
        var folder: File? = null
        val written: File by lazy { File(System.getProperty("java.io.tmpdir"), "driver-media-" + ProcessHandle.current().pid()).apply { mkdirs() } }
        fun images(): List<File> = (folder?.listFiles()?.filter { it.isFile }?.sortedBy { it.name } ?: emptyList()) +
            written.walkTopDown().filter { it.isFile }.sortedBy { it.name }.toList()
    }

    override fun onCreate() = true

    private fun file(uri: Uri): File? = uri.lastPathSegment?.toIntOrNull()?.let { images().getOrNull(it - 1) }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor {
        val columns = projection ?: arrayOf(MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA)
        val cursor = MatrixCursor(columns)
        val one = file(uri)
        images().forEachIndexed { i, f ->
            if (one != null && one != f) return@forEachIndexed
            cursor.addRow(columns.map<String, Any?> { c ->
                when (c) {
                    MediaStore.Images.Media._ID -> (i + 1).toLong()
                    MediaStore.Images.Media.DISPLAY_NAME -> f.name
                    MediaStore.Images.Media.DATA -> f.path
                    MediaStore.Images.Media.RELATIVE_PATH -> "Pictures/${f.parentFile?.name}/"
                    MediaStore.Images.Media.SIZE -> f.length()
                    MediaStore.Images.Media.MIME_TYPE -> if (f.name.endsWith(".png")) "image/png" else "image/jpeg"
                    MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media.DATE_MODIFIED -> f.lastModified() / 1000
                    MediaStore.Images.Media.DATE_TAKEN -> f.lastModified()
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME -> f.parentFile?.name
                    MediaStore.Images.Media.BUCKET_ID -> f.parentFile?.path.hashCode().toLong()
                    else -> null
                }
            }.toTypedArray())
        }
        return cursor
    }

    /** The rows from the query's offset, at most its limit of them: a page of the paged gallery. */
    override fun query(uri: Uri, projection: Array<out String>?, args: android.os.Bundle?, signal: android.os.CancellationSignal?): Cursor {
        val all = query(uri, projection, null, null, null)
        val limit = args?.getInt(android.content.ContentResolver.QUERY_ARG_LIMIT, Int.MAX_VALUE) ?: Int.MAX_VALUE
        val page = MatrixCursor(all.columnNames)
        all.moveToPosition((args?.getInt(android.content.ContentResolver.QUERY_ARG_OFFSET) ?: 0) - 1)
        while (page.count < limit && all.moveToNext()) page.addRow(all.columnNames.indices.map { c ->
            when (all.getType(c)) { Cursor.FIELD_TYPE_INTEGER -> all.getLong(c); Cursor.FIELD_TYPE_NULL -> null; else -> all.getString(c) }
        })
        return page
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val name = values?.getAsString(MediaStore.Images.Media.DISPLAY_NAME) ?: "image-${System.currentTimeMillis()}.jpg"
        File(written, name).createNewFile()
        return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, (images().indexOfFirst { it.name == name } + 1).toString())
    }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(file(uri) ?: throw java.io.FileNotFoundException(uri.toString()), ParcelFileDescriptor.parseMode(mode))

    override fun getType(uri: Uri) = "image/*"
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 1
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = file(uri)?.let { if (it.delete()) 1 else 0 } ?: 0
}

/** Plain main: runs AppDriver through JUnit (which sets up the Robolectric sandbox). */
object AppDriverMain {
    @JvmStatic
    fun main(args: Array<String>) {
        val result = JUnitCore.runClasses(AppDriver::class.java)
        result.failures.forEach { println(it.trace) }
        println("${result.runCount - result.failureCount} passed, ${result.failureCount} failed")
        System.exit(if (result.wasSuccessful()) 0 else 1)
    }
}
