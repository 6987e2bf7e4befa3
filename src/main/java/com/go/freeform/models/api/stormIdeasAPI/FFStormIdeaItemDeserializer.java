package com.go.freeform.models.api.stormIdeasAPI;

import com.go.freeform.data.models.FFContentType;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * A deserializer of a JSON object into a HomeItem model object
 */
public class FFStormIdeaItemDeserializer implements JsonDeserializer<FFHomeItem> {

    /**
     * This is a custom deserializer for the "items":[] JSON array within the StormIdeas Item model.
     * It is intended to map JSON <HomeItem> model obj into
     * into what we want it to look like.
     *
     * @param jsonElement The item JSONElement from the "items":[] array, when above
     * @param type
     * @param deserializationContext
     *
     * @return An FFHomeItem with FFStormIdeaContent mapped from the json element
     *
     * @throws JsonParseException
     */
    @Override
    public FFHomeItem deserialize(JsonElement jsonElement, Type type
            , JsonDeserializationContext deserializationContext) throws JsonParseException {

        // Throws if the element is not a JSON object.
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        FFHomeItem item = new FFHomeItem();
        // A missing key yields a null JsonElement, which deserializes to a null string.
        item.setTitle(deserializationContext.deserialize(jsonObject.get("title"), String.class));
        item.setApiEndpoint(deserializationContext.deserialize(jsonObject.get("apiEndpoint"), String.class));
        item.setLinkText(deserializationContext.deserialize(jsonObject.get("linkText"), String.class));

        // Let's start building the items for each row. We start with an empty array
        // Depending on the type of item we get inside the "items" array, we will
        // build its representation and send it as an array to the contentItems
        // ArrayList
        ArrayList<FFStormIdeaContent> contentItems = new ArrayList<>();

        // An "items" array has been detected inside this JSON blob.
        // We now parse every content item with a function specific for the type found
        JsonArray contentArray = jsonObject.getAsJsonArray("items");
        // A missing "items" key gives null, and an empty array leaves contentItems empty. Either
        // way the row gets an empty list, not null.
        if (contentArray != null && contentArray.size() > 0) {
            for (JsonElement contentElement : contentArray) {
                // An entry can be null, which is why the live check below tests for null.
                contentItems.add(deserializeContentWithType(contentElement, deserializationContext));
            }
        }

        // Let's take the first array and see if this is a LIVE Homeitem.
        // If it is then we will mark this row as a LIVE Screen.
        if (contentItems.size() > 0 && contentItems.get(0) != null) {
            // Only the first item decides whether the whole row is marked live.
            if (contentItems.get(0) instanceof FFStormIdeaLive) {
                item.setIsLiveRow(true);
            }
        }

        item.setItems(contentItems);

        return item;
    }

    /**
     * @param content   The JSON Element that contains the content item to deserialize
     * @param context   The JSON Deserialization context
     *
     * This function will return the type of object that the ideas API has returned with
     * the content
     * @return          The deserialized object with the proper type.
     */
    private FFStormIdeaContent deserializeContentWithType(JsonElement content, JsonDeserializationContext context) {

        FFStormIdeaContent item;

        // The itemType field decides which model class the content is deserialized into.
        if (content == null) {
            return null;
        }
        JsonObject jsonObject = content.getAsJsonObject();
        // A missing itemType deserializes to null. Null, like any type not listed below, falls
        // through to the final else as plain FFStormIdeaContent.
        FFContentType contentType = context.deserialize(jsonObject.get("itemType"), FFContentType.class);

        if (contentType == FFContentType.UNKNOWN) {
            item = context.deserialize(content, FFStormIdeaContent.class);
        } else if (contentType == FFContentType.SHOW) {
            item = context.deserialize(content, FFStormIdeaShow.class);
        } else if (contentType == FFContentType.MOVIE) {
            // MOVIE is read as the base FFStormIdeaContent, so FFStormIdeaMovie's fields such as
            // moreLikeThis and trailer are not filled here.
            item = context.deserialize(content, FFStormIdeaContent.class);
        } else if (contentType == FFContentType.EPISODE) {
            // EPISODE and SHORTFORM both become FFStormIdeaVideo.
            item = context.deserialize(content, FFStormIdeaVideo.class);
        } else if (contentType == FFContentType.SHORTFORM) {
            item = context.deserialize(content, FFStormIdeaVideo.class);
        } else if (contentType == FFContentType.LIVE) {
            // LIVE items become FFStormIdeaLive, the class the row check above looks for.
            item = context.deserialize(content, FFStormIdeaLive.class);
        }
        else {
            item = context.deserialize(content, FFStormIdeaContent.class);
        }

        return item;
    }
}
