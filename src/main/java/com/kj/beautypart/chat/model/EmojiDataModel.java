/*
 * Builds the list of built-in emoji, pairing each drawable resource with a bracketed text key such
 * as [E001]. Each call to getData creates a new list and adds 69 entries in fixed order, from e001
 * to e069. It goes through getEmojiBean, which wraps one resource id and one key into a bean. The
 * class keeps no fields, so every instance and every call yields the same content in the same
 * order.
 */
package com.kj.beautypart.chat.model;

import com.kj.beautypart.R;

import java.util.ArrayList;
import java.util.List;

public class EmojiDataModel {
    /**
     * Holds no state, so any instance gives the same data.
     */
    public EmojiDataModel() {
    }

    /**
     * Returns a new ArrayList on each call rather than a cached one, so a caller may add to or
     * remove from it without affecting later calls.
     */
    public List<EmojiBean> getData() {
        List<EmojiBean> beanList = new ArrayList<>();
        // Each entry pairs resource eNNN with key [ENNN], the same digits in capitals inside
        // square brackets. Keeping each pair in step keeps list index, file number and key
        // aligned: index 0 is e001 with [E001], and index 68 is e069 with [E069].
        beanList.add(getEmojiBean(R.mipmap.e001,"[E001]"));
        beanList.add(getEmojiBean(R.mipmap.e002,"[E002]"));
        beanList.add(getEmojiBean(R.mipmap.e003,"[E003]"));
        beanList.add(getEmojiBean(R.mipmap.e004,"[E004]"));
        beanList.add(getEmojiBean(R.mipmap.e005,"[E005]"));
        beanList.add(getEmojiBean(R.mipmap.e006,"[E006]"));
        beanList.add(getEmojiBean(R.mipmap.e007,"[E007]"));
        beanList.add(getEmojiBean(R.mipmap.e008,"[E008]"));
        beanList.add(getEmojiBean(R.mipmap.e009,"[E009]"));
        beanList.add(getEmojiBean(R.mipmap.e010,"[E010]"));
        beanList.add(getEmojiBean(R.mipmap.e011,"[E011]"));
        beanList.add(getEmojiBean(R.mipmap.e012,"[E012]"));
        beanList.add(getEmojiBean(R.mipmap.e013,"[E013]"));
        beanList.add(getEmojiBean(R.mipmap.e014,"[E014]"));
        beanList.add(getEmojiBean(R.mipmap.e015,"[E015]"));
        beanList.add(getEmojiBean(R.mipmap.e016,"[E016]"));
        beanList.add(getEmojiBean(R.mipmap.e017,"[E017]"));
        beanList.add(getEmojiBean(R.mipmap.e018,"[E018]"));
        beanList.add(getEmojiBean(R.mipmap.e019,"[E019]"));
        beanList.add(getEmojiBean(R.mipmap.e020,"[E020]"));
        beanList.add(getEmojiBean(R.mipmap.e021,"[E021]"));
        beanList.add(getEmojiBean(R.mipmap.e022,"[E022]"));
        beanList.add(getEmojiBean(R.mipmap.e023,"[E023]"));
        beanList.add(getEmojiBean(R.mipmap.e024,"[E024]"));
        beanList.add(getEmojiBean(R.mipmap.e025,"[E025]"));
        beanList.add(getEmojiBean(R.mipmap.e026,"[E026]"));
        beanList.add(getEmojiBean(R.mipmap.e027,"[E027]"));
        beanList.add(getEmojiBean(R.mipmap.e028,"[E028]"));
        beanList.add(getEmojiBean(R.mipmap.e029,"[E029]"));
        beanList.add(getEmojiBean(R.mipmap.e030,"[E030]"));
        beanList.add(getEmojiBean(R.mipmap.e031,"[E031]"));
        beanList.add(getEmojiBean(R.mipmap.e032,"[E032]"));
        beanList.add(getEmojiBean(R.mipmap.e033,"[E033]"));
        beanList.add(getEmojiBean(R.mipmap.e034,"[E034]"));
        beanList.add(getEmojiBean(R.mipmap.e035,"[E035]"));
        beanList.add(getEmojiBean(R.mipmap.e036,"[E036]"));
        beanList.add(getEmojiBean(R.mipmap.e037,"[E037]"));
        beanList.add(getEmojiBean(R.mipmap.e038,"[E038]"));
        beanList.add(getEmojiBean(R.mipmap.e039,"[E039]"));
        beanList.add(getEmojiBean(R.mipmap.e040,"[E040]"));
        beanList.add(getEmojiBean(R.mipmap.e041,"[E041]"));
        beanList.add(getEmojiBean(R.mipmap.e042,"[E042]"));
        beanList.add(getEmojiBean(R.mipmap.e043,"[E043]"));
        beanList.add(getEmojiBean(R.mipmap.e044,"[E044]"));
        beanList.add(getEmojiBean(R.mipmap.e045,"[E045]"));
        beanList.add(getEmojiBean(R.mipmap.e046,"[E046]"));
        beanList.add(getEmojiBean(R.mipmap.e047,"[E047]"));
        beanList.add(getEmojiBean(R.mipmap.e048,"[E048]"));
        beanList.add(getEmojiBean(R.mipmap.e049,"[E049]"));
        beanList.add(getEmojiBean(R.mipmap.e050,"[E050]"));
        beanList.add(getEmojiBean(R.mipmap.e051,"[E051]"));
        beanList.add(getEmojiBean(R.mipmap.e052,"[E052]"));
        beanList.add(getEmojiBean(R.mipmap.e053,"[E053]"));
        beanList.add(getEmojiBean(R.mipmap.e054,"[E054]"));
        beanList.add(getEmojiBean(R.mipmap.e055,"[E055]"));
        beanList.add(getEmojiBean(R.mipmap.e056,"[E056]"));
        beanList.add(getEmojiBean(R.mipmap.e057,"[E057]"));
        beanList.add(getEmojiBean(R.mipmap.e058,"[E058]"));
        beanList.add(getEmojiBean(R.mipmap.e059,"[E059]"));
        beanList.add(getEmojiBean(R.mipmap.e060,"[E060]"));
        beanList.add(getEmojiBean(R.mipmap.e061,"[E061]"));
        beanList.add(getEmojiBean(R.mipmap.e062,"[E062]"));
        beanList.add(getEmojiBean(R.mipmap.e063,"[E063]"));
        beanList.add(getEmojiBean(R.mipmap.e064,"[E064]"));
        beanList.add(getEmojiBean(R.mipmap.e065,"[E065]"));
        beanList.add(getEmojiBean(R.mipmap.e066,"[E066]"));
        beanList.add(getEmojiBean(R.mipmap.e067,"[E067]"));
        beanList.add(getEmojiBean(R.mipmap.e068,"[E068]"));
        // Last of the hand-written entries; adding an emoji needs both a new mipmap resource and a
        // new line here, and the key should follow the same bracketed pattern.
        beanList.add(getEmojiBean(R.mipmap.e069,"[E069]"));

        // The list holds 69 entries, in the order they were added above.
        return beanList;
    }

    /**
     * Builds one bean from a resource id and a key. Neither value is checked, so whatever is
     * passed is stored as given.
     */
    public EmojiBean getEmojiBean(int resId,String key){
        EmojiBean emojiBean = new EmojiBean();
        emojiBean.setImageId(resId);
        emojiBean.setImageKey(key);

        return emojiBean;
    }

}
