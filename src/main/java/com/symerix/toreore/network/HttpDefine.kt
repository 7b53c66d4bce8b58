/*
 * Picks between production and test endpoints from one private switch, CURRENT_SERVER. getHost
 * supplies the Retrofit base address, while the other getters return string resources through
 * CommonContext, so that context must be set before they are called. With the switch at SERVICE,
 * as declared, every getter returns the production value.
 */
package com.symerix.toreore.network

import com.symerix.toreore.CommonContext
import com.symerix.toreore.R

class HttpDefine {

    companion object {
        private const val SERVICE = 0
        private const val DEV = 1

        /**
         * getHost treats any value other than SERVICE as test, while the other getters treat only
         * DEV as test. The two checks agree as long as SERVICE and DEV are the only values.
         */
        private var CURRENT_SERVER = SERVICE

        /**
         * This is public and mutable, but ApiClient reads getHost only once when it first builds
         * its client, so any change must happen before that.
         */
        var SERVICE_TICKET_SERVER_HOST = "https://api.ticket.example"
        private var DEV_TICKET_SERVER_HOST = "https://test-api.ticket.example"

        fun getHost(): String {
            return when (CURRENT_SERVER) {
                SERVICE -> SERVICE_TICKET_SERVER_HOST
                else -> DEV_TICKET_SERVER_HOST
            }
        }

        const val INIT = "/init"

        fun getUrl(): String {
            return if (CURRENT_SERVER == DEV) {
                CommonContext.context.getString(R.string.dev_url)
            } else {
                CommonContext.context.getString(R.string.url)
            }
        }

        fun getMain(): String {
            return if (CURRENT_SERVER == DEV) {
                CommonContext.context.getString(R.string.dev_main)
            } else {
                CommonContext.context.getString(R.string.main)
            }
        }

        fun getNotify(): String {
            return if (CURRENT_SERVER == DEV) {
                CommonContext.context.getString(R.string.dev_notify)
            } else {
                CommonContext.context.getString(R.string.notify)
            }
        }

        fun getMypage(): String {
            return if (CURRENT_SERVER == DEV) {
                CommonContext.context.getString(R.string.dev_mypage)
            } else {
                CommonContext.context.getString(R.string.mypage)
            }
        }

        fun getOrder(): String {
            return if (CURRENT_SERVER == DEV) {
                CommonContext.context.getString(R.string.dev_order)
            } else {
                CommonContext.context.getString(R.string.order)
            }
        }

        fun getCoupon(): String {
            return if (CURRENT_SERVER == DEV) {
                CommonContext.context.getString(R.string.dev_coupon)
            } else {
                CommonContext.context.getString(R.string.coupon)
            }
        }

        fun getReview(storeId: String, orderNo: String): String {
            return if (CURRENT_SERVER == DEV) {
                // storeId and orderNo fill the resource's format arguments in that order.
                CommonContext.context.getString(R.string.dev_review, storeId, orderNo)
            } else {
                CommonContext.context.getString(R.string.review, storeId, orderNo)
            }
        }
    }
}
