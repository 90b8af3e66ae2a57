/*
 * A small stand-in for the institute's web service, for runs and tests of this project.
 * The real service can't be had, so this one answers the calls that the app makes (through
 * Common.url / Common.Entryurl) over loopback HTTP, on the JDK's com.sun.net.httpserver.
 * Its data comes from stubs/server/seed.json, loaded at each start and then kept in memory:
 * what a call saves, a later call lists; nothing is written back to the file.
 *
 * Start it on its own:  mvn -q -B test-compile exec:java -Dexec.mainClass=server.StandInServer -Dexec.classpathScope=test
 * (port 8099, or -Dstandin.port=PORT; the seed file can be another with -Dstandin.seed=PATH).
 * Tests use StandInServer.start(port) and StandInServer.stop().
 * Every endpoint is found by the last segment of the request path, case-insensitively, so any
 * base path in front of it works; a path that names an uploaded file gives that file's bytes.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StandInServer {

	/** One endpoint: reads the request, returns the JSON to send (or a Reply for another status). */
	public interface Handler {
		Object handle(Request request) throws Exception;
	}

	/** A reply with its own HTTP status and plain text body. */
	public static class Reply {
		final int status;
		final String text;

		public Reply(int status, String text) {
			this.status = status;
			this.text = text;
		}
	}

	public static final int DEFAULT_PORT = 8099;
	static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

	private static HttpServer http;
	private static ExecutorService workers;
	/** Each call is printed when the server runs on its own (main). */
	private static boolean printCalls;
	private static Store store;
	private static final Map<String, Handler> handlers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("standin.port", DEFAULT_PORT);
		printCalls = true;
		start(port);
		System.out.println("Stand-in server on http://127.0.0.1:" + port + "/ (seed " + seedPath() + ")");
	}

	/** Starts on 127.0.0.1 with a fresh copy of the seed; port 0 takes a free port. Returns the port. */
	public static synchronized int start(int port) throws IOException {
		stop();
		store = Store.load(seedPath());
		handlers.clear();
		LoginArea.register(handlers, store);
		MasterArea.register(handlers, store);
		ProfileArea.register(handlers, store);
		PasswordArea.register(handlers, store);
		NoticeArea.register(handlers, store);
		InstituteArea.register(handlers, store);
		AssignmentArea.register(handlers, store);
		ViewsArea.register(handlers, store);
		RegistrationArea.register(handlers, store);
		AlumniArea.register(handlers, store);
		CertificateArea.register(handlers, store);
		FeedbackArea.register(handlers, store);
		LibraryArea.register(handlers, store);
		UploadArea.register(handlers, store);
		DashboardArea.register(handlers, store);
		MonitorArea.register(handlers, store);
		MockTestArea.register(handlers, store);
		CalendarArea.register(handlers, store);
		MoralsArea.register(handlers, store);
		CommunicationArea.register(handlers, store);
		AttendanceArea.register(handlers, store);
		StaffAttendanceArea.register(handlers, store);
		BioAttendanceArea.register(handlers, store);
		LeaveArea.register(handlers, store);
		ExamArea.register(handlers, store);
		FeeArea.register(handlers, store);
		TestModuleArea.register(handlers, store);
		LearningArea.register(handlers, store);
		GalleryArea.register(handlers, store);

		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", StandInServer::serve);
		workers = Executors.newFixedThreadPool(4);
		http.setExecutor(workers);
		http.start();
		return http.getAddress().getPort();
	}

	public static synchronized void stop() {
		if (http != null) {
			http.stop(0);
			workers.shutdownNow();
			http = null;
		}
	}

	static String seedPath() {
		return System.getProperty("standin.seed", "stubs/server/seed.json");
	}

	private static void serve(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String name = path.substring(path.lastIndexOf('/') + 1);
		Handler handler = handlers.get(name);
		byte[] file;
		synchronized (store) {
			file = handler == null ? UploadArea.file(store, path) : null;
		}
		if (file != null) {
			exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
			exchange.sendResponseHeaders(200, file.length == 0 ? -1 : file.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(file);
			}
			return;
		}
		int status = 200;
		String body;
		try {
			if (handler == null) {
				status = 404;
				body = "No such endpoint: " + name;
			} else {
				Request request = new Request(exchange);
				Object result;
				synchronized (store) {
					result = handler.handle(request);
				}
				if (result instanceof Reply) {
					status = ((Reply) result).status;
					body = ((Reply) result).text;
				} else {
					body = GSON.toJson((JsonElement) result);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			status = 500;
			body = e.toString();
		}
		if (printCalls)
			System.out.println(exchange.getRequestMethod() + " " + name + " -> " + status);
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
