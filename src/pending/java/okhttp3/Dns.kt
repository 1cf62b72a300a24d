package okhttp3

import com.google.android.material.internal.f_2
import java.net.InetAddress
import java.net.UnknownHostException

/**
 * A domain name service that resolves IP addresses for host names. The [system DNS service][SYSTEM]
 * is the default.
 */
fun interface Dns {
  /**
   * Returns the IP addresses of `hostname`.
   */
  @Throws(UnknownHostException::class)
  fun lookup(hostname: String): List<InetAddress>

  companion object {
    /**
     * The default DNS implementation.
     */
    @JvmField
    val SYSTEM: Dns = f_2(20)
  }
}
