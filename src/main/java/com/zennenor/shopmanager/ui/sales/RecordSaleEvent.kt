/*
 * The two outcomes of recording a sale: success, or a failure that carries a message.
 */
package com.zennenor.shopmanager.ui.sales

sealed class RecordSaleEvent {
    object SaleRecorded : RecordSaleEvent()
    data class Error(val message: String) : RecordSaleEvent()
}
