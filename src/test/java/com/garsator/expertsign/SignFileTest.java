/*
 * Robolectric tests that drive the app through AppDriver by view id names and shown texts: the
 * document library, placing a seal and signing with a certificate, verifying signatures, buying a
 * certificate, importing from folders, and the password and size checks. The helpers build the
 * inputs. user() seeds the backend with a user, a seal picture and, optionally, a paid order, then
 * logs in. pdf() writes PDFs into the public Downloads folder, open() feeds one through the
 * picker, and signedByOutsider() makes externally signed PDFs. Results are read back from
 * StorageManager's folders, from app.outside and from the VerifyResultHolder singleton.
 */
package com.garsator.expertsign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;

import com.garsator.expertsign.app.bean.SignImageBean;
import com.garsator.expertsign.signfile.ui.activity.SFBuyCaActivity;
import com.garsator.expertsign.signfile.ui.activity.SFChooseCaActivity;
import com.garsator.expertsign.signfile.ui.activity.SFFileDetailActivity;
import com.garsator.expertsign.signfile.ui.activity.SFTabActivity;
import com.garsator.expertsign.signfile.ui.activity.SFVerifyResultActivity;
import com.garsator.expertsign.signfile.widget.StickerView;
import com.garsator.expertsign.view.activity.BuyCaActivity;
import com.garsator.expertsign.view.activity.PayCaActivity;
import com.lorvatix.mobile.pdfreader.signature.VerifySignatureResult;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDStream;
import org.apache.pdfbox.pdmodel.encryption.AccessPermission;
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.junit.Test;
import org.apache.pdfbox.pdmodel.interactive.digitalsignature.PDSignature;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.operator.ContentSigner;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoGeneratorBuilder;
import org.bouncycastle.cms.CMSSignedDataGenerator;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.asn1.x500.X500Name;
import java.util.Calendar;
import java.security.KeyPairGenerator;
import java.security.KeyPair;
import java.math.BigInteger;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.imageio.ImageIO;

import backend.Backend;
import backend.Order;
import backend.User;
import model.VerifyResultHolder;
import storage.StorageManager;

/** J40–J45: the document library, viewing, signing, verifying and sharing PDFs, and the certificate to sign with. */
@RunWith(RobolectricTestRunner.class)
public class SignFileTest {

    /**
     * Logs in a user with an identity, a certificate password and a seal; with a paid signing
     * certificate when paid (a test's own order).
     */
    static AppDriver user(String phone, boolean paid) throws Exception {
        // The user, seal and order are all written into the driver's backend before
        // app.login(phone) runs at the end, so the login starts with them already in place.
        AppDriver app = new AppDriver();
        Backend b = app.backend;
        User u = new User(b.newId(), "86", phone);
        u.realName = "张三";
        u.idNumber = "110101199001011234";
        u.uploadIdCard = "01";
        u.isHavePinCode = "01";
        u.transactionPassword = "123456";
        // The map key joins the same country code passed to the constructor with the phone, e.g.
        // "8613300000001".
        b.users.put("86" + phone, u);
        // The seal picture is a 120x120 transparent image with a red disc inset 5 px (diameter
        // 110). It is encoded as PNG in memory and stored through the backend, and the value
        // storeFile returns becomes the seal's signUrl.
        BufferedImage image = new BufferedImage(120, 120, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.RED);
        g.fillOval(5, 5, 110, 110);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        SignImageBean seal = new SignImageBean();
        seal.id = b.newId();
        seal.userId = u.userId;
        // This label is the text toChooseCa and the drag test tap to pick the seal.
        seal.signTypeValue = "印章A";
        seal.createDate = "2025-01-01";
        seal.signUrl = b.storeFile(new Backend.Upload("seal.png", "image/png", png.toByteArray()));
        // List.of is immutable, so it is wrapped in an ArrayList to leave the user's seal list
        // open to later changes.
        b.seals.seals.put(u.userId, new ArrayList<>(List.of(seal)));
        // Only j41 passes paid=true. Its order number is "T" plus the phone, e.g. "T13300000001",
        // stamped with the current time in yyyy-MM-dd HH:mm:ss.
        if (paid) {
            Order o = new Order();
            o.orderNo = "T" + phone;
            o.userId = u.userId;
            o.caOrgType = "010001";
            o.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            o.paid = true;
            b.orders.add(o);
        }
        return app.login(phone);
    }

