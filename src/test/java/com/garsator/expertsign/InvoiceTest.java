/*
 * Exercises the order centre, invoice and invoice-title screens by seeding orders straight into
 * the backend, then driving the app from the Me tab. order adds an Order for a phone number and
 * signs in only if no screen is up yet, so the first call in a test logs in and later calls just
 * add orders. issue requests an invoice through the app's own API client and waits for it, so the
 * backend holds the invoice before any screen reads it. rows collects, in view order, the texts of
 * every view with one id in the top window. The checks read toasts, screen texts, the clipboard,
 * the downloaded file and outgoing intents.
 */
package com.garsator.expertsign;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.ViewGroup;

import com.garsator.expertsign.app.bean.OpenInvoiceListBean;
import com.garsator.expertsign.app.bean.ViewInvoiceBean;
import com.garsator.expertsign.app.widget.TitleBar;
import com.garsator.expertsign.http.MyOkHttpClient;
import com.garsator.expertsign.view.activity.AddInvoiceActivity;
import com.garsator.expertsign.view.activity.FilePreviewWebActivity;
import com.garsator.expertsign.view.activity.OpenInvoiceActivity;
import com.garsator.expertsign.view.activity.OpenInvoiceListActivity;
import com.garsator.expertsign.view.activity.OrderCenterActivity;
import com.garsator.expertsign.view.activity.ViewInvoiceActivity;

import com.lorvatix.mobile.pdfreader.CFCAPDFView;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import backend.Order;
import backend.User;

/** J46–J50: orders, invoices and invoice titles, from the launcher through Me → 订单中心. */
@RunWith(RobolectricTestRunner.class)
public class InvoiceTest {

    /** Signs in and places an order for the user, paid as the test's own call says. */
    private static Order order(AppDriver app, String phone, float amount, boolean paid) {
        // Only signs in when nothing is on screen, so repeated calls in one test share one
        // session.
        if (app.top() == null) app.login(phone);
        Order o = new Order();
        o.orderNo = app.backend.newId();
        // The owner is found by scanning users for the phone; if several match, the last one wins,
        // and if none does, userId stays unset.
        for (User u : app.backend.users.values()) if (phone.equals(u.telephoneNum)) o.userId = u.userId;
        o.payAmount = amount;
        o.payServiceType = "00";
        o.caOrgName = "CFCA";
        o.paySubject = "个人证书";
        o.createTime = "2024-05-06 10:20:30";
        o.paid = paid;
        // The order is added while holding the backend's monitor, so this write is serialized with
        // any other code that locks the backend.
        synchronized (app.backend) {
            app.backend.orders.add(o);
        }
        return o;
    }

    /** The invoice the user asks for through the app's own service, as J47 does. */
    private static ViewInvoiceBean issue(AppDriver app, Order o) {
        // blockingFirst waits for the reply, so the invoice is in the backend's map, keyed by
        // order number, when this returns. The amount goes as the float's string, e.g. 30.5f
        // becomes 30.5.
        MyOkHttpClient.getManagerInstance().getApiService().drawInvoice("00", "测试科技有限公司", "91110000MA01ABCD2X",
                "北京", "010-1234", "工行", "6222", String.valueOf(o.payAmount), "a@b.cn", "82", o.orderNo).blockingFirst();
        return app.backend.invoices.invoices.get(o.orderNo);
    }

    private static List<String> rows(AppDriver app, String id) {
        // getIdentifier turns the id name into a resource id in the app's package, and texts
        // gathers every matching view's text into the list passed in.
        return AppDriver.texts(app.top().getWindow().getDecorView(), app.top().getResources().getIdentifier(id, "id", app.top().getPackageName()), new ArrayList<>());
    }

    @Test
    public void orderCentreListsOrdersWithTotalAndInvoiceState() {
        AppDriver app = new AppDriver();
        // Paid orders of 120, 30.5 and 0 give the total 150.50, and only the 30.5 one is invoiced.
        // The rows come newest first here, so the first 开具发票 row is the 0 order.
        order(app, "13200000046", 120f, true);
        issue(app, order(app, "13200000046", 30.5f, true));
        order(app, "13200000046", 0f, true);
        app.tap("我的").tap("order").newToast();
        app.top(OrderCenterActivity.class);
        assertEquals("合计：¥150.50", app.text("tv_money"));
        assertEquals(List.of("开具发票", "已开发票", "开具发票"), rows(app, "btn_invoice"));

        app.tap("开具发票");
        // The 0 order is refused with the support notice.
        assertEquals("该订单无法开具发票，如有疑问，请联系客服。", app.newToast());
        app.tap("已开发票").top(ViewInvoiceActivity.class);
        app.back().tap("发票抬头");
        app.top(OpenInvoiceListActivity.class);
        assertFalse("MANAGE mode has no 'no invoice' row", app.top().findViewById(R.id.tv_information).isShown());
    }

