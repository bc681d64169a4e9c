/*
 * Drives the app end to end under Robolectric through AppDriver, checking what each certificate
 * screen shows and what the in-process backend (app.backend) records. Most tests start from
 * CryptoTest.buyer, which logs in and adds paid orders for the given CA types. Tests that need a
 * certificate on the device then call issue, which generates a key request with SCAP, has the
 * backend issue against it and imports the result. Each test builds its own AppDriver and uses its
 * own phone number. The payment tests set backend.pay.onOrderPlaced only around the taps that must
 * succeed and clear it in a finally block.
 */
package com.garsator.expertsign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.garsator.expertsign.app.bean.ApplyCertBean;
import com.garsator.expertsign.app.bean.CaBean;
import com.garsator.expertsign.http.MyOkHttpClient;
import com.garsator.expertsign.view.activity.BiddingAuthorizationActivity;
import com.garsator.expertsign.view.activity.BuyCaActivity;
import com.garsator.expertsign.view.activity.CertDetailActivity;
import com.garsator.expertsign.view.activity.CertRecordActivity;
import com.garsator.expertsign.view.activity.HomeActivity;
import com.garsator.expertsign.view.activity.PasswordManagerActivity;
import com.garsator.expertsign.view.activity.PayCaActivity;
import com.garsator.expertsign.view.activity.PayPageActivity;
import com.garsator.expertsign.view.activity.PersonalCerPayActivity;
import com.garsator.expertsign.view.activity.PlatformUserListActivity;
import com.garsator.expertsign.view.activity.SupportPlatformActivity;
import com.garsator.expertsign.view.activity.UserCaRecordActivity;
import com.garsator.expertsign.view.activity.key.ActivationRecordActivity;
import com.garsator.expertsign.view.adapter.AdapterPayCertificate1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Base64;

import app.util.CertImporter;
import app.util.FingerprintVerifier;
import app.util.InputUtil;
import backend.Order;
import backend.User;
import cfca.mobile.constant.CFCAPublicConstant.CERT_TYPE;
import cfca.mobile.scap.SCAP;

/** J19–J30: certificates, their purchase and payment, the certificate password, activation codes, records. */
@RunWith(RobolectricTestRunner.class)
public class CertificateJobsTest {

    /** What the screen (and the dialog in front) shows. */
    /** Issues and installs a certificate of a CA type bought by the user, as the signing screens do. */
    static ApplyCertBean issue(AppDriver app, User u, String caOrgType, boolean rsa) throws Exception {
        // The request is generated on the device with the PIN from InputUtil.getUserKey. The
        // algorithm chosen here has to agree with the algorithm, key length and final flag passed
        // to applyMultiCert below: RSA, 2048 and "01", or SM2, 256 and "00".
        SCAP scap = SCAP.getInstance(app.top());
        String csr = scap.generateCertReq(rsa ? CERT_TYPE.CERT_RSA2048 : CERT_TYPE.CERT_SM2, InputUtil.getUserKey(app.top()), caOrgType);
        // blockingFirst waits for the reply so the test runs in order. P1001 is the platform code
        // CryptoTest.buyer puts on its orders, and as CryptoTest shows, the backend refuses a CA
        // type with no paid order, so buyer must already have run for the same caOrgType.
        ApplyCertBean bean = MyOkHttpClient.getManagerInstance().getApiService().applyMultiCert(caOrgType, "1", rsa ? "RSA" : "SM2", rsa ? "2048" : "256",
                "", "", csr, u.realName, "0", u.idNumber, u.telephoneNum, u.userId, "", "P1001", rsa ? "01" : "00").blockingFirst().data;
        // Importing stores the issued pair in the SDK's certificate list; a failed import fails
        // the calling test here rather than at a later screen check.
        assertTrue(CertImporter.importCertificate(bean.caApplyRet, scap));
        return bean;
    }

