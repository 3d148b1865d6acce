// Stand-in for the AMap POI search, which asks the maker's servers: it answers on the main thread
// from a small local list of places around the bound's centre, one page of up to pageSize items
// (later pages are empty). PoiResult, PoiItem and LatLonPoint are the search jar's real classes.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

public class PoiSearch {
    // name, metres east, metres north of the centre
    private static final Object[][] PLACES = {{"便利店", 40, 30}, {"咖啡馆", -90, 60}, {"地铁站", 220, -150},
            {"社区公园", -380, -260}, {"购物中心", 640, 480}, {"图书馆", -900, 700}};
    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private int pageSize = 20;
        private int pageNum = 1;

        public Query(String keyword, String type, String city) {
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public void setCityLimit(boolean limit) {
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
        }
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void searchPOIAsyn() {
        final ArrayList<PoiItem> items = new ArrayList<>();
        double lat = bound.center.getLatitude(), lng = bound.center.getLongitude();
        for (int i = 0; query.pageNum <= 1 && i < PLACES.length && i < query.pageSize; i++) {
            int east = (Integer) PLACES[i][1], north = (Integer) PLACES[i][2];
            LatLonPoint p = new LatLonPoint(lat + north / 111320.0, lng + east / (111320.0 * Math.cos(Math.toRadians(lat))));
            items.add(new PoiItem("poi" + i, p, (String) PLACES[i][0], "距当前位置约" + Math.round(Math.hypot(east, north)) + "米"));
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onPoiSearched(PoiResult.createPagedResult(query, bound, null, null, query.pageSize, 1, items), 1000);
            }
        });
    }
}
