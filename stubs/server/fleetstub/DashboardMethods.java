// Part of the fleet server stand-in: the methods that the app's dashboard screens call.
package fleetstub;

final class DashboardMethods {
    static void register(FleetServer s) {
    }
}
