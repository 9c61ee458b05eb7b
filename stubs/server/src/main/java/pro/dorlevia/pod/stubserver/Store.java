package pro.dorlevia.pod.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the company's backend: its data. Loaded from store.json, whose objects are written
 * in the app's own JSON (the names of its models' SerializedName annotations), and changed by what
 * the app sends. Also keeps what the app uploads (statuses, documents, positions, messages, logs,
 * print jobs) for tests to read. Every method locks the store, so the server's threads and a test
 * can use it at once; the getters hand out copies.
 */
public final class Store {
    /** The app's "JVM" date format (messages, plan display dates). */
    static final DateTimeFormatter JVM = DateTimeFormatter.ofPattern("MM dd yyyy HH:mm:ss");
    /** Plan and shipment modification stamps, as DeliveryLogic parses them. */
    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("dd MM yyyy HH:mm:ss");
    /** Warning dates, as WarningsLogic parses them. */
    static final DateTimeFormatter EU = DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm:ss");
    /** The translations library's LastDownload, in UTC. */
    static final DateTimeFormatter TRANSLATION = DateTimeFormatter.ofPattern("MM/dd/yyyy HH:mm:ss");

    /** AuthResponse members shared by all drivers, kept once at the top of store.json. */
    private static final List<String> SHARED = List.of("IntervalsConfig", "Complaint", "ComplaintComments",
            "RouteAlerts", "ShipmentTypes", "Gates", "LeaderAuhCodes", "Devices");
    /** The OperationType codes the store applies, and the ADD_TASK_HISTORY value of an accepted BHP policy. */
    private static final int PACKAGE_STATUS = 2, DELIVERY_PLAN_SYNC = 4, DELIVERY_TASK_SYNC = 5,
            WARNING_SYNC = 14, ADD_TASK_HISTORY = 30, MESSAGE_READ = 35, GATE_SCANNED = 42,
            RH_ADDITIONAL_SERVICE = 62, COMPLAINTS_SYNC = 63, RH_REMOVE_COMPLAINT = 64, VEHICLE_ACCEPTED = 66,
            CREATE_WARNING = 74, BHP_POLICY_ACCEPTED = 121;
    /** BLIK transaction states (SmarterTransactionStatusEnum). */
    private static final int BLIK_STARTED = 1, BLIK_SUCCESS = 2, BLIK_ERROR = 3, BLIK_NOT_FOUND = 5;
    /** Time a printer takes for one document. */
    private static final long PRINT_MILLIS = 1000;
    private static final Set<String> DOCUMENT_TYPES = Set.of("PackageLabel", "NationalWaybill",
            "TransportOrderAnomalies", "TransportOrderUnloading", "TransportOrderLoading");

    private final JsonObject data;
    private final List<JsonObject> statuses = new ArrayList<>();
    private final List<JsonObject> documents = new ArrayList<>();
    private final List<JsonObject> positions = new ArrayList<>();
    private final List<UploadedLog> logs = new ArrayList<>();
    private final List<PrintJob> printJobs = new ArrayList<>();
    private final List<JsonObject> blikTransactions = new ArrayList<>();
    /** Task id to the SMS code last sent for it. */
    private final Map<Long, SmsCode> smsCodes = new HashMap<>();
    private final Random random = new SecureRandom();
    /** Ids the server hands out; above every id in store.json, and rising, as the app expects of message ids. */
    private long lastId = 100_000;
    private long accessSeconds;
    private long refreshSeconds;

    /** A log zip the app uploaded, with the form fields that came with it. */
    public record UploadedLog(long id, long driverId, Map<String, String> fields, String fileName,
                              String contentType, byte[] content) {
    }

    /**
     * A document sent to a printer. A known printer prints its queue one document at a time;
     * a print for an unknown printer or document type fails at once.
     */
    public record PrintJob(long id, long driverId, long deviceId, String documentType, String packNumber,
                           long planId, long taskId, long shipmentId, boolean accepted, long queuedAt,
                           long printedAt) {
        /** PrintStatusEnum ordinal: 0 waiting, 1 printed, 2 failed. */
        public int status() {
            return !accepted ? 2 : System.currentTimeMillis() >= printedAt ? 1 : 0;
        }

        public String statusCode() {
            return switch (status()) {
                case 1 -> "OK";
                case 2 -> "POD";
                default -> "";
            };
        }
    }

    private record SmsCode(String code, long attemptId) {
    }

    Store(String json) {
        data = JsonParser.parseString(resolveDates(json)).getAsJsonObject();
        accessSeconds = data.has("AccessTokenSeconds") ? data.get("AccessTokenSeconds").getAsLong() : 900;
        refreshSeconds = data.has("RefreshTokenSeconds") ? data.get("RefreshTokenSeconds").getAsLong() : 86_400;
        for (String key : List.of("Drivers", "Plans", "Messages", "Warnings")) {
            if (!data.has(key)) data.add(key, new JsonArray());
        }
    }

