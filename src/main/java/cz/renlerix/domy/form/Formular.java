/*
 * Struts form bean with plain string fields for the e-mail forms. OdeslatEmailAction passes it
 * whole to EmailService and also passes getStranka separately, so the page the user came from
 * travels with the form. There is no validate override, so any field may arrive as null.
 */
package cz.renlerix.domy.form;

import org.apache.struts.action.ActionForm;

/**
 * Formular odesilany e-mailem (vzkaz, reakce, rezervace, poptavka, kontaktovani).
 */
public class Formular extends ActionForm {

	private String name;
	private String message;
	private String type;
	private String email;
	private String cisloBytu;
	private String adresa;
	private String stranka;

	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getMessage() { return message; }
	public void setMessage(String message) { this.message = message; }
	public String getType() { return type; }
	public void setType(String type) { this.type = type; }
	public String getEmail() { return email; }
	public void setEmail(String email) { this.email = email; }
	public String getCisloBytu() { return cisloBytu; }
	public void setCisloBytu(String cisloBytu) { this.cisloBytu = cisloBytu; }
	public String getAdresa() { return adresa; }
	public void setAdresa(String adresa) { this.adresa = adresa; }
	public String getStranka() { return stranka; }
	public void setStranka(String stranka) { this.stranka = stranka; }
}
