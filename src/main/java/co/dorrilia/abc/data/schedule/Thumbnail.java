/*
 * Maps a thumbnail XML element. Its text content becomes url, and its optional height and width
 * attributes become ints.
 */
package co.dorrilia.abc.data.schedule;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

@Root(strict = false)
public class Thumbnail {
    
    @Text(required = false)
    private String url;
    
    @Attribute(required = false)
    private int height;
    
    @Attribute(required = false)
    private int width;

}
