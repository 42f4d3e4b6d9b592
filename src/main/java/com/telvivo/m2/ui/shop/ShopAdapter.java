/*
 * Shows the ShopSKU array as a list of subscription rows. getItemViewType derives a SubscribeItems
 * ordinal from each SKU_ID string, and onCreateViewHolder maps that ordinal to a layout and holder
 * class. onBindViewHolder, however, switches on each SKU's stored subscribeItem field, so the two
 * must agree or the holder cast fails. A tap on any row reports its binding position to the shared
 * ShopClickListener. selectedPosition is read only while binding, so callers that change it must
 * notify the adapter before the highlight moves.
 */
package com.telvivo.m2.ui.shop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvivo.m2.R;

import kotlin.text.StringsKt__StringNumberConversionsKt;

public final class ShopAdapter extends RecyclerView.Adapter {
    /**
     * Replacing this array changes the item count, since getItemCount reads its length directly.
     */
    public ShopSKU[] subscribtions;
    public final ShopClickListener shopClick;
    /**
     * Defaults to 0, so the first row shows as selected until this is changed.
     */
    public int selectedPosition;

    /**
     * Base holder for every row type; it wires the row root's click to the listener at creation
     * time.
     */
    public abstract static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View view, final ShopClickListener listener) {
            super(view);
            this.shopClickListener = listener;
            this.textView = (TextView) view.findViewById(R.id.textView);
            this.rootView = view.findViewById(R.id.rootLayout);
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View clicked) {
                    ShopClickListener clickListener = ViewHolder.this.shopClickListener;
                    // getBindingAdapterPosition can be RecyclerView.NO_POSITION (-1) while a row
                    // is being removed, and that value is passed on unchanged.
                    int position = ViewHolder.this.getBindingAdapterPosition();
                    clickListener.onItemClick(position, "");
                }
            });
        }

        public final ShopClickListener shopClickListener;
        public final View rootView;
        public final TextView textView;
        /**
         * Only set by the subclasses that call setCheckBox; ContinueHolder leaves it null.
         */
        public CheckBox checkBox;

        /**
         * Throws a NullPointerException through throw null when no checkbox was set, for example
         * on a ContinueHolder.
         */
        public final CheckBox getCheckBox() {
            CheckBox checkBox = this.checkBox;
            if (checkBox == null) {
                throw null;
            } else {
                return checkBox;
            }
        }

        public final void setCheckBox(CheckBox checkBox) {
            this.checkBox = checkBox;
        }
    }

    /**
     * Serves both the Loading and the Month layouts.
     */
    public static final class MonthViewHolder extends ViewHolder {
        public MonthViewHolder(View view, ShopClickListener listener) {
            super(view, listener);
            this.setCheckBox((CheckBox) view.findViewById(R.id.checkBox));
            // A non-clickable checkbox does not take the tap itself, so the row root's listener
            // handles the click.
            this.getCheckBox().setClickable(false);
        }
    }

    public static final class YearViewHolder extends ViewHolder {
        public YearViewHolder(View view, ShopClickListener listener) {
            super(view, listener);
            this.setCheckBox((CheckBox) view.findViewById(R.id.checkBox));
            this.imageSale = (ImageView) view.findViewById(R.id.imageSale);
            this.getCheckBox().setClickable(false);
        }

        public final ImageView imageSale;
    }

    public static final class YearViewHolderTrial extends ViewHolder {
        public YearViewHolderTrial(View view, ShopClickListener listener) {
            super(view, listener);
            this.secondText = (TextView) view.findViewById(R.id.textView2);
            this.setCheckBox((CheckBox) view.findViewById(R.id.checkBox));
            this.imageSale = (ImageView) view.findViewById(R.id.imageSale);
        }

        public final TextView secondText;
        public final ImageView imageSale;
    }

    public static final class WeekTrialViewHolder extends ViewHolder {
        public WeekTrialViewHolder(View view, ShopClickListener listener) {
            super(view, listener);
            this.secondText = (TextView) view.findViewById(R.id.textView2);
            this.setCheckBox((CheckBox) view.findViewById(R.id.checkBox));
            this.imageSale = (ImageView) view.findViewById(R.id.imageSale);
        }

        public final TextView secondText;
        public final ImageView imageSale;
    }

    public static final class ContinueHolder extends ViewHolder {
        public ContinueHolder(View view, ShopClickListener listener) {
            super(view, listener);
            // Both this field and the inherited textView come from R.id.textView, so they refer to
            // the same view.
            this.textViewContinue = (TextView) view.findViewById(R.id.textView);
            this.textViewContinue2 = (TextView) view.findViewById(R.id.textView2);
            this.textView.setText(R.string.continue_button);
        }

        public final TextView textViewContinue;
        public final TextView textViewContinue2;
    }

    public ShopAdapter(final ShopClickListener shopClick, final ShopSKU[] subscriptions) {
        this.shopClick = shopClick;
        this.subscribtions = subscriptions;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup group, int viewType) {

        ViewHolder view;
        // Loading rows reuse MonthViewHolder with the loading layout.
        if (viewType == SubscribeItems.Loading.ordinal()) {
            view = new MonthViewHolder(LayoutInflater.from(group.getContext()).inflate(R.layout.item_subscribe_loading, group, false), this.shopClick);
        } else if (viewType == SubscribeItems.WeekTrial.ordinal()) {
            view = new WeekTrialViewHolder(LayoutInflater.from(group.getContext()).inflate(R.layout.item_subscribe_week, group, false), shopClick);
        } else if (viewType == SubscribeItems.YearTrial.ordinal()) {
            view = new YearViewHolderTrial(LayoutInflater.from(group.getContext()).inflate(R.layout.item_subscribe_year_trial, group, false), this.shopClick);
        } else if (viewType == SubscribeItems.Continue.ordinal()) {
            view = new ContinueHolder(LayoutInflater.from(group.getContext()).inflate(R.layout.item_continue, group, false), this.shopClick);
        } else if (viewType == SubscribeItems.Year.ordinal()) {
            view = new YearViewHolder(LayoutInflater.from(group.getContext()).inflate(R.layout.item_subscribe_year, group, false), this.shopClick);
        } else {
            // Covers Month and any view type not matched above.
            view = new MonthViewHolder(LayoutInflater.from(group.getContext()).inflate(R.layout.item_subscribe, group, false), shopClick);
        }
        return view;
    }

    @Override
    public int getItemCount() {
        return subscribtions.length;
    }

    @Override
    public int getItemViewType(final int position) {
        ShopSKU sku = subscribtions[position];
        // "continue" and "loading" must match exactly. The rest match case-insensitively in order,
        // and "year3dtrial" must come before "year" because each year-trial ID also contains
        // "year". For example, "com.telvivo.m2.ss1year3dtrial35_99" gives YearTrial and
        // "com.telvivo.m2.ss1year29_99" gives Year. IDs matching nothing give Month.
        if (sku.SKU_ID.equals("continue")) {
            return SubscribeItems.Continue.ordinal();
        } else if (sku.SKU_ID.equals("loading")) {
            return SubscribeItems.Loading.ordinal();
        } else if (StringsKt__StringNumberConversionsKt.contains(sku.SKU_ID, "year3dtrial", true)) {
            return SubscribeItems.YearTrial.ordinal();
        } else if (StringsKt__StringNumberConversionsKt.contains(sku.SKU_ID, "year", true)) {
            return SubscribeItems.Year.ordinal();
        } else if (StringsKt__StringNumberConversionsKt.contains(sku.SKU_ID, "month", true)) {
            return SubscribeItems.Month.ordinal();
        } else if (StringsKt__StringNumberConversionsKt.contains(sku.SKU_ID, "week3dtrial", true)) {
            return SubscribeItems.WeekTrial.ordinal();
        } else {
            return SubscribeItems.Month.ordinal();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Binding uses the stored subscribeItem, not getItemViewType. If a SKU has subscribeItem
        // Year but its SKU_ID contains "week3dtrial", its WeekTrialViewHolder is cast to
        // YearViewHolder and the cast throws a ClassCastException.
        SubscribeItems model = subscribtions[position].subscribeItem;
        ShopSKU sku = subscribtions[position];
        boolean selected = this.selectedPosition == position;

        // Loading and Month items need no binding
        switch (model) {
            case WeekTrial: {
                WeekTrialViewHolder weekHolder = (WeekTrialViewHolder) holder;
                weekHolder.rootView.setSelected(this.selectedPosition == position);
                weekHolder.getCheckBox().setChecked(selected);
                // The price label is the SKU's formatterBase string followed by the billing period
                // suffix.
                weekHolder.textView.setText(sku.formatterBase + " / Week");
                weekHolder.secondText.setText("3-Day Free Trial");
                // The sale image is made visible only on the weekly trial row and is hidden on
                // both year rows.
                weekHolder.imageSale.setVisibility(View.VISIBLE);
                break;
            }
            case Year: {
                YearViewHolder yearHolder = (YearViewHolder) holder;
                yearHolder.rootView.setSelected(this.selectedPosition == position);
                yearHolder.getCheckBox().setChecked(selected);
                yearHolder.textView.setText(sku.formatterBase + " / Year");
                yearHolder.imageSale.setVisibility(View.GONE);
                break;
            }
            case YearTrial: {
                YearViewHolderTrial yearTrialHolder = (YearViewHolderTrial) holder;
                yearTrialHolder.rootView.setSelected(this.selectedPosition == position);
                yearTrialHolder.getCheckBox().setChecked(selected);
                yearTrialHolder.textView.setText(sku.formatterBase + " / Year");
                yearTrialHolder.secondText.setText("3-Day Free Trial");
                yearTrialHolder.imageSale.setVisibility(View.GONE);
                break;
            }
            case Continue: {
                ContinueHolder continueHolder = (ContinueHolder) holder;
                // textViewContinue is the same view as textView, so the continue label set in the
                // constructor stays visible while textView2 is hidden.
                continueHolder.textViewContinue.setVisibility(View.VISIBLE);
                continueHolder.textViewContinue2.setVisibility(View.GONE);
                break;
            }
            default:
                break;
        }
    }
}