    /**
     * Replaces "{{today:PATTERN}}" or "{{today-2:PATTERN}}" in store.json with that day in that
     * pattern, so the data stays current (the app only flags warnings of the last three days).
     */
    private static String resolveDates(String json) {
        Matcher m = Pattern.compile("\\{\\{today([+-]\\d+)?:([^}]*)}}").matcher(json);
        StringBuilder out = new StringBuilder();
        while (m.find()) {
            LocalDate day = LocalDate.now().plusDays(m.group(1) == null ? 0 : Long.parseLong(m.group(1)));
            m.appendReplacement(out, Matcher.quoteReplacement(day.format(DateTimeFormatter.ofPattern(m.group(2)))));
        }
        return m.appendTail(out).toString();
    }

    // ---- read access for tests ----

    /** Every StatusRequest the app sent to /statusy, in order. */
    public synchronized List<JsonObject> statuses() {
        return copies(statuses);
    }

    /** Every DeliveryConfirmationRequest (photo, signature, scan) the app uploaded. */
    public synchronized List<JsonObject> documents() {
        return copies(documents);
    }

    /** All messages, dispatch's and the drivers', as MessageResponseItem JSON. */
    public synchronized List<JsonObject> messages() {
        return copies(list(data, "Messages"));
    }

    /** Every LocationRequest the app sent to /gps. */
    public synchronized List<JsonObject> positions() {
        return copies(positions);
    }

    public synchronized List<UploadedLog> logs() {
        return List.copyOf(logs);
    }

    public synchronized List<PrintJob> printJobs() {
        return List.copyOf(printJobs);
    }

    /** BLIK payments: TransactionId, TaskId, Price, BlikCode, TransactionStatus and the bank's Outcome. */
    public synchronized List<JsonObject> blikTransactions() {
        return copies(blikTransactions);
    }

    /** A plan as the app would download it now (DeliveryPlanResponse JSON), or null. */
    public synchronized JsonObject plan(long planId) {
        JsonObject plan = findPlan(planId);
        return plan == null ? null : plan.deepCopy();
    }

    /** The shipment of a task (DeliveryShipmentResponse JSON), or null. */
    public synchronized JsonObject shipment(long taskId) {
        JsonObject shipment = findShipment(taskId);
        return shipment == null ? null : shipment.deepCopy();
    }

    /** A pack by its number (DeliveryPackResponse JSON), or null. */
    public synchronized JsonObject pack(String packNumber) {
        JsonObject pack = findPack(packNumber);
        return pack == null ? null : pack.deepCopy();
    }

    public synchronized JsonObject warning(long warningId) {
        JsonObject warning = find(list(data, "Warnings"), "Id", warningId);
        return warning == null ? null : warning.deepCopy();
    }

    /** The SMS code last sent to the receiver of a task, or null. */
    public synchronized String smsCode(long taskId) {
        SmsCode sms = smsCodes.get(taskId);
        return sms == null ? null : sms.code();
    }

    /** Lifetimes of the tokens issued from now on (store.json: AccessTokenSeconds, RefreshTokenSeconds). */
    public synchronized void setTokenLifetimes(long accessSeconds, long refreshSeconds) {
        this.accessSeconds = accessSeconds;
        this.refreshSeconds = refreshSeconds;
    }

    synchronized long accessSeconds() {
        return accessSeconds;
    }

    synchronized long refreshSeconds() {
        return refreshSeconds;
    }

    // ---- drivers ----

    /** The store.json driver entry for a login and the SHA-256 (hex) of a password, or null. */
    synchronized JsonObject checkLogin(String login, String passwordSha256) {
        for (JsonObject driver : list(data, "Drivers")) {
            if (text(driver, "Login").equalsIgnoreCase(login)
                    && sha256(text(driver, "Password")).equalsIgnoreCase(passwordSha256)) return driver;
        }
        return null;
    }

    synchronized JsonObject driver(long driverId) {
        for (JsonObject driver : list(data, "Drivers")) {
            if (driverId(driver) == driverId) return driver;
        }
        return null;
    }

    static long driverId(JsonObject driverEntry) {
        return num(driverEntry.getAsJsonObject("User").getAsJsonObject("Driver"), "Id");
    }

    private long userId(long driverId) {
        return num(driver(driverId).getAsJsonObject("User"), "Id");
    }

    /** The driver's AuthResponse: their user data plus the shared settings and dictionaries. */
    synchronized JsonObject authResponse(long driverId) {
        JsonObject response = driver(driverId).getAsJsonObject("User").deepCopy();
        for (String key : SHARED) {
            if (data.has(key)) response.add(key, data.get(key).deepCopy());
        }
        return response;
    }

    // ---- plans, shipments, packs ----

