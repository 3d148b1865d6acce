// Stand-in for the BaseRecyclerViewAdapterHelper v2 adapter (that version is not served here):
// a RecyclerView adapter that inflates one item layout, binds each item through convert() and
// routes item clicks and child clicks (registered with BaseViewHolder.addOnClickListener).
package com.chad.library.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * getItemCount counts only mData, with no header, footer, empty or load-more views, unlike the
 * library, which adds them to the count.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    protected Context mContext;
    protected List<T> mData;
    private final int layoutResId;
    private OnItemClickListener onItemClickListener;
    private OnItemChildClickListener onItemChildClickListener;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        mData = data == null ? new ArrayList<T>() : data;
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    protected abstract void convert(K helper, T item);

    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        onItemChildClickListener = listener;
    }

    void onChildClick(View view, int position) {
        if (onItemChildClickListener != null && position != RecyclerView.NO_POSITION) {
            onItemChildClickListener.onItemChildClick(this, view, position);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * This always creates a plain BaseViewHolder and casts it to K without a check. The library
     * instead creates the K subclass by reflection, so an adapter typed with a BaseViewHolder
     * subclass fails with a ClassCastException when the holder is used as K.
     */
    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        final BaseViewHolder holder = new BaseViewHolder(LayoutInflater.from(mContext).inflate(layoutResId, parent, false));
        holder.adapter = this;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(BaseQuickAdapter.this, v, position);
                }
            }
        });
        return (K) holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        convert(holder, mData.get(position));
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }
}
