/*
 * Exercises the main screen's web chrome client for file inputs and geolocation prompts.
 * chooseFile acts like a page's file input that allows several images, and the Device harness
 * answers the runtime permission request that follows. answer returns a result to the last intent
 * the app sent outside, and whatever the app passes to the page's callback lands in chosen. device
 * and main are created for each test instance, so every test starts from a new main screen.
 */
package com.symerix.toreore.activity

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.provider.MediaStore
import android.webkit.GeolocationPermissions
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import com.symerix.toreore.R
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.Device

@RunWith(RobolectricTestRunner::class)
class FileAndLocationTest {
    private val device = Device()
    private val main = device.launchMain()
    /**
     * chosen starts as an empty array rather than null, so a null after a cancel or a denial can
     * be told apart from a callback that never ran.
     */
    private var chosen: Array<Uri>? = emptyArray()

    /** The page's <input type=file>, with or without capture. */
    private fun chooseFile(capture: Boolean) {
        main.web.webChromeClient!!.onShowFileChooser(main.web, ValueCallback { chosen = it },
            object : WebChromeClient.FileChooserParams() {
                override fun getMode() = MODE_OPEN_MULTIPLE
                override fun getAcceptTypes() = arrayOf("image/*")
                override fun isCaptureEnabled() = capture
                override fun getTitle() = null
                override fun getFilenameHint() = null
                override fun createIntent() = Intent(Intent.ACTION_GET_CONTENT)
            })
        // run(100) lets the permission request be posted before the test answers it.
        device.run(100)
    }

    private fun answer(resultCode: Int, data: Intent?) {
        // The result goes to the intent most recently started outside the app, which is the camera
        // or picker the chooser launched.
        shadowOf(main).receiveResult(device.outside.last(), resultCode, data)
        device.run(100)
    }

    private fun snackbar() = device.texts(main.window.decorView)

    @Test
    fun captureTakesACameraPhotoThroughTheFileProvider() {
        // A camera activity is registered so the capture intent resolves to something.
        shadowOf(main.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.example.camera"; name = "Camera" } })
        chooseFile(capture = true)
        assertEquals(listOf(Manifest.permission.CAMERA), shadowOf(main).lastRequestedPermission.requestedPermissions.toList())
        device.answerPermissions(grant = true)
        // The photo's output URI must use the app's FileProvider authority. A RESULT_OK with no
        // data then hands that same URI to the page.
        val output = device.outside.last().getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri::class.java)!!
        assertEquals(main.getString(R.string.file_provider_authorities), output.authority)
        answer(Activity.RESULT_OK, null)
        assertArrayEquals(arrayOf(output), chosen)
    }

    @Test
    fun galleryGivesOneOrSeveralImagesAndCancelGivesNull() {
        chooseFile(capture = false)
        assertEquals(listOf(Manifest.permission.READ_MEDIA_IMAGES), shadowOf(main).lastRequestedPermission.requestedPermissions.toList())
        device.answerPermissions(grant = true)
        assertEquals(Intent.ACTION_GET_CONTENT, device.outside.last().action)
        val one = Uri.parse("content://media/external/images/1")
        answer(Activity.RESULT_OK, Intent().setData(one))
        assertArrayEquals(arrayOf(one), chosen)

        chooseFile(capture = false)
        val two = Uri.parse("content://media/external/images/2")
        // Several picks come back as ClipData, one URI per item, and reach the page in the same
        // order. A single pick arrives as the intent's data.
        answer(Activity.RESULT_OK, Intent().apply {
            clipData = ClipData.newRawUri("", one).apply { addItem(ClipData.Item(two)) }
        })
        assertArrayEquals(arrayOf(one, two), chosen)

        chooseFile(capture = false)
        // A cancelled picker passes null to the callback.
        answer(Activity.RESULT_CANCELED, null)
        assertNull(chosen)
    }

    @Test
    fun deniedCameraShowsTheSettingsSnackbarAndDeniedGalleryThePhotoPicker() {
        chooseFile(capture = true)
        device.answerPermissions(grant = false)
        assertNull(chosen)
        // When the camera is denied, the page gets null and a snackbar offers the settings screen.
        // Its confirm opens the app details page for this package.
        assertTrue(snackbar().contains(main.getString(R.string.camera_permission_deny)))
        device.tap(main.getString(R.string.permission_confirm), millis = 100)
        assertEquals("package:com.symerix.toreore", device.outside.last().dataString)

        chooseFile(capture = false)
        device.answerPermissions(grant = false)
        // When the gallery permission is denied, the app falls back to the system photo picker,
        // capped at five images.
        assertEquals(MediaStore.ACTION_PICK_IMAGES, device.outside.last().action)
        assertEquals(5, device.outside.last().getIntExtra(MediaStore.EXTRA_PICK_IMAGES_MAX, 0))
    }

    @Test
    fun geolocationAsksThePermissionThenChecksSettingsThenAnswersThePage() {
        val answers = ArrayList<String>()
        val callback = GeolocationPermissions.Callback { origin, allow, retain -> answers += "$origin $allow $retain" }
        main.web.webChromeClient!!.onGeolocationPermissionsShowPrompt("https://m.toreore.example", callback)
        device.run(100)
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION), shadowOf(main).lastRequestedPermission.requestedPermissions.toList())
        // Two seconds let the location-settings check finish before the page is answered. The
        // answer allows the origin without retaining the grant.
        device.answerPermissions(grant = true, millis = 2000)
        assertEquals(listOf("https://m.toreore.example true false"), answers)

        RuntimeEnvironment.getApplication().let { shadowOf(it).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION) }
        main.web.webChromeClient!!.onGeolocationPermissionsShowPrompt("https://m.toreore.example", callback)
        // After a denial a snackbar explains it, and the page still gets a second answer.
        device.answerPermissions(grant = false)
        assertTrue(snackbar().contains(main.getString(R.string.location_permission_deny)))
        assertEquals(2, answers.size)
    }
}
