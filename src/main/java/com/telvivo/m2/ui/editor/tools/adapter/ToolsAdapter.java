/*
 * Shows ButtonToolConfig entries as icon-and-label tool buttons with single selection, a premium
 * badge and an enabled switch for the whole list. Binding reads each entry's isSelected and
 * isPremium, plus enableItems and the BillingManager premium flags. When items are enabled, a tap
 * clears isSelected on every entry, marks the tapped one, passes its resId to the listener and
 * rebinds everything. enableItems and layoutRes are read at bind and create time, so a change only
 * reaches rows bound or created afterwards, for example after notifyDataSetChanged.
 */
package com.telvivo.m2.ui.editor.tools.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvivo.m2.R;
import com.telvivo.m2.ui.editor.tools.config.ButtonToolConfig;
import com.exosmart.besticky.billing.BillingManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class ToolsAdapter extends RecyclerView.Adapter {
    public final ButtonToolConfig[] toolsData;
    public final Function1<Integer, Unit> listener;
    /**
     * When false, taps are ignored and every row is greyed at its next bind; it starts true.
     */
    public boolean enableItems;
    /**
     * Layout inflated for each row; it must contain the image, text and badge ids that
     * ToolViewHolder looks up.
     */
    public int layoutRes;

    public ToolsAdapter(ButtonToolConfig[] toolsData, Function1<? super Integer, Unit> listener) {
        this.toolsData = toolsData;
        this.listener = (Function1<Integer, Unit>) listener;
        enableItems = true;
        layoutRes = R.layout.item_button_tool;
    }

    @Override
    public int getItemCount() {
        return this.toolsData.length;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Delegates to the typed overload; the cast holds because onCreateViewHolder only builds
        // ToolViewHolder.
        this.onBindViewHolder((ToolViewHolder) holder, position);
    }

    public void onBindViewHolder(@NonNull ToolViewHolder holder, int position) {
        holder.icon.setEnabled(enableItems);

        ButtonToolConfig data = this.toolsData[position];
        holder.icon.setImageResource(data.iconResId);
        holder.name.setText(data.textResId);
        Context context = holder.icon.getContext();

        // The badge shows only for a premium entry while neither BillingManager flag is set; every
        // path sets the visibility, so a recycled row never keeps a stale badge.
        if (data.isPremium) {
            if (BillingManager.isPremium || BillingManager.isOldPremium)
                holder.premiumBadge.setVisibility(View.GONE);
            else
                holder.premiumBadge.setVisibility(View.VISIBLE);
        } else {
            holder.premiumBadge.setVisibility(View.GONE);
        }

        if (data.isSelected) {
            holder.name.setTextColor(context.getColor(R.color.colorAccent));
            holder.icon.setImageTintList(ColorStateList.valueOf(context.getColor(R.color.colorAccent)));
        } else {
            holder.name.setTextColor(context.getColor(R.color.colorNormalText));
            holder.icon.setImageTintList(ColorStateList.valueOf(holder.icon.getContext().getColor(R.color.colorNormalText)));
        }

        // Runs after the selection colours, so a disabled row is greyed even when it is selected;
        // its background is cleared as well.
        if (!enableItems) {
            holder.root.setBackgroundResource(0);
            holder.name.setTextColor(context.getColor(R.color.colorDisableText));
            holder.icon.setImageTintList(ColorStateList.valueOf(holder.icon.getContext().getColor(R.color.colorDisableIcon)));
        } else {

            // Resolves the theme's selectableItemBackground to a resource id to restore the touch
            // feedback; passing true makes resolveAttribute follow references to the final
            // resource.
            TypedValue outValue = new TypedValue();
            holder.root.getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
            holder.root.setBackgroundResource(outValue.resourceId);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(layoutRes, parent, false);
        return new ToolViewHolder(view);
    }

    public final class ToolViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView icon;
        public final TextView name;
        public final ImageView premiumBadge;
        public final View root;

        public ToolViewHolder(View root) {
            super(root);
            this.icon = root.findViewById(R.id.image);
            this.name = root.findViewById(R.id.text);
            this.premiumBadge = root.findViewById(R.id.badge);
            this.root = root;

            // Hidden until binding decides whether this row is premium.
            premiumBadge.setVisibility(View.GONE);
            root.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (!enableItems)
                return;

            ButtonToolConfig[] configs = toolsData;
            int count = configs.length;

            // Flags are cleared before the position check, so when the position turns out invalid
            // no entry is left selected.
            for (int i = 0; i < count; ++i) {
                configs[i].isSelected = false;
            }


            // Position within this adapter; it is negative when the holder is unbound or its
            // position is pending.
            int adapterPosition = this.getBindingAdapterPosition();
            int length = toolsData.length;

            if (adapterPosition >= 0 && length > adapterPosition) {
                toolsData[adapterPosition].isSelected = true;
                listener.invoke(toolsData[adapterPosition].resId);
                notifyDataSetChanged();
            }
        }
    }
}
