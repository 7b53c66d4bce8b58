/*
 * Holds one process-wide Context set by initialize; reading context before initialize throws
 * UninitializedPropertyAccessException.
 */
package com.symerix.toreore

import android.content.Context

class CommonContext{
    companion object{
        private lateinit var mContext: Context
        @JvmStatic
        fun initialize(context: Context){
            mContext = context
        }
        val context : Context get(){
            return mContext
        }
    }
}
