/*
 * Click handler for a native video view. If the owner has a video asset with a URI path and a
 * media player, it marks the owner clicked, records the position if the player is prepared and
 * playing, and pauses. It then assigns the owner and its player options to static fields of
 * VideoPlayerActivity and starts that activity with the file path and position as extras. Errors
 * while starting are logged, not thrown.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.view.TextureView;
import android.view.View;

import io.bidmachine.nativead.view.VideoPlayerActivity;

public final class VideoClickListener implements View.OnClickListener {
    public final ClickTarget owner;
    public final TextureView textureView;

    public VideoClickListener(ClickTarget clickTarget, TextureView textureView) {
        this.owner = clickTarget;
        this.textureView = textureView;
    }

    @Override
    public final void onClick(View view) {
        int currentPosition;
        PlayerOptions playerOptions;
        Uri uri;
        ClickTarget clickTarget = this.owner;
        VideoAsset videoAsset = clickTarget.videoAsset;
        // With no asset or no URI the click is ignored and clicked stays false.
        if (videoAsset == null || (uri = videoAsset.getUri()) == null) {
            return;
        }
        String path = uri.getPath();
        if (path != null) {
            MediaPlayer mediaPlayer = clickTarget.mediaPlayer;
            if (mediaPlayer != null) {
                ErrorLogger.debug("Video has been clicked");
                clickTarget.clicked = true;
                // The position is read before pause, so the extra reflects where playback was. For
                // example, playing at 12,345 ms sends seekTo 12345; a paused or unprepared player
                // sends 0.
                if (clickTarget.isPrepared() && mediaPlayer.isPlaying()) {
                    currentPosition = mediaPlayer.getCurrentPosition();
                } else {
                    currentPosition = 0;
                }
                clickTarget.pause();
                View view2 = this.textureView;
                Context context = view2.getContext();
                Context context2 = view2.getContext();
                NativeVideoData videoData = clickTarget.videoData;
                if (videoData != null) {
                    playerOptions = videoData.getPlayerOptions();
                } else {
                    playerOptions = null;
                }
                // The static fields are assigned before startActivity, so they are already set
                // when the activity is launched.
                VideoPlayerActivity.f = clickTarget;
                VideoPlayerActivity.g = playerOptions;
                Intent intent = new Intent(context2, VideoPlayerActivity.class);
                intent.putExtra("io.bidmachine.fileUri", path);
                intent.putExtra("io.bidmachine.seekTo", currentPosition);
                Handler handler = ThreadPoster.handler;
                try {
                    if (!(context instanceof Activity)) {
                        // A context that is not an Activity gets an extra intent flag before
                        // launch.
                        intent.addFlags(268435456);
                    }
                    context.startActivity(intent);
                    return;
                } catch (Throwable th) {
                    ErrorLogger.error(th);
                    return;
                }
            }
            return;
        }
    }
}
