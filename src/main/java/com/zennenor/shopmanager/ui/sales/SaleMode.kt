/*
 * A two-valued switch, SINGLE or BATCH, for how a sale is handled.
 */
package com.zennenor.shopmanager.ui.sales

enum class SaleMode { SINGLE, BATCH }
