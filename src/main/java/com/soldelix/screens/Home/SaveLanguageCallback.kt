/*
 * Retrofit callback for a language-save request that closes the loader held by the given
 * APIParameters and only logs the result. Success and failure both call DismissLoader first, so
 * the loader closes whatever happens.
 */
package com.soldelix.screens.Home

import com.soldelix.rest.APIParameters
import com.soldelix.util.AppLog

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SaveLanguageCallback(val parameters: APIParameters) : Callback<ResponseBody> {


    override fun onResponse(
        call: Call<ResponseBody>,
        response: Response<ResponseBody>
    ) {
        parameters.DismissLoader()
        try {
            AppLog.Log("saveLanguage: ", "Response code :-> " + response.code())

            // The body text is logged only when the body is non-null and the code is 200. Any
            // exception during logging is caught and printed.
            if (response.body() != null) {

                if (response.code() == 200) {
                    AppLog.Log("saveLanguage ===> ", response.body()?.string()!!)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onFailure(
        call: Call<ResponseBody>,
        t: Throwable
    ) {
        parameters.DismissLoader()
    }
}
