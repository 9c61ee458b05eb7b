/*
 * Shows a pulsing logo while it makes sure both storage permissions are granted, then starts
 * initialization through LoadingViewModel and follows its state LiveData. Success enqueues work,
 * opens the activity class it carries and finishes; Error asks for a retry. Back presses do
 * nothing.
 */
package com.lorlara.translations.ui.loadingActivity

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.os.Bundle
import android.util.Log
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import com.lorlara.translations.R
import com.lorlara.translations.databinding.ActivityLoadingBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(androidx.appcompat.app.AppCompatActivity::class)
class LoadingActivity : Hilt_LoadingActivity() {

    private companion object {
        /**
         * Request code passed to every permission request; onRequestPermissionsResult does not
         * check it.
         */
        const val REQUEST_PERMISSION_CODE = 1111
        /**
         * Half-cycle length in milliseconds; with reverse repeat, a full fade out and back takes
         * 3000 ms.
         */
        const val ANIMATION_DURATION = 1500L
    }

    private val requiredPermissions = listOf(
        READ_EXTERNAL_STORAGE,
        WRITE_EXTERNAL_STORAGE
    )

    private val viewModel: LoadingViewModel by viewModels()
    private lateinit var binding: ActivityLoadingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_loading)
        binding.viewModel = viewModel
        binding.lifecycleOwner = this
        startAnimation()
        // Observation is set up before the permission check, which may call initializeApp straight
        // away.
        startObserving()
        checkPermissions(false)
        Log.d("Smarter", "Creating LoadingActivity")
    }

    override fun onResume() {
        super.onResume()
        Log.d("Smarter", "Resuming LoadingActivity")
    }

    /**
     * Reads the live permission state rather than relying on grant results;
     * isFromPermissionsResult only changes how denials are handled.
     */
    private fun checkPermissions(isFromPermissionsResult: Boolean) {
        val permissionsResults = mutableListOf<Pair<String, Boolean>>()

        requiredPermissions.forEach { permission ->
            permissionsResults.add(Pair(permission, checkSelfPermission(permission) == PERMISSION_GRANTED))
        }

        val isPermissionsGranted = permissionsResults.all { it.second }

        if (isPermissionsGranted) {
            viewModel.initializeApp()
        } else {
            askForPermissions(permissionsResults, isFromPermissionsResult)
        }
    }

    private fun askForPermissions(permissionsResults: List<Pair<String, Boolean>>, isFromPermissionsResult: Boolean) {
        val permissionsDenied = permissionsResults.filter { !it.second }

        if (!isFromPermissionsResult){
            // On the first pass, only the still-denied permissions are requested.
            requestPermissions(permissionsDenied.map { it.first }.toTypedArray(), REQUEST_PERMISSION_CODE)
        } else {
            permissionsDenied.forEach {
                // If any denied permission has no rationale to show, the activity closes without
                // initializing; return skips the re-request below.
                if (!shouldShowRequestPermissionRationale(it.first)) {
                    finish()
                    return
                }
            }
            // Otherwise every denied permission is asked for again, so the dialog repeats until
            // all are granted or one stops offering a rationale.
            requestPermissions(permissionsDenied.map { it.first }.toTypedArray(), REQUEST_PERMISSION_CODE)
        }
    }

    private fun startObserving() {
        viewModel.state.observe(this, ::stateHandler)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The request code, permissions and grant results are ignored; the state is re-read from
        // the system.
        checkPermissions(true)
    }

    private fun stateHandler(loadingState: LoadingState) {
        when (loadingState) {
            is LoadingState.Success -> {
                // Work is enqueued before navigating, using the application context rather than
                // this activity.
                viewModel.enqueueWork(applicationContext)
                navigateTo(loadingState.navigationClass)
                finish()
            }
            is LoadingState.Error -> retry()
        }
    }

    private fun retry() {
        // There is no retry limit here; each Error state triggers another retry.
        viewModel.retry()
    }

    private fun navigateTo(navigationClass: Class<*>) {
        startActivity(Intent(this, navigationClass))
    }

    private fun startAnimation() {
        val animation: Animation = buildAnimation()
        binding.loadingLogo.startAnimation(animation)
        binding.loadingRetryingInfo.startAnimation(animation)
    }

    private fun buildAnimation(): Animation {
        // Fades linearly from fully opaque to 10% alpha, then reverses, repeating forever.
        val animation: Animation = AlphaAnimation(1.0f, 0.1f)
        animation.duration = ANIMATION_DURATION
        animation.interpolator = LinearInterpolator()
        animation.repeatCount = Animation.INFINITE
        animation.repeatMode = Animation.REVERSE
        return animation
    }

    override fun onBackPressed() {
        //empty method in order to block back button
    }
}
