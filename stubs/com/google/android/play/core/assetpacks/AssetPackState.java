// Stand-in for Play Asset Delivery's AssetPackState (com.google.android.play:asset-delivery, not served): one
// pack's status and download progress, as the local stand-in reports it.
package com.google.android.play.core.assetpacks;

public final class AssetPackState {
    private final String name;
    private final int status;
    private final int errorCode;
    private final long bytesDownloaded;
    private final long totalBytesToDownload;

    AssetPackState(String name, int status, int errorCode, long bytesDownloaded, long totalBytesToDownload) {
        this.name = name;
        this.status = status;
        this.errorCode = errorCode;
        this.bytesDownloaded = bytesDownloaded;
        this.totalBytesToDownload = totalBytesToDownload;
    }

    public String name() { return name; }

    public int status() { return status; }

    public int errorCode() { return errorCode; }

    public long bytesDownloaded() { return bytesDownloaded; }

    public long totalBytesToDownload() { return totalBytesToDownload; }
}