    @Test
    public void requestInvoiceChecksTheFormThenIssuesIt() {
        AppDriver app = new AppDriver();
        // An unpaid 66 order is added first and the paid 88 one second, so the first btn_invoice
        // row, the newest, opens the form for the 88 order.
        order(app, "13200000047", 66f, false);
        Order o = order(app, "13200000047", 88f, true);
        app.tap("我的").tap("order").tap("btn_invoice");
        OpenInvoiceActivity screen = app.top(OpenInvoiceActivity.class);
        // Each row holds title, tax number and mailbox, followed by the toast expected on submit:
        // empty title, empty tax number, a dash in the tax number, empty mailbox, and a mailbox
        // with no dotted domain.
        String[][] checks = {
                {"", "", "a@b.cn", "请填写抬头名称"},
                {"测试科技", "", "a@b.cn", "请填写单位税号"},
                {"测试科技", "91-1100", "a@b.cn", "请填写正确的单位税号"},
                {"测试科技", "911100", "", "请输入接收邮箱"},
                {"测试科技", "911100", "a@b", "请填写正确的电子邮箱"}};
        for (String[] c : checks) {
            app.type("ed_invoice_title", c[0]).type("ed_invoice_num", c[1]).type("ed_invoice_mailbox", c[2]).tap("submit");
            assertEquals(c[3], app.newToast());
        }
        app.tap("selfButton");
        // A personal invoice needs only title and mailbox. It is stored with type 01, an empty tax
        // number, and the amount as the float's string, 88.0.
        assertFalse("a personal invoice hides the company fields", app.top().findViewById(R.id.ll_org_info).isShown());
        app.type("ed_invoice_title", "张三").type("ed_invoice_mailbox", "zhang@example.cn").tap("submit").tap("确认无误");
        ViewInvoiceBean invoice = app.backend.invoices.invoices.get(o.orderNo);
        assertEquals("01", o.invoiceStatus);
        assertEquals("张三", invoice.invoiceTitle);
        assertEquals("01", invoice.invoiceType);
        assertEquals("", invoice.taxNumber);
        assertEquals("88.0", invoice.invoiceAmount);
        // Confirming closes the form, and the refreshed list shows the 88 order issued above the
        // unpaid one.
        app.tap("确定");
        assertTrue(screen.isFinishing());
        assertEquals("the list is refreshed", List.of("已开发票", "开具发票"), rows(app, "btn_invoice"));

        // The remaining order is unpaid, so the server refuses it and the form stays open.
        app.tap("开具发票").tap("selfButton").type("ed_invoice_title", "张三").type("ed_invoice_mailbox", "zhang@example.cn")
                .tap("submit").tap("确认无误");
        assertEquals("订单未支付，不能开具发票", app.newToast());
        app.top(OpenInvoiceActivity.class);
    }

    @Test
    public void viewIssuedInvoiceCopiesNumberAndShowsClosingPeriod() throws Exception {
        AppDriver app = new AppDriver();
        ViewInvoiceBean invoice = issue(app, order(app, "13200000048", 45f, true));
        // With xmlUrl blanked, the XML entry reports an empty address and stays on the screen.
        invoice.xmlUrl = "";
        app.tap("我的").tap("order").tap("已开发票");
        app.top(ViewInvoiceActivity.class);
        assertEquals(invoice.invoiceNumber, app.text("tv_invoiceNum"));
        assertEquals("91110000MA01ABCD2X", app.text("tv_invoiceTax"));
        assertEquals("企业", app.text("tv_invoiceType"));
        assertEquals("测试科技有限公司", app.text("tv_invoiceTitle"));
        assertEquals("45.0", app.text("tv_money"));
        // The stored PDF's extracted text contains the invoice number shown on screen.
        assertTrue(new PDFTextStripper().getText(Loader.loadPDF(app.backend.storedFile(invoice.pdfUrl).bytes)).contains(invoice.invoiceNumber));

        app.tap("tv_copy");
        assertEquals("复制成功", app.newToast());
        ClipboardManager cm = (ClipboardManager) app.top().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(invoice.invoiceNumber, cm.getPrimaryClip().getItemAt(0).getText().toString());
        app.tap("ll_check_xml");
        assertEquals("发票地址为空，不可查看！", app.newToast());
        app.top(ViewInvoiceActivity.class);
        app.tap("tv_apply_invoice");
        // The apply button shows the closing-period notice, and 我知道了 dismisses its dialog.
        assertEquals("每月26号至月底为结账期，结账期内暂无法开票，请您下月再试", app.text("tv_closed_period_msg"));
        app.tap("我知道了");
        assertNull(app.dialog());
    }

