/*
 * Base class for the integration tests. Its static initializer starts the whole web application
 * once per JVM, in Jetty on a free local port, backed by in-memory H2. Requests use
 * HttpURLConnection with one JVM-wide cookie store, so a login session carries over between calls
 * until noveSezeni(). The last connection is kept so that kod() and hlavicka() report on it.
 * vTransakci gives tests the same transactional session the application uses.
 */
package cz.renlerix;

import cz.renlerix.util.HibernateUtil;
import cz.renlerix.util.Nastaveni;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.function.Function;

import javax.servlet.ServletContext;

import org.apache.tomcat.InstanceManager;
import org.apache.tomcat.SimpleInstanceManager;
import org.eclipse.jetty.annotations.ServletContainerInitializersStarter;
import org.eclipse.jetty.apache.jsp.JettyJasperInitializer;
import org.eclipse.jetty.plus.annotation.ContainerInitializer;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * Spusti celou aplikaci (web.xml, Struts, Spring, JSP) jednou za beh testu v Jetty nad H2 v pameti
 * a nabizi jednoduche HTTP volani.
 */
public abstract class ZakladTestu {

	private static Server server;
	private static WebAppContext kontext;
	private static int port;
	private static int bwPort;
	private static File indexDir;
	/**
	 * Shared by get, post, kod and hlavicka. Each new request replaces it.
	 */
	private static HttpURLConnection posledni;

	static {
		try {
			spust();
		} catch (Exception e) {
			// A failure here makes class initialisation fail, so every test class extending this
			// one errors.
			throw new IllegalStateException(e);
		}
	}

	private static void spust() throws Exception {
		// Opening and closing a socket on port 0 picks a free port number for the BW server that
		// BWImportTest starts later.
		try (ServerSocket s = new ServerSocket(0)) {
			bwPort = s.getLocalPort();
		}
		indexDir = Files.createTempDirectory("index").toFile();
		// These are set before the server starts, so the application reads them through Nastaveni,
		// where system properties take precedence. DB_CLOSE_DELAY=-1 keeps the in-memory database
		// alive between connections.
		System.setProperty("jdbc.url", "jdbc:h2:mem:test;DB_CLOSE_DELAY=-1");
		System.setProperty("bw.url", "http://localhost:" + bwPort + "/bw");
		System.setProperty("smtp.server", "localhost");
		System.setProperty("hledani.index", indexDir.getPath());
		// The web application runs from a temporary copy, so files the tests create, such as
		// photos, never land in src/main/webapp.
		Path web = Files.createTempDirectory("webapp");
		Path zdroj = Paths.get("src/main/webapp");
		for (Path p : (Iterable<Path>) Files.walk(zdroj)::iterator) {
			Path cil = web.resolve(zdroj.relativize(p).toString());
			if (Files.isDirectory(p)) {
				Files.createDirectories(cil);
			} else {
				Files.copy(p, cil);
			}
		}
		server = new Server(new InetSocketAddress("localhost", 0));
		kontext = new WebAppContext(web.toString(), "/");
		// Classes come from the test classpath first, so the application and the tests share the
		// same classes.
		kontext.setParentLoaderPriority(true);
		kontext.setAttribute("org.eclipse.jetty.server.webapp.ContainerIncludeJarPattern", ".*/[^/]*(jstl|taglib)[^/]*\\.jar$");
		// Sets up JSP support: the Jasper initializer and an instance manager are registered
		// explicitly.
		kontext.setAttribute("org.eclipse.jetty.containerInitializers",
				Arrays.asList(new ContainerInitializer(new JettyJasperInitializer(), null)));
		kontext.setAttribute(InstanceManager.class.getName(), new SimpleInstanceManager());
		kontext.addBean(new ServletContainerInitializersStarter(kontext), true);
		server.setHandler(kontext);
		server.start();
		port = ((ServerConnector) server.getConnectors()[0]).getLocalPort();
		// Cookies are accepted from any server, so the session cookie is kept across calls.
		CookieHandler.setDefault(new CookieManager(null, CookiePolicy.ACCEPT_ALL));
	}

	public static int bwPort() {
		return bwPort;
	}

	public static File indexDir() {
		return indexDir;
	}

	public static ServletContext servletContext() {
		return kontext.getServletContext();
	}

	public static String url(String cesta) {
		return "http://localhost:" + port + cesta;
	}

	public static File webapp() {
		return new File(kontext.getServletContext().getRealPath("/"));
	}

	public static void noveSezeni() {
		CookieHandler.setDefault(new CookieManager(null, CookiePolicy.ACCEPT_ALL));
	}

	/** Prace v transakci Springu nad getCurrentSession(), jako ve sluzbach aplikace. */
	public static <T> T vTransakci(Function<Session, T> prace) {
		SessionFactory sf = HibernateUtil.getSessionFactory(kontext.getServletContext());
		PlatformTransactionManager tm = HibernateUtil.getKontext(kontext.getServletContext()).getBean(PlatformTransactionManager.class);
		// TransactionTemplate commits when prace returns and rolls back on a runtime exception.
		// The value prace returns is passed through.
		return new TransactionTemplate(tm).execute(status -> prace.apply(sf.getCurrentSession()));
	}

	/** Prihlaseni uzivatele z nastaveni formularem Spring Security. */
	public static void prihlas() throws IOException {
		post("/login", "username", Nastaveni.get("uzivatel.jmeno"), "password", Nastaveni.get("uzivatel.heslo"));
	}

	public static String get(String cesta, String... hlavicky) throws IOException {
		posledni = (HttpURLConnection) new URL(url(cesta)).openConnection();
		// Redirects are not followed, so tests can check the 302 code and the Location header.
		posledni.setInstanceFollowRedirects(false);
		for (String h : hlavicky) {
			// Each header is written as "Name: value" and split at the first colon. A header
			// without a colon throws.
			posledni.setRequestProperty(h.substring(0, h.indexOf(':')), h.substring(h.indexOf(':') + 1).trim());
		}
		return telo();
	}

	public static String post(String cesta, String... paryKlicHodnota) throws IOException {
		StringBuilder data = new StringBuilder();
		// Arguments alternate between key and value. An odd count throws
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < paryKlicHodnota.length; i += 2) {
			data.append(i > 0 ? "&" : "").append(URLEncoder.encode(paryKlicHodnota[i], "UTF-8")).append('=')
					.append(URLEncoder.encode(paryKlicHodnota[i + 1], "UTF-8"));
		}
		posledni = (HttpURLConnection) new URL(url(cesta)).openConnection();
		posledni.setInstanceFollowRedirects(false);
		posledni.setDoOutput(true);
		posledni.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		try (OutputStream out = posledni.getOutputStream()) {
			out.write(data.toString().getBytes("UTF-8"));
		}
		return telo();
	}

	private static String telo() throws IOException {
		// For codes of 400 and above the body is read from the error stream. That stream may be
		// null, and then an empty string is returned.
		InputStream in = posledni.getResponseCode() < 400 ? posledni.getInputStream() : posledni.getErrorStream();
		if (in == null) {
			return "";
		}
		try (InputStream vstup = in) {
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[8192];
			for (int n; (n = vstup.read(b)) > 0;) {
				buf.write(b, 0, n);
			}
			return new String(buf.toByteArray(), "UTF-8");
		}
	}

	public static int kod() throws IOException {
		return posledni.getResponseCode();
	}

	public static String hlavicka(String jmeno) {
		return posledni.getHeaderField(jmeno);
	}
}
