/*
 * Turns the response to an upload request into a result. A success has its body parsed as JSON and
 * mapped by SuccessResultMapper, and a 409 triggers a second POST of the upload's file name and
 * checksum whose parsed reply passes through two mappers. Any other status is thrown.
 */
package app.upload

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import io.reactivex.Single
import io.reactivex.functions.Function
import imaging.model.ImageRecord
import lib.common.support.http.HttpExtensions
import okhttp3.Request
import okhttp3.Response
import java.io.File

class ImageExistsMapper<T, R>(val api: DataLoader, val upload: ImageRecord) : Function<Response, Any> {

	override fun apply(httpResponse: Response): Any {
		if (httpResponse.isSuccessful) {
			val response = Single.just(httpResponse)
			// The body is read only when the returned Single is subscribed, and an OkHttp body can
			// be read just once.
			val jsonMapping = response.map { api.jsonConverter.fromJson(it.body()!!.string(), JsonElement::class.java) }
			return jsonMapping.map(SuccessResultMapper.INSTANCE)
		} else {
			val code = httpResponse.code()
			if (code == 400) { // 400
				throw UploadRejected()
			}
			// Any status other than 400 and 409 ends here.
			if (code != 409) { //409
				throw HttpErrorException(code, httpResponse.message())
			}

			// On 409 the checksums of the upload are sent to the server for validation
			val requestBody = setOf(upload)
					.map { image ->
						val name = File(image.fileName).name
						// uploadUrl is sent as the checksum, and a null uploadUrl throws here.
						HttpExtensions.paramsOf("filename" to name,
								"base64MD5CheckSum" to image.uploadUrl!!)
					}
					.let { JsonArray().apply { it.forEach { item -> add(item) } } }
					.let { HttpExtensions.toJsonBody(api.jsonConverter, it) }

			val request = Request.Builder()
					.url("${api.baseUrl}anonymousuploads/exists?sessionId=${api.sessionId}")
					.method("POST", requestBody)
					.build()

			// The reply is logged under "validate" before it is parsed.
			return HttpExtensions.execute(request, api.httpClient)
					.let { api.logged(it, "validate") }
					.map { api.jsonConverter.fromJson(it.body()!!.string(), JsonElement::class.java) }
					.map(ExistsResponseMapper.INSTANCE)
					.map(ConflictResultMapper.INSTANCE)
		}
	}

}
