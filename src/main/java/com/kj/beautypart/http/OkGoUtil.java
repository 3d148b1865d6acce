/*
 * Wraps OkGo so each request first checks connectivity and, when offline, shows a "网络连接错误!" toast
 * instead of sending anything. Each request is tagged with the calling Context. The two POST
 * helpers turn a service name into a full API URL through format and attach token and channel
 * headers from getHeaders. GET takes either a ready URL or a map that is turned into a query
 * string. The file uploads post multipart data to the URL as given, with no auth headers.
 */
package com.kj.beautypart.http;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.kj.beautypart.R;
import com.kj.beautypart.common.MethodUtils;
import com.kj.beautypart.constants.UrlConstants;
import com.kj.beautypart.util.LogUtils;
import com.kj.beautypart.util.NetworkUtil;
import com.kj.beautypart.util.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;

import java.io.File;
import java.util.List;
import java.util.Map;

public class OkGoUtil {
    /**
     * Sends the URL exactly as passed, with no auth headers, unlike the map overload below.
     */
    public static <T> void getRequets(Context context, String url, JsonCallback<T> callback) {
        LogUtils.e("OkGoUtil", "method get" + url);
        if (NetworkUtil.isNetworkConnected(context))
            OkGo.<T>get(url)
                    .tag(context)
                    .execute(callback);
        else {
            new ToastUtil(context, R.layout.popu_success1, "网络连接错误!", 0).show();
        }

    }

    /**
     * Builds the query string by hand, e.g. url "a" with {x:"1 2"} gives "a?x=1%202"; a null or
     * empty map leaves the URL with no "?".
     */
    public static <T> void getRequets(Context context, String url, Map<String, String> params,
                                      JsonCallback<T> callback) {
        if (NetworkUtil.isNetworkConnected(context)) {
            StringBuilder sb = new StringBuilder(url);
            if (params != null && params.size() > 0) {
                sb.append("?");
                // Pair order follows the map's keySet iteration order, so a HashMap gives no fixed
                // order.
                for (String key : params.keySet()) {
                    String value = params.get(key);
                    sb.append(key);
                    sb.append("=");
                    // Only values are encoded; keys are appended raw.
                    sb.append(Uri.encode(value));
                    sb.append("&");
                }
                // Drops the trailing '&' left by the loop; this only runs when at least one pair
                // was added.
                sb.deleteCharAt(sb.length() - 1);
                url = sb.toString();
            }

            LogUtils.e("OkGoUtil", "method get" + url);

            OkGo.<T>get(url)
                    .tag(context)
                    .headers(getHeaders(context))
                    .execute(callback);
        } else {
            new ToastUtil(context, R.layout.popu_success1, "网络连接错误!", 0).show();
        }
    }

    /**
     * Turns a service name such as "Login.getMobile" into HOST +
     * "/appapi/?service=Login.getMobile".
     */
    private static String format(String url) {
        return UrlConstants.HOST + "/appapi/?service=" + url;
    }

    /**
     * Headers are read again from MethodUtils on every call, so a token saved after login is used
     * by later requests.
     */
    private static HttpHeaders getHeaders(Context context) {
        HttpHeaders headers = new HttpHeaders();
        headers.put("X-Access-Token", MethodUtils.getToken(context));
        headers.put("Channel-Type", MethodUtils.getChannel(context));
        return headers;
    }

    /**
     * Sends the raw map as form fields to the formatted service URL.
     */
    public static <T> void postRequest(Context context, String url, Map params,
                                       JsonCallback<T> callback) {
        Log.e("OkGoUtil", "method post");
        if (NetworkUtil.isNetworkConnected(context))
            OkGo.<T>post(format(url))
                    .tag(context)
                    .headers(getHeaders(context))
                    .params(params)
                    .execute(callback);
        else
            new ToastUtil(context, R.layout.popu_success1, "网络连接错误!", 0).show();
    }

    /**
     * The params string goes out as the JSON request body, not as form fields.
     */
    public static <T> void postJsonRequest(Context context, String url, String params, JsonCallback<T> callback) {
        Log.e("OkGoUtil", "method post");
        if (NetworkUtil.isNetworkConnected(context)) {
            OkGo.<T>post(format(url))
                    .tag(context)
                    .headers(getHeaders(context))
                    .upJson(params)
                    .execute(callback);
        } else {
            new ToastUtil(context, R.layout.popu_success1, "网络连接错误!", 0).show();
        }
    }

    /**
     * 单个文件上传
     *
     * @param context
     * @param url
     * @param file
     * @param callback
     */
    public static <T> void postSingleFile(Context context, String url, File file, JsonNoEncryptionCallback<T> callback) {
        // The URL is not passed through format, and no headers are attached.
        Log.e("OkGoUtil", "method post");
        if (NetworkUtil.isNetworkConnected(context))
            OkGo.<T>post(url)
                    .tag(context)
                    .params("files", file)
                    .isMultipart(true) //强制使用 multipart/form-data 表单上传
                    .execute(callback);
        else
            new ToastUtil(context, R.layout.popu_success1, "网络连接错误!", 0).show();
    }

    /**
     * 多文件上传
     *
     * @param context
     * @param url
     * @param file     文件选择的集合
     * @param callback
     */
    public static <T> void postFiles(Context context, String url, List<File> file, JsonNoEncryptionCallback<T> callback) {
        // A null context returns at once, so the callback is never invoked.
        if (context == null)
            return;
        if (NetworkUtil.isNetworkConnected(context))
            OkGo.<T>post(url)
                    .tag(context)
                    .addFileParams("files", file) //上传多个文件
                    .isMultipart(true) //强制使用 multipart/form-data 表单上传
                    .execute(callback);
        else
            new ToastUtil(context, R.layout.popu_success1, "网络连接错误!", 0).show();
    }

}
