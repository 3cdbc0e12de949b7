/*
 * Struts action for full-text search. When dotaz is not blank, it builds one
 * StrankaNalezenychHledani page of 10 hits from the index folder set as hledani.index and stores
 * it as "vysledek". The raw dotaz is always stored back for the form.
 */
package cz.renlerix.domy.action;

import cz.renlerix.domy.www.StrankaNalezenychHledani;
import cz.renlerix.util.Nastaveni;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.lucene.queryParser.ParseException;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Fulltextove hledani v indexu Lucene (slozka hledani.index, pole title a obsah), parametry
 * dotaz a stranka, 10 nalezenych na strance.
 */
public class HledaniAction extends Action {

	@Override
	public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {

		String dotaz = request.getParameter("dotaz");
		int stranka = 1;
		// A missing or non-numeric stranka falls back to 1; no lower bound is applied here, so "0"
		// or "-3" is passed on unchanged.
		try {
			stranka = Integer.parseInt(request.getParameter("stranka"));
		} catch (NumberFormatException e) {
			stranka = 1;
		}

		if (dotaz != null && dotaz.trim().length() > 0) {
			try {
				request.setAttribute("vysledek", new StrankaNalezenychHledani(Nastaveni.get("hledani.index"), dotaz, 10, stranka));
			} catch (IOException | ParseException e) {
				// chybejici index nebo dotaz, ktery parser odmitne
				request.setAttribute("chyba", e.getMessage());
			}
		}
		request.setAttribute("dotaz", dotaz);

		return mapping.findForward("hledani");
	}
}
