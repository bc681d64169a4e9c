/*
 * Tests personal seals reached from a Home tile: deleting a seal into the void history, drawing a
 * hand signature, making a template seal from the user's real name, and photographing or picking a
 * seal picture that is cropped, cleaned and recoloured. Each test first writes identity fields
 * onto the backend user, then checks both the screens and what the backend stores. Uploaded images
 * are decoded back into bitmaps and judged by size and by counting pixels that match a masked
 * colour. photo() renders a red seal on off-white paper as the picture given to the camera or the
 * album.
 */
package com.garsator.expertsign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.view.Gravity;
import android.widget.ImageView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.garsator.expertsign.app.bean.SignImageBean;
import com.garsator.expertsign.view.activity.MakePersonalSealActivity;
import com.garsator.expertsign.view.activity.PersonSealHomeActivity;
import com.garsator.expertsign.view.activity.PersonalSealHistoryActivity;
import com.garsator.expertsign.view.activity.PersonalSealUseRecordActivity;
import com.garsator.expertsign.view.activity.SealCameraActivity;
import com.garsator.expertsign.view.activity.SignatureActivity;
import com.garsator.expertsign.view.activity.UploadSealActivity;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import backend.User;

import static org.robolectric.Shadows.shadowOf;

/** J36–J39: personal seals (list and void history, hand signature, template seal, photographed seal). */
@RunWith(RobolectricTestRunner.class)
public class SealTest {

    /** A user on the server who has passed the identity gate (real name, ID number, ID card uploaded). */
    private static User user(AppDriver app, String phone, String realName) {
        // The backend user is fetched by country code and phone, then given a real name, an ID
        // number and uploadIdCard "01" before the app logs in.
        User user = app.backend.account.user("86", phone);
        user.realName = realName;
        user.idNumber = "11010119900101123X";
        user.uploadIdCard = "01";
        return user;
    }

    /** Logs such a user in and opens the seal list from its Home tile. */
    private static AppDriver sealHome(String phone, String realName) {
        AppDriver app = new AppDriver();
        // The backend user is prepared before login, and the test then expects the seal tile to
        // open the seal list.
        user(app, phone, realName);
        app.login(phone).tap("ll_identity_manage");
        app.top(PersonSealHomeActivity.class);
        return app;
    }

    /** The user's seals on the server. */
    private static List<SignImageBean> seals(AppDriver app, String phone) {
        // Seals are stored per userId, looked up from the "86"-prefixed phone.
        return app.backend.seals.seals.get(app.backend.users.get("86" + phone).userId);
    }

    private static Bitmap image(AppDriver app, SignImageBean seal) {
        // Fetches the upload named by the seal's signUrl and decodes its bytes; BitmapFactory
        // returns null when they are not an image.
        Backend.Upload file = app.backend.storedFile(seal.signUrl);
        return BitmapFactory.decodeByteArray(file.bytes, 0, file.bytes.length);
    }

    /** Opens the add sheet's item and grants the storage permission it asks for. */
    private static void add(AppDriver app, String item) {
        app.tap("ll_make_person_seal").tap(item);
        // Any dialog that appears here is taken as the storage prompt, confirmed and allowed; with
        // the permission already granted no dialog is shown and nothing is tapped.
        if (app.dialog() != null) app.tap("确定").allow();
    }

    @Test
    public void deleteMovesSealToVoidHistory() {
        AppDriver app = new AppDriver();
        User user = user(app, "13400000101", "李四");
        SignImageBean saved = new SignImageBean();
        saved.id = app.backend.newId();
        saved.signTypeValue = "个人方章";
        List<SignImageBean> list = new ArrayList<>();
        list.add(saved);
        // The seal goes straight into the backend under the user; the same list object is kept so
        // the test can see the delete empty it.
        app.backend.seals.seals.put(user.userId, list);
        app.login("13400000101").tap("ll_identity_manage");
        app.find("个人方章");

        // Delete asks for confirmation first; afterwards both the backend list and the screen's
        // adapter are empty, and the seal appears in the void history with its drop time.
        app.tap("item_btn_delete");
        app.find("您确定删除此个人印章？");
        app.tap("删除");
        assertTrue(list.isEmpty());
        assertEquals(0, ((RecyclerView) app.find("rvSignatureList")).getAdapter().getItemCount());

        app.tap("作废记录");
        app.top(PersonalSealHistoryActivity.class);
        assertEquals(saved, app.backend.seals.voided.get(user.userId).get(0));
        app.find("个人方章");
        app.find("作废时间：" + saved.sealDropTime);
    }

