// Stand-in picker screen for PictureSelector v2 (the usable v2 build is not served here), all
// views built in code: a 3-column grid of the device's images or videos (MediaStore, newest
// first). A tap toggles an item (single mode: replaces the choice; otherwise up to the maximum,
// default 9); items chosen before stay chosen unless tapped off. ID_DONE returns RESULT_OK with
// the choice for PictureSelector.obtainMultipleResult; ID_CANCEL or back returns RESULT_CANCELED.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PictureSelectorActivity extends Activity {
    public static final int ID_GRID = 1;
    public static final int ID_DONE = 2;
    public static final int ID_CANCEL = 3;
    static final String EXTRA_MIME = "picture.mime";
    static final String EXTRA_SINGLE = "picture.single";
    static final String EXTRA_MAX = "picture.max";
    static final String EXTRA_SELECTION = "picture.selection";
    static ImageEngine imageEngine;
    private final List<LocalMedia> media = new ArrayList<>();
    private final ArrayList<LocalMedia> chosen = new ArrayList<>();
    private boolean single;
    private int max;
    private TextView done;
    private BaseAdapter adapter;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        single = in.getBooleanExtra(EXTRA_SINGLE, false);
        max = single ? 1 : in.getIntExtra(EXTRA_MAX, 9);
        List<LocalMedia> given = (List<LocalMedia>) in.getSerializableExtra(EXTRA_SELECTION);
        if (given != null) {
            for (LocalMedia m : given) {
                // Preselected items without a positive bucket id, such as a new LocalMedia() with
                // its -1, are dropped here and never show as chosen. The PictureSelector library
                // does not filter the passed selection by bucket id.
                if (m.getBucketId() > 0 && chosen.size() < max) {
                    chosen.add(m);
                }
            }
        }
        Uri uri = in.getIntExtra(EXTRA_MIME, PictureMimeType.ofImage()) == PictureMimeType.ofVideo()
                ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] columns = {BaseColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.Images.ImageColumns.BUCKET_ID};
        try (Cursor c = getContentResolver().query(uri, columns, null, null, MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            while (c != null && c.moveToNext()) {
                long id = c.getLong(0);
                media.add(new LocalMedia(id, ContentUris.withAppendedId(uri, id).toString(), c.getString(1),
                        (c.getLong(2) & 0xffffffffL) + 1));
            }
        } catch (SecurityException e) {
            // no permission to read the media: the grid stays empty
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.addView(button(ID_CANCEL, "取消"), new LinearLayout.LayoutParams(0, -2, 1));
        done = button(ID_DONE, "");
        bar.addView(done);
        root.addView(bar);
        final int size = getResources().getDisplayMetrics().widthPixels / 3;
        GridView grid = new GridView(this);
        grid.setId(ID_GRID);
        grid.setNumColumns(3);
        grid.setAdapter(adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return media.size();
            }

            @Override
            public Object getItem(int position) {
                return media.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView iv = (ImageView) convertView;
                if (iv == null) {
                    iv = new ImageView(PictureSelectorActivity.this);
                    iv.setLayoutParams(new AbsListView.LayoutParams(-1, size));
                    iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    iv.setPadding(6, 6, 6, 6);
                }
                LocalMedia m = media.get(position);
                if (imageEngine != null) {
                    imageEngine.loadImage(PictureSelectorActivity.this, m.getPath(), iv);
                } else {
                    iv.setImageURI(Uri.parse(m.getPath()));
                }
                boolean on = indexOf(m) >= 0;
                iv.setBackgroundColor(on ? 0xFF7B5CFA : 0);
                iv.setAlpha(on ? 0.6f : 1f);
                return iv;
            }
        });
        grid.setOnItemClickListener((parent, view, position, id) -> toggle(media.get(position)));
        root.addView(grid, new LinearLayout.LayoutParams(-1, 0, 1));
        setContentView(root);
        update();
    }

    private TextView button(int id, String text) {
        TextView tv = new TextView(this);
        tv.setId(id);
        tv.setText(text);
        tv.setPadding(40, 30, 40, 30);
        tv.setOnClickListener(v -> {
            if (v.getId() == ID_DONE) {
                setResult(RESULT_OK, new Intent().putExtra(PictureSelector.EXTRA_RESULT, chosen));
            }
            finish();
        });
        return tv;
    }

    private int indexOf(LocalMedia m) {
        for (int i = 0; i < chosen.size(); i++) {
            if (TextUtils.equals(chosen.get(i).getRealPath(), m.getRealPath())) {
                return i;
            }
        }
        return -1;
    }

    private void toggle(LocalMedia m) {
        int i = indexOf(m);
        if (i >= 0) {
            chosen.remove(i);
        } else if (single) {
            chosen.clear();
            chosen.add(m);
        } else if (chosen.size() < max) {
            chosen.add(m);
        }
        update();
    }

    private void update() {
        done.setText("完成(" + chosen.size() + "/" + max + ")");
        adapter.notifyDataSetChanged();
    }
}
