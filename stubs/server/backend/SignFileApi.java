/*
 * Part of the backend stand-in (see Backend): what the file-signing screens ask for, the
 * certificates a personal user may sign files with (with the user's own certificate when there is
 * one) and the ones on sale; the catalogue, prices and issuing are CertApi's.
 */
package backend;

import com.garsator.expertsign.app.bean.CaBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SignFileApi {
    static SignFileApi register(Backend b) {
        b.route("tSCaApply/getAllAvailableCaList", c -> {
            User u = c.user();
            List<CaBean> list = new ArrayList<>();
            for (CertApi.CaType t : b.certs.caTypes.values()) {
                if (t.caType.equals(c.field("caType"))) list.add(b.certs.caBean(u, t, null));
            }
            return list;
        });
        b.route("payApply/getPurchaseCA", c -> {
            c.user();
            List<Map<String, Object>> list = new ArrayList<>();
            for (CertApi.CaType t : b.certs.caTypes.values()) {
                if (!"01".equals(t.caType)) continue;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("algorithmType", t.algorithmType);
                m.put("caLogoDownUrl", "");
                m.put("caOrgName", t.caOrgName);
                m.put("caOrgType", t.caOrgType);
                m.put("currentPrice", PayApi.money(t.price));
                m.put("originalPrice", PayApi.money(t.oldPrice));
                list.add(m);
            }
            return list;
        });
        return new SignFileApi();
    }
}
