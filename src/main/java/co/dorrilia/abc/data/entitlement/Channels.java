/*
 * Simple XML mapping of a channels element that requires a count attribute, kept as a string, and
 * one channel element read as an EntitlementVideo.
 */
package co.dorrilia.abc.data.entitlement;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class Channels {

    @Element
    private EntitlementVideo channel;

    @Attribute
    private String count;

    public EntitlementVideo getChannel() {
        return channel;
    }

    public String getCount() {
        return count;
    }
}
