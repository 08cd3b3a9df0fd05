// Stand-in for lrtactical's NetworkHandler: its channel keeps the messages sent to the server.
package me.xjqsh.lrtactical.network;

import java.util.ArrayList;
import java.util.List;

import me.xjqsh.lrtactical.network.message.CMeleeAttackRequest;

public class NetworkHandler {

    public static final Channel CHANNEL = new Channel();

    public static class Channel {

        /** The messages on their way to the server. */
        public final List<CMeleeAttackRequest> toServer = new ArrayList<>();

        public void sendToServer(CMeleeAttackRequest message) {
            toServer.add(message);
        }
    }
}
