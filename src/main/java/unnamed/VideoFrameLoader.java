/*
 * Background thread that grabs one frame from the middle of a video, given by uri or path, and
 * shows it in a weakly held ImageView. The constructor starts the thread only when a path is given
 * or uri names an existing file; otherwise it calls showFrame(null) at once on the calling thread.
 * run extracts the frame, releases the retriever and, unless cancelled is set, posts a
 * KeyedRunnable back. mode selects the logging, posting and listener classes for one of two layout
 * types, with the same steps in both.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;

public final class VideoFrameLoader extends Thread {

    public final Uri uri;
    /**
     * Context and target are held weakly so the running thread does not keep them reachable;
     * either may be gone by the time it is read.
     */
    public final WeakReference<Context> context;
    public final String path;
    public final WeakReference target;
    public final int mode;

    public final RelativeLayout layout;
    /**
     * Written by run on the loader thread and left null if extraction fails or the context is
     * gone.
     */
    public Bitmap frame;
    /**
     * Checked once after extraction; when true the result is never posted back, though the
     * extraction itself still runs.
     */
    public boolean cancelled;

    /**
     * A null bitmap leaves the view empty and only attaches a missing-frame click listener;
     * otherwise the bitmap is faded in from alpha 0 to 1 over 100 ms and a different click
     * listener is attached. Nothing happens if the view was collected.
     */
    public final void showFrame(Bitmap bitmap) {
        switch (this.mode) {
            case 0: {
                ImageView imageView = (ImageView) this.target.get();
                if (imageView != null) {
                    if (bitmap == null) {
                        imageView.setOnClickListener(new MissingFrameClickListener(this));
                    } else {
                        imageView.setImageBitmap(bitmap);
                        imageView.setAlpha(0.0f);
                        imageView.animate()
                                .alpha(1.0f)
                                .setDuration(100L)
                                .setListener(new KeyedAnimatorListener(this, 12))
                                .start();
                        imageView.setOnClickListener(new VastCloseClickListener(this));
                    }
                }
                break;
            }
            default: {
                ImageView imageView2 = (ImageView) this.target.get();
                if (imageView2 != null) {
                    if (bitmap == null) {
                        imageView2.setOnClickListener(new LegacyMissingFrameClickListener(this));
                    } else {
                        imageView2.setImageBitmap(bitmap);
                        imageView2.setAlpha(0.0f);
                        imageView2.animate()
                                .alpha(1.0f)
                                .setDuration(100L)
                                .setListener(new KeyedAnimatorListener(this, 13))
                                .start();
                        imageView2.setOnClickListener(new LegacyFrameClickListener(this));
                    }
                }
                break;
            }
        }
    }

    public VideoFrameLoader(io.bidmachine.iab.vast.activity.i layout, Context context, Uri uri, String path, WeakReference target) {
        super();
        this.mode = 0;
        this.layout = layout;
        this.target = target;
        this.context = new WeakReference<>(context);
        this.uri = uri;
        this.path = path;
        // A non-null path alone is enough to start, without checking that it exists; a uri is
        // checked through its path, so a uri with no path or a missing file shows the
        // missing-frame state.
        if (path != null || (uri != null && !TextUtils.isEmpty(uri.getPath()) && new File(this.uri.getPath()).exists())) {
            start();
        } else {
            showFrame(null);
        }
    }

    public VideoFrameLoader(com.ralrero.iab.vast.activity.h parent, Context context, Uri uri, String path, WeakReference target) {
        super();
        this.mode = 1;
        this.layout = parent;
        this.target = target;
        this.context = new WeakReference<>(context);
        this.uri = uri;
        this.path = path;
        if (path != null || (uri != null && !TextUtils.isEmpty(uri.getPath()) && new File(this.uri.getPath()).exists())) {
            start();
        } else {
            showFrame(null);
        }
    }

    public final void run() {
        int i = this.mode;
        String path = this.path;
        Uri uri = this.uri;
        WeakReference<Context> contextRef = this.context;
        switch (i) {
            case 0: {
                Context context = contextRef.get();
                MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                if (context != null) {
                    try {
                        // uri wins over path when both are set.
                        if (uri != null) {
                            mediaMetadataRetriever.setDataSource(context, uri);
                        } else if (path != null) {
                            mediaMetadataRetriever.setDataSource(path, new HashMap());
                        }
                        // The time is the extractMetadata(9) value halved with integer division,
                        // then times 1000, e.g. 8000 or 8001 gives 4000000; a null or non-numeric
                        // value makes parseLong throw, caught below, leaving frame null.
                        this.frame = mediaMetadataRetriever.getFrameAtTime(1000 * (Long.parseLong(mediaMetadataRetriever.extractMetadata(9)) / 2), 2);
                    } catch (Exception e) {
                        VastLog.log("MediaFrameRetriever", e.getMessage());
                    }
                }
                // The retriever is released whether or not extraction succeeded or the context was
                // present.
                try {
                    mediaMetadataRetriever.release();
                } catch (IOException e2) {
                    VastLog.log("MediaFrameRetriever", e2.getMessage());
                }
                if (!this.cancelled) {
                    VastThreads.post(new KeyedRunnable(this, 11));
                    break;
                }
                break;
            }
            // Same steps as mode 0, but logging through LegacyVastLog and posting through
            // LegacyVastThreads with a different KeyedRunnable key.
            default: {
                Context context2 = contextRef.get();
                MediaMetadataRetriever mediaMetadataRetriever2 = new MediaMetadataRetriever();
                if (context2 != null) {
                    try {
                        if (uri != null) {
                            mediaMetadataRetriever2.setDataSource(context2, uri);
                        } else if (path != null) {
                            mediaMetadataRetriever2.setDataSource(path, new HashMap());
                        }
                        this.frame = mediaMetadataRetriever2.getFrameAtTime(1000 * (Long.parseLong(mediaMetadataRetriever2.extractMetadata(9)) / 2), 2);
                    } catch (Exception e3) {
                        LegacyVastLog.log("MediaFrameRetriever", e3.getMessage());
                    }
                }
                try {
                    mediaMetadataRetriever2.release();
                } catch (IOException e4) {
                    LegacyVastLog.log("MediaFrameRetriever", e4.getMessage());
                }
                if (!this.cancelled) {
                    LegacyVastThreads.post(new KeyedRunnable(this, 10));
                    break;
                }
                break;
            }
        }
    }
}
