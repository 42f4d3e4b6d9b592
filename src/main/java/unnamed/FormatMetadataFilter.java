/*
 * Adjusts each media format before it reaches the base class. It picks the DRM init data, swaps it
 * for an override keyed by its d value when the map has one, and drops one transport-stream
 * timestamp entry from the metadata. A new format is built only when either of these changed.
 */
package unnamed;

import io.bidmachine.media3.common.DrmInitData;

import java.util.Map;

public final class FormatMetadataFilter extends FormatBase {
    public DrmInitData drmInitData;
    public final Map drmInitOverrides;

    public FormatMetadataFilter(BufferAllocator allocator, FormatHolder formatHolder, FormatOptions formatOptions, Map map) {
        super(allocator, formatHolder, formatOptions);
        this.drmInitOverrides = map;
    }

    @Override
    public final io.bidmachine.media3.common.b adjustFormat(io.bidmachine.media3.common.b mediaType) {
        DrmInitData drmInitData;
        MetadataSet metadata;
        // DRM data set on this filter wins over the data carried by the incoming format.
        DrmInitData drmInitData2 = this.drmInitData;
        if (drmInitData2 == null) {
            drmInitData2 = mediaType.r;
        }
        // Null DRM data skips the map lookup, and a missing key keeps the current value.
        if (drmInitData2 != null && (drmInitData = (DrmInitData) this.drmInitOverrides.get(drmInitData2.d)) != null) {
            drmInitData2 = drmInitData;
        }
        MetadataSet metadataSet = mediaType.l;
        if (metadataSet == null) {
            metadata = null;
        } else {
            MetadataItem[] metadataItemArr = metadataSet.a;
            int length = metadataItemArr.length;
            int i = 0;
            int i2 = 0;
            // Find the transport stream timestamp entry, if any, to drop it.
            while (true) {
                if (i2 >= length) {
                    i2 = -1;
                    break;
                }
                MetadataItem item = metadataItemArr[i2];
                if ((item instanceof TransportStreamTimestamp) && "com.apple.streaming.transportStreamTimestamp".equals(((TransportStreamTimestamp) item).id)) {
                    break;
                }
                i2++;
            }
            // -1 means no match, so the metadata is kept as is; if the match is the only entry, no
            // metadata is left at all.
            if (i2 == -1) {
                metadata = metadataSet;
            } else if (length == 1) {
                metadata = null;
            } else {
                MetadataItem[] metadataItemArr2 = new MetadataItem[length - 1];
                while (i < length) {
                    if (i != i2) {
                        // Entries after the removed one shift down by one: with length 3 and a
                        // match at index 1, index 0 stays at 0 and index 2 moves to 1.
                        metadataItemArr2[i < i2 ? i : i - 1] = metadataSet.a[i];
                    }
                    i++;
                }
                metadata = new MetadataSet(metadataItemArr2);
            }
        }
        // References are compared, so an unchanged format is passed on without being copied.
        if (drmInitData2 != mediaType.r || metadata != mediaType.l) {
            FormatBuilder builder = mediaType.a();
            builder.drmInitData = drmInitData2;
            builder.metadata = metadata;
            mediaType = new io.bidmachine.media3.common.b(builder);
        }
        return super.adjustFormat(mediaType);
    }
}
