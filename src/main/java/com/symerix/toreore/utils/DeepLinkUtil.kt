/*
 * Turns a deep-link URI into the web URL the app should open by reading the destination, type and
 * value query parameters. Types 4, 5 and 6 map to fixed HttpDefine pages, and every other type
 * falls back to the raw destination. A null result means there is nothing to open.
 */
package com.symerix.toreore.utils

import android.net.Uri
import com.symerix.toreore.network.HttpDefine

class DeepLinkUtil {

    companion object {

        // deep link 타입 별 처리
        // shorturl?destination=&type=1&value1&value2&value3
        fun getDeeplinkUrl(uri: Uri): String? {

            var url: String? = null
            val destination = uri.getQueryParameter("destination")
            // A missing or non-numeric type becomes 0 and lands in the else branch; for example,
            // type=abc with destination set returns that destination.
            val type = uri.getQueryParameter("type")?.toIntOrNull() ?: 0
            val value1 = uri.getQueryParameter("value1")
            val value2 = uri.getQueryParameter("value2")
            val value3 = uri.getQueryParameter("value3")

            when (type) {
                // 최근 주문
                4 -> url = HttpDefine.getOrder()

                5 -> {
                    // 리뷰 작성에서 주문 탭으로 이동
                    url = if (value1.isNullOrEmpty() || value2.isNullOrEmpty()) {
                        HttpDefine.getOrder()
                        // 리뷰 작성으로 바로 이동
                    } else {
                        HttpDefine.getReview(value1, value2)
                    }
                }
                // 쿠폰 접속
                6 -> url = HttpDefine.getCoupon()

                else -> {
                    // An empty destination is turned into null, so callers only have to check for
                    // null.
                    url = if (destination.isNullOrEmpty()) {
                        null
                    } else {
                        destination
                    }
                }
            }

            return url
        }
    }
}
