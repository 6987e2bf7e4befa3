/*
 * Holds one home-screen promo's display data: an image path resolved onto external storage, a
 * video reference, optional episode and badge text, and a texture id whose bitmap is attached
 * later through the setter. The full constructor delegates to the two-argument one, so both build
 * the image path the same way.
 */
package co.dorrilia.abc.data.testing;

import android.graphics.Bitmap;
import android.os.Environment;

public class HomePromo {
	
	
	private String image;
	private String video;
	private String episodeSeasonNum;
	private String episodeName;
	private String title;
	private String sponsor;
	private String expirey;
	private String badgeContent;
	private int texture;
	private Bitmap textureBitmap;
	
	/**
	 * badgeContent is the third argument, ahead of the episode fields, which differs from the
	 * field order.
	 */
	public HomePromo(String image, String video, String badgeContent, String episodeSeasonNum, String episodeName, String title, String sponsor, String expirey, int texture) {
		this(image, video);
		this.episodeSeasonNum = episodeSeasonNum;
		this.episodeName = episodeName;
		this.title = title;
		this.sponsor = sponsor;
		this.expirey = expirey;
		this.badgeContent = badgeContent;
		this.texture = texture;
	}
	
	public HomePromo(String image, String video){
		// Turns a bare name into a file path, e.g. "promo1" becomes the external storage directory
		// followed by "/abc/promo1.jpg".
		this.image = Environment.getExternalStorageDirectory()+"/abc/"+image+".jpg";
		this.video = video;
	}
	
	public String getImage() {
		return image;
	}

	public String getVideo() {
		return video;
	}

	public String getEpisodeSeasonNum() {
		return episodeSeasonNum;
	}

	public String getEpisodeName() {
		return episodeName;
	}
	
	/**
	 * True only when both the season number and the episode name were supplied; either null gives
	 * false.
	 */
	public boolean hasEpisodeInfo(){
		return episodeSeasonNum != null && episodeName != null;
	}

	public String getTitle() {
		return title;
	}

	public String getSponsor() {
		return sponsor;
	}

	public String getExpirey() {
		return expirey;
	}

	public String getBadgeContent() {
		return badgeContent;
	}

	public boolean hasBadge() {
		return badgeContent != null;
	}

	public int getTexture() {
		return texture;
	}

	public void setTextureBitmap(Bitmap textureBitmap) {
		this.textureBitmap = textureBitmap;
	}
	
	public Bitmap getTextureBitmap() {
		return textureBitmap;
	}
}
