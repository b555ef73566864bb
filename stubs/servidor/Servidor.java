/*
 * Small working replacement of the station server the app asks (www.gasapp.example, which cannot
 * be had here). It serves on this machine; runs point the host name at 127.0.0.1 (stubs/hosts).
 * lee_cytato.php answers the stations of estaciones.json within "radio" km of lati/longi, nearest
 * first, at most the LIMIT given in clave2, each with its distance in km; lee_gas_promo.php
 * answers the promotions of promociones.json.
 */
package servidor;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Servidor {

	private static final File DATOS = new File("stubs/servidor");
	private static final Pattern LIMIT = Pattern.compile("LIMIT\\s*(\\d+)", Pattern.CASE_INSENSITIVE);
	private static HttpServer server;

	private Servidor() {
	}

	/** Serves on 127.0.0.1 at the given port, unless this JVM already does. */
	public static synchronized void arrancar(int puerto) throws IOException {
		if (server != null) {
			return;
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", puerto), 0);
		server.createContext("/php/cytato/lee_cytato.php", Servidor::estaciones);
		server.createContext("/php/cytato/lee_gas_promo.php", Servidor::promociones);
		server.start();
	}

	public static synchronized void parar() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	private static void estaciones(HttpExchange intercambio) throws IOException {
		try {
			Map<String, String> q = parametros(intercambio.getRequestURI().getRawQuery());
			Matcher limite = LIMIT.matcher(q.getOrDefault("clave2", ""));
			int maximo = limite.find() ? Integer.parseInt(limite.group(1)) : Integer.MAX_VALUE;
			JSONArray respuesta = buscar(leer("estaciones.json"), Double.parseDouble(q.get("lati")),
					Double.parseDouble(q.get("longi")), Double.parseDouble(q.get("radio")), maximo);
			responder(intercambio, 200, respuesta.toString());
		} catch (RuntimeException | JSONException e) {
			responder(intercambio, 400, "[]");
		}
	}

	private static void promociones(HttpExchange intercambio) throws IOException {
		try {
			responder(intercambio, 200, leer("promociones.json").toString());
		} catch (JSONException e) {
			responder(intercambio, 500, "[]");
		}
	}

	/** The stations within radio km of lat/lng, nearest first, at most maximo of them. */
	private static JSONArray buscar(JSONArray estaciones, double lat, double lng, double radio, int maximo)
			throws JSONException {
		List<JSONObject> cerca = new ArrayList<JSONObject>();
		for (int i = 0; i < estaciones.length(); i++) {
			JSONObject e = estaciones.getJSONObject(i);
			double km = distancia(lat, lng, numero(e.getString("latitud")), numero(e.getString("longitud")));
			if (km <= radio) {
				cerca.add(new JSONObject(e.toString()).put("distancia", km));
			}
		}
		Collections.sort(cerca, Comparator.comparingDouble(e -> e.optDouble("distancia")));
		return new JSONArray(cerca.subList(0, Math.min(maximo, cerca.size())));
	}

	/** Great-circle distance in km. */
	static double distancia(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLng = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	private static double numero(String conComa) {
		return Double.parseDouble(conComa.replace(",", "."));
	}

	private static Map<String, String> parametros(String query) throws UnsupportedEncodingException {
		Map<String, String> q = new HashMap<String, String>();
		for (String par : query == null ? new String[0] : query.split("&")) {
			int igual = par.indexOf('=');
			if (igual > 0) {
				q.put(par.substring(0, igual), URLDecoder.decode(par.substring(igual + 1), "UTF-8"));
			}
		}
		return q;
	}

	private static JSONArray leer(String fichero) throws IOException, JSONException {
		return new JSONArray(new String(Files.readAllBytes(new File(DATOS, fichero).toPath()), StandardCharsets.UTF_8));
	}

	private static void responder(HttpExchange intercambio, int estado, String cuerpo) throws IOException {
		byte[] bytes = cuerpo.getBytes(StandardCharsets.UTF_8);
		intercambio.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		intercambio.sendResponseHeaders(estado, bytes.length);
		OutputStream out = intercambio.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