    /**
     * The driver's plans in the requested statuses. PlansToKeep names them all; Plans holds those
     * the app lacks, asks for (ForcePlan), or holds in another version (LastModifyDate).
     */
    synchronized JsonObject deliveries(long driverId, JsonObject request) {
        List<Long> statusFilter = new ArrayList<>();
        if (request.has("Statuses")) request.getAsJsonArray("Statuses").forEach(s -> statusFilter.add(s.getAsLong()));
        Map<Long, JsonObject> appPlans = new HashMap<>();
        for (JsonObject p : list(request, "Plans")) appPlans.put(num(p, "PlanId"), p);

        JsonArray plans = new JsonArray();
        JsonArray keep = new JsonArray();
        for (JsonObject plan : list(data, "Plans")) {
            if (num(plan, "DriverId") != driverId) continue;
            if (!statusFilter.isEmpty() && !statusFilter.contains(num(plan, "Status"))) continue;
            JsonObject toKeep = new JsonObject();
            toKeep.addProperty("Id", num(plan, "PlanId"));
            keep.add(toKeep);
            JsonObject appPlan = appPlans.get(num(plan, "PlanId"));
            if (appPlan == null || bool(appPlan, "ForcePlan")
                    || !text(appPlan, "LastModifyDate").equals(text(plan, "LastModificationDate"))) {
                plans.add(plan.deepCopy());
            }
        }
        JsonObject response = new JsonObject();
        response.add("Plans", plans);
        response.add("PlansToKeep", keep);
        response.addProperty("SID", UUID.randomUUID().toString());
        return response;
    }

    /** The basket: plans no driver holds yet (DriverId 0) whose packs can be pinned into a plan. */
    synchronized JsonObject basket() {
        JsonArray plans = new JsonArray();
        for (JsonObject plan : list(data, "Plans")) {
            if (num(plan, "DriverId") == 0 && !list(plan, "Packs").isEmpty()) plans.add(plan.deepCopy());
        }
        JsonObject response = new JsonObject();
        response.add("Plans", plans);
        response.addProperty("SID", UUID.randomUUID().toString());
        return response;
    }

    /**
     * The shipment holding a pack, as its plan cut down to that shipment's packs and tasks (a
     * ShipmentByPackResponse), or null for an unknown pack.
     */
    synchronized JsonObject shipmentByPack(String packNumber) {
        JsonObject pack = findPack(packNumber);
        if (pack == null) return null;
        JsonObject plan = findPlan(num(pack, "PlanId"));
        JsonObject cut = plan.deepCopy();
        JsonArray packs = new JsonArray();
        List<Long> tasks = new ArrayList<>();
        for (JsonObject p : list(plan, "Packs")) {
            if (num(p, "ShipmentId") != num(pack, "ShipmentId")) continue;
            packs.add(p.deepCopy());
            tasks.add(num(p, "PickUpTaskId"));
            tasks.add(num(p, "DeliveryTaskId"));
        }
        JsonArray addresses = new JsonArray();
        for (JsonObject address : list(plan, "Addresses")) {
            JsonObject a = address.deepCopy();
            a.getAsJsonArray("Shipments").asList().removeIf(s -> !tasks.contains(num(s.getAsJsonObject(), "TaskId")));
            if (!a.getAsJsonArray("Shipments").isEmpty()) addresses.add(a);
        }
        cut.add("Packs", packs);
        cut.add("Addresses", addresses);
        JsonObject response = new JsonObject();
        JsonArray plans = new JsonArray();
        plans.add(cut);
        response.add("Plans", plans);
        response.addProperty("SID", UUID.randomUUID().toString());
        return response;
    }

    /** Applies TaskSortRequest items (TaskId, SeqNum) to the addresses; false if a task is unknown. */
    synchronized boolean sortTasks(JsonObject request) {
        List<JsonObject> items = list(request, "Items");
        for (JsonObject item : items) {
            if (findShipment(num(item, "TaskId")) == null) return false;
        }
        for (JsonObject item : items) {
            long taskId = num(item, "TaskId");
            addressOfTask(taskId).addProperty("SeqNum", num(item, "SeqNum"));
            touch(planOfTask(taskId));
        }
        return true;
    }

    // ---- statuses ----

