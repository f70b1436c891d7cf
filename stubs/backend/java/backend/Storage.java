package backend;

import static backend.Backend.map;
import static backend.Backend.str;

import com.sun.net.httpserver.HttpExchange;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * The backend stand-in's object store (the app's uploads): /common/aliOSSToken hands out this server as the
 * endpoint, its one bucket and temporary credentials; the OSS SDK's PUT /<bucket>/<key> is kept (its signature is
 * not checked, its security token is), and GET /<key>, the URL the screens build from endpoint and key, serves it.
 * /petImagesCrop finds the face in an uploaded picture: here the whole picture.
 */
public final class Storage {
    static final String BUCKET = "petsmart-uploads";

    private final Backend b;
    private final Set<String> securityTokens = ConcurrentHashMap.newKeySet();
    /** The uploaded objects by key. */
    public final Map<String, byte[]> objects = new ConcurrentHashMap<>();

    Storage(Backend b) {
        this.b = b;
        b.handle("/app/v1/common/aliOSSToken", (d, u) -> {
            String token = UUID.randomUUID().toString();
            securityTokens.add(token);
            return map("endpoint", b.address(), "bucket", BUCKET, "securityToken", token,
                    "accessKeyId", "STS." + u.userId + "." + Long.toHexString(token.hashCode()), "accessKeySecret", UUID.randomUUID().toString());
        });
        b.handle("/app/v1/petImagesCrop", (d, u) -> {
            byte[] picture = objects.get(key(URI.create(str(d, "imageUrl")).getPath()));
            if (picture == null) throw new Backend.Reply("4004", "picture not uploaded");
            BufferedImage image;
            try {
                image = ImageIO.read(new ByteArrayInputStream(picture));
            } catch (IOException e) {
                image = null;
            }
            if (image == null) throw new Backend.Reply("4010", "no cat face found in the picture");
            return map("imageUrl", str(d, "imageUrl"), "x", 0, "y", 0, "width", image.getWidth(), "height", image.getHeight());
        });
    }

    /** The object's key in a path: /<bucket>/<key> as the SDK puts it, /<key> as the screens read it. */
    private static String key(String path) {
        return path.startsWith("/" + BUCKET + "/") ? path.substring(BUCKET.length() + 2) : path.substring(1);
    }

    /** Answers a request that is not an API call (those are POSTs): PUT stores an object, GET serves one. */
    void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        synchronized (b.requests) { b.requests.add(ex.getRequestMethod() + " " + path); }
        try (InputStream in = ex.getRequestBody()) {
            if ("PUT".equals(ex.getRequestMethod())) {
                if (!path.startsWith("/" + BUCKET + "/")) {
                    ex.sendResponseHeaders(404, -1);
                } else if (!securityTokens.contains(String.valueOf(ex.getRequestHeaders().getFirst("x-oss-security-token")))) {
                    ex.sendResponseHeaders(403, -1);
                } else {
                    objects.put(key(path), in.readAllBytes());
                    ex.sendResponseHeaders(200, -1);
                }
            } else {
                byte[] object = "GET".equals(ex.getRequestMethod()) ? objects.get(key(path)) : null;
                if (object == null) {
                    ex.sendResponseHeaders(404, -1);
                } else {
                    ex.sendResponseHeaders(200, object.length);
                    try (OutputStream os = ex.getResponseBody()) { os.write(object); }
                }
            }
        }
        ex.close();
    }
}
