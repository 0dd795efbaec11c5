/*
 * The app's Material 3 theme: the light or dark color set from Color.kt, chosen by the system
 * setting, with the shapes from Shape.kt and the default typography.
 */
package com.zennenor.shopmanager.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable

/**
 * Light palette built from the Color.kt values. Background and surface both take Surface, and
 * surfaceVariant reuses SurfaceContainerHighest, so those roles match the highest container tone.
 * Unlike the dark set, the primary, secondary and tertiary Fixed roles are passed in explicitly.
 */
private val LightColors = lightColorScheme(
    primary = Primary, onPrimary = OnPrimary,
    primaryContainer = PrimaryContainer, onPrimaryContainer = OnPrimaryContainer,
    inversePrimary = InversePrimary,
    secondary = Secondary, onSecondary = OnSecondary,
    secondaryContainer = SecondaryContainer, onSecondaryContainer = OnSecondaryContainer,
    tertiary = Tertiary, onTertiary = OnTertiary,
    tertiaryContainer = TertiaryContainer, onTertiaryContainer = OnTertiaryContainer,
    error = Error, onError = OnError, errorContainer = ErrorContainer, onErrorContainer = OnErrorContainer,
    background = Surface, onBackground = OnSurface,
    surface = Surface, onSurface = OnSurface,
    surfaceVariant = SurfaceContainerHighest, onSurfaceVariant = OnSurfaceVariant,
    surfaceTint = SurfaceTint,
    inverseSurface = InverseSurface, inverseOnSurface = InverseOnSurface,
    outline = Outline, outlineVariant = OutlineVariant,
    surfaceBright = SurfaceBright, surfaceDim = SurfaceDim,
    surfaceContainer = SurfaceContainer, surfaceContainerHigh = SurfaceContainerHigh,
    surfaceContainerHighest = SurfaceContainerHighest, surfaceContainerLow = SurfaceContainerLow,
    surfaceContainerLowest = SurfaceContainerLowest,
    primaryFixed = PrimaryFixed, primaryFixedDim = PrimaryFixedDim,
    onPrimaryFixed = OnPrimaryFixed, onPrimaryFixedVariant = OnPrimaryFixedVariant,
    secondaryFixed = SecondaryFixed, secondaryFixedDim = SecondaryFixedDim,
    onSecondaryFixed = OnSecondaryFixed, onSecondaryFixedVariant = OnSecondaryFixedVariant,
    tertiaryFixed = TertiaryFixed, tertiaryFixedDim = TertiaryFixedDim,
    onTertiaryFixed = OnTertiaryFixed, onTertiaryFixedVariant = OnTertiaryFixedVariant,
)

/**
 * Dark palette. It has its own DarkBackground and DarkSurfaceVariant rather than reusing the
 * surface colors the way the light set does. No Fixed roles are passed, so in dark mode those take
 * whatever darkColorScheme supplies for them.
 */
private val DarkColors = darkColorScheme(
    primary = DarkPrimary, onPrimary = DarkOnPrimary,
    primaryContainer = DarkPrimaryContainer, onPrimaryContainer = DarkOnPrimaryContainer,
    inversePrimary = DarkInversePrimary,
    secondary = DarkSecondary, onSecondary = DarkOnSecondary,
    secondaryContainer = DarkSecondaryContainer, onSecondaryContainer = DarkOnSecondaryContainer,
    tertiary = DarkTertiary, onTertiary = DarkOnTertiary,
    tertiaryContainer = DarkTertiaryContainer, onTertiaryContainer = DarkOnTertiaryContainer,
    error = DarkError, onError = DarkOnError,
    errorContainer = DarkErrorContainer, onErrorContainer = DarkOnErrorContainer,
    background = DarkBackground, onBackground = DarkOnBackground,
    surface = DarkSurface, onSurface = DarkOnSurface,
    surfaceVariant = DarkSurfaceVariant, onSurfaceVariant = DarkOnSurfaceVariant,
    surfaceTint = DarkSurfaceTint,
    inverseSurface = DarkInverseSurface, inverseOnSurface = DarkInverseOnSurface,
    outline = DarkOutline, outlineVariant = DarkOutlineVariant,
    surfaceBright = DarkSurfaceBright, surfaceDim = DarkSurfaceDim,
    surfaceContainer = DarkSurfaceContainer, surfaceContainerHigh = DarkSurfaceContainerHigh,
    surfaceContainerHighest = DarkSurfaceContainerHighest, surfaceContainerLow = DarkSurfaceContainerLow,
    surfaceContainerLowest = DarkSurfaceContainerLowest,
)

/**
 * Root theme wrapper. darkTheme defaults to the system setting at composition time, and a caller
 * such as a preview or test can pass a fixed value to force one palette. No typography is given,
 * so MaterialTheme's default type scale applies.
 */
@Composable
fun ShopManagerTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    // Both schemes are top-level vals built once, so recomposition only picks one of two existing
    // instances. A change in the system dark setting re-runs this and swaps the whole scheme.
    MaterialTheme(
        colorScheme = if (darkTheme) DarkColors else LightColors,
        shapes = ShopManagerShapes,
        content = content
    )
}
