package com.symerix.toreore.utils

import android.content.Context
import com.symerix.toreore.data.ResponseResult

class ResultCodeUtil {

    companion object {

        // 서버 결과 코드가 성공(1)이 아닐 때 서버 메시지를 보여줌
        fun setResult(context: Context, result: ResponseResult) {
            // The empty lambda means nothing follows once the message is closed.
            ErrorUtil.showErrorMessage(context, result.message) {}
        }
    }
}
