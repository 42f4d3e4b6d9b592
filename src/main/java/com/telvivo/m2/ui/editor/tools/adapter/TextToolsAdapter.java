/*
 * Shows an array of TextToolConfig entries as a single-selection list, where each row shows the
 * entry's text resource and is coloured by its selected flag. A tap clears the flag on every
 * entry, sets it on the tapped one, passes that entry's resId to the listener and rebinds all
 * rows. The selected flags in the shared array are the only selection state, so the caller sees
 * the same changes.
 */
package com.telvivo.m2.ui.editor.tools.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvivo.m2.R;
import com.telvivo.m2.ui.editor.tools.config.TextToolConfig;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TextToolsAdapter extends RecyclerView.Adapter {
    /**
     * Held as given, not copied: onClick changes the selected flags in place and onBindViewHolder
     * reads them back.
     */
    public final TextToolConfig[] toolsData;
    public final Function1<Integer, Unit> listener;

    public TextToolsAdapter(TextToolConfig[] toolsData, Function1<? super Integer, Unit> listener) {
        this.toolsData = toolsData;
        // Unchecked cast narrows the wildcard type; the adapter only ever passes an Integer to
        // invoke, so the cast holds.
        this.listener = (Function1<Integer, Unit>) listener;
    }

    @Override
    public int getItemCount() {
        return this.toolsData.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Cast holds because onCreateViewHolder only creates TextToolViewHolder.
        TextToolsAdapter.TextToolViewHolder toolHolder = (TextToolsAdapter.TextToolViewHolder) holder;

        TextToolConfig data = this.toolsData[position];

        // Both branches set both colours, so a recycled holder never keeps the previous row's
        // selected look.
        if (data.selected) {
            toolHolder.background.setBackgroundColor(toolHolder.name.getContext().getColor(R.color.colorWhiteSelected));
            toolHolder.name.setTextColor(toolHolder.name.getContext().getColor(R.color.colorAccent));

        } else {
            toolHolder.background.setBackgroundColor(toolHolder.name.getContext().getColor(R.color.colorGreyBackground));
            toolHolder.name.setTextColor(toolHolder.name.getContext().getColor(R.color.colorGreyButtomText));
        }

        // setText with an int loads a string resource, so resId must name one.
        toolHolder.name.setText(data.resId);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_beauty_view, parent, false);
        return new TextToolViewHolder(view);
    }

    public final class TextToolViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final TextView name;
        public final View background;

        public TextToolViewHolder(View root) {
            super(root);
            this.name = root.findViewById(R.id.text);
            this.background = root.findViewById(R.id.background);
            // The whole row takes the tap, not just the label.
            root.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // A value below zero means the holder is unbound or its position is pending, for
            // example during a layout change, so the tap is dropped.
            int adapterPosition = getAbsoluteAdapterPosition();
            if (adapterPosition < 0) {
                return;
            }

            TextToolConfig[] configs = toolsData;
            int count = configs.length;

            // Clearing every flag first leaves exactly one entry selected after the tap.
            for (int i = 0; i < count; ++i) {
                configs[i].selected = false;
            }
            toolsData[adapterPosition].selected = true;


            int length = toolsData.length;

            if (adapterPosition >= 0 && length > adapterPosition) {
                listener.invoke(toolsData[adapterPosition].resId);
                // A full rebind is used because both the old and the new selected rows change
                // colour, and the old index is not tracked.
                notifyDataSetChanged();
            }
        }
    }
}
