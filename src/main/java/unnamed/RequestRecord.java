/*
 * Mutable request entry holding a source, a key and a tag, with retryCount and lastTimeMs starting
 * at zero. Source and tag must be non-null; key is not checked.
 */
package unnamed;

public final class RequestRecord {
    public final RecordSource source;
    public final String key;
    public final String tag;
    public int retryCount;
    public long lastTimeMs;

    public RequestRecord(RecordSource source, String key, String tag) {
        source.getClass();
        tag.getClass();
        this.source = source;
        this.key = key;
        this.tag = tag;
        this.retryCount = 0;
        this.lastTimeMs = 0L;
    }
}