    /**
     * Records a StatusRequest and applies it to the plans, packs, messages and warnings it names.
     * A status naming nothing known, or with an unreadable payload, is only recorded.
     */
    synchronized void applyStatus(JsonObject status) {
        statuses.add(status.deepCopy());
        long value = num(status, "Value");
        long objValue = num(status, "ObjValue");
        try {
            switch ((int) num(status, "RodzajOperacji")) {
                case DELIVERY_PLAN_SYNC -> setPlanStatus(findPlan(objValue), value);
                case DELIVERY_TASK_SYNC -> setShipmentStatus(objValue, value);
                case PACKAGE_STATUS -> applyPackStatus(status);
                case VEHICLE_ACCEPTED -> {
                    JsonObject plan = planOfTask(value);
                    if (plan != null) {
                        plan.addProperty("VehicleAccepted", true);
                        touch(plan);
                    }
                }
                case GATE_SCANNED -> {
                    flagShipment(value, "GateScanned");
                    for (JsonElement task : JsonParser.parseString(orEmptyArray(text(status, "Kod2"))).getAsJsonArray()) {
                        flagShipment(task.getAsLong(), "GateScanned");
                    }
                }
                case ADD_TASK_HISTORY -> {
                    if (objValue == BHP_POLICY_ACCEPTED) flagShipment(value, "IsBhpPolicyAccepted");
                }
                case COMPLAINTS_SYNC -> addComplaint(JsonParser.parseString(text(status, "Kod")).getAsJsonObject());
                case RH_REMOVE_COMPLAINT -> removeComplaint(findPackById(value), text(status, "Kod"));
                case RH_ADDITIONAL_SERVICE -> realizeService(num(status, "ExtraLong"), objValue,
                        num(status, "Count") == 1, text(status, "Kod5"));
                case MESSAGE_READ -> {
                    JsonObject message = find(list(data, "Messages"), "Id", objValue);
                    if (message != null) message.addProperty("JvmReadDate", LocalDateTime.now().format(JVM));
                }
                case WARNING_SYNC -> {
                    JsonObject warning = find(list(data, "Warnings"), "Id", objValue);
                    if (warning != null) warning.addProperty("Status", value);
                }
                case CREATE_WARNING -> addWarning(num(status, "ExtraInt"), text(status, "Kod"));
                default -> {
                    // recorded only (quick alerts, call logs, FCM tokens, NFC scans, ...)
                }
            }
        } catch (RuntimeException e) {
            System.err.println("Status recorded but not applied: " + e);
        }
    }

    /** The plan and all its shipments take the status, as the app does locally. */
    private void setPlanStatus(JsonObject plan, long status) {
        if (plan == null) return;
        plan.addProperty("Status", status);
        for (JsonObject address : list(plan, "Addresses")) {
            for (JsonObject shipment : list(address, "Shipments")) {
                shipment.addProperty("Status", status);
                touchShipment(shipment);
            }
        }
        touch(plan);
    }

    private void setShipmentStatus(long taskId, long status) {
        JsonObject shipment = findShipment(taskId);
        if (shipment == null) return;
        LocalDateTime now = LocalDateTime.now();
        shipment.addProperty("Status", status);
        shipment.addProperty("RealDate", now.format(JVM));
        shipment.addProperty("RealDateShort", now.format(DateTimeFormatter.ofPattern("dd.MM")));
        shipment.addProperty("RealTimeShort", now.format(DateTimeFormatter.ofPattern("HH:mm")));
        touchShipment(shipment);
        touch(planOfTask(taskId));
    }

    private void flagShipment(long taskId, String field) {
        JsonObject shipment = findShipment(taskId);
        if (shipment == null) return;
        shipment.addProperty(field, true);
        touchShipment(shipment);
        touch(planOfTask(taskId));
    }

    /**
     * Value is the PackStatus, Count loaded, CompleteCode delivered. DailyPlanFrom/DailyPlanTo set
     * to two different plans pin the pack (and its tasks) from the first plan into the second.
     */
    private void applyPackStatus(JsonObject status) {
        JsonObject pack = findPackById(num(status, "ObjValue"));
        if (pack == null) return;
        long from = num(status, "DailyPlanFrom");
        long to = num(status, "DailyPlanTo");
        if (from > 0 && to > 0 && from != to && num(pack, "PlanId") == from && findPlan(to) != null) {
            movePack(pack, findPlan(from), findPlan(to));
        }
        pack.addProperty("Status", num(status, "Value"));
        pack.addProperty("Loaded", num(status, "Count"));
        pack.addProperty("Deliveried", num(status, "CompleteCode"));
        touch(findPlan(num(pack, "PlanId")));
    }

    private void movePack(JsonObject pack, JsonObject from, JsonObject to) {
        List<Long> tasks = List.of(num(pack, "PickUpTaskId"), num(pack, "DeliveryTaskId"));
        for (JsonObject address : list(from, "Addresses")) {
            List<JsonElement> moving = new ArrayList<>();
            for (JsonObject shipment : list(address, "Shipments")) {
                if (tasks.contains(num(shipment, "TaskId"))) moving.add(shipment);
            }
            if (moving.isEmpty()) continue;
            address.getAsJsonArray("Shipments").asList().removeAll(moving);
            JsonObject target = null;
            for (JsonObject a : list(to, "Addresses")) {
                if (num(a, "AdresId") == num(address, "AdresId") && num(a, "AdressType") == num(address, "AdressType")) target = a;
            }
            if (target == null) {
                target = address.deepCopy();
                target.add("Shipments", new JsonArray());
                to.getAsJsonArray("Addresses").add(target);
            }
            for (JsonElement shipment : moving) {
                shipment.getAsJsonObject().addProperty("PlanId", num(to, "PlanId"));
                target.getAsJsonArray("Shipments").add(shipment);
            }
        }
        from.getAsJsonArray("Addresses").asList().removeIf(a -> list(a.getAsJsonObject(), "Shipments").isEmpty());
        from.getAsJsonArray("Packs").asList().remove(pack);
        pack.addProperty("PlanId", num(to, "PlanId"));
        to.getAsJsonArray("Packs").add(pack);
        touch(from);
        touch(to);
    }

