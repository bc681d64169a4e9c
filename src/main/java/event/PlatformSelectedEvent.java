package event;

import com.garsator.expertsign.app.bean.PlatformByUserIdBean;

/** The platform the user picked to buy a certificate for. */
public class PlatformSelectedEvent {
    public String tag;
    public PlatformByUserIdBean platform;

    public PlatformSelectedEvent(String tag, PlatformByUserIdBean platform) {
        this.tag = tag;
        this.platform = platform;
    }
}
