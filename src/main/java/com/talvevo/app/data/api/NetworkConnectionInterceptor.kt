/*
 * Fails HTTP calls early when the device reports no internet-capable network. Before each request
 * it looks up the active network's capabilities. If that check fails, it raises the shared
 * no-internet dialog flag and throws instead of sending anything.
 */
package com.talvevo.app.data.api

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.talvevo.app.utils.NetworkConnectivity
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Fails every request while the device has no network with internet capability, and raises the
 * no-internet dialog that MainActivity shows.
 */
class NetworkConnectionInterceptor(private val context: Context) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        if (!isConnected()) {
            NetworkConnectivity.showNoInternetDialog.value = true
            // OkHttp returns this IOException to the caller as a failed call, and apiResult then
            // catches it and emits a failure result.
            throw IOException("No internet connection")
        }
        return chain.proceed(chain.request())
    }

    private fun isConnected(): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Both lookups can return null, either because there is no default network or because the
        // network went away between the two calls, and either case counts as offline.
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork ?: return false) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
}
