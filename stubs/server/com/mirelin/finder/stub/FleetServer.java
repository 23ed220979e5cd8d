/*
 * Stand-in for the vendor's fleet server (REST API, geocoder and socket.io live feed), which
 * commands real vehicles and cannot be reached. One port on 127.0.0.1 serves all three: the
 * socket.io paths go to netty-socketio (Engine.IO 3, as socket.io-client 1.0.0 speaks), every
 * other path to the REST handler below. Point the app at it with -Dfinder.server=http://127.0.0.1:PORT.
 * Every REST reply waits 300 ms by default, as a distant server's would, so that it reaches the
 * app after the screen's first layout, as on a phone.
 */
package com.mirelin.finder.stub;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketConfig;
import com.corundumstudio.socketio.SocketIOChannelInitializer;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.corundumstudio.socketio.namespace.NamespacesHub;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.channel.ChannelPipeline;
import io.netty.handler.codec.http.DefaultFullHttpResponse;
import io.netty.handler.codec.http.FullHttpRequest;
import io.netty.handler.codec.http.FullHttpResponse;
import io.netty.handler.codec.http.HttpHeaderNames;
import io.netty.handler.codec.http.HttpResponseStatus;
import io.netty.handler.codec.http.HttpVersion;
import io.netty.handler.codec.http.QueryStringDecoder;

public class FleetServer {

    /** Vehicles a gpsrt bucket holds. */
    static final int BUCKET = 3;

    public final Fleet fleet;
    public final int port;
    /** Every REST path asked, in order, with its request body. */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    /** Delay of every REST reply, as a distant server's would be. */
    public volatile long replyDelayMillis = 300;
    /** Delay of a gpsrt answer once a client has had every bucket. */
    public volatile long liveDelayMillis = 1000;
    private final SocketIOServer socket;
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor();
    private final Map<SocketIOClient, ClientState> clients = new ConcurrentHashMap<>();

    /** What one socket has asked for. */
    static class ClientState {
        JsonObject user;
        boolean gps;
        final Set<Integer> can = Collections.newSetFromMap(new ConcurrentHashMap<Integer, Boolean>());
        int nextBucket;
        int bucketsSent;
        boolean answerPending;
    }

    public FleetServer(String fleetFile, int port) throws IOException {
        this.fleet = new Fleet(fleetFile);
        this.port = port == 0 ? freePort() : port;
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(this.port);
        config.setBossThreads(1);
        config.setWorkerThreads(2);
        SocketConfig socketConfig = new SocketConfig();
        socketConfig.setReuseAddress(true);
        config.setSocketConfig(socketConfig);
        socket = new SocketIOServer(config);
        socket.setPipelineFactory(new SocketIOChannelInitializer() {
            @Override
            public void start(Configuration configuration, NamespacesHub namespacesHub) {
                // REST requests never reach the socket.io handler that cancels this timeout, which would
                // otherwise close a kept-alive REST connection, and a reply still on its way, after 5 s.
                // Set here: the server runs on a copy of config, and that copy drops this setting.
                configuration.setFirstDataTimeout(Integer.MAX_VALUE);
                super.start(configuration, namespacesHub);
            }

            @Override
            protected void addSocketioHandlers(ChannelPipeline pipeline) {
                super.addSocketioHandlers(pipeline);
                pipeline.addAfter("httpEncoder", "rest", new RestHandler());
            }
        });
        listen();
    }

