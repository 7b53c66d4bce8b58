/*
 * Checks how the three repositories sort server answers: result code 1 becomes Data, any other
 * code becomes Result, and a failed call becomes Error. outcomes runs six calls in a fixed order
 * and names each outcome, adding the code for a Result. The same six calls are run once against
 * the live local server and once with every connection dropped.
 */
package com.symerix.toreore.data

import com.symerix.toreore.data.respository.InitRepository
import com.symerix.toreore.data.respository.MainRepository
import com.symerix.toreore.data.respository.SettingRepository
import com.symerix.toreore.di.InitNetworkModul
import com.symerix.toreore.utils.PreferencesUtil
import com.symerix.toreore.serverRequests
import com.symerix.toreore.whileServerDown
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.Device

@RunWith(RobolectricTestRunner::class)
class RepositoryTest {
    /**
     * The Device instance is created for its setup only and then discarded.
     */
    private val module = InitNetworkModul().also { Device() }
    private val init = InitRepository(module.initApi())
    private val main = MainRepository(module.mainApi())
    private val setting = SettingRepository(module.settingApi())

    /** What each repository hands back: Data, Result (with its code) or Error. */
    private fun outcomes(): List<String> = runBlocking {
        val seen = ArrayList<BaseRepositoryResult<*>>()
        init.requestInit("device-1", "fcm") { seen += it }
        // An empty device id gets code 0, and so does main.push below.
        init.requestInit("", "fcm") { seen += it }
        main.push("fcm", "device-1", 1, "토레오레") { seen += it }
        main.push("fcm", "", 1, null) { seen += it }
        setting.myPreferences { seen += it }
        setting.push("fcm", "device-1", 0, "토레오레") { seen += it }
        seen.map { it.javaClass.simpleName + ((it as? BaseRepositoryResult.Result)?.result?.code ?: "") }
    }

    @Test
    fun codeOneIsDataOtherCodesAreResultsAndFailuresAreErrors() {
        val app = RuntimeEnvironment.getApplication()
        PreferencesUtil.setPrefereneceString(app, "USER_AGENT", "CuppingPlus/test")
        PreferencesUtil.setPrefereneceString(app, "TOKEN", "unknown-token")
        // The unknown token makes myPreferences come back as Result0. The last request shows that
        // the stored token and user agent are sent as headers.
        assertEquals(listOf("Data", "Result0", "Data", "Result0", "Result0", "Data"), outcomes())
        val request = serverRequests().last()
        assertEquals("unknown-token", request.getHeader("token"))
        assertEquals("CuppingPlus/test", request.getHeader("User-Agent"))

        // With every connection dropped, all six calls come back as Error.
        whileServerDown { assertEquals(List(6) { "Error" }, outcomes()) }
    }
}
