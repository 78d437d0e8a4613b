/*
 * Bridges a React Native app to Android Automotive vehicle data: it reads static car info (make,
 * model, year, battery capacity, a hashed device id) once at construction, and streams live values
 * after the app calls initCar and permissions are granted. Property callbacks from
 * CarPropertyManager write the latest values into mutable fields, and a main-looper Runnable
 * snapshots those fields into an automotive_tlm event every 4 seconds. It only sends while the app
 * has registered that listener. It also forwards UX restriction, app-focus and gear-change events
 * through the device event emitter. Callbacks are detached in onHostDestroy.
 */
package com.zalnenex.abrpapp.modules

import android.Manifest
import android.car.Car
import android.car.CarAppFocusManager
import android.car.CarInfoManager
import android.car.VehicleGear
import android.car.VehiclePropertyIds
import android.car.drivingstate.CarUxRestrictions
import android.car.drivingstate.CarUxRestrictionsManager
import android.car.hardware.CarPropertyValue
import android.car.hardware.property.CarPropertyManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Base64
import android.util.Log
import com.bugsnag.android.Bugsnag
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.LifecycleEventListener
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.WritableMap
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.facebook.react.uimanager.ViewManager
import com.intentfilter.androidpermissions.PermissionManager
import com.intentfilter.androidpermissions.models.DeniedPermissions
import java.security.MessageDigest
import kotlin.math.floor

/**
 * Bridge between the App and Android Automotive OS.
 *
 * The App uses the [getAutomotiveData] and [initCar] methods to read data or request the required permissions.
 * Once the permissions are granted, vehicle property values are collected and sent to the App
 * via the [sendEvent] method every 4 seconds.
 */
class AndroidAutomotiveModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext), LifecycleEventListener {
    /**
     * Registers exactly one native module per React context and no view managers, so this module
     * exposes only methods and events.
     */
    class AndroidAutomotivePackage : ReactPackage {
        override fun createNativeModules(reactContext: ReactApplicationContext): MutableList<NativeModule> {
            val modules: MutableList<NativeModule> = ArrayList()
            modules.add(AndroidAutomotiveModule(reactContext))
            return modules
        }

        override fun createViewManagers(reactContext: ReactApplicationContext): MutableList<ViewManager<*, *>> {
            return mutableListOf()
        }
    }

    /**
     * Passed as one batch to PermissionManager; registerListeners runs only when every entry is
     * granted.
     */
    private val REQUIRED_PERMISSIONS: List<String> = listOf(
        "android.car.permission.CAR_ENERGY",
        Car.PERMISSION_CAR_INFO,
        Car.PERMISSION_EXTERIOR_ENVIRONMENT,
        Car.PERMISSION_ENERGY_PORTS,
        Car.PERMISSION_SPEED,
        Manifest.permission.ACCESS_FINE_LOCATION
    )

    /**
     * Each id is checked for availability and subscribed in registerListeners;
     * VehiclePropertyReceiver must have a matching branch for each, or its else branch throws and
     * the value is only logged.
     */
    private val REQUIRED_VEHICLE_PROPERTY_IDS: List<Int> = listOf(
        VehiclePropertyIds.GEAR_SELECTION,
        VehiclePropertyIds.EV_BATTERY_LEVEL,
        VehiclePropertyIds.ENV_OUTSIDE_TEMPERATURE,
        VehiclePropertyIds.EV_CHARGE_PORT_CONNECTED,
        VehiclePropertyIds.EV_BATTERY_INSTANTANEOUS_CHARGE_RATE,
        VehiclePropertyIds.PERF_VEHICLE_SPEED
    )

    private val TAG = "ABRPAutomotiveModule"

    private val mContext: ReactApplicationContext
    private val mUxRestrictionReceiver: CarUxRestrictionsManager.OnUxRestrictionsChangedListener

    private var mCar: Car
    private var mCarPropertyManager: CarPropertyManager
    private val infoManager: CarInfoManager?

