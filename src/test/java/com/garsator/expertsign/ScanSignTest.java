/*
 * Runs the QR-scan journeys end to end: a test prepares a signed-in person, has the backend's QR
 * API open a task session of a given type, feeds the scan screen a rendered picture of that
 * session's QR text, and then checks what the session recorded, such as who scanned, the outcome,
 * the certificate serial and the verified count. Task types exercised include 06 login, 04
 * signing, 10 signing with a given certificate, 11 binding, 12 batch, 13 project sealing, 16 cloud
 * certificates, 17 withdrawal and 100 invoice titles. Native graphics mode makes bitmaps render
 * with real pixels, so the QR pictures can be drawn and read.
 */
package com.garsator.expertsign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.pm.PackageManager;
import android.util.Base64;
import android.widget.ImageView;

import com.garsator.expertsign.app.bean.OpenInvoiceListBean;
import com.garsator.expertsign.http.MyOkHttpClient;
import com.garsator.expertsign.view.activity.AddInvoiceActivity;
import com.garsator.expertsign.view.activity.CertificatePaymentActivity;
import com.garsator.expertsign.view.activity.FaceVerifyActivity;
import com.garsator.expertsign.view.activity.ChoseCertificateActivity;
import com.garsator.expertsign.view.activity.HomeActivity;
import com.garsator.expertsign.view.activity.scan.ScanSignatureActivity;
import com.garsator.expertsign.view.activity.sweep.IdentityBindingSweepActivity;
import com.garsator.expertsign.view.activity.sweep.LoginSweepActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.util.Md5Utils;
import app.util.PrefsUtil;
import backend.Backend;
import backend.Order;
import backend.QrApi.Session;
import backend.User;

import static org.robolectric.Shadows.shadowOf;

