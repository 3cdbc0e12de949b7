/*
 * Runs each request inside one Spring-managed transaction. The response is buffered while the
 * chain runs. The transaction then commits or rolls back, and only after that is the buffered body
 * sent.
 */
package cz.renlerix.util;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletResponse;

import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionException;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.DefaultTransactionDefinition;
import org.springframework.web.util.ContentCachingResponseWrapper;

/**
 * Obali pozadavek Struts jednou transakci Hibernate, aby getCurrentSession() fungovala v akcich
 * i v JSP a zapisy akce se na konci potvrdily.
 */
public class TransakceFilter implements Filter {

	private ServletContext servletContext;

	public void init(FilterConfig filterConfig) {
		servletContext = filterConfig.getServletContext();
	}

	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
		// The manager is looked up on every request from the "spring" context, so this only works
		// once that servlet has started.
		PlatformTransactionManager tm = HibernateUtil.getKontext(servletContext).getBean(PlatformTransactionManager.class);
		TransactionStatus status = tm.getTransaction(new DefaultTransactionDefinition());
		// odpoved se klientovi preda az po potvrzeni transakce
		ContentCachingResponseWrapper odpoved = new ContentCachingResponseWrapper((HttpServletResponse) response);
		try {
			chain.doFilter(request, odpoved);
		} catch (IOException | ServletException | RuntimeException e) {
			// The buffered body is never copied out here, so nothing the chain wrote reaches the
			// client.
			tm.rollback(status);
			throw e;
		}
		try {
			tm.commit(status);
		} catch (TransactionException e) {
			// transakci uz odvolala sama akce (hsess.getTransaction().rollback())
		}
		// The wrapper holds the body in memory, so without this call the client would get no body.
		odpoved.copyBodyToResponse();
	}

	public void destroy() {
	}
}
