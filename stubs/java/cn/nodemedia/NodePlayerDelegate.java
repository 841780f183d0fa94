// Stand-in for NodeMediaClient's NodePlayerDelegate (the library is not served): the player reports
// its events here. Codes used by the stand-in player: 1001 playing, 2000 the stream could not be
// opened, 2004 the stream ended.
package cn.nodemedia;

public interface NodePlayerDelegate {
    default void onEventCallback(NodePlayer player, int event, String msg) {
    }
}
