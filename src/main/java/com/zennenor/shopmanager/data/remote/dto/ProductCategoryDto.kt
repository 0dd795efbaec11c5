/*
 * Category with an id and a label, whose JSON keys match the property names.
 */
package com.zennenor.shopmanager.data.remote.dto

import com.google.gson.annotations.SerializedName

data class ProductCategoryDto(
    @SerializedName("id") val id: Int,     // Map 'id'
    @SerializedName("label") val label: String // Map 'label'
)
