// Part of the fleet server stand-in: the methods that the app's settings screens call.
package fleetstub;

final class SettingsMethods {
    static void register(FleetServer s) {
    }
}
