package com.welnetro.ahisab.help.dkma

import com.google.gson.annotations.SerializedName

/**
 * Bus event: the dontkillmyapp.com page of one maker ([name]) fetched for the request [reqCode];
 * [explanation] and [userSolution] are HTML.
 */
class DontKillMyAppResponse(
    var reqCode: Int = 0,
    var name: String? = null,
    var explanation: String? = null,
    @SerializedName("user_solution")
    var userSolution: String? = null
)
