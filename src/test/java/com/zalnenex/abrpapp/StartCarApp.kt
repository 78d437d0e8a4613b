/*
 * Drives the car app through CarHost, prints the class of the top screen, and prints its template
 * by reflection. Each no-argument getter on the template is called, and only action strips, item
 * lists, single actions and texts are printed; other values are skipped.
 */
package com.zalnenex.abrpapp

import android.Manifest
import androidx.car.app.model.Action
import androidx.car.app.model.ActionStrip
import androidx.car.app.model.ItemList
import androidx.car.app.model.Row
import androidx.car.app.model.Template
import androidx.car.app.testing.CarHost
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Starts the car app as the car host does (README: "Start the car app") and prints the template
 * of the screen it shows. Not a test: surefire runs it only when named with -Dtest.
 */
@RunWith(RobolectricTestRunner::class)
class StartCarApp {
  @Test
  fun start() {
    val app = RuntimeEnvironment.getApplication()
    // Fine location is granted before the host starts, so the app sees the permission from its
    // first screen.
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
    val car = CarHost(app).start()
    println("screen: ${car.screens.top.javaClass.simpleName}")
    print(car.template())
    car.stop()
  }

  private fun print(template: Template) {
    println("template: ${template.javaClass.simpleName}")
    // Takes every public no-argument getter, inherited ones included; getClass returns a Class,
    // which matches no branch below.
    for (getter in template.javaClass.methods.filter { it.parameterCount == 0 && it.name.startsWith("get") }) {
      // The when has no else, so values of any other type, including null, print nothing.
      when (val value = getter.invoke(template)) {
        is ActionStrip -> println("${getter.name.removePrefix("get")}: " + value.actions.joinToString { describe(it) })
        is ItemList -> value.items.forEach { println("  row: " + ((it as? Row)?.title ?: it)) }
        is Action -> println("${getter.name.removePrefix("get")}: ${describe(value)}")
        is CharSequence, is androidx.car.app.model.CarText -> println("${getter.name.removePrefix("get")}: $value")
      }
    }
  }

  /**
   * Tries the title first, then the entry name of a resource icon (e.g. "icon ic_back"), and falls
   * back to the action type's name for an action with neither.
   */
  private fun describe(action: Action) =
      action.title?.toString() ?: action.icon?.icon?.takeIf { it.type == androidx.core.graphics.drawable.IconCompat.TYPE_RESOURCE }?.let { "icon " + RuntimeEnvironment.getApplication().resources.getResourceEntryName(it.resId) } ?: Action.typeToString(action.type)
}
