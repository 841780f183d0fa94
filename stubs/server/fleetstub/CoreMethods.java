// Part of the fleet server stand-in: the methods that the app's core screens call (activation,
// login, logout). Users come from fleet.json, the rest of the login answer from core.json.
package fleetstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CoreMethods {
    static void register(FleetServer s) {
        // The licence check: no key is accepted here.
        s.on("doActivation", form -> FleetServer.fail(
                "Activation key \"" + form.getOrDefault("activationkey", "") + "\" is not registered"));
        s.on("doLogin", form -> login(s, form));
        s.on("doLogout", form -> logout(s, form));
    }

    private static Object login(FleetServer s, Map<String, String> form) {
        JsonObject user = find(s, "userName", form.get("UserName"));
        if (user == null || !user.get("password").getAsString().equals(form.get("Password"))) {
            return FleetServer.fail("Invalid user name or password");
        }
        JsonObject core = s.data.get("core").getAsJsonObject();
        if (Boolean.parseBoolean(form.get("insert_fcm"))) {
            JsonObject token = new JsonObject();
            token.addProperty("userId", user.get("userId").getAsInt());
            token.addProperty("imei", form.getOrDefault("MobileIMEI", ""));
            token.addProperty("token", form.getOrDefault("FCMKEY", ""));
            core.getAsJsonArray("deviceTokens").add(token);
        }
        JsonObject rights = new JsonObject();
        rights.addProperty("sUserDateFormate", user.get("dateFormat").getAsString());
        JsonObject support = core.getAsJsonObject("support");
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("userId", user.get("userId").getAsInt());
        info.put("userName", user.get("userName").getAsString());
        info.put("userLevelId", user.get("roleId").getAsInt());
        info.put("userType", core.getAsJsonObject("roles").get(user.get("roleId").getAsString()).getAsString());
        info.put("userGroupId", user.get("companyId").getAsInt());
        info.put("resellerId", user.get("projectId").getAsInt());
        info.put("timeZone", core.get("timeZone").getAsString());
        info.put("smooth", core.get("smooth").getAsBoolean());
        info.put("showChangePassword", user.get("showChangePassword").getAsBoolean());
        info.put("userRights", rights);
        info.put("mapProviderData", core.get("mapProviders"));
        info.put("portInfo", SettingsMethods.setting(s, user, "port_info", core.get("portInfo").getAsString()));
        info.put("timeFormat", user.get("timeFormat").getAsString().contains("HH") ? "24 hour" : "12 hour");
        info.put("supportLogo", support.get("logo").getAsString());
        info.put("supportName", support.get("name").getAsString());
        info.put("supportEmail", support.get("email").getAsString());
        info.put("supportCall", support.get("call").getAsString());
        List<Object> data = new ArrayList<>();
        data.add(info);
        // No MSG: the app shows a message on a successful login as a licence warning.
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("RESULT", "SUCCESS");
        answer.put("DATA", data);
        return answer;
    }

    private static Object logout(FleetServer s, Map<String, String> form) {
        JsonObject user = find(s, "userId", form.get("UserId"));
        if (user == null) return FleetServer.fail("Unknown user");
        JsonArray tokens = s.data.get("core").getAsJsonObject().getAsJsonArray("deviceTokens");
        for (int i = tokens.size() - 1; i >= 0; i--) {
            JsonObject t = tokens.get(i).getAsJsonObject();
            if (t.get("userId").getAsInt() == user.get("userId").getAsInt()
                    && t.get("imei").getAsString().equals(form.getOrDefault("MobileIMEI", ""))) {
                tokens.remove(i);
            }
        }
        return FleetServer.ok(null);
    }

    /** The user with this id, or null. */
    static JsonObject user(FleetServer s, String userId) {
        return find(s, "userId", userId);
    }

    private static JsonObject find(FleetServer s, String field, String value) {
        for (JsonElement e : s.data.get("fleet").getAsJsonObject().getAsJsonArray("users")) {
            if (e.getAsJsonObject().get(field).getAsString().equals(value)) return e.getAsJsonObject();
        }
        return null;
    }
}
