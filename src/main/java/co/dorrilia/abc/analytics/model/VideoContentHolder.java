package co.dorrilia.abc.analytics.model;

import co.dorrilia.abc.data.videos.json.Video;

import com.go.freeform.models.api.FFVideo;

public class VideoContentHolder
{
    //Holds video data that will be needed for Comscore, Nielsen

    public String assetID;
    public String showID;
    public String showCode;
    public String title;
    public String program;
    public String season;
    public String episode;
    public String airDate;
    /**
     * Defaults to "n"; only the Video constructor can change it, and only to "y".
     */
    public String isFullEpisode = "n";
    public String crossId1;
    /*
    *   The Comscore variables are kept separate from the ones used in Nielsen because the Comscore SDK
    *   takes a Map and sends it straight to Comscore, so each property needs its own Comscore value here.
    */
    public String comscoreShowCode;
    public String comscoreGenreCode;
    public String comscoreShowTitle;
    public String comscoreTitle;
    /**
     * Segment C = Genre
     */
    public String genre;
    public String adLoadType;

    public String dataSrc;
    public String type;

    public String tv;

    public String assetName;

    /*
        Asset ID used for video advertisements.
    */
    public String assetAdID;

    /*
        Playhead position used for video advertisements.
     */
    public String playheadPosition;

    public VideoContentHolder()
    {
    }

    /**
     * All fields other than assetName, type, dataSrc and tv stay null, and isFullEpisode stays
     * "n".
     */
    public VideoContentHolder(FFVideo video)
    {
        // The video is not read; only the default values are set

        this.assetName = "My Test 456"; //TODO fix this
        this.type = "content";
        this.dataSrc = "cms";
        this.tv = "false";


    }

    public VideoContentHolder(Video video)
    {

        // With a null video the content fields stay null and isFullEpisode stays "n", but the
        // defaults below are still set.
        if(video != null)
        {
            this.showID = video.getShow().getId();
            this.assetID = video.getId();
            // String concatenation turns the number into text, so 3 becomes "3".
            this.episode = video.getNumber() + "";
            this.season = video.getSeason().getNum();
            this.title = video.getTrackcode().getGeneric().getCvideo();
            this.program = video.getShow().getTrackcode().getGeneric().getCshow();
            // program and showCode both take the same generic cshow value.
            this.showCode = video.getShow().getTrackcode().getGeneric().getCshow();
            this.crossId1 = video.getTmsid();
            this.comscoreShowCode = video.getShow().getTrackcode().getComscore().getCshow();
            this.comscoreGenreCode = video.getShow().getTrackcode().getComscore().getCgenre();
            this.comscoreTitle = video.getTitle();
            this.genre = video.getShow().getTrackcode().getGeneric().getCgenre();
            this.comscoreShowTitle = video.getShow().getTitle();

            /*
                A full episode is a video of type "lf". The 'isFullEpisode' variable is a string -
                "y" means that it is a full episode while "n" means it isn't.
            */

            String videoType = video.getType();
            if(videoType != null)
            {
                // This check is case-sensitive: only exactly "lf" gives "y", and "LF" leaves "n".
                if(video.getType().equals("lf"))
                {
                    this.isFullEpisode = "y";
                }
            }



        }

        this.assetName = video != null ? video.getTitle() : "My Test 456";
        this.type = "content";
        this.dataSrc = "cms";
        this.tv = "false";
    }

    /**
     * In this ad variant assetName, dataSrc and tv stay null, unlike the other constructors.
     */
    public VideoContentHolder(String assetAdID, final String type, String playheadPosition)
    {
        this.assetAdID = assetAdID;
        this.type = type;
        this.playheadPosition = playheadPosition;
    }
}
