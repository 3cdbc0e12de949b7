/*
 * JPA code table for storey types; razeni holds a sort position, and per-language names live in
 * TypPodlaziJaz.
 */
package cz.renlerix.domy;

import javax.persistence.*;

/** Typ podlazi, id je kod podlazi. */
@Entity
public class TypPodlazi {

	@Id private Integer id;
	private Integer razeni;

	public Integer getId() { return id; }
	public void setId(Integer id) { this.id = id; }
	public Integer getRazeni() { return razeni; }
	public void setRazeni(Integer razeni) { this.razeni = razeni; }
}
