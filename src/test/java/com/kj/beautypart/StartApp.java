/*
 * Walks the app screen by screen under Robolectric on a 360x640dp display. It starts from the
 * launch intent, and for each screen prints its visible texts and renders its decor view to a PNG.
 * If a popup is showing, it captures it too and clicks the popup's confirm view when there is one.
 * It then lets 2.5 seconds of main-looper time pass and opens whatever activity the screen
 * started. The walk ends at the first screen that starts nothing.
 */
package com.kj.beautypart;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (not a test; surefire runs it only when named: see README): starts the backend
 * replacement, opens the manifest's launcher activity under Robolectric, lets the splash run,
 * agrees to the first-open popup, follows the screens the app opens, and for each prints the
 * activity and its texts and saves a PNG under target/screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp extends AppTestBase {
    /**
     * Counts captures across the whole run; it numbers both the printed lines and the PNG files.
     */
    private int shot;

    @Test
    public void start() throws IOException {
        // The launch intent is resolved from the manifest, so the walk starts wherever the
        // manifest's launcher points.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity screen = start(activityClass(launch), launch);
        // Only the activity each screen started last is followed, since getNextStartedActivity is
        // read once per screen.
        while (screen != null) {
            show(screen.getClass().getSimpleName(), screen.getWindow().getDecorView());
            // The latest popup of the whole application; isShowing keeps a popup that is already
            // dismissed from being captured again.
            PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            if (pop != null && pop.isShowing()) {
                show(screen.getClass().getSimpleName() + " popup", pop.getContentView());
                View agree = pop.getContentView().findViewById(R.id.tv_confirm);
                // Clicks tv_confirm only when the popup's layout has one; otherwise the popup is
                // left as it is.
                if (agree != null) agree.performClick();
            }
            // Runs delayed main-thread work, such as a splash timer, so the screen can start its
            // successor.
            idleFor(2500);
            Intent next = shadowOf(screen).getNextStartedActivity();
            screen = next == null ? null : start(activityClass(next), next);
        }
    }

    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private void show(String name, View view) throws IOException {
        List<String> texts = new ArrayList<>();
        collectTexts(view, texts);
        System.out.println("[screen " + (++shot) + "] " + name + ": " + texts);
        // A view that has not been laid out (width 0), such as popup content, gets a 720x1280
        // limit instead.
        int w = view.getWidth() > 0 ? view.getWidth() : 720, h = view.getHeight() > 0 ? view.getHeight() : 1280;
        if (view.getWidth() == 0) {
            // AT_MOST lets the view shrink to its content; the layout that follows gives it a size
            // before it is drawn.
            view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.AT_MOST));
            w = view.getMeasuredWidth();
            h = view.getMeasuredHeight();
            view.layout(0, 0, w, h);
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // A white fill first, so transparent areas are not saved as transparent pixels.
        bitmap.eraseColor(Color.WHITE);
        view.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // Spaces become dashes, so the third capture, a popup on a screen named Main, is saved as
        // "3-Main-popup.png".
        File file = new File(dir, shot + "-" + name.replace(' ', '-') + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("           saved " + file);
    }

    private static void collectTexts(View view, List<String> texts) {
        // A view that is not VISIBLE is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