    static int freePort() throws IOException {
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    public String url() {
        return "http://127.0.0.1:" + port;
    }

    public FleetServer start() {
        socket.start();
        timer.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                pushCan();
            }
        }, 2, 2, TimeUnit.SECONDS);
        return this;
    }

    public void stop() {
        timer.shutdownNow();
        socket.stop();
    }

    // ---------------------------------------------------------------- socket.io

    private void listen() {
        socket.addConnectListener(client -> clients.put(client, new ClientState()));
        socket.addDisconnectListener(client -> clients.remove(client));
        socket.addEventListener("authtoken", String.class, (client, token, ack) -> {
            ClientState state = state(client);
            state.user = fleet.user(token);
            if (state.user != null) {
                Map<String, Object> reply = new LinkedHashMap<>();
                reply.put("status", "success");
                reply.put("msg", "Authenticated");
                reply.put("userid", state.user.get("userid").getAsInt());
                client.sendEvent("authsuccess", reply);
            }
        });
        socket.addEventListener("subscribe", Map.class, (client, request, ack) -> {
            ClientState state = state(client);
            if (state.user == null) {
                return;
            }
            Map<?, ?> wanted = (Map<?, ?>) ((List<?>) request.get("data")).get(0);
            List<?> data = (List<?>) wanted.get("datarequested");
            List<?> ids = (List<?>) wanted.get("vehicleid");
            if (data.contains("gps")) {
                state.gps = true;
            }
            if (data.contains("can")) {
                for (Object id : ids) {
                    state.can.add(Integer.valueOf(String.valueOf(id)));
                }
            }
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("status", "success");
            reply.put("datarequested", data);
            reply.put("vehicleid", ids);
            client.sendEvent("subscribesuccess", reply);
        });
        socket.addEventListener("getnextbucket", Object.class, (client, ignored, ack) -> {
            final ClientState state = state(client);
            synchronized (state) {
                // Several asks before an answer get one answer.
                if (state.user == null || !state.gps || state.answerPending) {
                    return;
                }
                state.answerPending = true;
            }
            long delay = state.bucketsSent < buckets() ? 0 : liveDelayMillis;
            timer.schedule(() -> sendBucket(client, state), delay, TimeUnit.MILLISECONDS);
        });
    }

    private ClientState state(SocketIOClient client) {
        ClientState state = clients.get(client);
        if (state == null) {
            state = new ClientState();
            clients.put(client, state);
        }
        return state;
    }

    private int buckets() {
        return (fleet.vehicles.size() + BUCKET - 1) / BUCKET;
    }

    /** The next bucket of vehicles, [id, [records]], ids 0, 1, ... and round again. */
    private void sendBucket(SocketIOClient client, ClientState state) {
        List<Fleet.Vehicle> all = new ArrayList<>(fleet.vehicles.values());
        int id;
        synchronized (state) {
            id = state.nextBucket;
            state.nextBucket = (id + 1) % buckets();
            state.bucketsSent++;
            state.answerPending = false;
        }
        List<Object> records = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Fleet.Vehicle v : all.subList(id * BUCKET, Math.min(all.size(), (id + 1) * BUCKET))) {
            records.add(fleet.gps(v, now));
        }
        client.sendEvent("gpsrt", Arrays.asList(id, records));
    }

    /** canrt and dtcrt to each socket for the vehicles it asked CAN data of. */
    private void pushCan() {
        long now = System.currentTimeMillis();
        for (Map.Entry<SocketIOClient, ClientState> e : clients.entrySet()) {
            for (Integer id : e.getValue().can) {
                Fleet.Vehicle v = fleet.vehicle(id);
                if (v == null) {
                    continue;
                }
                e.getKey().sendEvent("canrt", fleet.can(v, now));
                Map<String, Object> dtc = new LinkedHashMap<>();
                dtc.put("vp", id);
                dtc.put("mil", String.valueOf(v.data.get("mil").getAsInt()));
                e.getKey().sendEvent("dtcrt", dtc);
            }
        }
    }

    /** klert to each socket that follows this vehicle: its lock unit reported now. */
    private void pushLockEvent(Fleet.Vehicle v) {
        Map<String, Object> event = new LinkedHashMap<>();
        event.put("vp", v.id());
        event.put("kts", System.currentTimeMillis());
        for (Map.Entry<SocketIOClient, ClientState> e : clients.entrySet()) {
            if (e.getValue().can.contains(v.id())) {
                e.getKey().sendEvent("klert", event);
            }
        }
    }

    // ---------------------------------------------------------------- REST

    /** A reply: HTTP status and JSON body. */
    static class Reply {
        final int status;
        final JsonObject body;

        Reply(int status, JsonObject body) {
            this.status = status;
            this.body = body;
        }
    }

    static Reply ok(String msg, JsonElement data) {
        JsonObject body = new JsonObject();
        body.addProperty("status", "success");
        body.addProperty("msg", msg);
        if (data != null) {
            body.add("data", data);
        }
        return new Reply(200, body);
    }

    /** The one error body every reader of the app understands: msg, err.msg and err.message. */
    static Reply error(int status, String msg) {
        JsonObject err = new JsonObject();
        err.addProperty("msg", msg);
        err.addProperty("message", msg);
        JsonObject body = new JsonObject();
        body.addProperty("status", "failure");
        body.addProperty("msg", msg);
        body.add("err", err);
        return new Reply(status, body);
    }

    private class RestHandler extends ChannelInboundHandlerAdapter {
        @Override
        public void channelRead(ChannelHandlerContext ctx, Object msg) {
            if (!(msg instanceof FullHttpRequest)) {
                ctx.fireChannelRead(msg);
                return;
            }
            FullHttpRequest request = (FullHttpRequest) msg;
            String path = new QueryStringDecoder(request.uri()).path();
            if (path.startsWith("/socket.io")) {
                ctx.fireChannelRead(msg);
                return;
            }
            String text = request.content().toString(StandardCharsets.UTF_8);
            request.release();
            requests.add(path + " " + text);
            Reply reply;
            try {
                reply = answer(path, text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject());
            } catch (RuntimeException e) {
                reply = error(400, "Bad request: " + e.getMessage());
            }
            byte[] bytes = reply.body.toString().getBytes(StandardCharsets.UTF_8);
            FullHttpResponse response = new DefaultFullHttpResponse(HttpVersion.HTTP_1_1,
                    HttpResponseStatus.valueOf(reply.status), Unpooled.wrappedBuffer(bytes));
            response.headers().set(HttpHeaderNames.CONTENT_TYPE, "application/json; charset=utf-8");
            response.headers().set(HttpHeaderNames.CONTENT_LENGTH, bytes.length);
            ctx.executor().schedule(() -> ctx.writeAndFlush(response), replyDelayMillis, TimeUnit.MILLISECONDS);
        }

    }

    Reply answer(String path, JsonObject body) {
        long now = System.currentTimeMillis();
        switch (path) {
            case "/gettoken": {
                JsonObject user = body.getAsJsonObject("user");
                String token = fleet.login(user.get("username").getAsString(), user.get("password").getAsString());
                if (token == null) {
                    return error(401, "Invalid username or password");
                }
                JsonObject data = new JsonObject();
                data.addProperty("token", token);
                data.add("userinfo", fleet.userinfo(fleet.user(token)));
                return ok("Token generated", data);
            }
            case "/verifytoken": {
                String token = string(body, "token");
                if (token == null || token.isEmpty()) {
                    return error(401, "No token provided.");
                }
                JsonObject user = fleet.user(token);
                return user == null ? error(401, "Failed to authenticate token.") : ok("Token is valid", fleet.userinfo(user));
            }
            case "/geocodeint": {
                JsonArray answer = new JsonArray();
                for (JsonElement point : body.getAsJsonArray("data")) {
                    JsonArray entry = new JsonArray();
                    entry.add(point);
                    entry.add(fleet.address(point.getAsJsonArray().get(0).getAsDouble(), point.getAsJsonArray().get(1).getAsDouble()));
                    answer.add(entry);
                }
                JsonObject reply = new JsonObject();
                reply.add("data", answer);
                return new Reply(200, reply);
            }
            case "/api/user/deletepushnotiid":
                // Always done, so that a user can log out whatever the push id.
                fleet.pushIds.remove(String.valueOf(string(body, "token")));
                return ok("Push id removed", null);
            default:
        }
        JsonObject user = fleet.user(string(body, "token"));
        if (user == null) {
            return error(401, "Failed to authenticate token.");
        }
        switch (path) {
            case "/api/user/addpushnotiid":
                fleet.pushIds.put(string(body, "token"), String.valueOf(string(body, "pushnotiid")));
                return ok("Push id added", null);
            case "/api/vehicle/getmyvds":
                return ok("Vehicles fetched", fleet.myVehicles());
            case "/api/reports/battery/health/allvehicles":
                return ok("Battery health fetched", fleet.batteryHealth(now));
            case "/api/vehicle/getmodels":
                return ok("Models fetched", fleet.models());
            default:
        }
        Fleet.Vehicle v = fleet.vehicle(vehicleId(body));
        if (v == null) {
            return error(404, "Vehicle not found");
        }
        long start = body.has("starttime") ? body.get("starttime").getAsLong() : 0;
        long end = body.has("endtime") ? body.get("endtime").getAsLong() : 0;
        String key = String.valueOf(v.id());
        switch (path) {
            case "/api/commands/getvehcmdsperm":
                return ok("Permissions fetched", v.data.getAsJsonObject("permissions"));
            case "/api/commands/crankimmobilize":
            case "/api/commands/ignimmobilize":
                return command(v, path, "immobilize", 1);
            case "/api/commands/crankmobilize":
            case "/api/commands/ignmobilize":
                return command(v, path, "immobilize", 0);
            case "/api/commands/lock":
            case "/api/commands/unlock":
                return command(v, path, "lockunlock", path.endsWith("/lock") ? 1 : 0);
            case "/api/commands/honk":
                return command(v, path, "honk", 0);
            case "/api/reports/rtgps/trackhistory":
                return ok("Track history fetched", fleet.track(v, start, end, now));
            case "/api/reports/alarm/trackhistory":
                return ok("Alarms fetched", keyed(key, fleet.alarms(v, start, end, now)));
            case "/api/reports/gettriphistory":
                return ok("Trips fetched", fleet.tripsJson(v, start, end, now));
            case "/api/reports/getvehdailytripreport":
                return ok("Trips fetched", keyed(key, fleet.tripsJson(v, start, end, now)));
            case "/api/reports/getvehsummarytripreport": {
                JsonArray summary = fleet.summary(v, start, end, now);
                return ok("Summary fetched", summary.size() == 0 ? new JsonObject() : keyed(key, summary));
            }
            case "/api/reports/refuelreport":
                return ok("Refuel report fetched", keyed(key, fleet.fuelEvents(v, start, end, now, false)));
            case "/api/reports/pilferagereport":
                return ok("Pilferage report fetched", keyed(key, fleet.fuelEvents(v, start, end, now, true)));
            default:
                return error(404, "No such endpoint " + path);
        }
    }

    /** Runs a command the vehicle's permissions allow; otherwise refuses it. */
    private Reply command(Fleet.Vehicle v, String path, String permission, int value) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (!v.allowed(permission)) {
            return error(403, "Command " + name + " is not permitted for this vehicle");
        }
        if (permission.equals("immobilize")) {
            v.im = value;
        } else if (permission.equals("lockunlock")) {
            v.locked = value == 1;
            pushLockEvent(v);
        } else {
            v.honks++;
        }
        JsonObject data = new JsonObject();
        data.addProperty("vehicleid", String.valueOf(v.id()));
        data.addProperty("command", name);
        return ok("Command sent", data);
    }

    private static JsonObject keyed(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    private static String string(JsonObject body, String key) {
        return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString() : null;
    }

    /** "vehicleid" comes as "101" or as [101]. */
    private static int vehicleId(JsonObject body) {
        JsonElement id = body.get("vehicleid");
        if (id == null || id.isJsonNull()) {
            return -1;
        }
        return (id.isJsonArray() ? id.getAsJsonArray().get(0) : id).getAsInt();
    }
}
