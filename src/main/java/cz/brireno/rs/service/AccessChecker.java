/*
 * Decides whether the authenticated user may open the requested page. The request path is used as
 * the primary key of a PolozkaMenu row. If that row names a non-blank role, the user must hold an
 * authority with exactly that name. Paths with no row, or a row without a role, are allowed.
 */
package cz.brireno.rs.service;

import cz.renlerix.domy.PolozkaMenu;

import java.util.Collection;

import javax.servlet.http.HttpServletRequest;

import org.hibernate.SessionFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.authority.SimpleGrantedAuthority;
import org.springframework.security.web.authentication.WebAuthenticationDetails;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * Component for checking user has particular defined role.
 */
@Component
public class AccessChecker {

	@Autowired
	SessionFactory sessionFactory;

	@Transactional
	public boolean hasAccess(Authentication authentication, HttpServletRequest request) {
		boolean access = true;
		WebAuthenticationDetails wad = null;
		if (authentication.getDetails() instanceof WebAuthenticationDetails) {
			wad = (WebAuthenticationDetails) authentication.getDetails();
		}
		// The context path, then one leading and one trailing slash, are removed. For example, URI
		// /app/admin/users/ with context path /app gives the key admin/users.
		String path = request.getRequestURI().substring(request.getContextPath().length());
		if (path.startsWith("/")) {
			path = path.substring(1);
		}
		if (path.endsWith("/")) {
			path = path.substring(0, path.length() - 1);
		}
		PolozkaMenu polozkaMenu = (PolozkaMenu) sessionFactory.getCurrentSession().get(PolozkaMenu.class, path);

		if (polozkaMenu != null && polozkaMenu.getRole() != null && polozkaMenu.getRole().trim().length() > 0) {
			Collection<? extends GrantedAuthority> authorities = authentication.getAuthorities();
			// The match uses SimpleGrantedAuthority equality, so the stored role must equal the
			// authority string exactly; it is not trimmed before comparing.
			boolean authorized = authorities.contains(new SimpleGrantedAuthority(polozkaMenu.getRole()));
			if (!authorized)
				access = false;
		}
		return access;
	}

}
