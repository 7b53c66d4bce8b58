// Stand-in for the Android device that hosts the app, on Robolectric: it points the app at the
// stand-in API server, launches activities, runs the main looper in step with real time as a device
// would, starts each activity the app asks for (finishing, results and the back stack included)
// and tells what each screen shows. It taps nothing itself.
package stubs

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import com.symerix.toreore.network.HttpDefine
import java.time.Duration
import java.util.WeakHashMap
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

class Device {
    private val stack = ArrayList<Pair<ActivityController<out Activity>, Intent>>()
    val outside = ArrayList<Intent>()
    private val loaded = WeakHashMap<WebView, String>()
    private var lastShown = ""

    init {
        HttpDefine.SERVICE_TICKET_SERVER_HOST = server.url
    }

    val top: Activity? get() = stack.lastOrNull()?.first?.get()

    /** Starts the activity for the intent (the launcher's when none) and runs for [millis]. */
    fun launch(intent: Intent? = null, millis: Long = 0): Activity {
        val app = RuntimeEnvironment.getApplication()
        start(intent ?: app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        run(millis)
        return top!!
    }

    /** Lets [millis] of device time pass, in step with real time, so that background work lands. */
    fun run(millis: Long) {
        var left = millis
        do {
            val step = minOf(left, 50)
            if (step > 0) Thread.sleep(step)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step))
            val app = shadowOf(RuntimeEnvironment.getApplication())
            while (true) start(app.nextStartedActivity ?: break)
            finishDone()
            top?.let { loadPages(it) }
            show()
            left -= step
        } while (left > 0)
    }

    private fun start(intent: Intent) {
        val app = RuntimeEnvironment.getApplication()
        val name = intent.resolveActivity(app.packageManager)?.className
        // An intent for another app's activity, or one nothing resolves, is only recorded here,
        // never started as a device would.
        if (name == null || !name.startsWith(app.packageName)) {
            outside += intent
            println("outside: $intent")
            return
        }
        stack.lastOrNull()?.first?.pause()
        @Suppress("UNCHECKED_CAST")
        val controller = Robolectric.buildActivity(Class.forName(name) as Class<Activity>, intent).setup()
        stack.lastOrNull()?.first?.stop()
        stack += controller to intent
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun finishDone() {
        while (stack.isNotEmpty() && top!!.isFinishing) {
            val (controller, intent) = stack.removeAt(stack.size - 1)
            val done = controller.get()
            controller.pause().stop().destroy()
            val below = stack.lastOrNull()?.first ?: break
            if (shadowOf(done).resultCode != Activity.RESULT_CANCELED || shadowOf(done).resultIntent != null) {
                shadowOf(below.get()).receiveResult(intent, shadowOf(done).resultCode, shadowOf(done).resultIntent)
            }
            below.restart().resume()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** Plays the web engine's part for each page the WebViews were asked to load: the history
     * entry, then the page's start and finish. */
    private fun loadPages(activity: Activity) {
        for (web in views(activity.window.decorView).filterIsInstance<WebView>()) {
            val url = shadowOf(web).lastLoadedUrl ?: continue
            // A second load of the same URL plays no page start or finish here, unlike a real
            // WebView, which loads it again.
            if (url.startsWith("javascript:") || loaded[web] == url) continue
            loaded[web] = url
            shadowOf(web).pushEntryToHistory(url)
            web.webViewClient.onPageStarted(web, url, null)
            web.webViewClient.doUpdateVisitedHistory(web, url, false)
            web.webViewClient.onPageFinished(web, url)
        }
    }

    /** The top activity, the open dialogs' text and the WebView's URL, printed when it changes. */
    fun show(): String {
        val activity = top ?: return "no activity"
        val texts = dialogs().map { "dialog: " + texts(it.window!!.decorView).joinToString(" / ") }
        val web = views(activity.window.decorView).filterIsInstance<WebView>().firstOrNull()
        val shown = (listOf(activity.javaClass.simpleName) + texts +
            listOfNotNull(web?.let { "web: " + shadowOf(it).lastLoadedUrl })).joinToString("\n  ")
        if (shown != lastShown) println(shown)
        lastShown = shown
        return shown
    }

    /** A user's tap on the shown view (in a dialog first) whose text is [text]. */
    fun tap(text: String, millis: Long = 500) {
        val roots = dialogs().reversed().map { it.window!!.decorView } + top!!.window.decorView
        roots.flatMap { views(it) }.first { it.isShown && (it as? TextView)?.text?.toString() == text }.performClick()
        run(millis)
    }

    /** The user's answer to the top activity's last permission request, handed back as the
     * system's permission screen does. */
    fun answerPermissions(grant: Boolean, millis: Long = 500) {
        val activity = top!!
        val request = shadowOf(activity).lastRequestedPermission
        if (grant) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*request.requestedPermissions)
        val result = if (grant) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        val answer = Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(request.requestedPermissions.size) { result })
        shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:", request.requestCode, Activity.RESULT_OK, answer)
        run(millis)
    }

    fun dialogs(): List<Dialog> = ShadowDialog.getShownDialogs().filter { it.isShowing }

    fun texts(root: View): List<String> = views(root).filterIsInstance<TextView>()
        .filter { it.isShown && it.text.isNotEmpty() }.map { it.text.toString() }

    fun views(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    companion object {
        /** One server for the whole run: ApiClient reads the host once. */
        val server: ApiServer by lazy { ApiServer().start() }
    }
}
