package standin.server;

import java.io.File;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the push servers: the UDP ping (mtd.push.example:2012) and its HTTP fallback
 * ({@code POST /mtd/} with the same bytes), the device report and counter log ({@code POST /mtd/ds},
 * {@code /mtd/log}: recorded and taken in), and the message server (messaged.vendor.example/<id>.json).
 * Big-endian packets {@code 01 cmd len 00 body}. Register (cmd 1, body {@code ulen uid}) gets cmd 3 with
 * a session id and the versions and newest message id; a ping (cmd 2, body {@code sid8 ds4 pd4 msg4})
 * gets 9 (reset) for an unknown session, 5 when the client's data version is behind, 4 with the
 * newest message id when there is a newer batch, else 6. The batches are stubs/data/push/messages/<id>.json.
 */
final class PushServer implements StubServers.Route {

    private static final int DS_VERSION = 1;
    private static final int PD_VERSION = 1;
    private static final Map<Long, String> sessions = new ConcurrentHashMap<>();
    private static final Map<String, Long> sessionsByUser = new ConcurrentHashMap<>();
    private static final Random random = new Random();

    @Override
    public void handle(StubServers.Request request) throws IOException {
        if (request.path.startsWith("/mtd/ds") || request.path.startsWith("/mtd/log")) {
            // the device report and the daily counter log: kept with the other requests, taken in
            request.send(200, "application/json", "{\"result\":0,\"received\":" + request.body.length + "}");
            return;
        }
        if (request.path.startsWith("/mtd")) {
            byte[] reply = answer(request.body);
            request.send(reply == null ? 400 : 200, "application/octet-stream", reply == null ? new byte[0] : reply);
            return;
        }
        String name = request.path.substring(request.path.lastIndexOf('/') + 1);
        if (!name.matches("\\d+\\.json")) {
            request.send(404, "application/json", "{}");
            return;
        }
        ContentServer.serveFile(request, new File(messagesDir(), name));
    }

    private static File messagesDir() {
        return new File(StubServers.dataDir(), "push/messages");
    }

    /** The id of the newest batch that the server was given (0 when none). */
    static int newestMessageId() {
        int newest = 0;
        String[] names = messagesDir().list();
        for (String name : names == null ? new String[0] : names) {
            if (name.matches("\\d+\\.json")) {
                newest = Math.max(newest, Integer.parseInt(name.substring(0, name.length() - 5)));
            }
        }
        return newest;
    }

    /** The reply to one packet, or null when it is not a packet of the protocol. */
    static byte[] answer(byte[] packet) {
        if (packet == null || packet.length < 4 || packet[0] != 1 || (packet[2] & 0xff) + 4 != packet.length) {
            return null;
        }
        ByteBuffer in = ByteBuffer.wrap(packet, 4, packet.length - 4).order(ByteOrder.BIG_ENDIAN);
        switch (packet[1]) {
            case 1: {
                int length = in.get() & 0xff;
                if (length != in.remaining()) {
                    return null;
                }
                byte[] uid = new byte[length];
                in.get(uid);
                String user = new String(uid, StandardCharsets.UTF_8);
                Long sid = sessionsByUser.get(user);
                if (sid == null) {
                    sid = random.nextLong() & Long.MAX_VALUE;
                    sessionsByUser.put(user, sid);
                    sessions.put(sid, user);
                }
                ByteBuffer out = reply(3, 20);
                out.putLong(sid).putInt(DS_VERSION).putInt(PD_VERSION).putInt(newestMessageId());
                return out.array();
            }
            case 2: {
                if (in.remaining() != 20) {
                    return null;
                }
                long sid = in.getLong();
                int ds = in.getInt();
                in.getInt();
                int messageId = in.getInt();
                if (!sessions.containsKey(sid)) {
                    return reply(9, 0).array();
                }
                if (ds < DS_VERSION) {
                    return reply(5, 0).array();
                }
                int newest = newestMessageId();
                if (newest != 0 && newest != messageId) {
                    ByteBuffer out = reply(4, 12);
                    out.putInt(DS_VERSION).putInt(PD_VERSION).putInt(newest);
                    return out.array();
                }
                return reply(6, 0).array();
            }
            default:
                return null;
        }
    }

    private static ByteBuffer reply(int command, int length) {
        ByteBuffer out = ByteBuffer.allocate(4 + length).order(ByteOrder.BIG_ENDIAN);
        out.put((byte) 1).put((byte) command).put((byte) length).put((byte) 0);
        return out;
    }

    /** The UDP side of the ping server. */
    static final class Udp extends Thread {
        private final DatagramSocket socket;

        Udp(int port) throws java.io.IOException {
            super("push-ping-stand-in");
            setDaemon(true);
            socket = new DatagramSocket(port, StubServers.address());
        }

        @Override
        public void run() {
            byte[] buf = new byte[512];
            while (!socket.isClosed()) {
                try {
                    DatagramPacket packet = new DatagramPacket(buf, buf.length);
                    socket.receive(packet);
                    byte[] data = new byte[packet.getLength()];
                    System.arraycopy(packet.getData(), packet.getOffset(), data, 0, data.length);
                    byte[] reply = answer(data);
                    if (reply != null) {
                        socket.send(new DatagramPacket(reply, reply.length, packet.getSocketAddress()));
                    }
                } catch (IOException e) {
                    if (!socket.isClosed()) {
                        e.printStackTrace();
                    }
                }
            }
        }

        void close() {
            socket.close();
            // the port is let go only once the receiving thread has left receive()
            try {
                join(2000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
