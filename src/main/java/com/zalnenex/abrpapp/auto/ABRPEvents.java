package com.zalnenex.abrpapp.auto;

/**
 * Events the car app sends to the JavaScript side. The key is the event name JavaScript listens
 * for, in the snake case of the app's other device events.
 */
public enum ABRPEvents {
    BUG_REPORT("bug_report"),
    CHARGER_ALTERNATIVES("charger_alternatives"),
    DRIVING("driving"),
    FAKE_DRIVE("fake_drive"),
    FINISH("finish"),
    INIT("init"),
    IS_NIGHT_MODE("is_night_mode"),
    LOAD_FAVORITES("load_favorites"),
    LOAD_SAVED_PLANS("load_saved_plans"),
    LOAD_SEARCH_HISTORY("load_search_history"),
    LOAD_SETTINGS("load_settings"),
    MAP_MODE("map_mode"),
    NEARBY_CHARGERS("nearby_chargers"),
    PAGE("page"),
    PLAN("plan"),
    REGION_CHANGED("region_changed"),
    SEARCH("search"),
    SELECT_ALTERNATIVE_ROUTE("select_alternative_route"),
    SELECT_ALTERNATIVE_ROUTE_INDEX("select_alternative_route_index"),
    SELECT_ROUTE("select_route"),
    STOP("stop"),
    TELEMETRY_LOCATION("telemetry_location"),
    VOICE_OUTPUT("voice_output");

    private final String key;

    ABRPEvents(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