    @Test
    public void j19_myCertificatesListsTheIssuedOne() throws Exception {
        // The bidding authorization list must show the issued SM2 certificate with its platform
        // count and the expiry date the backend holds for it.
        AppDriver app = new AppDriver();
        User u = CryptoTest.buyer(app, "13600000101", "010001");
        ApplyCertBean cert = issue(app, u, "010001", false);
        app.tap("ll_bidding_auth");
        app.top(BiddingAuthorizationActivity.class);
        // The trailing | in the expected texts ends the match at the end of one text in texts(),
        // so a longer name that merely starts the same way does not pass.
        String shown = app.texts();
        assertTrue(shown, shown.contains("测试CA（国密）|") && shown.contains("支持2个平台"));
        // The expected date is the first ten characters of Instant.toString(), which is the
        // yyyy-MM-dd part of notAfter in UTC.
        String end = app.backend.certs.certOf(u, "010001").notAfter.toInstant().toString().substring(0, 10);
        assertTrue(shown, shown.contains("有效期至：" + end));
        assertEquals(cert.certSn, app.backend.certs.certOf(u, "010001").certSn);
    }

    @Test
    public void j20_detailPlatformsAndUsageRecords() throws Exception {
        // The detail screen's platform list holds only platforms with a paid order, and its usage
        // records already contain the application entry that issue created.
        AppDriver app = new AppDriver();
        User u = CryptoTest.buyer(app, "13600000102", "010001");
        issue(app, u, "010001", false);
        app.tap("ll_bidding_auth").tap("测试CA（国密）");
        app.top(CertDetailActivity.class);
        app.tap("支持的平台");
        app.top(SupportPlatformActivity.class);
        assertTrue(app.texts().contains("阳光采购交易平台|"));
        assertFalse("only platforms paid for", app.texts().contains("公共资源交易中心"));
        app.back().tap("使用记录");
        app.top(CertRecordActivity.class);
        assertTrue(app.texts(), app.texts().contains("证书申请"));
    }

    @Test
    public void j21_allCaTypesAndTheirPlatforms() {
        // With no purchase at all, the full CA list behind mLineSeeMore still shows both test CA
        // types, and tapping one opens the platforms it supports.
        AppDriver app = new AppDriver();
        CryptoTest.buyer(app, "13600000103");
        app.tap("ll_bidding_auth").tap("mLineSeeMore");
        assertTrue(app.texts().contains("测试CA（国密）|") && app.texts().contains("测试CA（RSA）|"));
        app.tap("测试CA（RSA）");
        app.top(SupportPlatformActivity.class);
        assertTrue(app.texts(), app.texts().contains("阳光采购交易平台|") && app.texts().contains("电子招标投标平台|"));
    }

    @Test
    public void j22_renewalListOpensThePlatformsFee() {
        // From the usable platforms, tapping one opens its fee screen with the platform name and
        // price.
        AppDriver app = new AppDriver();
        CryptoTest.buyer(app, "13600000104", "010001");
        app.tap("ll_bidding_auth").tap("可用平台").tap("阳光采购交易平台");
        app.top(PersonalCerPayActivity.class);
        assertTrue(app.texts(), app.texts().contains("阳光采购交易平台|") && app.texts().contains("￥200.00"));
    }

    @Test
    public void j23_platformFee_checksThenUnpaidStaysUnpaid_paidOrderReturnsToCertificates() {
        // Walks the platform fee screen through its checks in the order they are made: a platform,
        // then an invoice title, then the terms, each refused with its own toast while missing.
        AppDriver app = new AppDriver();
        User u = CryptoTest.buyer(app, "13600000105");
        app.tap("ll_bidding_auth").tap("tvPay").tap("but_for_pay");
        assertEquals("请选择需要支付的交易平台", app.newToast());
        // Picking a platform fills the CA list for it; the RSA price shown belongs to that
        // platform.
        app.tap("pay_platform").tap("电子招标投标平台").tap("completion");
        assertTrue(app.texts().contains("测试CA（RSA）|") && app.texts().contains("￥100.00"));
        // a CA is chosen by tapping its row
        app.tap("测试CA机构证书");
        // The selection is read from the list's adapter, so the code climbs from the tapped row's
        // view to the enclosing RecyclerView to reach it.
        View row = app.find("测试CA机构证书");
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        AdapterPayCertificate1 cas = (AdapterPayCertificate1) ((RecyclerView) row.getParent()).getAdapter();
        // The first tapped row selects 020001; tapping the RSA row then moves the selection to
        // 010002, so the adapter reports the last choice.
        assertEquals("020001", cas.getSelectedOrgType());
        app.tap("测试CA（RSA）");
        assertEquals("010002", cas.getSelectedOrgType());
        app.tap("but_for_pay");
        assertEquals("请选择发票抬头", app.newToast());
        app.tap("tv_invoice").tap("no_open").tap("but_for_pay");
        assertEquals("请先阅读并同意证书申请须知", app.newToast());
        // waitFor gives the order request time to finish before the confirmation dialog's button
        // is tapped.
        app.tap("is_read").tap("but_for_pay").waitFor(3000).tap("btn_confirm");
        app.top(PayPageActivity.class);
        // WeChat on a phone without it: a toast, and no loading dialog left up
        app.tap("微信").tap("tv_pay");
        assertEquals("您的设备未安装微信客户端", app.newToast());
        assertNull(app.dialog());
        app.tap("支付宝").tap("tv_pay");
        assertEquals("支付失败", app.newToast());
        // The order just placed is the last one in the backend's list. It carries the chosen
        // platform and CA type but stays unpaid, so no paid period is recorded for the platform.
        Order order = app.backend.orders.get(app.backend.orders.size() - 1);
        assertEquals("P1003", order.platformCode);
        assertEquals("010002", order.caOrgType);
        assertFalse(order.paid);
        assertEquals(null, app.backend.pay.platformPaidUntil(u, "P1003"));

        // The hook marks the next order paid as it is placed; clearing it in finally keeps a
        // failing tap from leaving later orders in this backend paid too.
        app.backend.pay.onOrderPlaced = o -> o.paid = true;
        try {
            app.tap("tv_pay").tap("ant_tv_confirm");
        } finally {
            app.backend.pay.onOrderPlaced = null;
        }
        // A paid order sends the user back to the certificate list, which now shows the RSA type.
        app.top(BiddingAuthorizationActivity.class);
        assertTrue(app.texts(), app.texts().contains("测试CA（RSA）|"));
    }

