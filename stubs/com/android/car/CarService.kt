// Stand-in for the car's own service (the Android Automotive head unit's car service, registered
// with the service manager as "car_service"); it is no part of android-all. android-all's
// android.car client classes (Car, CarPropertyManager, CarUxRestrictionsManager,
// CarAppFocusManager) talk to it through its binder interfaces, as they do on a car. It keeps the
// vehicle properties, the UX restrictions and the app focus that a run sets, answers reads and
// sends each change to the listeners registered for it.
package com.android.car

import android.car.Car
import android.car.CarAppFocusManager
import android.car.IAppFocus
import android.car.IAppFocusListener
import android.car.IAppFocusOwnershipCallback
import android.car.ICar
import android.car.VehicleAreaType
import android.car.drivingstate.CarUxRestrictions
import android.car.drivingstate.ICarUxRestrictionsChangeListener
import android.car.drivingstate.ICarUxRestrictionsManager
import android.car.hardware.CarPropertyConfig
import android.car.hardware.CarPropertyValue
import android.car.hardware.property.CarPropertyEvent
import android.car.hardware.property.ICarProperty
import android.car.hardware.property.ICarPropertyEventListener
import android.os.Binder
import android.os.IBinder
import android.os.IInterface
import android.os.SystemClock
import com.android.car.internal.property.CarPropertyConfigList
import com.android.car.internal.property.CarSubscription
import com.android.car.internal.property.GetPropertyConfigListResult

class CarService {
  private val configs = LinkedHashMap<Int, CarPropertyConfig<*>>()
  private val values = HashMap<Int, CarPropertyValue<*>>()
  private val propertyListeners = LinkedHashMap<IBinder, Pair<ICarPropertyEventListener, MutableSet<Int>>>()
  private var uxRestrictions = CarUxRestrictions.Builder(false, CarUxRestrictions.UX_RESTRICTIONS_BASELINE, 0).build()
  private val uxListeners = LinkedHashMap<IBinder, ICarUxRestrictionsChangeListener>()
  private val focusListeners = LinkedHashMap<IBinder, Pair<IAppFocusListener, MutableSet<Int>>>()
  private val focusOwners = HashMap<Int, IAppFocusOwnershipCallback?>()

  /** The car's value of a global property; a new id becomes a supported property. */
  fun setProperty(propertyId: Int, value: Any) {
    configs.getOrPut(propertyId) {
      CarPropertyConfig.newBuilder(value.javaClass, propertyId, VehicleAreaType.VEHICLE_AREA_TYPE_GLOBAL).addArea(0)
          .setAccess(CarPropertyConfig.VEHICLE_PROPERTY_ACCESS_READ)
          .setChangeMode(CarPropertyConfig.VEHICLE_PROPERTY_CHANGE_MODE_ONCHANGE).build()
    }
    val changed = CarPropertyValue(propertyId, 0, CarPropertyValue.STATUS_AVAILABLE, SystemClock.elapsedRealtimeNanos(), value)
    values[propertyId] = changed
    for ((listener, ids) in propertyListeners.values.toList()) {
      if (propertyId in ids) listener.onEvent(listOf(CarPropertyEvent(CarPropertyEvent.PROPERTY_EVENT_PROPERTY_CHANGE, changed)))
    }
  }

  fun setUxRestrictions(restrictions: CarUxRestrictions) {
    uxRestrictions = restrictions
    uxListeners.values.toList().forEach { it.onUxRestrictionsChanged(restrictions) }
  }

  /** Another app of the car (its own navigation, say) takes the focus, or with null gives it up. */
  fun setFocusOwner(appType: Int, owner: IAppFocusOwnershipCallback?) {
    val previous = focusOwners.put(appType, owner)
    if (previous?.asBinder() == owner?.asBinder()) return
    previous?.onAppFocusOwnershipLost(appType)
    owner?.onAppFocusOwnershipGranted(appType)
    for ((listener, types) in focusListeners.values.toList()) {
      if (appType in types) listener.onAppFocusChanged(appType, owner != null)
    }
  }