    /**
     * A complaint (DeliveryComplaintDto JSON) goes on each pack it names: the pickup complaint when
     * its task is the pack's pickup task, else the delivery complaint. One naming no known pack
     * goes on the task's shipment (address complaints). Entries already there (same Number) stay.
     */
    private void addComplaint(JsonObject dto) {
        long taskId = num(dto, "TaskId");
        for (JsonObject item : list(dto, "ComplaintsEx")) {
            JsonObject pack = findPackById(num(item, "PackId"));
            JsonObject holder;
            String key;
            if (pack != null) {
                holder = pack;
                key = num(pack, "PickUpTaskId") == taskId ? "PickUpComplaint" : "DeliveryComplaint";
            } else {
                holder = findShipment(taskId);
                key = "Complaint";
                if (holder == null) continue;
            }
            JsonObject complaint = holder.has(key) ? holder.getAsJsonObject(key) : new JsonObject();
            holder.add(key, complaint);
            complaint.addProperty("TaskId", taskId);
            complaint.addProperty("UserId", num(dto, "UserId"));
            complaint.addProperty("Sid", text(dto, "SID"));
            if (!complaint.has("ComplaintsEx")) complaint.add("ComplaintsEx", new JsonArray());
            String number = text(item, "Number");
            if (list(complaint, "ComplaintsEx").stream().noneMatch(c -> text(c, "Number").equalsIgnoreCase(number))) {
                complaint.getAsJsonArray("ComplaintsEx").add(complaintBody(item));
            }
        }
        JsonObject address = addressOfTask(taskId);
        if (address != null) address.addProperty("HaveCompaint", true);
        touch(planOfTask(taskId));
    }

    /** A DeliveryComplaintExItemDto as the ComplaintBodyResponse the app downloads. */
    private static JsonObject complaintBody(JsonObject item) {
        JsonObject body = new JsonObject();
        for (String key : List.of("IsPacAccessible", "IsPackDamaged")) body.addProperty(key, bool(item, key));
        for (String key : List.of("PackId", "SubType1DictId", "TypeDictId", "TaskId")) body.addProperty(key, num(item, key));
        for (String key : List.of("SID", "Number", "Type", "Uwagi")) body.addProperty(key, text(item, key));
        body.addProperty("SubType", text(item, "SubType1Text"));
        body.addProperty("CreateDate", text(item, "CreateDateStr").isEmpty() ? text(item, "CreateDate") : text(item, "CreateDateStr"));
        for (String size : List.of("P", "K", "Z", "S")) body.addProperty("Size" + size, String.valueOf(num(item, "Size" + size + "Int")));
        body.add("Files", new JsonArray());
        return body;
    }

    private void removeComplaint(JsonObject pack, String number) {
        if (pack == null) return;
        for (String key : List.of("PickUpComplaint", "DeliveryComplaint")) {
            if (pack.has(key) && pack.getAsJsonObject(key).has("ComplaintsEx")) {
                pack.getAsJsonObject(key).getAsJsonArray("ComplaintsEx").asList()
                        .removeIf(c -> text(c.getAsJsonObject(), "Number").equalsIgnoreCase(number));
            }
        }
        touch(findPlan(num(pack, "PlanId")));
    }

    /** Marks an additional service (COD, documents, pallets, ...) of the task's address done. */
    private void realizeService(long taskId, long serviceId, boolean done, String doneValue) {
        JsonObject service = findService(addressOfTask(taskId), serviceId);
        if (service == null) return;
        service.addProperty("Done", done);
        service.addProperty("DoneValue", doneValue);
        touch(planOfTask(taskId));
    }

    private static JsonObject findService(JsonObject address, long serviceId) {
        if (address == null) return null;
        for (Map.Entry<String, JsonElement> e : address.entrySet()) {
            List<JsonElement> candidates = e.getValue().isJsonArray() ? e.getValue().getAsJsonArray().asList() : List.of(e.getValue());
            for (JsonElement c : candidates) {
                if (c.isJsonObject() && c.getAsJsonObject().has("Exist") && num(c.getAsJsonObject(), "Id") == serviceId) {
                    return c.getAsJsonObject();
                }
            }
        }
        return null;
    }

    // ---- documents, SMS codes, BLIK, printing ----

    synchronized void keepDocument(JsonObject document) {
        documents.add(document.deepCopy());
    }

