/*
 * Has two ways into the same flow: searchPlace geocodes a typed name on an IO coroutine, and the
 * bubble at the map's centre goes through OnClickListenerAdapter (8). The lookup's loading state
 * drives a progress dialog. The answer comes back as a LocationDetail event, handled by onEvent
 * between DeviceUtils.register in initViews and unregister in onDestroy. onEvent ends the loading
 * and opens SearchLocationInfoDialog, whose onSave call turns the checked fields into the result
 * and finishes. The view model also keeps the camera position across recreation: it is saved in
 * onPause and restored in onMapReady.
 */
package com.welnetro.ahisab.location.search

import android.app.Activity
import android.content.Intent
import android.location.Address
import android.location.Geocoder
import android.os.Bundle
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.lifecycleScope
import app.adapter.LiveDataObserver
import app.adapter2.typed.BaseBindingActivity
import app.databinding.SearchLocationBinding
import app.handlers.OnClickListenerAdapter
import app.location3.LoadingDialogLambda
import app.location3.LocationSearchViewModel
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.welnetro.ahisab.R
import com.welnetro.ahisab.dialogs.CoolProgressDialogKtx
import com.welnetro.ahisab.helpers.DeviceUtils
import com.welnetro.ahisab.location.network.LocationDetail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import java.io.IOException
import java.util.Locale

/**
 * Picks a place: by name through the platform geocoder (the search field), or, where Google Play
 * services can show the map, as the map's centre (the "set location" bubble). Either way the place
 * is named by LocationSearchViewModel's loader (request 108), checked in SearchLocationInfoDialog
 * and returned as the result: location name, latitude, longitude, altitude and time zone. Extras
 * "latitude"/"longitude" centre the map.
 */
