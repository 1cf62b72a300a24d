/*
 * Shows a Google map with a fixed marker at QiblaCalculator.KAABA_LAT_LNG and a draggable marker
 * at the user's location, joined by a geodesic line, and publishes distance and bearing text
 * through the activity's PrayerViewModel. onViewCreated builds the views, starts the MapView and
 * requests the map; onMapReady styles it, stores it in googleMap and calls placeMarkers, which
 * redraws everything and ends in drawLineToKaaba. Dragging the user's marker reruns
 * drawLineToKaaba, which moves the existing line. The map type follows the hijriYear value.
 */
package app.qibla2

import android.graphics.Color
import android.location.Location
import android.os.Bundle
import android.os.RemoteException
import android.view.MenuItem
import android.view.View
import android.widget.Toast

import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.ViewModelProvider

import app.adapter2.BaseFragment
import app.agenda.FunctionObserver
import prefs.PreferenceStore
import app.util.BearingFormatter
import app.databinding.QiblaMapBinding
import drawables.IconDrawable
import tint.DrawableTinter
import icons.CalendarIcon
import app.main.background.PrayerViewModel
import app.preference.PowerMenuItemClickListener
import app.qibla.QiblaCalculator
import app.text.StringFormatter
import app.theme.ThemeManager
import app.util.DegreeFormatter
import utils.LiveDataUtils

import com.welnetro.ahisab.R
import com.welnetro.ahisab.apps.AgendaUtils
import com.welnetro.ahisab.dialogs.singlechoice.SingleChoiceDialog
import com.welnetro.ahisab.helpers.AdhanHelper
import com.welnetro.ahisab.main.MainActivity
import com.welnetro.ahisab.qiblah.map.IQiblahMapFragment
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.gms.maps.model.RuntimeRemoteException
import com.google.android.material.color.MaterialColors
import com.skydoves.powermenu.PowerMenuItem

import kotlin.math.roundToInt