    /** A one-page PDF made with PDFBox in Downloads; encrypted with a password, and padded to size bytes, when given. */
    static File pdf(String name, String password, long size) throws Exception {
        // Every PDF lands in the public Downloads folder under its own name; mkdirs creates the
        // folder when the sandbox lacks it.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name);
        file.getParentFile().mkdirs();
        try (PDDocument doc = new PDDocument()) {
            PDPage page = new PDPage();
            doc.addPage(page);
            try (PDPageContentStream text = new PDPageContentStream(doc, page)) {
                text.beginText();
                text.setFont(new PDType1Font(Standard14Fonts.FontName.HELVETICA), 24);
                text.newLineAtOffset(72, 700);
                // The page text depends only on the name's length, e.g. "contract.pdf" gives
                // "Contract 12".
                text.showText("Contract " + name.length());
                text.endText();
            }
            // A stream of size zero bytes hangs under an extra "Padding" key of the page
            // dictionary, which makes the saved file at least size bytes. The int cast limits size
            // to under 2 GiB, and the 21 MiB used below is well inside that.
            if (size > 0) {
                page.getCOSObject().setItem("Padding", new PDStream(doc, new ByteArrayInputStream(new byte[(int) size])));
            }
            if (password != null) {
                // The owner password is the user password plus "-owner", e.g. "2468-owner", so the
                // app opens the file with the user password alone. protect must come before save
                // for the encryption to be written.
                doc.protect(new StandardProtectionPolicy(password + "-owner", password, new AccessPermission()));
            }
            doc.save(file);
        }
        return file;
    }

    /** Home → file-signing tile → open file → storage allowed → the picker answers with the PDF. */
    static void open(AppDriver app, File pdf) {
        // The confirm tap answers the prompt shown before the permission request; answer then
        // hands the file to the waiting picker.
        app.tap("ll_sign_file").tap("btn_open").tap("确定").allow().answer(pdf);
    }

    /** From the shown PDF: sign → a seal → its confirm button on the page → the certificate chooser. */
    static void toChooseCa(AppDriver app) {
        app.tap("sf_bottom_toolbar_sign").tap("印章A").tap("btn_next");
        StickerView seal = (StickerView) app.find("pdfsealview");
        // The seal is touched at two thirds of its width and half its height plus a sixth of its
        // width. For a 300x300 view that is (200, 200), the point this helper relies on to hit the
        // seal's confirm button.
        app.touch("pdfsealview", seal.getWidth() * 2 / 3f, seal.getHeight() / 2f + seal.getWidth() / 6f);
    }

    @Test
    public void j41_signWithSealAndCertificate_savedAsNewFile_verifiesValid_shares() throws Exception {
        // This user has a paid order, so entering the right password goes on to signing. j42's
        // unpaid user is sent to BuyCaActivity at the same step.
        AppDriver app = user("13300000001", true);
        File source = pdf("contract.pdf", null, 0);
        open(app, source);
        app.top(SFFileDetailActivity.class);
        // Verifying before any signing must only raise a toast.
        app.tap("sf_bottom_toolbar_verify_seal");
        assertEquals("当前文档未签章", app.newToast());

        // Going next with no seal chosen only toasts, and back returns to the shown PDF so
        // toChooseCa can start again.
        app.tap("sf_bottom_toolbar_sign").tap("btn_next");
        assertEquals("no seal chosen", "请选择印章", app.newToast());
        app.back();
        toChooseCa(app);
        app.top(SFChooseCaActivity.class);
        app.tap("btn_next");
        assertEquals("no certificate chosen", "请选择证书", app.newToast());
        // The stand-in's CA issues the certificate, the app imports it and comes back to sign.
        app.tap("测试CA（国密）").tap("btn_next").type("coding_et", "123456").waitUntil("btn_confirm");
        // The save-as name is prefilled as the source's base name plus "_signed0".
        assertEquals("contract_signed0", ((android.widget.EditText) app.find("save_as_input")).getText().toString());
        app.tap("btn_confirm").waitUntil("contract_signed0.pdf");

        // The signed file is written to the storage folder, while the picker's copy of the source
        // stays in the cache folder (copyOf). Loading both shows that signing added one detached
        // PKCS#7 signature and left the copy untouched.
        File signed = new File(StorageManager.getInstance().getStorageDir(app.top()), "contract_signed0.pdf");
        try (PDDocument doc = Loader.loadPDF(signed); PDDocument original = Loader.loadPDF(copyOf(app, source))) {
            assertEquals(1, doc.getSignatureDictionaries().size());
            assertEquals("adbe.pkcs7.detached", doc.getSignatureDictionaries().get(0).getSubFilter());
            assertEquals("the source stays unsigned", 0, original.getSignatureDictionaries().size());
        }
        app.tap("sf_bottom_toolbar_verify_seal").waitUntil("验章结果");
        app.top(SFVerifyResultActivity.class);
        // The verify screen leaves its results in the VerifyResultHolder singleton, and the first
        // entry belongs to the one signature.
        VerifySignatureResult result = VerifyResultHolder.getInstance().getResults().get(0);
        assertEquals("signature, trusted chain and time valid", VerifySignatureResult.SEAL_STATE_VALID, result.getSealState());
        // The subject CN joins the realName and idNumber set in user() with "@".
        assertEquals("张三@110101199001011234", result.getCertificate().getSubjectCN());
        app.find("签名有效");

        app.back().tap("sf_bottom_toolbar_share");
        // app.outside records the intents sent outside the app. The last one must be a chooser
        // wrapping an ACTION_SEND intent.
        Intent share = app.outside.get(app.outside.size() - 1).intent;
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }

