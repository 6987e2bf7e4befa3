/*
 * Gson deserializer for FFContent that picks the concrete subclass from the JSON "type" field. A
 * type outside the accepted list becomes FFUnknown, and so does a missing or empty one;
 * FFContent.getSocialFeed and FFCollection.getItems later remove these. Each accepted type is
 * handed back to the Gson context together with its subclass. isValidType and
 * deserializeContentWithType each check the same ten names and must be kept in step.
 */
package com.go.freeform.models.api;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 *  GSON deserializer for FFContent
 */
public class FFContentDeserializer implements JsonDeserializer<FFContent> {

    @Override
    public FFContent deserialize(JsonElement element, Type type, JsonDeserializationContext context) throws JsonParseException {

        // Input that is not a JSON object makes getAsJsonObject throw.
        JsonObject jsonObject = element.getAsJsonObject();
        String strType = context.deserialize(jsonObject.get("type"), String.class);
        // A name accepted here but missing below would fall through to a plain FFContent. A name
        // added below but not here still becomes FFUnknown.
        if (!isValidType(strType)) {
            return new FFUnknown();
        } else {
            // Each case ignores case, so "SHOW" and "show" both give FFShow.
            return deserializeContentWithType(jsonObject, strType, context);
        }
    }

    /**
     * Load FFContent depending on the type specified
     */
    private FFContent deserializeContentWithType(JsonElement element, String strType, JsonDeserializationContext context) {
        if (element == null) {
            return null;
        }

        if (strType == null) {
            return deserializeForFFContent(context, element.getAsJsonObject());
        }
        else if (strType.equalsIgnoreCase("Show")) {
            return context.deserialize(element, FFShow.class);
        }
        else if (strType.equalsIgnoreCase("Movie")) {
            return context.deserialize(element, FFMovie.class);
        }
        else if (strType.equalsIgnoreCase("Collection")) {
            return context.deserialize(element, FFCollection.class);
        }
        else if (strType.equalsIgnoreCase("Episode")) {
            return context.deserialize(element, FFEpisode.class);
        }
        else if (strType.equalsIgnoreCase("Video")) {
            return context.deserialize(element, FFVideo.class);
        }
        else if (strType.equalsIgnoreCase("promo")) {
            return context.deserialize(element, FFPromo.class);
        }
        else if (strType.equalsIgnoreCase("tweet")) {
            return context.deserialize(element, FFTweet.class);
        }
        else if (strType.equalsIgnoreCase("instagram")) {
            return context.deserialize(element, FFInstagram.class);
        }
        else if (strType.equalsIgnoreCase("gallery")) {
            return context.deserialize(element, FFGallery.class);
        }
        else if (strType.equalsIgnoreCase("stormideas")) {
            return context.deserialize(element, FFStormIdea.class);
        } else {
            // A recognized type with no branch of its own gets a plain FFContent holding a subset
            // of the fields.
            return deserializeForFFContent(context, element.getAsJsonObject());
        }
    }

    /**
     * Copies only the listed fields. Description, prefix, genre, cues and the other graphic assets
     * stay null.
     */
    private FFContent deserializeForFFContent(JsonDeserializationContext context, JsonObject jsonObject) {
        FFContent ffContent = new FFContent();
        // The Gson context returns null for a missing key, so absent fields stay null.
        ffContent.id = context.deserialize(jsonObject.get("id"), String.class);
        ffContent.migration = context.deserialize(jsonObject.get("migration"), String.class);
        ffContent.name = context.deserialize(jsonObject.get("name"), String.class);
        ffContent.api_endpoint = context.deserialize(jsonObject.get("api_endpoint"), String.class);
        ffContent.tunein = context.deserialize(jsonObject.get("tunein"), String.class);
        ffContent.accesslevel = context.deserialize(jsonObject.get("accesslevel"), String.class);
        
        ffContent.poster_phone_image = context.deserialize(jsonObject.get("poster_phone_image"), FFVisualAsset.class);
        ffContent.poster_tablet_image = context.deserialize(jsonObject.get("poster_tablet_image"), FFVisualAsset.class);
        ffContent.thumbnail = context.deserialize(jsonObject.get("thumbnail"), FFVisualAsset.class);
        
        // The TypeToken keeps the generic element type, so each social_feed entry is deserialized
        // as FFContent.
        Type ffContentList = new TypeToken<List<FFContent>>() {}.getType();
        ffContent.social_feed = context.deserialize(jsonObject.get("social_feed"), ffContentList);
        ffContent.promoted_video = context.deserialize(jsonObject.get("promoted_video"), FFVideo.class);
        ffContent.type = context.deserialize(jsonObject.get("type"), String.class);
        
        return ffContent;
    }
    
    /**
     * Returns true for the ten accepted names, compared ignoring case; null or empty input returns
     * false.
     */
    public static boolean isValidType(String strType) {
    	if (strType == null || strType.equalsIgnoreCase("")) {
    		return false;
    	} else if (strType.equalsIgnoreCase("Show")) {
    		return true;
    	} else if (strType.equalsIgnoreCase("Movie")) {
            return true;
        } else if (strType.equalsIgnoreCase("Collection")) {
            return true;
        } else if (strType.equalsIgnoreCase("Episode")) {
            return true;
        } else if (strType.equalsIgnoreCase("Video")) {
            return true;
        } else if (strType.equalsIgnoreCase("promo")) {
            return true;
        } else if (strType.equalsIgnoreCase("tweet")) {
            return true;
        } else if (strType.equalsIgnoreCase("instagram")) {
            return true;
        } else if (strType.equalsIgnoreCase("gallery")) {
            return true;
        } else if (strType.equalsIgnoreCase("stormideas")) {
            return true;
        } else {
            return false;
        }
    }
}
