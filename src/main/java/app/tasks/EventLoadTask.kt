/*
 * Runs one of four jobs picked by an integer kind, with an untyped payload whose expected type
 * depends on that kind: loading all reminders from a database, reverse-geocoding a location into
 * display strings, querying the ArcGIS geocode service for nearby places, or rescheduling event
 * notifications. All work happens synchronously inside call(), so the caller decides the thread.
 * The nearby-places path keeps its Retrofit builder in a static field on ReminderNotifier, shared
 * by every instance.
 */
package app.tasks

import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.text.TextUtils
import android.util.Log
import app.calendar2.EventNotificationScheduler
import app.taldalio.DkmaLoader
import com.welnetro.ahisab.R
import com.welnetro.ahisab.networks.services.EsriServices
import com.welnetro.ahisab.room.reminder.ReminderDatabase
import com.google.gson.Gson
import notifier.ReminderNotifier
import java.io.IOException
import java.security.KeyManagementException
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import javax.net.ssl.X509TrustManager
import location.LocationRequest2
import network.TlsSocketFactory
import okhttp3.OkHttpClient
import reactive.Result
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import rx.functions.Func0
import app.text.StringFormatter

/**
 * payload must match kind: ReminderDatabase for 0, LocationRequest2 for 1, DkmaLoader for 2 and
 * Context for anything else; a mismatch fails the cast with ClassCastException when call runs.
 */
class EventLoadTask(
    val payload: Any?,
    val kind: Int,
) : Func0<Any?> {

    override fun call(): Any? = when (kind) {
        KIND_LOAD_ALL_REMINDERS -> Result((payload as ReminderDatabase).reminderDao().getAll())

        KIND_REVERSE_GEOCODE -> {
            val request = payload as LocationRequest2
            val latitude = request.latitude
            val longitude = request.longitude

            // The result always has four entries: display label, area, postal code and country
            // code.
            val parts = arrayOfNulls<String>(4)
            val context = request.context
            val geocoder = Geocoder(context)
            var suffix: String? = null
            // At most one address is requested; an IOException is logged and treated like an empty
            // result.
            val addresses: List<Address>? = try {
                geocoder.getFromLocation(latitude, longitude, 1)
            } catch (exception: IOException) {
                exception.message?.let { message -> Log.e("", message) }
                null
            }

            if (!addresses.isNullOrEmpty()) {
                val address = addresses[0]
                var city = address.locality
                // These flags record which field supplied the city, so the suffix step below never
                // appends that same field a second time.
                var cityFromSubAdminArea = 0
                if (city == null) {
                    city = address.subAdminArea
                    cityFromSubAdminArea = 1
                }
                var cityFromAdminArea = 0
                if (city == null) {
                    city = address.adminArea
                    cityFromAdminArea = 1
                }

                // The city falls back from locality to subAdminArea to adminArea, and finally to
                // the localized unknown string.
                val displayName = city ?: context.getString(R.string.unknown)
                val postalCode = address.postalCode
                val resolvedPostalCode = postalCode
                    ?.takeIf { value -> !TextUtils.isEmpty(value) }
                    ?: "-"
                // The area uses the opposite order from the city: subAdminArea, then adminArea,
                // then locality.
                val resolvedArea = address.subAdminArea ?: address.adminArea ?: address.locality

                // Short names get a region or country appended, unless it repeats the name
                var finalLabel = displayName
                // Example: locality "Leeds" (5 characters) with subAdminArea "West Yorkshire"
                // gives "Leeds, West Yorkshire"; a name of 10 or more characters is used
                // unchanged.
                if (displayName.length < 10) {
                    if (cityFromSubAdminArea == 0) {
                        suffix = address.subAdminArea
                    }
                    if (cityFromAdminArea == 0 && suffix == null) {
                        suffix = address.adminArea
                    }
                    if (suffix == null) {
                        suffix = address.countryName
                    }
                    if (!displayName.equals(suffix, ignoreCase = true)) {
                        finalLabel = StringFormatter.concatAll(displayName, ", ", suffix)
                    }
                }

                parts[0] = finalLabel
                parts[1] = resolvedArea
                parts[2] = resolvedPostalCode
                parts[3] = address.countryCode
            } else {
                // With no address the label is empty and the other three entries stay null.
                parts[0] = ""
                parts[1] = null
                parts[2] = null
                parts[3] = null
            }

            Result(parts)
        }

        KIND_PLACES_NEARBY -> {
            val providerLoader = payload as DkmaLoader
            // The ArcGIS client is built once and shared afterwards
            if (ReminderNotifier.esriRetrofitBuilder == null) {
                val builder = Retrofit.Builder()
                var client = OkHttpClient()
                try {
                    // If the TLS factory cannot be set up, the checked exceptions are only logged
                    // and the default OkHttpClient is kept.
                    val socketFactory = TlsSocketFactory()
                    val manager = socketFactory.trustManagers[0] as X509TrustManager?
                    if (manager != null) {
                        val clientBuilder = OkHttpClient.Builder()
                        clientBuilder.sslSocketFactory(socketFactory, manager)
                        client = clientBuilder.build()
                    }
                } catch (exception: KeyManagementException) {
                    exception.message?.let { message -> Log.e("", message) }
                } catch (exception: NoSuchAlgorithmException) {
                    exception.message?.let { message -> Log.e("", message) }
                } catch (exception: KeyStoreException) {
                    exception.message?.let { message -> Log.e("", message) }
                }
                builder.client(client)
                builder.addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                builder.addConverterFactory(GsonConverterFactory.create(Gson()))
                builder.baseUrl("https://geocode.arcgis.com/arcgis/rest/services/World/GeocodeServer/")
                ReminderNotifier.esriRetrofitBuilder = builder
            }
            // Only the builder is cached; a new Retrofit instance and service proxy are created on
            // every call, and the value is returned as getNearbyPlaces gives it, without a Result
            // wrapper.
            ReminderNotifier.esriRetrofitBuilder!!.build().create(EsriServices::class.java)
                .getNearbyPlaces("json", "mosque", 20, "Place_addr,PlaceName", 5000, providerLoader.location)
        }

        else -> {
            // Every kind other than 0, 1 and 2 ends up here.
            val context = payload as Context
            EventNotificationScheduler.rescheduleAll(context)
            Result(true)
        }
    }

    private companion object {
        const val KIND_LOAD_ALL_REMINDERS = 0
        const val KIND_REVERSE_GEOCODE = 1
        const val KIND_PLACES_NEARBY = 2
    }
}
