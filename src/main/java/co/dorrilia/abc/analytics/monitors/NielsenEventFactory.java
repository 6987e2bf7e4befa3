package co.dorrilia.abc.analytics.monitors;

import co.dorrilia.abc.analytics.event.Event;
import co.dorrilia.abc.analytics.event.NielsenEvent;
import co.dorrilia.abc.application.ABCFamilyLog;
import co.dorrilia.abc.utility.DateUtility;

import com.evtetec.datg.nebula.pluto.model.Video;
import com.go.freeform.models.api.stormIdeasAPI.FFStormIdeaVideo;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

@Deprecated
public class NielsenEventFactory implements EventFactory
{
    protected final int _event;
    protected final int _action;
    protected final Map<String, Object> _data;

    /**
     * Factory producing events for Nielsen Usage Tracking, providing its data and transforming it
     * to the proper format that Nielsen is expecting.
     *
     * @param event          An Integer representing the type of Event [On Demand, Ad, etc.]
     * @param action         An Integer representing the type of Action
     * @param video          A Video object relevant to the current session
     * @param rootFolderId   An String containing the Root Folder ID
     * @param sizeOfVideoStr A String containing the size of a Video
     * @param adId           An String containing the id of an Ad
     */
    public NielsenEventFactory(final int event, final int action, final Video video, final FFStormIdeaVideo stormVideo,
                               final String sizeOfVideoStr, final String adId,
                               final String rootFolderId, final boolean shortFormVideo)
    {
        _event = event;
        _action = action;
        _data = new HashMap<String, Object>();

        // The extract method that runs decides which keys _data holds; an unknown event type
        // leaves it empty.
        switch (_event)
        {
            case Event.ON_DEMAND:
                // Only a storm video with an empty partner API id and no Video takes the clip
                // path. Every other on-demand case uses the Video path, even with a null video.
                if (video == null && stormVideo != null && stormVideo.getPartnerApiId().equalsIgnoreCase(""))
                {
                    extractForShowMSClip(stormVideo, sizeOfVideoStr, adId);
                    break;
                } else
                {
                    extractForOnDemand(video, sizeOfVideoStr, adId, rootFolderId, shortFormVideo);
                    break;
                }
            case Event.AD:
            case Event.PRE_ROLL:
            case Event.MID_ROLL:
            case Event.POST_ROLL:
                // The ad id is stored as the playhead position and rootFolderId as the asset id.
                extractForAd(video, adId, rootFolderId);
                ABCFamilyLog.d("[Nielsen]", _data.toString());
                break;
            case Event.LIVE_TV:
                // This reads only stormVideo, so a null Video has no effect here.
                extractForLive(stormVideo);
                break;
            default:
                break;
        }
    }

