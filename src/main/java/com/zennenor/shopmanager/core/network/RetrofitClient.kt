/*
 * Builds the app's single Retrofit (Gson) on the base URL set by the manifest meta-data
 * com.zennenor.shopmanager.API_BASE_URL, with an OkHttp interceptor that adds
 * "Authorization: Bearer <access token>" whenever the token manager holds one, and exposes one
 * service per API interface.
 */
package com.zennenor.shopmanager.core.network

import android.content.Context
import android.content.pm.PackageManager
import com.zennenor.shopmanager.core.auth.TokenManager
import com.zennenor.shopmanager.core.auth.TokenStorage
import com.zennenor.shopmanager.data.remote.api.AuthApi
import com.zennenor.shopmanager.data.remote.api.BusinessApi
import com.zennenor.shopmanager.data.remote.api.DashboardApi
import com.zennenor.shopmanager.data.remote.api.ExpenseApi
import com.zennenor.shopmanager.data.remote.api.InventoryApi
import com.zennenor.shopmanager.data.remote.api.ProductApi
import com.zennenor.shopmanager.data.remote.api.SalesApi
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Each instance builds its own token manager, OkHttp client and Retrofit. Only services taken from
 * the same instance share the token state that the interceptor reads.
 */
class RetrofitClient(context: Context) {
    /**
     * Keeps the application context when there is one, so the long-lived client holds no Activity.
     * The given context is the fallback when applicationContext is null.
     */
    private val appContext = context.applicationContext ?: context

    val tokenManager = TokenManager(TokenStorage(appContext))

    /**
     * Read once, at construction. Without the meta-data, error() throws IllegalStateException and
     * no client is built. Retrofit's baseUrl also rejects a URL whose path does not end in '/'.
     */
    private val baseUrl: String = appContext.packageManager
        .getApplicationInfo(appContext.packageName, PackageManager.GET_META_DATA)
        .metaData?.getString(BASE_URL_KEY)
        ?: error("Missing <meta-data android:name=\"$BASE_URL_KEY\"> in the manifest")

    private val okHttpClient = OkHttpClient.Builder()
        .addInterceptor { chain ->
            val token = tokenManager.accessToken ?: tokenManager.storage.accessToken
            val request = chain.request().newBuilder()
            // header() replaces any Authorization value already on the request rather than adding
            // a second one.
            if (!token.isNullOrBlank()) request.header("Authorization", "Bearer $token")
            chain.proceed(request.build())
        }
        .build()

    /**
     * The Gson converter maps JSON bodies to and from the DTO classes named by the API interfaces.
     */
    private val retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    val authApi: AuthApi = retrofit.create(AuthApi::class.java)
    val businessApi: BusinessApi = retrofit.create(BusinessApi::class.java)
    val dashboardApi: DashboardApi = retrofit.create(DashboardApi::class.java)
    val salesApi: SalesApi = retrofit.create(SalesApi::class.java)
    val productApi: ProductApi = retrofit.create(ProductApi::class.java)
    val inventoryApi: InventoryApi = retrofit.create(InventoryApi::class.java)
    val expenseApi: ExpenseApi = retrofit.create(ExpenseApi::class.java)

    private companion object {
        const val BASE_URL_KEY = "com.zennenor.shopmanager.API_BASE_URL"
    }
}
