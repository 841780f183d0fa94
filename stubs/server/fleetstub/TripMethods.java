// Part of the fleet server stand-in: the methods that the app's trip screens call.
package fleetstub;

final class TripMethods {
    static void register(FleetServer s) {
    }
}
