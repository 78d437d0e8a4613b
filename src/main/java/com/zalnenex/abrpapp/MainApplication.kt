/*
 * Builds the React Native host and runs the app's start-up sequence. The host is created lazily by
 * Expo's factory from the autolinked packages plus several native modules added by hand. The
 * automotive package is added only on devices reporting the automotive feature. onCreate starts
 * Bugsnag, registers the icon font, publishes the singleton, initialises SoLoader before the New
 * Architecture entry point, and then hands off to Expo's lifecycle dispatcher. Configuration
 * changes are forwarded to Expo in the same way.
 */
package com.zalnenex.abrpapp

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration

import com.bugsnag.android.Bugsnag
import com.facebook.react.PackageList
import com.facebook.react.ReactApplication
import com.facebook.react.ReactHost
import com.facebook.react.common.assets.ReactFontManager
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint
import com.facebook.react.soloader.OpenSourceMergedSoMapping
import com.facebook.soloader.SoLoader
import com.zalnenex.abrpapp.modules.AndroidAutomotiveModule
import com.zalnenex.abrpapp.modules.CarMirrorMapViewFactory
import com.zalnenex.abrpapp.modules.NativeAndroidAuto
import com.zalnenex.abrpapp.modules.NativeAndroidUtils
import com.zalnenex.abrpapp.modules.NativeTtsBackend

import expo.modules.ApplicationLifecycleDispatcher
import expo.modules.ExpoReactHostFactory

import io.sentry.android.core.performance.AppStartMetrics

import java.util.concurrent.TimeUnit

import okhttp3.ConnectionPool
import okhttp3.OkHttpClient

class MainApplication : Application(), ReactApplication {

	companion object {
		/**
		 * Set in onCreate; reading it before then throws UninitializedPropertyAccessException.
		 */
		lateinit var instance: MainApplication
			private set
	}

  /**
   * The lazy delegate builds the package list and queries packageManager on first access of
   * reactHost, not at construction.
   */
  override val reactHost: ReactHost by lazy {
    ExpoReactHostFactory.getDefaultReactHost(
      context = applicationContext,
      packageList =
        PackageList(this).packages.apply {
          // Packages that cannot be autolinked yet are added manually here
          add(NativeAndroidUtils.AndroidUtilsPackage())
          add(NativeTtsBackend.TtsBackendPackage())
          add(NativeAndroidAuto.NativeAndroidAutoPackage())
          // Only a car has the car service the module connects to.
          if (packageManager.hasSystemFeature(PackageManager.FEATURE_AUTOMOTIVE)) {
            add(AndroidAutomotiveModule.AndroidAutomotivePackage())
          }
        },
    )
  }

  private fun configureHttpClient(builder: OkHttpClient.Builder) {
	  builder.retryOnConnectionFailure(false)
	  builder.connectTimeout(120L, TimeUnit.SECONDS)
	  builder.connectionPool(ConnectionPool(0, 1, TimeUnit.NANOSECONDS))
  }

  /**
   * Override super.attachBaseContext() to change displayMetrics
   */
  override fun attachBaseContext(context: Context) {
	  if (java.lang.Float.parseFloat("1") == 1.0f) {
		  super.attachBaseContext(context)
	  } else {
		  super.attachBaseContext(ScaledContext(context))
	  }
  }

  override fun onCreate() {
	// This call and onApplicationPostCreate bracket the whole start-up body, so Sentry's app-start
	// measurement covers everything between them.
	AppStartMetrics.onApplicationCreate(this)

	super.onCreate()
	// The car app's breadcrumbs and error reports go through this client.
	Bugsnag.start(this)
	ReactFontManager.getInstance().addCustomFont(this, "ABRPIcons", R.font.xml_abrp_icons)

	instance = this

	// SoLoader must be ready before the New Architecture entry point loads its native libraries on
	// the next line.
	SoLoader.init(this, OpenSourceMergedSoMapping)
	DefaultNewArchitectureEntryPoint.load()
	// The map library makes its map views through these factories, the phone's and the car mirror's.
	CarMirrorMapViewFactory.register()

    ApplicationLifecycleDispatcher.onApplicationCreate(this)
	  AppStartMetrics.onApplicationPostCreate(this)
  }

  override fun onConfigurationChanged(newConfig: Configuration) {
    super.onConfigurationChanged(newConfig)
    // Expo modules receive configuration changes only through this forwarding.
    ApplicationLifecycleDispatcher.onConfigurationChanged(this, newConfig)
  }
}
