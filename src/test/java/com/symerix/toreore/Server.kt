package com.symerix.toreore

import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.mockwebserver.SocketPolicy
import stubs.Device

/** The requests the stand-in server got since the last look. */
fun serverRequests() = generateSequence { Device.server.server.takeRequest(0, TimeUnit.SECONDS) }.toList()

/** Runs [block] while the server drops every connection at once, as in an outage. */
fun <T> whileServerDown(block: () -> T): T {
    // This swaps the dispatcher on the shared server, so every request in [block] fails, not only
    // those from the caller.
    Device.server.server.dispatcher = object : Dispatcher() {
        override fun dispatch(request: RecordedRequest) = MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START)
    }
    try {
        return block()
    } finally {
        // Restored in finally, so later code gets normal responses even if [block] throws.
        Device.server.server.dispatcher = Device.server
    }
}
