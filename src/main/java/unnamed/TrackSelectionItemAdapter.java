/*
 * Track list adapter whose behaviour depends on viewType. Type 0 shows an "auto" header, checked
 * when no listed group has an override in the player's parameters, and records chosen labels in
 * settings slot 1. Other types show a "none" header, checked when no listed track is selected.
 * Type 1 also binds items, with position 0 held by the header. init updates the toggle button's
 * icon and description from whether any track is selected, then replaces the track list.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvivo.m2.R;

import java.util.List;

public final class TrackSelectionItemAdapter extends BaseTrackAdapter {

    public final int viewType;
    public final PlayerControls playerView;

    public TrackSelectionItemAdapter(PlayerControls playerView, int viewType) {
        super(playerView);
        this.viewType = viewType;
        this.playerView = playerView;
    }

    private final void ignoreSelection(String s) {
    }

    @Override
    public void bindItem(TrackViewHolder holder, int i) {
        switch (this.viewType) {
            case 1:
                super.bindItem(holder, i);
                // Position 0 is the header, so item i reads tracks entry i - 1; for example,
                // position 3 reads entry 2.
                if (i > 0) {
                    TrackEntry entry = (TrackEntry) tracks.get(i - 1);
                    View view = holder.checkView;
                    TrackGroupState group = entry.group;
                    int i2 = entry.trackIndex;
                    boolean[] zArr = group.selected;
                    // Visibility 4 is INVISIBLE and 0 VISIBLE; an invisible check still keeps its
                    // space in the row.
                    int i3 = 4;
                    if (zArr[i2]) {
                        i3 = 0;
                    }
                    view.setVisibility(i3);
                }
                break;
            default:
                super.bindItem(holder, i);
                break;
        }
    }

    @Override
    public final void bindHeader(TrackViewHolder holder) {
        switch (this.viewType) {
            case 0:
                holder.textView.setText(R.string.exo_track_selection_auto);
                // The player must be non-null here, since its selection parameters are read
                // directly.
                PlayerHandle player = playerView.player;
                boolean autoSelected = false;
                SelectionParameters trackSelectionParameters = player.getTrackSelectionParameters();
                // Auto is checked only when no listed group has an override, so an empty list
                // always checks it.
                if (!hasSelectedTrack(trackSelectionParameters)) {
                    autoSelected = true;
                }
                holder.checkView.setVisibility(autoSelected ? 0 : 4);
                holder.itemView.setOnClickListener(new AutoSelectClickListener(this));
                break;
            default:
                holder.textView.setText(R.string.exo_track_selection_none);
                int noneSelected;
                // The scan stops at the first selected track; an empty list leaves noneSelected at
                // 1, so "none" is checked.
                int i = 0;
                while (true) {
                    if (i >= this.tracks.size()) {
                        noneSelected = 1;
                        break;
                    }
                    TrackEntry entry = (TrackEntry) tracks.get(i);
                    TrackGroupState group = entry.group;
                    int i2 = entry.trackIndex;
                    boolean[] zArr = group.selected;
                    if (!zArr[i2]) {
                        i++;
                    } else {
                        noneSelected = 0;
                        break;
                    }
                }
                holder.checkView.setVisibility(noneSelected != 0 ? 0 : 4);
                holder.itemView.setOnClickListener(new NoneSelectClickListener(this));
                break;
        }
    }

    public boolean hasSelectedTrack(SelectionParameters parameters) {
        for (int i = 0; i < tracks.size(); i++) {
            MediaTrackGroup trackGroup = ((TrackEntry) tracks.get(i)).group.trackGroup;
            if (parameters.overrides.containsKey(trackGroup)) {
                return true;
            }
        }
        return false;
    }

    public void init(List list) {
        ImageView imageView = playerView.toggleButton;
        // True when at least one track in the list is selected.
        boolean z = false;
        // The list must be a ChannelMaskCache, because both size and get are read through that
        // cast.
        for (int i = 0; i < ((ChannelMaskCache) list).size; i++) {
            TrackEntry entry = (TrackEntry) ((ChannelMaskCache) list).get(i);
            TrackGroupState group = entry.group;
            int i2 = entry.trackIndex;
            boolean[] zArr = group.selected;
            if (zArr[i2]) {
                z = true;
                break;
            }
        }
        // Without a toggle button, only the stored list is replaced.
        if (imageView != null) {
            imageView.setImageDrawable(z ? playerView.onDrawable : playerView.offDrawable);
            imageView.setContentDescription(z ? playerView.onDescription : playerView.offDescription);
        }
        this.tracks = list;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Only type 1 routes binding through this class's bindItem; other types use the base
        // binding.
        switch (this.viewType) {
            case 1:
                bindItem((TrackViewHolder) viewHolder, i);
                return;
            default:
                super.onBindViewHolder(viewHolder, i);
                return;
        }

    }

    @Override
    public final void onTrackSelection(String str) {
        switch (this.viewType) {
            case 0:
                // For type 0 only, the chosen track label goes into settings label slot 1; other
                // types ignore it.
                playerView.settings.labels[1] = str;
                break;
            default:
                break;
        }
    }
}