    @Test
    public void j40_documentLibrary_openFromPickerAndOtherApps_tabsSearchSortDelete() throws Exception {
        AppDriver app = user("13300000002", false);
        open(app, pdf("alpha.pdf", null, 0));
        app.top(SFFileDetailActivity.class);
        // Back to the library, a second file is opened through the picker, then back again, so the
        // library holds alpha, the Chinese-named file and, below, gamma.
        app.back().tap("btn_open").answer(pdf("报价单.pdf", null, 0)).back();
        // Another app hands a PDF to the library, which imports it and shows it.
        app.top().startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(android.net.Uri.fromFile(pdf("gamma.pdf", null, 0)), "application/pdf")
                .setClass(app.top(), SFTabActivity.class));
        // settle lets the activity started for the ACTION_VIEW intent come up before its title is
        // read.
        app.settle();
        assertEquals("gamma.pdf", app.top(SFFileDetailActivity.class).getTitle().toString());
        app.back();

        // Each sort is picked from the page selector, and titles() reads the rows top to bottom.
        app.tap("btn_page_selector").tap("按名称升序");
        assertEquals(List.of("alpha.pdf", "报价单.pdf", "gamma.pdf"), titles(app));
        app.tap("btn_page_selector").tap("按名称降序");
        assertEquals(List.of("gamma.pdf", "报价单.pdf", "alpha.pdf"), titles(app));
        app.type("et_search", "报");
        assertEquals(List.of("报价单.pdf"), titles(app));
        // Clearing the search and opening the signed tab shows nothing, since no file here is
        // signed; the unsigned tab then holds all three.
        app.tap("btn_clear").tap("已签章");
        assertEquals(List.of(), titles(app));
        app.tap("未签章");
        assertEquals(3, titles(app).size());

