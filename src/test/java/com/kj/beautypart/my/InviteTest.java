package com.kj.beautypart.my;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.kj.beautypart.AppTestBase;
import com.kj.beautypart.R;
import com.kj.beautypart.my.activity.InviteActivity;
import com.kj.beautypart.my.activity.InviteDetailsActivity;
import com.kj.beautypart.my.activity.InviteRankActivity;
import com.kj.beautypart.my.activity.InviteRuleActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class InviteTest extends AppTestBase {

    static InviteActivity invitePage() {
        Activity main = loginAs("13800000004");
        main.findViewById(R.id.cl_mine).performClick();
        idleFor(500);
        main.findViewById(R.id.ll_invite).performClick();
        InviteActivity invite = next(main, InviteActivity.class);
        settle();
        return invite;
    }

    @Test
    public void invitePageSharesAndCopiesTheLink() {
        InviteActivity invite = invitePage();
        assertEquals("邀请好友", text(invite, R.id._barTitle));
        invite.findViewById(R.id.tv_invite).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        pop.getContentView().findViewById(R.id.tv_copy_url).performClick();
        ClipboardManager clip = (ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clip.getPrimaryClip().getItemAt(0).getText().toString().contains("uid=10004"));
    }

    @Test
    public void rankingDetailsAndRules() {
        InviteActivity invite = invitePage();
        invite.findViewById(R.id.ll_rank_more).performClick();
        InviteRankActivity rank = next(invite, InviteRankActivity.class);
        rank.findViewById(R.id.tv_rank_week).performClick();
        waitFor(() -> rank.findViewById(R.id.tv_rank_week_line).getVisibility() == View.VISIBLE);
        invite.findViewById(R.id.tv_invite_details).performClick();
        InviteDetailsActivity details = next(invite, InviteDetailsActivity.class);
        RecyclerView list = details.findViewById(R.id.rv_invite_details);
        details.findViewById(R.id.tv_invite_girl).performClick();
        waitFor(() -> list.getAdapter() != null);
        invite.findViewById(R.id.tv_invite_rule_details).performClick();
        assertEquals("邀请规则", text(next(invite, InviteRuleActivity.class), R.id._barTitle));
    }
}
