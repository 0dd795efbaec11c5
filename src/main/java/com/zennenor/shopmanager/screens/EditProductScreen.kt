/*
 * Declares a composable edit-product screen entry point that takes no parameters.
 */
package com.zennenor.shopmanager.screens

import androidx.compose.runtime.Composable

@Composable
fun EditProductScreen() {
}
