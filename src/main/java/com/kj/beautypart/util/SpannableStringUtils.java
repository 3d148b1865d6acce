/*
 * Builds styled text: a price with a small currency sign, a large integer part and small decimals;
 * a fully struck-through string; and chat text whose codes such as "[E001]" become emoji images.
 * getInstance loads the emoji table from EmojiDataModel once, when it first creates the singleton.
 * replace and getDrawableIndex read that table, so reach them through getInstance.
 */
package com.kj.beautypart.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ImageSpan;
import android.text.style.StrikethroughSpan;

import com.kj.beautypart.R;
import com.kj.beautypart.chat.model.EmojiBean;
import com.kj.beautypart.chat.model.EmojiDataModel;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SpannableStringUtils {



    /**
     * Matches "[", then E, then exactly three digits, then "]", with either letter case.
     */
    private static Pattern pattern = Pattern.compile("\\[E[0-9]{3}]", Pattern.CASE_INSENSITIVE);
    private static SpannableStringUtils instance;
    private static List<EmojiBean> emojiBeans;

    private SpannableStringUtils() {

    }

    public static SpannableStringUtils getInstance() {
        if (instance == null) {
            synchronized (SpannableStringUtils.class) {
                if (instance == null) {
                    instance = new SpannableStringUtils();
                    emojiBeans = new EmojiDataModel().getData();
                }
            }

        }
        return instance;
    }

    /**
     * string is expected to contain a '.'. For "12.50" the text is "￥12.50" and numbers is 3, so
     * "￥" is 10dp, "12" is 20dp and ".50" is 11dp. The +1 accounts for the prepended sign.
     */
    public SpannableString getSizeChangePrice(String string) {
        String prices = "￥" + string;
        SpannableString priceString = new SpannableString(prices);
        int numbers = string.indexOf(".") + 1;
        priceString.setSpan(new AbsoluteSizeSpan(10, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceString.setSpan(new AbsoluteSizeSpan(20, true), 1, numbers, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceString.setSpan(new AbsoluteSizeSpan(11, true), numbers, priceString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return priceString;
    }

    public SpannableString addCenterLine(String string) {
        SpannableString priceString = new SpannableString(string);
        priceString.setSpan(new StrikethroughSpan(), 0, string.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return priceString;
    }

    /**
     * Each match is looked up in the emoji table. Known codes get a 30dp square ImageSpan and
     * unknown ones stay as text. Any exception drops all spans and returns the plain input.
     */
    public CharSequence replace(String inputString, Context context) {
        try {
            SpannableString spannableString = new SpannableString(inputString);
            Matcher matcher = pattern.matcher(inputString);

            int index;
            int firstIndex = 0;
            while (matcher.find()) {
                String key = matcher.group();
                int resId = getDrawableIndex(key);
                if (resId != -1){
                    Drawable drawable = context.getDrawable(emojiBeans.get(resId).getImageId());
                    drawable.setBounds(0, 0, context.getResources().getDimensionPixelSize(R.dimen.dp_30), context.getResources().getDimensionPixelSize(R.dimen.dp_30));
                    ImageSpan imageSpan = new ImageSpan(drawable);
                    index = inputString.indexOf(key, firstIndex);
                    int endIndex = index + key.length();
                    if (index >= 0) {
                        spannableString.setSpan(imageSpan, index, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    // The next search starts at the closing "]" of this code, so repeated
                    // identical codes map to successive occurrences.
                    firstIndex = endIndex - 1;
                }

            }


            return spannableString;
        } catch (Exception e) {
            return inputString;
        }
    }


    /**
     * Performs a case-sensitive exact comparison and returns the first matching position, or -1. A
     * lowercase code accepted by the pattern is found only if the table stores it in that form.
     */
    private int getDrawableIndex(String key) {
        for (int i = 0; i < emojiBeans.size(); i++) {
            if (emojiBeans.get(i).getImageKey().equals(key)) {
                return i;
            }
            System.out.println("查看表情集合循环次数");
        }
        return -1;

    }

}