    private var mSelectedGear = VehicleGear.GEAR_PARK
    /**
     * Latest property values written by VehiclePropertyReceiver and read by sendTelemetry; they
     * keep their zero defaults until the first valid event for that property arrives.
     */
    private var mSoc = 0f
    private var mTempOutside = 0f
    private var mChargePortConnected = false
    private var mPower = 0f
    private var mSpeed = 0

    /**
     * Raw make before normalisation; mCarManufacturer is the value actually reported to the app.
     */
    private val carManufacturer: String?
    private val mCarManufacturer: String
    private val mCarModel: String
    private val mCarModelYear: Int
    private val mBatteryCapacity: Float
    /**
     * Computed once in init; either a Base64 MD5 of the VIN or the ANDROID_ID.
     */
    private val mDeviceIdHash: String?
    private var mListenerReady = false

    private val mHandler: Handler

    /**
     * Assigned in init to a Runnable that reposts itself, so one post keeps it running until
     * removeCallbacks.
     */
    private val mPeriodicTelemetrySender: Runnable

    private val mVehiclePropertyReceiver = VehiclePropertyReceiver()

    /**
     * A null restrictions object yields only isKeyboardAvailable=false. The keyboard is available
     * only when the NO_KEYBOARD bit is clear, and the limit fields are added only when their bit
     * in activeRestrictions is set.
     */
    private fun uxRestrictionsToMap(info: CarUxRestrictions?): WritableMap {
        val map = Arguments.createMap()

        map.putBoolean(
            "isKeyboardAvailable",
            info != null && (info.activeRestrictions and CarUxRestrictions.UX_RESTRICTIONS_NO_KEYBOARD) == 0
        )
        // maxContentDepth and maxCumulativeContentItems are reported only when the LIMIT_CONTENT
        // bit is active.
        if (info != null && (info.activeRestrictions and CarUxRestrictions.UX_RESTRICTIONS_LIMIT_CONTENT) != 0) {
            map.putInt("maxContentDepth", info.maxContentDepth)
            map.putInt(
                "maxCumulativeContentItems",
                info.maxCumulativeContentItems
            )
        }
        // The string length limit is added only under the LIMIT_STRING_LENGTH bit.
        if (info != null && (info.activeRestrictions and CarUxRestrictions.UX_RESTRICTIONS_LIMIT_STRING_LENGTH) != 0) {
            map.putInt(
                "maxRestrictedStringLength",
                info.maxRestrictedStringLength
            )
        }
        return map
    }

    @ReactMethod
    fun getUxRestrictions(promise: Promise) {
        // Reads the current state on demand from whichever Car instance is current, which is the
        // one from init until registerListeners replaces it.
        val uxRestrictionsManager = mCar.getCarManager(Car.CAR_UX_RESTRICTION_SERVICE) as CarUxRestrictionsManager
        promise.resolve(uxRestrictionsToMap(uxRestrictionsManager.currentCarUxRestrictions))
    }

