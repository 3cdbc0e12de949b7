/*
 * JPA entity holding the name of one TypStavu in one Jazyk, with a generated id. Both references
 * are lazy many-to-one, so each state can carry one row per language.
 */
package cz.renlerix.domy;

import javax.persistence.*;

/** Nazev stavu nemovitosti v jednom jazyce. */
@Entity
public class TypStavuJaz {

	@Id @GeneratedValue(strategy = GenerationType.IDENTITY) private Integer id;
	@ManyToOne(fetch = FetchType.LAZY) @JoinColumn(name = "id_jazyk") private Jazyk jazyk;
	private String nazev;
	@ManyToOne(fetch = FetchType.LAZY) @JoinColumn(name = "id_typ_stavu") private TypStavu typStavu;

	public Integer getId() { return id; }
	public Jazyk getJazyk() { return jazyk; }
	public void setJazyk(Jazyk jazyk) { this.jazyk = jazyk; }
	public String getNazev() { return nazev; }
	public void setNazev(String nazev) { this.nazev = nazev; }
	public TypStavu getTypStavu() { return typStavu; }
	public void setTypStavu(TypStavu typStavu) { this.typStavu = typStavu; }
}
