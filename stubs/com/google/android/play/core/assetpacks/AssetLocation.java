// Stand-in for Play Asset Delivery's AssetLocation (com.google.android.play:asset-delivery, not served): a file
// of an installed pack.
package com.google.android.play.core.assetpacks;

public final class AssetLocation {
    private final String path;
    private final long size;

    AssetLocation(String path, long size) {
        this.path = path;
        this.size = size;
    }

    public String path() { return path; }

    public long offset() { return 0; }

    public long size() { return size; }
}
