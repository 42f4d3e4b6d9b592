/*
 * One listener object for a player control panel: it receives player events, scrub-bar callbacks,
 * button clicks and popup dismissal, and turns each into player commands or panel refreshes.
 * Player actions are gated by isCommandAvailable checks. User interactions restart or cancel the
 * panel's auto-hide timers through its hide manager. All state it reads or changes lives in the
 * shared controller.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

public final class PlayerControlsListener implements Listener2.EventListener,
        ScrubBar.ScrubListener,
        View.OnClickListener,
        PopupWindow.OnDismissListener {

    public final PlayerControlPanel controller;

    public PlayerControlsListener(PlayerControlPanel controller) {
        this.controller = controller;
    }

    @Override
    public void onDismiss() {
        // Timers restart only when the panel is set to hide its bars; otherwise closing the popup
        // leaves them untouched.
        if (controller.needToHideBars) {
            controller.hideManager.resetHideCallbacks();
        }
    }

    @Override
    public void onScrubStart(long position) {
        PlayerControlPanel controller = this.controller;

        // Marks a drag in progress and cancels auto-hide so the panel stays up while scrubbing;
        // the position label follows the thumb.
        controller.scrubbing = true;
        TextView textView = controller.positionView;
        if (textView != null) {
            textView.setText(Util2.formatTime(controller.formatBuilder, controller.formatter, position));
        }
        controller.hideManager.removeHideCallbacks();
    }

    @Override
    public void onScrubStop(long position, boolean canceled) {
        PlayerControlPanel controller = this.controller;

        // Cleared first; a canceled scrub skips the seek but still restarts the hide timers at the
        // end.
        controller.scrubbing = false;
        if (!canceled) {
            Listener2 player = controller.player;
            if (player != null) {
                // With a multi-window time bar the position spans every window in the timeline, so
                // it is turned into a window index plus an offset inside that window.
                if (controller.multiWindowTimeBar) {
                    if (player.isCommandAvailable(17) && player.isCommandAvailable(10)) {
                        PlaybackTimeline timeline = player.getCurrentTimeline();
                        int windowCount = timeline.windowCount();
                        int i = 0;
                        // Find the window containing the position; past the end clamps to the last window
                        while (true) {
                            // Example with windows of 10000 ms and 20000 ms: position 25000 is at
                            // least 10000, so it becomes 15000 with i = 1, and 15000 is below
                            // 20000, giving seekTo(1, 15000). Position 40000 leaves 30000 at the
                            // last window and is clamped to 20000.
                            long windowDurationMs = Util2.usToMs(timeline.getWindow(i, controller.window, 0L).durationUs);
                            if (position >= windowDurationMs) {
                                if (i != windowCount - 1) {
                                    position -= windowDurationMs;
                                    i++;
                                    continue;
                                }
                                position = windowDurationMs;
                            }
                            player.seekTo(i, position);
                            break;
                        }
                    } else if (player.isCommandAvailable(5)) {
                        player.seekTo(position);
                    }
                } else if (player.isCommandAvailable(5)) {
                    player.seekTo(position);
                }
                // Progress is refreshed after any attempted seek, even if no seek command was
                // available.
                controller.updateProgress();
            }
        }
        controller.hideManager.resetHideCallbacks();
    }

    @Override
    public void onScrubMove(long position) {
        PlayerControlPanel controller = this.controller;

        TextView textView = controller.positionView;
        if (textView != null) {
            textView.setText(Util2.formatTime(controller.formatBuilder, controller.formatter, position));
        }
    }

    @Override
    public void onClick(View view) {
        ImageView subtitleButton = this.controller.subtitleButton;
        View audioTrackButton = this.controller.audioTrackButton;
        View playbackSpeedButton = this.controller.playbackSpeedButton;
        View settingsButton = this.controller.settingsButton;
        HideTimerManager controls = this.controller.hideManager;
        Listener2 playbackControl = this.controller.player;

        // Clicks do nothing while no player is attached; otherwise the hide timers restart before
        // the button is handled.
        if (playbackControl != null) {
            controls.resetHideCallbacks();
            if (controller.nextButton == view) {
                if (playbackControl.isCommandAvailable(9)) {
                    playbackControl.seekToNext();
                }
            } else if (controller.previousButton == view) {
                if (playbackControl.isCommandAvailable(7)) {
                    playbackControl.seekToPrevious();
                }
            } else if (controller.fastForwardButton == view) {
                // Fast-forward is skipped when the playback state is 4, in addition to the command
                // check.
                if (playbackControl.getPlaybackState() != 4) {
                    if (playbackControl.isCommandAvailable(12)) {
                        playbackControl.seekForward();
                    }
                }
            } else if (controller.rewindButton == view) {
                if (playbackControl.isCommandAvailable(11)) {
                    playbackControl.seekBack();
                }
            } else if (controller.playPauseButton == view) {
                // The same button plays or pauses, depending on what shouldShowPlayButton reports
                // for the current player.
                if (Util2.shouldShowPlayButton(playbackControl, controller.showPlayButtonIfSuppressed)) {
                    Util2.handlePlayButtonAction(playbackControl);
                } else {
                    if (playbackControl.isCommandAvailable(1)) {
                        playbackControl.pause();
                    }
                }
            } else if (controller.repeatToggleButton == view) {
                if (playbackControl.isCommandAvailable(15)) {
                    // Bit 1 of repeatToggleModes allows mode 1 and bit 2 allows mode 2. From mode
                    // 0 with only bit 2 set, candidate 1 is rejected and 2 is chosen. From mode 2,
                    // candidate (2 + 1) % 3 = 0 is accepted at once.
                    int repeatMode = playbackControl.getRepeatMode();
                    int toggleModes = controller.repeatToggleModes;
                    // Pick the next mode allowed by the toggle-mode flags; mode 0 is always allowed
                    for (int i = 1; i <= 2; i++) {
                        int candidate = (repeatMode + i) % 3;
                        if (candidate == 0 || (candidate != 1 ? candidate == 2 && (toggleModes & 2) != 0 : (toggleModes & 1) != 0)) {
                            repeatMode = candidate;
                            break;
                        }
                    }
                    playbackControl.setRepeatMode(repeatMode);
                }
            } else if (controller.shuffleButton == view) {
                if (playbackControl.isCommandAvailable(14)) {
                    playbackControl.setShuffleModeEnabled(!playbackControl.getShuffleModeEnabled());
                }
            } else if (settingsButton == view) {
                // Popup buttons cancel auto-hide so the panel stays visible while the window is
                // open; onDismiss may restart the timers.
                controls.removeHideCallbacks();
                controller.displaySettingsWindow(controller.settingsAdapter, settingsButton);
            } else if (playbackSpeedButton == view) {
                controls.removeHideCallbacks();
                controller.displaySettingsWindow(controller.playbackSpeedAdapter, playbackSpeedButton);
            } else if (audioTrackButton == view) {
                controls.removeHideCallbacks();
                controller.displaySettingsWindow(controller.audioTrackAdapter, audioTrackButton);
            } else if (subtitleButton == view) {
                controls.removeHideCallbacks();
                controller.displaySettingsWindow(controller.textTrackAdapter, subtitleButton);
            }
        }
    }

    @Override
    public void onEvents(PlayerEvents events) {
        PlayerControlPanel controller = this.controller;

        // Each refresh runs when any of its listed event codes is present; code 13 appears in
        // every group, so an event set containing it refreshes all of them.
        if (events.containsAny(4, 5, 13)) {
            controller.updatePlayPauseButton();
        }

        if (events.containsAny(4, 5, 7, 13)) {
            controller.updateProgress();
        }

        if (events.containsAny(8, 13)) {
            controller.updateRepeatModeButton();
        }

        if (events.containsAny(9, 13)) {
            controller.updateShuffleButton();
        }

        if (events.containsAny(8, 9, 11, 0, 16, 17, 13)) {
            controller.updateNavigation();
        }

        if (events.containsAny(11, 0, 13)) {
            controller.updateTimeline();
        }

        if (events.containsAny(12, 13)) {
            controller.updatePlaybackSpeedList();
        }

        if (events.containsAny(2, 13)) {
            controller.updateTrackLists();
        }

    }
}
