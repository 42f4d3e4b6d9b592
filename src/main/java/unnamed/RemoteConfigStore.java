/*
 * Keeps parsed remote config objects in a concurrent cache keyed by config class, each stored in a
 * Pair with the raw JSON it came from. getConfig serves cache hits directly; otherwise it maps the
 * class to an OfferType, reads that key's JSON from lazily created storage and parses it with one
 * shared Gson. loadDefaults and loadAll each clear and refill the cache over the OfferType
 * entries, the first from the bundled defaults map and the second from storage, logging each entry
 * they cache. Both finish by setting the loaded flag and pushing true into loadedState, which
 * loadedFlow exposes read-only.
 */
package unnamed;

import android.content.Context;

import com.telvivo.m2.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Pair;

/**
 * RemoteConfigStore stores config values parsed from JSON and provides access to them by config class.
 */
public final class RemoteConfigStore {

    public final Context context;
    public final RemoteSource remoteSource;

    public final CoroutineDispatchers dispatchers;
    public final WorkScope scope;
    /**
     * One default Gson instance, reused for every parse in this class.
     */
    public final Gson gson;

    /**
     * The storage is created lazily, on first access.
     */
    public final LazyValue storageProvider;

    /**
     * Cache of the parsed config values, keyed by config class.
     * Each value is stored together with the raw JSON it was parsed from.
     */
    public final ConcurrentHashMap configCache;

    /**
     * Set to true only at the end of loadDefaults or loadAll, after the cache has been refilled.
     */
    public boolean loaded;
    public final JobBoundStateFlow loadedFlow;
    public final MutableFlowState loadedState;

    public RemoteConfigStore(
            Context context,
            RemoteSource remoteSource,
            CoroutineDispatchers dispatchers
    ) {
        this.context = context;
        this.remoteSource = remoteSource;
        this.dispatchers = dispatchers;
        this.gson = new GsonBuilder().create();
        // getStorage casts whatever this lazy value produces to ConfigStorage, so the initializer
        // must yield one; it is built on the first getStorage call.
        this.storageProvider = Lazies.of(
                new BufferInitializer(2)
        );
        this.configCache = new ConcurrentHashMap<>();
        this.scope = WorkScopes.create(
                kotlin.coroutines.f.d(
                        JobFactory.create(),
                        dispatchers.getMain()
                )
        );
        // Starts as false; both load methods later replace it with true through update.
        this.loadedState = InteropUtils.wrapNullable(false);
        this.loadedFlow = FlowUtils.readOnly(loadedState);
    }

    /**
     * A class with no OfferType returns null without touching storage or the cache. Two threads
     * missing on the same class at once each parse, and the later put replaces the earlier entry.
     */
    public final ConfigBase2 getConfig(Class validator) {
        Pair configCacheElement = (Pair) configCache.get(validator);
        if (configCacheElement != null) {
            return (ConfigBase2) configCacheElement.c;
        }

        OfferType type = FileErrors.typeFor(validator);
        if (type == null) {
            io.sentry.z1.g("Illegal ", validator, " argument");
            return null;
        }

        // The first call to getStorage here creates the storage if no earlier call has.
        String rawConfig = getStorage().getString(type.key);
        ConfigBase2 configInstance = GsonExtensions.fromJson(
                gson,
                rawConfig,
                validator
        );

        configCache.put(
                validator,
                new Pair<>(rawConfig, configInstance)
        );
        return configInstance;
    }

    public final ConfigStorage getStorage() {
        return (ConfigStorage) storageProvider.getValue();
    }

    /**
     * Types with no bundled default JSON are skipped and stay uncached. A later getConfig for them
     * misses and reads from storage instead.
     */
    public final void loadDefaults() {
        configCache.clear();
        for (OfferType type : (Iterable<OfferType>) OfferType.entries) {
            Map map = (Map) RemoteConfigDefaults.secondaryDeferred.getValue();
            String defaultConfigJson = (String) map.get(type.key);
            if (defaultConfigJson == null) {
                continue;
            }

            Class validatorClass = FileErrors.classFor(type);
            ConfigBase2 configInstance = GsonExtensions.fromJson(
                    gson,
                    defaultConfigJson,
                    validatorClass
            );

            configCache.put(
                    validatorClass,
                    new Pair<>(
                            defaultConfigJson,
                            configInstance
                    )
            );

            // The log message carries the default JSON that was just cached.
            AppLogger.instance.log(getLogMessage(type, defaultConfigJson));
        }

        // The flag and state change only after the loop, so observers of loadedFlow see true once
        // every default entry is in the cache.
        loaded = true;
        MutableFlowState loadedState = this.loadedState;
        Boolean isLoaded = true;
        loadedState.update(null, isLoaded);
    }

