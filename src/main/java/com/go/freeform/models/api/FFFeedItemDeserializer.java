/*
 * Gson deserializer for feed items. It reads the fixed fields directly, then picks the concrete
 * FFContent subclass from the item's type string. Content is parsed after the type because the
 * subclass depends on it. Invalid types become FFUnknown, which FFFeed.getItems later drops.
 */
package com.go.freeform.models.api;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class FFFeedItemDeserializer implements JsonDeserializer<FFFeedItem> {

    @Override
    public FFFeedItem deserialize(JsonElement element, Type type, JsonDeserializationContext context) throws JsonParseException {

        // getAsJsonObject throws if the element is not a JSON object.
        JsonObject object = element.getAsJsonObject();

        FFFeedItem ffFeedItem = new FFFeedItem();

        // A missing key gives a null JsonElement, which the context turns into a null field.
        ffFeedItem.id = context.deserialize(object.get("id"), String.class);
        ffFeedItem.type = context.deserialize(object.get("type"), String.class);
        ffFeedItem.display_label = context.deserialize(object.get("display_label"), String.class);
        ffFeedItem.feature_image = context.deserialize(object.get("feature_image"), FFVisualAsset.class);
        ffFeedItem.feature_video = context.deserialize(object.get("feature_video"), String.class);

        JsonElement jsonContent = object.get("content");
        // The type has to be read first, because it picks the content subclass.
        ffFeedItem.content = deserializeContentWithType(jsonContent, ffFeedItem.type, context);

        return ffFeedItem;
    }

    private FFContent deserializeContentWithType(JsonElement jsonContent, String type, JsonDeserializationContext context) {

        // A missing content key leaves the item's content null, and FFFeed.getItems keeps such
        // items.
        if (jsonContent == null) {
            return null;
        }

        // Without a type, the content is parsed as the base class.
        if (type == null) {
            return context.deserialize(jsonContent, FFContent.class);
        }

        // FFContentDeserializer decides validity, not the chain below. An unrecognised type never
        // reaches the chain, and its content JSON is discarded.
        if (!FFContentDeserializer.isValidType(type)) {
            // If the type is invalid, return an unknown content object.
            return new FFUnknown();
        }

        // Matching ignores case. A type that passes isValidType but matches none of these
        // branches, kFFStormIdeaType for one, falls through to the base FFContent class.
        if (type.equalsIgnoreCase(FFFeedItem.kFFShowType)) {
            return context.deserialize(jsonContent, FFShow.class);
        } else if (type.equalsIgnoreCase(FFFeedItem.kFFMovieType)) {
            return context.deserialize(jsonContent, FFMovie.class);
        } else if (type.equalsIgnoreCase(FFFeedItem.kFFCollectionType)) {
            return context.deserialize(jsonContent, FFCollection.class);
        } else if (type.equalsIgnoreCase(FFFeedItem.kFFEpisodeType)) {
            return context.deserialize(jsonContent, FFEpisode.class);
        } else if (type.equalsIgnoreCase(FFFeedItem.kFFVideoType)) {
            return context.deserialize(jsonContent, FFVideo.class);
        } else if (type.equalsIgnoreCase(FFFeedItem.kFFPromoType)) {
            return context.deserialize(jsonContent, FFPromo.class);
        } else if (type.equalsIgnoreCase(FFFeedItem.kFFTweetType)) {
            return context.deserialize(jsonContent, FFTweet.class);
        } else if (type.equalsIgnoreCase(FFFeedItem.kFFInstagramType)) {
            return context.deserialize(jsonContent, FFInstagram.class);
        } else if (type.equalsIgnoreCase(FFFeedItem.kFFGalleryType)) {
            return context.deserialize(jsonContent, FFGallery.class);
        }

        return context.deserialize(jsonContent, FFContent.class);
    }
}
