/*
 * Maps an input element, keeping only its required id attribute.
 */
package co.dorrilia.abc.settings.feedback.model;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class Input {

    @Attribute
    public String id;

}
