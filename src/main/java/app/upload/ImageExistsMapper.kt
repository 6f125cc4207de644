package app.upload

import app.util3.AppUtils
import f.a.k_2
import f.a.r.d_2
import imaging.model.ImageRecord
import app.net.b0
import app.net.g0
import java.io.File

/**
 * On a 409 this sends the upload's file name and checksum to the exists endpoint, and the result
 * of that call is returned instead.
 */
class ImageExistsMapper<T, R>(val api: DataLoader, val upload: ImageRecord) : d_2<g0, Any> {

	override fun a(httpResponse: g0): Any {
		if (httpResponse.j()) {
			val response = k_2.a(httpResponse)
			val jsonMapping = AppUtils.indexOfFileHeader(response, api.client)
			return jsonMapping.b(SuccessResultMapper.INSTANCE)
		} else {
			val code = httpResponse.d
			// Only a 409 goes on to the exists check. A 400 becomes UploadRejected, and any other
			// code becomes HttpErrorException.
			if (code == 400) { // 400
				throw UploadRejected()
			}
			if (code != 409) { //409
				throw HttpErrorException(code, httpResponse.e)
			}

			// On 409 the checksums of the upload are sent to the server for validation
			val requestBody = setOf(upload)
					.map { image ->
						val name = File(image.fileName).name
						// Only the last path segment of fileName is sent. uploadUrl must be
						// non-null here, or the !! throws.
						AppUtils.jsonObjectOf("filename" to name,
								"base64MD5CheckSum" to image.uploadUrl!!)
					}
					.let { AppUtils.jsonArrayOf(*it.toTypedArray()) }
					.let { AppUtils.asBody(api.client, it) }

			val request = b0.a_2()
					.a("https://storage.example/api/v1/anonymousuploads/exists?sessionId=${api.sessionId}")
					.a("POST", requestBody)
					.a()

			return api.execute(AppUtils.executeRequest(request, api.requestOptions))
					.let { api.validate(it, "validate") }
					.let { AppUtils.indexOfFileHeader(it, api.client) }
					.b(ExistsResponseMapper.INSTANCE)
					.b(ConflictResultMapper.INSTANCE)
		}
	}

}
