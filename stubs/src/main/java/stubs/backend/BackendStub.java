package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.backend.Http.ApiError;
import stubs.backend.Http.Reply;
import stubs.backend.Http.Req;

/**
 * A stand-in for the app's backend, which can't be had here. It serves, on 127.0.0.1 only, the
 * endpoints of {@code app/api2/UserApi.java} and {@code app/api2/SensorApi.java} that the app's
 * jobs call, from state kept in memory: the seed file {@code stubs/backend/seed.json} is loaded at
 * each start, and every answer is computed from the request and that state.
 *
 * <p>In-process: {@code BackendStub s = BackendStub.start(0); s.port(); s.baseUrl(); s.stop();}
 * <br>Command line: {@code java -cp stubs.jar:gson.jar stubs.backend.BackendStub --port N [--seed file]}
 * (port 0 = a free one).
 */
public final class BackendStub {
    /** Handles one matched request; returns a JsonElement (200 JSON) or a Reply. */
    interface Handler {
        Object handle(Req req) throws Exception;
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final List<String> vars;
        final boolean open;
        final Handler handler;

        Route(String method, Pattern pattern, List<String> vars, boolean open, Handler handler) {
            this.method = method;
            this.pattern = pattern;
            this.vars = vars;
            this.open = open;
            this.handler = handler;
        }
    }

    private static final Pattern VAR = Pattern.compile("\\{([A-Za-z_]+)}");

    private final HttpServer server;
    private final ExecutorService pool;
    private final List<Route> routes = new ArrayList<>();
    final Store store;

    private BackendStub(int port, String seedJson) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        store = new Store(seedJson, "http://127.0.0.1:" + server.getAddress().getPort());
        Routes.install(this, store);
        server.createContext("/", this::dispatch);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stub");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.start();
    }

    /** Starts the stand-in with the bundled seed; port 0 picks a free port. */
    public static BackendStub start(int port) throws IOException {
        try (InputStream in = BackendStub.class.getResourceAsStream("seed.json")) {
            if (in == null) throw new IOException("seed.json missing from the class path");
            return new BackendStub(port, new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** Starts the stand-in with another seed file of the same shape. */
    public static BackendStub start(int port, Path seed) throws IOException {
        return new BackendStub(port, Files.readString(seed));
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** "http://127.0.0.1:PORT/", the form the app's Retrofit base URLs take. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** Mails, reboots, firmware pushes and identify calls the server "sent", oldest first (copies). */
    public List<JsonObject> outbox() {
        synchronized (store) {
            List<JsonObject> copy = new ArrayList<>();
            store.outbox.forEach(o -> copy.add(o.deepCopy()));
            return copy;
        }
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    /** Registers a route; "{name}" in the template matches one path segment (possibly empty). */
    void on(String method, String template, boolean open, Handler handler) {
        List<String> vars = new ArrayList<>();
        Matcher m = VAR.matcher(template);
        StringBuilder regex = new StringBuilder();
        int last = 0;
        while (m.find()) {
            regex.append(Pattern.quote(template.substring(last, m.start()))).append("([^/]*)");
            vars.add(m.group(1));
            last = m.end();
        }
        regex.append(Pattern.quote(template.substring(last)));
        routes.add(new Route(method, Pattern.compile(regex.toString()), vars, open, handler));
    }

    private void dispatch(HttpExchange ex) {
        try {
            Reply reply;
            try {
                reply = route(new Req(ex));
            } catch (ApiError e) {
                reply = Reply.error(e.status, e.getMessage());
            } catch (Exception e) {
                reply = Reply.error(500, e.toString());
            }
            reply.send(ex);
        } catch (IOException ignored) {
            // the client went away
        } finally {
            ex.close();
        }
    }

    private Reply route(Req req) throws Exception {
        boolean pathKnown = false;
        for (Route r : routes) {
            Matcher m = r.pattern.matcher(req.path);
            if (!m.matches()) continue;
            pathKnown = true;
            if (!r.method.equals(req.method)) continue;
            for (int i = 0; i < r.vars.size(); i++) {
                req.vars.put(r.vars.get(i), java.net.URLDecoder.decode(m.group(i + 1), StandardCharsets.UTF_8));
            }
            Object out;
            synchronized (store) {
                if (!r.open) {
                    req.token = req.bearer();
                    req.user = store.principal(req.token);
                }
                out = r.handler.handle(req);
            }
            return out instanceof Reply ? (Reply) out : Reply.json(200, (JsonElement) out);
        }
        throw new ApiError(pathKnown ? 405 : 404, "No route for " + req.method + " " + req.path);
    }

    /** Command line: {@code --port N} (default 0 = a free one), {@code --seed file} (optional). */
    public static void main(String[] args) throws Exception {
        int port = 0;
        Path seed = null;
        for (int i = 0; i < args.length; i++) {
            if ("--port".equals(args[i]) && i + 1 < args.length) port = Integer.parseInt(args[++i]);
            else if ("--seed".equals(args[i]) && i + 1 < args.length) seed = Path.of(args[++i]);
            else {
                System.err.println("usage: BackendStub [--port N] [--seed file.json]");
                System.exit(2);
            }
        }
        BackendStub stub = seed == null ? start(port) : start(port, seed);
        System.out.println("Backend stand-in listening on " + stub.baseUrl());
        CountDownLatch done = new CountDownLatch(1);
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            stub.stop();
            done.countDown();
        }));
        done.await();
    }
}
