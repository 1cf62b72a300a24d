/*
 * Holds default HTTP client connection settings as public fields: socket factories, DNS, cookie
 * jar, authenticators, hostname verifier, pinning policy, route tracker, two lists and three equal
 * numeric limits. Most fields are fixed at construction. a() sets the TLS pair together with its
 * certificate chain cleaner and clears x when the pair changes.
 */
package okhttp3

import callbacks.CheckedChangeCallback
import client.PinningPolicy
import client.RouteTracker
import com.google.common.util.concurrent.f_2
import app.handlers.MenuItemClickListener
import scheduler.DelayedTaskScheduler
import app.support2.Platform
import verification.HostnameChecker
import javax.net.SocketFactory
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager

class b_2 {

  @JvmField
  var n: SSLSocketFactory? = null

  @JvmField
  var o: X509TrustManager? = null

  @JvmField
  var t: f_2? = null

  // Cleared whenever the socket factory or the trust manager changes.
  @JvmField
  var x: CheckedChangeCallback? = null

  @JvmField
  val a: RouteTracker
      = RouteTracker()

  @JvmField
  val b: DelayedTaskScheduler
      = DelayedTaskScheduler(17)

  @JvmField
  val c: ArrayList<Any?>
      = ArrayList()

  @JvmField
  val d: ArrayList<Any?>
      = ArrayList()

  @JvmField
  val e: EventListener.Factory
      = MenuItemClickListener()

  @JvmField
  val f: Boolean = true

  @JvmField
  val g: Authenticator
      = Authenticator.NONE

  @JvmField
  val h: Boolean = true

  @JvmField
  val i: Boolean = true

  @JvmField
  val j: CookieJar
      = CookieJar.NO_COOKIES

  @JvmField
  val k: Dns
      = Dns.SYSTEM

  @JvmField
  val l: Authenticator
      = g

  @JvmField
  val m: SocketFactory
      = SocketFactory.getDefault()

  @JvmField
  val p: List<*>
      = c_2.D

  @JvmField
  val q: List<*>
      = c_2.C

  @JvmField
  var r: HostnameVerifier
      = HostnameChecker.instance

  @JvmField
  val s: PinningPolicy
      = PinningPolicy.DEFAULT

  @JvmField
  val u: Int = 10000

  @JvmField
  val v: Int = 10000

  @JvmField
  val w: Int = 10000

  fun a(
    sslSocketFactory: SSLSocketFactory,
    trustManager: X509TrustManager
  ) {
    // The comparison runs before the fields are overwritten, so it still sees the old values.
    // Passing the same pair again keeps x.
    if (sslSocketFactory != this.n || trustManager != this.o) {
      this.x = null
    }
    this.n = sslSocketFactory
    // The chain cleaner is rebuilt from the new trust manager on every call.
    this.t = Platform.instance.buildCertificateChainCleaner(trustManager)
    this.o = trustManager
  }

  constructor()
}
