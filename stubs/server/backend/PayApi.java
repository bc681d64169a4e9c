/*
 * Part of the backend stand-in (see Backend): prices, pay modes, orders and their pay status, and
 * activation cards. Orders (Backend.orders) stay unpaid: no payment service reports here, and only
 * a test's own call sets Order.paid (directly, or through onOrderPlaced); no card is seeded, only a
 * test's own call adds one (card). A paid order, or a
 * redeemed card, buys a year of its platform and its CA type; what the user holds is computed
 * from them (platformPaidUntil, caPaidUntil).
 */
package backend;

import com.garsator.expertsign.app.bean.CertificatePaymentFeeBean;
import com.garsator.expertsign.app.bean.CheckPayStatusBean;
import com.garsator.expertsign.app.bean.PayModeBean;
import com.garsator.expertsign.app.bean.PayOrderBean;
import com.garsator.expertsign.app.bean.PayResultBean;
import com.garsator.expertsign.app.bean.PlatformPriceBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public class PayApi {
    static final long YEAR = 365 * CertApi.DAY;
    /** A platform can be paid ahead until its end lies this far off ("续费已达上限"). */
    static final long MAX_AHEAD = 2 * YEAR;

    /** An activation card: a year of a CA type on a platform, redeemed once. */
    public static class Card {
        public String cardNo, caOrgType, platformCode, userId, userName, useTime;
        public String useStatus = "00";
    }

    /** pay modes: id -> payMode ("01" Alipay, "04" WeChat). */
    public final Map<String, String> payModes = new LinkedHashMap<>();
    public final Map<String, Card> cards = new LinkedHashMap<>();
    /** A test's own hook, told of each order as it is placed (the only way an order becomes paid). */
    public volatile Consumer<Order> onOrderPlaced;
    private final Backend backend;

    private PayApi(Backend backend) {
        this.backend = backend;
        payModes.put("1", "01");
        payModes.put("2", "04");
    }

    /** Adds an unused card of a CA type for a platform. */
    public Card card(String cardNo, String caOrgType, String platformCode) {
        Card c = new Card();
        c.cardNo = cardNo;
        c.caOrgType = caOrgType;
        c.platformCode = platformCode;
        cards.put(cardNo, c);
        return c;
    }

    static PayApi register(Backend b) {
        PayApi api = new PayApi(b);
        b.route("payApply/getPayModeInfoList", c -> {
            c.user();
            List<PayModeBean> list = new ArrayList<>();
            for (Map.Entry<String, String> e : api.payModes.entrySet()) {
                PayModeBean m = new PayModeBean();
                m.id = e.getKey();
                m.payMode = e.getValue();
                m.extrafee_Min = "0";
                m.extrafee_Max = "0";
                m.extrafee_RATE = "0";
                list.add(m);
            }
            return list;
        });
        b.route("payApply/createPayOrder", api::createOrder);
        b.route("payApply/getPaymentResults", c -> {
            Order o = api.order(c.user(), c.required("outTradeNo", "订单号为空"));
            PayResultBean r = new PayResultBean();
            r.isTrueString = o.paid ? "01" : "00";
            return r;
        });
        b.route("payApply/checkUserPayStatus", c -> {
            User u = c.user();
            CertApi.Platform p = b.certs.platform(c.required("platformCode", "平台编码为空"));
            CheckPayStatusBean s = new CheckPayStatusBean();
            boolean paid = api.platformPaidUntil(u, p.code) != null;
            s.status = paid ? "01" : "03";
            s.message = paid ? "已缴费" : "您尚未缴纳" + p.name + "的入场费";
            return s;
        });
        b.route("payApply/getCaPrice", c -> {
            c.user();
            CertApi.CaType t = b.certs.caType(c.required("caOrgType", "请选择证书"));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("algorithmType", t.algorithmType);
            m.put("caLogoDownUrl", "");
            m.put("caOrgName", t.caOrgName);
            m.put("caOrgType", t.caOrgType);
            m.put("currentPrice", money(t.price));
            m.put("originalPrice", money(t.oldPrice));
            return m;
        });
        b.route("payApply/getPlatformAdmissionFee", c -> {
            User u = c.user();
            CertApi.Platform p = b.certs.platform(c.required("platformCode", "请选择需要支付的交易平台"));
            CertificatePaymentFeeBean f = new CertificatePaymentFeeBean();
            f.tSServiceRulePerson = new CertificatePaymentFeeBean.TSServiceRulePersonBean();
            f.tSServiceRulePerson.id = p.code;
            f.tSServiceRulePerson.caType = "01";
            f.tSServiceRulePerson.payServicePrice = money(p.fee);
            f.tSServiceRulePerson.oldServicePrice = money(p.oldFee);
            f.tSServiceRulePerson.payStatus = api.platformPaidUntil(u, p.code) != null ? "01" : "00";
            return f;
        });
        b.route("interConnectionPlatform/getPlatformByUserId", c -> {
            User u = c.user();
            List<Map<String, Object>> list = new ArrayList<>();
            for (CertApi.Platform p : b.certs.platforms.values()) {
                String until = api.platformPaidUntil(u, p.code);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("platformCode", p.code);
                m.put("platformName", p.name);
                m.put("platformDownUrl", "");
                m.put("belongLetter", p.letter);
                m.put("isPay", until != null ? "01" : "00");
                m.put("payState", until != null && day(until).getTime() - System.currentTimeMillis() >= MAX_AHEAD ? "01" : "00");
                list.add(m);
            }
            return list;
        });
        b.route("tSCaApply/getPurchasedPlatformByCa", c -> {
            User u = c.user();
            CertApi.CaType t = b.certs.caType(c.required("caOrgType", "请选择证书"));
            List<PlatformPriceBean> list = new ArrayList<>();
            for (CertApi.Platform p : b.certs.platforms.values()) {
                String until = api.platformPaidUntil(u, p.code);
                if (until == null || !p.caOrgTypes.contains(t.caOrgType)) continue;
                PlatformPriceBean m = new PlatformPriceBean();
                m.platformCode = p.code;
                m.platformName = p.name;
                m.payServicePrice = money(t.price);
                m.oldServicePrice = money(t.oldPrice);
                m.endDate = until;
                m.platformDownUrl = "";
                list.add(m);
            }
            return list;
        });
        b.route("activationCodeManagement/getActivationCodeManagementByCardNo", c -> api.keyBean(api.card(c.user(), c.required("cardNo", "请输入激活码"))));
        b.route("activationCodeManagement/saveActivationCodeManagement", c -> {
            User u = c.user();
            Card card = api.card(u, c.required("cardNo", "请输入激活码"));
            if (!"00".equals(card.useStatus)) throw new Backend.Fail("1", "该激活码已使用");
            card.useStatus = "01";
            card.userId = u.userId;
            card.userName = u.realName;
            card.useTime = Backend.now();
            return new LinkedHashMap<>();
        });
        b.route("activationCodeManagement/listActivationCodeManagementPages", c -> {
            User u = c.user();
            List<Map<String, Object>> all = new ArrayList<>();
            for (Card card : api.cards.values()) {
                if (u.userId.equals(card.userId)) all.add(0, api.keyBean(card));
            }
            int page = Math.max(1, c.intField("page", 1)), size = Math.max(1, c.intField("pageSize", 15));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("total", String.valueOf(all.size()));
            m.put("size", String.valueOf(size));
            m.put("current", String.valueOf(page));
            m.put("records", new ArrayList<>(all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size))));
            m.put("pages", String.valueOf((all.size() + size - 1) / size));
            return m;
        });
        return api;
    }

    private Object createOrder(Backend.Call c) throws Backend.Fail {
        User u = c.user();
        String mode = c.required("payModeId", "未选择支付方式");
        if (!payModes.containsKey(mode)) throw new Backend.Fail("1", "未选择支付方式");
        CertApi.CaType t = backend.certs.caType(c.required("caOrgType", "请选择证书"));
        CertApi.Platform p = CertApi.empty(c.field("platformCode")) ? null : backend.certs.platform(c.field("platformCode"));
        float amount;
        try {
            amount = Float.parseFloat(c.required("payAmount", "请选择支付信息"));
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (amount <= 0) throw new Backend.Fail("1", "请选择支付信息");
        Order o = new Order();
        o.orderNo = "E" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + backend.digits(6);
        o.userId = u.userId;
        o.payModeId = mode;
        o.payAmount = amount;
        o.payServiceType = c.field("payServiceType");
        o.platformCode = p == null ? "" : p.code;
        o.platformName = p == null ? "" : p.name;
        o.caOrgType = t.caOrgType;
        o.caOrgName = t.caOrgName;
        o.algorithmType = t.algorithmType;
        o.paySubject = (p == null ? "" : p.name + " ") + t.caOrgName;
        o.createTime = Backend.now();
        backend.orders.add(o);
        Consumer<Order> hook = onOrderPlaced;
        if (hook != null) hook.accept(o);
        PayOrderBean bean = new PayOrderBean();
        bean.outTradeNo = o.orderNo;
        // the order string handed to the payment SDK
        bean.orderNo = "out_trade_no=" + o.orderNo + "&total_amount=" + money(amount) + "&subject=" + o.paySubject;
        if ("04".equals(payModes.get(mode))) {
            bean.orderNo = "{\"prepayid\":\"" + o.orderNo + "\",\"noncestr\":\"" + backend.digits(16) + "\",\"timestamp\":\""
                    + System.currentTimeMillis() / 1000 + "\",\"partnerid\":\"\",\"sign\":\"\",\"recordno\":\"" + o.orderNo + "\"}";
        }
        return bean;
    }

    /** The user's order by its number, or by the order string that carries it. */
    private Order order(User u, String no) throws Backend.Fail {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("out_trade_no=([^&]+)").matcher(no);
        String key = m.find() ? m.group(1) : no;
        for (Order o : backend.orders) {
            if (o.orderNo.equals(key) && o.userId.equals(u.userId)) return o;
        }
        throw new Backend.Fail("1", "订单不存在");
    }

    private Card card(User u, String cardNo) throws Backend.Fail {
        Card card = cards.get(cardNo.replace(" ", "").toUpperCase());
        if (card == null) throw new Backend.Fail("1", "激活码不存在");
        if (card.userId != null && !card.userId.equals(u.userId)) throw new Backend.Fail("1", "该激活码已被他人使用");
        return card;
    }

    private Map<String, Object> keyBean(Card card) {
        CertApi.CaType t = backend.certs.caTypes.get(card.caOrgType);
        CertApi.Platform p = backend.certs.platforms.get(card.platformCode);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("cardNo", card.cardNo);
        m.put("caOrgType", card.caOrgType);
        m.put("caOrgName", t == null ? "" : t.caOrgName);
        m.put("platformCode", card.platformCode);
        m.put("platformName", p == null ? "" : p.name);
        m.put("useStatus", card.useStatus);
        m.put("useTime", card.useTime == null ? "" : card.useTime);
        m.put("userId", card.userId == null ? "" : card.userId);
        m.put("userName", card.userName == null ? "" : card.userName);
        String end = new SimpleDateFormat("yyyy-MM-dd").format(new Date(day(card.useTime == null ? Backend.now() : card.useTime).getTime() + YEAR));
        m.put("effectiveDate", end);
        m.put("validityTermEndTime", end);
        return m;
    }

    /** The end ("yyyy-MM-dd") of the user's paid time on a platform, or null when none is left. */
    public String platformPaidUntil(User u, String platformCode) {
        return paidUntil(u, platformCode, true);
    }

    /** The end of the user's paid time for a CA type (any platform), or null. */
    public String caPaidUntil(User u, String caOrgType) {
        return paidUntil(u, caOrgType, false);
    }

    private String paidUntil(User u, String code, boolean platform) {
        List<String> times = new ArrayList<>();
        for (Order o : backend.orders) {
            if (o.paid && o.userId.equals(u.userId) && code.equals(platform ? o.platformCode : o.caOrgType)) times.add(o.createTime);
        }
        for (Card c : cards.values()) {
            if (u.userId.equals(c.userId) && code.equals(platform ? c.platformCode : c.caOrgType)) times.add(c.useTime);
        }
        return until(times);
    }

    /** Each purchase adds a year after the later of its time and the end so far. */
    private static String until(List<String> times) {
        java.util.Collections.sort(times);
        long end = 0;
        for (String t : times) end = Math.max(end, day(t).getTime()) + YEAR;
        return end < System.currentTimeMillis() ? null : new SimpleDateFormat("yyyy-MM-dd").format(new Date(end));
    }

    static Date day(String time) {
        try {
            return new SimpleDateFormat(time.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd").parse(time);
        } catch (ParseException e) {
            throw new IllegalArgumentException(time, e);
        }
    }

    static String money(float f) {
        return String.format(java.util.Locale.ROOT, "%.2f", f);
    }
}
