/*
 * Builds ProductsViewModel from a given repository and business, because the ViewModel has no
 * no-argument constructor.
 */
package com.zennenor.shopmanager.ui.products

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zennenor.shopmanager.domain.model.Business
import com.zennenor.shopmanager.domain.repository.ProductRepository

class ProductsViewModelFactory(
    private val repository: ProductRepository,
    private val business: Business
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts supertypes such as ViewModel itself. Any other class
        // throws.
        if (modelClass.isAssignableFrom(ProductsViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return ProductsViewModel(repository, business) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
