/*
 * Top-level manifest with optional channels, entitlement and video sections. Each getter returns
 * null when its section is absent, so callers must check the section they use.
 */
package co.dorrilia.abc.data.entitlement;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class PlayManifest {

    @Element(required = false)
    private Channels channels;

    @Element(required = false)
    private EntitlementInfo entitlement;

    @Element(required = false)
    private EntitlementVideo video;

    public EntitlementInfo getEntitlement() {
        return entitlement;
    }

    public EntitlementVideo getVideo() {
        return video;
    }

    public Channels getChannels() {
        return channels;
    }
}
