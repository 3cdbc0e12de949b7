/*
 * Looks up the Spring web context created by the servlet named "spring", and the single
 * SessionFactory bean inside it.
 */
package cz.renlerix.util;

import javax.servlet.ServletContext;

import org.hibernate.SessionFactory;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;
import org.springframework.web.servlet.FrameworkServlet;

/**
 * Pristup ke SessionFactory aplikace, kterou spravuje kontext Springu (servlet "spring").
 */
public class HibernateUtil {

	public static WebApplicationContext getKontext(ServletContext servletContext) {
		// FrameworkServlet stores its context under this prefix plus the servlet name. The
		// attribute is absent until that servlet has started, so the result is null before then.
		return WebApplicationContextUtils.getWebApplicationContext(servletContext, FrameworkServlet.SERVLET_CONTEXT_PREFIX + "spring");
	}

	public static SessionFactory getSessionFactory(ServletContext servletContext) {
		return getKontext(servletContext).getBean(SessionFactory.class);
	}
}
