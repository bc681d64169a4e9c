/*
 * Part of the backend stand-in (see Backend): the order centre and invoices. Each user's invoice
 * titles (one of them the default), the orders of Backend.orders listed by user, and the invoice
 * issued for a paid order: a number, and its PDF (made with PDFBox), OFD and XML files served from
 * /files/<id>.
 */
package backend;

import com.garsator.expertsign.app.bean.OpenInvoiceListBean;
import com.garsator.expertsign.app.bean.OrderCenterBean;
import com.garsator.expertsign.app.bean.ViewInvoiceBean;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class InvoiceApi {
    /** Every user's invoice titles, oldest first. */
    public final List<OpenInvoiceListBean> titles = new ArrayList<>();
    /** The invoice issued for each order, by order number. */
    public final Map<String, ViewInvoiceBean> invoices = new HashMap<>();
    private final Backend backend;

    private InvoiceApi(Backend backend) {
        this.backend = backend;
    }

    static InvoiceApi register(Backend b) {
        InvoiceApi api = new InvoiceApi(b);
        b.route("payApply/orderDetailList", api::orderList);
        b.route("invoice/getInvoiceTitleList", c -> {
            User u = c.user();
            List<OpenInvoiceListBean> list = new ArrayList<>();
            for (OpenInvoiceListBean t : api.titles) if (t.userId.equals(u.userId)) list.add(t);
            return list;
        });
        b.route("invoice/addInvoiceTitle", c -> api.saveTitle(c, new OpenInvoiceListBean()));
        b.route("invoice/modifyInvoiceTitle", c -> api.saveTitle(c, api.title(c, "id")));
        b.route("invoice/deleteInvoiceTitle", c -> {
            api.titles.remove(api.title(c, "invoiceId"));
            return null;
        });
        b.route("invoice/drawDigitalInvoice", api::draw);
        b.route("invoice/getInvoiceDetail", c -> {
            ViewInvoiceBean invoice = api.invoices.get(api.order(c).orderNo);
            if (invoice == null) throw new Backend.Fail("1", "该订单未开具发票");
            return invoice;
        });
        return api;
    }

    /** The user's orders, newest first, a page at a time; the total is what the user has paid. */
    private Object orderList(Backend.Call c) throws Backend.Fail {
        User u = c.user();
        int page = Math.max(1, c.intField("page", 1)), size = Math.max(1, c.intField("pageSize", 15));
        List<Order> mine = new ArrayList<>();
        OrderCenterBean bean = new OrderCenterBean();
        for (Order o : backend.orders) {
            if (!u.userId.equals(o.userId)) continue;
            mine.add(o);
            if (o.paid) bean.totalAmount += o.payAmount;
        }
        Collections.reverse(mine);
        bean.tSOrderList = new ArrayList<>();
        for (Order o : mine.subList(Math.min(mine.size(), (page - 1) * size), Math.min(mine.size(), page * size))) {
            OrderCenterBean.TSOrderListBean row = new OrderCenterBean.TSOrderListBean();
            row.orderId = o.orderNo;
            row.orgName = o.platformName == null || o.platformName.isEmpty() ? o.caOrgName : o.platformName;
            row.payMount = o.payAmount;
            row.payServiceType = o.payServiceType;
            row.platformCode = o.platformCode;
            row.platformName = o.platformName;
            row.platformDownUrl = "";
            row.orgId = "";
            row.userId = o.userId;
            row.invoiceStatus = o.invoiceStatus;
            OrderCenterBean.TSOrderListBean.OrderPackListBean pack = new OrderCenterBean.TSOrderListBean.OrderPackListBean();
            pack.caLogoDownUrl = "";
            pack.caOrgName = o.caOrgName;
            pack.createTime = o.createTime;
            pack.orderId = o.orderNo;
            pack.payAmount = o.payAmount;
            pack.payServiceType = o.payServiceType;
            pack.paySubject = o.paySubject;
            row.orderPackList = Collections.singletonList(pack);
            bean.tSOrderList.add(row);
        }
        return bean;
    }

    private OpenInvoiceListBean title(Backend.Call c, String key) throws Backend.Fail {
        User u = c.user();
        String id = c.required(key, "发票抬头编号为空");
        for (OpenInvoiceListBean t : titles) if (t.id.equals(id) && t.userId.equals(u.userId)) return t;
        throw new Backend.Fail("1", "发票抬头不存在");
    }

    /** Adds or changes a title; "01" in isDefault makes it the user's only default. */
    private Object saveTitle(Backend.Call c, OpenInvoiceListBean t) throws Backend.Fail {
        User u = c.user();
        String type = checked(c);
        t.invoiceType = type;
        t.invoiceTitle = c.field("invoiceTitle").trim();
        t.taxNumber = "00".equals(type) ? c.field("taxNumber").trim() : "";
        t.address = text(c, "address");
        t.telephoneNum = text(c, "telephoneNum");
        t.bankName = text(c, "bankName");
        t.bankAccount = text(c, "bankAccount");
        t.email = c.field("email").trim();
        t.invoiceNature = text(c, "invoiceNature");
        if ("01".equals(c.field("isDefault"))) {
            for (OpenInvoiceListBean other : titles) if (other.userId.equals(u.userId)) other.isDefault = "00";
            t.isDefault = "01";
        } else if (t.id.isEmpty()) {
            t.isDefault = "00";
        }
        if (t.id.isEmpty()) {
            t.id = backend.newId();
            t.userId = u.userId;
            titles.add(t);
        }
        return null;
    }

    /** The checks of a title (a new one, or one for an invoice); gives the invoice type. */
    private static String checked(Backend.Call c) throws Backend.Fail {
        String type = c.required("invoiceType", "发票类型为空");
        if (!type.equals("00") && !type.equals("01")) throw new Backend.Fail("1", "发票类型有误");
        c.required("invoiceTitle", "请填写发票抬头");
        if (type.equals("00")) c.required("taxNumber", "请填写纳税人税号");
        c.required("email", "请填写电子邮箱");
        return type;
    }

    private static String text(Backend.Call c, String key) {
        return c.field(key) == null ? "" : c.field(key).trim();
    }

    private Order order(Backend.Call c) throws Backend.Fail {
        User u = c.user();
        String orderNo = c.required("orderId", "订单号为空");
        for (Order o : backend.orders) if (o.orderNo.equals(orderNo) && u.userId.equals(o.userId)) return o;
        throw new Backend.Fail("1", "订单不存在");
    }

    /** Issues the invoice of a paid order for its amount: a number, and the PDF, OFD and XML. */
    private Object draw(Backend.Call c) throws Backend.Fail, IOException {
        Order o = order(c);
        String type = checked(c);
        if (!o.paid) throw new Backend.Fail("1", "订单未支付，不能开具发票");
        if ("01".equals(o.invoiceStatus)) throw new Backend.Fail("1", "该订单已开具发票");
        float amount;
        try {
            amount = Float.parseFloat(c.required("invoiceAmount", "开票金额为空"));
        } catch (NumberFormatException e) {
            amount = -1;
        }
        if (amount != o.payAmount) throw new Backend.Fail("1", "开票金额与订单金额不符");
        ViewInvoiceBean v = new ViewInvoiceBean();
        v.id = backend.newId();
        v.userId = o.userId;
        v.orderId = o.orderNo;
        v.transNumber = o.orderNo;
        v.orderCreateTime = o.createTime;
        v.createTime = Backend.now();
        v.invoiceNumber = backend.digits(20);
        v.invoiceAmount = c.field("invoiceAmount").trim();
        v.invoiceType = type;
        v.invoiceTitle = c.field("invoiceTitle").trim();
        v.taxNumber = "00".equals(type) ? c.field("taxNumber").trim() : "";
        v.bankName = text(c, "bankName");
        v.bankAccount = text(c, "bankAccount");
        v.email = c.field("email").trim();
        v.useStatus = "01";
        String[][] lines = {{"InvoiceNumber", v.invoiceNumber}, {"OrderNumber", v.orderId}, {"Amount", v.invoiceAmount},
                {"TaxNumber", v.taxNumber}, {"IssueDate", v.createTime}};
        v.pdfUrl = backend.storeFile(new Backend.Upload(v.invoiceNumber + ".pdf", "application/pdf", pdf(lines)));
        v.ofdUrl = backend.storeFile(new Backend.Upload(v.invoiceNumber + ".ofd", "application/ofd", ofd(lines)));
        v.xmlUrl = backend.storeFile(new Backend.Upload(v.invoiceNumber + ".xml", "application/xml",
                xml(lines).getBytes(StandardCharsets.UTF_8)));
        invoices.put(o.orderNo, v);
        o.invoiceStatus = "01";
        return null;
    }

    private static byte[] pdf(String[][] lines) throws IOException {
        try (PDDocument doc = new PDDocument(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            PDPage page = new PDPage();
            doc.addPage(page);
            try (PDPageContentStream text = new PDPageContentStream(doc, page)) {
                text.beginText();
                text.setFont(new PDType1Font(Standard14Fonts.FontName.HELVETICA), 14);
                text.newLineAtOffset(72, 700);
                text.showText("Electronic invoice");
                for (String[] line : lines) {
                    text.newLineAtOffset(0, -24);
                    text.showText(line[0] + ": " + line[1]);
                }
                text.endText();
            }
            doc.save(out);
            return out.toByteArray();
        }
    }

    /** An OFD package (GB/T 33190): the entry file, the document and one page of text. */
    private static byte[] ofd(String[][] lines) throws IOException {
        StringBuilder page = new StringBuilder();
        for (int i = 0; i < lines.length; i++) {
            page.append("<ofd:TextObject ID=\"").append(10 + i).append("\" Font=\"2\" Size=\"4\" Boundary=\"20 ")
                    .append(20 + 8 * i).append(" 170 8\"><ofd:TextCode X=\"0\" Y=\"4\">").append(lines[i][0]).append(": ")
                    .append(lines[i][1]).append("</ofd:TextCode></ofd:TextObject>");
        }
        String[][] entries = {
                {"OFD.xml", "<ofd:OFD xmlns:ofd=\"http://www.ofdspec.org/2016\" Version=\"1.0\"><ofd:DocBody><ofd:DocInfo>"
                        + "<ofd:DocID>invoice</ofd:DocID></ofd:DocInfo><ofd:DocRoot>Doc_0/Document.xml</ofd:DocRoot></ofd:DocBody></ofd:OFD>"},
                {"Doc_0/Document.xml", "<ofd:Document xmlns:ofd=\"http://www.ofdspec.org/2016\"><ofd:CommonData><ofd:MaxUnitID>99</ofd:MaxUnitID>"
                        + "<ofd:PageArea><ofd:PhysicalBox>0 0 210 140</ofd:PhysicalBox></ofd:PageArea><ofd:PublicRes>PublicRes.xml</ofd:PublicRes>"
                        + "</ofd:CommonData><ofd:Pages><ofd:Page ID=\"1\" BaseLoc=\"Pages/Page_0/Content.xml\"/></ofd:Pages></ofd:Document>"},
                {"Doc_0/PublicRes.xml", "<ofd:Res xmlns:ofd=\"http://www.ofdspec.org/2016\" BaseLoc=\"Res\"><ofd:Fonts>"
                        + "<ofd:Font ID=\"2\" FontName=\"Helvetica\"/></ofd:Fonts></ofd:Res>"},
                {"Doc_0/Pages/Page_0/Content.xml", "<ofd:Page xmlns:ofd=\"http://www.ofdspec.org/2016\"><ofd:Content><ofd:Layer ID=\"3\">"
                        + page + "</ofd:Layer></ofd:Content></ofd:Page>"}};
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            for (String[] e : entries) {
                zip.putNextEntry(new ZipEntry(e[0]));
                zip.write(("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + e[1]).getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        }
        return out.toByteArray();
    }

    private static String xml(String[][] lines) {
        StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Invoice>");
        for (String[] line : lines) b.append('<').append(line[0]).append('>').append(line[1]).append("</").append(line[0]).append('>');
        return b.append("</Invoice>").toString();
    }
}