    @Test
    public void j24_platformPicker_paidFirst_renewalLimit() {
        AppDriver app = new AppDriver();
        // Three paid orders for 010001, all on P1001 as buyer makes them, reach the renewal limit
        // this test checks; their order numbers are identical, "T" + type + phone.
        CryptoTest.buyer(app, "13600000106", "010001", "010001", "010001");
        app.tap("ll_bidding_auth").tap("tvPay").tap("pay_platform");
        app.top(PlatformUserListActivity.class);
        // Either form shows the paid platform, with its bought marker, ahead of the unpaid one.
        assertTrue(app.texts(), app.texts().startsWith("|取消|阳光采购交易平台|已购买|") || app.texts().contains("|阳光采购交易平台|已购买|电子招标投标平台|"));
        app.tap("阳光采购交易平台");
        assertEquals("您的续费已达上限，暂不支持购买该平台！", app.newToast());
        // Refusing the platform leaves nothing chosen, so the completion button stays disabled
        // until another platform is tapped.
        assertFalse(app.find("completion").isEnabled());
        app.tap("电子招标投标平台").tap("completion");
        assertTrue(app.texts().contains("电子招标投标平台|"));
    }

    @Test
    public void j25_j26_buyCaForAllPlatforms_unpaidThenPaid() {
        // BuyCaActivity is opened directly with a CaBean under the key bundle_object, describing
        // the SM2 test CA with algorithm type "00".
        AppDriver app = new AppDriver();
        CryptoTest.buyer(app, "13600000107", "010001");
        CaBean ca = new CaBean();
        ca.caOrgType = "010001";
        ca.caOrgName = "测试CA（国密）";
        ca.algorithmType = "00";
        Bundle extras = new Bundle();
        extras.putSerializable("bundle_object", ca);
        app.top().startActivity(new Intent(app.top(), BuyCaActivity.class).putExtras(extras));
        app.settle();
        app.top(BuyCaActivity.class);
        assertTrue(app.texts(), app.texts().contains("阳光采购交易平台|"));
        app.tap("tv_pay");
        // Paying with nothing selected is refused first.
        assertEquals("请选择支付信息", app.newToast());
        // a platform row, then the certificate alone: the pay screen names no platform
        app.tap("阳光采购交易平台").tap("ll_checkAll").tap("ll_invoice").tap("no_open");
        // Tapping toggles the box, so it is tapped only when not already checked; a blind tap
        // could uncheck it.
        if (!((android.widget.CheckBox) app.find("isRead")).isChecked()) app.tap("isRead");
        app.tap("tv_pay");
        app.top(PayCaActivity.class);
        assertFalse(app.texts(), app.texts().contains("阳光采购交易平台"));
        // a phone with the Alipay app (PayCa asks for it; its SDK stand-in never pays)
        android.content.pm.ResolveInfo wallet = new android.content.pm.ResolveInfo();
        wallet.activityInfo = new android.content.pm.ActivityInfo();
        wallet.activityInfo.packageName = "com.eg.android.AlipayGphone";
        wallet.activityInfo.name = "Wallet";
        org.robolectric.Shadows.shadowOf(app.top().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("alipays://platformapi/startApp")), wallet);
        assertTrue(app.texts(), app.texts().contains("120.00") && app.texts().contains("|支付宝|") && app.texts().contains("|微信|"));
        app.tap("tv_pay");
        // The 120 order is placed but stays unpaid, and the user remains on the pay screen.
        Order order = app.backend.orders.get(app.backend.orders.size() - 1);
        assertEquals(120f, order.payAmount, 0.001);
        assertFalse(order.paid);
        assertTrue(app.top() instanceof PayCaActivity);