    /** Sends (prints) a new 4-digit code for the task's receiver; false for an unknown task. */
    synchronized boolean newSmsCode(long taskId, String phoneNumber) {
        if (findShipment(taskId) == null) return false;
        SmsCode sms = new SmsCode(String.format("%04d", random.nextInt(10_000)), ++lastId);
        smsCodes.put(taskId, sms);
        System.out.println("SMS to " + phoneNumber + " for task " + taskId + ": code " + sms.code());
        return true;
    }

    /** A ConfirmSmsCodeResponse: confirmed when the code is the one last sent for the task. */
    synchronized JsonObject confirmSmsCode(long taskId, String code) {
        SmsCode sms = smsCodes.get(taskId);
        JsonObject response = new JsonObject();
        response.addProperty("ConfirmationAttemptId", sms == null ? 0 : sms.attemptId());
        response.addProperty("IsConfirmed", sms != null && sms.code().equals(code));
        return response;
    }

    /**
     * Starts a BLIK payment. The bank's answer comes with the first status check: paid when the
     * code has six digits, is not among store.json's BlikDeclinedCodes, and the price is the
     * COD amount of the service named.
     */
    synchronized JsonObject startBlik(JsonObject request) {
        long taskId = num(request, "TaskId");
        JsonObject transaction = new JsonObject();
        transaction.addProperty("TransactionId", "BLIK-" + (++lastId));
        transaction.addProperty("TaskId", taskId);
        transaction.addProperty("Price", text(request, "Price"));
        transaction.addProperty("BlikCode", text(request, "BlikCode"));
        transaction.addProperty("TransactionStatus", BLIK_STARTED);
        transaction.addProperty("Outcome", blikAccepted(request) ? BLIK_SUCCESS : BLIK_ERROR);
        blikTransactions.add(transaction);
        return blikResponse(transaction);
    }

