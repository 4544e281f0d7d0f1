/*
 * Application subclass that starts the SDKs and holds the shared WeChat API handle. onCreate runs
 * initSDK only when the stored first-launch flag is false or the device is below API 23; otherwise
 * initSDK waits for a later explicit call.
 */
package com.lc.reputation

import com.base.app.common.BaseApp
import android.os.Build
import cn.jiguang.api.utils.JCollectionAuth
import cn.jpush.android.api.JPushInterface
import com.arialyy.aria.core.Aria
import com.easefun.polyvsdk.PolyvSDKClient
import com.hyphenate.chat.ChatClient
import com.lc.reputation.constant.ConstantHttp
import com.lc.reputation.utils.SPUtil
import com.lc.reputation.utils.map.GDLocationUtil
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.litepal.LitePal
import timber.log.Timber
import java.io.File

/**
 * The application: SPUtil and SPVersion reach it through instance()/getInstance(), and the pay
 * screens send their PayReq through WXManager. The SDKs are set up only once the privacy
 * agreement has been accepted.
 */
class PYApplication : BaseApp() {

    companion object {
        /**
         * Set only by initSDK; reading it before then throws UninitializedPropertyAccessException.
         */
        lateinit var WXManager: IWXAPI

        /** Must match the appId of the PayReq built by OnlinePayActivity and LiveRewardActivity. */
        private const val WX_APP_ID = "YOUR_WECHAT_APP_ID"

        fun instance(): PYApplication {
            return getInstance()
        }

        @JvmStatic
        fun getInstance(): PYApplication {
            // The cast succeeds only while BaseApp's stored instance is this class.
            return BaseApp.getInstance() as PYApplication
        }
    }

    override fun onCreate() {
        super.onCreate()
        // FlashActivity calls initSDK() when the agreement is accepted and stores IS_FIRST false;
        // on later starts, and below API 23 where no agreement is shown, it is called here.
        if (!(SPUtil.getObject(ConstantHttp.IS_FIRST, true, "firstIn") as Boolean)
            || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // IS_FIRST is read from the "firstIn" file with a default of true. On a fresh install
            // on API 23 and up nothing is stored yet, so this call is skipped.
            initSDK()
        }
    }

    fun initSDK() {
        Timber.plant(Timber.DebugTree())
        LitePal.initialize(this)
        Aria.init(this)
        GDLocationUtil.init(this)
        JCollectionAuth.setAuth(this, true)
        JPushInterface.init(this)
        ChatClient.getInstance().init(this, ChatClient.Options()
            .setAppkey("YOUR_KEFU_APPKEY").setTenantId("YOUR_KEFU_TENANT_ID"))
        PolyvSDKClient.getInstance().setDownloadDir(File(getExternalFilesDir(null), "polyvdownload"))
        // The API object is created first and then registered under the same app id, before any
        // pay request goes through WXManager.
        WXManager = WXAPIFactory.createWXAPI(this, WX_APP_ID, true)
        WXManager.registerApp(WX_APP_ID)
    }
}
