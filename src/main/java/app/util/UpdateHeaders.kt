/*
 * Builds JSON objects of update request headers. buildUpdateIdHeaders adds one header per non-null
 * update ID. buildRecentHeaders starts from stored server-defined headers and adds the stored
 * extra parameters as one comma-separated dictionary string. It also adds the current and embedded
 * update IDs and the IDs of up to five recently failed updates read from the database.
 */
package app.util

import expo.modules.updates.db.UpdatesDatabase
import org.json.JSONObject
import java.util.Collections
import java.util.UUID

fun buildUpdateIdHeaders(
  currentUpdateId: jh.d_2?,
  embeddedUpdateId: jh.d_2?,
  requestedUpdateId: jh.d_2?,
): JSONObject {
  val headers = JSONObject()
  // Each ID is written as a lowercased string, and a null argument leaves its header key absent.
  if (currentUpdateId != null) {
    headers.put("Expo-Current-Update-ID", currentUpdateId.a.toString().lowercase())
  }
  if (embeddedUpdateId != null) {
    headers.put("Expo-Embedded-Update-ID", embeddedUpdateId.a.toString().lowercase())
  }
  if (requestedUpdateId != null) {
    headers.put("Expo-Requested-Update-ID", requestedUpdateId.a.toString().lowercase())
  }
  return headers
}

fun buildRecentHeaders(
  database: UpdatesDatabase,
  configuration: fh.v_2,
  currentUpdateId: jh.d_2?,
  embeddedUpdateId: jh.d_2?,
): JSONObject {
  // When nothing is stored under the server-defined headers key, the result starts as an empty
  // object.
  val headers =
    R8.D4_2.c(ih.e_2.MANIFEST_SERVER_DEFINED_HEADERS, database, configuration)
      ?: JSONObject()

  val extraParamsString = R8.D4_2.c(ih.e_2.EXTRA_PARAMS, database, configuration)
  val extraParams =
    if (extraParamsString != null) {
      R8.D4_2.a(extraParamsString)
    } else {
      null
    }

  if (extraParams != null) {
    val escapedDictionary = extraParams.mapValues { (_, value) -> Ug.l.a(value as String) }
    // Keys are validated before the dictionary is serialized as "key=value, ..."
    for (key in escapedDictionary.keys) {
      T8.Y5_2.a(key)
    }
    val dictionary = Collections.unmodifiableMap(escapedDictionary)
    val builder = StringBuilder()
    var separator = ""
    // Entries are joined with ", " and written as key=value, except that an entry whose get() is
    // true is written through its params with no equals sign.
    for ((key, value) in dictionary) {
      builder.append(separator)
      builder.append(key)
      if (true == value.get()) {
        value.getParams().a(builder)
      } else {
        builder.append("=")
        value.G(builder)
      }
      separator = ", "
    }
    headers.put("Expo-Extra-Params", builder.toString())
  }

  // put replaces any same-named key already copied from the server-defined headers, so these IDs
  // take precedence.
  if (currentUpdateId != null) {
    headers.put("Expo-Current-Update-ID", currentUpdateId.a.toString().lowercase())
  }
  if (embeddedUpdateId != null) {
    headers.put("Expo-Embedded-Update-ID", embeddedUpdateId.a.toString().lowercase())
  }

  val updateDao = database.p()
  val db = updateDao.a
  val span = io.sentry.G1_2.e()?.u("db.sql.room", "expo.modules.updates.db.dao.UpdateDao")
  // Selects at most the five newest updates by commit time whose launch has failed at least once.
  val statement = Ja.c_2.a(
    0,
    "SELECT id FROM updates WHERE failed_launch_count > 0 ORDER BY commit_time DESC LIMIT 5;"
  )
  db.b()
  val cursor = db.m(statement)
  val failedUpdates = try {
    val ids = ArrayList<UUID>(cursor.count)
    while (cursor.moveToNext()) {
      val blob = cursor.getBlob(0)
      ids.add(hh.c_2.a(blob))
    }
    ids
  } finally {
    cursor.close()
    span?.finish()
    statement.h()
  }

  // The failed-IDs header is left out when no update has failed; otherwise it lists IDs newest
  // first.
  if (failedUpdates.isNotEmpty()) {
    val items = failedUpdates.map { Ug.l.a(it.toString()) }
    val builder = StringBuilder()
    var separator = ""
    for (item in items) {
      builder.append(separator)
      item.G(builder)
      separator = ", "
    }
    headers.put("Expo-Recent-Failed-Update-IDs", builder.toString())
  }

  return headers
}
