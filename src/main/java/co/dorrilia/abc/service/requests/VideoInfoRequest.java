/*
 * Requests a video list as JSON and parses it into VideoInfoResponse. The Gson used sends every
 * Video through a deserializer that first turns empty-string tracking fields into objects.
 */
package co.dorrilia.abc.service.requests;

import co.dorrilia.abc.application.ABCFamily;
import co.dorrilia.abc.application.ABCFamilyLog;
import co.dorrilia.abc.data.videos.json.Video;
import co.dorrilia.abc.data.videos.json.VideoInfoResponse;
import co.dorrilia.abc.service.response.converters.JsonConverter;
import co.dorrilia.abc.service.response.listeners.ResponseListener;
import co.dorrilia.abc.service.response.processor.TypedResponseProcessor;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;
import java.util.Locale;
import java.util.Map;

public class VideoInfoRequest extends BaseRequest {

    public static final String episodeFormat = "http://api-contents.example/vp2/ws/s/contents/2015/videos/json/002/%s/lf,sf,es,mp/%s/%d/%s/-1/-1";

    /**
     * The placeholders take device id, filter, count and id in that order, so filter x, count 10
     * and id 123 end the path with x/10/123/-1/-1.
     */
    public VideoInfoRequest(String filter, String id, int count, ResponseListener< VideoInfoResponse, Integer > listener ) {
        super( String.format( Locale.US, episodeFormat, ABCFamily.get().getDeviceDetails().deviceId, filter, count, id ), 
                "contents" );
        //Register a custom deserializer to handle empty strings in json body
        Gson gson = new GsonBuilder().registerTypeAdapter( Video.class, new VideoDeserializer()).create();
        setResponseProcessor( new TypedResponseProcessor<>(new JsonConverter( gson ), listener));
    }

    private class VideoDeserializer implements JsonDeserializer< Video > {

        @Override
        public Video deserialize( final JsonElement element, final Type type, final JsonDeserializationContext context ) throws JsonParseException {
            JsonObject jo=element.getAsJsonObject();
            for(Map.Entry<String,JsonElement> en: jo.entrySet()) {
                // Only the first entry of trackcode is checked, whatever its key; it and any show
                // trackcode must be non-empty objects, or getAsJsonObject or next() throws.
                if(en.getKey().equals("trackcode")) {
                    Map.Entry<String,JsonElement> ed=en.getValue().getAsJsonObject().entrySet().iterator().next();
                    JsonElement ee=ed.getValue();
                    // An empty string literal prints as two quotes; in that case the whole
                    // trackcode is replaced, so {"generic":""} turns into {"generic":{}}.
                    if(ee.toString().equalsIgnoreCase("\"\"")){
                        JsonObject jo1=new JsonObject();
                        jo1.add("generic",new JsonObject());
                        // setValue swaps the value in place during the loop and leaves the map's
                        // keys untouched.
                        en.setValue(jo1);
                    }
                }
                if(en.getKey().equals("show")) {
                    JsonObject jo2=en.getValue().getAsJsonObject();
                    for(Map.Entry<String,JsonElement> enEl: jo2.entrySet()) {
                        if(enEl.getKey().equals("trackcode")) {
                            JsonObject jo5=enEl.getValue().getAsJsonObject();
                            Map.Entry<String,JsonElement> ee1=jo5.entrySet().iterator().next();
                            // Inside show, the patch applies only when comscore is the first
                            // trackcode entry, so {"comscore":""} becomes
                            // {"comscore":{"cshow":"","cgenre":""}}.
                            if(ee1.getKey().equals("comscore")) {
                                JsonElement je3=ee1.getValue();
                                if(je3.toString().equalsIgnoreCase("\"\"")){
                                    JsonObject jo6=new JsonObject();
                                    jo6.add("cshow", new JsonPrimitive(""));
                                    jo6.add("cgenre", new JsonPrimitive(""));
                                    ee1.setValue(jo6);
                                }
                            }
                        }
                    }
                }
            }
            ABCFamilyLog.d("PARSER", jo.toString());
            // A plain Gson has no adapter for Video, so binding the patched object does not call
            // this deserializer again, as context.deserialize would.
            Gson gson = new Gson();
            return gson.fromJson(jo, type);
        }
    }

}