    /**
     * This method is called by the App to set up the car connection
     * In case the user hasn't granted the permissions yet, a prompt shows up on the headunit
     * The [PermissionManager.PermissionRequestListener.onPermissionGranted] is only called when the permissions were granted
     */
    @ReactMethod
    fun initCar(promise: Promise) {
        Log.d(TAG, "initCar()")

        // The promise resolves with true before listeners are registered. Denials reject with a
        // code and a permissions array instead.
        PermissionManager.getInstance(mContext).checkPermissions(REQUIRED_PERMISSIONS,
            object : PermissionManager.PermissionRequestListener {
                override fun onPermissionGranted() {
                    Log.d(TAG, "all permissions granted! \\o/")
                    promise.resolve(true)
                    registerListeners()
                }

                // Permissions whose rationale should be shown can still be asked again; the others
                // are grouped as "don't ask again".
                override fun onPermissionDenied(deniedPermissions: DeniedPermissions?) {
                    val reRequestPermissions = ArrayList<String>()
                    val dontAskAgainPermissions = ArrayList<String>()
                    if (deniedPermissions != null) {
                        for (p in deniedPermissions) {
                            if (p.shouldShowRationale()) {
                                reRequestPermissions.add(p.toString())
                                Log.d(TAG, String.format("permission %s denied", p.toString()))
                            } else {
                                dontAskAgainPermissions.add(p.toString())
                            }
                        }
                    }
                    // "don't ask again" takes precedence. If both groups are non-empty, the
                    // rejection uses denied_permissions and lists only those permissions.
                    if (dontAskAgainPermissions.isNotEmpty()) {
                        val rejectedPermissions = Arguments.createMap()
                        rejectedPermissions.putArray(
                            "permissions",
                            Arguments.fromList(dontAskAgainPermissions)
                        )
                        promise.reject("denied_permissions", rejectedPermissions)
                    } else if (reRequestPermissions.isNotEmpty()) {
                        val rejectedPermissions = Arguments.createMap()
                        rejectedPermissions.putArray(
                            "permissions",
                            Arguments.fromList(reRequestPermissions)
                        )
                        promise.reject("re_request_permissions", rejectedPermissions)
                    }
                }
            })
    }

    /**
     * Replaces the Car connection created in init with a fresh one, then subscribes to properties,
     * starts the telemetry loop and attaches the focus and UX listeners. All later lookups of mCar
     * and mCarPropertyManager go to the new instance.
     */
    private fun registerListeners() {
        // kill the car management service
        mCar.disconnect()

        // get setup
        mCar = Car.createCar(mContext)
        // Must be fetched again from the new Car because the old manager belongs to the
        // disconnected connection.
        mCarPropertyManager = mCar.getCarManager(Car.PROPERTY_SERVICE) as CarPropertyManager
        //Log available car properties
        Log.d(TAG, "dumping available properties of $mCarManufacturer $mCarModel $mCarModelYear $mBatteryCapacity")
        val propertyList = mCarPropertyManager.propertyList
        for (property in propertyList) {
            Log.d(TAG, property.toString())
        }

        // Area id 0 is the global area; only properties reported available for it are subscribed.
        for(propertyKey in REQUIRED_VEHICLE_PROPERTY_IDS){
            var isAvailable = false
            try{
                // A SecurityException leaves isAvailable false, so that property is treated like
                // an unavailable one below.
                isAvailable = mCarPropertyManager.isPropertyAvailable(propertyKey, 0)
            }catch(e: SecurityException){
                Log.e(TAG, "failed to register receiver for $propertyKey", e)
            }
            Log.d(TAG, "property $propertyKey available $isAvailable")
            when{
                isAvailable -> {
                    mCarPropertyManager.registerCallback(mVehiclePropertyReceiver, propertyKey, 0f)
                }
                else -> {
                    // A missing property is not fatal: it is reported as an error, and its
                    // telemetry field keeps its default value.
                    Bugsnag.notify(Exception("property $propertyKey not available"))
                }
            }
        }

        // start pushing telemetry to the app
        mHandler.removeCallbacks(mPeriodicTelemetrySender)
        mHandler.postDelayed(mPeriodicTelemetrySender, 1000)

        // Listens for changes to navigation focus; mOnAppFocusChangedListener turns them into
        // app_focus events.
        val carAppFocusManager = mCar.getCarManager(Car.APP_FOCUS_SERVICE) as CarAppFocusManager
        carAppFocusManager.addFocusListener(mOnAppFocusChangedListener, CarAppFocusManager.APP_FOCUS_TYPE_NAVIGATION)

        val uxManager = mCar.getCarManager(Car.CAR_UX_RESTRICTION_SERVICE) as CarUxRestrictionsManager
        uxManager.registerListener(mUxRestrictionReceiver)
    }

