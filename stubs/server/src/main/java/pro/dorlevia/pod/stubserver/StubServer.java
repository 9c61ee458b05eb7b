package pro.dorlevia.pod.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.DateTimeException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import static pro.dorlevia.pod.stubserver.Store.num;
import static pro.dorlevia.pod.stubserver.Store.text;

/**
 * Stand-in for the company's backend: the HTTP server the app's Retrofit services and the
 * translations library talk to, on one base URL. It speaks the JSON of the app's models, keeps its
 * data in a {@link Store} loaded from store.json, and issues JWT access and refresh tokens.
 * /auth/mobile/token, /auth/mobile/token/refresh, /authv3 (the logout) and /translations/driver
 * take no token, as the app calls them without one; every other call needs a good Bearer token,
 * else 401.
 *
 * <p>JSON names chosen for the models the app lacks (PascalCase, as the neighbouring models):
 * <ul>
 * <li>AuthRequest: UserName, Password (SHA-256 hex of the password), Provider, AppVersion, Imei,
 *     DriverId, OAuthToken ("logout" in the logout request, where UserName is the user id)</li>
 * <li>AuthTokenResponse: AccessToken, RefreshToken</li>
 * <li>GetUserDataRequest: UserName, AppVersion, Imei (the user is the token's)</li>
 * <li>DeliveryRequest: UserId, DriverId, Statuses (int array), Plans (the existing Plan model)</li>
 * <li>DownloadPacksRequest, IntervalsConfigRequest: UserId, DriverId</li>
 * <li>DictionaryRequest: UserId, DictionaryKey (/singledictionary is not served: nothing calls it)</li>
 * <li>DeliveryConfirmationRequest: Blob (base64), DeliverPlanTaskId, FileDate, Id, Name, Path, Type,
 *     UserAuthId, PackId, Lat, Lon, Comment, ComplaintSid, ConfirmationAttemptId</li>
 * <li>DeliveryConfirmationResponse: Id (the request's Id)</li>
 * <li>ConfirmBySmsCodeRequest: TaskId, Code</li>
 * <li>BlikInitialRequest: UserId, TaskId, Price ("12.34"), BlikCode, AdditionalServiceId</li>
 * <li>BlikPaymentStatusRequest: UserId, TaskId, TransactionId</li>
 * <li>StatusResponse: SID (the SID of the status, or a new one for /delivery/newsmscode)</li>
 * <li>ShipmentByPackResponse: Plans (DeliveryPlanResponse list), SID</li>
 * <li>FileData (MessageRequest.FilesData): FileName, Content (base64)</li>
 * <li>WarningItem: Id, Type, Status, Date, SaveDate (dd-MM-yyyy HH:mm:ss), ExtraContent (WarningDetails JSON)</li>
 * <li>GateCode: Code; ShipmentType: Id, KeyName</li>
 * </ul>
 * Dates the app reads as java.util.Date (PrintResponse.SaveDate, TranslationsResponse.DownloadDate)
 * are ISO-8601 UTC, which Gson's default Date adapter reads.
 */
