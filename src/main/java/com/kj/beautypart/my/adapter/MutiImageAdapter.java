/*
 * RecyclerView adapter for picked media followed by one trailing add tile. Positions inside the
 * data show an image with a clear button and an under-review badge, and the single extra last
 * position shows the add tile. All taps go to one listener the owner sets: onClick for the add
 * tile, onSelected for an image or its clear button.
 */
package com.kj.beautypart.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.kj.beautypart.R;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * MutiImageAdapter
 *
 */
public class MutiImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The caller's list is held as is, not copied, so the item count and the view types follow its
     * current size.
     */
    private List<LocalMedia> data;
    private final static int ITEM_ONE = 1;
    private final static int ITEM_TWO = 2;
    private LayoutInflater minflater;
    private Context mContext;
    private OnItemClickListener clickListener;
    private final int mCountLimit = 6;


    public MutiImageAdapter(List<LocalMedia> imgID, Context context) {
        this.data = imgID;
        this.minflater = LayoutInflater.from(context);
        this.mContext = context;

    }

    public void setClickListener(MutiImageAdapter.OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // The add tile and the media tile use separate layouts and holders, and onBindViewHolder
        // tells them apart by holder class.
        if (viewType == ITEM_TWO) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_addimg, parent, false);
            holder = new AnoViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mutiimage, parent, false);
            holder = new ViewHolder(view);
        }

        return holder;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The add tile needs no binding, because its click is wired once in its holder
        // constructor.
        if (!(holder instanceof AnoViewHolder)) {

            // Any status other than 1 shows the under-review badge. Both cases are set so a reused
            // tile does not keep the previous item's badge.
            if (data.get(position).getStatus() != 1) {
                ((ViewHolder) holder).ivInAudit.setVisibility(View.VISIBLE);
            } else {
                ((ViewHolder) holder).ivInAudit.setVisibility(View.GONE);
            }


            // Glide loads the media's real path with a center crop and then RoundedCorners(10).
            Glide.with(mContext).load(data.get(position).getRealPath()).apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(10))).into(((ViewHolder) holder).imageView);
            ((ViewHolder) holder).ivClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onSelected(v, position);
                    }
                }
            });

        }

    }

    @Override
    public int getItemCount() {
        // Three picked images give four items; a null list gives one, the add tile alone.
        return data != null ? data.size() + 1 : 1; // +1 for the add-image item at the end
    }

    @Override
    public int getItemViewType(int position) {
        // Any position past the last data index is the add tile: with three images, position 3 is
        // ITEM_TWO and positions 0 to 2 are ITEM_ONE.
        if (position > data.size() - 1) {
            return ITEM_TWO;
        } else {
            return ITEM_ONE;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView imageView;
        private ImageView ivClear;
        private ImageView ivInAudit;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.ivBgImage);
            ivInAudit = itemView.findViewById(R.id.iv_in_audit);
            // A tap on the image reports onSelected with the whole item view and the position at
            // tap time.
            imageView.setOnClickListener(this);
            ivClear = itemView.findViewById(R.id.ivClear);
            ivClear.setOnClickListener(this::onClick);
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                clickListener.onSelected(itemView, getAdapterPosition());
            }

        }
    }

    public interface OnItemClickListener {
        void onClick(View view, int position);

        void onSelected(View view, int position);
    }


    public class AnoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView img;

        public AnoViewHolder(@NonNull View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.ivBgImage);
            img.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                // The add tile reports through onClick, which lets the owner tell it apart from
                // image taps, since those use onSelected.
                clickListener.onClick(itemView, getAdapterPosition());
            }

        }
    }

}
