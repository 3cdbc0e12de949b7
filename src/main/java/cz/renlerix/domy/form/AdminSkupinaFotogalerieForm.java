/*
 * Struts form bean for a photo group. nazev and popis are mapped properties keyed by language id,
 * for example nazev(cz) in the request, so any number of languages fit. validate requires a
 * non-blank Czech name and a digits-only fotogalerieId and reports errors under those field keys.
 */
package cz.renlerix.domy.form;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;

/**
 * Formular pro spravu skupiny fotogalerie, nazev a popis jsou podle id jazyka.
 */
public class AdminSkupinaFotogalerieForm extends ActionForm {

	private String id;
	private String fotogalerieId;
	private Map nazev = new HashMap();
	private Map popis = new HashMap();
	private Integer x1;
	private Integer y1;

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getFotogalerieId() { return fotogalerieId; }
	public void setFotogalerieId(String fotogalerieId) { this.fotogalerieId = fotogalerieId; }
	public Object getNazev(String jazyk) { return nazev.get(jazyk); }
	public void setNazev(String jazyk, Object hodnota) { nazev.put(jazyk, hodnota); }
	public Object getPopis(String jazyk) { return popis.get(jazyk); }
	public void setPopis(String jazyk, Object hodnota) { popis.put(jazyk, hodnota); }
	public Integer getX1() { return x1; }
	public void setX1(Integer x1) { this.x1 = x1; }
	public Integer getY1() { return y1; }
	public void setY1(Integer y1) { this.y1 = y1; }

	/** Povinny je cesky nazev a vybrana fotogalerie */
	@Override
	public ActionErrors validate(ActionMapping mapping, HttpServletRequest request) {
		ActionErrors errors = new ActionErrors();
		Object cz = nazev.get("cz");
		// A name of only spaces also fails, because it is trimmed before the length check.
		if (cz == null || cz.toString().trim().length() == 0) {
			errors.add("nazev", new ActionMessage("admin.chyba.nazev_povinny", "cz"));
		}
		// "\\d+" rejects empty, signed or mixed ids such as "-1" or "12a", but a digit string too
		// long for an int still passes.
		if (fotogalerieId == null || !fotogalerieId.matches("\\d+")) {
			errors.add("fotogalerieId", new ActionMessage("admin.chyba.fotogalerie_povinna"));
		}
		return errors;
	}
}
