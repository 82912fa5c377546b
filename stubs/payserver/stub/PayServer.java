/*
 * Every path goes through one synchronized handler. It parses the form body and keeps
 * transactions, order amounts and per-uid balances in maps. It answers with a code-0 envelope
 * around the data it builds or, when that data stays null, with the path's fallback answer.
 */
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the pay server, in memory. Run: java stubs/payserver/stub/PayServer.java <port> <CC coins>
 */
public class PayServer {

    private final Map<String, String> transactions = new HashMap<>();
    private final Map<String, Double> amounts = new HashMap<>();
    private final Map<String, Double> balances = new HashMap<>();
    private final double startBalance;
    private int serial;
    public final HttpServer server;

    public PayServer(int port, double startBalance) throws IOException {
        this.startBalance = startBalance;
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        new PayServer(Integer.parseInt(args[0]), Double.parseDouble(args[1]));
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> p = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), "UTF-8").split("&")) {
            String[] kv = pair.split("=", 2);
            p.put(kv[0], URLDecoder.decode(kv[kv.length - 1], "UTF-8"));
        }
        String orderNo = p.get("orderNo");
        String uid = p.get("uid");
        double balance = balances.getOrDefault(uid, startBalance);
        double amount = amounts.getOrDefault(orderNo, Double.MAX_VALUE);
        String data = null;
        String answer = "<html><body>" + path + "</body></html>";
        if (path.equals("/transaction")) {
            String no = transactions.getOrDefault(p.get("partnerTransactionNo"), p.get("originalTransactionNo"));
            transactions.put(p.get("partnerTransactionNo"), no = no.isEmpty() ? "T" + ++serial : no);
            data = "\"transactionNo\":\"" + no + "\"";
        } else if (path.equals("/order")) {
            data = p.get("transactionNo").isEmpty() ? null : "\"orderNo\":\"O" + ++serial + "\"";
            answer = "{\"code\":1,\"msg\":\"缺少交易号\"}";
        } else if (path.equals("/pay")) {
            amounts.put(orderNo, amount = Double.parseDouble(p.get("amount")));
            data = p.get("payWay").equals("ccplaypay") ? "\"orderNo\":\"" + orderNo + "\",\"amount\":" + amount + ",\"balance\":" + balance
                    : amount <= 0 ? "\"paid\":true" : "\"url\":\"http://localhost:" + server.getAddress().getPort() + "/cashier?orderNo=" + orderNo + "&amount=" + amount + "\"";
        } else if (path.equals("/ccpay")) {
            data = balance < amount ? null : "\"balance\":" + (balance - amount);
            if (data != null) balances.put(uid, balance - amount);
            answer = "{\"code\":1,\"msg\":\"余额不足\"}";
        }
        byte[] body = (data == null ? answer : "{\"code\":0,\"msg\":\"ok\",\"data\":{" + data + "}}").getBytes("UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
