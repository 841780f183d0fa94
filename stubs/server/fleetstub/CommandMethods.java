// Part of the fleet server stand-in: the methods that the app's command screens call.
package fleetstub;

final class CommandMethods {
    static void register(FleetServer s) {
    }
}
