package standin.server;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Stand-in for the sync and link-import servers (ops.browser.example, sync.example/link). It keeps,
 * per account (the signed-in session of the opp_sid cookie, or the link account of a user name and
 * password), the items sent to it (each XML element with a {@code status} attribute, by element
 * name as its data type, the newest change per item id) with a sync state counter, and answers in
 * the XML the response handlers parse: {@code poll_interval}/{@code send_interval}, then per type
 * {@code <data datatype syncstate/>} followed by the items the client has not seen yet (all of them,
 * and {@code <resync datatype/>}, when the client asked for a resync). No session gets
 * {@code <error code="2">} (not signed in), a wrong link password {@code <error code="401">}.
 */
final class SyncServer implements StubServers.Route {

    /** One stored item: its sync state number, its id and its XML. */
    private static final class Item {
        final int state;
        final String id;
        final String xml;

        Item(int state, String id, String xml) {
            this.state = state;
            this.id = id;
            this.xml = xml;
        }
    }

    private static final Map<String, Map<String, List<Item>>> store = new ConcurrentHashMap<>();
    private static final Map<String, String> passwords = new ConcurrentHashMap<>();
    private static int counter;

    @Override
    public void handle(StubServers.Request request) throws IOException {
        String user = request.param("username");
        if (user == null) {
            // the sync round: the signed-in account of the session in the cookie
            String cookie = request.header("Cookie");
            String sid = cookie != null && cookie.contains("opp_sid=") ? cookie.replaceAll(".*opp_sid=([^;]*).*", "$1") : null;
            user = AccountServer.userOf(sid);
            if (user == null) {
                request.send(200, "text/xml", "<?xml version=\"1.0\" encoding=\"utf-8\"?><link>"
                        + "<error code=\"2\">not signed in</error></link>");
                return;
            }
        } else {
            // the link import: an account of its own, made by its first password
            String password = request.param("password") == null ? "" : request.param("password");
            String known = passwords.putIfAbsent(user, password);
            if (known != null && !known.equals(password)) {
                request.send(200, "text/xml", "<?xml version=\"1.0\" encoding=\"utf-8\"?><link>"
                        + "<error code=\"401\">wrong user name or password</error></link>");
                return;
            }
            user = "link:" + user;
        }
        String xml = null;
        for (String value : request.form.values()) {
            if (value.trim().startsWith("<")) {
                xml = value;
            }
        }
        if (xml == null && request.text().trim().startsWith("<")) {
            xml = request.text();
        }
        Map<String, Integer> clientStates = new LinkedHashMap<>();
        TreeSet<String> resync = new TreeSet<>();
        List<String> sent = new ArrayList<>();
        Map<String, List<Item>> items = store.computeIfAbsent(user, k -> new ConcurrentHashMap<>());
        if (xml != null) {
            try {
                Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                        .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
                NodeList all = doc.getElementsByTagName("*");
                for (int i = 0; i < all.getLength(); i++) {
                    Element e = (Element) all.item(i);
                    if ("data".equals(e.getTagName()) && e.hasAttribute("datatype")) {
                        clientStates.put(e.getAttribute("datatype"), parse(e.getAttribute("syncstate")));
                    } else if ("resync".equals(e.getTagName()) && e.hasAttribute("datatype")) {
                        resync.add(e.getAttribute("datatype"));
                    } else if (e.hasAttribute("status")) {
                        String text = serialize(e);
                        sent.add(text);
                        synchronized (SyncServer.class) {
                            List<Item> list = items.computeIfAbsent(e.getTagName(), k -> new ArrayList<>());
                            // the newest change of an item stands for it
                            String id = e.getAttribute("id");
                            list.removeIf(old -> !id.isEmpty() && id.equals(old.id));
                            list.add(new Item(++counter, id, text));
                        }
                    }
                }
            } catch (Exception e) {
                request.send(200, "text/xml", "<?xml version=\"1.0\" encoding=\"utf-8\"?><link><error code=\"400\">"
                        + StubServers.html(String.valueOf(e.getMessage())) + "</error></link>");
                return;
            }
        }
        StringBuilder out = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><link>");
        out.append("<poll_interval>300</poll_interval><send_interval>60</send_interval>");
        // folders first, so that the items that name them as parent or previous come after them
        TreeSet<String> types = new TreeSet<>(java.util.Comparator.comparing((String t) -> !t.endsWith("_folder"))
                .thenComparing(t -> t));
        types.addAll(items.keySet());
        types.addAll(clientStates.keySet());
        types.addAll(resync);
        for (String type : types) {
            List<Item> list = items.getOrDefault(type, new ArrayList<Item>());
            int since = resync.contains(type) ? 0 : clientStates.getOrDefault(type, 0);
            int state = since;
            StringBuilder news = new StringBuilder();
            synchronized (SyncServer.class) {
                for (Item item : list) {
                    state = Math.max(state, item.state);
                    if (item.state > since && !sent.contains(item.xml)) {
                        news.append(item.xml);
                    }
                }
            }
            out.append("<data datatype=\"").append(StubServers.html(type)).append("\" syncstate=\"").append(state)
                    .append("\"/>").append(news);
            if (resync.contains(type)) {
                // the client asked for everything of the type: it has it all now
                out.append("<resync datatype=\"").append(StubServers.html(type)).append("\"/>");
            }
        }
        request.send(200, "text/xml", out.append("</link>").toString());
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String serialize(Node node) throws Exception {
        StringWriter w = new StringWriter();
        javax.xml.transform.Transformer t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
        t.transform(new DOMSource(node), new StreamResult(w));
        return w.toString();
    }
}
