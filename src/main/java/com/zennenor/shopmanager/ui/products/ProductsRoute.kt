/*
 * Connects the products catalog screen to its view model: the screen reads state from the view
 * model, actions that change that state go to view model methods, and navigation goes to callbacks
 * supplied by the caller.
 */
package com.zennenor.shopmanager.ui.products

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.zennenor.shopmanager.domain.model.Business
import com.zennenor.shopmanager.domain.model.Product

/**
 * The navigation callbacks default to doing nothing, so a caller that leaves one out gets a tap
 * with no effect.
 */
@Composable
fun ProductsRoute(
    viewModel: ProductsViewModel,
    business: Business,
    onProductClick: (Product) -> Unit = {},
    onEditProduct: (Product) -> Unit = {},
    onBack: () -> Unit = {}
) {
    // Collection stops while the lifecycle is below started, and each new state recomposes the
    // catalog.
    val state by viewModel.state.collectAsStateWithLifecycle()
    ProductsCatalog(
        state = state,
        business = business,
        onAddProduct = viewModel::addProduct,
        onProductClick = onProductClick,
        onAddProductClick = viewModel::showAddProductSheet,
        onSearchQueryChange = viewModel::setSearchQuery,
        onCategorySelect = viewModel::selectCategory,
        onEditProduct = onEditProduct,
        onBackClick = onBack,
        onHideAddProductSheet = viewModel::hideAddProductSheet,
        onShowFilterSheet = viewModel::showFilterSheet,
        onHideFilterSheet = viewModel::hideFilterSheet,
        onRefresh = viewModel::refresh
    )
}
