// Stand-in for the collection server that the upload plug-in (CloudLadder) talks to; plain JDK.
// Start: java stubs/server/CollectServer.java PORT SALT
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.GZIPInputStream;

/**
 * GET answers the server time; a POST is decoded as the plug-in encodes it (Base64 + gzip when
 * the code header is 1), its sign checked with the salt, and answered with status 200 and the
 * time, or a non-200 status when the sign or body is wrong.
 */
public class CollectServer {

    /** The accepted batches, each a JSON array's text. */
    public final List<String> batches = new CopyOnWriteArrayList<>();
    public final AtomicInteger posts = new AtomicInteger();
    private final HttpServer server;
    private final String salt;

    public CollectServer(int port, String salt) throws IOException {
        this.salt = salt;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            String reply = "{\"timestamp\":" + System.currentTimeMillis() + "}";
            if ("POST".equals(exchange.getRequestMethod())) {
                posts.incrementAndGet();
                reply = "{\"status\":" + receive(exchange) + ",\"timestamp\":" + System.currentTimeMillis() + "}";
            }
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    private int receive(HttpExchange exchange) {
        try {
            byte[] body = exchange.getRequestBody().readAllBytes();
            if ("1".equals(exchange.getRequestHeaders().getFirst("code"))) {
                body = new GZIPInputStream(new ByteArrayInputStream(Base64.getDecoder().decode(body))).readAllBytes();
            }
            String text = new String(body, StandardCharsets.UTF_8);
            byte[] digest = MessageDigest.getInstance("MD5").digest((text + salt).getBytes(StandardCharsets.UTF_8));
            if (!String.format("%032x", new BigInteger(1, digest)).equals(exchange.getRequestHeaders().getFirst("sign"))) {
                System.out.println("bad sign");
                return 403;
            }
            if (!text.startsWith("[")) {
                return 400;
            }
            batches.add(text);
            System.out.println("records: " + text);
            return 200;
        } catch (Exception e) {
            System.out.println("bad body: " + e);
            return 400;
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        new CollectServer(Integer.parseInt(args[0]), args[1]);
        System.out.println("collection server on 127.0.0.1:" + args[0]);
    }
}
