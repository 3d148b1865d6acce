/*
 * Sends a picture, given either as a file path or as raw bytes, as a multipart form to the upload
 * host through one shared OkHttpClient. Both public overloads wrap the data as an octet-stream
 * body and meet in upload, which enqueues the call. The OkHttp callback reduces every outcome to a
 * URL string, with an empty string standing for failure. report then turns that string into one
 * listener call on the main thread.
 */
package com.kj.beautypart.util;

import android.os.Handler;
import android.os.Looper;

import com.kj.beautypart.constants.UrlConstants;
import com.kj.beautypart.dynamic.UpLoadPicListener;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads a file to UPLOAD_HOST/upload (multipart: token, key, file) and reports the answer's
 * "url" on the main thread.
 */
public class QiNiuUploadUtils {
    /**
     * Created lazily by getInstance and kept for the life of the process, so every upload shares
     * this one OkHttpClient and its connection pool.
     */
    private static QiNiuUploadUtils instance;
    private final OkHttpClient client = new OkHttpClient();
    /**
     * OkHttp runs its callbacks on its own threads, so listener calls are posted through this
     * main-looper handler to let listeners touch views.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Synchronized so two threads calling this at the same time for the first time still end up
     * with one instance.
     */
    public static synchronized QiNiuUploadUtils getInstance() {
        if (instance == null) {
            instance = new QiNiuUploadUtils();
        }
        return instance;
    }

    public void upLoadPic(String path, String key, String token, UpLoadPicListener listener) {
        // The file is only read when OkHttp sends the request, so a missing path shows up later as
        // onFailure and upLoadFail, not as an exception here.
        upload(RequestBody.create(MediaType.parse("application/octet-stream"), new File(path)), key, token, listener);
    }

    public void upLoadPic(byte[] data, String key, String token, UpLoadPicListener listener) {
        upload(RequestBody.create(MediaType.parse("application/octet-stream"), data), key, token, listener);
    }

    private void upload(RequestBody file, String key, String token, final UpLoadPicListener listener) {
        // The key is sent twice: as its own field and as the file part's filename.
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("token", token)
                .addFormDataPart("key", key)
                .addFormDataPart("file", key, file)
                .build();
        // enqueue returns at once, and the listener hears the result later through report; no
        // reference to the call is kept, so an upload cannot be cancelled from here.
        client.newCall(new Request.Builder().url(UrlConstants.UPLOAD_HOST + "/upload").post(body).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.e("QiNiuUploadUtils", "upload failed: " + e);
                // An empty URL is the failure signal that report maps to upLoadFail.
                report(listener, "");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String answer = response.body() == null ? "" : response.body().string();
                // A non-2xx status, or a body with no "url" value, gives an empty string and so
                // also ends in upLoadFail.
                report(listener, response.isSuccessful() ? JSONUtils.getNoteJson(answer, "url") : "");
            }
        });
    }

    private void report(final UpLoadPicListener listener, final String url) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // isEmpty is true for null as well as "", so both of them count as a failed
                // upload.
                if (StringUtils.isEmpty(url)) {
                    listener.upLoadFail();
                } else {
                    listener.upLoadSuccess(url);
                }
            }
        });
    }
}
