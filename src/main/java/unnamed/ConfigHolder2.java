/*
 * A ConfigState variant that carries one ConfigData value, fixed at construction.
 */
package unnamed;

public final class ConfigHolder2 extends ConfigState {
    public final ConfigData config;

    public ConfigHolder2(ConfigData configData) {
        this.config = configData;
    }
}
