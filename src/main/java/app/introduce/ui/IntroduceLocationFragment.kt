/*
 * Runs the location step of the introduction flow and keeps an activity-scoped IntroduceViewModel
 * in step with it. bindViews wires the location fetcher, the footer inputs and event registration,
 * and restarts locating if the step was already in progress. Location work is tagged with request
 * code 104. Only events carrying that code are acted on, moving state to 1 while locating, 2 on a
 * found location and 0 on an error. onDestroy undoes the listener and registration set up in
 * bindViews.
 */
package app.introduce.ui

import android.os.Bundle
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import app.adapter2.BaseFragment
import app.adapter2.CallbackAdapter
import app.databinding.ScrollFormBindingBase
import app.location2.FragmentLocationFetcher
import com.welnetro.ahisab.R
import com.welnetro.ahisab.helpers.DeviceUtils
import com.welnetro.ahisab.introduce.IntroduceDynamicParameter
import com.welnetro.ahisab.location.network.LocationDetail
import com.welnetro.ahisab.networks.responses.ErrorResponse
import com.welnetro.ahisab.utils.LocationUtilKtx.LocationResultI
import org.greenrobot.eventbus.Subscribe

// This is the location gathering process inside initial configuration
class IntroduceLocationFragment : BaseFragment<ScrollFormBindingBase>(), LocationResultI {

    /**
     * Shared by bindViews, the header click, onDestroy and the permission callback registered in
     * init.
     */
    val locationController = FragmentLocationFetcher()

    /**
     * Registration happens during construction because an activity result launcher must be
     * registered before the fragment is created.
     */
    init {
        locationController.launcher =
            registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), CallbackAdapter(2, locationController, this))
    }

    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultCallback2(this, 0))
    private val settingsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultCallback2(this, 1))
    private val gpsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultCallback2(this, 2))


    lateinit var viewModel: IntroduceViewModel

    override fun getLayoutId(): Int = R.layout.fragment_introduce_find_prayer_times

    override fun bindViews() {
        // The ViewModel is scoped to the activity, so state and parameters outlive this fragment's
        // view.
        viewModel = ViewModelProvider(requireActivity()).get(IntroduceViewModel::class.java)
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        // --------- register listener
        locationController.initialize(requireContext())
        // Receives onGettingLocation callbacks; cleared again in onDestroy.
        locationController.locationResultListener = this

        viewModel.state.observe(this) {
        }
        binding.root.findViewById<TextView>(R.id.footer_tv_choose_on_map).setOnClickListener {
        }
        binding.contentContainer.buttonFirst.setOnClickListener {
        }
        binding.contentContainer.buttonSecond.setOnClickListener {
        }
        binding.contentContainer.buttonThird.setOnClickListener {
        }
        binding.contentContainer.buttonFourth.setOnClickListener {
        }
        // Edits are dropped while no dynamic parameter has been set yet.
        binding.footerContainer.nameInput.doAfterTextChanged { text ->
            viewModel.dynamicParameter.get()?.mName = text.toString()
        }
        // Text that does not parse, such as a lone "-" while typing, leaves the stored latitude
        // unchanged.
        binding.footerContainer.latitudeInput.doAfterTextChanged { text ->
            text.toString().toDoubleOrNull()?.let { viewModel.dynamicParameter.get()?.latitude = it }
        }
        binding.footerContainer.longitudeInput.doAfterTextChanged { text ->
            text.toString().toDoubleOrNull()?.let { viewModel.dynamicParameter.get()?.longitude = it }
        }
        binding.footerContainer.headerView.setOnClickListener {
            // -------------- get user location ----------
            locationController.startLocating(requireActivity(), 104, true, false)
        }
        // Paired with unregister in onDestroy.
        DeviceUtils.register(this)
        // State 1 means locating was in progress, for example before the view was recreated, so
        // locating starts again.
        if (viewModel.state.value == 1){
            locationController.startLocating(requireActivity(), 104, true, false)
        }

    }

    /**
     * Marks the step as locating and clears any earlier location flag until a result or an error
     * event arrives.
     */
    override fun onGettingLocation(status: Int) {
        viewModel.state.value = 1
        viewModel.isLocationSet.set(false)
    }
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        with(binding.footerContainer) {
            nameLayout.setHint(R.string.location_name)
            latitudeLayout.setHint(R.string.latitude)
            longitudeLayout.setHint(R.string.longitude)
            timeZoneLayout.setHint(R.string.time_zone)
        }
    }

    /**
     * Stops updates and detaches the listener first, so no callback reaches this fragment once it
     * is going away.
     */
    override fun onDestroy() {
        locationController.stopLocationUpdates()
        locationController.locationResultListener = null
        DeviceUtils.unregister(this)
        super.onDestroy()
    }

    @Subscribe
    fun onEvent(detail: LocationDetail){

        // Builds a new parameter from the location result, then moves to state 2 and marks the
        // location as set.
        if (detail.reqCode == 104){
            val parameter = IntroduceDynamicParameter(
                detail.name,
                detail.latitude,
                detail.longitude,
                detail.elevation,
                detail.timeZoneId
            )
            parameter.initialize(requireContext())
            viewModel.dynamicParameter.set(parameter)
            viewModel.state.value = 2
            viewModel.isLocationSet.set(true)
        }

    }
    @Subscribe
    fun onEvent(response: ErrorResponse){
        // A failed 104 request returns the step to state 0 so the user can retry.
        if (response.reqCode == 104){
            viewModel.state.value = 0
            viewModel.isLocationSet.set(false)
        }
    }

}