    /**
     * Extract data appropriately from Video object based on what type of event it is
     *
     * @param video          A Video object relevant to the current session
     * @param rootFolderId   An String containing the Root Folder ID
     * @param sizeOfVideoStr A String containing the size of a Video
     */
    private void extractForOnDemand(final Video video, final String sizeOfVideoStr, final String adId,
                                    final String rootFolderId, final boolean shortFormVideo)
    {
        // This must run first: it sets assetid and playhead_position, and the type it writes is
        // then overwritten with "content" below.
        extractForAd(video, adId, rootFolderId);
        // With a null video extractForAd also returned early, so _data stays empty.
        if (video == null)
        {
            return;
        }

        /* program = Title
           title = Season + Episode #
           length = Length of Video
           type = Type [Content, Pre-Roll, etc.]
           crossid = TMSID (from GuideData)
           segB = GateLevel (Duration of ad-block?)
           segC = NewsGenre (Genre)
           adloadtype = HTTP?
        */

        if (shortFormVideo)
        {
            //TODO this is our test until we get a specific value for a short-form video
            _data.put("program", video.getTitle());
        } else if (video.getShow() != null)
        {
            // The show title is used only for videos that are not flagged short-form and have a
            // show.
            _data.put("program", video.getShow().getTitle());
        } else
        {
            _data.put("program", video.getTitle());
        }

        // A short-form flag or type "sf" in any case gives the bare title. Otherwise season and
        // episode are appended, so "Pilot" with season 1, episode 2 becomes "Pilot S1E2".
        if ((video.getType() != null && video.getType().toString().equalsIgnoreCase("sf")) || shortFormVideo)
        {
            _data.put("title", video.getTitle());
        } else
        {
            String title = "S" + video.getSeasonNumber() + "E" + video.getEpisodeNumber();
            _data.put("title", video.getTitle() + " " + title);
        }

        // A missing TMS id is sent as an empty string, never as null.
        String tmsID = "";
        if (video.getTmsId() != null)
            tmsID = video.getTmsId();
        _data.put("crossId1", tmsID);
        // The size string is passed through unchanged and may be null.
        _data.put("length", sizeOfVideoStr);
        _data.put("type", "content");
        // The genre is an empty string when there is no show.
        _data.put("segC", video.getShow() != null ? video.getShow().getGenre() : "");
        Date airDate = null;
        try
        {
            // Any failure, including a null air time, is caught, and the airdate is then sent as
            // empty.
            airDate = DateUtility.parseDate(video.getAirTime().toString(), "EEE MMM dd HH:mm:ss zzz yyyy");
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        if (airDate != null)
        {
            String airDateString = DateUtility.getDateYYMMDDHHMMSS(airDate);
            _data.put("airdate", airDateString);
        } else
        {
            _data.put("airdate", "");
        }

        // The gate level defaults to "0" when the access level or its level is missing.
        String level = "0";
        if (video.getAccessLevel() != null && video.getAccessLevel().getLevel() != null)
        {
            level = video.getAccessLevel().getLevel();
        }
        _data.put("segB", level);

        _data.put("adloadtype", "2");


        // This check is case-sensitive: only "lf" marks a full episode, and null or any other
        // type, including "LF", gives "n".
        String videoType = video.getType() != null ? video.getType().toString() : null;
        if (videoType != null)
        {
            if (videoType.equals("lf"))
            {
                _data.put("isfullepisode", "y");
            } else
            {
                _data.put("isfullepisode", "n");
            }
        } else
        {
            _data.put("isfullepisode", "n");
        }
    }

    /**
     * Extract data appropriately from Video object based on what type of event it is
     *
     * @param video        A Video object relevant to the current session
     * @param adId         A String placed as the playhead position
     * @param rootFolderId A String placed as the asset id for ad events
     */
    private void extractForAd(final Video video, final String adId, final String rootFolderId)
    {
        // A null video adds nothing, not even type or playhead_position.
        if (video == null)
        {
            return;
        }

        switch (_event)
        {
            case Event.AD:
            case Event.PRE_ROLL:
            case Event.MID_ROLL:
            case Event.POST_ROLL:
                // For ad events the asset id is rootFolderId rather than the video id.
                _data.put("assetid", rootFolderId);
                break;

            default:
                _data.put("assetid", video.getId());
                break;
        }


        // For on-demand events this gives "ad", which extractForOnDemand then overwrites with
        // "content".
        _data.put("type", resolveAdType(_event));

        if (adId != null)
        {
            // NielsenEvent removes this key from the map and keeps the value separately.
            _data.put("playhead_position", adId);
        }
    }

    /**
     * PRE_ROLL, MID_ROLL and POST_ROLL map to their own names; AD and every other event give "ad".
     */
    private String resolveAdType(int event)
    {
        String adType;
        switch (event)
        {
            case Event.PRE_ROLL:
                adType = "preroll";
                break;

            case Event.MID_ROLL:
                adType = "midroll";
                break;

            case Event.POST_ROLL:
                adType = "postroll";
                break;

            default:
                adType = "ad";
                break;
        }

        return adType;
    }

    /**
     * Extract data appropriately from Video object based on what type of event it is
     *
     * @param video A Video object relevant to the current session
     */
    private void extractForLive(final FFStormIdeaVideo video)
    {
        // adModel and type are set even when video is null; assetid is set only when a video
        // exists.
        _data.put("adModel", "1");
        _data.put("type", "content");
        if (video != null)
        {
            // Live uses the partner API id as the asset id, not the ShowMS id used for clips.
            _data.put("assetid", video.getPartnerApiId());
        }
    }

    private void extractForShowMSClip(final FFStormIdeaVideo video, final String sizeOfVideoStr, final String adId)
    {
        // A null video leaves _data empty.
        if (video == null)
        {
            return;
        }
       /* program = Title
            title = Season + Episode #
            length = Length of Video
            type = Type [Content, Pre-Roll, etc.]
            crossid = TMSID (from GuideData)
            segB = GateLevel (Duration of ad-block?)
            segC = NewsGenre (Genre)
            adloadtype = HTTP?*/

        _data.put("assetid", video.getShowMsId());

        if (adId != null)
        {
            _data.put("playhead_position", adId);
        }

        // The section title takes precedence over the title for program.
        if (video.getSectionTitle() != null)
            _data.put("program", video.getSectionTitle());
        else
            _data.put("program", video.getTitle());
        _data.put("title", video.getTitle());
        // Clips are always sent with an empty cross id.
        _data.put("crossId1", "");
        _data.put("length", sizeOfVideoStr);
        _data.put("type", "content");
        _data.put("segC", video.getGenre());

        Date airDate = null;
        try
        {
            // This uses the same date pattern and empty fallback as the on-demand path.
            airDate = DateUtility.parseDate(video.getAvailableDate(), "EEE MMM dd HH:mm:ss zzz yyyy");
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        if (airDate != null)
        {
            String airDateString = DateUtility.getDateYYMMDDHHMMSS(airDate);
            _data.put("airdate", airDateString);
        } else
        {
            _data.put("airdate", "");
        }

        _data.put("segB", "0");
        _data.put("adloadtype", "2");

        // Clips are always reported as not full episodes.
        _data.put("isfullepisode", "n");
    }

    /**
     * Create new NielsenEvent based on current session info
     *
     * @return The new NielsenEvent object
     */
    @Override
    public Event createEvent()
    {
        // Every call passes the same _data map, and NielsenEvent removes playhead_position from
        // it, so a second event gets a null playhead position.
        return new NielsenEvent(_event, _action, _data);
    }


}