    @Test
    public void drawnSignatureIsUploadedAndListed_emptyPadIsRefused() {
        AppDriver app = sealHome("13400000102", "王五");
        add(app, "手写签名");
        app.top(SignatureActivity.class);
        // Saving an empty pad is refused with a toast and uploads nothing.
        app.tap("keep");
        assertEquals("保存签名不能为空", app.newToast());
        assertTrue("nothing uploaded", seals(app, "13400000102").isEmpty());

        // After drawing, saving and confirming, the upload is 300 by 120; with value and mask both
        // 0xff000000 the count takes any fully opaque pixel, and more than 100 are required, while
        // the top-left corner must be transparent.
        app.draw("signature_pad").tap("keep").tap("ok");
        app.top(PersonSealHomeActivity.class);
        app.find("手写签名");
        SignImageBean seal = seals(app, "13400000102").get(0);
        Bitmap signature = image(app, seal);
        assertEquals(300, signature.getWidth());
        assertEquals(120, signature.getHeight());
        assertTrue("pen strokes on a transparent ground", countColour(signature, 0xff000000, 0xff000000) > 100
                && Color.alpha(signature.getPixel(0, 0)) == 0);
        assertNotNull("the list shows the seal's image", ((ImageView) app.find("item_seal_iv")).getDrawable());
    }

    @Test
    public void templateSealIsMadeFromTheRealName_typeIsRequired() throws Exception {
        AppDriver app = sealHome("13400000103", "张三");
        app.tap("ll_make_person_seal").tap("制作印章");
        app.top(MakePersonalSealActivity.class);
        // Apply without a seal type is refused with a toast.
        app.tap("apply");
        assertEquals("请选择印章类型", app.newToast());

        Thread.sleep(1000); // the apply button takes one tap a second
        // Choosing the name seal type fills the preview with the surname and the 印 character as
        // text.
        app.tap("sealType").tap("个人名章");
        app.find("张");
        app.find("印");
        app.tap("apply").tap("确定无误");
        // A storage prompt can appear at this point and is allowed if it does.
        if (app.dialog() != null) app.tap("确定").allow();
        app.top(PersonSealHomeActivity.class);
        app.find("个人名章");
        Bitmap seal = image(app, seals(app, "13400000103").get(0));
        assertEquals(180, seal.getWidth());
        // The upload is 180 wide and needs more than 500 pixels matching the seal red under its
        // own mask.
        assertTrue("red seal text", countColour(seal, 0xffd32f2f, 0xffd32f2f) > 500);
    }

    @Test
    public void templateSealNeedsANameOfTwoToFourCharacters() {
        // A real name of five characters is outside the two to four allowed, so the make option
        // only shows a toast and the seal list stays on top.
        AppDriver app = sealHome("13400000104", "欧阳娜娜子");
        app.tap("ll_make_person_seal").tap("制作印章");
        assertEquals("您的姓名不符合制作要求，请选择其他方式制作！", app.newToast());
        app.top(PersonSealHomeActivity.class);
    }

