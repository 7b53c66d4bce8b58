// Stand-in for the app's own API server, which can't be had here: GET /init, GET /my/preferences
// and PUT /my/preferences/push, on 127.0.0.1 only, with OkHttp's MockWebServer doing the HTTP.
// Each device gets a token; the push agreement is kept per device for as long as the server runs.
package stubs

import com.google.gson.Gson
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.util.UUID
import javax.imageio.ImageIO
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer

class ApiServer : Dispatcher() {
    val server = MockWebServer()
    private val deviceOfToken = HashMap<String, String>()
    private val pushOfDevice = HashMap<String, Int>()

    /** The server's root, without the trailing slash, as HttpDefine's host is written. */
    val url: String get() = server.url("/").toString().removeSuffix("/")

    fun start(): ApiServer {
        server.dispatcher = this
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        return this
    }

    @Synchronized
    override fun dispatch(request: RecordedRequest): MockResponse {
        val requestUrl = request.requestUrl!!
        return when ("${request.method} ${requestUrl.encodedPath}") {
            "GET /init" -> init(requestUrl.queryParameter("deviceId"))
            "GET /my/preferences" -> preferences(request.getHeader("token"))
            "PUT /my/preferences/push" -> push(("$url/?" + request.body.clone().readUtf8()).toHttpUrl())
            "GET /splash.png" -> MockResponse().setHeader("Content-Type", "image/png").setBody(splashImage("png"))
            "GET /splash.gif" -> MockResponse().setHeader("Content-Type", "image/gif").setBody(splashImage("gif"))
            else -> MockResponse().setResponseCode(404)
        }
    }

    private fun init(deviceId: String?): MockResponse {
        if (deviceId.isNullOrEmpty()) return result(0, "기기 정보가 없습니다.")
        val token = deviceOfToken.entries.firstOrNull { it.value == deviceId }?.key
            ?: UUID.randomUUID().toString().also { deviceOfToken[it] = deviceId }
        val brandInfo = mapOf("landingUrl" to "$url/main", "splashImageUrl" to "$url/splash.png")
        return result(1, null, mapOf("token" to token, "enablePush" to (pushOfDevice[deviceId] ?: 0),
            "site" to mapOf("brandInfo" to brandInfo)))
    }

    private fun preferences(token: String?): MockResponse {
        val deviceId = deviceOfToken[token] ?: return result(0, "로그인 정보가 없습니다.")
        return result(1, null, mapOf("isAgreeSms" to 0, "isAgreeEmail" to 0,
            "isAgreePush" to (pushOfDevice[deviceId] ?: 0)))
    }

    private fun push(form: okhttp3.HttpUrl): MockResponse {
        val deviceId = form.queryParameter("deviceId")
        val isAgree = form.queryParameter("isAgree")?.toIntOrNull()
        if (deviceId.isNullOrEmpty() || isAgree !in listOf(0, 1)) return result(0, "잘못된 요청입니다.")
        pushOfDevice[deviceId!!] = isAgree!!
        val brand = form.queryParameter("brandName") ?: ""
        return result(1, if (isAgree == 1) "$brand 혜택 알림 수신에 동의하셨습니다." else "$brand 혜택 알림 수신을 거부하셨습니다.")
    }

    private fun result(code: Int, message: String?, data: Any? = null) = MockResponse()
        .setHeader("Content-Type", "application/json; charset=utf-8")
        .setBody(Gson().toJson(mapOf("result" to mapOf("code" to code, "message" to message), "data" to data)))

    /** A plain 90x160 image, one solid colour with a lighter disc. */
    private fun splashImage(format: String): Buffer {
        val image = BufferedImage(90, 160, BufferedImage.TYPE_INT_RGB)
        val g = image.createGraphics()
        g.color = Color(0x2E, 0x7D, 0x32)
        g.fillRect(0, 0, 90, 160)
        g.color = Color(0xC8, 0xE6, 0xC9)
        g.fillOval(20, 55, 50, 50)
        val bytes = ByteArrayOutputStream().also { ImageIO.write(image, format, it) }
        return Buffer().write(bytes.toByteArray())
    }
}
