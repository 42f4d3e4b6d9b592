/*
 * Lists crop options as OptionToolButton rows, keeping the single selected index in
 * selectedPosition rather than in the configs. A tap on a different row moves the index, refreshes
 * the previously selected row and marks the tapped button selected directly. It then passes the
 * position and that entry's value to the listener. A tap on the row that is already selected does
 * nothing.
 */
package com.telvivo.m2.ui.editor.tools.adjusts.image;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvivo.m2.R;
import com.telvivo.m2.ui.editor.tools.config.ButtonToolConfig;
import com.telvivo.m2.ui.widgets.button.OptionToolButton;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CropOptionsAdapter extends RecyclerView.Adapter {
    public final ButtonToolConfig[] toolsData;
    public final Function2<Integer, Float, Unit> listener;
    /**
     * Index into toolsData of the highlighted option; it is set by the constructor and changed
     * only by onClick.
     */
    public int selectedPosition;

    public CropOptionsAdapter(ButtonToolConfig[] toolsData, int position,  Function2<? super Integer, ? super Float, Unit> listener) {
        this.toolsData = toolsData;
        this.listener = (Function2<Integer, Float, Unit>) listener;
        this.selectedPosition = position;
    }


    @Override
    public int getItemCount() {
        return this.toolsData.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CropOptionsAdapter.CropOptionViewHolder optionHolder = (CropOptionsAdapter.CropOptionViewHolder)holder ;

        ButtonToolConfig data = this.toolsData[position];
        // Selection comes from the index, so after binding only the row at selectedPosition looks
        // selected.
        optionHolder.button.setSelected(selectedPosition == position);
        optionHolder.button.setIcon(data.iconResId);
        optionHolder.button.setTitle(data.textResId);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_button_option, parent, false);

        return new CropOptionViewHolder(view);
    }

    public final class CropOptionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final OptionToolButton button;

        public CropOptionViewHolder(View root) {
            super(root);
            this.button = root.findViewById(R.id.option_button_view);
            // The listener sits on the button, not on the row root.
            this.button.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getBindingAdapterPosition();
            int length = toolsData.length;
            if (position >= 0 && length > position) {

                // Re-tapping the current option neither rebinds nor calls the listener again.
                if(position == selectedPosition){
                    return;
                }

                int currentPosition = selectedPosition;
                selectedPosition = position;
                // Rebinds only the old row so that it loses its highlight, while the new row is
                // updated in place on the next line. For example, moving from 2 to 4 rebinds row 2
                // and sets row 4's button selected.
                notifyItemRangeChanged(currentPosition,1);
                button.setSelected(true);
                listener.invoke(position, toolsData[position].value);
            }
        }
    }
}
