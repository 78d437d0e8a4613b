/*
 * Drives the Android Auto side of the app under Robolectric. A CarHost starts the car session, the
 * tests click actions and rows in the templates it shows, and they act for JavaScript by calling
 * NativeAndroidAuto methods. What the car sends back to JavaScript is read from the events
 * recorded on the ExpoReactHost, each a name paired with its arguments. Every js call is followed
 * by idling the car, so queued main-thread work has run before the template or screen stack is
 * inspected. start must run before any helper that touches car, and stop ends the session after
 * each test.
 */
package com.zalnenex.abrpapp

import android.Manifest
import android.content.Intent
import android.text.Spanned
import androidx.car.app.CarContext
import androidx.car.app.model.Distance
import androidx.car.app.model.DistanceSpan
import androidx.car.app.model.ListTemplate
import androidx.car.app.model.MessageTemplate
import androidx.car.app.model.GridTemplate
import androidx.car.app.model.Row
import androidx.car.app.model.SearchTemplate
import androidx.car.app.navigation.model.NavigationTemplate
import androidx.car.app.navigation.model.PlaceListNavigationTemplate
import androidx.car.app.navigation.model.RoutePreviewNavigationTemplate
import androidx.car.app.navigation.model.RoutingInfo
import androidx.car.app.testing.CarHost
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.JavaOnlyArray
import com.facebook.react.bridge.JavaOnlyMap
import com.zalnenex.abrpapp.auto.ABRPCarAppService
import com.zalnenex.abrpapp.auto.screens.MessageScreen
import com.zalnenex.abrpapp.auto.screens.NavigationScreen
import com.zalnenex.abrpapp.auto.screens.RequestLocationPermissionScreen
import com.zalnenex.abrpapp.auto.screens.RequestPremiumScreen
import com.zalnenex.abrpapp.auto.screens.RoutePreviewScreen
import com.zalnenex.abrpapp.auto.screens.SearchResultsScreen
import com.zalnenex.abrpapp.modules.NativeAndroidAuto
import expo.modules.ExpoReactHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CarAppTest {
  private val app = RuntimeEnvironment.getApplication() as MainApplication
  private lateinit var car: CarHost

  /**
   * Location is granted before the host starts because the first screen depends on it: without the
   * permission the session opens on RequestLocationPermissionScreen, as the first test checks.
   */
  private fun start(locationGranted: Boolean = true): CarHost {
    if (locationGranted) shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
    car = CarHost(app).start()
    return car
  }

  @After
  fun stop() {
    // A test that fails before start leaves car uninitialised, and this check keeps teardown from
    // throwing on it.
    if (::car.isInitialized) car.stop()
  }

  /**
   * This is a getter, so each read sees the event list as it stands at that moment.
   */
  private val events get() = (app.reactHost as ExpoReactHost).events

  private fun eventNames() = events.map { it.first }

  /**
   * Takes the newest event with that name, whose arguments must be a single JavaOnlyArray, and
   * unpacks it into a list. For example, the plan event for the Home favourite gives destination,
   * Home, 59.9, 10.7, null. It throws if no event with that name was sent.
   */
  private fun lastArgs(name: String): List<Any?> =
      (events.last { it.first == name }.second.single() as JavaOnlyArray).toArrayList()

  /** NativeAndroidAuto as JavaScript calls it; its calls reach the car on the main thread. */
  private fun js(call: NativeAndroidAuto.() -> Unit) {
    app.reactHost.currentReactContext!!.getNativeModule(NativeAndroidAuto::class.java)!!.call()
    car.idle()
  }

  /**
   * Indexes into the action strip are positional: 0 opens search, 1 favourites, 2 saved plans and
   * 3 settings, as the tests below use them.
   */
  private fun navigationActions() = (car.template() as NavigationTemplate).actionStrip!!.actions

  /**
   * Reads the rows of whichever list template is on top; any other template fails the test, with
   * the template named in the message.
   */
  private fun rows(): List<Row> = when (val t = car.template()) {
    is PlaceListNavigationTemplate -> t.itemList!!.items
    is ListTemplate -> t.singleList!!.items
    is RoutePreviewNavigationTemplate -> t.itemList!!.items
    is SearchTemplate -> t.itemList!!.items
    else -> throw AssertionError("no list in $t")
  }.map { it as Row }

  /**
   * Records one value per callback call, or null when the call had no single argument, so dialog
   * answers can be compared in the order they arrived.
   */
  private fun callback(into: MutableList<Any?>) = Callback { args -> into.add(args.singleOrNull()) }

  /**
   * A plan with three route choices, the first selected. The second has time_diff 600 and
   * distance_diff 25 km, and the third has time_diff -300 and distance_diff -10 km.
   */
  private val trip = JavaOnlyMap.of(
      "destination", JavaOnlyMap.of("name", "Oslo"),
      "selectedRouteIndex", 0,
      "routeChoices", JavaOnlyArray.of(route(0.0, 0.0), route(600.0, 25.0), route(-300.0, -10.0)))

  /**
   * Every choice shares the same 520 km driving distance, durations and stop count; only the two
   * diff fields differ.
   */
  private fun route(timeDiff: Double, distanceDiff: Double) = JavaOnlyMap.of(
      "drivingDistance", JavaOnlyMap.of("distance", 520, "units", "km"),
      "totalChargeDuration", 1800.0, "drivingDuration", 21600.0, "totalWaitDuration", 0.0,
      "numberOfChargingStops", 2, "time_diff", timeDiff,
      "distance_diff", JavaOnlyMap.of("distance", distanceDiff, "units", "km"))

  @Test
  fun sessionStartSendsInitAndNightModeAndAsksForLocation() {
    start(locationGranted = false)
    // Only the first init and first is_night_mode events are compared, in that order, so other
    // events around them do not matter.
    assertEquals(listOf("init", "is_night_mode"), eventNames().filter { it == "init" || it == "is_night_mode" }.take(2))
    assertEquals(listOf(false), lastArgs("is_night_mode"))
    assertTrue(car.screens.top is RequestLocationPermissionScreen)
  }

  @Test
  fun favoritesAndSavedPlansListRowsAndPlanTheChosenOne() {
    start()
    assertTrue(car.screens.top is NavigationScreen)
    car.click(navigationActions()[1])
    assertTrue("load_favorites" in eventNames())
    js { showFavorites(JavaOnlyArray.of(JavaOnlyMap.of("name", "Home", "icon", "home", "lat", 59.9, "lon", 10.7, "distance", 12.5, "units", "km"))) }
    val home = rows().single()
    assertEquals("Home", home.title.toString())
    car.click(home.onClickDelegate!!)
    // Choosing a favourite plans to it as a destination with its name and coordinates and a
    // trailing null, then opens the route preview.
    assertEquals(listOf("destination", "Home", 59.9, 10.7, null), lastArgs("plan"))
    assertTrue(car.screens.top is RoutePreviewScreen)

    // Idling lets the pop settle before the root NavigationScreen's action strip is read again.
    car.screens.popToRoot()
    car.idle()
    car.click(navigationActions()[2])
    js { showSavedPlans(JavaOnlyArray.of(JavaOnlyMap.of("title", "Summer trip", "uuid", "p-1"))) }
    car.click(rows().single().onClickDelegate!!)
    // A saved plan is planned by its uuid, with null in the name position.
    assertEquals(listOf("plan_uuid", null, "p-1"), lastArgs("plan"))
  }

  @Test
  fun searchHistoryTypingSuggestionsAndIncomingIntents() {
    start()
    car.click(navigationActions()[0])
    assertTrue("load_search_history" in eventNames())
    js { showDestinationHistory(JavaOnlyArray.of(JavaOnlyMap.of("text", "Trondheim", "latitude", 63.43, "longitude", 10.39))) }
    assertEquals("Trondheim", rows().single().title.toString())
    val search = car.template() as SearchTemplate
    // Typing in the search template sends the typed text to JavaScript as a search event.
    search.searchCallbackDelegate.sendSearchTextChanged("Berg", object : androidx.car.app.OnDoneCallback {})
    car.idle()
    assertEquals(listOf("Berg"), lastArgs("search"))

    // A navigate intent with a geo query opens SearchResultsScreen and searches for the query
    // text.
    car.newIntent(Intent(CarContext.ACTION_NAVIGATE).setData(android.net.Uri.parse("geo:0,0?q=Bergen")))
    assertTrue(car.screens.top is SearchResultsScreen)
    assertEquals(listOf("Bergen"), lastArgs("search"))
    val place = JavaOnlyMap.of("title", "Bergen", "vicinity", "Norway", "position", JavaOnlyArray.of(60.39, 5.32))
    js { setSuggestions(JavaOnlyArray.of(place, JavaOnlyMap.of("title", "Bergen Sentrum", "vicinity", "Bergen", "position", JavaOnlyArray.of(60.39, 5.33)))) }
    assertEquals(2, rows().size)
    // With exactly one suggestion the screen plans it directly, naming it title comma vicinity,
    // for example Bergen, Norway.
    js { setSuggestions(JavaOnlyArray.of(place)) }
    assertEquals(listOf("destination", "Bergen, Norway", 60.39, 5.32, null), lastArgs("plan"))

    // A query that starts with coordinates and ends with a bracketed label is planned directly
    // under that label.
    car.newIntent(Intent(CarContext.ACTION_NAVIGATE).setData(android.net.Uri.parse("geo:0,0?q=-33.45,-70.66 (Santiago)")))
    assertEquals(listOf("destination", "Santiago", -33.45, -70.66, null), lastArgs("plan"))

    car.newIntent(Intent(CarContext.ACTION_NAVIGATE).setData(android.net.Uri.parse("geo:0,0?q=Nowhere")))
    // An empty suggestion list returns the car to NavigationScreen.
    js { setSuggestions(JavaOnlyArray()) }
    assertTrue(car.screens.top is NavigationScreen)

    js { showPlan(trip, false) }
    // With a plan on show, a view deep link from the car app service still leaves NavigationScreen
    // on top.
    car.newIntent(Intent(Intent.ACTION_VIEW).setData(ABRPCarAppService.createDeepLinkUri(Intent.ACTION_VIEW)))
    assertTrue(car.screens.top is NavigationScreen)
  }

  @Test
  fun planPreviewSelectionAndDriving() {
    start()
    js { showPlan(trip, false) }
    assertTrue(car.screens.top is RoutePreviewScreen)
    val preview = car.template() as RoutePreviewNavigationTemplate
    assertEquals(3, preview.itemList!!.items.size)
    // The third choice has distance_diff -10, and its title carries a DistanceSpan of 10 km, the
    // magnitude without the sign.
    val shorter = rows()[2].title!!.toCharSequence() as Spanned
    val span = shorter.getSpans(0, shorter.length, DistanceSpan::class.java).single().distance!!
    assertEquals(10.0, span.displayDistance, 0.0)
    assertEquals(Distance.UNIT_KILOMETERS, span.displayUnit)
    // Selecting index 1 sends select_route with 1.0, the index as a double.
    preview.itemList!!.onSelectedDelegate!!.sendSelected(1, object : androidx.car.app.OnDoneCallback {})
    car.idle()
    assertEquals(listOf(1.0), lastArgs("select_route"))
    // Navigate sends driving and puts NavigationScreen on top.
    car.click(preview.navigateAction!!)
    assertTrue("driving" in eventNames())
    assertTrue(car.screens.top is NavigationScreen)

    js {
      // The maneuver's name, E18, becomes the current step's road, and updateTravelEstimates
      // supplies the 5400 s destination estimate.
      updateEstimates(
          JavaOnlyMap.of("id", "i1", "iconName", "turn-left", "text", "Turn left", "name", "E18", "message", "Turn left onto E18",
              "distance", 0.8, "units", "km", "remainingTime", 60.0),
          JavaOnlyArray.of(JavaOnlyMap.of("name", "Oslo", "distance", 120.0, "units", "km", "remainingTime", 5400.0)),
          "km", null)
      updateTravelEstimates(250.0, 5400.0, "km", null)
    }
    val navigating = car.template() as NavigationTemplate
    val routing = navigating.navigationInfo as RoutingInfo
    assertEquals("E18", routing.currentStep!!.road.toString())
    assertEquals(5400L, navigating.destinationTravelEstimate!!.remainingTimeSeconds)

    // Going off route leaves the routing info in its loading state, and arrival clears the
    // navigation info.
    js { offRouteDetected() }
    assertTrue((car.template() as NavigationTemplate).navigationInfo.let { it is RoutingInfo && it.isLoading })
    js { arrivedAtDestination() }
    assertNull((car.template() as NavigationTemplate).navigationInfo)
  }

  @Test
  fun nearbyChargerPickPlansIt() {
    start()
    // The second map action requests nearby chargers, with true as its only argument.
    car.click((car.template() as NavigationTemplate).mapActionStrip!!.actions[1])
    assertEquals(listOf(true), lastArgs("nearby_chargers"))
    val charger = JavaOnlyMap.of("id", 7.0, "title", "Ionity", "letter", "A", "distance", 3, "units", "km",
        "status", "available", "statusText", "4 free", "power", 350, "lat", 59.91, "lon", 10.75)
    // The same charger is sent twice, so the first list has two rows.
    js { showNearbyChargers(JavaOnlyArray.of(charger, charger), false, true, "") }
    val list = (car.template() as PlaceListNavigationTemplate).itemList!!
    // The list shrinks while the car still reports the rows of the longer one as visible.
    js { showNearbyChargers(JavaOnlyArray.of(charger), false, true, "") }
    // Rows 0 to 2 are reported visible against a list that now holds one row; the remaining row
    // must still plan when clicked.
    list.onItemVisibilityChangedDelegate!!.sendItemVisibilityChanged(0, 2, object : androidx.car.app.OnDoneCallback {})
    car.idle()
    car.click(rows().single().onClickDelegate!!)
    assertTrue("plan" in eventNames())
  }

  @Test
  fun dialogsAnswerTheJsCallback() {
    start()
    val answers = mutableListOf<Any?>()
    js { showMessageDialog("Charge now?", JavaOnlyMap.of("title", "Yes"), JavaOnlyMap.of("title", "No"), "id", callback(answers)) }
    // The second action answers buttonRight, popping the second dialog answers null, and the
    // fourth rating tile answers 4, giving the three answers checked below in order.
    car.click((car.template() as MessageTemplate).actions[1])
    js { showMessageDialog("Charge now?", JavaOnlyMap.of("title", "Yes"), JavaOnlyMap.of("title", "No"), "id", callback(answers)) }
    car.screens.pop()
    car.idle()
    js { showRatingGridDialog("rate", callback(answers)) }
    car.click((car.template() as GridTemplate).singleList!!.items[3].let { (it as androidx.car.app.model.GridItem).onClickDelegate!! })
    assertEquals(listOf("buttonRight", null, 4), answers)
  }

  @Test
  fun alertsSessionUnitsLanguageSettingsAndTranslations() {
    start()
    // The alert's title is shown on the car as a toast.
    js { showAlert("No route", "", "could_not_calculate_plan") }
    assertEquals("No route", car.toasts.last().toString())
    // A false session covers the map with RequestPremiumScreen, and true returns to
    // NavigationScreen.
    js { updateSession(false) }
    assertTrue(car.screens.top is RequestPremiumScreen)
    js { updateSession(true) }
    assertTrue(car.screens.top is NavigationScreen)

    js {
      setUnits("mi")
      setLanguage("de")
      translate(JavaOnlyMap.of("search", "Suche"))
    }
    // Units and language are kept on the car service, and translations are looked up through
    // Translations.
    assertEquals("mi", car.service.units)
    assertEquals("de", car.service.language)
    assertEquals("Suche", Translations.getText("search"))

    car.click((car.template() as NavigationTemplate).actionStrip!!.actions[3])
    assertTrue("load_settings" in eventNames())
    // alwaysNorthUp true shows as a checked toggle in the only row of the only section.
    js { loadSettingsScreen(JavaOnlyMap.of("alwaysNorthUp", true)) }
    val toggle = (car.template() as ListTemplate).sectionedLists.single().itemList.items.single() as Row
    assertTrue(toggle.toggle!!.isChecked)
  }

  @Test
  fun bugReportSendsTheKind() {
    start()
    // Enabling bug reports adds the last map action. The second grid item sends bug_report with
    // offRoute and returns the car to NavigationScreen.
    js { setBugReportEnabled(true) }
    val bug = (car.template() as NavigationTemplate).mapActionStrip!!.actions.last()
    car.click(bug)
    car.click(((car.template() as GridTemplate).singleList!!.items[1] as androidx.car.app.model.GridItem).onClickDelegate!!)
    assertEquals(listOf("offRoute"), lastArgs("bug_report"))
    assertTrue(car.screens.top is NavigationScreen)
  }

  @Test
  fun locationPermissionScreenAsksOnThePhone() {
    start(locationGranted = false)
    // The first action of the permission screen starts the car library's permission activity on
    // the phone.
    car.click((car.template() as MessageTemplate).actions.first())
    assertEquals("androidx.car.app.CarAppPermissionActivity", shadowOf(app).nextStartedActivity.component!!.className)
  }

  @Test
  fun batteryOptimisationScreenOnTheListedMakersUntilIgnored() {
    // Build.MANUFACTURER is set to a listed maker before start, so the session opens on
    // RequestBatteryOptimizationScreen.
    org.robolectric.util.ReflectionHelpers.setStaticField(android.os.Build::class.java, "MANUFACTURER", "Xiaomi")
    start()
    assertTrue(car.screens.top is com.zalnenex.abrpapp.auto.screens.RequestBatteryOptimizationScreen)
    val (goToPhone, ignore) = (car.template() as MessageTemplate).actions
    car.click(goToPhone)
    // The first action opens the system request to ignore battery optimisation; the second
    // dismisses the screen.
    assertEquals(android.provider.Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, shadowOf(app).nextStartedActivity.action)
    car.click(ignore)
    // The screen is checked only after the main looper has run two seconds of scheduled work.
    shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
    assertTrue(car.screens.top is NavigationScreen)
  }
}
