/*
 * Signs in to ChatClient with credentials read from SPUtil and opens a customer-service chat
 * screen. A boolean under ConstantHttp.IM_LOGIN, stored after a successful sign-in, is shared by
 * both methods: when it is true, checkLoginStart opens the chat straight away; otherwise it signs
 * in first and opens the chat from the callback.
 */
package com.lc.reputation.utils.kefu

import android.content.Context

import com.hyphenate.chat.ChatClient
import com.hyphenate.helpdesk.callback.Callback
import com.hyphenate.helpdesk.easeui.util.IntentBuilder
import com.lc.reputation.PYApplication
import com.lc.reputation.constant.ConstantHttp
import com.lc.reputation.utils.SPUtil

class KefuUtils {
    /**
     * Signs in without opening any screen. Only success records the flag; errors and progress are
     * ignored, so a failed sign-in leaves the stored flag unchanged.
     */
    fun login() {
        ChatClient.getInstance().login(SPUtil.getString(ConstantHttp.SERVICE_NAME, ""), SPUtil.getString(
            ConstantHttp.SERVICE_PASSWORD, ""),object: Callback{
            override fun onSuccess() {
                SPUtil.putObject(ConstantHttp.IM_LOGIN,true)
            }

            override fun onError(code: Int, error: String) {

            }
            override fun onProgress(progress: Int, status: String) {
            }
        })
    }

    fun checkLoginStart(mContext: Context){
        // Defaults to false when nothing has been stored, so a first call always goes through
        // sign-in.
        var ifLogin = SPUtil.getObject(ConstantHttp.IM_LOGIN, false) as Boolean
        if(ifLogin){
            mContext.startActivity(
                IntentBuilder(PYApplication.instance())
                    .setServiceIMNumber("YOUR_KEFU_IM_SERVICE_NUMBER")
                    .build()
            )
        }else{
            // The empty-string defaults mean missing credentials are still passed to the sign-in
            // call.
            ChatClient.getInstance().login(SPUtil.getString(ConstantHttp.SERVICE_NAME, ""), SPUtil.getString(
                ConstantHttp.SERVICE_PASSWORD, ""),object: Callback {
                override fun onSuccess() {
                    SPUtil.putObject(ConstantHttp.IM_LOGIN,true)
                    mContext.startActivity(
                        IntentBuilder(PYApplication.instance())
                            .setServiceIMNumber("YOUR_KEFU_IM_SERVICE_NUMBER")
                            .build()
                    )
                }

                override fun onError(code: Int, error: String) {
                    // an existing session still lets the chat open
                    if("User is already login" == error){
                        mContext.startActivity(
                            IntentBuilder(PYApplication.instance())
                                .setServiceIMNumber("YOUR_KEFU_IM_SERVICE_NUMBER")
                                .build()
                        )
                        // Here the flag is stored after the chat starts, the reverse of the
                        // success path; any other error message opens nothing.
                        SPUtil.putObject(ConstantHttp.IM_LOGIN,true)
                    }
                }

                override fun onProgress(progress: Int, status: String) {

                }

            })
        }
    }
}
