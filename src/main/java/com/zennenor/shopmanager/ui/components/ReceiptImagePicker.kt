/*
 * Shows a caller-supplied trigger that opens a bottom sheet with two ways to attach a receipt
 * image: take a photo with the camera or pick one from the gallery. Either path ends by passing a
 * single image Uri to onImageSelected. The showSheet state decides whether the sheet is visible,
 * and every option closes it. cameraUri carries the FileProvider URI from the click handler to the
 * TakePicture result callback, so it must be set before the camera launches. The callback clears
 * it afterwards.
 */
package com.zennenor.shopmanager.ui.components

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CameraAlt
import androidx.compose.material.icons.filled.PhotoLibrary
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.core.content.FileProvider
import java.io.File

/**
 * A drop-in bottom sheet that lets the user choose between:
 *   - 📷  Take a photo with the device camera
 *   - 🖼️  Pick an image from the device gallery (photo picker)
 *
 * @param onImageSelected Called with a [Uri] pointing to the image.
 *   - Camera (TakePicture): the FileProvider URI that was written to.
 *   - Gallery (PickVisualMedia): the content URI of the picked image.
 * @param content Composable slot that receives an onClick lambda. Wrap your
 *   button / icon here.
 */
@Composable
fun ReceiptImagePicker(
    onImageSelected: (Uri) -> Unit,
    content: @Composable (onClick: () -> Unit) -> Unit,
) {
    // The context is captured here, during composition, so the click handler and the result
    // callback can use it later to reach cacheDir, packageName and contentResolver.
    val context = LocalContext.current
    // Starts false, so nothing but the trigger is drawn until the caller's onClick sets it to
    // true.
    var showSheet by remember { mutableStateOf(false) }

    // ── Gallery picker (photo picker) ────────────────────────────────────
    val pickMediaLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.PickVisualMedia(),
    ) { uri -> if (uri != null) onImageSelected(uri) }

    // ── Camera capture → writes to a FileProvider temp URI ───────────────
    var cameraUri by remember { mutableStateOf<Uri?>(null) }
    // TakePicture only reports success, so the target URI comes from cameraUri. On failure or
    // cancel, the empty temp file is deleted through the content resolver. runCatching keeps a
    // failing delete from escaping the callback.
    val takePictureLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.TakePicture(),
    ) { success ->
        if (success && cameraUri != null) onImageSelected(cameraUri!!)
        else cameraUri?.let {
            // clean up on failure/cancel
            runCatching { context.contentResolver.delete(it, null, null) }
        }
        // This reset runs for success and failure alike, so a later capture never sees the
        // previous URI.
        cameraUri = null
    }

    // ── Trigger slot ─────────────────────────────────────────────────────
    content { showSheet = true }

    // ── Bottom sheet ─────────────────────────────────────────────────────
    if (showSheet) {
        // Swiping the sheet away or tapping outside it hides it again without picking anything.
        ModalBottomSheet(onDismissRequest = { showSheet = false }) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp)
                    .padding(bottom = 24.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // The title and the hint below it sit above the two options, spaced 12dp apart by
                // the column.
                Text(
                    "Attach Receipt",
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.Bold,
                )
                Text(
                    "Choose how you would like to attach your receipt.",
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )

                // Take Photo ─────────────────────────────────────────────
                ListItem(
                    headlineContent = { Text("Take Photo") },
                    supportingContent = { Text("Use the camera to scan the receipt") },
                    leadingContent = {
                        Icon(
                            Icons.Default.CameraAlt,
                            contentDescription = null,
                            tint = MaterialTheme.colorScheme.primary,
                        )
                    },
                    modifier = Modifier.clickable {
                        // The sheet is hidden first, so it is gone whether the camera result
                        // arrives or not.
                        showSheet = false
                        // Create a temp file and launch the camera
                        val photoFile = File(
                            context.cacheDir,
                            "receipt_${System.currentTimeMillis()}.jpg",
                        )
                        // Needs a FileProvider declared under the authority
                        // "<packageName>.fileprovider" whose paths cover cacheDir; otherwise
                        // getUriForFile throws an IllegalArgumentException. The file name uses the
                        // current time in milliseconds, so each capture gets its own file.
                        val uri = FileProvider.getUriForFile(
                            context,
                            "${context.packageName}.fileprovider",
                            photoFile,
                        )
                        // This must happen before launch, because the result callback reads
                        // cameraUri to learn where the photo was written.
                        cameraUri = uri
                        takePictureLauncher.launch(uri)
                    },
                )

                // Choose from Gallery ─────────────────────────────────────
                ListItem(
                    headlineContent = { Text("Choose from Gallery") },
                    supportingContent = { Text("Pick an existing photo from your library") },
                    leadingContent = {
                        Icon(
                            Icons.Default.PhotoLibrary,
                            contentDescription = null,
                            tint = MaterialTheme.colorScheme.primary,
                        )
                    },
                    modifier = Modifier.clickable {
                        // Same as the camera option: the sheet closes before the picker opens.
                        showSheet = false
                        // ImageOnly limits the picker to images. If the user cancels, the launcher
                        // returns null and onImageSelected is never called.
                        pickMediaLauncher.launch(
                            PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
                        )
                    },
                )
            }
        }
    }
}