    private static Intent share(AppDriver app) {
        ((TitleBar) app.find("title_bar")).getRightImageView().performClick();
        app.settle();
        return app.outside.isEmpty() ? null : app.outside.remove(app.outside.size() - 1).intent;
    }

    @Test
    public void previewShowsAndSharesInvoiceFiles() throws Exception {
        AppDriver app = new AppDriver();
        ViewInvoiceBean invoice = issue(app, order(app, "13200000049", 45f, true));
        app.tap("我的").tap("order").tap("已开发票").tap("ll_check_ofd");
        assertTrue(app.text("text_no_support").startsWith("OFD文件不支持在线预览"));
        // OFD has no preview, and sharing gives no intent; instead a custom toast view says the
        // messaging client is missing.
        assertNull(share(app));
        assertEquals(List.of("您的设备未安装微信客户端"), AppDriver.texts(ShadowToast.getLatestToast().getView(), 0, new ArrayList<>()));

        app.back().tap("ll_check_pdf");
        FilePreviewWebActivity preview = app.top(FilePreviewWebActivity.class);
        // The PDF is saved in the app's external Downloads directory under the last path segment
        // of pdfUrl, and its bytes must equal the stored file.
        File pdf = new File(preview.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), invoice.pdfUrl.substring(invoice.pdfUrl.lastIndexOf('/') + 1));
        assertArrayEquals(app.backend.storedFile(invoice.pdfUrl).bytes, Files.readAllBytes(pdf.toPath()));
        CFCAPDFView view = (CFCAPDFView) ((ViewGroup) app.find("pdf_view_parent")).getChildAt(0);
        assertEquals(1, view.getPageCount());
        // The shared intent wraps an ACTION_SEND whose stream is the file provider's content URI
        // for the downloaded file.
        Intent send = share(app).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.parse("content://com.garsator.expertsign.fileProvider/external_files/Download/" + pdf.getName()),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void invoiceTitlesAddEditChooseDelete() {
        AppDriver app = new AppDriver();
        order(app, "13200000050", 10f, true);
        app.tap("我的").tap("order").tap("发票抬头").tap("新增");
        AddInvoiceActivity add = app.top(AddInvoiceActivity.class);
        // Same order of checks as the invoice form, but here a space in the tax number is the bad
        // case and the final mailbox has no @.
        String[][] checks = {
                {"", "", "a@b.cn", "请输入发票抬头"},
                {"测试科技", "", "a@b.cn", "请填写纳税人税号"},
                {"测试科技", "9111 00", "a@b.cn", "请填写正确的纳税人税号"},
                {"测试科技", "911100", "", "请输入接收邮箱"},
                {"测试科技", "911100", "a.b.cn", "请填写正确的电子邮箱"}};
        for (String[] c : checks) {
            app.type("et_invoice_title", c[0]).type("et_invoice_num", c[1]).type("et_invoice_email", c[2]).tap("submit");
            assertEquals(c[3], app.newToast());
        }
        // The title 测试科技 stays from the last failed row. The lower-case tax number is stored
        // upper-cased.
        app.type("et_invoice_num", "91110000ma01abcd2x").type("et_invoice_email", "a@b.cn").tap("submit");
        assertTrue(add.isFinishing());
        assertEquals(List.of("测试科技"), rows(app, "tv_title"));
        OpenInvoiceListBean title = app.backend.invoices.titles.get(app.backend.invoices.titles.size() - 1);
        assertEquals("91110000MA01ABCD2X", title.taxNumber);
        app.tap("测试科技").top(OpenInvoiceListActivity.class);

        // 选择发票抬头 on the invoice form opens the title list, and iv_edit opens the editor, titled
        // 编辑发票抬头.
        app.back().tap("开具发票").tap("选择发票抬头").tap("iv_edit");
        assertEquals("编辑发票抬头", ((TitleBar) app.find("title_bar")).getTitleView().getText().toString());
        app.type("et_invoice_title", "测试科技有限公司").tap("submit").top(OpenInvoiceListActivity.class);
        assertEquals(List.of("测试科技有限公司"), rows(app, "tv_title"));
        // Choosing the title fills the form's title and tax number and marks it the default with
        // isDefault 01.
        app.tap("测试科技有限公司");
        app.top(OpenInvoiceActivity.class);
        assertEquals("测试科技有限公司", app.text("ed_invoice_title"));
        assertEquals("91110000MA01ABCD2X", app.text("ed_invoice_num"));
        assertEquals("01", title.isDefault);

        // Deleting removes the title from the backend and leaves the list empty.
        app.tap("选择发票抬头").tap("iv_edit").tap("删除").tap("确定");
        assertFalse(app.backend.invoices.titles.contains(title));
        assertEquals(List.of(), rows(app, "tv_title"));
    }
}
