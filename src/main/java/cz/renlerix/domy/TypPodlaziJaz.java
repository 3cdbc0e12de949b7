/*
 * JPA entity holding the name of one TypPodlazi in one Jazyk, with a generated id. Both links are
 * lazy many-to-one foreign keys, so each storey type can have one row per language.
 */
package cz.renlerix.domy;

import javax.persistence.*;

/** Nazev typu podlazi v jednom jazyce. */
@Entity
public class TypPodlaziJaz {

	@Id @GeneratedValue(strategy = GenerationType.IDENTITY) private Integer id;
	@ManyToOne(fetch = FetchType.LAZY) @JoinColumn(name = "id_jazyk") private Jazyk jazyk;
	private String nazev;
	@ManyToOne(fetch = FetchType.LAZY) @JoinColumn(name = "id_typ_podlazi") private TypPodlazi typPodlazi;

	public Integer getId() { return id; }
	public Jazyk getJazyk() { return jazyk; }
	public void setJazyk(Jazyk jazyk) { this.jazyk = jazyk; }
	public String getNazev() { return nazev; }
	public void setNazev(String nazev) { this.nazev = nazev; }
	public TypPodlazi getTypPodlazi() { return typPodlazi; }
	public void setTypPodlazi(TypPodlazi typPodlazi) { this.typPodlazi = typPodlazi; }
}
