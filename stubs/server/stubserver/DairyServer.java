package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Clock;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Stand-in for the dairy app's server, which can't be had: it takes the app's form posts and
 * answers the JSON the screens read. Users, purchases and deliveries live in memory, seeded from
 * stubs/seed.json; every total and balance is worked out from what it holds. Photos sent as Base64
 * and the PDFs it writes are kept as files and served back under /files/.
 * Alone: mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=stubserver.DairyServer
 */
public class DairyServer {
    public static final int PORT = 8089;
    private static final DateTimeFormatter IN = DateTimeFormatter.ofPattern("MM/dd/yyyy");
    private static final DateTimeFormatter OUT = DateTimeFormatter.ofPattern("dd/MM/yyyy");

    public final List<JSONObject> users = new ArrayList<>();
    public final List<JSONObject> purchases = new ArrayList<>();
    public final List<JSONObject> deliveries = new ArrayList<>();
    /** The day new rows are dated; tests may set it. */
    public Clock clock = Clock.systemDefaultZone();
    private final File files;
    private final String base;
    private final HttpServer http;
    private int nextId = 100;

    public DairyServer(int port, File seed, File files) throws IOException, JSONException {
        this.files = files;
        files.mkdirs();
        base = "http://localhost:" + port + "/";
        JSONArray seeded = new JSONObject(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8))
                .getJSONArray("users");
        for (int i = 0; i < seeded.length(); i++) {
            users.add(seeded.getJSONObject(i));
        }
        http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** The server of the README and the tests: port 8089, the seed in stubs/, files under target/. */
    public static DairyServer start() throws IOException, JSONException {
        return new DairyServer(PORT, new File("stubs/seed.json"), new File("target/stub-files"));
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("Stand-in server on http://localhost:" + PORT + "/ (Ctrl-C stops it)");
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        byte[] body;
        String type = "application/json; charset=utf-8";
        int status = 200;
        try {
            File file = path.startsWith("files/") ? new File(files, path.substring(6)) : null;
            if (file != null && file.isFile()) {
                body = Files.readAllBytes(file.toPath());
                type = file.getName().endsWith(".pdf") ? "application/pdf" : "image/jpeg";
            } else {
                String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                body = call(path, parse(form)).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            status = path.startsWith("files/") ? 404 : 500;
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> params = new HashMap<>();
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    /** Answers one call of the app, by the path name its string resource gives. */
    public synchronized String call(String name, Map<String, String> p) throws Exception {
        ledger();
        switch (name) {
            case "UserLogin": {
                JSONObject user = find(users, "Mobile", p.get("Mobile"));
                if (user == null || !user.optString("Password").equals(p.get("Password"))) {
                    return refuse("Invalid mobile number or password");
                }
                return fetched(pick(user, "UserId", "Name", "Mobile", "Role", "AssignDriverID"));
            }
            case "UserRegistration": {
                if (find(users, "Mobile", p.get("Mobile")) != null) {
                    return refuse("Mobile number already registered");
                }
                JSONObject user = new JSONObject();
                for (String key : new String[]{"Name", "Mobile", "Role", "Address", "PancardNumber", "AadharNumber",
                        "MailID", "Companyname"}) {
                    user.put(key, p.getOrDefault(key, ""));
                }
                user.put("UserId", String.valueOf(nextId++));
                user.put("CM", num(p, "CM")).put("BM", num(p, "BM")).put("OPBalance", num(p, "OPBalance"));
                user.put("PanCardImage", photo(p.get("PancardImage"))).put("AadharImage", photo(p.get("AaadharImage")))
                        .put("ProfileImage", photo(p.get("ProfileImage"))).put("LicenceCopy", photo(p.get("LicenceCopy")));
                users.add(user);
                return done("Added Successfully");
            }
            case "FetchUserRegistration": {
                if ("0".equals(p.get("UserID"))) {
                    JSONArray list = new JSONArray();
                    for (JSONObject user : users) {
                        if (user.optString("Role").equalsIgnoreCase(p.get("Role"))) {
                            list.put(pick(user, "UserId", "Name", "Mobile", "CM", "BM", "CurrentBalance", "Companyname"));
                        }
                    }
                    return fetched(list);
                }
                JSONObject user = find(users, "UserId", p.get("UserID"));
                return user == null ? refuse("No such user") : fetched(pick(user, "UserId", "Name", "Mobile", "Role",
                        "CM", "BM", "Address", "PancardNumber", "PanCardImage", "AadharNumber", "AadharImage",
                        "ProfileImage", "MailID", "OPBalance", "Companyname", "LicenceCopy"));
            }
            case "getcmbm": {
                JSONObject user = find(users, "UserId", p.get("userID"));
                return user == null ? refuse("No such user") : new JSONObject().put("Status", "True")
                        .put("CM", user.getDouble("CM")).put("BM", user.getDouble("BM")).toString();
            }
            case "InsertPurchaseOrder":
            case "InsertClientDelivery": {
                boolean purchase = name.equals("InsertPurchaseOrder");
                String owner = p.get(purchase ? "VendorID" : "ClientID");
                JSONObject user = find(users, "UserId", owner);
                if (user == null || !user.optString("Role").equals(purchase ? "Vendor" : "Client")) {
                    return refuse(purchase ? "Select Vendor" : "Select Client");
                }
                JSONObject row = amounts(new JSONObject(), p, "paid")
                        .put("id", String.valueOf(nextId++)).put("owner", owner)
                        .put("date", LocalDate.now(clock).toString())
                        .put("Description", p.getOrDefault("Description", ""))
                        .put("DescriptionImage", photo(p.get("DescriptionImage")))
                        .put("PaymentMode", p.getOrDefault("PaymentMode", ""));
                if (purchase) {
                    purchases.add(row);
                } else {
                    row.put("DriverID", p.getOrDefault("DriverID", "")).put("AssignDriverID", p.getOrDefault("AssignDriverID", ""))
                            .put("InvoiceNumber", "INV" + row.getString("id"));
                    deliveries.add(row);
                }
                return done("Added Successfully");
            }
            case "UpdatePurchaseOrder":
            case "UpdateClientDelivery": {
                boolean purchase = name.equals("UpdatePurchaseOrder");
                JSONObject row = find(purchase ? purchases : deliveries, "id",
                        p.get(purchase ? "PurchaseOrderID" : "ClientDeliveryID"));
                if (row == null) {
                    return refuse("No such entry");
                }
                amounts(row, p, "Paid");
                for (String key : new String[]{"Description", "DescriptionImage", "PaymentMode"}) {
                    if (!p.getOrDefault(key, "").isEmpty()) {
                        row.put(key, key.equals("DescriptionImage") ? photo(p.get(key)) : p.get(key));
                    }
                }
                return done("Updated Successfully");
            }
            case "UpdateVendorBalance":
            case "UpdateClientBalance": {
                JSONObject user = find(users, "UserId", p.get(name.equals("UpdateVendorBalance") ? "VendorId" : "ClientID"));
                if (user == null) {
                    return refuse("No such user");
                }
                user.put("OPBalance", num(p, "Balance"));
                return new JSONObject().put("Status", "true").put("Balance", user.getDouble("OPBalance")).toString();
            }
            case "FetchPurchaseOrder": {
                List<JSONObject> rows = select(purchases, p, "Todate", r -> any(p.get("userID"), r.optString("owner")));
                JSONObject out = totals(rows);
                JSONArray list = new JSONArray();
                for (JSONObject r : rows) {
                    list.put(pick(r, "CMQuantity", "BMQuantity", "CMAmount", "BMAmount", "GrandTotalAmount", "Description",
                            "DescriptionImage", "paid", "Balance", "PreviousBalance")
                            .put("PurchaseOrderID", r.getString("id")).put("UserId", r.optString("owner"))
                            .put("Companyname", owner(r).optString("Companyname")).put("PurchaseDate", shown(r)));
                }
                return out.put("Response", list).toString();
            }
            case "FetchClient":
            case "FetchClientDeleivery": {
                List<JSONObject> rows = select(deliveries, p, "Todate", clientAndDriver(p));
                JSONObject out = name.equals("FetchClient") ? new JSONObject().put("Status", "True") : totals(rows);
                JSONArray list = new JSONArray();
                for (JSONObject r : rows) {
                    JSONObject client = owner(r);
                    list.put(pick(r, "CMQuantity", "BMQuantity", "CMAmount", "BMAmount", "GrandTotalAmount", "Description",
                            "DescriptionImage", "Balance", "PreviousBalance", "paid", "InvoiceNumber")
                            .put("ClientDeliveryID", r.getString("id")).put("ClientID", r.optString("owner"))
                            .put("Name", client.optString("Name")).put("CreatedOn", shown(r))
                            .put("CM", client.getDouble("CM")).put("BM", client.getDouble("BM")).put("InvoicePath", ""));
                }
                return out.put("Response", list).toString();
            }
            case "ClientReportandInvoice": {
                JSONArray list = new JSONArray();
                for (JSONObject r : select(deliveries, p, "Todate", clientAndDriver(p))) {
                    JSONObject driver = find(users, "UserId", r.optString("DriverID"));
                    list.put(pick(r, "GrandTotalAmount", "Balance", "Description", "DescriptionImage", "InvoiceNumber", "paid")
                            .put("CM", r.getDouble("CMQuantity")).put("BM", r.getDouble("BMQuantity"))
                            .put("CMTotalAmount", r.getDouble("CMAmount")).put("BMTotalAmount", r.getDouble("BMAmount"))
                            .put("ActualDate", shown(r)).put("Driver", driver == null ? "" : driver.optString("Name"))
                            .put("vehicleNumber", driver == null ? "" : driver.optString("vehicleNumber")));
                }
                return fetched(list);
            }
            case "FetchDailyClientReport": {
                List<JSONObject> rows = select(deliveries, p, "Todate", clientAndDriver(p));
                Map<String, JSONObject> byClient = new LinkedHashMap<>();
                for (JSONObject r : rows) {
                    JSONObject row = byClient.get(r.optString("owner"));
                    if (row == null) {
                        row = new JSONObject().put("ClientName", owner(r).optString("Name")).put("CM", 0.0).put("BM", 0.0)
                                .put("TotalAmount", 0.0).put("Paid", 0.0).put("PreviousBalance", r.getDouble("PreviousBalance"));
                        byClient.put(r.optString("owner"), row);
                    }
                    row.put("CM", row.getDouble("CM") + r.getDouble("CMQuantity"))
                            .put("BM", row.getDouble("BM") + r.getDouble("BMQuantity"))
                            .put("TotalAmount", row.getDouble("TotalAmount") + r.getDouble("GrandTotalAmount"))
                            .put("Paid", row.getDouble("Paid") + r.getDouble("paid"))
                            .put("Balance", r.getDouble("Balance")).put("Date", shown(r));
                }
                JSONObject t = totals(rows);
                return new JSONObject().put("Status", "True").put("Response", new JSONArray(byClient.values()))
                        .put("Total", new JSONObject().put("CM", t.getDouble("TotCMQuantity"))
                                .put("BM", t.getDouble("TotBMQuantity")).put("TotalAmount", t.getDouble("TotGrandTotalAmount"))
                                .put("Paid", t.getDouble("TotPaid")).put("Balance", t.getDouble("TotBalance"))).toString();
            }
            case "FetchDriverReport": {
                JSONObject driver = find(users, "UserId", p.get("DriverID"));
                if (driver == null) {
                    return refuse("No such driver");
                }
                Map<String, double[]> byDay = new LinkedHashMap<>();
                for (JSONObject r : select(deliveries, p, "Todate", r -> r.optString("DriverID").equals(p.get("DriverID")))) {
                    double[] sold = byDay.computeIfAbsent(r.getString("date"), d -> new double[2]);
                    sold[0] += r.getDouble("CMQuantity");
                    sold[1] += r.getDouble("BMQuantity");
                }
                double cmLoad = driver.optDouble("CMLoad", 0), bmLoad = driver.optDouble("BMLoad", 0);
                double[] tot = new double[6];
                JSONArray list = new JSONArray();
                for (Map.Entry<String, double[]> day : byDay.entrySet()) {
                    double[] v = {cmLoad, bmLoad, day.getValue()[0], day.getValue()[1],
                            cmLoad - day.getValue()[0], bmLoad - day.getValue()[1]};
                    for (int i = 0; i < 6; i++) {
                        tot[i] += v[i];
                    }
                    list.put(new JSONObject().put("CML", v[0]).put("BML", v[1]).put("SoldCML", v[2]).put("SoldBML", v[3])
                            .put("BalanceCML", v[4]).put("BalanceBML", v[5])
                            .put("Date", LocalDate.parse(day.getKey()).format(OUT)));
                }
                return new JSONObject().put("Status", "True").put("Response", list)
                        .put("TotCMQuantity", tot[0]).put("TotBMQuantity", tot[1]).put("TotsoldCML", tot[2])
                        .put("TotsoldBML", tot[3]).put("TotBalanceCML", tot[4]).put("TotBalanceBML", tot[5]).toString();
            }
            case "ClientDeliveryadmin": {
                JSONObject r = find(deliveries, "InvoiceNumber", p.get("InvoiceNumber"));
                return r == null ? refuse("No such invoice")
                        : pdf("Invoice " + r.getString("InvoiceNumber"), owner(r).optString("Name"), List.of(r));
            }
            case "PurchaseOrderReport": {
                return pdf("Purchases of " + p.get("FromDate"), "All vendors", select(purchases, p, "FromDate", r -> true));
            }
            case "ClientInvoicePDF1": {
                List<JSONObject> rows = select(deliveries, p, "Todate", clientAndDriver(p));
                return rows.isEmpty() ? fetched("") : pdf("Deliveries " + p.get("FromDate") + " - " + p.get("Todate"),
                        userName(p.get("DriverID")), rows);
            }
            case "InvoicePDFasperDate":
            case "InvoicePDF": {
                boolean vendor = name.equals("InvoicePDFasperDate");
                String id = p.get(vendor ? "VendorID" : "ClientID");
                List<JSONObject> rows = select(vendor ? purchases : deliveries, p, "ToDate", r -> r.optString("owner").equals(id));
                return pdf((vendor ? "Purchases " : "Deliveries ") + p.get("FromDate") + " - " + p.get("ToDate"),
                        p.getOrDefault("Name", "") + " " + p.getOrDefault("Mobilenumber", ""), rows);
            }
            default:
                return refuse("Unknown call " + name);
        }
    }

    private String userName(String id) {
        JSONObject user = find(users, "UserId", id);
        return user == null ? "" : user.optString("Name");
    }

    /** Running balance of every vendor and client, in date order, from the opening balance. */
    private void ledger() throws JSONException {
        for (JSONObject user : users) {
            double balance = user.optDouble("OPBalance", 0);
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject r : user.optString("Role").equals("Vendor") ? purchases : deliveries) {
                if (r.optString("owner").equals(user.getString("UserId"))) {
                    rows.add(r);
                }
            }
            rows.sort(ORDER);
            for (JSONObject r : rows) {
                r.put("PreviousBalance", balance);
                balance += r.getDouble("GrandTotalAmount") - r.getDouble("paid");
                r.put("Balance", balance);
            }
            user.put("CurrentBalance", balance);
        }
    }

    private static final Comparator<JSONObject> ORDER = Comparator.comparing((JSONObject r) -> r.optString("date"))
            .thenComparing(r -> Integer.parseInt(r.optString("id")));

    private static JSONObject amounts(JSONObject row, Map<String, String> p, String paidKey) throws JSONException {
        for (String key : new String[]{"CMQuantity", "BMQuantity", "CMAmount", "BMAmount", "GrandTotalAmount"}) {
            row.put(key, num(p, key));
        }
        return row.put("paid", num(p, paidKey));
    }

    /** The rows dated from FromDate to the given end key, both days included, in date order. */
    private static List<JSONObject> select(List<JSONObject> rows, Map<String, String> p, String toKey,
                                           Predicate<JSONObject> keep) {
        LocalDate from = LocalDate.parse(p.get("FromDate"), IN), to = LocalDate.parse(p.get(toKey), IN);
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : rows) {
            LocalDate day = LocalDate.parse(r.optString("date"));
            if (!day.isBefore(from) && !day.isAfter(to) && keep.test(r)) {
                out.add(r);
            }
        }
        out.sort(ORDER);
        return out;
    }

    /** Totals of a range; the balances are those before its first and after its last row of each owner. */
    private static JSONObject totals(List<JSONObject> rows) throws JSONException {
        double[] t = new double[6];
        Map<String, double[]> owners = new LinkedHashMap<>();
        for (JSONObject r : rows) {
            String[] keys = {"BMQuantity", "CMQuantity", "BMAmount", "CMAmount", "GrandTotalAmount", "paid"};
            for (int i = 0; i < 6; i++) {
                t[i] += r.getDouble(keys[i]);
            }
            owners.computeIfAbsent(r.optString("owner"), o -> new double[]{r.optDouble("PreviousBalance"), 0})[1] =
                    r.getDouble("Balance");
        }
        double previous = 0, balance = 0;
        for (double[] b : owners.values()) {
            previous += b[0];
            balance += b[1];
        }
        return new JSONObject().put("Status", "True").put("TotBMQuantity", t[0]).put("TotCMQuantity", t[1])
                .put("TotBMAmount", t[2]).put("TotCMAmount", t[3]).put("TotGrandTotalAmount", t[4]).put("TotPaid", t[5])
                .put("TotBalance", balance).put("TotPreviousBalance", previous);
    }

    /** Writes a PDF listing the rows and their totals, and answers its URL. */
    private String pdf(String title, String who, List<JSONObject> rows) throws Exception {
        List<String> lines = new ArrayList<>();
        lines.add(title);
        lines.add(who);
        lines.add("Date        CM lt   BM lt   CM Rs    BM Rs    Total    Paid     Balance");
        for (JSONObject r : rows) {
            lines.add(String.format("%-11s %-7s %-7s %-8s %-8s %-8s %-8s %s", shown(r), r.getDouble("CMQuantity"),
                    r.getDouble("BMQuantity"), r.getDouble("CMAmount"), r.getDouble("BMAmount"),
                    r.getDouble("GrandTotalAmount"), r.getDouble("paid"), r.getDouble("Balance")));
        }
        JSONObject t = totals(rows);
        lines.add(String.format("Total       %-7s %-7s                   %-8s %s", t.getDouble("TotCMQuantity"),
                t.getDouble("TotBMQuantity"), t.getDouble("TotGrandTotalAmount"), t.getDouble("TotPaid")));
        String file = "report-" + nextId++ + ".pdf";
        try (PDDocument doc = new PDDocument()) {
            PDPage page = new PDPage();
            doc.addPage(page);
            try (PDPageContentStream text = new PDPageContentStream(doc, page)) {
                text.beginText();
                text.setFont(PDType1Font.COURIER, 9);
                text.setLeading(12);
                text.newLineAtOffset(30, 750);
                for (String line : lines) {
                    text.showText(line);
                    text.newLine();
                }
                text.endText();
            }
            doc.save(new File(files, file));
        }
        return fetched(base + "files/" + file);
    }

    /** Keeps a Base64 photo as a file and answers its URL; no photo gives "". */
    private String photo(String base64) throws IOException {
        if (base64 == null || base64.isEmpty()) {
            return "";
        }
        String file = "photo-" + nextId++ + ".jpg";
        Files.write(new File(files, file).toPath(), Base64.getMimeDecoder().decode(base64));
        return base + "files/" + file;
    }

    private JSONObject owner(JSONObject row) throws JSONException {
        return find(users, "UserId", row.getString("owner"));
    }

    private static String shown(JSONObject row) {
        return LocalDate.parse(row.optString("date")).format(OUT);
    }

    /** The deliveries to the ClientID by the DriverID that the call names. */
    private static Predicate<JSONObject> clientAndDriver(Map<String, String> p) {
        return r -> any(p.get("ClientID"), r.optString("owner")) && any(p.get("DriverID"), r.optString("DriverID"));
    }

    /** "0" and "" stand for any. */
    private static boolean any(String wanted, String value) {
        return wanted == null || wanted.isEmpty() || wanted.equals("0") || wanted.equals(value);
    }

    private static double num(Map<String, String> p, String key) {
        String value = p.getOrDefault(key, "").trim();
        return value.isEmpty() ? 0 : Double.parseDouble(value);
    }

    private static JSONObject find(List<JSONObject> rows, String key, String value) {
        for (JSONObject r : rows) {
            if (r.optString(key).equals(value)) {
                return r;
            }
        }
        return null;
    }

    private static JSONObject pick(JSONObject from, String... keys) throws JSONException {
        JSONObject out = new JSONObject();
        for (String key : keys) {
            out.put(key, from.opt(key) == null ? "" : from.opt(key));
        }
        return out;
    }

    private static String fetched(Object response) throws JSONException {
        return new JSONObject().put("Status", "True").put("Response", response).toString();
    }

    private static String done(String message) throws JSONException {
        return new JSONObject().put("Status", "true").put("Response", message).toString();
    }

    private static String refuse(String message) throws JSONException {
        return new JSONObject().put("Status", "False").put("Response", message).toString();
    }
}
