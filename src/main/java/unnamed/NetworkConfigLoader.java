/*
 * Builds NetworkConfig objects: fromJson reads the network name, gets a config from loadConfig,
 * then adds one mediation config per ad unit. loadConfig takes the network's description from the
 * NetworkInfoRegistry cache or, on a miss, from the asset "<network>.bmnetwork". It then
 * reflectively calls the Map constructor of the class that description names. Failures are logged
 * through ErrorLogger and give null.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetManager;

import io.bidmachine.AdFormat;
import io.bidmachine.NetworkConfig;

import java.lang.reflect.Constructor;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The purpose of this class is to get instances of {@link NetworkConfig} from bmnetwork files
 * and also with a reflective way.
 */
public abstract class NetworkConfigLoader {

    /**
     * These keys are stripped from every parameter map before use, so configs receive only
     * network-specific settings.
     */
    public static final String[] requiredKeys = new String[]{"network", "format", "ad_units"};

    public static NetworkConfig loadConfig(Context context,
                                           String network,
                                           Map<String, Object> params) {
        ConcurrentHashMap cache = NetworkInfoRegistry.cache;
        NetworkInfo info;
        if (cache.containsKey(network)) {
            info = (NetworkInfo) cache.get(network);
        } else {
            try {
                AssetManager assets = context.getAssets();
                info = assets != null ? NetworkInfoRegistry.readFromAssets(assets, network + ".bmnetwork") : null;
            } catch (Exception ignored) {
                info = null;
            }
        }
        if (info == null) {
            return null;
        }
        try {
            // The named class needs a public constructor taking a Map; if lookup or construction
            // throws, code 15 is logged and null is returned.
            Constructor constructor = Class.forName(info.configClassName)
                    .getConstructor(Map.class);
            if (params != null) {
                try {
                    for (String key : requiredKeys) {
                        params.remove(key);
                    }
                } catch (Exception ignored) {
                }
            }
            return (NetworkConfig) constructor.newInstance(params);
        } catch (Throwable e) {
            ErrorLogger.log(new NetworkLogMessage(network, 15));
            ErrorLogger.logError(e);
        }
        return null;
    }

    public static NetworkConfig fromJson(Context context, JSONObject json) {
        if (context == null) {
            return null;
        }
        String network = null;
        try {
            network = json.getString("network");
            // The whole top-level object, converted to a map, becomes the network-level
            // parameters; loadConfig removes its network, format and ad_units keys.
            NetworkConfig networkConfig = loadConfig(context, network, ThreadPoster.toMap(json));
            if (networkConfig == null) {
                return null;
            }
            JSONArray adUnits = json.getJSONArray("ad_units");
            for (int i = 0; i < adUnits.length(); i++) {
                JSONObject data = adUnits.getJSONObject(i);
                AdFormat adFormat = AdFormat.byRemoteName(data.getString("format"));
                // An unknown format skips only this ad unit and logs code 13; the remaining units
                // are still applied.
                if (adFormat == null) {
                    ErrorLogger.log(new NetworkLogMessage(network, 13));
                    continue;
                }
                Map<String, Object> map = ThreadPoster.toMap(data);
                try {
                    for (String key : requiredKeys) {
                        map.remove(key);
                    }
                } catch (Exception ignored) {
                }
                networkConfig.withMediationConfig(adFormat, map);
            }
            ErrorLogger.log(new ConfigLogMessage(networkConfig, 17));
            return networkConfig;
        } catch (Throwable e) {
            ErrorLogger.log(new NetworkLogMessage(network, 14));
            ErrorLogger.logError(e);
        }
        return null;
    }

}
