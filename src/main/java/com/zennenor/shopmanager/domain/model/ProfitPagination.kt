/*
 * Paging state for profit results: page, page size, total, page count.
 */
package com.zennenor.shopmanager.domain.model

data class ProfitPagination(
    val page: Int,
    val perPage: Int,
    val total: Int,
    val pages: Int
)
