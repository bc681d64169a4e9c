package com.garsator.expertsign;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README): starts the stand-in backend, launches the launcher activity as the
 * system would and runs the steps in -Dstart.steps (comma-separated, in order):
 * tap:NAME (a view's id name or the text it shows; a bare NAME is a tap too), type:NAME=TEXT
 * ("@sms" is the last code the server sent), del:NAME=N (the keyboard's delete key pressed N times
 * in that field), long:NAME, enter:NAME (the keyboard's action key),
 * slide:NAME=FRACTION (a seek bar; "@captcha" is where the slider puzzle's piece fits, as the user
 * sees it),
 * push:TEXT (a custom push message), notify:SCENE;CONTENT;TITLE (a push notification opened),
 * back, answer:FILE (holds the file before the app's camera when its shot waits or no outside
 * activity does, else answers the last outside app's activity with it; "answer:" cancels; a picture
 * of TestImages: @face:WHO, @front:NAME:NUMBER:WHO, @back:END_DATE, also for -Dapp.faceImage; @qrNN:
 * the QR code a trading platform shows for a new task of QR type NN), hold:NAME=FILE (holds the
 * picture before the app's camera so that it fills the view NAME, a guide frame), finger (lays the
 * enrolled finger on the sensor that -Dapp.fingerprints=N gives the phone), touch:NAME=X;Y (a finger
 * down and up at X;Y pixels in the view), swipe:NAME=DX (a finger drags across the view by DX
 * pixels, e.g. a row aside to show its delete button), draw:NAME (a finger stroke across a view, e.g. a
 * signature pad), wait:MILLIS, allow (grants the permissions the
 * system prompt asks for), until:NAME (waits until that view shows, while work goes on off the main
 * thread). After the launch and each step it writes target/start/screen-N.png and prints the
 * screen's visible texts, the dialog in front and the last toast.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    private int shot;

    @Test
    public void start() throws Exception {
        String face = System.getProperty("app.faceImage", "");
        if (face.startsWith("@")) System.setProperty("app.faceImage", TestImages.file(face).getPath());
        AppDriver app = new AppDriver();
        int fingers = Integer.getInteger("app.fingerprints", 0);
        if (fingers > 0) app.fingerprints(fingers);
        app.launch();
        show(app, "launch");
        String steps = System.getProperty("start.steps", System.getProperty("start.tap", ""));
        for (String step : steps.isEmpty() ? new String[0] : steps.split(",")) {
            if (app.top() == null) break;
            String verb = step.contains(":") ? step.substring(0, step.indexOf(':')) : step.equals("back") || step.equals("allow") || step.equals("finger") ? step : "tap";
            String arg = step.substring(step.indexOf(':') + 1);
            String name = arg.contains("=") ? arg.substring(0, arg.indexOf('=')) : arg;
            String value = arg.substring(arg.indexOf('=') + 1);
            switch (verb) {
                case "tap": app.tap(arg); break;
                case "type": app.type(name, value); break;
                case "del": app.delete(name, Integer.parseInt(value)); break;
                case "long": app.longPress(arg); break;
                case "swipe": app.swipe(name, Float.parseFloat(value)); break;
                case "touch": app.touch(name, Float.parseFloat(value.split(";")[0]), Float.parseFloat(value.split(";")[1])); break;
                case "enter": app.enter(arg); break;
                case "push": app.push(null, arg, null); break;
                case "notify": {
                    String[] n = (arg + ";;").split(";", -1);
                    app.push(n[0], n[1], n[2]);
                    break;
                }
                case "slide": app.slide(name, value); break;
                case "back": app.back(); break;
                case "answer": app.answer(arg.isEmpty() ? null : arg.startsWith("@qr") ? app.platformQr(arg.substring(3)) : TestImages.file(arg)); break;
                case "hold": app.hold(name.isEmpty() ? null : name, TestImages.file(value)); break;
                case "finger": app.finger(); break;
                case "wait": app.waitFor(Long.parseLong(arg)); break;
                case "allow": app.allow(); break;
                case "draw": app.draw(arg); break;
                case "until": app.waitUntil(arg); break;
                default: throw new IllegalArgumentException("unknown step " + step);
            }
            show(app, step);
        }
    }

    private void show(AppDriver app, String step) throws Exception {
        Activity activity = app.top();
        if (activity == null) {
            System.out.println("== " + step + ": the app has closed");
            return;
        }
        Dialog dialog = app.dialog();
        View root = dialog != null ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
        File dir = new File("target/start");
        dir.mkdirs();
        File png = new File(dir, "screen-" + (++shot) + ".png");
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StringBuilder texts = new StringBuilder();
        collect(activity.getWindow().getDecorView(), texts);
        if (dialog != null) {
            texts.append(" [dialog]\n");
            collect(dialog.getWindow().getDecorView(), texts);
        }
        String toast = app.newToast();
        if (toast != null) texts.append(" [toast] ").append(toast).append('\n');
        System.out.println("== " + step + ": " + activity.getClass().getSimpleName() + " -> " + png.getPath() + "\n" + texts);
    }

    private static void collect(View v, StringBuilder out) {
        for (String text : AppDriver.texts(v, 0, new java.util.ArrayList<>())) {
            if (!text.isEmpty()) out.append("  ").append(text).append('\n');
        }
    }
}
