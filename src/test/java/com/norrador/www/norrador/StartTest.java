/*
 * The test starts the guide screen, checks its first page, pages to the last guide page and clicks
 * the start view shown there, then follows the MainActivity that opens until the map holds a child
 * view tagged Marker4, which is the tag the AMap stub gives its fourth marker view. start, idle,
 * follow, waitFor and text come from AppTest; show and views are defined here. show uses views to
 * flatten the view tree, prints the visible texts and renders the decor view to a PNG. The target
 * folder must already exist, because FileOutputStream does not create directories.
 */
package com.norrador.www.norrador;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norrador.www.norrador.ui.activity.home.GuideActivity;
import com.norrador.www.norrador.ui.activity.home.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: the launcher under Robolectric, against the backend replacement. It prints what the first screen
 * shows, goes through the guide to the map, prints that, and writes screenshots to target/start-*.png
 * (README: mvn -B -q test -Dtest=StartTest).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AppTest {
    @Test
    public void launcherShowsTheGuideThenTheMapWithTheCarportsAround() throws Exception {
        GuideActivity guide = start(GuideActivity.class);
        List<String> shown = show("start-guide", guide);
        // The counter 1/4 marks the first of four guide pages; setCurrentItem(3) below is the
        // zero-based index of the fourth and last page.
        assertTrue(shown.contains("1/4"));

        ViewPager pager = (ViewPager) guide.findViewById(R.id.vp_guide);
        pager.setCurrentItem(3);
        idle();
        View startButton = null;
        // ViewPager keeps neighbouring pages attached, so more than one tv_start may exist. Only a
        // visible one is taken, and the last visible match wins. If none is found, startButton
        // stays null and the click throws a NullPointerException.
        for (View v : views(pager)) {
            if (v.getId() == R.id.tv_start && v.getVisibility() == View.VISIBLE) startButton = v;
        }
        startButton.performClick();
        MainActivity main = follow(guide, MainActivity.class);
        waitFor(() -> ((ViewGroup) main.findViewById(R.id.map)).findViewWithTag("Marker4") != null);
        shown = show("start-main", main);
        assertEquals(main.getString(R.string.string_home_login), text(main, R.id.tv_info));
    }

    /** Prints the texts on the screen and writes its picture to target/NAME.png. */
    private static List<String> show(String name, Activity activity) throws Exception {
        // idleFor advances the main looper's clock by one second and runs the tasks that fall due
        // in it, so delayed posts have run before the screen is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        for (View v : views(root)) {
            // isShown is true only if the view and all its ancestors are visible, so texts in
            // hidden pages or containers are skipped; empty texts are dropped as well.
            if (v instanceof TextView && v.isShown() && ((TextView) v).getText().length() > 0) {
                texts.add(((TextView) v).getText().toString());
            }
        }
        System.out.println(activity.getClass().getSimpleName() + " shows: " + texts);
        // createBitmap throws IllegalArgumentException on a zero width or height, so the decor
        // view must already be laid out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target", name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getAbsolutePath());
        return texts;
    }

    /**
     * Pre-order walk: the root comes first, then each child's subtree in child order; the
     * recursion goes as deep as the view tree.
     */
    private static List<View> views(View v) {
        List<View> all = new ArrayList<>();
        all.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) all.addAll(views(((ViewGroup) v).getChildAt(i)));
        }
        return all;
    }
}
