// Stand-in for the app's SOAP web service, which can't be had here. An HTTP server (the JDK's
// com.sun.net.httpserver) that reads a SOAP 1.1 request, finds the method by the body element's
// name (and the service path where one name means two things), does the work on the in-memory
// data loaded from stubs/seed/seed.json, and answers with the result text the app parses.
// It also serves the pictures it holds at /images/<name>, /images/p_<name> and /images/s_<name>.
// The app reaches it through the JVM proxy settings, so every host named in the code is answered
// here: plain http through http.proxyHost/http.proxyPort; https through https.proxyHost and
// https.proxyPort, whose CONNECT is joined to the same service served over TLS with a self-signed
// certificate for the app's hosts (made with the JDK's keytool into target/stub-tls.p12). Like the
// service, it answers web service calls only over https; pictures are served either way.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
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

    /** The hosts whose web services the app calls over https: the certificate names them all. */
    static final String[] HOSTS = {"www.appservice.example", "www.feedhub.example", "www.sampleportal.example",
            "www.service.example", "www.sitehost.example", "www.social-app.example", "www.socialapp.example",
            "www.socialfeed.example", "www.socialnet.example"};
    static final File KEYSTORE = new File("target/stub-tls.p12");
    static final char[] PASSWORD = "stand-in".toCharArray();

    public final Data data;
    /** Trusts the server's certificate: a client's TLS context. */
    public final SSLContext tls;
    private final HttpServer http;
    private final HttpsServer https;
    private final ServerSocket tunnel;
    private final ExecutorService tunnels = Executors.newCachedThreadPool();
    private final Map<String, Method> methods = new HashMap<String, Method>();

    /** Plain http on the port given, the https proxy (CONNECT) on the next one; 0 picks free ports. */
    public StubServer(int port) throws Exception {
        data = Data.load(SEED);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.createContext("/", this::handle);
        tls = tls();
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        https.setExecutor(Executors.newFixedThreadPool(4));
        https.createContext("/", this::handle);
        tunnel = new ServerSocket(port == 0 ? 0 : port + 1, 50, InetAddress.getByName("127.0.0.1"));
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
        https.start();
        tunnels.execute(() -> {
            while (!tunnel.isClosed()) {
                try {
                    Socket client = tunnel.accept();
                    try {
                        tunnels.execute(() -> join(client));
                    } catch (RejectedExecutionException stopped) {
                        client.close(); // else a call of a finished test would hang until its timeout
                    }
                } catch (IOException e) {
                    return;
                }
            }
        });
        return this;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The https proxy's port. */
    public int tunnelPort() {
        return tunnel.getLocalPort();
    }

    public void stop() {
        http.stop(0);
        https.stop(0);
        try {
            tunnel.close();
        } catch (IOException ignored) {
        }
        ((ExecutorService) http.getExecutor()).shutdownNow();
        ((ExecutorService) https.getExecutor()).shutdownNow();
        tunnels.shutdownNow();
    }

    /** Answers a proxy CONNECT, whatever host it names, by joining the client to the TLS server. */
    private void join(Socket client) {
        try (Socket c = client; Socket server = new Socket("127.0.0.1", https.getAddress().getPort())) {
            InputStream in = c.getInputStream();
            for (int matched = 0; matched < 4; ) { // the CONNECT request's header ends with an empty line
                int b = in.read();
                if (b < 0) {
                    return;
                }
                matched = b == "\r\n\r\n".charAt(matched) ? matched + 1 : b == '\r' ? 1 : 0;
            }
            c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            tunnels.execute(() -> pipe(in, server));
            pipe(server.getInputStream(), c);
        } catch (IOException ignored) {
        }
    }

    private static void pipe(InputStream from, Socket to) {
        try {
            from.transferTo(to.getOutputStream());
            to.shutdownOutput();
        } catch (IOException ignored) {
        }
    }

    private static SSLContext context;

    /** The TLS context of the server's key, made with keytool on first use. */
    private static synchronized SSLContext tls() throws Exception {
        if (context != null) {
            return context;
        }
        if (!KEYSTORE.exists()) {
            KEYSTORE.getParentFile().mkdirs();
            Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                    "-alias", "stand-in", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=" + HOSTS[0], "-ext", "SAN=dns:" + String.join(",dns:", HOSTS), "-storetype", "PKCS12",
                    "-keystore", KEYSTORE.getPath(), "-storepass", new String(PASSWORD)).inheritIO().start();
            if (keytool.waitFor() != 0) {
                throw new IOException("keytool failed");
            }
        }
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(KEYSTORE)) {
            store.load(in, PASSWORD);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        keys.init(store, PASSWORD);
        TrustManagerFactory trust = TrustManagerFactory.getInstance("PKIX", "SunJSSE");
        trust.init(store);
        context = SSLContext.getInstance("TLS", "SunJSSE");
        context.init(keys.getKeyManagers(), trust.getTrustManagers(), null);
        return context;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/images/")) {
                byte[] image = data.image(path.substring("/images/".length()));
                reply(exchange, image == null ? 404 : 200, "image/png", image == null ? new byte[0] : image);
                return;
            }
            if (!(exchange instanceof HttpsExchange)) {
                fault(exchange, "The web service is served over https only");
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
    public static void main(String[] args) throws Exception {
        StubServer server = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8089).start();
        System.out.println("Stand-in web service listening on 127.0.0.1:" + server.port() + " (http) and "
                + server.tunnelPort() + " (https proxy; trust " + KEYSTORE.getAbsolutePath() + ")");
    }
}
