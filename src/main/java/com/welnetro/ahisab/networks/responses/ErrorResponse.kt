package com.welnetro.ahisab.networks.responses

/**
 * Bus event: the request started under [reqCode] failed. [explanation] says what went wrong and
 * [userSolution] what the user can do about it.
 */
class ErrorResponse(
    var reqCode: Int = 0,
    var explanation: String? = null,
    var userSolution: String? = null
)