    /**
     * Clearing before the loop means a getConfig call made while it runs misses and parses from
     * storage on its own.
     */
    public static final void loadAll(RemoteConfigStore store) {
        Gson safeGson = store.gson;
        store.configCache.clear();
        for (OfferType type : (Iterable<OfferType>) OfferType.entries) {
            String jsonConfig = store.getStorage().getString(type.key);
            Class validatorClass = FileErrors.classFor(type);
            // The raw JSON cached beside the instance; it is switched to the default JSON only
            // when the categories check below falls back.
            String storedJson = jsonConfig;
            ConfigBase2 configInstance;

            /**
             * Categories sequence requires additional actions
             */
            if (type == OfferType.CATEGORIES_SEQUENCE) {
                /**
                 * The loaded categories are used only if they cover as many categories as the defaults;
                 * otherwise the default categories sequence is used.
                 */
                CategoriesSequenceConfig categoriesSequenceConfig = (CategoriesSequenceConfig) GsonExtensions.fromJson(
                        safeGson,
                        jsonConfig,
                        validatorClass
                );
                // This is the map inside the parsed remote object, so the removals below change
                // the cached instance. The cached raw JSON still holds the removed keys.
                LinkedHashMap categoriesRef = categoriesSequenceConfig.categories;

                String defaultCategoriesJson = (String) ((Map) RemoteConfigDefaults.secondaryDeferred.getValue()).get(type.key);
                // With no bundled default, the stored JSON serves as the default too, so both sets
                // below come out the same size and the remote config is always kept.
                if (defaultCategoriesJson == null) {
                    defaultCategoriesJson = jsonConfig;
                }
                CategoriesSequenceConfig defaultCategoriesConfig = (CategoriesSequenceConfig) GsonExtensions.fromJson(
                        safeGson,
                        defaultCategoriesJson,
                        validatorClass
                );

                // HashSets drop duplicates, so a category listed under two keys counts once. Only
                // the sizes are compared, not the contents.
                HashSet actualCategories = new HashSet();
                HashSet expectedCategories = new HashSet();
                HashSet remoteKeysForRemoving = new HashSet();

                // Example: remote {"a":["x","y"],"b":[]} gives actual {x,y} and marks "b" for
                // removal. Defaults {"a":["x"],"c":["y","z"]} give expected {x,y,z}; 2 != 3, so
                // the defaults are used.
                for (Object element : categoriesRef.entrySet()) {
                    Map.Entry categoryRef = (Map.Entry) element;
                    if (((List) categoryRef.getValue()).isEmpty()) {
                        remoteKeysForRemoving.add(categoryRef.getKey());
                    } else {
                        actualCategories.addAll((Collection<?>) categoryRef.getValue());
                    }
                }

                for (Object element : defaultCategoriesConfig.categories.entrySet()) {
                    Map.Entry categoryRef = (Map.Entry) element;
                    expectedCategories.addAll((Collection<?>) categoryRef.getValue());
                }

                // With defaults {"a":["p","q"]} the sizes match at 2 and the remote config is kept
                // with "b" removed, even though p and q differ from x and y.
                if (actualCategories.size() == expectedCategories.size()) {
                    if (!remoteKeysForRemoving.isEmpty()) {
                        Iterator iter = remoteKeysForRemoving.iterator();
                        while (iter.hasNext()) {
                            String k = (String) iter.next();
                            categoriesRef.remove(k);
                        }
                    }
                    configInstance = categoriesSequenceConfig;
                } else {
                    storedJson = defaultCategoriesJson;
                    configInstance = defaultCategoriesConfig;
                }
            } else {
                configInstance = GsonExtensions.fromJson(
                        safeGson,
                        jsonConfig,
                        validatorClass
                );
            }
            store.configCache.put(
                    validatorClass,
                    new Pair<>(
                            storedJson,
                            configInstance
                    )
            );

            // The log always shows the JSON read from storage, even when the default categories
            // JSON was cached.
            AppLogger.instance.log(store.getLogMessage(type, jsonConfig));
        }
        // As in loadDefaults, the flag and state are set only after every type has been cached.
        store.loaded = true;
        MutableFlowState loadedState = store.loadedState;
        Boolean isLoaded = true;
        loadedState.update(null, isLoaded);
    }

    /**
     * Picks a localized label by enum ordinal, so each case depends on OfferType's declaration
     * order. Ordinals above 13 use the type key instead; a key "foo" yields "foo config is loaded
     * (json=...)".
     */
    public final String getLogMessage(OfferType type, String cfgJson) {
        String name;
        switch (type.ordinal()) {
            case 0:
                name = context.getString(R.string.log_rc_special_offer);
                break;
            case 1:
                name = context.getString(R.string.log_rc_settings_banner);
                break;
            case 2:
                name = context.getString(R.string.log_rc_screenshot);
                break;
            case 3:
                name = context.getString(R.string.log_rc_ss_popup);
                break;
            case 4:
                name = context.getString(R.string.log_rc_categories_sequence);
                break;
            case 5:
                name = context.getString(R.string.log_rc_subscription);
                break;
            case 6:
                name = context.getString(R.string.log_rc_wt_subscription);
                break;
            case 7:
                name = context.getString(R.string.log_rc_male_changes);
                break;
            case 8:
                name = context.getString(R.string.log_rc_ads_triggers);
                break;
            case 9:
                name = context.getString(R.string.log_rc_ads_status);
                break;
            case 10:
                name = context.getString(R.string.log_rc_popular_tools);
                break;
            case 11:
                name = context.getString(R.string.log_rc_sharing_screen);
                break;
            case 12:
                name = context.getString(R.string.log_rc_watermark);
                break;
            case 13:
                name = context.getString(R.string.log_rc_whats_new);
                break;
            default:
                name = type.key.concat(" config is loaded");
                break;
        }
        return name + " (json=" + cfgJson + ")";
    }

}
