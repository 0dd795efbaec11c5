/*
 * Builds SalesViewModel from the two repositories it was given, so every view model it creates
 * shares those instances.
 */
package com.zennenor.shopmanager.ui.sales

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zennenor.shopmanager.domain.repository.InventoryRepository
import com.zennenor.shopmanager.domain.repository.SalesRepository

class SalesViewModelFactory(
    private val salesRepository: SalesRepository,
    private val inventoryRepository: InventoryRepository
) : ViewModelProvider.Factory {
    /**
     * The cast is guarded by the isAssignableFrom check below.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(SalesViewModel::class.java)) {
            return SalesViewModel(salesRepository, inventoryRepository) as T
        }
        // Any other requested class fails here.
        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }
}
