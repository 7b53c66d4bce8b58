/*
 * Models a repository outcome as a payload, an API result or a thrown error.
 */
package com.symerix.toreore.data

/**
 * APIの結果
 */
sealed class BaseRepositoryResult<out R> {
    data class Data<out T>(val data: T) : BaseRepositoryResult<T>()
    /**
     * Typed as Nothing so that, through out-variance, it fits any result type.
     */
    data class Result(val result: ResponseResult) : BaseRepositoryResult<Nothing>()
    data class Error(val throwable: Throwable) : BaseRepositoryResult<Nothing>()
}
