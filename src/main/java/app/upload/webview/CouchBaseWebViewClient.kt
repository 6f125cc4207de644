package app.upload.webview

import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import com.couchbase.lite.router.Router
import com.couchbase.lite.router.RouterCallbackBlock
import com.couchbase.lite.router.URLConnection
import imaging.database.DatabaseManager
import org.slf4j.LoggerFactory
import java.io.ByteArrayInputStream
import java.net.URL
import java.util.concurrent.CountDownLatch

class CouchBaseWebViewClient {

	val host = "couchbase.localhost"

	companion object {
		val LOG = LoggerFactory.getLogger(DatabaseManager::class.java)
	}

	/**
	 * The URL is built outside the try in doRequest, so a malformed URL throws to the caller
	 * instead of producing the 500 response.
	 */
	fun handleRequest(request: WebResourceRequest, body: ByteArray?): WebResourceResponse {
		return doRequest(
				request.method,
				URL(request.url.toString()),
				body,
				request.requestHeaders["Content-Type"]) // may be null
	}

	fun doRequest(method: String, url: URL, body: ByteArray?, headerContentType: String?): WebResourceResponse {
		return try {
			val connection = URLConnection(url)
			connection.doOutput = true
			connection.requestMethod = method
			connection.setRequestProperty("Content-Type", headerContentType)

			if (body != null) {
				LOG.debug(method + " " + body.size + " bytes into " + url)
				connection.doInput = true
				connection.requestInputStream = ByteArrayInputStream(body)
			}

			val call = Router(DatabaseManager.INSTANCE.database, connection)
			val latch = CountDownLatch(1) // Only need for this to complete once
			call.setCallbackBlock(LatchListener(latch))
			call.start()
			// This blocks the calling thread with no timeout until the LatchListener releases the
			// latch. The response is read only after that.
			latch.await() // wait for it to complete
			call.stop()

			WebResourceResponse(
					connection.contentType,
					connection.contentEncoding,
					connection.responseCode,
					connection.responseMessage ?: "OK (ExampleWebViewEngine)",
					emptyMap(),
					connection.responseInputStream)
		} catch (e: Exception) {
			// Failure as server side error, returns 500 and no content
			LOG.error("Failed to handle $method $url", e)
			// Any exception inside doRequest ends up here, so the caller always receives a
			// response, with a null body.
			WebResourceResponse("plain/text", "utf-8", 500, "Internal error", emptyMap(), null)
		}
	}

	// Whether the request is addressed to the local database host
	fun matchesHost(request: WebResourceRequest): Boolean {
		// This is an exact string compare, so subdomains and different letter case do not match.
		// The port plays no part.
		return request.url.host == host
	}

	/**
	 * Listener holding the latch that [doRequest] waits on until the call is complete
	 */
	class LatchListener(private val latch: CountDownLatch) : RouterCallbackBlock {
		override fun onResponseReady() {
			latch.countDown()
		}
	}

}
