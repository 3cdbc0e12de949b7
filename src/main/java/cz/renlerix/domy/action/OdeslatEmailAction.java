/*
 * Struts action that sends one e-mail from the Formular bean through EmailService, choosing the
 * send method by druh. The SMTP server, sender, recipient and mail.prezentace value are read from
 * Nastaveni on every request. A MessagingException is not rethrown; its message is stored as
 * "chyba", and "odeslano" is returned either way, so the page must check chyba.
 */
package cz.renlerix.domy.action;

import cz.renlerix.domy.form.Formular;
import cz.renlerix.domy.www.EmailService;
import cz.renlerix.util.Nastaveni;

import javax.mail.MessagingException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Odesle e-mail z formulare, druh urcuje parametr "druh" (vzkaz, reakce, rezervace, poptavka,
 * kontaktovat), SMTP server a adresy jsou z nastaveni.
 */
public class OdeslatEmailAction extends Action {

	@Override
	public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {

		Formular f = (Formular) form;
		EmailService es = new EmailService();
		String server = Nastaveni.get("smtp.server");
		String od = Nastaveni.get("mail.od");
		String komu = Nastaveni.get("mail.komu");
		String prezentace = Nastaveni.get("mail.prezentace");
		String druh = request.getParameter("druh");

		try {
			if ("reakce".equals(druh)) {
				es.odesliMailReakce(f, server, od, komu, f.getStranka(), prezentace);
			} else if ("rezervace".equals(druh)) {
				es.odesliMailRezervace(f, server, od, komu, f.getStranka(), prezentace);
			} else if ("poptavka".equals(druh)) {
				// The poptavka variant is the only one called without the form's stranka.
				es.odesliMailPoptavka(f, server, od, komu, prezentace);
			} else if ("kontaktovat".equals(druh)) {
				es.odesliMailPrejiSiBytKontaktovan(f, server, od, komu, f.getStranka(), prezentace);
			} else {
				// bez druhu nebo s neznamym druhem se posila vzkaz
				es.odesliMailVzkaz(f, server, od, komu, f.getStranka(), prezentace);
			}
		} catch (MessagingException e) {
			request.setAttribute("chyba", e.getMessage());
		}

		return mapping.findForward("odeslano");
	}
}
