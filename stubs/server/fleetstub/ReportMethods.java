// Part of the fleet server stand-in: the methods that the app's report screens call.
package fleetstub;

final class ReportMethods {
    static void register(FleetServer s) {
    }
}
