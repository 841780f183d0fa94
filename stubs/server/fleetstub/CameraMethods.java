// Part of the fleet server stand-in: the methods that the app's camera screens call.
package fleetstub;

final class CameraMethods {
    static void register(FleetServer s) {
    }
}