  private fun binder(service: IInterface, descriptor: String) = Binder().apply { attachInterface(service, descriptor) }

  private val property = object : ICarProperty.Default() {
    val binder = binder(this, ICarProperty.DESCRIPTOR)

    override fun asBinder() = binder

    override fun getPropertyList() = CarPropertyConfigList(configs.values.toList())

    override fun getPropertyConfigList(propertyIds: IntArray) = GetPropertyConfigListResult().apply {
      carPropertyConfigList = CarPropertyConfigList(propertyIds.toList().mapNotNull { configs[it] })
      unsupportedPropIds = propertyIds.filter { it !in configs }.toIntArray()
      // Every known id is reported as readable here; the car's own service checks the caller's
      // read permission and lists the ids it lacks here.
      missingPermissionPropIds = IntArray(0)
    }

    // No permission is checked; the car's own service throws a SecurityException when the caller
    // lacks the property's read permission.
    override fun getProperty(propertyId: Int, areaId: Int): CarPropertyValue<*> {
      require(propertyId in configs) { "property $propertyId is not supported" }
      return values.getValue(propertyId)
    }

    override fun getSupportedNoReadPermPropIds(propertyIds: IntArray) = IntArray(0)

    override fun registerListener(subscriptions: List<CarSubscription>, listener: ICarPropertyEventListener) {
      val ids = propertyListeners.getOrPut(listener.asBinder()) { listener to mutableSetOf() }.second
      for (subscription in subscriptions) {
        ids.add(subscription.propertyId)
        // A new subscriber gets the current value first.
        values[subscription.propertyId]?.let {
          listener.onEvent(listOf(CarPropertyEvent(CarPropertyEvent.PROPERTY_EVENT_PROPERTY_CHANGE, it)))
        }
      }
    }

    override fun unregisterListener(propertyId: Int, listener: ICarPropertyEventListener) {
      val ids = propertyListeners[listener.asBinder()]?.second ?: return
      ids.remove(propertyId)
      if (ids.isEmpty()) propertyListeners.remove(listener.asBinder())
    }
  }

  private val ux = object : ICarUxRestrictionsManager.Default() {
    val binder = binder(this, ICarUxRestrictionsManager.DESCRIPTOR)

    override fun asBinder() = binder

    override fun getCurrentUxRestrictions(displayId: Int) = uxRestrictions

    override fun registerUxRestrictionsChangeListener(listener: ICarUxRestrictionsChangeListener, displayId: Int) {
      uxListeners[listener.asBinder()] = listener
    }

    override fun unregisterUxRestrictionsChangeListener(listener: ICarUxRestrictionsChangeListener) {
      uxListeners.remove(listener.asBinder())
    }
  }

  private val focus = object : IAppFocus.Default() {
    val binder = binder(this, IAppFocus.DESCRIPTOR)

    override fun asBinder() = binder

    override fun registerFocusListener(listener: IAppFocusListener, appType: Int) {
      focusListeners.getOrPut(listener.asBinder()) { listener to mutableSetOf() }.second.add(appType)
    }

    override fun unregisterFocusListener(listener: IAppFocusListener, appType: Int) {
      focusListeners[listener.asBinder()]?.second?.remove(appType)
    }

    override fun isOwningFocus(callback: IAppFocusOwnershipCallback, appType: Int) =
        focusOwners[appType]?.asBinder() == callback.asBinder()

    override fun requestAppFocus(callback: IAppFocusOwnershipCallback, appType: Int): Int {
      setFocusOwner(appType, callback)
      return CarAppFocusManager.APP_FOCUS_REQUEST_SUCCEEDED
    }
  }

  /** What the host registers with its service manager as "car_service", where Car.createCar looks. */
  val car: ICar = object : ICar.Default() {
    override fun getCarService(serviceName: String): IBinder? = when (serviceName) {
      Car.PROPERTY_SERVICE -> property.binder
      Car.CAR_UX_RESTRICTION_SERVICE -> ux.binder
      Car.APP_FOCUS_SERVICE -> focus.binder
      else -> null
    }
  }
}