/**
 * J31–J35: from Home's scan tile, the scan screen reads a trading platform's QR code (a picture
 * handed in through its album) and completes the task; the stand-in platform (QrApi) opens the
 * tasks and reads their verified outcome.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanSignTest {
    /**
     * The certificate password each test sets on the server and later types into coding_et; it is
     * sent Base64-encoded.
     */
    static final String PIN = "123456";
    /** The certificate choice makes a key pair and has its certificate issued on a thread of its own. */
    static final long ISSUE = 2000;

    /** Signed in with an identity and a certificate password; a platform and CA type given, a test's own paid order for them. */
    private AppDriver person(String phone, String platform, String caOrgType) {
        // This first driver only logs in so the account exists; the identity fields are then
        // written straight onto the backend user, which is keyed by the phone with "86" in front.
        new AppDriver().login(phone);
        User u = Backend.get().users.get("86" + phone);
        u.realName = "张三";
        u.idNumber = "11010119900307002X";
        u.uploadIdCard = "01";
        // Sets the certificate password through the app's own API client and blocks on the result,
        // so the password is in place before the first scan.
        MyOkHttpClient.getManagerInstance().getApiService()
                .setTransactionPassword(phone, Base64.encodeToString(PIN.getBytes(), Base64.NO_WRAP)).blockingFirst();
        // A null platform adds no order; otherwise one paid order for that platform and CA type
        // lets signing tasks reach the certificate choice, while a person without one is sent to
        // payment, as the identity test shows.
        if (platform != null) {
            Order o = new Order();
            // Deriving the order number from the phone keeps each test's order distinct.
            o.orderNo = "T" + phone;
            o.userId = u.userId;
            o.platformCode = platform;
            o.caOrgType = caOrgType;
            o.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            o.paid = true;
            Backend.get().orders.add(o);
        }
        // A second driver is started with launch() after the backend changes above, and that
        // driver is the one returned and used.
        return new AppDriver().launch();
    }

    private static User user(AppDriver app) {
        // The signed-in user is found through the token the app saved in its preferences under
        // sp_user_token, which keys the backend's sessions.
        return app.backend.sessions.get(PrefsUtil.getString(app.top(), "sp_user_token"));
    }

    private Session task(AppDriver app, String type) throws Exception {
        return app.backend.qr.task(type, user(app));
    }

    /** Home's scan tile (allowing the camera), then the scan screen's album (allowing storage) with a picture of the QR. */
    static AppDriver scan(AppDriver app, String text) throws Exception {
        // One check decides both prompts: while the camera is not granted, the camera prompt and
        // then the album's storage prompt are confirmed and allowed; once granted in an earlier
        // scan, neither dialog is tapped through.
        boolean ask = app.top().checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED;
        app.tap("scanImage");
        if (ask) app.tap("确定").allow();
        app.tap("相册");
        if (ask) app.tap("确定").allow();
        // The album picker is answered with a rendered image of the given QR text.
        return app.answer(app.backend.qr.qrImage(text));
    }

    static AppDriver scan(AppDriver app, Session s) throws Exception {
        // qrText gives the text the session's QR encodes, which is then rendered by the overload
        // above.
        return scan(app, app.backend.qr.qrText(s));
    }

    /** The screens go home from a Timer's thread after 1 s. */
    private AppDriver homeAfterDelay(AppDriver app) {
        // Waits 1200 ms, 200 ms past the 1 s timer, so the jump home has happened before the next
        // check.
        return app.waitFor(1200);
    }

    @Test
    public void loginByQr_retriesAfterAWrongPassword() throws Exception {
        AppDriver app = person("13500000010", null, null);
        Session s = task(app, "06");
        // the scan screen's camera reads the code held before it
        app.tap("scanImage").tap("确定").allow().answer(app.backend.qr.qrImage(app.backend.qr.qrText(s)));
        app.top(LoginSweepActivity.class);
        // The scanning phone number is recorded on the session as soon as the code is read, before
        // anything is submitted.
        assertEquals("13500000010", s.scannedBy);
        app.tap("submit").type("coding_et", "654321");
        // A wrong password leaves the outcome unset and shows the wrong-password dialog.
        assertNull(s.outcome);
        app.find("证书密码错误");
        // Retry is followed by clearing all six typed digits before the right PIN goes in; the
        // login then succeeds with no certificate involved, so certSn stays null.
        app.tap("重试").delete("coding_et", 6).type("coding_et", PIN);
        assertEquals("login", s.outcome);
        assertNull("no certificate asked", s.certSn);
        homeAfterDelay(app).top(HomeActivity.class);
    }

    @Test
    public void loginByQr_thenOffersTheFingerprint_whichBackLeavesUp() throws Exception {
        // With one fingerprint enrolled the app offers fingerprint setup after the login; back
        // leaves that offer on screen, and only "以后再说" dismisses it and shows Home.
        AppDriver app = person("13500000018", null, null).fingerprints(1);
        Session s = task(app, "06");
        scan(app, s).tap("submit").type("coding_et", PIN);
        assertEquals("login", s.outcome);
        homeAfterDelay(app).back();
        app.tap("以后再说").top(HomeActivity.class);
    }

    @Test
    public void signContract_thenContinuousSealing_refusesAnotherPlatform() throws Exception {
        AppDriver app = person("13500000011", "P1001", "010001");
        Session s = task(app, "04");
        scan(app, s).top(ChoseCertificateActivity.class);
        ImageView algorithm = app.top().findViewById(R.id.item_chose_ca_item_algorithm);
        // CA type 010001 yields a guomi certificate, checked by the resource the algorithm icon
        // was created from.
        assertEquals("a guomi (00) certificate", R.mipmap.ic_certificate_guomi, shadowOf(algorithm.getDrawable()).getCreatedFromResId());
        // Waits ISSUE ms for the key pair and certificate to be made on their own thread before
        // checking the session.
        app.tap("submit").type("coding_et", PIN).waitFor(ISSUE);
        assertEquals("sign", s.outcome);
        assertEquals(1, s.verified);
        assertNotNull("a certificate was issued and installed", s.certSn);
        // After a signature the scan screen stays on top in continuous sealing mode, ready for the
        // next code.
        app.top(ScanSignatureActivity.class);

        Session next = task(app, "04");
        app.answer(app.backend.qr.qrImage(app.backend.qr.qrText(next))); // held before the camera
        assertEquals("sign", next.outcome);
        // The next task is signed with the same certificate without typing the password again, and
        // a toast reports success.
        assertEquals(s.certSn, next.certSn);
        assertEquals("签章成功", app.newToast());

        Session batch = task(app, "12");
        // Waits 3 s before reaching the album; a batch task signs its two items, so verified is 2.
        app.waitFor(3000).tap("相册").answer(app.backend.qr.qrImage(app.backend.qr.qrText(batch)));
        assertEquals(2, batch.verified);

        // Platform P1002 differs from the order's P1001, so the app shows the platform-changed
        // message and never marks the session scanned.
        Session other = app.backend.qr.session("04", "P1002", user(app));
        other.qr.message = "另一平台的合同";
        app.waitFor(3000).tap("相册").answer(app.backend.qr.qrImage(app.backend.qr.qrText(other)));
        app.find("交易平台信息发生改变，请退出连续签章模式");
        assertNull(other.scannedBy);
    }

    @Test
    public void signDigest_withAnRsaCertificate() throws Exception {
        // CA type 010002 on platform P1003 gives an RSA certificate; here the task carries a
        // Base64-encoded SHA-256 digest in hashCode, and the signature is still verified once.
        AppDriver app = person("13500000016", "P1003", "010002");
        Session s = app.backend.qr.session("04", "P1003", user(app));
        s.qr.hashCode = java.util.Base64.getEncoder().encodeToString(
                java.security.MessageDigest.getInstance("SHA-256").digest("合同正文".getBytes("UTF-8")));
        scan(app, s).tap("submit").type("coding_et", PIN).waitFor(ISSUE);
        assertEquals("sign", s.outcome);
        assertEquals(1, s.verified);
    }

    @Test
    public void signMessage_thatMentionsAUrl() throws Exception {
        AppDriver app = person("13500000017", "P1003", "010002");
        Session s = app.backend.qr.session("04", "P1003", user(app));
        // A message that mentions a url still ends with outcome sign.
        s.qr.message = "合同：条款见附件url";
        scan(app, s).tap("submit").type("coding_et", PIN).waitFor(ISSUE);
        assertEquals("sign", s.outcome);
    }

    @Test
    public void certificateLogin_givenCertificateSigning_andBinding() throws Exception {
        AppDriver app = person("13500000012", "P1001", "010001");
        Session login = task(app, "06");
        // requiredCACert "01" makes the login need a certificate, so submit leads to the
        // certificate choice, and the login is verified once.
        login.qr.requiredCACert = "01";
        scan(app, login).tap("submit").top(ChoseCertificateActivity.class);
        app.tap("submit").type("coding_et", PIN).waitFor(ISSUE);
        assertEquals("login", login.outcome);
        assertEquals(1, login.verified);
        homeAfterDelay(app).top(HomeActivity.class);

        Session given = task(app, "10");
        // The given-certificate task names the serial issued at login, and its signature is made
        // with that same certificate after only the password.
        assertEquals(login.certSn, given.qr.signCertSn);
        scan(app, given).tap("submit").type("coding_et", PIN);
        assertEquals("sign", given.outcome);
        assertEquals(login.certSn, given.certSn);

        // Waits for the jump home so the next scan starts from Home.
        homeAfterDelay(app);
        Session bind = task(app, "11");
        // A binding that requires a certificate also goes through the choice and binds the
        // certificate issued at login.
        bind.qr.requiredCACert = "01";
        scan(app, bind).tap("submit").top(ChoseCertificateActivity.class);
        app.tap("submit").type("coding_et", PIN);
        assertEquals("bind", bind.outcome);
        assertEquals(login.certSn, bind.certSn);
        homeAfterDelay(app).top(HomeActivity.class);
    }

    @Test
    public void batchSigning_continuousBatchesAndTheirEnd_andCloudCertificates() throws Exception {
        AppDriver app = person("13500000013", "P1001", "010001");
        Session batch = task(app, "12");
        // The first batch scan issues the certificate and verifies both items.
        scan(app, batch).tap("submit").type("coding_et", PIN).waitFor(ISSUE);
        assertEquals("sign", batch.outcome);
        assertEquals(2, batch.verified);

        homeAfterDelay(app);
        Session project = task(app, "13");
        scan(app, project).tap("submit").type("coding_et", PIN);
        // A project task ends "bound" once all its batches are taken, with two verified, and the
        // app returns to Home.
        assertEquals("bound", project.outcome);
        assertTrue(project.batches.isEmpty());
        assertEquals(2, project.verified);
        app.top(HomeActivity.class);

        Session left = task(app, "13");
        left.batches.clear(); // nothing to seal yet: the app keeps asking, and the user leaves
        scan(app, left).tap("submit").type("coding_et", PIN).tap("退出签章").tap("退出");
        // Leaving through the two exit taps sets appExited on the session and returns to Home.
        assertTrue(left.appExited);
        app.top(HomeActivity.class);

        Session closed = task(app, "13");
        closed.batches.clear();
        // With no batches and the platform side having ended the mode, the app shows the
        // tool-closed message, and confirming returns to Home.
        closed.platformExited = true;
        scan(app, closed).tap("submit").type("coding_et", PIN).find("工具端已关闭连续签章模式");
        app.tap("确定").top(HomeActivity.class);

        Session cloud = task(app, "16");
        scan(app, cloud).tap("submit").type("coding_et", PIN);
        // The cloud certificate task records the CA type of the paid order as its outcome.
        assertEquals("cloud:010001", cloud.outcome);
        app.tap("确定").top(HomeActivity.class);

        Session withdraw = task(app, "17");
        scan(app, withdraw).tap("submit").type("coding_et", PIN);
        assertEquals("withdrawn", withdraw.outcome);
        // Withdrawal is made with the certificate issued for the first batch and confirmed by a
        // toast.
        assertEquals(batch.certSn, withdraw.certSn);
        assertEquals("撤章成功", app.newToast());
        app.top(HomeActivity.class);
    }

    @Test
    public void identityBindingWithFace_andTheScanChecks() throws Exception {
        // the identity through its own screens (J11, J12), so the server holds the card's portrait to compare faces with
        AppDriver app = new AppDriver().login("13500000014");
        MyOkHttpClient.getManagerInstance().getApiService()
                .setTransactionPassword("13500000014", Base64.encodeToString(PIN.getBytes(), Base64.NO_WRAP)).blockingFirst();
        // Granting camera and storage up front means no permission dialogs appear in the identity
        // screens, and scan() skips both prompts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        app.tap("我的").tap("identity_test").type("userName", "张三").type("userId", "11010119900307002X").tap("keepUserInfo");
        // The card front comes from the gallery as a rendered card carrying the name, the ID
        // number and the face label "zhang" that the later face image reuses.
        app.tap("photo_person").tap("btn_gallery").tap("tv_select_again").answer(TestImages.cardFront("张三", "11010119900307002X", "zhang"));
        // The card back is held before the camera guide view and captured.
        app.tap("photo_emblem").tap("btn_camera").tap("tv_select_again").hold("ivGuide", TestImages.cardBack("20400101")).tap("ivCapture");
        app.tap("submit").back().tap("首页");

        Session bind = task(app, "11");
        // needFaceAuth "01" adds a face check after the password; a face image with the card's
        // label lets the binding finish, recording ORG-1 and authImageType "01" under the task's
        // TId.
        bind.qr.needFaceAuth = "01";
        scan(app, bind).top(IdentityBindingSweepActivity.class);
        app.tap("submit").type("coding_et", PIN).top(FaceVerifyActivity.class);
        app.tap("cameraButton").answer(TestImages.face("zhang")).tap("capture");
        assertEquals("bind", bind.outcome);
        assertEquals("ORG-1", bind.orgId);
        assertEquals("01", app.backend.identity.signAuthentications.get(bind.qr.TId).get("authImageType"));
        homeAfterDelay(app);

        Session someoneElse = task(app, "04");
        // A personalTransactionCode that is the MD5 of a different ID number makes the app refuse
        // the scan as another person's.
        someoneElse.qr.personalTransactionCode = Md5Utils.md5("110101198506150035");
        scan(app, someoneElse).find("身份信息不一致，请使用本人账号扫码");
        app.tap("btn_confirm").back().top(HomeActivity.class);

        // This account has no paid order, so a signing task goes to the payment screen.
        Session unpaid = task(app, "04");
        scan(app, unpaid).top(CertificatePaymentActivity.class);
        app.back().top(HomeActivity.class);

        Session unpaidLogin = task(app, "06");
        // A login that needs a certificate also goes to payment after submit when no order exists.
        unpaidLogin.qr.requiredCACert = "01";
        scan(app, unpaidLogin).tap("submit").top(CertificatePaymentActivity.class);
        app.back().top(HomeActivity.class);

        // Text that is not a task gives the QR-error toast.
        scan(app, "not a task");
        assertEquals("二维码异常，请刷新二维码", app.newToast());
    }

    @Test
    public void invoiceQr_opensTheTitleToAdd() throws Exception {
        AppDriver app = person("13500000015", null, null);
        // Task type 100 opens the add-invoice screen with the title passed as bundle_object, and
        // the session is not marked as scanned.
        Session s = task(app, "100");
        scan(app, s);
        AddInvoiceActivity add = app.top(AddInvoiceActivity.class);
        OpenInvoiceListBean title = (OpenInvoiceListBean) add.getIntent().getSerializableExtra("bundle_object");
        assertEquals("阳光采购交易平台", title.invoiceTitle);
        assertNull("an invoice task is not marked scanned", s.scannedBy);
    }
}
