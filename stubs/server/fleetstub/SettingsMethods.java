// Part of the fleet server stand-in: the methods that the app's settings screens call. A changed
// password replaces the user's password in fleet.json's in-memory users (so the next login needs
// it); saved settings (port labels, the live map's geofence tooltips) go into settings.json's
// userSettings, kept in memory for the requests that follow.
package fleetstub;

import static fleetstub.CoreMethods.user;

import com.google.gson.JsonObject;

import java.util.Map;

final class SettingsMethods {
    static void register(FleetServer s) {
        s.on("changePassword", form -> {
            JsonObject user = user(s, form.get("user_id"));
            if (user == null) return FleetServer.fail("Unknown user");
            String oldPassword = form.getOrDefault("old_password", "");
            String newPassword = form.getOrDefault("new_password", "");
            if (!user.get("password").getAsString().equals(oldPassword)) {
                return FleetServer.fail("The old password is not correct");
            }
            user.addProperty("password", newPassword);
            return FleetServer.ok(null);
        });
        // updateUserField: one named setting of the user ("port_info": the port labels in order).
        s.on("setMobilesetting", form -> save(s, form.get("userid"), form.get("field"), form.get("value")));
        // The live map's settings sheet: show geofences in the vehicle tooltips or not.
        s.on("setGeofenceTooltip", form -> save(s, form.get("UserId"), "geofence_tooltip", form.get("ShowGeofence")));
    }

    /** A setting saved for the user, or the fallback when none is saved (the login answer reads it). */
    static String setting(FleetServer s, JsonObject user, String field, String fallback) {
        JsonObject saved = s.data.get("settings").getAsJsonObject().getAsJsonObject("userSettings")
                .getAsJsonObject(user.get("userId").getAsString());
        return saved != null && saved.has(field) ? saved.get(field).getAsString() : fallback;
    }

    private static Object save(FleetServer s, String userId, String field, String value) {
        JsonObject user = user(s, userId);
        if (user == null) return FleetServer.fail("Unknown user");
        if (field == null || field.isEmpty() || value == null) return FleetServer.fail("Nothing to save");
        JsonObject all = s.data.get("settings").getAsJsonObject().getAsJsonObject("userSettings");
        JsonObject saved = all.getAsJsonObject(user.get("userId").getAsString());
        if (saved == null) {
            saved = new JsonObject();
            all.add(user.get("userId").getAsString(), saved);
        }
        saved.addProperty(field, value);
        return FleetServer.ok(null);
    }
}
