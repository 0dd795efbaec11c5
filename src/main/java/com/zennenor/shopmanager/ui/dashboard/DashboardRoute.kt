/*
 * Connects DashboardViewModel to DashboardScreen by observing the view model's state and passing
 * it down with the caller's navigation callbacks, which default to no-ops.
 */
package com.zennenor.shopmanager.ui.dashboard

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle

@Composable
fun DashboardRoute(
    dashboardViewModel: DashboardViewModel,
    onNewSale: () -> Unit = {},
    onRestock: () -> Unit = {},
    onAddItem: () -> Unit = {},
    onBatchSlip: () -> Unit = {},
    onBarcodeScanner: () -> Unit = {},
    onOrderSupplierRestock: () -> Unit = {},
    onViewReceipts: () -> Unit = {},
    onLowStockProductClick: (LowStockProduct) -> Unit = {},
    onNavigateToProfitDetail: () -> Unit = {}
) {
    // Collection pauses when the lifecycle drops below STARTED, so no state updates are gathered
    // while the screen is in the background.
    val state by dashboardViewModel.uiState.collectAsStateWithLifecycle()
    // Only refresh is wired to the view model; every other action is forwarded unchanged to the
    // caller.
    DashboardScreen(
        state = state,
        onRefresh = dashboardViewModel::refresh,
        onNewSale = onNewSale,
        onRestock = onRestock,
        onAddItem = onAddItem,
        onBatchSlip = onBatchSlip,
        onBarcodeScanner = onBarcodeScanner,
        onOrderSupplierRestock = onOrderSupplierRestock,
        onViewReceipts = onViewReceipts,
        onLowStockProductClick = onLowStockProductClick,
        onNavigateToProfitDetail = onNavigateToProfitDetail
    )
}
