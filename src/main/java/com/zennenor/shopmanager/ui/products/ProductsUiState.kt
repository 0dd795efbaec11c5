package com.zennenor.shopmanager.ui.products

import com.zennenor.shopmanager.domain.model.Business
import com.zennenor.shopmanager.domain.model.Product
import com.zennenor.shopmanager.domain.model.ProductCategory

/**
 * UI state for the products screen
 */
data class ProductsUiState(
    val products: List<Product>,
    val categories: List<ProductCategory>,
    val business: Business,
    val searchQuery: String = "",
    val selectedCategory: ProductCategory? = null,
    val showAddProductSheet: Boolean = false,
    val showFilterSheet: Boolean = false,
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val isSaving: Boolean = false,
    val error: String? = null
)
