/*
 * Wraps one Uri in a data class, so two models are equal exactly when their Uris are.
 */
package elsatro

import android.net.Uri

public data class ElsatroModel(
  val uri: Uri,
)
