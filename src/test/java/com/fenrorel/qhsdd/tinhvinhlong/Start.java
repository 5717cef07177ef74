/*
 * Runs a single activity, chosen by system properties, under Robolectric with native graphics. It
 * lists the visible texts it shows and writes a 1080×1920 PNG of it into target/. The class name
 * comes from the "activity" property, and an optional "id" property becomes the intent's int
 * extra. The activity is set up and the looper is run for one second. The view tree is then
 * printed, measured, laid out and drawn, in that order, onto a bitmap.
 */
package com.fenrorel.qhsdd.tinhvinhlong;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts one screen under Robolectric as the launcher would (README: the start command), prints the
 * texts it shows and writes a PNG of it to target/. Not a test: surefire runs it only when named.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        // Defaults to MainActivity. The name must be a simple class name in this test's package.
        String name = System.getProperty("activity", "MainActivity");
        // asSubclass throws ClassCastException when the named class is not an Activity, so nothing
        // starts.
        Class<? extends Activity> screen = Class.forName(Start.class.getPackage().getName() + "." + name).asSubclass(Activity.class);
        Intent intent = new Intent(Intent.ACTION_MAIN).setClassName("com.fenrorel.qhsdd.tinhvinhlong", screen.getName());
        if (System.getProperty("id") != null) {
            // The "id" extra that the forms get from their lists (-1: a new entry).
            intent.putExtra("id", Integer.parseInt(System.getProperty("id")));
        }
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Advances the clock by one second so tasks posted with short delays also run before the
        // screen is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View decor = activity.getWindow().getDecorView();
        print(decor);
        // The window is given no real size here, so the decor is measured and laid out at exactly
        // 1080×1920 before drawing, or it would draw at zero size.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to target/" + name + ".png");
    }

    /**
     * Walks the tree depth first and skips any view that is not VISIBLE together with all its
     * children. TextView subclasses such as buttons and edit fields print their text, or their
     * hint in brackets when empty ("(null)" with no hint). Groups print nothing themselves.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().length() > 0 ? text.getText().toString() : "(" + text.getHint() + ")";
            System.out.println(view.getClass().getSimpleName() + ": " + shown);
        } else if (!(view instanceof ViewGroup)) {
            System.out.println(view.getClass().getSimpleName());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
