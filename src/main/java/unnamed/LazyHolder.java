/*
 * Pairs a registry with two volatile cache slots, which start null and are visible across threads
 * once set.
 */
package unnamed;

public final class LazyHolder {
    public final EmojiCompatRegistry provider;
    public volatile ModelHolder delegateCache;
    public volatile AdRequest2 cache;

    public LazyHolder(EmojiCompatRegistry provider) {
        this.provider = provider;
    }
}
