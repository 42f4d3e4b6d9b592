/*
 * Bundles a tag, a media item, metadata, timing, a config holder and extras in final fields, and
 * builds one from a Uri. fromUri gathers defaults from fresh builders and DEFAULT constants, wraps
 * the Uri in a MediaItem2 only when it is non-null, and passes everything to the constructor.
 * equals compares all six fields, and hashCode mixes every field except extras, so objects that
 * compare equal still hash alike.
 */
package unnamed;

import android.net.Uri;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class Config {

    public static final int DEFAULT_FLAGS = 0;
    public final String tag;
    public final MediaItem2 item;
    public final Metadata metadata;
    public final Timing timing;
    public final ConfigHolder config;
    public final Extras extras;

    static {
        ConfigBuilder configBuilder = new ConfigBuilder();
        CollectionBase bundleCollection = BundleCollection.DEFAULT;
        ChannelMaskCache channelMaskCache = ChannelMaskCache.DEFAULT;
        List emptyList = Collections.EMPTY_LIST;
        ChannelMaskCache channelMaskCache2 = ChannelMaskCache.DEFAULT;
        MetadataBuilder metadataBuilder = new MetadataBuilder();
        Extras extras = Extras.DEFAULT;
        configBuilder.build();
        metadataBuilder.build();
        Timing timing = Timing.DEFAULT;
        BufferUtils.ofInts(0, 1, 2, 3, 4);
        DefaultTag.forIndex(5);
    }

    public Config(String tag, ConfigHolder config, MediaItem2 mediaItem2, Metadata metadata, Timing timing, Extras extras) {
        this.tag = tag;
        this.item = mediaItem2;
        this.metadata = metadata;
        this.timing = timing;
        this.config = config;
        this.extras = extras;
    }

    /**
     * A null uri yields a config whose item is null. Otherwise the item holds the uri, an empty
     * list, the default channel mask cache and a last argument of Long.MIN_VALUE + 1.
     */
    public static Config fromUri(Uri uri) {

        ConfigBuilder desc = new ConfigBuilder();

        CollectionBase descriptions = BundleCollection.DEFAULT;
        ChannelMaskCache flags = ChannelMaskCache.DEFAULT;
        List subs = Collections.emptyList();
        ChannelMaskCache format = ChannelMaskCache.DEFAULT;
        MetadataBuilder rfc = new MetadataBuilder();
        Extras extras = Extras.DEFAULT;

        MediaItem2 data = null;
        if (uri != null) {
            data = new MediaItem2(
                    uri,
                    null,
                    null,
                    subs,
                    null,
                    format,
                    -9223372036854775807L
            );
        }

        // New builders are made on each call, so separate results never share a ConfigHolder or
        // Metadata built here.
        ConfigHolder request = new ConfigHolder(desc);
        Metadata common = new Metadata(rfc);

        return new Config(
                "",
                request,
                data,
                common,
                Timing.DEFAULT,
                extras
        );
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o instanceof Config) {
            Config other = (Config) o;
            // config and metadata are called directly, so they must be non-null on this instance.
            // The other four fields go through Objects.equals and may be null on either side.
            return Objects.equals(tag, other.tag)
                    && config.equals(other.config)
                    && Objects.equals(item, other.item)
                    && metadata.equals(other.metadata)
                    && Objects.equals(timing, other.timing)
                    && Objects.equals(extras, other.extras);
        } else return false;
    }

    @Override
    public int hashCode() {
        // Worked example: a tag hash of 1 with every other hash 0 gives 31, 961, 29791, 923521
        // and, after the outer multiply, 28629151. A null item adds 0. extras is left out, which
        // keeps hashing consistent with equals.
        return 31 * (31 * (31 * (31 * (31 * (tag.hashCode()) + (item != null ? item.hashCode() : 0)) + metadata.hashCode()) + config.hashCode()) + timing.hashCode());
    }
}