    /**
     * This method pushes an event to the App, for example **automotive_tlm** or **automotive_gear_changed**.
     * @param type the event name
     * @param value the event payload
     */
    private fun sendEvent(type: String, value: Any?) {
        try {
            val event = mContext.getJSModule(
                DeviceEventManagerModule.RCTDeviceEventEmitter::class.java
            )
            event.emit(type, value)
        } catch (e: Exception) {
            Log.e(TAG, "Caught Exception: " + e.message, e)
        }
    }


    @ReactMethod
    fun getAutomotiveData(promise: Promise) {
        // Returns the values fixed in init, so calling it before initCar works and never reflects
        // later changes; a missing value shows up as an empty string or 0.
        val xResponse = Arguments.createMap()
        xResponse.putString("manufacturer", mCarManufacturer)
        xResponse.putString("model", mCarModel)
        xResponse.putInt("model_year", mCarModelYear)
        xResponse.putDouble("nominal_battery_capacity", mBatteryCapacity.toDouble())
        promise.resolve(xResponse)
    }

    private fun sendTelemetry() {
        // Until the app calls addListener("automotive_tlm"), each tick is skipped but the loop
        // keeps rescheduling.
        if (!mListenerReady) {
            Log.d(TAG, "rn automotive_tlm listener not ready")
            return
        }

        try {
            val body = Arguments.createMap()
            // Seconds since the epoch with a fractional part, for example 1500 ms gives 1.5.
            body.putDouble("tlm_time", (System.currentTimeMillis() / 1000.0))
            body.putString("vin_hash", mDeviceIdHash)
            val tlm = Arguments.createMap()
            tlm.putDouble("soc", mSoc.toDouble())
            tlm.putDouble("ext_temp", mTempOutside.toDouble())
            // Drive, Reverse and Neutral all count as driving; Park is reported separately.
            tlm.putBoolean("is_driving", getIsDriving(mSelectedGear))
            tlm.putBoolean("is_parked", mSelectedGear == VehicleGear.GEAR_PARK)
            // Charging requires both a connected port and negative mPower, because the receiver
            // negates the charge rate. An 11 kW charge gives mPower -11.0, which reports true.
            tlm.putBoolean("is_charging", mChargePortConnected && mPower < 0)
            tlm.putDouble("power", mPower.toDouble())
            tlm.putInt("speed", mSpeed)
            body.putMap("tlm", tlm)


            Log.d(TAG, body.toString())

            sendEvent("automotive_tlm", body)
        } catch (e: Exception) {
            Log.e(TAG, "error sending automotive_tlm event", e)
        }
    }


    /**
     * This method creates a device ID you can't use to identify the customer. By default it returns a MD5 hash of the VIN
     * If the VIN is not available it uses the Settings Secure ANDROID_ID
     * @return String an identifier of the device
     */
    private fun getDeviceId(): String? {
        // is the vin number available?
        var isVinAvailable = false
        // Uses the property list of the Car created in init, since registerListeners has not run
        // yet at this point.
        val propertyList = mCarPropertyManager.propertyList
        for (property in propertyList) {
            if(property.propertyId == VehiclePropertyIds.INFO_VIN){
                isVinAvailable = true
                break
            }
        }
        when {
            // if available: Md5 hash of the VIN
            isVinAvailable -> {
                val mVehicleIdProperty: CarPropertyValue<*> =
                    mCarPropertyManager.getProperty<Any>(VehiclePropertyIds.INFO_VIN, 0)
                // The 16-byte MD5 digest encodes to a 24-character Base64 string, and NO_WRAP
                // keeps it free of line breaks.
                val digest = MessageDigest.getInstance("MD5")
                val vin = (mVehicleIdProperty.value as String).toByteArray(Charsets.UTF_8)
                return Base64.encodeToString(digest.digest(vin), Base64.NO_WRAP)
            }
            else -> {
                // Used when the VIN is not among the listed properties.
                return Settings.Secure.getString(mContext.contentResolver, Settings.Secure.ANDROID_ID)
            }
        }
    }