        // Dragging the gamma row 200 px to the left reveals its delete button, and the confirm
        // finishes the deletion.
        app.tap("所有文档").swipe("gamma.pdf", -200).tap("删除").tap("确定");
        assertEquals(List.of("报价单.pdf", "alpha.pdf"), titles(app));
        // copyOf only uses the name, so a bare File("gamma.pdf") is enough to locate the deleted
        // cache copy.
        assertFalse(copyOf(app, new File("gamma.pdf")).exists());
        app.tap("alpha.pdf");
        assertEquals("alpha.pdf", app.top(SFFileDetailActivity.class).getTitle().toString());
    }

    @Test
    public void j41_draggingTheSealByItsConfirmButtonOnlyMovesIt() throws Exception {
        AppDriver app = user("13300000008", false);
        open(app, pdf("drag.pdf", null, 0));
        app.tap("sf_bottom_toolbar_sign").tap("印章A").tap("btn_next");
        StickerView seal = (StickerView) app.find("pdfsealview");
        android.graphics.Rect before = new android.graphics.Rect();
        // clipToRect fills before with the seal's rectangle, whose bottom-right corner is where
        // the drag starts.
        seal.clipToRect(before);
        long t = android.os.SystemClock.uptimeMillis();
        // Drag trace: down at the corner, six moves 20 ms apart each going 10 px further left,
        // then up at 60 px left at 140 ms. The seal must end 60 px left and the screen must stay
        // on SFFileDetailActivity, so dragging there does not act as a confirm tap.
        seal.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, before.right, before.bottom, 0));
        for (int i = 1; i <= 6; i++)
            seal.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, before.right - 10 * i, before.bottom, 0));
        seal.dispatchTouchEvent(MotionEvent.obtain(t, t + 140, MotionEvent.ACTION_UP, before.right - 60, before.bottom, 0));
        app.settle();
        app.top(SFFileDetailActivity.class);
        android.graphics.Rect after = new android.graphics.Rect();
        seal.clipToRect(after);
        assertEquals(before.left - 60, after.left);
    }

    @Test
    public void j42_chooseCertificate_wrongPasswordRefused_unboughtGoesToPurchase() throws Exception {
        AppDriver app = user("13300000003", false);
        open(app, pdf("offer.pdf", null, 0));
        toChooseCa(app);
        // "654321" differs from the "123456" set up in user(), and the screen offers a retry.
        app.tap("测试CA（RSA）").tap("btn_next").type("coding_et", "654321");
        app.find("证书密码错误");
        app.tap("重试").type("coding_et", "123456");
        // With the accepted password, this unpaid user is sent to buy a certificate, and SCAP is
        // left holding none.
        app.top(BuyCaActivity.class);
        assertTrue("nothing installed", cfca.mobile.scap.SCAP.getInstance(app.top()).getCertificates().isEmpty());
    }

    @Test
    public void j43_buySigningCertificate_needsInvoiceChoiceAndAgreement() throws Exception {
        AppDriver app = user("13300000004", false);
        open(app, pdf("order.pdf", null, 0));
        toChooseCa(app);
        app.tap("btn_get_cert");
        app.top(SFBuyCaActivity.class);
        app.find("测试CA（国密）");
        // Paying is refused twice, first until an invoice choice is made and then until the
        // agreement is ticked.
        app.tap("pay_btn");
        assertEquals("请选择发票", app.newToast());
        app.tap("tv_invoice").tap("no_open");
        app.find("暂不开具发票");
        app.tap("pay_btn");
        assertEquals("请阅读并同意相关协议", app.newToast());
        app.tap("tv_is_read").tap("pay_btn");
        // The pay screen's intent extra is read with ReflectionHelpers, by field name.
        Object pay = app.top(PayCaActivity.class).getIntent().getSerializableExtra("bundle_object");
        assertEquals("a signing certificate", "2", org.robolectric.util.ReflectionHelpers.getField(pay, "serviceType"));
        assertEquals("120.00", org.robolectric.util.ReflectionHelpers.getField(pay, "price"));
    }

    @Test
    public void j44_verifyResults_untrustedSignerAndModifiedDocument() throws Exception {
        AppDriver app = user("13300000005", false);
        // The outsider's signature widget covers the whole page, so a touch at pdf_view's centre
        // lands on it.
        open(app, signedByOutsider("outsider.pdf", false));
        // Tapping the signature on the page verifies that one.
        View page = app.find("pdf_view");
        app.touch("pdf_view", page.getWidth() / 2f, page.getHeight() / 2f).waitUntil("验章结果");
        VerifySignatureResult result = VerifyResultHolder.getInstance().getResults().get(0);
        assertTrue(result.isSignatureValid());
        // The signature itself checks out, but its self-signed certificate has no trusted chain.
        assertEquals("not issued by a trusted root", VerifySignatureResult.SEAL_STATE_ABNORMAL_CERT_CHAIN, result.getSealState());
        assertEquals("Outsider", result.getCertificate().getSubjectCN());

        // Two backs return to the library before the altered copy is opened through the picker.
        app.back().back().tap("btn_open").answer(signedByOutsider("changed.pdf", true));
        app.tap("sf_bottom_toolbar_verify_seal").waitUntil("验章结果");
        assertEquals(VerifySignatureResult.SEAL_STATE_INVALID, VerifyResultHolder.getInstance().getResults().get(0).getSealState());
        app.find("签名无效");
    }

    /** A PDF signed over its whole page by a key of its own (a self-signed certificate); changed after signing when asked. */
    private static File signedByOutsider(String name, boolean change) throws Exception {
        File file = pdf(name, null, 0);
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // A fresh 2048-bit RSA key is made on each call.
        generator.initialize(2048);
        KeyPair key = generator.generateKeyPair();
        X500Name dn = new X500Name("CN=Outsider");
        ContentSigner signer = new JcaContentSignerBuilder("SHA256withRSA").build(key.getPrivate());
        // Self-signed certificate: issuer and subject are both CN=Outsider, the serial is 1, and
        // it is valid from one day (86400000 ms) before now until one day after.
        X509CertificateHolder cert = new JcaX509v3CertificateBuilder(dn, BigInteger.ONE, new Date(System.currentTimeMillis() - 86400000L),
                new Date(System.currentTimeMillis() + 86400000L), dn, key.getPublic()).build(signer);
        byte[] bytes;
        try (PDDocument doc = Loader.loadPDF(file); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            PDSignature signature = new PDSignature();
            signature.setFilter(PDSignature.FILTER_ADOBE_PPKLITE);
            signature.setSubFilter(PDSignature.SUBFILTER_ADBE_PKCS7_DETACHED);
            signature.setSignDate(Calendar.getInstance());
            // PDFBox passes the signed byte ranges to this lambda. The CMS is built detached
            // (generate with false), carries the certificate, and any failure is rethrown as the
            // IOException the callback allows.
            doc.addSignature(signature, content -> {
                try {
                    CMSSignedDataGenerator cms = new CMSSignedDataGenerator();
                    cms.addSignerInfoGenerator(new JcaSimpleSignerInfoGeneratorBuilder().build("SHA256withRSA", key.getPrivate(),
                            new JcaX509CertificateConverter().getCertificate(cert)));
                    cms.addCertificate(cert);
                    return cms.generate(new CMSProcessableByteArray(content.readAllBytes()), false).getEncoded();
                } catch (Exception e) {
                    throw new java.io.IOException(e);
                }
            });
            // Setting the widget's rectangle to the page's media box makes the signature cover the
            // whole page, which j44's centre touch relies on.
            doc.getSignatureFields().get(0).getWidgets().get(0).setRectangle(doc.getPage(0).getMediaBox());
            // saveIncremental writes the loaded file plus an appended signed revision to the
            // in-memory stream.
            doc.saveIncremental(out);
            bytes = out.toByteArray();
        }
        if (change) {
            // One byte near the file's start is changed after signing. It lies in the first signed
            // byte range, so the digest no longer matches and verification reports the signature
            // as invalid.
            bytes[7]++;
        }
        // The signed (and perhaps altered) bytes replace the plain PDF under the same name.
        java.nio.file.Files.write(file.toPath(), bytes);
        return file;
    }

    @Test
    public void j45_importFromFolders() throws Exception {
        AppDriver app = user("13300000006", false);
        // Both PDFs go to Downloads, where the folder screen, started directly, lists them.
        pdf("folder-a.pdf", null, 0);
        pdf("folder-b.pdf", null, 0);
        app.top().startActivity(new Intent(app.top(), com.garsator.expertsign.signfile.ui.activity.SFFolderActivity.class));
        app.settle();
        // Importing with nothing selected only toasts.
        app.tap("btn_import");
        assertEquals("请选择需要导入的文件", app.newToast());
        File chosen = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "folder-b.pdf");
        app.tap("folder-b.pdf").tap("btn_import");
        assertEquals("folder-b.pdf", app.top(SFFileDetailActivity.class).getTitle().toString());
        // The library keeps a copy of the chosen file only.
        File[] copies = new File(StorageManager.getInstance().getCachePath(app.top())).listFiles();
        // Exactly one file may be in the cache folder, and its bytes must equal the chosen file's.
        assertEquals(1, copies.length);
        assertTrue(java.util.Arrays.equals(java.nio.file.Files.readAllBytes(chosen.toPath()), java.nio.file.Files.readAllBytes(copies[0].toPath())));
    }

    @Test
    public void checks_passwordAskedAndWrongOneRefused_oversizedFileNotVerified() throws Exception {
        AppDriver app = user("13300000007", false);
        // The file opens with user password "2468". The wrong "1357" leaves the password field
        // shown, and the right one opens it.
        open(app, pdf("secret.pdf", "2468", 0));
        app.type("save_as_input", "1357").tap("btn_confirm");
        app.find("save_as_input");
        app.type("save_as_input", "2468").tap("btn_confirm");
        // Signing a password-protected document is refused with a toast.
        app.tap("sf_bottom_toolbar_sign");
        assertEquals("该文档受密码保护，不能进行签名", app.newToast());

        // 21 MiB (22020096 bytes) of padding pushes the file past the 20M verify limit the toast
        // states.
        app.back().tap("btn_open").answer(pdf("large.pdf", null, 21L * 1024 * 1024));
        app.tap("sf_bottom_toolbar_verify_seal");
        assertEquals("PDF文件验签上限为20M，请更换工具验签", app.newToast());
    }

    /** The file names the visible list shows, top to bottom. */
    private static List<String> titles(AppDriver app) {
        // The tv_title texts are gathered from the fragment container into a fresh list, in the
        // order the views are laid out.
        return AppDriver.texts(app.top().findViewById(R.id.fl_fragment_container), R.id.tv_title, new ArrayList<>());
    }

    /** The copy the picker import made in the app's unsigned folder. */
    private static File copyOf(AppDriver app, File source) {
        // Only the source's name counts: the copy sits under that name in StorageManager's cache
        // path.
        return new File(StorageManager.getInstance().getCachePath(app.top()), source.getName());
    }
}
