/*
 * Robolectric tests that drive the app's recharge, VIP, call-recharge and withdraw flows through
 * its screens against the backend that `server` points at. Each screen a test builds is kept in
 * `opened`. `open` takes the next matching intent the previous screen started and builds that
 * screen. `close` destroys screens that have finished, and the @After method destroys the rest.
 * Loaded content arrives asynchronously, so the helpers poll with `waitFor` before reading rows,
 * popups or toasts. `call` posts straight to the backend to set up state that would take many
 * screens to reach.
 */
package com.kj.beautypart.my.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PaidNext;
import com.kj.beautypart.AppTestBase;
import com.kj.beautypart.R;
import com.kj.beautypart.common.MethodUtils;
import com.kj.beautypart.home.activity.HomePageActivity;
import com.kj.beautypart.main.MainActivity;
import com.kj.beautypart.pop.RechargePopWindow;
import com.kj.beautypart.pop.RechargeSelectPayModePopWindow;
import com.kj.beautypart.pop.SelectPayModePopWindow;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PayTest extends AppTestBase {
    /**
     * Holds the controller of every screen a test builds, whether through `keep` or by hand, so
     * teardown can destroy each one.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void closeScreens() {
        idleFor(1000);
        // Finished screens go first. The loop then destroys whatever is left, and its isDestroyed
        // check skips the screens `close` already handled, so no controller is destroyed twice.
        close();
        for (ActivityController<?> c : opened) if (!c.get().isDestroyed()) c.pause().stop().destroy();
    }

    /** Destroys the screens that have finished, as the system would. */
    private void close() {
        // Only screens that called finish() are destroyed here; screens that are still open are
        // left running.
        for (ActivityController<?> c : opened) if (c.get().isFinishing() && !c.get().isDestroyed()) c.pause().stop().destroy();
    }

    /** Opens the screen `from` started last, as the system would. */
    private <T extends Activity> T open(Activity from, Class<T> cls) {
        // Screens that finished are torn down before the new screen is built, so they do not stay
        // resumed next to it.
        close();
        Intent i;
        // Started intents are consumed in order, and any intent for another class is dropped on
        // the way. For example, if main started some other screen and then PayMentActivity, the
        // other intent is discarded. The loop stops at null when nothing matches.
        do i = shadowOf(from).getNextStartedActivity(); while (i != null && !cls.getName().equals(i.getComponent().getClassName()));
        assertNotNull("no " + cls.getSimpleName(), i);
        return keep(Robolectric.buildActivity(cls, i));
    }

    private <T extends Activity> T keep(ActivityController<T> c) {
        // setup() runs create, start, postCreate, resume and visible. The controller is recorded
        // so teardown can destroy it.
        opened.add(c.setup());
        return c.get();
    }

    /** Logs in and opens the "mine" tab once the profile has loaded; a new mobile picks the sex first. */
    private static Activity mine(String mobile, int sex) {
        Activity a = loginAs(mobile);
        // A mobile that has no account yet lands on the sex picker instead of MainActivity.
        // Callers that pass 0 rely on the account already having a sex, because findViewById(0)
        // would give null there.
        if (!(a instanceof MainActivity)) {
            a.findViewById(sex).performClick();
            // The queue of started intents is cleared first, so the wait only sees what the
            // confirm click starts.
            shadowOf(a).clearNextStartedActivities();
            a.findViewById(R.id.tvSure).performClick();
            waitForNext(a, MainActivity.class);
            a = next(a, MainActivity.class);
        }
        Activity main = a;
        main.findViewById(R.id.cl_mine).performClick();
        idleFor(1000);
        // An empty ID label means the profile has not loaded yet.
        waitFor(() -> text(main, R.id.tvId).length() > 0);
        return main;
    }

    /** The i-th row of a list, once loaded. */
    private static View item(RecyclerView rv, int i) {
        waitFor(() -> {
            // Without a measure and layout pass, Robolectric creates no RecyclerView children.
            // Measuring is repeated on every poll because the adapter's data arrives later. Height
            // is capped at 1920, so only rows that fit in that space can be reached by index.
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            rv.layout(0, 0, 1080, rv.getMeasuredHeight());
            return rv.getChildCount() > i;
        });
        return rv.getChildAt(i);
    }

    /** The content of the popup of this class, once shown. */
    private static View popup(Class<? extends PopupWindow> cls) {
        // Polls until the application's most recent popup is of the wanted class; an earlier popup
        // of another class does not count.
        waitFor(() -> cls.isInstance(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()));
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(p.isShowing());
        return p.getContentView();
    }

    private static void toast(String text) {
        // Passes as soon as a toast with exactly this text has been shown, not just the latest
        // one, unlike `lastToast`.
        waitFor(() -> ShadowToast.showedToast(text));
    }

    @Test
    public void rechargeByAlipayFromMine() {
        Activity main = mine("13800000004", 0);
        main.findViewById(R.id.tvWithDraw).performClick();
        PayMentActivity pay = open(main, PayMentActivity.class);
        RecyclerView tiers = pay.findViewById(R.id.rcCommon);
        // Alipay is chosen before the tier, because clicking a tier starts the payment.
        pay.findViewById(R.id.llAliPay).performClick();
        // The test expects the success toast and a finishing screen only with PaidNext.set()
        // called before the tier click.
        PaidNext.set();
        item(tiers, 2).performClick();
        toast("充值成功");
        assertTrue(pay.isFinishing());
    }

    @Test
    public void rechargeWithoutWeChatOrPaymentStaysOpen() {
        Activity main = mine("13800000005", 0);
        main.findViewById(R.id.tvWithDraw).performClick();
        PayMentActivity pay = open(main, PayMentActivity.class);
        RecyclerView tiers = pay.findViewById(R.id.rcCommon);
        // With the default pay mode still selected, the first tier click is expected to give the
        // toast that WeChat is not installed.
        item(tiers, 0).performClick();
        assertEquals("未安装微信，请安装微信后重试", lastToast());
        pay.findViewById(R.id.llAliPay).performClick();
        item(tiers, 0).performClick();
        // Without PaidNext.set(), the Alipay attempt is expected to end in the cancel toast while
        // the screen stays open.
        toast("充值取消");
        assertFalse(pay.isFinishing());
    }

    @Test
    public void rechargeHistoryShowsIncomeAndExpenseOfUser() {
        Activity main = mine("13800000004", 0);
        main.findViewById(R.id.tvWithDraw).performClick();
        PayMentActivity pay = open(main, PayMentActivity.class);
        pay.findViewById(R.id._barTvRight).performClick();
        RechargeHistoryActivity history = open(pay, RechargeHistoryActivity.class);
        // The account of 13800000004 is expected to have uid 10004, and the token comes from the
        // app's stored login.
        String user = "&uid=10004&token=" + MethodUtils.getToken(history);
        // The history screen is expected to open on income; clicking the expense tab reloads the
        // same web view with the expend path.
        assertEquals("https://www.app-host.example/appapi/record/income" + user, shadowOf(history.webView).getLastLoadedUrl());
        history.findViewById(R.id.tv_expend).performClick();
        assertEquals("https://www.app-host.example/appapi/record/expend" + user, shadowOf(history.webView).getLastLoadedUrl());
    }

    @Test
    public void callWithoutCoinsOffersRecharge() {
        // A new mobile, so `mine` picks the boy option, and the account starts with no coins.
        mine("13800018001", R.id.llBoy);
        // Camera and audio permissions are granted up front so the video-chat click reaches the
        // coin check rather than a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // Built directly with the host's id and nickname as extras, and registered through `keep`
        // for teardown.
        HomePageActivity home = keep(Robolectric.buildActivity(HomePageActivity.class, new Intent().putExtra("liveuid", "10003").putExtra("nickName", "糖糖")));
        home.findViewById(R.id.ll_video_chat).performClick();
        View recharge = popup(RechargePopWindow.class);
        // Pressing recharge before choosing a tier must give the no-amount toast.
        recharge.findViewById(R.id.tv_recharge).performClick();
        assertEquals("未选择充值金额", lastToast());
        // The second tier row is chosen.
        item(recharge.findViewById(R.id.rv_recharge), 1).performClick();
        recharge.findViewById(R.id.tv_recharge).performClick();
        View mode = popup(RechargeSelectPayModePopWindow.class);
        mode.findViewById(R.id.cl_ali).performClick();
        mode.findViewById(R.id.tv_pay).performClick();
        // No PaidNext.set() here, so the Alipay attempt from the pay-mode popup is expected to be
        // cancelled.
        toast("充值取消");
    }

    @Test
    public void vipPaymentReloadsPlans() {
        Activity main = mine("13800000004", 0);
        main.findViewById(R.id.ll_vip).performClick();
        VipActivity vip = open(main, VipActivity.class);
        // Row 1 is the 78-yuan plan, as the pay label then shows.
        item(vip.rvVip, 1).performClick();
        assertEquals("立即支付￥78", text(vip, R.id.tv_pay));
        vip.tvOpenNow.performClick();
        popup(SelectPayModePopWindow.class).findViewById(R.id.tv_pay).performClick();
        toast("取消");
        // A cancelled payment leaves the selected plan and its label unchanged.
        assertEquals("立即支付￥78", text(vip, R.id.tv_pay));
        idleFor(1000);
        PaidNext.set();
        vip.tvPay.performClick();
        popup(SelectPayModePopWindow.class).findViewById(R.id.tv_pay).performClick();
        // After a successful payment the label going back to 30 shows that the plan list was
        // reloaded.
        waitFor(() -> text(vip, R.id.tv_pay).equals("立即支付￥30"));
    }

    @Test
    public void withdrawBindsAlipayThenWithdrawsAndListsIt() {
        Activity main = mine("13800018002", R.id.llGirl);
        // 300 votes is 30 yuan at 10 votes per yuan (Cash.GetProfit divides by 10), which is the
        // expected tv_money of 30.
        server.addVotes(MethodUtils.getUserId(main), 300);
        main.findViewById(R.id.tvPayMent).performClick();
        // Built by hand instead of through `open` so that `settle` can run between create and
        // start; the controller is added to `opened` by hand.
        ActivityController<WithDrawActivity> early = Robolectric.buildActivity(WithDrawActivity.class, shadowOf(main).getNextStartedActivity()).create();
        settle(); // the answers come before the pager builds the form
        opened.add(early.start().postCreate(null).resume().visible());
        WithDrawActivity bind = early.get();
        // The bind form shows because this new account has no withdraw account yet.
        waitFor(() -> bind.findViewById(R.id.ll_bind) != null && bind.findViewById(R.id.ll_bind).isShown());
        assertEquals("绑定账户", text(bind, R.id.tv_withdraw));
        assertEquals("30", text(bind, R.id.tv_money));
        ((EditText) bind.findViewById(R.id.et_account)).setText("pay@example.com");
        // With the account entered but no name, binding must be refused.
        bind.tvWithdraw.performClick();
        toast("账户姓名不能为空");
        ((EditText) bind.findViewById(R.id.et_name)).setText("李丽");
        bind.tvWithdraw.performClick();
        toast("绑定成功");
        assertTrue(bind.isFinishing());

        main.findViewById(R.id.tvPayMent).performClick();
        WithDrawActivity cash = open(main, WithDrawActivity.class);
        // The reopened screen shows name and account joined by two spaces once the bound account
        // has loaded.
        waitFor(() -> text(cash, R.id.tv_account).equals("李丽  pay@example.com"));
        EditText money = cash.findViewById(R.id.et_money);
        money.setText("25");
        cash.tvWithdraw.performClick();
        // 25 is not a multiple of 10 and is refused; 20 passes.
        toast("提现金额必须为10元或10元的倍数");
        money.setText("20");
        cash.tvWithdraw.performClick();
        toast("提现申请已提交");
        assertTrue(cash.isFinishing());

        main.findViewById(R.id.tvPayMent).performClick();
        WithDrawActivity again = open(main, WithDrawActivity.class);
        // 30 yuan minus the 20 withdrawn leaves 10.
        waitFor(() -> text(again, R.id.tv_money).equals("10"));
        again.findViewById(R.id._barTvRight).performClick();
        WithdrawHistoryActivity history = open(again, WithdrawHistoryActivity.class);
        // The newest withdrawal comes first, still pending review.
        View row = item(history.rvHistory, 0);
        assertEquals("提现20", text(row, R.id.tv_money));
        assertEquals("审核中", text(row, R.id.tv_status));
        Calendar before = Calendar.getInstance();
        before.add(Calendar.MONTH, -1);
        // A one-element array lets the observer lambda update the count while the variable stays
        // effectively final.
        int[] loads = {0};
        // The count rises on notifyDataSetChanged, which tells the test that the reload for the
        // new month has finished.
        history.rvHistory.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                loads[0]++;
            }
        });
        history.llTime.performClick();
        history.mPvTime.setDate(before);
        history.findViewById(R.id.tv_finish).performClick();
        // The picker's confirm must put the chosen month on the label in yyyy-MM form.
        assertEquals(new SimpleDateFormat("yyyy-MM").format(before.getTime()), text(history, R.id.tv_time));
        waitFor(() -> loads[0] > 0);
        // The withdrawal was made this month, so last month's list must be empty.
        assertEquals(0, history.rvHistory.getAdapter().getItemCount());
    }

    @Test
    public void withdrawHistoryLoadsNextPage() throws Exception {
        Activity main = mine("13800018003", R.id.llGirl);
        // 2100 votes is 210 yuan, enough for 21 withdrawals of 10.
        server.addVotes(MethodUtils.getUserId(main), 2100);
        // Binds the account through the API, with type 1 and an empty bank.
        call(main, "Cash.setUserAccount", "type", "1", "account_bank", "", "account", "pay2@example.com", "name", "王芳");
        // The backend wraps a single info object in an array, so the account is entry 0.
        String account = call(main, "Cash.getUserAccountList").getJSONArray("info").getJSONObject(0).getString("id");
        // 21 withdrawals is one more than a 20-row page, which forces a second page.
        for (int i = 0; i < 21; i++) call(main, "Cash.setCash", "accountid", account, "cashvote", "10");
        main.findViewById(R.id.tvPayMent).performClick();
        WithDrawActivity cash = open(main, WithDrawActivity.class);
        cash.findViewById(R.id._barTvRight).performClick();
        WithdrawHistoryActivity history = open(cash, WithdrawHistoryActivity.class);
        RecyclerView.Adapter<?> rows = history.rvHistory.getAdapter();
        waitFor(() -> rows.getItemCount() == 20);
        // The test expects auto load-more to report true and the second page to bring the 21st
        // row.
        assertTrue(history.smlHistory.autoLoadMore());
        waitFor(() -> rows.getItemCount() == 21);
        assertFalse(history.smlHistory.isLoading());
    }

    /** A request to the backend as the logged-in user of `a`; answers the envelope's data. */
    private static JSONObject call(Activity a, String service, String... kv) throws Exception {
        // Signs the request as the user the app has stored, with its uid and token.
        FormBody.Builder form = new FormBody.Builder().add("uid", MethodUtils.getUserId(a)).add("token", MethodUtils.getToken(a));
        // Arguments alternate key and value, so an odd count throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < kv.length; i += 2) form.add(kv[i], kv[i + 1]);
        Request request = new Request.Builder().url(server.url() + "/appapi/?service=" + service).post(form.build()).build();
        JSONObject data = JSON.parseObject(new OkHttpClient().newCall(request).execute().body().string()).getJSONObject("data");
        // Any backend code other than 0 fails the test, with the backend's msg as the message.
        assertEquals(data.getString("msg"), 0, data.getIntValue("code"));
        return data;
    }

    private static String text(View v, int id) {
        // Throws if the id is missing or the view is not a TextView.
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
