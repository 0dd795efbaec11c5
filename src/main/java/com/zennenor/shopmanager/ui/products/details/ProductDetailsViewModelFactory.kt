/*
 * Lets ViewModelProvider build a ProductDetailsViewModel bound to one product id and repository,
 * refusing any other ViewModel class.
 */
package com.zennenor.shopmanager.ui.products.details

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zennenor.shopmanager.domain.repository.ProductRepository

/**
 * Factory for creating ProductDetailsViewModel with required dependencies.
 */
class ProductDetailsViewModelFactory(
    private val productId: Int,
    private val productRepository: ProductRepository
) : ViewModelProvider.Factory {
    /**
     * The cast is guarded by the class check below.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This passes when the requested class is ProductDetailsViewModel or one of its
        // supertypes.
        if (modelClass.isAssignableFrom(ProductDetailsViewModel::class.java)) {
            return ProductDetailsViewModel(productId, productRepository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }
}
