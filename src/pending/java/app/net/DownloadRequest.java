/*
 * Groups a URL, a Transport and a request id in final fields set once by the constructor.
 */
package app.net;

import app.transport.Transport;

import java.net.URL;

public final class DownloadRequest {
  public final URL url;

  public final Transport client;

  public final String requestId;

  public DownloadRequest(URL url, Transport client, String requestId) {
    this.url = url;
    this.client = client;
    this.requestId = requestId;
  }
}
