package com.zalnenex.abrpapp;

import com.facebook.react.bridge.ReadableMap;

import java.util.HashMap;
import java.util.Map;

/**
 * The texts of the car screens, in the language JavaScript sends with translate.
 */
public final class Translations {
    private static volatile Map<String, Object> texts = new HashMap<>();

    private Translations() {}

    public static void setTranslations(ReadableMap translations) {
        texts = translations == null ? new HashMap<>() : translations.toHashMap();
    }

    /**
     * The key itself stands in for a text JavaScript has not sent.
     */
    public static String getText(String key) {
        Object text = texts.get(key);
        return text == null ? key : text.toString();
    }
}
