/*
 * Holds one locality name in one language. Its id_lokalita and id_jazyk columns own the link that
 * fills Lokalita.lokalitaJazs, so this side must be set for the row to appear in that map after
 * reload.
 */
package cz.renlerix.domy;

import javax.persistence.*;

/** Preklad lokality do jednoho jazyka. */
@Entity
public class LokalitaJaz {

	@Id @GeneratedValue(strategy = GenerationType.IDENTITY) private Integer id;
	private String nazev;
	@ManyToOne(fetch = FetchType.LAZY) @JoinColumn(name = "id_jazyk") private Jazyk jazyk;
	@ManyToOne(fetch = FetchType.LAZY) @JoinColumn(name = "id_lokalita") private Lokalita lokalita;

	public Integer getId() { return id; }
	public String getNazev() { return nazev; }
	public void setNazev(String nazev) { this.nazev = nazev; }
	public Jazyk getJazyk() { return jazyk; }
	public void setJazyk(Jazyk jazyk) { this.jazyk = jazyk; }
	public Lokalita getLokalita() { return lokalita; }
	public void setLokalita(Lokalita lokalita) { this.lokalita = lokalita; }
}
