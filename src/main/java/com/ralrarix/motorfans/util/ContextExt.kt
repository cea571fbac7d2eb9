/*
 * Asks the store API for a store's phone number and hands the subscription to the caller so it can
 * be cancelled. On success, the number opens in the dialer, and a missing number shows a toast.
 */
@file:JvmName("ContextExtKt")

package com.ralrarix.motorfans.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber
import com.ralrarix.motorfans.map.mvp.StoreApi
import com.zenderen.android.http.RxSchedulers
import com.zenderen.android.util.CenterToast
import io.reactivex.disposables.Disposable

/**
 * Asks the server for the store's phone number and opens the dialer with it; the request is
 * handed to [onRequest] so the caller can cancel it.
 */
fun Context.getAgencyPhone(shopId: Int, onRequest: (Disposable) -> Unit) {
    // Keeps the Context in a variable, because inside the object below `this` would refer to the
    // subscriber.
    val context = this
    onRequest(StoreApi.Factory.getInstance().getAgencyPhone(shopId)
            .compose(RxSchedulers.applyFlowableIo())
            .subscribeWith(object : CommonRetrofitSubscriber<String>() {
                override fun onSuccess(data: String?) {
                    // A null or empty number shows the toast and does not open the dialer.
                    if (data.isNullOrEmpty()) {
                        CenterToast.showToast("商家未提供联系方式！")
                        return
                    }
                    // ACTION_DIAL with a tel: URI fills in the dialer and leaves placing the call
                    // to the user.
                    context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$data")))
                }
            }))
}
