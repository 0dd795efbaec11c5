/*
 * The launch screen shown while the stored session is restored: the app name over a progress
 * indicator. It has nothing to animate, so it reports onFinished once it is first shown.
 */
package com.zennenor.shopmanager.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun SplashScreen(onFinished: () -> Unit) {
    LaunchedEffect(Unit) { onFinished() }
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text("Shop Manager", style = MaterialTheme.typography.headlineMedium, color = MaterialTheme.colorScheme.primary)
        CircularProgressIndicator()
    }
}
