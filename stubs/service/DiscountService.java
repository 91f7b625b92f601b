// Stand-in for the discount web service (DiscountWebService/service1.asmx) that the app calls and
// that can't be had here: a small SOAP 1.1 server on 127.0.0.1 answering from its data file.
// Start: java stubs/service/DiscountService.java [data file] [port]; the app reaches it through
// the JVM's proxy settings (http.proxyHost=127.0.0.1, http.proxyPort), whatever host its URLs name.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The data file has a line a store, "S;id;name;catID;city;address;tel;mobile;website;manager;
 * description;category name;email", and a line an entry, "E;id;storeID;type;description;from
 * date;to date;from percent;to percent" (type 0 sale, 1 new collection, 2 group sale, 3 user
 * sale). It is read anew for every request. Each entry goes out as one string of the 20 fields the
 * app splits: store id, name, category id, city, address, tel, mobile, website, manager, Base64
 * picture, store description, entry id, entry description, from and to date, from and to
 * percent, type, category name, email. Entries go newest (highest id) first, a page at a time,
 * older than last_id ("-1": from the newest). SearchShopByName pages by store, as the app sends
 * the last store it lists: the stores' entries, highest store id first, below last_id.
 */
public class DiscountService {

    static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    static final int PAGE = 10;

    public static void main(String[] args) throws IOException {
        Path data = Paths.get(args.length > 0 ? args[0] : "stubs/service/discounts.txt");
        HttpServer server = start(data, args.length > 1 ? Integer.parseInt(args[1]) : 8089);
        System.out.println("discount service stand-in on 127.0.0.1:" + server.getAddress().getPort());
    }

    public static HttpServer start(Path data, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> handle(exchange, data));
        server.start();
        return server;
    }

    static void handle(HttpExchange exchange, Path data) throws IOException {
        int status = 200;
        String body;
        try {
            Element method = firstElement(((Element) parse(exchange).getElementsByTagNameNS(ENV, "Body").item(0)).getFirstChild());
            Map<String, String> params = new HashMap<String, String>();
            for (Element p = firstElement(method.getFirstChild()); p != null; p = firstElement(p.getNextSibling())) {
                params.put(p.getLocalName(), p.getTextContent());
            }
            String name = method.getLocalName();
            StringBuilder result = new StringBuilder();
            for (String record : answer(name, params, data)) {
                result.append("<string>").append(escape(record)).append("</string>");
            }
            body = "<" + name + "Response xmlns=\"" + escape(method.getNamespaceURI()) + "\"><" + name + "Result>"
                    + result + "</" + name + "Result></" + name + "Response>";
        } catch (Exception e) {
            status = 500;
            body = "<soap:Fault><faultcode>soap:Client</faultcode><faultstring>" + escape(String.valueOf(e.getMessage()))
                    + "</faultstring></soap:Fault>";
        }
        byte[] bytes = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + ENV + "\"><soap:Body>"
                + body + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static org.w3c.dom.Document parse(HttpExchange exchange) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        return factory.newDocumentBuilder().parse(exchange.getRequestBody());
    }

    static List<String> answer(String method, Map<String, String> params, Path data) throws IOException {
        Map<String, String[]> stores = new HashMap<String, String[]>();
        List<String[]> entries = new ArrayList<String[]>();
        for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
            String[] f = line.split(";", -1);
            if (f[0].equals("S")) {
                stores.put(f[1], f);
            } else if (f[0].equals("E")) {
                entries.add(f);
            }
        }
        entries.sort((a, b) -> Long.compare(Long.parseLong(b[1]), Long.parseLong(a[1])));
        List<String> records = new ArrayList<String>();
        switch (method) {
            case "SearchShopTop10Type":
                for (String type : new String[]{"0", "1", "2", "3"}) {
                    records.addAll(page(entries, stores, param(params, "last_id"), type, null, null));
                }
                return records;
            case "SearchShopDiscountByDiscountTypeCity":
                String city = param(params, "city");
                return page(entries, stores, param(params, "last_id"), param(params, "discount_type"),
                        city.equals("-1") ? null : city, null);
            case "SearchShopByName":
                entries.sort((a, b) -> Long.compare(Long.parseLong(b[2]), Long.parseLong(a[2])));
                return page(entries, stores, param(params, "last_id"), null, null, param(params, "name"));
            default:
                throw new IllegalArgumentException("no method " + method);
        }
    }

    /**
     * The next page of entries older than lastId (with a name, of stores below it); a null type,
     * city or name leaves that out.
     */
    static List<String> page(List<String[]> entries, Map<String, String[]> stores, String lastId, String type,
                             String city, String name) throws IOException {
        long last = Long.parseLong(lastId);
        List<String> records = new ArrayList<String>();
        for (String[] e : entries) {
            String[] s = stores.get(e[2]);
            if (records.size() < PAGE && s != null && (last == -1 || Long.parseLong(name == null ? e[1] : e[2]) < last)
                    && (type == null || type.equals(e[3])) && (city == null || city.equals(s[4]))
                    && (name == null || s[2].contains(name))) {
                records.add(String.join(";", s[1], s[2], s[3], s[4], s[5], s[6], s[7], s[8], s[9], picture(s[1]),
                        s[10], e[1], e[4], e[5], e[6], e[7], e[8], e[3], s[11], s[12]));
            }
        }
        return records;
    }

    static String param(Map<String, String> params, String name) {
        String value = params.get(name);
        if (value == null) {
            throw new IllegalArgumentException("missing " + name);
        }
        return value;
    }

    /** A plain placeholder picture: a square of one colour, a colour a store. */
    static String picture(String storeId) throws IOException {
        BufferedImage image = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB(Math.abs(storeId.hashCode()) * 0.13f, 0.6f, 0.9f);
        for (int y = 0; y < 32; y++) {
            for (int x = 0; x < 32; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }

    static Element firstElement(Node node) {
        while (node != null && node.getNodeType() != Node.ELEMENT_NODE) {
            node = node.getNextSibling();
        }
        return (Element) node;
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
