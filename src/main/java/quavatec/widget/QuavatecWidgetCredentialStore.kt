/*
 * Exposes one Preferences DataStore, stored under a fixed file name, to any Context for persisting
 * widget credentials.
 */
package quavatec.widget

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * The delegate yields a single instance per process, so callers must share it rather than open the
 * file again.
 */
internal val Context.quavatecCredentialsDataStore: DataStore<Preferences> by preferencesDataStore(
  name = "quavatec_widget_credentials"
)
