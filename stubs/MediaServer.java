// Stand-in for FarfarTube's media server (https://media.example and the YouTube thumbnail host),
// which can't be had here: an HTTPS file server on 127.0.0.1:443 that serves the files of one folder
// by path. A request to media.example without the X-FarfarTube-Auth header gets 401 (any value
// passes), a missing file 404. Its key, media.p12, names media.example and img.youtube.com; stubs/hosts
// points both here.
// Run it by itself from the project root: java stubs/MediaServer.java [folder, stubs/library by default]

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class MediaServer {
    private static final char[] PASSWORD = "farfartube".toCharArray();

    /** The headers of the last request for each path, for the tests to read. */
    public final Map<String, Headers> requests = new ConcurrentHashMap<>();
    private final HttpsServer server;

    public MediaServer(Path root) throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Path.of("stubs/media.p12"))) {
            keyStore.load(in, PASSWORD);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);

        Path folder = root.toAbsolutePath().normalize();
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            Headers headers = exchange.getRequestHeaders();
            requests.put(path, headers);
            Path file = folder.resolve(path.substring(1)).normalize();
            boolean unauthorized = "media.example".equals(headers.getFirst("Host"))
                    && !headers.containsKey("X-FarfarTube-Auth");
            int status = unauthorized ? 401
                    : file.startsWith(folder) && Files.isRegularFile(file) ? 200 : 404;
            byte[] body = status == 200 ? Files.readAllBytes(file) : new byte[0];
            exchange.sendResponseHeaders(status, status == 200 ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws Exception {
        new MediaServer(Path.of(args.length > 0 ? args[0] : "stubs/library"));
        System.out.println("Serving on https://127.0.0.1:443");
    }
}