    @Test
    public void photographedSealIsCroppedThresholdedAndRecoloured_checksTypeAndImage() throws Exception {
        AppDriver app = sealHome("13400000105", "赵六");
        app.tap("ll_make_person_seal").tap("扫描印章");
        app.top(UploadSealActivity.class);
        // Both a type and an image are required: photo without a type, then confirm without an
        // image, each gives its own toast.
        app.tap("photo");
        assertEquals("请选择印章类型", app.newToast());
        app.tap("spinner").tap("个人印章").tap("confirm");
        assertEquals("请扫描印章/签名图片", app.newToast());

        app.tap("photo").tap("确定").allow();
        app.top(SealCameraActivity.class);
        // The camera is answered with photo(), which leads to the UCrop screen; after cropping,
        // the blue colour button is chosen and the result confirmed.
        app.tap("btn_camera_take").answer(photo());
        app.top(UCropActivity.class);
        app.tap("确定").tap("btn_blue").tap("confirm").tap("确定无误");
        app.top(PersonSealHomeActivity.class);
        app.find("个人印章");

        Bitmap seal = image(app, seals(app, "13400000105").get(0));
        assertEquals(180, seal.getWidth());
        assertEquals(180, seal.getHeight());
        // blue counts pixels whose alpha and blue bytes are both 0xff; clear uses mask 0xff000000
        // with value 0, so it counts every pixel with zero alpha; the two cannot overlap and must
        // together cover all 32400 pixels.
        int blue = countColour(seal, Color.BLUE, Color.BLUE), clear = countColour(seal, 0, 0xff000000);
        assertEquals("only blue ink and transparent paper", 180 * 180, blue + clear);
        assertTrue("the ring and the square stay", blue > 2000 && blue < 12000);
        assertEquals("the paper around the seal is clear", 0, Color.alpha(seal.getPixel(3, 3)));
        assertEquals("the inside of the ring is clear", 0, Color.alpha(seal.getPixel(40, 90)));
        int top = 0, bottom = 0, left = 0, right = 0;
        // Tallies exact blue pixels by half: with the seal upright, the mark above the square puts
        // over 100 more blue pixels in the top half than in the bottom, while left and right stay
        // within 100 of each other.
        for (int y = 0; y < 180; y++) {
            for (int x = 0; x < 180; x++) {
                if (seal.getPixel(x, y) != Color.BLUE) continue;
                if (y < 90) top++; else bottom++;
                if (x < 90) left++; else right++;
            }
        }
        assertTrue("listed upright, its mark at the top: " + top + "/" + bottom + " " + left + "/" + right, top > bottom + 100 && Math.abs(left - right) < 100);
    }

    @Test
    public void sealPictureFromTheAlbumIsCropped_closeLeaves() throws Exception {
        AppDriver app = sealHome("13400000106", "钱七");
        app.tap("ll_make_person_seal").tap("扫描印章");
        // The album path also passes through UCrop; backing out of the crop returns to the upload
        // screen, and the close icon leaves to the seal list.
        app.tap("spinner").tap("个人印章").tap("upload_sign").answer(photo());
        app.top(UCropActivity.class);
        app.back().top(UploadSealActivity.class);
        app.tap("ivClose").top(PersonSealHomeActivity.class);
    }

    @Test
    public void useRecordScreenStartsAndOpensItsFilter() {
        // The screen is built on its own, with no login.
        PersonalSealUseRecordActivity screen = Robolectric.buildActivity(PersonalSealUseRecordActivity.class).setup().get();
        screen.onRightClick();
        // Advances the main looper 50 ms at a time, twenty times, drawing the window into a 320 by
        // 470 offscreen bitmap after each step, so the drawer's slide has time and frames to
        // finish.
        Canvas frame = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            screen.getWindow().getDecorView().draw(frame);
        }
        assertTrue(((DrawerLayout) screen.findViewById(R.id.drawerLayout)).isDrawerOpen(Gravity.RIGHT));
        // The filter's confirm button closes the drawer, run through the same loop before the
        // check.
        screen.findViewById(R.id.btn_confirm).performClick();
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            screen.getWindow().getDecorView().draw(frame);
        }
        assertFalse(((DrawerLayout) screen.findViewById(R.id.drawerLayout)).isDrawerOpen(Gravity.RIGHT));
    }

    /** Pixels whose colour, masked, equals value. */
    private static int countColour(Bitmap b, int value, int mask) {
        // A pixel counts when its bits under the mask equal value, so bits outside the mask are
        // ignored: mask 0xff000000 with value 0 counts every fully transparent pixel whatever its
        // colour.
        int n = 0;
        for (int y = 0; y < b.getHeight(); y++) {
            for (int x = 0; x < b.getWidth(); x++) {
                if ((b.getPixel(x, y) & mask) == value) n++;
            }
        }
        return n;
    }

    /** A photo of a red seal (a ring round a square, a mark at its top) upright on off-white paper, as the user holds it before the camera. */
    private static File photo() throws Exception {
        // A 600 by 800 canvas on off-white, with a 100-pixel red square centred at (300, 400), a
        // 60 by 40 bar above it, then a 16-pixel ring of radius 180 round the same centre.
        Bitmap b = Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        canvas.drawColor(0xfff4f1ea);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xffc81e1e);
        canvas.drawRect(250, 350, 350, 450, paint);
        canvas.drawRect(270, 255, 330, 295, paint); // a mark at the top
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(16);
        canvas.drawCircle(300, 400, 180, paint);
        // Written as a JPEG at quality 92 to a temp file, so the input carries compression noise,
        // which the checks after processing expect to be gone.
        File file = File.createTempFile("seal", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.JPEG, 92, out);
        }
        return file;
    }
}