        app.backend.pay.onOrderPlaced = o -> o.paid = true;
        try {
            app.tap("tv_pay").tap("ant_tv_confirm");
        } finally {
            app.backend.pay.onOrderPlaced = null;
        }
        // Once paid, neither the purchase screen nor the pay screen is on top; screens() is
        // printed if this fails.
        assertFalse(app.screens().toString(), app.top() instanceof BuyCaActivity || app.top() instanceof PayCaActivity);
    }

    @Test
    public void j27_certificatePassword_setChangeForgot() {
        // Runs the set, change and forgot flows for the six-digit certificate password, checking
        // each result against the backend with verify.
        AppDriver app = new AppDriver();
        User u = CryptoTest.buyer(app, "13600000108");
        app.tap("ll_person_seal").type("coding_et", "12345").tap("btn");
        assertEquals("请输入密码", app.newToast());
        // The 6 is appended to the 12345 already in the boxes, giving 123456 as the first entry;
        // 123457 as the second entry then fails the match.
        app.type("coding_et", "6").tap("btn").type("coding_et", "123457").tap("btn");
        assertEquals("与第一次的输入密码不一致", app.newToast());
        // seven characters pasted at once: the boxes keep six, and the delete key takes the sixth
        app.back().tap("ll_person_seal").type("coding_et", "1234567").delete("coding_et", 1).type("coding_et", "6").tap("btn");
        assertTrue(app.texts().contains("请再次输入6位数证书密码"));
        // A matching second entry saves the password.
        app.back().tap("ll_person_seal").type("coding_et", "123456").tap("btn").type("coding_et", "123456").tap("btn");
        assertTrue(app.texts().contains("密码设置成功"));
        assertTrue(verify(u, "123456"));

        // Once a password is set, the same tile first asks for the current one; 111111 is refused.
        app.back().tap("ll_person_seal").type("coding_et", "111111").tap("btn");
        assertEquals("证书密码错误", app.newToast());
        // Changing the password takes the current one and then the new one twice.
        app.back().tap("ll_person_seal").type("coding_et", "123456").tap("btn")
                .type("coding_et", "222222").tap("btn").type("coding_et", "222222").tap("btn");
        assertTrue(app.texts().contains("密码设置成功"));
        assertTrue(verify(u, "222222"));

        // Forgot password needs a verification code. 12 is refused, while the next code is
        // accepted and leads straight to setting a new password without the old one.
        app.back().tap("ll_person_seal").tap("forget_password").type("edit_verify_code", "12").tap("tv_dialog_confirm");
        assertEquals("验证码错误", app.newToast());
        app.type("edit_verify_code", "@sms").tap("tv_dialog_confirm")
                .type("coding_et", "333333").tap("btn").type("coding_et", "333333").tap("btn");
        assertTrue(app.texts().contains("密码设置成功"));
        assertTrue(verify(u, "333333"));
        // The reset replaces the old password on the backend.
        assertFalse(verify(u, "222222"));
    }

    /**
     * Sends the PIN, Base64-encoded, to the backend check and counts only return code "0" as a
     * match.
     */
    private static boolean verify(User u, String pin) {
        return "0".equals(MyOkHttpClient.getManagerInstance().getApiService()
                .verificationTransactionPassword(u.telephoneNum, Base64.getEncoder().encodeToString(pin.getBytes())).blockingFirst().header.returnCode);
    }

    @Test
    public void j28_fingerprintSwitchNeedsTheCertificatePassword_thenTheFingerSigns() throws Exception {
        // Covers turning on fingerprint signing, which requires a correct certificate password,
        // and then using the finger for a QR login.
        AppDriver app = new AppDriver().fingerprints(1);
        User u = CryptoTest.buyer(app, "13600000109");
        app.tap("ll_person_seal").type("coding_et", "123456").tap("btn").type("coding_et", "123456").tap("btn");
        // A dialog may follow setting the password, so it is dismissed only when present.
        if (app.dialog() != null) app.tap("以后再说");
        app.tap("ll_person_seal").tap("密码管理");
        app.top(PasswordManagerActivity.class);
        // Switching on asks for the certificate password; a wrong one shows the error with a retry
        // button.
        app.tap("switch_finger").type("coding_et", "654321");
        assertTrue(app.texts(), app.texts().contains("证书密码错误"));
        // All six wrong digits are deleted before the correct password is typed.
        app.tap("重试").delete("coding_et", 6).type("coding_et", "123456");
        assertEquals("指纹开启成功", app.newToast());
        assertTrue(((android.widget.Switch) app.find("switch_finger")).isChecked());
        // turned off again on the same screen, the finger no longer stands for the password
        app.tap("switch_finger");
        assertFalse(FingerprintVerifier.getInstance().isEnabledForUser(app.top()));
        app.tap("switch_finger").type("coding_et", "123456");
        assertTrue(FingerprintVerifier.getInstance().isEnabledForUser(app.top()));

        // a platform's QR login asks for the finger instead of the password
        while (!(app.top() instanceof HomeActivity)) app.back();
        // The backend creates a login task of type 06 for this user; finger answers the prompt in
        // place of the password, and the task ends as a login.
        backend.QrApi.Session login = app.backend.qr.task("06", u);
        ScanSignTest.scan(app, login).tap("submit").finger();
        assertEquals("login", login.outcome);
    }

    @Test
    public void j29_activationCode_checkedRedeemedAndRecorded() {
        // Registers the activation code on the backend for CA type 010002 and platform P1003, then
        // redeems it from the Me tab.
        AppDriver app = new AppDriver();
        User u = CryptoTest.buyer(app, "13600000110");
        String card = "Q1W2E3R4T5Y6U7I8";
        app.backend.pay.card(card, "010002", "P1003");
        // Eight characters with a space are refused as malformed; a well-formed but unknown code
        // is then refused by the backend.
        app.tap("我的").tap("key").type("editKey", "Q1W2 E3R4").tap("btn_activate");
        assertEquals("请输入正确的激活码", app.newToast());
        app.type("editKey", "A1B2C3D4E5F6G7H8").tap("btn_activate");
        assertTrue(app.texts(), app.texts().contains("激活码不存在"));
        // Lower case with spaces every four characters still finds the stored code. The dialog
        // names the platform, the CA and the user.
        app.tap("确定").type("editKey", "q1w2 e3r4 t5y6 u7i8").tap("btn_activate");
        assertTrue(app.texts(), app.texts().contains("电子招标投标平台|测试CA（RSA）|张三|"));
        assertTrue("the dialog shows at a readable width", app.dialog().getWindow().getDecorView().getWidth() > 240);
        app.tap("tv_key_confirm");
        assertTrue(app.texts(), app.texts().contains("激活成功"));
        // Redeeming sets the code's use status to "01".
        assertEquals("01", app.backend.pay.cards.get(card).useStatus);
        app.tap("确定").tap("key").tap("激活记录");
        app.top(ActivationRecordActivity.class);
        assertTrue(app.texts(), app.texts().contains("激活码：" + card));
        // The expiry is one year ahead in local time: 365L * 86400000 is 31,536,000,000 ms, which
        // would overflow an int without the L.
        String end = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() + 365L * 86400000));
        assertTrue(app.texts(), app.texts().contains("有效期至：" + end));
        assertTrue(app.backend.pay.caPaidUntil(u, "010002") != null);
    }

    @Test
    public void j30_operationRecordsFromIssuance() throws Exception {
        // An RSA certificate issued for 010002 produces an application entry in the Me tab's
        // operation records.
        AppDriver app = new AppDriver();
        User u = CryptoTest.buyer(app, "13600000111", "010002");
        issue(app, u, "010002", true);
        app.tap("我的").tap("record");
        app.top(UserCaRecordActivity.class);
        assertTrue(app.texts(), app.texts().contains("证书申请"));
    }
}
