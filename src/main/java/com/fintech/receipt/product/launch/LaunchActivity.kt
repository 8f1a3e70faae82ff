/*
 * Runs the splash screen. On a resume while no permission check has started, it requests
 * phone-state and then storage permission. Once both are held, it passes the device ID to the
 * presenter and asks it to load advertisements. The presenter answers through the view callbacks,
 * which show an ad image, an upgrade dialog or a skip countdown; when the countdown finishes or is
 * tapped, the presenter is asked to skip to main. leaveSplash navigates at most once, optionally
 * after a delay, and shows a privacy dialog first if privacy has not been agreed.
 */
package com.fintech.receipt.product.launch

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.telephony.TelephonyManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.fintech.receipt.App
import com.fintech.receipt.BaseActivity
import com.fintech.receipt.R
import com.fintech.receipt.product.ProductActivity
import com.fintech.receipt.product.guide.ProductGuideActivity
import com.fintech.receipt.product.login.mobile.LoginMobileActivity
import unnamed.BasePresenter
import unnamed.CountDownHelper
import unnamed.ImageLoader
import unnamed.LaunchPresenter
import unnamed.LaunchView
import unnamed.Logger
import unnamed.PermissionUtils
import unnamed.PrivacyDialog
import unnamed.UiUtils
import unnamed.UpgradeDialogHelper

/**
 * 启动界面
 */
class LaunchActivity : BaseActivity<LaunchPresenter>(), LaunchView {

    private lateinit var mIvAd: ImageView

    //按钮容器
    private lateinit var mLayoutIgnore: View

    private lateinit var mTvIgnoreCountDown: TextView

    //通过倒计时
    private var countDown: CountDownHelper? = null

    private lateinit var mUpgradeDialogHelper: UpgradeDialogHelper

    //是否已经启动
    private var launched = false

    /**
     * Moves from uncheck to checking while a permission request is outstanding, or to success once
     * both permissions are held. onResume starts a check only from uncheck, so returning from the
     * permission dialog does not start a second request; the retry comes from
     * onRequestPermissionsResult instead.
     */
    private var checkState = LaunchState.uncheck

    private enum class LaunchState {
        uncheck,
        checking,
        success
    }

    override fun createPresenter(): LaunchPresenter {
        return buildPresenter()
    }

    override fun initData(savedInstanceState: Bundle?) {
        UiUtils.setStatusBarStyle(this, true)

        setContentView(R.layout.activity_product_launch)

        mIvAd = findViewById(R.id.iv_ad)
        val adParams = mIvAd.layoutParams
        adParams.height = UiUtils.scaleByScreenWidth(750, 1400)
        mIvAd.layoutParams = adParams

        mLayoutIgnore = findViewById(R.id.container_ignore)
        mTvIgnoreCountDown = findViewById(R.id.tv_ignore_count_down)

        UiUtils.addStatusBarTopMargin(this, mLayoutIgnore)

        mUpgradeDialogHelper = UpgradeDialogHelper(this)
    }

    override fun showAdvertisement(advertisement: GetAdvertisementList.Advertisement) {
        ImageLoader.loadImageInto(this, advertisement.adId, mIvAd)
    }

    override fun showUpdate(updatePathGet: UpdatePathGet) {
        mUpgradeDialogHelper.showUpgradeDialog(updatePathGet, object : UpgradeDialogHelper.UpgradeListener {
            override fun onCancel() {
                // The version is ignored only when the update carries one; otherwise cancelling
                // does nothing.
                val version = updatePathGet.data?.version
                if (version != null) {
                    (presenter as LaunchPresenter).ignoreVersion(version)
                }
            }

            override fun onDownloadFailed() {
                (presenter as LaunchPresenter).reloadUpdatePath()
            }
        })
    }

    override fun leaveSplash(isIntro: Boolean, isLogin: Boolean, delay: Long) {
        // leaveSplash takes effect once per instance; later calls return here even if their
        // arguments differ.
        synchronized(this) {
            if (launched) {
                return
            }

            launched = true
        }

        // A delay of zero or less navigates at once. A delay such as 2000 posts navigateNext
        // through App.postDelayed; since launched is already set, calls made during the wait are
        // still ignored.
        if (delay <= 0) {
            navigateNext(isIntro, isLogin)
        } else {
            App.postDelayed( {
                navigateNext(isIntro, isLogin)
            }, delay)
        }
    }

