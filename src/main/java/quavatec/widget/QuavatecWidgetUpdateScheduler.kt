package quavatec.widget

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

// DataStore for widget server URLs
private val Context.quavatecServerUrlsDataStore: DataStore<Preferences>
    by preferencesDataStore(name = "quavatec_widget_server_urls")
