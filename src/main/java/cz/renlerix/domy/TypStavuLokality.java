/*
 * JPA code table for a locality's state, keyed by an assigned string id with one untranslated
 * name.
 */
package cz.renlerix.domy;

import javax.persistence.*;

/** Stav lokality (napr. pripravovana, v prodeji). */
@Entity
public class TypStavuLokality {

	@Id private String id;
	private String nazev;

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getNazev() { return nazev; }
	public void setNazev(String nazev) { this.nazev = nazev; }
}
