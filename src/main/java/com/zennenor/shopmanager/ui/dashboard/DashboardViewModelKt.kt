/*
 * Holds the log tag used by DashboardViewModel's debug messages.
 */
@file:JvmName("DashboardViewModelKt")

package com.zennenor.shopmanager.ui.dashboard

const val TAG = "DASHBOARD VIEWMODEL"
