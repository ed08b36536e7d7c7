/*
 * Forwards requests to verify and resend one-time codes to BaseRepository and returns its LiveData
 * unchanged, so the screen observes each result. The only state is the isfbLogin flag, which no
 * method here reads.
 */
package com.jalroza.tyre78buyer.model.viewmodels

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.jalroza.tyre78buyer.data.BaseRepository
import com.jalroza.tyre78buyer.model.request.OtpResendData
import com.jalroza.tyre78buyer.model.request.PhoneNumberVerify
import com.jalroza.tyre78buyer.model.response.OtpData
import com.jalroza.tyre78buyer.model.response.UserMessageResponse
import com.jalroza.tyre78buyer.model.response.UserTokenMessageResponse
import com.jalroza.tyre78buyer.model.response.UserTokenResponse
import com.jalroza.tyre78buyer.network.Resource

class OtpViewModel(application: Application) : AndroidViewModel(application) {
    private val repository = BaseRepository(application)

    var isfbLogin: Boolean = false

    fun verifyCode(verify: OtpData): MutableLiveData<Resource<UserMessageResponse>> {
        return repository.verifyCode(verify)
    }

    fun resendCode(resendData: OtpResendData): MutableLiveData<Resource<UserMessageResponse>> {
        return repository.resendCode(resendData)
    }

    /**
     * Takes the same OtpData as verifyCode and differs only in the repository call and the
     * response type it yields.
     */
    fun verifyRegistration(verify: OtpData): MutableLiveData<Resource<UserTokenResponse>> {
        return repository.verifyRegistration(verify)
    }

    /**
     * Sends a PhoneNumberVerify request rather than OtpData and yields a UserTokenMessageResponse.
     */
    fun verifyPhoneNumber(verify: PhoneNumberVerify): MutableLiveData<Resource<UserTokenMessageResponse>> {
        return repository.verifyPhoneNumber(verify)
    }
}
