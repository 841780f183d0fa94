// Part of the fleet server stand-in: the methods that the app's core screens call.
package fleetstub;

final class CoreMethods {
    static void register(FleetServer s) {
    }
}
