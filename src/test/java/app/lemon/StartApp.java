/*
 * Starts a LemonBackend on its seed data, launches the app's first activity through LaunchTest,
 * and prints the activity class followed by every visible, non-empty text view in its window,
 * walking the view tree depth first.
 */
package app.lemon;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.LemonBackend;

/**
 * The README's start command: runs the backend stand-in, launches the app from its launcher
 * intent and prints what the first screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        LemonBackend backend = new LemonBackend(LemonBackend.loadSeed()).start();
        try {
            AppCompatActivity activity = LaunchTest.launch().get();
            StringBuilder out = new StringBuilder("Screen: " + activity.getClass().getName() + "\n");
            print(activity.getWindow().getDecorView(), out);
            System.out.println(out);
        } finally {
            // Stopped in finally, so a launch that throws still releases the backend before the
            // next test class starts its own.
            backend.stop();
        }
    }

    private static void print(View view, StringBuilder out) {
        // A hidden group hides its whole subtree, so the walk returns here and prints no text the
        // user can't see. INVISIBLE and GONE both count as hidden.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(view.getClass().getSimpleName()).append(": ")
                    .append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), out);
        }
    }
}
