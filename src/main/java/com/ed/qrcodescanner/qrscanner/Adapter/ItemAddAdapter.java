/*
 * Shows a list of QR generation choices, each row taking its label, icon and background tint from
 * a GenerateQRModel, and hands the tapped model to a listener. The screen supplies that listener
 * through setOnGenerateClick; the adapter itself opens nothing.
 */
package com.ed.qrcodescanner.qrscanner.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ed.qrcodescanner.qrscanner.R;
import com.ed.qrcodescanner.qrscanner.model.GenerateQRModel;

import java.util.List;

public class ItemAddAdapter extends RecyclerView.Adapter<ItemAddAdapter.ViewHolder> {

    /**
     * The adapter only reads this list and never adds to or removes from it.
     */
    private List<GenerateQRModel> Data;
    public Context context;

    public ItemAddAdapter(List<GenerateQRModel> items, Context context) {
        this.Data = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return Data.size();
    }

    /**
     * Finds the row's widgets once, when its view is inflated, so binds reuse them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivGenerateImage;
        public TextView tvGenerateText;
        public RelativeLayout rlBG;

        // create constructor to get widget reference
        public ViewHolder(View itemView) {
            super(itemView);
            ivGenerateImage = itemView.findViewById(R.id.ivGenerateImage);
            tvGenerateText = itemView.findViewById(R.id.tvGenerateText);
            rlBG = itemView.findViewById(R.id.rlBG);
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.tvGenerateText.setText(Data.get(position).getName());
        // getIcon is used as a drawable resource id and getColor as a color resource id, so both
        // must name existing resources.
        holder.ivGenerateImage.setImageDrawable(context.getResources().getDrawable(Data.get(position).getIcon()));
        holder.rlBG.setBackgroundTintList(ContextCompat.getColorStateList(context, Data.get(position).getColor()));


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so setOnGenerateClick must be
                // called before any row can be tapped.
                onGenerateClick.onGenerateItemClick(Data.get(position));
            }
        });
    }


    public interface OnGenerateClick {
        void onGenerateItemClick(GenerateQRModel model);
    }

    public OnGenerateClick onGenerateClick;

    public void setOnGenerateClick(OnGenerateClick onGenerateClick) {
        this.onGenerateClick = onGenerateClick;
    }

    /**
     * The row is inflated against the parent without attaching it, since RecyclerView adds it
     * itself.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View itemLayoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_list, parent, false);

        // create ViewHolder

        ViewHolder viewHolder = new ViewHolder(itemLayoutView);
        return viewHolder;
    }

}
