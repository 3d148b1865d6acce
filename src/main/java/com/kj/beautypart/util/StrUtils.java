/*
 * String helpers: emptiness checks, masking the middle four digits of an 11-digit phone number,
 * and reading an asset file into one string.
 */
package com.kj.beautypart.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * @desc: 字符串工具类
 */
public class StrUtils {

    /**
     * 判断字符串是否为空
     *
     * @param strSrc
     * @return True:空，False:非空
     */
    public static boolean isEmpty(String strSrc) {
        // A string of only whitespace counts as non-empty.
        if (strSrc == null || strSrc.length() == 0)
            return true;
        else
            return false;
    }

    /**
     * 判断对象是否为空
     *
     * @param object
     * @return True:空，False:非空
     */
    public static boolean isEmpty (Object object) {
        // An argument whose static type is String resolves to the String overload, so this one
        // handles other types and only checks for null.
        return object == null;
    }

    public static String mobileEncrypt(String mobile){
        if(mobile == null || mobile.equals("") || mobile.length() != 11){
            return  mobile;
        }else {
            // "13812345678" becomes "138****5678". An 11-character input that is not all digits
            // fails to match and is returned unchanged.
            return  mobile.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        }
    }

    /**
     * Lines are joined without separators, so line breaks disappear. On IOException the stack
     * trace is printed and whatever was read so far, possibly "", is returned.
     */
    public static String getJson(String fileName, Context context) {
        //将json数据变成字符串
        StringBuilder stringBuilder = new StringBuilder();
        try {
            //获取assets资源管理器
            AssetManager assetManager = context.getAssets();
            //通过管理器打开文件并读取
            try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)))) {
                String line;
                while ((line = bf.readLine()) != null) {
                    stringBuilder.append(line);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }
}
