/*
 * Forwards data packets to hosts: those parsed from the session response and those stored locally,
 * under two rate limits. send() first reports play-session stats, then stores a fresh access token
 * in the session and parses the session response. It hands that response to the features listener
 * and works out which packets are allowed through. A Throttle with a persisted downgrade level
 * caps sends per period; server errors raise the level, and enough successes or 30 minutes lower
 * it. The Config interval cap and random sampling then decide each packet, and the packet queue is
 * told which packets to delete or keep.
 */
package app.sender;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONObject;

public class SenderTask extends Task {

    public static final long[] delays = {
            10000L
    };

    private static final String LOG_TAG = "sender";

    public Throttle throttle;

    public SenderTask(EventRecorder eventRecorder) {
        super(eventRecorder);
        // The "sender_" prefix keys the downgrade_time and downgrade_index preferences written
        // whenever the level changes below.
        throttle = new Throttle("sender_", eventRecorder.config);
    }

    @Override
    public String getName() {
        return SenderTask.LOG_TAG;
    }

    @Override
    public boolean send() {
        long currentTime = System.currentTimeMillis();

        // report the play session stats first
        Stats stats = this.recorder.stats;
        if (stats != null) {
            // The stats are logged and flushed only when a bundle comes back, and this happens
            // before the session check, so they go out even when the run stops at status 0.
            Bundle statsBundle = stats.pollBundle(currentTime, 50000L);
            if (statsBundle != null) {
                events.EventHub.logEvent("play_session", statsBundle, 1);
                events.EventHub.flush();
            }
        }

        PacketQueue packetQueue = recorder.getPacketQueue();

        Session session = recorder.session;
        // Status 0 ends the run with false before any token, response or packet work.
        if (session.getStatus() == 0) {
            return false;
        }

        String access = auth.AccessToken.create(session.seed) ;

        // The token must be stored before getResponse is read, since the response is fetched with
        // it.
        session.put("access", access);

        String json = session.getResponse();
        JSONObject response = ResponseParser.parse(json);
        // A null parse returns false, so no packets are parsed, sent or updated.
        if (response == null) {
            Logger.log("U SHALL NOT PASS!", null);
            return false;
        }

        // pass the response to the features listener
        events.IGetFeatures iGetFeatures = events.EventHub.getFeatures();
        if (iGetFeatures != null) {
            iGetFeatures.onResponse(response);
        }

        ArrayList<Packet> packetsFromServer = packetQueue.parsePackets(response);

        // contains packets that are done and can be deleted
        ArrayList<Packet> packetsToDelete = new ArrayList<>();

        // contains packets that should be kept and updated
        ArrayList<Packet> packetsToUpdate = new ArrayList<>();

        // limit the number of sends per period of the current downgrade level
        boolean canSend = true;
        // When limits[level][0] ms have passed, the count restarts at 1, counting this run.
        // Otherwise the run is blocked once limits[level][2] is reached. With that limit at 3,
        // runs one to three go through and the fourth waits for the period to end.
        if (throttle.isActive()) {
            long now = System.currentTimeMillis();
            if (now - throttle.periodStart >= Throttle.limits[throttle.level][0]) {
                throttle.sendCount = 1;
                throttle.periodStart = now;
            } else if (throttle.sendCount >= Throttle.limits[throttle.level][2]) {
                canSend = false;
            } else {
                throttle.sendCount++;
            }
        }
        if (!canSend) {
            // While blocked, server packets are kept for later and stored packets are left
            // untouched, yet the run still reports true.
            packetsToUpdate.addAll(packetsFromServer);

            packetQueue.applyResults(packetsToDelete, packetsToUpdate, packetsFromServer);

            return true;
        }

        Config config = recorder.config;

        // Server packets come first, so they are tried before stored ones and go first if an error
        // stops the loop.
        ArrayList<Packet> allPackets = new ArrayList<>();
        if (!packetsFromServer.isEmpty()) {
            allPackets.addAll(packetsFromServer);
        }
        ArrayList<Packet> packets = packetQueue.getStoredPackets();
        if (!packets.isEmpty()) {
            allPackets.addAll(packets);
        }

        if (allPackets.size() > 0) {
            // send packets
            for (Packet packet : allPackets) {
                // Packets with no data are deleted without any send attempt.
                if (packet.data == null || packet.data.length <= 0) {
                    // nothing to send, remove
                    packetsToDelete.add(packet);
                } else {
                    // limit the sends per interval, then sample the rest
                    boolean skipSend = false;
                    // The per-interval cap only applies when sampling is on.
                    if (config.samplingRate > 0) {
                        long interval = config.getSendInterval();
                        long now = System.currentTimeMillis();
                        long intervalStart = config.intervalStart;
                        if (now < intervalStart + interval) {
                            if (config.sendsInInterval >= config.maxSendsPerInterval) {
                                skipSend = true;
                            } else {
                                config.sendsInInterval++;
                            }
                        } else {
                            // Realigns the start to the latest whole interval: start 0, interval
                            // 60000 and now 150000 give 120000. Then this packet counts as the
                            // first send.
                            config.intervalStart = intervalStart + (now - intervalStart) / interval * interval;
                            config.sendsInInterval = 1;
                        }
                    }
                    if (!skipSend) {
                        int samplingRate = config.samplingRate;
                        // The rate is out of 10000. At 10000 or more every packet is skipped, 2500
                        // skips about a quarter, and 0 never skips.
                        skipSend = samplingRate >= 10000
                                || (samplingRate > 0 && new Random().nextInt(10000) < config.samplingRate);
                    }
                    if (skipSend) {
                        // save it for next time
                        if (packetsFromServer.contains(packet)) {
                            // A skipped stored packet joins no list, so it stays stored unchanged.
                            packetsToUpdate.add(packet);
                        }

                        continue;
                    }

                    // The request URL is built from the current session response plus this
                    // packet's params.
                    int sendRes = send(session, packet, config);
                    // validate send response
                    if (SimulatorClient.isServerError(sendRes)) {
                        // step up the downgrade level
                        if (throttle.isActive()) {
                            // The level rises one step unless it is already the highest row of
                            // limits, where only the success count resets. The new level and time
                            // are persisted so they survive restarts.
                            if (throttle.level < Throttle.limits.length - 1) {
                                long now = System.currentTimeMillis();
                                throttle.level++;
                                throttle.sendCount = 1;
                                throttle.successCount = 0;
                                throttle.periodStart = now;
                                throttle.levelChangeTime = now;
                                throttle.config.preferences.edit().putLong(throttle.prefix + "downgrade_time", now).putInt(throttle.prefix + "downgrade_index", throttle.level).apply();
                            } else {
                                throttle.successCount = 0;
                            }
                        }

                        // save it for next time if it from server
                        if (packetsFromServer.contains(packet)) {
                            // A stored packet that hits a server error joins neither list and
                            // stays as it was.
                            packet.lastResponseCode = sendRes;
                            packetsToUpdate.add(packet);
                        }

                        // stop sending
                        break;
                    } else if (sendRes == 200) {
                        // remove
                        packetsToDelete.add(packet);

                        // Count successful sends; step the downgrade level down after enough of them
                        // or when 30 minutes passed since the last level change.
                        if (throttle.isActive()) {
                            long now = System.currentTimeMillis();
                            // The level holds while successes stay below limits[level][1] and at
                            // most 1800000 ms (30 minutes) have passed since the last change.
                            // Otherwise it steps down one level, and successCount starts at 1 to
                            // count this success.
                            if (throttle.successCount < Throttle.limits[throttle.level][1] && now - throttle.levelChangeTime <= 1800000) {
                                throttle.successCount++;
                            } else if (throttle.level > 0) {
                                throttle.level--;
                                throttle.sendCount = 1;
                                throttle.successCount = 1;
                                throttle.periodStart = now;
                                throttle.levelChangeTime = now;
                                throttle.config.preferences.edit().putLong(throttle.prefix + "downgrade_time", now).putInt(throttle.prefix + "downgrade_index", throttle.level).apply();
                            }
                        }
                    } else {
                        // save it for next time
                        packet.lastResponseCode = sendRes;
                        // Other codes keep the packet, stored or from the server, with its code,
                        // and the loop goes on to the next packet.
                        packetsToUpdate.add(packet);
                    }
                }
            }

            // The queue is only touched when at least one packet was deleted or kept.
            if (packetsToDelete.size() > 0 || packetsToUpdate.size() > 0) {
                packetQueue.applyResults(packetsToDelete, packetsToUpdate, packetsFromServer);
            }

            // Logs how many packets were deleted against how many were considered.
            Logger.log(LOG_TAG + ' ' + packetsToDelete.size() + ' ' + allPackets.size(), null);
        }

        return true;
    }

    private int send(Session session, Packet packet, Config config) {
        String requestUrl = RequestBuilder.build(recorder, session.getResponse(), false, packet.params);
        return SimulatorClient.sendToHosts(new String[]{requestUrl}, packet.data, config);
    }

    @Override
    public long getRetryInterval() {
        // The same send interval also sizes the per-interval cap in send().
        return this.recorder.config.getSendInterval();
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public long[] getDelays() {
        return SenderTask.delays;
    }
}