    /**
     * The fields are assigned in this order because the later reads depend on mCar and
     * mCarPropertyManager. The focus listener and callback are declared after this block, so they
     * are not yet initialised while it runs.
     */
    init {
        mContext = reactContext
        reactContext.addLifecycleEventListener(this)
        mUxRestrictionReceiver = CarUxRestrictionsManager.OnUxRestrictionsChangedListener { restrictionInfo: CarUxRestrictions? ->
            sendEvent(
                "automotiveUxRestrictions", uxRestrictionsToMap(restrictionInfo)
            )
        }
        // This connection serves the static reads below; registerListeners disconnects it and
        // replaces it later.
        mCar = Car.createCar(mContext)
        mCarPropertyManager = mCar.getCarManager(Car.PROPERTY_SERVICE) as CarPropertyManager

        // the CarInfoManager is only used below API level 29, otherwise the vehicle properties are read
        infoManager = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            mCar.getCarManager(Car.INFO_SERVICE) as CarInfoManager
        } else {
            null
        }
        mSelectedGear = VehicleGear.GEAR_PARK

        // On API 29 and newer infoManager is null, so the make comes from INFO_MAKE instead.
        carManufacturer = infoManager?.manufacturer
            ?: mCarPropertyManager.getProperty<String>(VehiclePropertyIds.INFO_MAKE, 0)?.value
        // Null, and the literal "Toy Vehicle", are both reported as an empty string.
        mCarManufacturer = if (carManufacturer == null || carManufacturer == "Toy Vehicle") "" else carManufacturer

        // fall back to the vehicle properties if the CarInfoManager has no value
        mCarModel = infoManager?.model
            ?: mCarPropertyManager.getProperty<String>(VehiclePropertyIds.INFO_MODEL, 0)?.value
            ?: ""

        // CarInfoManager supplies the year as text, parsed here with "0" as the default. The
        // property path yields an Int or null, and null falls back to 0.
        mCarModelYear = (if (infoManager != null) (infoManager.modelYear ?: "0").toInt() else mCarPropertyManager.getProperty<Int>(
            VehiclePropertyIds.INFO_MODEL_YEAR, 0
        )?.value) ?: 0

        // A capacity of 0 makes every EV_BATTERY_LEVEL event fail the capacity check, so mSoc then
        // stays 0.
        mBatteryCapacity = if (infoManager != null) infoManager.evBatteryCapacity else mCarPropertyManager.getProperty<Float>(
            VehiclePropertyIds.INFO_EV_BATTERY_CAPACITY, 0
        )?.value ?: 0f

        // Must run after mCarPropertyManager is set, because getDeviceId reads the property list
        // and INFO_VIN.
        mDeviceIdHash = getDeviceId()


