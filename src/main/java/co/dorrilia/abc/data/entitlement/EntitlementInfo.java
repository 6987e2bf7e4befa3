/*
 * Parses an entitlement element that may carry an uplynk session key and an errors list, both
 * optional.
 */
package co.dorrilia.abc.data.entitlement;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class EntitlementInfo {

    @Element(required = false)
    private Uplynk uplynk;

    @Element(required = false)
    private ErrorList errors;

    public Uplynk getUplynk() {
        return uplynk;
    }

    /**
     * An errors element alone marks an error, even when it holds no error inside.
     */
    public boolean isError() {
        return errors != null;
    }

    /**
     * Any exception while reading the nested message, such as a missing error element, yields
     * "Unknown Error". A present error with no message returns null.
     */
    public String getErrorMessage() {
        try {
            return errors.error.message;
        } catch (Exception e){
            return "Unknown Error";
        }
    }

    @Root(strict = false)
    public static class Uplynk {
        @Element(required = false)
        private String sessionKey;

        public String getSessionKey() {
            return sessionKey;
        }
    }

    @Root(strict = false)
    public static class ErrorList {
        @Element(required = false)
        private Error error;
    }

    @Root(strict = false)
    public static class Error {
        @Attribute(required = false)
        private String code;

        @Element(required = false)
        private String message;
    }
}
