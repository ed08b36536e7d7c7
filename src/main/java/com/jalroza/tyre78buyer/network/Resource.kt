package com.jalroza.tyre78buyer.network

/**
 * State of one request as the screens observe it: LOADING first, then SUCCESS with data or ERROR
 * with a message.
 */
data class Resource<out T>(val status: Status, val data: T?, val errorMsg: String?) {

    enum class Status { SUCCESS, ERROR, LOADING }

    companion object {
        fun <T> success(data: T): Resource<T> = Resource(Status.SUCCESS, data, null)

        fun <T> error(msg: String, data: T? = null): Resource<T> = Resource(Status.ERROR, data, msg)

        fun <T> loading(data: T? = null): Resource<T> = Resource(Status.LOADING, data, null)
    }
}