        // All telemetry ticks run on the main thread.
        mHandler = Handler(Looper.getMainLooper())
        // Sends first and then reschedules, so the ticks come at 1 s, 5 s, 9 s and so on after
        // registerListeners. The loop stops only through removeCallbacks in onHostDestroy.
        mPeriodicTelemetrySender = object : Runnable {
            override fun run() {
                sendTelemetry()
                mHandler.postDelayed(this, 4000)
            }
        }
    }

    override fun onHostResume() {}

    override fun onHostPause() {
    }

    /**
     * Releases the vehicle property, app focus and UX restriction listeners when the host is destroyed
     */
    override fun onHostDestroy() {
        // kill vehicle property listener. Don't need to monitor vehicle values anymore
        mCarPropertyManager.unregisterCallback(mVehiclePropertyReceiver)

        // Without this, the self-reposting Runnable would keep firing after the host is gone.
        mHandler.removeCallbacks(mPeriodicTelemetrySender)

        // remove app focus listener
        val appFocusManager = mCar.getCarManager(Car.APP_FOCUS_SERVICE) as CarAppFocusManager
        appFocusManager.removeFocusListener(mOnAppFocusChangedListener)

        // remove ux restrictions listener
        val uxRestrictionsManager = mCar.getCarManager(Car.CAR_UX_RESTRICTION_SERVICE) as CarUxRestrictionsManager
        // The no-argument call removes the registered mUxRestrictionReceiver.
        uxRestrictionsManager.unregisterListener()
    }

    override fun invalidate() {
        // release the car service connection
        mCar.disconnect()
        super.invalidate()
    }

    override fun getName(): String {
        // Return the name the App can use to access this module on the javascript part of the App
        return "AndroidAutomotive"
    }

    /**
     * Setup listeners so the App can listen to the events
     */
    @ReactMethod
    fun addListener(type: String) {
        Log.d(TAG, "addListener $type")
        // Only the automotive_tlm subscription turns telemetry on; other event names are only
        // logged.
        if ("automotive_tlm" == type) {
            mListenerReady = true
        }
    }

    @ReactMethod
    fun removeListeners(count: Int) {
        Log.d(TAG, "removeListeners $count")
    }

    @ReactMethod
    fun removeTelemetryListener() {
        Log.d(TAG, "removeTelemetryListener")
        // Only this method clears the flag; removeListeners does nothing but log.
        mListenerReady = false
    }

    /**
     * Any other gear value, Park included, counts as not driving.
     */
    private fun getIsDriving(gearState: Int): Boolean {
        return gearState == VehicleGear.GEAR_DRIVE || gearState == VehicleGear.GEAR_REVERSE || gearState == VehicleGear.GEAR_NEUTRAL
    }

    /**
     * When the navigation focus is active, it reports whether this app owns it. When the focus is
     * not active, it sends app_focus_available with no payload.
     */
    private val mOnAppFocusChangedListener: CarAppFocusManager.OnAppFocusChangedListener =
        CarAppFocusManager.OnAppFocusChangedListener { appType: Int, active: Boolean ->
            if (active) {
                val appFocusManager = mCar.getCarManager(Car.APP_FOCUS_SERVICE) as CarAppFocusManager
                sendEvent(
                    "app_focus_granted",
                    appFocusManager.isOwningFocus(mOnAppFocusOwnershipCallback, CarAppFocusManager.APP_FOCUS_TYPE_NAVIGATION)
                )
            } else {
                sendEvent("app_focus_available", null)
            }
        }

    /**
     * Reports ownership changes for the focus requested in requestCarAppFocus as app_focus_granted
     * true or false.
     */
    private val mOnAppFocusOwnershipCallback: CarAppFocusManager.OnAppFocusOwnershipCallback =
        object : CarAppFocusManager.OnAppFocusOwnershipCallback {
            override fun onAppFocusOwnershipLost(appType: Int) {
                sendEvent("app_focus_granted", false)
            }

            override fun onAppFocusOwnershipGranted(appType: Int) {
                sendEvent("app_focus_granted", true)
            }
        }

    @ReactMethod
    fun requestCarAppFocus() {
        val appFocusManager = mCar.getCarManager(Car.APP_FOCUS_SERVICE) as CarAppFocusManager
        // The result arrives asynchronously through mOnAppFocusOwnershipCallback, not as a return
        // value.
        appFocusManager.requestAppFocus(CarAppFocusManager.APP_FOCUS_TYPE_NAVIGATION, mOnAppFocusOwnershipCallback)
    }


    /**
     * Turns each property event into the matching field update. Every failure is caught and
     * logged, so a bad value leaves the previous field value in place.
     */
    inner class VehiclePropertyReceiver: CarPropertyManager.CarPropertyEventCallback {
        override fun onChangeEvent(propertyValue: CarPropertyValue<*>?) {
            try{
                // Null or non-AVAILABLE values are rejected before any field changes.
                if (propertyValue == null || propertyValue.status != CarPropertyValue.STATUS_AVAILABLE) {
                    throw Exception("received property $propertyValue with invalid status")
                }

                when(propertyValue.propertyId){
                    VehiclePropertyIds.EV_BATTERY_LEVEL -> {
                        // Guards the division below; a zero or negative capacity would make the
                        // state of charge meaningless.
                        if(mBatteryCapacity <= 0){
                            throw Exception("got invalid battery capacity $mBatteryCapacity")
                        }
                        // The level is divided by the capacity and scaled to a percentage. For
                        // example, 37500 / 75000 * 100 = 50.0.
                        val soc: Float = getFloat(propertyValue) / mBatteryCapacity * 100
                        // if the soc is Infinite, NaN or not between 0 and 100 raise an exception
                        if (soc.isInfinite() || soc.isNaN() || floor(soc.toDouble()).toFloat() < 0 || floor(soc.toDouble()).toFloat() > 100) {
                            throw Exception("got invalid soc $soc, expecting value from 0 to 100 EV_BATTERY_LEVEL: ${propertyValue.value}, evBatteryCapacity: $mBatteryCapacity")
                        }

                        mSoc = soc
                    }
                    VehiclePropertyIds.EV_BATTERY_INSTANTANEOUS_CHARGE_RATE -> {
                        // The rate is divided by 1e6 and negated, so a rate of 11000000 gives
                        // mPower -11.0.
                        mPower = (-getFloat(propertyValue)) / 1000000f
                    }
                    VehiclePropertyIds.ENV_OUTSIDE_TEMPERATURE -> {
                        mTempOutside = getFloat(propertyValue)
                    }
                    VehiclePropertyIds.PERF_VEHICLE_SPEED -> {
                        // The speed is multiplied by 3.6 and truncated. For example, 13.9 becomes
                        // 50.04, which is stored as 50.
                        mSpeed = (getFloat(propertyValue) * 3.6).toInt()
                    }
                    VehiclePropertyIds.GEAR_SELECTION -> {
                        val gear = getInt(propertyValue)
                        // Sends an event only on an actual change. Because the field starts at
                        // Park, a first reading of Park sends nothing, while a first reading of
                        // Drive sends true.
                        if (gear != mSelectedGear) {
                            sendEvent("automotive_gear_changed", getIsDriving(gear))
                        }

                        mSelectedGear = gear
                    }
                    VehiclePropertyIds.EV_CHARGE_PORT_CONNECTED -> {
                        mChargePortConnected = getBool(propertyValue)
                    }
                    else -> {throw Exception("received unimplemented property $propertyValue")}
                }
            }catch(e: Exception){
                Log.e(TAG, "error handling car property value", e)
            }
        }

        /**
         * Only logged; the cached value for that property is left unchanged.
         */
        override fun onErrorEvent(propertyId: Int, zone: Int) {
            Log.e(TAG, "error receiving vehicle property id $propertyId zone: $zone")
        }

        /**
         * Widens or truncates any numeric value to Int, dropping the fraction of floating types
         * toward zero; any other type throws.
         */
        private fun getInt(propertyValue: CarPropertyValue<*>): Int {
            when(val v = propertyValue.value){
                is Byte -> return v.toInt()
                is Short -> return v.toInt()
                is Int -> return v
                is Long -> return v.toInt()
                is Float -> return v.toInt()
                is Double -> return v.toInt()
                else -> throw Exception("error getting int from property $propertyValue")
            }
        }

        /**
         * Accepts Short, Int, Long, Float and Double; anything else throws and is logged by
         * onChangeEvent.
         */
        private fun getFloat(propertyValue: CarPropertyValue<*>): Float {
            when(val v = propertyValue.value){
                is Short -> return v.toFloat()
                is Int -> return v.toFloat()
                is Long -> return v.toFloat()
                is Float -> return v
                is Double -> return v.toFloat()
                else -> throw Exception("error getting float from property $propertyValue")
            }
        }

        /**
         * Only a real Boolean is accepted; there is no numeric conversion.
         */
        private fun getBool(propertyValue: CarPropertyValue<*>): Boolean {
            when(val v = propertyValue.value){
                is Boolean -> return v
                else -> throw Exception("error getting bool from property $propertyValue")
            }
        }
    }
}
