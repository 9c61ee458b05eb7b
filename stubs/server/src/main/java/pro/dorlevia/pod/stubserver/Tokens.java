package pro.dorlevia.pod.stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the company's backend: its token service. Access and refresh tokens are both
 * HS256 JWTs (the app reads the expiry of each with its JWT decoder), signed with a key made at
 * start. Claims: sub (driver id), name (login), sid (session), jti, typ (access|refresh), iat, exp.
 * A login opens a session; a refresh token is good once (refreshing rotates it); a logout ends the
 * driver's sessions, and with them every token issued in them.
 */
final class Tokens {
    private final byte[] key = new byte[32];
    private final Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
    /** Session id to its driver id. */
    private final Map<String, Long> sessions = new HashMap<>();
    /** Session id to the jti of the one refresh token still good in it. */
    private final Map<String, String> currentRefresh = new HashMap<>();

    Tokens() {
        new SecureRandom().nextBytes(key);
    }

    /** Opens a session for the driver; returns the app's AuthTokenResponse. */
    synchronized JsonObject login(long driverId, String login, long accessSeconds, long refreshSeconds) {
        String session = UUID.randomUUID().toString();
        sessions.put(session, driverId);
        return pair(session, driverId, login, accessSeconds, refreshSeconds);
    }

    /** Swaps a good refresh token for a new pair; null when it is forged, expired, used or logged out. */
    synchronized JsonObject refresh(String refreshToken, long accessSeconds, long refreshSeconds) {
        JsonObject claims = verify(refreshToken, "refresh");
        if (claims == null) return null;
        String session = claims.get("sid").getAsString();
        if (!claims.get("jti").getAsString().equals(currentRefresh.get(session))) return null;
        return pair(session, claims.get("sub").getAsLong(), claims.get("name").getAsString(),
                accessSeconds, refreshSeconds);
    }

    /** The driver id behind a good access token, or null. */
    synchronized Long driverOf(String accessToken) {
        JsonObject claims = verify(accessToken, "access");
        return claims == null ? null : claims.get("sub").getAsLong();
    }

    synchronized void logout(long driverId) {
        sessions.values().removeIf(d -> d == driverId);
        currentRefresh.keySet().retainAll(sessions.keySet());
    }

    private JsonObject pair(String session, long driverId, String login, long accessSeconds, long refreshSeconds) {
        String refreshJti = UUID.randomUUID().toString();
        currentRefresh.put(session, refreshJti);
        JsonObject response = new JsonObject();
        response.addProperty("AccessToken",
                sign(session, driverId, login, "access", UUID.randomUUID().toString(), accessSeconds));
        response.addProperty("RefreshToken", sign(session, driverId, login, "refresh", refreshJti, refreshSeconds));
        return response;
    }

    private String sign(String session, long driverId, String login, String type, String jti, long seconds) {
        long now = System.currentTimeMillis() / 1000;
        JsonObject header = new JsonObject();
        header.addProperty("alg", "HS256");
        header.addProperty("typ", "JWT");
        JsonObject claims = new JsonObject();
        claims.addProperty("sub", String.valueOf(driverId));
        claims.addProperty("name", login);
        claims.addProperty("sid", session);
        claims.addProperty("jti", jti);
        claims.addProperty("typ", type);
        claims.addProperty("iat", now);
        claims.addProperty("exp", now + seconds);
        String body = encode(header) + "." + encode(claims);
        return body + "." + b64.encodeToString(mac(body));
    }

    /** Claims of a well-signed, unexpired token of the given type in an open session, else null. */
    private JsonObject verify(String token, String type) {
        if (token == null) return null;
        String[] parts = token.split("\\.");
        if (parts.length != 3) return null;
        try {
            byte[] signature = Base64.getUrlDecoder().decode(parts[2]);
            if (!MessageDigest.isEqual(signature, mac(parts[0] + "." + parts[1]))) return null;
            JsonObject claims = JsonParser.parseString(
                    new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
            boolean fresh = claims.get("exp").getAsLong() > System.currentTimeMillis() / 1000;
            boolean open = sessions.containsKey(claims.get("sid").getAsString());
            return fresh && open && type.equals(claims.get("typ").getAsString()) ? claims : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private String encode(JsonObject json) {
        return b64.encodeToString(json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private byte[] mac(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            return mac.doFinal(data.getBytes(StandardCharsets.US_ASCII));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