    override fun showSkipCountdown(count: Int) {
        mLayoutIgnore.visibility = View.VISIBLE
        // The label first shows count itself, for example 3; each tick then overwrites it with the
        // remaining number.
        mTvIgnoreCountDown.text = count.toString()

        countDown = CountDownHelper(count)
                .apply {
                    setListener(object : CountDownHelper.CountDownListener {
                        override fun onTick(maxNum: Int, remainNum: Int) {
                            Logger.logInfo(CUR_CLASS_NAME, "maxNum = $maxNum, remainNum = $remainNum")
                            mTvIgnoreCountDown.text = remainNum.toString()
                        }

                        override fun onFinish() {
                            (presenter as LaunchPresenter).skipToMain()
                        }
                    })
                }
        countDown?.start()
    }

    override fun initListeners() {
        mLayoutIgnore.setOnClickListener {
            // The countdown is stopped and cleared before the skip, the same release that
            // onDestroy performs.
            stopCountDown()
            (presenter as LaunchPresenter).skipToMain()
        }
    }

    protected fun buildPresenter(): LaunchPresenter {
        return LaunchPresenter()
    }

    /**
     * For either of this class's request codes, a granted permission re-runs checkPermissions,
     * which makes the next request or completes the check. A denial falls through to onLeftClick.
     * Any other request code returns without action.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == firstPermissionRequest) {
            if (PermissionUtils.hasReadPhoneState(this)) {
                checkPermissions()
                return
            }
        } else if (requestCode == secondPermissionRequest) {
            if (PermissionUtils.hasWriteStorage(this)) {
                checkPermissions()
                return
            }
        } else {
            return
        }

        onLeftClick()
    }

    override fun onResume() {
        super.onResume()

        if (checkState == LaunchState.uncheck) {
            checkPermissions()
        }

    }

    override fun onDestroy() {
        stopCountDown()
        super.onDestroy()
    }

    private fun navigateNext(isIntro: Boolean, isLogin: Boolean) {
        // The privacy dialog is shown and the method returns. Agreeing calls navigateNext again
        // with the same flags, which rechecks isPrivacyAgreed, and rejecting calls notifyFinish.
        if (!App.getServiceManager().isPrivacyAgreed) {
            val privacyDialog = PrivacyDialog(this, object : PrivacyDialog.AgreementListener {
                override fun onAgree() {
                    navigateNext(isIntro, isLogin)
                }

                override fun onReject() {
                    notifyFinish()
                }
            })
            privacyDialog.show()
            return
        }

        val intent: Intent
        // isIntro takes precedence over isLogin. For example, isIntro false and isLogin true opens
        // ProductActivity, and both false opens LoginMobileActivity.
        if (isIntro) {
            intent = Intent(this, ProductGuideActivity::class.java)
        } else if (isLogin) {
            intent = Intent(this, ProductActivity::class.java)
        } else {
            intent = Intent(this, LoginMobileActivity::class.java)
        }

        startActivity(intent)

        onLeftClick()
    }

    // 停止并释放跳过倒计时
    private fun stopCountDown() {
        countDown?.stop()
        countDown = null
    }

    private fun checkPermissions() {
        // Because && short-circuits, the storage request is made only after the phone-state call
        // returns true. Only when both return true does the state become success and the device ID
        // and ads load; otherwise the state is checking, and the result callback runs this method
        // again.
        if (PermissionUtils.requestReadPhoneState(this, firstPermissionRequest)
                && PermissionUtils.requestWriteStorage(this, secondPermissionRequest)) {
            checkState = LaunchState.success

            val tm = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            // deviceId can be null, in which case an empty string is passed to saveDeviceId.
            val imei = tm.deviceId
            (presenter as LaunchPresenter).saveDeviceId(imei ?: "")

            (presenter as LaunchPresenter).loadAdvertisements()
            return
        }

        checkState = LaunchState.checking

    }

    companion object {
        private const val CUR_CLASS_NAME = "LaunchActivity"

        /**
         * The class takes the next two values of BASE_REQUEST_CODE, so the phone-state and storage
         * permission results can be told apart in onRequestPermissionsResult, also in a recreated
         * instance.
         */
        private val firstPermissionRequest = ++BASE_REQUEST_CODE
        private val secondPermissionRequest = ++BASE_REQUEST_CODE
    }

}
