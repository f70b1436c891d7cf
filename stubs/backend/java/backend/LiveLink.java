package backend;

import static backend.Backend.map;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;

import io.socket.engineio.server.EngineIoServer;
import io.socket.engineio.server.EngineIoServerOptions;
import io.socket.socketio.server.SocketIoServer;
import io.socket.socketio.server.SocketIoSocket;
import jakarta.servlet.AsyncContext;
import jakarta.servlet.ReadListener;
import jakarta.servlet.ServletInputStream;
import jakarta.servlet.ServletOutputStream;
import jakarta.servlet.WriteListener;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

/**
 * The backend stand-in's live link (what the app's SocketService connects to): a socket.io server
 * (io.socket:socket.io-server) at /app/hm_socket.io on the stand-in's port, for connections whose token query is a
 * live token. It sends the accounts of a device's homes the device's changes as "message" events {action, data},
 * data a JSON text, and answers the app's ping and deviceChange. Engine.io's polling transport runs on the JDK's
 * HttpServer through a servlet view of each exchange (the stand-in offers no WebSocket).
 */
public final class LiveLink {
    static final String PATH = "/app/hm_socket.io";
    private final Backend b;
    private final EngineIoServer engine;
    /** The open links: socket -> the account's userId. */
    public final Map<SocketIoSocket, String> sockets = new ConcurrentHashMap<>();

    LiveLink(Backend b) {
        this.b = b;
        EngineIoServerOptions options = EngineIoServerOptions.newFromDefault();
        options.setHandshakeInterceptor((query, headers) -> b.tokens.containsKey(String.valueOf(query.get("token"))));
        engine = new EngineIoServer(options);
        new SocketIoServer(engine).namespace("/").on("connection", args -> {
            SocketIoSocket s = (SocketIoSocket) args[0];
            String userId = b.tokens.get(String.valueOf(s.getInitialQuery().get("token")));
            if (userId == null) {
                s.disconnect(true);
                return;
            }
            sockets.put(s, userId);
            s.on("disconnect", a -> sockets.remove(s));
            s.on("message", a -> answer(s, userId, (JSONObject) a[0]));
        });
    }

    /** ping: the time it came; deviceChange: the devices of the account's homes, whose changes the link carries. */
    private void answer(SocketIoSocket s, String userId, JSONObject m) {
        String action = m.optString("action");
        if (action.equals("ping")) {
            s.send("message", message("ping", map("time", System.currentTimeMillis())));
        } else if (action.equals("deviceChange")) {
            List<String> serials = b.devices.stream().filter(d -> sharedWith(d, userId)).map(d -> d.deviceSerial).collect(Collectors.toList());
            s.send("message", message("deviceChange", map("list", serials)));
        }
    }

    /** Sends an action to the links of the accounts in the device's homes. */
    void send(Backend.Device d, String action, Map<String, Object> data) {
        JSONObject m = message(action, data);
        sockets.forEach((s, userId) -> {
            if (sharedWith(d, userId)) s.send("message", m);
        });
    }

    private boolean sharedWith(Backend.Device d, String userId) {
        return b.families.stream().anyMatch(f -> d.inFamily(f.id) && f.members.containsKey(userId));
    }

    private static JSONObject message(String action, Map<String, Object> data) {
        try {
            return new JSONObject().put("action", action).put("data", new Gson().toJson(data));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    void stop() {
        sockets.keySet().forEach(s -> s.disconnect(true));
        engine.shutdown();
    }

    /** One polling request: engine.io answers it now, or later (async) when it has packets for the client; not in inFlight, which a waiting poll would hold up. */
    void serve(HttpExchange ex) throws IOException {
        Exchange e = new Exchange(ex);
        ClassLoader loader = HttpServletRequest.class.getClassLoader();
        engine.handleRequest((HttpServletRequest) Proxy.newProxyInstance(loader, new Class<?>[]{HttpServletRequest.class, AsyncContext.class}, e),
                (HttpServletResponse) Proxy.newProxyInstance(loader, new Class<?>[]{HttpServletResponse.class}, e));
        if (!e.async) e.finish();
    }

    /** The servlet calls engine.io makes, on an HttpExchange. */
    private static final class Exchange implements InvocationHandler {
        private final HttpExchange ex;
        private final Map<String, Object> attributes = new HashMap<>();
        private final ByteArrayOutputStream body = new ByteArrayOutputStream();
        private final PrintWriter writer = new PrintWriter(body);
        private int status = 200;
        private boolean async, done;

        Exchange(HttpExchange ex) { this.ex = ex; }

        @Override
        public Object invoke(Object proxy, Method m, Object[] a) throws IOException {
            switch (m.getName()) {
                case "getQueryString": return ex.getRequestURI().getRawQuery();
                case "getMethod": return ex.getRequestMethod();
                case "getHeader": return ex.getRequestHeaders().getFirst((String) a[0]);
                case "getHeaderNames": return Collections.enumeration(ex.getRequestHeaders().keySet());
                case "getHeaders": return Collections.enumeration(ex.getRequestHeaders().getOrDefault(a[0], List.of()));
                case "getAttribute": return attributes.get(a[0]);
                case "setAttribute": attributes.put((String) a[0], a[1]); return null;
                case "getContentLength": return Integer.parseInt(ex.getRequestHeaders().getFirst("Content-Length"));
                case "getInputStream": return input(ex.getRequestBody());
                case "isAsyncSupported": return true;
                case "isAsyncStarted": return async;
                case "startAsync": case "getAsyncContext": async = true; return proxy;
                case "complete": finish(); return null;
                case "setStatus": status = (int) a[0]; return null;
                case "setContentType": ex.getResponseHeaders().set("Content-Type", (String) a[0]); return null;
                case "addHeader": ex.getResponseHeaders().add((String) a[0], (String) a[1]); return null;
                case "getOutputStream": return output(body);
                case "getWriter": return writer;
                default: return null; // addListener, setTimeout, setContentLength, setCharacterEncoding: nothing to do here
            }
        }

        synchronized void finish() throws IOException {
            if (done) return;
            done = true;
            writer.flush();
            ex.sendResponseHeaders(status, body.size() == 0 ? -1 : body.size());
            try (OutputStream os = ex.getResponseBody()) { body.writeTo(os); }
        }

        private static ServletInputStream input(InputStream in) {
            return new ServletInputStream() {
                @Override public int read() throws IOException { return in.read(); }
                @Override public int read(byte[] buf, int off, int len) throws IOException { return in.read(buf, off, Math.min(len, buf.length - off)); }
                @Override public boolean isFinished() { return false; }
                @Override public boolean isReady() { return true; }
                @Override public void setReadListener(ReadListener l) { }
            };
        }

        private static ServletOutputStream output(OutputStream out) {
            return new ServletOutputStream() {
                @Override public void write(int c) throws IOException { out.write(c); }
                @Override public void write(byte[] buf, int off, int len) throws IOException { out.write(buf, off, len); }
                @Override public boolean isReady() { return true; }
                @Override public void setWriteListener(WriteListener l) { }
            };
        }
    }
}
