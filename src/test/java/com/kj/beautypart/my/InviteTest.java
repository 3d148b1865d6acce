/*
 * Robolectric tests of the invite screens, driven through the app's own views. invitePage logs a
 * mobile in, opens the mine tab, taps its invite row and returns the InviteActivity that tap
 * starts. rankIds turns a ranking screen into a list of user ids. The first test checks that the
 * share popup copies a link carrying the user's uid. The second seeds an inviter with three
 * invitees through backend calls, then works through ranking pulls, the invite details list and
 * the rules page.
 */
package com.kj.beautypart.my;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kj.beautypart.AppTestBase;
import com.kj.beautypart.R;
import com.kj.beautypart.my.activity.InviteActivity;
import com.kj.beautypart.my.activity.InviteDetailsActivity;
import com.kj.beautypart.my.activity.InviteRankActivity;
import com.kj.beautypart.my.activity.InviteRuleActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class InviteTest extends AppTestBase {

    static InviteActivity invitePage(String mobile) {
        Activity main = loginAs(mobile);
        main.findViewById(R.id.cl_mine).performClick();
        // Gives the mine tab time to show before its invite row is looked up and clicked.
        idleFor(500);
        main.findViewById(R.id.ll_invite).performClick();
        InviteActivity invite = next(main, InviteActivity.class);
        settle();
        return invite;
    }

    @Test
    public void invitePageSharesAndCopiesTheLink() {
        InviteActivity invite = invitePage("13800000004");
        assertEquals("邀请好友", text(invite, R.id._barTitle));
        invite.findViewById(R.id.tv_invite).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        pop.getContentView().findViewById(R.id.tv_copy_url).performClick();
        ClipboardManager clip = (ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE);
        // For mobile 13800000004 the assertion expects uid 10004 inside the copied link.
        assertTrue(clip.getPrimaryClip().getItemAt(0).getText().toString().contains("uid=10004"));
    }

    /** The user ids the ranking shows: its rows, then its visible cards. */
    static List<String> rankIds(InviteRankActivity rank) {
        List<String> ids = new ArrayList<>();
        RecyclerView rows = rank.findViewById(R.id.rv_rank);
        // Lays the list out inside a very tall frame so that every adapter position gets a bound
        // view holder. Without this, findViewHolderForAdapterPosition returns null for rows that
        // have not been laid out.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 100000);
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++)
            ids.add(((TextView) rows.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_user_id)).getText().toString());
        // A card is counted only while it is shown, so a ranking with fewer than three entries
        // adds no text from hidden cards.
        for (int card : new int[]{R.id.tv_rank_first_id, R.id.tv_rank_second_id, R.id.tv_rank_third_id})
            if (rank.findViewById(card).isShown()) ids.add(text(rank, card));
        return ids;
    }

    @Test
    public void rankingDetailsAndRules() throws IOException {
        String me = SettingsTest.newMan("13922224000"); // an inviter of three, so the seed users keep their income
        // Each of the three logins names me as the inviter, so me ends up with three invitees.
        for (int i = 1; i <= 3; i++) SettingsTest.login("1392222400" + i, me);
        InviteActivity invite = invitePage("13922224000");
        invite.findViewById(R.id.ll_rank_more).performClick();
        InviteRankActivity rank = next(invite, InviteRankActivity.class);
        waitFor(() -> rankIds(rank).contains(me));
        SmartRefreshLayout pull = rank.findViewById(R.id.sml_rank);
        assertTrue(pull.autoLoadMore());
        settle();
        idleFor(1);
        // Loading more must not repeat rows: the list has as many ids as the set built from it.
        assertEquals(rankIds(rank).size(), new HashSet<>(rankIds(rank)).size());
        for (int i = 0; i < 2; i++) { // each pull on a non-empty ranking reaches the backend and ends
            assertTrue(pull.autoRefresh());
            settle();
            idleFor(1);
        }
        assertTrue(pull.autoLoadMore());
        settle();
        idleFor(1);
        // After the final load more, the layout must not be left loading or refreshing.
        assertFalse(pull.isLoading() || pull.isRefreshing());
        assertTrue(rankIds(rank).contains(me));
        rank.findViewById(R.id.tv_rank_week).performClick();
        waitFor(() -> rank.findViewById(R.id.tv_rank_week_line).getVisibility() == View.VISIBLE);
        // The details page is opened from the invite screen, which is still alive under the
        // ranking.
        invite.findViewById(R.id.tv_invite_details).performClick();
        InviteDetailsActivity details = next(invite, InviteDetailsActivity.class);
        RecyclerView list = details.findViewById(R.id.rv_invite_details);
        SmartRefreshLayout more = details.findViewById(R.id.sml_invite_details);
        // One row is expected for each of the three invitees seeded above; the load more that
        // follows must keep the count at three.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertTrue(more.autoLoadMore());
        waitFor(() -> !more.isLoading());
        assertEquals(3, list.getAdapter().getItemCount());
        details.findViewById(R.id.tv_invite_girl).performClick();
        // Switching to the girl tab only has to leave an adapter in place; no count is checked.
        waitFor(() -> list.getAdapter() != null);
        invite.findViewById(R.id.tv_invite_rule_details).performClick();
        assertEquals("邀请规则", text(next(invite, InviteRuleActivity.class), R.id._barTitle));
    }
}
