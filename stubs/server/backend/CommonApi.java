/*
 * Part of the backend stand-in (see Backend): file uploads, kept by (fileType, fileRelationId) and
 * served back from /files/<id>, and the filter conditions (the server's lists of operation types
 * and seal types).
 */
package backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CommonApi {
    /** fileType + "/" + fileRelationId -> the address of the last file uploaded under them. */
    public final Map<String, String> files = new HashMap<>();
    /** conditionType -> {description, [type, typeValue]...}. */
    public final Map<String, String[][]> conditions = new LinkedHashMap<>();

    private CommonApi() {
        conditions.put("07", new String[][]{{"操作类型"}, {"01", "证书申请"}, {"02", "证书更新"}, {"03", "扫码签名"}, {"04", "扫码登录"}, {"05", "身份绑定"}});
        conditions.put("09", new String[][]{{"印章类型"}, {"01", "个人名章"}, {"02", "个人方章"}});
        conditions.put("17", new String[][]{{"印章类型"}, {"00", "手写签名"}, {"01", "个人印章"}});
    }

    static CommonApi register(Backend b) {
        CommonApi api = new CommonApi();
        b.route("common/uploadFileServlet", c -> {
            User u = c.user();
            String type = c.required("fileType", "文件类型为空");
            String relation = c.required("fileRelationId", "文件关联号为空");
            List<Backend.Upload> parts = c.files("file");
            if (parts.isEmpty() || parts.get(0).bytes.length == 0) throw new Backend.Fail("1", "请选择上传文件");
            String url = b.storeFile(parts.get(0));
            api.files.put(type + "/" + relation, url);
            if ("headPortrait".equals(type)) u.headPortraitUrl = url;
            b.identity.uploaded(u, type);
            return null;
        });
        b.route("common/getFilterConditionList", c -> {
            c.user();
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map.Entry<String, String[][]> e : api.conditions.entrySet()) {
                Map<String, Object> m = new LinkedHashMap<>();
                List<Map<String, Object>> items = new ArrayList<>();
                for (int i = 1; i < e.getValue().length; i++) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("type", e.getValue()[i][0]);
                    item.put("field1", "");
                    item.put("typeValue", e.getValue()[i][1]);
                    items.add(item);
                }
                m.put("conditionType", e.getKey());
                m.put("desc", e.getValue()[0][0]);
                m.put("selectType", "01");
                m.put("list", items);
                list.add(m);
            }
            return list;
        });
        return api;
    }

    /** The address of the file uploaded under a type and relation id, or null. */
    public String file(String fileType, String fileRelationId) {
        return files.get(fileType + "/" + fileRelationId);
    }
}
