/*
 * JPA code table with an assigned integer id and a name; Rd refers to it through id_typ_bloku.
 */
package cz.renlerix.domy;

import javax.persistence.*;

/** Typ bloku (etapa), podle ktereho se deli cenik. */
@Entity
public class TypBloku {

	@Id private Integer id;
	private String nazev;

	public Integer getId() { return id; }
	public void setId(Integer id) { this.id = id; }
	public String getNazev() { return nazev; }
	public void setNazev(String nazev) { this.nazev = nazev; }
}
