/*
 * Starts either a camera capture or a multi-select gallery pick for the host activity, after first
 * making sure the needed runtime permission is granted. checkPermission is the only public entry
 * point. When the permission is missing it only requests it and returns, so it has to be called
 * again after the grant to continue. For a capture, a timestamped file is created in the app's
 * external pictures folder, and a FileProvider URI to it is handed to the camera app. Results
 * reach the activity's onActivityResult under the same MainActivity codes used for the permission
 * requests.
 */
package com.symerix.toreore.utils

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.FileProvider
import com.symerix.toreore.R
import com.symerix.toreore.activity.MainActivity
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class CameraUtil(
    private val activity: Activity
) {

    // 권한 확인 후 시작
    fun checkPermission(isCaptureEnabled: Boolean) {

        // isCaptureEnabled picks the camera (true) or the gallery (false), and each branch asks
        // for its own permission.
        if (isCaptureEnabled) {
            if (activity.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                dispatchTakePictureIntent()
            } else {
                activity.requestPermissions(arrayOf(Manifest.permission.CAMERA), MainActivity.CAMERA_PERMISSION)
            }
        } else {
            // From Android 13 (TIRAMISU) gallery access needs READ_MEDIA_IMAGES, while older
            // versions check READ_EXTERNAL_STORAGE; both use the same request code.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (activity.checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED) {
                    galleryIntent()
                } else {
                    activity.requestPermissions(arrayOf(Manifest.permission.READ_MEDIA_IMAGES), MainActivity.READ_EXTERNAL_STORAGE_PERMISSION)
                }
            } else {
                if (activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    galleryIntent()
                } else {
                    activity.requestPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), MainActivity.READ_EXTERNAL_STORAGE_PERMISSION)
                }
            }
        }
    }

    // 카메라 Activity 호출
    private fun dispatchTakePictureIntent() {

        // 1개 이미지 리턴
        Intent(MediaStore.ACTION_IMAGE_CAPTURE).also { takePictureIntent ->
            takePictureIntent.resolveActivity(activity.packageManager)?.also {

                // This point is reached only when some app can handle ACTION_IMAGE_CAPTURE. If the
                // file cannot be created, the IOException is swallowed and nothing is launched, so
                // the user sees no camera and no error.
                val photoFile: File? = try {
                    createImageFile()
                } catch (ex: IOException) {
                    null
                }

                photoFile?.also {
                    // The authority comes from a string resource and must match the app's declared
                    // FileProvider, otherwise getUriForFile throws.
                    val photoURI = FileProvider.getUriForFile(activity, activity.getString(R.string.file_provider_authorities), it)
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                    activity.startActivityForResult(takePictureIntent, MainActivity.CAMERA_PERMISSION)
                }
            }
        }
    }

    // 이미지 파일 생성
    private fun createImageFile(): File {
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val storageDir: File? = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        return File.createTempFile(
            "JPEG_${timeStamp}_",
            ".jpg",
            storageDir
        ).apply {

            // The path is recorded only when the host is MainActivity. With any other host the
            // file is still created, but its path is not kept anywhere.
            if (activity is MainActivity) {
                activity.currentPhotoPath = absolutePath
            }
        }
    }

    // 갤러리 Activity 호출
    private fun galleryIntent() {

        Intent(Intent.ACTION_GET_CONTENT).run {

            // Any image MIME type is accepted, and EXTRA_ALLOW_MULTIPLE lets the picker return
            // several images, unlike the single-file camera path.
            type = "image/*"
            putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)

            activity.startActivityForResult(this, MainActivity.READ_EXTERNAL_STORAGE_PERMISSION)
        }
    }
}
