package com.evtetec.datg.nebula.pluto.model.module;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtetec.datg.nebula.pluto.model.Image;
import com.evtetec.datg.nebula.pluto.model.PlutoModelKt;

import org.json.JSONObject;

/**
 * One user profile of the account, as the profile modules list it: its id, name, group ("adult",
 * "kid"...), whether it is the account's default profile, and its avatar image. The app edits a
 * profile in place (setters) and then sends it to the profile service.
 */
public class UserProfile extends LayoutModule {

    private String profileId;
    private String username;
    private String group;
    private Boolean isDefault;
    private Image avatar;

    public UserProfile(JSONObject json) {
        super(json);
        profileId = PlutoModelKt.str(json, "profileId");
        username = PlutoModelKt.str(json, "username");
        group = PlutoModelKt.str(json, "group");
        isDefault = json.has("default") ? json.optBoolean("default") : null;
        JSONObject avatarJson = json.optJSONObject("avatar");
        avatar = avatarJson == null ? null : new Image(avatarJson);
    }

    public UserProfile(Parcel source) {
        this(PlutoModelKt.readJson(source));
    }

    public String getProfileId() { return profileId; }

    public void setProfileId(String profileId) { this.profileId = profileId; }

    public String getUsername() { return username; }

    public void setUsername(String username) { this.username = username; }

    public String getGroup() { return group; }

    public void setGroup(String group) { this.group = group; }

    /** True when this is the account's default profile; null when not known. */
    public Boolean getDefault() { return isDefault; }

    public boolean isDefault() { return Boolean.TRUE.equals(isDefault); }

    public void setDefault(Boolean isDefault) { this.isDefault = isDefault; }

    public Image getAvatar() { return avatar; }

    public void setAvatar(Image avatar) { this.avatar = avatar; }

    /** The profile as JSON, with the values set on it since it was read. */
    public JSONObject toJson() {
        JSONObject json;
        try {
            json = getJson() == null ? new JSONObject() : new JSONObject(getJson().toString());
            json.put("profileId", profileId);
            json.put("username", username);
            json.put("group", group);
            json.put("default", isDefault);
            json.put("avatar", avatar == null ? null : avatar.getJson());
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(toJson().toString());
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof UserProfile && toJson().toString().equals(((UserProfile) other).toJson().toString());
    }

    @Override
    public int hashCode() {
        return toJson().toString().hashCode();
    }

    public static final Parcelable.Creator<UserProfile> CREATOR = new Parcelable.Creator<UserProfile>() {
        @Override
        public UserProfile createFromParcel(Parcel source) {
            return new UserProfile(source);
        }

        @Override
        public UserProfile[] newArray(int size) {
            return new UserProfile[size];
        }
    };
}