public final class StubServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService executor;
    private final Store store;
    private final Tokens tokens = new Tokens();

    private record Reply(int code, JsonElement body) {
    }

    private StubServer(InetSocketAddress address, Store store) throws IOException {
        this.store = store;
        http = HttpServer.create(address, 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts on localhost with the bundled store.json; port 0 takes a free port. */
    public static StubServer start(int port) {
        try (InputStream in = StubServer.class.getResourceAsStream("store.json")) {
            if (in == null) throw new IllegalStateException("store.json is not on the class path");
            return start(new InetSocketAddress(InetAddress.getLoopbackAddress(), port),
                    new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Starts on localhost with the given data file; port 0 takes a free port. */
    public static StubServer start(int port, Path storeFile) {
        try {
            return start(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), Files.readString(storeFile));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static StubServer start(InetSocketAddress address, String storeJson) {
        try {
            return new StubServer(address, new Store(storeJson));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The base URL to give the app, with its trailing slash (Retrofit needs it). */
    public String baseUrl() {
        return "http://localhost:" + port() + "/";
    }

    /** The live data, for tests to read what the app sent and what changed. */
    public Store store() {
        return store;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** java -jar stubs-server-1.0.jar [port (8080)] [store file (the bundled store.json)] */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        String json;
        if (args.length > 1) {
            json = Files.readString(Path.of(args[1]));
        } else {
            try (InputStream in = StubServer.class.getResourceAsStream("store.json")) {
                json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        }
        // All interfaces, so that an emulator (10.0.2.2) or a device on the network reaches it too.
        StubServer server = start(new InetSocketAddress(port), json);
        System.out.println("Backend stand-in listening on " + server.baseUrl());
    }

    // ---- HTTP ----

    private void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            Reply reply;
            try {
                reply = route(exchange.getRequestMethod(), exchange.getRequestURI().getPath(),
                        query(exchange.getRequestURI().getRawQuery()), exchange.getRequestHeaders(),
                        exchange.getRequestBody().readAllBytes());
            } catch (JsonParseException | IllegalStateException | IllegalArgumentException
                     | UnsupportedOperationException | DateTimeException e) {
                reply = error(400, "Bad request: " + e.getMessage());
            } catch (RuntimeException e) {
                e.printStackTrace();
                reply = error(500, e.toString());
            }
            if (reply.body() == null) {
                exchange.sendResponseHeaders(reply.code(), -1);
                return;
            }
            byte[] bytes = GSON.toJson(reply.body()).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(reply.code(), bytes.length);
            exchange.getResponseBody().write(bytes);
        }
    }

    private Reply route(String method, String path, Map<String, String> query, Headers headers, byte[] body) {
        switch (method + " " + path) {
            case "POST /auth/mobile/token":
                return login(json(body));
            case "POST /auth/mobile/token/refresh": {
                JsonObject pair = tokens.refresh(text(json(body), "RefreshToken"), store.accessSeconds(), store.refreshSeconds());
                return pair == null ? error(401, "Refresh token expired or not valid") : ok(pair);
            }
            case "POST /authv3":
                return logout(json(body));
            case "GET /translations/driver":
                return translations(query);
            default:
                break;
        }

        String authorization = headers.getFirst("Authorization");
        Long driverId = authorization != null && authorization.startsWith("Bearer ")
                ? tokens.driverOf(authorization.substring("Bearer ".length()).trim()) : null;
        if (driverId == null || store.driver(driverId) == null) return error(401, "Access token missing, expired or not valid");

        if (method.equals("GET") && path.startsWith("/delivery/print-document/")) {
            String[] ids = path.substring("/delivery/print-document/".length()).split("/");
            if (ids.length != 2 || Long.parseLong(ids[0]) != driverId) return error(404, "No such print job");
            Store.PrintJob job = store.printJob(driverId, Long.parseLong(ids[1]));
            return job == null ? error(404, "No such print job") : ok(printResponse(job));
        }

        return switch (method + " " + path) {
            case "POST /userdata", "GET /refreshDriverData" -> ok(store.authResponse(driverId));
            case "POST /delivery" -> ok(store.deliveries(driverId, json(body)));
            case "POST /download/packs" -> ok(store.basket());
            case "POST /shipmentByPack" -> {
                JsonObject found = store.shipmentByPack(text(json(body), "PackNumber"));
                yield found == null ? error(404, "Unknown pack") : ok(found);
            }
            case "POST /statusy" -> {
                JsonObject status = json(body);
                store.applyStatus(status);
                yield ok(object("SID", text(status, "SID")));
            }
            case "POST /delivery/confirm" -> {
                JsonObject document = json(body);
                if (text(document, "Blob").isEmpty()) yield error(400, "Empty document");
                store.keepDocument(document);
                yield ok(object("Id", text(document, "Id")));
            }
            case "POST /delivery/newsmscode" -> {
                JsonObject request = json(body);
                yield store.newSmsCode(num(request, "TaskId"), text(request, "phoneNumber"))
                        ? ok(object("SID", UUID.randomUUID().toString())) : error(404, "Unknown task");
            }
            case "POST /delivery/confirmbycode" -> {
                JsonObject request = json(body);
                yield ok(store.confirmSmsCode(num(request, "TaskId"), text(request, "Code")));
            }
            case "POST /delivery/sort-tasks" -> store.sortTasks(json(body)) ? ok(new JsonObject()) : error(400, "Unknown task");
            case "POST /delivery/print-document" -> ok(printResponse(store.print(json(body))));
            case "POST /payments/blik" -> ok(store.startBlik(json(body)));
            case "POST /payments/status/blik" -> {
                JsonObject request = json(body);
                yield ok(store.blikStatus(num(request, "TaskId"), text(request, "TransactionId")));
            }
            case "GET /files" -> ok(object("Files", store.files()));
            case "GET /filereqv2" -> {
                JsonObject file = store.file(Long.parseLong(query.getOrDefault("StoreFileId", "0")), query.getOrDefault("SID", ""));
                yield file == null ? error(404, "No such file") : ok(file);
            }
            case "GET /contacts" -> ok(object("Contacts", store.contacts()));
            case "GET /message" -> ok(object("Messages",
                    store.messagesFor(driverId, Long.parseLong(query.getOrDefault("LastMsgId", "0")))));
            case "POST /message" -> {
                JsonObject request = json(body);
                if (text(request, "Message").isBlank() && Store.list(request, "FilesData").isEmpty()) yield error(400, "Empty message");
                JsonArray sent = new JsonArray();
                sent.add(store.addMessage(driverId, request));
                yield ok(object("Messages", sent));
            }
            case "POST /warnings" -> {
                JsonObject request = json(body);
                JsonObject response = object("SID", text(request, "SID"));
                response.add("Warnings", store.warningsFor(driverId, num(request, "WarningId")));
                yield ok(response);
            }
            case "POST /intervals" -> ok(object("Configuration", store.intervals()));
            case "POST /gps" -> {
                JsonObject position = json(body);
                store.addPosition(position);
                yield ok(object("sid", text(position, "SID")));
            }
            case "POST /logfiles/sa.steel.store.mobilelogfiles" -> uploadLogs(driverId, headers.getFirst("Content-Type"), body);
            default -> error(404, "No such endpoint: " + method + " " + path);
        };
    }

    // ---- endpoints with more to them ----

    private Reply login(JsonObject request) {
        JsonObject driver = store.checkLogin(text(request, "UserName"), text(request, "Password"));
        if (driver == null) return error(401, "Wrong login or password");
        return ok(tokens.login(Store.driverId(driver), text(driver, "Login"), store.accessSeconds(), store.refreshSeconds()));
    }

    /** The logout request ends the driver's sessions; the answer is their AuthResponse. */
    private Reply logout(JsonObject request) {
        if (!"logout".equals(text(request, "OAuthToken"))) return error(400, "Only the logout request is served here");
        long driverId = num(request, "DriverId");
        if (store.driver(driverId) == null) return error(404, "Unknown driver");
        tokens.logout(driverId);
        return ok(store.authResponse(driverId));
    }

    /** Translations changed after LastDownload; 304 when there are none since a previous download. */
    private Reply translations(Map<String, String> query) {
        long clientId = Long.parseLong(query.getOrDefault("ClientId", "0"));
        String lastDownload = query.getOrDefault("LastDownload", "");
        String language = query.getOrDefault("LanguageId", "");
        // "eu" is the app's own code for Polish (its PL button stores it): the Polish texts are kept under "pl".
        if (language.equalsIgnoreCase("eu")) language = "pl";
        JsonArray changed = store.translations(clientId, language, lastDownload);
        if (changed.isEmpty() && !lastDownload.isEmpty()) return new Reply(304, null);
        JsonObject response = new JsonObject();
        response.addProperty("ClientId", clientId);
        response.addProperty("DownloadDate", Store.isoUtc(System.currentTimeMillis()));
        response.add("Translations", changed);
        return ok(response);
    }

    /** Keeps the multipart log zip (part logsFile) and its form fields; answers a FileUploadResponse. */
    private Reply uploadLogs(long driverId, String contentType, byte[] body) {
        List<Multipart.Part> parts = Multipart.parse(contentType, body);
        if (parts == null) return error(400, "Expected multipart/form-data");
        Map<String, String> fields = new HashMap<>();
        Multipart.Part file = null;
        for (Multipart.Part part : parts) {
            if (part.fileName() != null) file = part;
            else fields.put(part.name(), part.text());
        }
        if (file == null) return error(400, "No logsFile part");
        Store.UploadedLog log = store.addLog(driverId, fields, file.fileName(), file.contentType(), file.data());
        String token = UUID.randomUUID().toString();
        JsonObject uploaded = new JsonObject();
        uploaded.addProperty("UploadFileId", log.id());
        uploaded.addProperty("FileName", log.fileName());
        uploaded.addProperty("MimeType", log.contentType() == null ? "application/octet-stream" : log.contentType());
        uploaded.addProperty("FileSize", log.content().length);
        uploaded.addProperty("SaveDate", Store.isoUtc(System.currentTimeMillis()));
        uploaded.addProperty("SecurityToken", token);
        JsonObject response = object("StoreFileId", String.valueOf(log.id()));
        JsonArray ids = new JsonArray();
        ids.add(log.id());
        response.add("UploadFileIds", ids);
        JsonArray data = new JsonArray();
        data.add(uploaded);
        response.add("UploadedFileData", data);
        response.addProperty("SecurityToken", token);
        return ok(response);
    }

    private static JsonObject printResponse(Store.PrintJob job) {
        JsonObject response = new JsonObject();
        response.addProperty("Id", job.id());
        response.addProperty("Status", job.status());
        response.addProperty("StatusCode", job.statusCode());
        response.addProperty("SaveDate", Store.isoUtc(job.queuedAt()));
        return response;
    }

    // ---- helpers ----

    private static JsonObject json(byte[] body) {
        return JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw == null) return query;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            query.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return query;
    }

    private static JsonObject object(String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty(key, value);
        return o;
    }

    private static JsonObject object(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    private static Reply ok(JsonElement body) {
        return new Reply(200, body);
    }

    private static Reply error(int code, String message) {
        return new Reply(code, object("Message", message));
    }
}
