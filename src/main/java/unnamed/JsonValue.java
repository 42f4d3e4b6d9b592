package unnamed;

/**
 * Base of the parsed JSON values, written from its users (JsonBoolean extends it; JsonTextParser and
 * ContentCatalogParser hold them): none calls anything on it.
 */
public abstract class JsonValue {}