class SearchLocationActivity : BaseBindingActivity<SearchLocationBinding>(), OnMapReadyCallback,
    SearchLocationInfoDialog.SearchLocationInfoDialogI {

    /**
     * Outlives recreation, holding the camera position and the loading state that a rotation would
     * otherwise lose.
     */
    private val model: LocationSearchViewModel by viewModels()

    /** Set once the map is ready; the bubble that reads it is shown only then. */
    lateinit var googleMap: GoogleMap

    /** Cancel of the "LOADING" dialog drops the running request. */
    val cancelListener = object : CoolProgressDialogKtx.CoolProgressDialogKtxI {
        // The same call ends the request in onEvent when the answer arrives.
        override fun onButtonClick(which: Int) = model.unloadLocation()
    }

    fun viewModel(): LocationSearchViewModel = model

    override fun getLayoutId(): Int = R.layout.activity_location_search

    override fun initViews(savedInstanceState: Bundle?) {
        model.loadingState.observe(this, LiveDataObserver(0, LoadingDialogLambda(this)))
        // Paired with unregister in onDestroy. onEvent gets LocationDetail events only between the
        // two calls.
        DeviceUtils.register(this)
        // Any result other than SUCCESS, such as services missing or needing an update, means no
        // map.
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS) {
            // A map fragment restored after recreation is reused. A new one is added with
            // commitNow so it is attached before getMapAsync is called on it.
            val mapFragment = supportFragmentManager.findFragmentById(R.id.map_container) as? SupportMapFragment
                ?: SupportMapFragment.newInstance().also {
                    supportFragmentManager.beginTransaction().replace(R.id.map_container, it).commitNow()
                }
            // onMapReady runs later, on the main thread, once the map is ready.
            mapFragment.getMapAsync(this)
        } else {
            // No map without Google Play services; the search by name still works.
            Toast.makeText(this, R.string.map_not_available, Toast.LENGTH_LONG).show()
        }
        // A restored info dialog gets its listener back.
        (supportFragmentManager.findFragmentByTag("LOCATION_INFO") as? SearchLocationInfoDialog)?.listener = this
    }

    override fun onMapReady(map: GoogleMap) {
        googleMap = map
        val saved = model.cameraPosition
        // A camera saved in onPause wins over the extras, so rotation keeps the user's view.
        if (saved != null) {
            map.moveCamera(CameraUpdateFactory.newCameraPosition(saved))
        } else {
            // Missing extras fall back to the view model's default point, shown at zoom 12.
            val latitude = intent.getDoubleExtra("latitude", model.defaultLatitude)
            val longitude = intent.getDoubleExtra("longitude", model.defaultLongitude)
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(latitude, longitude), 12f))
        }
        // The bubble sits at the centre of the map, the point OnClickListenerAdapter (8) takes.
        val container = binding.mapContainer
        // Inflated without attaching, then added last with centre gravity, so it is drawn over the
        // middle of the map container, above the map fragment.
        val bubble = layoutInflater.inflate(R.layout.marker_set_location, container, false)
        bubble.findViewById<TextView>(R.id.marker_set_location_text2).setText(R.string.set_location)
        bubble.setOnClickListener(OnClickListenerAdapter(this, 8))
        container.addView(bubble, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    override fun setActionBarTitle() {
        supportActionBar?.run {
            title = getString(R.string.open_map_location)
            setDisplayHomeAsUpEnabled(true)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_search, menu)
        val searchView = menu.findItem(R.id.action_search).actionView as SearchView
        // Only a submitted query searches. onQueryTextChange returns false, so typing does nothing
        // here.
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                searchPlace(query)
                return true
            }

            override fun onQueryTextChange(newText: String): Boolean = false
        })
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The Up arrow closes the screen without setting a result; super still runs.
        if (item.itemId == android.R.id.home) finish()
        return super.onOptionsItemSelected(item)
    }

    /** The first place the geocoder finds for [query] is taken; none found says so. */
    fun searchPlace(query: String) {
        // lifecycleScope cancels the search when the screen is destroyed. The geocoder call
        // blocks, so it runs on Dispatchers.IO, and the toast or the lookup then happens back on
        // the main thread.
        lifecycleScope.launch {
            val address = withContext(Dispatchers.IO) { findPlace(query) }
            // No geocoder, no match and a failed lookup all arrive here as null.
            if (address == null) {
                Toast.makeText(this@SearchLocationActivity, R.string.location_not_found, Toast.LENGTH_SHORT).show()
            } else {
                // The answer arrives later through onEvent.
                model.loadLocation(this@SearchLocationActivity, address.latitude, address.longitude)
            }
        }
    }

    private fun findPlace(query: String): Address? {
        // Without a geocoder backend on the device, the search finds nothing.
        if (!Geocoder.isPresent()) return null
        return try {
            @Suppress("DEPRECATION")
            Geocoder(this, Locale.getDefault()).getFromLocationName(query, 1)?.firstOrNull()
        } catch (e: IOException) {
            null
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    @Subscribe
    fun onEvent(locationDetail: LocationDetail) {
        // Other request codes belong to other screens on the same bus.
        if (locationDetail.reqCode != 108) return
        // The lookup is over, so its request is ended before the dialog opens.
        model.unloadLocation()
        // The keys match the result extras of onSave, and the dialog reads them back in its
        // onCreate.
        val args = Bundle()
        args.putString("location_name", locationDetail.name)
        args.putDouble("latitude", locationDetail.latitude)
        args.putDouble("longitude", locationDetail.longitude)
        args.putDouble("altitude", locationDetail.elevation)
        args.putString("time_zone_id", locationDetail.timeZoneId)
        val dialog = SearchLocationInfoDialog()
        dialog.arguments = args
        // Set directly because it is not kept in the arguments; initViews sets it again on a
        // restored dialog.
        dialog.listener = this
        dialog.show(this, "LOCATION_INFO")
    }

    override fun onSave(
        name: String, latitude: Double, longitude: Double, altitude: Double, timeZoneId: String,
        area: String?, region: String?, country: String?,
    ) {
        // A caller reads the result under the keys "location_name", "latitude", "longitude",
        // "altitude" and "time_zone_id".
        val result = Intent()
            .putExtra("location_name", name)
            .putExtra("latitude", latitude)
            .putExtra("longitude", longitude)
            .putExtra("altitude", altitude)
            .putExtra("time_zone_id", timeZoneId)
        // The result is set before finish, so the caller receives RESULT_OK together with it.
        setResult(Activity.RESULT_OK, result)
        finish()
    }

    /** Cancel keeps the screen open for another place. */
    override fun onCancel() {}

    override fun onPause() {
        // The camera is saved only once the map exists. Without Play services, or before
        // onMapReady, reading the lateinit field would throw.
        if (::googleMap.isInitialized) model.cameraPosition = googleMap.cameraPosition
        super.onPause()
    }

    override fun onDestroy() {
        // Undoes the register call from initViews before the screen goes away.
        DeviceUtils.unregister(this)
        super.onDestroy()
    }
}
