/*
 * Creates BatchStockInViewModel with the user, business, currency and repositories this factory
 * holds, so a ViewModelProvider can build a ViewModel that needs constructor arguments.
 */
package com.zennenor.shopmanager.ui.inventory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zennenor.shopmanager.domain.model.Business
import com.zennenor.shopmanager.domain.model.Currency
import com.zennenor.shopmanager.domain.model.User
import com.zennenor.shopmanager.domain.repository.InventoryRepository
import com.zennenor.shopmanager.domain.repository.ProductRepository

class BatchStockInViewModelFactory(
    private val user: User,
    private val business: Business,
    private val currency: Currency,
    private val productRepository: ProductRepository,
    private val inventoryRepository: InventoryRepository
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The check passes when the requested class is BatchStockInViewModel or one of its
        // supertypes, which makes the cast to T valid. Any other class throws
        // IllegalArgumentException.
        if (modelClass.isAssignableFrom(BatchStockInViewModel::class.java)) {
            return BatchStockInViewModel(
                user = user,
                business = business,
                currency = currency,
                productRepository = productRepository,
                inventoryRepository = inventoryRepository
            ) as T
        }

        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }
}
