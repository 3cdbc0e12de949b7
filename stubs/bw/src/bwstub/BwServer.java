// Zastupce (stand-in) serveru BW pro vyvoj a testy, neni soucasti aplikace.
package bwstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.util.Arrays;
import java.util.Properties;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Zastupce serveru BW: SOAP 1.1 pres HTTP na localhostu (operace Get(Estate|DevelopmentProject|Agent)(IdList)?).
 * Data jsou soubory slozka/estate|developmentproject|agent/ID.properties s radky jmeno=hodnota (ciselnikova
 * hodnota kod|text, datum ISO, foto=soubory z slozka/foto oddelene carkou); id je jmeno souboru, razitko cas
 * jeho zmeny. Fotografie se podavaji na /foto/JMENO. Prihlaseni se nekontroluje, nezname id = prazdny vysledek.
 * Spusteni: java stubs/bw/src/bwstub/BwServer.java [port=8089] [slozka=stubs/bw/data]
 */
public class BwServer {

	static final String SOAP = "http://schemas.xmlsoap.org/soap/envelope/";
	static final Pattern OPERACE = Pattern.compile("Get(Estate|DevelopmentProject|Agent)(IdList)?");

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
		File data = new File(args.length > 1 ? args[1] : "stubs/bw/data");
		start(port, data);
		System.out.println("BW zastupce: http://localhost:" + port + "/bw, data " + data.getAbsolutePath());
	}

	public static HttpServer start(int port, File data) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", x -> {
			try {
				obsluz(x, data);
			} catch (Exception e) {
				odpovez(x, 500, "<s:Fault><faultcode>s:Server</faultcode><faultstring>" + esc(String.valueOf(e)) + "</faultstring></s:Fault>");
			} finally {
				x.close();
			}
		});
		server.start();
		return server;
	}

	static void obsluz(HttpExchange x, File data) throws Exception {
		String cesta = x.getRequestURI().getPath();
		if (cesta.startsWith("/foto/")) {
			File f = new File(data, "foto/" + new File(cesta).getName());
			if (!f.isFile()) {
				x.sendResponseHeaders(404, -1);
				return;
			}
			x.getResponseHeaders().set("Content-Type", "image/jpeg");
			x.sendResponseHeaders(200, f.length());
			Files.copy(f.toPath(), x.getResponseBody());
			return;
		}
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		dbf.setNamespaceAware(true);
		Node n = dbf.newDocumentBuilder().parse(x.getRequestBody()).getElementsByTagNameNS(SOAP, "Body").item(0).getFirstChild();
		while (!(n instanceof Element)) {
			n = n.getNextSibling();
		}
		String op = n.getLocalName();
		Matcher m = OPERACE.matcher(op);
		if (!m.matches()) {
			throw new IllegalArgumentException("Neznama operace " + op);
		}
		File slozka = new File(data, m.group(1).toLowerCase());
		StringBuilder o = new StringBuilder();
		if (m.group(2) != null) {
			o.append("<Data>");
			File[] soubory = slozka.listFiles((d, jmeno) -> jmeno.endsWith(".properties"));
			Arrays.sort(soubory);
			for (File f : soubory) {
				o.append("<ApiIdWithStamp><Id>").append(f.getName().replace(".properties", "")).append("</Id><Stamp>")
						.append(razitko(f)).append("</Stamp></ApiIdWithStamp>");
			}
			o.append("</Data>");
		} else {
			String id = ((Element) n).getElementsByTagNameNS("*", m.group(1) + "Id").item(0).getTextContent().trim();
			File f = new File(slozka, Integer.parseInt(id) + ".properties");
			if (f.isFile()) {
				Properties p = new Properties();
				try (Reader r = new InputStreamReader(new FileInputStream(f), StandardCharsets.UTF_8)) {
					p.load(r);
				}
				o.append("<Data><Id>").append(id).append("</Id><Stamp>").append(razitko(f)).append("</Stamp>");
				for (String jmeno : new TreeSet<String>(p.stringPropertyNames())) {
					String v = p.getProperty(jmeno);
					int i = v.indexOf('|');
					if (jmeno.equals("foto")) {
						continue;
					} else if (i >= 0) {
						v = "<Code>" + v.substring(0, i) + "</Code><Text>" + esc(v.substring(i + 1)) + "</Text>";
					} else if (v.matches("\\d{4}-\\d\\d-\\d\\dT.*")) {
						v = "<Date>" + v + "</Date>";
					} else {
						v = "<Text>" + esc(v) + "</Text>";
					}
					o.append("<Value><Name>").append(jmeno).append("</Name>").append(v).append("</Value>");
				}
				for (String foto : p.getProperty("foto", "").split(",")) {
					if (!foto.trim().isEmpty()) {
						o.append("<Photo>http://").append(x.getRequestHeaders().getFirst("Host")).append("/foto/").append(foto.trim()).append("</Photo>");
					}
				}
				o.append("</Data>");
			}
		}
		odpovez(x, 200, "<" + op + "Response xmlns=\"urn:bw:api\"><" + op + "Result>" + o + "</" + op + "Result></" + op + "Response>");
	}

	static void odpovez(HttpExchange x, int kod, String telo) throws IOException {
		byte[] b = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><s:Envelope xmlns:s=\"" + SOAP + "\"><s:Body>" + telo
				+ "</s:Body></s:Envelope>").getBytes(StandardCharsets.UTF_8);
		x.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		x.sendResponseHeaders(kod, b.length);
		x.getResponseBody().write(b);
	}

	static String razitko(File f) {
		return Instant.ofEpochMilli(f.lastModified()).toString();
	}

	static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
