// Part of the fleet server stand-in: the methods that the app's playback screens call.
package fleetstub;

final class PlaybackMethods {
    static void register(FleetServer s) {
    }
}