    private boolean blikAccepted(JsonObject request) {
        String code = text(request, "BlikCode");
        if (!code.matches("\\d{6}")) return false;
        for (JsonElement declined : data.has("BlikDeclinedCodes") ? data.getAsJsonArray("BlikDeclinedCodes") : new JsonArray()) {
            if (declined.getAsString().equals(code)) return false;
        }
        JsonObject service = findService(addressOfTask(num(request, "TaskId")), num(request, "AdditionalServiceId"));
        try {
            return service != null && new BigDecimal(text(request, "Price")).movePointRight(2)
                    .compareTo(BigDecimal.valueOf(num(service, "PlannedValue"))) == 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** The state of a payment (or, with no id, the task's latest); NOT_FOUND when there is none. */
    synchronized JsonObject blikStatus(long taskId, String transactionId) {
        JsonObject found = null;
        for (JsonObject t : blikTransactions) {
            if (num(t, "TaskId") == taskId && (transactionId.isEmpty() || text(t, "TransactionId").equals(transactionId))) found = t;
        }
        if (found == null) {
            JsonObject none = new JsonObject();
            none.addProperty("TransactionId", transactionId);
            none.addProperty("TransactionStatus", BLIK_NOT_FOUND);
            return none;
        }
        found.addProperty("TransactionStatus", num(found, "Outcome"));
        return blikResponse(found);
    }

    private static JsonObject blikResponse(JsonObject transaction) {
        JsonObject response = new JsonObject();
        response.addProperty("TransactionId", text(transaction, "TransactionId"));
        response.addProperty("TransactionStatus", num(transaction, "TransactionStatus"));
        return response;
    }

    /** Queues a PrintRequest on its printer (Devices); returns the job. */
    synchronized PrintJob print(JsonObject request) {
        long deviceId = num(request, "DeviceId");
        boolean known = find(list(data, "Devices"), "Id", deviceId) != null
                && DOCUMENT_TYPES.contains(text(request, "DocumentTypeKey"));
        long now = System.currentTimeMillis();
        long printerFree = now;
        for (PrintJob job : printJobs) {
            if (job.deviceId() == deviceId && job.accepted()) printerFree = Math.max(printerFree, job.printedAt());
        }
        PrintJob job = new PrintJob(++lastId, num(request, "DriverId"), deviceId, text(request, "DocumentTypeKey"),
                text(request, "PackNumber"), num(request, "PlanId"), num(request, "TaskId"), num(request, "ShipmentId"),
                known, now, printerFree + PRINT_MILLIS);
        printJobs.add(job);
        return job;
    }

    synchronized PrintJob printJob(long driverId, long jobId) {
        for (PrintJob job : printJobs) {
            if (job.id() == jobId && job.driverId() == driverId) return job;
        }
        return null;
    }

    // ---- messages, warnings, positions, logs ----

    /** The driver's messages newer than lastMessageId (MessageResponseItem JSON). */
    synchronized JsonArray messagesFor(long driverId, long lastMessageId) {
        long userId = userId(driverId);
        JsonArray result = new JsonArray();
        for (JsonObject m : list(data, "Messages")) {
            boolean mine = num(m, "RecipientDriverId") == driverId
                    || (num(m, "RecipientDriverId") == 0 && num(m, "SenderUserId") == userId);
            if (mine && num(m, "Id") > lastMessageId) result.add(m.deepCopy());
        }
        return result;
    }

    /** Stores a driver's MessageRequest as a message to dispatch; returns it as the app reads it. */
    synchronized JsonObject addMessage(long driverId, JsonObject request) {
        JsonObject message = new JsonObject();
        message.addProperty("Id", ++lastId);
        message.addProperty("RecipientDriverId", 0);
        message.addProperty("SenderUserId", userId(driverId));
        message.addProperty("Message", text(request, "Message"));
        String sent = text(request, "SendDateJVM");
        message.addProperty("SendDateStr", sent.isEmpty() ? LocalDateTime.now().format(JVM) : sent);
        message.addProperty("JvmReadDate", "");
        JsonArray files = new JsonArray();
        for (JsonObject f : list(request, "FilesData")) {
            JsonObject file = new JsonObject();
            file.addProperty("Id", ++lastId);
            file.addProperty("FileName", text(f, "FileName"));
            file.addProperty("Content", text(f, "Content"));
            file.addProperty("FileSize", decodedSize(text(f, "Content")));
            file.addProperty("FileMimeType", mimeType(text(f, "FileName")));
            files.add(file);
        }
        message.add("Files", files);
        message.addProperty("SenderDisplayName",
                text(driver(driverId).getAsJsonObject("User").getAsJsonObject("Driver"), "DisplayName"));
        data.getAsJsonArray("Messages").add(message);
        return message.deepCopy();
    }

    /** The driver's warnings (WarningItem JSON), those above afterId when it is set. */
    synchronized JsonArray warningsFor(long driverId, long afterId) {
        JsonArray result = new JsonArray();
        for (JsonObject w : list(data, "Warnings")) {
            if (num(w, "DriverId") == driverId && num(w, "Id") > afterId) result.add(w.deepCopy());
        }
        return result;
    }

    /** A warning about a shipment raised by the driver (WarningDetails JSON: Title, Message). */
    private void addWarning(long driverId, String details) {
        JsonObject warning = new JsonObject();
        String now = LocalDateTime.now().format(EU);
        warning.addProperty("Id", ++lastId);
        warning.addProperty("DriverId", driverId);
        warning.addProperty("Type", 1);
        warning.addProperty("Status", 0);
        warning.addProperty("Date", now);
        warning.addProperty("SaveDate", now);
        warning.addProperty("ExtraContent", details);
        data.getAsJsonArray("Warnings").add(warning);
    }

    synchronized void addPosition(JsonObject position) {
        positions.add(position.deepCopy());
    }

    synchronized UploadedLog addLog(long driverId, Map<String, String> fields, String fileName, String contentType, byte[] content) {
        UploadedLog log = new UploadedLog(++lastId, driverId, Map.copyOf(fields), fileName, contentType, content.clone());
        logs.add(log);
        return log;
    }

    // ---- guides, contacts, intervals, translations ----

    /** The guide tree (FileListDto JSON) without file contents. */
    synchronized JsonArray files() {
        JsonArray result = new JsonArray();
        for (JsonObject f : list(data, "Files")) {
            JsonObject entry = f.deepCopy();
            entry.remove("Content");
            entry.remove("Type");
            result.add(entry);
        }
        return result;
    }

    /** A guide file's content (FileResponse JSON), or null. */
    synchronized JsonObject file(long storeFileId, String sid) {
        JsonObject f = find(list(data, "Files"), "StoreFileId", storeFileId);
        if (f == null || bool(f, "IsFolder") || bool(f, "IsLink")) return null;
        JsonObject response = new JsonObject();
        response.addProperty("Blob", text(f, "Content"));
        response.addProperty("SID", sid);
        response.addProperty("FileName", text(f, "Name"));
        response.addProperty("Type", text(f, "Type"));
        return response;
    }

    synchronized JsonArray contacts() {
        return data.has("Contacts") ? data.getAsJsonArray("Contacts").deepCopy() : new JsonArray();
    }

    synchronized JsonObject intervals() {
        return data.getAsJsonObject("IntervalsConfig").deepCopy();
    }

    /**
     * Translations of a client and language changed after lastDownload (MM/dd/yyyy HH:mm:ss, UTC;
     * empty for all), as TranslationsResponseItem JSON.
     */
    synchronized JsonArray translations(long clientId, String languageId, String lastDownload) {
        LocalDateTime since = lastDownload.isEmpty() ? LocalDateTime.MIN : LocalDateTime.parse(lastDownload, TRANSLATION);
        JsonArray result = new JsonArray();
        for (JsonObject t : list(data, "Translations")) {
            if (num(t, "ClientId") != clientId || !text(t, "LanguageId").equalsIgnoreCase(languageId)) continue;
            if (!LocalDateTime.parse(text(t, "Modified"), TRANSLATION).isAfter(since)) continue;
            JsonObject item = new JsonObject();
            for (String key : List.of("ViewId", "TextId")) item.addProperty(key, num(t, key));
            for (String key : List.of("Translation", "ResourceKey")) item.addProperty(key, text(t, key));
            result.add(item);
        }
        return result;
    }

    // ---- lookups ----

    private JsonObject findPlan(long planId) {
        return find(list(data, "Plans"), "PlanId", planId);
    }

    private JsonObject findShipment(long taskId) {
        for (JsonObject plan : list(data, "Plans")) {
            for (JsonObject address : list(plan, "Addresses")) {
                JsonObject shipment = find(list(address, "Shipments"), "TaskId", taskId);
                if (shipment != null) return shipment;
            }
        }
        return null;
    }

    private JsonObject addressOfTask(long taskId) {
        for (JsonObject plan : list(data, "Plans")) {
            for (JsonObject address : list(plan, "Addresses")) {
                if (find(list(address, "Shipments"), "TaskId", taskId) != null) return address;
            }
        }
        return null;
    }

    private JsonObject planOfTask(long taskId) {
        for (JsonObject plan : list(data, "Plans")) {
            for (JsonObject address : list(plan, "Addresses")) {
                if (find(list(address, "Shipments"), "TaskId", taskId) != null) return plan;
            }
        }
        return null;
    }

    private JsonObject findPack(String packNumber) {
        for (JsonObject plan : list(data, "Plans")) {
            for (JsonObject pack : list(plan, "Packs")) {
                if (text(pack, "PackNumber").equalsIgnoreCase(packNumber)
                        || (!text(pack, "PackNumber2").isEmpty() && text(pack, "PackNumber2").equalsIgnoreCase(packNumber))) {
                    return pack;
                }
            }
        }
        return null;
    }

    private JsonObject findPackById(long packId) {
        for (JsonObject plan : list(data, "Plans")) {
            JsonObject pack = find(list(plan, "Packs"), "Id", packId);
            if (pack != null) return pack;
        }
        return null;
    }

    /** A new LastModificationDate, so the app's next /delivery gets the plan again. */
    private static void touch(JsonObject plan) {
        if (plan != null) plan.addProperty("LastModificationDate", nextStamp(text(plan, "LastModificationDate")));
    }

    private static void touchShipment(JsonObject shipment) {
        shipment.addProperty("LastModyficationDate", nextStamp(text(shipment, "LastModyficationDate")));
    }

    /** Now, or a second after the previous stamp if that is not earlier, so every change shows. */
    private static String nextStamp(String previous) {
        LocalDateTime now = LocalDateTime.now().withNano(0);
        try {
            LocalDateTime after = LocalDateTime.parse(previous, STAMP).plusSeconds(1);
            if (after.isAfter(now)) now = after;
        } catch (DateTimeParseException e) {
            // no stamp yet
        }
        return now.format(STAMP);
    }

    // ---- JSON helpers ----

    static List<JsonObject> list(JsonObject o, String key) {
        List<JsonObject> result = new ArrayList<>();
        if (o != null && o.has(key) && o.get(key).isJsonArray()) {
            for (JsonElement e : o.getAsJsonArray(key)) {
                if (e.isJsonObject()) result.add(e.getAsJsonObject());
            }
        }
        return result;
    }

    private static JsonObject find(List<JsonObject> objects, String key, long value) {
        for (JsonObject o : objects) {
            if (num(o, key) == value) return o;
        }
        return null;
    }

    static long num(JsonObject o, String key) {
        if (o == null || !o.has(key) || !o.get(key).isJsonPrimitive()) return 0;
        try {
            return o.get(key).getAsLong();
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String text(JsonObject o, String key) {
        return o == null || !o.has(key) || !o.get(key).isJsonPrimitive() ? "" : o.get(key).getAsString();
    }

    static boolean bool(JsonObject o, String key) {
        return o != null && o.has(key) && o.get(key).isJsonPrimitive() && o.get(key).getAsBoolean();
    }

    private static String orEmptyArray(String json) {
        return json.isBlank() ? "[]" : json;
    }

    private static List<JsonObject> copies(List<JsonObject> objects) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject o : objects) result.add(o.deepCopy());
        return result;
    }

    private static long decodedSize(String base64) {
        try {
            return java.util.Base64.getMimeDecoder().decode(base64).length;
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    private static String mimeType(String fileName) {
        String name = fileName.toLowerCase();
        if (name.endsWith(".pdf")) return "application/pdf";
        if (name.endsWith(".png")) return "image/png";
        if (name.endsWith(".bmp")) return "image/bmp";
        return name.endsWith(".jpg") || name.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream";
    }

    static String sha256(String text) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String isoUtc(long millis) {
        return Instant.ofEpochMilli(millis).toString();
    }
}
