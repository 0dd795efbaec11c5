/*
 * Holds the app's dependency graph: one RetrofitClient built from the application, from which
 * every repository takes its API service. Every property except sessionState uses a default lazy
 * delegate, so nothing is built until first read, and each value is created once even if several
 * threads read it. Reading any repository first builds the shared client, and the token manager
 * also comes from that client.
 */
package com.zennenor.shopmanager

import android.app.Application
import com.zennenor.shopmanager.core.auth.TokenManager
import com.zennenor.shopmanager.core.network.RetrofitClient
import com.zennenor.shopmanager.data.repository.ExpenseRepositoryImpl
import com.zennenor.shopmanager.data.repository.InventoryRepositoryImpl
import com.zennenor.shopmanager.data.repository.LoginRepositoryImpl
import com.zennenor.shopmanager.data.repository.ProductRepositoryImpl
import com.zennenor.shopmanager.data.repository.ProfitRepositoryImpl
import com.zennenor.shopmanager.domain.repository.ExpenseRepository
import com.zennenor.shopmanager.domain.repository.InventoryRepository
import com.zennenor.shopmanager.domain.repository.LoginRepository
import com.zennenor.shopmanager.domain.repository.ProductRepository
import com.zennenor.shopmanager.domain.repository.ProfitRepository
import com.zennenor.shopmanager.domain.repository.SalesRepository
import com.zennenor.shopmanager.domain.repository.SalesRepositoryImpl
import com.zennenor.shopmanager.domain.repository.SessionRepository
import com.zennenor.shopmanager.domain.repository.SessionRepositoryImpl
import com.zennenor.shopmanager.ui.dashboard.DashboardRepository
import com.zennenor.shopmanager.ui.dashboard.DashboardRepositoryImpl
import com.zennenor.shopmanager.ui.session.SessionState

/**
 * Application class — single place where every dependency in the app is wired.
 *
 * Repositories are exposed only through their interface types.
 */
class ShopManagerApp : Application() {

    // ── Network foundation ────────────────────────────────────────────────────
    private val retrofitClient by lazy { RetrofitClient(this) }

    /**
     * The token manager is the client's own instance, so repositories given it or its storage
     * share the token state the client uses.
     */
    val tokenManager: TokenManager by lazy { retrofitClient.tokenManager }

    // ── Session ───────────────────────────────────────────────────────────────
    val sessionState = SessionState()

    // ── Repositories — depend on interfaces, constructed with concrete impls ──

    val productRepository: ProductRepository by lazy {
        ProductRepositoryImpl(retrofitClient.productApi)
    }

    val loginRepository: LoginRepository by lazy {
        // Login gets only the token manager's storage.
        LoginRepositoryImpl(retrofitClient.authApi, tokenManager.storage)
    }

    val sessionRepository: SessionRepository by lazy {
        // Session gets the whole token manager.
        SessionRepositoryImpl(retrofitClient.businessApi, tokenManager)
    }

    // ── Sales repository ──────────────────────────────────────────────────────
    val salesRepository: SalesRepository by lazy {
        SalesRepositoryImpl(retrofitClient.salesApi)
    }

    // ── Inventory repository ─────────────────────────────────────────────────
    val inventoryRepository: InventoryRepository by lazy {
        InventoryRepositoryImpl(retrofitClient.inventoryApi)
    }

    // ── Dashboard repository ──────────────────────────────────────────────────
    val dashboardRepository: DashboardRepository by lazy {
        DashboardRepositoryImpl(retrofitClient.dashboardApi)
    }

    // ── Expense repository ────────────────────────────────────────────────────
    val expenseRepository: ExpenseRepository by lazy {
        // Expenses is the only repository here that also receives applicationContext, which lives
        // as long as the process.
        ExpenseRepositoryImpl(
            retrofitClient.expenseApi,
            applicationContext
        )
    }

    // ── Profit repository ─────────────────────────────────────────────────────
    val profitRepository: ProfitRepository by lazy {
        // The profit repository reads the same dashboardApi property as the dashboard repository
        // above.
        ProfitRepositoryImpl(
            retrofitClient.dashboardApi
        )
    }
}
