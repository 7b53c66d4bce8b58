/*
 * Checks how deep links reach the web view. Each case launches with an ACTION_VIEW intent and
 * reads the web view's back-forward list. In every case here the first entry is the site root, and
 * a link adds at most one more page. The last test covers DeepLinkUtil's mapping from type and
 * values to site URLs.
 */
package com.symerix.toreore.activity

import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import com.symerix.toreore.R
import com.symerix.toreore.network.HttpDefine
import com.symerix.toreore.utils.DeepLinkUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.Device

@RunWith(RobolectricTestRunner::class)
class DeepLinkTest {
    private fun pagesAfterOpening(link: String): List<String> {
        // The 500ms lets the root page and any follow-up load settle before the history is read.
        val main = Device().launch(Intent(Intent.ACTION_VIEW, Uri.parse(link)), 500)
        val history = main.findViewById<WebView>(R.id.webView).copyBackForwardList()
        return (0 until history.size).map { history.getItemAtIndex(it).url }
    }

    @Test
    fun kakaoLinkOpensItsDestinationAfterTheFirstPage() {
        assertEquals(listOf(HttpDefine.getUrl(), HttpDefine.getCoupon()),
            pagesAfterOpening("kakaotoreore://kakaolink?destination=" + Uri.encode(HttpDefine.getCoupon())))
        // A destination outside the site is not opened, so only the root page remains.
        assertEquals(listOf(HttpDefine.getUrl()),
            pagesAfterOpening("kakaotoreore://kakaolink?destination=" + Uri.encode("https://other.example/")))
    }

    @Test
    fun otherLinkOpensTheSitesDeepLinkPageWithItsQuery() {
        assertEquals(listOf(HttpDefine.getUrl(), HttpDefine.getUrl() + "deep-link?type=4&value1=7"),
            pagesAfterOpening("toreore://link?type=4&value1=7"))
    }

    @Test
    fun deeplinkUrlByType() {
        fun url(query: String) = DeepLinkUtil.getDeeplinkUrl(Uri.parse("toreore://link?$query"))
        assertEquals(HttpDefine.getOrder(), url("type=4"))
        assertEquals(HttpDefine.getReview("12", "34"), url("type=5&value1=12&value2=34"))
        // Type 5 needs both value1 and value2; with value2 missing it falls back to the order
        // page.
        assertEquals(HttpDefine.getOrder(), url("type=5&value1=12"))
        assertEquals(HttpDefine.getCoupon(), url("type=6"))
        assertEquals("https://m.toreore.example/event", url("destination=https://m.toreore.example/event"))
        // An unmapped type or a type that is not a number gives null.
        assertNull(url("type=1"))
        assertNull(url("type=x"))
    }
}
