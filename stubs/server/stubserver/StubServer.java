// Stand-in for the app's SOAP web service, which can't be had here. An HTTP server (the JDK's
// com.sun.net.httpserver) that reads a SOAP 1.1 request, finds the method by the body element's
// name (and the service path where one name means two things), does the work on the in-memory
// data loaded from stubs/seed/seed.json, and answers with the result text the app parses.
// It also serves the pictures it holds at /images/<name>, /images/p_<name> and /images/s_<name>.
// The app reaches it through the JVM proxy settings http.proxyHost/http.proxyPort, so every
// host named in the code is answered here.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.xml.parsers.DocumentBuilderFactory;

public class StubServer {

    public static final String SEED = "stubs/seed";

    /** One SOAP method: computes the result text from the call. */
    public interface Method {
        String call(Call call) throws Exception;
    }

    /** A parsed request: its parameters by name, the service path, the host it was sent to. */
    public static class Call {
        public final Data data;
        public final String path;
        public final String host;
        public final Map<String, String> params;

        Call(Data data, String path, String host, Map<String, String> params) {
            this.data = data;
            this.path = path;
            this.host = host;
            this.params = params;
        }

        /** A parameter's text; "" when it was not sent or sent as null. */
        public String p(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }

        public long id(String name) {
            String value = p(name).trim();
            return value.isEmpty() ? 0 : Long.parseLong(value);
        }

        /** The absolute URL of a picture on the host the call was sent to. */
        public String imageUrl(String name) {
            return "http://" + host + "/images/" + name;
        }
    }

    public final Data data;
    private final HttpServer http;
    private final Map<String, Method> methods = new HashMap<String, Method>();

    public StubServer(int port) throws IOException {
        data = Data.load(SEED);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.createContext("/", this::handle);
        LoginService.register(this);
        FeedService.register(this);
        PostService.register(this);
        FriendService.register(this);
        ChatService.register(this);
        SettingsService.register(this);
    }

    /** Registers a method; a service file name (e.g. "P.asmx") narrows it to that service. */
    public void on(String name, Method method) {
        methods.put(name, method);
    }

    public void on(String service, String name, Method method) {
        methods.put(service + ":" + name, method);
    }

    public StubServer start() {
        http.start();
        return this;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/images/")) {
                byte[] image = data.image(path.substring("/images/".length()));
                reply(exchange, image == null ? 404 : 200, "image/png", image == null ? new byte[0] : image);
                return;
            }
            Document request = parse(exchange);
            Element method = firstElement(request.getElementsByTagNameNS(ENV, "Body").item(0));
            Map<String, String> params = new LinkedHashMap<String, String>();
            for (Node n = method.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n instanceof Element && !params.containsKey(n.getLocalName())) {
                    boolean isNull = "true".equals(((Element) n).getAttributeNS(XSI, "null"));
                    params.put(n.getLocalName(), isNull ? null : n.getTextContent());
                }
            }
            String name = method.getLocalName();
            String service = path.substring(path.lastIndexOf('/') + 1);
            Method handler = methods.containsKey(service + ":" + name) ? methods.get(service + ":" + name)
                    : methods.get(name);
            if (handler == null) {
                fault(exchange, "Unknown method " + name + " at " + path);
                return;
            }
            String host = exchange.getRequestHeaders().getFirst("Host");
            String result;
            synchronized (data) {
                result = handler.call(new Call(data, path, host, params));
            }
            String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + ENV + "\"><soap:Body><"
                    + name + "Response xmlns=\"" + method.getNamespaceURI() + "\"><" + name + "Result>" + escape(result)
                    + "</" + name + "Result></" + name + "Response></soap:Body></soap:Envelope>";
            reply(exchange, 200, "text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            fault(exchange, String.valueOf(e));
        } finally {
            exchange.close();
        }
    }

    private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    private static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

    private static Document parse(HttpExchange exchange) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        return factory.newDocumentBuilder().parse(exchange.getRequestBody());
    }

    private static Element firstElement(Node parent) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                return (Element) n;
            }
        }
        return null;
    }

    private static void fault(HttpExchange exchange, String message) throws IOException {
        String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + ENV + "\"><soap:Body>"
                + "<soap:Fault><faultcode>soap:Server</faultcode><faultstring>" + escape(message)
                + "</faultstring></soap:Fault></soap:Body></soap:Envelope>";
        reply(exchange, 500, "text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        // no keep-alive: a client reusing an idle connection for its next call can meet a reset
        exchange.getResponseHeaders().set("Connection", "close");
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        }
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** Starts the server on the port given (default 8089) and keeps it running. */
    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8089).start();
        System.out.println("Stand-in web service listening on 127.0.0.1:" + server.port());
    }
}
