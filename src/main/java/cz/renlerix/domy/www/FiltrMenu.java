/*
 * Servlet filter that builds a StromMenu for every request from the current Hibernate session and
 * stores it as "hlmenu" before passing the request down the chain, so every page after it can
 * render the menu.
 */
package cz.renlerix.domy.www;

import cz.renlerix.domy.StromMenu;
import cz.renlerix.util.HibernateUtil;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

/**
 * Vlozi do requestu strom menu "hlmenu" pro pozadovanou stranku (bezi uvnitr transakce).
 */
public class FiltrMenu implements Filter {

	public void init(FilterConfig config) {
	}

	public void doFilter(ServletRequest req, ServletResponse resp, FilterChain chain) throws IOException, ServletException {
		HttpServletRequest request = (HttpServletRequest) req;
		// klic stranky stejne jako v AccessChecker: cesta bez kontextu a bez krajnich lomitek
		String klic = request.getRequestURI().substring(request.getContextPath().length());
		// For example, "/ctx/byty/" under context "/ctx" gives "byty", and the site root gives an
		// empty key; only one slash is removed at each end.
		if (klic.startsWith("/")) {
			klic = klic.substring(1);
		}
		if (klic.endsWith("/")) {
			klic = klic.substring(0, klic.length() - 1);
		}
		request.setAttribute("hlmenu", new StromMenu(HibernateUtil.getSessionFactory(request.getServletContext()).getCurrentSession(), klic));
		chain.doFilter(req, resp);
	}

	public void destroy() {
	}
}
