/*
 * Supplies ProfitViewModel instances built on the given ProfitRepository to ViewModelProvider, and
 * throws IllegalArgumentException for any class it cannot provide.
 */
package com.zennenor.shopmanager.ui.profit

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zennenor.shopmanager.domain.repository.ProfitRepository

class ProfitViewModelFactory(
    private val profitRepository: ProfitRepository
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a request for a supertype, such as ViewModel itself.
        if (modelClass.isAssignableFrom(ProfitViewModel::class.java)) {
            return ProfitViewModel(profitRepository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }
}
