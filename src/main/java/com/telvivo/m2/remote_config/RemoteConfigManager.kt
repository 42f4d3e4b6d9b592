/*
 * Caches Remote Config values as typed config objects keyed by config class, with the raw JSON
 * kept beside each. Entries come from three paths: initDefConfigObjects fills them from bundled
 * defaults, the init completion listener refills them after a successful fetch, and get() parses
 * any missing entry on demand from the current Remote Config string. The first two paths set
 * isInitialized, and toInfoLogData builds the log entry written for each loaded key.
 */
package com.telvivo.m2.remote_config

import com.telvivo.m2.R
import android.content.Context
import com.telvivo.m2.analytics.AnalyticsManager
import com.telvivo.m2.core_common.provider.DispatcherProviderImpl
import com.telvivo.m2.logging.manager.LogData
import com.telvivo.m2.logging.manager.LogManager
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.GsonBuilder
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

class RemoteConfigManager(
    internal val context: Context,
    internal val logManager: LogManager,
    private val analyticsManager: AnalyticsManager,
) {
    private val dispatcherProvider = DispatcherProviderImpl()
    /**
     * Main-dispatcher scope used by init and fetch retries; SupervisorJob keeps one failed child
     * from cancelling the others.
     */
    internal val scope = CoroutineScope(SupervisorJob() + dispatcherProvider.Main)

    val remoteConfig by lazy { FirebaseRemoteConfig.getInstance() }

    /**
     * Each value is a (raw JSON, parsed object) pair. The key must be the class that the key
     * type's toRemoteConfigClass returns, because get() looks up entries by the requested class
     * and casts them.
     */
    internal val configs = ConcurrentHashMap<Class<out RemoteConfig>, Pair<String, RemoteConfig>>()

    internal val gson = GsonBuilder().create()

    /**
     * Written by initDefConfigObjects and by the completion listener after a successful fetch.
     */
    var isInitialized: Boolean = false

    /**
     * The reified overload lets callers write get<SpecialOfferConfig>() and forwards the runtime
     * class.
     */
    inline fun <reified T : RemoteConfig> get(): T = get(T::class.java)

    /**
     * Returns the cached object cast to klass. On a miss it maps the class to its key type, reads
     * and parses the active string, and caches the result so the next call hits. A new config
     * class needs a branch in this when, or the call throws IllegalArgumentException.
     */
    fun <T : RemoteConfig> get(klass: Class<T>): T {
        return configs[klass]?.second?.let(klass::cast) ?: run {
            val defConfigKey = when (klass) {
                SpecialOfferConfig::class.java -> RemoteConfigKeyType.SPECIAL_OFFER
                SettingsBannerConfig::class.java -> RemoteConfigKeyType.SETTINGS_BANNER
                ScreenshotBanConfig::class.java -> RemoteConfigKeyType.SCREENSHOT
                CategoriesSequenceConfig::class.java -> RemoteConfigKeyType.CATEGORIES_SEQUENCE
                SubscriptionsScreenConfig::class.java -> RemoteConfigKeyType.SUBSCRIPTION
                WtSubscriptionsConfig::class.java -> RemoteConfigKeyType.WT_SUBSCRIPTION
                MaleContentConfig::class.java -> RemoteConfigKeyType.MALE_CHANGES
                AdsInterstitialConfig::class.java -> RemoteConfigKeyType.ADS_TRIGGERS
                PopularToolsConfig::class.java -> RemoteConfigKeyType.POPULAR_TOOLS
                SharingScreenConfig::class.java -> RemoteConfigKeyType.SHARING_SCREEN
                WatermarkSettingsConfig::class.java -> RemoteConfigKeyType.WATERMARK_SETTINGS
                WhatsNewSettingsConfig::class.java -> RemoteConfigKeyType.WHATS_NEW_SETTINGS
                SubscribeScreenPopupConfig::class.java -> RemoteConfigKeyType.SS_POPUP
                else -> null
            }

            if (defConfigKey == null) {
                throw IllegalArgumentException("Illegal $klass argument")
            }

            // Reads the Remote Config string that is active for this key at call time.
            val configJson = remoteConfig.getString(defConfigKey.key)
            val config = RemoteConfig.create(gson, configJson, klass)
            configs[klass] = configJson to config
            klass.cast(config)
        }
    }

    /**
     * Resets the cache to bundled defaults only. Key types with no entry in RemoteConfigDefaults
     * are skipped and left for get() to parse on demand. isInitialized is set even when no default
     * matched.
     */
    fun initDefConfigObjects() {
        configs.clear()

        RemoteConfigKeyType.entries.forEach { keyType ->
            RemoteConfigDefaults.defaults[keyType.key]?.let { json ->
                val klass = keyType.toRemoteConfigClass()
                configs[klass] = json to RemoteConfig.create(gson, json, klass)
                logManager.addTextToLastLog(toInfoLogData(keyType, json))
            }
        }

        isInitialized = true
    }

    /**
     * The when is exhaustive over RemoteConfigKeyType, so adding a key type fails to compile until
     * it has a message here. The raw JSON is attached under the "json" key.
     */
    fun toInfoLogData(keyType: RemoteConfigKeyType, json: String): LogData.Info {
        val msg = when (keyType) {
            RemoteConfigKeyType.SPECIAL_OFFER -> context.getString(R.string.log_remote_config_special_offer_loaded)
            RemoteConfigKeyType.SETTINGS_BANNER -> context.getString(R.string.log_remote_config_settings_banner_loaded)
            RemoteConfigKeyType.SCREENSHOT -> context.getString(R.string.log_remote_config_screenshot_loaded)
            RemoteConfigKeyType.CATEGORIES_SEQUENCE -> context.getString(R.string.log_remote_config_categories_sequencing_loaded)
            RemoteConfigKeyType.SUBSCRIPTION -> context.getString(R.string.log_remote_config_subscription_loaded)
            RemoteConfigKeyType.WT_SUBSCRIPTION -> context.getString(R.string.log_remote_config_wt_subscription_loaded)
            RemoteConfigKeyType.MALE_CHANGES -> context.getString(R.string.log_remote_config_male_content_loaded)
            RemoteConfigKeyType.ADS_TRIGGERS -> context.getString(R.string.log_remote_config_ads_triggers_loaded)
            RemoteConfigKeyType.POPULAR_TOOLS -> context.getString(R.string.log_remote_config_popular_tools_loaded)
            RemoteConfigKeyType.SHARING_SCREEN -> context.getString(R.string.log_remote_config_sharing_screen_loaded)
            RemoteConfigKeyType.WATERMARK_SETTINGS -> context.getString(R.string.log_remote_config_watermark_settings_loaded)
            RemoteConfigKeyType.WHATS_NEW_SETTINGS -> context.getString(R.string.log_remote_config_whats_new_settings_loaded)
            RemoteConfigKeyType.SS_POPUP -> context.getString(R.string.log_remote_config_subscribe_screen_popup_loaded)
        }

        return LogData.Info(msg, mapOf("json" to json))
    }
}
