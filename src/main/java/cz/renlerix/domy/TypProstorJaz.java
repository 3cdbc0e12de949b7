/*
 * JPA entity holding the name of one TypProstor in one Jazyk, linked through lazy foreign keys.
 */
package cz.renlerix.domy;

import javax.persistence.*;

/** Nazev typu prostoru v jednom jazyce. */
@Entity
public class TypProstorJaz {

	/**
	 * Unlike TypPodlaziJaz and TypStavuJaz, this id is not generated, so setId must be called
	 * before a new row is saved.
	 */
	@Id private Integer id;
	@ManyToOne(fetch = FetchType.LAZY) @JoinColumn(name = "id_jazyk") private Jazyk jazyk;
	private String nazev;
	@ManyToOne(fetch = FetchType.LAZY) @JoinColumn(name = "id_typ_prostor") private TypProstor typProstor;

	public Integer getId() { return id; }
	public void setId(Integer id) { this.id = id; }
	public Jazyk getJazyk() { return jazyk; }
	public void setJazyk(Jazyk jazyk) { this.jazyk = jazyk; }
	public String getNazev() { return nazev; }
	public void setNazev(String nazev) { this.nazev = nazev; }
	public TypProstor getTypProstor() { return typProstor; }
	public void setTypProstor(TypProstor typProstor) { this.typProstor = typProstor; }
}
