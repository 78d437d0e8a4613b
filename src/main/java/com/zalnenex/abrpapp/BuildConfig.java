package com.zalnenex.abrpapp;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.zalnenex.abrpapp";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "regular";
  public static final int VERSION_CODE = 5980;
  public static final String VERSION_NAME = "7.1.7";
  public static final String SHARED_SETTINGS_GROUP = "group.SCHCH5LRT6.com.zalnenex.abrpapp";
  public static final String API_KEY = "YOUR_API_KEY";
  public static final String API_GET_TLM = "https://api.service.example/1/session/get_tlm";
  public static final String API_LOCATION_INFO = "https://api.service.example/1/location_info";
  public static final String WEB_CLIENT_ID = "YOUR_WEB_CLIENT_ID.apps.googleusercontent.com";
  public static final String ABRP_ACCOUNTS_BASE_URL = "https://accounts.site.example";
  public static final String CAR_DEFAULT_MANUFACTURER = "";
  public static final String CAR_DEFAULT_MODEL = "";
  public static final String CAR_DEFAULT_MODEL_YEAR = "0";
  public static final boolean IS_HERMES_ENABLED = true;
  public static final boolean IS_NEW_ARCHITECTURE_ENABLED = true;
  public static final boolean IS_EDGE_TO_EDGE_ENABLED = true;
  public static final boolean IS_AUTOMOTIVE_TEMPLATE = false;
  public static final String KEYCHAIN_ACCESS_GROUP = "SCHCH5LRT6.com.zalnenex.abrpapp";
  public static final String KEYCHAIN_SERVICE_ABRP_AUTH = "abrp_auth";
  public static final String KEYCHAIN_KEY_ABRP_TOKEN = "abrp_token";
  public static final String UI_SCALE = "1";
  public static final String ANDROID_AUTOMOTIVE = "false";
  public static final String DISABLE_NETWORK_CONNECTION_POOL = "false";
}
