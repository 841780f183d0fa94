// Part of the fleet server stand-in: the methods that the app's tracking screens call.
package fleetstub;

final class TrackingMethods {
    static void register(FleetServer s) {
    }
}
