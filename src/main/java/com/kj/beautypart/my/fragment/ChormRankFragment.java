/*
 * A fragment page that carries its type in its arguments bundle and inflates its view once. The
 * view holds a vertical RecyclerView backed by a ChormRankfragmentAdapter.
 */
package com.kj.beautypart.my.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kj.beautypart.R;
import com.kj.beautypart.base.BaseVPFragment;
import com.kj.beautypart.my.adapter.ChormRankfragmentAdapter;

import java.util.ArrayList;

/**
 * One rank page ("日榜", "周榜" or "月榜"). No backend service serves these rows, so the list is empty.
 */
public class ChormRankFragment extends BaseVPFragment {

    /**
     * Caches the inflated layout; onCreateView returns this same view on later calls instead of
     * inflating again.
     */
    private View view;

    /**
     * Passing type through the arguments bundle lets it survive when the system recreates the
     * fragment, which a constructor parameter would not.
     */
    public static ChormRankFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("type", type);
        ChormRankFragment fragment = new ChormRankFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the first call inflates and wires the list; later calls reuse the cached view, so
        // the setup below runs once per fragment instance.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_simple_list, container, false);
            RecyclerView rvList = view.findViewById(R.id.rv_list);
            rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
            // The list is a new ArrayList for each instance and is not shared with other rank
            // pages.
            rvList.setAdapter(new ChormRankfragmentAdapter(new ArrayList<String>()));
        }
        return view;
    }

    /**
     * The visibility hooks required by the base class do nothing here, so showing or hiding the
     * page starts no load.
     */
    @Override
    protected void onFragmentFirstVisible() {

    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {

    }
}
