/*
 * Each instance performs one fixed step on a LocaleHost when invoked. Mode 1 reads two string
 * resources, applies them through React Native's I18nUtil, then stores a mode 0 instance on the
 * host and adds it to the shared LocaleObservers list. Other modes later remove that stored
 * instance, so the host field links registration and removal.
 */
package app.locale

import app.map2.Supplier
import com.facebook.react.modules.i18nmanager.I18nUtil

// action 0: notify listeners, 1: apply RTL settings and start observing, otherwise: stop observing
class RtlSettingsAction(private val host: LocaleHost, private val action: Int) : Supplier {
    override fun invoke() {
        when (action) {
            0 -> run {
                host.sendEvent("onLocaleSettingsChanged")
                host.sendEvent("onCalendarSettingsChanged")
            }

            1 -> {
                run {
                    val context = host.appContext.contextSource.context
                    // A null context skips only the RTL settings; the observer is still registered
                    // below.
                    if (context != null) {
                        val forceRtl = context.getString(R.string.force_rtl)
                        val showRtl = context.getString(R.string.show_rtl)
                        // show_rtl "true" wins outright. Otherwise force_rtl "true" or "false"
                        // sets allowRTL, and forceRTL(false) is applied only when show_rtl is
                        // "false"; for example force_rtl "true" with show_rtl "false" gives
                        // allowRTL(true) and forceRTL(false). Any other force_rtl value changes
                        // nothing.
                        if (showRtl == "true") {
                            I18nUtil.getInstance().allowRTL(context, true)
                            I18nUtil.getInstance().forceRTL(context, true)
                        } else if (forceRtl == "true" || forceRtl == "false") {
                            val bForceRtl = forceRtl == "true"
                            I18nUtil.getInstance().allowRTL(context, bForceRtl)
                            if (showRtl == "false") {
                                I18nUtil.getInstance().forceRTL(context, false)
                            }
                        }
                    }
                }

                // Kept on the host so that the removing branch removes this exact instance from
                // the list.
                host.observer = RtlSettingsAction(host, 0)
                LocaleObservers.observers.add(host.observer!!)
            }

            else -> LocaleObservers.observers.remove(host.observer)
        }
    }
}
