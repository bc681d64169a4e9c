/*
 * Part of the backend stand-in (see Backend): the user's seals and signature images. A seal is made
 * from the file uploaded under ("signImageOriginal", fileRelationId); deleting one voids it: it
 * leaves the list and heads the user's void history.
 */
package backend;

import com.garsator.expertsign.app.bean.SignImageBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SealApi {
    /** userId -> the seals in use, oldest first. */
    public final Map<String, List<SignImageBean>> seals = new HashMap<>();
    /** userId -> the voided seals, latest first. */
    public final Map<String, List<SignImageBean>> voided = new HashMap<>();

    static SealApi register(Backend b) {
        SealApi api = new SealApi();
        b.route("digitalcertificate/setSignImageInfo", c -> {
            User u = c.user();
            String relation = c.required("fileRelationId", "印章图片编号为空");
            String type = c.required("sealType", "请选择印章类型");
            String make = c.required("makeType", "制作方式为空");
            String url = b.common.file("signImageOriginal", relation);
            if (url == null) throw new Backend.Fail("1", "请先上传印章图片");
            // made seals ("01") are named by the template types (09), a hand signature ("00") and photographed ones by 17
            String name = typeName(b, "01".equals(make) ? "09" : "17", type);
            if (name == null) name = typeName(b, "17", type);
            if (name == null) throw new Backend.Fail("1", "印章类型不存在");
            SignImageBean seal = new SignImageBean();
            seal.id = b.newId();
            seal.userId = u.userId;
            seal.signUrl = url;
            seal.signTypeValue = name;
            seal.fileRelationId = relation;
            seal.telephoneNum = u.telephoneNum;
            seal.createDate = Backend.now();
            seal.useStatus = "01";
            api.list(api.seals, u).add(seal);
            return null;
        });
        b.route("digitalcertificate/getSignImageInfo", c -> api.list(api.seals, c.user()));
        b.route("digitalcertificate/delSignImageInfo", c -> {
            User u = c.user();
            String id = c.required("signId", "印章编号为空");
            for (SignImageBean seal : api.list(api.seals, u)) {
                if (seal.id.equals(id)) {
                    api.list(api.seals, u).remove(seal);
                    seal.sealDropTime = Backend.now();
                    seal.useStatus = "00";
                    api.list(api.voided, u).add(0, seal);
                    return null;
                }
            }
            throw new Backend.Fail("1", "印章不存在");
        });
        b.route("digitalcertificate/listSignImageHistory", c -> {
            List<SignImageBean> all = api.list(api.voided, c.user());
            int size = Math.max(1, c.intField("pageSize", 15)), from = (Math.max(1, c.intField("page", 1)) - 1) * size;
            return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size())));
        });
        return api;
    }

    private List<SignImageBean> list(Map<String, List<SignImageBean>> lists, User u) {
        return lists.computeIfAbsent(u.userId, k -> new ArrayList<>());
    }

    private static String typeName(Backend b, String conditionType, String type) {
        String[][] rows = b.common.conditions.get(conditionType);
        for (int i = 1; rows != null && i < rows.length; i++) {
            if (rows[i][0].equals(type)) return rows[i][1];
        }
        return null;
    }
}
