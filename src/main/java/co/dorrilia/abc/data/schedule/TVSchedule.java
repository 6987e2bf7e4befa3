package co.dorrilia.abc.data.schedule;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(strict = false)
@Deprecated
public class TVSchedule {
	
   /**
    * inline: each <video> child of the root becomes one VideoProgram, with no wrapping list
    * element.
    */
   @ElementList(inline = true, entry = "video")
   private List<VideoProgram> videos;
   
   /**
    * 
    * Represents the root of the TV schedule xml feed.
    * 
    * <video/> is inline in the root inside the <scheduler/> tag
    * 
    */
   public List<VideoProgram> getVideos() {
     return videos;
   }
}
