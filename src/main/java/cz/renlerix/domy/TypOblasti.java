/*
 * JPA code table keyed by an assigned string id, with a single name that is not translated per
 * language.
 */
package cz.renlerix.domy;

import javax.persistence.*;

/** Oblast, do ktere patri lokalita. */
@Entity
public class TypOblasti {

	@Id private String id;
	private String nazev;

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getNazev() { return nazev; }
	public void setNazev(String nazev) { this.nazev = nazev; }
}
