/*
 * Part of the backend stand-in (see Backend): the users' messages and the published policies and
 * regulations. Policies are seeded when the server starts; messages are added with addMessage.
 */
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NoticeApi {
    /** Messages with their userId; readType "00" unread, "01" read. */
    public final List<Map<String, Object>> messages = new ArrayList<>();
    public final List<Map<String, Object>> policies = new ArrayList<>();
    /** The app's latest release, as the update check reports it (31 is the installed version). */
    public final Map<String, Object> release = new LinkedHashMap<>();
    private final Backend backend;

    private NoticeApi(Backend backend) {
        this.backend = backend;
        String[][] seed = {
                {"01", "电子签名法", "2019-04-23 09:00:00"},
                {"02", "电子认证服务管理办法", "2015-04-29 09:00:00"},
                {"03", "电子招标投标办法", "2013-02-04 09:00:00"},
                {"04", "数字证书认证服务规范", "2021-06-01 09:00:00"},
                {"01", "中华人民共和国数据安全法", "2021-06-10 09:00:00"},
                {"03", "公共资源交易平台管理暂行办法", "2016-06-24 09:00:00"}};
        for (String[] p : seed) {
            addPolicy(p[0], p[1], p[2], p[1] + "全文。");
        }
        release.put("newVersion", "31");
        release.put("describeText", "");
        release.put("isForceUpdate", "00");
        release.put("downUrl", "");
        release.put("toolType", "App_Android");
    }

    static NoticeApi register(Backend b) {
        NoticeApi api = new NoticeApi(b);
        b.route("common/getUserAllMessageUnreadNum", c -> {
            String userId = c.user().userId;
            int unread = 0;
            for (Map<String, Object> m : api.messages) {
                if (userId.equals(m.get("userId")) && "00".equals(m.get("readType"))) unread++;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("messageUnreadNum", String.valueOf(unread));
            return m;
        });
        b.route("common/getUserAllMessageContent", c -> {
            String userId = c.user().userId;
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> m : api.messages) {
                if (userId.equals(m.get("userId"))) mine.add(m);
            }
            return page(mine, c.intField("page", 1), c.intField("pageSize", 15));
        });
        // marks one of the user's messages read
        b.route("common/setMessageContentType", c -> {
            String userId = c.user().userId, msgId = c.required("msgId", "消息编号为空");
            for (Map<String, Object> m : api.messages) {
                if (msgId.equals(m.get("msgId")) && userId.equals(m.get("userId"))) {
                    m.put("readType", "01");
                    return null;
                }
            }
            throw new Backend.Fail("1", "消息不存在");
        });
        b.route("tSPolicyStatute/getTsPolicyStatuteList", c -> {
            String type = c.field("policyType"), title = c.field("title");
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> p : api.policies) {
                if ((type == null || type.isEmpty() || type.equals(p.get("policyType")))
                        && (title == null || ((String) p.get("title")).contains(title))) {
                    found.add(p);
                }
            }
            return page(found, c.intField("page", 1), c.intField("pageSize", 15));
        });
        // the update check has its own envelope: {"header":{"ret","msg"},"data":{"versionInfo":{...}}}
        b.route("yyzxpt/toolVersionUpdateController.do?getToolUpdateVersionInfo", c -> {
            Map<String, Object> header = new LinkedHashMap<>(), data = new LinkedHashMap<>(), answer = new LinkedHashMap<>();
            header.put("ret", "0");
            header.put("msg", "成功");
            data.put("versionInfo", api.release);
            answer.put("header", header);
            answer.put("data", data);
            return new Backend.Raw(answer);
        });
        // a start setting: the maker has published this version of the app
        String version = System.getProperty("backend.release");
        if (version != null) api.publishRelease(version, "修复已知问题", false, ("package " + version).getBytes());
        return api;
    }

    /** Publishes a new release of the app: the update check reports it, its package served for download. */
    public void publishRelease(String version, String describeText, boolean force, byte[] apk) {
        release.put("newVersion", version);
        release.put("describeText", describeText);
        release.put("isForceUpdate", force ? "01" : "00");
        release.put("downUrl", apk == null ? "" : backend.storeFile(new Backend.Upload("app-" + version + ".apk", "application/vnd.android.package-archive", apk)));
    }

    /** Newest first, as the server publishes them. */
    public Map<String, Object> addPolicy(String policyType, String title, String relDate, String content) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("id", backend.newId());
        p.put("title", title);
        p.put("content", content);
        p.put("createUser", "admin");
        p.put("relDate", relDate);
        p.put("policyType", policyType);
        policies.add(0, p);
        return p;
    }

    public Map<String, Object> addMessage(String userId, String msgType, String title, String content, String applyType) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("msgId", backend.newId());
        m.put("userId", userId);
        m.put("bizId", "");
        m.put("msgType", msgType);
        m.put("msgTitle", title);
        m.put("createTime", Backend.now());
        m.put("content", content);
        m.put("orgId", "");
        m.put("orgName", "");
        m.put("readType", "00");
        m.put("applyType", applyType);
        messages.add(0, m);
        return m;
    }

    /** One 1-based page of a list. */
    static <T> List<T> page(List<T> all, int page, int pageSize) {
        int from = Math.max(0, (page - 1) * pageSize);
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + Math.max(pageSize, 0), all.size())));
    }
}
