/*
 * Shows the user's profile by binding the layout to a ProfileViewModel, loading its data once the
 * layout exists and checking night mode on each resume.
 */
package pro.dorlevia.pod.euvic.activities

import android.os.Bundle
import androidx.activity.viewModels
import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.databinding.ActivityProfileBinding

class ProfileActivity : ActivityBase() {
    private lateinit var binding: ActivityProfileBinding
    private val profileViewModel: ProfileViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityProfileBinding.inflate(layoutInflater)
        binding.viewModel = profileViewModel
        setContentView(binding.root)
        title = getSmarterText(R.string.main_profile)
        onCreated()
        profileViewModel.load()
    }

    override fun onResume() {
        super.onResume()
        profileViewModel.checkNightMode(this)
    }

    override fun onBackPressed() {
        // Back always opens MainActivity through switchScreen instead of calling the default
        // behaviour.
        switchScreen(MainActivity::class.java)
    }
}