class QiblaMapFragment : BaseFragment<QiblaMapBinding>(), GoogleMap.OnMarkerDragListener, IQiblahMapFragment,
        OnMapReadyCallback {

    /**
     * Taken from the activity's ViewModelProvider in setUpViews, so it is shared with other users
     * of PrayerViewModel in the same activity; reading it before setUpViews runs throws, as it is
     * lateinit.
     */
    lateinit var viewModel: PrayerViewModel

    /**
     * Null until onMapReady and again after onDestroy; placeMarkers and both observers leave the
     * map alone while it is null.
     */
    var googleMap: GoogleMap? = null
    /**
     * Starts at 17; placeMarkers lowers it to 16 the first time moving the camera fails, and later
     * calls keep 16.
     */
    var zoom = 17
    /**
     * The line on the map, if any. drawLineToKaaba moves it when set and adds a new one when null,
     * so it must be reset whenever the map is cleared.
     */
    var polyline: Polyline? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_qibla_map
    }

    override fun setUpViews() {
        registerMenuProvider()
        val fragmentActivity = activity ?: throw Exception("Invalid Activity")
        viewModel = ViewModelProvider(fragmentActivity).get(PrayerViewModel::class.java)

        binding.lifecycleOwner = this.viewLifecycleOwner
        binding.fragment = this
        binding.viewModel = viewModel


        if (ThemeManager.getInstance().isNightTheme()) {
            binding.titleText.setTextColor(Color.WHITE)
        } else {
            binding.titleText.setTextColor(Color.BLACK)
        }

        // Invalidation is switched off while the icon is being configured
        val navigationDrawable = IconDrawable(requireContext(), CalendarIcon.ico_navigation)
        navigationDrawable.invalidationEnabled = false
        navigationDrawable.invalidateSelf()
        DrawableTinter.colored(navigationDrawable, MaterialColors.getColor(binding.directionIcon, com.google.android.material.R.attr.colorOnSurfaceVariant))
        PreferenceStore.iconSize(navigationDrawable, R.dimen.icon_size_16)
        navigationDrawable.invalidationEnabled = true
        navigationDrawable.invalidateSelf()
        navigationDrawable.invalidateSelf()
        binding.directionIcon.setImageDrawable(navigationDrawable)


        // Characters, not pixels, choose the sample: the longer string is passed with "000" to
        // StringFormatter.pad and measured once with bearingText's paint. That width plus each
        // view's own horizontal padding is set on both bearingText and distanceText, so the two
        // views share one content width.
        val fillText = if (getString(R.string.tv_qibla_tool_location_unknown).length > getString(R.string.no).length) {
            StringFormatter.pad(getString(R.string.tv_qibla_tool_location_unknown), "000")
        } else {
            StringFormatter.pad(getString(R.string.no), "000")
        }
        val textWidth = binding.bearingText.paint.measureText(fillText).toInt()
        binding.bearingText.width = binding.bearingText.paddingLeft + binding.bearingText.paddingRight + textWidth
        binding.distanceText.width = binding.distanceText.paddingLeft + binding.distanceText.paddingRight + textWidth

        viewModel.eventStatus.observe(viewLifecycleOwner, FunctionObserver(10) {
            // Example: tabIndex 2 with a map and isLoaded false returns here; the same state with
            // isLoaded true clears the flag and calls placeMarkers, which itself does nothing when
            // googleMap is null.
            if ((viewModel.tabIndex.value == 2 || googleMap == null) && !viewModel.isLoaded) {
                return@FunctionObserver
            } else {
                viewModel.isLoaded = false
                placeMarkers()
            }
        })

        // Only index 0 gives type 1; null and any other index give 4. While googleMap is null the
        // value is not applied, which is why onMapReady refreshes hijriYear after storing the map.
        viewModel.hijriYear.observe(viewLifecycleOwner, FunctionObserver(10) {
            val index = it as Int?
            val map = googleMap
            if (map != null) {
                // 1 = normal map, 4 = hybrid map
                val mapType = if (index == null || index != 0) 4 else 1
                try {
                    map.mapType = mapType
                } catch (e: RemoteException) {
                    // Remote failures are rethrown unchecked as RuntimeRemoteException, as in the
                    // other wrapped map calls here.
                    throw RuntimeRemoteException(e)
                }
            }
        })
    }

    /**
     * Settings are applied before the map is stored; storing it must come before the hijriYear
     * refresh and placeMarkers, since both read googleMap and do nothing while it is null.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        val style = if (ThemeManager.getInstance().isNightTheme()) R.raw.map_style_dark else R.raw.map_style_gray

        val mapStyle = MapStyleOptions.loadRawResourceStyle(requireContext(), style)
        try {
            googleMap.setMapStyle(mapStyle)
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
        // Compass, rotate gestures and the map toolbar are turned off, each in its own try block.
        val settingsDelegate = googleMap.uiSettings
        try {
            settingsDelegate.setCompassEnabled(false)
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
        try {
            settingsDelegate.setRotateGesturesEnabled(false)
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
        try {
            settingsDelegate.setMapToolbarEnabled(false)
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }

        this.googleMap = googleMap

        LiveDataUtils.refresh(viewModel.hijriYear)

        placeMarkers()
    }

    /**
     * Returns null when there is no map and Unit otherwise; inside run, bare calls such as
     * moveCamera and clear go to the GoogleMap.
     */
    fun placeMarkers(): Unit? = googleMap?.run {
        // With static data off, the coordinates come from PreferenceStore as the raw bits of a
        // Double: the default goes through toBits and the result back through fromBits. The
        // defaults equal the Kaaba coordinates in drawLineToKaaba, so with nothing stored both
        // markers share one point and the distance is 0.
        val userLat = when {
            AgendaUtils.useStaticData -> AgendaUtils.latitude
            else -> Double.fromBits(PreferenceStore.intentExtra(21.422528.toBits(), "latitude"))
        }
        val userLon = when {
            AgendaUtils.useStaticData -> AgendaUtils.longitude
            else -> Double.fromBits(PreferenceStore.intentExtra(39.826182.toBits(), "longitude"))
        }

        val latLng = LatLng(userLat, userLon)

        // If moving the camera at zoom 17 throws anything, it retries at 16 and caps the maximum
        // zoom at 16; an exception from the retry is not caught here.
        try {
            moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom.toFloat()))
        } catch (e: Exception) {
            zoom = 16
            moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom.toFloat()))
            try {
                setMaxZoomPreference(zoom.toFloat())
            } catch (e1: RemoteException) {
                throw RuntimeRemoteException(e1)
            }
        }

        try {
            clear()
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }

        val kaabaDrawable = IconDrawable(requireContext(), CalendarIcon.ico_kaaba)
        kaabaDrawable.invalidationEnabled = false
        kaabaDrawable.invalidateSelf()
        DrawableTinter.colored(kaabaDrawable, Color.BLACK)
        PreferenceStore.iconSize(kaabaDrawable, R.dimen.cirlce_tiny_size)
        kaabaDrawable.invalidationEnabled = true
        kaabaDrawable.invalidateSelf()
        kaabaDrawable.invalidateSelf()
        val kaabaBitmap = kaabaDrawable.toBitmap()
        // A marker is added only when the drawable converts to a bitmap. The map keeps drawing
        // the descriptor's bitmap, so it is not recycled here.
        if (kaabaBitmap != null) {
            val marker = MarkerOptions()
            marker.icon(BitmapDescriptorFactory.fromBitmap(kaabaBitmap))
            marker.position(QiblaCalculator.KAABA_LAT_LNG)
            addMarker(marker)
        }

        val locationDrawable = IconDrawable(requireContext(), CalendarIcon.ico_location)
        locationDrawable.invalidationEnabled = false
        locationDrawable.invalidateSelf()
        DrawableTinter.colored(locationDrawable, Color.RED)
        PreferenceStore.iconSize(locationDrawable, R.dimen.cirlce_tiny_size)
        locationDrawable.invalidationEnabled = true
        locationDrawable.invalidateSelf()
        locationDrawable.invalidateSelf()
        val locationBitmap = locationDrawable.toBitmap()
        if (locationBitmap != null) {
            val marker = MarkerOptions()
            marker.icon(BitmapDescriptorFactory.fromBitmap(locationBitmap))
            marker.position(latLng)
            // Draggable so onMarkerDrag can follow it; the drag listener is registered only when
            // this marker was added.
            marker.draggable(true)

            addMarker(marker)
            try {
                setOnMarkerDragListener(this@QiblaMapFragment)
            } catch (e: RemoteException) {
                throw RuntimeRemoteException(e)
            }
        }
        // Reset because clear() removed every marker and line; drawLineToKaaba then adds a fresh
        // line instead of moving the removed one.
        polyline = null
        drawLineToKaaba(latLng)
    }

    override fun onMenuItemSelected(item: MenuItem): Boolean {
        // Offers two entries, normal then satellite, handled by PowerMenuItemClickListener. The
        // menu is shown only when the host is MainActivity, anchored to the view with the menu
        // item's id, yet the item counts as handled either way.
        if (item.itemId == R.id.action_qibla_map_more) {
            val list = ArrayList<PowerMenuItem>()
            list.add(PowerMenuItem(getString(R.string.normal)))
            list.add(PowerMenuItem(getString(R.string.satellite)))

            val powerMenu = PreferenceStore.createPowerMenu(requireContext(), this@QiblaMapFragment.viewLifecycleOwner, list)
            powerMenu.setOnMenuItemClickListener(PowerMenuItemClickListener(this@QiblaMapFragment))

            if (activity is MainActivity) {
                val rootView: View? = (activity as MainActivity?)?.rootView?.findViewById(R.id.action_qibla_map_more)
                powerMenu.showAsDropDown(rootView)
            }
            return true
        }
        return false
    }

    override fun onNorthDirectionClicked() {
        Toast.makeText(context, R.string.map_qibla_north_direction, Toast.LENGTH_SHORT).show()
    }

    val listener = MapTypeChoiceListener(this)

    /**
     * A SingleChoiceDialog found under the tag MAP_TYPE gets this fragment's listener again after
     * recreation; without such a dialog nothing happens.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        (requireActivity().supportFragmentManager.findFragmentByTag("MAP_TYPE") as SingleChoiceDialog?)
                ?.setListener(listener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // setUpViews runs first because onMapReady and the observers need viewModel and the
        // binding.
        setUpViews()

        val mapViewBundle = savedInstanceState?.getBundle("mapViewSaveState")

        val context = requireContext()
        synchronized(MapsInitializer::class.java) {
            MapsInitializer.initialize(context)
        }

        val map = binding.mapView
        map.onCreate(mapViewBundle)
        // getMapAsync must be called on the main thread, and checkMainThread throws otherwise;
        // onMapReady is called later with the map.
        Preconditions.checkMainThread()

        map.getMapAsync(this@QiblaMapFragment)
    }

    override fun onLowMemory() {
        binding.mapView.onLowMemory()
        super.onLowMemory()
    }

    override fun onPause() {
        binding.mapView.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.mapView.onResume()
    }

    /**
     * Clears the map and drops both references, so later observer calls see no map.
     */
    override fun onDestroy() {
        binding.mapView.onDestroy()
        try {
            googleMap?.clear()
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }

        googleMap = null
        polyline = null
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The MapView writes into a copy of outState, which is then stored under the key that
        // onViewCreated reads.
        val mapViewSaveState = Bundle(outState)
        binding.mapView.onSaveInstanceState(mapViewSaveState)
        outState.putBundle("mapViewSaveState", mapViewSaveState)
        super.onSaveInstanceState(outState)
    }

    /**
     * Publishes the distance and direction from latLng to the Kaaba coordinates and draws the line
     * between them. Both texts are set even when there is no map.
     */
    fun drawLineToKaaba(latLng: LatLng) {
        val kaabaLocation = Location("kaaba")
        kaabaLocation.latitude = 21.422528
        kaabaLocation.longitude = 39.826182

        val myLocation = Location("my location")
        myLocation.latitude = latLng.latitude
        myLocation.longitude = latLng.longitude

        // distanceTo gives metres as a Float; it is cut to an Int, so 1234.9 m becomes 1234.
        val distance = myLocation.distanceTo(kaabaLocation)

        viewModel.hijriMonth.value = ": " + AdhanHelper.formatDistance(requireContext(), distance.toInt())

        // roundToInt rounds ties upward, so a bearing of 118.5 becomes 119; that value feeds both
        // the degree text and the direction label, joined with a space.
        val bearing = QiblaCalculator.bearingTo(myLocation.latitude, myLocation.longitude)
                .roundToInt()

        val directionStr1 = DegreeFormatter.format(bearing, requireContext(), "°")
        val directionStr2 = BearingFormatter.directionLabel(requireContext(), bearing)
        val directionStr = StringFormatter.joinWith(directionStr1, " ", directionStr2)

        viewModel.hijriDay.value = ": " + getString(R.string.main_agenda_qibla_direction_header, directionStr)

        val map = googleMap
        if (map != null) {
            polyline?.run {
                val points = ArrayList<LatLng>()
                points.add(latLng)
                points.add(QiblaCalculator.KAABA_LAT_LNG)

                try {
                    setPoints(points)
                } catch (e: RemoteException) {
                    throw RuntimeRemoteException(e)
                }
            } ?: run {
                val options = PolylineOptions()
                options.clickable(true)
                options.geodesic(true)
                options.color(ThemeManager.getInstance().colors.iconColors.defaultColor)
                options.add(latLng, QiblaCalculator.KAABA_LAT_LNG)
                polyline = try {
                    map.addPolyline(options)
                } catch (e: RemoteException) {
                    throw RuntimeRemoteException(e)
                }
            }
        }
    }

    override fun onMarkerDragStart(marker: Marker) {
    }

    /**
     * Called repeatedly during a drag, so the texts and the line track the marker's position.
     */
    override fun onMarkerDrag(marker: Marker) {
        val latLng = marker.position
        drawLineToKaaba(latLng)
    }

    override fun onMarkerDragEnd(marker: Marker) {
    }
}
