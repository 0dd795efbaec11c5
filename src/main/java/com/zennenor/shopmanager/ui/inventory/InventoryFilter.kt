/*
 * Lists the inventory views a user can pick, each with display text.
 */
package com.zennenor.shopmanager.ui.inventory

enum class InventoryFilter(val label: String) {
    ALL("All"),
    LOW_STOCK("Low Stock"),
    OUT_OF_STOCK("Out of Stock")
}
