package com.telvivo.m2.remote_config

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

sealed class RemoteConfig {
    companion object {
        /**
         * Parses [json] into a config of type [klass]; falls back to the default
         * configuration when the json can't be parsed.
         */
        fun create(gson: Gson, json: String, klass: Class<*>): RemoteConfig {
            return try {
                // This config's JSON is a bare map rather than an object, and erasure forces a
                // TypeToken to keep its generic type.
                when (klass) {
                    CategoriesSequenceConfig::class.java -> {
                        val type =
                            object : TypeToken<LinkedHashMap<String, List<String>>>() {}.type
                        val categories: LinkedHashMap<String, List<String>> = gson.fromJson(json, type)
                        CategoriesSequenceConfig(categories)
                    }
                    else -> gson.fromJson(json, klass) as RemoteConfig
                }
            } catch (ex: Exception) {
                // Empty json makes fromJson return null, which fails the cast and lands here. This
                // requires a no-arg constructor.
                klass.getDeclaredConstructor().newInstance() as RemoteConfig
            }
        }
    }
}
