package com.garsator.expertsign;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): launches the manifest's launcher activity as the system would, follows
 * the screens it opens, taps the views named in -Dstart.tap (id names, comma-separated, in order), and
 * for each screen writes target/start/screen-N.png and prints its visible texts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    private int shot;

    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0);
        Intent intent = found.isEmpty()
                ? RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName())
                : launcher.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
        String[] taps = System.getProperty("start.tap", "").isEmpty() ? new String[0] : System.getProperty("start.tap").split(",");
        int tap = 0;
        for (int screens = 0; intent != null && screens < 10; screens++) {
            Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            show(activity);
            while (tap < taps.length && shadowOf(activity).peekNextStartedActivity() == null) {
                int id = activity.getResources().getIdentifier(taps[tap++], "id", activity.getPackageName());
                View v = dialogOrNull() != null ? dialogOrNull().findViewById(id) : activity.findViewById(id);
                if (v == null) throw new IllegalStateException("no view " + taps[tap - 1] + " on this screen");
                v.performClick();
                shadowOf(android.os.Looper.getMainLooper()).idle();
                show(activity);
            }
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    private static Dialog dialogOrNull() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    private void show(Activity activity) throws Exception {
        Dialog dialog = dialogOrNull();
        View root = dialog != null ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
        File dir = new File("target/start");
        dir.mkdirs();
        File png = new File(dir, "screen-" + (++shot) + ".png");
        int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("== " + activity.getClass().getSimpleName() + (dialog != null ? " (dialog)" : "")
                + " -> " + png.getPath() + "\n" + texts);
    }

    private static void collect(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append("  ").append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
